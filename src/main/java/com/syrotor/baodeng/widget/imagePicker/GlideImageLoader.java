/*
 * Loads a local file path into an ImageView through Glide, center-cropped to fill the view.
 */
package com.syrotor.baodeng.widget.imagePicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** ImageLoader backed by Glide. */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions().centerCrop();
        // A non-positive width or height skips the override and leaves the size to Glide and the
        // view; ImagePicker2Adapter passes 0, 0.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(activity).load(Uri.fromFile(new File(path))).apply(options).into(imageView);
    }
}
