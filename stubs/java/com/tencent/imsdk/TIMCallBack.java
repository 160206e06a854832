/* Stand-in for the IM SDK (com.tencent.imsdk): the callback of an IM call that answers success or an error code and text. */
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
