/*
 * Lets the user turn automatic lead assignment on or off for the current store and choose which
 * salespeople receive the leads. initData fetches two lists: the assigned salespeople go into
 * selectSales, and every salesperson goes into allSales. In the popup, both lists share isSelected
 * flags matched by userId, and each toggle updates both adapters and the confirm button. The
 * switch state is set from the "c_param" extra and is handed back as "1" or "0" when the user
 * presses back.
 */
package com.velletec.cms.ui.main.shop

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.AutoSale
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.utils.CWindowUtils
import com.velletec.cms.utils.ZColor
import com.velletec.cms.view.touchhelpter.SaleTouchHelperCallback
import com.velletec.cms.widgets.dialog.CWindow
import me.drakeet.multitype.MultiTypeAdapter

class ShopClueSetActivity:AppActivity(){

    override fun layoutId(): Int = R.layout.activity_shop_clue_set
    var cWindow: CWindow? = null
    var windowView: View? = null

    /**
     * Mirrors the server's auto-assignment switch; it is flipped before the request is sent and
     * flipped back if the request fails.
     */
    var isAuto=false

    var selectSales = arrayListOf<AutoSale>()
    var allSales= arrayListOf<AutoSale>()
    var selectAdapter=MultiTypeAdapter()
    var allAdapter=MultiTypeAdapter()

    override fun initUI() {
        centerTitleTv.text="线索自动分配"
        findViewById<TextView>(R.id.managerCustomerTv).setOnClickListener {

            // The load is asynchronous, so the popup can open before this list arrives;
            // loadAllSaleData then marks the entries itself.
            if(allSales.size==0)loadAllSaleData()
            // Rebuilds the selection from the main list's items, which all have to be AutoSale or
            // the cast throws.
            selectSales.clear()
            comItems?.forEach{ data ->
                selectSales.add(data as AutoSale)
            }
            // Selection flags are recomputed on every open because the two startup loads can
            // finish in either order, so the earlier marks may be stale.
            allSales?.forEach { data->
                data.isSelected = false
                selectSales?.forEach {selectData ->
                    if(data.userId == selectData.userId){
                        data.isSelected  =true
                        return@forEach
                    }

                }
            }
            // Inside callBack, the confirm listener is set before setWindowSelectRecycle calls
            // setWidowViews, so its isClickable value is applied after setOnClickListener has made
            // the view clickable.
            cWindow = CWindowUtils.showDistributeSetWindow(mActivity, object :
                CommonCallBack<View>() {
                override fun callBack(view: View) {
                    windowView = view
                    with(view) {
                        findViewById<TextView>(R.id.distributeConfirmTv).setOnClickListener {
                            saveAutoSale()
                            cWindow?.dismiss()
                        }
                        val recycleSelect = findViewById<RecyclerView>(R.id.recycleSaleSelect)
                        setWindowSelectRecycle(recycleSelect)
                        val recycleAll = findViewById<RecyclerView>(R.id.recycleSaleAll)
                        setWindowAllRecycle(recycleAll)
                    }
                }
            })

        }

        // Elvis binds tighter than ==, so a missing extra becomes "" and gives false.
        isAuto= intent.getStringExtra("c_param")?:""=="1"
        findViewById<TextView>(R.id.addressDefaultSt).setOnClickListener {
            // The UI is updated before the server replies; setAutomaticSwitch reverts it on error.
            isAuto = !isAuto
            setViewVisible()
            setAutomaticSwitch()
        }
        setViewVisible()
        initAutoRecycle()

    }

    private fun initAutoRecycle() {
        comAdapter.register(AutoSale::class.java, AutoSaleBinder())
        comAdapter.items=comItems
        val recyclerView =findViewById<RecyclerView>(R.id.joinRecycle)
        recyclerView.adapter = comAdapter
    }

    fun setViewVisible(){
        // The activated state drives the switch's appearance; the list and its header are shown
        // only while auto-assignment is on.
        findViewById<TextView>(R.id.addressDefaultSt).isActivated = isAuto
        findViewById<RelativeLayout>(R.id.joinLv).visibility= if (isAuto) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.joinRecycle).visibility= if (isAuto) View.VISIBLE else View.GONE
    }

    /**
     * With an empty selection, the hint appears and the confirm button turns grey and ignores
     * clicks, so an empty list cannot be saved from the popup.
     */
    private fun setWidowViews() {
        windowView?.findViewById<TextView>(R.id.unSelectSaleTv)?.visibility =
            if (selectSales.size > 0) View.GONE else View.VISIBLE
        windowView?.findViewById<TextView>(R.id.distributeConfirmTv)?.setTextColor(
            ZColor.byRes(
                if ((selectSales.size ?: 0) > 0) R.color.red_bb else R.color.gray_c
            )
        )
        windowView?.findViewById<TextView>(R.id.distributeConfirmTv)?.isClickable =
            selectSales.size > 0
    }


    fun setWindowSelectRecycle(recycleSelect: RecyclerView) {
        selectAdapter.items = selectSales

        setWidowViews()

        // The type argument tells which action the row reported; only type 1 is handled.
        val saleBinder = SaleDistributeSetBinder(isAllType = false) { type, item ->
            // type 1: the item was removed from the selected list
            if (type == 1) {
                selectSales.remove(item)
                // The matching row in the full list is found by userId, not by identity, because
                // the selected entries may be different objects; only the first match is cleared.
                allSales.filter { it1 ->
                    it1.userId == item.userId
                }.takeIf { it2 ->
                    it2.isNotEmpty()
                }?.let { data ->
                    data[0].isSelected = false
                }
                selectAdapter.notifyDataSetChanged()
                allAdapter.notifyDataSetChanged()
                setWidowViews()
            }
        }

        selectAdapter.register(AutoSale::class.java, saleBinder)
        recycleSelect.adapter = selectAdapter

        // Gets the same selectSales list that the adapter shows and that saveAutoSale sends.
        val touchCallback = SaleTouchHelperCallback(saleBinder, selectSales)
        val touchHelper = ItemTouchHelper(touchCallback)
        touchHelper.attachToRecyclerView(recycleSelect)

    }

    fun setWindowAllRecycle(recycleAll: RecyclerView) {
        allAdapter.items = allSales
        allAdapter.register(AutoSale::class.java, SaleDistributeSetBinder(isAllType = true) { type, item ->
            item.isSelected = !item.isSelected
            // Example: if userId 7 is unselected and absent, the first tap sets the flag and
            // appends the item. A second tap clears the flag and removes the entry with that
            // userId, which may be a different object.
            selectSales.filter { it -> it.userId== item.userId}.apply {
                if(isEmpty() && item.isSelected){
                    selectSales.add(item)
                }else if (isNotEmpty() && !item.isSelected){
                    selectSales.remove(this[0])
                }
            }
            selectAdapter.notifyDataSetChanged()
            allAdapter.notifyDataSetChanged()
            setWidowViews()
        })
        recycleAll.adapter = allAdapter
    }

    override fun initData() {
        loadAutoSaleData()
        loadAllSaleData()
    }


    private fun loadAllSaleData() {
        HttpHelper.http(APIRequest.setRequest.loadAllSale(), object : BaseObserver<List<AutoSale>>(mActivity) {
            override fun onSuccess(respond: List<AutoSale>?) {
                allSales.clear()
                respond?.let { allSales.addAll(it) }
                // Example: if selectSales holds userIds 3 and 5 and the response holds 3 and 4,
                // only 3 is flagged.
                allSales.forEach { data -> data.isSelected = selectSales.any { it.userId == data.userId } }
                allAdapter.notifyDataSetChanged()
            }
        })
    }


    private fun loadAutoSaleData() {
        HttpHelper.http(APIRequest.setRequest.loadAutoSale(), object : BaseObserver<List<AutoSale>>(mActivity) {
            override fun onSuccess(respond: List<AutoSale>?) {
                selectSales.clear()
                respond?.let { selectSales.addAll(it) }
                bindListData(selectSales)
            }
        })
    }

    fun saveAutoSale() {
        // Sends the current selection list as it stands, including its order.
        HttpHelper.http(APIRequest.setRequest.saveAutoSale(selectSales), object : BaseObserver<Any?>(mActivity) {
            override fun onSuccess(respond: Any?) {
                resetRequest()
                bindListData(selectSales)
                selectAdapter.notifyDataSetChanged()
                showNormalToast("当前门店自动分配开启成功\n5分钟后生效")
            }
        })
    }

    private fun setAutomaticSwitch() {
        HttpHelper.http(APIRequest.setRequest.setAutomaticSwitch(isAuto), object : BaseObserver<Any?>(mActivity) {
            override fun onSuccess(respond: Any?) {

            }

            // Undoes the optimistic toggle so the switch matches the server again; success needs
            // no work.
            override fun onError(e: Throwable) {
                super.onError(e)
                isAuto = !isAuto
                setViewVisible()

            }
        })
    }

    override fun onBackPressed() {
        // The result is always RESULT_OK carrying the current switch state, so the caller can
        // refresh its label.
        var intent = Intent()
        intent.putExtra("c_param",if(isAuto)"1" else "0")
        setResult(RESULT_OK,intent)
        finish()
    }
}
