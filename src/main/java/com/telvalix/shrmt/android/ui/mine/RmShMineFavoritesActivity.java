/*
 * Paged list of content the user has favourited. It loads pages through the presenter and appends
 * them exactly as the comment list does. Tapping a row whose item has a URL opens that item in the
 * in-app web view and records it in the local history.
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
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.List;

public class RmShMineFavoritesActivity extends RmShBaseMineActivity {

    @BindView(R.id.tv_click_right)
    TextView tvClickRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    /**
     * Holds every favourite loaded so far; only a refresh clears it.
     */
    private RecyclerViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_favorite;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我的收藏");
        mAdapter = new RecyclerViewAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(mRlTips);
        mRecyclerView.setAdapter(mAdapter);
        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Must follow super, which creates mPresenter.
        mPresenter.requestMyFavoriteList(startPage);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh) {
            // Clearing before the request keeps stale rows from sitting ahead of the refreshed
            // page.
            mAdapter.clearList();
        }
        mPresenter.requestMyFavoriteList(startPage);
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        // The adapter hands back the tapped Content item, so the cast holds for this list.
        Content content = (Content) data;
        // Items with an empty URL are ignored: no page opens and no history entry is added.
        if (StringUtils.isNotEmpty(content.getUrl())) {

            //web跳转
            WebViewActivityUtils.startWebViewActivity(this,
                    WebBundleData.create(content, "2")
            );
            //添加足迹
            MyHistoryUtils.addHistory(content,"content");
        }
    }

    @Override
    public void onMyFavoriteArrived(List<Content> contentList) {
        // Ends the loading state first, so it also stops when the page comes back empty.
        finishLoading(mSmartRefreshLayout, mAdapter);
        if (CollectionUtils.isEmpty(contentList)) {
            // With no rows the adapter is untouched and the counter steps back by one; for
            // example, a startPage of 2 becomes 1.
            startPage--;
        } else {
            mAdapter.addListData(contentList);
        }
    }

    private class RecyclerViewAdapter extends BaseRecyclerAdapter<Content> {

        private RecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_mine_sc;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            // Each row shows the item title and a second line prefixed with 收藏时间.
            Content content = mListData.get(position);
            TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setText(content.getTitle());
            TextView tvDate = holder.getView(R.id.tv_date);
            tvDate.setText(String.format("收藏时间：%s",content.getTags()));
        }
    }
}
