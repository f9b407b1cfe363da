/*
 * Shows the current user's customers from the local database, filtered by a
 * CustomerFilterParamsBean taken from a child CustomerFilterFragment. initData places that filter
 * fragment in layout_filter and stores its params in filterParamsBean, which the collect toggle
 * and the EventBus handlers then reuse and reload. loadCustomers disposes any running query, reads
 * the database on an io thread and binds the list on the main thread, so only the newest query
 * reaches the adapter. Multi-select state lives in customerBinder, which reports selection counts
 * to the host, and the click handlers cast the host to MainActivity.
 */
package com.velletec.cms.ui.main

import android.os.Bundle
import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.CustomerFilterParamsBean
import com.velletec.cms.bean.Event.CustomerFilterEventBean
import com.velletec.cms.bean.Event.CustomerUpdateEvent
import com.velletec.cms.bean.Event.ImportCustomerEvent
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.router.Router
import com.velletec.cms.ui.crm.CustomerBinder
import com.velletec.cms.ui.main.adapter.SpacesItemDecoration
import com.velletec.cms.ui.main.mcHomeFragment.CustomerFilterFragment
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.widgets.contact.CustomerImportActivity
import com.velletec.cms.widgets.contact.ImportContactActivity
import dyk.commonlibrary.utils.DensityUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.frag_customer.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerFragment : ZLazyFragment() {
    /**
     * Holds the running query so the next load or onDestroy can dispose it before it binds stale
     * results.
     */
    private var observerCustomer: DisposableObserver<java.util.ArrayList<Customer>>? = null
    var customerBinder = CustomerBinder()
    var isSendMsgOpen = false
    override fun layoutId(): Int {
        return R.layout.frag_customer
    }

    override fun initView() {
        initRecycle()
        // The icon is chosen from the binder's multi-select state after the host's
        // sendMsgToCustomer call.
        ivSendMsg.setOnClickListener {
            (activity as MainActivity).sendMsgToCustomer()
            if (customerBinder.isMultipleSelect()){
                ivSendMsg.setImageResource(R.drawable.ic_customer_sms_select)
            }else{
                ivSendMsg.setImageResource(R.drawable.ic_customer_sms_normal)
            }
        }
        ivCollect.setOnClickListener {
            // The toggle is written into filterParamsBean, so this needs initData to have set it,
            // or the !! throws.
            isFilterCollect = !isFilterCollect
            filterParamsBean!!.isCollect = isFilterCollect
            ivCollect.setImageResource(if(isFilterCollect) R.drawable.ic_filter_collect_select else R.drawable.ic_filter_collect_normal)
            loadCustomers(filterParamsBean!!)
        }
        ivSearch.setOnClickListener {
            Router.goActivity(mContext, SearchActivity::class.java)
            (activity as MainActivity).setBottomNormalModel()
        }
        ivImport.setOnClickListener { ImportContactActivity.toImportContact(mContext) }
        tvImportCount.setOnClickListener { CustomerImportActivity.intentToCustomerImport(mContext) }
        showImportCount()
    }

    private fun showImportCount() {
        // A count of 0 hides the badge.
        val count = DbUtils.getImportCustomerCount(PreferenceUtils.getUserId())
        tvImportCount.text = count.toString()
        tvImportCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    var filterParamsBean:CustomerFilterParamsBean?=null

    private fun initRecycle() {
        // Spacing of 8 scaled by screen density.
        customerRecycle.addItemDecoration(SpacesItemDecoration(DensityUtils.getDensity()*8))
        comAdapter.items = comItems
        customerBinder.setOnMultipleSelectListener(object :CustomerBinder.OnMultipleSelectListener{
            override fun onSelectChanged() {
                // Reports only while attached to a live MainActivity. isAll compares the selected
                // count with the shown count: with 5 rows and 5 selected it is true, and with 0
                // rows and 0 selected it is also true.
                if (activity!=null&&!activity!!.isFinishing&&activity is MainActivity){
                    var isAll = false
                    if (comItems.size==customerBinder.selectCustomerList.size){
                        isAll = true
                    }
                    (activity as MainActivity).setSelectCustomerCount(isAll,customerBinder.selectCustomerList.size)
                }
            }
        })
        comAdapter.register(Customer::class.java, customerBinder)
        customerRecycle.adapter = comAdapter
    }

    override fun initData() {
        //筛选条件处理
        mFilterFragment = CustomerFilterFragment()
        var bundle = Bundle()
        bundle.putInt("FilterFlag",1)
        mFilterFragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction().replace(R.id.layout_filter, mFilterFragment).commitAllowingStateLoss()
        filterParamsBean = mFilterFragment.getParamsBean()
        loadCustomers(filterParamsBean!!)
    }

    var mFilterFragment = CustomerFilterFragment()
    var isFilterCollect: Boolean = false

    private fun loadCustomers(bean: CustomerFilterParamsBean) {
        resetRequest()
        if (observerCustomer != null&&!observerCustomer!!.isDisposed) {
            observerCustomer?.dispose()
        }
        // Emits one list, an empty one when the database returns null, so the adapter is always
        // rebound.
        val observableCategory: Observable<ArrayList<Customer>> = Observable.create {
            val customers = DbUtils.getCustomerWithFilter(PreferenceUtils.getUserId(), bean,false)
            if (customers==null){
                it.onNext(arrayListOf<Customer>())
            }else{
                it.onNext(customers)
            }
        }

        observerCustomer = object: DisposableObserver<ArrayList<Customer>>(){
            public override fun onComplete() {
            }

            public override fun onNext(customers: ArrayList<Customer>) {
                bindListData(customers)
            }

            public override fun onError(e: Throwable) {
            }
        }

        // The database read runs on the io scheduler, and the binding runs on the main thread
        // where views may be touched.
        observableCategory.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observerCustomer!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFresh(msg: String?) {
        // Ignored until initData has set filterParamsBean.
        if (msg!=null&&msg == "event_finish_build_remind"&&filterParamsBean!=null){
            loadCustomers(filterParamsBean!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSyncCustomer(msg: CustomerUpdateEvent?) {
        if (filterParamsBean!=null){
            loadCustomers(filterParamsBean!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveImportCustomer(msg: ImportCustomerEvent?) {
        // isInit keeps the badge from being touched before the view is ready.
        if (isInit) showImportCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: CustomerFilterEventBean?) {
        // Accepts only filter events with flag 1 and non-null params, and only after initData; the
        // new params replace the stored ones before reloading.
        if (bean!=null&&bean.filterFlag==1&&bean.params!=null&&filterParamsBean!=null){
            filterParamsBean = bean.params
            loadCustomers(filterParamsBean!!)
        }
    }

    //设置多选样式
    fun setMultipleSelect(isMultipleSelect: Boolean) {
        customerBinder.setMultipleSelect(isMultipleSelect)
    }

    //全选
    fun setSelectAll() {
        // Selects every row currently shown; the cast expects comItems to hold only Customer
        // entries.
        if (comItems.size>0) {
            customerBinder.selectAll(comItems as List<Customer>)
        }else{
            customerBinder.selectAll(emptyList())
        }
    }

    fun clearSelect(){
        // Selection state lives only in customerBinder, so clearing it there is enough.
        customerBinder.clearMultipleSelectCustomer()
    }

    fun getSelectCustomers(): java.util.ArrayList<Customer> {
        // Returns the binder's selectCustomerList.
        return customerBinder.selectCustomerList
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending query keeps it from binding results after the fragment is
        // destroyed.
        if (observerCustomer!=null&&!observerCustomer!!.isDisposed) {
            observerCustomer?.dispose()
        }
    }

    companion object {
        fun getInstance(): CustomerFragment {
            return CustomerFragment()
        }
    }
}
