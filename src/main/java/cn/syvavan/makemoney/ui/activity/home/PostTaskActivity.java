/*
 * Runs a form that builds a task to publish, or edits an existing one when an id arrives in the
 * intent. Start-up is a chain: initViews asks the presenter for the config;
 * getTimeLineConfigSuccess builds the three option dialogs and then asks for the account;
 * getAccountSuccess refreshes the price labels and then loads the task by id, restores a saved
 * draft, or fills in default time options. Every input writes into the shared postModel, and
 * checkBtnClick then decides whether the post button is enabled. Step and verification images go
 * through the picker in onActivityResult, get a watermark and are uploaded; uploadImgSuccess finds
 * the row again by its local file path. For new tasks, onDestroy stores postModel as a draft.
 */
package cn.syvavan.makemoney.ui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.Config;
import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskStepAdapter;
import cn.syvavan.makemoney.adapter.UploadAuthAdapter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.contract.PostTaskContract;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;
import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.mvp.model.home.TaskStepModel;
import cn.syvavan.makemoney.mvp.model.home.TimeLineModel;
import cn.syvavan.makemoney.mvp.model.home.UploadAuthModel;
import cn.syvavan.makemoney.mvp.model.mine.AccountModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.mvp.presenter.PostTaskPresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.ui.dialog.OptionsDialog;
import cn.syvavan.makemoney.utils.BigDecimalUtils;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.ImageUtil;
import cn.syvavan.makemoney.utils.KeyboardUtils;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.SelectPhotoUtils;
import cn.syvavan.makemoney.utils.SpanUtil;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as the presenter's view and as the text callback target for both adapters. Row text edits
 * therefore come back through TextContent and textChange, not through watchers on this screen.
 */
public class PostTaskActivity extends MvpActivity<PostTaskPresenter> implements TaskStepAdapter.GetTextInfo, UploadAuthAdapter.TextChangeListener, PostTaskContract.View {

    /**
     * Request codes passed to the photo picker, which come back in onActivityResult. The same
     * values are passed to uploadImg as the type, so uploadImgSuccess can tell whether the step
     * list or the verification list owns the uploaded file.
     */
    public static final int SINGLE_STEP = 1000;
    public static final int SINGLE_AUTH = 1001;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.et_title)
    EditText titleEt;
    @BindView(R.id.et_tag)
    EditText tagEt;
    @BindView(R.id.tv_post)
    TextView postTv;
    @BindView(R.id.tv_posted_money)
    TextView moneyTv;
    @BindView(R.id.tv_total)
    TextView totalTv;
    @BindView(R.id.tv_time_line)
    TextView tvTimeLine;
    @BindView(R.id.tv_examine)
    TextView tvExamine;
    @BindView(R.id.recycler_view)
    RecyclerView taskStepRecycler;
    @BindView(R.id.recycler_view_2)
    RecyclerView uploadRecycler;
    @BindView(R.id.et_money)
    EditText moneyEt;
    @BindView(R.id.et_mount)
    EditText mountEt;
    @BindView(R.id.et_11)
    EditText contentEt;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_read)
    TextView readTv;
    @BindView(R.id.tv_device_and)
    TextView deviceAndTv;
    @BindView(R.id.tv_device_ios)
    TextView deviceIosTv;
    @BindView(R.id.tv_device_all)
    TextView deviceAllTv;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Its current text is also passed as the initial selection when the type dialog is built.
     */
    @BindView(R.id.tv_type)
    TextView tvSelectType;

    /**
     * Backing list handed to taskStepAdapter, so changes here show up once the adapter is
     * notified. Adding a step also hands this same list to postModel through setStepList.
     */
    private LinkedList<TaskStepModel> taskList = new LinkedList<>();
    private TaskStepAdapter taskStepAdapter;
    /**
     * Row whose image area was tapped last. onActivityResult reads it to know which step receives
     * the picked picture, so it must be set before the picker opens.
     */
    private int stepClickPos;

    /**
     * Verification rows, handled the same way as taskList but with authAdapter and
     * setVerifyStepList.
     */
    private LinkedList<UploadAuthModel> authList = new LinkedList<>();
    private UploadAuthAdapter authAdapter;
    private int authClickPos;

    /**
     * Draft read from SPUtils in getAccountSuccess; used only when no taskId was given.
     */
    private PostTaskModel localData;
    /**
     * Stays null until getAccountSuccess. The price and count watchers test it and skip the fee
     * and balance work until it is set. setBalanceNotEnough, setData and the post handler read it
     * without that check.
     */
    private AccountModel accountModel;
    /**
     * Set in getTimeLineConfigSuccess. getAccountSuccess, getTaskSuccess, setData and the clear
     * button then read its type list and the first entry of each time list.
     */
    private TimeLineModel timeLineModel;

    /**
     * Agreement toggle. It starts true, and checkBtnClick keeps the post button disabled while it
     * is false.
     */
    private boolean isRead = true;

    private List<TaskTypeModel> taskType = new ArrayList<>();
    /**
     * Type names added in the same order as taskType. It is the option list for selectTypeDialog,
     * and a chosen name is mapped back by searching taskType.
     */
    private List<String> typeStr = new ArrayList<>();
    /**
     * The single model that every input writes into and that gets posted. setData, the clear
     * button and postTaskSuccess replace it, and onDestroy saves whichever instance is current.
     */
    private PostTaskModel postModel = new PostTaskModel();
    private OptionsDialog selectTypeDialog;
    /**
     * Type whose minimum price and count are enforced. It stays null until a type is picked or
     * restored, and the focus listeners then show a "choose type first" prompt instead of
     * checking.
     */
    private TaskTypeModel selectTypeModel = null;
    private OptionsDialog timeLineDialog;
    private OptionsDialog examineDialog;
    /**
     * -1 means a new task. Any other value triggers getTask in getAccountSuccess and stops the
     * draft from being saved in onDestroy.
     */
    private int taskId = -1;

    @Override
    protected PostTaskPresenter createPresenter() {
        return new PostTaskPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_task;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

        titleTv.setText("发布任务");
        rightTv.setText("清空");

        taskId = getIntent().getIntExtra("taskId",-1);
        EventMarkManger.getInstance().markKey(EventKey.APP_MISSION_VIEW.getEventName());

        // The account is requested once the config has arrived (getTimeLineConfigSuccess), as
        // getAccountSuccess reads timeLineModel for the draft and the default time options.
        mvpPresenter.getTimeLineConfig();

        taskStepRecycler.setNestedScrollingEnabled(false);
        taskStepRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters receive the same flag: true when an existing task is being edited.
        taskStepAdapter = new TaskStepAdapter(taskId != -1, taskList, this);
        taskStepRecycler.setAdapter(taskStepAdapter);
        taskStepAdapter.setEmptyView(EmptyViewUtils.setTextEmptyView(mActivity, "暂未添加步骤信息"));

        uploadRecycler.setNestedScrollingEnabled(false);
        uploadRecycler.setLayoutManager(new LinearLayoutManager(this));
        authAdapter = new UploadAuthAdapter(taskId != -1, authList, this);
        uploadRecycler.setAdapter(authAdapter);
        authAdapter.setEmptyView(EmptyViewUtils.setTextEmptyView(mActivity, "暂未添加步骤信息"));
    }

    @Override
    protected void setListener() {
        // Tapping the image area records the row and opens a single-photo picker with SINGLE_STEP.
        // Delete removes the row, then re-syncs postModel's step list so the button check sees the
        // new size.
        taskStepAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            stepClickPos = position;
            switch (view.getId()) {
                case R.id.rl:
                    SelectPhotoUtils.getInstance().selectSinglePhoto(mActivity, SINGLE_STEP, false,false);
                    break;
                case R.id.iv_delete:
                    taskList.remove(position);
                    taskStepAdapter.notifyDataSetChanged();
                    // Re-syncing here matters: deleting the last step leaves an empty list, which
                    // disables the post button.
                    postModel.setStepList(taskStepAdapter.getData());
                    checkBtnClick();
                    break;
            }
        });

        // Same handling for verification rows, using authClickPos, SINGLE_AUTH and the
        // verification list of postModel.
        authAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            authClickPos = position;
            switch (view.getId()) {
                case R.id.rl:
                    SelectPhotoUtils.getInstance().selectSinglePhoto(mActivity, SINGLE_AUTH, false, false);
                    break;
                case R.id.iv_delete:
                    authList.remove(position);
                    authAdapter.notifyDataSetChanged();
                    postModel.setVerifyStepList(authAdapter.getData());
                    checkBtnClick();
                    break;
            }
        });

        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed. Text made only of spaces therefore counts as empty in
                // checkBtnClick.
                postModel.setTitle(s.toString().trim());
                checkBtnClick();
            }
        });
        tagEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                postModel.setLabel(s.toString().trim());
                checkBtnClick();
            }
        });

        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                postModel.setContent(s.toString().trim());
                checkBtnClick();
            }
        });

        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point becomes "0.", which parses; this watcher runs again for it.
                if (".".equals(s.toString())) {
                    s.insert(0, "0");
                    return;
                }
                // Until the account (fee rate, balance) arrives only the price is kept;
                // getAccountSuccess runs this watcher again.
                if (accountModel == null) {
                    postModel.setOriginPrice(s.toString());
                    checkBtnClick();
                    return;
                }
                // Green is set only when the fee rate is below 1; otherwise the label keeps its
                // current color.
                if (s.length() > 0) {
                    if (accountModel.getFeeRate() < 1)
                        moneyTv.setTextColor(getResources().getColor(R.color.color_14C153));
                    // Price after fee = rate × entered price. For example, a rate of 0.9 and "2"
                    // give 1.8.
                    Double money = BigDecimalUtils.multiply(accountModel.getFeeRate(), Double.valueOf(s.toString()));
                    moneyTv.setText("发布后单价 " + money + " 元");

                    if (!StringUtil.isEmpty(mountEt.getText().toString())) {
                        // The balance check uses price after fee × count. For example, 1.8 × "10"
                        // gives 18, which setBalanceNotEnough compares with the balance.
                        Double total = BigDecimalUtils.multiply(money, Double.valueOf(mountEt.getText().toString()));
                        setBalanceNotEnough(total);
                    }
                } else {
                    moneyTv.setText("发布后单价 0.00 元");
                    moneyTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                }
                postModel.setOriginPrice(s.toString());
                checkBtnClick();
            }
        });
        // Runs when the price field loses focus. It only shows a warning in the unit-price label
        // and never changes the entered value.
        moneyEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String price = moneyEt.getText().toString();
                if (selectTypeModel == null) {
                    moneyTv.setText("请先选择任务类型");
                    moneyTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                    return;
                }
                // For example, a minimum of 0.5 and an entry of "0.3" show the formatted minimum,
                // "0.50", in orange.
                if (!StringUtil.isEmpty(price) && Double.valueOf(price) < selectTypeModel.getMinPrice()) {
                    moneyTv.setText("最低单价" + BigDecimalUtils.format(selectTypeModel.getMinPrice(), 2) + "元");
                    moneyTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                }
            }
        });

        mountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until the account arrives only the count is kept; getAccountSuccess runs this
                // watcher again.
                if (accountModel == null) {
                    postModel.setNum(s.toString());
                    checkBtnClick();
                    return;
                }
                // Like the price watcher, but the total here is entered price × count with no fee
                // rate. For example, "2" and "10" give 20.
                if (s.length() > 0) {
                    if (accountModel.getFeeRate() < 1)
                        totalTv.setTextColor(getResources().getColor(R.color.color_14C153));
                    if (!StringUtil.isEmpty(moneyEt.getText().toString())){
                        Double total = BigDecimalUtils.multiply(Double.valueOf(moneyEt.getText().toString()), Double.valueOf(s.toString()));
                        totalTv.setText("平台预收合计 " + total + " 元");
                        setBalanceNotEnough(total);
                    }
                } else {
                    totalTv.setText("平台预收合计 0.00 元");
                    totalTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                }
                postModel.setNum(s.toString());
                checkBtnClick();
            }
        });
        mountEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String num = mountEt.getText().toString();
                if (selectTypeModel == null) {
                    totalTv.setText("请先选择任务类型");
                    totalTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                    return;
                }
                // The count is parsed as a double for this check, so "9" against a minimum of 10
                // shows the minimum.
                if (!StringUtil.isEmpty(num) && Double.valueOf(num) < selectTypeModel.getMinNum()) {
                    totalTv.setText("最少" + selectTypeModel.getMinNum());
                    totalTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by TaskStepAdapter when a row's text changes. isWebUrl picks the field to set. The
     * row object is changed in place, and because postModel holds the same objects, postModel sees
     * the edit.
     */
    @Override
    public void TextContent(int position, String text, boolean isWebUrl) {
        if (isWebUrl) {
            taskList.get(position).setWebUrl(text);
        } else
            taskList.get(position).setContentStr(text);
        checkBtnClick();
    }

    /**
     * Called by UploadAuthAdapter. It edits the verification row in place, the same way
     * TextContent does for steps.
     */
    @Override
    public void textChange(int pos, String text) {
        authList.get(pos).setContentStr(text);
        checkBtnClick();
    }

    /**
     * Makes the outer container focusable. The add-row handlers call this after hiding the
     * keyboard and before scrolling.
     */
    private void scrollViewFocus() {
        ll.setFocusable(true);
        ll.setFocusableInTouchMode(true);
    }

    /**
     * Stores the config first, because the dialog callbacks and everything after getAccount read
     * timeLineModel. The account request is made only at the end of this method.
     */
    @Override
    public void getTimeLineConfigSuccess(TimeLineModel timeLine) {
        timeLineModel = timeLine;

        List<TaskTypeModel> taskTypes = timeLine.getTaskTypeList();
        taskType.clear();
        // A null type list leaves taskType and typeStr empty, so the type dialog has no options.
        if (null != taskTypes)
            taskType.addAll(taskTypes);
        for (int i = 0; i < taskType.size(); i++) {
            typeStr.add(taskType.get(i).getName());
        }

        // 设置选择任务类型弹窗
        selectTypeDialog = new OptionsDialog(mActivity, typeStr, tvSelectType.getText().toString(), content -> {
            postModel.setTaskTypeName(content);
            tvSelectType.setText(content);
            tvSelectType.setTextColor(getResources().getColor(R.color.textColor_2f2f2f));
            Log.d("====>>>", "selectTypeDialog");
            checkBtnClick();

            for (int i = 0; i < taskType.size(); i++) {
                if (content.equals(taskType.get(i).getName())) {
                    selectTypeModel = taskType.get(i);
                    break;
                }
            }
            if (selectTypeModel == null)
                return;

            moneyEt.setHint("最低" + BigDecimalUtils.format(selectTypeModel.getMinPrice(),1));
            mountEt.setHint("最少" + selectTypeModel.getMinNum());
            // Prefills the price and count with the type's minimums. Setting these texts fires the
            // watchers, which write the values into postModel and refresh the labels.
            moneyEt.setText(BigDecimalUtils.doubleTrans(selectTypeModel.getMinPrice()));
            mountEt.setText(selectTypeModel.getMinNum() + "");
            if (!StringUtil.isEmpty(moneyEt.getText().toString())) {
                if (Double.valueOf(moneyEt.getText().toString()) < selectTypeModel.getMinPrice()) {
                    moneyTv.setText("最低单价" + BigDecimalUtils.format(selectTypeModel.getMinPrice(), 2) + "元");
                    moneyTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                }else if (accountModel != null) { // else getAccountSuccess shows it
                    Double money = BigDecimalUtils.multiply(accountModel.getFeeRate(), Double.valueOf(moneyEt.getText().toString()));
                    moneyTv.setText("发布后单价 " + money + " 元");
                    moneyTv.setTextColor(getResources().getColor(R.color.color_14C153));
                }
            }
            if (!StringUtil.isEmpty(mountEt.getText().toString()) && !StringUtil.isEmpty(moneyEt.getText().toString())){
                // The count is parsed as an int here, unlike the double parse in the count focus
                // listener.
                if (Integer.valueOf(mountEt.getText().toString()) < selectTypeModel.getMinNum()) {
                    totalTv.setText("最低单价" + BigDecimalUtils.format(selectTypeModel.getMinPrice(), 2) + "元");
                    totalTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                }else if (accountModel != null) { // else getAccountSuccess checks it
                    // The same formula as the post handler: rate × price × count. For example, 0.9
                    // × 2 × 10 gives 18.
                    Double freezeF = BigDecimalUtils.multiply(accountModel.getFeeRate(), Double.valueOf(moneyEt.getText().toString()));
                    Double total = BigDecimalUtils.multiply(freezeF, Double.valueOf(mountEt.getText().toString()));
                    setBalanceNotEnough(total);
                }
            }
        });
        // The time-limit and review-limit options come straight from the config lists, and each
        // choice is written into postModel.
        timeLineDialog = new OptionsDialog(mActivity, timeLine.getTimeLimited(), tvTimeLine.getText().toString(), content -> {
            postModel.setLimitTime(content);
            tvTimeLine.setText(content);
            tvTimeLine.setTextColor(getResources().getColor(R.color.textColor_2f2f2f));
            Log.d("====>>>", "选择限时");

            checkBtnClick();
        });
        examineDialog = new OptionsDialog(mActivity, timeLine.getReviewLimited(), tvExamine.getText().toString(), content -> {
            postModel.setReviewTime(content);
            tvExamine.setText(content);
            tvExamine.setTextColor(getResources().getColor(R.color.textColor_2f2f2f));
            Log.d("====>>>", "选择审核限时");
            checkBtnClick();
        });
        // Requesting the account only after the config has arrived guarantees that timeLineModel
        // is set when getAccountSuccess reads it.
        mvpPresenter.getAccount();
    }

    @Override
    public void getAccountSuccess(AccountModel accountModel) {
        this.accountModel = accountModel;
        // Setting the price and count texts to themselves fires their watchers again now that
        // accountModel is set, so the unit price and total labels get refreshed.
        moneyEt.setText(moneyEt.getText().toString());
        // Both branches of the condition set the same text; the call itself is what fires the
        // count watcher again.
        mountEt.setText(StringUtil.isEmpty(mountEt.getText().toString()) ? "" : mountEt.getText().toString());
        if (!StringUtil.isEmpty(moneyEt.getText().toString()) && !StringUtil.isEmpty(mountEt.getText().toString())){
            // The total here is raw price × count, and it goes through the balance check.
            Double total = BigDecimalUtils.multiply(Double.valueOf(moneyEt.getText().toString()), Double.valueOf(mountEt.getText().toString()));
            totalTv.setText("平台预收合计 " + total + " 元");
            setBalanceNotEnough(total);
        }
        // When editing, the loaded task replaces the form in getTaskSuccess. Otherwise the draft
        // saved by onDestroy is restored. If there is no draft, the first option of each time list
        // becomes both the label and the model value.
        if (taskId != -1) {
            mvpPresenter.getTask(taskId);
        } else {
            localData = SPUtils.getPostTaskModel();
            if (localData != null) {
                // Maps the draft's type name back to a config entry, so the minimum checks work on
                // the restored form without picking the type again.
                for (int i = 0; i < timeLineModel.getTaskTypeList().size(); i++) {
                    if (localData.getTaskTypeName().equals(timeLineModel.getTaskTypeList().get(i).getName())) {
                        selectTypeModel = timeLineModel.getTaskTypeList().get(i);
                        break;
                    }
                }
                setData(localData);
            }else{
                tvTimeLine.setText(timeLineModel.getTimeLimited().get(0));
                postModel.setLimitTime(timeLineModel.getTimeLimited().get(0));

                tvExamine.setText(timeLineModel.getReviewLimited().get(0));
                postModel.setReviewTime(timeLineModel.getReviewLimited().get(0));
            }
        }
    }

    /**
     * postModel is replaced before finish, so onDestroy stores an empty model as the draft instead
     * of the task that was just posted.
     */
    @Override
    public void postTaskSuccess(HttpResult result) {
        ToastUtils.showShort("发布成功");
        postModel = new PostTaskModel();
        finish();
    }

    /**
     * Reached only through getTask, which getAccountSuccess calls when taskId is set. At that
     * point timeLineModel and accountModel are both available for setData.
     */
    @Override
    public void getTaskSuccess(PostTaskModel postTaskModel) {
        if (taskId != -1) {
            Log.d("====>>>", "taskId: " + taskId);
            Log.d("====>>>", "timeLineModel: " + (timeLineModel == null) + "----");
            // Restores selectTypeModel by matching the loaded task's type name against the config
            // list.
            for (int i = 0; i < timeLineModel.getTaskTypeList().size(); i++) {
                Log.d("====>>>", tvSelectType.getText() + "---" + i + "----" + timeLineModel.getTaskTypeList().get(i).getName());
                if (postTaskModel.getTaskTypeName().equals(timeLineModel.getTaskTypeList().get(i).getName())) {
                    selectTypeModel = timeLineModel.getTaskTypeList().get(i);
                    break;
                }
            }
            setData(postTaskModel);
        }
    }

    /**
     * The given model becomes postModel. Its step and verification rows are copied into the
     * adapter lists. The list objects differ, but the row objects are shared, so in-place text
     * edits still reach postModel.
     */
    private void setData(PostTaskModel postTaskModel){
        postModel = postTaskModel;

        taskList.clear();
        taskList.addAll(postModel.getStepList());

        authList.clear();
        authList.addAll(postModel.getVerifyStepList());

        // Each row's imgPath is set to its uploaded URL. Existing images then display, and they
        // count as already uploaded.
        for (int i = 0; i < taskList.size(); i++) {
            taskList.get(i).setImgPath(taskList.get(i).getUploadImgUrl());
        }
        for (int i = 0; i < authList.size(); i++) {
            authList.get(i).setImgPath(authList.get(i).getUploadImgUrl());
        }

        if (StringUtil.isEmpty(postTaskModel.getTaskTypeName())) {
            tvSelectType.setText("任务类型");
            tvSelectType.setTextColor(getResources().getColor(R.color.textColor_d8d8d8));
        }
        else {
            tvSelectType.setText(postTaskModel.getTaskTypeName());
            tvSelectType.setTextColor(getResources().getColor(R.color.textColor_2f2f2f));
        }
        // Each setText fires the matching watcher, which writes the trimmed text back into
        // postModel and re-checks the button.
        titleEt.setText(postTaskModel.getTitle());
        tagEt.setText(postTaskModel.getLabel());
        moneyEt.setText(postTaskModel.getOriginPrice());
        mountEt.setText(postTaskModel.getNum());

        if (!StringUtil.isEmpty(postTaskModel.getOriginPrice())) {
            // Shows price after fee with two decimals. For example, "2" × a rate of 0.9 shows
            // 1.80.
            moneyTv.setText("发布后单价 " + BigDecimalUtils.format(Double.valueOf(postTaskModel.getOriginPrice()) * accountModel.getFeeRate(), 2) + " 元");
            moneyTv.setTextColor(getResources().getColor(R.color.color_14C153));
        }

        if (!StringUtil.isEmpty(moneyEt.getText().toString()) && !StringUtil.isEmpty(mountEt.getText().toString())) {
            Double total = BigDecimalUtils.multiply(Double.valueOf(moneyEt.getText().toString()), Double.valueOf(mountEt.getText().toString()));
            totalTv.setText("平台预收合计 " + total + " 元");
            totalTv.setTextColor(getResources().getColor(R.color.color_14C153));
        }
        
        // An empty time or review limit falls back to the first config option and is written into
        // the model, so checkBtnClick accepts it.
        if (StringUtil.isEmpty(postTaskModel.getLimitTime())) {
            tvTimeLine.setText(timeLineModel.getTimeLimited().get(0));
            postModel.setLimitTime(timeLineModel.getTimeLimited().get(0));
        }
        else
            tvTimeLine.setText(postTaskModel.getLimitTime());
        tvTimeLine.setTextColor(getResources().getColor(R.color.textColor_2f2f2f));
       
        if (StringUtil.isEmpty(postTaskModel.getReviewTime())) {
            tvExamine.setText(timeLineModel.getReviewLimited().get(0));
            postModel.setReviewTime(timeLineModel.getReviewLimited().get(0));
        }
        else
            tvExamine.setText(postTaskModel.getReviewTime());
        tvExamine.setTextColor(getResources().getColor(R.color.textColor_2f2f2f));
        
        // Platform codes 1, 2 and 3 match the three device buttons. Any other value leaves the
        // highlight as it is.
        switch (postTaskModel.getOs()) {
            case 1:
                setDeviceView(deviceAndTv);
                break;
            case 2:
                setDeviceView(deviceIosTv);
                break;
            case 3:
                setDeviceView(deviceAllTv);
                break;
        }
        contentEt.setText(postTaskModel.getContent());
        taskStepAdapter.setNewData(taskList);
        authAdapter.setNewData(authList);
    }

    /**
     * Errors get no handling here. A failed config request leaves the dialogs null and never
     * triggers the account request.
     */
    @Override
    public void showFail(int errCode, String msg) {
    }

    /**
     * Finds the row whose local imgPath equals the uploaded file's path, and records the returned
     * URL on the first match only. The type code chooses the list to search.
     */
    @Override
    public void uploadImgSuccess(ImgModel img, String filePath, int type) {
        Log.d("====>>>", "file uploadImgSuccess : " + filePath);

        if (type == SINGLE_STEP) {
            for (int i = 0; i < taskStepAdapter.getData().size(); i++) {
                if (taskStepAdapter.getData().get(i).getImgPath() != null && taskStepAdapter.getData().get(i).getImgPath().equals(filePath)) {
                    taskStepAdapter.getData().get(i).setUploadImgUrl(img.getUrl());
                    break;
                }
            }
        } else if (type == SINGLE_AUTH) {
            for (int i = 0; i < authAdapter.getData().size(); i++) {
                Log.d("====>>>", "file getImgPath : " + authAdapter.getData().get(i).getImgPath());
                if (authAdapter.getData().get(i).getImgPath() != null && authAdapter.getData().get(i).getImgPath().equals(filePath)) {
                    authAdapter.getData().get(i).setUploadImgUrl(img.getUrl());
                    break;
                }
            }
        }
        Log.d("====>>>", "图片上传成功");
        checkBtnClick();
    }

    /**
     * Needs accountModel set. When the total is above the balance, a span pointing to the recharge
     * page replaces the label. Otherwise the label is recomputed from the raw price and count
     * fields, not from the passed total. For example, a total of 22 with a balance of 20 shows the
     * span.
     */
    private void setBalanceNotEnough(Double total){
        if (total > accountModel.getBalance()) {
            SpanUtil.setBalanceNotEnoughSpn(mActivity, totalTv, v -> {
                IntentManager.toWeb(mActivity, Config.WEB_CASH_BALANCE);
            });
        }else{
            Double freezeT = BigDecimalUtils.multiply(Double.valueOf(moneyEt.getText().toString()), Double.valueOf(mountEt.getText().toString()));
            totalTv.setText("平台预收合计 " + freezeT + " 元");
            totalTv.setTextColor(getResources().getColor(R.color.color_14C153));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled, and only the first selected item's compressed path is
        // used. If that path is empty, nothing happens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SINGLE_STEP:
                    List<LocalMedia> selectListStep = PictureSelector.obtainMultipleResult(data);
                    if (!StringUtil.isEmpty(selectListStep.get(0).getCompressPath())) {
                        // Decodes the picked image, adds a centered watermark and saves it to a
                        // new file; that file is what gets uploaded.
                        Bitmap bm = BitmapFactory.decodeFile(selectListStep.get(0).getCompressPath());
                        File cacheFile = ImageUtil.saveBitmapFile(ImageUtil.createWaterMaskCenter(mActivity,bm));
                        mvpPresenter.uploadImg(cacheFile.getPath(),SINGLE_STEP,cacheFile);
                        // imgPath is set right away so the row shows the local image.
                        // uploadImgSuccess relies on this same path to find the row when the
                        // upload returns.
                        taskStepAdapter.getData().get(stepClickPos).setImgPath(cacheFile.getPath());
                        taskStepAdapter.notifyItemChanged(stepClickPos);
                    }
                    break;
                case SINGLE_AUTH:
                    List<LocalMedia> selectListAuth = PictureSelector.obtainMultipleResult(data);
                    if (!StringUtil.isEmpty(selectListAuth.get(0).getCompressPath())) {
                        Log.d("====>>>", "选择图片 : " + selectListAuth.get(0).getCompressPath());
                        Bitmap bm = BitmapFactory.decodeFile(selectListAuth.get(0).getCompressPath());

                        File cacheFile = ImageUtil.saveBitmapFile(ImageUtil.createWaterMaskCenter(mActivity,bm));
                        Log.d("====>>>", "file : " + cacheFile.getPath());

                        mvpPresenter.uploadImg(cacheFile.getPath(), SINGLE_AUTH, cacheFile);
                        authAdapter.getData().get(authClickPos).setImgPath(cacheFile.getPath());
                        authAdapter.notifyItemChanged(authClickPos);
                    }
                    break;

            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_post, R.id.tv_type, R.id.tv_time_line, R.id.tv_examine, R.id.tv_add_img, R.id.tv_add_web, R.id.tv_add_auth_img, R.id.tv_add_auth_info, R.id.tv_right, R.id.tv_read, R.id.tv_device_and, R.id.tv_device_ios, R.id.tv_device_all, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_type:
                if (selectTypeDialog != null)
                    selectTypeDialog.show();
                break;
            case R.id.tv_post:
                Log.d("====>>>", (selectTypeModel == null) + "-------");
                // Three checks run in order before posting: minimum unit price, minimum count,
                // then balance. This relies on selectTypeModel and accountModel having been set
                // earlier.
                if (Double.valueOf(postModel.getOriginPrice()) < selectTypeModel.getMinPrice()) {
                    ToastUtil.toastShortMessage("最低单价" + BigDecimalUtils.format(selectTypeModel.getMinPrice(), 2) + "元");
                    return;
                }
                if (Integer.valueOf(postModel.getNum()) < selectTypeModel.getMinNum()) {
                    ToastUtil.toastShortMessage("最少" + selectTypeModel.getMinNum() + "单");
                    return;
                }
                //判断余额
                Double freezeF = BigDecimalUtils.multiply(accountModel.getFeeRate(), Double.valueOf(moneyEt.getText().toString()));
                // Frozen amount = rate × price × count. For example, 0.9 × 2 × 10 gives 18. If
                // that exceeds the balance, the screen scrolls to the top and the post is blocked.
                Double freezeT = BigDecimalUtils.multiply(freezeF, Double.valueOf(mountEt.getText().toString()));
                if (freezeT > accountModel.getBalance()){
                    scrollView.smoothScrollTo(0,0);
                    ToastUtils.showShort("余额不足，请先充值");
                    return;
                }

                mvpPresenter.postTask(postModel);
                break;
            case R.id.tv_time_line:
                if (timeLineDialog != null)
                    timeLineDialog.show();
                break;
            case R.id.tv_examine:
                if (examineDialog != null)
                    examineDialog.show();
                break;
            case R.id.tv_right:
                // Starts a fresh model and clears every input; the watchers write the empty values
                // into it. The time labels return to the first config option in the grey
                // placeholder color.
                postModel = new PostTaskModel();
                tvSelectType.setText("任务类型");
                tvSelectType.setTextColor(getResources().getColor(R.color.textColor_d8d8d8));
                titleEt.setText("");
                tagEt.setText("");
                moneyEt.setText("");
                mountEt.setText("");
                moneyTv.setText("发布后单价 0.00 元");
                moneyTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                totalTv.setText("平台预收合计 0.00 元");
                totalTv.setTextColor(getResources().getColor(R.color.color_FF880D));
                tvTimeLine.setText(timeLineModel.getTimeLimited().get(0));
                tvTimeLine.setTextColor(getResources().getColor(R.color.textColor_d8d8d8));
                tvExamine.setText(timeLineModel.getReviewLimited().get(0));
                tvExamine.setTextColor(getResources().getColor(R.color.textColor_d8d8d8));
                setDeviceView(deviceAllTv);
                contentEt.setText("");
                taskList.clear();
                authList.clear();

                taskStepAdapter.setNewData(taskList);
                authAdapter.setNewData(authList);
                KeyboardUtils.hideSoftKeyboard(mActivity);
                break;
            // The icon is swapped based on the state before the flip, so the icon always matches
            // the new value of isRead.
            case R.id.tv_read:
                if (isRead)
                    readTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_no, 0, 0, 0);
                else
                    readTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yes, 0, 0, 0);

                isRead = !isRead;
                Log.d("====>>>", "isRead");
                checkBtnClick();
                break;
            case R.id.tv_add_web:
                KeyboardUtils.hideSoftKeyboard(mActivity);
                scrollViewFocus();
                // Scrolls down by the step list's height before the checks, so it scrolls even
                // when no row is added.
                scrollView.scrollTo(0, scrollView.getScrollY() + taskStepRecycler.getHeight());
                // At most 6 steps are allowed, and a new one is added only if the last step has
                // non-empty contentStr.
                if (taskList.size() == 6) {
                    ToastUtils.showShort("最多只能添加6个步骤");
                    return;
                }
                if (taskList.size() >= 1 && StringUtil.isEmpty(taskList.get(taskList.size() - 1).getContentStr())) {
                    ToastUtils.showShort("请先完善上一个步骤内容");
                    return;
                }
                TaskStepModel webStepModel = new TaskStepModel();
                webStepModel.setType(TaskStepModel.TYPE_WEB);
                taskList.addLast(webStepModel);
                taskStepAdapter.notifyDataSetChanged();
                // postModel now holds taskList itself, so later appends and in-place edits need no
                // further sync.
                postModel.setStepList(taskList);

                break;
            case R.id.tv_add_img:
                KeyboardUtils.hideSoftKeyboard(mActivity);
                scrollViewFocus();
                scrollView.scrollTo(0, scrollView.getScrollY() + taskStepRecycler.getHeight());
                if (taskList.size() == 6) {
                    ToastUtils.showShort("最多只能添加6个步骤");
                    return;
                }
                if (taskList.size() >= 1 && StringUtil.isEmpty(taskList.get(taskList.size() - 1).getContentStr())) {
                    ToastUtils.showShort("请先完善上一个步骤内容");
                    return;
                }
                TaskStepModel imgStepModel = new TaskStepModel();
                imgStepModel.setType(TaskStepModel.TYPE_IMG);
                taskList.addLast(imgStepModel);
                taskStepAdapter.notifyDataSetChanged();
                postModel.setStepList(taskList);
                break;
            case R.id.tv_add_auth_info:
                KeyboardUtils.hideSoftKeyboard(mActivity);
                scrollViewFocus();
                scrollView.fullScroll(View.FOCUS_DOWN);
                // Same limit of 6 and the same last-row rule for verification items, scrolling to
                // the bottom instead.
                if (authList.size() == 6) {
                    ToastUtils.showShort("最多只能添加6项认证");
                    return;
                }
                if (authList.size() >= 1 && StringUtil.isEmpty(authList.get(authList.size() - 1).getContentStr())) {
                    ToastUtils.showShort("请先完善上一个认证内容");
                    return;
                }
                UploadAuthModel uploadAuthModelInfo = new UploadAuthModel();
                uploadAuthModelInfo.setType(UploadAuthModel.AUTH_TYPE_TEXT);
                authList.addLast(uploadAuthModelInfo);
                authAdapter.notifyDataSetChanged();
                postModel.setVerifyStepList(authList);
                break;
            case R.id.tv_add_auth_img:
                KeyboardUtils.hideSoftKeyboard(mActivity);
                scrollViewFocus();
                scrollView.fullScroll(View.FOCUS_DOWN);
                if (authList.size() == 6) {
                    ToastUtils.showShort("最多只能添加6项认证");
                    return;
                }
                if (authList.size() >= 1 && StringUtil.isEmpty(authList.get(authList.size() - 1).getContentStr())) {
                    ToastUtils.showShort("请先完善上一个认证内容");
                    return;
                }
                UploadAuthModel uploadAuthModelImg = new UploadAuthModel();
                uploadAuthModelImg.setType(UploadAuthModel.AUTH_TYPE_IMG);
                authList.addLast(uploadAuthModelImg);
                authAdapter.notifyDataSetChanged();
                postModel.setVerifyStepList(authList);
                break;
            case R.id.tv_device_and:
                // Platform codes: 1 for the Android button, 2 for iOS, 3 for both. These match the
                // switch in setData.
                postModel.setOs(1);
                setDeviceView(deviceAndTv);
                checkBtnClick();
                break;
            case R.id.tv_device_ios:
                postModel.setOs(2);
                setDeviceView(deviceIosTv);
                checkBtnClick();
                break;
            case R.id.tv_device_all:
                postModel.setOs(3);
                setDeviceView(deviceAllTv);
                checkBtnClick();
                break;
            case R.id.tv_rule:
                IntentManager.toWeb(mActivity, Config.WEB_SETTING_RULE_POST);
                break;
        }
    }

    /**
     * Resets all three device buttons to the plain background, then highlights the given one.
     * Passing null leaves none highlighted.
     */
    private void setDeviceView(View view) {
        deviceAllTv.setBackgroundResource(R.drawable.bg_r4_f6f7f8);
        deviceAndTv.setBackgroundResource(R.drawable.bg_r4_f6f7f8);
        deviceIosTv.setBackgroundResource(R.drawable.bg_r4_f6f7f8);
        if (view != null)
            view.setBackgroundResource(R.drawable.bg_r4_change);
    }
    
    /**
     * Called after every edit. The button becomes clickable only if every text field is non-empty,
     * a platform is set, both row lists have at least one entry, and the agreement is ticked. The
     * contents of individual rows are not checked.
     */
    private void checkBtnClick() {
        Log.d("====>>>", postModel.toString());
        if (StringUtil.isEmpty(postModel.getTaskTypeName())
                || StringUtil.isEmpty(postModel.getTitle())
                || StringUtil.isEmpty(postModel.getLabel())
                || StringUtil.isEmpty(postModel.getOriginPrice())
                || StringUtil.isEmpty(postModel.getNum())
                || StringUtil.isEmpty(postModel.getLimitTime())
                || StringUtil.isEmpty(postModel.getReviewTime())
                || StringUtil.isEmpty(postModel.getContent())
                || postModel.getOs() == 0
                || postModel.getStepList() == null
                || postModel.getStepList().size() == 0
                || postModel.getVerifyStepList() == null
                || postModel.getVerifyStepList().size() == 0
                || !isRead) {
            postTv.setClickable(false);
            postTv.setBackgroundResource(R.drawable.bg_r25_d8);
            postTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            postTv.setClickable(true);
            postTv.setBackgroundResource(R.drawable.bg_r25_login_change);
            postTv.setTextColor(getResources().getColor(R.color.textColor_2f2f2f));
        }
    }

    /**
     * Only new tasks are saved as a draft. getAccountSuccess reads the draft back through SPUtils
     * the next time the screen opens without an id.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskId == -1)
            SPUtils.setPostTaskModel(postModel);
    }
}
