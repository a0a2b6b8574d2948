package com.syrotor.baodeng.widget;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's compiler makes GlideApp from it.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
