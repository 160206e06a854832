/*
 * Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): a chat screen's body. From top to
 * bottom: a TitleBarLayout with the chat name, the MessageLayout with the conversation's messages,
 * and an input bar (text field and send button). Sending goes through the IM SDK stand-in
 * (TIMManager); when it fails (e.g. not logged in to IM) the error code and text are toasted.
 * While a chat is shown, the list follows changes of the conversation and marks it read.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {

    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private LinearLayout mInputLayout;
    private EditText mInputText;
    private Button mSendButton;
    private ChatInfo mChatInfo;

    private final TIMManager.Observer mObserver = new TIMManager.Observer() {
        @Override
        public void onChanged() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadMessages();
            } else {
                new Handler(Looper.getMainLooper()).post(ChatLayout.this::loadMessages);
            }
        }
    };

    public ChatLayout(Context context) {
        super(context);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void init() {
        setOrientation(VERTICAL);
        Context c = getContext();

        mTitleBar = new TitleBarLayout(c);
        addView(mTitleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mMessageLayout = new MessageLayout(c);
        addView(mMessageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mInputLayout = new LinearLayout(c);
        mInputLayout.setOrientation(HORIZONTAL);
        mInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        mInputLayout.setPadding(dp(8), dp(6), dp(8), dp(6));
        mInputText = new EditText(c);
        mInputText.setHint("请输入消息");
        mInputLayout.addView(mInputText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mSendButton = new Button(c);
        mSendButton.setText("发送");
        mInputLayout.addView(mSendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets up the default one-to-one chat: the back icon closes the screen, the button sends the typed text. */
    public void initDefault() {
        mTitleBar.setOnLeftClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        mSendButton.setOnClickListener(v -> sendText());
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public LinearLayout getInputLayout() {
        return mInputLayout;
    }

    /** Shows the conversation: its name in the title bar and its messages; marks it read. */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo == null) {
            return;
        }
        mTitleBar.getMiddleTitle().setText(chatInfo.getChatName());
        loadMessages();
        TIMManager.getInstance().addObserver(mObserver);
    }

    /** Leaves the chat: stops following the conversation. */
    public void exitChat() {
        TIMManager.getInstance().removeObserver(mObserver);
        mChatInfo = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mChatInfo != null) {
            TIMManager.getInstance().addObserver(mObserver);
            loadMessages();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeObserver(mObserver);
        super.onDetachedFromWindow();
    }

    private void loadMessages() {
        ChatInfo info = mChatInfo;
        if (info == null) {
            return;
        }
        TIMManager.getInstance().setReadMessage(info.getId());
        mMessageLayout.setMessages(info.getId(), info.getChatName(), TIMManager.getInstance().getMessages(info.getId()));
    }

    private void sendText() {
        final ChatInfo info = mChatInfo;
        String text = mInputText.getText().toString().trim();
        if (info == null || text.isEmpty()) {
            return;
        }
        TIMManager.getInstance().sendMessage(info.getId(), info.getChatName(), new TIMMessage(text), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage("发送失败, code: " + code + ", desc: " + desc);
            }

            @Override
            public void onSuccess() {
                mInputText.setText("");
            }
        });
    }
}
