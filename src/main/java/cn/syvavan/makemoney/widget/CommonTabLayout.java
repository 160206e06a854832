package cn.syvavan.makemoney.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip: flyco's CommonTabLayout (tab data from CustomTabEntity, setCurrentTab,
 * OnTabSelectListener), declared in the app's own package so layouts name it there.
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
