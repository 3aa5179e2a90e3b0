/*
 * Same shape as RemotePinpai: two strings, bn and id, as public fields with accessors and no
 * checks.
 */
package com.ixsavo.best.bean;

/**
 * One model of a brand as the IR code service lists it: its name (bn) and its id, the kfid the
 * key requests send.
 */
public class RemoteXinghao {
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
