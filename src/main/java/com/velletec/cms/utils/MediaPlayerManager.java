/*
 * Wraps one MediaPlayerUtils in an app-wide singleton to play a recording from a URL, starting at
 * a given position. startPlay creates or reuses the player, stops it if it is running, and
 * installs listeners. These listeners seek once when playback starts and forward progress and
 * completion to the registered SeekCallBack; startPlay then sets the path and starts. The other
 * controls act on the same player and mostly do nothing while it is null; stop releases it, so the
 * next startPlay builds a new one.
 */
package com.velletec.cms.utils;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import com.norlafen.mediaplaylib.MediaPlayFunctionListener;
import com.norlafen.mediaplaylib.MediaPlayInfoListener;
import com.norlafen.mediaplaylib.MediaPlayerUtils;

public class MediaPlayerManager {

    /**
     * The holder class is loaded on the first call, which creates the single instance then.
     */
    public static MediaPlayerManager getInstance() {
        return SingleTon.manager;
    }

    public static class SingleTon {
        public static MediaPlayerManager manager = new MediaPlayerManager();
    }

    public MediaPlayerUtils mMediaPlayerUtils;
    /**
     * True until the first start callback of a playback has applied seekTime; later start
     * callbacks, such as after a resume, leave the position alone.
     */
    public boolean isNeedSeekTo = true;
    /**
     * Set by onCompletion and cleared by each startPlay.
     */
    public boolean isCompletion;
    SeekCallBack seekCallBack;
    /**
     * Wall-clock ms at which the last startPlay began.
     */
    public long startTime = 0;

    /**
     * Dropping the reference makes the next startPlay create a new player.
     */
    public void stop() {
        if (mMediaPlayerUtils == null) return;
        mMediaPlayerUtils.stop();
        mMediaPlayerUtils = null;
    }

    public void pause() {
        if (mMediaPlayerUtils == null) return;
        mMediaPlayerUtils.pause();
    }

    public void resume() {
        if (mMediaPlayerUtils == null) return;
        mMediaPlayerUtils.resume();
    }

    /**
     * Rewinds to 0 and plays again; it expects a player created by startPlay.
     */
    public void restart() {
        mMediaPlayerUtils.seekTo(0);
        mMediaPlayerUtils.start();
    }

    public void seekTo(int duration) {
        if (mMediaPlayerUtils == null) return;
        mMediaPlayerUtils.seekTo(duration);
    }

    /**
     * PlaybackParams needs API 23 (M); on older devices this call does nothing.
     */
    public void setSpeed(float speed) {
        if (mMediaPlayerUtils == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams p = mMediaPlayerUtils.getMediaPlayer().getPlaybackParams();
            p.setSpeed(speed);
            mMediaPlayerUtils.getMediaPlayer().setPlaybackParams(p);
        }
    }

    /**
     * 开始播放指定录音，开始后跳转到 seekTime
     *
     * @param url
     */
    public void startPlay(final String url, final int seekTime) {
        Log.e("zjun1", "url:" + url + "   seekTime:" + seekTime);
        startTime = System.currentTimeMillis();
        isCompletion = false;
        // Re-armed on each play so that the new seekTime is applied once.
        isNeedSeekTo = true;
        if (mMediaPlayerUtils == null)
            mMediaPlayerUtils = new MediaPlayerUtils();
        else {
            // A running player is stopped before new listeners and a new path are set on it.
            if (mMediaPlayerUtils.isRunning())
                mMediaPlayerUtils.stop();
        }
        mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
            @Override
            public void prepared() {
                Log.e("zjun", "prepared");
            }

            @Override
            public void start() {
                Log.e("zjun", "start");
                // Seeking waits for the start callback, then seekTime is applied once.
                if (isNeedSeekTo)
                    seekTo(seekTime);
                isNeedSeekTo = false;
            }

            @Override
            public void pause() {
                Log.e("zjun", "pause");
            }

            @Override
            public void stop() {
                Log.e("zjun", "stop");
            }

            @Override
            public void reset() {
                Log.e("zjun", "reset");
            }
        });
        mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                Log.e("zjun", "onError");
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("zjun", "onCompletion");
                isCompletion = true;
                if (seekCallBack != null)
                    seekCallBack.isCompletion(true);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {

            }

            @Override
            public void onSeekBarProgress(int msec) {
                if (seekCallBack != null)
                    seekCallBack.onSeekBarProgress(msec);
            }
        });
        // The path is set before start, so the player begins on this recording.
        mMediaPlayerUtils.setNetPath(url);
        mMediaPlayerUtils.start();
    }

    public SeekCallBack getSeekCallBack() {
        return seekCallBack;
    }

    public void setSeekCallBack(SeekCallBack seekCallBack) {
        this.seekCallBack = seekCallBack;
    }

    /**
     * Receives playback progress in ms and the end of playback.
     */
    public interface SeekCallBack {
        void onSeekBarProgress(int postion);

        void isCompletion(boolean isCompletion);
    }
}
