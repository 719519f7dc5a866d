/*
 * Shows a refreshable list of video content and keeps each item's read count current. Start-up,
 * refresh and load-more all ask the presenter for media content, and onContentListArrived appends
 * each result to the adapter. When the user starts a video, the item at the player's position is
 * saved in lastOpenedContent and its read count is raised. On success, the activity requests that
 * item's dashboard, and onContentDashboardArrived writes the returned count into the TextView
 * tagged on the adapter's video view. These steps share lastOpenedContent and must run in that
 * order.
 */
package com.telvalix.shrmt.android.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.listener.XVideoAllCallBack;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.home.adapter.RmShHomeAvAdapter;
import com.telvalix.shrmt.android.ui.home.widget.RmShHomeTvRecyclerView;

import java.util.List;

public class RmShHomeAvActivity extends RmShBaseHomeActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RmShHomeTvRecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private RmShHomeAvAdapter mRmShHomeAvAdapter;
    /**
     * Set in onClickStartIcon and read in onAddReadCountSuccess, so it must be set before the
     * success callback arrives.
     */
    private Content lastOpenedContent;

    @Override
    public BaseActivity.StatusBarType getStatusBarType() {
        return BaseActivity.StatusBarType.TRANSPARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_home_tv;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("看电视");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mXVideoAllCallBack is a field initializer, so it already exists when initView runs and
        // the adapter can report start taps back here.
        mRmShHomeAvAdapter = new RmShHomeAvAdapter(this, mXVideoAllCallBack);
        mRecyclerView.setAdapter(mRmShHomeAvAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initRequest() {
        mPresenter.requestMediaContentList(false, startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        mPresenter.requestMediaContentList(false, startPage);
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRmShHomeAvAdapter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRmShHomeAvAdapter.onDestroy();
    }

    private XVideoAllCallBack mXVideoAllCallBack = new XVideoAllCallBack() {
        @Override
        public void onClickStartIcon(String url, Object... objects) {
            // The player's position indexes the adapter's list: a player at position 2 picks the
            // third item, so the position must be within that list.
            lastOpenedContent = mRmShHomeAvAdapter.getListData().get(mRmShHomeAvAdapter.getRmShHomeAvVideo().getVideo().getPosition());
            mPresenter.requestAddReadCount(lastOpenedContent.getId());
        }
    };

    @Override
    public void onAddReadCountSuccess() {
        mPresenter.requestContentDashboard(lastOpenedContent.getId());
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        // The loading indicator is finished before the new page is added to the adapter.
        this.finishLoading(mSmartRefreshLayout, mRmShHomeAvAdapter);
        mRmShHomeAvAdapter.addListData(contentList);
    }

    @Override
    public void onContentDashboardArrived(Content content) {
        // Ignores a missing dashboard, and also an empty list, because an empty list has no video
        // view to update.
        if (content == null || CollectionUtils.isEmpty(mRmShHomeAvAdapter.getListData())) {
            return;
        }
        // The read-count TextView is stored as the tag tag_key_1 on the adapter's video view, and
        // the cast requires that tag to be a TextView.
        TextView tvReadCount = (TextView) mRmShHomeAvAdapter.getRmShHomeAvVideo().getTag(R.id.tag_key_1);
        tvReadCount.setText(String.valueOf(content.getReadCount()));
    }
}
