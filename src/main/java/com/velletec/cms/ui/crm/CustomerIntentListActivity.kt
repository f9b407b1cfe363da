/*
 * Shows a customer list driven by an embedded `CustomerFilterFragment` created with `FilterFlag`
 * 3. A database query runs on an IO thread and is delivered to `bindListData` on the main thread.
 * The query reruns when a flag-3 filter event or a customer update event arrives. Each load
 * disposes the previous subscription, so only the latest query delivers results, and `onDestroy`
 * disposes the last one.
 */
package com.velletec.cms.ui.crm

import android.os.Bundle

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.CustomerFilterParamsBean
import com.velletec.cms.bean.Event.CustomerFilterEventBean
import com.velletec.cms.bean.Event.CustomerUpdateEvent
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.ui.main.mcHomeFragment.CustomerFilterFragment
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.view.SpacesItemDecoration

import dyk.commonlibrary.utils.DensityUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_customer_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerIntentListActivity:AppActivity() {
    var mFilterFragment: CustomerFilterFragment = CustomerFilterFragment()

    override fun layoutId()= R.layout.activity_customer_list

    override fun initUI() {
        centerTitleTv.text="留存意向客户"
        // Item spacing is 8 times the screen density, for example 24 px at density 3.
        IntentRecycle.addItemDecoration(SpacesItemDecoration(DensityUtils.getDensity() * 8 ))
        comAdapter.setItems(comItems)
        // Uses the default non-defeat binder, so collect changes go to the normal customer table.
        comAdapter.register(Customer::class.java,
        CustomerBinder()
                )
        IntentRecycle.adapter=comAdapter
    }

    override fun initData() {
        // A new fragment replaces the one created at field initialization, and the flag 3 sent
        // with it matches the filter events accepted below.
        mFilterFragment = CustomerFilterFragment()
        val bundle = Bundle()
        bundle.putInt("FilterFlag",3)
        mFilterFragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.layout_filter, mFilterFragment).commitAllowingStateLoss()
        // The fragment's params are read right after commit; if they are null, the assertion on
        // the next line throws.
        filterParamsBean = mFilterFragment.paramsBean
        loadCustomers(filterParamsBean!!)
    }
    var filterParamsBean:CustomerFilterParamsBean?=null
    /**
     * Any pending query is disposed first, so a slow earlier result cannot overwrite a newer one.
     */
    private fun loadCustomers(bean: CustomerFilterParamsBean){
        resetRequest()
        if (observerCustomer != null && !observerCustomer!!.isDisposed) {
            observerCustomer!!.dispose()
        }
        val observable = Observable.create(ObservableOnSubscribe<java.util.ArrayList<Customer>> {
            val list = DbUtils.getCustomerWithFilter(PreferenceUtils.getUserId(), bean, true)
            // A null result becomes an empty list, so `bindListData` always receives a list;
            // onComplete is never emitted, and errors are dropped by the empty onError.
            if (list == null) {
                it.onNext(arrayListOf())
            } else {
                it.onNext(list)
            }
        })
        observerCustomer = object : DisposableObserver<ArrayList<Customer>>(){
            override fun onComplete() {

            }
            override fun onNext(t: ArrayList<Customer>) {
                bindListData(t)
            }

            override fun onError(e: Throwable) {

            }

        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observerCustomer!!)
    }
    private var observerCustomer: DisposableObserver<ArrayList<Customer>>? = null

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventMainThread(bean: CustomerFilterEventBean?) {
        // Events for other filter flags are ignored, as are events that arrive before `initData`
        // has set `filterParamsBean`.
        if (bean != null && bean.filterFlag == 3 && bean.params != null && filterParamsBean != null) {
            filterParamsBean = bean.params
            loadCustomers(filterParamsBean!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdate(event: CustomerUpdateEvent?) {

        // Reloads with the current filter so updated customers appear without changing the filter.
        if (filterParamsBean != null) {
            loadCustomers(filterParamsBean!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscription stops results from reaching `bindListData` after the screen
        // is destroyed.
        if (observerCustomer != null && !observerCustomer!!.isDisposed) {
            observerCustomer!!.dispose()
        }
    }

}
