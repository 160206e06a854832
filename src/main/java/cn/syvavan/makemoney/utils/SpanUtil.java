/*
 * Builds SpannableStrings in which chosen substrings become coloured, tappable links without
 * underlines, and puts them into a TextView. Each public method finds where the link text starts
 * with indexOf and wraps that range in a LinkSpan that carries a colour and a click listener. It
 * then passes the string to show, which sets the text and the movement method that taps need to
 * reach the spans. The agreement links open web pages, and the balance link runs the caller's
 * listener.
 */
package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;

/**
 * Texts with tappable parts.
 */
public class SpanUtil {

    /** The login screens' agreement line; each title opens its page. */
    public static void setAgreementSpn(Activity activity, TextView textView) {
        String agreement = "《用户协议》";
        String privacy = "《隐私政策》";
        String text = "登录即代表同意" + agreement + "和" + privacy;
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(activity, R.color.color_28B2F7);
        // Each title appears once in the text. "登录即代表同意" is 7 characters long, so the agreement
        // span covers 7 to 13, and after "和" the privacy span covers 14 to 20.
        int agreementStart = text.indexOf(agreement);
        span.setSpan(new LinkSpan(color, v -> IntentManager.toWeb(activity, Config.WEB_SETTING_USER_AGREEMENT)),
                agreementStart, agreementStart + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = text.indexOf(privacy);
        span.setSpan(new LinkSpan(color, v -> IntentManager.toWeb(activity, Config.WEB_SETTING_PRIVATE)),
                privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        show(textView, span);
    }

    /** "余额不足，去充值" in red; tapping "去充值" runs listener. */
    public static void setBalanceNotEnoughSpn(Context context, TextView textView, View.OnClickListener listener) {
        String link = "去充值";
        String text = "余额不足，" + link;
        SpannableString span = new SpannableString(text);
        // "余额不足，" is 5 characters long, so the link covers characters 5 to 8.
        int start = text.indexOf(link);
        span.setSpan(new LinkSpan(ContextCompat.getColor(context, R.color.color_28B2F7), listener),
                start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This colours the whole line red, but the span's updateDrawState repaints the link part
        // in its own colour.
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_FB4E44));
        show(textView, span);
    }

    private static void show(TextView textView, SpannableString span) {
        textView.setText(span);
        // Without LinkMovementMethod, taps never reach ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // No grey box behind a tapped link.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static class LinkSpan extends ClickableSpan {
        private final int color;
        private final View.OnClickListener listener;

        LinkSpan(int color, View.OnClickListener listener) {
            this.color = color;
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super is not called, so this colour replaces the default link colour and the
            // underline is switched off explicitly.
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
