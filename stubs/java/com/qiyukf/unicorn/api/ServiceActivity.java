/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.ServiceActivity): (the SDK's own
 * chat screen, replaced) a plain screen that shows the title it was opened with, the user it speaks
 * for (id and phone, or a visitor) and the source page.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the SDK's chat screen, this one has no message input or history: it only lists the extras
 * it was started with.
 */
public class ServiceActivity extends Activity {
    static final String EXTRA_TITLE = "unicorn_title";
    static final String EXTRA_SOURCE_TITLE = "unicorn_source_title";
    static final String EXTRA_SOURCE_URI = "unicorn_source_uri";
    static final String EXTRA_USER_ID = "unicorn_user_id";
    static final String EXTRA_USER_DATA = "unicorn_user_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        String phone = getIntent().getStringExtra(EXTRA_USER_DATA);
        String sourceTitle = getIntent().getStringExtra(EXTRA_SOURCE_TITLE);
        String sourceUri = getIntent().getStringExtra(EXTRA_SOURCE_URI);
        setTitle(title);

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = line(title == null ? "" : title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView);
        if (userId != null) {
            root.addView(line("用户ID: " + userId));
            root.addView(line("手机号: " + (phone == null ? "" : phone)));
        } else {
            root.addView(line("访客"));
        }
        if (sourceTitle != null || sourceUri != null) {
            root.addView(line("来源: " + (sourceTitle == null ? "" : sourceTitle)
                    + (sourceUri == null ? "" : " " + sourceUri)));
        }
        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView line(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }
}
