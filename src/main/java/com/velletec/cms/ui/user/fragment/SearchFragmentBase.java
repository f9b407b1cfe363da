/*
 * Gives the host screen one keyword setter to call on any search fragment.
 */
package com.velletec.cms.ui.user.fragment;

import com.velletec.cms.base.BaseFragment;

/**
 * 搜索页fragment的基类，主要是避免Activity直接和具体的fragment产生依赖
 */
public abstract class SearchFragmentBase extends BaseFragment {

    public abstract void setKeyWord(String keyword);

}
