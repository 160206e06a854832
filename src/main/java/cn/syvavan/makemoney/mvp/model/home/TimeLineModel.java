/*
 * Bundles the option data for publishing a task: review limits and time limits as string lists, a
 * list of task types, and a rule page address. All four fields start null and change only through
 * their setters.
 */
package cn.syvavan.makemoney.mvp.model.home;

import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;

import java.util.List;

public class TimeLineModel {
    private List<String> reviewLimited;
    private List<String> timeLimited;
    private String publishRuleUrl;//发布任务规范网址

    /**
     * The getter returns the stored list itself, not a copy, so changes made through it show up in
     * this model.
     */
    private List<TaskTypeModel> taskTypeList;

    public List<String> getReviewLimited() {
        return reviewLimited;
    }

    public void setReviewLimited(List<String> reviewLimited) {
        this.reviewLimited = reviewLimited;
    }

    public List<String> getTimeLimited() {
        return timeLimited;
    }

    public void setTimeLimited(List<String> timeLimited) {
        this.timeLimited = timeLimited;
    }

    public String getPublishRuleUrl() {
        return publishRuleUrl;
    }

    public void setPublishRuleUrl(String publishRuleUrl) {
        this.publishRuleUrl = publishRuleUrl;
    }

    public List<TaskTypeModel> getTaskTypeList() {
        return taskTypeList;
    }

    public void setTaskTypeList(List<TaskTypeModel> taskTypeList) {
        this.taskTypeList = taskTypeList;
    }
}
