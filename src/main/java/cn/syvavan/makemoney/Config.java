package cn.syvavan.makemoney;

/**
 * Server and web page addresses. The web pages are served by the app's own server host.
 */
public class Config {
    /**
     * The base URL requests currently go to. It starts equal to the base URL ApiClient builds its
     * Retrofit instances with; IPChangeDialog hands it to BaseUrlManagerInterceptor as the
     * original and then replaces it with the address entered, so each change maps the last one.
     */
    public static String API_SERVER_URL_TEST = "https://app-api.example";

    /* 余额充值 */
    public static final String WEB_CASH_BALANCE = "https://app-api.example/h5/balance";
    /* 账号绑定 */
    public static final String WEB_SETTING_ACCOUNT_BIND = "https://app-api.example/h5/account-bind";
    /* 用户协议 */
    public static final String WEB_SETTING_USER_AGREEMENT = "https://app-api.example/h5/user-agreement";
    /* 隐私政策 */
    public static final String WEB_SETTING_PRIVATE = "https://app-api.example/h5/privacy";
    /* 发布规则 */
    public static final String WEB_SETTING_RULE_POST = "https://app-api.example/h5/rule-post";
    /* 接单规则 */
    public static final String WEB_SETTING_RULE_GET = "https://app-api.example/h5/rule-get";
}
