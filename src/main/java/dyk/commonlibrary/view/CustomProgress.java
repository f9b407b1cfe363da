/*
 * Progress bar that start() makes visible and then feeds from a background thread. The thread
 * posts thirty delayed messages to a handler bound to the thread that built the view. finish()
 * sets progress to 100 and hides the bar.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class CustomProgress extends ProgressBar {
 
    public CustomProgress(Context context) {
        super(context);
    }
 
    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            // Each message sets the progress to 50, whatever its what code, so the loop index only
            // tags the messages.
            setProgress(50);
        };
    };
 
    public void start() {
 
        setVisibility(View.VISIBLE);
 
        new Thread(new Runnable() {
            @Override
            public void run() {
                // i runs from 50 to 79, thirty messages, each delayed 50 ms from its own send
                // time.
                for (int i = 50; i < 80; i++) {
 
                    mHandler.sendEmptyMessageDelayed(i, 50L);
 
                }
 
            }
        }).start();
    }

    public void finish() {
        setProgress(100);
        setVisibility(View.GONE);
    }
}
