/*
 * Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): the message list of a chat. Adapter
 * position 0 is a top spacer, so a message's adapter position is its index + 1. Each row shows the
 * time (when it is the first message or 5 minutes after the previous one), an avatar, the sender's
 * name (for the other side) and the content: a text bubble, or for a custom message whatever the
 * IOnCustomMessageDrawListener adds. A long press on the content goes to the OnItemClickListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private static final long TIME_GAP = 5 * 60 * 1000L;

    private final List<MessageInfo> mData = new ArrayList<>();
    private String mPeerName;
    private int mAvatarRadius = 4;
    private int[] mAvatarSize = {40, 40};
    private int mNameFontSize = 12;
    private int mNameFontColor = 0xFF999999;
    private int mContentFontSize = 14;
    private int mRightContentFontColor = 0xFFFFFFFF;
    private int mLeftContentFontColor = 0xFF333333;
    private Drawable mTimeBubble;
    private int mTimeFontSize = 12;
    private int mTimeFontColor = 0xFF999999;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private OnItemClickListener mOnItemClickListener;
    private final Adapter mAdapter = new Adapter();

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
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

    public void setAvatarRadius(int radius) {
        mAvatarRadius = radius;
        mAdapter.notifyDataSetChanged();
    }

    /** Width and height of the avatar, in dp. */
    public void setAvatarSize(int[] size) {
        if (size != null && size.length == 2) {
            mAvatarSize = size;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setNameFontSize(int size) {
        mNameFontSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setNameFontColor(int color) {
        mNameFontColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setChatContextFontSize(int size) {
        mContentFontSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setRightChatContentFontColor(int color) {
        mRightContentFontColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setLeftChatContentFontColor(int color) {
        mLeftContentFontColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setChatTimeBubble(Drawable bubble) {
        mTimeBubble = bubble;
        mAdapter.notifyDataSetChanged();
    }

    public void setChatTimeFontSize(int size) {
        mTimeFontSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setChatTimeFontColor(int color) {
        mTimeFontColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Shows the messages of the conversation with peer (peerName names the other side). */
    public void setMessages(String peer, String peerName, List<TIMMessage> messages) {
        String self = TIMManager.getInstance().getLoginUser();
        mPeerName = peerName;
        mData.clear();
        for (TIMMessage m : messages) {
            mData.add(new MessageInfo(m, peer, m.getSender() != null && m.getSender().equals(self)));
        }
        mAdapter.notifyDataSetChanged();
        if (!mData.isEmpty()) {
            scrollToPosition(mData.size());
        }
    }

    /** The item menu of the message at index: copy (text messages) and delete. */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        if (index < 0 || index >= mData.size() || messageInfo == null) {
            return;
        }
        final TIMMessage message = messageInfo.getTimMessage();
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (message.getText() != null) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        // Only copy and delete are offered, through a plain PopupMenu, while the kit's own menu
        // also offers revoke for the logged-in user's own messages.
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("message", message.getText()));
                }
            } else {
                TIMManager.getInstance().deleteMessage(messageInfo.getPeer(), message);
            }
            return true;
        });
        menu.show();
    }

    private String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    private String nameOf(MessageInfo info) {
        String sender = info.getTimMessage().getSender();
        Object nick = TIMManager.getInstance().getProfile(sender).get("Tag_Profile_IM_Nick");
        if (nick != null && !nick.toString().isEmpty()) return nick.toString();
        if (mPeerName != null && !mPeerName.isEmpty() && !info.isSelf()) return mPeerName;
        return sender;
    }

    /** The content area of a row; a custom message's view is added here. */
    static class ContentView extends FrameLayout implements ICustomMessageViewGroup {
        ContentView(Context context) {
            super(context);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }
    }

    static class Row extends ViewHolder {
        final TextView time;
        final LinearLayout line;
        final ImageView avatar;
        final LinearLayout column;
        final TextView name;
        final ContentView content;

        Row(LinearLayout root, TextView time, LinearLayout line, ImageView avatar, LinearLayout column, TextView name, ContentView content) {
            super(root);
            this.time = time;
            this.line = line;
            this.avatar = avatar;
            this.column = column;
            this.name = name;
            this.content = content;
        }
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context c = parent.getContext();
            if (viewType == 0) {
                View spacer = new View(c);
                spacer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
                return new ViewHolder(spacer) {
                };
            }
            LinearLayout root = new LinearLayout(c);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(12), dp(6), dp(12), dp(6));
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView time = new TextView(c);
            time.setPadding(dp(6), dp(2), dp(6), dp(2));
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tlp.gravity = Gravity.CENTER_HORIZONTAL;
            tlp.bottomMargin = dp(6);
            root.addView(time, tlp);

            LinearLayout line = new LinearLayout(c);
            line.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView avatar = new ImageView(c);

            LinearLayout column = new LinearLayout(c);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(dp(8), 0, dp(8), 0);
            TextView name = new TextView(c);
            column.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ContentView content = new ContentView(c);
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Row(root, time, line, avatar, column, name, content);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof Row)) return;
            final Row h = (Row) holder;
            final MessageInfo info = mData.get(position - 1);
            final TIMMessage m = info.getTimMessage();
            final boolean self = info.isSelf();

            // Time label
            long prev = position - 2 >= 0 ? mData.get(position - 2).getTimMessage().getTimestamp() : Long.MIN_VALUE;
            if (position == 1 || m.getTimestamp() - prev > TIME_GAP) {
                h.time.setVisibility(View.VISIBLE);
                h.time.setText(formatTime(m.getTimestamp()));
                h.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTimeFontSize);
                h.time.setTextColor(mTimeFontColor);
                Drawable bubble = mTimeBubble;
                if (bubble != null && bubble.getConstantState() != null) {
                    bubble = bubble.getConstantState().newDrawable().mutate();
                }
                h.time.setBackground(bubble);
            } else {
                h.time.setVisibility(View.GONE);
            }

            // Avatar: a plain rounded placeholder of the configured size.
            GradientDrawable face = new GradientDrawable();
            face.setColor(self ? 0xFF8AB4F8 : 0xFFCCCCCC);
            face.setCornerRadius(dp(mAvatarRadius));
            h.avatar.setBackground(face);
            h.avatar.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserIconClick(v, h.getAdapterPosition(), info);
                }
            });

            h.line.removeAllViews();
            LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(dp(mAvatarSize[0]), dp(mAvatarSize[1]));
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (self) {
                h.line.setGravity(Gravity.END);
                h.column.setGravity(Gravity.END);
                h.line.addView(h.column, clp);
                h.line.addView(h.avatar, alp);
            } else {
                h.line.setGravity(Gravity.START);
                h.column.setGravity(Gravity.START);
                h.line.addView(h.avatar, alp);
                h.line.addView(h.column, clp);
            }

            h.name.setVisibility(self ? View.GONE : View.VISIBLE);
            h.name.setText(nameOf(info));
            h.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNameFontSize);
            h.name.setTextColor(mNameFontColor);

            h.content.removeAllViews();
            h.content.setBackground(null);
            h.content.setPadding(0, 0, 0, 0);
            if (m.getCustomElem() != null) {
                if (mOnCustomMessageDrawListener != null) {
                    mOnCustomMessageDrawListener.onDraw(h.content, info);
                } else {
                    addText(h, "[自定义消息]", self);
                }
            } else {
                addText(h, m.getText(), self);
            }

            View.OnLongClickListener longClick = v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMessageLongClick(v, h.getAdapterPosition(), info);
                }
                return true;
            };
            h.content.setOnLongClickListener(longClick);
            for (int i = 0; i < h.content.getChildCount(); i++) {
                h.content.getChildAt(i).setOnLongClickListener(longClick);
            }
        }

        private void addText(Row h, String text, boolean self) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(self ? 0xFF3D7EFF : 0xFFFFFFFF);
            bubble.setCornerRadius(dp(8));
            h.content.setBackground(bubble);
            h.content.setPadding(dp(10), dp(8), dp(10), dp(8));
            TextView tv = new TextView(h.content.getContext());
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentFontSize);
            tv.setTextColor(self ? mRightContentFontColor : mLeftContentFontColor);
            h.content.addMessageContentView(tv);
        }
    }
}
