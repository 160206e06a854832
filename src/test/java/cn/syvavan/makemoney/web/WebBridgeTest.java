/*
 * Drives the app's web pages under Robolectric: a task page that IntentManager.toWeb opens in
 * WebActivity, and the WebFragment added to a bare host activity. Each test takes the engine's
 * shadow through the wrapper WebView's getView() and fetches the object registered under the name
 * "android". onJsThread calls that object from a looper thread of its own, then idles the main
 * looper so that work the bridge posted has run. Checks then read the engine's last loaded URL,
 * including javascript: callbacks, and the headers sent with it, plus dialogs and started
 * activities. The token from AppTestSupport.login is what the pages must carry.
 */
package cn.syvavan.makemoney.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.event.BaseEventBean;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.im.ChatActivity;
import cn.syvavan.makemoney.ui.activity.login.LoginTypeActivity;
import cn.syvavan.makemoney.ui.dialog.UpPriceDialog;
import cn.syvavan.makemoney.ui.fragment.WebFragment;
import cn.syvavan.makemoney.utils.JsBridge;
import cn.syvavan.makemoney.utils.SPUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Web pages (WebActivity, the H5 tab's WebFragment) and the page's bridge into the app. */
@RunWith(AppTestRunner.class)
public class WebBridgeTest {

    /** Opens a task's page as the app does (IntentManager.toWeb) and returns the started WebActivity. */
    static WebActivity openPage(String url) {
        // Any activity will do as the starting point. followStartedActivity hands back the
        // WebActivity that toWeb started from it.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IntentManager.toWeb(host, url);
        return AppTestSupport.followStartedActivity(host);
    }

    /** The engine's view inside the app's WebView (the system WebView under the host). */
    static ShadowWebView engine(WebView webView) {
        // The shadow must be taken of the android.webkit.WebView the wrapper returns from
        // getView(), because that inner view records loads, headers and clients.
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** The bridge object the app registered for the page. */
    static JsBridge bridge(WebView webView) {
        // The shadow's lookup yields null when nothing was registered under this name, which the
        // H5 tab test checks with assertNotNull.
        return (JsBridge) engine(webView).getJavascriptInterface("android");
    }

    /** Runs a bridge call on a thread of its own, as the page's calls arrive on a device, then lets the app answer. */
    static <T> T onJsThread(Callable<T> call) throws Exception {
        HandlerThread js = new HandlerThread("JavaBridge");
        js.start();
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(js.getLooper()).post(task);
        // The wait must finish before idling; otherwise the main-thread work the call posts may
        // not exist yet when idle() runs.
        AppTestSupport.waitUntil(task::isDone);
        js.quitSafely();
        // Runs what the bridge handed to the main thread (dialogs, activity starts, javascript:
        // loads) before the caller asserts.
        AppTestSupport.idle();
        // get() rethrows a failure inside the call wrapped in ExecutionException, so a throwing
        // bridge method fails the test.
        return task.get();
    }

    @Test
    public void taskPageGetsTokenAndBridgeOpensNativePages() throws Exception {
        String token = AppTestSupport.login("13911000001");
        // The stored DeviceId must reappear both as the deviceId header and in getDeviceInfo's
        // JSON.
        SPUtils.put("DeviceId", "device-web-1");
        String url = AppTestSupport.server().baseUrl() + "/h5/task?taskId=1";
        WebActivity page = openPage(url);
        ShadowWebView engine = engine(page.webView);
        assertEquals(url, engine.getLastLoadedUrl());
        assertEquals(token, engine.getLastAdditionalHttpHeaders().get("token"));
        assertEquals("device-web-1", engine.getLastAdditionalHttpHeaders().get("deviceId"));

        // title and progress from the page
        android.webkit.WebView inner = (android.webkit.WebView) page.webView.getView();
        // Calls the chrome client directly, as the engine would while the page loads.
        engine.getWebChromeClient().onReceivedTitle(inner, "下载应用并注册账号");
        engine.getWebChromeClient().onProgressChanged(inner, 100);
        assertEquals("下载应用并注册账号", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(100, ((android.widget.ProgressBar) page.findViewById(R.id.pb)).getProgress());

        JsBridge js = bridge(page.webView);
        // getDeviceInfo returns the JSON and also pushes it to the page through a saveDeviceInfo
        // javascript: call, as the next two checks show.
        JSONObject info = new JSONObject(onJsThread(js::getDeviceInfo));
        assertEquals(token, info.getString("token"));
        assertEquals("device-web-1", info.getString("deviceId"));
        assertTrue(engine.getLastLoadedUrl().startsWith("javascript:saveDeviceInfo('"));
        assertTrue(engine.getLastLoadedUrl().contains(token));
        // a page of another host is told none of it
        assertEquals("{}", onJsThread(bridge(openPage("https://pages.example/offer").webView)::getDeviceInfo));

        // 1: add tickets to the task
        onJsThread(() -> {
            // Here param is itself a JSON string, while pageType 4 below passes an object, so the
            // bridge is exercised with both shapes.
            js.toClientHost("{\"pageType\":1,\"param\":\"{\\\"taskId\\\":\\\"1\\\",\\\"originPrice\\\":\\\"3\\\"}\"}");
            return null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpPriceDialog);
        assertTrue(dialog.isShowing());
        assertEquals("加票", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The originPrice string "3" comes out as 3.0, so it was read as a number.
        assertTrue(((TextView) dialog.findViewById(R.id.tv1)).getText().toString().startsWith("当前单价 3.0"));
        dialog.dismiss();

        // 4: chat with the boss
        onJsThread(() -> {
            // The numeric bossCode 100001 becomes the chat id string "100001".
            js.toClientHost("{\"pageType\":4,\"param\":{\"bossCode\":100001,\"bossNickName\":\"小鱼商家\"}}");
            return null;
        });
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo chatInfo = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("100001", chatInfo.getId());
        assertEquals("小鱼商家", chatInfo.getChatName());

        // an installed app opens; a missing one opens its download link
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // The package counts as installed only with a MAIN/LAUNCHER activity registered, so that a
        // launch intent resolves.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(game, launcher);
        // The installed app is asked for first, then the missing one, which fixes the order the
        // started intents are read back in.
        for (String app : new String[]{"com.example.game", "com.example.none"}) {
            onJsThread(() -> {
                js.toThirdApp("{\"appMark\":\"" + app + "\",\"downUrl\":\"https://example.com/d.apk\"}");
                return null;
            });
        }
        Intent download = shadowOf(page).getNextStartedActivity(); // latest first
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/d.apk", download.getDataString());
        // The launch of the installed game was started earlier, so it is read second.
        assertEquals(game, shadowOf(page).getNextStartedActivity().getComponent());

        // the page's "more" button runs the page's function
        onJsThread(() -> {
            js.setShowMore("openMenu");
            return null;
        });
        TextView more = page.findViewById(R.id.tv_right);
        // Index 2 is the right-hand compound drawable, which appears once the page has asked for
        // the "more" button.
        assertNotNull(more.getCompoundDrawables()[2]);
        more.performClick();
        // The function name passed to setShowMore becomes javascript:openMenu().
        assertEquals("javascript:openMenu()", engine.getLastLoadedUrl());

        // back goes back in the page first
        engine.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, engine.getGoBackInvocations());
        assertTrue(!page.isFinishing());

        // the page asks for a login: once the user has logged in, the page loads again
        onJsThread(() -> {
            js.toLogin();
            return null;
        });
        assertEquals(LoginTypeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.login("13911000001");
        // Logging in after toLogin reloads the page exactly once.
        assertEquals(1, engine.getReloadInvocations());
    }

    @Test
    public void portraitPhotoIsUploadedAndHandedToThePage() throws Exception {
        AppTestSupport.login("13911000021");
        WebActivity page = openPage(AppTestSupport.server().baseUrl() + "/h5/auth");
        onJsThread(() -> {
            bridge(page.webView).takePortraitPicture("{}");
            return null;
        });
        // The request intent is kept so that the picker's answer can be delivered to it.
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        File file = new File(page.getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real PNG is written so the uploaded bytes can be compared with the file.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia photo = new LocalMedia();
        photo.setPath(file.getPath());
        // Both the path and the compress path point to the same file, so the uploaded bytes match
        // whichever path the app reads.
        photo.setCompressed(true);
        photo.setCompressPath(file.getPath());
        // putIntentResult packs the list the way the picker returns its result.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));

        ShadowWebView engine = engine(page.webView);
        // The upload runs asynchronously, so this polls until the callback appears.
        AppTestSupport.waitUntil(() -> engine.getLastLoadedUrl().startsWith("javascript:savePortraitPicture('"));
        String call = engine.getLastLoadedUrl();
        String url = call.substring("javascript:savePortraitPicture('".length(), call.length() - 2);
        try (InputStream in = new URL(url).openStream()) {
            // Fetching the URL the page was given must return exactly the bytes that were written.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void h5TabLoadsWithHeadersAndReloadsOnEvent100() {
        String token = AppTestSupport.login("13911000002");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String url = AppTestSupport.server().baseUrl() + "/h5/activity";
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebFragment.newInstance(url)).commitNow();
        // The fragment sits in android.R.id.content, so its WebView is found through the host.
        WebView webView = host.findViewById(R.id.web_view);
        ShadowWebView engine = engine(webView);
        assertEquals(url, engine.getLastLoadedUrl());
        assertEquals(token, engine.getLastAdditionalHttpHeaders().get("token"));
        assertNotNull(bridge(webView));

        BaseEventBean other = new BaseEventBean();
        other.setCode(101);
        EventBus.getDefault().post(other);
        // An event with code 101 must not reload; only code 100 does.
        assertEquals(0, engine.getReloadInvocations());
        BaseEventBean reload = new BaseEventBean();
        reload.setCode(100);
        EventBus.getDefault().post(reload);
        assertEquals(1, engine.getReloadInvocations());
    }
}
