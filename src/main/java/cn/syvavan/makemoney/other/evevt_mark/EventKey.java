package cn.syvavan.makemoney.other.evevt_mark;

/**
 * @describe 数据埋点Key 的枚举值
 */


public enum EventKey {
    //APP启动
    APP_LAUNCH_FIRST("app_launch_first"),

    APP_LAUNCH("app_launch"),
    //APP底部标签 跳转
    APP_TAB_CLICK("app_tab_click"),


    //APP 首页展示
    APP_HOME_VIEW("app_home_view"),

    //APP首页 - banner 展示
    APP_HOME_BANNER_VIEW("app_home_banner_view"),

    //APP首页-顶部 - banner 点击
    APP_HOME_BANNER_CLICK("app_home_banner_click"),

    //APP首页-顶部搜索栏- 点击
    APP_HOME_SEARCH_CLICK("app_home_search_click"),

    //APP首页-推荐任务- 点击
    APP_HOME_MISSIONLIST_CLICK("app_home_missionlist_click"),

    //APP登录页 - 展示
    APP_LOGIN_VIEW("app_login_view"),

    //APP登录页 -  点击微信登录
    APP_LOGIN_WECHAT_LOGIN("app_login_wechat_login"),

    //APP登录页 - 点击发送验证码
    APP_LOGIN_CODE_SEND("app_login_code_send"),

    //APP 登录页 - 点击登录成功
    APP_LOGIN_CODE_SUCCESS("app_login_code_success"),


    //APP  任务大厅 - 页面展示
    APP_HALL_VIEW("app_hall_view"),

    //APP  任务大厅 - 任务列表item 点击
    APP_HALL_MISSIONLIST_CLICK("app_hall_missionlist_click"),

    //APP 我的 - 页面展示
    APP_MINE_VIEW("app_mine_view"),

    //APP“我的”-“我的任务” - 页面展示
    APP_MISSION_VIEW("app_mission_view");


    /**
     * eventName is the value sent as event_key. EventMarkManger matches these exact strings in its
     * switch to pick extra parameters, so a renamed value also needs its case changed there.
     */
    private String eventName;

    EventKey(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Enum constants are single shared instances, so a change here affects every later use of that
     * constant.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }


}
