/*
 * Loads the service screen's data and pushes it to an IRmShServiceView. Each public request method
 * starts one FocusApi call and hands it a matching listener field. On success, that listener
 * checks the response and calls one view callback with the parsed data. Only onSuccess is
 * overridden here. Null, unsuccessful or empty results are dropped without telling the view,
 * except in the service JSON request, which hides the progress it showed on every onSuccess path.
 * The requests share no state, so they can be made in any order.
 */
package com.telvalix.shrmt.android.ui.service;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.WeatherVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Weather;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.List;

import okhttp3.Response;

public class RmShServicePresenter extends BasePresenter<IRmShServiceView> {
    

    public RmShServicePresenter(IRmShServiceView iView) {
        super(iView);
    }


    /**
     * 获取天气
     */
    public void requestWeather(String key, String city) {
        FocusApi.requestWeather(key, city, requestWeatherListener);
    }

    /**
     * Weather reaches the view only when the response is non-null and isSuccess() is true, and it
     * is converted with Weather.create before the callback.
     */
    private final RequestListener<WeatherVo> requestWeatherListener = new RequestListener<WeatherVo>() {
        @Override
        public void onSuccess(Response httpResponse, WeatherVo response) {
            if (response != null && response.isSuccess()) {
                getView().onWeatherArrived(Weather.create(response));
            }
        }
    };

    /**
     * Progress is shown before the call and only requestJsonListener hides it, so the two must
     * stay paired. The URL comes from the service_url string resource of the presenter's activity.
     */
    public void requestJsonUrl() {
        getView().showProgress();
        FocusApi.requestGetUrl(getActivity().getString(R.string.service_url), requestJsonListener);
    }

    private final RequestListener requestJsonListener = new RequestListener<EntityResponse<List<ServiceJsonBean>>>() {
        @Override
        public void onSuccess(Response httpResponse, EntityResponse<List<ServiceJsonBean>> response) {
            // A null or unsuccessful response skips the routing below and falls through to the
            // final hideProgress.
            if (response != null && response.isSuccess()) {
                List<ServiceJsonBean> list = response.getData();
                // Null or empty data hides progress and returns early, so no section callback
                // fires.
                if (CollectionUtils.isEmpty(list)) {
                    getView().hideProgress();
                    return;
                }
                // Each item is routed by its exact type string to one of three view callbacks, and
                // items with any other type are ignored. Two items of the same type call the same
                // callback twice, in list order.
                for (ServiceJsonBean jsonBean : list) {
                    if ("融媒体".equals(jsonBean.getType())) {
                        getView().onWebShortcutData1(jsonBean.getContent());
                    } else if ("热门服务".equals(jsonBean.getType())) {
                        getView().onWebShortcutData2(jsonBean.getContent());
                    } else if ("服务列表".equals(jsonBean.getType())) {
                        getView().onWebShortcutData3(jsonBean.getContent());
                    }
                }
            }

            getView().hideProgress();
        }
    };


    /**
     * The type "60", page 1 and -1 are passed unchanged to FocusApi. The hot buttons callback
     * fires only for a non-empty list.
     */
    public void requestHotButtonList() {
        FocusApi.requestDatalistByType("60", 1, -1, requestHotButtonListListener);
    }

    private final RequestListener<EntityResponse<List<ChannelBeanNew>>> requestHotButtonListListener = new RequestListener<EntityResponse<List<ChannelBeanNew>>>() {
        @Override
        public void onSuccess(Response httpResponse, EntityResponse<List<ChannelBeanNew>> response) {
            if (response != null && response.isSuccess()) {
                if (CollectionUtils.isNotEmpty(response.getData())) {
                    // 回调数据到View层
                    getView().onHotButtonsArrived(response.getData());
                }
            }
        }
    };


    public void requestPersonalServiceTab() {
        FocusApi.requestModuleByTemplateId("61", requestPersonalServiceTabListener);
    }

    private final RequestListener<EntityResponse<List<ModuleBeanNew>>> requestPersonalServiceTabListener = new RequestListener<EntityResponse<List<ModuleBeanNew>>>() {
        @Override
        public void onSuccess(Response httpResponse, EntityResponse<List<ModuleBeanNew>> response) {
            if (response != null && response.isSuccess()) {
                if (CollectionUtils.isNotEmpty(response.getData())) {
                    // 回调数据到View层
                    getView().onPersonalServiceTabArrived(response.getData());
                }
            }
        }
    };


    /**
     * Personal and corporate tabs use the same request with template ids "61" and "62". Each has
     * its own listener, so results reach the matching view callback.
     */
    public void requestCorporateServiceTab() {
        FocusApi.requestModuleByTemplateId("62", requestCorporateServiceTabListener);
    }

    private final RequestListener<EntityResponse<List<ModuleBeanNew>>> requestCorporateServiceTabListener = new RequestListener<EntityResponse<List<ModuleBeanNew>>>() {
        @Override
        public void onSuccess(Response httpResponse, EntityResponse<List<ModuleBeanNew>> response) {
            if (response != null && response.isSuccess()) {
                if (CollectionUtils.isNotEmpty(response.getData())) {
                    // 回调数据到View层
                    getView().onCorporateServiceTabArrived(response.getData());
                }
            }
        }
    };



    /**
     * channelId and type are forwarded with an empty string, 1 and -1. The result for both
     * corporate and personal lists goes to one shared view callback.
     */
    public void requestCorporateOrPersonalServiceDataList(String channelId, String type) {
        FocusApi.requestContentList(channelId, type, "", 1,-1, requestCorporateOrPersonalServiceDataListListener);
    }

    private final RequestListener<EntityResponse<List<ChannelBeanNew>>> requestCorporateOrPersonalServiceDataListListener = new RequestListener<EntityResponse<List<ChannelBeanNew>>>() {
        @Override
        public void onSuccess(Response httpResponse, EntityResponse<List<ChannelBeanNew>> response) {
            if (response != null && response.isSuccess()) {
                if (CollectionUtils.isNotEmpty(response.getData())) {
                    // 回调数据到View层
                    getView().onCorporateOrPersonalServiceDataListArrived(response.getData());
                }
            }
        }
    };




}
