/*
 * Provides a base for home fragments whose argument holds only a module bean and no position.
 * initData casts the stored bundle data to the nested BundleData. initPresenter creates an
 * RmShHomePresenter with this fragment as its view, so presenter results return through the
 * IRmShHomeView callbacks.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.view.View;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

public class RmShHomeBaseFragment extends BaseRefreshFragment implements IRmShHomeView {
    protected BundleData mBundleData;
    protected RmShHomePresenter mPresenter;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // Throws ClassCastException unless the stored bundle data is this class's own BundleData
        // or null; the same-named class in RmShBaseHomeFragment does not match.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new RmShHomePresenter(this);
    }

    /**
     * The constructor is package-private, so only this package can create one.
     */
    protected static class BundleData extends BaseBundleData {
        private ModuleBeanNew channelBean;

        BundleData(ModuleBeanNew channelBean) {
            super();
            this.channelBean = channelBean;
        }

        public ModuleBeanNew getChannel() {
            return channelBean;
        }

        public void setChannel(ModuleBeanNew channelBean) {
            this.channelBean = channelBean;
        }

    }
}
