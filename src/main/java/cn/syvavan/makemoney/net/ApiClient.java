/*
 * Builds and caches two Retrofit instances that point at the same host. They share converters, the
 * base-URL interceptor, the header interceptor and an in-memory cookie store keyed by host; only
 * one of them logs full request and response bodies. HttpInterceptor reads the login token, device
 * id and push client id from SPUtils on every request, so a new login takes effect without
 * rebuilding the client. getHeader returns the same identity values as a map, for callers that
 * attach headers themselves. encodeHeadInfo escapes characters outside printable ASCII.
 * App.getInstance() must already be usable before the first retrofit() or retrofitNoLog() call,
 * because the disk cache directory comes from it.
 */
package cn.syvavan.makemoney.net;

import android.text.TextUtils;
import android.util.Log;

import cn.syvavan.makemoney.App;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.StringUtil;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder for the HTTP stack. Callers reach it through getInstance() and then pick
 * retrofit() or retrofitNoLog().
 */
public class ApiClient {
    /**
     * Stays null until the first retrofit() call, which builds it once and then reuses it.
     */
    public Retrofit mRetrofit;
    public Retrofit mRetrofitNoLog;
    /**
     * One interceptor instance is added to both clients, so any state it holds applies to logged
     * and unlogged requests alike.
     */
    public BaseUrlManagerInterceptor baseUrlManagerInterceptor = new BaseUrlManagerInterceptor();
    /**
     * Shared by both clients, so a cookie saved from a response on one client is sent by the other
     * to the same host.
     */
    public ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Interceptors run in the order they are added: base URL, then logging, then headers. Because
     * of that order, the logger records the request before HttpInterceptor adds its headers.
     */
    public Retrofit retrofit() {
        if (mRetrofit == null) {
            HttpLoggingInterceptor httpLogInterceptor = new HttpLoggingInterceptor(new HttpLog());
            httpLogInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Both clients use a cache directory at this same path under the app cache dir.
            File httpCacheDirectory = new File(App.getInstance().getCacheDir(), "HttpResponseCache");
            // 10 * 1024 * 1024 = 10,485,760 bytes, so the response cache holds at most 10 MiB on
            // disk.
            Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(baseUrlManagerInterceptor)
                    .addInterceptor(httpLogInterceptor)
                    .addInterceptor(new HttpInterceptor())
                    .cookieJar(new CookieJar() {
                        @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // Replaces the whole stored list for this host instead of merging. A
                            // response that sets one cookie drops the ones saved earlier.
                            cookieStore.put(url.host(), cookies);
                        }

                        @Override public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            // A host with no saved cookies gets a new empty list, so no Cookie
                            // header is sent.
                            return cookies == null ? new ArrayList<Cookie>() : cookies;
                        }
                    })
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl("https://app-api.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Builds the same client as retrofit(), but without HttpLoggingInterceptor; it still shares
     * the cookie store and the base-URL interceptor.
     */
    public Retrofit retrofitNoLog() {
            if (mRetrofitNoLog == null) {
            File httpCacheDirectory = new File(App.getInstance().getCacheDir(), "HttpResponseCache");
            Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
            OkHttpClient mOkHttpClientNoLog = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(baseUrlManagerInterceptor)
                    .addInterceptor(new HttpInterceptor())
                    .cookieJar(new CookieJar() {
                        @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            cookieStore.put(url.host(), cookies);
                        }

                        @Override public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = cookieStore.get(url.host());
                            return cookies == null ? new ArrayList<Cookie>() : cookies;
                        }
                    })
                    .build();
            mRetrofitNoLog = new Retrofit.Builder()
                    .baseUrl("https://app-api.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClientNoLog)
                    .build();
        }
        return mRetrofitNoLog;
    }

    /**
     * Sends each line produced by the logging interceptor to Logcat at warning level under the tag
     * HttpLog.
     */
    public static class HttpLog implements HttpLoggingInterceptor.Logger {
        @Override public void log(String msg) {
            Log.w("HttpLog", msg);
        }
    }
    /**
     * Adds the app's identity headers to every outgoing request. header() replaces any existing
     * header with the same name, so a caller cannot override these values per request.
     */
    public static class HttpInterceptor implements Interceptor {
        @Override public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // SPUtils.get returns the supplied default "" when nothing is stored, and the value is
            // cast to String.
            String token = (String) SPUtils.get("login_token", "");
            String deviceCode = (String) SPUtils.get("DeviceId", "");
            String clientId = (String) SPUtils.get("ge_tui_client_id", "");
            builder
                    .header("deviceId", StringUtil.isEmpty(deviceCode) ? "" : deviceCode)
                    .header("clientId", StringUtil.isEmpty(clientId) ? "" : clientId)
                    .header("os", "1")
                    .header("token", StringUtil.isEmpty(token) ? "" : token)
                    .header("appVer", "1.1.0")
                    .header("channel", "default")
                    .header("udid", "udid")
                    .header("packageName", "cn.syvavan.makemoney")
            ;
            // Writes the device id and push client id to the debug log on every request.
            Log.d("httpheader", "deviceCode----:" + deviceCode +"\n clientId----:"+clientId);
            return chain.proceed(builder.build());
        }

    }

    /**
     * headers中非ASCII可见字符转义为\\uXXXX
     */
    public static String encodeHeadInfo(String value) {
        // Null and empty input both yield "", never null.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Builds a new map on each call. Unlike HttpInterceptor, it stores the token as read without
     * the empty check, and it has no udid entry.
     */
    public static Map<String, String> getHeader() {
        String deviceCode = (String) SPUtils.get("DeviceId", "");
        String clientId = (String) SPUtils.get("ge_tui_client_id", "");
        String token = (String) SPUtils.get("login_token", "");
        Log.d("httpheader", "deviceCode----:" + deviceCode);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("deviceId", StringUtil.isEmpty(deviceCode) ? "" : deviceCode);
        headerMap.put("clientId", StringUtil.isEmpty(clientId) ? "" : clientId);
        headerMap.put("os", "1");
        headerMap.put("token", token);
        headerMap.put("appVer", "1.1.0");
        headerMap.put("channel", "default");
        headerMap.put("packageName", "cn.syvavan.makemoney");
        return headerMap;
    }
}
