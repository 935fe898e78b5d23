package com.syvirex.games.model;

/**
 * The status API's answer: a code, a message and the data.
 */
public class BaseModel<T> {
    /**
     * Fields the answer lacks stay at their defaults: 0 for code, null for msg and data.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
