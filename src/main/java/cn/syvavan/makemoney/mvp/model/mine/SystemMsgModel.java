/*
 * Holds one system message: its title, body, display time and read flag.
 */
package cn.syvavan.makemoney.mvp.model.mine;

/**
 * A system message.
 */
public class SystemMsgModel {
    private int id;
    private String title;
    private String content;
    private String timeCopyWriter;
    /**
     * Only 0 is named, as unread. An object built without a value is therefore unread through the
     * int default.
     */
    private int haveRead;//0 未读

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Getter only; no setter in this class writes timeCopyWriter.
     */
    public String getTimeCopyWriter() {
        return timeCopyWriter;
    }

    public int getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(int haveRead) {
        this.haveRead = haveRead;
    }

}
