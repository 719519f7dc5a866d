/*
 * Fetches boot images when onCreate runs. Each returned image set becomes at most one BannerBean,
 * taken from the image whose width equals the screen width in pixels. The resulting list goes to
 * the view. Null or unsuccessful responses deliver nothing, so the view keeps no images.
 */
package com.telvalix.shrmt.android.ui.main;

import android.arch.lifecycle.Lifecycle;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.ImageSetVo;
import com.telvalix.common.android.api.protocol.ImageVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.DeviceUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.banner.BannerBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class RmShSplashPresenter extends BasePresenter<IRmShSplashView> {

    public RmShSplashPresenter(IRmShSplashView view, Lifecycle lifecycle) {
        super(view, lifecycle);
    }

    public RmShSplashPresenter() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FocusApi.requestBootImages(requestListener);
    }

    private RequestListener<EntityResponse<List<ImageSetVo>>> requestListener = new RequestListener<EntityResponse<List<ImageSetVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ImageSetVo>> entityResponse) {
            if (entityResponse == null) return;
            if (!entityResponse.isSuccess()) return;
            List<BannerBean> imageList = new ArrayList<>();
            BannerBean bannerBean;
            for (ImageSetVo vo : entityResponse.getData()) {
                // Sets with no images add nothing to the list.
                if (CollectionUtils.isEmpty(vo.getImageList())) continue;
                String url = "";
                int w = DeviceUtils.getScreenWidth(getActivity());
                DeviceUtils.getScreenHeight(getActivity());
                String type = null;
                String typeJson = null;
                // the last image whose width matches the screen width wins
                for (ImageVo imageVo : vo.getImageList()) {
                    // Images missing a width or height are skipped. A width that cannot be parsed
                    // becomes 0 and so never matches. For example, on a 1080-pixel-wide screen,
                    // images 720 and 1080 wide yield the 1080 one.
                    if(StringUtils.isBlank(imageVo.getWidth())||StringUtils.isBlank(imageVo.getHeight())) continue;
                    if (w == StringUtils.parseInteger(imageVo.getWidth(), 0)) {
                        url = imageVo.getUrl();
                        type = imageVo.getType();
                        typeJson = imageVo.getTypeJson();
                    }
                }

                // A set with no image of matching width adds no banner.
                if (StringUtils.isNotBlank(url)) {
                    bannerBean = new BannerBean();
                    // A null or empty type maps to display type 0. Any other value is parsed with
                    // Integer.valueOf, which throws NumberFormatException if it is not numeric.
                    bannerBean.setDisplayType(type == null || type.isEmpty() ? 0 : Integer.valueOf(type));
                    bannerBean.setUrl(url);
                    bannerBean.setImgUrl(url);
                    bannerBean.setTitle(vo.getTitle());
                    bannerBean.setContent(typeJson);
                    imageList.add(bannerBean);
                }
            }
            // The view may be gone by the time the response arrives. An empty list is still
            // delivered, and the activity ignores it.
            if (getView() != null) getView().onDataArrived(imageList);
        }
    };
}
