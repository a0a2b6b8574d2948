/*
 * Drives the runtime location-permission request for LocationActivity and routes the result back
 * to its annotated handlers. openMapWithPermissionCheck either opens the map right away, shows the
 * rationale with a pending request object, or asks the system directly. onRequestPermissionsResult
 * accepts only its own request code. It sends a grant to openMap, and a denial to
 * onCameraNeverAskAgain or onCameraDenied depending on whether a rationale would still be shown.
 */
package com.syrotor.baodeng.main.tab1.details;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationActivityPermissionsDispatcher {

    private LocationActivityPermissionsDispatcher() {
    }

    /**
     * The same code is used for every request and checked in onRequestPermissionsResult; other
     * codes are ignored.
     */
    private static final int REQUEST_OPENMAP = 1;
    private static final String[] PERMISSION_OPENMAP = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    static void openMapWithPermissionCheck(LocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENMAP)) {
            target.openMap();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENMAP)) {
                target.showRationaleForCamera(new LocationActivityOpenMapPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENMAP, REQUEST_OPENMAP);
            }
        }
    }

    static void onRequestPermissionsResult(LocationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_OPENMAP:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openMap();
                } else {
                    // After a refusal, no rationale being due means the user chose never to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENMAP)) {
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

    private static final class LocationActivityOpenMapPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity in memory;
         * proceed and cancel do nothing once it has been collected.
         */
        private final WeakReference<LocationActivity> weakTarget;

        private LocationActivityOpenMapPermissionRequest(LocationActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            // Sends the same request code as a direct request, so the result takes the same path
            // through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_OPENMAP, REQUEST_OPENMAP);
        }

        @Override
        public void cancel() {
            LocationActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
