/*
 * Shows one TUIKit chat screen for the conversation passed in the launching intent. initViews
 * reads a serialized ChatInfo from the "chatInfo" extra, customises the ChatLayout through
 * ChatLayoutHelper, styles the layout's title bar and registers an IM event listener with TUIKit.
 * setListener then wires the back button and the message long-press menu to that same title bar
 * and layout, so it relies on titleBar having been assigned, which happens only when the intent
 * carries extras. onPause stops audio playback, and onDestroy leaves the chat and unregisters the
 * listener added in initViews.
 */
package cn.syvavan.makemoney.ui.activity.im;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.other.im.ChatLayoutHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class ChatActivity extends MvpActivity {

    /**
     * Filled in by ChatActivity_ViewBinding when ButterKnife binds the activity.
     */
    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    /**
     * Stays null when the intent has no extras or no "chatInfo" entry.
     */
    private ChatInfo mChatInfo;
    private TitleBarLayout titleBar;
    /** Added in initViews, removed in onDestroy, so a closed chat is not kept by TUIKit. */
    private IMEventListener mChatEventListener;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen works directly with TUIKit and its ChatLayout.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        // Adjust-resize keeps the chat's input bar above the soft keyboard, the keyboard starts
        // hidden, and dark status-bar text matches the white title bar set below.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .init();
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            // initDefault runs only for one-to-one (C2C) conversations; other conversation types,
            // or a missing ChatInfo, skip it but still get the customisation and setChatInfo
            // below.
            if (mChatInfo != null && mChatInfo.getType() == TIMConversationType.C2C) {
                mChatLayout.initDefault();
            }
            ChatLayoutHelper.customizeChatLayout(mActivity, mChatLayout);
            mChatLayout.setChatInfo(mChatInfo);
            // Stored in a field because setListener attaches the back and right click handlers to
            // this same bar.
            titleBar = mChatLayout.getTitleBar();
            titleBar.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            titleBar.getMiddleTitle().setTextSize(17);
            titleBar.getMiddleTitle().setTextColor(mActivity.getResources().getColor(R.color.textColor_2f2f2f));
            titleBar.setLeftIcon(R.mipmap.icon_back);
            // The right icon is hidden, so the right-click handler set in setListener has no
            // visible target.
            titleBar.getRightIcon().setVisibility(View.GONE);
            mChatEventListener = new IMEventListener() {
                @Override
                public void onNewMessages(List<TIMMessage> msgs) {

                }
            };
            // Paired with removeIMEventListener in onDestroy.
            TUIKit.addIMEventListener(mChatEventListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void setListener() {
        titleBar.setOnLeftClickListener(v -> finish());
        titleBar.setOnRightClickListener(v -> mChatInfo.getType().ordinal());
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The pop-up menu receives the clicked position minus one, e.g. a long press on
                // adapter position 5 opens the menu for index 4.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice messages stop when the screen leaves the foreground, so playback does not carry on
        // behind another screen.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            // exitChat is reached only while the bound layout is still set.
            mChatLayout.exitChat();
        }
        TUIKit.removeIMEventListener(mChatEventListener);
    }
}
