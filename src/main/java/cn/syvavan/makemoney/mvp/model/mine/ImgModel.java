package cn.syvavan.makemoney.mvp.model.mine;

/**
 * Result of an image upload: the address the image is served from.
 */
public class ImgModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
