/*
 * Shows an input dialog that either raises the unit price of a published item or adds tickets to
 * it, chosen once by the isUpPrice flag. setPublishedModel fills the labels and starts a text
 * watcher that, after typing pauses, fetches the account and compares its balance with the cost of
 * the entered amount, setting canClick. Confirm sends addPrice or addTicket only while canClick is
 * true, and hands the server's updated model to the listener. dismiss disposes every subscription
 * and drops their container, so setPublishedModel has to run again before the dialog is reused.
 */
package cn.syvavan.makemoney.ui.dialog;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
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
import cn.syvavan.makemoney.net.Api;
import cn.syvavan.makemoney.net.ApiClient;
import cn.syvavan.makemoney.rx.ApiCallback;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.rx.HttpResultFunc;
import cn.syvavan.makemoney.rx.SubscriberCallBack;
import cn.syvavan.makemoney.utils.BigDecimalUtils;
import cn.syvavan.makemoney.utils.KeyboardUtils;
import cn.syvavan.makemoney.utils.SpanUtil;
import cn.syvavan.makemoney.utils.StringUtil;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class UpPriceDialog extends BaseDialog {

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.tv_confirm)
    TextView confirmTv;

    /**
     * Each dialog builds its own Api proxy from the shared Retrofit instance; the same proxy
     * serves the balance lookup and both confirm requests.
     */
    private Api api = ApiClient.getInstance().retrofit().create(Api.class);
    private CompositeDisposable compositeDisposable;
    private Activity context;
    private boolean isUpPrice;
    private DialogListener listener;

    private PublishedModel publishedModel;
    /**
     * Gate for the confirm button: set false on every text change and on a failed check, and true
     * only when the balance covers the cost of the current input.
     */
    private boolean canClick = false;

    private Disposable subscribe;

    public UpPriceDialog(Activity context, boolean isUpPrice, DialogListener listener) {
        super(context, R.layout.dialog_up_price, R.style.inputDialog);
        this.isUpPrice = isUpPrice;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Must run after the views are bound, since it writes to them, and before show, since it
     * creates the container that confirm adds its requests to.
     */
    public void setPublishedModel(PublishedModel publishedModel) {
        this.publishedModel = publishedModel;

        if (isUpPrice) {
            titleTv.setText("加价");
            editText.setHint("请输入追加价格");
            confirmTv.setText("确认加价");
            tv1.setText("当前单价 " + BigDecimalUtils.format(publishedModel.getOriginPrice().doubleValue(), 2) + " 元");
        } else {
            titleTv.setText("加票");
            editText.setHint("请输入加票数量");
            // Ticket counts are parsed with Integer.valueOf on confirm, so this input type keeps
            // the field to digits; the price branch keeps the layout's input type.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            confirmTv.setText("确认加票");
            tv1.setText("当前单价 " + BigDecimalUtils.format(publishedModel.getOriginPrice().doubleValue(), 2) + " 元");
        }

        // A new container on each call, because dismiss clears and nulls the previous one.
        compositeDisposable = new CompositeDisposable();

        // textChanges emits the current text on subscribe; each change blocks confirm until its
        // cost is checked. skip(1) drops the first value that gets past the debounce. The filter
        // keeps blank input from querying the account, so tv2 keeps its previous text.
        subscribe = RxTextView.textChanges(editText)
                .doOnNext(charSequence -> canClick = false)
                .debounce(500, TimeUnit.MILLISECONDS)//输入停止500毫秒后再查询余额
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(charSequence -> charSequence.toString().trim().length() > 0)
                .observeOn(Schedulers.io())
                .flatMap(charSequence -> {
                    return api.getAccount();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountModelHttpResult -> {
                    AccountModel data = accountModelHttpResult.getData();
                    // The amount is read again from the field rather than taken from the emitted
                    // text; text that is not a number makes Double.valueOf throw, which lands in
                    // the error handler below and leaves confirm disabled.
                    Double canCost;
                    Log.d("--------->>>>>", editText.getText().toString());
                    // A raise is paid for every remaining ticket, so 10 remaining at +0.50 costs
                    // 5.00; added tickets cost the current unit price each, so 3 tickets at 2.00
                    // cost 6.00.
                    if (isUpPrice) {
                        canCost = BigDecimalUtils.format(publishedModel.getRemainingNum() * Double.valueOf(editText.getText().toString()), 2);
                    } else {
                        canCost = BigDecimalUtils.format(publishedModel.getOriginPrice() * Double.valueOf(editText.getText().toString()), 2);
                        Log.d("--------->>>>>", "---" + canCost);
                    }
                    // With too little balance tv2 becomes a span whose tap opens the balance web
                    // page and closes the dialog.
                    if (data.getBalance() < canCost) {
                        canClick = false;
                        SpanUtil.setBalanceNotEnoughSpn(context, tv2, view -> {
                            IntentManager.toWeb(context, Config.WEB_CASH_BALANCE);
                            dismiss();
                        });
                    } else {
                        canClick = true;
                        // When the balance suffices, tv1 also previews the new unit price as
                        // current plus increment, so 2.00 with +0.50 shows 2.50.
                        if (isUpPrice) {
                            tv1.setText("当前单价 " + BigDecimalUtils.format(publishedModel.getOriginPrice().doubleValue(), 2) + " 元 " + "新价 " + BigDecimalUtils.format(publishedModel.getOriginPrice().doubleValue() + Double.valueOf(editText.getText().toString()).doubleValue(), 2) + " 元");
                        } else {
                            tv1.setText("当前单价 " + BigDecimalUtils.format(publishedModel.getOriginPrice().doubleValue(), 2) + " 元 ");
                        }
                        tv2.setText("需扣除余额 " + BigDecimalUtils.format(canCost.doubleValue(), 2) + " 元");
                        tv2.setTextColor(context.getResources().getColor(R.color.color_14C153));
                    }
                }, throwable -> canClick = false);
        compositeDisposable.add(subscribe);

    }

    @Override
    public void show() {
        super.show();
        // Resets the cost label and clears the field; clearing fires a text change that disables
        // confirm, and the blank filter keeps it from querying the account.
        tv2.setText("需扣除余额 0.00 元");
        tv2.setTextColor(context.getResources().getColor(R.color.color_14C153));

        editText.setText("");
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        KeyboardUtils.openKeyBoard(context, editText);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The null check covers a dismiss before setPublishedModel and a second dismiss; clearing
        // disposes the watcher and any pending confirm request, so their callbacks stop touching
        // the views.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // canClick is only set by the balance check, so confirm does nothing until the
                // check of the current input has passed.
                if (!canClick) {
                    return;
                }
                if (StringUtil.isEmpty(editText.getText().toString())) {
                    return;
                }
                if (listener != null) {
                    if (isUpPrice) {
                        // The increment goes out as the string of a Double, so an entry of 5 is
                        // sent as "5.0".
                        Observable<HttpResult<PublishedModel>> modelObservable = api.addPrice(publishedModel.getId(), Double.valueOf(editText.getText().toString()).toString())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new HttpResultFunc<PublishedModel>());
                        compositeDisposable.add(modelObservable.subscribeWith(new SubscriberCallBack<HttpResult<PublishedModel>>(new ApiCallback<HttpResult<PublishedModel>>() {
                            @Override
                            public void onSuccess(HttpResult<PublishedModel> result) {
                                // Clearing the field disables confirm again before the listener
                                // gets the updated model; the dialog does not close itself here.
                                editText.setText("");
                                listener.onConfirm(UpPriceDialog.this, result.getData());
                            }

                            @Override
                            public void onCompleted() {

                            }

                            // Failures are ignored: the dialog stays open with the input kept and
                            // confirm still enabled, so the user can tap again.
                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        })));
                    } else {
                        Observable<HttpResult<PublishedModel>> modelObservable = api.addTicket(publishedModel.getId(), Integer.valueOf(editText.getText().toString()))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new HttpResultFunc<PublishedModel>());
                        compositeDisposable.add(modelObservable.subscribeWith(new SubscriberCallBack<HttpResult<PublishedModel>>(new ApiCallback<HttpResult<PublishedModel>>() {
                            @Override
                            public void onSuccess(HttpResult<PublishedModel> result) {
                                editText.setText("");
                                listener.onConfirm(UpPriceDialog.this, result.getData());
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        })));
                    }
                }

                break;
            case R.id.tv_cancel:
                // Cancel only notifies the listener; closing the dialog is left to it.
                if (listener != null) {
                    listener.onCancel(UpPriceDialog.this);
                }
                break;
        }
    }

}
