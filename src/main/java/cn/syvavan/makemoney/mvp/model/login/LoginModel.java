package cn.syvavan.makemoney.mvp.model.login;

/**
 * Login result (token and user); also a row of the follow and fan lists, with userId and the follow status.
 */
public class LoginModel {
    private String token;
    private BaseUserModel user;
    private int userId;
    private int status;//关注状态 0 未关注 1、2 已关注 3 相互关注

    public String getToken() {
        return token;
    }

    public BaseUserModel getUser() {
        return user;
    }

    public void setUser(BaseUserModel user) {
        this.user = user;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
