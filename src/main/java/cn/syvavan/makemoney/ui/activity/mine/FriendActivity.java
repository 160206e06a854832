package cn.syvavan.makemoney.ui.activity.mine;

import androidx.fragment.app.Fragment;

import cn.syvavan.makemoney.base.BaseTabActivity;
import cn.syvavan.makemoney.ui.fragment.FriendFragment;

/**
 * 我的关注: the users one follows and one's fans in two tabs, each a FriendFragment; the starting
 * tab comes from the FRIEND_INDEX extra.
 */
public class FriendActivity extends BaseTabActivity {
    public static final String FRIEND_INDEX = "FRIEND_INDEX";

    @Override
    protected String screenTitle() {
        return "我的关注";
    }

    /**
     * The tab at position i lists type i + 1 of the like list (FriendFragment: 1 follows, 2 fans).
     */
    @Override
    protected String[] tabTitles() {
        return new String[]{"关注", "粉丝"};
    }

    @Override
    protected Fragment fragment(int position) {
        return FriendFragment.newInstance(position + 1);
    }

    @Override
    protected String indexExtra() {
        return FRIEND_INDEX;
    }
}
