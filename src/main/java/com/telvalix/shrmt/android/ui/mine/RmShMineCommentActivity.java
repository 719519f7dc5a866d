/*
 * Paged list of the user's own comments. The presenter fetches a page for startPage, the result
 * comes back through onMyCommentArrived, and it is appended to the adapter; pull-to-refresh and
 * load-more repeat the request. The rl_tips view is set as the list's empty view.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;

import java.util.List;

public class RmShMineCommentActivity extends RmShBaseMineActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    protected EmptyRecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    protected SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    /**
     * Holds every comment loaded so far. Pages are appended to it, and only a refresh empties it.
     */
    protected RecyclerViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_message_old;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我的评论");
        mAdapter = new RecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(mRlTips);
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        // super creates mPresenter, so the first page request must come after it.
        super.initPresenter();
        mPresenter.requestMyCommentList(startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh) {
            // A refresh drops the old rows before asking again, so the fresh page is not appended
            // after stale ones.
            mAdapter.clearList();
        }
        mPresenter.requestMyCommentList(startPage);
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
    }

    @Override
    public void onMyCommentArrived(List<AccountComment> commentList) {
        // Ends the loading state before looking at the data, so it also stops for an empty page.
        finishLoading(mSmartRefreshLayout, mAdapter);
        if (CollectionUtils.isEmpty(commentList)) {
            // No rows came back, so the adapter is left as it was and the page counter is lowered
            // by one; for example, a startPage of 3 becomes 2.
            startPage--;
        } else {
            mAdapter.addListData(commentList);
        }
    }

    private class RecyclerViewAdapter extends BaseRecyclerAdapter<AccountComment> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_comment;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            // mListData is the adapter's list filled by addListData, so position indexes the
            // comments in the order they arrived.
            AccountComment comment = mListData.get(position);
            TextView tvDate = holder.getView(R.id.tv_date);
            tvDate.setText(String.format("评论时间：%s",comment.getTimestamp()));
            TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setText(comment.getContent());
        }
    }
}
