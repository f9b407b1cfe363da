/*
 * Wraps a PopupWindow that shows a caller's content layout inside a frame with a title and a
 * cancel button, either at the bottom of the activity or dropped below an anchor view.
 * Construction picks the frame by mType, inserts the content at screen width and builds the popup.
 * Nothing is built if the activity is null or finishing. Setters adjust the title and cancel
 * button before show() or showDropDown(). Taps on the frame or the cancel button close it through
 * dismiss(), which notifies the dismiss listener and discards the popup.
 */
package com.velletec.cms.widgets.dialog

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.velletec.cms.R
import com.velletec.cms.utils.ZColor
import com.velletec.cms.utils.ZDimen

/**
 * 用于在窗口底部（或在某个View 的任意位置）弹出一个内容窗口
 */
class CWindow(activity: Activity, mContentLayoutId: Int, mType: Int = TYP_BOTTOM) {

    private var mActivity: Activity? = null
    private var mView: View? = null

    /**
     * 获取内容容器
     */
    var container: RelativeLayout? = null
    private var mTitleTV: TextView? = null
    private var mCancelBtn: Button? = null
    /**
     * 内容显示布局容器
     */
    private var mContentView: View? = null
    private var mPWindow: PopupWindow? = null
    private var mListener: OnWindowDismissListener? = null
    private var mContentLayoutId = -1
    var mType: Int = 0

    interface OnWindowDismissListener {
        fun dismiss()
    }

    init {
        this.mType = mType
        mActivity = activity
        this.mContentLayoutId = mContentLayoutId
        initView()
    }

    private fun initView() {
        // With no live activity, no views are built, and the setters that use !! on these fields
        // then throw.
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        if (mType == TYP_BOTTOM) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.cwindow_bottom_layout, null)
        } else {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.cwindow_top_layout, null)
        }
        mTitleTV = mView!!.findViewById<View>(R.id.window_title_tv) as TextView
        mCancelBtn = mView!!.findViewById(R.id.window_cancel_btn) as Button
        container = mView!!.findViewById(R.id.contentLayout)
        // The content is inflated without a parent. addView then gives it default layout params,
        // which is why layoutParams is non-null on the next line and its width can be set to the
        // ZDimen screen width.
        mContentView = LayoutInflater.from(mActivity).inflate(mContentLayoutId, null, false)
        container!!.addView(mContentView)
        val params = mContentView!!.layoutParams
        params.width = ZDimen.getScreenWidth()
        mContentView!!.setLayoutParams(params)
        initWindow()
    }

    private fun initWindow() {
        // The popup is built only once per instance.
        if (mPWindow == null) {
            mPWindow = PopupWindow(mActivity)
            mPWindow?.setContentView(mView)
            mPWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
            mPWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPWindow?.isFocusable = true
            mPWindow?.isTouchable = true
            mPWindow?.isOutsideTouchable = true
            // ColorDrawable(0) is a fully transparent background.
            mPWindow?.setBackgroundDrawable(ColorDrawable(0))
            // Any tap that no child view consumes reaches the frame and closes the window.
            mView!!.setOnClickListener { dismiss() }
            // mListener is read when the window closes, so setWindowDismissListener may be called
            // any time before then.
            mPWindow?.setOnDismissListener { if (mListener != null) mListener!!.dismiss() }
            mCancelBtn!!.setOnClickListener { dismiss() }
        }
    }

    fun setTitle(title: String?) {
        mTitleTV!!.setText(title)
        mTitleTV!!.setVisibility(View.VISIBLE)
    }

    fun setCancelEnable(enable: Boolean) {
        mCancelBtn!!.setVisibility(if (enable) View.VISIBLE else View.GONE)
    }

    fun setCancelColor(colorId: Int) {
        mCancelBtn!!.setTextColor(ZColor.byRes(colorId))
    }

    fun setCancelText(colorId: Int, size: Int) {
        // The size goes to setTextSize(float), which treats it as sp.
        mCancelBtn!!.setTextSize(size.toFloat())
        mCancelBtn!!.setTextColor(ZColor.byRes(colorId))
    }

    val textCancel: Button?
        get() = mCancelBtn

    /**
     * 获取添加布局
     */
    val contentView: View
        get() = mContentView!!

    fun setWindowDismissListener(listener: OnWindowDismissListener?) {
        mListener = listener
    }

    /**
     * This replaces the default dismissing click, so the given listener must close the window
     * itself if that is wanted.
     */
    fun setCancelClick(listener: View.OnClickListener?) {
        mCancelBtn!!.setVisibility(View.VISIBLE)
        mCancelBtn!!.setOnClickListener(listener)
    }

    fun setCancelClick(id: Int, listener: View.OnClickListener?) {
        mCancelBtn!!.setVisibility(View.VISIBLE)
        // id is a string resource id, not literal text.
        mCancelBtn!!.setText(id)
        mCancelBtn!!.setOnClickListener(listener)
    }

    fun show() {
        if (mPWindow != null) {
            if (!mPWindow!!.isShowing) {
                // The popup is always anchored to the bottom of the activity's decor view. mType
                // only chose which frame layout was inflated.
                mPWindow!!.showAtLocation(mActivity!!.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0)
            }
        }
    }

    fun dismiss() {
        if (mPWindow != null) {
            if (mPWindow!!.isShowing) {
                mPWindow!!.dismiss()
                // Discarding the popup means later show() and showDropDown() calls on this
                // instance do nothing.
                mPWindow = null
            }
        }
    }

    /**
     * 展示下拉布局，用于特殊情况（非在window底部）
     */
    fun showDropDown(anchor: View, xoff: Int, yoff: Int) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Limit the height to the space below the anchor
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Height is the display height minus the anchor's visible bottom. For example, a 2000
            // px display and an anchor bottom at 600 give a 1400 px popup.
            val h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom
            mPWindow?.setHeight(h)
            mPWindow?.showAsDropDown(anchor, xoff, yoff)
        } else {
            // On older versions the height stays WRAP_CONTENT.
            mPWindow?.showAsDropDown(anchor, xoff, yoff)
        }
    }

    /**
     * These are plain vals, not constants. Any value other than TYP_BOTTOM selects the top layout.
     */
    companion object {
        /**
         * 从顶部显示布局
         */
        val TYP_TOP = 1
        /**
         * 从底部显示布局
         */
        val TYP_BOTTOM = 2
    }
}
