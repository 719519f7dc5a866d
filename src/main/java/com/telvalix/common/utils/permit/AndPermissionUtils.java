/*
 * Asks for fixed sets of runtime permissions through RxPermissions and reports the outcome to an
 * AndPermissionAction. Each method builds an RxPermissions from the host activity or fragment,
 * requests its permission set, and handles the single combined result in the subscription. If
 * everything is granted it calls onGranted. Otherwise it shows a dialog whose right button opens
 * the app's system settings page, and it calls onDenied straight away. The result arrives
 * asynchronously, after the method has returned.
 */
package com.telvalix.common.utils.permit;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telvalix.common.utils.blankj.PermissionUtils;
import com.telvalix.common.widget.dialog.DialogManage;
import com.telvalix.common.widget.dialog.FlycoDialogUtils;

public class AndPermissionUtils {
    /**
     * Log tag for the message written when the user cancels the settings dialog.
     */
    private static final String TAG = AndPermissionUtils.class.getSimpleName();

    /**
     * Requests fine and coarse location together, and the result counts as granted only if both
     * are allowed.
     */
    public static void location(AppCompatActivity context, AndPermissionAction action) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // The emitted boolean is true only when every requested permission was
                    // granted, so refusing either one takes the denial branch.
                    if (granted) {
                        action.onGranted();
                    } else {
                        // Only shows the dialog without waiting for it to close, so the onDenied
                        // call below runs before the user picks a button.
                        DialogManage.showCommonDialog(context, "点击确定进入设置界面，开启位置信息权限",
                                new FlycoDialogUtils.OnBtnClick() {
                                    @Override
                                    public void onClick(FlycoDialogUtils.EnumBtnType type) {
                                        // The left button only logs, and the right button leaves
                                        // for system settings. Coming back from settings does not
                                        // repeat this request, so the caller must ask again to
                                        // learn the new state.
                                        if (type == FlycoDialogUtils.EnumBtnType.LEFT) {
                                            Log.i(TAG, "取消");
                                        } else if (type == FlycoDialogUtils.EnumBtnType.RIGHT) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    }
                                });
                        // Runs whatever the user later chooses in the dialog, so onDenied means
                        // the request was refused and not that the user declined to open settings.
                        action.onDenied();
                    }
                });
    }

    /**
     * Fragment-hosted storage request for read and write access. The denial dialog is built from
     * fragment.getActivity(), so the fragment must still be attached when the result arrives.
     */
    public static void storage(Fragment fragment, AndPermissionAction action) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        action.onGranted();
                    } else {
                        // The host activity is read here when the result comes in, not when the
                        // request was made.
                        DialogManage.showCommonDialog(fragment.getActivity(), "点击确定进入设置界面，开启位置信息和存储权限",
                                new FlycoDialogUtils.OnBtnClick() {
                                    @Override
                                    public void onClick(FlycoDialogUtils.EnumBtnType type) {
                                        if (type == FlycoDialogUtils.EnumBtnType.LEFT) {
                                            Log.i(TAG, "取消");
                                        } else if (type == FlycoDialogUtils.EnumBtnType.RIGHT) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    }
                                });
                        action.onDenied();
                    }
                });
    }

    /**
     * Requests only read and write storage from an activity. It is the activity counterpart of the
     * fragment storage method.
     */
    public static void onlyStorage(AppCompatActivity context, AndPermissionAction action) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        action.onGranted();
                    } else {
                        DialogManage.showCommonDialog(context, "点击确定进入设置界面，开启存储权限",
                                new FlycoDialogUtils.OnBtnClick() {
                                    @Override
                                    public void onClick(FlycoDialogUtils.EnumBtnType type) {
                                        if (type == FlycoDialogUtils.EnumBtnType.LEFT) {
                                            Log.i(TAG, "取消");
                                        } else if (type == FlycoDialogUtils.EnumBtnType.RIGHT) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    }
                                });
                        action.onDenied();
                    }
                });
    }

    /**
     * Unlike the fragment overload with the same name, this also requests CAMERA. Which overload
     * the argument type selects therefore decides whether the camera permission is asked for, and
     * denying any of the three fails the whole request.
     */
    public static void storage(AppCompatActivity context, AndPermissionAction action) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        action.onGranted();
                    } else {
                        // The denial message mentions both storage and camera because both are
                        // part of this request.
                        DialogManage.showCommonDialog(context, "点击确定进入设置界面，开启存储和相机权限",
                                new FlycoDialogUtils.OnBtnClick() {
                                    @Override
                                    public void onClick(FlycoDialogUtils.EnumBtnType type) {
                                        if (type == FlycoDialogUtils.EnumBtnType.LEFT) {
                                            Log.i(TAG, "取消");
                                        } else if (type == FlycoDialogUtils.EnumBtnType.RIGHT) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    }
                                });
                        action.onDenied();
                    }
                });
    }

    /**
     * Requests every permission listed in Permission.Group.PHONE as one request, so they succeed
     * or fail together.
     */
    public static void phone(AppCompatActivity context, AndPermissionAction action) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Permission.Group.PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        action.onGranted();
                    } else {
                        DialogManage.showCommonDialog(context, "点击确定进入设置界面，开启电话权限",
                                new FlycoDialogUtils.OnBtnClick() {
                                    @Override
                                    public void onClick(FlycoDialogUtils.EnumBtnType type) {
                                        if (type == FlycoDialogUtils.EnumBtnType.LEFT) {
                                            Log.i(TAG, "取消");
                                        } else if (type == FlycoDialogUtils.EnumBtnType.RIGHT) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    }
                                });
                        action.onDenied();
                    }
                });
    }
    /**
     * Requests READ_PHONE_STATE alone, a narrower set than the phone group request above. On
     * refusal it shows the same dialog text as that method.
     */
    public static void phoneDeviceID(AppCompatActivity context, AndPermissionAction action) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        action.onGranted();
                    } else {
                        DialogManage.showCommonDialog(context, "点击确定进入设置界面，开启电话权限",
                                new FlycoDialogUtils.OnBtnClick() {
                                    @Override
                                    public void onClick(FlycoDialogUtils.EnumBtnType type) {
                                        if (type == FlycoDialogUtils.EnumBtnType.LEFT) {
                                            Log.i(TAG, "取消");
                                        } else if (type == FlycoDialogUtils.EnumBtnType.RIGHT) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    }
                                });
                        action.onDenied();
                    }
                });
    }
}
