/*
 * Lets a user pin a published task for a number of hours, paid from the account balance. show
 * fills the price and member-discount lines and opens the keyboard. setPublishedModel watches the
 * input, refetches the account and sets canClick only when the balance covers the cost. Confirm
 * sends toTop for the published model and passes the result to the DialogListener.
 * setPublishedModel must run again before each new show, since dismiss clears and drops the
 * disposable container it creates.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.BaseDialog;
import cn.syvavan.makemoney.mvp.model.mine.AccountModel;
import cn.syvavan.makemoney.mvp.model.mine.PublishedModel;
import cn.syvavan.makemoney.mvp.model.mine.TaskConfig;
import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.HttpResultFunc;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.BigDecimalUtils;
import cn.syvavan.makemoney.utils.KeyboardUtils;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.SpanUtil;
import cn.syvavan.makemoney.utils.StringUtil;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class ToTopDialog extends BaseDialog {

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    private DialogListener listener;
    private CompositeDisposable compositeDisposable;
    /**
     * One Api instance per dialog, built from the shared ApiClient retrofit.
     */
    private Api api = ApiClient.getInstance().retrofit().create(Api.class);
    private Activity context;
    /**
     * Gate for confirm: true only after the latest non-blank input was priced within the balance;
     * any keystroke or error resets it.
     */
    private boolean canClick = false;
    private PublishedModel publishedModel;

    public ToTopDialog(Activity c, DialogListener listener) {
        super(c, R.layout.dialog_to_top, R.style.inputDialog);
        this.listener = listener;
        this.context = c;
    }

    public void setPublishedModel(PublishedModel publishedModel) {
        this.publishedModel = publishedModel;
        compositeDisposable = new CompositeDisposable();
        // Each change blocks confirm until its cost is checked. Waits 500 ms after the last
        // keystroke. skip(1) drops the value textChanges emits on subscribe, blank input is
        // filtered out, and each remaining value fetches the account again.
        Disposable disposable = RxTextView.textChanges(editText)
                .doOnNext(charSequence -> canClick = false)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(charSequence -> charSequence.toString().trim().length() > 0)
                .observeOn(Schedulers.io())
                .flatMap(charSequence -> api.getAccount())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountResult -> {
                    AccountModel accountModel = accountResult.getData();
                    // getTopDiscount is used as a multiplier, and its value times ten is the
                    // display, e.g. 0.8 gives 8.0, which is passed to doubleTrans.
                    BigDecimal bigDecimal = new BigDecimal(accountModel.getTopDiscount());
                    String yhf = BigDecimalUtils.doubleTrans(bigDecimal.multiply(new BigDecimal("10")).doubleValue());
                    tv3.setText("已享会员 " + yhf + " 折优惠");
                    tv3.setVisibility(accountModel.getVip() == 1 ? View.VISIBLE : View.GONE);

                    // Cost is sticky price times entered hours times discount, rounded to two
                    // places: price 2, input 3 and discount 0.8 give 4.80.
                    Double xyje = BigDecimalUtils.format(SPUtils.getTaskConfig().getSticky_price() * Double.valueOf(editText.getText().toString()) * bigDecimal.doubleValue(), 2);
                    // When the balance is below the cost, tv2 becomes a link to the cash-balance
                    // web page, and tapping it also closes the dialog.
                    if (accountModel.getBalance() < xyje) {
                        canClick = false;
                        SpanUtil.setBalanceNotEnoughSpn(context, tv2, v -> {
                            IntentManager.toWeb(context, Config.WEB_CASH_BALANCE);
                            dismiss();
                        });
                    } else {
                        canClick = true;
                        tv2.setText("需扣除余额 " + BigDecimalUtils.format(xyje, 2) + " 元");
                    }
                }, throwable -> canClick = false);
        compositeDisposable.add(disposable);
    }

    @Override
    public void show() {
        super.show();
        // The price line is skipped when no task config is cached; tv2 is reset to zero each time
        // the dialog opens.
        TaskConfig taskConfig = SPUtils.getTaskConfig();
        if (taskConfig != null) {
            tv1.setText("置顶价格 " + taskConfig.getSticky_price() + "元/小时");
        }
        tv2.setText("需扣除余额 0.00 元");
        // This fetch only fills the discount line; the cost check happens in the text watcher.
        api.getAccount().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc <>())
                .subscribeWith(new SubscriberCallBack <>(new ApiCallback <HttpResult <AccountModel>>() {
                    @Override
                    public void onSuccess(HttpResult <AccountModel> model) {
                        AccountModel accountModel = model.getData();
                        BigDecimal bigDecimal = new BigDecimal(accountModel.getTopDiscount());
                        String yhf = BigDecimalUtils.doubleTrans(bigDecimal.multiply(new BigDecimal("10")).doubleValue());
                        tv3.setText("已享会员 " + yhf + " 折优惠");
                        tv3.setVisibility(accountModel.getVip() == 1 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));
        // Focus is enabled before opening the keyboard so the EditText can take input right away.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        KeyboardUtils.openKeyBoard(context, editText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss so both the text watcher and any pending toTop request are
        // disposed; null marks it gone until setPublishedModel runs again.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Both guards ignore the tap without feedback; without a listener no request is
                // sent at all.
                if (!canClick) {
                    return;
                }
                if (StringUtil.isEmpty(editText.getText().toString())) {
                    return;
                }
                if (listener != null) {
                    // Sends the published model's id and the raw input text; the request is added
                    // to compositeDisposable so dismiss disposes it.
                    Observer disposableObserver = api.toTop(publishedModel.getId(), editText.getText().toString()).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new HttpResultFunc())
                            .subscribeWith(new SubscriberCallBack <>(new ApiCallback <HttpResult>() {
                                @Override
                                public void onSuccess(HttpResult model) {
                                    // Clearing the text fires textChanges, which resets canClick,
                                    // and the blank value is filtered out, so a second confirm
                                    // needs new input.
                                    editText.setText("");
                                    listener.onConfirm(ToTopDialog.this, model);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            }));
                    compositeDisposable.add((Disposable) disposableObserver);
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    // Cancel only notifies; closing the dialog is up to the listener.
                    listener.onCancel(this);
                }
                break;
        }
    }


}
