/*
 * Shared base for the mine section's activities. It creates one RmShMinePresenter bound to itself,
 * uses a transparent status bar, and wires the back arrow so that it closes the screen. Subclasses
 * supply the layout id and view setup, and override whichever refresh, item-click and view
 * callbacks they need; the defaults here do nothing.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.shrmt.R;

public abstract class RmShBaseMineActivity extends BaseRefreshActivity implements IRmShMineView {

    /**
     * Created in initPresenter. Subclasses that override initPresenter must call super first so
     * this is set before they issue requests.
     */
    protected RmShMinePresenter mPresenter;

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public boolean getStatusBarThemeMode() {
        return super.getStatusBarThemeMode();
    }

    @Override
    public int getLayoutId() {
        // Zero means no layout of its own; each concrete screen returns its own layout resource.
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShMinePresenter(this);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {

    }

    @Override
    protected void onItemClick(View view, int position, Object data) {

    }

    @OnClick(R.id.iv_click_back)
    void clickBack() {
        // Bound to iv_click_back, which the binder looks up as a required view, so every subclass
        // layout must contain it.
        finish();
    }

    /**
     * Bundle payload holding an invitation code and a unit name; both stay null until their
     * setters are called.
     */
    public static class MineBundleData extends BaseBundleData {
        private String invitationCode;
        private String unitName;

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
