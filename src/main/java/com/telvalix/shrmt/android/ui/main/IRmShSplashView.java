/*
 * Splash view contract that receives banner image lists; the default callback ignores them.
 */
package com.telvalix.shrmt.android.ui.main;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.widget.banner.BannerBean;

import java.util.List;

public interface IRmShSplashView extends IBaseView {

    default void onDataArrived(List<BannerBean> imageList){
        
    }

}
