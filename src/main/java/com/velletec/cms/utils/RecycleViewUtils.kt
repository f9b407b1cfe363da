/*
 * Gives a RecyclerView a FlexboxLayoutManager that places items in rows, wraps them onto new lines
 * and centres them on both axes, with vertical scrolling turned off.
 */
package com.velletec.cms.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlin.jvm.JvmStatic

object RecycleViewUtils {

    /**
     * 设置flex-boxlayout布局
     */
    @JvmStatic
    fun setFlexboxLayoutManager(recycleView: RecyclerView, context: Context) {
        //  定义一个layoutmanager
        val layoutManager = object : FlexboxLayoutManager(context) {
            // Returning false stops the RecyclerView itself from scrolling vertically, whatever
            // its content height.
            override fun canScrollVertically(): Boolean {
                // 禁止recycleview 滑动
                return false
            }
        }
        // 设置主轴排列方式
        layoutManager.flexDirection = FlexDirection.ROW
        // 设置是否换行
        layoutManager.flexWrap = FlexWrap.WRAP
        // 设置子项与子项之间在交叉轴上的对齐方式
        layoutManager.alignItems = AlignItems.CENTER
        // 设置当前行内子项与子项之间的对齐方式
        layoutManager.justifyContent = JustifyContent.CENTER
        // The manager is attached only after all flex settings are set, so the first layout
        // already uses them.
        recycleView.layoutManager = layoutManager
    }

}
