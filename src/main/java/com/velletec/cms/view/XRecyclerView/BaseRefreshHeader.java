/*
 * Refresh header contract. The states rise in order, and ArrowRefreshHeader compares them
 * numerically with < and <=.
 */
package com.velletec.cms.view.XRecyclerView;

interface BaseRefreshHeader {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    public void refreshComplete();
    public void onMove(float delta);
    public boolean releaseAction();

}
