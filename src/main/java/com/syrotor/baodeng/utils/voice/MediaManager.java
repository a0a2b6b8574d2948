/*
 * Keeps at most one MediaPlayer in a static field: playSound frees any earlier player, builds one
 * for the path and starts it once asynchronous preparation finishes. On a setup or playback error
 * the player is freed, a short toast is shown and the caller's completion listener is called, so
 * the caller hears of the end either way. The listener must not be null, since both failure paths
 * call it directly.
 */
package com.syrotor.baodeng.utils.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.syrotor.baodeng.utils.ToastUtil;

/**
 * Plays one voice message at a time, from a file path or a URL.
 */
public class MediaManager {

    private static MediaPlayer mPlayer;

    public static void playSound(String path, final MediaPlayer.OnCompletionListener onCompletionListener) {
        // Freeing first means a new sound stops and replaces the one playing.
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(onCompletionListener);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                ToastUtil.showShortToast("语音播放失败");
                onCompletionListener.onCompletion(mp);
                // Returning true marks the error handled, so MediaPlayer does not call the
                // completion listener itself as well.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            ToastUtil.showShortToast("语音播放失败");
            // The listener gets null here, because the player has already been freed.
            onCompletionListener.onCompletion(null);
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
