/*
 * Collects a written or spoken reason for unsubscribing and submits it together with the customer
 * id and id list taken from the launching intent. initUI reads those extras and sets up the title
 * bar. initData makes the confirm button validate the text and pass everything to
 * OrderCancelUtils. The voice button opens a speech window, built on first use, whose results are
 * appended to the input. After a successful submit an alert appears, and the screen closes only
 * when that alert is confirmed.
 */
package com.velletec.cms.ui.crm

import android.Manifest
import android.text.TextUtils
import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.utils.OrderCancelUtils
import com.velletec.cms.widgets.dialog.ZPDialog
import com.velletec.cms.widgets.voice.VoiceWindow
import kotlinx.android.synthetic.main.activity_refund_reason.*

class RefundReasonActivity : AppActivity() {

    var ids: ArrayList<String> = ArrayList()
    var customerId = ""

    override fun layoutId(): Int {
       return R.layout.activity_refund_reason
    }

    override fun initUI() {
        centerTitleTv.text = "退订原因"
        endTv.text = "确定"
        endTv.visibility = View.VISIBLE
        customerId = intent.getStringExtra("customer_id")
        // ids starts empty, so after this call it holds exactly the intent's list; it is sent
        // unchanged on every submit.
        ids.addAll(intent.getStringArrayListExtra("id_list"))
    }

    override fun initData() {
        endTv.setOnClickListener {
            val str = inputReason.text.toString()
            // Whitespace-only input is rejected: "   " trims to "", so a toast is shown and no
            // request is made.
            if(TextUtils.isEmpty(str.trim())){
                showNormalToast("请输入原因")
                return@setOnClickListener
            }
            // The untrimmed text is sent, so spaces typed around the reason reach the request. The
            // callback's Boolean decides the outcome: true shows the alert, false does nothing
            // here.
            OrderCancelUtils.unSubScribeWithReason(mActivity,customerId,ids,inputReason.text.toString()) {
                if(it){
                    // The dialog is kept in the inherited zDialog field, and finish() runs only
                    // from its confirm button.
                    zDialog = ZPDialog(mActivity, ZPDialog.Type.ALERT)
                    zDialog.setMessage("提交成功，请提醒销售经理及时审批！")
                    zDialog.setConfirmClick {
                        finish()
                    }
                    zDialog.show()
                }
            }
        }
        rvVoice.setOnClickListener { checkRecordPermission() }
    }

    private fun checkRecordPermission() {
        try {
            // The window opens only when checkPermission returns true for RECORD_AUDIO; otherwise
            // the tap does nothing here.
            val isFai = checkPermission(arrayOf(Manifest.permission.RECORD_AUDIO), false)
            if (isFai) {
                // The window is created on the first permitted tap and reused afterwards, so its
                // listener is attached once.
                if (voiceWindow == null) {
                    initVoicePopupWindow()
                }
                // The soft keyboard is hidden first so it does not cover the popup anchored to
                // rvVoice.
                hideSoftKeyboard(inputReason)
                voiceWindow?.show(rvVoice)
            }
        }catch (e :Exception){

        }
    }


    // Stays null until the first tap for which the permission check passes.
    private var voiceWindow: VoiceWindow? = null
    private fun initVoicePopupWindow() {
        voiceWindow = VoiceWindow(mActivity)
        voiceWindow?.let {
            it.setTitle("战败原因")
            // Append the recognized speech to the reason typed so far
            it.setListener{ msg->
                val result = inputReason.text.toString() +msg
                inputReason.setText(result)

            }
        }
    }

}
