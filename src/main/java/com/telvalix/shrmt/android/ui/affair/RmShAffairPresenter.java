/*
 * Loads the affair screen's data in two steps: one module-list request for a fixed template, then
 * one content request per module channel. Each content reply goes to the view through its own
 * callback. The listeners are final fields created with the presenter, so each request kind reuses
 * one listener, and replies may arrive in any order. Replies that are null, unsuccessful or empty
 * are dropped without calling the view, so every list the view receives is non-empty. A separate
 * request loads a JSON list from a URL kept in a string resource, with progress shown around it.
 */
package com.telvalix.shrmt.android.ui.affair;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.AffairJsonBean;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.List;

import okhttp3.Response;

public class RmShAffairPresenter extends BasePresenter<IRmShAffairView> {

    public RmShAffairPresenter(IRmShAffairView view) {
        super(view);
    }

    /**
     * 获取版块列表
     */
    @SuppressWarnings("ConstantConditions")
    public void requestModuleList() {
        // Template id 40 is fixed, and its reply drives the three channel requests below.
        FocusApi.requestModuleByTemplateId("40", requestModuleListListener);
    }

    private final RequestListener<EntityResponse<List<ModuleBeanNew>>> requestModuleListListener = new RequestListener<EntityResponse<List<ModuleBeanNew>>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<List<ModuleBeanNew>> result) {
            if (result != null && result.isSuccess()) {

                // Indexes 1 and 2 are read only when the reply holds them, so a reply with fewer
                // modules fills only the first sections.
                if (CollectionUtils.isNotEmpty(result.getData()) ) {
                    // Module order decides the section: index 0 feeds announcements, 1 policy
                    // illustrations and 2 government documents. A fourth or later module is
                    // ignored.
                    requestPublicAnnouncementList((result.getData().get(0).getChannelId()));
                    if (result.getData().size() > 1) {
                        requestPolicyIllustrationList((result.getData().get(1).getChannelId()));
                    }
                    if (result.getData().size() > 2) {
                        requestGovernmentDocumentsList((result.getData().get(2).getChannelId()));
                    }
                }


            }
        }
    };

    /**
     * 公告公示
     */
    public void requestPublicAnnouncementList(String channelId) {
        // All three content requests pass the same arguments and differ only in channel id and
        // listener.
        FocusApi.requestContentList(channelId, "40","",1,-1, requestPublicAnnouncementListener);
    }

    private final RequestListener<EntityResponse<List<ContentVo>>> requestPublicAnnouncementListener = new RequestListener<EntityResponse<List<ContentVo>>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> result) {
            if (result != null && result.isSuccess()) {

                //通知
                if (CollectionUtils.isNotEmpty(result.getData()) ) {
                    // Each ContentVo is converted with Content.create before delivery. The
                    // fragment reads index 0 directly, and the emptiness check above guarantees
                    // that it exists.
                    getView().onPublicAnnouncementArrived(CollectionUtils.mapList(result.getData(), Content::create));
                }

            }
        }
    };

    /**
     * 政策图解
     */
    public void requestPolicyIllustrationList(String channelId) {
        FocusApi.requestContentList(channelId, "40","",1,-1, requestPolicyIllustrationListener);
    }

    private final RequestListener<EntityResponse<List<ContentVo>>> requestPolicyIllustrationListener = new RequestListener<EntityResponse<List<ContentVo>>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> result) {
            if (result != null && result.isSuccess()) {

                //通知
                if (CollectionUtils.isNotEmpty(result.getData()) ) {
                    getView().onPolicyIllustrationArrived(CollectionUtils.mapList(result.getData(), Content::create));
                }

            }
        }
    };
    /**
     * 政务信息
     */
    public void requestGovernmentDocumentsList(String channelId) {
        FocusApi.requestContentList(channelId, "40","",1,-1, requestGovernmentDocumentsListener);
    }

    private final RequestListener<EntityResponse<List<ContentVo>>> requestGovernmentDocumentsListener = new RequestListener<EntityResponse<List<ContentVo>>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> result) {
            if (result != null && result.isSuccess()) {

                //通知
                if (CollectionUtils.isNotEmpty(result.getData()) ) {
                    // When this reply is missing, unsuccessful or empty, the view gets no call.
                    // The fragment's finishLoading, reached only through this callback, then does
                    // not run for that reply.
                    getView().onGovernmentDocumentsArrived(CollectionUtils.mapList(result.getData(), Content::create));
                }

            }
        }
    };

    /**
     * 获取json链接
     */
    public void requestJsonUrl() {
        // Progress is shown here and hidden on success, on an empty list and on non-successful
        // replies.
        getView().showProgress();
        // The URL is read from the affair_url string resource.
        FocusApi.requestGetUrl(getActivity().getString(R.string.affair_url), requestJsonListener);
    }


    private final RequestListener<EntityResponse<List<AffairJsonBean>>> requestJsonListener = new RequestListener<EntityResponse<List<AffairJsonBean>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<AffairJsonBean>> result) {
            if (result != null && result.isSuccess()) {
                List<AffairJsonBean> list = result.getData();
                // Returning here means hideProgress runs once on an empty list rather than twice.
                if (CollectionUtils.isEmpty(list)) {
                    getView().hideProgress();
                    return;
                }
                //板块列表
                getView().onJsonResult(list);
            }
            getView().hideProgress();
        }
    };
}
