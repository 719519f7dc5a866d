/*
 * Runs the network calls behind an audio/video screen. Each request method starts one FocusApi
 * call and passes a listener held in a final field. On a successful EntityResponse, that listener
 * converts the payload and pushes it to the IRmShAvView returned by getView(). Write actions such
 * as likes, favourites and comments show progress first and hide it in their listener, and several
 * are gated by checkLogin, which opens the login screen when no access token is cached. State
 * lookups instead return silently without a token. Failed responses are mostly dropped, though
 * most write listeners toast the server message.
 */
package com.telvalix.shrmt.android.ui.av;

import android.text.TextUtils;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.ChannelVo;
import com.telvalix.common.android.api.protocol.CheckFavoriteVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Channel;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.live.bean.LiveListBean;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import java.util.List;

import okhttp3.Response;

public class RmShAvPresenter extends BasePresenter<IRmShAvView> {

    /**
     * The view goes to BasePresenter, and every listener below reaches it only through getView().
     */
    public RmShAvPresenter(IRmShAvView view) {
        super(view);
    }

    public void requestChannelList() {
        // The "3" is passed as the type argument of requestChannelList. requestContentList also
        // gets "3", while the live, video and module requests use "30".
        FocusApi.requestChannelList("3", requestChannelListListener);
    }
    /**
     * Each ChannelVo becomes a Channel through Channel::create. A null or empty list sends
     * nothing, so the view keeps whatever channels it already shows.
     */
    private final RequestListener<EntityResponse<List<ChannelVo>>> requestChannelListListener = new RequestListener<EntityResponse<List<ChannelVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ChannelVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    getView().onChannelListArrived(CollectionUtils.mapList(entityResponse.getData(), Channel::create));
                }
                return;
            }

        }
    };


    /**
     * This call passes null as the third argument, where the live and video requests pass an empty
     * string. All three content-list calls forward the page unchanged and pass -1 as the fifth
     * argument.
     */
    public void requestContentList(String channelId, int startPage) {
        FocusApi.requestContentList(channelId, "3", null, startPage, -1, requestContentListListener);
    }
    /**
     * requestContentList and requestVideoContentList share this listener, so both deliver pages
     * through onContentListArrived and the view cannot tell which request a page came from.
     */
    private final RequestListener<EntityResponse<List<ContentVo>>> requestContentListListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    getView().onContentListArrived(CollectionUtils.mapList(entityResponse.getData(), Content::create));
                }
                return;
            }

        }
    };

    public void requestLiveList(String channelId, int startPage) {
        // This is the same endpoint as requestVideoContentList, but the response is typed as
        // LiveListBean, and only its records list reaches the view.
        FocusApi.requestContentList(channelId, "30", "", startPage, -1, requestLiveContentListListener);
    }

    private final RequestListener<EntityResponse<LiveListBean>> requestLiveContentListListener = new RequestListener<EntityResponse<LiveListBean>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<LiveListBean> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                // A successful response with no data body, like an empty page, leaves the view as
                // it is.
                if (entityResponse.getData() != null && CollectionUtils.isNotEmpty(entityResponse.getData().getRecords())) {
                    getView().onLiveListSuccess(entityResponse.getData().getRecords());
                }
                return;
            }

        }
    };


    /**
     * 评论喜欢
     *
     * @param contentId
     * @param operationType
     */
    public void requestCommentsLike(String contentId, String operationType) {
        // checkLogin returns true after it has started the login screen, so the request is
        // abandoned before any progress is shown.
        if (checkLogin()) {
            return;
        }
        getView().showProgress();
        FocusApi.requestLikeCancelComment(CacheUtils.getAccessToken(), contentId, operationType,
                requestCommentsLikeListener);
    }

    /**
     * A failed response shows the server message; a null response has none to show.
     * The progress indicator is hidden on both paths before any toast.
     */
    private final RequestListener<EntityResponse> requestCommentsLikeListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {

                getView().onCommentLikeSuccess();

                getView().hideProgress();
                return;
            }
            getView().hideProgress();
            if (entityResponse != null) getView().showLongToast(entityResponse.getMsg());

        }
    };

    /**
     * 点赞收藏
     *
     * @param contentId
     * @param operationType
     */
    void requestLikeCancelArticle(String contentId, String operationType, String type) {
        // Progress is shown before the call, and requestPraiseListListener hides it on both
        // success and failure.
        getView().showProgress();
        FocusApi.requestLikeCancelArticle(CacheUtils.getAccessToken(), contentId, operationType, type,
                requestPraiseListListener);
    }

    /**
     * The field is typed with ChannelVo, but onSuccess takes a raw EntityResponse and reads no
     * payload. Success only triggers onLikeSuccess.
     */
    private final RequestListener<EntityResponse<ChannelVo>> requestPraiseListListener = new RequestListener<EntityResponse<ChannelVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {

                getView().onLikeSuccess();

                getView().hideProgress();
                return;
            }
            getView().hideProgress();
            if (entityResponse != null) getView().showLongToast(entityResponse.getMsg());

        }
    };

    /**
     * 点赞取消点赞文章收藏
     *
     * @param contentId
     * @param operationType
     */
    void requestCollectionCancelArticle(String contentId, String operationType, String type) {
        // The same login gate as requestCommentsLike applies: true means the login screen was
        // opened and nothing is sent.
        if (checkLogin()) {
            return;
        }
        getView().showProgress();
        FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), contentId, operationType, type,
                requestCollectionCancelArticle);
    }

    /**
     * On success this calls the no-argument onCollectionSuccess, which is a different method from
     * the boolean overload used by the favourite-state lookup.
     */
    private final RequestListener<EntityResponse> requestCollectionCancelArticle = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {

                getView().onCollectionSuccess();

                getView().hideProgress();
                return;
            }
            getView().hideProgress();
            if (entityResponse != null) getView().showLongToast(entityResponse.getMsg());

        }
    };

    void requestIsCollectionArticle(String contentId, String operationType) {
        // Without a token the lookup is skipped quietly rather than redirecting to login, and the
        // view keeps its current favourite state.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        FocusApi.requestIsCollectionArticle(CacheUtils.getAccessToken(), contentId, operationType,
                requestIsCollectionArticle);
    }

    private final RequestListener<EntityResponse<CheckFavoriteVo>> requestIsCollectionArticle = new RequestListener<EntityResponse<CheckFavoriteVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CheckFavoriteVo> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                CheckFavoriteVo vo = entityResponse.getData();
                // The null check stops a null flag from being unboxed. For example, a null
                // favourite gives false and TRUE gives true.
                getView().onCollectionSuccess((vo.getFavorite() != null) && vo.getFavorite());
            }

        }
    };

    void requestIsCollectionArticleIsKeep(String contentId, String operationType) {
        // This uses the same silent token check as requestIsCollectionArticle.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        FocusApi.requestIsCollectionArticleIsKeep(CacheUtils.getAccessToken(), contentId, operationType,
                requestIsCollectionArticleIsKeep);
    }

    private final RequestListener<EntityResponse<List<AccountComment>>> requestIsCollectionArticleIsKeep = new RequestListener<EntityResponse<List<AccountComment>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<AccountComment>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && CollectionUtils.isNotEmpty(entityResponse.getData())) {
                // Only the first record is read, even if the list holds more.
                AccountComment vo = entityResponse.getData().get(0);
                // Prepending "" turns any likeStatus value into text, so a status of 1 gives "1"
                // and true, while null becomes "null" and gives false.
                getView().onCollectionSuccessIsKeep(("1").equals("" + vo.getLikeStatus()));
            }

        }
    };

    /**
     * 评论列表
     */
    void requestCommentsDetails(int pageNumber, String contentId, String type) {
        // The page number and cached token are forwarded unchanged, and no login check is made
        // here.
        FocusApi.requestCommentsDetails(CacheUtils.getAccessToken(), pageNumber, contentId, type,
                requestCommentsDetailsListListener);
    }

    private final RequestListener<EntityResponse<CommentVo>> requestCommentsDetailsListListener = new RequestListener<EntityResponse<CommentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CommentVo> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {


                CommentVo data = entityResponse.getData();
                if (data != null) {
                    // Only the records of the returned CommentVo are mapped through
                    // AccountComment::create. A null data body leaves the view untouched.
                    List<CommentVo> records = data.getRecords();
                    getView().onCommentListArrived(CollectionUtils.mapList(records, AccountComment::create));

                }

                return;
            }

        }
    };

    /**
     * 添加评论
     */
    void requestAddComments(String contentId, String type, String content) {
        if (checkLogin()) {
            return;
        }
        // Progress is shown before the content check, so the empty-content branch below must hide
        // it again before returning.
        getView().showProgress();
        // TextUtils.isEmpty catches both null and "", but whitespace-only text passes and is sent.
        if (TextUtils.isEmpty(content)) {
            getView().showLongToast("请输入你要说的内容!");
            getView().hideProgress();
            return;
        }
        FocusApi.requestAddComments(CacheUtils.getAccessToken(), contentId, type, content,
                requestAddCommentsListListener);
    }

    /**
     * The failure branch does not hide progress itself; it leaves that to the onFinish override
     * below. On success, progress is hidden in onSuccess and again in onFinish.
     */
    private final RequestListener<EntityResponse> requestAddCommentsListListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                // The order is: confirm to the user, hide progress, then let the view react with
                // onAddCommentsSuccess.
                getView().showMessage("发布成功");
                getView().hideProgress();
                getView().onAddCommentsSuccess();
                return;
            }
            if (entityResponse != null) getView().showLongToast(entityResponse.getMsg());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            getView().hideProgress();
        }
    };


    /**
     * 保存 获取文章阅读数量
     */
    void requestAddReadCount(String contentId) {
        // No token is sent and no login is required to record a read.
        FocusApi.requestAddReadContent(contentId, addReadCountListener);
    }

    private final RequestListener<EntityResponse<Object>> addReadCountListener = new RequestListener<EntityResponse<Object>>() {


        @Override
        public void onSuccess(Response response, EntityResponse<Object> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                // The response payload is ignored, and success only triggers
                // onAddReadCountSuccess.
                getView().onAddReadCountSuccess();

                return;
            }

        }
    };

    /**
     * 获取文章详情
     */
    void requestContentDashboard(String contentId) {
        FocusApi.requestContentDashboard(contentId, contentDashboardListener);
    }


    private final RequestListener<EntityResponse<List<ContentVo>>> contentDashboardListener = new RequestListener<EntityResponse<List<ContentVo>>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    // Only the first element of the returned list is converted and delivered, and
                    // an empty list is ignored.
                    getView().onContentDashboardArrived(Content.create(entityResponse.getData().get(0)));

                }

                return;
            }

        }
    };


    public void requestAddUserIntegral(String operation) {
        // StringUtils.isEmpty is used here instead of TextUtils, but the result is the same:
        // nothing is sent without a token.
        if (StringUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        // The listener only calls super, so the outcome never reaches the view.
        FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), operation, new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse entityResponse) {
                super.onSuccess(response, entityResponse);
            }
        });
    }

    /**
     * 文章详情
     *
     * @param contentId
     */
    public void requestCmsDetail(String contentId) {
        FocusApi.requestCmsDetail(contentId, requestCmsDetailListener);
    }

    private final RequestListener<EntityResponse<ContentVo>> requestCmsDetailListener = new RequestListener<EntityResponse<ContentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<ContentVo> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (entityResponse.getData() != null) {
                    // The single ContentVo is converted with Content.create and passed to
                    // onCmsDetail. A null body is ignored.
                    getView().onCmsDetail(Content.create(entityResponse.getData()));
                }
                return;
            }
        }
    };

    //////////////////////////////////// 校验去登录///////////////////////////////////////////////
    public boolean checkLogin() {
        // A true result means the user is logged out and has been sent to RmShLoginActivity, and
        // callers treat true as "stop here".
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            ActivityUtils.startActivity(getActivity(), RmShLoginActivity.class);
            return true;
        }
        return false;
    }


    /**
     * 获取tab列表
     * templateId=30
     */
    public void requestModuleList() {
        FocusApi.requestModuleByTemplateId("30", requestModuleListListener);
    }

    private final RequestListener<EntityResponse<List<ModuleBeanNew>>> requestModuleListListener = new RequestListener<EntityResponse<List<ModuleBeanNew>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ModuleBeanNew>> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess()) {
                if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                    // The module beans go to the view as received, with no conversion.
                    getView().onModuleListArrived(entityResponse.getData());
                }
                return;
            }

        }
    };


    public void requestVideoContentList(String channelId, int startPage) {
        // This sends the same arguments as requestLiveList but through requestContentListListener,
        // so results arrive as Content via onContentListArrived rather than as live records.
        FocusApi.requestContentList(channelId, "30", "", startPage, -1, requestContentListListener);
    }

    public void requestLikeCancelComment(String contentId, String operationType) {
        // This uses the same endpoint and success callback as requestCommentsLike, but has no
        // login gate and no failure toast.
        getView().showProgress();
        FocusApi.requestLikeCancelComment(CacheUtils.getAccessToken(), contentId, operationType,
                requestLikeCancelCommentListener);
    }

    private final RequestListener<EntityResponse> requestLikeCancelCommentListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            // On failure only the progress indicator is hidden; no message is shown.
            if (entityResponse != null && entityResponse.isSuccess()) {

                getView().onCommentLikeSuccess();
                getView().hideProgress();
                return;
            }
            getView().hideProgress();

        }
    };


}
