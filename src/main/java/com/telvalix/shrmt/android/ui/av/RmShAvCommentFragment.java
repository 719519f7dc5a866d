/*
 * Fragment that shows comments in a vertical list. It inflates its comment layout, then in
 * initView attaches a linear layout manager and a new comment adapter to the bound recycler view.
 * The factory sets no arguments bundle.
 */
package com.telvalix.shrmt.android.ui.av;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.adapter.RmShAvCommentAdapter;

public class RmShAvCommentFragment extends BaseFragment {

    public static RmShAvCommentFragment newInstance() {
        return new RmShAvCommentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_av_video_details_comment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    RmShAvCommentAdapter mAdapter;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // A RecyclerView lays out no rows without a layout manager; the default
        // LinearLayoutManager stacks them vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RmShAvCommentAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

}
