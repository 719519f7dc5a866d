/*
 * Wraps the FocusApi requests used by the home screens and hands each result to the view. Each
 * request method passes one of the listener fields below. Those listeners check that the response
 * is non-null and successful, convert ContentVo items to Content with Content::create, and call
 * the matching IRmShHomeView method. Failed or unsuccessful replies reach the view only through
 * the like listener's onFinish. Several requests share requestContentListListener, so plain,
 * sub-channel and media lists all arrive in onContentListArrived and cannot be told apart there. A
 * successful non-empty module list also starts the banner request.
 */
package com.telvalix.shrmt.android.ui.home;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ChannelVo;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;

import java.util.List;

import okhttp3.Response;

public class RmShHomePresenter extends BasePresenter<IRmShHomeView> {

    /**
     * BasePresenter keeps this view, and every listener reaches it through getView().
     */
    public RmShHomePresenter(IRmShHomeView view) {
        super(view);
    }

    /**
     * 通过栏目ID获取文章列表
     */
    public void
    requestContentList(String channelId, String type, int startPage) {
        // Results go to requestContentListListener, which is shared with requestSubContentList,
        // requestMediaContentList and the two-argument overload.
        FocusApi.requestContentList(channelId, type, "", startPage, -1, requestContentListListener);
    }


    /**
     * 通过子栏目ID获取文章列表
     */
    public void requestSubContentList(String subChannelId, int startPage) {
        FocusApi.requestSubChannelContentList(subChannelId, "1", null, startPage, -1, requestContentListListener);
    }

    /**
     * 通过总栏目ID获取子栏目列表
     */
    public void requestSubChannelList(String channelId) {
        // The sub-channel list is forwarded unchanged, with no conversion, and only when it is
        // non-empty.
        FocusApi.requestSubChannelList(channelId, "2", requestSubChannelListListener);
    }

    /*
     * 音视频内容列表
     */
    public void requestMediaContentList(boolean isAudio, int startPage) {
        // true selects the "31" list and false the "30" list; both land in onContentListArrived
        // like the other content requests.
        FocusApi.requestMediaContentList(isAudio ? "31" : "30", null, startPage, -1, requestContentListListener);
    }

    void requestAddReadCount(String contentId) {
        // The view hears onAddReadCountSuccess only on a successful reply; a failure gives no
        // callback.
        FocusApi.requestAddReadContent(contentId, addReadCountListener);
    }

    /*
     * 获取文章仪表盘数据
     */
    void requestContentDashboard(String contentId) {
        // Only the first item of the returned list reaches the view, through
        // onContentDashboardArrived.
        FocusApi.requestContentDashboard(contentId, contentDashboardListener);
    }

    /**
     * 获取文档详情
     */
    public void requestCmsDetail(String id) {
        FocusApi.requestCmsDetail(id, requestCmsDetailListener);
    }

    /**
     * 用于正文点赞、收藏
     */
    void requestLikeCancelArticle(String contentId, String operationType, String type) {
        // The progress shown here is hidden in requestPraiseListListener's onFinish, whatever the
        // reply.
        getView().showProgress();
        // The access token is read from CacheUtils at call time, so a request made while no token
        // is cached sends whatever CacheUtils returns.
        FocusApi.requestLikeCancelArticle(CacheUtils.getAccessToken(), contentId, operationType, type, requestPraiseListListener);
    }

    /**
     * 上传推送设备id 绑定用户
     */
    public void requestUpdateDeviceid() {
        // The device id comes from the push service, and the reply is not looked at: the success
        // handler is empty.
        FocusApi.requestUpdateDeviceid(CacheUtils.getAccessToken(), PushServiceFactory.getCloudPushService().getDeviceId(), new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse entityResponse) {
            }
        });
    }

    /*
     * 首屏图标按钮模块列表
     */
    public void requestModuleList() {
        // Asks for type "4" with arguments 1 and 10; a non-empty answer also triggers
        // requestBannerList("3") in requestModuleListListener.
        FocusApi.requestDatalistByType("4", 1, 10, requestModuleListListener);
    }

    /*
     * 轮播图
     */
    public void requestBannerList(String type) {
        // The type comes from the caller; in this class it is called only with "3", from the
        // module-list listener.
        FocusApi.requestDatalistByType(type, 1, -1, requestBannerListListener);
    }

    /*
     * 导航频道列表
     */
    public void requestChannelList() {
        // This requests template "2". Its result reaches onChannelTabListArrived through
        // requestChannelListListener.
        FocusApi.requestModuleByTemplateId("2", requestChannelListListener);
    }

    /**
     * Same as the three-argument requestContentList with the type fixed at "2".
     */
    public void requestContentList(String channelId, int startPage) {
        FocusApi.requestContentList(channelId, "2", "", startPage, -1, requestContentListListener);
    }

    /**
     * 获取资讯情况
     */
    public void requestContentSecondList(String channelId, int startPage) {
        // Uses its own listener, so these results reach onContentSecondListArrived rather than
        // onContentListArrived.
        FocusApi.requestSubContentList(channelId, "2", "", startPage, -1, requestContentSecondListListener);
    }

    //轮播图
    private final RequestListener<EntityResponse<List<ContentVo>>> requestBannerListListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            // A successful empty list is reported as null so the view still gets a call, while an
            // unsuccessful reply reports nothing.
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    getView().onBannerListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
                } else {
                    getView().onBannerListArrived(null);
                }
            }
        }
    };

    //资讯
    private final RequestListener<EntityResponse<List<ContentVo>>> requestContentListListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            // Unlike the banner listener, an empty successful list produces no callback at all, so
            // the view hears nothing for an empty page.
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    getView().onContentListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
                }
            }
        }
    };

    //资讯情况
    private final RequestListener<EntityResponse<List<ContentVo>>> requestContentSecondListListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    getView().onContentSecondListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
                }
            }
        }
    };

    //子频道列表
    private final RequestListener<EntityResponse<List<ModuleBeanNew>>> requestSubChannelListListener = new RequestListener<EntityResponse<List<ModuleBeanNew>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ModuleBeanNew>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    getView().onSubChannelListArrived(entityResponse.getData());
                }
            }
        }
    };


    //加阅读量
    private final RequestListener<EntityResponse<Object>> addReadCountListener = new RequestListener<EntityResponse<Object>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<Object> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().onAddReadCountSuccess();
            }
        }
    };

    //  文章仪表盘数据
    private final RequestListener<EntityResponse<List<ContentVo>>> contentDashboardListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (entityResponse.getData() != null) {
                    if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                        // Only element 0 is converted; any further dashboard entries are dropped.
                        getView().onContentDashboardArrived(Content.create(entityResponse.getData().get(0)));
                    }
                }
            }
        }
    };
    //  文档详情
    private final RequestListener<EntityResponse<ContentVo>> requestCmsDetailListener = new RequestListener<EntityResponse<ContentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<ContentVo> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (entityResponse.getData() != null) {
                    // A successful reply with no data body is ignored without a callback.
                    getView().onCmsDetail(Content.create(entityResponse.getData()));
                }
            }
        }
    };
    /*
    点赞，收藏接口回调
     */
    private final RequestListener<EntityResponse<ChannelVo>> requestPraiseListListener = new RequestListener<EntityResponse<ChannelVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                // The like result is reported before the progress is hidden in onFinish.
                getView().onLikeSuccess();
            }
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };
    //模块列表接口回调
    private final RequestListener<EntityResponse<List<ChannelBeanNew>>> requestModuleListListener = new RequestListener<EntityResponse<List<ChannelBeanNew>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ChannelBeanNew>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    // The banner request is sent before the modules are delivered, and only when
                    // the module list is non-empty, so an empty module list also means no banner
                    // request.
                    requestBannerList("3");
                    // The module-list result is delivered through onModuleListArrived.
                    getView().onModuleListArrived(entityResponse.getData());
                }
            }
        }
    };
    //频道列表接口回调
    private final RequestListener<EntityResponse<List<ModuleBeanNew>>> requestChannelListListener = new RequestListener<EntityResponse<List<ModuleBeanNew>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ModuleBeanNew>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    // Only non-empty lists are forwarded. onChannelTabListArrived depends on this for
                    // its get(0).
                    getView().onChannelTabListArrived(entityResponse.getData());

                }
            }
        }
    };




}
