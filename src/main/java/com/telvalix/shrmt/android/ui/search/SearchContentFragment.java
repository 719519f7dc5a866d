/*
 * Results page of the search screen: holds the current keyword, asks a SearchPresenter for pages
 * of matching content, and appends each delivered list to a SearchAdapter. refresh sets the
 * keyword and starts a refresh through BaseRefreshFragment; onRefreshLoadMore clears the list and
 * resets the page on refresh, then requests the page for the stored keyword. Tapping a result
 * opens it in a web view and records it in the browsing history.
 */
package com.telvalix.shrmt.android.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseRefreshFragment;
import com.telvalix.common.android.ui.h5.WebBundleData;
import com.telvalix.common.entity.Content;
import com.telvalix.common.widget.EmptyRecyclerView;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.search.adapter.SearchAdapter;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;

import java.util.List;

public class SearchContentFragment extends BaseRefreshFragment implements ISearchView {

    @BindView(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SearchAdapter mAdapter;
    private SearchPresenter mPresenter;

    /**
     * Keyword read on every page request, both refresh and load more.
     */
    private String mKeyword;


    public static SearchContentFragment newInstance() {
        return new SearchContentFragment();
    }

    /**
     * Stores the keyword before autoRefresh, so any request it leads to uses the new keyword.
     */
    public void refresh(String keyword) {
        mKeyword = keyword;
        autoRefresh(mRecyclerView, mSmartRefreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_search_list;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mAdapter = new SearchAdapter(getContext());
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(mRlTips);

        setOnRefreshListener(mSmartRefreshLayout);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchPresenter(this, getLifecycle());
        // Runs with whatever keyword is stored, which stays null until refresh has been called
        // from the activity.
        refresh(mKeyword);
    }

    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
        // A refresh empties the shown items and returns to START_PAGE; load more keeps both and
        // requests the current startPage.
        if (isRefresh) {
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
            startPage = START_PAGE;
        }
        mPresenter.requestSearch(mKeyword, startPage);
    }

    @Override
    protected void onItemClick(View view, int position, Object data) {
        Content content = (Content) data;
        // Opens the tapped content in a web view, then adds it to the local history under the
        // "content" tag.
        WebViewActivityUtils.startWebViewActivity(mActivity, WebBundleData.create(content,"2"));

        MyHistoryUtils.addHistory(content,"content");
    }

    @Override
    public void onContentListArrived(List<Content> contentList) {
        // Results are appended, so pages accumulate until the next refresh clears them.
        finishLoading(mSmartRefreshLayout, mAdapter);
        mAdapter.addListData(contentList);
    }


}
