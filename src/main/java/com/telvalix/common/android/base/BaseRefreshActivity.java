/*
 * Activity base that wires a SmartRefreshLayout and a BaseRecyclerAdapter to paged loading.
 * Pull-to-refresh resets startPage to START_PAGE and load-more advances it; both start a
 * one-second timer that closes the indicators and then call the abstract onRefreshLoadMore with a
 * refresh flag. finishLoading empties the adapter on the first page, so data added after it
 * replaces the list on page 1 and is appended on later pages. Item clicks are routed to the
 * abstract onItemClick.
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
 * 自带下拉刷新上啦加载的Activity基类
 *
 */

public abstract class BaseRefreshActivity extends BaseActivity {

    public static final int START_PAGE = 1;
    protected int startPage = START_PAGE;
    private Disposable mDisposable;
    private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The fallback timer closes the indicators after one second even if the subclass never
            // calls finishLoading.
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            startPage = START_PAGE;
            ((BaseRefreshActivity) thisActivity).onRefreshLoadMore(refreshLayout, true);
        }
    };

    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            finishLoadingDelayMillis((SmartRefreshLayout) refreshLayout);
            // Pre-increment plus reassignment is a net step of one, so successive load-more events
            // ask for pages 2, 3 and so on.
            startPage = ++startPage;
            ((BaseRefreshActivity) thisActivity).onRefreshLoadMore(refreshLayout, false);
        }
    };

    /**
     * Subclasses attach this to an adapter through setOnItemClickListener.
     */
    protected BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object o) {
            ((BaseRefreshActivity) thisActivity).onItemClick(v, position, o);
        }
    };

    protected abstract void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh);

    protected abstract void onItemClick(View v, int position, Object o);

    protected void setOnRefreshListener(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        smartRefreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    protected void setOnItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter) {
        baseRecyclerAdapter.setOnItemClickListener(mOnItemClickListener);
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

    public void autoRefresh(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
            finishLoadingDelayMillis(smartRefreshLayout);
        }
    }

    public void finishLoading(SmartRefreshLayout smartRefreshLayout, BaseRecyclerAdapter baseRecyclerAdapter) {
        // Must run before the refreshed page is added, or the new items are cleared too.
        if (startPage == START_PAGE && baseRecyclerAdapter != null) baseRecyclerAdapter.clearList();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    public void finishLoadingDelayMillis(SmartRefreshLayout smartRefreshLayout) {
        // The field holds only the latest timer; the callback disposes whatever timer the field
        // holds when it fires.
        mDisposable = RxjavaUtis.timer(1000L, aLong -> {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
        });
    }
}
