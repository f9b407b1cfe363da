/*
 * Base for the home screen's tab pages: it loads data once, on first visibility, calls Vise on
 * each show and calls InVise half a second after each hide. Each page describes its tab through
 * TabInfo and an optional header sub-title through SubTitleInfo, read via getTabInfo and
 * getSubTitleInfo. Because pages may cache their SubTitleInfo, forceRefreshSubTitle posts an event
 * on the default EventBus so that its subscribers can read it again.
 */
package com.alsalix.integral.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.alsalix.integral.bean.eventbus.ForceRefreshHomeSubTitleEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class IntegralHomeBaseFragment extends IntegralBaseFragment {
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
            // Unlike BestCaseCategoryBaseFragment, the first load runs at once rather than after a
            // delay.
            onVisible();
            Vise();
        } else {
            isVisible = false;
            //延迟调用InVise

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InVise();
                }
            }, 500);

        }
    }

    protected void onVisible() {
        if (!isFirst) {
            return;
        }
        isFirst = false;
        lazyLoad();
    }

    public void Vise() {

    }

    public void InVise() {
    }

    /**
     * 返回当前Tab的信息
     */
    public abstract TabInfo getTabInfo();

    /**
     * 获取当前页的Sub标题信息
     */
    public abstract SubTitleInfo getSubTitleInfo();

    /**
     * 强制刷新当前的标头，因为SubTitle是做了缓存的，所以有时候手动调用才能更新显示
     */
    public void forceRefreshSubTitle() {
        EventBus.getDefault().post(new ForceRefreshHomeSubTitleEvent());
    }

    /**
     * Holds resource ids rather than values: a string id for the title and a drawable id for the
     * icon, e.g. R.string.best_case and R.drawable.icon_best_case.
     */
    public static class TabInfo {
        public int tabTitle;
        public int tabDrawable;

        public TabInfo(int tabTitle, int tabDrawable) {
            this.tabTitle = tabTitle;
            this.tabDrawable = tabDrawable;
        }
    }

    /**
     * Visibility starts false, so a page opts in with setVisible(true), as BestCaseFragment does.
     */
    public static class SubTitleInfo {
        /**
         * Sub 标题
         */
        private String subTitle;
        /**
         * 是否显示Sub标题
         */
        private boolean isVisible = false;
        /**
         * Sub标题的Drawable
         */
        private Drawable subDrawable;

        private View.OnClickListener listener;

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public boolean isVisible() {
            return isVisible;
        }

        public void setVisible(boolean visible) {
            isVisible = visible;
        }

        public Drawable getSubDrawable() {
            return subDrawable;
        }

        public void setSubDrawable(Drawable subDrawable) {
            this.subDrawable = subDrawable;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
}
