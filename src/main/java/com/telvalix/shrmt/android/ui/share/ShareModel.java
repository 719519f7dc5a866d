/*
 * Builds share payloads from content and opens the share dialog or report popup over the held
 * activity, sending reports through a SharePresenter that calls onReportSuccess back on this
 * object. The share, URL and video variants each fill a ShareBean and pass it to one of two
 * shareDialog overloads. The dialog's click listener requests user integral and then routes report
 * clicks, checking login first. Comment reports go through showReport instead, which reads the
 * comment id from JSON once a reason is chosen.
 */
package com.telvalix.shrmt.android.ui.share;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.example.umeng.ReportPopup;
import com.example.umeng.ShareDialog;
import com.example.umeng.bean.ReportBean;
import com.example.umeng.bean.ShareBean;
import com.telvalix.common.android.api.FocusApi;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.android.api.protocol.EntityResponse;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.ContentResource;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.CollectionUtils;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.CommentBean;
import com.telvalix.shrmt.android.ui.login.RmShLoginActivity;

import java.util.List;

import okhttp3.Response;

public class ShareModel implements IShareView{
    private Activity mActivity;
    /**
     * Created in the constructor with this object as its view, so report results come back to
     * onReportSuccess here.
     */
    private SharePresenter mSharePresenter;


    public ShareModel(Activity activity) {
        this.mActivity = activity;
        initPresenter();
    }

    public static ShareModel newInstance(Activity activity){
        return new ShareModel(activity);
    }

    private void initPresenter(){
        this.mSharePresenter = new SharePresenter(this);
    }

    /**
     * Reports a comment: the JSON is parsed into CommentBean only when a reason is picked, and its
     * comment id is reported with the type argument "3".
     */
    public void showReport(String json) {
        // checkLogin() returns true when the user is NOT logged in, after opening the login screen,
        // so this aborts the report.
        if(checkLogin()){
            return;
        }

        ReportPopup.newInstance(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks whose view tag is a ReportBean send a report; this listener ignores
                // other clicks in the popup.
                Object tag = v.getTag();
                if (tag instanceof ReportBean) {
                    CommentBean entityObject = GsonUtils.fromJson(json, CommentBean.class);
                    ReportBean reportBean = (ReportBean) tag;
                    mSharePresenter.requestReport(entityObject.getCommentId(),reportBean.getType(),"3",reportBean.getContent());
                }
            }
        }).showPopupWindow();
    }

    /**
     * Only the first jsonName is used, and with none given the bean's json name stays unset.
     * Unlike shareUrl and shareVideo, this method sets no share type.
     */
    public void showShare(String id,String url, String title, String description, String... jsonName) {
        ShareBean shareBean = new ShareBean();
        shareBean.setDrawableId(R.drawable.icon_launcher);
        shareBean.setUrl(url);
        shareBean.setContent(description);
        shareBean.setTitle(title);
        if(jsonName.length>0) {
            shareBean.setJsonName(jsonName[0]);
        }
        shareDialog(id,shareBean);
    }

    /**
     * Shares the content as a web page; reports made from this dialog go through the two-argument
     * shareDialog with its fixed type argument.
     */
    public void shareUrl(Content bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(bean.getTitle());
        shareBean.setContent(bean.getContent());
        shareBean.setUrl(bean.getUrl());
        shareBean.setDrawableId(R.drawable.icon_launcher);
        shareBean.setShareType(ShareBean.SHARE_TYPE.WEB);
        shareDialog(bean.getId(),shareBean);
    }

    /**
     * Same as shareUrl(Content), except that the given type is passed on to any report made from
     * the dialog.
     */
    public void shareUrl(Content bean,String type) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(bean.getTitle());
        shareBean.setContent(bean.getContent());
        shareBean.setUrl(bean.getUrl());
        shareBean.setDrawableId(R.drawable.icon_launcher);
        shareBean.setShareType(ShareBean.SHARE_TYPE.WEB);
        shareDialog(bean.getId(),type,shareBean);
    }

    public void shareVideo(Content bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(bean.getTitle());
        shareBean.setContent(bean.getContent());
        shareBean.setUrl(bean.getUrl());
        shareBean.setDrawableId(R.drawable.icon_launcher);
        shareBean.setShareType(ShareBean.SHARE_TYPE.Video);

        // Stays null when the content has no video resources; otherwise the first resource's URL
        // is used, so with two videos only the first is shared.
        String videoUrl = null;
        List<ContentResource> videoList = bean.getVideoList();
        if(!CollectionUtils.isEmpty(videoList)){
            videoUrl = videoList.get(0).getUrl();
        }

        shareBean.setVideoUrl(videoUrl);
        shareDialog(bean.getId(),shareBean);
    }

    /**
     * The login state is read once, when the dialog opens. Reports made here pass contentId with
     * the type argument "2".
     */
    private void shareDialog(String contentId,ShareBean shareBean){
        ShareDialog.newInstance().showShareDialog(mActivity,CacheUtils.isLogin(), shareBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent on every click, before the tag is examined, so it also goes out when the
                // login check below ends the handler early.
                FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), "9",new RequestListener<EntityResponse>(){
                    @Override
                    public void onSuccess(Response response, EntityResponse resp) {
                        super.onSuccess(response, resp);

                    }
                });
                Object tag = v.getTag();
                if(tag instanceof ShareBean){
                    ShareBean shareBean = (ShareBean) tag;
                    // A report click on the share bean needs login; if the user is not logged in,
                    // the login screen opens and no further handling runs.
                    if (ShareDialog.REPORT.equals(shareBean.getClickType())){
                        if(checkLogin()){
                            return;
                        }
                    }
                }

                // A chosen report reason arrives as a ReportBean tag and is sent through the
                // presenter.
                if (tag instanceof ReportBean) {
                    ReportBean reportBean = (ReportBean) tag;
                    mSharePresenter.requestReport(contentId,reportBean.getType(),"2",reportBean.getContent());
                }
            }
        });
    }

    /**
     * Mirrors the overload above, but passes the caller's type to the report request instead of a
     * fixed value.
     */
    private void shareDialog(String contentId,String type,ShareBean shareBean){
        ShareDialog.newInstance().showShareDialog(mActivity,CacheUtils.isLogin(), shareBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FocusApi.requestAddUserIntegral(CacheUtils.getAccessToken(), "9",new RequestListener<EntityResponse>(){
                    @Override
                    public void onSuccess(Response response, EntityResponse resp) {
                        super.onSuccess(response, resp);

                    }
                });
                Object tag = v.getTag();
                if(tag instanceof ShareBean){
                    ShareBean shareBean = (ShareBean) tag;
                    if (ShareDialog.REPORT.equals(shareBean.getClickType())){
                        if(checkLogin()){
                            return;
                        }
                    }
                }

                if (tag instanceof ReportBean) {
                    ReportBean reportBean = (ReportBean) tag;
                    mSharePresenter.requestReport(contentId,reportBean.getType(),type,reportBean.getContent());
                }
            }
        });
    }

    /**
     * True means "not logged in"; as a side effect it opens the login activity so callers only
     * need to return.
     */
    private boolean checkLogin(){
        if (!CacheUtils.isLogin()) {
            ActivityUtils.startActivity(mActivity, RmShLoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Called by SharePresenter when the report response says success; shows a long toast.
     */
    @Override
    public void onReportSuccess() {
        ToastUtils.showLong("举报成功");
    }
}
