package cn.syvavan.makemoney.mvp.model.login;

/**
 * Login request body: phone and verify code, plus the WeChat data when binding.
 */
public class LoginBody {
    private String phone;
    private String verifyCode;
    private String wxUserInfo;//微信绑定时的微信数据，否则为空字符串

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setWxUserInfo(String wxUserInfo) {
        this.wxUserInfo = wxUserInfo;
    }

}
