/*
 * Pairs a login result with a WeChat data string and a flag that tells whether a phone is bound.
 */
package cn.syvavan.makemoney.mvp.model.login;

public class WeChatLoginModel {
    private LoginModel login;
    private String weChatData;
    private boolean isBindPhone = false;

    public LoginModel getLogin() {
        return login;
    }

    public void setLogin(LoginModel login) {
        this.login = login;
    }

    public String getWeChatData() {
        return weChatData;
    }

    public void setWeChatData(String weChatData) {
        this.weChatData = weChatData;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    /**
     * The flag stays false from construction until this setter passes true.
     */
    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }
}
