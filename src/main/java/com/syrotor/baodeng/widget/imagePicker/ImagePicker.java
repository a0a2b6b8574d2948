/*
 * One process-wide ImagePicker holds the settings. Callers set them on getInstance() before
 * starting ImageGridActivity, which reads the loader, the camera cell, multi mode and the limit.
 * The instance is never reset, so a setting made for one launch stays for later ones until set
 * again.
 */
package com.syrotor.baodeng.widget.imagePicker;

/**
 * Shared picker settings read by {@link ImageGridActivity}. The crop settings are kept as
 * given; this picker returns the images uncropped.
 */
public class ImagePicker {

    /** Result code of ImageGridActivity when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result extra: ArrayList&lt;ImageItem&gt; of the picked images. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Launch extra: true opens the camera at once. */
    public static final String EXTRA_TAKE = "TAKE";

    /**
     * Created on the first getInstance call; synchronized so two threads cannot create two
     * instances.
     */
    private static ImagePicker sInstance;

    /**
     * Null by default; readers then use a new GlideImageLoader.
     */
    private ImageLoader imageLoader;
    /**
     * On by default, so the grid shows the camera cell first.
     */
    private boolean showCamera = true;
    private boolean crop;
    /**
     * Off by default, so a tap returns a single image until multi mode is set.
     */
    private boolean multiMode;
    private boolean saveRectangle;
    /**
     * Upper bound on selections in multi mode; a value of 1 or less makes the grid single-pick.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
