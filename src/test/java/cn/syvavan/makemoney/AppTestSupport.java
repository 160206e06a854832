package cn.syvavan.makemoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.ui.activity.login.LoginNumberActivity;
import cn.syvavan.makemoney.ui.dialog.IPChangeDialog;
import cn.syvavan.makemoney.utils.SPUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Shared by the tests and the start command: the API server replacement, the address setting, waiting. */
public final class AppTestSupport {
    private static ApiServer server;

    private AppTestSupport() {
    }

    /** One API server replacement for the whole run, on a free port of 127.0.0.1. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        return server;
    }

    /** Starts the server and points the app at it through its own setting (IPChangeDialog). */
    public static ApiServer serverInUse() {
        clicksEnabledAgain();
        ApiServer s = server();
        pointAppAt(s.baseUrl());
        return s;
    }

    /** Types the address into the app's IPChangeDialog and confirms, as a user would. */
    public static void pointAppAt(String url) {
        if (url.equals(Config.API_SERVER_URL_TEST)) {
            return;
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IPChangeDialog dialog = new IPChangeDialog(host);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(url);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /**
     * Logs in with a phone as a user would: LoginNumberActivity, "get code", the code the server
     * printed, "login". Returns the token the app stored.
     */
    public static String login(String phone) {
        ApiServer s = serverInUse();
        LoginNumberActivity screen = Robolectric.buildActivity(LoginNumberActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.btn_get_code).performClick();
        waitUntil(() -> s.lastVerifyCode(phone) != null);
        ((EditText) screen.findViewById(R.id.et_code)).setText(s.lastVerifyCode(phone));
        screen.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> !((String) SPUtils.get("login_token", "")).isEmpty() && screen.isFinishing());
        return (String) SPUtils.get("login_token", "");
    }

    /** The app's own Api, as the logged-in user (its token header). */
    public static Api api() {
        return ApiClient.getInstance().retrofit().create(Api.class);
    }

    /**
     * Publishes a task at this unit price and number of places as the logged-in user, through the app's Api.
     * A live one skips the server's review (the next request ends it); any other stays under review until the
     * test's @After sets the seed's review time (3 s) again.
     */
    public static void publish(boolean live, String title, String type, String price, String places) {
        server().setReviewSeconds(live ? 0 : 3600);
        PostTaskModel m = new PostTaskModel();
        m.setTaskTypeName(type);
        m.setTitle(title);
        m.setLabel("测试");
        m.setOriginPrice(price);
        m.setNum(places);
        m.setContent("按说明完成");
        HttpResult<?> r = api().postTask(m).blockingFirst();
        if (r.getCode() != 200) {
            throw new AssertionError(r.getMessage());
        }
        api().getAccount().blockingFirst();
        server().setReviewSeconds(live ? 3 : 3600);
    }

    /**
     * ButterKnife stops clicks until the main looper runs its re-enable task; a test that ended right
     * after a click leaves that task dropped and the flag off for the rest of the run. Turn it on.
     */
    private static void clicksEnabledAgain() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (5 s at most) until the app has no request under way and its answers have been handled. */
    public static void settle() {
        ApiClient client = ApiClient.getInstance();
        long end = System.currentTimeMillis() + 5_000;
        try {
            do {
                idle();
                Thread.sleep(30);
            } while (running(client.mRetrofit) + running(client.mRetrofitNoLog) > 0 && System.currentTimeMillis() < end);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Errors from now on that the app leaves to the main thread's uncaught handler (on a phone they end the app). */
    public static List<Throwable> crashes() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        return crashes;
    }

    /** After a test (AppTestRunner): settles, then closes the windows still open, so an answer that still comes late touches no shown view. */
    public static void closeAfterTest() {
        settle();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            try {
                windows.removeView(windows.getRootView(name), true);
            } catch (RuntimeException shownFromAnotherThread) {
                // a window the page's bridge thread opened stays; that thread is gone
            }
        }
    }

    private static int running(retrofit2.Retrofit retrofit) {
        return retrofit == null ? 0 : ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
    }

    /** Taps a view and lets the main looper run, as a user's tap would (ButterKnife re-enables clicks there). */
    public static void tap(View v) {
        v.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Pulls a list's refresh layout up (load more) or down (refresh) as a user would; waits until it is at rest and the condition holds. */
    public static void pull(SmartRefreshLayout layout, boolean up, BooleanSupplier condition) {
        if (!(up ? layout.autoLoadMore() : layout.autoRefresh())) {
            throw new AssertionError("the list does not take a pull " + (up ? "up" : "down"));
        }
        waitUntil(() -> {
            passTime(100);
            return layout.getState() == RefreshState.None && condition.getAsBoolean();
        });
    }

    /** Lets the main looper's clock run on, for timers (splash countdown, code countdown). */
    public static void passTime(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followStartedActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started from " + from);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews (buttons included) under a view. */
    public static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
