/*
 * Inflates a fresh bullet-comment view on each call for DanmuContainerView, sets its text and
 * loads the writer's head image into it; no view is reused between calls.
 */
package com.syrotor.baodeng.widget.danmu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.GlideApp;

/**
 * Makes the view of a bullet comment: the writer's head and the text.
 */
public class DanmuAdapter {

    private final Context context;

    public DanmuAdapter(Context context) {
        this.context = context;
    }

    /**
     * The model must be a DanmuEntity or the cast throws ClassCastException. The view is inflated
     * against the parent for its layout params but not attached, because the container adds it
     * itself.
     */
    public View getView(DanmuModel model, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_danmu, parent, false);
        DanmuEntity entity = (DanmuEntity) model;
        ((TextView) view.findViewById(R.id.mTvDanmu)).setText(entity.getContent());
        GlideApp.with(context).load(entity.getHead_img()).placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head).into((ImageView) view.findViewById(R.id.mIvDanmuHead));
        return view;
    }
}
