/*
 * Fills an AutoSale row with the user's name as text and loads the avatar URL through GlideUtils
 * into the row's circular image view.
 */
package com.velletec.cms.ui.main.shop

import android.widget.TextView

import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.AutoSale
import com.velletec.cms.utils.GlideUtils

import dyk.commonlibrary.view.CircleImageView

class AutoSaleBinder :AppItemBinder<AutoSale>() {
    override fun loadItemLayoutId(): Int {
        return R.layout.item_clue_distribute
    }

    override fun onBindView(holder: AppHolder, item: AutoSale) {
        holder.itemView.findViewById<TextView>(R.id.autoSaleNameTv).text = item.userName
        GlideUtils.loadAvatar(holder.itemView.context, item.avatarUrl, holder.itemView.findViewById<CircleImageView>(R.id.autoSaleAvatarIv))
    }
}
