package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.shrmt.R;

/**
 * Shared base for the home sub-screens (topic, gallery, TV, radio, sub-channel list). It creates
 * one presenter bound to the screen, keeps the HomeBundleData it was started with and wires the
 * back button. Subclasses must supply a real layout id holding iv_click_back.
 */
public abstract class RmShBaseHomeActivity extends BaseRefreshActivity implements IRmShHomeView {

    /**
     * Created in initPresenter; until then it is null.
     */
    protected RmShHomePresenter mPresenter;
    protected HomeBundleData mHomeBundleData;

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    /**
     * Zero is only a placeholder. Each concrete subclass overrides this with its own layout.
     */
    @Override
    public int getLayoutId() {
        // Each concrete subclass must return its own layout id; this zero is never to be used.
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast throws if the screen was started with a different bundle data type. If no data
        // was passed, mHomeBundleData is null.
        mHomeBundleData = (HomeBundleData) getBundleData();
    }

    @Override
    protected void initPresenter() {
        // The presenter reports back to this activity through IRmShHomeView.
        mPresenter = new RmShHomePresenter(this);
    }

    /**
     * Does nothing here; screens that page their list override it.
     */
    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {

    }

    @Override
    protected void onItemClick(View view, int position, Object data) {

    }

    /**
     * Every subclass layout must contain iv_click_back, or binding fails.
     */
    @OnClick(R.id.iv_click_back)
    void onBackClick() {
        finish();
    }

    /**
     * Arguments of the topic and gallery screens: content id, intro text and header image url.
     */
    public static class HomeBundleData extends BaseBundleData {
        /**
         * Any of these may be null if the caller did not set it.
         */
        private String id;
        private String content;
        private String imgUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
