/*
 * Starts voice playback through the shared VMMediaPlaer instance and keeps a play/stop icon in
 * step with it. startPlay first asks the singleton to begin asynchronous playback, then fetches
 * the player it just created and hooks completion and error callbacks that release it and restore
 * the play icon; stop releases the same shared player.
 */
package com.velletec.cms.utils.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;

public class MediaPlayUtils {

    public static void startPlay(String url, Context context, TextView tv, final ImageView ivPlay){
        VMMediaPlaer.getInstance().palyVolic(url, context);

        // Read after palyVolic so the listeners attach to the newly created player; it is null if
        // palyVolic's exception path released it.
        MediaPlayer mPlayer = VMMediaPlaer.getInstance().getMeiaPlayer();


        if (ivPlay != null){
            ivPlay.setImageResource(R.drawable.ic_voice_stop);
        }

        if (mPlayer!=null){
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    VMMediaPlaer.getInstance().releaseMediaPlayer();
                    if (ivPlay != null){
                        ivPlay.setImageResource(R.drawable.ic_voice_play);
                    }
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    VMMediaPlaer.getInstance().releaseMediaPlayer();
                    if (ivPlay != null){
                        ivPlay.setImageResource(R.drawable.ic_voice_play);
                    }
                    // Returning false reports the error as not handled.
                    return false;
                }
            });
        }
    }

    public static void stop(){
        VMMediaPlaer.getInstance().releaseMediaPlayer();
    }
}
