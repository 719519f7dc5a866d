/*
 * Shows a refreshable list of live broadcasts and plays one preview at a time inside the list. The
 * presenter loads records and hands them back through onLiveListSuccess, which appends them to the
 * adapter. The adapter reports which row's player started preparing, so the activity can remember
 * that record, and pausing the activity stops that player. Tapping a row opens the broadcast
 * screen for the record's id.
 */
package com.telvalix.shrmt.android.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.common.widget.view.XSmartRefreshLayout;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.live.adapter.RmShLiveListAdapter;
import com.telvalix.shrmt.android.ui.live.bean.LiveListBean;

import java.util.List;

public class RmShLiveListActivity extends BaseRefreshActivity implements ILive {
    private RmShLiveListAdapter mAdapter;
    EmptyRecyclerView mEmptyRecyclerView;
    @BindView(R.id.xSmartRefreshLayout)
    XSmartRefreshLayout mSmartRefreshLayout;
    private LivePresenter mPresenter;

    private LiveListBean.RecordsBean lastOpenedContent;
    /**
     * Runs after the adapter's own callback has stored the preparing player, so getAvListVideo is
     * set here; the position in that player's Video tag picks the record from the list data.
     */
    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {
            super.onClickResume(url, objects);
            lastOpenedContent = mAdapter.getListData().get(mAdapter.getAvListVideo().getVideo().getPosition());
        }
    };

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_live_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter takes the callback at construction, so it is created here before being
        // attached to the recycler view.
        mAdapter = new RmShLiveListAdapter(this,mXVideoAllCallBack);
        mEmptyRecyclerView = mSmartRefreshLayout.getEmptyRecyclerView();
        mEmptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyRecyclerView.setAdapter(mAdapter);

        setOnItemClickListener(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new LivePresenter(this);
        // The first page is requested as soon as the presenter exists.
        mPresenter.requestLiveList(startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // Refresh and load-more both request the page held in startPage; isRefresh is not used
        // here.
        mPresenter.requestLiveList(startPage);
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        LiveListBean.RecordsBean item = (LiveListBean.RecordsBean) data;
        RmShLiveActivity2.startRmShLiveActivity(this, item.getId());
    }

    public static void startRmShLiveListActivity(Activity activity) {
        ActivityUtils.startActivity(activity, RmShLiveListActivity.class);
    }

    @Override
    public void onLiveListSuccess(List<LiveListBean.RecordsBean> records) {
        // Loading state is ended before the new records are appended to the existing list data.
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(records);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void stopPlaying() {
        // The adapter is null before initView and holds no player until one has started preparing,
        // so either case does nothing.
        if (mAdapter != null && mAdapter.getAvListVideo() != null) {
            mAdapter.getAvListVideo().stopPlaying();
        }
    }
}
