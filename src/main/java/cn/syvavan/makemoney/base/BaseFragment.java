package cn.syvavan.makemoney.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.syvavan.makemoney.IntentManager;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.StringUtil;

/**
 * Base of every fragment: inflates setLayoutId(), binds it with ButterKnife, then runs initView and
 * setListener, so subclasses see bound views. mActivity is the host activity from onAttach on.
 */
public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView sets up the views (and adapters) that setListener wires.
        initView();
        setListener();
    }

    protected abstract int setLayoutId();

    protected abstract void initView();

    protected void setListener() {
    }

    /****是否需要登录*/
    public Boolean needLogin() {
        // A missing or empty login_token means login is needed, as in BaseActivity.
        String token = (String) SPUtils.get("login_token", "");
        return StringUtil.isEmpty(token);
    }

    /***登录操作*/
    public Boolean login() {
        // Returns true when it opened the login screen, so callers can stop what they were doing.
        if (needLogin()) {
            IntentManager.toLogin(mActivity);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
