/*
 * Groups Android runtime permission names into arrays; Group.PHONE collects seven call, call-log,
 * voicemail and SIP permissions from android.Manifest.permission.
 */
package com.telvalix.common.utils.permit;

import android.Manifest;

/**
 * 运行时权限分组(系统危险权限组)
 */
public final class Permission {

    public static final class Group {
        /**
         * 电话权限组
         */
        public static final String[] PHONE = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL,
                Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS};
    }
}
