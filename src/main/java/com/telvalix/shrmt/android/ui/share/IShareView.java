/*
 * Callbacks for the share screen; report success does nothing unless overridden.
 */
package com.telvalix.shrmt.android.ui.share;

import com.telvalix.common.android.base.IBaseView;

public interface IShareView extends IBaseView {

    default void onReportSuccess(){}
}
