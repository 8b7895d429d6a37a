// Stand-in for blankj utilcode 1.x PermissionUtils (1.x is not served here): checks the declared permissions and requests the missing ones through the transparent PermissionActivity.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    private static PermissionUtils sCurrent;   // the request PermissionActivity serves

    private final Context mApp;
    private final Set<String> mPermissions = new LinkedHashSet<>();
    private final List<String> mGranted = new ArrayList<>();
    private final List<String> mRequest = new ArrayList<>();
    private final List<String> mDenied = new ArrayList<>();
    private final List<String> mDeniedForever = new ArrayList<>();
    private OnRationaleListener mOnRationaleListener;
    private FullCallback mFullCallback;

    // 组名展开；只保留清单里声明过的权限
    private PermissionUtils(String... permissions) {
        mApp = app();
        List<String> declared = new ArrayList<>();
        try {
            String[] requested = mApp.getPackageManager()
                    .getPackageInfo(mApp.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                declared = Arrays.asList(requested);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        for (String permission : permissions) {
            for (String p : PermissionConstants.getPermissions(permission)) {
                if (declared.contains(p)) {
                    mPermissions.add(p);
                }
            }
        }
    }

    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public void request() {
        for (String p : mPermissions) {
            if (ContextCompat.checkSelfPermission(mApp, p) == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(p);
            } else {
                mRequest.add(p);
            }
        }
        if (mRequest.isEmpty()) {
            deliver();
        } else {
            sCurrent = this;
            mApp.startActivity(new Intent(mApp, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void deliver() {
        if (mFullCallback == null) {
            return;
        }
        if (mDenied.isEmpty()) {
            mFullCallback.onGranted(mGranted);
        } else {
            mFullCallback.onDenied(mDeniedForever, mDenied);
        }
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        // 调用方只提示理由，从不再次申请
        interface ShouldRequest {
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    // 透明的辅助页面：弹出系统授权框，结果交回回调
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PermissionUtils current = sCurrent;
            if (current == null) {
                finish();
                return;
            }
            if (current.mOnRationaleListener != null) {
                for (String p : current.mRequest) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                        // 先说明理由，这次不申请
                        finish();
                        // In utilcode, ShouldRequest declares again(boolean), which lets the
                        // caller ask again or end the request. This ShouldRequest has no method.
                        // So on this path the FullCallback is never called, and sCurrent still
                        // holds this request.
                        current.mOnRationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                        });
                        return;
                    }
                }
            }
            ActivityCompat.requestPermissions(this, current.mRequest.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils current = sCurrent;
            sCurrent = null;
            finish();
            if (current == null) {
                return;
            }
            // 被打断时结果为空：按拒绝处理
            List<String> asked = Arrays.asList(permissions);
            for (String p : current.mRequest) {
                int i = asked.indexOf(p);
                if (i >= 0 && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    current.mGranted.add(p);
                } else {
                    current.mDenied.add(p);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                        current.mDeniedForever.add(p);
                    }
                }
            }
            current.deliver();
        }
    }
}
