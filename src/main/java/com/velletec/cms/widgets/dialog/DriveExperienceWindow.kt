/*
 * Shows a full-screen popup in which the user picks driving experiences from a wrapping, centred
 * flexbox list and submits them for one record. The constructor copies the items into a shared
 * list, inflates the layout, attaches the adapter and builds the popup, in that order, because
 * each later step needs the inflated view. On confirm, the descriptions of the selected items are
 * joined and saved with the record id. After a successful save, a finish event is posted and the
 * result panel is shown. Dismissing discards the popup, so an instance can be shown and closed
 * only once.
 */
package com.velletec.cms.widgets.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.velletec.cms.R
import com.velletec.cms.bean.DriveExperience
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.ui.trycar.DriveExperienceBinder
import com.velletec.cms.widgets.NoDoubleClickButton
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.EventBus

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class DriveExperienceWindow(
    activity: Activity,
    recordId: String,
    list: ArrayList<DriveExperience>
) {

    private var mActivity: Activity? = activity
    private var mPWindow: PopupWindow? = null
    private var mListener: OnWindowListener? = null
    var mView: View? = null
    /**
     * This value is sent unchanged as "recordId" when saving.
     */
    private var mRecordId: String = ""
    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * The adapter displays these same item objects, so the confirm handler reads each item's
     * current isSelect state directly from them.
     */
    private val mItems = Items()

    /**
     * If the activity is null or finishing, mView stays null and the later steps return early,
     * which leaves show() with nothing to display.
     */
    init {
        mRecordId = recordId
        mItems.addAll(list)
        initView()
        initRecycle()
        initWindow()
    }

    fun setListener(listener: OnWindowListener) {
        mListener = listener
    }

    private fun initView() {
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        mView = LayoutInflater.from(mActivity).inflate(R.layout.window_drive_experiece, null)

        mView!!.findViewById<NoDoubleClickButton>(R.id.btConfirm).setOnClickListener {
            var experience = ""

            // Join the descriptions of all selected experiences with "、"
            for (exp in mItems) {
                exp as DriveExperience
                if (exp.isSelect) {
                    experience += exp.describe + "、"
                }
            }

            // An empty string means that no item was selected. A selected item with a blank
            // description still adds the separator, so it passes this check.
            if (experience.isEmpty()) {
                Toasty.normal(mActivity!!, "请选择体验").show()
                return@setOnClickListener
            }

            // Drops the trailing separator, for example "A、B、" becomes "A、B".
            experience = experience.substring(0, experience.length - 1)

            val map = HashMap<String, String>()
            map["recordId"] = mRecordId
            map["experDescribe"] = experience


            HttpHelper.http(APIRequest.driveRequest.saveDriveExperience(map), object : BaseObserver<Any>(mActivity!!) {
                override fun onSuccess(respond: Any?) {
                    EventBus.getDefault().post("event_finish_today_drive")
                    // The popup stays open after a successful save and only reveals the result
                    // panel. Closing it is left to the clear icon.
                    mView!!.findViewById<RelativeLayout>(R.id.submitResult).visibility = View.VISIBLE
                }

            })
        }


    }

    private fun initRecycle() {
        if (mView == null) {
            return
        }
        val flexboxLayoutManager = FlexboxLayoutManager(mActivity)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.alignItems = AlignItems.CENTER

        val toCarBinder = DriveExperienceBinder(mActivity)
        mView!!.findViewById<RecyclerView>(R.id.recycleExperience).layoutManager = flexboxLayoutManager
        mAdapter.register(DriveExperience::class.java, toCarBinder)
        mAdapter.items = mItems
        val v = mView!!.findViewById<RecyclerView>(R.id.recycleExperience)
        v.adapter = mAdapter
    }


    // 初始化popWindow
    private fun initWindow() {
        // The null check makes the popup get built at most once, and only when inflation
        // succeeded.
        if (mPWindow == null && mView != null) {
            mPWindow = PopupWindow(mActivity)
            mPWindow!!.contentView = mView
            mPWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            mPWindow!!.height = ViewGroup.LayoutParams.MATCH_PARENT
            mPWindow!!.isFocusable = true
            mPWindow!!.isTouchable = true
            mPWindow!!.isOutsideTouchable = false
            mPWindow!!.setBackgroundDrawable(null)
            mView!!.findViewById<ImageView>(R.id.ivClear).setOnClickListener { dismiss() }
        }
    }

    fun show() {
        // This returns when the popup is already showing or has been dismissed, because dismiss()
        // sets mPWindow to null.
        if (mPWindow == null || mPWindow!!.isShowing) {
            return
        }

        mPWindow!!.showAtLocation(
            mActivity!!.window.decorView,
            Gravity.BOTTOM,
            0, 0
        )
    }

    fun dismiss() {
        if (mPWindow == null || !mPWindow!!.isShowing) {
            return
        }
        mPWindow!!.dismiss()
        // Once this is null, show() and dismiss() do nothing, so a new window must be constructed
        // to show the list again.
        mPWindow = null
    }


    /**
     * 设置点击事件回调
     */
    interface OnWindowListener {
        fun onConfirmClick()
    }
}
