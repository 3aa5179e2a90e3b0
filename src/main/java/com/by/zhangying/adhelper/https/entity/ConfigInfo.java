/*
 * Data holder for a parsed configuration: top-level strings, six Channel sections of one shared
 * type, and a ZYPer block whose pers list pairs rname with info. No method computes or checks
 * anything, and each getter returns exactly what its setter stored. The nested classes are static,
 * so each can be built on its own without an outer instance.
 */
package com.by.zhangying.adhelper.https.entity;

import java.util.List;

/**
 * The content of assets/configs.json (after decryption): app id, sid, the apk's signature md5, one
 * section per channel, and the agreement placeholders (zyper).
 */
public class ConfigInfo {
    /**
     * Unset String fields stay null and unset int fields stay 0; this class fills in no defaults,
     * so readers of a partly filled ConfigInfo have to handle both.
     */
    private String appid;
    private String sid;
    private String smd5;
    /**
     * These six fields share the Channel type and nothing here chooses among them, so the reader
     * picks one by its own rule; any of them is null when that section was never set.
     */
    private Channel vivo;
    private Channel oppo;
    private Channel other;
    private Channel huawei;
    private Channel xiaomi;
    private Channel zytest;
    /**
     * Null when never set, so a reader going through getZyper().getPers() has to check both
     * levels.
     */
    private ZYPer zyper;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSmd5() {
        return smd5;
    }

    public void setSmd5(String smd5) {
        this.smd5 = smd5;
    }

    public Channel getVivo() {
        return vivo;
    }

    public void setVivo(Channel vivo) {
        this.vivo = vivo;
    }

    public Channel getOppo() {
        return oppo;
    }

    public void setOppo(Channel oppo) {
        this.oppo = oppo;
    }

    public Channel getOther() {
        return other;
    }

    public void setOther(Channel other) {
        this.other = other;
    }

    public Channel getHuawei() {
        return huawei;
    }

    public void setHuawei(Channel huawei) {
        this.huawei = huawei;
    }

    public Channel getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(Channel xiaomi) {
        this.xiaomi = xiaomi;
    }

    public Channel getZytest() {
        return zytest;
    }

    public void setZytest(Channel zytest) {
        this.zytest = zytest;
    }

    public ZYPer getZyper() {
        return zyper;
    }

    public void setZyper(ZYPer zyper) {
        this.zyper = zyper;
    }

    /**
     * One channel's ad settings: show type, reward-video id, video jump type, splash seconds of
     * each network, the short-video scheme, the Umeng key, the personal-ads switch and the
     * agreement contact.
     */
    public static class Channel {
        /**
         * The int settings in Channel read as 0 when absent, the same as an explicit 0, so a
         * reader cannot tell a missing value from a zero.
         */
        private int show;
        private String video;
        private int vjump;
        private int tencent_sec;
        private int jrtt_sec;
        private String dpscheme;
        private String um;
        private int personal;
        /**
         * Null unless a contact was set; name, phone and addr inside it are plain strings with no
         * format checks.
         */
        private AgrtDTO agrt;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getVjump() {
            return vjump;
        }

        public void setVjump(int vjump) {
            this.vjump = vjump;
        }

        public int getTencent_sec() {
            return tencent_sec;
        }

        public void setTencent_sec(int tencent_sec) {
            this.tencent_sec = tencent_sec;
        }

        public int getJrtt_sec() {
            return jrtt_sec;
        }

        public void setJrtt_sec(int jrtt_sec) {
            this.jrtt_sec = jrtt_sec;
        }

        public String getDpscheme() {
            return dpscheme;
        }

        public void setDpscheme(String dpscheme) {
            this.dpscheme = dpscheme;
        }

        public String getUm() {
            return um;
        }

        public void setUm(String um) {
            this.um = um;
        }

        public int getPersonal() {
            return personal;
        }

        public void setPersonal(int personal) {
            this.personal = personal;
        }

        public AgrtDTO getAgrt() {
            return agrt;
        }

        public void setAgrt(AgrtDTO agrt) {
            this.agrt = agrt;
        }

        /**
         * The contact the agreement texts name: company, phone and address.
         */
        public static class AgrtDTO {
            private String name;
            private String phone;
            private String addr;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }
        }
    }

    /**
     * The agreement texts' version (v) and the placeholders (rname) replaced by their text (info).
     */
    public static class ZYPer {
        /**
         * Stays 0 when unset, so a 0 cannot be told apart from a missing version number.
         */
        private int v;
        /**
         * The setter stores the list reference itself and the getter returns that same list, so
         * changes made through either side show up in this object. Entries with the same rname are
         * neither merged nor rejected.
         */
        private List<Per> pers;

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }

        public List<Per> getPers() {
            return pers;
        }

        public void setPers(List<Per> pers) {
            this.pers = pers;
        }

        /**
         * One pair of strings, rname and info; either may be null.
         */
        public static class Per {
            private String rname;
            private String info;

            public String getRname() {
                return rname;
            }

            public void setRname(String rname) {
                this.rname = rname;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }
    }
}
