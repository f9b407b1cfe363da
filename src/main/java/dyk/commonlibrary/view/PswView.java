/*
 * ImageView that toggles between the closed-eye and open-eye images on each refreshPSW call and
 * tracks the toggle in isShow. The constructors set no image, so the first refreshPSW chooses it.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import dyk.commonlibrary.R;

public class PswView extends ImageView {

    boolean isShow = true;

    public PswView(Context context) {
        super(context);
    }

    public PswView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PswView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The image is picked from the state before the flip. Starting from true, the first call shows
     * the closed eye and leaves isShow false.
     */
    public void refreshPSW(){
        if(isShow){
            setImageResource(R.drawable.icon_eye_close);
        }else {
            setImageResource(R.drawable.icon_eye_open);
        }
        isShow = !isShow;
    }

    /**
     * Returns the state after the most recent flip, not the state that chose the current image.
     */
    public boolean getState(){
        return  isShow;
    }
}
