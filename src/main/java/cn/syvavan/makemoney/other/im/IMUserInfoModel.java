/*
 * Holds two plain strings, nike and icon, each with a getter and a setter. No constructor sets
 * them, so both start null.
 */
package cn.syvavan.makemoney.other.im;

/**
 * Own IM profile: nickname and avatar.
 */
public class IMUserInfoModel {
    private String nike;
    private String icon;

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
