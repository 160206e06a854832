/*
 * Groups four banner slots, top, middle, left and right, each a BannerBean that pairs an image
 * address with a link address. Every slot starts null and is filled only through its setter, so a
 * caller must check a slot before reading its image or link.
 */
package cn.syvavan.makemoney.mvp.model.home;

public class HomeBannerModel {
    /**
     顶部banner	topBanner
     中间banner	middleBanner
     左banner	leftBanner
     右banner	rightBanner
     */
    private BannerBean topBanner;
    /**
     * Each slot is independent: setting one leaves the others as they were, and any unset slot
     * reads back as null.
     */
    private BannerBean middleBanner;
    private BannerBean leftBanner;
    private BannerBean rightBanner;

    public BannerBean getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(BannerBean topBanner) {
        this.topBanner = topBanner;
    }

    public BannerBean getMiddleBanner() {
        return middleBanner;
    }

    public void setMiddleBanner(BannerBean middleBanner) {
        this.middleBanner = middleBanner;
    }

    public BannerBean getLeftBanner() {
        return leftBanner;
    }

    public void setLeftBanner(BannerBean leftBanner) {
        this.leftBanner = leftBanner;
    }

    public BannerBean getRightBanner() {
        return rightBanner;
    }

    public void setRightBanner(BannerBean rightBanner) {
        this.rightBanner = rightBanner;
    }

    /**
    imgUrl	图片地址
    linkUrl	图片链接
    */

    public static class BannerBean {
        /**
         * Both strings start null, unlike the empty-string defaults in TaskModel's cover and icon,
         * so a banner with no image or link reads back as null.
         */
        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
