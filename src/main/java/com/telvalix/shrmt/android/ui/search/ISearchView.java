/*
 * View callback the search presenter uses to deliver converted content lists; the default does
 * nothing, so views that show no results need not override it.
 */
package com.telvalix.shrmt.android.ui.search;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Content;

import java.util.List;

public interface ISearchView extends IBaseView {

    default void onContentListArrived(List<Content> contentList) {
    }
}
