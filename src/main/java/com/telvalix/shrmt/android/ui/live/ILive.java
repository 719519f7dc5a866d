package com.telvalix.shrmt.android.ui.live;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.shrmt.android.ui.live.bean.LiveDetail;
import com.telvalix.shrmt.android.ui.live.bean.LiveListBean;

import java.util.List;

/**
 * 直播页面; each screen overrides only the callbacks of the requests it makes.
 */
public interface ILive extends IBaseView {

    /**
     * 可以进入直播间（无需校验码或校验通过）
     */
    default void onLiveSuccess() {
    }

    /**
     * 需要输入校验码
     */
    default void onCheck() {
    }

    /**
     * Empty defaults let a screen that never asks for details ignore this.
     */
    default void onLiveDetailSuccess(LiveDetail liveDetail) {
    }

    /**
     * records can be null; the presenter checks only that the page data exists.
     */
    default void onLiveListSuccess(List<LiveListBean.RecordsBean> records) {
    }
}
