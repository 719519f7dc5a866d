/*
 * Looping, auto-playing banner built from a ViewPager with a row of dot ImageViews over its bottom
 * edge. setPages copies the data, installs a BannerPagerAdapter that multiplies the page count by
 * LOOP_MULTIPLE when looping, jumps to the middle and rebuilds the dots; each page selection maps
 * the virtual position back to a data index to pick the selected dot. Auto-play is a
 * self-reposting Runnable on a main-looper Handler that start schedules and pause cancels; touches
 * pause it and resume it on release, and detaching from the window stops it.
 */
package com.telvalix.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvalix.common.R;
import com.telvalix.common.widget.banner.holder.XHolderCreator;
import com.telvalix.common.widget.banner.holder.XViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 轮播banner:ViewPager + 指示器,可循环、自动播放,页面由XHolderCreator创建
 */
public class MZBannerView<T> extends RelativeLayout {

    /**
     * 循环时页数为真实页数的倍数,从中间开始,可左右滑动
     */
    private static final int LOOP_MULTIPLE = 200;

    /**
     * 是否循环(属性canLoop,默认true)
     */
    protected boolean mIsCanLoop = true;
    /**
     * 是否显示指示器(属性isShowIndicator,默认true)
     */
    protected boolean mBannerIsShowIndicator = true;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * One dot per data item, in the same order as mDatas; initIndicator rebuilds it.
     */
    private final List<ImageView> mIndicators = new ArrayList<>();
    private int mIndicatorSelectedRes;
    private int mIndicatorNormalRes;
    private IndicatorAlign mIndicatorAlign = IndicatorAlign.CENTER;

    /**
     * A private copy of the list passed to setPages, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<T> mDatas = new ArrayList<>();
    private BannerPagerAdapter mAdapter;
    private BannerPageClickListener mBannerPageClickListener;

    /**
     * 自动播放
     */
    private int mDelayedTime = 3000;
    /**
     * True only between start and the next pause; the loop Runnable checks it before each advance.
     */
    private boolean mIsAutoPlay = false;
    /**
     * 触摸时暂停了自动播放,抬起后继续
     */
    private boolean mResumeOnUp = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // The Runnable reposts itself only while auto-play is on and there are at least two
            // virtual pages; with a single item it stops at the first tick without moving.
            if (mIsAutoPlay && mAdapter != null && mAdapter.getCount() > 1) {
                // Advances one virtual page with a smooth scroll; the multiplied count leaves room
                // to keep moving right, e.g. 3 items start at page 300 of 600.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView);
        mIsCanLoop = ta.getBoolean(R.styleable.MZBannerView_canLoop, true);
        mBannerIsShowIndicator = ta.getBoolean(R.styleable.MZBannerView_isShowIndicator, true);
        // The indicatorAlign attribute is read as an ordinal into IndicatorAlign, so 0, 1 and 2
        // mean LEFT, CENTER and RIGHT; CENTER is the default.
        mIndicatorAlign = IndicatorAlign.values()[ta.getInt(R.styleable.MZBannerView_indicatorAlign, IndicatorAlign.CENTER.ordinal())];
        ta.recycle();

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dot row sits on the bottom edge and is aligned left, right or centered according to
        // mIndicatorAlign.
        indicatorLp.addRule(ALIGN_PARENT_BOTTOM);
        if (mIndicatorAlign == IndicatorAlign.LEFT) {
            indicatorLp.addRule(ALIGN_PARENT_LEFT);
        } else if (mIndicatorAlign == IndicatorAlign.RIGHT) {
            indicatorLp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            indicatorLp.addRule(CENTER_HORIZONTAL);
        }
        int margin = dp2px(10);
        indicatorLp.setMargins(margin, 0, margin, margin);
        addView(mIndicatorContainer, indicatorLp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Virtual positions are reduced to a data index before the dots change, e.g. page
                // 302 with 3 items selects dot 2.
                updateIndicator(getRealPosition(position));
            }
        });
    }

    /**
     * 设置数据
     *
     * @param datas         数据
     * @param holderCreator 页面的创建
     */
    public void setPages(List<T> datas, XHolderCreator holderCreator) {
        if (datas == null || holderCreator == null) {
            return;
        }
        // Auto-play is paused and not restarted here, so callers must call start again after
        // replacing pages.
        pause();
        mDatas.clear();
        mDatas.addAll(datas);
        // Looping is only enabled with two or more items; a single item gets a one-page adapter
        // with no extra copies.
        mAdapter = new BannerPagerAdapter(holderCreator, mIsCanLoop && mDatas.size() > 1);
        mViewPager.setAdapter(mAdapter);
        initIndicator();
        // Jumps without animation to the start position, e.g. 3 × (200 / 2) = 300, whose real
        // position is 0 and so matches updateIndicator(0) below.
        mViewPager.setCurrentItem(mAdapter.getStartPosition(), false);
        updateIndicator(0);
    }

    /**
     * 开始自动播放(可循环时)
     */
    public void start() {
        if (mAdapter == null || !mIsCanLoop) {
            return;
        }
        // Calling pause first removes any queued tick, so repeated start calls never run two loops
        // at once.
        pause();
        mIsAutoPlay = true;
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    /**
     * 暂停自动播放
     */
    public void pause() {
        mIsAutoPlay = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /**
     * 手指按下时暂停,抬起后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsCanLoop && mAdapter != null) {
            int action = ev.getAction();
            // A press pauses only if auto-play was running and records that in mResumeOnUp;
            // release or cancel then restarts it, so a banner that was never started stays still.
            if (action == MotionEvent.ACTION_DOWN) {
                if (mIsAutoPlay) {
                    pause();
                    mResumeOnUp = true;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (mResumeOnUp) {
                    mResumeOnUp = false;
                    start();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending Runnable on detach keeps the Handler from advancing a banner that
        // is no longer shown.
        pause();
        super.onDetachedFromWindow();
    }

    /**
     * In milliseconds; a tick already queued keeps its old delay, and each later repost uses the
     * new value.
     */
    public void setDelayedTime(int delayedTime) {
        this.mDelayedTime = delayedTime;
    }

    /**
     * 是否可以循环,不能循环时停止自动播放
     */
    public void setCanLoop(boolean canLoop) {
        this.mIsCanLoop = canLoop;
        if (!canLoop) {
            pause();
        }
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置指示器图片
     *
     * @param selectedRes 当前页
     * @param normalRes   其他页
     */
    public void setIndicatorRes(int selectedRes, int normalRes) {
        this.mIndicatorSelectedRes = selectedRes;
        this.mIndicatorNormalRes = normalRes;
        // With pages set, the dots are repainted at once with the new images for the current real
        // position.
        if (mAdapter != null) {
            updateIndicator(getRealPosition(mViewPager.getCurrentItem()));
        }
    }

    /**
     * 背景透明
     */
    public void setBgtransparent() {
        setBackgroundColor(Color.TRANSPARENT);
        mViewPager.setBackgroundColor(Color.TRANSPARENT);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.mBannerPageClickListener = bannerPageClickListener;
    }

    private void initIndicator() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        int size = dp2px(6);
        int gap = dp2px(3);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            imageView.setMinimumWidth(size);
            imageView.setMinimumHeight(size);
            mIndicatorContainer.addView(imageView, lp);
            mIndicators.add(imageView);
        }
    }

    private void updateIndicator(int realPosition) {
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == realPosition ? mIndicatorSelectedRes : mIndicatorNormalRes);
        }
    }

    /**
     * Maps a virtual page to a data index by modulo; an empty list returns 0 so there is no
     * division by zero.
     */
    private int getRealPosition(int position) {
        if (mDatas.isEmpty()) {
            return 0;
        }
        return position % mDatas.size();
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 页面的adapter,循环时页数为真实页数的LOOP_MULTIPLE倍
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private final XHolderCreator mHolderCreator;
        private final boolean mLoop;

        BannerPagerAdapter(XHolderCreator holderCreator, boolean loop) {
            this.mHolderCreator = holderCreator;
            this.mLoop = loop;
        }

        /**
         * 循环时从中间、真实位置0的页开始
         */
        int getStartPosition() {
            // Starts at a multiple of the item count so the modulo gives index 0, leaving 100
            // copies of the data to the left.
            return mLoop ? mDatas.size() * (LOOP_MULTIPLE / 2) : 0;
        }

        @Override
        public int getCount() {
            // With 3 items and looping this is 600 virtual pages; without looping it is one page
            // per item.
            return mLoop ? mDatas.size() * LOOP_MULTIPLE : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = getRealPosition(position);
            // Each instantiated page gets a new holder and a new view; views are not reused across
            // positions.
            XViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            // The click listener captures the real position, so listeners get a data index rather
            // than the virtual page number.
            view.setOnClickListener(v -> {
                if (mBannerPageClickListener != null) {
                    mBannerPageClickListener.onPageClick(v, realPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 页面点击
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    /**
     * 指示器位置
     */
    public enum IndicatorAlign {
        LEFT,
        CENTER,
        RIGHT
    }
}
