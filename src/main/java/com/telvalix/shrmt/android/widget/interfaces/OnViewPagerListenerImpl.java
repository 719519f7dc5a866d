/*
 * Callbacks a pager reports to when a page is selected or released, with its root view.
 */
package com.telvalix.shrmt.android.widget.interfaces;

import android.view.View;

public interface OnViewPagerListenerImpl {
    /**
     * 页面选中
     */
    void onPageSelected(int position, boolean isBottom, View rootView);

    /**
     * 页面释放
     */
    void onPageRelease(boolean isNext, int position, View rootView);
}
