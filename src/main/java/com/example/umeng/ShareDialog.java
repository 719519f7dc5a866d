/*
 * Offers two share menus and performs the share through the Umeng social SDK. The JSON-driven
 * overload maps the tapped item's click type to a platform, writes it into the caller's ShareBean
 * and calls share; the fixed-layout overload does the same from three hard-wired buttons. share
 * first asks for storage and location permissions, then builds a video or web card from the
 * ShareBean and sends it to the chosen platform. Every share reports to one shared listener, which
 * posts a message under UMENG_SHARE_SUCCESS on LiveEventBus when a share succeeds.
 */
package com.example.umeng;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;

import com.example.umeng.bean.ShareBean;
import com.example.umeng.bean.SiteId;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sina.weibo.sdk.utils.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class ShareDialog {
    /**
     * Event key that observers use with LiveEventBus to learn that a share finished successfully.
     */
    public static final String UMENG_SHARE_SUCCESS = "UMENG_SHARE_SUCCESS";
    private SharePopup mSharePopup;
    /**
     * Click type of the menu item that opens the report list.
     */
    public static final String REPORT="REPORT";
    private static final String TAG = ShareDialog.class.getSimpleName();
    /**
     * Attached to every ShareAction in share. Only onResult does more than log, and onError logs
     * only when a throwable is supplied.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.i(TAG, "onStart" + share_media.getName());
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.i(TAG, "onResult" + share_media.getName());
            LiveEventBus.get().with(UMENG_SHARE_SUCCESS).postValue("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (throwable != null) {
                LogUtil.i(TAG, "onError" + throwable.getMessage() + throwable.getLocalizedMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.i(TAG, "onCancel" + share_media.getName());
        }
    };

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    /**
     * Two beans are in play. clickedBean is the tapped menu item and only supplies the click type,
     * while shareBean carries the content and receives the chosen platform. A missing client app
     * returns early, which skips the caller's listener and leaves the menu open. Every other
     * click, including one whose tag is not a ShareBean such as the cancel button, reaches the
     * caller's listener and then closes the menu.
     */
    public void showShareDialog(final Activity activity, final boolean isLogin, final ShareBean shareBean, final View.OnClickListener onClickListener) {
        mSharePopup = SharePopup.newInstance(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag instanceof ShareBean){
                    ShareBean clickedBean = (ShareBean) tag;
                    if ("WX".equals(clickedBean.getClickType())) {
                        // For example, a tap on a WX item with the client installed sets WEIXIN on
                        // shareBean, and share then reads it back as the platform.
                        if (UmengUtils.isWeiXinMissing(activity)) {
                            return;
                        }
                        LogUtil.i("友盟分享", "微信");
                        shareBean.setShareMedia(SHARE_MEDIA.WEIXIN);
                        share(activity, shareBean);
                    }else if ("WX_CIRCLE".equals(clickedBean.getClickType())) {
                        LogUtil.i("友盟分享", "朋友圈");
                        if (UmengUtils.isWeiXinMissing(activity)) {
                            return;
                        }
                        shareBean.setShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                        share(activity, shareBean);
                    }else if ("QQ".equals(clickedBean.getClickType())) {
                        LogUtil.i("友盟分享", "qq");
                        if (UmengUtils.isQQMissing(activity)) {
                            return;
                        }
                        shareBean.setShareMedia(SHARE_MEDIA.QQ);
                        share(activity, shareBean);
                    }
                    else if ("QQ_ZONE".equals(clickedBean.getClickType())) {
                        LogUtil.i("友盟分享", "QQ_ZONE");
                        if (UmengUtils.isQQMissing(activity)) {
                            return;
                        }
                        shareBean.setShareMedia(SHARE_MEDIA.QZONE);
                        share(activity, shareBean);
                    }else if ("WEI_BO".equals(clickedBean.getClickType())) {//微博
                        LogUtil.i("友盟分享", "微博");
                        if (UmengUtils.isWeiboMissing(activity)) {
                            return;
                        }
                        shareBean.setShareMedia(SHARE_MEDIA.SINA);
                        share(activity, shareBean);
                    }else if (REPORT.equals(clickedBean.getClickType())) {
                       // Reporting needs a logged-in user; when isLogin is false this item only
                       // forwards the click and closes the menu. The report popup receives the
                       // caller's listener, so the chosen reason reaches the same callback that
                       // also sees this REPORT click below.
                       if (isLogin){
                           ReportPopup popuwindow = ReportPopup.newInstance(activity, onClickListener);
                           popuwindow.showPopupWindow();
                       }
                    }else if ("COPY".equals(clickedBean.getClickType())) {//复制
                     // Copies the share URL of the content bean, not of the menu item.
                     copyLink(activity,shareBean.getUrl());
                    }
                }
                //执行外部的分享点击事件
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                mSharePopup.dismiss();
            }
        },shareBean.getJsonName());
        mSharePopup.showPopupWindow();
    }

    /**
     * Fixed menu with WeChat, Moments and QQ buttons only. The site id stored in UmengApp decides
     * the layout, and the XIU_HUI site gets share_popup_all. UmengApp.newInstance must have run
     * before this call, since its instance is dereferenced here.
     */
    public void showShareDialog(final Activity activity, final ShareBean shareBean) {
        int layoutId = R.layout.share_popup;
        if (SiteId.XIU_HUI_ID.equals(UmengApp.getUmengApp().getSiteId())) {
            layoutId = R.layout.share_popup_all;
        }
        QuickPopupBuilder.with(activity)
                .contentView(layoutId).config(new QuickPopupConfig()
                .gravity(Gravity.BOTTOM)
                .withClick(R.id.tv_click_wx, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UmengUtils.isWeiXinMissing(activity)) {
                            return;
                        }
                        LogUtil.i("友盟分享", "微信");
                        shareBean.setShareMedia(SHARE_MEDIA.WEIXIN);
                        share(activity, shareBean);
                    }
                }, true)
                .withClick(R.id.tv_click_pyq, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.i("友盟分享", "朋友圈");
                        if (UmengUtils.isWeiXinMissing(activity)) {
                            return;
                        }
                        shareBean.setShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                        share(activity, shareBean);
                    }
                }, true)
                .withClick(R.id.tv_click_qq, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.i("友盟分享", "qq");
                        if (UmengUtils.isQQMissing(activity)) {
                            return;
                        }
                        shareBean.setShareMedia(SHARE_MEDIA.QQ);
                        share(activity, shareBean);
                    }
                }, true).withClick(R.id.tv_click_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, true))
                .show();
    }

    /**
     * Sharing runs only inside the granted callback, so the platform must already be set on
     * shareBean before this is called. With permissions denied, nothing is shared.
     */
    private void share(final Activity activity, final ShareBean shareBean) {
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ShareAction shareAction = new ShareAction(activity);
                        String appName = UmengUtils.getAppName(activity);
                        // Blank descriptions fall back to the app name: null, empty or
                        // whitespace-only text such as three spaces becomes the app label.
                        String content=isNotBlank(shareBean.getContent())?shareBean.getContent():appName;

                        // Video shares use the video URL and web shares use the page URL. A
                        // drawable id of 0 means no thumbnail is attached in either case.
                        if (shareBean.getShareType() == ShareBean.SHARE_TYPE.Video) {
                            UMVideo video = new UMVideo(shareBean.getVideoUrl());
                            //标题
                            video.setTitle(shareBean.getTitle());
                            //视频封面图片
                            if (shareBean.getDrawableId()!=0){
                                video.setThumb(new UMImage(activity, shareBean.getDrawableId()));
                            }
                            //视频描述
                            video.setDescription(content);
                            shareAction.withMedia(video);
                        } else {
                            //链接
                            UMWeb web = new UMWeb(shareBean.getUrl());
                            //标题
                            web.setTitle(shareBean.getTitle());
                            //描述
                            web.setDescription(content);
                            if (shareBean.getDrawableId()!=0){
                                web.setThumb(new UMImage(activity, shareBean.getDrawableId()));
                            }
                            shareAction.withMedia(web);
                        }

                        shareAction.setPlatform(shareBean.getShareMedia()).setCallback(mUMShareListener);
                        shareAction.share();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // 这些权限被用户总是拒绝。
                        if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                            final NormalDialog dialog = new NormalDialog(activity);
                            dialog.title("提示!")
                                    .content("请开启相关权限，以便更好的服务")
                                    .style(1)
                                    .titleTextSize(16)
                                    .contentTextSize(14)
                                    .titleTextColor(ContextCompat.getColor(activity, R.color.black))
                                    .btnText("取消", "确定");
                            // The two listeners match the button texts in order. The first only
                            // closes the dialog; the second opens the app's permission settings
                            // and then closes it.
                            dialog.setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                                }, new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        // 更多设置的界面。
                                        AndPermission.with(activity)
                                                .runtime().setting()
                                                .start();
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }).start();
        }
    /**
     * Puts the URL on the clipboard as plain text without a label, then confirms with a long
     * toast.
     */
    private void copyLink(Activity activity, String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, url);
        clipboard.setPrimaryClip(clipData);
        UmengUtils.showToastLong(activity,"复制链接成功");
    }
    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }
    /**
     * Null or zero length counts as blank. Otherwise text is blank only if every character is
     * whitespace, so a tab plus a newline is blank, while a space followed by "a" is not.
     */
    public static boolean isBlank(final CharSequence cs) {
        final int strLen = cs == null ? 0 : cs.length();
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
