/*
 * Callbacks through which audio/video screens receive results: lists of channels, contents, live
 * records, comments and modules, plus notices that a like, collection, comment like, read-count
 * increase or new comment went through. Every method has an empty default body, so an implementing
 * view overrides only the callbacks it needs and ignores the rest.
 */
package com.telvalix.shrmt.android.ui.av;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.live.bean.LiveListBean;

import java.util.List;

public interface IRmShAvView extends IBaseView {

    default void onChannelListArrived(List<Channel> channelList) {
    }

    default void onContentListArrived(List<Content> contentList) {
    }

    default void onLiveListSuccess(List<LiveListBean.RecordsBean> liveListBean) {

    }


    default void onCommentListArrived(List<AccountComment> accountCommentList) {
    }

    default void onLikeSuccess() {
    }

    /**
     * Three collection callbacks exist, two taking a boolean and one taking none; the caller
     * decides which one fires, and each one does nothing unless overridden.
     */
    default void onCollectionSuccess(boolean isKeep) {
    }

    default void onCollectionSuccessIsKeep(boolean isKeep) {
    }

    default void onCollectionSuccess() {
    }

    default void onCommentLikeSuccess() {
    }

    default void onAddReadCountSuccess() {
    }

    default void onContentDashboardArrived(Content content) {
    }

    default void onCmsDetail(Content content) {
    }

    default void onAddCommentsSuccess() {
    }

    default void onModuleListArrived(List<ModuleBeanNew> moduleBeanList){}

}
