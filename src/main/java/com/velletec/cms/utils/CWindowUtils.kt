/*
 * Builds CWindow popups over an Activity and wires their buttons to caller callbacks. Each method
 * returns early, without a window, when the activity is finishing. The follow-up popup reports a
 * choice as a code and closes itself. The other two hand the inflated content view to the caller
 * so it can bind its own views.
 */
package com.velletec.cms.utils

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.widgets.dialog.CWindow

object CWindowUtils {

  /**
   *跟进弹窗
   */
  @JvmStatic
  fun showFollowWindow(activity: Activity, callBack: CommonCallBack<Int>) {
    if (activity.isFinishing) return
    val items = mutableListOf<String>()
    items.clear()
    items.add("")
    val cWindow = CWindow(activity, R.layout.window_layout_follow)
    cWindow.textCancel?.text = "关闭"
    cWindow.contentView.findViewById<TextView>(R.id.buildTv).setOnClickListener {
      callBack.callBack(1)
      cWindow.dismiss()
    }
    cWindow.contentView.findViewById<TextView>(R.id.invalidTV).setOnClickListener {
      callBack.callBack(2)
      cWindow.dismiss()
    }
    cWindow.contentView.findViewById<TextView>(R.id.unIntentTv).setOnClickListener {
      callBack.callBack(3)
      cWindow.dismiss()
    }
    cWindow.show()
  }

  /**
   * 分派设置弹窗
   */
  @JvmStatic
  fun showDistributeSetWindow(
    activity: Activity,
    callBack: CommonCallBack<View>
  ): CWindow? {
    if (activity.isFinishing) return null
    val cWindow = CWindow(activity, R.layout.window_distribute_set)
    cWindow.textCancel?.visibility = View.GONE
    cWindow.contentView.findViewById<TextView>(R.id.distributeCancelTv).setOnClickListener {
      cWindow.dismiss()
    }
    // Called before show, so the views the caller sets up are ready when the window appears.
    callBack.callBack(cWindow.contentView)
    cWindow.show()
    return cWindow
  }

  /**
   * 通用单选弹窗
   */
  @JvmStatic
  fun showSelectStringWindow(
    activity: Activity,
    callBack: CommonCallBack<View>
  ): CWindow? {
    if (activity.isFinishing) return null
    val cWindow = CWindow(activity, R.layout.window_filter_select, CWindow.TYP_TOP)
    cWindow.textCancel?.visibility = View.GONE
    // The window is not shown here. The caller gets it back and must call show itself.
    callBack.callBack(cWindow.contentView)
    return cWindow
  }
}
