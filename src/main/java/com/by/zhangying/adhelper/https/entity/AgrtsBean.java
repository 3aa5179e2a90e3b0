/*
 * Plain holder of vid, yurl and uurl with getters and setters and no logic; a field that is never
 * set reads as 0 or null.
 */
package com.by.zhangying.adhelper.https.entity;

/**
 * The agreement service's answer: the newest agreement version and the URLs of its privacy (yurl)
 * and user (uurl) texts.
 */
public class AgrtsBean {
    private int vid;
    private String yurl;
    private String uurl;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getYurl() {
        return yurl;
    }

    public void setYurl(String yurl) {
        this.yurl = yurl;
    }

    public String getUurl() {
        return uurl;
    }

    public void setUurl(String uurl) {
        this.uurl = uurl;
    }
}
