// Stand-in for AndPermission 2.0.x (not served as a support build): runtime permission requests
// through the activity's own permission API (a headless support Fragment receives the result), the
// "always denied" test and the app's settings page.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class AndPermission {

    private AndPermission() {
    }

    public static Option with(Activity activity) {
        return new Option(activity);
    }

    /** True when one of the denied permissions may no longer be asked for (no rationale shown). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!isGranted(activity, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final class Option {
        private final Activity activity;

        Option(Activity activity) {
            this.activity = activity;
        }

        public RuntimeOption runtime() {
            return new RuntimeOption(activity);
        }
    }

    public static final class RuntimeOption {
        private final Activity activity;

        RuntimeOption(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequest permission(String[]... groups) {
            List<String> permissions = new ArrayList<>();
            for (String[] group : groups) {
                for (String permission : group) {
                    if (!permissions.contains(permission)) {
                        permissions.add(permission);
                    }
                }
            }
            return new PermissionRequest(activity, permissions);
        }

        public Setting setting() {
            return new Setting(activity);
        }
    }

    public static final class PermissionRequest {
        private final Activity activity;
        private final List<String> permissions;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        PermissionRequest(Activity activity, List<String> permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(activity, permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                deliver(missing);
            } else if (activity instanceof FragmentActivity) {
                // Requests go through a headless support Fragment here, unlike AndPermission,
                // which asks from its own transparent activity. So an activity that is not a
                // support FragmentActivity gets every missing permission reported as denied
                // without any system dialog, where the library would show one.
                RequestFragment.request((FragmentActivity) activity, missing, this);
            } else {
                // Only a support FragmentActivity can hand the result back here.
                deliver(missing);
            }
        }

        void deliver(List<String> deniedPermissions) {
            if (deniedPermissions.isEmpty()) {
                if (granted != null) {
                    granted.onAction(new ArrayList<>(permissions));
                }
            } else if (denied != null) {
                denied.onAction(deniedPermissions);
            }
        }
    }

    /** Opens this app's page in the system settings. */
    public static final class Setting {
        private final Activity activity;

        Setting(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    public static class RequestFragment extends Fragment {
        private static final String TAG = "AndPermission.RequestFragment";
        private static final int REQUEST_CODE = 0x2d1;
        private PermissionRequest request;

        static void request(FragmentActivity activity, List<String> permissions, PermissionRequest request) {
            FragmentManager fm = activity.getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.request = request;
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Re-created after the process died: nobody waits for the answer any more.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            List<String> grantedNow = new ArrayList<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedNow.add(permissions[i]);
                }
            }
            List<String> denied = new ArrayList<>();
            for (String permission : request.permissions) {
                // An empty answer (request cancelled) grants nothing new.
                if (!grantedNow.contains(permission) && !isGranted(getActivity(), permission)) {
                    denied.add(permission);
                }
            }
            PermissionRequest done = request;
            request = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            done.deliver(denied);
        }
    }
}
