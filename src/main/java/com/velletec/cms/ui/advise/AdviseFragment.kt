/*
 * Shows a paged list of notices filtered by the "status" argument, with pull-to-refresh and
 * load-more. getData sends pageIndex, pageSize and that status as hasRead. On success, setInfos
 * replaces or extends mInfos, which the adapter reads directly, and then pageIndex advances.
 * isLoading allows one request at a time, and requestSeq tags each refresh cycle so that late
 * answers from an earlier cycle are dropped.
 */
package com.velletec.cms.ui.advise

import android.os.Bundle
import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.bean.ListBean
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import kotlinx.android.synthetic.main.fragment_advise.*
import me.drakeet.multitype.MultiTypeAdapter

class AdviseFragment : ZLazyFragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_advise
    }

    companion object {
        @JvmStatic
        fun newInstance(status: Int): AdviseFragment {
            val args = Bundle()
            args.putInt("status", status)
            val fragment = AdviseFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun initView() {
        mRefresh.setOnRefreshListener {
            pageIndex = 1
            isLoading = false
            // Refresh clears isLoading so page 1 can be requested while an older call is pending.
            // For example, a page-3 call sent with seq 0 that returns after the refresh (seq 1) is
            // ignored.
            requestSeq++
            getData(true)
            // Called right after sending, not from the response callback.
            mRefresh.finishRefresh(1000)

        }
        mRefresh.setOnLoadmoreListener {
            // Ignored while a request is still in flight, because getData returns early.
            getData(true)
            mRefresh.finishLoadmore(1000)

        }
        initRecycle()
    }

    private fun initRecycle() {
        val mAdapter = MultiTypeAdapter()
        // The adapter shares this list, so setInfos edits it in place.
        mAdapter.items = mInfos
        val binder = AdviseBinder()
        mAdapter.register(AdviseInfo::class.java, binder)
        binder.setOnItemClickListener { pos, item ->
            Router.goAdviseDetail(mContext, item.notifyId)
        }
        recycleAdvise.adapter = mAdapter
    }

    override fun initData() {
        getData(true)
    }

    var isLoading: Boolean = false
    private var requestSeq = 0
    var pageIndex: Int = 1
    var pageSize: Int = 15
    var mInfos = ArrayList<AdviseInfo>()
    private fun setInfos(infos: ArrayList<AdviseInfo>?) {
        if (activity != null && !requireActivity().isFinishing) {
            (mContext as AdviseActivity?)?.let {
                if (it.isFinishing) {
                    return
                }
            }
            // The page-1 answer replaces the list and later pages are appended. With pageSize 15,
            // the first load shows 15 rows and the next load-more adds rows 16 to 30.
            if (pageIndex == 1) {
                mInfos.clear()
            }
            infos?.let { mInfos.addAll(it) }
            tvNoData.visibility = if (mInfos.size == 0) View.VISIBLE else View.GONE
            recycleAdvise.adapter?.notifyDataSetChanged()
        }
    }

    private fun getData(isShowDialog: Boolean) {
        if (isLoading) return
        isLoading = true
        val seq = requestSeq
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = pageSize
        map["hasRead"] = arguments?.getInt("status") ?: 1
        HttpHelper.http(APIRequest.commonRequest.getAdvises(map),
            object : BaseObserver<ListBean<AdviseInfo>>(mContext, isShowDialog) {
                override fun onSuccess(reponsd: ListBean<AdviseInfo>) {
                    // A stale answer neither changes the list nor clears isLoading, which the
                    // newer request now owns.
                    if (seq != requestSeq) return
                    setInfos(reponsd.list)
                    pageIndex++
                    isLoading = false
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    // A current failure clears isLoading and keeps pageIndex, so the same page is
                    // requested again.
                    if (seq != requestSeq) return
                    isLoading = false
                }
            })
    }
}
