/*
 * Lets an activity take a photo or pick one from the gallery, then compresses the chosen image
 * with Luban and hands the result to a callback. openCamera and selectPicture store the callback
 * in the static mPicturePath and ask for storage permission; once it is granted, cameraPic or
 * albumPic starts the matching external activity. The host activity must forward its own
 * onActivityResult to the static onActivityResult here, which works out the file path and passes
 * it through compressor to savePhoto. The callback and the camera output path are static, so only
 * one request can be pending at a time, and a new call replaces the earlier callback.
 */
package com.telvalix.common.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.sina.weibo.sdk.utils.LogUtil;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CameraUtils {
    public CameraUtils() {
    }

    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_GALLERY = 1001;
    private static final int REQUEST_CODE_EDIT = 1003;
    /**
     * These two request codes are what onActivityResult switches on, so the host must forward the
     * codes unchanged for the result to be handled.
     */
    private static final int SCAN_OPEN_PHONE = 1;
    private static final int PHONE_CAMERA = 2;

    /**
     * Absolute path of the capture file, written by cameraPic before the camera starts and read
     * back for the PHONE_CAMERA result.
     */
    private static String sCameraOutputPath;

    private static Disposable sDisposable;
    /**
     * Callback shared by the camera and gallery flows, set before the permission request and
     * overwritten by each new call.
     */
    private static PicturePath mPicturePath;

    /**
     * 直接调用摄像头拍照得到图片
     */
    private static void cameraPic(Activity activity) {
        String path = FileUtils.getDir("images");

        // The capture always goes to this one fixed file, so each new photo overwrites the
        // previous one; onActivityResult reads the path back from sCameraOutputPath.
        File outputfile = new File(path, "output.png");
        try {
            if (outputfile.exists()) {
                outputfile.delete();
            }
            // Creation errors are only printed, and the camera is still launched with this path.
            outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 记录拍照输出文件路径
        sCameraOutputPath = outputfile.getAbsolutePath();
        Uri imageuri;
        // 如果在Android7.0以上,使用FileProvider获取Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageuri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outputfile);
        } else {
            imageuri = Uri.fromFile(outputfile);
        }
        //启动相机程序 to 拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        // Because EXTRA_OUTPUT is set, the photo is written to the file rather than returned in
        // the result data, which is why the PHONE_CAMERA branch ignores data.
        activity.startActivityForResult(intent, PHONE_CAMERA);
    }

    //直接从相册获取
    private static void albumPic(Activity activity) {
        // Any app that supplies images can answer ACTION_GET_CONTENT; the content Uri it returns
        // is turned into a file path in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, SCAN_OPEN_PHONE);
    }


    /**
     * 打开相机
     */
    public static void openCamera(final AppCompatActivity activity, boolean isCrop, PicturePath picturePath) {
        mPicturePath = picturePath;

        // The camera is launched only from onGranted, so nothing starts until storage permission
        // is granted.
        AndPermissionUtils.storage(activity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                cameraPic(activity);
            }
        });
    }

    /**
     * 打开相册
     */
    public static void selectPicture(final AppCompatActivity activity, boolean isCrop, boolean isRadio, PicturePath picturePath) {
        mPicturePath = picturePath;

        AndPermissionUtils.storage(activity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                albumPic(activity);
            }
        });

    }

    public static void selectPictures(Activity activity, int maxSelectNum, boolean isCrop, boolean isRadio, PicturePath picturePath) {


    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are dropped without calling the
        // callback.
        if (resultCode == Activity.RESULT_OK) {
            String filePath = "";
            switch (requestCode) {
                case SCAN_OPEN_PHONE:
                    try {
                        // A null data Intent throws here and is caught below, so it is also
                        // reported as an error.
                        Uri originalUri = data.getData();        //获得图片的uri
                        if (originalUri != null) {
                            filePath = ImageUtil.getRealPathFromUri(ApplicationHolder.getContext(), originalUri);
                            //压缩图片
                            compressor(filePath, mPicturePath);
                        } else {
                            mPicturePath.onError("获取图片失败");
                        }
                    } catch (Exception e) {
                        // 路径取不到(或没有返回数据)时同样回调失败
                        mPicturePath.onError("获取图片失败");
                    }
                    break;
                case PHONE_CAMERA:
                    // Relies on sCameraOutputPath set by cameraPic; being static, it is lost if the
                    // process is killed while the camera is open.
                    compressor(sCameraOutputPath, mPicturePath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Overload for a path string; both overloads end in savePhoto.
     */
    public static void compressor(String filePath, PicturePath picturePath) {
        File file = new File(filePath);
        savePhoto(file, picturePath);
    }

    public static void compressor(File file, PicturePath picturePath) {
        savePhoto(file, picturePath);
    }

    private static void savePhoto(final File file, final PicturePath picturePath) {
        // ignoreBy(100) leaves files under 100 KB uncompressed, output goes to the folder from
        // getPath, and launch() runs the compression asynchronously and reports through the
        // listener below.
        Luban.with(ApplicationHolder.getContext())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // An empty path or a GIF is not compressed; for example "A.GIF" is
                        // lowercased to "a.gif", matches the suffix, and is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        picturePath.onCompressPath(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the callback still gets the original, uncompressed file, so
                        // this step never reports through onError.
                        picturePath.onCompressPath(file);
                        LogUtil.i("压缩", e != null ? e.getMessage() : "压缩失败");
                    }
                }).launch();
    }

    /**
     * 压缩后得路径
     */
    private static String getPath() {
        // The folder is fixed under the external storage root. mkdirs returns false when the
        // folder already exists, and both branches return the same path either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Results from the flows above: onError when a gallery pick gives no usable image, and
     * onCompressPath with the final file.
     */
    public interface PicturePath {
        void onError(String msg);

        void onPath(ArrayList<String> paths);

        void onCompressPath(File file);
    }


}
