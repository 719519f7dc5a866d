/*
 * Runs the login screen's logic: it checks the input, calls FocusApi, and reports results to the
 * view as toasts, progress and callbacks. verificationCodeSerial is shared state. A new code
 * request clears it, a successful code response sets it, and code login refuses to run while it is
 * empty. Code login and third-party login both end the same way once a token arrives. They cache
 * the token, then call requestUserInfo, whose success caches the User, posts LOGIN_SUCCESS and
 * calls onLoginSuccess.
 */
package com.telvalix.shrmt.android.ui.login;

import android.text.TextUtils;
import android.widget.TextView;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.BindingQQVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.TokenVo;
import com.telvalix.common.android.api.protocol.UserVo;
import com.telvalix.common.android.api.protocol.VerificationCodeVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.config.Config;
import com.telvalix.common.entity.User;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.JPushUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.eventbus.LiveEventBusData;
import com.telvalix.common.utils.eventbus.LiveEventBusUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.Request;
import okhttp3.Response;

public class RmShLoginPresenter extends BasePresenter<IRmShLoginView> {
    /**
     * Empty until the verification-code response arrives, and reset on each new code request, so a
     * serial from an earlier code is never sent with a newer one.
     */
    private String verificationCodeSerial;

    public RmShLoginPresenter(IRmShLoginView view) {
        super(view);

    }

    /**
     * Checks the account, then the password, showing a toast for the first empty one and
     * returning. When both are present it only passes a fixed message to showErrorMessage and
     * makes no request.
     */
    public void requestPasswordLogin(String accounts, String password) {
        if (TextUtils.isEmpty(accounts)) {
            getView().showLongToast("请输入账号!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showLongToast("请输入密码!");
            return;
        }
        getView().showErrorMessage("登录成功");
    }

    /**
     * 发送验证码登录请求
     *
     * @param mobile           手机号码
     * @param verificationCode 验证码
     */
    public void requestVerificationCodeLogin(String mobile, String verificationCode) {
        // The mobile number is checked with isBlank, so spaces alone count as missing, while the
        // code and serial checks use isEmpty.
        if (StringUtils.isBlank(mobile)) {
            getView().showLongToast("请输入手机号!");
            return;
        }
        if (StringUtils.isEmpty(verificationCode)) {
            getView().showLongToast("请输入验证码!");
            return;
        }
        if (StringUtils.isEmpty(verificationCodeSerial)) {
            getView().showLongToast("无效的验证码，请重新请求!");
            return;
        }
        // This progress stays shown through both requests. Each failure path in the two listeners
        // hides it, and so does the user-info success path.
        getView().showProgress("正在登录...");
        // Besides the mobile number, code and serial, the request carries the JPush device id and
        // the configured site id.
        FocusApi.requestVerificationCodeLogin(mobile,
                verificationCode, verificationCodeSerial, JPushUtils.getDeviceId(getActivity()),
                Config.getSiteId(),
                verificationCodeLoginListener);
    }


    /**
     * The success path does not hide progress here when a token is found, because requestUserInfo
     * continues the same login.
     */
    private RequestListener<EntityResponse<TokenVo>> verificationCodeLoginListener = new RequestListener<EntityResponse<TokenVo>>() {
        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
            getView().showLongToast("登录失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().hideProgress();
            getView().showLongToast("登录失败");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<TokenVo> responseBody) {
            // A non-blank server message takes priority over the default. For example, a null
            // body, or a failed body with a blank msg, shows "登录失败".
            if (responseBody == null || !responseBody.isSuccess()) {

                String message = "登录失败";
                if (responseBody != null && StringUtils.isNotBlank(responseBody.getMsg())) {
                    message = responseBody.getMsg();
                }
                getView().hideProgress();
                getView().showLongToast(message);
                return;
            }
            //获取到用户的token
            TokenVo tokenVo = responseBody.getData();
            // A successful response without a usable token is treated as a failure, and no user
            // info is requested.
            if (tokenVo == null || StringUtils.isBlank(tokenVo.getToken())) {
                getView().hideProgress();
                getView().showLongToast("请求失败，无法登录");
                return;
            }
            // The token must be cached first, because requestUserInfo reads it back from
            // CacheUtils.
            CacheUtils.putAccessToken(responseBody.getData().getToken());
            requestUserInfo();
        }
    };

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        FocusApi.requestUserInfo(CacheUtils.getAccessToken(), userInfoListener);
    }

    /**
     * 用户信息监听器
     */
    private RequestListener<EntityResponse<UserVo>> userInfoListener = new RequestListener<EntityResponse<UserVo>>() {
        @Override
        public void onFailure(Request request, Exception e) {
            getView().hideProgress();
            getView().showLongToast("无法获取用户信息");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().hideProgress();
            getView().showLongToast("无法获取用户信息");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<UserVo> responseBody) {
            // Progress is hidden before the response is checked, so both outcomes below leave it
            // hidden.
            getView().hideProgress();
            if (responseBody == null || !responseBody.isSuccess() || responseBody.getData() == null) {
                String message = "无法获取用户信息";
                if (responseBody != null && StringUtils.isNotBlank(responseBody.getMsg())) {
                    message = responseBody.getMsg();
                }
                getView().showLongToast(message);
                return;
            }

            UserVo userVo = responseBody.getData();
            // The user is cached before the event is posted and the view is notified, so anything
            // reacting to LOGIN_SUCCESS can already read it from CacheUtils.
            User user = User.create(userVo);
            CacheUtils.putUser(user);
            //发送登陆成功的事件
            LiveEventBusUtils.postLiveEventBus("LOGIN_SUCCESS", new LiveEventBusData.Builder().build());

            getView().onLoginSuccess();
        }
    };


    /**
     * 请求发送验证码
     */
    public void requestVerificationCode(String mobile, final TextView tvVerificationCode) {
        if (StringUtils.isBlank(mobile)) {
            getView().showLongToast("请输入手机号!");
            return;
        }
        // The serial is cleared before the request so that a code login attempted before the
        // response arrives is rejected.
        verificationCodeSerial = "";
        FocusApi.requestVerificationCode(mobile, requestVerificationCodeListener);
        // The countdown starts at once, whatever the outcome of the request. The view is disabled
        // on subscribe, each emitted value is shown as remaining seconds, and onComplete
        // re-enables the view and restores its label.
        RxjavaUtis.countDown(60,
                disposable -> tvVerificationCode.setEnabled(false),
                new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        tvVerificationCode.setText("剩余" + o + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvVerificationCode.setEnabled(true);
                        tvVerificationCode.setText("获取验证码");
                    }
                });
    }

    //验证码发送的回调
    private RequestListener<EntityResponse<VerificationCodeVo>> requestVerificationCodeListener = new RequestListener<EntityResponse<VerificationCodeVo>>() {
        @Override
        public void onFailure(Request request, Exception e) {
            getView().showLongToast("无法请求。");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            getView().showLongToast("请求失败!");
        }

        @Override
        public void onSuccess(Response response, EntityResponse<VerificationCodeVo> responseBody) {
            // No progress was shown for this request, so the failure paths only toast.
            if (responseBody == null || !responseBody.isSuccess() || responseBody.getData() == null) {

                getView().showLongToast("请求验证码失败。");
                return;
            }
            // Stores the serial that requestVerificationCodeLogin must send with the entered code.
            verificationCodeSerial = responseBody.getData().getSerialCode();
            getView().showLongToast("已发送验证码，请注意查收。");
        }
    };

    /**
     * Only QQ and WEI_XIN start a request; any other type does nothing.
     */
    public void requestTripartiteLogin(UmengLoginBean.SHARE_TYPE type, String openId) {
        if (type == UmengLoginBean.SHARE_TYPE.QQ) {
            FocusApi.qqLoginRegister(openId, new TripartiteLoginRequestListener(type));
        } else if (type == UmengLoginBean.SHARE_TYPE.WEI_XIN) {
            FocusApi.weiXinLoginRegister(openId, new TripartiteLoginRequestListener(type));
        }
    }

    /**
     * A new instance is made per request and carries the platform type, so the no-token path can
     * tell the view which account needs a phone binding.
     */
    public class TripartiteLoginRequestListener extends RequestListener<EntityResponse<BindingQQVo>> {
        private final UmengLoginBean.SHARE_TYPE mType;

        public TripartiteLoginRequestListener(UmengLoginBean.SHARE_TYPE type) {
            this.mType = type;

        }

        /**
         * Progress is hidden here as well as in onFailure and onError, and each override still
         * calls the base handler first.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            getView().hideProgress();
        }

        @Override
        public void onFailure(Request request, Exception e) {
            super.onFailure(request, e);
            getView().hideProgress();
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            super.onError(response, errorCode, e);
            getView().hideProgress();
        }

        @Override
        public void onSuccess(Response response, EntityResponse<BindingQQVo> entityResponse) {
            super.onSuccess(response, entityResponse);
            // A non-blank token follows the same path as code login. Otherwise, including a null
            // body or data, the view is asked to bind a mobile phone for that platform.
            if (response != null && entityResponse != null && entityResponse.getData() != null && StringUtils.isNotBlank(entityResponse.getData().getToken())) {
                CacheUtils.putAccessToken(entityResponse.getData().getToken());
                requestUserInfo();
            } else {
                getView().onBindingMobilePhone(mType);
            }
        }
    }
}
