package cn.syvavan.makemoney.ui.activity.mine;

import androidx.fragment.app.Fragment;

import cn.syvavan.makemoney.base.BaseTabActivity;
import cn.syvavan.makemoney.ui.fragment.SignUpFragment;

/**
 * 我的接单: the user's orders in five tabs, each a SignUpFragment; the starting tab comes from the
 * SIGN_UP_INDEX extra.
 */
public class SignUpActivity extends BaseTabActivity {
    public static final String SIGN_UP_INDEX = "SIGN_UP_INDEX";

    @Override
    protected String screenTitle() {
        return "我的接单";
    }

    /**
     * The tab at position i lists tabIndex i + 1 of the server's order list: 1 all orders
     * (SignUpFragment keeps a changed row in place only there), 2 in progress, 3 under review,
     * 4 not adopted, 5 ended.
     */
    @Override
    protected String[] tabTitles() {
        return new String[]{"全部", "进行中", "审核中", "不合格", "已结束"};
    }

    @Override
    protected Fragment fragment(int position) {
        return SignUpFragment.newInstance(position + 1);
    }

    @Override
    protected String indexExtra() {
        return SIGN_UP_INDEX;
    }
}
