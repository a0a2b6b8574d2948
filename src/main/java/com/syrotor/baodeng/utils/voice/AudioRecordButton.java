/*
 * Records a voice clip while the button is held down. mRecorder is non-null only between a
 * successful start() and finish(), and onTouchEvent acts only in that window. A long click starts
 * recording, move events keep mWantCancel up to date, and lifting or cancelling the touch calls
 * finish. finish stops and releases the recorder, works out the rounded seconds, then deletes the
 * file or reports it.
 */
package com.syrotor.baodeng.utils.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrotor.baodeng.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * Press and hold to record a voice message into a file in the app's cache; let go to hand its
 * length in seconds and its path to the listener. Letting go after sliding off the button, or
 * before a second has passed, throws the recording away. Asks for the microphone first.
 */
public class AudioRecordButton extends AppCompatButton {

    /**
     * Called only for clips that are kept, with rounded whole seconds and the clip's absolute
     * path.
     */
    public interface AudioFinishRecorderListener {
        void onFinish(int seconds, String filePath);
    }

    /**
     * Nothing in this class handles the permission result, so after granting, the user must
     * long-press again.
     */
    private static final int REQUEST_RECORD_AUDIO = 7;

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    /**
     * Set by drag position during a recording and reset at each start.
     */
    private boolean mWantCancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                start();
                // Returning true consumes the long click, so no ordinary click follows it.
                return true;
            }
        });
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    private void start() {
        // Without microphone permission it asks for it only when the context is an Activity;
        // either way it returns without recording.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (getContext() instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
            return;
        }
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // Named by the current time in milliseconds, so each recording gets its own file.
        mFile = new File(dir, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mFile.createNewFile();
            // MediaRecorder needs this order: source, output format, encoder and output file, then
            // prepare, then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and set to null, so touches are ignored, and the
            // empty file is removed.
            mRecorder.release();
            mRecorder = null;
            mFile.delete();
            ToastUtil.showShortToast("录音失败");
            return;
        }
        // Timed with elapsedRealtime, so wall-clock changes do not affect the length.
        mStartTime = SystemClock.elapsedRealtime();
        mWantCancel = false;
        setText("松开 结束");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRecorder != null) {
            // Allows one button height above and below but no margin left or right. With a 100 px
            // button, a finger at y = -80 keeps the clip and y = -150 marks it for cancel.
            int slop = getHeight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    mWantCancel = event.getX() < 0 || event.getX() > getWidth()
                            || event.getY() < -slop || event.getY() > getHeight() + slop;
                    setText(mWantCancel ? "松开手指，取消发送" : "松开 结束");
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL always discards the clip, whatever mWantCancel says.
                    finish(event.getAction() == MotionEvent.ACTION_CANCEL || mWantCancel);
                    break;
            }
        }
        // Always falls through to super, so pressed state and long-press detection keep working.
        return super.onTouchEvent(event);
    }

    private void finish(boolean cancel) {
        // Rounds to the nearest second: 1499 ms gives 1, while 499 ms gives 0 and counts as too
        // short.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime + 500) / 1000);
        try {
            // stop throws when no usable audio was captured; that clip is then discarded.
            mRecorder.stop();
        } catch (RuntimeException e) {
            cancel = true;
        }
        mRecorder.release();
        mRecorder = null;
        setText("按住 说话");
        // The too-short toast appears only for clips that were not already cancelled.
        if (!cancel && seconds < 1) {
            ToastUtil.showShortToast("录音时间过短");
            cancel = true;
        }
        if (cancel) {
            // A kept file stays in the cache folder; this class never deletes it later.
            mFile.delete();
        } else if (mListener != null) {
            mListener.onFinish(seconds, mFile.getAbsolutePath());
        }
    }
}
