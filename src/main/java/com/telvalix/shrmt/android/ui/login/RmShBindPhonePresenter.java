/*
 * Drives the phone-binding screen by checking input, sending the SMS-code and bind requests
 * through FocusApi, and turning each reply into a toast or a view callback. A code request also
 * starts RxjavaUtis.countDown with 60 on the button passed in. The button stays disabled until
 * that countdown completes. A successful code reply hands its serial code to the view through
 * onVerificationCodeSuccess, and the view must pass that key back into bindingPhone, which picks
 * the QQ or WeChat endpoint by share type. Each listener is a field, so one instance of each
 * serves every request.
 */
package com.telvalix.shrmt.android.ui.login;

import android.widget.TextView;

import com.example.umeng.bean.UmengLoginBean;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.BindingQQVo;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.android.api.protocol.VerificationCodeVo;
import com.telvalix.common.android.base.BasePresenter;
import com.telvalix.common.utils.LogUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.Request;
import okhttp3.Response;

public class RmShBindPhonePresenter extends BasePresenter<IRmShBindPhoneView> {

    public RmShBindPhonePresenter(IRmShBindPhoneView view) {
        super(view);
    }

    /**
     * A reply counts as usable only when it is non-null, marked successful and carries data;
     * anything short of that ends in the failure toast.
     */
    private RequestListener<EntityResponse<VerificationCodeVo>> requestVerificationCodeListener =
            new RequestListener<EntityResponse<VerificationCodeVo>>() {
                // onFailure and onError only show a toast; neither touches the countdown, so the
                // button keeps counting even though no code was sent.
                @Override
                public void onFailure(Request request, Exception e) {
                    getView().showLongToast("无法请求。");
                }

                @Override
                public void onSuccess(Response response, EntityResponse<VerificationCodeVo> entity) {
                    if (entity != null && entity.isSuccess() && entity.getData() != null) {
                        // This serial code becomes the checkCodeKeyId that bindingPhone requires,
                        // so binding is refused as blank until this callback has run.
                        getView().onVerificationCodeSuccess(entity.getData().getSerialCode());
                        getView().showLongToast("已发送验证码，请注意查收。");
                    } else {
                        getView().showLongToast("请求验证码失败。");
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    getView().showLongToast("请求失败!");
                }
            };

    /**
     * 请求验证码
     * @param mobile
     * @param tvVerificationCode
     */
    public void requestVerificationCode(String mobile, TextView tvVerificationCode) {
        // A blank or whitespace-only number stops here, with no request and no countdown, so the
        // button stays enabled.
        if (StringUtils.isBlank(mobile)) {
            getView().showLongToast("请输入手机号!");
        } else {
            // The request and the countdown start together, so the button is locked for the whole
            // countdown even if the request then fails.
            FocusApi.requestVerificationCode(mobile, requestVerificationCodeListener);
            // The first callback runs on subscription and disables the button, which blocks new
            // code requests while the countdown lasts.
            RxjavaUtis.countDown(60, new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    tvVerificationCode.setEnabled(false);
                }
            }, new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    // Each emitted value is shown as it arrives, with nothing added to it but the
                    // surrounding label text.
                    tvVerificationCode.setText("剩余" + o + "秒");
                }

                // Only onComplete re-enables the button, so a countdown that ends in error leaves
                // it disabled.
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
    }

    /**
     * The null-data case also falls through to the failure toast, so getToken is never called on a
     * missing payload.
     */
    private RequestListener<EntityResponse<BindingQQVo>> requestQQRegisterListener =
        new RequestListener<EntityResponse<BindingQQVo>>() {
            @Override
            public void onFailure(Request request, Exception e) {
                getView().showLongToast("无法请求。");
            }

            @Override
            public void onSuccess(Response response, EntityResponse<BindingQQVo> entity) {
                if (entity != null && entity.isSuccess()
                        && entity.getData() != null) {
                    getView().onBindPhoneSuccess(entity.getData().getToken());
                } else {
                    getView().showLongToast("请求绑定手机号失败。");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                getView().showLongToast("请求失败!");
            }
        };
    /**
     * Same handling as the QQ listener; both report the returned token through onBindPhoneSuccess.
     */
    private RequestListener<EntityResponse<BindingQQVo>> requestWeiXinRegisterListener =
            new RequestListener<EntityResponse<BindingQQVo>>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    getView().showLongToast("无法请求。");
                }

                @Override
                public void onSuccess(Response response, EntityResponse<BindingQQVo> entity) {
                    if (entity != null && entity.isSuccess()
                            && entity.getData() != null) {
                        getView().onBindPhoneSuccess(entity.getData().getToken());
                    } else {
                        getView().showLongToast("请求绑定手机号失败。");
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    getView().showLongToast("请求失败!");
                }
            };

    /**
     * 绑定手机
     * @param type
     * @param mobile
     * @param checkCode
     * @param checkCodeKeyId
     * @param openId
     * @param avatarUrl
     * @param nickname
     */
    public void bindingPhone(UmengLoginBean.SHARE_TYPE type, String mobile, String checkCode, String checkCodeKeyId, String openId, String avatarUrl, String nickname) {
        // Checks run in order and stop at the first failure: first a blank mobile, then a blank
        // checkCodeKeyId, which stays empty until a code request has succeeded.
        if (StringUtils.isBlank(mobile)) {
            getView().showLongToast("请输入手机号!");
            return;
        }
        if (StringUtils.isBlank(checkCodeKeyId)) {
            getView().showLongToast("请输入验证码!");
            return;
        }
        // Only QQ and WEI_XIN have endpoints. Any other type, null included, is just logged, and
        // the view gets no callback, so the screen stays open.
        if (UmengLoginBean.SHARE_TYPE.QQ == type) {
            FocusApi.qqRegister(mobile, checkCode, checkCodeKeyId, openId, avatarUrl, nickname, requestQQRegisterListener);
        } else if (UmengLoginBean.SHARE_TYPE.WEI_XIN == type) {
            FocusApi.weiXinRegister(mobile, checkCode, checkCodeKeyId, openId, avatarUrl, nickname, requestWeiXinRegisterListener);
        } else {
            LogUtils.i(TAG, "绑定手机号失败--->" + type);
        }
    }
}
