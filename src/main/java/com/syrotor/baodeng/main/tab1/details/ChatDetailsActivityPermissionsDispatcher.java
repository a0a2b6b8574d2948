/*
 * Gates photo capture behind storage-read, storage-write and camera permissions, using
 * PermissionsDispatcher helpers. takePhotosWithPermissionCheck runs takePhotos at once, shows a
 * rationale, or sends a system request with code 0. onRequestPermissionsResult then routes the
 * answer for that code to takePhotos, onCameraDenied or onCameraNeverAskAgain.
 */
package com.syrotor.baodeng.main.tab1.details;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class ChatDetailsActivityPermissionsDispatcher {

  /**
   * takePhotos runs only when all three are held; one missing permission is enough to take the
   * rationale or request branch.
   */
  private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_TAKEPHOTOS = 0;

  private ChatDetailsActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(ChatDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        // The activity decides when to call proceed or cancel on this request, for example from
        // the buttons of its rationale dialog.
        target.showRationaleForCamera(new ChatDetailsActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(ChatDetailsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
      // A false rationale check after a refusal means the system will not show the dialog again,
      // so never-ask-again is reported instead of a plain denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotos();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
      }
      break;
      // Request codes other than 0 are ignored here.
      default:
      break;
    }
  }

  private static final class ChatDetailsActivityTakePhotosPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a finished activity alive; once it is
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<ChatDetailsActivity> weakTarget;

    private ChatDetailsActivityTakePhotosPermissionRequest(ChatDetailsActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ChatDetailsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      ChatDetailsActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
