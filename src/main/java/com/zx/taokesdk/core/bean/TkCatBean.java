/*
 * Holds one category tab of the shop home together with the sub-categories its grid shows. It is
 * Serializable, so it can be passed whole, which needs the list to be serializable too, as
 * ArrayList is.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category tab of the shop home: id, name and the sub-categories of its grid.
 */
public class TkCatBean implements Serializable {

    private String cid;
    private String cname;
    private List<TkSubCatBean> subcategories;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public List<TkSubCatBean> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<TkSubCatBean> subcategories) {
        this.subcategories = subcategories;
    }
}
