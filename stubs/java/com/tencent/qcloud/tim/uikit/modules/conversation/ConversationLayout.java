/*
 * Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): the conversation list screen's body,
 * holding a ConversationListLayout with the logged-in user's conversations from the IM SDK
 * stand-in (TIMManager). After initDefault the list follows changes of the conversations.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMManager;

public class ConversationLayout extends LinearLayout {

    private ConversationListLayout mConversationList;
    private boolean mFollowing;

    private final TIMManager.Observer mObserver = new TIMManager.Observer() {
        @Override
        public void onChanged() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mConversationList.refresh();
            } else {
                new Handler(Looper.getMainLooper()).post(() -> mConversationList.refresh());
            }
        }
    };

    public ConversationLayout(Context context) {
        super(context);
        init();
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mConversationList = new ConversationListLayout(getContext());
        addView(mConversationList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Loads the conversations and keeps the list up to date. */
    public void initDefault() {
        mFollowing = true;
        mConversationList.refresh();
        TIMManager.getInstance().addObserver(mObserver);
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFollowing) {
            TIMManager.getInstance().addObserver(mObserver);
            mConversationList.refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeObserver(mObserver);
        super.onDetachedFromWindow();
    }
}
