/*
 * Shows one message record as a single cell in a list that cannot be refreshed. The static starter
 * wraps the record in a BundleData and starts the activity with it. initData reads that bundle
 * back. initAdapter then builds the adapter and adds one SystemMsgDetailsCell for the record.
 * initData must therefore run before initView, because the adapter reads bundleData.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.widget.cell.BaseCell;
import com.telvalix.common.widget.cell.BaseCellAdapter;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.mine.cell.SystemMsgDetailsCell;

/**
 * 打卡消息详情
 */
public class RmShPunchMsgDetailsActivity extends RmShBaseMineActivity implements IRmShMineView {

    /**
     * Set in initData from the launch bundle; initAdapter depends on it already being set.
     */
    private BundleData bundleData;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_message;
    }

    @Override
    protected void initData() {
        // The cast assumes the activity was started through startRmShPunchMsgDetailsActivity,
        // which supplies this BundleData type.
        bundleData = (BundleData) getBundleData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("消息详情");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh and load-more are both turned off, because the list only ever holds the one
        // record passed in.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        initAdapter();
    }

    private void initAdapter() {
        BaseCellAdapter<BaseCell> mAdapter = new BaseCellAdapter<>();
        mRecyclerView.setAdapter(mAdapter);
        // Only one cell is added, built from the record in the launch bundle.
        mAdapter.addItem(new SystemMsgDetailsCell(bundleData.getRecordsBean()),true);
    }

    /**
     * Starts the activity through ActivityUtils and passes the record inside a BundleData.
     */
    public static void startRmShPunchMsgDetailsActivity(Activity activity,MyMessageList2Vo.RecordsBean recordsBean){
        BundleData bundleData = new RmShPunchMsgDetailsActivity.BundleData(recordsBean);
        ActivityUtils.startActivity(activity, RmShPunchMsgDetailsActivity.class, bundleData);
    }

    /**
     * Carries the message record from the caller to the activity.
     */
    public static class BundleData extends BaseBundleData {

        public MyMessageList2Vo.RecordsBean recordsBean;

        public BundleData(MyMessageList2Vo.RecordsBean recordsBean) {
            this.recordsBean = recordsBean;
        }

        public MyMessageList2Vo.RecordsBean getRecordsBean() {
            return recordsBean;
        }

        public void setRecordsBean(MyMessageList2Vo.RecordsBean recordsBean) {
            this.recordsBean = recordsBean;
        }
    }

}
