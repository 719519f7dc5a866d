/*
 * No-op ViewPager.OnPageChangeListener. The class is abstract, so it is always used through a
 * subclass that overrides only the callbacks it needs.
 */
package com.telvalix.common.widget.listener;

import android.support.v4.view.ViewPager;

/**
 * Description: ViewPager页面切换监听的空实现,只重写需要的方法
 */
public abstract class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
