/*
 * Guards PersonActivity.takePhotos behind the storage and camera permissions.
 * takePhotosWithPermissionCheck runs it at once when all three are held; otherwise it either shows
 * the activity's rationale with a request object or asks the system directly. The activity must
 * forward its permission result to onRequestPermissionsResult. That method runs takePhotos on a
 * full grant, and otherwise picks the never-ask-again or the denied callback.
 */
package com.syrotor.baodeng.main.tab3.person;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonActivityPermissionsDispatcher {
  /**
   * Request code 4 ties the system's reply back to this flow; onRequestPermissionsResult ignores
   * any other code.
   */
  private static final int REQUEST_TAKEPHOTOS = 4;

  private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private PersonActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(PersonActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        target.showRationaleForCamera(new PersonActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(PersonActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotos();
      } else {
        // After a denial, a false rationale flag means the user chose not to be asked again. For
        // example, storage granted but camera denied with that choice calls onCameraNeverAskAgain.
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

  private static final class PersonActivityTakePhotosPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; proceed and
     * cancel then do nothing.
     */
    private final WeakReference<PersonActivity> weakTarget;

    private PersonActivityTakePhotosPermissionRequest(PersonActivity target) {
      this.weakTarget = new WeakReference<PersonActivity>(target);
    }

    @Override
    public void proceed() {
      PersonActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      PersonActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
