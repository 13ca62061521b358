package com.privitro.adultexamination.bean;

import java.io.Serializable;

/**
 * Envelope of every server answer: status "1" is success, msg explains any other status.
 */
public class BasicModel<T> implements Serializable {
    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
