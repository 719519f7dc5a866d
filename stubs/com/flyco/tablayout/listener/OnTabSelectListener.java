// Stand-in for FlycoTabLayout_Lib 2.1.x (not served as a support build): told when a tab is clicked.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab than the current one was clicked. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
