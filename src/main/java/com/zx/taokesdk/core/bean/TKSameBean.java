/*
 * Holds one similar-goods item for the detail screen; it is Serializable, so it can be passed
 * whole. It stores values as set and derives none of them.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;

/**
 * A goods item of the detail screen's similar goods: size is the price before the coupon,
 * quanhou_jiage the price after it.
 */
public class TKSameBean implements Serializable {

    private String tao_id;
    private String tao_title;
    /**
     * pict_url and white_image are two separate image urls, each null until set; nothing here
     * falls back from one to the other.
     */
    private String pict_url;
    private String white_image;
    /**
     * quanhou_jiage is not computed from size and coupon_info_money; all three are stored as
     * given. For example, size 59.9 with coupon_info_money 10 is expected to arrive with
     * quanhou_jiage 49.9.
     */
    private float quanhou_jiage;
    private float size;
    private float coupon_info_money;
    private int volume;

    public String getTao_id() {
        return tao_id;
    }

    public void setTao_id(String tao_id) {
        this.tao_id = tao_id;
    }

    public String getTao_title() {
        return tao_title;
    }

    public void setTao_title(String tao_title) {
        this.tao_title = tao_title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getWhite_image() {
        return white_image;
    }

    public void setWhite_image(String white_image) {
        this.white_image = white_image;
    }

    public float getQuanhou_jiage() {
        return quanhou_jiage;
    }

    public void setQuanhou_jiage(float quanhou_jiage) {
        this.quanhou_jiage = quanhou_jiage;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getCoupon_info_money() {
        return coupon_info_money;
    }

    public void setCoupon_info_money(float coupon_info_money) {
        this.coupon_info_money = coupon_info_money;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
