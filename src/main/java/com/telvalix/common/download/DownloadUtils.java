/*
 * Downloads a URL into external storage once storage permission is granted, showing DownloadPopup
 * while it runs. The popup is created once per instance and reused by later starts. The shared
 * listener pushes progress into the popup and dismisses it on success, failure or error.
 */
package com.telvalix.common.download;

import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.telvalix.common.android.api.OkHttpHelper;
import com.telvalix.common.android.api.RequestListener;
import com.telvalix.common.utils.blankj.ToastUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {
    String TAG = "allen";
    private AppCompatActivity mContext;
    private DownloadPopup popup;

    public DownloadUtils(AppCompatActivity context){
        this.mContext = context;
    }

    public void start(final String url){
        AndPermissionUtils.onlyStorage(mContext, new AndPermissionAction() {
            @Override
            public void onGranted() {
                if (popup == null)popup = new DownloadPopup(mContext);
                // The file name is the last path segment; one without a dot gets ".mp4", e.g.
                // ".../media/abc" becomes "abc.mp4", while "clip.mov" stays as is. String.split
                // drops trailing empty parts, so a trailing slash yields the segment before it.
                String[] names = url.split("/");
                String name = names[names.length - 1];
                if (!name.contains(".")){
                    name = name + ".mp4";
                }
                popup.showPopupWindow();
                // The file is written to the root of the external storage directory.
                OkHttpHelper.instance().downLoadFile(url,Environment.getExternalStorageDirectory().getAbsolutePath(),name, requestListener);
            }
        });
    }

    private RequestListener requestListener = new RequestListener<Object>(){
        @Override
        public void onSuccess(Response response, Object responseBean) {
            super.onSuccess(response, responseBean);
            Log.i(TAG, "onSuccess: ");
            popup.dismiss();
            ToastUtils.showShort("下载成功，请到手机相册查看");
        }

        @Override
        public void onFailure(Request request, Exception e) {
            super.onFailure(request, e);
            Log.i(TAG, "onFailure: " + e.toString());
            popup.dismiss();
            ToastUtils.showShort("下载失败");
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            super.onError(response, errorCode, e);
            Log.i(TAG, "onError: " + e.toString());
            popup.dismiss();
        }

        @Override
        public void onProgress(int progress) {
            super.onProgress(progress);
            Log.i(TAG, "onProgress: " + progress);
            // The progress value goes to the bar unchanged.
            popup.setProgress(progress);
        }
    };
}
