package com.syrotor.baodeng.base;

/**
 * Told when the user cancels a progress dialog.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
