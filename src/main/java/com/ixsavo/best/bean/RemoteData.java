/*
 * Six values, all kept as strings with public fields and accessors, the temperature included.
 * Nothing here parses or checks them, so readers convert numbers themselves and must allow for
 * null or malformed text. The class only carries irdata as received and never builds or changes
 * it.
 */
package com.ixsavo.best.bean;

/**
 * Air conditioner answer: the state the service applied (mode, power, temperature, wind speed and
 * direction) and the IR pattern for it.
 */
public class RemoteData {
    public String cmode;
    public String conoff;
    public String ctemp;
    public String cwind;
    public String cwinddir;
    public String irdata;

    public String getCmode() {
        return cmode;
    }

    public void setCmode(String cmode) {
        this.cmode = cmode;
    }

    public String getConoff() {
        return conoff;
    }

    public void setConoff(String conoff) {
        this.conoff = conoff;
    }

    public String getCtemp() {
        return ctemp;
    }

    public void setCtemp(String ctemp) {
        this.ctemp = ctemp;
    }

    public String getCwind() {
        return cwind;
    }

    public void setCwind(String cwind) {
        this.cwind = cwind;
    }

    public String getCwinddir() {
        return cwinddir;
    }

    public void setCwinddir(String cwinddir) {
        this.cwinddir = cwinddir;
    }

    public String getIrdata() {
        return irdata;
    }

    public void setIrdata(String irdata) {
        this.irdata = irdata;
    }
}
