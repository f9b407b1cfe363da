/*
 * Runs a manager home screen with a grid of work tiles, a notice bar and two pop-up dialogs. On
 * every resume or pull-to-refresh, getWorkCounts fetches a count for each approval type and copies
 * it onto the matching WorkInfo entries in comItems, then redraws the grid. It then calls
 * showApproveDialog. When types 2 to 5 have anything pending, that method shows an ApproveDialog
 * and closes any advise dialog first. Otherwise it closes the approval dialog and loads unread
 * advises, which can open an AdviseDialog once per fragment instance.
 */
package com.velletec.cms.ui.main

import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.ui.work.WorkBinder
import com.velletec.cms.utils.HomeUtils
import com.velletec.cms.utils.WorkTableUtils
import com.velletec.cms.widgets.dialog.AdviseDialog
import com.velletec.cms.widgets.dialog.ApproveDialog
import kotlinx.android.synthetic.main.frag_home_manager.*

class HomeManagerFragment : ZLazyFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): HomeManagerFragment {
            return HomeManagerFragment()
        }
    }

    override fun layoutId(): Int {
        return R.layout.frag_home_manager
    }

    override fun initView() {
        commBack.visibility = View.GONE
        centerTitleTv.setText("首页")
        setHeaderBackColor(R.color.white_f4)
        mRefresh.setOnRefreshListener {
            // The refresh indicator is told to finish, with a 500 argument, before the request is
            // sent, so closing it does not depend on the request's result.
            mRefresh.finishRefresh(500)
            getWorkCounts()
        }
        // This listener opens the advise list until loadUnreadAdvise replaces it with one that
        // opens a single advise.
        noticeRv.setOnClickListener {
            Router.goAdvise(mContext)
        }
        setWorKView()
    }

    override fun initData() {
        resetRequest()
        // Server counts are later matched onto these entries by ApprovalType, so a type missing
        // from this list never shows a count.
        bindListData(WorkTableUtils.getAllWorkItems())
    }

    private fun setWorKView() {
        var workBinder = WorkBinder(mContext)
        workBinder.setOnItemClickListener { view, item -> WorkTableUtils.handleWorkItem(item, mContext) }
        comAdapter.register(WorkInfo::class.java, workBinder)
        // getWorkCounts changes the WorkInfo objects in comItems in place, so notifyDataSetChanged
        // alone shows the new counts.
        comAdapter.items = comItems
        recycleWork.adapter = comAdapter
    }

    private fun showApproveDialog() {
        // With an empty list neither dialog appears and unread advises are not loaded.
        if (comItems.size == 0) return
        // Num is taken from the first entry of each approval type 2 through 5, and every item in
        // comItems is cast to WorkInfo.
        var number2 = (comItems.filter { v -> ((v as WorkInfo).ApprovalType == 2) }.get(0) as WorkInfo).Num
        var number3 = (comItems.filter { v -> ((v as WorkInfo).ApprovalType == 3) }.get(0) as WorkInfo).Num
        var number4 = (comItems.filter { v -> ((v as WorkInfo).ApprovalType == 4) }.get(0) as WorkInfo).Num
        var number5 = (comItems.filter { v -> ((v as WorkInfo).ApprovalType == 5) }.get(0) as WorkInfo).Num
        // Counts 0,0,0,0 sum to 0, so a visible approval dialog closes and advises load; counts
        // 0,3,0,1 sum to 4, so the dialog shows those numbers.
        if (number2 + number3 + number4 + number5 < 1) {
            if (null != approveDialog && (approveDialog as ApproveDialog).isShowing())
                (approveDialog as ApproveDialog).dismiss()
            loadUnreadAdvise()
            return
        }
        if (null != adviseDialog) {
            adviseDialog!!.dismiss()
        }
        // The dialog is built once and reused, and later calls only update its counts.
        if (null == approveDialog) {
            approveDialog = ApproveDialog(
                requireActivity(),
                object : CommonCallBack<Int>() {
                    override fun callBack(t: Int) {
                        // Values 1 to 4 are passed straight to Router.goApprove as the approval
                        // tab, and any other value does nothing.
                        when (t) {
                            1 -> Router.goApprove(requireActivity(), 1)
                            2 -> Router.goApprove(requireActivity(), 2)
                            3 -> Router.goApprove(requireActivity(), 3)
                            4 -> Router.goApprove(requireActivity(), 4)
                        }
                    }
                })
        }
        approveDialog?.setCount(number2, number3, number4, number5)
        approveDialog?.show()
    }

    var approveDialog: ApproveDialog? = null
    // Set true the first time an advise dialog opens and never reset, so that dialog appears at
    // most once per fragment instance.
    var isShowAdviseDialog: Boolean = false
    var adviseDialog: AdviseDialog? = null

    override fun onResume() {
        super.onResume()
        getWorkCounts()
    }

    private fun getWorkCounts() {
        HttpHelper.http(
            APIRequest.homeRequest.getWorksTabCount(),
            object : BaseObserver<ArrayList<WorkInfo>?>(mContext, false) {

                override fun onSuccess(reponsd: ArrayList<WorkInfo>?) {
                    reponsd?.let {
                        var dataWorks = it
                        // Each local item takes the Num of every response entry with the same
                        // ApprovalType, so the last duplicate wins. Items absent from the response
                        // keep their old Num.
                        comItems?.forEach {
                            var workItem = it as WorkInfo
                            dataWorks.forEach {
                                var dataItem = it
                                if (workItem.ApprovalType == dataItem.ApprovalType) {
                                    workItem.Num = dataItem.Num
                                }
                            }
                        }
                        comAdapter.notifyDataSetChanged()
                        // Runs after the counts are merged, so the choice between dialogs uses
                        // fresh numbers.
                        showApproveDialog()
                    }
                }

                // On failure the counts, grid and dialogs stay as they were.
                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                }
            })
    }

    private fun loadUnreadAdvise() {
        HomeUtils.loadHomeUnReadAdvise(requireActivity(), object : CommonCallBack<ArrayList<AdviseInfo>>() {
            override fun callBack(advises: ArrayList<AdviseInfo>) {
                // The bar is shown only for a non-empty list, with the first advise's title.
                noticeRv.visibility = if (advises.size > 0) View.VISIBLE else View.GONE
                if (advises.size > 0){
                    noticeTv.text = advises[0].title
                    if (!isShowAdviseDialog) {
                        adviseDialog = AdviseDialog(requireActivity(), advises)
                        isShowAdviseDialog = true
                        adviseDialog?.show()
                    }
                }
                // This replaces the initView listener even for an empty list, in which case the
                // bar is already hidden. A click opens the first advise by notifyId and hides the
                // bar.
                noticeRv.setOnClickListener {
                    Router.goAdviseDetail(requireActivity(), advises[0].notifyId)
                    noticeRv.visibility = View.GONE
                }
            }
        })
    }
}
