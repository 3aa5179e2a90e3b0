/*
 * Envelope with the same code, message and data shape as ResultBean, but with the payload type
 * fixed to the nested DataBean of four int switches. It only stores values.
 */
package com.by.zhangying.adhelper.https.entity;

/**
 * The ad-status service's answer: code 1 with the per-network switches in data.
 */
public class ZYOFF {
    private int code;
    private String message;
    /**
     * Null until set, so a reader has to check it before reading any switch.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * csj: Pangle ads, tx: Tencent ads, dpv: short videos, tk: the shop; 0 switches off.
     */
    public static class DataBean {
        /**
         * Each switch stays 0 when it is never set, which reads the same as an explicit 0.
         */
        private int csj;
        private int tx;
        private int dpv;
        private int tk;

        public int getCsj() {
            return csj;
        }

        public void setCsj(int csj) {
            this.csj = csj;
        }

        public int getTx() {
            return tx;
        }

        public void setTx(int tx) {
            this.tx = tx;
        }

        public int getDpv() {
            return dpv;
        }

        public void setDpv(int dpv) {
            this.dpv = dpv;
        }

        public int getTk() {
            return tk;
        }

        public void setTk(int tk) {
            this.tk = tk;
        }
    }
}
