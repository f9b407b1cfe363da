/*
 * Shows customers that match a keyword in a list and reports how many matched to a hosting
 * SearchActivity. initView registers a Customer binder on the shared adapter and sets up
 * pull-to-refresh. search runs the local database query on an IO thread and delivers the list on
 * the main thread. Each new search disposes the previous observer, so only the latest query's
 * result reaches the list.
 */
package com.velletec.cms.ui.main

import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.ui.crm.CustomerBinder
import com.velletec.cms.ui.main.adapter.SpacesItemDecoration
import com.velletec.cms.utils.PreferenceUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import dyk.commonlibrary.utils.DensityUtils

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.frag_search_customer.*

class SearchCustomerFragment : ZLazyFragment() {
    override fun layoutId(): Int {
        return R.layout.frag_search_customer
    }

    // One binder instance renders every Customer row the adapter shows.
    var customerBinder: CustomerBinder = CustomerBinder()

    override fun initView() {
        // The gap is 8 scaled by the device density factor; for example, a density of 3.0 gives a
        // gap of 24.
        searchCustomerRecycle.addItemDecoration(SpacesItemDecoration(DensityUtils.getDensity() * 8))
        comAdapter.setItems(comItems)
        comAdapter.register(Customer::class.java, customerBinder)
        searchCustomerRecycle.adapter = comAdapter
        // Refresh only closes the indicator after 500 ms and never reruns the search.
        requireView().findViewById<SmartRefreshLayout>(R.id.searchCustomerRefresh).setOnRefreshListener {
            it.finishRefresh(500)
        }
    }

    override fun initData() {

    }

    // Subscription of the most recent search; it stays null until search is first called.
    private var observer: DisposableObserver<ArrayList<Customer>>? = null

    fun search(keyword: String) {
        resetRequest()
        // Disposing the earlier observer keeps a slower, older query from overwriting newer
        // results.
        if (null != observer && !observer!!.isDisposed) {
            observer!!.dispose()
        }
        var observable = Observable.create<ArrayList<Customer>> {
            val it1 = DbUtils.getCustomerByKeyWords(PreferenceUtils.getUserId(), keyword)
            when {
                // A null database result becomes an empty list, so the list clears and the count
                // shows 0. The emitter never calls onComplete.
                it1 == null -> {
                    it.onNext(ArrayList())
                }
                else -> {
                    it.onNext(it1)
                }
            }
        }
        observer = object : DisposableObserver<ArrayList<Customer>>() {
            override fun onNext(t: ArrayList<Customer>) {
                bindListData(t)
                // The count is forwarded only when the host is a SearchActivity; any other host
                // just gets the list.
                if (activity is SearchActivity) {
                    (activity as SearchActivity).setCustomerCount(t.size)
                }
            }

            override fun onComplete() {
            }

            // Query errors are ignored, so the list keeps its previous contents.
            override fun onError(e: Throwable) {
            }
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }
}
