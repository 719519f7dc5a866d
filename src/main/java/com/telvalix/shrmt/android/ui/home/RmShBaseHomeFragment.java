/*
 * Provides a base for home fragments that read a BundleData argument and talk to an
 * RmShHomePresenter. initData casts the base class's bundle data to the nested BundleData.
 * initPresenter builds the presenter with this fragment as its view, so results return through the
 * IRmShHomeView callbacks that subclasses override.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.view.View;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

public class RmShBaseHomeFragment extends BaseRefreshFragment implements IRmShHomeView {
    protected BundleData mBundleData;
    protected RmShHomePresenter mPresenter;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // The cast works only if the bundle data was built as this nested BundleData or is null;
        // any other BaseBundleData subclass throws ClassCastException.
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
     * Carries a channel module and its position. The package-private constructor means only
     * classes in this package can create one.
     */
    protected static class BundleData extends BaseBundleData {
        private ModuleBeanNew channel;
        private int position;

        BundleData(ModuleBeanNew channel, int position) {
            super();
            this.channel = channel;
            this.position = position;
        }

        public ModuleBeanNew getChannel() {
            return channel;
        }

        public void setChannel(ModuleBeanNew channel) {
            this.channel = channel;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
