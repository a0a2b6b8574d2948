/*
 * Runs the photo action behind a runtime check of storage read, storage write and camera
 * permissions. When all are held, takePhotos runs at once; when a rationale is due, the activity
 * shows one with a request object; otherwise the system request is made with code 5. The answer
 * returns through the activity's onRequestPermissionsResult to here, where a full grant runs
 * takePhotos and a denial is split into a permanent one and a plain one.
 */
package com.syrotor.baodeng.main.tab2.report;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReportActivityPermissionsDispatcher {
    /**
     * The three permissions are requested together and must all be granted.
     */
    private static final String[] PERMISSION_TAKEPHOTOS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The only request code handled here; any other code is ignored.
     */
    private static final int REQUEST_TAKEPHOTOS = 5;

    private ReportActivityPermissionsDispatcher() {
    }

    static void takePhotosWithPermissionCheck(@NonNull ReportActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
            target.takePhotos();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
                target.showRationaleForCamera(new ReportActivityTakePhotosPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull ReportActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTOS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotos();
                } else {
                    // If the system no longer wants a rationale after a denial, the user chose not
                    // to be asked again, so the settings dialog is offered instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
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

    /**
     * Passed to the rationale dialog. It holds the activity weakly so a pending dialog does not
     * keep a destroyed activity alive, and both actions do nothing once the activity is gone.
     */
    private static final class ReportActivityTakePhotosPermissionRequest implements PermissionRequest {
        private final WeakReference<ReportActivity> weakTarget;

        private ReportActivityTakePhotosPermissionRequest(ReportActivity target) {
            this.weakTarget = new WeakReference<ReportActivity>(target);
        }

        @Override
        public void proceed() {
            ReportActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }

        @Override
        public void cancel() {
            ReportActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
