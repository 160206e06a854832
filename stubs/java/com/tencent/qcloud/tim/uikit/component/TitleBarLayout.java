/* Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): a title bar with a left icon, a centred title and a right icon. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarLayout extends RelativeLayout {

    private ImageView mLeftIcon;
    private TextView mMiddleTitle;
    private ImageView mRightIcon;

    public TitleBarLayout(Context context) {
        super(context);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void init() {
        setMinimumHeight(dp(48));
        int icon = dp(44);
        int pad = dp(12);

        mLeftIcon = new ImageView(getContext());
        mLeftIcon.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(icon, icon);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(mLeftIcon, lp);

        mMiddleTitle = new TextView(getContext());
        mMiddleTitle.setGravity(Gravity.CENTER);
        mMiddleTitle.setSingleLine(true);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_IN_PARENT);
        addView(mMiddleTitle, tp);

        mRightIcon = new ImageView(getContext());
        mRightIcon.setPadding(pad, pad, pad, pad);
        LayoutParams rp = new LayoutParams(icon, icon);
        rp.addRule(ALIGN_PARENT_END);
        rp.addRule(CENTER_VERTICAL);
        addView(mRightIcon, rp);
    }

    public TextView getMiddleTitle() {
        return mMiddleTitle;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    /**
     * Only the icon view takes the click here, while the kit sets this listener on the left group,
     * which also holds a left text.
     */
    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
