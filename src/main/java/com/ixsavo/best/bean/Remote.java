/*
 * Mutable record with public fields and matching accessors: two ints, id and type, and three
 * strings. Nothing validates them, so a type outside the range readers expect, or a null string,
 * passes through unchanged; unset ints read as 0.
 */
package com.ixsavo.best.bean;

/**
 * A saved remote (one row of RemoteDatabase): the screen type 0-5 that reopens it, its title, the
 * brand id and bn, the key under which PrefsHelper keeps the model's kfid.
 */
public class Remote {
    public int id;
    public int type;
    public String title;
    public String brandId;
    public String bn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }
}
