/*
 * Lets the user pick orders for one customer from a pager of order-list fragments and hands the
 * choice back to the calling screen as the activity result under the key "module". The mode read
 * from the intent decides the flow. In mode 1 the header button starts a new empty order, asking
 * first if either list already holds orders. In mode 3 only the formal list is shown, and the
 * button collects the ticked orders, checks them through OrderCancelUtils against the customer
 * record, and returns them. The customer is read in initData and must be loaded before the mode 3
 * check runs, and each fragment's orders list is read directly as shared state.
 */
package com.velletec.cms.ui.order

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.ZFragmentPagerAdapter
import com.velletec.cms.bean.Order
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.utils.CustomerUtils
import com.velletec.cms.utils.OrderCancelUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.ZColor
import com.velletec.cms.widgets.dialog.ZPDialog
import io.reactivex.observers.DisposableObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderSelectActivity : AppActivity() {
    var preFragment: OrderSelectFragment? = null
    var realFragment: OrderSelectFragment? = null
    private var fragments: ArrayList<Fragment> = ArrayList()
    var customerId = ""
    /**
     * Tab titles in pager order, formal orders then presale orders, matching tab indexes 1 and 2
     * given to the fragments.
     */
    var titles: List<String> = mutableListOf("正式订单", "预售订单")
    var mType = 0
    var customer: Customer? = null
    override fun layoutId(): Int {
        return R.layout.activity_order_select
    }

    override fun initUI() {
        // The caller must pass the customer id as "id"; the !! throws if it is missing.
        customerId = intent.getStringExtra("id")!!
        setHeaderBackColor(R.color.white)
        centerTitleTv.text = "选择订单"
        mType = intent.getIntExtra("SELECT_ORDER_Type", 0)
        // Mode 1 shows an add-new-order button and mode 3 a confirm button; mode 2 and any other
        // value leave endTv as the layout sets it.
        if (mType == 1) {
            //添加订单
            endTv.visibility = View.VISIBLE
            endTv.text = "新增订单"
            endTv.setTextColor(ZColor.byRes(R.color.red_bb))
        } else if (mType == 2) {

        } else if (mType == 3) {
            endTv.visibility = View.VISIBLE
            endTv.text = "确定"
            endTv.setTextColor(ZColor.byRes(R.color.red_bb))
        }

        endTv.setOnClickListener {

            if (mType == 1) {
                // True when the formal list has orders, otherwise when the presale list has any;
                // preFragment exists here because only mode 3 skips creating it.
                val isContainUsefulOrder =
                    (if (realFragment?.orders!!.size > 0) true else preFragment?.orders!!.size > 0)
                handNewOrder(isContainUsefulOrder)
            } else if (mType == 3) {
                if (realFragment!!.orders.size == 0) {
                    showNormalToast("无可选订单")
                    return@setOnClickListener
                }
                checkUnSubscribeOrder(realFragment!!.orders)
            }
        }
        initView()
    }

    private fun initView() {

        // The formal-order tab (index 1) is always created; the presale tab is added for every
        // mode except 3.
        realFragment = OrderSelectFragment.getInstance(1, mType, customerId)
        fragments.add(realFragment!!)

        if (mType == 3) {
            findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(1)
            findViewById<XTabLayout>(R.id.tabLayout).visibility = View.GONE
        } else {
            preFragment = OrderSelectFragment.getInstance(2, mType, customerId)
            fragments.add(preFragment!!)

            findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(2)
        }

        val adapter1 = ZFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter1
        findViewById<XTabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

    }

    override fun initData() {
        // The local lookup is keyed by the signed-in user and the customer id; only when it finds
        // nothing is a network sync started.
        customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), customerId)
        if (customer == null) {
            CustomerUtils.syncCustomerById(customerId, object : DisposableObserver<Customer>() {
                override fun onNext(customer: Customer) {
                    // Drops the result if the screen is gone or closing, so a late response does
                    // not touch a dead activity.
                    if (mActivity == null || isFinishing) return
                    this@OrderSelectActivity.customer = customer
                }

                override fun onError(e: Throwable) {
                    runOnUiThread {
                        if (!isFinishing) showNormalToast("获取客户信息失败")
                    }
                }
                override fun onComplete() {
                    dispose()
                }
            })
        }
    }

    private fun handNewOrder(isContainUsefulOrder: Boolean) {
        if (isContainUsefulOrder) {
            zDialog = ZPDialog(mActivity, ZPDialog.Type.SELECT)
            zDialog.setMessage("该客户已存订单，是否继续新增创建订单？")
            zDialog.setConfirmClick { addNewOrder() }
            zDialog.show()
        } else {
            addNewOrder()
        }
    }

    private fun addNewOrder() {
        val intent = Intent()
        intent.putExtra("module", Order())
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun checkUnSubscribeOrder(orders: ArrayList<Order>) {
        // Without the customer record the check cannot run, so this starts a load and returns; the
        // user must tap confirm again once it arrives.
        if (customer == null) {
            initData()
            return
        }
        val subscribeOrders = ArrayList<Order>()
        val orderIds: ArrayList<String> = ArrayList()
        for (i in 0 until orders.size) {
            if (orders[i].isSelect) {
                subscribeOrders.add(orders[i])
                orderIds.add(orders[i].OrderId)
            }
        }
        // Having no ticked order stops here with a prompt, so checkOrder never receives an empty
        // id list.
        if(orderIds.size == 0){
            showNormalToast("请选择订单")
            return;
        }
        OrderCancelUtils.checkOrder(
            this,
            customer!!,
            orderIds,
            false,
            OrderCancelUtils.CheckCallBack { buildRemindStatus ->
                when (buildRemindStatus) {
                    4 -> {
                        backWithOrders(false, subscribeOrders)
                    }
                    5 -> {
                        backWithOrders(true, subscribeOrders)
                    }
                }
            })


    }

    /**
     * 返回上一页
     */
    private fun backWithOrders(isHasInShop: Boolean, subscribeOrders: ArrayList<Order>) {
        val intent = Intent()
        // Same "module" key as addNewOrder, but here holding a list of orders rather than a single
        // Order.
        intent.putParcelableArrayListExtra("module", subscribeOrders)
        intent.putExtra("is_has_in_shop", isHasInShop)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Closes the screen when the "event_finish_build_remind" string is posted; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinish(event: String?) {
        if (event == null) return
        when (event) {
            "event_finish_build_remind" -> {
                finish()
            }
        }
    }
}
