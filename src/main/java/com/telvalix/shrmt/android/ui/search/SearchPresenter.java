/*
 * Presenter that runs a keyword search through FocusApi and delivers the results to its
 * ISearchView. Each request shares one listener, which converts every returned ContentVo to a
 * Content and passes the list to onContentListArrived. A failed response shows its message as a
 * long toast instead.
 */
package com.telvalix.shrmt.android.ui.search;

import android.arch.lifecycle.Lifecycle;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;

import java.util.List;

import okhttp3.Response;

class SearchPresenter extends BasePresenter<ISearchView> {

    private RequestListener<EntityResponse<List<ContentVo>>> requestListener = new RequestListener<EntityResponse<List<ContentVo>>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            // Three cases: success with data delivers the mapped list, success with an empty list
            // delivers nothing, and an unsuccessful response shows its message; a null response
            // does nothing.
            if (null!=entityResponse&&entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    getView().onContentListArrived(
                            CollectionUtils.mapList(entityResponse.getData(), Content::create));
                }
            }else if (null!=entityResponse){
                getView().showLongToast(entityResponse.getMsg());
            }
        }
    };

    SearchPresenter(ISearchView iBaseView, Lifecycle lifecycle) {
        super(iBaseView, lifecycle);
    }



    public void requestSearch(String key, int startPage) {
        // Passes the keyword, page and a fixed -1 to FocusApi, with the shared listener receiving
        // the response.
        FocusApi.requestSearch(key, startPage, -1, requestListener);
    }

}
