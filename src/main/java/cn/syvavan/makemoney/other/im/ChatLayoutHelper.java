/*
 * Styles Tencent IM chat screens and draws custom messages. customizeChatLayout sets colors, font
 * sizes and avatar shape on a ChatLayout and installs CustomMessageDraw as its custom-message
 * drawer. onDraw parses a custom element's bytes as JSON into CustomMessageData and inflates one
 * text view. That view shows either the parsed text or a fallback containing the raw payload, and
 * a tap on it opens the parsed link in another app.
 */
package cn.syvavan.makemoney.other.im;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.syvavan.makemoney.App;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.utils.L;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    public static void customizeChatLayout(Context context, ChatLayout layout) {
        MessageLayout messageLayout = layout.getMessageLayout();
        messageLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_f2f2f2));
        messageLayout.setAvatarRadius(8);
        messageLayout.setAvatarSize(new int[]{44, 44});

        messageLayout.setNameFontSize(12);
        // The color is ARGB, and the leading FF makes the name text fully opaque.
        messageLayout.setNameFontColor(0xFF8B5A2B);

        messageLayout.setChatContextFontSize(14);
        messageLayout.setRightChatContentFontColor(context.getResources().getColor(R.color.white));
        messageLayout.setLeftChatContentFontColor(context.getResources().getColor(R.color.textColor_3b3b3b));

        // A transparent drawable removes the bubble behind timestamps, leaving only the gray time
        // text.
        messageLayout.setChatTimeBubble(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        messageLayout.setChatTimeFontSize(12);
        messageLayout.setChatTimeFontColor(context.getResources().getColor(R.color.textColor_aaaaaa));

        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());


        layout.getInputLayout().setBackgroundColor(context.getResources().getColor(R.color.bg_fafafa));
    }

    // 聊天界面自定义消息处理类，如果需要新增消息类型，需要继承至IOnCustomMessageDrawListener,并重写onDraw函数
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            // Elements that are not custom return here without adding any view.
            if (!(messageInfo.getElement() instanceof TIMCustomElem)) {
                // 不是自定义消息
                return;
            }

            TIMCustomElem element = (TIMCustomElem) messageInfo.getElement();
            CustomMessageData data = null;
            // Malformed JSON is logged and leaves data null, and Gson also returns null for an
            // empty payload. new String(bytes) decodes with the platform default charset.
            try {
                Gson gson = new Gson();
                data = gson.fromJson(new String(element.getData()), CustomMessageData.class);
            } catch (Exception e) {
                L.e(TAG, "invalid json: " + new String(element.getData()));
            }

            // A null result is only logged here and drawing continues, so the fallback text below
            // is still shown.
            if (data == null) {
                // 无法识别的自定义消息
                L.e(TAG, "No Custom Data: " + new String(element.getData()));
            }

            // 获取布局
            View customView = LayoutInflater.from(App.getInstance()).inflate(R.layout.test_custom_message_layout1, null, false);

            // 把自定义布局加入到容器中
            parent.addMessageContentView(customView);

            // 填充数据
            TextView textView = customView.findViewById(R.id.test_custom_message_tv);
            // Built before the branch because the click handler also toasts it when data is null;
            // a payload of abc displays 不支持的自定义消息：abc.
            String text = "不支持的自定义消息：" + new String(element.getData());
            if (data == null) {
                textView.setText(text);
            } else {
                textView.setText(data.text);
            }

            customView.setClickable(true);
            // Copied into a final local so the anonymous click listener can capture it.
            final CustomMessageData customMessageData = data;
            customView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 默认的行为是跳转到浏览器打开这个消息的链接
                    if (customMessageData == null) {
                        L.e(TAG, "Do what?");
                        ToastUtil.toastShortMessage(text);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an Activity.
                    intent.setData(Uri.parse(customMessageData.link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        App.getInstance().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app opens this link (no scheme, or none that is installed).
                        ToastUtil.toastShortMessage("无法打开链接：" + customMessageData.link);
                    }
                }
            });
        }
    }

    /**
     * Gson fills these fields from the payload; because the class has an implicit no-arg
     * constructor, fields absent from the JSON keep these defaults.
     */
    public static class CustomMessageData {
        int version = 1; // 业务自定义字段使用
        String text = "欢迎加入云通信IM大家庭！";
        String link = "https://cloud.tencent.com/document/product/269/3794";
    }

    /**
     * 自定义输入组件。
     */
    public static class CustomInputFragment extends BaseInputFragment {
    }
}
