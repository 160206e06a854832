/*
 * Binds the post-task screen's views from the layout into PostTaskActivity's fields and sends
 * clicks on fifteen views to the activity's single onClick(View), which has to tell them apart by
 * view id. The constructor looks up each view once. A missing id or a view of the wrong type stops
 * binding with an exception that names the field or method. Each view that gets a listener is also
 * kept here so that unbind() can detach it. unbind() clears the activity's fields and these
 * listeners, and it can run only once per binding.
 */
package cn.syvavan.makemoney.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

public class PostTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(). A null value marks the binding as already
     * cleared.
     */
    private PostTaskActivity target;
    /**
     * Each of these fields holds a view that received a click listener and is kept only so
     * unbind() can remove that listener. backView through ruleView are views the activity has no
     * field for.
     */
    private View rightTvView;
    private View tvSelectTypeView;
    private View tvTimeLineView;
    private View tvExamineView;
    private View deviceAllView;
    private View deviceIosView;
    private View deviceAndView;
    private View readView;
    private View postView;
    private View backView;
    private View addImgView;
    private View addWebView;
    private View addAuthImgView;
    private View addAuthInfoView;
    private View ruleView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs; otherwise the required lookups throw.
     */
    public PostTaskActivity_ViewBinding(PostTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source can be any view that contains the layout's ids, and every lookup searches beneath
     * it.
     */
    public PostTaskActivity_ViewBinding(final PostTaskActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so the field and the listener share the same instance.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTv' and method 'onClick'");
        target.rightTv = Utils.castView(view, R.id.tv_right, "field 'rightTv'", TextView.class);
        rightTvView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending reset, so a fast double tap does not run onClick twice. Every listener
        // here forwards to the same onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvSelectType' and method 'onClick'");
        target.tvSelectType = Utils.castView(view, R.id.tv_type, "field 'tvSelectType'", TextView.class);
        tvSelectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_line, "field 'tvTimeLine' and method 'onClick'");
        target.tvTimeLine = Utils.castView(view, R.id.tv_time_line, "field 'tvTimeLine'", TextView.class);
        tvTimeLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_examine, "field 'tvExamine' and method 'onClick'");
        target.tvExamine = Utils.castView(view, R.id.tv_examine, "field 'tvExamine'", TextView.class);
        tvExamineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEt'", EditText.class);
        target.tagEt = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'tagEt'", EditText.class);
        // The content field is bound to et_11, not to an id that matches its name, so changing
        // that id in the layout breaks this lookup.
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_11, "field 'contentEt'", EditText.class);
        target.moneyEt = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'moneyEt'", EditText.class);
        target.mountEt = Utils.findRequiredViewAsType(source, R.id.et_mount, "field 'mountEt'", EditText.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_posted_money, "field 'moneyTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_device_all, "field 'deviceAllTv' and method 'onClick'");
        target.deviceAllTv = Utils.castView(view, R.id.tv_device_all, "field 'deviceAllTv'", TextView.class);
        deviceAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_device_ios, "field 'deviceIosTv' and method 'onClick'");
        target.deviceIosTv = Utils.castView(view, R.id.tv_device_ios, "field 'deviceIosTv'", TextView.class);
        deviceIosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_device_and, "field 'deviceAndTv' and method 'onClick'");
        target.deviceAndTv = Utils.castView(view, R.id.tv_device_and, "field 'deviceAndTv'", TextView.class);
        deviceAndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both recyclers are only bound here; their adapters and layout managers are set up in the
        // activity.
        target.taskStepRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'taskStepRecycler'", RecyclerView.class);
        target.uploadRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view_2, "field 'uploadRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_read, "field 'readTv' and method 'onClick'");
        target.readTv = Utils.castView(view, R.id.tv_read, "field 'readTv'", TextView.class);
        readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post, "field 'postTv' and method 'onClick'");
        target.postTv = Utils.castView(view, R.id.tv_post, "field 'postTv'", TextView.class);
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are click targets only: the activity gets no field for them, and
        // the lookup message names only the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_img, "method 'onClick'");
        addImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_web, "method 'onClick'");
        addWebView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_auth_img, "method 'onClick'");
        addAuthImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_auth_info, "method 'onClick'");
        addAuthInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local and nulling the field first makes a second unbind() throw
        // instead of clearing twice.
        PostTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds its views after unbinding, and
        // reading any of them afterwards gives null.
        target.titleTv = null;
        target.rightTv = null;
        target.scrollView = null;
        target.ll = null;
        target.tvSelectType = null;
        target.tvTimeLine = null;
        target.tvExamine = null;
        target.titleEt = null;
        target.tagEt = null;
        target.contentEt = null;
        target.moneyEt = null;
        target.mountEt = null;
        target.moneyTv = null;
        target.totalTv = null;
        target.deviceAllTv = null;
        target.deviceIosTv = null;
        target.deviceAndTv = null;
        target.taskStepRecycler = null;
        target.uploadRecycler = null;
        target.readTv = null;
        target.postTv = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so a
        // view that outlives the binding does not keep the activity reachable. The view fields are
        // then nulled as well.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        tvSelectTypeView.setOnClickListener(null);
        tvSelectTypeView = null;
        tvTimeLineView.setOnClickListener(null);
        tvTimeLineView = null;
        tvExamineView.setOnClickListener(null);
        tvExamineView = null;
        deviceAllView.setOnClickListener(null);
        deviceAllView = null;
        deviceIosView.setOnClickListener(null);
        deviceIosView = null;
        deviceAndView.setOnClickListener(null);
        deviceAndView = null;
        readView.setOnClickListener(null);
        readView = null;
        postView.setOnClickListener(null);
        postView = null;
        backView.setOnClickListener(null);
        backView = null;
        addImgView.setOnClickListener(null);
        addImgView = null;
        addWebView.setOnClickListener(null);
        addWebView = null;
        addAuthImgView.setOnClickListener(null);
        addAuthImgView = null;
        addAuthInfoView.setOnClickListener(null);
        addAuthInfoView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
    }
}
