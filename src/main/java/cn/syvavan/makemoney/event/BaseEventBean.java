package cn.syvavan.makemoney.event;

/**
 * Event posted on the EventBus. The code says what happened; 100 is posted after a login or a
 * logout, and the lists and web pages that depend on the user reload on it. data is an optional
 * payload.
 */
public class BaseEventBean<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
