// Stand-in for Luban 1.1.x (not served): compresses images into JPEG files in a target folder on a
// background thread. Images are downscaled by a power of two until the long side is at most 1920 px,
// turned upright by their EXIF orientation, written at quality 60. Files the predicate refuses or
// not larger than ignoreBy KB are handed back unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Luban {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded file: onStart, then onSuccess or onError per file. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final File file : files) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                EXECUTOR.execute(() -> {
                    try {
                        final File result = compress(file);
                        main.post(() -> {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(() -> {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        });
                    }
                });
            }
        }

        private File compress(File file) throws IOException {
            if (file == null || !file.isFile()) {
                throw new IOException("no such image: " + file);
            }
            if ((predicate != null && !predicate.apply(file.getAbsolutePath()))
                    || file.length() <= ignoreKb * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(file, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + file);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // The long side is halved until it is at most 1920 px. For example, a 4000 px side
            // tries sample sizes 1, 2 and 4, because 4000/2 is 2000 and 4000/4 is 1000. Luban
            // itself picks its sample size from the image's aspect ratio and long side, so output
            // sizes differ from the library's.
            while (longSide / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(file, options);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + file);
            }
            // Every decoded image is turned by its EXIF orientation here, while Luban reads and
            // applies the orientation only for JPEG files.
            int degrees = degrees(file);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            // Without a target folder, the output goes to luban_disk_cache in the app's internal
            // cache, where Luban uses the external cache folder.
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                    throw new IOException("cannot write " + out);
                }
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }

        private static int degrees(File file) {
            try {
                int orientation = new ExifInterface(file.getAbsolutePath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException | RuntimeException e) {
                // No readable orientation: kept as decoded.
                return 0;
            }
        }
    }
}
