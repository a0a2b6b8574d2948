package com.syrotor.baodeng.widget;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's image URL with Glide, showing the placeholder while it loads or when it
 * fails.
 */
public class GlideBannerLoader extends ImageLoader {

    private final int placeholder;

    public GlideBannerLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(String.valueOf(path)).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
    }
}
