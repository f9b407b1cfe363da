/*
 * Holds one app-wide MediaPlayer for playing voice clips, reached through a lazily created
 * singleton. Each palyVolic call releases whatever player is current, builds a new one for the
 * given source, prepares it asynchronously and starts it once ready. releaseMediaPlayer stops,
 * frees and clears it, so callers such as MediaPlayUtils share a single playback slot.
 */
package com.velletec.cms.utils.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class VMMediaPlaer {

    /**
     * At most one player exists at a time; it is null once released.
     */
    private MediaPlayer mPlayer = null;//播放语音

    public MediaPlayer getMeiaPlayer() {
        return mPlayer;
    }

    //单例模式（懒汉模式，静态内部类）多线程并发情况下基本不会造成同步安全问题
    public static VMMediaPlaer getInstance() {
        return InnerHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder class only when getInstance first reads it, so the instance
     * is created lazily and once.
     */
    public static class InnerHolder {
        public static VMMediaPlaer INSTANCE = new VMMediaPlaer();
    }

    /**
     * 播放语音方法
     */
    public void palyVolic(String voiceUrl,Context activity) {
        //播放录音
        try {
            // Releasing first means starting a new clip stops the one already playing.
            releaseMediaPlayer();
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (!TextUtils.isEmpty(voiceUrl)) {
                mPlayer.setDataSource(voiceUrl);
            } else {
                mPlayer.setDataSource(voiceUrl);
                Log.e("zjun","mRecordFilePaly"+voiceUrl);
            }
            // Preparation runs in the background, so this returns at once and playback begins in
            // onPrepared.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity,"播放失败，请检查播放源", Toast.LENGTH_LONG).show();
            releaseMediaPlayer();
            mPlayer=new MediaPlayer();
            mPlayer.stop();
            releaseMediaPlayer();
        }
    }


    /**
     * Safe to call when no player exists; any exception from stop or release is swallowed.
     */
    public void releaseMediaPlayer() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {

        }

    }
}
