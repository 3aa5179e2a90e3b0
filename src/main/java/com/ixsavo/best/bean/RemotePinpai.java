/*
 * Pair of strings, bn and id, with public fields and accessors; both are kept as text, the id
 * included, and either may be null.
 */
package com.ixsavo.best.bean;

/**
 * One brand of a device type as the IR code service lists it: its name (bn) and its id. Also the
 * element of the brand cache that PrefsHelper keeps as JSON.
 */
public class RemotePinpai {
    public String bn;
    public String id;

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
