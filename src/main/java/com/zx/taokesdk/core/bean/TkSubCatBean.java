/*
 * Holds one sub-category cell of the category grid plus its selection flag; it is Serializable, so
 * the flag travels with it.
 */
package com.zx.taokesdk.core.bean;

import java.io.Serializable;

/**
 * A sub-category of the category grid. subcid "0" and "1" are kept for the grid's expand and
 * fold items.
 */
public class TkSubCatBean implements Serializable {

    /**
     * Text: compare it with equals, since "0" and "1" are the reserved values.
     */
    private String subcid;
    private String subcname;
    private String scpic;
    /**
     * false until set.
     */
    private boolean selected;

    public String getSubcid() {
        return subcid;
    }

    public void setSubcid(String subcid) {
        this.subcid = subcid;
    }

    public String getSubcname() {
        return subcname;
    }

    public void setSubcname(String subcname) {
        this.subcname = subcname;
    }

    public String getScpic() {
        return scpic;
    }

    public void setScpic(String scpic) {
        this.scpic = scpic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
