/*
 * Presenter for the main screen that issues four requests through FocusApi and reacts to their
 * results. The version check compares server entries with the installed version name and may show
 * an update dialog. The secret request passes its data back to the view's onRequestSecretSuccess.
 * The device-id update and the points request send their data and leave their onSuccess bodies
 * empty.
 */
package com.telvalix.shrmt.android.ui.main;

import android.view.View;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.AppVersionVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.dialog.VersionUpdateDialog;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.main.widget.SecretBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class MainPresenter extends BasePresenter<IMainView> {

    public MainPresenter(IMainView view) {
        super(view);
    }

    // 获取版本号
    void requestAppVersion() {
        // The listener is a field, so every call reuses the same instance.
        FocusApi.requestAppVersion(requestAppVersionListener);
    }


    /**
     * 版本号回调监听
     */
    private RequestListener<EntityResponse<List<AppVersionVo>>> requestAppVersionListener = new RequestListener<EntityResponse<List<AppVersionVo>>>() {

        @Override
        public void beforeRequest() {

        }

        // Stops silently on a null, unsuccessful or empty response. Otherwise it takes the first
        // Android entry whose version compares above the installed one. For example, with 1.2.0
        // installed and Android entries 1.1.9 then 1.3.0, it picks 1.3.0 if compareVersion ranks
        // it above 1.2.0.
        @Override
        public void onSuccess(Response response, EntityResponse<List<AppVersionVo>> entityResponse) {

            if (entityResponse == null || !entityResponse.isSuccess() || CollectionUtils.isEmpty(entityResponse.getData())) {
                return;
            }

            String currentAppVersion = AppUtils.getCurrentVersionName(ApplicationHolder.getApplication());
            List<AppVersionVo> versionArray = entityResponse.getData();

            AppVersionVo versionData = null;
            for (AppVersionVo appForm : versionArray) {
                if (AppUtils.isAndroid(appForm.getOsType())) {
                    // 判断版本号大小
                    if (AppUtils.compareVersion(appForm.getVersion(), currentAppVersion) > 0) {
                        versionData = appForm;
                        // Breaks at the first match, so list order, not the highest version,
                        // decides which update is offered.
                        break;
                    }
                }
            }

            if (versionData != null) {
                // Captured as a final local so the click listener can use it.
                final String downloadUrl = versionData.getDownloadUrl();
                final VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.newInstance(getActivity(), R.layout.rmsh_dialog_version_update, R.style.dialog_default);
                versionUpdateDialog.showDialog(R.id.btn_update,
                                R.id.btn_cancel,
                                R.id.tv_version,
                                R.id.tv_content,
                                versionData.getVersion(),
                                versionData.getDisplayInfo(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the update button opens the browser; any click
                                        // closes the dialog.
                                        if (v.getId() == R.id.btn_update) {
                                            AppConstants.openBrowser(getActivity(), downloadUrl);
                                        }
                                        versionUpdateDialog.dismiss();
                                        versionUpdateDialog.cancel();
                                    }
                                });
            }
        }

        // Network failures and server errors are ignored, so no dialog appears.
        @Override
        public void onFailure(Request request, Exception e) {

        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {

        }

        @Override
        public void onFinish() {

        }
    };

    public void requestSecret(String mobile) {
        FocusApi.requestSecret(mobile, new RequestListener<EntityResponse<SecretBean>>() {
            @Override
            public void onSuccess(Response response, EntityResponse<SecretBean> entityResponse) {

                // A null or failed response never reaches the view; a successful one passes its
                // data, which may be null, and MainActivity checks for that.
                if (entityResponse == null || !entityResponse.isSuccess()) {
                    return;
                }

                getView().onRequestSecretSuccess(entityResponse.getData());
            }
        });
    }

    /**
     * 更新设备id
     */
    public void requestUpdateDeviceid() {
        // Sends the access token together with the push service's current device id.
        FocusApi.requestUpdateDeviceid(CacheUtils.getAccessToken(), PushServiceFactory
                .getCloudPushService().getDeviceId(), new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse entityResponse) {

            }
        });
    }

    /**
     * 增加用户积分
     *
     * @param operation
     */
    public void requestAddUserIntegral(String operation) {

        // No request is made without an access token.
        String accessToken = CacheUtils.getAccessToken();
        if (StringUtils.isEmpty(accessToken)) {
            return;
        }

        FocusApi.requestAddUserIntegral(accessToken, operation, new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse entityResponse) {
                super.onSuccess(response, entityResponse);

            }

        });
    }
}
