/*
 * Connects UploadPhotoActivity's toolbar, title and head-preview fields to their layout views,
 * which are looked up under the decor view by default, and clears them again on unbind.
 */
package com.syrotor.baodeng.main.start.uploadPhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;

public class UploadPhotoActivity_ViewBinding implements Unbinder {
    private UploadPhotoActivity target;

    @UiThread
    public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadPhotoActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvHead = null;
    }
}
