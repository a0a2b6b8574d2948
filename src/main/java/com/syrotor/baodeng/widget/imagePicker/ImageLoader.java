package com.syrotor.baodeng.widget.imagePicker;

import android.app.Activity;
import android.widget.ImageView;

/** Loads a local image file into a view for the picker's grid. */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
