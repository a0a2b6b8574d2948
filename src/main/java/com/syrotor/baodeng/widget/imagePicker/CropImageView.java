package com.syrotor.baodeng.widget.imagePicker;

/**
 * Holds the crop frame shapes the picker settings name. The picker itself does not crop.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
