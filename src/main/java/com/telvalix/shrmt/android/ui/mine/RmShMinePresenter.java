/*
 * Presenter for the "mine" screen: each request method sends one FocusApi call with the cached
 * access token, and a matching RequestListener field turns the response into calls on the view
 * from getView(). Most listeners act only when the response is non-null, reports success and
 * carries data, and otherwise stay silent or show the server's message or a fixed failure text.
 * The avatar upload is the one multi-step flow: requestUploadResourcesOne stores the file in
 * mUserHeadFile, its listener starts step two with that file, and step two's listener starts step
 * three, so the three listeners stay chained in that order. Paged lists ask for 10 records per
 * page.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.AppVersionVo;
import com.telvalix.common.android.api.protocol.CommentVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.FavoriteVo;
import com.telvalix.common.android.api.protocol.MyMessageList2Vo;
import com.telvalix.common.android.api.protocol.PageVo;
import com.telvalix.common.android.api.protocol.UploadFilesVo;
import com.telvalix.common.android.api.protocol.UserDashboardVo;
import com.telvalix.common.android.api.protocol.UserIntegralVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.constant.AppConstants;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.IntegralBean;
import com.telvalix.common.entity.User;
import com.telvalix.common.entity.UserIntegral;
import com.telvalix.common.utils.AppUtils;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.widget.dialog.VersionUpdateDialog;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.utils.MyHistoryUtils;
import com.telvalix.traffic.TrafficUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

class RmShMinePresenter extends BasePresenter<IRmShMineView> {

    /**
     * File chosen for the avatar upload; it is written by requestUploadResourcesOne and read again
     * by step one's listener when its response arrives, so a second upload started before that
     * response replaces the file the first one sends.
     */
    private File mUserHeadFile;

    RmShMinePresenter(IRmShMineView iRmShMineView) {
        super(iRmShMineView);
    }

    /**
     * The result reaches the view only through userInfoListener, which also refreshes the cached
     * user.
     */
    public void requestUserInfo() {
        FocusApi.requestUserInfo(CacheUtils.getAccessToken(), userInfoListener);
    }

    void requestDashboard() {
        FocusApi.requestUserDashboard(CacheUtils.getAccessToken(), requestDashboardListener);
    }

    void requestAppVersion() {
        FocusApi.requestAppVersion(requestAppVersionListener);
    }

    /**
     * pageNo is passed through unchanged and the page size is fixed at 10, the same size the
     * comment and favorite lists below use.
     */
    void requestMyMessageList(int pageNo) {
        FocusApi.requestUserMessageList(CacheUtils.getAccessToken(), pageNo,
                10, requestMyMessageListListener);
    }

    void requestMyCommentList(int pageNo) {
        FocusApi.requestUserCommentList(CacheUtils.getAccessToken(), pageNo,
                10, requestMyCommentListListener);
    }

    void requestMyFavoriteList(int pageNo) {
        FocusApi.requestUserFavoriteList(CacheUtils.getAccessToken(), pageNo,
                10, requestMyFavoriteListListener);
    }

    /**
     * A usable UserVo is converted to a User and cached before onUserInfoRefreshed is called, so
     * anything reading CacheUtils after that callback sees the new user.
     */
    private RequestListener<EntityResponse<UserVo>> userInfoListener = new RequestListener<EntityResponse<UserVo>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<UserVo> responseBean) {
            // Progress is hidden for both outcomes before the body is checked; this listener has
            // no beforeRequest, so it never shows progress itself.
            getView().hideProgress();
            if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                User user = User.create(responseBean.getData());
                CacheUtils.putUser(user);
                //更新用户id
                TrafficUtils.setUserId();
                getView().onUserInfoRefreshed();
            } else {
                // The fixed text is used when the response is null or its message is blank; a
                // non-blank server message replaces it.
                String message = "无法获取用户信息";
                if (responseBean != null && StringUtils.isNotBlank(responseBean.getMsg())) {
                    message = responseBean.getMsg();
                }
                getView().showLongToast(message);
            }
        }
    };

    private RequestListener<EntityResponse<UserDashboardVo>> requestDashboardListener = new RequestListener<EntityResponse<UserDashboardVo>>() {

        @Override
        public void onSuccess(Response response, EntityResponse<UserDashboardVo> responseBean) {
            if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                UserDashboardVo data = responseBean.getData();
                // Each count is parsed with 0 passed as the default; a failed or empty response
                // makes no view call at all.
                getView().onDashboardArrived(
                        StringUtils.parseInteger(data.getMessageCount(), 0),
                        StringUtils.parseInteger(data.getCollectCount(), 0),
                        StringUtils.parseInteger(data.getCommentCount(), 0));
            }
        }
    };

    /**
     * The version check wraps the request in progress and turns both transport failures and error
     * responses into the same failure message.
     */
    private RequestListener<EntityResponse<List<AppVersionVo>>> requestAppVersionListener = new RequestListener<EntityResponse<List<AppVersionVo>>>() {

        @Override
        public void beforeRequest() {
            getView().showProgress();
        }

        @Override
        public void onFinish() {
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<List<AppVersionVo>> responseBean) {
            // A null response, a failed one or an empty version list all end in the up-to-date
            // message, like finding no newer Android entry.
            if (responseBean != null && responseBean.isSuccess() && !CollectionUtils.isEmpty(responseBean.getData())) {
                String currentAppVersion = AppUtils.getCurrentVersionName(ApplicationHolder.getApplication());
                List<AppVersionVo> versionList = responseBean.getData();
                AppVersionVo validVersion = null;
                // The list is scanned in server order and the first Android entry newer than the
                // installed version wins, even if a later one is newer still; e.g. installed 1.2.0
                // with entries iOS 2.0, Android 1.3.0, Android 1.4.0 picks 1.3.0.
                for (AppVersionVo appVersion : versionList) {
                    if (AppUtils.isAndroid(appVersion.getOsType())) {
                        if (AppUtils.compareVersion(appVersion.getVersion(), currentAppVersion) > 0) {//如果服务器端的APP版本号大于当前APP版本号
                            validVersion = appVersion;
                            break;
                        }
                    }
                }
                if (validVersion == null) {
                    getView().showMessage("当前版本已是最新版。");
                } else {
                    // Held in a final local so the anonymous click listener below can capture it.
                    final String downloadUrl = validVersion.getDownloadUrl();
                    final VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.newInstance(getActivity(),
                            R.layout.rmsh_dialog_version_update, R.style.dialog_default);
                    versionUpdateDialog.showDialog(R.id.btn_update, R.id.btn_cancel, R.id.tv_version, R.id.tv_content,
                            validVersion.getVersion(), validVersion.getDisplayInfo(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the update button opens the download URL in a browser; any
                            // other clicked view, such as cancel, just closes the dialog.
                            switch (v.getId()) {
                                case R.id.btn_update: //更新
                                    AppConstants.openBrowser(getActivity(), downloadUrl);
                                    break;
                            }
                            // Runs for every click, so the dialog closes after the browser is
                            // opened as well.
                            versionUpdateDialog.dismiss();
                            versionUpdateDialog.cancel();
                        }
                    });
                }
            } else {
                getView().showMessage("当前版本是最新版。");
            }
        }
    };

    private RequestListener<EntityResponse<MyMessageList2Vo>> requestMyMessageListListener = new RequestListener<EntityResponse<MyMessageList2Vo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<MyMessageList2Vo> responseBean) {
            if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                // The page's records are passed on as they are; a failed response leaves the list
                // untouched and shows no error.
                getView().onMyMessageArrived(responseBean.getData().getRecords());
            }
        }
    };

    private RequestListener<EntityResponse<PageVo<CommentVo>>> requestMyCommentListListener = new RequestListener<EntityResponse<PageVo<CommentVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<PageVo<CommentVo>> responseBean) {
            if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                // Each CommentVo record is converted with AccountComment.create before reaching
                // the view.
                getView().onMyCommentArrived(CollectionUtils.mapList(responseBean.getData().getRecords(),
                        AccountComment::create));
            }
        }
    };

    private RequestListener<EntityResponse<PageVo<FavoriteVo>>> requestMyFavoriteListListener = new RequestListener<EntityResponse<PageVo<FavoriteVo>>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<PageVo<FavoriteVo>> responseBean) {
            if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                // Favorites are rebuilt as Content objects so the view can treat them like regular
                // content items; the favorite's contentId becomes the Content id.
                getView().onMyFavoriteArrived(CollectionUtils.mapList(responseBean.getData().getRecords(), vo -> {
                    Content content = new Content();
                    content.setId(vo.getContentId());
                    content.setTitle(vo.getTitle());
                    content.setTitleImageUrl(vo.getTitleImageUrl());
                    content.setUrl(vo.getUrl());
                    // The creation date is stored in the tags field, so wherever tags are shown
                    // for these items, that date appears.
                    content.setTags(vo.getCreateDate());
                    return content;
                }));
            }
        }
    };

    public void requestHistoryList() {
        // A Handler made with no arguments binds to the calling thread's Looper, so the history
        // list arrives about 10 ms later on that same thread rather than inside this call; the
        // caller must run on a thread with a Looper, such as the main thread.
        new Handler().postDelayed(() -> getView().onHistoryArrived(MyHistoryUtils.getHistoryList()), 10);

    }

    public void requestUserFeedback(String feedback) {
        // A blank entry is rejected locally with a prompt and no request is sent.
        if (StringUtils.isBlank(feedback)) {
            getView().showMessage("请输入爆料内容");
            return;
        }
        FocusApi.requestUserFeedback(CacheUtils.getAccessToken(), feedback, requestUserFeedbackListener);
    }

    private RequestListener<EntityResponse<Object>> requestUserFeedbackListener = new RequestListener<EntityResponse<Object>>() {
        // Progress wraps the submission; onFeedbackFinish is called only on a successful response,
        // after its toast.
        public void beforeRequest() {
            getView().showProgress();
        }

        public void onFinish() {
            getView().hideProgress();
        }

        public void onFailure(Request request, Exception e) {
            getView().showMessage("请求失败");
        }

        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<Object> responseBean) {
            if (responseBean != null && responseBean.isSuccess()) {
                getView().showLongToast("提交成功!");
                getView().onFeedbackFinish();
            } else {
                // On failure the server's message is shown as is; the generic text is used only
                // when there is no response at all.
                getView().showLongToast(responseBean != null ? responseBean.getMsg() : "请求失败");
            }

        }
    };

    private RequestListener<EntityResponse<Object>> requestModifyUserInformationListener = new RequestListener<EntityResponse<Object>>() {
        public void beforeRequest() {
            getView().showProgress();
        }

        public void onFinish() {
            getView().hideProgress();
        }

        public void onFailure(Request request, Exception e) {
            getView().showMessage("请求失败");
        }

        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("请求失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<Object> responseBean) {
            if (responseBean != null && responseBean.isSuccess()) {
                getView().showLongToast("保存成功!");
                getView().onModifyUserInformationSuccess();
            } else {
                // A failed save uses showMessage rather than a long toast, and
                // onModifyUserInformationSuccess runs only after the success toast.
                getView().showMessage(responseBean != null ? responseBean.getMsg() : "请求失败");
            }
        }
    };

    public void requestModifyUserInformation(String nickname, String sex, String headUrl, String birthday) {
        // All four values are sent as given with no local checks; progress is shown and hidden by
        // the listener's beforeRequest and onFinish.
        FocusApi.requestModifyUserInformation(CacheUtils.getAccessToken(), nickname, sex, headUrl,
                birthday, requestModifyUserInformationListener);
    }

    /**
     * This onFinish is left empty so the progress dialog stays up while steps two and three run;
     * only failure paths hide it here and in step two.
     */
    private RequestListener requestUploadResourcesOneListener = new RequestListener<EntityResponse<List<UploadFilesVo>>>() {

        @Override
        public void beforeRequest() {
            getView().showProgress("正在上传...");
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<List<UploadFilesVo>> responseBean) {
            if (responseBean != null && responseBean.isSuccess()) {
                try {
                    // The first returned entry supplies the upload token and storage name; a
                    // missing or empty data list throws here and lands in the catch, which hides
                    // progress and reports failure.
                    UploadFilesVo uploadFilesVo = responseBean.getData().get(0);
                    // The file name is the text after the last "/" of the absolute path, e.g.
                    // /sdcard/pic/head.jpg gives head.jpg, the same name step one was requested
                    // with.
                    String[] temp = mUserHeadFile.getAbsolutePath().split("/");
                    String fileName = temp[temp.length - 1];
                    FocusApi.requestUploadResourcesTwo(uploadFilesVo.getUploadToken(), uploadFilesVo.getStorageName(),
                            mUserHeadFile, fileName, requestUploadResourcesTwoListener);


                } catch (Exception e) {
                    getView().hideProgress();
                    getView().showMessage("上传失败！");
                }
            } else {
                getView().hideProgress();
                getView().showMessage("上传失败！");
            }
        }
    };

    /**
     * Step one of a three-step avatar upload: request an upload token for the file name, then
     * upload the file with it, then register the uploaded resource; the progress shown here is
     * hidden by step three's onFinish or by a step-one or step-two failure.
     */
    public void requestUploadResourcesOne(File updateImageFile) {
        // Stored before the request so step one's listener can hand the same file to step two.
        mUserHeadFile = updateImageFile;

        String[] temp = updateImageFile.getAbsolutePath().split("/");
        String fileName = temp[temp.length - 1];
        FocusApi.requestUploadResourcesOne(CacheUtils.getAccessToken(), fileName,
                requestUploadResourcesOneListener);
    }

    /**
     * Step two: beforeRequest and onFinish do nothing, so the progress from step one stays
     * visible, and each failure path hides it itself.
     */
    private RequestListener requestUploadResourcesTwoListener = new RequestListener<EntityResponse<UploadFilesVo>>() {

        @Override
        public void beforeRequest() {
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().hideProgress();
            getView().showMessage("上传失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<UploadFilesVo> responseBean) {

            // Success is judged by comparing the response code with EntityResponse.CODE_SUCCESS
            // rather than by isSuccess.
            if (responseBean != null && responseBean.getCode() == EntityResponse.CODE_SUCCESS) {


                // The single returned UploadFilesVo is wrapped in a list and serialized with Gson,
                // so step three receives a JSON array holding one element.
                ArrayList<UploadFilesVo> uploadFilesVos = new ArrayList<UploadFilesVo>();
                uploadFilesVos.add(responseBean.getData());

                Gson gson = new Gson();

                String resources = gson.toJson(uploadFilesVos);
                FocusApi.requestUploadResourcesThree(CacheUtils.getAccessToken(), resources,
                        requestUploadResourcesThreeListener);


            } else {

                String message = "上传失败！";
                getView().hideProgress();
                getView().showMessage(message);
            }
        }
    };

    private RequestListener requestUploadResourcesThreeListener = new RequestListener<EntityResponse<Map<String, String>>>() {
        @Override
        public void beforeRequest() {

        }

        @Override
        public void onFinish() {
            // Hides the progress first shown in step one, ending the whole upload's indicator; the
            // failure handlers here only show a message.
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            getView().showMessage("上传失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showMessage("上传失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<Map<String, String>> responseBean) {
            if (responseBean != null && responseBean.isSuccess()) {

                Map<String, String> data = responseBean.getData();
                String imgUrl = null;
                // Every entry overwrites imgUrl, so the last value in the map's iteration order is
                // kept; with a single entry that value is the avatar URL, and a null or empty map
                // leaves it null.
                if (data != null && data.size() > 0) {
                    for (Map.Entry<String, String> stringStringEntry : data.entrySet()) {
                        imgUrl = stringStringEntry.getValue();
                    }
                }

                // An empty URL counts as failure even though the server reported success, and the
                // view gets no onUploadImgUrlSuccess call.
                if (!TextUtils.isEmpty(imgUrl)) {
                    getView().onUploadImgUrlSuccess(imgUrl);
                    getView().showLongToast("上传头像成功!");
                } else {
                    getView().showLongToast("上传失败!");
                }
            } else {

                String message = "上传失败！";
                getView().showMessage(message);
            }
        }
    };

    private RequestListener requestUpdateUnitInviteCodeListener = new RequestListener<EntityResponse>() {
        @Override
        public void onSuccess(Response response, EntityResponse responseBean) {
            // The base listener's onSuccess runs before this handling.
            super.onSuccess(response, responseBean);
            if (responseBean != null && responseBean.isSuccess()) {
                getView().onInvitationCodeSuccess();
                getView().showMessage("生成邀请码成功!");

            } else {
                // A null response shows nothing; otherwise the server's message is shown.
                if (responseBean != null)
                    getView().showMessage(responseBean.getMsg());
            }
        }
    };

    public void requestUpdateUnitInviteCode(String inviteCode) {
        FocusApi.requestUpdateUnitInviteCode(CacheUtils.getAccessToken(), inviteCode, requestUpdateUnitInviteCodeListener);
    }


    private RequestListener requestGetUnitNameByInviteCodeListener = new RequestListener<EntityResponse<UserVo>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<UserVo> responseBean) {
            super.onSuccess(response, responseBean);

            if (responseBean != null && responseBean.isSuccess()) {

                // The User built here goes to the view only and, unlike the profile response, is
                // not written to the cache; a failed lookup gives no feedback.
                User user = User.create(responseBean.getData());
                getView().onUnitNameSuccess(user);
            }
        }
    };

    public void requestGetUnitNameByInviteCode(String inviteCode) {
        FocusApi.requestGetUnitNameByInviteCode(CacheUtils.getAccessToken(), inviteCode, requestGetUnitNameByInviteCodeListener);
    }

    public void requestUpdateDeviceid() {

        // Sends the push service's device id for this account; the response is ignored.
        FocusApi.requestUpdateDeviceid(CacheUtils.getAccessToken(), PushServiceFactory.getCloudPushService().getDeviceId(), new RequestListener<EntityResponse>() {
            @Override
            public void onSuccess(Response response, EntityResponse entityResponse) {

            }
        });
    }

    public void requestQueryUserIntegral() {
        FocusApi.requestQueryUserIntegral(CacheUtils.getAccessToken(), new RequestListener<EntityResponse<UserIntegralVo>>() {
            @Override
            public void onSuccess(Response response, EntityResponse<UserIntegralVo> responseBean) {
                if (responseBean != null && responseBean.isSuccess()) {
                    UserIntegralVo data = responseBean.getData();
                    if (data != null) {
                        // Totals are forwarded whenever data is present; the detail list is mapped
                        // with UserIntegral.create and sent only when it has entries, so an empty
                        // list causes no onUserIntegralList call.
                        getView().onUserIntegral(data.getTotalPoint(), data.getTodayPoint());
                        List<UserIntegralVo> details = data.getDetails();
                        if (CollectionUtils.isNotEmpty(details)) {
                            getView().onUserIntegralList(CollectionUtils.mapList(details, UserIntegral::create));
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取积分跳转的网址
     */
    public void requestIntegralJson() {
        // The address comes from a string resource read through the activity, so this needs a live
        // activity.
        FocusApi.requestGetUrl(getActivity().getString(R.string.points_mall_url), requestJsonListener);
    }

    /**
     * Forwards the IntegralBean only when the response succeeds and carries data; every other
     * outcome is silent.
     */
    private final RequestListener requestJsonListener = new RequestListener<EntityResponse<IntegralBean>>() {
        @Override
        public void onSuccess(Response response, EntityResponse<IntegralBean> responseBean) {
            if (responseBean != null && responseBean.isSuccess()) {
                IntegralBean data = responseBean.getData();
                if (data != null) {
                    getView().onIntegralJson(data);
                }
            }
        }
    };
}
