/*
 * RecyclerView that toggles a separate empty-state view. setAdapter moves one data observer from
 * the old adapter to the new one, and change, insert and remove events, setEmptyView and
 * setAdapter all call checkIfEmpty, which shows the empty view at zero items and hides it
 * otherwise.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 无数据时显示空布局的RecyclerView
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * 空布局
     */
    private View mEmptyView;

    /**
     * 监听数据变化,刷新空布局的显示
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the previous adapter first keeps the replaced adapter's events from
        // toggling the empty view later.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    /**
     * 设置空布局
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * 列表为空时显示空布局,否则隐藏;没有adapter时不改变
     */
    private void checkIfEmpty() {
        // With no adapter the empty view keeps its current visibility, so setting the empty view
        // before the adapter leaves it unchanged until an adapter arrives.
        if (mEmptyView != null && getAdapter() != null) {
            boolean isEmpty = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        }
    }
}
