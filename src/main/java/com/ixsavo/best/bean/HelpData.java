/*
 * Envelope of code, message and a nested DataBean holding the strings q and a. The fields are
 * public and also have getters and setters, and the class only stores values.
 */
package com.ixsavo.best.bean;

/**
 * Answer of the feedback service for one ticket: the question asked (q) and the answer given (a).
 * code 1 with data means the ticket has been answered.
 */
public class HelpData {
    public int code;
    public String message;
    /**
     * Null when no payload was set, so readers check it before reaching q or a; either string may
     * also be null.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String q;
        public String a;

        public String getQ() {
            return q;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }
    }
}
