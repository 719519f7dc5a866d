package com.telvalix.common.widget.banner;

import android.view.View;

/**
 * Receives banner clicks; data may be null when the clicked page carries no BannerBean tag.
 */
public interface OnBannerListener {
    /**
     * 点击事件
     *
     * @param data     bean实体类
     * @param position 下标index
     */
    void OnBannerClick(View view,BannerBean data, int position);
}
