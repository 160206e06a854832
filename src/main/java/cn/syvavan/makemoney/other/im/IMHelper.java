/*
 * Wraps the Tencent IM call that updates the signed-in user's own nickname and avatar, and relays
 * its result to a listener supplied by the caller. The singleton holds no state, and the
 * listener's methods run inside the SDK's callback.
 */
package cn.syvavan.makemoney.other.im;

import android.util.Log;

import cn.syvavan.makemoney.utils.StringUtil;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import java.util.HashMap;

public class IMHelper {

    private static IMHelper instance;

    private IMHelper() {
    }

    public static IMHelper getInstance() {
        if (instance == null)
            instance = new IMHelper();
        return instance;
    }


    /**
     * @describe 上传自己的数据的回调
     */
    public interface UploadSelfDataListener {

        void onError(int code, String msg);

        void onSuccess();

    }

    /**
     * @describe 上传即时通讯自己的信息
     * @describe 在登录成功后调用
     */
    public void uploadSelfData(IMUserInfoModel profile, final IMHelper.UploadSelfDataListener listener) {

        // An empty nickname or icon is sent as an empty string instead of null.
        //设置个人昵称和头像

        HashMap<String, Object> profileMap = new HashMap<>();
        //设置昵称
        profileMap.put("Tag_Profile_IM_Nick", StringUtil.isEmpty(profile.getNike()) ? "" : profile.getNike());
        //设置头像
        profileMap.put("Tag_Profile_IM_Image", StringUtil.isEmpty(profile.getIcon()) ? "" : profile.getIcon());
        // The keys are the SDK's profile tags. listener is called without a null check, so callers
        // must pass one. The SDK's error code and description are forwarded to it unchanged.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("IM---uploadSelf-->>", "modifySelfProfile failed: " + code + " desc" + desc);
                listener.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                Log.e("IM---uploadSelf-->>", "modifySelfProfile success");
                listener.onSuccess();
            }
        });
    }

}
