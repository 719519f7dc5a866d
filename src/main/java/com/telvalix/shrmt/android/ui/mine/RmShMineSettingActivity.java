/*
 * Shows the settings screen, which has a push switch, the app version, the cache size and a
 * sign-out row, and handles each action on it. Clicks reach the handlers through the matching
 * _ViewBinding class. CacheUtils holds the shared state: the push preference and the access token.
 * A non-blank access token decides whether sign-out is offered. The handlers save the switch
 * state, ask the presenter for a version check, clear the cache and show the new size, open
 * agreement pages in a web view with a traffic event, or log out after confirmation.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.umeng.UmengUtils;
import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CleanDataUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.dialog.BaseDialog;
import com.telvalix.common.widget.dialog.ConfirmDialog;
import com.telvalix.common.widget.switchbutton.SwitchButton;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.traffic.TrafficUtils;

public class RmShMineSettingActivity extends RmShBaseMineActivity implements IBaseView{

    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.sb_push)
    protected SwitchButton mSbPush;
    @BindView(R.id.tv_version)
    protected TextView mTvVersion;
    @BindView(R.id.tv_clear_cache)
    protected TextView mTvClearCache;
    @BindView(R.id.fl_sign_out)
    protected FrameLayout mFlSignOut;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_settings;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("系统设置");
        // The switch starts from the saved preference, so it shows the last value written by the
        // click listener below.
        mSbPush.setChecked(CacheUtils.getPushSwitcher());
        // The version name gets a "V" prefix, so a version name of 1.2.0 is shown as V1.2.0.
        mTvVersion.setText(String.format("V%s",AppUtils.getCurrentVersionName(thisActivity)));
        mTvClearCache.setText(CleanDataUtils.getTotalCacheSize(ApplicationHolder.getContext()));
        // The sign-out row is shown only when a non-blank access token is cached, which keeps
        // logout off the screen for signed-out users.
        mFlSignOut.setVisibility(StringUtils.isNotBlank(CacheUtils.getAccessToken()) ? View.VISIBLE : View.GONE);

        // The listener reads the switch's checked state when the click arrives and stores it, so
        // the switch and the saved preference stay in step.
        mSbPush.setOnClickListener(v -> {
            boolean checked = mSbPush.isChecked();
            CacheUtils.putPushSwitcher(checked);
        });
    }

    @OnClick(R.id.iv_click_back)
    void onBackClick(View view){
        finish();
    }

    @OnClick(R.id.llyt_click_version)
    void onVersionClick(View view){
        // This handler only starts the request; the presenter carries out the version check.
        mPresenter.requestAppVersion();
    }

    @OnClick(R.id.tv_clear_cache)
    void onClearCacheClick(View view){
        CleanDataUtils.clearAllCache(ApplicationHolder.getContext());
        // The size is measured again after clearing instead of being set to zero, so the label
        // shows whatever the clear left behind.
        mTvClearCache.setText(CleanDataUtils.getTotalCacheSize(ApplicationHolder.getContext()));
    }

    @OnClick(R.id.llty_click_user_agreement)
    void onUserAgreementClick(View view){
        // The agreement page opens with its title image and bottom bar hidden, and the URL comes
        // from a string resource.
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setTitle("用户服务协议");
        webBundleData.setDisplayTitleImage(false);
        webBundleData.setDisplayBottomBar(false);
        webBundleData.setUrl(getString(R.string.user_protocol_url));
        WebViewActivityUtils.startWebViewActivity(this,webBundleData);
        //统计
        TrafficUtils.event("","用户协议");
    }

    @OnClick(R.id.llty_click_Privacy_agreement)
    void onClickPrivacyAgreementClick(View view){
        WebBundleData webBundleData = new WebBundleData();
        webBundleData.setTitle("隐私协议");
        webBundleData.setDisplayTitleImage(false);
        webBundleData.setDisplayBottomBar(false);
        webBundleData.setUrl(getString(R.string.user_privacy_url));
        WebViewActivityUtils.startWebViewActivity(this,webBundleData);
        //统计
        TrafficUtils.event("","隐私协议");
    }

    @OnClick(R.id.tv_click_sign_out)
    void onSignOutClick(View view){
        // Logout runs only from onConfirm, so dismissing the dialog leaves the login state and the
        // screen unchanged.
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(this);
        confirmDialog.showDialog(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Cached login state is cleared first, then the sign-out event is recorded and
                // Umeng authorization is deleted, and only then does the screen close.
                CacheUtils.logout();
                //统计
                TrafficUtils.screen("我的/积分/退出登录","");
                //删除Umeng缓存数据
                UmengUtils.deleteOauth(thisActivity);
                finish();
            }
        },"确认退出登录？");
    }

}
