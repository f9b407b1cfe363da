/*
 * Adds or edits a phone number. It takes a CallMobileInfo from the "module" extra, or a new empty
 * one if none is passed. An id of "0" gives the add title, and any other id gives the edit title.
 * Saving rejects an empty field, then sends the record through setDefaultCall. On success it syncs
 * the stored account and returns RESULT_OK to the caller.
 */
package com.velletec.cms.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.CallMobileInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.ZColor
import com.google.gson.Gson
import java.util.HashMap

/**
 * 添加电话
 */
class AddMobileActivity : AppActivity() {

    var mobileInfo: CallMobileInfo? = null
    override fun layoutId(): Int {
        return R.layout.activity_add_mobile
    }

    override fun initData() {
    }


    override fun initUI() {
        // With no "module" extra, a fresh CallMobileInfo is used, so mobileInfo is non-null from
        // here on.
        mobileInfo = if (intent.getParcelableExtra<CallMobileInfo?>("module") != null) {
            intent.getParcelableExtra("module")!!
        } else {
            CallMobileInfo()
        }
        if (mobileInfo!!.id == "0") {
            centerTitleTv.text = "添加手机号"
        } else {
            centerTitleTv.text = "编辑手机号"
        }
        findViewById<EditText>(R.id.inputMobile).setText(mobileInfo?.phoneNumber ?: "")
        endTv.text = "保存"
        endTv.visibility = View.VISIBLE
        endTv.setTextColor(ZColor.byRes(R.color.red_bb))
        endTv.setOnClickListener {
            // Only an empty field is rejected here; no other format check is made before the
            // request.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.inputMobile).text.toString())) {
                Toast.makeText(mActivity, "号码格式错误", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            addOrEdit()
        }
    }

    private fun addOrEdit() {
        val mapParam = HashMap<String, Any>()
        // Add and edit send the same request and differ only in the Id taken from mobileInfo.
        mapParam["Id"] = mobileInfo!!.id
        mapParam["PhoneNumber"] = findViewById<EditText>(R.id.inputMobile).text.toString()
        // IsDefault is passed on unchanged from the incoming record; this screen never changes it.
        mapParam["IsDefault"] = mobileInfo!!.isDefault
        HttpHelper.http(
            APIRequest.commonRequest.setDefaultCall(
                mapParam
            ),
            object : BaseObserver<Any>(mActivity, false) {
                override fun onSuccess(reponsd: Any) {
                    // For a default number, the saved account's DefaultNetPhoneNumber is set to
                    // the field text read at response time, and the account is then saved again as
                    // JSON.
                    if (mobileInfo!!.isDefault) {
                        val account = PreferenceUtils.getAccount()
                        account?.apply {
                            DefaultNetPhoneNumber =
                                findViewById<EditText>(R.id.inputMobile).text.toString()
                            PreferenceUtils.saveAccount(Gson().toJson(this))
                        }
                    }
                    // The result is set and the screen closed only when mActivity is non-null.
                    mActivity?.let {
                        setResult(RESULT_OK, Intent())
                        finish()
                    }
                }
            }
        )
    }
}
