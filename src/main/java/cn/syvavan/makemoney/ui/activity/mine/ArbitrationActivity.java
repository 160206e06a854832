package cn.syvavan.makemoney.ui.activity.mine;

import androidx.fragment.app.Fragment;

import cn.syvavan.makemoney.base.BaseTabActivity;
import cn.syvavan.makemoney.ui.fragment.ArbitrationFragment;

/**
 * 投诉仲裁: the user's arbitration cases in two tabs by side, each an ArbitrationFragment; the
 * starting tab comes from the ARBITRATION_INDEX extra.
 */
public class ArbitrationActivity extends BaseTabActivity {
    public static final String ARBITRATION_INDEX = "ARBITRATION_INDEX";

    @Override
    protected String screenTitle() {
        return "投诉仲裁";
    }

    /**
     * The tab at position i lists type i + 1: 1 the complaints the user filed (ArbitrationAdapter
     * offers withdrawing them), 2 the complaints filed against the user (it offers contacting the
     * other side).
     */
    @Override
    protected String[] tabTitles() {
        return new String[]{"我发起的", "我收到的"};
    }

    @Override
    protected Fragment fragment(int position) {
        return ArbitrationFragment.newInstance(position + 1);
    }

    @Override
    protected String indexExtra() {
        return ARBITRATION_INDEX;
    }
}
