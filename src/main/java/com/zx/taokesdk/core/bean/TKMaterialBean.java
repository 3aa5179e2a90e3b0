/*
 * Holds one goods item of a material list; being Serializable, it can be passed whole between
 * screens. Values are stored as set and nothing is converted here.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;

/**
 * A goods item of a material list. Prices in yuan, fcode (the rebate) in fen, user_type 0
 * Taobao, other Tmall.
 */
public class TKMaterialBean implements Serializable {

    private String item_id;
    private String title;
    private String pict_url;
    /**
     * 0 until set, which reads as Taobao; any other value, e.g. 1 or 2, reads as Tmall.
     */
    private int user_type;
    private int volume;
    private float zk_final_price;
    private float coupon_amount;
    /**
     * Fen as a whole number: divide by 100 for yuan, e.g. 150 shows as 1.50. A long keeps large
     * sums exact, which a float would not.
     */
    private long fcode;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public float getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(float zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public float getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(float coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public long getFcode() {
        return fcode;
    }

    public void setFcode(long fcode) {
        this.fcode = fcode;
    }
}
