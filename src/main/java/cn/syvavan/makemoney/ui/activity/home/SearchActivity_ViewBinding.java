/*
 * Binds the search screen's field, history tags, result list and label into SearchActivity, and
 * sends clicks on the clear-history and cancel views to its onClick(View). A missing or mistyped
 * view makes the constructor throw. unbind() clears the fields and both listeners, and it throws
 * if called a second time.
 */
package cn.syvavan.makemoney.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    /**
     * Kept only so unbind() can remove their click listeners; the cancel view has no field in the
     * activity.
     */
    private View tvClearView;
    private View cancelView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches the decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClear' and method 'onClick'");
        target.tvClear = Utils.castView(view, R.id.tv_clear_history, "field 'tvClear'", TextView.class);
        tvClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A null target means unbind() already ran, so this binding cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.tvClear = null;
        target.mFlowLayout = null;
        target.recyclerView = null;
        target.tv = null;

        // Detaching the listeners drops the reference to the activity that the anonymous listener
        // classes hold.
        tvClearView.setOnClickListener(null);
        tvClearView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
