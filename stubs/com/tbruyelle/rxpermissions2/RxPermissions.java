// Stand-in for RxPermissions 0.10.x, support build (not served): asks for runtime permissions through
// the activity's own permission API (a headless support Fragment receives the result) and emits
// true when every one of them is granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits once: true when all permissions are granted (asking for the missing ones), else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            Context context = activity != null ? activity : fragment.getActivity();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // With no permissions given, this stub emits true, whereas RxPermissions itself throws
            // IllegalArgumentException when asked for none.
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager fm = activity != null
                    ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
            RequestFragment.request(fm, missing.toArray(new String[0]), emitter);
        });
    }

    /** Headless fragment that asks for the permissions and receives the answer. */
    public static class RequestFragment extends Fragment {
        private static final String TAG = "RxPermissions.RequestFragment";
        private static final int REQUEST_CODE = 0x2d2;
        private ObservableEmitter<Boolean> emitter;

        static void request(FragmentManager fm, String[] permissions, ObservableEmitter<Boolean> emitter) {
            RequestFragment fragment = new RequestFragment();
            fragment.emitter = emitter;
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (emitter == null) {
                // Re-created after the process died: nobody waits for the answer any more.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            // An empty answer (request cancelled) grants nothing.
            boolean granted = permissions.length > 0 && grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            ObservableEmitter<Boolean> done = emitter;
            emitter = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.onNext(granted);
            done.onComplete();
        }
    }
}
