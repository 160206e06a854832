/*
 * Holds one parsed server reply; callers read code, message and the payload typed by T, and only
 * code and data have setters.
 */
package cn.syvavan.makemoney.rx;

/**
 * Server reply envelope: code (200 success), message and data.
 */
public class HttpResult<T> {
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
