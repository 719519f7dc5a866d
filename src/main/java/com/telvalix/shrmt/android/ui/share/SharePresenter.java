/*
 * Sends report requests for the share view with the cached access token and turns each response
 * into view callbacks. requestReport shows progress, and one shared listener field handles every
 * request: a successful result calls onReportSuccess, and a failed one shows the server message as
 * a toast.
 */
package com.telvalix.shrmt.android.ui.share;

import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.ToastUtils;

import okhttp3.Response;

public class SharePresenter extends BasePresenter<IShareView> {

    public SharePresenter(IShareView shareView) {
        super(shareView);
    }

    /**
     * Package-private so ShareModel in this package can call it; the arguments reach the API in
     * the same order.
     */
    void requestReport(String contentId, String reportType, String type, String reason) {
        // The progress shown here is hidden by the listener's onFinish, whatever the result.
        getView().showProgress();
        FocusApi.requestReport(CacheUtils.getAccessToken(), contentId,reportType, type, reason, requestReportListener);
    }


    private final RequestListener<EntityResponse> requestReportListener = new RequestListener<EntityResponse>() {
        @Override
        public void onFinish() {
            getView().hideProgress();
        }

        @Override
        public void onSuccess(Response response, EntityResponse apiResult) {
            // A null result shows no message; only the progress is hidden.
            if (apiResult != null && apiResult.isSuccess()) {
                getView().onReportSuccess();
            } else if (apiResult != null) {
                ToastUtils.showLong(apiResult.getMsg());
            }
        }
    };
}
