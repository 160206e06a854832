/*
 * Tests the post-task screen against the shared server: filling the form with steps and a proof
 * item, uploading a watermarked picked image, price and balance rules, the restored draft, and
 * editing a published task. open() starts PostTaskActivity and waits for the config and account;
 * fillForm and post drive the form; results are read back through the api's account,
 * published-list and task-detail calls. The review time is a server-wide setting, so tests that
 * change it rely on the @After hook to put back 3 seconds.
 */
package cn.syvavan.makemoney.ui.home;

import static cn.syvavan.makemoney.AppTestSupport.api;
import static cn.syvavan.makemoney.AppTestSupport.tap;
import static cn.syvavan.makemoney.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskStepAdapter;
import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.home.PostTaskActivity;
import cn.syvavan.makemoney.ui.activity.mine.PublishedActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Post a task (steps, proof items, uploaded image), its price and balance rules, the draft, editing. */
@RunWith(AppTestRunner.class)
public class PostTaskTest {
    private final ApiServer server = AppTestSupport.serverInUse();

    @After
    public void restoreReviewTime() {
        server.setReviewSeconds(3); // the seed's default; the server is shared
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding and drawing, so the watermark can be checked
    public void publishedTaskWithImageStepIsListedAndFreezesItsTotal() throws Exception {
        AppTestSupport.login("13970000001");
        double before = api().getAccount().blockingFirst().getData().getBalance();
        // Zero review time, and this task is later expected on the home screen.
        server.setReviewSeconds(0);
        ActivityController<PostTaskActivity> c = open(-1);
        PostTaskActivity a = c.get();
        fillForm(a, "发-图文任务", "2", "6");
        // fillForm already added the web step at row 0, so the image step is row 1.
        tap(a.findViewById(R.id.tv_add_img));
        EditText imgStep = rowOf(a, R.id.recycler_view, 1).findViewById(R.id.et);
        imgStep.setText("截图上传");
        // Clicking the image area starts the picker for a result, which deliverPickedImage then
        // answers.
        rowOf(a, R.id.recycler_view, 1).findViewById(R.id.rl).performClick();
        deliverPickedImage(a);
        TaskStepAdapter steps = (TaskStepAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        // The step's upload URL is set once the upload finishes, so nothing is read before it
        // exists.
        waitUntil(() -> steps.getData().get(1).getUploadImgUrl() != null);
        assertTrue(steps.getData().get(1).getUploadImgUrl().startsWith(server.baseUrl() + "/files/"));
        Bitmap uploaded;
        try (InputStream in = new URL(steps.getData().get(1).getUploadImgUrl()).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // The served file keeps the picked image's 60 x 40 size.
        assertEquals(60, uploaded.getWidth());
        assertEquals(40, uploaded.getHeight());
        // The centre box covers x 20 to 39 and y 12 to 27, 320 pixels, and more than 10 of them
        // must differ from the plain blue.
        assertTrue("no watermark in the centre", markedPixels(uploaded, 20, 12, 40, 28) > 10);
        // The top four rows across the full width must stay untouched blue.
        assertEquals("picture edge changed", 0, markedPixels(uploaded, 0, 0, 60, 4));

        post(a);
        waitUntil(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // 0.9 fee rate x 2 x 6 frozen
        assertEquals(before - 10.8, api().getAccount().blockingFirst().getData().getBalance(), 0.001);
        // The list keeps the typed price of 2 and the count of 6.
        PublishedModel p = published("发-图文任务");
        assertEquals(2.0, p.getOriginPrice(), 0.001);
        assertEquals(6, p.getNum());
        PostTaskModel held = api().getTaskDetail(p.getId()).blockingFirst().getData();
        // The stored task keeps the uploaded URL on step 1 and the proof item's text.
        assertEquals(steps.getData().get(1).getUploadImgUrl(), held.getStepList().get(1).getUploadImgUrl());
        assertEquals("手机号后四位", held.getVerifyStepList().get(0).getContentStr());
        PublishedActivity list = Robolectric.buildActivity(PublishedActivity.class).setup().get();
        waitUntil(() -> AppTestSupport.shownTexts(list.getWindow().getDecorView()).contains("发-图文任务"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AppTestSupport.shownTexts(home.getWindow().getDecorView()).contains("发-图文任务"));
        // The tab layout's first child holds the tabs, and its last child is the tab that shows
        // the balance.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        // Formatted with Locale.US and two decimals, so a starting balance of 100 would read "余额
        // 89.20".
        String balanceShown = String.format(java.util.Locale.US, "余额 %.2f", before - 10.8);
        waitUntil(() -> AppTestSupport.shownTexts(home.getWindow().getDecorView()).contains(balanceShown));
    }

    @Test
    public void priceBelowMinimumAndTotalAboveBalanceAreRefused() {
        AppTestSupport.login("13970000002");
        PostTaskActivity a = open(-1).get();
        // 0.5 is below the minimum price of 1.0.
        fillForm(a, "发-太便宜", "0.5", "6");
        post(a);
        assertEquals("最低单价1.0元", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_money)).setText("2");
        ((EditText) a.findViewById(R.id.et_mount)).setText("3");
        post(a);
        // A count of 3 is below the minimum of 5.
        assertEquals("最少5单", ShadowToast.getTextOfLatestToast());
        // 0.9 x 2 x 100 = 180 > 100 of the starting balance
        ((EditText) a.findViewById(R.id.et_mount)).setText("100");
        // The total line already shows the shortfall before posting.
        assertTrue(((TextView) a.findViewById(R.id.tv_total)).getText().toString().contains("余额不足"));
        post(a);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Nothing may have been published for this fresh user.
        assertTrue(api().getPublishedList(0, -1).blockingFirst().getData().isEmpty());
    }

    @Test
    public void feeRateShowsInUnitPriceAndTypeSetsMinimums() {
        AppTestSupport.login("13970000003");
        PostTaskActivity a = open(-1).get();
        // Choosing the first type sets the price hint and fills in a price of 1 and a count of 5.
        chooseFirstType(a);
        assertEquals("最低1.0", ((EditText) a.findViewById(R.id.et_money)).getHint().toString());
        assertEquals("1", ((EditText) a.findViewById(R.id.et_money)).getText().toString());
        assertEquals("5", ((EditText) a.findViewById(R.id.et_mount)).getText().toString());
        ((EditText) a.findViewById(R.id.et_money)).setText("3");
        // With the count still 5, a price of 3 shows 2.7 per unit after the 0.9 rate and a total
        // of 15.0.
        assertEquals("发布后单价 2.7 元", text(a, R.id.tv_posted_money));
        assertEquals("平台预收合计 15.0 元", text(a, R.id.tv_total));
        ((EditText) a.findViewById(R.id.et_money)).setText("");
        assertEquals("发布后单价 0.00 元", text(a, R.id.tv_posted_money));

        // typed before the account has come: kept, and priced once it comes; a lone point reads as "0."
        PostTaskActivity early = Robolectric.buildActivity(PostTaskActivity.class).setup().get();
        ((EditText) early.findViewById(R.id.et_money)).setText("3");
        ((EditText) early.findViewById(R.id.et_mount)).setText("5");
        waitUntil(() -> text(early, R.id.tv_posted_money).equals("发布后单价 2.7 元"));
        ((EditText) early.findViewById(R.id.et_money)).setText(".");
        assertEquals("0.", text(early, R.id.et_money));
    }

    @Test
    public void unfinishedFormIsRestoredAndClearEmptiesIt() {
        AppTestSupport.login("13970000004");
        ActivityController<PostTaskActivity> c = open(-1);
        PostTaskActivity a = c.get();
        chooseFirstType(a);
        ((EditText) a.findViewById(R.id.et_title)).setText("发-草稿");
        ((EditText) a.findViewById(R.id.et_money)).setText("4");
        tap(a.findViewById(R.id.tv_add_web));
        ((EditText) rowOf(a, R.id.recycler_view, 0).findViewById(R.id.et)).setText("打开链接");
        // The form state is left behind when the activity is paused, stopped and destroyed.
        c.pause().stop().destroy();

        PostTaskActivity again = open(-1).get();
        waitUntil(() -> text(again, R.id.et_title).equals("发-草稿"));
        assertEquals("下载注册", text(again, R.id.tv_type));
        assertEquals("4", text(again, R.id.et_money));
        assertEquals("打开链接", ((EditText) rowOf(again, R.id.recycler_view, 0).findViewById(R.id.et)).getText().toString());

        // The top-right action clears the title and the step list.
        tap(again.findViewById(R.id.tv_right));
        assertEquals("", text(again, R.id.et_title));
        assertTrue(((TaskStepAdapter) ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void editingPublishedTaskChangesIt() {
        AppTestSupport.login("13970000005");
        // Kept under review for an hour, so the task can still be edited.
        server.setReviewSeconds(3600); // stays under review, where it may be edited
        PostTaskActivity a = open(-1).get();
        fillForm(a, "发-改前", "2", "5");
        post(a);
        waitUntil(a::isFinishing);
        int id = published("发-改前").getId();

        // Passing the id opens the task for editing; its fields load after the screen opens.
        PostTaskActivity edit = open(id).get();
        waitUntil(() -> text(edit, R.id.et_title).equals("发-改前"));
        assertEquals("2", text(edit, R.id.et_money));
        ((EditText) edit.findViewById(R.id.et_title)).setText("发-改后");
        ((EditText) edit.findViewById(R.id.et_mount)).setText("8");
        post(edit);
        waitUntil(edit::isFinishing);
        PublishedModel p = published("发-改后");
        // Editing keeps the task id and changes the count, and no second task is added.
        assertEquals(id, p.getId());
        assertEquals(8, p.getNum());
        assertEquals(1, api().getPublishedList(0, -1).blockingFirst().getData().size());
    }

    // ---- helpers ----

    private static PublishedModel published(String title) {
        // Searches this user's published list by title and throws an AssertionError if the title
        // is absent.
        for (PublishedModel p : api().getPublishedList(0, -1).blockingFirst().getData()) {
            if (p.getTitle().equals(title)) return p;
        }
        throw new AssertionError(title + " not among the published tasks");
    }

    /** Opens the screen (taskId -1 = new task) and waits for the config and account to arrive. */
    private static ActivityController<PostTaskActivity> open(int taskId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostTaskActivity.class);
        // -1 leaves out the "taskId" extra, which makes this a new task.
        if (taskId != -1) i.putExtra("taskId", taskId);
        ActivityController<PostTaskActivity> c = Robolectric.buildActivity(PostTaskActivity.class, i).setup();
        // The time-limit text changes from empty or its "接单时限" placeholder only once the config
        // has come.
        waitUntil(() -> !text(c.get(), R.id.tv_time_line).isEmpty() && !text(c.get(), R.id.tv_time_line).equals("接单时限"));
        return c;
    }

    private static void chooseFirstType(PostTaskActivity a) {
        tap(a.findViewById(R.id.tv_type));
        Dialog d = ShadowDialog.getLatestDialog();
        // Finishing the type dialog without a choice keeps its first type, which the draft test
        // reads back as "下载注册".
        d.findViewById(R.id.tv_finish).performClick();
        AppTestSupport.idle();
    }

    /** Type 下载注册, title, tag, content, price, count, one web step, one text proof item, Android. */
    private static void fillForm(PostTaskActivity a, String title, String price, String num) {
        chooseFirstType(a);
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_tag)).setText("测试");
        ((EditText) a.findViewById(R.id.et_11)).setText("照步骤做");
        ((EditText) a.findViewById(R.id.et_money)).setText(price);
        ((EditText) a.findViewById(R.id.et_mount)).setText(num);
        tap(a.findViewById(R.id.tv_add_web));
        // The web step is row 0 of recycler_view and the proof item is row 0 of recycler_view_2.
        View web = rowOf(a, R.id.recycler_view, 0);
        ((EditText) web.findViewById(R.id.et)).setText("打开链接");
        ((EditText) web.findViewById(R.id.et_url)).setText("https://example.com/a");
        tap(a.findViewById(R.id.tv_add_auth_info));
        ((EditText) rowOf(a, R.id.recycler_view_2, 0).findViewById(R.id.et)).setText("手机号后四位");
        tap(a.findViewById(R.id.tv_device_and));
    }

    /** What the served picker hands back: one picked, compressed image file. */
    private static void deliverPickedImage(Activity a) {
        // Takes the pending start-for-result intent so the reply matches that request.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bm = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Solid blue, so any watermark shows up as non-blue pixels in markedPixels.
        bm.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(file.getPath());
        // The item is marked compressed and its compressed path is the same file, so either path
        // leads to the PNG.
        m.setCompressed(true);
        m.setCompressPath(file.getPath());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
    }

    /** Pixels in the box that are no longer (nearly) the picked image's blue. */
    private static int markedPixels(Bitmap bm, int left, int top, int right, int bottom) {
        int n = 0;
        // The box is half-open: left and top are included, right and bottom are not.
        for (int x = left; x < right; x++) for (int y = top; y < bottom; y++) {
            int c = bm.getPixel(x, y);
            // Pure blue is (0, 0, 255); a pixel counts once red or green passes 40 or blue drops
            // below 215.
            if (Color.red(c) > 40 || Color.green(c) > 40 || Color.blue(c) < 215) n++;
        }
        return n;
    }

    private static View rowOf(Activity a, int recyclerId, int pos) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Passes time for layout but does not scroll, so it works only for rows already on screen.
        AppTestSupport.passTime(20);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " not shown", h);
        return h.itemView;
    }

    /** Taps the post button, which only takes taps once the form is complete. */
    private static void post(Activity a) {
        // Fails here with a clear message instead of letting a tap on the disabled button do
        // nothing.
        assertTrue("post button disabled", a.findViewById(R.id.tv_post).isClickable());
        tap(a.findViewById(R.id.tv_post));
    }

    private static String text(Activity a, int id) {
        // Also used for EditText fields, since EditText extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
