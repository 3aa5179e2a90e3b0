/*
 * Holds one goods item of the two-column lists; it is Serializable, so it can be passed whole in
 * an Intent extra or Bundle. Values are stored as set and nothing is converted here.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;

/**
 * A goods item of the two-column goods lists. Prices in yuan, fcode (the rebate) in fen,
 * shop_type 1 Tmall, 0 Taobao.
 */
public class TKValvozoBean implements Serializable {

    private String goods_id;
    private String title;
    private String main_pic;
    private float original_price;
    private float actual_price;
    private float coupon_price;
    /**
     * Fen held in a float, unlike the long in TKMaterialBean: divide by 100 for yuan, e.g. 150
     * shows as 1.5. Large values lose exactness in a float.
     */
    private float fcode;
    private int month_sales;
    /**
     * 0 until set, which reads as Taobao. Only 1 reads as Tmall, unlike TKMaterialBean's
     * user_type, where any non-zero value is Tmall.
     */
    private int shop_type;
    private String shopName;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    public float getActual_price() {
        return actual_price;
    }

    public void setActual_price(float actual_price) {
        this.actual_price = actual_price;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    public float getFcode() {
        return fcode;
    }

    public void setFcode(float fcode) {
        this.fcode = fcode;
    }

    public int getMonth_sales() {
        return month_sales;
    }

    public void setMonth_sales(int month_sales) {
        this.month_sales = month_sales;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
