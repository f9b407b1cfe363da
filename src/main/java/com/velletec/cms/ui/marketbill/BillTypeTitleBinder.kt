/*
 * Binds a category header that spans the full width of the staggered grid. It shows the category
 * name, shows tvEmpty when the category has zero posters, and opens the category screen through
 * Router.goBill on click.
 */
package com.velletec.cms.ui.marketbill

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.BillCategoryBean
import com.velletec.cms.router.Router

import kotlinx.android.synthetic.main.item_bill_type_title.view.*

class BillTypeTitleBinder(context: Context) : AppItemBinder<BillCategoryBean>(context) {
    override fun loadItemLayoutId(): Int = R.layout.item_bill_type_title

    override fun onBindView(holder: AppHolder, item: BillCategoryBean) {
        // The cast needs the list to use StaggeredGridLayoutManager; any other layout manager
        // throws ClassCastException here.
        var layoutParams = (holder.itemView.layoutParams) as StaggeredGridLayoutManager.LayoutParams
        layoutParams.isFullSpan = true
        holder.view.tvTitle.text = item.categoryName ?: ""
        holder.view.tvEmpty.visibility =
            if (item.posterList?.size ?: -1 == 0) View.VISIBLE else View.GONE
        holder.view.setOnClickListener {
            Router.goBill(mContext, item.categoryId.toString(), item.categoryName)
        }
    }

}
