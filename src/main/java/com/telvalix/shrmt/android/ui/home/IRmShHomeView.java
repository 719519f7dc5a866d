/*
 * Defines the callbacks a home-screen presenter uses to hand results back to its view. Every
 * method has an empty default body, so an implementer overrides only the results it consumes and
 * ignores the others.
 */
package com.telvalix.shrmt.android.ui.home;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.List;

public interface IRmShHomeView extends IBaseView {

    default void onChannelListArrived(List<Channel> channelList) {}

    default void onSubChannelListArrived(List<ModuleBeanNew> channelList) {}

    default void onBannerListArrived(List<Content> bannerList) {}

    default void onContentListArrived(List<Content> contentList) {}

    default void onContentSecondListArrived(List<Content> contentList) {}

    default void onContentDashboardArrived(Content content) {}

    /**
     * Carries no content, so a view that reacts to it must remember for itself which item it
     * counted, as RmShHomeAvActivity does with lastOpenedContent.
     */
    default void onAddReadCountSuccess() {}

    default void onCmsDetail(Content content) {}

    default void onLikeSuccess() {}

    default void onChannelTabListArrived(List<ModuleBeanNew> channelList) {}

    default void onModuleListArrived(List<ChannelBeanNew> moduleList){}
}
