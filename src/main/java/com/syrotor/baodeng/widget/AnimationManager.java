/*
 * Plays a frame-by-frame animation of drawable resources in one ImageView through a single shared
 * instance. A caller sets the frames and period with initDrawableList, binds the view with into,
 * then calls start and later stop. Decoding runs on RxJava's single scheduler, and only
 * setImageBitmap runs on the main thread. Each tick shows the frame decoded ahead into nextBitmap
 * while it decodes the following one, with each decode scaled to the screen by getOptions.
 */
package com.syrotor.baodeng.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.syrotor.baodeng.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AnimationManager {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static AnimationManager sAnimationManager;

    private ImageView intoView;

    private Disposable mSubscribe;

    /**
     * Period between ticks in milliseconds, despite the name; initDrawableList overwrites the
     * default of 80.
     */
    private long fps = 80;

    /**
     * Index into res of the frame held in nextBitmap; it is 1 after initDrawableList because into
     * prefetches res[1].
     */
    private int count = 1;
    private int length = 0;

    private int[] res;
    private int oneImage;

    private Bitmap currentBitmap;
    private Bitmap nextBitmap;

    private AnimationManager() {
    }

    /**
     * Creates the instance lazily on first call, so every caller shares the same frames, view and
     * subscription.
     */
    public static AnimationManager getInstance() {
        if (sAnimationManager == null) {
            sAnimationManager = new AnimationManager();
        }
        return sAnimationManager;
    }

    /**
     * Resets count to 1 so ticks continue from the frame into prefetched; an empty array, or a
     * call with no frames, throws after fps, res and count are already overwritten.
     */
    public AnimationManager initDrawableList(long millisecond, int... res) {
        fps = millisecond;
        this.res = res;
        count = 1;
        if (res.length != 0) {
            oneImage = res[0];
            length = res.length;
        } else {
            throw new RuntimeException("不能是空数组");
        }
        return this;
    }

    /**
     * Decodes the first frame off the main thread and, when there are two or more frames, also
     * decodes res[1] into nextBitmap, leaving count at 1. Only setImageBitmap runs on the main
     * thread. The decoding shares start()'s single thread, so a start() right after runs after it.
     */
    public AnimationManager into(ImageView view) {
        this.intoView = view;
        Observable.just(oneImage)
                .observeOn(Schedulers.single())
                .map(new Function<Integer, Bitmap>() {
                    @Override
                    public Bitmap apply(Integer i) throws Exception {
                        BitmapFactory.Options options = getOptions(i);
                        if (res.length > 1) {
                            nextBitmap = BitmapFactory.decodeResource(intoView.getResources(), res[count], options);
                        }
                        return BitmapFactory.decodeResource(intoView.getResources(), i, options);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        intoView.setImageBitmap(bitmap);
                    }
                });
        return this;
    }

    // Scales the image down so it is not much larger than the screen.
    @NonNull
    private BitmapFactory.Options getOptions(Integer i) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(intoView.getResources(), i, options);
        int imgw = options.outWidth;
        int imgh = options.outHeight;

        int windw = ScreenUtils.getScreenWidth();
        int windh = ScreenUtils.getScreenHeight();

        // Integer division: a 2160x3840 image on a 1080x1920 screen gives max(2, 2) = 2, halving
        // each side; an image smaller than the screen gives 0, which BitmapFactory treats as 1.
        int simple = Math.max(imgw / windw, imgh / windh);
        options.inJustDecodeBounds = false;
        options.inSampleSize = simple;
        return options;
    }

    public synchronized void start() {
        // A second start() replaces the running ticks instead of adding to them.
        stop();
        mSubscribe = Observable
                .interval(fps, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.single())
                .map(i -> {
                    // Wraps after the last index: with three frames count goes 2, 0, 1, so the
                    // tick showing res[1] prefetches res[2], and the one showing res[2] prefetches
                    // res[0].
                    count++;
                    if (count > res.length - 1) {
                        count = 0;
                    }
                    // Promotes the frame decoded on the previous tick, or by into, so it is shown
                    // while the next one decodes.
                    if (nextBitmap != null) {
                        currentBitmap = nextBitmap;
                    }
                    BitmapFactory.Options options = getOptions(res[count]);
                    nextBitmap = BitmapFactory.decodeResource(intoView.getResources(), res[count], options);
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result) {
                        intoView.setImageBitmap(currentBitmap);
                    } else {
                        mSubscribe.dispose();
                    }
                });
    }

    /**
     * Disposing ends the ticks; mSubscribe keeps the disposed reference, so a repeated stop has no
     * further effect.
     */
    public synchronized void stop() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }
}
