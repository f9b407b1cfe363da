/*
 * Handles drag-to-reorder for WorkInfo tags in the same way, but every step is gated by an edit
 * mode held in mIsEdit. While it is false, long-press does not start a drag, rows get no movement
 * flags, and no callback reaches the HomeTagBinder. setIsEdit switches the mode at runtime. In
 * edit mode, selection, each move and the drop are forwarded to mBinder when it is a
 * HomeTagBinder.
 */
package com.velletec.cms.view.touchhelpter

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.ui.main.HomeTagBinder
import me.drakeet.multitype.Items

/**
 * tag
 */
class TagTouchHelperCallback : ItemTouchHelper.Callback {

    var mIsEdit: Boolean
    var mBinder: AppItemBinder<WorkInfo>
    /**
     * Mixed multitype list indexed by adapter position; only its WorkInfo entries are draggable.
     */
    var mItems: Items

    constructor(binder: AppItemBinder<WorkInfo>, items: Items, isEdit: Boolean) {
        this.mBinder = binder
        this.mItems = items
        this.mIsEdit = isEdit
    }

    /**
     * Takes effect on the next touch, since each callback reads mIsEdit at the moment
     * ItemTouchHelper calls it.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.mIsEdit = isEdit
    }

    override fun getMovementFlags(recycleView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!mIsEdit)
            return 0
        val fromPosition = viewHolder.adapterPosition
        var isCanDrag = true
        // NO_POSITION (-1) is returned for a holder whose position is not yet settled; checking it
        // first keeps mItems from being indexed with -1.
        if (fromPosition == RecyclerView.NO_POSITION || mItems[fromPosition] !is WorkInfo) {
            isCanDrag = false
        }
        return makeMovementFlags(if (isCanDrag) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0, 0)
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Log.e("zjun", "onMove")
        val fromPosition = source.adapterPosition
        val toPosition = target.adapterPosition
        // mIsEdit is checked again here because edit mode can be switched off while a drag is
        // under way.
        if (mBinder is HomeTagBinder && mIsEdit) {
            (mBinder as HomeTagBinder).onItemMove(fromPosition, toPosition)
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        Log.e("zjun", "onSelectedChanged")
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (mBinder is HomeTagBinder && mIsEdit) {
                (mBinder as HomeTagBinder).onItemSelect(viewHolder)
            }
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return mIsEdit
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (!recyclerView.isComputingLayout) {
            if (mBinder is HomeTagBinder && mIsEdit) {
                (mBinder as HomeTagBinder).onItemClear(viewHolder)
            }
        }
    }

}
