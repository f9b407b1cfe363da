/*
 * An image button that turns a press-and-hold gesture into listener calls and shows the gesture's
 * state through its background. A long press calls onPrepare. Later moves switch between the
 * recording and want-to-cancel backgrounds depending on where the finger is. Lifting or cancelling
 * the touch calls onFinish and restores the normal background. setFinish lets the owner force the
 * normal look, for example when a start fails.
 */
package com.velletec.cms.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.velletec.cms.R;

public class AudioButton extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Pixels the finger may stray above or below the button before a move counts as a cancel
     * gesture; see wantToCancel.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final int STATE_RECORDER_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private AudioButtonListener mListener;
    /**
     * Starts as normal, so the first ACTION_DOWN really changes the background to recording.
     */
    private int mCurState = STATE_RECORDER_NORMAL;

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource( R.mipmap.icon_btn_voice);
        setBackgroundResource(R.drawable.bg_audion_button_normal);
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onPrepare();
                }
                // Returning false leaves the long press unconsumed, so the framework may still
                // perform a click on release.
                return false;
            }
        });
    }


    public AudioButton(Context context) {
        this(context, null);
    }

    public void setAudioButtonListener(AudioButtonListener listener) {
        mListener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // ACTION_DOWN shows the recording look at once, before the long press fires. The state
        // only picks the background: onFinish is called on release or cancel whatever the state,
        // even after a short tap with no long press.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:

                if (wantToCancel(x, y)) {
                    changeState(STATE_WANT_TO_CANCEL);
                } else {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(mListener!=null){
                    mListener.onFinish();
                }
                changeState(STATE_RECORDER_NORMAL);
                break;
            default:break;
        }
        // The superclass call keeps the long-press detection set up in the constructor working.
        return super.onTouchEvent(event);
    }

    public void setFinish(){
        changeState(STATE_RECORDER_NORMAL);
    }

    /**
     * Horizontal bounds are exact, but vertical ones have a margin. With a height of 100, y = -40
     * still counts as recording, while y = -60 or y = 160 count as cancel.
     */
    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }

        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    private void changeState(int state) {
        // Skips redundant updates, so the stream of ACTION_MOVE events only resets the background
        // when the state actually flips.
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_RECORDER_NORMAL:

                    setBackgroundResource(R.drawable.bg_audion_button_normal);
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.bg_audion_button_recording);
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(R.drawable.bg_audion_button_cancel);
                    break;
                    default:break;
            }
        }
    }
    
    public interface AudioButtonListener {
        void onFinish();

        void onPrepare();
    }
}
