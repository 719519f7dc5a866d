/*
 * Resolves an image Uri to a file-system path. file Uris return their path directly,
 * media-provider document Uris are looked up in the external images table by id, and other content
 * Uris are queried as they are; both lookups go through getDataColumn, which reads the _data
 * column of the first row.
 */
package com.telvalix.common.utils.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Description: 图片工具
 */
public class ImageUtil {

    /**
     * 根据相册返回的Uri获取图片的真实路径
     *
     * @param context
     * @param uri     file:// 或 content:// (含文档Uri)
     * @return 找不到时返回null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Only the media documents provider is handled: the part of the document id after the
            // colon becomes the _ID selection argument; any other provider yields null.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 文档id形如 "image:123"
                String id = documentId.split(":")[1];
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id});
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * 查询Uri对应的文件路径(_data列)
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Any query failure, including a missing _data column reported by
            // getColumnIndexOrThrow, is caught and logged, and the method then returns null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
