/*
 * Binds one CallMobileInfo to a row, showing the number text and a radio icon that reflects
 * isDefault. Clicks report an action code to the listener: 0 for the row, 1 for delete and 2 for
 * edit.
 */
package com.velletec.cms.ui.mine

import android.view.View

import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.CallMobileInfo
import kotlinx.android.synthetic.main.item_mobile_set.view.*

class MobileSetBinder : AppItemBinder<CallMobileInfo>() {
    override fun loadItemLayoutId(): Int = R.layout.item_mobile_set

    override fun onBindView(holder: AppItemBinder.AppHolder, item: CallMobileInfo) {
        holder.itemView.tvMobile.text = item.phoneNumber
        // For isSelf rows the account label is shown and edit and delete are hidden, so that
        // number can only be made default.
        holder.itemView.tvAccountNumber.visibility = if (item.isSelf) View.VISIBLE else View.GONE
        holder.itemView.ivEdit.visibility = if (item.isSelf) View.GONE else View.VISIBLE
        holder.itemView.ivDelete.visibility = if (item.isSelf) View.GONE else View.VISIBLE
        holder.itemView.ivSelect.setImageResource(if (item.isDefault) R.drawable.ic_radio_select else R.drawable.ic_radio_un_select)
        // Listeners are set again on every bind, so a recycled view reports the item now bound to
        // it.
        holder.itemView.setOnClickListener { mOnItemClickListener?.onClick(0, item) }
        holder.itemView.ivDelete.setOnClickListener {
            mOnItemClickListener?.onClick(1, item)
        }
        holder.itemView.ivEdit.setOnClickListener {
            mOnItemClickListener?.onClick(2, item)
        }
    }
}
