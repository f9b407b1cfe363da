package com.velletec.cms.ui.main.mcHomeFragment;

import com.velletec.cms.base.BaseFragment;

/**
 * Base of the today-task pages: each reports how many items it holds and the tab title built from
 * that count.
 */
public abstract class TodayMissonBaseFragment extends BaseFragment {

    public abstract int getCount();

    public abstract String getTitle();
}
