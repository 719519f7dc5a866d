/*
 * Pager page that hosts RmShAffairFragment in its frameLayout container. The child is added in
 * initRequest rather than initView, and the existing-child check keeps repeated calls from
 * stacking copies.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.affair.RmShAffairFragment;

/**
 * 政务
 */
public class RmShMainAffairManageFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_manage;
    }

    public static RmShMainAffairManageFragment newInstance() {
        Bundle args = new Bundle();
        RmShMainAffairManageFragment fragment = new RmShMainAffairManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initRequest() {
        super.initRequest();
        Log.d("融媒上海", "政务");
        // After a restore the child manager already holds the affairs fragment.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout) != null) return;
        RmShAffairFragment rmShAffairFragment = RmShAffairFragment.newInstance();

        // commitNowAllowingStateLoss adds the child at once and does not throw if state has
        // already been saved.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, rmShAffairFragment).commitNowAllowingStateLoss();

    }
}
