/*
 * Keeps a private copy of the picked images. When room remains, an empty ImageItem is appended as
 * the add cell, and getImages strips that cell off again. Binding loads each picture through the
 * picker's loader and wires the tap to the listener.
 */
package com.syrotor.baodeng.widget.imagePicker;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrotor.baodeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of pictures picked so far, followed by an add cell while fewer than the maximum are
 * picked. A tap on a picture reports its position, a tap on the add cell reports -1.
 */
public class ImagePicker2Adapter extends RecyclerView.Adapter<ImagePicker2Adapter.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity mActivity;
    private final int maxImgCount;
    private final LayoutInflater mInflater;
    private ArrayList<ImageItem> mData = new ArrayList<>();
    /**
     * True when the last item of mData is the add cell rather than a picture.
     */
    private boolean isAdded;
    private OnRecyclerViewItemClickListener listener;

    public ImagePicker2Adapter(Activity activity, List<ImageItem> data, int maxImgCount) {
        this.mActivity = activity;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(activity);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Copies the list so the add cell never lands in the caller's list. For example, with a
        // maximum of 3, two images give three items, and three images give three items with no add
        // cell.
        mData = new ArrayList<>(data);
        isAdded = mData.size() < maxImgCount;
        if (isAdded) {
            mData.add(new ImageItem());
        }
        notifyDataSetChanged();
    }

    /**
     * The pictures picked, without the add cell.
     */
    public List<ImageItem> getImages() {
        // Returns a copy either way, so changes to it don't reach the grid.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Decided at bind time. setImages calls notifyDataSetChanged, which rebinds, so the flag
        // stays current.
        final boolean addCell = isAdded && position == getItemCount() - 1;
        if (addCell) {
            holder.mIvImg.setImageResource(R.mipmap.icon_add_pic);
        } else {
            ImageLoader loader = ImagePicker.getInstance().getImageLoader() != null
                    ? ImagePicker.getInstance().getImageLoader() : new GlideImageLoader();
            // Sizes 0, 0 leave the image size to Glide and the view.
            loader.displayImage(mActivity, mData.get(position).path, holder.mIvImg, 0, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Pictures report getAdapterPosition at tap time rather than the position when
                    // bound; the add cell always reports -1.
                    listener.onItemClick(v, addCell ? -1 : holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvImg;

        ViewHolder(View itemView) {
            super(itemView);
            mIvImg = itemView.findViewById(R.id.mIvImg);
        }
    }
}
