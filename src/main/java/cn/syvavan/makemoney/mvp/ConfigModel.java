/*
 * Mutable holder of three display flags and two URL strings, with plain getters and setters that
 * check nothing; SplashContract.View.getConfig receives it.
 */
package cn.syvavan.makemoney.mvp;

public class ConfigModel {
    //是否显示h5
    private Boolean h5Show = false;
    /**
     * Both URLs stay null until set, and nothing ties them to h5Show.
     */
    private String h5Url,h5Url2;

    //是否显示vip
    private Boolean vipShow = false;

    //是否显示推广
    private Boolean extensionShow = false;

    /**
     * The flags are boxed Boolean, so they start false but a setter can store null, and unboxing a
     * null return in a condition throws NullPointerException.
     */
    public Boolean getH5Show() {
        return h5Show;
    }

    public void setH5Show(Boolean h5Show) {
        this.h5Show = h5Show;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url2() {
        return h5Url2;
    }

    public void setH5Url2(String h5Url2) {
        this.h5Url2 = h5Url2;
    }

    public Boolean getVipShow() {
        return vipShow;
    }

    public void setVipShow(Boolean vipShow) {
        this.vipShow = vipShow;
    }

    public Boolean getExtensionShow() {
        return extensionShow;
    }

    public void setExtensionShow(Boolean extensionShow) {
        this.extensionShow = extensionShow;
    }
}
