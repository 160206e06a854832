/*
 * Describes one arbitration case: the users on each side, the task and order it concerns, its
 * creation time, a status code and name, and text shown with it. The class only stores values.
 * Status defaults to 1 and most text fields to empty strings, while the names, avatar, title,
 * label and creation time stay null until set.
 */
package cn.syvavan.makemoney.mvp.model.mine;

public class ArbitrationModel {
    private int arbitraId;
    private int userId;
    private int userCode;
    private String nikeName;
    private int browseUserCode;
    private String browseNickName;
    private String avatal;
    /**
     * Unlike the int ids here, this is a boxed Long, so it can be null; unboxing it into a long
     * before it is set throws NullPointerException.
     */
    private Long taskCode;
    private int taskId;
    private String taskTitleName;
    private String label;
    /**
     * Creation time is kept as a plain string, and nothing here parses it or checks its format.
     */
    private String gmtCreate;

    /**
     * A new instance reports status 1 before any setter runs. statusName is a separate empty
     * string, so this class does not keep the code and its name in step.
     */
    private int status = 1;  // 1 仲裁中 2 仲裁通过 3仲裁失败 4已撤诉 5驳回
    private String statusName = "";
    /**
     * These text fields start as empty strings, so a view can show or hide them by checking
     * emptiness without a null check.
     */
    private String taskTypeName = "";
    private String taskResult = "";  // 失败原因,有就显示，没有就隐藏
    private String notice = "";
    /**
     * orderId, like taskId and the user codes, is a primitive int, so an absent value reads as 0
     * rather than null.
     */
    private int orderId;
    private String pageUrl = "";

    public int getArbitraId() {
        return arbitraId;
    }

    public void setArbitraId(int arbitraId) {
        this.arbitraId = arbitraId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserCode() {
        return userCode;
    }

    public void setUserCode(int userCode) {
        this.userCode = userCode;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public int getBrowseUserCode() {
        return browseUserCode;
    }

    public void setBrowseUserCode(int browseUserCode) {
        this.browseUserCode = browseUserCode;
    }

    public String getBrowseNickName() {
        return browseNickName;
    }

    public void setBrowseNickName(String browseNickName) {
        this.browseNickName = browseNickName;
    }

    public String getAvatal() {
        return avatal;
    }

    public void setAvatal(String avatal) {
        this.avatal = avatal;
    }

    public Long getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(Long taskCode) {
        this.taskCode = taskCode;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitleName() {
        return taskTitleName;
    }

    public void setTaskTitleName(String taskTitleName) {
        this.taskTitleName = taskTitleName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(String taskResult) {
        this.taskResult = taskResult;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
