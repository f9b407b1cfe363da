/*
 * Declares the events of a drag session: a move between two positions, a dismissal, selection of
 * the held row and its release.
 */
package com.velletec.cms.view.touchhelpter

import androidx.recyclerview.widget.RecyclerView

interface TouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemDissmiss(source: RecyclerView.ViewHolder?)
    fun onItemSelect(source: RecyclerView.ViewHolder?)
    fun onItemClear(source: RecyclerView.ViewHolder?)
}
