/*
 * Loads the stored user into the form; the avatar row opens a picker whose result onActivityResult
 * uploads, and uploadImgSuccess keeps the returned address in avatarUrl. The save button builds
 * editModel from the stored user and the form and sends it, and only editDataSuccess stores it, so
 * a failed save leaves the stored user unchanged.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.contract.EditContract;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.mvp.model.mine.ImgModel;
import cn.syvavan.makemoney.mvp.presenter.EditPresenter;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.SPUtils;
import cn.syvavan.makemoney.utils.SelectPhotoUtils;
import cn.syvavan.makemoney.utils.StringUtil;
import cn.syvavan.makemoney.utils.ToastUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑资料: shows the stored user. A picked avatar is uploaded at once and the returned image is
 * shown; saving sends the nickname and that avatar. After a successful save the stored user and
 * the IM profile are updated and event code 100 makes the Mine page show the change.
 */
public class EditActivity extends MvpActivity<EditPresenter> implements EditContract.View {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.riv_avatar)
    RoundedImageView avatarRiv;
    @BindView(R.id.et_nickname)
    EditText nicknameEt;
    @BindView(R.id.tv_code)
    TextView codeTv;

    /**
     * Request code matched in onActivityResult to tell the avatar picker's result apart.
     */
    private static final int SELECT_AVATAR = 1002;

    private BaseUserModel userModel;
    /**
     * The avatar to save: the stored one until an upload returns a new address.
     */
    private String avatarUrl;
    /**
     * The user as sent by the last save; stored once the server accepts it.
     */
    private BaseUserModel editModel;

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        titleTv.setText("编辑资料");
        rightTv.setText("保存");

        // With no stored user an empty BaseUserModel is used, so the reads below do not hit null.
        userModel = SPUtils.getUserModel();
        if (userModel == null) {
            userModel = new BaseUserModel();
        }
        avatarUrl = userModel.getAvatar();
        if (!StringUtil.isEmpty(avatarUrl)) {
            GlideUtil.loadImg(mActivity, avatarUrl, avatarRiv);
        }
        nicknameEt.setText(userModel.getNickName());
        // Puts the cursor after the loaded nickname.
        nicknameEt.setSelection(nicknameEt.getText().length());
        codeTv.setText(String.valueOf(userModel.getCode()));
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.rl_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_avatar:
                // Cropped to a circle; the result comes back in onActivityResult.
                SelectPhotoUtils.getInstance().selectSinglePhoto(mActivity, SELECT_AVATAR, true, true);
                break;
            case R.id.tv_right:
                // Trimmed first, so a nickname of only spaces counts as empty and is refused.
                String nickName = nicknameEt.getText().toString().trim();
                if (StringUtil.isEmpty(nickName)) {
                    ToastUtils.showShort("请输入昵称");
                    return;
                }
                // Only id, code, phone and vip are carried over from the stored user; because
                // editDataSuccess stores editModel itself, any other field of the old user is
                // absent from the stored copy after a save.
                editModel = new BaseUserModel();
                editModel.setId(userModel.getId());
                editModel.setCode(userModel.getCode());
                editModel.setPhone(userModel.getPhone());
                editModel.setVip(userModel.getVip());
                editModel.setNickName(nickName);
                // avatarUrl is the stored avatar unless an upload has finished, so a picked image
                // that is still uploading is not sent.
                editModel.setAvatar(avatarUrl);
                mvpPresenter.editData(editModel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the avatar unchanged.
        if (resultCode == RESULT_OK && requestCode == SELECT_AVATAR) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first entry's compressed file is uploaded; an entry without a compress path
            // is ignored.
            if (selectList != null && !selectList.isEmpty() && !StringUtil.isEmpty(selectList.get(0).getCompressPath())) {
                mvpPresenter.uploadImg(selectList.get(0).getCompressPath());
            }
        }
    }

    @Override
    public void uploadImgSuccess(ImgModel imgModel) {
        // The new address is only shown and kept for the next save; the stored user keeps the old
        // avatar until a save succeeds.
        avatarUrl = imgModel.getUrl();
        GlideUtil.loadImg(mActivity, avatarUrl, avatarRiv);
    }

    @Override
    public void editDataSuccess(HttpResult result) {
        // editModel is the object of the latest save tap, so a second tap before the reply
        // replaces what gets stored.
        userModel = editModel;
        SPUtils.setUserModel(userModel);
        upUserInfoToIM(userModel);
        baseEventBean.setCode(100);
        EventBus.getDefault().post(baseEventBean);
        ToastUtils.showShort("保存成功");
        // Finishes only on success; on failure the screen stays open with the form as typed.
        finish();
    }

    @Override
    public void showFail(int code, String msg) {
        // Failures of both the upload and the save end here as a toast of the given message.
        ToastUtils.showShort(msg);
    }
}
