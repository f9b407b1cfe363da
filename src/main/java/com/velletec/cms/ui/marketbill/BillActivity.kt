/*
 * Shows one poster category's bills as a paged list with pull-to-refresh and load-more, titled and
 * filtered by the intent's title and id extras. getBills fetches a page, setBills merges it into
 * mItems (which the shared adapter reads), and pageIndex then advances. Every request takes a new
 * requestSeq, so only the latest request's response may change the list or clear isLoading.
 */
package com.velletec.cms.ui.marketbill

import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.BillInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import kotlinx.android.synthetic.main.activity_bill.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class BillActivity : AppActivity() {
    var isLoading = false
    var pageIndex = 1
    var pageSize = 15
    private var requestSeq = 0
    val adapter = MultiTypeAdapter()
    override fun layoutId(): Int {
        return R.layout.activity_bill
    }

    override fun initUI() {
        centerTitleTv.text = intent.getStringExtra("title") ?: ""
        mRefresh.setOnRefreshListener {
            pageIndex = 1
            // Cleared so a pending load-more cannot block the refresh; the newer requestSeq then
            // makes that older response be ignored.
            isLoading = false
            getBills(false)
            mRefresh.finishRefresh(1000)
        }
        mRefresh.setOnLoadmoreListener {
            getBills(false)
            mRefresh.finishLoadmore(1000)
        }
        initRecycle()
        getBills(true)
    }

    /**
     * 初始化列表
     */
    private fun initRecycle() {
        adapter.register(BillInfo::class.java,BillBinder(mActivity))
        adapter.items = mItems
        recycleBill.adapter = adapter
    }

    var mItems = Items()
    override fun initData() {
        // Clears rows only while still on page 1; it refreshes the view and the no-data label but
        // fetches nothing.
        if (pageIndex == 1) {
            mItems.clear()
        }
        adapter.notifyDataSetChanged()
        tvNoData.visibility = if (mItems.size == 0) View.VISIBLE else View.GONE
    }

    fun setBills(items: ArrayList<BillInfo>?) {
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        if (pageIndex == 1) {
            mItems.clear()
        }
        // A null or empty page adds nothing, so on page 1 the list ends up empty and the no-data
        // label shows.
        if (items != null && items.size > 0) {
            mItems.addAll(items)
        }
        adapter.notifyDataSetChanged()
        tvNoData.visibility = if (mItems.size == 0) View.VISIBLE else View.GONE
    }

    private fun getBills(isShowDialog: Boolean) {
        if (isLoading) {
            return
        }
        isLoading = true
        val seq = ++requestSeq
        val mObservable = APIRequest.commonRequest.getPosterListOfCategory(
            pageIndex,
            pageSize,
            intent.getStringExtra("id") ?: "0"
        )
        HttpHelper.http(
            mObservable,
            object : BaseObserver<ArrayList<BillInfo>>(mActivity, isShowDialog) {
                override fun onSuccess(infos: ArrayList<BillInfo>?) {
                    if (seq != requestSeq) return
                    setBills(infos)
                    // Only success advances the page, so a failed load-more asks for the same page
                    // again.
                    pageIndex++
                    isLoading = false
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    if (seq != requestSeq) return
                    isLoading = false
                }
            })
    }
}
