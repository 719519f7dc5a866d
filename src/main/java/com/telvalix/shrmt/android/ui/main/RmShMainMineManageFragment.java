/*
 * Pager page that hosts RmShMineFragment in its frameLayout, adding it in initRequest only when
 * the container is empty.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.mine.RmShMineFragment;

/**
 * my
 */
public class RmShMainMineManageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_manage;
    }

    public static RmShMainMineManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainMineManageFragment fragment = new RmShMainMineManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initRequest() {
        Log.d("融媒上海", "我的");
        // After a restore the child manager already holds the mine fragment.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout) != null) return;
        RmShMineFragment rmShMineFragment = RmShMineFragment.newInstance();

        // commitNowAllowingStateLoss adds the child at once, so a second initRequest call finds
        // it, and does not throw after state is saved.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, rmShMineFragment).commitNowAllowingStateLoss();
    }
}
