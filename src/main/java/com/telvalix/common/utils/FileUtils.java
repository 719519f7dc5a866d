/*
 * Reads whole asset files into strings and resolves named subdirectories of the app cache,
 * creating them on demand.
 */
package com.telvalix.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 读取assets下的文本文件,读取失败时返回null
     */
    public static String readAssetsFile(Context context, String fileName, String charsetName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException, so that case also returns null.
            return outputStream.toString(charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the asset stream on both success and failure; a close
            // error is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取应用缓存目录下的子目录(不存在则创建),返回以分隔符结尾的路径
     */
    public static String getDir(String name) {
        Context context = ApplicationHolder.getContext();
        // Prefers the external cache and falls back to the internal one when external storage is
        // unavailable; needs ApplicationHolder.init to have run.
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
