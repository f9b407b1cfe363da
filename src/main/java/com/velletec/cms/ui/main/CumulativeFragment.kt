/*
 * Loads clue records from the server for one task type and a day or month period, and shows them
 * in a pull-to-refresh list. Each load goes through getData: it empties the list, builds a new
 * CustomerFilterBean from mType, isMonth and the optional filterParamsBean, posts it with
 * HttpHelper, and hands the result to bindListData. Loads are started by initData,
 * pull-to-refresh, reLoadCustomer after setRefresh(true), and matching EventBus string messages.
 * Tapping a row opens clue detail or customer detail, and a customer missing from the local
 * database is synced first.
 */
package com.velletec.cms.ui.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.bean.CustomerFilterBean
import com.velletec.cms.bean.CustomerFilterParamsBean
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.ui.clue.ClueBinder
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity
import com.velletec.cms.utils.CustomerUtils
import com.velletec.cms.utils.FilterCustomerUtils
import com.velletec.cms.utils.PreferenceUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.observers.DisposableObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CumulativeFragment : ZLazyFragment() {

    /**
     * Read from the "type" argument. It is sent as TaskType and also picks the button visibility,
     * the id used for customer detail and which events reload.
     */
    var mType = 0
    /**
     * Stays null unless setFilterRequest is called, and is passed as is to FilterCustomerUtils on
     * every load.
     */
    var filterParamsBean: CustomerFilterParamsBean?=null
    var filterRequest = CustomerFilterBean()
    var mClueBinder:ClueBinder?=null
    var isNeedRefresh = false
    var isMonth = false

    companion object {
        /**
         * For example, getInstance(7, false) makes initView show the pre-order button, and later
         * loads send TaskType 7 with TimeType 1.
         */
        fun getInstance(type: Int,isMonth:Boolean): CumulativeFragment {
            val fragment = CumulativeFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putBoolean("is_month_type", isMonth)//是否是月
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_cumulative
    }

    override fun initView() {
        // Missing keys fall back to type 1 and month mode; requireArguments throws if no arguments
        // bundle was set.
        mType = requireArguments().getInt("type", 1)
        isMonth = requireArguments().getBoolean("is_month_type", true)
        // Only type 7 makes the button visible here, although the click listener below is attached
        // for every type.
        if (mType==7){
            requireView().findViewById<ImageView>(R.id.ivCreatePreOrder).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.ivCreatePreOrder).setOnClickListener {
            Router.goSelectCustomer(mContext, 0, 2)
        }
        // The indicator is closed after 500 ms whether or not the request has finished.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshListener {//启用刷新监听
            getData(true)
            it.finishRefresh(500)
        }
        initRecycleView()
    }

    fun setFilterRequest(filterParams: CustomerFilterParamsBean){
        this.filterParamsBean = filterParams
    }
    override fun initData() {
        getData(true)
    }

    fun setRefresh(isNeed:Boolean){
        isNeedRefresh = isNeed
    }

    /**
     * The flag is cleared before reloading, so one setRefresh(true) gives at most one reload.
     */
    fun reLoadCustomer(){
        if (isNeedRefresh){
            isNeedRefresh = false
            initData()
        }
    }

    private fun initRecycleView() {
        mClueBinder = ClueBinder(requireActivity())
        mClueBinder!!.setAccumulateType(mType)
        comAdapter.items = comItems
        comAdapter.register(ClueInfo::class.java, mClueBinder!!)
        mClueBinder!!.setOnItemClickListener(object :AppItemBinder.OnItemClickListener<ClueInfo>{
            override fun onClick(action: Int, item: ClueInfo) {
                // CustomerStatus 0 opens clue detail. Other statuses open customer detail, using
                // CustomerId for type 7 and Id for the rest.
                if (item.CustomerStatus == 0) {
                    Router.goClueDetail(activity, item)
                } else {
                    if (mType==7){
                        goCustomerDetail(item.CustomerId)
                    }else{
                        goCustomerDetail(item.Id)
                    }
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycleClue).adapter = comAdapter
    }

    /**
     * Opens the customer detail only when the customer exists locally for the current user or
     * arrives through syncCustomerById's onNext; on error nothing opens.
     */
    private fun goCustomerDetail(id: String) {
        val customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), id)
        if (customer != null) {
            CustomerDetailActivity.intentToCustomerDetailActivity(mContext, id, false)
        } else {
            CustomerUtils.syncCustomerById(id, object : DisposableObserver<Customer>() {
                override fun onComplete() {}
                override fun onNext(customer: Customer) {
                    CustomerDetailActivity.intentToCustomerDetailActivity(mContext, id, false)
                }
                override fun onError(e: Throwable) {}
            })
        }
    }

    /**
     * Old rows are removed before the request, so the list is empty until the response binds.
     */
    private fun resetView(){
        comItems.clear()
        comAdapter.notifyDataSetChanged()
        resetRequest()
    }
    private fun bindRequestData(){
        // A new bean each time keeps fields from an earlier load out of this one; isMonth true
        // gives TimeType 2, false gives 1.
        filterRequest = CustomerFilterBean()
        filterRequest.TaskType = mType
        filterRequest.TimeType = if(isMonth) 2 else 1
        FilterCustomerUtils.bindRequestData(filterParamsBean,filterRequest)
    }

    /**
     * Loads started by the user pass true to show the BaseObserver dialog, and event-driven
     * reloads pass false.
     */
    private fun getData(isShowDialog:Boolean){
        resetView()
        bindRequestData()
        HttpHelper.http(APIRequest.clueRequest.loadMothOrDayClue(filterRequest),object : BaseObserver<List<ClueInfo>>(mContext, isShowDialog) {
            public override fun onSuccess(response: List<ClueInfo>?) {
                // A null response still binds an empty list.
                if (response==null){
                    bindListData(emptyList<ClueInfo>())
                }
                response?.let { bindListData(it) }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinish(msg: String?) {
        if (msg!=null&&msg == "event_finish_build_remind"){
            getData(false)
        }
    }

    /**
     * Only type 1 reacts to this message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRereshByUnUse(msg: String?) {
        if (mType==1&&msg!=null&&msg == "event_refresh_clue_bind_unuse"){
            getData(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePreOrder(msg: String?){
        // Only type 7 reacts to this message.
        if (mType==7&&msg!=null&&msg == "event_handle_pre_order"){
            getData(false)
        }
    }
}
