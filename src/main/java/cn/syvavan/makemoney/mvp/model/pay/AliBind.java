package cn.syvavan.makemoney.mvp.model.pay;

/**
 * Alipay account binding: the auth parameters handed to the Alipay auth call.
 */
public class AliBind {
    private String authInfo;//支付宝授权登录参数

    public String getAuthInfo() {
        return authInfo;
    }

}
