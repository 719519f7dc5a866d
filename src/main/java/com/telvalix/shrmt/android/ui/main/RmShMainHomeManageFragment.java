/*
 * Pager page for the home tab. It adds RmShHomeFragment to its frameLayout when the view is first
 * created, and posts PAUSE_VIDEO_KEY on the event bus whenever it is marked not visible to the
 * user.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.RmShHomeFragment;

/**
 * home
 */
public class RmShMainHomeManageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_manage;
    }

    public static RmShMainHomeManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainHomeManageFragment fragment = new RmShMainHomeManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // After a restore the child manager already holds the home fragment.
        if (savedInstanceState == null) {
            RmShHomeFragment rmShHomeFragment = RmShHomeFragment.newInstance();

            // commitNowAllowingStateLoss adds the child at once, so it exists before initView
            // returns, and does not throw if state was already saved.
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, rmShHomeFragment).commitNowAllowingStateLoss();
        }

        Log.d("融媒上海", "首页");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Sent on every hide with a payload built with no fields set; there is no check that
            // the view exists.
            LiveEventBusUtils.postLiveEventBus("PAUSE_VIDEO_KEY",
                    new LiveEventBusData.Builder().build());
        }
    }
}
