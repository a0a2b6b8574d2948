/*
 * Runs the storage-and-camera permission check for UploadPhotoActivity and routes each outcome to
 * the activity's annotated methods. A call proceeds at once when all three permissions are held,
 * shows the rationale first when the system asks for one, and otherwise requests them with code 7.
 * The grant result returns through onRequestPermissionsResult, which picks takePhotos, the denial
 * toast or the settings dialog.
 */
package com.syrotor.baodeng.main.start.uploadPhoto;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UploadPhotoActivityPermissionsDispatcher {
    /**
     * Must match the case in onRequestPermissionsResult; any other code falls through unhandled.
     */
    private static final int REQUEST_TAKEPHOTOS = 7;

    private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private UploadPhotoActivityPermissionsDispatcher() {
    }

    static void takePhotosWithPermissionCheck(UploadPhotoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
            target.takePhotos();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
            target.showRationaleForCamera(new UploadPhotoActivityTakePhotosPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }
    }

    static void onRequestPermissionsResult(UploadPhotoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTOS:
                // Every entry must be granted, so refusing one of the three counts as refusing all
                // of them.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotos();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
                    target.onCameraDenied();
                } else {
                    target.onCameraNeverAskAgain();
                }
                break;
            default:
                break;
        }
    }

    private static final class UploadPhotoActivityTakePhotosPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog that outlives the activity does not keep it alive; if
         * the activity is gone, proceed and cancel do nothing.
         */
        private final WeakReference<UploadPhotoActivity> weakTarget;

        private UploadPhotoActivityTakePhotosPermissionRequest(UploadPhotoActivity target) {
            this.weakTarget = new WeakReference<UploadPhotoActivity>(target);
        }

        @Override
        public void proceed() {
            UploadPhotoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
        }

        @Override
        public void cancel() {
            UploadPhotoActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
