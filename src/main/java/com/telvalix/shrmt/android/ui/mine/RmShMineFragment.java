/*
 * Main mine tab, showing the avatar, nickname and unit, the message, favourite, comment and
 * local-history counts, and entries into the mine screens. The profile is drawn from the cached
 * user and refreshed through RmShMinePresenter on resume, on becoming visible and after a login.
 * Results return through onUserInfoRefreshed and onDashboardArrived. Most entries need a login and
 * send a guest to the login screen instead; traffic events are logged mainly on the logged-in
 * path.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;
import com.telvalix.traffic.TrafficUtils;

public class RmShMineFragment extends BaseFragment implements IRmShMineView {

    @BindView(R.id.iv_user_icon)
    protected ImageView mIvUserIcon;
    @BindView(R.id.iv_user_v)
    protected ImageView mIvUserV;
    @BindView(R.id.tv_user_name)
    protected TextView mTvUserName;
    @BindView(R.id.tv_user_unit)
    protected TextView mTvUserUnit;
    @BindView(R.id.tv_msg)
    protected TextView mTvMessageCount;
    @BindView(R.id.tv_sc)
    protected TextView mTvCollectCount;
    @BindView(R.id.tv_invite_code)
    protected TextView mTvHistoryCount;
    @BindView(R.id.tv_pl)
    protected TextView mTvCommentCount;
    @BindView(R.id.tv_jl)
    protected TextView mTvReportCount;

    /**
     * Created in initPresenter. The visibility, resume and event bus callbacks all call it without
     * a null check.
     */
    protected RmShMinePresenter mPresenter;

    public static RmShMineFragment newInstance() {
        return new RmShMineFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewCreated keeps the request from running before the view exists. A guest gets no
        // dashboard request, so the counters stay blank.
        if (isVisibleToUser && isViewCreated) {
            if (CacheUtils.isLogin()) {
                mPresenter.requestDashboard();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_mine;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The counters start blank until the dashboard reply or updateUserInfo fills them.
        mTvMessageCount.setText("");
        mTvCollectCount.setText("");
        mTvHistoryCount.setText("");
        mTvCommentCount.setText("");
        mTvReportCount.setText("");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShMinePresenter(this);
    }

    @Override
    public void initLiveEventBus() {
        //注册更新用户信息数据通知
        LiveEventBusUtils.registerLiveEventBus("UPDATE_USER_SUCCESS", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                // Profile changes saved elsewhere are redrawn from the cache without any request.
                updateUserInfo();
            }
        });
        //注册登录成功成功通知
        LiveEventBusUtils.registerLiveEventBus("LOGIN_SUCCESS", new Observer<LiveEventBusData>() {
            @Override
            public void onChanged(LiveEventBusData liveEventBusData) {
                // The profile reply returns through onUserInfoRefreshed, which redraws the header;
                // after that, requestUpdateDeviceid is called.
                mPresenter.requestUserInfo();
                mPresenter.requestUpdateDeviceid();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests are made only for a logged-in user. In either case the header is redrawn at
        // once from the cache, so it shows the stored profile before any reply arrives.
        if (CacheUtils.isLogin()) {
            //刷新用户信息
            mPresenter.requestUserInfo();
            //刷新仪表盘数据
            mPresenter.requestDashboard();
        }
        updateUserInfo();
    }

    private void updateUserInfo() {
        // The badge and unit are reset first, so values from a previous user do not remain after a
        // logout or a change of account.
        mIvUserV.setVisibility(View.INVISIBLE);
        mTvUserUnit.setText("");
        if (CacheUtils.isLogin()) {
            // 已经登录
            User user = CacheUtils.getUser();
            GlideUtils.loadImageInCircle(getContext(), user.getAvatarUrl(), R.drawable.rmsh_icon_mine_user, mIvUserIcon);
            //显示用户昵称
            mTvUserName.setText(user.getNickname());
            //根据邀请码显示是否是网信员
            if (StringUtils.isNotBlank(user.getInventionCode())) {
                // Only a user with a non-blank invitation code gets the badge and the unit line. A
                // null, empty or whitespace-only code leaves both hidden and empty.
                mIvUserV.setVisibility(View.VISIBLE);
                mTvUserUnit.setText(user.getUnitName());
            }
        } else {
            // 还未登陆
            mIvUserIcon.setImageResource(R.drawable.rmsh_icon_mine_user);
            // When logged out, every counter is blanked, and then the local history count is
            // written anyway; for example, a guest with 4 stored history entries sees blank
            // counters except history, which shows 4.
            mTvUserName.setText("未登录");
            mTvMessageCount.setText("");
            mTvCollectCount.setText("");
            mTvHistoryCount.setText("");
            mTvCommentCount.setText("");
            mTvReportCount.setText("");
        }
        // 加载本地足迹数量
        mTvHistoryCount.setText(String.valueOf(MyHistoryUtils.getHistoryCount()));
    }

    @OnClick(R.id.rl_root_user)
    public void onUserIconClick(View v) {
        // The avatar tap is logged for everyone; only a logged-in user also triggers the profile
        // event.
        TrafficUtils.event("我的", "用户头像");
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "个人资料");
            ActivityUtils.startActivity(getActivity(), RmShMineUserInfoActivity.class);
        } else {
            TrafficUtils.screen("登录", "");
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.tv_setting)
    public void onSettingClick(View v) {
        TrafficUtils.event("我的", "系统设置");
        // Settings opens without a login check.
        ActivityUtils.startActivity(getActivity(), RmShMineSettingActivity.class);
    }

    @OnClick(R.id.rl_root_message)
    public void onMessageClick(View v) {
        // Every gated entry follows this pattern: a guest goes to the login screen and no traffic
        // event is logged.
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "消息中心");
            ActivityUtils.startActivity(getActivity(), RmShMineMessageActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.rl_root_comment)
    public void onCommentClick(View v) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "我的评论");
            ActivityUtils.startActivity(getActivity(), RmShMineCommentActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.rl_root_sc)
    public void onFavoritesClick(View v) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "我的收藏");
            ActivityUtils.startActivity(getActivity(), RmShMineFavoritesActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.rl_root_jifen)
    public void onJifenClick(View v) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "我的积分");
            ActivityUtils.startActivity(getActivity(), RmShMineIntegralActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @OnClick(R.id.rl_root_invite)
    public void onHistoryClick(View v) {
        TrafficUtils.event("我的", "我的足迹");
        // History is counted locally, and this entry opens without a login check.
        ActivityUtils.startActivity(getActivity(), RmShMineHistoryActivity.class);
    }

    @OnClick(R.id.rl_root_jl)
    public void onFeedbackClick(View v) {
        if (CacheUtils.isLogin()) {
            TrafficUtils.event("我的", "我的爆料");
            ActivityUtils.startActivity(getActivity(), RmShMineFeedbackActivity.class);
        } else {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
        }
    }

    @Override
    public void onUserInfoRefreshed() {
        // The presenter signals that the cached user was refreshed, and the header is redrawn from
        // it.
        updateUserInfo();
    }

    @Override
    public void onDashboardArrived(int messageCount, int collectCount, int commentCount) {
        // Only these three counters come from this reply. The history counter keeps its local
        // count, and the last counter is not touched here.
        mTvMessageCount.setText(String.valueOf(messageCount));
        mTvCollectCount.setText(String.valueOf(collectCount));
        mTvCommentCount.setText(String.valueOf(commentCount));
    }
}
