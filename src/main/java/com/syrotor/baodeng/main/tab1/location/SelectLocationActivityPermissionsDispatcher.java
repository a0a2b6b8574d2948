/*
 * Runs the location permission check behind SelectLocationActivity.openMap.
 * openMapWithPermissionCheck calls openMap at once if the permission is held; otherwise it shows
 * the activity's rationale through a PermissionRequest or asks the system directly with request
 * code 6. onRequestPermissionsResult maps the reply for that code to openMap,
 * onCameraNeverAskAgain or onCameraDenied, and ignores other codes.
 */
package com.syrotor.baodeng.main.tab1.location;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SelectLocationActivityPermissionsDispatcher {
  /**
   * Request code that ties the system reply to this permission; any other code falls through
   * untouched.
   */
  private static final int REQUEST_OPENMAP = 6;

  private static final String[] PERMISSION_OPENMAP = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private SelectLocationActivityPermissionsDispatcher() {
  }

  static void openMapWithPermissionCheck(SelectLocationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENMAP)) {
      target.openMap();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENMAP)) {
        target.showRationaleForCamera(new SelectLocationActivityOpenMapPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENMAP, REQUEST_OPENMAP);
      }
    }
  }

  static void onRequestPermissionsResult(SelectLocationActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENMAP:
      // Any denied entry in grantResults counts as refusal.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openMap();
        } else {
          // After a refusal, no rationale being due means the user chose not to be asked again.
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

  /**
   * Keeps only a weak reference so that a pending dialog does not hold a finished activity. Both
   * actions do nothing once it has been collected.
   */
  private static final class SelectLocationActivityOpenMapPermissionRequest implements PermissionRequest {
    private final WeakReference<SelectLocationActivity> weakTarget;

    private SelectLocationActivityOpenMapPermissionRequest(SelectLocationActivity target) {
      this.weakTarget = new WeakReference<SelectLocationActivity>(target);
    }

    @Override
    public void proceed() {
      SelectLocationActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENMAP, REQUEST_OPENMAP);
    }

    @Override
    public void cancel() {
      SelectLocationActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
