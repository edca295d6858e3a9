/*
 * Wraps runtime permission requests for one Activity. If every permission is already granted,
 * requestPermissions calls back at once. Otherwise it stores the listener and asks the system
 * under a fixed request code. The Activity must pass onRequestPermissionsResult on to
 * handleRequestPermissionsResult, which sorts the results into granted or denied and then clears
 * the stored listener. Only one listener is kept, so a second request made before the first result
 * arrives replaces the first listener.
 */
package com.melravex.communal.library.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 运行时权限: 请求结果需由 Activity 的 onRequestPermissionsResult 转给 handleRequestPermissionsResult
 */
public class PermissionsUtil {

    /**
     * handleRequestPermissionsResult ignores results that carry any other request code.
     */
    private static final int REQUEST_CODE = 0x7e01;

    private final Activity mActivity;
    private PermissionListener mListener;

    public PermissionsUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns false at the first permission that is not granted; an empty list returns true.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 已全部授权时直接回调 doAfterGrand, 否则请求授权; 需要说明理由时先提示 rationale
     */
    public void requestPermissions(String rationale, PermissionListener listener, String... permissions) {
        if (hasPermissions(permissions)) {
            listener.doAfterGrand(permissions);
            return;
        }
        // Stored before the request is made so the later result can reach this listener.
        mListener = listener;
        if (!TextUtils.isEmpty(rationale)) {
            for (String permission : permissions) {
                // The rationale toast shows at most once per request, for the first permission
                // that needs it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    ToastUtil.showCustomMessage(mActivity, rationale);
                    break;
                }
            }
        }
        ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result, as when the results array is shorter,
            // counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionListener listener = mListener;
        // Cleared before the callback runs, so a repeated or late result with the same code is
        // ignored.
        mListener = null;
        if (denied.isEmpty()) {
            listener.doAfterGrand(permissions);
        } else {
            listener.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
