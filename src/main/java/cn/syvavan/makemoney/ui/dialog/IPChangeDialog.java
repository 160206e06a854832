/*
 * Lets a user redirect API requests to another base URL at runtime. Each choice updates the
 * ApiClient interceptor, then Config.API_SERVER_URL_TEST, then dismisses; cancel only dismisses.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Activity;
import android.widget.EditText;

import butterknife.BindView;

import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BaseDialog;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.ToastUtils;

public class IPChangeDialog extends BaseDialog {

    @BindView(R.id.edit_text)
    EditText editText;

    public IPChangeDialog(Activity c) {
        super(c, R.layout.dialog_change_ip, R.style.Theme_Light_NoTitle_Dialog);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_debug).setOnClickListener(v -> {
            // setOriginalBaseUrl runs before Config is overwritten, so the interceptor records the
            // base URL that was in effect before this change.
            ApiClient.getInstance().baseUrlManagerInterceptor.setNewBaseUrl("http://api-dev.example");
            ApiClient.getInstance().baseUrlManagerInterceptor.setOriginalBaseUrl(Config.API_SERVER_URL_TEST);
            Config.API_SERVER_URL_TEST = "http://api-dev.example";
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Blank input shows a toast and keeps the dialog open; otherwise the typed text is
            // used as the URL unchanged.
            if (StringUtil.isEmpty(editText.getText().toString())) {
                ToastUtils.showShort("IP地址不能为空！！");
                return;
            }
            ApiClient.getInstance().baseUrlManagerInterceptor.setNewBaseUrl(editText.getText().toString());
            ApiClient.getInstance().baseUrlManagerInterceptor.setOriginalBaseUrl(Config.API_SERVER_URL_TEST);
            Config.API_SERVER_URL_TEST = editText.getText().toString();
            dismiss();
        });
    }
}
