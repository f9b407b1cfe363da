/*
 * Lets the user pick an Active from a paged list and returns it to the caller as an activity
 * result. Pull-to-refresh resets paging before fetching, while load-more fetches with the current
 * paging state. Each response goes to bindListData and then sets whether load-more stays enabled.
 */
package com.velletec.cms.ui.common

import android.app.Activity
import android.content.Intent
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.Active
import com.velletec.cms.bean.Paging
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import kotlinx.android.synthetic.main.activity_select_active.*
import java.util.ArrayList
import java.util.HashMap

class SelectActiveActivity : AppActivity() {
    override fun layoutId() = R.layout.activity_select_active
    override fun initUI() {
        centerTitleTv.text = "选择参与活动"

        activeRefresh.setOnRefreshListener {
            resetRequest()
            initData()
            // The indicator closes after a fixed 500 ms, whether or not the request has finished.
            activeRefresh.finishRefresh(500)
        }
        activeRefresh.setOnLoadmoreListener {
            initData()
            activeRefresh.finishLoadmore(500)
        }

        initRecycle()
    }

    private fun initRecycle() {
        val binder = ActiveBinder()
        comAdapter.setItems(comItems)
        comAdapter.register(Active::class.java, binder)
        activeRecycle.adapter = comAdapter
        binder.setOnItemClickListener { action, item ->
            val intent = Intent()
            // The caller reads the chosen Active from the "module" extra after RESULT_OK.
            intent.putExtra("module", item)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initData() {
        var map = HashMap<String, String>()
        map["pageNum"] = page.toString()
        map["pageSize"] = limit.toString()
        val stringExtra = intent.getStringExtra("customer_source_id")
        // The id the caller passed as "customer_source_id" is sent as channelId.
        map["channelId"] = stringExtra

        HttpHelper.http(APIRequest.driveRequest.getActives(map), object : BaseObserver<Paging<Active>>(mActivity) {
            override fun onSuccess(respond: Paging<Active>?) {
                // A null response, null list or empty list is bound as an empty list, so binding
                // runs on every success.
                if (respond != null && respond.list != null && respond.list.size > 0) {
                    bindListData(respond.list)
                } else {
                    bindListData(ArrayList<Active>())
                }
                activeRefresh.setEnableLoadmore(hasMore)
            }
        })
    }
}
