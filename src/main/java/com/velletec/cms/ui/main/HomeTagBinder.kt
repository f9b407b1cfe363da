/*
 * Shows work items as icon-and-title tiles for two lists, the full list and the common list, and
 * drags tiles to reorder them. The list type decides the corner icon and which click code goes to
 * the listener. setIsEdit redraws every row so the corner icon appears or hides. The
 * TouchHelperAdapter callbacks reorder the adapter's item list and enlarge the tile while it is
 * dragged.
 */
package com.velletec.cms.ui.main

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.view.touchhelpter.TouchHelperAdapter

import java.util.Collections

import kotlinx.android.synthetic.main.item_all_work.view.*

class HomeTagBinder(var mIsEdit: Boolean, var mIsAllType: Boolean, listener: AppItemBinder.OnItemClickListener<WorkInfo>) : AppItemBinder<WorkInfo>(listener),TouchHelperAdapter {
    // Redraws every row, because the corner icon's visibility depends on this flag.
    fun setIsEdit(isEdit:Boolean){
        mIsEdit = isEdit
        adapter.notifyDataSetChanged()
    }
    override fun loadItemLayoutId() = R.layout.item_all_work

    override fun onBindView(holder: AppHolder, item: WorkInfo) {
        holder.itemView.ivIcon.setImageResource(item.resId)
        holder.itemView.tvTitle.text = item.title
        // In the full list, types 10 and 11 always show as selected; other types follow isSelect.
        // The common list shows a remove icon instead.
        if (mIsAllType) {
            if (item.ApprovalType == 10 || item.ApprovalType == 11) {
                holder.itemView.ivSelectIcon.setImageResource(R.drawable.ic_select_green)
            } else
                holder.itemView.ivSelectIcon.setImageResource(if (item.isSelect) R.drawable.ic_select_green else R.drawable.ic_select_normal_gray)
        } else {
            holder.itemView.ivSelectIcon.setImageResource(R.drawable.ic_remove)
        }
        // Code 0 tells the listener to toggle the item; code 1 tells it to remove the item from
        // the common list.
        holder.itemView.ivSelectIcon.setOnClickListener {
            if (mIsAllType) {
                //全部列表 状态改变
                mOnItemClickListener?.onClick(0, item)
            } else {
                //常用列表 删除
                mOnItemClickListener?.onClick(1, item)
            }
        }
        // The icon shows only in edit mode and never on invariable items.
        holder.itemView.ivSelectIcon.visibility =
            if (!item.isInvariable && mIsEdit) View.VISIBLE else View.GONE
    }

    // Moves one item by swapping neighbours in turn, so the items in between each shift one step.
    // For example, moving from 1 to 3 swaps (1,2) and then (2,3). Moves with either index past the
    // end are ignored.
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val prevList = adapter.items
        if (prevList.size > fromPosition && prevList.size > toPosition) {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(prevList, i, i + 1)
                }
            } else if (toPosition < fromPosition) {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(prevList, i, i - 1)
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

    }

    override fun onItemDissmiss(source: RecyclerView.ViewHolder?) {
    }

    override fun onItemSelect(source: RecyclerView.ViewHolder?) {
        // Enlarges the dragged tile; onItemClear sets it back to normal size.
        source!!.itemView.scaleX = 1.2f
        source.itemView.scaleY = 1.2f
    }

    override fun onItemClear(source: RecyclerView.ViewHolder?) {
        source!!.itemView.scaleX = 1.0f
        source.itemView.scaleY = 1.0f
    }
}
