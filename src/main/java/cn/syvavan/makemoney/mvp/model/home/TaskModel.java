/*
 * Carries one task for display: its ids, title, price, label, icon and cover image, type name,
 * counts, link and page addresses, plus four int flags. The class only stores values, and every
 * getter returns the field as last set, with no checks or conversion.
 */
package cn.syvavan.makemoney.mvp.model.home;

public class TaskModel {
    private int id;
    private int userId;
    private String title;//标题

    /**
     * Price is a boxed Double, so it reads null until set; unboxing it into a double before then
     * throws NullPointerException.
     */
    private Double price;//价格
    private String label;//"快速审核"
    /**
     * Icon and cover start as empty strings rather than null, so code that loads or compares them
     * never meets null unless a setter passes one in.
     */
    private String taskTypeIcon = "";
    private String cover = "";//图片路径
    private String taskTypeName;
    /**
     * remainingNum and remainIngNum are two separate fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    private String remainingNum;
    /**
     * Counts are held as strings, so they must be parsed before any arithmetic; successNum starts
     * empty and the other two start null.
     */
    private String successNum = "";
    private String linkUrl;//跳转链接
    private String remainIngNum;
    private String pageUrl;

    /**
     * Each of these four flags uses 1 to mean set, as the notes say, and defaults to 0, so an
     * unset flag reads as off.
     */
    private int top;//置顶 1 置顶
    private int safe;//保证金 1 保证金
    private int official;//官方认证 1 官方
    private int vip;//vip优先 1 vip

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTaskTypeIcon() {
        return taskTypeIcon;
    }

    public void setTaskTypeIcon(String taskTypeIcon) {
        this.taskTypeIcon = taskTypeIcon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getRemainingNum() {
        return remainingNum;
    }

    public void setRemainingNum(String remainingNum) {
        this.remainingNum = remainingNum;
    }

    public String getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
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

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getRemainIngNum() {
        return remainIngNum;
    }

    public void setRemainIngNum(String remainIngNum) {
        this.remainIngNum = remainIngNum;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
