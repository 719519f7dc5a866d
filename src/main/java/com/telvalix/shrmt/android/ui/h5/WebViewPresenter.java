/*
 * Sends content actions from a web page screen to the server through FocusApi and hands the
 * results back to IWebView callbacks. Most requests carry the cached access token, and the
 * favorite check and the points request return early without one. Listeners kept as fields are
 * reused across calls; their onSuccess drops null or unsuccessful responses, sometimes after
 * toasting the server message. Requests that show progress hide it again in onFinish, so the
 * view's spinner closes on failure as well as success.
 */
package com.telvalix.shrmt.android.ui.h5;

import android.text.TextUtils;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.CheckFavoriteVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.ContentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.shrmt.android.bean.LikesBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WebViewPresenter extends BasePresenter<IWebView> {

    public WebViewPresenter(IWebView view) {
        super(view);
    }

    /**
     * Shared by every report request; only a successful response reaches onReportSuccess.
     */
    private final RequestListener<EntityResponse> requestReportListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            getView().onReportSuccess();
        }

        // Hides the progress shown by requestReport on every completion path, failures included.
        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    /**
     * Shows progress before the call; requestReportListener.onFinish closes it.
     */
    void requestReport(String contentId, String reportType, String type, String reason) {
        getView().showProgress();
        FocusApi.requestReport(CacheUtils.getAccessToken(), contentId, reportType, type, reason, requestReportListener);
    }

    private final RequestListener<EntityResponse> requestCollectionCancelArticleListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            // Uses the no-argument callback, so the view learns only that the operation went
            // through, not the resulting favorite state.
            getView().onCollectionSuccess();
        }

        // Same as the report listener: the progress goes on failure too.
        @Override
        public void onFinish() {
            getView().hideProgress();
        }
    };

    /**
     * operationType is passed to FocusApi unchanged; the presenter does not interpret it.
     */
    void requestCollectionCancelArticle(String contentId, String operationType, String type) {
        getView().showProgress();
        FocusApi.requestCollectionCancelArticle(CacheUtils.getAccessToken(), contentId, operationType, type, requestCollectionCancelArticleListener);
    }

    private final RequestListener<EntityResponse<CheckFavoriteVo>> requestIsCollectionArticleListener = new RequestListener<EntityResponse<CheckFavoriteVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CheckFavoriteVo> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess() || entityResponse.getData() == null) {
                return;
            }
            CheckFavoriteVo checkFavorite = entityResponse.getData();
            // getFavorite returns a Boolean that may be null; null counts as not favorited, so the
            // view gets false rather than an unboxing exception.
            getView().onCollectionSuccess(checkFavorite.getFavorite() != null && checkFavorite.getFavorite());
        }
    };

    /**
     * 是否收藏
     */
    void requestIsCollectionArticle(String contentId, String type) {
        // With no token the check is skipped, so the view gets no callback and keeps its current
        // favorite state.
        if (TextUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        FocusApi.requestIsCollectionArticle(CacheUtils.getAccessToken(), contentId, type, requestIsCollectionArticleListener);
    }

    /**
     * 点赞点踩
     */
    public void requestLikeCancelComment(String commentId, String operationType) {
        getView().showProgress();
        // A new listener per call captures operationType, so the callback can tell the view which
        // operation the returned like count belongs to.
        FocusApi.requestLikeCancelComment(CacheUtils.getAccessToken(), commentId, operationType, new RequestListener<EntityResponse<LikesBean>>() {
            @Override
            public void onSuccess(Response response, EntityResponse<LikesBean> entityResponse) {
                if (entityResponse == null || !entityResponse.isSuccess()) {
                    // On failure the server message is toasted when a response exists; progress is
                    // still hidden by onFinish.
                    if (entityResponse != null) {
                        ToastUtils.showShort(entityResponse.getMsg());
                    }
                    return;
                }
                LikesBean likesBean = entityResponse.getData();
                getView().onCommentLikeSuccess(likesBean.getLikes(), operationType);
                getView().hideProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getView().hideProgress();
            }
        });
    }

    /**
     * 增加用户积分，未登录时不请求
     */
    public void requestAddUserIntegral(String operation) {
        if (StringUtils.isEmpty(CacheUtils.getAccessToken())) {
            return;
        }
        // The listener only forwards to the base onSuccess, so the result never reaches the view.
        FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), operation, new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse responseBean) {
                super.onSuccess(response, responseBean);
            }
        });
    }

    /**
     * 资讯，视频 评论发布
     */
    private final RequestListener<EntityResponse> requestAddCommentsListListener = new RequestListener<EntityResponse>() {
        @Override
        public void beforeRequest() {
            getView().showProgress();
        }

        // Progress is hidden on failure, on error and in onFinish alike.
        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            getView().hideProgress();
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }

        @Override
        public void onSuccess(Response response, EntityResponse entityResponse) {
            // A rejected comment shows the server message as a long toast; success shows a fixed
            // confirmation through showMessage.
            if (entityResponse == null || !entityResponse.isSuccess()) {
                if (entityResponse != null) {
                    getView().showLongToast((entityResponse.getMsg()));
                }
                return;
            }
            getView().showMessage("发布成功");
        }
    };

    /**
     * 资讯，视频 评论发布
     *
     * @param content    内容
     */
    void requestAddComments(String contentId, String type, String title, String content) {
        // An empty comment never reaches the server; the user gets a prompt toast instead.
        if (TextUtils.isEmpty(content)) {
            getView().showLongToast("请输入你要说的内容!");
            return;
        }
        FocusApi.requestAddComments(CacheUtils.getAccessToken(), contentId, type, title, content, requestAddCommentsListListener);
    }

    /**
     * 资讯，视频 评论发布
     *
     * @param content    内容
     */
    void requestAddComments(String contentId, String type, String content) {
        if (TextUtils.isEmpty(content)) {
            getView().showLongToast("请输入你要说的内容!");
            return;
        }
        // Same as the overload above but without a title, using the same listener.
        FocusApi.requestAddComments(CacheUtils.getAccessToken(), contentId, type, content, requestAddCommentsListListener);
    }

    private final RequestListener<EntityResponse<List<ContentVo>>> contentDashboardListener = new RequestListener<EntityResponse<List<ContentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<List<ContentVo>> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess() || entityResponse.getData() == null) {
                return;
            }
            // Only the first ContentVo becomes a Content; an empty list sends nothing to the view.
            if (CollectionUtils.isNotEmpty(entityResponse.getData())) {
                getView().onContentDashboardArrived(Content.create(entityResponse.getData().get(0)));
            }
        }
    };

    void requestContentDashboard(String contentId) {
        FocusApi.requestContentDashboard(contentId, contentDashboardListener);
    }

    private final RequestListener<EntityResponse<Object>> addReadCountListener = new RequestListener<EntityResponse<Object>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<Object> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }
            getView().onAddReadCountSuccess();
        }
    };

    /**
     * 添加阅读量
     */
    public void requestAddReadCount(String contentId) {
        // Like the dashboard request, this call sends no access token.
        FocusApi.requestAddReadContent(contentId, addReadCountListener);
    }


    /**
     * 资讯，视频 评论消息列表
     *
     * @param currentPage  当前页码
     */
    void requestCommentsDetails(int currentPage, String curCommentId, String curContentId) {
        // The listener field is declared below, but field initializers run during construction, so
        // it is set before any call can arrive.
        FocusApi.requestCommentsDetails(CacheUtils.getAccessToken(), currentPage, curCommentId, curContentId, requestCommentsDetailsListListener);
    }

    private final RequestListener<EntityResponse<CommentVo>> requestCommentsDetailsListListener = new RequestListener<EntityResponse<CommentVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<CommentVo> entityResponse) {
            if (entityResponse == null || !entityResponse.isSuccess()) {
                return;
            }

            CommentVo commentVo = entityResponse.getData();
            if (commentVo != null) {
                List<CommentVo> records = commentVo.getRecords();
                // Each CommentVo record becomes an AccountComment through AccountComment.create,
                // and the view gets the mapped list for this page; a null data object sends
                // nothing.
                getView().onCommentListArrived(CollectionUtils.mapList(records, AccountComment::create));
            }
        }
    };

}
