/*
 * Fragment version of the refresh base: the refresh and load-more listeners reset or advance
 * startPage, start a one-second timer that closes both indicators, and call onRefreshLoadMore,
 * here an empty hook rather than abstract. Two item click listeners, mOnItemClickListener and
 * mOnLiveItemClickListener, route to onItemClick and onLiveItemClick so clicks from two adapters
 * stay apart. finishLoading empties the adapter on the first page, and resetPage returns to that
 * page.
 */
package com.telvalix.common.android.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.disposables.Disposable;

/**
 * <p>
 * 自带下拉刷新上啦加载的Fragment基类
 *
 */

public abstract class BaseRefreshFragment extends BaseFragment {

    /**
     * Self reference the anonymous listeners use to reach the overridable hooks.
     */
    protected BaseRefreshFragment thisFragment = this;

    public static final int START_PAGE = 1;

    /**
     * 设置开始页,默认为1
     */
    protected int startPage = START_PAGE;
    private Disposable mDisposable;

    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            startPage = START_PAGE;
            thisFragment.onRefreshLoadMore(refreshLayout, true);
        }
    };
    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            // Net step of one: the first load-more after a refresh moves page 1 to 2.
            startPage = ++startPage;
            thisFragment.onRefreshLoadMore(refreshLayout, false);
        }
    };

    protected void setOnRefreshListener(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        smartRefreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * 刷新或划动到底部的回调，如果要使用，子类进行重写即可
     *
     * @param isRefresh 是否是下拉刷新触发的回调
     */
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
    }

    protected BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object o) {
            thisFragment.onItemClick(v, position, o);
        }
    };

    /**
     * recycler view item 点击事件回调
     *
     * @param v        item的view
     * @param position item的position
     * @param o        item的实体
     */
    protected void onItemClick(View v, int position, Object o) {
    }

    /**
     * Attach this to a second adapter in the same fragment so its clicks reach onLiveItemClick
     * instead of onItemClick.
     */
    protected BaseRecyclerAdapter.OnItemClickListener mOnLiveItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object o) {
            thisFragment.onLiveItemClick(v, position, o);
        }
    };

    /**
     * recycler view item 点击事件回调
     *
     * @param v        item的view
     * @param position item的position
     * @param o        item的实体
     */
    protected void onLiveItemClick(View v, int position, Object o) {
    }

    /**
     * 自动刷新数据
     */
    public void autoRefresh(RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 当数据加载完成时，会隐藏相关布局显示
     */
    public void finishLoading(SmartRefreshLayout smartRefreshLayout, BaseRecyclerAdapter baseRecyclerAdapter) {
        // Clearing happens only while startPage equals START_PAGE, so call this before adding the
        // first page's data or that data is removed as well.
        if (startPage == START_PAGE && baseRecyclerAdapter != null) baseRecyclerAdapter.clearList();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }
    public void finishLoadingDelayMillis(SmartRefreshLayout smartRefreshLayout) {
        // Fires after 1000 ms whether or not data has arrived; mDisposable keeps only the latest
        // timer.
        mDisposable = RxjavaUtis.timer(1000L, aLong -> {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }

    /**
     * 重新开始
     */
    public void resetPage() {
        // The next finishLoading call then clears the adapter again.
        startPage = START_PAGE;
    }

}
