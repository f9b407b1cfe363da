/*
 * Shows one customer's selectable orders, formal or presale as picked by the tab index argument,
 * and reacts to taps according to the mode argument. initView reads the arguments set by
 * getInstance, wires pull-to-refresh to reload, and binds a MultiTypeAdapter to the orders list
 * itself, so refilling that list and notifying redraws the rows. initData requests the list for
 * the current tab, clears orders on success and refills it through setOrderList, which also
 * toggles the empty-list label. The host activity reads orders directly to check for content and
 * for ticked items.
 */
package com.velletec.cms.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.Order
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.ui.crm.SelectOrderBinder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.drakeet.multitype.MultiTypeAdapter

class OrderSelectFragment : ZLazyFragment() {
    var binder: SelectOrderBinder? = null
    var orders: ArrayList<Order> = ArrayList()
    var mTabIndex = 1
    var mType = 1
    var customerId = ""
    var adapter = MultiTypeAdapter()
    override fun layoutId(): Int {
        return R.layout.fragment_order_select
    }

    override fun initView() {

        mTabIndex = arguments?.getInt("tabIndex", 1) ?: 1
        customerId = arguments?.getString("customer_id") ?: ""
        mType = arguments?.getInt("type", 1) ?: 1
        val mRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh)

        // The spinner closes after 500 ms regardless of how long the reload it starts takes.
        mRefreshLayout.setOnRefreshListener { refreshlayout ->
            refreshlayout.finishRefresh(500)
            initData()
        }
        initRecycle()
    }

    private fun initRecycle() {
        binder = SelectOrderBinder(activity)
        binder!!.setOnItemClickListener { position, item ->
            if (mType == 3) {
                adapter.notifyDataSetChanged()
            } else {
                // In other modes a tap returns that one order under "module" and closes the host
                // screen.
                val intent = Intent()
                intent.putExtra("module", item)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
        adapter.register(Order::class.java, binder!!)
        // The adapter holds this same list instance, which is why later code mutates orders in
        // place instead of replacing it.
        adapter.items = orders
        requireView().findViewById<RecyclerView>(R.id.recycleViewOrder).adapter = adapter
    }

    override fun initData() {
        if(mTabIndex == 1){
            //正式订单
            val call = APIRequest.orderRequest.getSelectOrders(customerId)
            HttpHelper.http(call, object : BaseObserver<ArrayList<Order>>(activity) {
                override fun onSuccess(respond: ArrayList<Order>?) {
                    // Clearing before setOrderList makes each load replace the list; a null
                    // response leaves it empty and shows the no-data label.
                    orders.clear()
                    if (respond != null) {
                        setOrderList(respond)

                    } else {
                        setOrderList(null)
                    }

                }

            })
        } else {
            //预售订单
            val call = APIRequest.orderRequest.gePreSelectOrders(customerId)
            HttpHelper.http(call, object : BaseObserver<ArrayList<Order>>(activity) {
                override fun onSuccess(respond: ArrayList<Order>?) {
                    orders.clear()
                    if (respond != null) {
                        setOrderList(respond)
                    } else {
                        setOrderList(null)
                    }
                }

            })
        }
    }

    /**
     * Appends rather than replaces, so callers clear orders first; it then refreshes the rows and
     * shows tvNoData only when the list is empty.
     */
    fun setOrderList(respond: ArrayList<Order>?) {
        if (respond != null) {
            orders.addAll(respond)
        }
        adapter.notifyDataSetChanged()
        val size = orders.size
        val textView = requireView().findViewById<TextView>(com.velletec.cms.R.id.tvNoData)
        if (size > 0) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * These argument keys must match those read in initView, where a missing value falls back
         * to 1 for both ints and an empty string for the customer id.
         */
        fun getInstance(mTabIndex: Int, mType: Int, customerId: String): OrderSelectFragment {
            val sf = OrderSelectFragment()
            val bundle = Bundle()
            bundle.putInt("tabIndex", mTabIndex)
            bundle.putInt("type", mType)
            bundle.putString("customer_id", customerId)
            sf.arguments = bundle
            return sf
        }
    }
}
