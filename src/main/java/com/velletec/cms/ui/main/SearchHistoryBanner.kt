/*
 * Puts one search-history string into a row's text view, and shows empty text when the item is
 * null.
 */
package com.velletec.cms.ui.main

import android.widget.TextView

import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder

class SearchHistoryBanner :AppItemBinder<String>() {
    override fun loadItemLayoutId(): Int {
        return R.layout.item_search_history
    }

    override fun onBindView(holder: AppHolder, item: String?) {
        holder.itemView.findViewById<TextView>(R.id.searchWordTv).text = item ?: ""
    }
}
