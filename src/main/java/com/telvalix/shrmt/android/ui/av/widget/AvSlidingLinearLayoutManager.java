/*
 * Snaps one item per page with a PagerSnapHelper and reports page changes to an
 * IOnViewPagerListener. A selection is reported when scrolling goes idle, using the snap view. On
 * child attach, a selection is reported only for position 0 while isAddItem is set, or once after
 * setLoadMore(true). Releases are reported as children detach, with the direction taken from the
 * last dy seen in scrollVerticallyBy. Both flags are one-shot: each is cleared when used, and the
 * caller must set it again.
 */
package com.telvalix.shrmt.android.ui.av.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.telvalix.common.widget.listener.IOnViewPagerListener;

/**
 * 视听：主界面：竖直方向滑动，大小视频滚动，自动播放
 */
public class AvSlidingLinearLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private static final String TAG = AvSlidingLinearLayoutManager.class.getSimpleName();

    private IOnViewPagerListener mOnViewPagerListener;
    private PagerSnapHelper mPagerSnapHelper;
    /**
     * Starts at 0. Zero or positive counts as forward for onPageRelease, and negative as backward.
     */
    private int mDrift;//位移，用来判断移动方向

    /**
     * Starts true so the first attach of position 0 reports a selection; cleared after that single
     * report.
     */
    private boolean isAddItem = true;

    /**
     * Once set, the next attached child at any position is reported as selected, and then the flag
     * clears.
     */
    private boolean isLoadMore = false;

    public AvSlidingLinearLayoutManager(Context context) {
        super(context);
        init(context);
    }

    public AvSlidingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init(context);
    }

    private void init(Context context) {
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Registers for child attach and detach callbacks and hooks up the snap helper before the
        // base call.
        view.addOnChildAttachStateChangeListener(this);
        mPagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override public void onChildViewAttachedToWindow(View view) {
        try {
            int position = getPosition(view);
            // With no listener, the method returns before touching the flags, so a pending flag
            // waits for a later attach.
            if (mOnViewPagerListener == null) return;

            // The else-if means that position 0 with isAddItem already cleared still falls through
            // to the load-more check.
            if (position == 0 && isAddItem) {
                isAddItem = false;
                // isLast is always false here, unlike in the idle-scroll report.
                mOnViewPagerListener.onPageSelected(getPosition(view), false, view);
            } else if (isLoadMore) {
                isLoadMore = false;
                mOnViewPagerListener.onPageSelected(getPosition(view), false, view);
            }
            Log.i(TAG, "添加=" + getPosition(view));
        }catch (Exception e){e.printStackTrace();}
    }

    public void setOnViewPagerListener(IOnViewPagerListener onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The idle state comes when the snap has finished; findSnapView may return null, and that
        // case is caught below.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            try{
                View view = mPagerSnapHelper.findSnapView(AvSlidingLinearLayoutManager.this);
                int position = getPosition(view);
                if (mOnViewPagerListener != null) {
                    // isLast is true only for the final adapter item; with 10 items, snapping to
                    // position 9 passes true.
                    mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
                }
                Log.i(TAG, "添加=" + getPosition(view));
            }catch (Exception e){e.printStackTrace();}
        }
        // The base handling runs after the listener has been notified.
        super.onScrollStateChanged(state);
    }

    @Override public void onChildViewDetachedFromWindow(View view) {
        try{
            // The direction comes from the last scroll: after dy=48 the release is reported as
            // true, and after dy=-48 as false.
            if (mDrift >= 0) {
                if (mOnViewPagerListener != null) {
                    getItemViewType(view);
                    mOnViewPagerListener.onPageRelease(true, getPosition(view), view);
                }
            } else {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onPageRelease(false, getPosition(view), view);
                }
            }
            Log.i(TAG, "添加=" + getPosition(view));
        }catch (Exception e){e.printStackTrace();}
    }

    @Override public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        // Stores the requested dy, not the distance actually consumed, before delegating.
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * 是否可以上下滑动
     */
    @Override public boolean canScrollVertically() {
        // Forces vertical scrolling on, whatever orientation was passed to the constructor.
        return true;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setAddItem(boolean addItem) {
        isAddItem = addItem;
    }
}
