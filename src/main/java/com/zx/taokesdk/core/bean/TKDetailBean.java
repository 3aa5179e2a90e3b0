/*
 * Carries one goods item's full detail to the detail screen; it only stores values and computes
 * nothing. Being Serializable, it can travel whole in an Intent extra or Bundle. That needs every
 * list assigned to it to be serializable too, as ArrayList is.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of one goods item. Prices in yuan; coupon times "yyyy-MM-dd HH:mm:ss"; shopType 1
 * Tmall, 0 Taobao.
 */
public class TKDetailBean implements Serializable {

    /**
     * id and goodsId are separate fields; nothing here derives one from the other.
     */
    private String id;
    private String goodsId;
    private String title;
    private String mainPic;
    /**
     * images and specialText are null until set; check them before looping, since an empty list
     * and null are not the same here.
     */
    private List<String> images;
    /**
     * Prices are binary floats, so arithmetic on them can leave rounding tails; format them to two
     * places when showing.
     */
    private float originalPrice;
    private float actualPrice;
    private float couponPrice;
    /**
     * Coupon times stay as text and must be parsed with the documented pattern before they are
     * used as times. String comparison orders them correctly only while both keep that exact
     * pattern.
     */
    private String couponStartTime;
    private String couponEndTime;
    private String couponLink;
    /**
     * reservePrice is text, unlike the float prices, so parse it before any arithmetic.
     */
    private String reservePrice;
    private List<String> specialText;
    /**
     * 0 until set, which reads as Taobao under the documented codes.
     */
    private int shopType;
    private String freeShipmentText;
    private String provcity;
    private int monthSales;
    private String shopName;
    private String shopLogo;
    private String shopLevel;
    /**
     * The three shop scores are text; parse them before comparing as numbers, e.g. "4.9" sorts
     * after "10.0" as text.
     */
    private String dsrScore;
    private String shipScore;
    private String serviceScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public String getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(String reservePrice) {
        this.reservePrice = reservePrice;
    }

    public List<String> getSpecialText() {
        return specialText;
    }

    public void setSpecialText(List<String> specialText) {
        this.specialText = specialText;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getFreeShipmentText() {
        return freeShipmentText;
    }

    public void setFreeShipmentText(String freeShipmentText) {
        this.freeShipmentText = freeShipmentText;
    }

    public String getProvcity() {
        return provcity;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(int monthSales) {
        this.monthSales = monthSales;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(String shopLevel) {
        this.shopLevel = shopLevel;
    }

    public String getDsrScore() {
        return dsrScore;
    }

    public void setDsrScore(String dsrScore) {
        this.dsrScore = dsrScore;
    }

    public String getShipScore() {
        return shipScore;
    }

    public void setShipScore(String shipScore) {
        this.shipScore = shipScore;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }
}
