/*
 * Shows a pull-to-refresh list of customers that match the filter held by an embedded filter
 * fragment tagged with flag 4. initData installs the fragment and copies its params. It then
 * resets temp tables on a worker thread before the first load. Refresh, load-more and accepted
 * filter events all call loadCustomer. loadCustomer rebuilds the request from filterParamsBean,
 * disposes any earlier observer, runs the blocking call on the io scheduler and passes the list to
 * bindListData on the main thread.
 */
package com.velletec.cms.ui.main

import android.os.Bundle

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.CustomerFilterBean
import com.velletec.cms.bean.CustomerFilterParamsBean
import com.velletec.cms.bean.Event.CustomerFilterEventBean
import com.velletec.cms.bean.SyncDataBean
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.http.HttpUtils
import com.velletec.cms.model.impl.CrmManagerModel
import com.velletec.cms.ui.crm.CustomerBinder
import com.velletec.cms.ui.main.adapter.SpacesItemDecoration
import com.velletec.cms.ui.main.mcHomeFragment.CustomerFilterFragment
import com.velletec.cms.utils.FilterCustomerUtils

import dyk.commonlibrary.utils.DensityUtils
import dyk.httplibrary.ApiBaseBean.ApiBaseBean
import dyk.httplibrary.ResponseFilter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_manager_work_look.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManagerWorkLookActivity : AppActivity() {
    var isLoading = false

    /**
     * Holds the latest load's subscription, so a new load or onDestroy can dispose it and only one
     * result is observed at a time.
     */
    private var observer: DisposableObserver<ArrayList<Customer>>? = null

    /**
     * Stays null until initData copies it from the fragment, and onEventMainThread ignores filter
     * events while it is null.
     */
    var filterParamsBean: CustomerFilterParamsBean? = null
    var mFilterFragment = CustomerFilterFragment()

    override fun layoutId() = R.layout.activity_manager_work_look

    var filterRequest = CustomerFilterBean()
    var customerBinder = CustomerBinder()

    override fun initUI() {
        centerTitleTv.text = "客户"

        // Refresh resets the request before loading, and the spinner closes after 500 ms whether
        // or not the request has returned.
        lookRefresh.setOnRefreshListener {
            resetRequest()
            loadCustomer()
            it.finishRefresh(500)
        }

        // Unlike refresh, load-more does not call resetRequest first, and its indicator also
        // closes after 500 ms.
        lookRefresh.setOnLoadmoreListener {
            loadCustomer()
            it.finishLoadmore(500)
        }

        // The gap is the density times 8, so a density of 3 gives 24.
        customerRecycle.addItemDecoration(SpacesItemDecoration(DensityUtils.getDensity() * 8))
        comAdapter.setItems(comItems)

        comAdapter.register(Customer::class.java, customerBinder)
        customerRecycle.adapter = comAdapter
    }

    override fun initData() {
        // Flag 4 marks this screen's filter, and onEventMainThread only accepts events that carry
        // the same flag.
        var bundle = Bundle()
        bundle.putInt("FilterFlag", 4)
        mFilterFragment.arguments = bundle

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.layout_filter, mFilterFragment)
            .commitAllowingStateLoss()

        // The transaction above commits asynchronously, so this reads paramsBean from the fragment
        // object before it is attached.
        filterParamsBean = mFilterFragment.paramsBean
        clearDefeatDb()
    }

    private fun clearDefeatDb() {
        // The first load starts only after the temp tables are reset; if the reset throws, no load
        // is started.
        Thread {
            try {
                DbUtils.resetTempTables()
                runOnUiThread { loadCustomer() }
            } catch (e: Exception) {

            }

        }.start()
    }

    private fun bindRequestData() {
        // A fresh bean is built on each call so values from an earlier filter cannot linger, then
        // FilterCustomerUtils fills it from filterParamsBean.
        filterRequest = CustomerFilterBean()
        FilterCustomerUtils.bindRequestData(filterParamsBean, filterRequest)
    }

    private fun loadCustomer() {
        bindRequestData()

        // Disposing the previous observer drops its pending result, so an older, slower request
        // cannot overwrite the list loaded by a newer one.
        if (observer != null && !observer!!.isDisposed) {
            observer?.dispose()
        }

        var observable = Observable.create<ArrayList<Customer>> {

            try {
                // This runs on the io scheduler, so the synchronous execute() blocks only that
                // thread.
                var call = CrmManagerModel.getInstance().getCustomerByManager(filterRequest)

                var response = ResponseFilter<SyncDataBean>().filterResponse(call.execute())

                val customerList = ArrayList<Customer>()
                // An unsuccessful response still emits an empty list. A thrown exception is passed
                // to onError.
                if (HttpUtils.isRequestSuccess(response)) {
                    // The entity is written to the temp customer tables before its customers are
                    // added to the emitted list.
                    var syncDataBean = response.body()!!.entity?.apply {
                        DbUtils.syncTempCustomer(this)
                    }

                    syncDataBean?.customers?.let {
                        customerList.addAll(it)
                    }
                }
                it.onNext(customerList)
            } catch (e: Exception) {
                isLoading = false
                // The error is skipped once the emitter is disposed, for example when a newer load
                // or onDestroy disposed the observer.
                if (!it.isDisposed) {
                    it.onError(e)
                }
            }

        }

        observer = object : DisposableObserver<ArrayList<Customer>>() {
            override fun onNext(t: ArrayList<Customer>) {
                bindListData(t)
                // Load-more is enabled or disabled from hasMore after the new items are bound.
                lookRefresh.setEnableLoadmore(hasMore)

                isLoading = false
            }

            override fun onError(e: Throwable) {
                isLoading = false
            }


            override fun onComplete() {
                isLoading = false
            }
        }

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }

    override fun onDestroy() {
        // Disposes any pending load so its result never reaches the views of a destroyed activity.
        observer?.dispose()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: CustomerFilterEventBean?) {

        // An event with flag 3 or null params is ignored, as is any event that arrives before
        // initData has set filterParamsBean.
        if (bean != null && bean.filterFlag == 4 && bean.params != null && (filterParamsBean != null)) {
            filterParamsBean = bean.params

            resetRequest()
            loadCustomer()
        }
    }
}
