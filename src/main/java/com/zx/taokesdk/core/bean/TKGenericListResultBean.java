/*
 * Holds the common wrapper of list API answers. The caller checks code, then parses list into the
 * item type and uses total to judge whether more pages remain.
 */
package com.zx.taokesdk.core.bean;

/**
 * Envelope of the shop API answers that carry a list: {"code":"0000","msg":"","total":0,"list":[...]}.
 * list keeps the raw JSON text of the array for the caller to parse; total counts every item of
 * the query, not only this page.
 */
public class TKGenericListResultBean {

    private String code;
    private String msg;
    /**
     * long, so large totals fit; e.g. total 45 with pages of 20 means three pages.
     */
    private long total;
    private String list;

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

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
