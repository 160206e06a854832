/*
 * Runs a search screen that starts in history mode, with past search words shown as tappable tags,
 * and switches to result mode when the presenter returns tasks. A search starts from the
 * keyboard's search action or from a tag tap, and both call SearchPresenter.search with the same
 * endId and pageSize. Results come back through searchSuccess. The editor listener, the tag
 * adapter, clear-history and save() all share the searchWords list, which is written through
 * SPUtils on each onStop. Pressing back in result mode returns to history mode instead of closing
 * the screen.
 */
package cn.syvavan.makemoney.ui.activity.home;

import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskAdapter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.contract.SearchContract;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.mvp.presenter.SearchPresenter;
import cn.syvavan.makemoney.other.evevt_mark.EventKey;
import cn.syvavan.makemoney.other.evevt_mark.EventMarkManger;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.KeyboardUtils;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.StringUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends MvpActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.et_search)
    public EditText editText;
    @BindView(R.id.tv_clear_history)
    TextView tvClear;
    @BindView(R.id.tag_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Neither value changes in this class, so each search passes endId -1 and pageSize 30.
     */
    private int endId = -1;
    private int pageSize = 30;
    /**
     * Holds the newest word first. The tag adapter reads this list, and save() stores at most its
     * first ten entries.
     */
    private ArrayList<String> searchWords = new ArrayList<>();
    private TaskAdapter adapter;

    @Override
    protected void initViews() {
        // Keeps the keyboard visible and lets the layout adjust to it, since the screen opens with
        // focus in the search field.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE).init();
        KeyboardUtils.openKeyBoard(mActivity, editText);
        searchWords.clear();
        // Saved words are copied into the existing list rather than replacing it, because setTag's
        // adapter and the listeners all use this one list.
        if (SPUtils.getSearchWords() != null)
            searchWords.addAll(SPUtils.getSearchWords());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TaskAdapter(mActivity, true, null);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_content, "暂无搜索结果"));
        // The empty view stays off until a search returns nothing, so the placeholder does not
        // appear over history mode before the first search.
        adapter.isUseEmpty(false);
        setTag();
    }

    @Override
    protected void setListener() {
        // Only the keyboard's search action is handled and consumed. Returning false for any other
        // action leaves it to default handling.
        editText.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.closeInputMethod(mActivity, editText);
                mvpPresenter.search(editText.getText().toString(), endId, pageSize);
                // A repeated word moves to the front instead of being added twice, so the newest
                // search is always first: [a, b, c] then searching c gives [c, a, b]. The tags are
                // not rebuilt here; the new order shows on the next setTag. A blank search is not
                // kept.
                if (searchWords.contains(String.valueOf(editText.getText()).trim())) {
                    searchWords.remove(String.valueOf(editText.getText()).trim());
                    searchWords.add(0, String.valueOf(editText.getText()).trim());
                } else if (!StringUtil.isEmpty(String.valueOf(editText.getText()).trim())) {
                    searchWords.add(0, String.valueOf(editText.getText()).trim());
                }
                return true;
            }
            return false;
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            TaskModel model = (TaskModel) adapter.getData().get(position);
            EventMarkManger.getInstance().markKey(EventKey.APP_HALL_MISSIONLIST_CLICK.getEventName());
            // The task link opens only when login() returns false.
            if (!login()) {
                IntentManager.toWeb(mActivity, model.getLinkUrl());
            }
        });
        // A tap on a child view inside a row opens the task user's shop instead of the task link.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskModel model = (TaskModel) adapter.getData().get(position);
            IntentManager.toShop(mActivity, model.getUserId());
        });
    }

    /**
     * Rebuilds history mode from searchWords. The label and clear button show only when there is
     * at least one word, and a new adapter is set on each call, which is how reordering by the
     * search action reaches the tags.
     */
    private void setTag() {
        if (searchWords.size() > 0) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        tv.setText("历史记录");
        if (searchWords.size() > 0)
            tvClear.setVisibility(View.VISIBLE);
        else
            tvClear.setVisibility(View.GONE);
        mFlowLayout.setAdapter(new TagAdapter<String>(searchWords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tag_search, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // A tag tap fills the field with the word, searches it and moves the cursor to its end.
        // The length check skips setSelection for an empty word.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            KeyboardUtils.hideSoftKeyboard(mActivity);
            editText.setText(searchWords.get(position));
            mvpPresenter.search(searchWords.get(position), endId, pageSize);
            if (searchWords.get(position).length() > 0) {
                editText.setSelection(searchWords.get(position).length());
            }
            return false;
        });
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void searchSuccess(List<TaskModel> list) {
        // Switches to result mode: the history tags and clear button are hidden, and the label
        // changes to the results heading.
        recyclerView.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText("搜索结果");
        tvClear.setVisibility(View.GONE);
        mFlowLayout.setVisibility(View.GONE);
        adapter.setNewData(list);
        // The empty view is turned on only for an empty list, so a search with hits never shows
        // the placeholder.
        if (list.size() == 0) {
            adapter.isUseEmpty(true);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    public void showFail(int code, String message) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving here writes the history each time the screen stops, not only when it finishes.
        save();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear_history:
                searchWords.clear();
                // Removes the stored copy at once, so the history is gone from storage even before
                // the next save.
                SPUtils.remove("search_word");
                setTag();
                break;
        }
    }

    //保存搜索词
    private void save() {
        if (searchWords.size() > 10) {//只保存十条搜索记录
            // Example: with 12 words, indices 0 to 9 are kept. These are the ten newest because
            // words are inserted at the front, so the two oldest are dropped.
            SPUtils.setSearchWords(searchWords.subList(0, 10));
        } else {
            SPUtils.setSearchWords(searchWords);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible result list means result mode. Back then restores history mode and empties the
        // field, and only a back press in history mode closes the screen.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            setTag();
            editText.setText("");
            recyclerView.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tvClear.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
