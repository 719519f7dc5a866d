// Stand-in for blankj AndroidUtilCode (support build 1.2x, not served; the served one is AndroidX):
// saving a bitmap to a file.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Writes src into file (folders made as needed) at full quality; true when written. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || src.isRecycled() || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            saved = src.compress(format, 100, out);
        } catch (IOException e) {
            saved = false;
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return saved;
    }
}
