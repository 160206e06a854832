/*
 * Carries the version check result that VersionDialog reads. title, content and url have setters,
 * but versionNum and update have getters only, so no code in this class can change them. With
 * update at its int default of 0, the result means no update, and the dialog is not shown.
 */
package cn.syvavan.makemoney.mvp.model;

/**
 * Version check result; VersionDialog shows it when update is nonzero.
 */
public class VersionBean {
    private String title;
    private String versionNum;
    private String content;
    private String url;//下载地址
    private int update;//0 不更新 1 提示更新 2 强制更新

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUpdate() {
        return update;
    }

}
