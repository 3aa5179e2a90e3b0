/*
 * Generic envelope of an int code, a message and a payload whose type the caller fixes through T.
 * All three stay 0 or null until set, and no method checks the code.
 */
package com.by.zhangying.adhelper.https.entity;

/**
 * The ad service's answer envelope: code 1 means success, data carries the payload.
 */
public class ResultBean<T> {
    private int code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
