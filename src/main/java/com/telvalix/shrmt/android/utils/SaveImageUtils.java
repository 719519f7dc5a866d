/*
 * Moves a network image into the device gallery in three steps that the caller strings together.
 * getBitmap fetches the image through Glide, and getSaveCacheFile names a fresh cache file for the
 * caller to write the bitmap into. updateToAlbum then registers that written file with MediaStore.
 * The methods share no state; the path the caller writes to is the only link between the second
 * and third steps.
 */
package com.telvalix.shrmt.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telvalix.common.interfaces.ILoadData;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.GlideUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存网络图片到相册: 下载为Bitmap, 调用方写入缓存文件后再登记到相册
 */
public class SaveImageUtils {

    /**
     * 下载图片, 成功时回调Bitmap, 失败时回调null; 回调在主线程
     */
    public static void getBitmap(String url, final ILoadData<Bitmap> iLoadData) {
        // Loads with the application context, so the request is not tied to any activity's
        // lifecycle.
        GlideUtils.loadImageToSimpleTargetWithBitmap(ApplicationHolder.getContext(), url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                iLoadData.loadComplete(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                iLoadData.loadComplete(null);
            }
        });
    }

    /**
     * 新的图片缓存文件(每次一个新文件名), 位于缓存的images目录
     */
    public static File getSaveCacheFile() {
        // Names look like IMG_ followed by the current millisecond count, so calls in different
        // milliseconds get distinct files.
        return new File(FileUtils.getDir("images"), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 把已保存的图片登记到系统相册, 并通知媒体扫描
     */
    public static void updateToAlbum(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 分区存储下不能写_data: 在相册(Pictures)里建条目, 再写入图片内容
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // If insert returns null, no bytes are copied, but the scan broadcast at the end is
            // still sent.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // Copies the cache file into the new gallery entry in 8 KB chunks until read
                    // returns -1, the end of the file.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Before Q, the row points at the file on disk through DATA and no bytes are copied,
            // so the file has to stay at this path.
            values.put(MediaStore.Images.Media.DATA, path);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Reached on both branches, including after a caught IOException or a null insert result.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
