/* Stand-in for the IM SDK (com.tencent.imsdk): changes the logged-in user's profile (nickname, face url), kept in memory by TIMManager. */
package com.tencent.imsdk;

import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Keeps the given profile fields (e.g. "Tag_Profile_IM_Nick", "Tag_Profile_IM_Image") for the logged-in user. */
    public void modifySelfProfile(Map<String, Object> profileMap, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        manager.putProfile(manager.getLoginUser(), profileMap);
        callBack.onSuccess();
    }
}
