package com.norlafen.mediaplaylib;

import android.media.MediaPlayer;

/**
 * Callbacks for the player's errors, completion, buffering, seeks and play progress.
 */
public interface MediaPlayInfoListener {
    void onError(MediaPlayer mp, int what, int extra);

    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onSeekComplete(MediaPlayer mp);

    /**
     * Current position in ms, reported about every 200 ms while playing.
     */
    void onSeekBarProgress(int msec);
}
