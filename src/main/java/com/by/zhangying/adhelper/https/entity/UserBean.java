/*
 * Plain holder of three strings and a map, with getters and setters and no checks.
 */
package com.by.zhangying.adhelper.https.entity;

import java.util.Map;

/**
 * The logged-in user as stored by UserManager: id, name, device token and extra values.
 */
public class UserBean {
    private String uid;
    private String uname;
    private String dtoken;
    /**
     * The values are typed Object, so readers cast each one by its key. The setter keeps the
     * caller's map itself, not a copy, and the getter hands out that same map.
     */
    private Map<String, Object> ext;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getDtoken() {
        return dtoken;
    }

    public void setDtoken(String dtoken) {
        this.dtoken = dtoken;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
