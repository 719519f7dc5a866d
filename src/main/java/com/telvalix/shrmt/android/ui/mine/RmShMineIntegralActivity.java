/*
 * Shows the user's points total, today's gain and a list of point tasks, and sends each unfinished
 * task to the screen where it can be done. initPresenter() asks the presenter for the points
 * status and for a JSON configuration. Its callbacks fill the two text views, the adapter and
 * integralBean. The points-mall button depends on integralBean and a stored access token, and
 * several task types switch to a tab of MainActivity and close this screen.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.IntegralBean;
import com.telvalix.common.entity.User;
import com.telvalix.common.entity.UserIntegral;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.ui.main.MainActivity;

import java.util.List;

public class RmShMineIntegralActivity extends RmShBaseMineActivity {

    @BindView(R.id.tv_today_integral)
    TextView mTvTodayIntegral;
    @BindView(R.id.tv_total_integral)
    TextView mTvTotalIntegral;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Stays null until onIntegralJson() delivers the configuration; onClickJfsc() treats null as
     * "not open yet".
     */
    private IntegralBean integralBean;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_integral;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAdapter = new RecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        //●▶设置列表点击事件
        setOnItemClickListener(mRecyclerViewAdapter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        //●▶请求用户的当前积分状况
        mPresenter.requestQueryUserIntegral();
        //●▶请求JSON以及配置规则
        mPresenter.requestIntegralJson();

    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // The base handler runs first, then the tap is handled here.
        super.onItemClick(view, position, data);

        UserIntegral userIntegral = (UserIntegral) data;
        //●▶已经完成的直接忽略
        if (userIntegral.getStatus()) {
            return;
        }
        // Operation codes: "1" opens login, "3" switches to tab 1, "2" and "6" through "9" switch
        // to tab 2, "4" opens an invitation-code screen and "5" opens feedback. Any other value,
        // including null, does nothing, because each test is "x".equals(operation).
        String operation = userIntegral.getOperation();
        if ("1".equals(operation)) {
            ActivityUtils.startActivity(RmShMineIntegralActivity.this, RmShLoginActivity.class);
        } else if ("2".equals(operation)) {
            startMainActivity(2);
        } else if ("3".equals(operation)) {

            startMainActivity(1);
        } else if ("4".equals(operation)) {//●▶邀请操作
            // The screen depends on whether the cached user has a code. With no code, the first
            // code screen opens. With a code, the code and unit name are passed to the third
            // screen.
            User user = CacheUtils.getUser();
            String inventionCode = user.getInventionCode();

            if (TextUtils.isEmpty(inventionCode)) {
                ActivityUtils.startActivity(RmShMineIntegralActivity.this, RmShMineInvitationCodeActivity1.class);
            } else {
                MineBundleData bundleData = new MineBundleData();
                bundleData.setInvitationCode(user.getInventionCode());
                bundleData.setUnitName(user.getUnitName());
                ActivityUtils.startActivity(RmShMineIntegralActivity.this, RmShMineInvitationCodeActivity3.class, bundleData);
            }
        } else if ("5".equals(operation)) {//●▶反馈问题
            ActivityUtils.startActivity(RmShMineIntegralActivity.this, RmShMineFeedbackActivity.class);
        } else if ("6".equals(operation)) {
            startMainActivity(2);
        } else if ("7".equals(operation)) {
            startMainActivity(2);
        } else if ("8".equals(operation)) {
            startMainActivity(2);
        } else if ("9".equals(operation)) {
            startMainActivity(2);
        }
    }

    @OnClick(R.id.btn_click_jfsc)
    void onClickJfsc() {
        // Three outcomes: no configuration yet shows a fixed toast; a configuration without a URL
        // shows its info text; a URL opens the mall page only after isLogin() passes.
        if (integralBean != null) {
            if(!TextUtils.isEmpty(integralBean.getUrl())){
                if (isLogin()) {
                    //●▶积分商城H5页面
                    WebViewActivityUtils.startWebViewActivity(thisActivity,integralBean.getUrl(), integralBean.getTitle(),  true,true,false);
                }
            }else{
                ToastUtils.showShort(integralBean.getInfo());
            }

        } else {
            ToastUtils.showShort("即将开放，敬请期待！");
        }

    }

    //接口回调 用户积分 渲染到xml
    @Override
    public void onUserIntegral(int totalIntegral, int todayIntegral) {
        mTvTotalIntegral.setText(String.valueOf(totalIntegral));

        String todayText = String.format("今日获得 %d 积分", todayIntegral);
        SpannableStringBuilder builder = new SpannableStringBuilder(todayText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(UIHelper.getColor(R.color.color_bg_FC8279));
        // For todayIntegral 15, the text "今日获得 15 积分" has 10 characters, so the span covers
        // indices 4 to 8: the space, "15" and the next space. The prefix and "积分" stay uncolored,
        // and the offsets depend on this exact format string.
        builder.setSpan(redSpan, 4, todayText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTodayIntegral.setText(builder);
    }

    //接口回调 用户积分明细
    @Override
    public void onUserIntegralList(List<UserIntegral> userIntegralList) {
        mRecyclerViewAdapter.addListData(userIntegralList);
    }

    //接口回调 获取积分规则等
    @Override
    public void onIntegralJson(IntegralBean integralBean) {
        this.integralBean = integralBean;
    }


    /**
     * @desc : 适配器
     * =======================================================
     */
    private static class RecyclerViewAdapter extends BaseRecyclerAdapter<UserIntegral> {

        public RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_integral;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            // Each row shows exactly one of its two buttons: state 1 for finished tasks (status
            // true) and state 2 for unfinished ones. Both buttons carry the row position as a tag
            // and share the adapter's mOnClickListener, so the handler can recover the row from
            // the tag.
            UserIntegral userIntegral = mListData.get(position);

            TextView tv_value1 = holder.getView(R.id.tv_value1);
            tv_value1.setText(userIntegral.getTitle());

            TextView tv_value2 = holder.getView(R.id.tv_value2);
            tv_value2.setText(userIntegral.getRemarks());
            Button btn_click_state1 = holder.getView(R.id.btn_click_state_1);
            Button btn_click_state2 = holder.getView(R.id.btn_click_state_2);

            boolean status = userIntegral.getStatus();

            btn_click_state1.setVisibility(status ? View.VISIBLE : View.GONE);
            btn_click_state2.setVisibility(status ? View.GONE : View.VISIBLE);

            btn_click_state1.setTag(position);
            btn_click_state2.setTag(position);

            btn_click_state1.setOnClickListener(mOnClickListener);
            btn_click_state2.setOnClickListener(mOnClickListener);
        }
    }

    //积分商城
    public boolean isLogin() {
        // With no stored token, the login screen opens and false is returned, so the caller skips
        // its action and the user must tap again after logging in.
        String accessToken = CacheUtils.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            ActivityUtils.startActivity(this, RmShLoginActivity.class);
            return false;
        }
        return true;
    }
    /**
     切换到主页面的指定标签页并关闭当前页面
     */
    public void startMainActivity(int position){
        MainActivity.MainBundleData mainBundleData = new MainActivity.MainBundleData();
        // The type string and tab index travel in the bundle given to MainActivity.
        mainBundleData.setType("MAIN_CHANGE_UI");
        mainBundleData.setCurrentItem(position);
        ActivityUtils.startActivity(this, MainActivity.class, mainBundleData);
        // finish() removes this screen, so going back from MainActivity does not return here.
        finish();
    }
}
