/*
 * Does nothing on tab select or reselect, so subclasses override only the callback they need.
 */
package com.telvalix.common.widget.tab;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class XOnTabSelectListener implements OnTabSelectListener {
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
