// Stand-in for QMUI 1.x (not served): a row of tabs (text, normal/selected icons or custom views)
// that can scroll or share the width, tells its listeners which tab was selected, and follows a
// support ViewPager after setupWithViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final boolean mHasIndicator;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mSelectedIndex = -1;
    private long mLastClickTime;
    private int mMode = MODE_FIXED;
    private int mItemSpaceInScrollMode;
    /**
     * These starting colours are fixed in this stub. QMUI takes its default normal and selected
     * tab colours from the theme's colour resources and attributes.
     */
    private int mNormalColor = 0xff666666;
    private int mSelectedColor = 0xff1e88e5;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private boolean mUseAdapterTitle;
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };
    /**
     * Only page selection is followed here, so the indicator jumps to the new tab. QMUI also
     * listens to page scrolling and slides its indicator with the scroll offset.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != mSelectedIndex) selectTab(position);
        }
    };
    private final OnTabSelectedListener mPagerTabListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(int index) {
            if (mViewPager != null && mViewPager.getCurrentItem() != index) {
                mViewPager.setCurrentItem(index, false);
            }
        }

        @Override
        public void onTabUnselected(int index) {
        }

        @Override
        public void onTabReselected(int index) {
        }

        @Override
        public void onDoubleTap(int index) {
        }
    };

    public QMUITabSegment(Context context) {
        this(context, true);
    }

    public QMUITabSegment(Context context, boolean hasIndicator) {
        super(context);
        mHasIndicator = hasIndicator;
        mContainer = new LinearLayout(context);
        mIndicatorHeight = dp(2);
        init();
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs are only handed to the superclass here, so the indicator is always on and mode
        // and colours keep their defaults. QMUI reads its tab attributes, such as indicator, mode
        // and colours, from them.
        super(context, attrs, defStyleAttr);
        mHasIndicator = true;
        mContainer = new LinearLayout(context);
        mIndicatorHeight = dp(2);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        if (mSelectedIndex < 0) mSelectedIndex = 0;
        layoutTabs();
        return this;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        updateTabStyles();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        updateTabStyles();
    }

    public void setItemSpaceInScrollMode(int space) {
        mItemSpaceInScrollMode = space;
        layoutTabs();
    }

    public void setMode(int mode) {
        mMode = mode;
        layoutTabs();
    }

    /** Same as setupWithViewPager(viewPager, true, true): the tabs are made from the page titles. */
    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, true, true);
    }

    /**
     * Binds the tabs to the pager: a tab click shows its page, a page change selects its tab.
     * With useAdapterTitle the tabs are rebuilt from the adapter's page titles, and with
     * autoRefresh again whenever the adapter's data changes.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle, boolean autoRefresh) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(mPageChangeListener);
        if (mPagerAdapter != null) {
            try {
                mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
            } catch (IllegalStateException ignored) {
                // was not registered
            }
        }
        mListeners.remove(mPagerTabListener);
        mViewPager = viewPager;
        mPagerAdapter = null;
        mUseAdapterTitle = useAdapterTitle;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mListeners.add(mPagerTabListener);
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter != null && autoRefresh) mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        if (mPagerAdapter == null) return;
        if (mUseAdapterTitle) {
            mTabs.clear();
            mSelectedIndex = -1;
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                CharSequence title = mPagerAdapter.getPageTitle(i);
                mTabs.add(new Tab(title == null ? "" : title));
            }
            layoutTabs();
        }
        int current = mViewPager.getCurrentItem();
        if (current >= 0 && current < mTabs.size()) selectTab(current);
    }

    private void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) return;
        if (index == mSelectedIndex) {
            List<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
            for (OnTabSelectedListener listener : listeners) listener.onTabReselected(index);
            return;
        }
        int old = mSelectedIndex;
        mSelectedIndex = index;
        updateTabStyles();
        scrollToSelected();
        List<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
        if (old >= 0 && old < mTabs.size()) {
            for (OnTabSelectedListener listener : listeners) listener.onTabUnselected(old);
        }
        for (OnTabSelectedListener listener : listeners) listener.onTabSelected(index);
    }

    private void onTabClick(int index) {
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = index == mSelectedIndex && now - mLastClickTime < ViewConfiguration.getDoubleTapTimeout();
        mLastClickTime = now;
        if (doubleTap) {
            List<OnTabSelectedListener> listeners = new ArrayList<>(mListeners);
            for (OnTabSelectedListener listener : listeners) listener.onDoubleTap(index);
        } else {
            selectTab(index);
        }
    }

    private void layoutTabs() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            View view = mTabs.get(i).getView(getContext());
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            view.setOnClickListener(v -> onTabClick(index));
            LinearLayout.LayoutParams lp;
            if (mMode == MODE_FIXED) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                if (i > 0) lp.leftMargin = mItemSpaceInScrollMode;
            }
            mContainer.addView(view, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).applyState(i == mSelectedIndex, mNormalColor, mSelectedColor);
        }
        invalidate();
    }

    private void scrollToSelected() {
        if (mMode != MODE_SCROLLABLE || mSelectedIndex < 0 || mSelectedIndex >= mContainer.getChildCount()) return;
        View tab = mContainer.getChildAt(mSelectedIndex);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A line under the selected tab; tabs that show icons go without it.
        if (!mHasIndicator || mSelectedIndex < 0 || mSelectedIndex >= mContainer.getChildCount()) return;
        if (mTabs.get(mSelectedIndex).mNormalIcon != null) return;
        View tab = mContainer.getChildAt(mSelectedIndex);
        mIndicatorPaint.setColor(mSelectedColor);
        int left = mContainer.getLeft() + tab.getLeft();
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + tab.getWidth(), getHeight(), mIndicatorPaint);
    }

    public static class Tab {
        private final CharSequence mText;
        private final Drawable mNormalIcon;
        private final Drawable mSelectedIcon;
        private final boolean mDynamicChangeIconColor;
        private final List<View> mCustomViews = new ArrayList<>();
        private LinearLayout mView;
        private TextView mTextView;
        private ImageView mIconView;

        public Tab(CharSequence text) {
            this(null, null, text, false);
        }

        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
            mText = text;
            mDynamicChangeIconColor = dynamicChangeIconColor;
        }

        /** Shows the view inside the tab, after its text. */
        public void addCustomView(View view) {
            mCustomViews.add(view);
            if (mView != null) mView.addView(view);
        }

        View getView(Context context) {
            if (mView == null) {
                mView = new LinearLayout(context);
                mView.setOrientation(LinearLayout.VERTICAL);
                mView.setGravity(Gravity.CENTER);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        context.getResources().getDisplayMetrics());
                mView.setPadding(padding, padding, padding, padding);
                if (mNormalIcon != null) {
                    mIconView = new ImageView(context);
                    mView.addView(mIconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
                mTextView = new TextView(context);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setSingleLine(true);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalIcon != null ? 12 : 16);
                mTextView.setText(mText);
                mTextView.setVisibility(mText == null || mText.length() == 0 ? View.GONE : View.VISIBLE);
                mView.addView(mTextView);
                for (View custom : mCustomViews) mView.addView(custom);
            }
            return mView;
        }

        void applyState(boolean selected, int normalColor, int selectedColor) {
            if (mView == null) return;
            int color = selected ? selectedColor : normalColor;
            mTextView.setTextColor(color);
            mView.setSelected(selected);
            if (mIconView != null) {
                Drawable icon = selected && mSelectedIcon != null ? mSelectedIcon : mNormalIcon;
                mIconView.setImageDrawable(icon);
                if (mDynamicChangeIconColor) {
                    mIconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else {
                    mIconView.clearColorFilter();
                }
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
