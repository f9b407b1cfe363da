/*
 * Shows a full-width dialog listing four approval categories and reports taps on them as codes 1
 * to 4 to the callback given at construction. The constructor inflates the layout, wires the rows
 * and builds the Dialog, so setCount, show and dismiss all act on that one view and dialog.
 * setCount refreshes each category's count and action label. setTouchOutside can later allow
 * closing by outside taps, which the constructor turns off.
 */
package com.velletec.cms.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.velletec.cms.R
import com.velletec.cms.callback.CommonCallBack

import dyk.commonlibrary.utils.DensityUtils

class ApproveDialog(activity: Activity, callBack: CommonCallBack<Int>) {

    lateinit var mActivity: Activity
    var mView: View? = null
    private var dialog: Dialog? = null
    lateinit var mCallBack: CommonCallBack<Int>

    init {
        mActivity = activity
        mCallBack = callBack
        mView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_approve, null)

        // The codes are fixed per row: defeat 1, invalid 2, refund 3, pre-refund 4. Callers switch
        // on these numbers, so they must stay in step with the listener.
        mView!!.findViewById<LinearLayout>(R.id.defeatApproveLv).setOnClickListener { mCallBack?.callBack(1) }
        mView!!.findViewById<LinearLayout>(R.id.invalidApproveLv).setOnClickListener { mCallBack?.callBack(2) }
        mView!!.findViewById<LinearLayout>(R.id.refundApproveLv).setOnClickListener { mCallBack?.callBack(3) }
        mView!!.findViewById<LinearLayout>(R.id.preRefundApproveLv).setOnClickListener { mCallBack?.callBack(4) }

        initDialog(mView!!)
    }

    fun setCount(defeatCount: Int, invalidCount: Int, refundCount: Int, preRefundCount: Int) {
        mView?.findViewById<TextView>(R.id.defeatCountTv)?.text = defeatCount.toString()
        // A positive count gets the first label and zero or below gets the second. For example,
        // defeatCount 3 shows "去审批" and 0 shows "查看". The same rule repeats for each category.
        mView?.findViewById<TextView>(R.id.defeatApproveTv)?.text = if (defeatCount > 0) "去审批" else "查看"

        mView?.findViewById<TextView>(R.id.invalidCountTv)?.text = invalidCount.toString()
        mView?.findViewById<TextView>(R.id.invalidApproveTv)?.text = if (invalidCount > 0) "去审批" else "查看"

        mView?.findViewById<TextView>(R.id.refundCountTv)?.text = refundCount.toString()
        mView?.findViewById<TextView>(R.id.refundApproveTv)?.text = if (refundCount > 0) "去审批" else "查看"

        mView?.findViewById<TextView>(R.id.preRefundCountTv)?.text = preRefundCount.toString()
        mView?.findViewById<TextView>(R.id.preRefundApproveTv)?.text = if (preRefundCount > 0) "去审批" else "查看"
    }

    private fun initDialog(view: View) {
        // The null check means the dialog is built only once, while the key listener below is
        // attached either way.
        if (dialog == null) {
            dialog = Dialog(mActivity, R.style.ZDialogStyle)
            dialog!!.setContentView(view)
            dialog!!.setCanceledOnTouchOutside(false)
        }
        // Swallow every key event, including back
        dialog?.setOnKeyListener { _, _, _ -> true }
    }

    fun setTouchOutside(enable: Boolean) {
        // This sets both outside-tap cancel and the general cancelable flag from the same value.
        // It uses !!, but the constructor always builds the dialog, so it is non-null.
        dialog!!.setCanceledOnTouchOutside(enable)
        dialog!!.setCancelable(enable)
    }

    fun isShowing(): Boolean {
        return if (dialog != null) {
            dialog?.isShowing!!
        } else {
            false
        }
    }

    fun show() {
        if (dialog != null) {
            // Width and height are applied after each show(). Width comes from DensityUtils'
            // screen width, and height fills the parent.
            if (!dialog?.isShowing!!) {
                dialog?.show()
                val window = dialog?.window!!
                val lp = window.attributes
                lp.width = DensityUtils.getmScreenWidth()
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
        }
    }

    fun dismiss() {
        if (dialog != null) {
            // It only dismisses when the dialog is showing, so repeated calls do nothing. The
            // dialog object is kept, so show() can open it again.
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
        }
    }

}
