/*
 * Wires a WebFragment's title text, progress bar and WebView by looking them up by id in the given
 * root view and assigning its package-visible fields. unbind nulls them again and rejects a second
 * call. WebFragment.initView relies on these fields being set first.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.tencent.smtt.sdk.WebView;

public class WebFragment_ViewBinding implements Unbinder {

    private WebFragment target;

    public WebFragment_ViewBinding(WebFragment target,View source) {
        this.target=target;
        target.titleTv=Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'titleTv'",TextView.class);
        target.mPb=Utils.findRequiredViewAsType(source,R.id.pb,"field 'mPb'",ProgressBar.class);
        // Fails with an exception if the view is missing or is not the WebView type imported here.
        target.webView=Utils.findRequiredViewAsType(source,R.id.web_view,"field 'webView'",WebView.class);
    }

    public void unbind() {
        WebFragment webFragment=this.target;
        // A second unbind throws because the target was cleared on the first.
        if(webFragment==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        webFragment.titleTv=null;
        webFragment.mPb=null;
        webFragment.webView=null;
    }
}
