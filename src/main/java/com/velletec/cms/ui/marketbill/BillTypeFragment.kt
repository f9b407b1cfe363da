/*
 * Lists poster categories, each followed by its posters, in one multi-type list. getBills fetches
 * the whole category list, and setInfos flattens it into mItems as each header followed by its
 * posterList. The adapter picks BillTypeTitleBinder or BillTypeBinder by item class. isLoading
 * keeps requests from overlapping and is cleared on success or failure.
 */
package com.velletec.cms.ui.marketbill

import android.view.View

import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.BillCategoryBean
import com.velletec.cms.bean.BillInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_bill.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class BillTypeFragment : ZLazyFragment() {

    val adapter: MultiTypeAdapter = MultiTypeAdapter()
    var mItems: Items = Items()
    var pageIndex: Int = 1
    var pageSize = 15

    override fun layoutId(): Int {
        return R.layout.fragment_bill
    }

    override fun initView() {
        // Refresh resets the loading flag before reloading so it can run even after a stuck
        // request. The indicator closes after a fixed 1000 ms, whether or not the response has
        // arrived.
        mRefresh.setOnRefreshListener {
            pageIndex = 1
            isLoading = false
            getBills(true)
            mRefresh.finishRefresh(1000)
        }
        // Load-more sends the same full request, and setInfos replaces the list rather than
        // appending to it.
        mRefresh.setOnLoadmoreListener {
            getBills(true)
            mRefresh.finishLoadmore(1000)
        }
        initRecycle()
        initData()

    }

    private fun initRecycle() {
        var titleBinder = BillTypeTitleBinder(mContext)
        var billBinder = BillTypeBinder(mContext)
        adapter.register(BillCategoryBean::class.java, titleBinder)
        adapter.register(BillInfo::class.java, billBinder)
        // The adapter holds the same mItems instance, so changes made in setInfos appear after
        // notifyDataSetChanged.
        adapter.items = mItems
        recycleBill.adapter = adapter
    }

    /**
     * Called from initView; the first load shows no loading dialog.
     */
    override fun initData() {
        mItems.clear()
        getBills(false)

    }

    private fun setInfos(infos: ArrayList<BillCategoryBean>?) {
        // A response that arrives after the host activity has gone is dropped.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        mItems.clear()
        infos?.forEach {
            mItems.add(it)
            // For example, categories with 3 and 0 posters give 5 items: header, 3 posters,
            // header.
            mItems.addAll(it.posterList)
        }
        adapter.notifyDataSetChanged()
        // The empty-state text shows only when there are no category headers at all.
        tvNoData.visibility = if (mItems.size == 0) View.VISIBLE else View.GONE
    }

    var isLoading = false

    private fun getBills(isShowDialog: Boolean) {
        // An early return while a request is in flight keeps repeated triggers from stacking
        // requests.
        if (isLoading) {
            return
        }
        isLoading = true
        val observable =
            APIRequest.commonRequest.getPosterList()
        HttpHelper.http(observable, object :
            BaseObserver<ArrayList<BillCategoryBean>>(mContext, isShowDialog) {

            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                // Cleared on failure so that the next refresh or load-more can retry.
                isLoading = false
            }

            override fun onSuccess(reponsd: ArrayList<BillCategoryBean>?) {
                setInfos(reponsd)
                isLoading = false

            }
        })
    }

    companion object {

        @JvmStatic
        fun newInstance(): BillTypeFragment {
            return BillTypeFragment()
        }
    }
}
