/*
 * Pager page that hosts RmShServiceFragment in its frameLayout, adding it in initRequest only when
 * the container is still empty.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.service.RmShServiceFragment;

/**
 * 服务
 */
public class RmShMainServiceManageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_manage;
    }

    public static RmShMainServiceManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainServiceManageFragment fragment = new RmShMainServiceManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initRequest() {
        Log.d("融媒上海", "服务");
        // After a restore the child manager already holds the service fragment.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout) != null) return;
        final RmShServiceFragment rmShFwFragment = RmShServiceFragment.newInstance();

        // commitNowAllowingStateLoss adds the child at once, so a repeated initRequest sees it,
        // and does not throw after state is saved.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, rmShFwFragment).commitNowAllowingStateLoss();
    }
}
