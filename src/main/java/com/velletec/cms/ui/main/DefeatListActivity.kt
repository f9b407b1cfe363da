/*
 * Shows a pageable, pull-to-refresh list of defeated customers with a drop-down sort picker. On
 * start, initData clears the temp tables on a background thread and then makes the first
 * getCustomers call on the UI thread. Refresh, a sort change and the "refreshDefeat" hook all call
 * resetRequest before loading again, while load-more just loads the next batch. getCustomers
 * fetches one page on the IO scheduler, syncs it into the temporary customer table and hands the
 * list to bindListData on the main thread. The isLoading flag and the single observer field keep a
 * second request from starting while one is in flight.
 */
package com.velletec.cms.ui.main

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.SyncDataBean
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.http.HttpUtils
import com.velletec.cms.model.impl.CrmManagerModel
import com.velletec.cms.ui.common.FilterStringBinder
import com.velletec.cms.ui.crm.CustomerBinder
import com.velletec.cms.ui.main.adapter.SpacesItemDecoration
import com.velletec.cms.utils.CWindowUtils
import com.velletec.cms.utils.MemoryUtils
import com.velletec.cms.utils.ZColor
import com.velletec.cms.widgets.dialog.CWindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import dyk.commonlibrary.utils.DensityUtils
import dyk.commonlibrary.utils.interface_function.FunctionManager
import dyk.commonlibrary.utils.interface_function.FunctionOnlyParam
import dyk.httplibrary.ResponseFilter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import me.drakeet.multitype.MultiTypeAdapter

class DefeatListActivity : AppActivity() {
    /**
     * Set before a request starts and cleared in every observer callback and in the observable's
     * catch block; while it is true, getCustomers returns at once, so refresh or load-more
     * gestures made during a load are dropped.
     */
    var isLoading = false
    /**
     * The open sort drop-down, kept so the filter toggle and the item click handler can dismiss
     * it.
     */
    var cWindow: CWindow? = null

    /**
     * Label of the chosen sort option; it is shown on the filter button when the drop-down closes
     * and passed to FilterStringBinder to mark the current choice.
     */
    var filterStr = DEFAULT_SORT
    /**
     * Empty for the default order, otherwise TYPE_ASE or TYPE_DESC; it is sent with each page
     * request.
     */
    var sortType = ""//排序条件
    var sortField = ""//排序字段
    /**
     * Server field names indexed by the picker: 0 for defeat time, 1 for creation time and 2 for
     * the last phone follow-up time.
     */
    var sortStr = mutableListOf("UpdatedTime","CreatedTime","CommuncationTime")
    /**
     * Picker labels; the item click handler derives sortType and sortField from keywords inside
     * these strings, so renaming a label changes which sort it requests.
     */
    private val filterStrs = mutableListOf(
            DEFAULT_SORT,
            "战败时间最早",
            "战败时间最近",
            "建档时间最早",
            "建档时间最近",
            "最近一次电话跟进时间最早",
            "最近一次电话跟进时间最近"
    )

    override fun layoutId(): Int {
        return R.layout.activity_defeat_list
    }

    override fun initUI() {
        centerTitleTv.text = "战败客户"
        findViewById<RecyclerView>(R.id.recycleDefeat).addItemDecoration(SpacesItemDecoration(DensityUtils.getDensity() * 8))
        comAdapter.setItems(comItems)
        comAdapter.register(Customer::class.java, CustomerBinder(true))
        findViewById<RecyclerView>(R.id.recycleDefeat).adapter = comAdapter

        findViewById<TextView>(R.id.filterDefeatTv).text = DEFAULT_SORT
        findViewById<TextView>(R.id.filterDefeatTv).isActivated = false
        // Tapping the filter row flips the label's activated state: activating it turns the label
        // red and opens the drop-down, and deactivating it closes the drop-down and restores gray.
        findViewById<RelativeLayout>(R.id.filterRv).setOnClickListener {
            findViewById<TextView>(R.id.filterDefeatTv).isActivated = !findViewById<TextView>(R.id.filterDefeatTv).isActivated
            if (!findViewById<TextView>(R.id.filterDefeatTv).isActivated) {
                cWindow?.dismiss()
                findViewById<TextView>(R.id.filterDefeatTv).setTextColor(ZColor.byRes(R.color.gray_3))
            } else {
                findViewById<TextView>(R.id.filterDefeatTv).setTextColor(ZColor.byRes(R.color.red_bb))
                showFilterWindow()
            }
        }

        // A refresh resets paging through resetRequest before loading; the spinner is finished
        // after 500 ms whether or not the request has completed.
        findViewById<SmartRefreshLayout>(R.id.refreshDefeat).setOnRefreshListener {
            it.finishRefresh(500)
            resetRequest()
            getCustomers()
        }
        // Load-more skips resetRequest so that the next page is fetched; onNext turns load-more
        // off once hasMore is false.
        findViewById<SmartRefreshLayout>(R.id.refreshDefeat).setOnLoadmoreListener {
            it.finishLoadmore(500)
            getCustomers()
        }
    }

    private fun showFilterWindow() {
        cWindow = CWindowUtils.showSelectStringWindow(mActivity, object : CommonCallBack<View>() {
            override fun callBack(windowView: View) {
                val binder = FilterStringBinder(filterStr)
                val adapter = MultiTypeAdapter()
                adapter.setItems(filterStrs)
                adapter.register(String::class.java, binder)
                windowView.findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
                // The 默认 check runs first, so the default option yields an empty sortType and
                // sortField; otherwise 最早 selects ascending order and a keyword selects the field.
                // For example, 建档时间最早 gives ASE and CreatedTime, and 最近一次电话跟进时间最近 gives DESC and
                // CommuncationTime.
                binder.setOnItemClickListener { i, item ->
                    filterStr = item
                    sortType = when {
                        item.contains("默认") -> ""
                        item.contains("最早") -> TYPE_ASE
                        else -> TYPE_DESC
                    }
                    sortField = if (item.contains("默认")) "" else {
                        when {
                            item.contains("战败") -> sortStr[0]
                            item.contains("建档") -> sortStr[1]
                            else -> sortStr[2]
                        }

                    }
                    cWindow?.dismiss()
                    resetRequest()
                    getCustomers()
                }
            }
        })
        // Whenever the drop-down closes, the label is deactivated, grayed and set to the current
        // filterStr, so both an outside dismiss and a selection leave the button consistent.
        cWindow?.setWindowDismissListener(object : CWindow.OnWindowDismissListener {
            override fun dismiss() {
                cWindow?.dismiss()
                findViewById<TextView>(R.id.filterDefeatTv).isActivated = false
                findViewById<TextView>(R.id.filterDefeatTv).text = filterStr
                findViewById<TextView>(R.id.filterDefeatTv).setTextColor(ZColor.byRes(R.color.gray_3))
            }
        })
        cWindow?.showDropDown(findViewById<RelativeLayout>(R.id.filterRv), 0, 0)
    }

    override fun initData() {
        // The first load is started only after the temp tables have been reset.
        clearDefeatDb()

        // Registered under the key refreshDefeat so other code can force a reload from a reset
        // page; the parameter is ignored.
        FunctionManager.getInstance().addFunction(object : FunctionOnlyParam<Any>("refreshDefeat") {
            override fun funtion(customerId: Any) {
                resetRequest()
                getCustomers()
            }
        })

        // Removes only the first Customer whose customerId equals the given value; the break is
        // needed because after a removal the indexed loop would run past the end of the shorter
        // list.
        FunctionManager.getInstance().addFunction(object : FunctionOnlyParam<Any>("removeDefeat") {
            override fun funtion(customerId: Any) {
                if (comItems.size > 0) {
                    for (i in 0..comItems.size-1) {
                        if (comItems[i] is Customer && (comItems[i] as Customer).customerId == customerId){
                            comItems.remove(comItems[i])
                            break
                        }
                    }
                    comAdapter?.let {
                        it.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private var observer: DisposableObserver<ArrayList<Customer>>? = null
    private fun getCustomers() {
        if (isLoading)
            return

        isLoading = true

        // An earlier subscription that is still active is disposed, so its result cannot be bound
        // after the new one.
        if (observer != null && !observer!!.isDisposed) {
            observer!!.dispose()
        }

        // Runs on the IO scheduler and executes the call synchronously. A failed response still
        // emits an empty list, so onNext runs and isLoading is cleared. Only a successful response
        // with a non-null entity is synced into the temp table and adds customers.
        val observable = Observable.create<ArrayList<Customer>> {
            try {
                val call = CrmManagerModel.getInstance().getDefeatLists(page, limit, sortType, sortField)
                val filter = ResponseFilter<SyncDataBean>()
                val response = filter.filterResponse(call.execute())
                val customerList = ArrayList<Customer>()
                if (HttpUtils.isRequestSuccess(response)) {
                    response.body()!!.entity?.let {
                        DbUtils.syncTempCustomer(it)
                        it.customers?.let { it1 -> customerList.addAll(it1) }
                    }
                }
                it.onNext(customerList)
                it.onComplete()
            } catch (e: Exception) {
                // An exception resets the flag and is passed on as an error.
                isLoading = false
                if (!it.isDisposed) it.onError(e)
            }
        }

        // Callbacks arrive on the main thread; onNext binds the page and keeps load-more enabled
        // only while hasMore is true.
        observer = object : DisposableObserver<ArrayList<Customer>>() {
            override fun onNext(t: ArrayList<Customer>) {
                bindListData(t)
                findViewById<SmartRefreshLayout>(R.id.refreshDefeat).setEnableLoadmore(hasMore)
                isLoading = false
            }

            override fun onError(e: Throwable) {
                isLoading = false
            }

            override fun onComplete() {
                isLoading = false
            }
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer!!)
    }

    companion object {
        var DEFAULT_SORT = "默认排序"
        val TYPE_ASE = "ASE"
        val TYPE_DESC = "DESC"
    }

    private fun clearDefeatDb() {
        // The reset runs off the main thread, and getCustomers is posted back to the UI thread so
        // that loading starts from there.
        Thread {
            try {
                DbUtils.resetTempTables()
                runOnUiThread { getCustomers() }
            } catch (e: Exception) {

            }
        }.start()
    }

    /**
     * Clears the defeat flag in MemoryUtils and disposes any pending request, so no result is
     * bound after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        MemoryUtils.getInstance().setDefeatInto(false)
        if (observer != null && !observer!!.isDisposed) {
            observer!!.dispose()
        }
    }
}
