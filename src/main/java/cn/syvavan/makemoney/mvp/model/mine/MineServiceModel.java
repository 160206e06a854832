/*
 * Holds one entry of the mine page: a title, an image address, a message count and a link. image
 * and msgNum have getters only.
 */
package cn.syvavan.makemoney.mvp.model.mine;

/**
 * A service entry of the mine page.
 */
public class MineServiceModel {
    private String title;
    private String image;
    /**
     * When no count is set, the int default 0 applies.
     */
    private int msgNum;//消息数量
    private String linkUrl;//点击跳转链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

}
