/*
 * Hosts the audio/video screen as a child fragment and tells video players to pause whenever this
 * page stops being visible. initRequest attaches the child once, and setUserVisibleHint posts an
 * empty PAUSE_VIDEO_KEY event each time visibility turns off.
 */
package com.telvalix.shrmt.android.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvFragment;

public class RmShMainStManageFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_main_manage;
    }


    public static RmShMainStManageFragment newInstance() {
        Bundle args = new Bundle();

        RmShMainStManageFragment fragment = new RmShMainStManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initRequest() {
        // After a restore the child manager already holds the audio/video fragment.
        if (getChildFragmentManager().findFragmentById(R.id.frameLayout) != null) return;
        RmShAvFragment avFragment = RmShAvFragment.newInstance();
        // Committing now attaches the child at once. Allowing state loss keeps the call from
        // throwing if the host's state has already been saved.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, avFragment).commitNowAllowingStateLoss();
        Log.d("融媒上海","视听");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the hide transition posts. Subscribers to PAUSE_VIDEO_KEY get an empty payload and
        // act on the key alone.
        if(!isVisibleToUser){
            LiveEventBusUtils.postLiveEventBus("PAUSE_VIDEO_KEY",
                    new LiveEventBusData.Builder().build());
        }
    }
}
