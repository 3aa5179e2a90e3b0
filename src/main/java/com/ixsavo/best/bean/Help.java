/*
 * Plain holder of an int code and the strings message and data, each reachable both as a public
 * field and through its getter and setter; nothing is checked.
 */
package com.ixsavo.best.bean;

/**
 * Answer of the feedback service to a submitted suggestion; data is the ticket id kept to ask for
 * the answer later. code 1 means success.
 */
public class Help {
    public int code;
    public String message;
    public String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
