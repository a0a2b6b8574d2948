/*
 * Links the login screen's runtime permission request for fine location, storage read and write,
 * and camera to the annotated LoginActivity handlers. allowPermissionWithPermissionCheck either
 * calls allowPermission at once, shows the rationale with a request object, or asks the system
 * with request code 2. onRequestPermissionsResult, which the activity must forward results to,
 * then picks the granted, denied or never-ask-again handler.
 */
package com.syrotor.baodeng.main.start.login;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class LoginActivityPermissionsDispatcher {
    /**
     * Code that onRequestPermissionsResult uses to recognise the answer to this request.
     */
    private static final int REQUEST_ALLOWPERMISSION = 2;

    private static final String[] PERMISSION_ALLOWPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private LoginActivityPermissionsDispatcher() {
    }

    static void allowPermissionWithPermissionCheck(LoginActivity target) {
        // allowPermission runs directly only when all four permissions are already granted.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ALLOWPERMISSION)) {
            target.allowPermission();
        } else {
            // True if the system wants a rationale for any of the four permissions.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ALLOWPERMISSION)) {
                target.showRationaleForCamera(new LoginActivityAllowPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ALLOWPERMISSION, REQUEST_ALLOWPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_ALLOWPERMISSION:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.allowPermission();
            } else {
                // After a denial, no rationale means the user chose not to be asked again, so the
                // settings dialog is shown instead of the denied toast.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ALLOWPERMISSION)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
            }
            break;
        default:
            break;
        }
    }

    private static final class LoginActivityAllowPermissionPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale dialog does not keep the activity alive; once
         * it is collected, both proceed and cancel do nothing.
         */
        private final WeakReference<LoginActivity> weakTarget;

        private LoginActivityAllowPermissionPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference<LoginActivity>(target);
        }

        @Override
        public void proceed() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ALLOWPERMISSION, REQUEST_ALLOWPERMISSION);
        }

        @Override
        public void cancel() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
