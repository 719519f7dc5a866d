/*
 * Writes a Bitmap to disk as a JPEG, then asks the media scanner to index it; saveToFile returns
 * the File that displayToGallery takes.
 */
package com.telvalix.common.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class BitmapUtils {

    /**
     * 把bitmap以JPEG保存到目录dir(不存在则创建)下,文件名取当前时间
     *
     * @return 保存的文件
     */
    public static File saveToFile(Bitmap bitmap, File dir) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            // Quality 100 is the highest JPEG setting; the finally block closes the stream even if
            // compress or flush throws, and that exception still reaches the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
        return file;
    }

    /**
     * 通知媒体库扫描该文件,使其出现在相册中
     */
    public static void displayToGallery(Context context, File file) {
        if (file == null || !file.exists()) return;
        // The null callback means no completion is reported; a null or missing file returns before
        // any scan.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
