/*
 * Holds one entry of a mixed text and image upload, marked as image or text, and gives that kind
 * to a multi-item list adapter so each entry gets its row layout.
 */
package cn.syvavan.makemoney.mvp.model.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *       文字+图片 混合上传
 *
 *       自定义itemType
 */
public class UploadAuthModel implements MultiItemEntity {
    public static final int AUTH_TYPE_IMG = 1;
    public static final int AUTH_TYPE_TEXT = 2;

    private int type = AUTH_TYPE_IMG; //1图片，2文字
    /**
     * The strings start empty rather than null, so getters and toString give "" for fields never
     * set.
     */
    private String contentStr = "";
    private String imgPath = "";
    private String uploadImgUrl = "";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUploadImgUrl() {
        return uploadImgUrl;
    }

    public void setUploadImgUrl(String uploadImgUrl) {
        this.uploadImgUrl = uploadImgUrl;
    }

    @Override
    public int getItemType() {
        // Any type except AUTH_TYPE_TEXT maps to AUTH_TYPE_IMG: 2 returns 2, while 1 or an
        // unexpected 3 returns 1, so only the two known layout keys are returned.
        return type != AUTH_TYPE_TEXT ? AUTH_TYPE_IMG : AUTH_TYPE_TEXT;
    }

    @Override
    public String toString() {
        return "UploadAuthModel{" +
                "type=" + type +
                ", contentStr='" + contentStr + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", uploadImgUrl='" + uploadImgUrl + '\'' +
                '}';
    }
}
