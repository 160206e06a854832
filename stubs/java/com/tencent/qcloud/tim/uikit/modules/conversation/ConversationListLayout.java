/*
 * Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): the list of conversations. Each row
 * shows the peer's name (top), the last message (bottom), its time and, unless disabled, a dot with
 * the unread count. A click on a row hands the conversation as a ChatInfo to the OnItemClickListener.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ChatInfo chatInfo);
    }

    private final List<TIMManager.Conversation> mData = new ArrayList<>();
    private int mTopTextSize = 16;
    private int mBottomTextSize = 13;
    private int mDateTextSize = 12;
    private boolean mUnreadDotDisabled;
    private OnItemClickListener mOnItemClickListener;
    private final Adapter mAdapter = new Adapter();

    public ConversationListLayout(Context context) {
        super(context);
        init();
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConversationListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(mAdapter);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setItemTopTextSize(int size) {
        mTopTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setItemBottomTextSize(int size) {
        mBottomTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setItemDateTextSize(int size) {
        mDateTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    /** true hides the unread dot of every row. */
    public void disableItemUnreadDot(boolean disable) {
        mUnreadDotDisabled = disable;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Reloads the logged-in user's conversations, latest first. */
    public void refresh() {
        mData.clear();
        mData.addAll(TIMManager.getInstance().getConversationList());
        mAdapter.notifyDataSetChanged();
    }

    private static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy/MM/dd", Locale.getDefault()).format(new Date(millis));
    }

    static class Row extends ViewHolder {
        final TextView title;
        final TextView date;
        final TextView last;
        final TextView unread;

        Row(View root, TextView title, TextView date, TextView last, TextView unread) {
            super(root);
            this.title = title;
            this.date = date;
            this.last = last;
            this.unread = unread;
        }
    }

    class Adapter extends RecyclerView.Adapter<Row> {

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            LinearLayout root = new LinearLayout(c);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(dp(16), dp(12), dp(16), dp(12));
            root.setBackgroundColor(0xFFFFFFFF);
            RecyclerView.LayoutParams rlp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.bottomMargin = 1;
            root.setLayoutParams(rlp);

            // Every row gets the same grey rounded placeholder, while the kit shows the
            // conversation's avatar image.
            View avatar = new View(c);
            GradientDrawable face = new GradientDrawable();
            face.setColor(0xFFCCCCCC);
            face.setCornerRadius(dp(8));
            avatar.setBackground(face);
            root.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));

            LinearLayout column = new LinearLayout(c);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(dp(12), 0, 0, 0);
            root.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout top = new LinearLayout(c);
            top.setOrientation(LinearLayout.HORIZONTAL);
            column.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(c);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextColor(0xFF333333);
            top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView date = new TextView(c);
            date.setTextColor(0xFF999999);
            top.addView(date, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout bottom = new LinearLayout(c);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(Gravity.CENTER_VERTICAL);
            bottom.setPadding(0, dp(4), 0, 0);
            column.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView last = new TextView(c);
            last.setSingleLine(true);
            last.setEllipsize(TextUtils.TruncateAt.END);
            last.setTextColor(0xFF999999);
            bottom.addView(last, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView unread = new TextView(c);
            unread.setTextColor(0xFFFFFFFF);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(18));
            unread.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(0xFFF44336);
            dot.setCornerRadius(dp(9));
            unread.setBackground(dot);
            bottom.addView(unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(18)));
            return new Row(root, title, date, last, unread);
        }

        @Override
        public void onBindViewHolder(@NonNull final Row h, int position) {
            final TIMManager.Conversation conv = mData.get(position);
            TIMMessage lastMessage = conv.getLastMessage();
            h.title.setText(conv.getTitle());
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTopTextSize);
            h.last.setText(lastMessage == null ? "" : lastMessage.getCustomElem() != null ? "[自定义消息]" : lastMessage.getText());
            h.last.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBottomTextSize);
            h.date.setText(lastMessage == null ? "" : formatTime(lastMessage.getTimestamp()));
            h.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, mDateTextSize);
            int count = conv.getUnreadCount();
            h.unread.setVisibility(!mUnreadDotDisabled && count > 0 ? View.VISIBLE : View.GONE);
            h.unread.setText(count > 99 ? "99+" : String.valueOf(count));
            h.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    ChatInfo info = new ChatInfo();
                    // Every conversation is opened as a one-to-one chat here, while the kit's list
                    // also holds group conversations and opens those as group chats.
                    info.setType(TIMConversationType.C2C);
                    info.setId(conv.getPeer());
                    info.setChatName(conv.getTitle());
                    mOnItemClickListener.onItemClick(v, h.getAdapterPosition(), info);
                }
            });
        }
    }
}
