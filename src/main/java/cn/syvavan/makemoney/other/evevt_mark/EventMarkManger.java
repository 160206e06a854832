/*
 * Sends analytics events to the server. Each public mark method builds an EventMarkModel from an
 * event key plus at most one extra value (a URL or a button name). eventMark then copies the key
 * into a string map and, for the keys that need it, the extra value as well. mark adds shared
 * device and user fields and posts the map through the Api created once in the private
 * constructor. The switch matches the same strings that EventKey holds, and the outcome of each
 * request is ignored.
 */
package cn.syvavan.makemoney.other.evevt_mark;

import android.util.Log;

import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EventMarkManger {
    private Api mApi;
    private static EventMarkManger instance;

    private EventMarkManger() {
        mApi = ApiClient.getInstance().retrofitNoLog().create(Api.class);

    }

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * event goes through one Api.
     */
    public static EventMarkManger getInstance() {
        if (instance == null)
            instance = new EventMarkManger();
        return instance;
    }

    /**
     * 根据Key 埋点的 不需要其他参数
     *
     * @param mKey
     */
    public void markKey(String mKey) {
        EventMarkModel markModel = new EventMarkModel();
        markModel.setEventKey(mKey);
        eventMark(markModel);
    }

    /**
     * 打开H5页面 记录
     *
     * @param mKey
     * @param url  URL
     */
    public void markUrl(String mKey, String url) {
        EventMarkModel markModel = new EventMarkModel();
        markModel.setEventKey(mKey);
        markModel.setUrl(url);
        eventMark(markModel);
    }

    /**
     * 记录点击的 按钮名称
     */
    public void markBtnName(String mKey, String mBtnName) {
        EventMarkModel markModel = new EventMarkModel();
        markModel.setEventKey(mKey);
        markModel.setButtonName(mBtnName);
        eventMark(markModel);
    }


    /**
     * @param mEventMarkModel 埋点操作
     */
    private void eventMark(EventMarkModel mEventMarkModel) {
        Log.d("eventMark", "埋点-eventMark- ：" + mEventMarkModel.getEventKey());


        // Only event_key is certain to be sent; a key outside the listed cases matches no branch
        // and goes out with just event_key and the public fields.
        Map<String, String> map = new HashMap<>();
        map.put("event_key", mEventMarkModel.getEventKey());

        //通过Key 判定
        switch (mEventMarkModel.getEventKey()) {

            //没有 button_name参数的
            case "app_launch_first":
            case "app_launch":
            case "app_home_view"://APP首页-展示
            case "app_home_search_click"://APP首页搜索栏-点击
            case "app_home_missionlist_click":
            case "app_login_view":
            case "app_login_wechat_login":
            case "app_login_code_send":
            case "app_login_code_success":
            case "app_hall_view":
            case "app_hall_missionlist_click":
            case "app_mine_view":
            case "app_mission_view":
                break;
            // Only the tab click sends button_name, so a name passed through markBtnName with any
            // other key is dropped.
            case "app_tab_click":
                //APP主页 底部TAB 栏
                map.put("button_name", mEventMarkModel.getButtonName());
                break;


            //首页 Banner
            case "app_home_banner_view"://APP首页-banner展示
            case "app_home_banner_click"://APP首页-banner点击
                // Both banner keys send url, which pairs them with markUrl; for example,
                // markUrl("app_home_banner_click", link) produces a map with event_key and url.
                map.put("url", mEventMarkModel.getUrl());
                break;
        }

        mark(map);
    }

    /**
     * Adds the fields sent with every event. customer_id is the stored user model's id, or an
     * empty string when no user model is saved. udid is the stored DeviceId value, which defaults
     * to an empty string.
     */
    private void addPublicParam(Map<String, String> map) {
        map.put("os", "1");
        map.put("app_market_channel", "default");
        map.put("package_name", "cn.syvavan.makemoney");
        map.put("app_version", "1.1.0");

        String customer_id = "";
        if (SPUtils.getUserModel() != null) {
            customer_id = String.valueOf(SPUtils.getUserModel().getId());
        }
        map.put("customer_id", customer_id);

        //随机生成的唯一 DeviceID
        map.put("udid", (String) SPUtils.get("DeviceId", ""));


    }

    /**
     * 数据埋点 API 接口
     *
     * @param map
     */
    private void mark(Map<String, String> map) {
        // The request runs on the io scheduler and its callbacks on the Android main thread; all
        // three callbacks are empty, so a failed upload only shows up in SubscriberCallBack's
        // logging.
        addPublicParam(map);
        mApi.eventMark(map)
                .observeOn(AndroidSchedulers.mainThread()) //指定的线程作调度
                .subscribeOn(Schedulers.io()) //指定的线程作调度
                .subscribe(new SubscriberCallBack(new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult model) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }


}
