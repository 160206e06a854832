/* Stand-in for the IM UI kit (com.tencent.qcloud.tim.uikit): base class of a custom input panel fragment. */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.fragment.app.Fragment;

public class BaseInputFragment extends Fragment {
}
