/*
 * In take mode the activity only launches the camera, then finishes with the photo or with
 * nothing. In grid mode it builds its bar and grid in code, reads image paths from MediaStore on
 * an io thread and shows them. Taps either return one image at once or toggle a numbered selection
 * that the done button returns. Both modes end in returnImages, and the photo file path survives
 * activity recreation through the saved state.
 */
package com.syrotor.baodeng.widget.imagePicker;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks images for {@link ImagePicker}'s callers. With extra "TAKE" it opens the camera at once;
 * otherwise it shows the device's images in a grid (a "拍照" cell first when showCamera is on).
 * Picked images come back as result {@link ImagePicker#RESULT_CODE_ITEMS} with
 * {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class ImageGridActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to the camera launch; other results are ignored.
     */
    private static final int REQUEST_CAMERA = 1001;
    /**
     * Saved-state key for mTakeFile, so the photo path is still known if the activity is recreated
     * while the camera app is in front.
     */
    private static final String STATE_TAKE_FILE = "take_file";
    private static final int COLUMNS = 3;

    private ImagePicker mPicker;
    /**
     * True when launched with EXTRA_TAKE; then no grid is built, and mTvDone and mAdapter stay
     * null.
     */
    private boolean mTake;
    private File mTakeFile;
    /**
     * Image paths in grid order, newest first once loaded; empty until the query returns.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Selected paths in tap order; a path's index gives its badge number and its place in the
     * returned list.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private GridAdapter mAdapter;
    private TextView mTvDone;
    /**
     * The running query, disposed in onDestroy so its result is not delivered to a destroyed
     * activity.
     */
    private Disposable mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker = ImagePicker.getInstance();
        mTake = getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false);
        // The photo path is restored first, since onActivityResult may arrive right after
        // recreation.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_TAKE_FILE) != null) {
            mTakeFile = new File(savedInstanceState.getString(STATE_TAKE_FILE));
        }
        if (mTake) {
            // The camera is launched only on first creation. On recreation it was already
            // launched, and its result comes through onActivityResult.
            if (savedInstanceState == null) {
                takePicture();
            }
            return;
        }
        initGrid();
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTakeFile != null) {
            outState.putString(STATE_TAKE_FILE, mTakeFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoading != null) {
            mLoading.dispose();
        }
        super.onDestroy();
    }

    private boolean isSingle() {
        // Single pick when multi mode is off or the limit is 1 or less; for example, multi mode
        // with limit 1 still returns on the first tap.
        return !mPicker.isMultiMode() || mPicker.getSelectLimit() <= 1;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest; at density 3, dp(12) is 36.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initGrid() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        bar.setPadding(dp(12), 0, dp(12), 0);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(0, 0, dp(16), 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTvDone = new TextView(this);
        mTvDone.setTextColor(Color.WHITE);
        mTvDone.setPadding(dp(12), dp(6), dp(12), dp(6));
        mTvDone.setBackgroundColor(Color.parseColor("#FF4081"));
        // Hidden in single mode, where a tap returns the image and there is nothing to confirm.
        mTvDone.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection stays on screen with a toast rather than returning an empty
                // list.
                if (mSelected.isEmpty()) {
                    Toast.makeText(ImageGridActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    returnImages(mSelected);
                }
            }
        });
        bar.addView(mTvDone);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        mAdapter = new GridAdapter();
        recyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 lets the grid take all the height below the 48dp bar.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Must run after mTvDone exists; it shows the count and the limit, such as 0/9.
        updateDone();
    }

    private void updateDone() {
        mTvDone.setText("完成(" + mSelected.size() + "/" + mPicker.getSelectLimit() + ")");
    }

    /** Reads image paths from MediaStore, newest first, off the main thread. */
    private void loadImages() {
        mLoading = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return queryImages();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> paths) {
                        // Replaces rather than appends, so the list matches the latest query.
                        mImages.clear();
                        mImages.addAll(paths);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the query arrive here on the main thread and show a toast. A
                    // missing permission does not, because queryImages turns it into an empty
                    // list.
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(ImageGridActivity.this, "读取图片失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and gives an empty list. Paths that are empty, or whose
            // file no longer exists, are left out.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            // No storage permission: show an empty grid.
        } finally {
            // The cursor is closed on every path out, including the permission failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    /** Starts the camera, writing the photo to a new file in the app's picture folder. */
    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so the app
            // cache folder is used instead.
            dir = getCacheDir();
        }
        dir.mkdirs();
        // A timestamped name gives each photo its own file. The field is set before launch so
        // onSaveInstanceState can keep it.
        mTakeFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            // Allows handing a file:// Uri to the camera app.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Uri output = Uri.fromFile(mTakeFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Own ClipData keeps the framework from swapping the file Uri for a MediaStore one.
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            // In take mode there is no grid to fall back to, so the activity closes; in grid mode
            // it stays open.
            if (mTake) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A zero-length file means the camera wrote nothing, and is treated like a cancel.
        if (resultCode == RESULT_OK && mTakeFile != null && mTakeFile.length() > 0) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(mTakeFile.getAbsolutePath());
            returnImages(paths);
        } else if (mTake) {
            // A cancelled or empty photo closes take mode without setting a result, so the caller
            // gets RESULT_CANCELED; in grid mode the grid stays open.
            finish();
        }
    }

    private void returnImages(List<String> paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        // Uses RESULT_CODE_ITEMS instead of RESULT_OK. The list travels as a Serializable
        // ArrayList of ImageItem holding only paths.
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private void onImageClick(String path) {
        if (isSingle()) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            returnImages(paths);
            return;
        }
        // Toggles the path. At the limit a new path is refused with a toast and nothing changes.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        updateDone();
        // The whole grid is redrawn because removing one path renumbers the rest; for example,
        // removing the first of a, b, c turns b's badge from 2 to 1.
        mAdapter.notifyDataSetChanged();
    }

    /** A cell as tall as it is wide. */
    private static class SquareLayout extends FrameLayout {

        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec as the height spec, so the cell's height equals its column
            // width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        Holder(SquareLayout cell, ImageView image, TextView label) {
            super(cell);
            this.image = image;
            this.label = label;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<Holder> {

        private int cameraCells() {
            // Re-read on every call, so the camera cell sits at position 0 only while the setting
            // is on.
            return mPicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return cameraCells() + mImages.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            SquareLayout cell = new SquareLayout(parent.getContext());
            int gap = dp(1);
            cell.setPadding(gap, gap, gap, gap);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView label = new TextView(parent.getContext());
            label.setTextColor(Color.WHITE);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new Holder(cell, image, label);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            // Cells are recycled between the camera and image kinds, so each branch resets the
            // image, background, label and label gravity it uses.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.label.getLayoutParams();
            if (position < cameraCells()) {
                // Clears any photo left over from a recycled image cell.
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundColor(Color.parseColor("#666666"));
                holder.label.setText("拍照");
                holder.label.setBackgroundColor(Color.TRANSPARENT);
                lp.gravity = Gravity.CENTER;
                holder.label.setLayoutParams(lp);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePicture();
                    }
                });
                return;
            }
            // Shifts past the camera cell; with it shown, position 4 is mImages index 3.
            final String path = mImages.get(position - cameraCells());
            holder.image.setBackgroundColor(Color.LTGRAY);
            // Falls back to Glide when no loader is set on the picker.
            ImageLoader loader = mPicker.getImageLoader() != null ? mPicker.getImageLoader() : new GlideImageLoader();
            // Asks the loader for a square one column wide, such as 360 on a 1080-pixel screen.
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            loader.displayImage(ImageGridActivity.this, path, holder.image, size, size);
            int index = mSelected.indexOf(path);
            // The badge is the 1-based tap order, and is empty for unselected images.
            holder.label.setText(index >= 0 ? " " + (index + 1) + " " : "");
            holder.label.setBackgroundColor(index >= 0 ? Color.parseColor("#FF4081") : Color.TRANSPARENT);
            lp.gravity = Gravity.TOP | Gravity.END;
            holder.label.setLayoutParams(lp);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(path);
                }
            });
        }
    }
}
