/*
 * Shows a list of AdviseInfo notices in a full-screen popup anchored at the bottom of the
 * activity's window. The constructor inflates the layout, fills a RecyclerView through
 * AdviseDialogBinder and builds the PopupWindow; show and dismiss then open and close it. Tapping
 * a notice's check button opens its detail page. If it was the last notice the popup closes;
 * otherwise that notice is dropped from the list.
 */
package com.velletec.cms.widgets.dialog

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.router.Router
import me.drakeet.multitype.MultiTypeAdapter

class AdviseDialog {

    var mPWindow: PopupWindow? = null
    var mView: View? = null
    var mActivity: Activity
    var items: ArrayList<AdviseInfo>

    constructor(activity: Activity, advises: ArrayList<AdviseInfo>) {
        this.mActivity = activity
        this.items = advises
        mView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_advise, null)
        val adapter = MultiTypeAdapter()
        adapter.items = items
        val binder = AdviseDialogBinder()
        binder.setOnItemClickListener { actionType, realItem ->
            if (actionType == 1) {
                Router.goAdviseDetail(mActivity, realItem.notifyId)
                // Example: with three notices, the tapped one is removed 500 ms after its detail
                // page opens, leaving two; with one notice, the popup closes and the list is left
                // as it is.
                if (items.size == 1) {
                    dismiss()
                } else {
                    Handler().postDelayed({
                        items.remove(realItem)
                        adapter.notifyDataSetChanged()
                    }, 500)
                }
            }
        }
        adapter.register(AdviseInfo::class.java, binder)
        mView!!.findViewById<RecyclerView>(R.id.adviseDialogRecycle).adapter = adapter
        initWindow()
    }

    private fun initWindow() {
        if (mPWindow == null) {
            mPWindow = PopupWindow(mActivity)
            mPWindow?.apply {
                contentView = mView
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                isFocusable = true
                isTouchable = true
                isOutsideTouchable = true
                setBackgroundDrawable(null)
            }
        }
        mView?.run {
            val imageView = findViewById<ImageView>(R.id.adviseCloseIv)
            imageView?.setOnClickListener {
                // View has no dismiss, so this calls the dialog's own dismiss.
                dismiss()
            }
        }
    }

    fun show() {
        mPWindow?.run {
            if (!isShowing) {
                showAtLocation(mActivity.window.decorView, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    fun dismiss() {
        mPWindow?.run {
            if (isShowing) {
                // Inside run this resolves to PopupWindow.dismiss, not a recursive call.
                dismiss()
                // With the window cleared, and initWindow run only from the constructor, a
                // dismissed dialog cannot be shown again.
                mPWindow = null//put the window unbound.
            }
        }
    }
}
