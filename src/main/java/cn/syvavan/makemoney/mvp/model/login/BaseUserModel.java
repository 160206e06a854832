/*
 * Holds the logged-in user's fields, each with a getter and a setter, so a caller can change one
 * value and keep the rest as received.
 */
package cn.syvavan.makemoney.mvp.model.login;

/**
 * The user data kept after login and sent back when the profile is changed.
 */
public class BaseUserModel {
    /**
     * id is a separate number from code; the IM account goes by code, not by id.
     */
    private int id;
    private int code;//用户 ID 号，也是 IM 账号
    private String nickName;
    private String avatar;
    private String phone;
    /**
     * Any value other than 1 means not a member, including the int default 0 when the value is
     * unset.
     */
    private int vip;//1 vip

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

}
