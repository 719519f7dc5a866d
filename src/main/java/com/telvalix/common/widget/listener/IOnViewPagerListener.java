package com.telvalix.common.widget.listener;

import android.view.View;

/**
 * ViewPager 中 Item View 的选中与释放回调
 */
public interface IOnViewPagerListener {
    /**
     * 页面选中
     */
    void onPageSelected(int position, boolean isBottom, View view);

    /**
     * 页面释放
     */
    void onPageRelease(boolean isNext, int position, View view);
}
