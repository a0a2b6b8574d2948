package com.syrotor.baodeng.widget.imagePicker;

import java.io.Serializable;

/** A picked image: its file path on the device. */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String path;
}
