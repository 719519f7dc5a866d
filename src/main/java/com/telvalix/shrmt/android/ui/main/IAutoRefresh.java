/*
 * Lets a host ask a page to reload its own content.
 */
package com.telvalix.shrmt.android.ui.main;

public interface IAutoRefresh {

    void autoRefresh();
}
