/*
 * Holds one string, irdata, as a public field with a getter and setter, and keeps the text exactly
 * as given.
 */
package com.ixsavo.best.bean;

/**
 * IR answer for one key of a device other than the air conditioner. irdata is a comma list whose
 * first field the screens drop before transmitting the rest.
 */
public class OtherDevice {
    public String irdata;

    public String getIrdata() {
        return irdata;
    }

    public void setIrdata(String irdata) {
        this.irdata = irdata;
    }
}
