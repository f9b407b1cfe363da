/*
 * Plays audio through one MediaPlayer whose state is tracked by two flags. start() resets the
 * player, loads the stored path and prepares it asynchronously, and the prepared callback starts
 * playback by itself. While audio plays, a main-thread Handler reposts a progress task every 200
 * ms. The task stops rescheduling once playback is no longer running, and pause, completion, error
 * and stop also remove it. Each player callback is forwarded to whichever listener is set, after a
 * null check. setNetPath or stop returns the player to the unloaded state, so the next start()
 * loads the path again.
 */
package com.norlafen.mediaplaylib;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one local or remote audio file with android.media.MediaPlayer and reports state and
 * progress to listeners.
 */
public class MediaPlayerUtils {
    /**
     * Milliseconds between two progress reports while playing.
     */
    private static final int PROGRESS_INTERVAL = 200;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayFunctionListener functionListener;
    private MediaPlayInfoListener infoListener;
    private String path;
    /**
     * prepared and preparing are never both true: preparing runs from prepareAsync until the
     * prepared or error callback, and prepared runs from that callback until stop or an error.
     */
    private boolean prepared;
    private boolean preparing;

    /**
     * Reschedules itself only while prepared and playing, so one chain of reports runs per play
     * and ends by itself when playback stops.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                if (infoListener != null) infoListener.onSeekBarProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaPlayerUtils() {
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        // Playback begins as soon as preparation ends; functionListener.prepared() fires first,
        // then start() from play().
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            if (functionListener != null) functionListener.prepared();
            play();
        });
        // Reports the full duration as the last position, because the final periodic tick can fall
        // up to 200 ms short of the end.
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            if (infoListener != null) {
                infoListener.onSeekBarProgress(mp.getDuration());
                infoListener.onCompletion(mp);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener. Clearing both flags lets the next start() reset and load the path
        // again.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTask);
            prepared = false;
            preparing = false;
            if (infoListener != null) infoListener.onError(mp, what, extra);
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (infoListener != null) infoListener.onBufferingUpdate(mp, percent);
        });
        // Pushes the new position at once, because while paused no progress task is running to
        // report it.
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (infoListener != null) {
                infoListener.onSeekComplete(mp);
                infoListener.onSeekBarProgress(mp.getCurrentPosition());
            }
        });
    }

    /**
     * A file path or an http(s) URL, played by the next start(); a loaded file is dropped.
     */
    public void setNetPath(String path) {
        // Stops and resets any loaded or loading file first, so the new path is used by the next
        // start().
        if (prepared || preparing) {
            stop();
        }
        this.path = path;
    }

    /**
     * Prepares the path asynchronously and plays when ready; plays at once if already prepared.
     */
    public void start() {
        // A prepared player just resumes playing. A call made while preparing, or with no path
        // set, does nothing.
        if (prepared) {
            play();
            return;
        }
        if (preparing || path == null) {
            return;
        }
        try {
            // reset() is needed because setDataSource is only accepted while the player is idle.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            preparing = false;
            // A path that cannot be loaded is reported through onError, like a player error. The
            // flags stay unprepared, so start() may be called again.
            if (infoListener != null) infoListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void play() {
        mediaPlayer.start();
        if (functionListener != null) functionListener.start();
        // Removing the task before posting keeps repeated plays from running two progress chains
        // at once.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            if (functionListener != null) functionListener.pause();
        }
    }

    public void resume() {
        if (prepared && !mediaPlayer.isPlaying()) {
            play();
        }
    }

    /**
     * Stops and resets the player, so the next start() loads the path again.
     */
    public void stop() {
        // MediaPlayer.stop is only called once prepared, since it is not allowed while idle or
        // preparing. reset() works in any state, and listener reset() fires even if nothing was
        // loaded.
        handler.removeCallbacks(progressTask);
        if (prepared) {
            mediaPlayer.stop();
            if (functionListener != null) functionListener.stop();
        }
        mediaPlayer.reset();
        prepared = false;
        preparing = false;
        if (functionListener != null) functionListener.reset();
    }

    /**
     * Ignored until prepared. The new position is reported by the seek-complete callback.
     */
    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isRunning() {
        return prepared && mediaPlayer.isPlaying();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayFunctionListener(MediaPlayFunctionListener listener) {
        this.functionListener = listener;
    }

    public void setMediaPlayInfoListener(MediaPlayInfoListener listener) {
        this.infoListener = listener;
    }
}
