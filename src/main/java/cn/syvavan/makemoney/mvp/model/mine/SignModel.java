/*
 * Holds one order of the current user: the task it belongs to, its price, its status, its display
 * text and the links its row can open. id is a String and taskCode is a boxed Long, so both may be
 * null.
 */
package cn.syvavan.makemoney.mvp.model.mine;

/**
 * A sign-up (order) of the current user.
 */
public class SignModel {
    /**
     * A String, unlike the int ids of the other models, so compare it with equals and not with ==.
     */
    private String id;//订单 id
    private Long taskCode;
    private String taskTitle;
    private String cover;
    /**
     * Boxed Double: unboxing it while it is null throws NullPointerException.
     */
    private Double price;
    private int status;//订单状态 1 进行中 2 已结束 3 已取消 4 审核中 ...
    private String timeCopywriter;
    private String refuseRemark;
    private String linkUrl;
    private String arbitrationUrl;
    /**
     * top, safe and official are int flags with no meaning given here. Each is 0 when unset.
     */
    private int top;
    private int safe;
    private int official;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(Long taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeCopywriter() {
        return timeCopywriter;
    }

    public void setTimeCopywriter(String timeCopywriter) {
        this.timeCopywriter = timeCopywriter;
    }

    /**
     * refuseRemark and arbitrationUrl have getters only; no setter in this class writes them.
     */
    public String getRefuseRemark() {
        return refuseRemark;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getArbitrationUrl() {
        return arbitrationUrl;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getSafe() {
        return safe;
    }

    public void setSafe(int safe) {
        this.safe = safe;
    }

    public int getOfficial() {
        return official;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

}
