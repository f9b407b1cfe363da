/*
 * Shows each Level as a tappable tag styled from two pieces of binder state: the selected level
 * and a flag that greys out levels whose followUpLevel is not "O". Both setters change that state
 * and rebind every row, so onBindView restyles each row from scratch.
 */
package com.velletec.cms.ui.common

import android.content.Context
import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.Level
import com.velletec.cms.utils.ZColor

class CustomerLevelBinder(context: Context, var level: Level? = null) : AppItemBinder<Level>(context) {
    var mLevel: Level? = level
    var needDistinguishTowWeb = false
    /**
     * Selection is matched by id in onBindView, so this Level need not be the same object as a
     * list item; null clears the highlight.
     */
    fun setStatusInfo(level: Level?) {
        mLevel = level
        adapter.notifyDataSetChanged()
    }

    fun setDistinguishTowWeb(isNeed: Boolean) {
        needDistinguishTowWeb = isNeed
        adapter.notifyDataSetChanged()
    }


    override fun loadItemLayoutId(): Int {
        return R.layout.item_common_status
    }

    override fun onBindView(holder: AppItemBinder.AppHolder, item: Level) {
        // Rows are recycled, so enabled is reset on each bind; otherwise a row disabled earlier
        // would stay disabled.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).isEnabled=true
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.levelName

        // This check wins over selection: with the flag on, a selected level whose followUpLevel
        // is not "O" still looks disabled.
        if (needDistinguishTowWeb&&item.followUpLevel!="O"){
            holder.itemView.findViewById<TextView>(R.id.tvTitle).isEnabled=false
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setBackgroundResource(R.drawable.shape_cor5_level_un_enale)
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ZColor
                    .byRes(R.color.gray_6))
        }else {

            if (mLevel != null) {
                // Example: if mLevel.id equals item.id the row gets the red selected style, while
                // any other id gets grey.
                if (mLevel!!.id == item.id) {
                    holder.itemView.findViewById<TextView>(R.id.tvTitle).setBackgroundResource(R.drawable.shape_cor5_level_select)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ZColor
                            .byRes(R.color.red_bb))

                } else {

                    holder.itemView.findViewById<TextView>(R.id.tvTitle).setBackgroundResource(R.drawable.shape_cor5_level_normal)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ZColor
                            .byRes(R.color.gray_3))
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvTitle).setBackgroundResource(R.drawable.shape_cor5_level_normal)
                holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ZColor
                        .byRes(R.color.gray_3))
            }
        }





        // The action code is always 0.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            mOnItemClickListener?.onClick(0, item)
        }
    }


}
