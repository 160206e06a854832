package cn.syvavan.makemoney.utils;

import android.util.Log;

/**
 * Log日志打印帮助类
 */
public class L {
    public static final boolean IS_DEBUG = false;
    private static final String TAG = "witness";
    private static String className;            //类名
    private static String methodName;           //方法名
    private static int lineNumber;              //行数

    /**
     * 获取详细信息
     */
    private static void getDetail(StackTraceElement[] sts) {
        className = sts[1].getFileName().split("\\.")[0];
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    /**
     * The Log level:v
     */
    public static void v(String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.v(TAG, createLog(str));
    }

    public static void v(String tag, String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.v(tag, createLog(str));
    }

    /**
     * The Log level:d
     */
    public static void d(String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.d(TAG, createLog(str));
    }

    public static void d(String tag, String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.d(tag, createLog(str));
    }

    /**
     * The Log level:i
     */
    public static void i(String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.i(TAG, createLog(str));
    }

    public static void i(String tag, String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.i(tag, createLog(str));
    }

    /**
     * The Log level:w
     */
    public static void w(String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.w(TAG, createLog(str));
    }

    public static void w(String tag, String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.w(tag, createLog(str));
    }

    /**
     * The Log level:e
     */
    public static void e(String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.e(TAG, createLog(str));
    }

    public static void e(String tag, String str) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.e(tag, createLog(str));
    }

    private static String createLog(String str) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append(className).append(".java ").append(methodName).append("() line:").append(lineNumber).append("] ").append(str);
        return buffer.toString();
    }
}
