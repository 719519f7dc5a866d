/*
 * Sends the live-room network requests for a bound ILive view and turns the replies into its
 * callbacks. Entering a room is a two-step exchange. requestLiveAuthType chooses between onCheck
 * and onLiveSuccess; after onCheck the view sends the typed code through requestLiveAuthCheck,
 * whose success also leads to onLiveSuccess. The enter, read-count, share-count and points
 * requests ignore their replies. The listeners that report back are fields, so every call of one
 * request type reports through the same callback.
 */
package com.telvalix.shrmt.android.ui.live;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.android.ui.live.bean.LiveAuthBean;
import com.telvalix.shrmt.android.ui.live.bean.LiveDetail;
import com.telvalix.shrmt.android.ui.live.bean.LiveListBean;

import okhttp3.Response;

/**
 * 直播: 直播间列表, 进入校验(校验码), 详情, 人气/阅读/分享计数和观看积分
 */
public class LivePresenter extends BasePresenter<ILive> {

    /**
     * authType: 需要校验码
     */
    private static final String AUTH_TYPE_CHECK_CODE = "1";

    public LivePresenter(ILive view) {
        super(view);
    }

    /**
     * 直播间列表
     */
    public void requestLiveList(int page) {
        // Unlike the other replies, a failed list reply shows no message. The view is called only
        // when data is present, and it receives the records as returned, which may be null.
        FocusApi.requestLiveList(page, -1, requestLiveListListener);
    }

    private final RequestListener<EntityResponse<LiveListBean>> requestLiveListListener = new RequestListener<EntityResponse<LiveListBean>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<LiveListBean> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                getView().onLiveListSuccess(entityResponse.getData().getRecords());
            }
        }
    };

    /**
     * 直播间进入方式: 需要校验码且未通过时 onCheck, 否则 onLiveSuccess
     */
    public void requestLiveAuthType(String roomId) {
        // The cached access token is sent without any check. requestAddUserIntegral is different
        // and skips the call when there is no token.
        FocusApi.requestLiveAuthType(CacheUtils.getAccessToken(), roomId, requestLiveAuthTypeListener);
    }

    private final RequestListener<EntityResponse<LiveAuthBean>> requestLiveAuthTypeListener = new RequestListener<EntityResponse<LiveAuthBean>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<LiveAuthBean> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                LiveAuthBean authBean = entityResponse.getData();
                // The constant is on the left of equals, so a null authType counts as no code
                // needed. For example, authType "1" with right false gives onCheck, while authType
                // "1" with right true, or any other authType, gives onLiveSuccess.
                if (AUTH_TYPE_CHECK_CODE.equals(authBean.authType) && !authBean.right) {
                    getView().onCheck();
                } else {
                    getView().onLiveSuccess();
                }
                return;
            }
            // An unsuccessful reply shows the server message. A null reply, or a success without
            // data, does nothing.
            if (entityResponse != null) {
                getView().showMessage(entityResponse.getMsg());
            }
        }
    };

    /**
     * 校验码校验
     */
    public void requestLiveAuthCheck(String roomId, String code) {
        FocusApi.requestLiveAuthCheck(CacheUtils.getAccessToken(), roomId, code, requestLiveAuthCheckListener);
    }

    private final RequestListener<EntityResponse<LiveAuthBean>> requestLiveAuthCheckListener = new RequestListener<EntityResponse<LiveAuthBean>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<LiveAuthBean> entityResponse) {
            // A successful reply alone opens the room; its data is not read.
            if (entityResponse != null && entityResponse.isSuccess()) {
                getView().onLiveSuccess();
                return;
            }
            if (entityResponse != null) {
                getView().showMessage(entityResponse.getMsg());
            }
        }
    };

    /**
     * 进入直播间
     */
    public void requestLiveEnter(String roomId) {
        // The empty anonymous listener means the reply is not handled at all; the same holds for
        // the read and share counts.
        FocusApi.requestLiveEnter(CacheUtils.getAccessToken(), roomId, new RequestListener<EntityResponse>() {
        });
    }

    /**
     * 增加阅读量
     */
    public void requestAddReadCount(String roomId) {
        FocusApi.requestLiveReadCount(roomId, new RequestListener<EntityResponse>() {
        });
    }

    /**
     * 增加分享量
     */
    public void requestAddShareCount(String roomId) {
        FocusApi.requestLiveShareCount(roomId, new RequestListener<EntityResponse>() {
        });
    }

    /**
     * 直播间详情
     */
    public void requestLiveDetail(String roomId) {
        FocusApi.requestLiveDetail(CacheUtils.getAccessToken(), roomId, requestLiveDetailListener);
    }

    private final RequestListener<EntityResponse<LiveDetail>> requestLiveDetailListener = new RequestListener<EntityResponse<LiveDetail>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<LiveDetail> entityResponse) {
            if (entityResponse != null && entityResponse.isSuccess() && entityResponse.getData() != null) {
                getView().onLiveDetailSuccess(entityResponse.getData());
                return;
            }
            if (entityResponse != null) {
                getView().showMessage(entityResponse.getMsg());
            }
        }
    };

    /**
     * 增加用户积分(登录后)
     */
    public void requestAddUserIntegral(String operation) {
        // Points apply only to logged-in users: with a null or empty token, nothing is sent.
        String accessToken = CacheUtils.getAccessToken();
        if (StringUtils.isEmpty(accessToken)) {
            return;
        }
        FocusApi.requestAddUserIntegral(accessToken, operation, new RequestListener<EntityResponse>() {
        });
    }
}
