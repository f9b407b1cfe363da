/*
 * Pull-to-refresh header whose height follows the user's drag. It measures its natural height
 * once, collapses to zero, and is resized only through setVisibleHeight. onMove switches between
 * NORMAL and RELEASE_TO_REFRESH, and releaseAction either starts REFRESHING or springs back to
 * zero. refreshComplete shows DONE, collapses 700 ms later, and returns to NORMAL 500 ms after
 * that. Every state change is passed on to the YmcIndicator.
 */
package com.velletec.cms.view.XRecyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dyk.commonlibrary.utils.DensityUtils;

public class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader{

    private YmcIndicator indicator;
    /**
     * Full header height including padding and indicator; it serves as the release threshold and
     * as the resting height while refreshing.
     */
    public int mMeasuredHeight;
    private int mState = STATE_NORMAL;

    public ArrowRefreshHeader(Context context){
        super(context);
        initView();
    }

    public ArrowRefreshHeader(Context context,AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    private void initView(){
        indicator = new YmcIndicator(getContext(), (int) DensityUtils.dp2px(25));
        setGravity(Gravity.CENTER);
        setPadding(0, (int) DensityUtils.dp2px(15), 0, (int) DensityUtils.dp2px(15));
        addView(indicator);
        LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.setMargins(0, 0, 0, 0);
        setLayoutParams(lp);
        // Measured once, before the height is forced to 0, so the value includes the indicator and
        // the 15 dp of padding above and below it.
        measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = getMeasuredHeight();
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    }

    public void setState(int state){
        // Repeated states return early, so the per-move calls from onMove don't restart the
        // indicator animations.
        if (state == mState){
            return;
        }


        if (state == STATE_REFRESHING){
            //开始旋转
            indicator.startRotate();

            smoothScrollTo(mMeasuredHeight);
        }else if (state == STATE_DONE){
            //旋转结束
            indicator.done();
        }else if (state == STATE_NORMAL){
            indicator.reset();
        }
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void refreshComplete(){
        setState(STATE_DONE);
        // The 700 ms delay lets the indicator's 300 ms done animation play before the header
        // collapses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 700);
    }

    public void setVisibleHeight(int height){
        if (height < 0) height = 0;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    public int getVisibleHeight(){
        return getLayoutParams().height;
    }

    public void onMove(float delta){
        // A drag with delta ≤ 0 on a hidden header is ignored. Only NORMAL and RELEASE_TO_REFRESH
        // are re-evaluated, so REFRESHING and DONE stay put. Example: with mMeasuredHeight 100 and
        // a visible height of 80, a delta of 30 gives 110, which selects RELEASE_TO_REFRESH.
        if (getVisibleHeight() > 0 || delta > 0){
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH){
                if (getVisibleHeight() > mMeasuredHeight){
                    setState(STATE_RELEASE_TO_REFRESH);
                }else {
                    setState(STATE_NORMAL);
                }
            }
        }

    }

    /**
     * Returns true only when this call enters REFRESHING. A header already refreshing settles back
     * to mMeasuredHeight but returns false.
     */
    public boolean releaseAction(){
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        if (height == 0){
            isOnRefresh = false;
        }

        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING){
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }

        if (mState != STATE_REFRESHING){
            smoothScrollTo(0);
        }

        if (mState == STATE_REFRESHING){
            int destHeight = mMeasuredHeight;
            smoothScrollTo(destHeight);
        }

        return isOnRefresh;
    }

    public void reset(){
        smoothScrollTo(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The collapse animation takes 300 ms, so the state goes back to NORMAL, which
                // resets the indicator, only after the header is hidden.
                setState(STATE_NORMAL);
            }
        }, 500);
    }

    private void smoothScrollTo(int destHeight) {
        // Animates from the current height, so a release mid-drag continues smoothly from where
        // the finger left the header.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
