/*
 * Shows the user's browsing history as a list, lets the user clear it, and opens the matching
 * detail page when an entry is tapped. initPresenter() asks the presenter for the list, and
 * onHistoryArrived() receives it, fills the adapter and shows the "清空" action. Clearing goes
 * through a confirmation dialog, wipes both the stored history and the adapter, then triggers a
 * refresh.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.History;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.blankj.TimeUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.common.widget.dialog.BaseDialog;
import com.telvalix.common.widget.dialog.ConfirmDialog;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.av.RmShAvVideoDetailsActivity;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class RmShMineHistoryActivity extends RmShBaseMineActivity {

    // 视图
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_click_right)
    TextView tvClickRight;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    // 变量
    private RecyclerViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_browse_records;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mTvTitle.setText("我的浏览记录");
        tvClickRight.setText("清空");
        tvClickRight.setTextColor(ContextCompat.getColor(this, R.color.color_text_333333));

        //●▶关联列表与数据适配器
        mAdapter = new RecyclerViewAdapter(this);
        //→关联列表的点击监听器
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The EmptyRecyclerView swaps in mRlTips when the adapter has no items, so an empty
        // history shows the tips layout instead of a blank list.
        mRecyclerView.setEmptyView(mRlTips);
        mRecyclerView.setAdapter(mAdapter);

        //●▶设置下拉刷新
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        //●▶请求列表数据
        mPresenter.requestHistoryList();
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {

    }

    @OnClick({R.id.tv_click_right})
    void onClearClick(View view) {
        //●▶清空浏览历史记录
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(RmShMineHistoryActivity.this);
        confirmDialog.showDialog(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Stored history is cleared first, then the list on screen. The clear action is
                // hidden because nothing is left to clear, and autoRefresh() starts the refresh
                // layout's refresh.
                MyHistoryUtils.clearAllHistory();
                mAdapter.clearList();
                tvClickRight.setVisibility(View.GONE);
                mSmartRefreshLayout.autoRefresh();
            }
        }, "确认清空记录吗？");
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // The cast holds because the adapter is a BaseRecyclerAdapter<History>.
        History history = (History)data;
        if (history.isContent()){//→内容详情
            // A content entry opens as a plain URL when only the URL was saved. When the content
            // object with its own URL is present, it opens through WebBundleData instead. If
            // neither case holds, the tap does nothing.
            if (StringUtils.isNotBlank(history.getUrl()) && history.getContent() == null) {
                WebViewActivityUtils.startWebViewActivity(RmShMineHistoryActivity.this, history.getUrl(), false);
            } else if (history.getContent()!= null && StringUtils.isNotBlank(history.getContent().getUrl())){
                WebViewActivityUtils.startWebViewActivity(thisActivity, WebBundleData.create(history.getContent(), "2"));
            }

        } else if (history.isVideo()){//→视频类型的视频详情
            // Video entries read getContent().getContentId() with no null check, so a video entry
            // is expected to carry its content.
            RmShAvVideoDetailsActivity.startRmShAvVideoDetailsActivity(thisActivity, history.getContent().getContentId());

        }

    }

    @Override
    public void onHistoryArrived(List<History> historyList) {
        // finishLoading runs first so the refresh indicator stops even when the received list is
        // empty.
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(historyList);

        //●▶显示清空记录
        if (CollectionUtils.isNotEmpty(mAdapter.getListData())) {
            tvClickRight.setVisibility(View.VISIBLE);
        }
    }

    private class RecyclerViewAdapter extends BaseRecyclerAdapter<History> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_history;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            History history = mListData.get(position);

            TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setText(history.getTitle());

            TextView tvDate = holder.getView(R.id.tv_date);
            // The release date is shown in year-month-day form after the "浏览时间：" prefix. A new
            // SimpleDateFormat is built for each bound row.
            tvDate.setText(String.format("浏览时间：%s", TimeUtils.date2String(history.getReleaseDate(), new SimpleDateFormat("yyyy-MM-dd"))));


        }
    }
}
