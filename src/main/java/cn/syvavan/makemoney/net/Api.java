/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation from the annotations, and ApiClient supplies the Gson converter and the RxJava2
 * call adapter. Each method returns a cold Observable: no request is sent until something
 * subscribes, and each subscription sends the request again. Arguments travel in several ways.
 * @Query values are appended to the URL, even on POST. @Field values form a form-encoded body.
 * @Body objects are serialized to JSON by Gson. @Part lists make a multipart body, and @Path fills
 * a placeholder in the URL. List endpoints page through an endId value that the caller supplies.
 */
package cn.syvavan.makemoney.net;

import cn.syvavan.makemoney.mvp.ConfigModel;
import cn.syvavan.makemoney.mvp.model.TabModel;
import cn.syvavan.makemoney.mvp.model.VersionBean;
import cn.syvavan.makemoney.mvp.model.dt.TaskFilterModel;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;
import cn.syvavan.makemoney.mvp.model.home.HomeBannerModel;
import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.mvp.model.home.TimeLineModel;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.mvp.model.login.LoginBody;
import cn.syvavan.makemoney.mvp.model.login.LoginModel;
import cn.syvavan.makemoney.mvp.model.login.WeChatLoginModel;
import cn.syvavan.makemoney.mvp.model.mine.AccountModel;
import cn.syvavan.makemoney.mvp.model.mine.ArbitrationModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.mvp.model.mine.MinePageDataModel;
import cn.syvavan.makemoney.mvp.model.mine.MineServiceModel;
import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.mvp.model.mine.ShopInfoModel;
import cn.syvavan.makemoney.mvp.model.mine.SignModel;
import cn.syvavan.makemoney.mvp.model.mine.SystemMsgModel;
import cn.syvavan.makemoney.mvp.model.mine.TaskConfig;
import cn.syvavan.makemoney.mvp.model.pay.AliBind;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.pay.WeChatPayResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path here starts with "/", so Retrofit resolves it against the host root of the base URL
 * and drops any path segment the base URL has. Methods that return a raw HttpResult with no type
 * argument leave the data field untyped. Callers of those methods only get the result code and
 * message in typed form.
 */
public interface Api {
    /**
     * 检查版本
     *
     * @return
     */
    @GET("/app/v1/appversion/check")
    Observable<HttpResult<VersionBean>> versionCheck();

    /**
     * 登录
     *
     * @return
     */
    @POST("/app/user/v1/login")
    Observable<HttpResult<LoginModel>> login(@Body LoginBody body);

    /**
     * 发送验证码
     * phone：手机号
     *
     * @return
     */
    @POST("/app/user/v1/sendVerifyCode")
    Observable<HttpResult> sendCode(@Query("phone") String phone, @Query("sendType") int type);

    /**
     * 微信登录
     *
     * @param code
     * @return data
     */
    @POST("/app/user/v1/wxlogin")
    Observable<HttpResult<WeChatLoginModel>> weChatLogin(@Query("wxCode") String code);

    /**
     * 用户退出
     *
     * @return data
     */
    @POST("/app/api/v1/user/quit")
    Observable<HttpResult> logout();

    /**
     * 获取IM sign
     *
     * @return data
     */
    @GET("/app/im/usersig")
    Observable<HttpResult> imSign(@Query("userId") String userId);

    /**
     * 埋点
     *
     * @return data
     */
    @POST("/app/api/v1/newEventTrace")
    Observable<HttpResult> eventMark(@QueryMap Map<String, String> map);

    /**
     * 首页banner
     *
     * @return data
     */
    @GET("/app/v1/config/all")
    Observable<HttpResult<HomeBannerModel>> getHomeBanner();

    /**
     * 获取任务顶部时间轴
     *
     * @return data
     */
    @GET("/app/task/v1/config")
    Observable<HttpResult<TimeLineModel>> getTimeline();

    /**
     * 搜索任务
     *
     * @return data
     */
    @GET("/app/task/v1/search")
    Observable<HttpResult<List<TaskModel>>> searchTask(@Query("keyword") String keyword, @Query("endId") int endId, @Query("pageSize") int pageSize);

    /**
     * 首页列表
     *
     * @return data
     */
    @GET("/app/task/v1/listHomeTasks")
    Observable<HttpResult<List<TaskModel>>> getHomeList(@Query("endId") int endId);

    /**
     * 获取任务类型列表
     *
     * @return data
     */
    @GET("/app/task/v1/type")
    Observable<HttpResult<List<TaskTypeModel>>> getTaskType();

    /**
     * 获取标签列表
     *
     * @return data
     */
    @GET("/app/v1/tab/queryTab")
    Observable<HttpResult<List<TabModel>>> getTab();

    /**
     * 获取任务列表
     *
     * @return data
     */
    @POST("/app/task/v1/listHallTasks")
    Observable<HttpResult<List<TaskModel>>> getDTTask(@Body TaskFilterModel body);

    /**
     * 获取发布任务页面配置
     *
     * @return data
     */
    @GET("/app/v1/config/task")
    Observable<HttpResult<TaskConfig>> taskConfig();

    /**
     * 上传图片
     *
     * @return data
     */
    @Multipart
    @POST("/app/file/uploadImg")
    Observable<HttpResult<ImgModel>> uploadImg(@Part List<MultipartBody.Part> partList);

    //发布任务

    @POST("/app/task/v1/publishTask")
    Observable<HttpResult> postTask(@Body PostTaskModel param);


    //费用配置
    @GET("/app/home/config")
    Observable<HttpResult<ConfigModel>> getConfig();


    // 已发布列表 /app/task/v1/listPublishTasks

    @GET("/app/task/v1/listPublishTasks")
    Observable<HttpResult<List<PublishedModel>>> getPublishedList(@Query("taskStatus") int taskStatus, @Query("endId") int endId);

    //投诉仲裁列表 /app/v1/arbitration/arbitrationList
    @GET("/app/v1/arbitration/arbitrationList")
    Observable<HttpResult<List<ArbitrationModel>>> getArbitrationList(@Query("type") int type);

    // 投诉仲裁 删除  /app/v1/arbitration/delArbitrntion
    @POST("/app/v1/arbitration/delArbitrntion")
    Observable<HttpResult> arbitrationDelete(@Query("type") int type, @Query("arbitraId") int arbitraId);

    // 投诉仲裁 状态更改 /app/v1/arbitration/updateArbitration

    @POST("/app/v1/arbitration/updateArbitration")
    Observable<HttpResult> arbitrationStatus(@Query("taskId") int taskId,
                                             @Query("orderId") int orderId, @Query("arbitraId") int arbitraId,
                                             @Query("status") int status);

    // 任务置顶，hours 置顶时长   /app/task/v1/stickyTask

    @FormUrlEncoded
    @POST("/app/task/v1/stickyTask")
    Observable<HttpResult> toTop(@Field("taskId") int taskId, @Field("hours") String hours);

    // 任务停止/开始 /app/task/v1/pauseOrStart

    @FormUrlEncoded
    @POST("/app/task/v1/pauseOrStart")
    Observable<HttpResult<PublishedModel>> start(@Field("taskId") int taskId, @Field("start") boolean start);

    // 删除任务 /app/task/v1/delTask

    @FormUrlEncoded
    @POST("/app/task/v1/delTask")
    Observable<HttpResult> del(@Field("taskId") int taskId);

    // 任务下架 /app/task/v1/cancelReview

    @FormUrlEncoded
    @POST("/app/task/v1/cancelReview")
    Observable<HttpResult<PublishedModel>> cancel(@Field("taskId") int taskId);

    //任务终止 /app/task/v1/endTask
    @FormUrlEncoded
    @POST("/app/task/v1/endTask")
    Observable<HttpResult<PublishedModel>> end(@Field("taskId") int taskId);

    // /app/task/v1/republish  重新上架
    @FormUrlEncoded
    @POST("/app/task/v1/republish")
    Observable<HttpResult> republish(@Field("taskId") int taskId);

    // 追加赏金增加任务赏金金额 {taskId任务id,priceForAdd增加的金额}  /app/task/v1/addPrice
    @FormUrlEncoded
    @POST("/app/task/v1/addPrice")
    Observable<HttpResult<PublishedModel>> addPrice(@Field("taskId") int taskId,
                                                    @Field("priceForAdd") String priceForAdd);


    // 增加名额 添加的名额  /app/task/v1/addNum
    @FormUrlEncoded
    @POST("/app/task/v1/addNum")
    Observable<HttpResult<PublishedModel>> addTicket(@Field("taskId") int taskId,
                                                     @Field("numForAdd") int numForAdd);


    // 我的页面数据
    @GET("/app/user/v1/userInfo")
    Observable<HttpResult<MinePageDataModel>> getMinePageData();

    // 修改用户信息 /app/user/v1/updateUserInfo
    @POST("/app/user/v1/updateUserInfo")
    Observable<HttpResult> changeMineData(@Body BaseUserModel body);

    /**
     * 获取已报名
     *
     * @return data
     */
    @GET("/app/order/v1/listApplyOrders")
    Observable<HttpResult<List<SignModel>>> getSignUpList(@Query("tabIndex") int tabIndex);

    /**
     * 获取点赞列表
     *
     * @return data
     */
    @GET("/app/user/v1/getUserLikeList")
    Observable<HttpResult<List<LoginModel>>> getList(@Query("type") int type);


    /**
     * 我的商铺的数据接口
     *
     * @return data
     */
    @GET("/app/user/v1/myShop")
    Observable<HttpResult<ShopInfoModel>> getShopInfo(@Query("browseUserId") int browseUserId);

    // 商铺任务列表
    @GET("/app/task/v1/taskShop")
    Observable<HttpResult<List<TaskModel>>> getShopList(@Query("browseUserId") int browseUserId);

    /**
     * 删除报名
     *
     * @return data
     */
    @FormUrlEncoded
    @POST("/app/order/v1/delOrder")
    Observable<HttpResult> deleteSignUp(@Field("orderId") String orderID);

    /**
     * 已报名取消订单
     *
     * @return data
     */
    @FormUrlEncoded
    @POST("/app/order/v1/cancelOrder")
    Observable<HttpResult<SignModel>> cancelSignUp(@Field("orderId") String orderID);

    /**
     * 已报名放弃订单
     *
     * @return data
     */
    @FormUrlEncoded
    @POST("/app/order/v1/giveUpOrder")
    Observable<HttpResult<SignModel>> giveUpSignUp(@Field("orderId") String orderId);

    /**
     * 报名
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/app/task/v1/applyTask")
    Observable<HttpResult<SignModel>> signUp(@Field("taskId") int id);

    /**
     * 任务详情
     *
     * @param id
     * @return
     */
    @GET("/app/task/v1/getTaskInfo")
    Observable<HttpResult<PostTaskModel>> getTaskDetail(@Query("taskId") int id);

    /**
     * 关注、点赞
     *
     * @param id
     * @return data
     */
    @POST("/app/user/v1/likeOrUnlike/{id}")
    Observable<HttpResult<Integer>> follow(@Path("id") int id, @Query("like") boolean isLike);

    /**
     * 消息系统列表
     */
    @GET("/app/message/v1/list")
    Observable<HttpResult<List<SystemMsgModel>>> getSystemList(@Query("endId") int endId);

    @FormUrlEncoded
    @POST("/app/message/v1/read")
    Observable<HttpResult> read(@Field("msgId") int id);


    /**
     * 我的服务配置
     *
     * @return
     */
    @GET("/app/v1/myService/queryServiceConfig")
    Observable<HttpResult<List<MineServiceModel>>> getMineService();


    /**
     * 我的页面，用户账户信息
     *
     * @return
     */
    @GET("/app/v1/account/homePage")
    Observable<HttpResult<AccountModel>> getAccount();

    /**
     * 支付宝授权登录
     *
     * @return
     */
    @GET("/app/v1/alipay/appLoginParams")
    Observable<HttpResult<AliBind>> aliBind();

    /**
     * 支付宝授权登录回调
     *
     * @return
     */
    @POST("/app/v1/alipay/appCallBack")
    @FormUrlEncoded
    Observable<HttpResult> aliBindCallBack(@Field("result") String result);


    /**
     * 微信充值
     *
     * @return
     */
    @POST("/app/v1/pay/wxpay")
    Observable<HttpResult<WeChatPayResp>> weChatPay(@Query("type") int type, @Query("money") String money, @Query("memberTypeId") int memberTypeId);

    /**
     * 支付宝充值
     *
     * @return
     */
    @POST("/app/v1/pay/alipay")
    Observable<HttpResult> aliPay(@Query("money") String money,@Query("type") int type, @Query("memberTypeId") int memberTypeId);

}
