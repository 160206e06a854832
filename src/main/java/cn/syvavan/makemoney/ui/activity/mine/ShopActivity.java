/*
 * Shop page for a user. It shows the avatar, VIP badge, name, code and fan count, a follow button,
 * four totals and a list of tasks. browseUserId comes from the intent and defaults to -1; the
 * follow button is shown only when some other id was passed. Each onResume asks the presenter for
 * both the shop info and the task list, and the success callbacks fill the views and keep the info
 * model. A follow tap sends a follow-or-unfollow flag based on the stored focus state, and the
 * returned state redraws the button and is written back into that model.
 */
package cn.syvavan.makemoney.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskAdapter;
import cn.syvavan.makemoney.base.MvpActivity;
import cn.syvavan.makemoney.mvp.contract.ShopContract;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.mvp.model.mine.ShopInfoModel;
import cn.syvavan.makemoney.mvp.presenter.ShopPresenter;
import cn.syvavan.makemoney.rx.HttpResult;
import cn.syvavan.makemoney.utils.EmptyViewUtils;
import cn.syvavan.makemoney.utils.GlideUtil;
import cn.syvavan.makemoney.utils.PageNumberUtil;
import cn.syvavan.makemoney.utils.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShopActivity extends MvpActivity<ShopPresenter> implements ShopContract.View {
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.riv_icon)
    RoundedImageView iconRiv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    // 粉丝数
    @BindView(R.id.tv_id)
    TextView idTv;
    //关注状态
    @BindView(R.id.tv_follow)
    TextView followTv;
    //vip身份
    @BindView(R.id.iv_vip_status)
    ImageView vipIv;
    // 保证金
    @BindView(R.id.tv1)
    TextView tv1;
    // 累计任务
    @BindView(R.id.tv2)
    TextView tv2;
    // 累计订单
    @BindView(R.id.tv3)
    TextView tv3;
    // 累计参与
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The latest shop info, null until the first getShopInfoSuccess. setFollowView writes the
     * focus status back here, so the next follow tap uses the new state.
     */
    private ShopInfoModel shopInfoModel;

    private TaskAdapter adapter;
    /**
     * -1 means no id was passed. Requests are still sent with -1, and the follow button stays
     * hidden.
     */
    private int browseUserId = -1;

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    protected void initViews() {
        setUseImmersionBar(true);
        titleTv.setText("店铺");

        browseUserId = getIntent().getIntExtra("browseUserId", -1);
        followTv.setVisibility(browseUserId == -1 ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new TaskAdapter(mActivity, false, null);
        recyclerView.setAdapter(adapter);
        // The empty view appears whenever the list has no items, including before the first result
        // arrives.
        adapter.setEmptyView(EmptyViewUtils.setEmptyView(mActivity, R.mipmap.img_error_no_content_1, "暂无任务"));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A tap opens linkUrl when it is not empty and pageUrl otherwise; for example, an empty
        // linkUrl with a pageUrl set goes to the pageUrl.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TaskModel model = (TaskModel) adapter.getData().get(position);
            PageNumberUtil.url2Page(mActivity, StringUtil.isEmpty(model.getLinkUrl()) ? model.getPageUrl() : model.getLinkUrl());
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                // Does nothing until getShopInfoSuccess has set shopInfoModel. The flag is true only
                // when hasFocus is 0.
                if (shopInfoModel != null) {
                    mvpPresenter.follow(mActivity, shopInfoModel.getUser().getId(), shopInfoModel.getHasFocus() == 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void showFail(int status, String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initViews refreshes both parts each time the user comes back
        // to this screen.
        mvpPresenter.getShopInfo(browseUserId);
        mvpPresenter.getShopList(browseUserId);
    }

    @Override
    public void getShopInfoSuccess(ShopInfoModel model) {
        shopInfoModel = model;
        GlideUtil.loadImg(mActivity, model.getUser().getAvatar(), iconRiv);
        // A vip value of 1 shows the badge; any other value hides it.
        vipIv.setVisibility(model.getUser().getVip() == 1 ? View.VISIBLE : View.GONE);
        nameTv.setText(model.getUser().getNickName());
        // For example, code 123 with 45 fans gives "ID:123   粉丝 45".
        idTv.setText("ID:" + model.getUser().getCode() + "   粉丝 " + model.getFansNum());
        setFollowView(model.getHasFocus());
        titleTv.setText(model.getUser().getNickName() + "的店铺");
        tv1.setText(model.getMiddle().getMargin().toString());
        // The "" + concatenation turns the number into text; an int passed straight to setText
        // would be taken as a string resource id.
        tv2.setText("" + model.getMiddle().getCountTask());
        tv3.setText("" + model.getMiddle().getAllOrderNum());
        tv4.setText("" + model.getMiddle().getJoinTask());
    }

    @Override
    public void getShopListSuccess(List<TaskModel> list) {
        adapter.setNewData(list);
    }

    @Override
    public void followSuccess(HttpResult<Integer> result) {
        // The returned data is the new focus status.
        setFollowView(result.getData());
    }

    /**
     * Maps a focus status to a label and a background: 0 gives the follow label, 1 and 2 share the
     * followed label, and 3 gives the mutual label. Any other value leaves the button unchanged
     * but is still stored.
     */
    private void setFollowView(int status) {
        switch (status) {
            case 0:
                followTv.setText("关注");
                followTv.setBackgroundResource(R.drawable.bg_r6_change);
                break;
            case 1:
            case 2:
                followTv.setText("已关注");
                followTv.setBackgroundResource(R.drawable.bg_r6_border_c4);
                break;
            case 3:
                followTv.setText("相互关注");
                followTv.setBackgroundResource(R.drawable.bg_r6_border_c4);
                break;
            default:
                break;
        }
        // Storing the status reverses the next tap's flag; for example, after status 1 hasFocus is
        // no longer 0, so the next request sends false.
        shopInfoModel.setHasFocus(status);
    }
}
