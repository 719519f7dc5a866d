/*
 * Callback contract through which RmShMinePresenter hands results back to the mine screens. Every
 * method has an empty default body, so a screen overrides only the callbacks for the data it shows
 * and silently ignores the rest.
 */
package com.telvalix.shrmt.android.ui.mine;

import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.entity.IntegralBean;
import com.telvalix.common.entity.User;
import com.telvalix.common.entity.UserIntegral;

import java.util.List;

/**
 * Extends IBaseView, so any implementer can be passed to the presenter as its view. In this
 * package the comment list overrides only onMyCommentArrived, the favourites list only
 * onMyFavoriteArrived, the feedback form only onFeedbackFinish, and the mine tab only
 * onUserInfoRefreshed and onDashboardArrived.
 */
public interface IRmShMineView extends IBaseView {

    /**
     * 刷新用户信息完毕
     */
    default void onUserInfoRefreshed() {
    }

    /**
     * 仪表盘信息出来
     */
    default void onDashboardArrived(int messageCount, int collectCount, int commentCount) {
    }

    /**
     * 我的消息出来
     *
     * @param messageList 集合
     */
    default void onMyMessageArrived(List<MyMessageList2Vo.RecordsBean> messageList) {
    }

    /**
     * 我的评论出来
     *
     * @param commentList 集合
     */
    default void onMyCommentArrived(List<AccountComment> commentList) {
    }

    /*
     * 我的收藏出来
     *
     * @param contentList 集合
     */
    default void onMyFavoriteArrived(List<Content> contentList) {
    }

    /**
     * 我的足迹出来
     *
     * @param historyList 集合
     */
    default void onHistoryArrived(List<History> historyList) {
    }

    /**
     * 已提交意见反馈
     */
    default void onFeedbackFinish() {
    }

    /**
     * 个人信息修改成功
     */
    default void onModifyUserInformationSuccess() {
    }

    /**
     * 上传图片地址成功
     */
    default void onUploadImgUrlSuccess(String url) {
    }

    /**
     * 邀请码校验成功
     */
    default void onInvitationCodeSuccess() {
    }

    /**
     * 更新单位名称成功
     */
    default void onUnitNameSuccess(User user) {
    }

    /**
     * 获取用户每日总积分和今日累计积分成功
     */
    default void onUserIntegral(int total, int scoreToday) {
    }

    /**
     * 积分获取列表成功
     *
     * @param data 数据集合
     */
    default void onUserIntegralList(List<UserIntegral> data) {
    }

    /**
     * 积分规则获取成功
     *
     * @param data 数据
     */
    default void onIntegralJson(IntegralBean data) {
    }
}
