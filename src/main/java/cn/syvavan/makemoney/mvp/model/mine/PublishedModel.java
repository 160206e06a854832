/*
 * Holds one task the user has published, as a row of a multi-type list. getItemType returns
 * status, so the adapter picks the row layout from the status code. code and originPrice are boxed
 * and may be null when a value is absent. The int counts default to 0 instead.
 */
package cn.syvavan.makemoney.mvp.model.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A task published by the current user; its status picks the item layout.
 */
public class PublishedModel implements MultiItemEntity {
    private int id;
    /**
     * Long rather than int, so codes beyond the int range fit. Check for null before unboxing it.
     */
    private Long code;//任务编号
    private String title;
    private String label;
    private String taskTypeIcon;
    /**
     * Boxed Double: unboxing it to a double while it is null throws NullPointerException.
     */
    private Double originPrice;//单价
    private int num;//总数
    private int remainingNum;//剩余
    private int viewNum;
    private int reviewNum;//待审核数
    /**
     * Paired codes such as 1 and 2, or 7 and 8, share one meaning but are separate item types to
     * the adapter, because getItemType returns the raw value.
     */
    private int status;//1、2 审核中 3 已取消 4 审核不通过 5 进行中 6 暂停中 7、8 已结束
    private String timeCopywriter;
    private String refuseReason;
    private String linkUrl;
    private int top;//置顶 1 置顶

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTaskTypeIcon() {
        return taskTypeIcon;
    }

    public void setTaskTypeIcon(String taskTypeIcon) {
        this.taskTypeIcon = taskTypeIcon;
    }

    public Double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(Double originPrice) {
        this.originPrice = originPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRemainingNum() {
        return remainingNum;
    }

    public void setRemainingNum(int remainingNum) {
        this.remainingNum = remainingNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getReviewNum() {
        return reviewNum;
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

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Returns status unchanged. After setStatus changes the code, the row gets the matching layout
     * the next time it is bound.
     */
    @Override
    public int getItemType() {
        return status;
    }

}
