// Stand-in for blankj utilcode 1.x PermissionConstants (1.x is not served here): the permission groups the code asks for, each with its dangerous permissions.
package com.blankj.utilcode.constant;

import android.Manifest;

/**
 * Only the camera, phone and storage groups are defined here, while utilcode's class also has
 * calendar, contacts, location, microphone, sensors and SMS groups.
 */
public final class PermissionConstants {

    public static final String CAMERA = "android.permission-group.CAMERA";
    public static final String PHONE = "android.permission-group.PHONE";
    public static final String STORAGE = "android.permission-group.STORAGE";

    // 组名展开为权限；不是组名的原样返回
    public static String[] getPermissions(String permission) {
        switch (permission) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                        Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                        Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                        Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                        Manifest.permission.PROCESS_OUTGOING_CALLS};
            case STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            default:
                return new String[]{permission};
        }
    }
}
