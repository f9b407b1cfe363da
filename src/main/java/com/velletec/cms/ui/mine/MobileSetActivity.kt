/*
 * Shows the user's call phone numbers from the server and lets them set one as default, delete
 * one, or open the screen reached through Router.addAddCallMobile. getMobileList is the single
 * reload path. It runs on first load, on pull-to-refresh, after a successful delete or default
 * change, and when that screen returns RESULT_OK. The adapter holds the same mInfos list, so
 * reloads refill it in place before notifying. Deleting the default number or choosing a new
 * default also updates DefaultNetPhoneNumber in the stored account.
 */
package com.velletec.cms.ui.mine

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.CallMobileInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.widgets.dialog.ZPDialog
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_mobile_set.*

import me.drakeet.multitype.MultiTypeAdapter

class MobileSetActivity : AppActivity() {
    /**
     * The adapter is given this same list, so it is cleared and refilled rather than reassigned.
     */
    var mInfos: MutableList<CallMobileInfo> = arrayListOf()
    /**
     * Set to the fetched entry flagged isDefault; it stays null when none is flagged.
     */
    var defaultInfo: CallMobileInfo? = null
    override fun layoutId(): Int = R.layout.activity_mobile_set

    override fun initUI() {
        centerTitleTv.text = "手机号设置"
        refreshLayout.setOnRefreshListener {
            getMobileList()
            // The indicator closes after 800 ms whether or not the request has finished.
            refreshLayout.finishRefresh(800)
        }
        rvAdd.setOnClickListener {
            // Passes null for the item, while the edit action passes the tapped item;
            // onActivityResult ignores request code 100 and checks only the result code.
            Router.addAddCallMobile(mActivity, null, 100)
        }
        initRecycle()
    }

    override fun initData() {
        getMobileList()
    }


    private fun initRecycle() {
        val binder = MobileSetBinder()
        val multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.setItems(mInfos)
        multiTypeAdapter.register(CallMobileInfo::class.java, binder)
        recycleMobile.adapter = multiTypeAdapter
        // type: 0 = set as default, 1 = delete, 2 = edit
        binder.setOnItemClickListener { type, d ->
            when (type) {
                0 -> {
                    // Tapping the row that is already the default sends no request.
                    if (defaultInfo != null && defaultInfo!!.id == d.id) {
                        return@setOnItemClickListener
                    }
                    // Flags are flipped locally once the server accepts the change; the list from
                    // getMobileList then replaces them.
                    setDefault(d)
                }
                1 -> {
                    showDelete(d)
                }
                2 -> {
                    Router.addAddCallMobile(mActivity, d, 100)
                }
            }
        }
    }

    private fun showDelete(item: CallMobileInfo) {
        ZPDialog(mActivity, ZPDialog.Type.SELECT).apply {
            setMessage("确定删除当前手机号？")
            show()
            // The delete request is sent only after the user confirms in the dialog.
            setConfirmClick {
                HttpHelper.http(
                    APIRequest.commonRequest.deleteMobile(item.id),
                    object : BaseObserver<Any>(mActivity, false) {
                        override fun onSuccess(reponsd: Any?) {
                            // Deleting the default number blanks the cached account's
                            // DefaultNetPhoneNumber and saves the account again as JSON.
                            if (item.isDefault) {
                                PreferenceUtils.getAccount()?.apply {
                                    DefaultNetPhoneNumber = ""
                                    PreferenceUtils.saveAccount(Gson().toJson(this))
                                }
                            }
                            // With a null mActivity, neither the toast nor the reload runs.
                            if (mActivity != null) {
                                Toast.makeText(mActivity, "已移除", Toast.LENGTH_SHORT).show()
                                getMobileList()
                            }
                        }
                    })
            }
        }
    }

    private fun setDefault(item: CallMobileInfo) {
        // The server receives the item's Id and PhoneNumber with IsDefault set to true.
        val mapParam: MutableMap<String, Any> = HashMap()
        mapParam["Id"] = item.id
        mapParam["PhoneNumber"] = item.phoneNumber
        mapParam["IsDefault"] = true
        HttpHelper.http(APIRequest.commonRequest.setDefaultCall(mapParam),
            object : BaseObserver<Any>(mActivity, false) {
                override fun onSuccess(reponsd: Any?) {
                    // Every local flag is cleared before the chosen item is marked, so at most one
                    // row is default until the reload replaces the list.
                    mInfos.forEach { it.isDefault = false }
                    item.isDefault = true
                    PreferenceUtils.getAccount()?.apply {
                        DefaultNetPhoneNumber = item.phoneNumber
                        PreferenceUtils.saveAccount(Gson().toJson(this))
                    }
                    if (mActivity != null) {
                        getMobileList()
                    }
                }
            })
    }

    fun getMobileList() {
        HttpHelper.http(APIRequest.commonRequest.getMobileList(),
            object : BaseObserver<ArrayList<CallMobileInfo>?>(mActivity) {
                override fun onSuccess(reponsd: ArrayList<CallMobileInfo>?) {
                    // This is reset before the null check, so a null response leaves defaultInfo
                    // null while the old rows stay on screen.
                    defaultInfo = null
                    if (mActivity != null && reponsd != null) {
                        mInfos.clear()
                        // If several items are flagged, the last one wins: when items 2 and 3 are
                        // both default, defaultInfo ends as item 3.
                        reponsd.forEach {
                            if (it.isDefault) {
                                defaultInfo = it
                            }
                        }
                        mInfos.addAll(reponsd)
                        recycleMobile.adapter?.notifyDataSetChanged()
                    }
                }

            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code that returns RESULT_OK triggers a reload; any other result leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK) {
            getMobileList()
        }
    }

}
