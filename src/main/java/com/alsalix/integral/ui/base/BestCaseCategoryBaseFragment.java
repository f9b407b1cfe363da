/*
 * Runs a subclass's one-time data load half a second after the fragment first becomes visible to
 * the user, as reported through the visibility hint. Subclasses supply lazyLoad and may override
 * Vise and InVise, which run on every show and hide.
 */
package com.alsalix.integral.ui.base;

import android.os.Handler;

public abstract class BestCaseCategoryBaseFragment extends IntegralBaseFragment {
    private Handler mHandler = new Handler();
    protected boolean isVisible;
    /**
     * 是否是第一次加载
     */
    protected boolean isFirst = true;
    private final String TAG = this.getClass().getName().toString();

    protected abstract void lazyLoad();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
            Vise();
        } else {
            isVisible = false;
            InVise();
        }
    }

    protected void onVisible() {
        if (!isFirst) {
            return;
        }
        // Cleared before posting, so a second show within the 500 ms delay cannot queue another
        // load.
        isFirst = false;
        //延迟加载数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lazyLoad();
            }
        }, 500);
    }

    public void Vise() {

    }

    public void InVise() {
    }

}
