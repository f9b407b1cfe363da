/*
 * Binds each Level as a date label in tvTitle and styles it as disabled, selected or normal. The
 * selected state comes from mLevel, which the caller sets through setStatusInfo. The O-only rule
 * comes from needDistinguishTowWeb, and both setters rebind every row. Clicks report the item with
 * position 0 and never change mLevel themselves.
 */
package com.velletec.cms.ui.common

import android.content.Context
import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.Level
import com.velletec.cms.utils.ZColor

class CustomerDateBinder(
    mContext: Context,
    var mLevel: Level? = null
) : AppItemBinder<Level>(mContext) {

    var needDistinguishTowWeb = false//是否只允许跟进等级为 O 的项可点击

    fun setStatusInfo(dealerLevel: Level?) {
        mLevel = dealerLevel
        adapter.notifyDataSetChanged()
    }

    fun setDistinguishTowWeb(distinguishTowWeb: Boolean) {
        needDistinguishTowWeb = distinguishTowWeb
        adapter.notifyDataSetChanged()
    }

    override fun loadItemLayoutId(): Int {
        return R.layout.item_common_status
    }

    override fun onBindView(holder: AppHolder, item: Level) {
        // Reset on each bind so that a row disabled earlier does not stay disabled when it shows
        // another item.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).isEnabled = true
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
            item.PreOrderDate
        // The O-only check takes priority over selection: with the flag on, a non-O item stays
        // grey even if its id matches mLevel.
        if (needDistinguishTowWeb && item.followUpLevel != "O") {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).isEnabled = false
            holder.itemView.findViewById<TextView>(R.id.tvTitle)
                .setBackgroundResource(R.drawable.shape_cor5_level_un_enale)
            holder.itemView.findViewById<TextView>(R.id.tvTitle)
                .setTextColor(ZColor.byRes(R.color.gray_6))
        } else {
            mLevel?.let {
                //等级
                if (it.id == item.id) {
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setBackgroundResource(R.drawable.shape_cor5_level_select)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setTextColor(ZColor.byRes(R.color.red_bb))
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setBackgroundResource(R.drawable.shape_cor5_level_normal)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setTextColor(ZColor.byRes(R.color.gray_3))
                }
            } ?: let {
                holder.itemView.findViewById<TextView>(R.id.tvTitle)
                    .setBackgroundResource(R.drawable.shape_cor5_level_normal)
                holder.itemView.findViewById<TextView>(R.id.tvTitle)
                    .setTextColor(ZColor.byRes(R.color.gray_3))
            }

        }

        // A disabled TextView does not run this listener on touch, so only enabled rows report
        // clicks.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            mOnItemClickListener?.onClick(0, item)
        }

    }
}
