package com.syrotor.baodeng.widget.imagePicker;

import android.view.View;

/**
 * The picker's photo grid; screens that show picked photos hear of taps through its listener.
 */
public class ImagePickerAdapter {

    /** A tap on a photo of the grid, or on its add cell (position -1). */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
