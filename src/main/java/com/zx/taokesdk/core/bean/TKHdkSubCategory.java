/*
 * Holds one sub-category entry for the category screens: its id, name and image url, each null
 * until set.
 */
package com.zx.taokesdk.core.bean;

/**
 * A sub-category as the shop API lists it inside its top category.
 */
public class TKHdkSubCategory {

    /**
     * subcid is text, so compare it with equals.
     */
    private String subcid;
    private String son_name;
    private String imgurl;

    public String getSubcid() {
        return subcid;
    }

    public void setSubcid(String subcid) {
        this.subcid = subcid;
    }

    public String getSon_name() {
        return son_name;
    }

    public void setSon_name(String son_name) {
        this.son_name = son_name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
