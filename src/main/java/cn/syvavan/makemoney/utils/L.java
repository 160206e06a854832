/*
 * Logging helper whose v, d, i, w and e methods write to android.util.Log only when IS_DEBUG is
 * true; with IS_DEBUG a false constant, every call returns at once. When enabled, each call
 * captures the stack trace, getDetail stores the caller's file name, method and line in shared
 * static fields, and createLog prefixes the message with them.
 */
package cn.syvavan.makemoney.utils;

import android.util.Log;

/**
 * Log日志打印帮助类
 */
public class L {
    /**
     * Being a compile-time constant, a false value lets the compiler drop the logging code after
     * each check.
     */
    public static final boolean IS_DEBUG = false;
    private static final String TAG = "witness";
    private static String className;            //类名
    private static String methodName;           //方法名
    private static int lineNumber;              //行数

    /**
     * 获取详细信息
     */
    private static void getDetail(StackTraceElement[] sts) {
        // sts[1] is the frame that called the logging method, since sts[0] is the method that made
        // the Throwable, so getDetail must be passed a trace created directly in v, d, i, w or e.
        // The file name is cut at its first dot: "MainActivity.java" gives "MainActivity".
        className = sts[1].getFileName().split("\\.")[0];
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    /**
     * The Log level:v
     */
    public static void v(String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.v(TAG, createLog(msg));
    }

    public static void v(String tag, String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        // The two-argument forms log under the caller's tag instead of "witness".
        Log.v(tag, createLog(msg));
    }

    /**
     * The Log level:d
     */
    public static void d(String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.d(TAG, createLog(msg));
    }

    public static void d(String tag, String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.d(tag, createLog(msg));
    }

    /**
     * The Log level:i
     */
    public static void i(String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.i(TAG, createLog(msg));
    }

    public static void i(String tag, String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.i(tag, createLog(msg));
    }

    /**
     * The Log level:w
     */
    public static void w(String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.w(TAG, createLog(msg));
    }

    public static void w(String tag, String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.w(tag, createLog(msg));
    }

    /**
     * The Log level:e
     */
    public static void e(String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.e(TAG, createLog(msg));
    }

    public static void e(String tag, String msg) {
        if (!IS_DEBUG) return;
        getDetail(new Throwable().getStackTrace());
        Log.e(tag, createLog(msg));
    }

    private static String createLog(String msg) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append(className).append(".java ").append(methodName).append("() line:").append(lineNumber).append("] ").append(msg);
        return buffer.toString();
    }
}
