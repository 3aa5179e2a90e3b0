/*
 * Holds one top category with its sub-categories nested in data, the shape that the category list
 * answer parses into.
 */
package com.zx.taokesdk.core.bean;

import java.util.List;

/**
 * A top category as the shop API lists it, with its sub-categories.
 */
public class TKHdkSuperCategory {

    private String cid;
    private String main_name;
    /**
     * null until set; check it before looping over the sub-categories.
     */
    private List<TKHdkSubCategory> data;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMain_name() {
        return main_name;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public List<TKHdkSubCategory> getData() {
        return data;
    }

    public void setData(List<TKHdkSubCategory> data) {
        this.data = data;
    }
}
