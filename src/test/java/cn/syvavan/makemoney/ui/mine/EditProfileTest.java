/*
 * Checks a nickname and avatar edit end to end: on the Mine page, in the stored user, in the IM
 * profile and in another user's view of the shop. shownImage reads, through reflection, the model
 * of the Glide request that Glide keeps in an ImageView's tag. The test opens the Mine tab, then
 * EditActivity. It feeds back a picker result carrying a small PNG and waits until the avatar
 * shows the uploaded file's URL. It compares the downloaded bytes with the file, waits for the IM
 * login, then saves. Finally it logs in as a second user and opens the first user's shop by id.
 */
package cn.syvavan.makemoney.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.ui.activity.MainActivity;
import cn.syvavan.makemoney.ui.activity.mine.EditActivity;
import cn.syvavan.makemoney.ui.activity.mine.ShopActivity;
import cn.syvavan.makemoney.utils.SPUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A edits nickname and avatar from the Mine page; the Mine page, the stored user and B's view of A's shop show them. */
@RunWith(AppTestRunner.class)
public class EditProfileTest {

    /** The address Glide was asked to show in the view (its request, kept in the view's tag). */
    private static Object shownImage(ImageView view) throws Exception {
        // A null tag means no request has been made yet; callers that wait keep polling until one
        // appears.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        // getDeclaredField looks only at the request's own class, so it throws
        // NoSuchFieldException if "model" is declared anywhere else.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void newNicknameAndAvatarAreSavedAndShown() throws Exception {
        AppTestSupport.login("13910000011");
        // The code is compared with the shown code and used as the IM login id and profile key;
        // the numeric id later opens this user's shop from another account.
        String code = String.valueOf(SPUtils.getUserModel().getCode());
        int id = SPUtils.getUserModel().getId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        // Tab buttons sit in the first child of tab_layout, and the last one is taken as the Mine
        // tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        TextView mineName = main.findViewById(R.id.tv_nickname);
        // The seed nickname appears only once the user info has loaded, so the edit screen opened
        // next starts from it.
        AppTestSupport.waitUntil(() -> mineName.getText().toString().equals("用户0011"));

        main.findViewById(R.id.tv_edit).performClick();
        EditActivity edit = AppTestSupport.followStartedActivity(main);
        EditText nickname = edit.findViewById(R.id.et_nickname);
        assertEquals("用户0011", nickname.getText().toString());
        assertEquals(code, ((TextView) edit.findViewById(R.id.tv_code)).getText().toString());

        // The picker returns a cropped, compressed photo file as PictureSelector does.
        edit.findViewById(R.id.rl_avatar).performClick();
        // The started picker intent is kept so the result can be delivered against the same
        // request.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // The PNG bytes written here are the ones the uploaded URL must serve back exactly.
        BufferedImage img = new BufferedImage(6, 6, BufferedImage.TYPE_INT_RGB);
        img.setRGB(2, 3, 0xff0000);
        ImageIO.write(img, "png", photo);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Path and compressPath name the same file, so whichever one the app reads, it uploads
        // these bytes.
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
        ImageView avatar = edit.findViewById(R.id.riv_avatar);
        AppTestSupport.waitUntil(() -> {
            try {
                // String.valueOf turns a missing request into "null", so the wait keeps going
                // until the model is a server URL containing "/files/".
                return String.valueOf(shownImage(avatar)).contains("/files/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String url = (String) shownImage(avatar);
        // The URL is fetched and compared byte for byte with the local file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }

        // The IM profile is checked below under this code, so the save must happen after the IM
        // login has completed.
        AppTestSupport.waitUntil(() -> code.equals(TIMManager.getInstance().getLoginUser()));
        nickname.setText("新名字小A");
        edit.findViewById(R.id.tv_right).performClick();
        // The edit screen finishes only after saving, so the checks below read the saved state.
        AppTestSupport.waitUntil(edit::isFinishing);
        BaseUserModel stored = SPUtils.getUserModel();
        // Both fields are compared in one list, so a failure shows both at once.
        assertEquals(List.of("新名字小A", url), List.of(stored.getNickName(), stored.getAvatar()));
        assertEquals(List.of("新名字小A", url), List.of(TIMManager.getInstance().getProfile(code).get("Tag_Profile_IM_Nick"),
                TIMManager.getInstance().getProfile(code).get("Tag_Profile_IM_Image")));
        AppTestSupport.waitUntil(() -> mineName.getText().toString().equals("新名字小A"));
        assertEquals(url, shownImage(main.findViewById(R.id.iv_avatar)));

        AppTestSupport.login("13910000012");
        // A plain host activity starts ShopActivity so that followStartedActivity can pick it up.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, ShopActivity.class).putExtra("browseUserId", id));
        ShopActivity shop = AppTestSupport.followStartedActivity(host);
        TextView shopName = shop.findViewById(R.id.tv_name);
        AppTestSupport.waitUntil(() -> shopName.getText().toString().equals("新名字小A"));
        assertEquals(url, shownImage(shop.findViewById(R.id.riv_icon)));
        // The shop's title begins with the owner's nickname, so it must reflect the new name too.
        assertTrue(((TextView) shop.findViewById(R.id.tv_title)).getText().toString().startsWith("新名字小A"));
    }
}
