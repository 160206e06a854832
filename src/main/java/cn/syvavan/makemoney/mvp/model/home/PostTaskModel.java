package cn.syvavan.makemoney.mvp.model.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布任务的参数，也是任务详情的返回
 *
 * The text fields hold what the form shows (price and count as typed). taskId is 0 for a new
 * task and the task's id when an existing task is edited. taskTypeName and both lists start
 * empty, so a blank draft can be restored without null checks.
 */
public class PostTaskModel {
    private int taskId;
    private String taskTypeName = "";//任务类型
    private String title;//标题
    private String label;//标签
    private String originPrice;//单价
    private String num;//数量
    private String limitTime;//限时
    private String reviewTime;//审核时间
    private int os;//1 安卓 2 iOS 3 全部，0 未选择
    private String content;//任务说明
    private List<TaskStepModel> stepList = new ArrayList<>();//任务步骤
    private List<UploadAuthModel> verifyStepList = new ArrayList<>();//验证信息

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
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

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TaskStepModel> getStepList() {
        return stepList;
    }

    public void setStepList(List<TaskStepModel> stepList) {
        this.stepList = stepList;
    }

    public List<UploadAuthModel> getVerifyStepList() {
        return verifyStepList;
    }

    public void setVerifyStepList(List<UploadAuthModel> verifyStepList) {
        this.verifyStepList = verifyStepList;
    }
}
