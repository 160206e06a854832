/*
 * Wires a SignUpFragment's refresh layout and recycler view by looking them up by id in the given
 * root view and assigning its package-visible fields. unbind clears those fields, and it may be
 * called only once per binding.
 */
package cn.syvavan.makemoney.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.syvavan.makemoney.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SignUpFragment_ViewBinding implements Unbinder {

    private SignUpFragment target;

    public SignUpFragment_ViewBinding(SignUpFragment target,View source) {
        this.target=target;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.refreshLayout=Utils.findRequiredViewAsType(source,R.id.refresh_Layout,"field 'refreshLayout'",SmartRefreshLayout.class);
        target.recyclerView=Utils.findRequiredViewAsType(source,R.id.recycler_view,"field 'recyclerView'",RecyclerView.class);
    }

    public void unbind() {
        SignUpFragment signUpFragment=this.target;
        // The target is nulled on the first unbind, so a second call fails here.
        if(signUpFragment==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        signUpFragment.refreshLayout=null;
        signUpFragment.recyclerView=null;
    }
}
