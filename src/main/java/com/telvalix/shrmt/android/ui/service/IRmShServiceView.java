/*
 * Defines the callbacks a presenter uses to hand loaded service-screen data back to its view:
 * weather, three groups of web shortcuts, hot buttons, the personal and corporate tab modules, and
 * per-channel service lists. Every method has an empty default body, so each implementing view
 * overrides only the callbacks it consumes.
 */
package com.telvalix.shrmt.android.ui.service;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Weather;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.DeployButtonBean;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.List;

public interface IRmShServiceView extends IBaseView {
    default void onWeatherArrived(Weather weather){}
    /**
     * The three web-shortcut callbacks take the same list type and are kept separate so a view can
     * route each group to a different place.
     */
    default void onWebShortcutData1(List<ServiceJsonBean.ContentBean > webShortcutList){};
    default void onWebShortcutData2(List<ServiceJsonBean.ContentBean > webShortcutList){};
    default void onWebShortcutData3(List<ServiceJsonBean.ContentBean > webShortcutList){};

    default void onHotButtonsArrived(List<ChannelBeanNew> channelBeanList) {};
    default void onPersonalServiceTabArrived(List<ModuleBeanNew> moduleBeanList) {};
    default void onCorporateServiceTabArrived(List<ModuleBeanNew> moduleBeanList) {};

    /**
     * RmShServicePageFrag overrides this callback, while RmShServiceFragment handles the
     * hot-button and tab callbacks.
     */
    default void onCorporateOrPersonalServiceDataListArrived(List<ChannelBeanNew> channelBeanNews) {};
    default  void onServiceDataListArrived(List<DeployButtonBean> deployButtonBeanList){};
}
