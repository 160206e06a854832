/*
 * Holds one step of a task being created, either an image step or a web-address step, and gives
 * that kind to a multi-item list adapter through getItemType so each step gets its matching row
 * layout.
 */
package cn.syvavan.makemoney.mvp.model.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *       创建任务所需的实体类
 */
public class TaskStepModel implements MultiItemEntity {
    public static final int TYPE_IMG = 1;
    public static final int TYPE_WEB = 2;

    private int type = TYPE_IMG; //1图片， 2网址
    /**
     * All four strings start empty rather than null, so getters and toString give "" for any field
     * never set.
     */
    private String contentStr = "";
    private String imgPath = "";
    private String uploadImgUrl = "";
    private String webUrl = "";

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

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public int getItemType() {
        // Any type other than TYPE_WEB counts as an image row: type 2 returns 2, while 1, 0 or 5
        // all return 1, so only the two known layout keys are ever returned.
        return type != TYPE_WEB ? TYPE_IMG : TYPE_WEB;
    }

    @Override
    public String toString() {
        return "TaskStepModel{" +
                "type=" + type +
                ", contentStr='" + contentStr + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", uploadImgUrl='" + uploadImgUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }
}
