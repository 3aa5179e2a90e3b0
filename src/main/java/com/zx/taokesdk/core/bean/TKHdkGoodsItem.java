/*
 * Holds one listed goods item from the shop API for the list screens; values are stored as set and
 * nothing is computed here. Unlike TKValvozoBean and TKMaterialBean it is not Serializable, so it
 * cannot go into an Intent extra as it is.
 */
package com.zx.taokesdk.core.bean;

/**
 * A goods item as the shop API lists it (category goods, search results, similar goods).
 * Prices in yuan; shoptype 1 Tmall, 0 Taobao; tkmoney the rebate in yuan.
 */
public class TKHdkGoodsItem {

    /**
     * itemid is text, so ids keep any leading zeros and are not limited to int range.
     */
    private String itemid;
    private String itemtitle;
    private String itempic;
    private float itemprice;
    private float itemendprice;
    private float couponmoney;
    /**
     * Plain int counts, 0 until set; shoptype therefore reads as Taobao when it is never set.
     */
    private int itemsale;
    private int shoptype;
    private String shopname;
    /**
     * tkmoney is already in yuan, unlike the fcode fields of TKMaterialBean and TKValvozoBean,
     * which are in fen: a rebate of 1.5 yuan is 1.5 here and 150 there.
     */
    private float tkmoney;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getItempic() {
        return itempic;
    }

    public void setItempic(String itempic) {
        this.itempic = itempic;
    }

    public float getItemprice() {
        return itemprice;
    }

    public void setItemprice(float itemprice) {
        this.itemprice = itemprice;
    }

    public float getItemendprice() {
        return itemendprice;
    }

    public void setItemendprice(float itemendprice) {
        this.itemendprice = itemendprice;
    }

    public float getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(float couponmoney) {
        this.couponmoney = couponmoney;
    }

    public int getItemsale() {
        return itemsale;
    }

    public void setItemsale(int itemsale) {
        this.itemsale = itemsale;
    }

    public int getShoptype() {
        return shoptype;
    }

    public void setShoptype(int shoptype) {
        this.shoptype = shoptype;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public float getTkmoney() {
        return tkmoney;
    }

    public void setTkmoney(float tkmoney) {
        this.tkmoney = tkmoney;
    }
}
