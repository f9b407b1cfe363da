/*
 * Lets the user long-press an AutoSale row and drag it in any direction to reorder it, with
 * swiping turned off. ItemTouchHelper drives the calls: getMovementFlags allows the drag,
 * onSelectedChanged reports the held row, onMove reports each step between adapter positions, and
 * clearView reports the drop. Those three reports go to mBinder only when it is a
 * SaleDistributeSetBinder; for any other binder nothing is passed on.
 */
package com.velletec.cms.view.touchhelpter

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.AutoSale
import com.velletec.cms.ui.main.shop.SaleDistributeSetBinder

/**
 * 分销商排序 touch
 */
class SaleTouchHelperCallback : ItemTouchHelper.Callback {

    var mBinder: AppItemBinder<AutoSale>
    /**
     * Indexed by adapter position, so it must hold an entry at every position a drag can start
     * from.
     */
    var mItems: ArrayList<AutoSale>

    constructor(binder: AppItemBinder<AutoSale>, items: ArrayList<AutoSale> = arrayListOf()) {
        this.mBinder = binder
        this.mItems = items
    }

    override fun getMovementFlags(recycleView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val fromPosition = viewHolder.adapterPosition
        var isCanDrag = true
        if (mItems[fromPosition] !is AutoSale) {
            isCanDrag = false
        }
        // Drag flags cover all four directions so rows can move across a grid as well as up and
        // down; swipe flags are 0.
        return makeMovementFlags(if (isCanDrag) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0, 0)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Log.e("zjun", "onMove")
        val fromPosition = source.adapterPosition
        val toPosition = target.adapterPosition
        if (mBinder is SaleDistributeSetBinder) {
            (mBinder as SaleDistributeSetBinder).onItemMove(fromPosition, toPosition)
        }
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
        // drag from the new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        Log.e("zjun", "onSelectedChanged")
        // Only the start of a drag is reported here; the end of a drag reaches the binder through
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (mBinder is SaleDistributeSetBinder) {
                (mBinder as SaleDistributeSetBinder).onItemSelect(viewHolder)
            }
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Skips the binder while RecyclerView is in a layout pass, a time when it rejects adapter
        // change notifications.
        if (!recyclerView.isComputingLayout) {
            if (mBinder is SaleDistributeSetBinder) {
                (mBinder as SaleDistributeSetBinder).onItemClear(viewHolder)
            }
        }
    }

}
