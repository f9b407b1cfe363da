/*
 * Callbacks for an item dragged to a new position or dismissed.
 */
package com.velletec.cms.view.XRecyclerView;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
