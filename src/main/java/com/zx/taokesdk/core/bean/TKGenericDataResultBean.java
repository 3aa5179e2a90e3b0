/*
 * Holds the common wrapper of single-object API answers, so the caller can check code and msg
 * before parsing data into its own type.
 */
package com.zx.taokesdk.core.bean;

/**
 * Envelope of the shop API answers that carry one object: {"code":"0000","msg":"","data":{...}}.
 * data keeps the raw JSON text of the object for the caller to parse.
 */
public class TKGenericDataResultBean {

    /**
     * code is text: compare it with equals, since "0000" and "0" differ.
     */
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
