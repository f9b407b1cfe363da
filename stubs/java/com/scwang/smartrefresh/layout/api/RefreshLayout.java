// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.0.x API): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore(int delayed);
}
