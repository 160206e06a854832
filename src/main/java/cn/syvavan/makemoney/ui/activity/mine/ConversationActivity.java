/*
 * Styles the IM conversation layout through ConversationLayoutHelper before its default setup,
 * then turns a tap on a row into IntentManager.toChat with that conversation's id and name; back
 * just finishes.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BasePresenter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.other.im.ConversationLayoutHelper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

/**
 * Conversation list (IM). A row opens the chat with that user. It creates no presenter.
 */
public class ConversationActivity extends MvpActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.conversation_layout)
    ConversationLayout mConversationLayout;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is built; nothing in this class calls one.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        titleTv.setText("会话");
        // The helper's settings are applied before initDefault sets up the list.
        ConversationLayoutHelper.customizeConversation(mConversationLayout, mActivity);
        mConversationLayout.initDefault();
    }

    @Override
    protected void setListener() {
        // Each tap passes the tapped row's id and chat name on to IntentManager.toChat.
        mConversationLayout.getConversationList().setOnItemClickListener((view, position, chatInfo) ->
                IntentManager.toChat(mActivity, chatInfo.getId(), chatInfo.getChatName()));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        finish();
    }
}
