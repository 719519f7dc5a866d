/*
 * Declares the callbacks WebViewPresenter delivers to a web page screen: list arrivals, like,
 * favorite, read-count, dashboard and report results. Every method has an empty default body, so
 * an implementer overrides only the callbacks it needs.
 */
package com.telvalix.shrmt.android.ui.h5;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;

import java.util.List;

public interface IWebView extends IBaseView {
    default void onChannelListArrived(List<Channel> channelList) {
    }

    default void onContentListArrived(List<Content> contentList) {

    }

    default void onCommentListArrived(List<AccountComment> accountCommentList) {

    }

    default void onLikeSuccess() {

    }

    /**
     * Carries the favorite state from the check request; the no-argument form below signals a
     * finished favorite or cancel operation.
     */
    default void onCollectionSuccess(boolean isKeep) {

    }

    default void onCollectionSuccess() {

    }

    default void onCommentLikeSuccess(String commentLikeCount, String operationType) {
    }

    default void onAddReadCountSuccess() {
    }

    default void onContentDashboardArrived(Content content) {
    }

    default void onReportSuccess() {
    }
}
