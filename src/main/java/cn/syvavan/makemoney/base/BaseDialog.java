/*
 * Base for dialogs built from a layout id and a theme. The constructor inflates the layout, sets
 * it as the content, binds views, and then centres the window at full width and a height of the
 * screen height minus 100 pixels. Helpers find views in the inflated layout, log debug text,
 * attach one click listener to many views and start activities.
 */
package cn.syvavan.makemoney.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {
    public Activity mContext;
    private LayoutInflater inflater;
    private View mView;

    public BaseDialog(Activity ctx, int layId, int theme) {
        super(ctx, theme);
        this.mContext = ctx;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so layout attributes on the root are ignored; the window size
        // is set below instead.
        mView = inflater.inflate(layId, null);
        setContentView(mView);
        ButterKnife.bind(this);

        Window mWindow = getWindow();
        // Without a window, the dialog keeps its default position and size.
        if (mWindow == null) {
            return;
        }
        mWindow.setGravity(Gravity.CENTER);

        Display d = mContext.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams p = mWindow.getAttributes();

        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Screen height in pixels minus 100; a 1920-pixel screen gives 1820.
        p.height = d.getHeight() - 100;
        mWindow.setAttributes(p);

    }

    protected <VT extends View> VT getViewById(int id) {
        // The caller's target type must match the view's real class, or assignment throws
        // ClassCastException.
        return mView.findViewById(id);
    }

    protected void logForDebug(String message) {
        // Null or empty messages are skipped. The log tag is the simple class name of the owning
        // activity.
        if (!TextUtils.isEmpty(message)) {
            Log.d(mContext.getClass().getSimpleName(), message);
        }
    }

    /*****监听点击事件*/
    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        // A null listener leaves every view as it was.
        if (listener != null) {
            for (View view : views) {
                view.setOnClickListener(listener);
            }
        }
    }

    /*****跳转页面*/
    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }
}
