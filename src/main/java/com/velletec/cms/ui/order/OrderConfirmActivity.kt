/*
 * Shows an order confirmation screen that gathers the customer, car, payment and delivery data for
 * one order into a single shared OrderRequest. initUI reads the launch extras and wires the
 * confirm button. initData either loads an existing order or applies the template's clue id, and
 * then calls setViews to fill and bind the request. Child views, radio groups, pickers and
 * onActivityResult all write into the same orderRequest. Confirm validates it, then creates a
 * pre-order (type 2) or, after an optional customer-update prompt and a car stock check, submits
 * through remindOrder, buildOrder or salesperson selection.
 */
package com.velletec.cms.ui.order

import android.content.Intent
import android.text.TextUtils
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.bean.BuildTempRequest
import com.velletec.cms.bean.CarTypeBean
import com.velletec.cms.bean.CardMsgBean
import com.velletec.cms.bean.OrderDetail
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.database.Customer
import com.velletec.cms.database.Reminds
import com.velletec.cms.http.requestBean.OrderRequest
import com.velletec.cms.router.Router
import com.velletec.cms.utils.OrderConfirmUtils
import com.velletec.cms.utils.OrderDetailUtils
import com.velletec.cms.utils.SelectTimeWindowUtils
import com.velletec.cms.view.orderconfirm.CarBasicView
import com.velletec.cms.view.orderconfirm.CustomerBasicMsgView
import com.velletec.cms.widgets.NoDoubleClickButton
import com.velletec.cms.widgets.Z5497Workaround
import com.velletec.cms.widgets.ZTwoRGroupView
import com.velletec.cms.widgets.dialog.ZPDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.velletec.cms.utils.Constant

class OrderConfirmActivity : AppActivity() {
    var isMustFrame = false
    var customer: Customer? = null
    /**
     * 2 selects the pre-order path on confirm; together with orderStatus 0 it forms the flag
     * passed to isCanSave and both bound views.
     */
    var mType = 0
    private var reminds: Reminds? = null
    var tempRequest: BuildTempRequest? = null
    private var orderId: String? = null
    /**
     * Stays -1 when the intent has no "order_status" extra.
     */
    private var orderStatus = -1
    private var orderDetail: OrderDetail? = null
    override fun layoutId(): Int {
        return R.layout.activity_order_confirm
    }

    override fun initUI() {
        setHeaderBackColor(R.color.white)
        centerTitleTv.text = "订单确认页"
        Z5497Workaround.assistActivity(mActivity)
        customer = intent.getParcelableExtra("module")
        tempRequest = intent.getParcelableExtra("temp_module")
        // Falls back to an empty string so the isEmpty check below decides whether to copy it.
        activityId = intent.getStringExtra("activity_id") ?: ""
        orderId = intent.getStringExtra("order_id")
        orderStatus = intent.getIntExtra("order_status", -1)
        mType = intent.getIntExtra("type", 0)
        if (!TextUtils.isEmpty(activityId)) {
            orderRequest.ActivityId = activityId
        }
        // Runs after the intent activity id is applied, so a non-empty template activity id wins
        // over it.
        if (tempRequest != null) {
            if (!TextUtils.isEmpty(tempRequest!!.activityId)) {
                orderRequest.ActivityId = tempRequest!!.activityId
            }
            findViewById<CarBasicView>(R.id.carBasicView).isMustCarFrame(isMustFrame)
        }
        reminds = intent.getParcelableExtra("module_remind")
        // Hides the keyboard and moves focus to the button before validating, so typed input is
        // settled first.
        findViewById<NoDoubleClickButton>(R.id.tvConfirm).setOnClickListener { //先隐藏键盘
            hintKbTwo()
            findViewById<NoDoubleClickButton>(R.id.tvConfirm).requestFocus()
            if (OrderConfirmUtils.isCanSave(mActivity, orderRequest, mType == 2
                            || orderStatus == 0, isMustFrame)) {
                // Type 2 creates a pre-order directly and skips the customer prompt and the stock
                // check.
                if (2 == mType) {
                    OrderConfirmUtils.createPreOrder(mActivity, orderRequest)
                } else {
                    if (OrderConfirmUtils.isShowNeedCustomer(orderRequest, customer)) {
                        showUpdateDialog()
                    } else {
                        verifyCar(false)
                    }
                }
            }
        }
        // Making the button focusable on touch pulls focus away from any input field; returning
        // false lets the click listener still run.
        findViewById<NoDoubleClickButton>(R.id.tvConfirm).setOnTouchListener { _, _ ->
            findViewById<NoDoubleClickButton>(R.id.tvConfirm).isFocusable = true
            findViewById<NoDoubleClickButton>(R.id.tvConfirm).isFocusableInTouchMode = true
            findViewById<NoDoubleClickButton>(R.id.tvConfirm).requestFocus()
            false
        }

    }

    override fun initData() {
        if (!TextUtils.isEmpty(orderId)) {
            // setViews waits for the fetched detail, so the views are bound only after the
            // callback arrives.
            OrderDetailUtils.getOrderDetail(mActivity, orderId, orderStatus, object : CommonCallBack<OrderDetail>() {
                override fun callBack(t: OrderDetail) {
                    orderDetail = t
                    setViews()
                }
            })
        } else {
            if (tempRequest != null) {
                // A clue id of "-1" is treated the same as no clue and is not copied.
                if (tempRequest!!.clueId != null && tempRequest!!.clueId != "-1") {
                    orderRequest.ClueId = tempRequest!!.clueId
                }
            }
            setViews()
        }
    }

    /**
     * Fills orderRequest from customer and orderDetail, then binds it to the views; the same
     * request object is shared, not copied.
     */
    private fun setViews() {
        //订单需要填入的消息
        OrderConfirmUtils.setOrderQuest(customer, null, orderDetail, orderRequest)
        // Fetches a guide price only when no market price was filled and the customer has a first
        // intention car type.
        if (TextUtils.isEmpty(orderRequest.VehicleMarketPrice) && customer != null && customer!!.firstIntentionCarTypeId != null) {
            OrderConfirmUtils.getGuidePrice(mActivity, customer!!.firstIntentionCarTypeId, object : CommonCallBack<String>() {
                override fun callBack(marketPrice: String) {
                    findViewById<CarBasicView>(R.id.carBasicView).setMarketPrice(marketPrice)
                }
            })
        }
        findViewById<CustomerBasicMsgView>(R.id.customerBasicView).setBindOrderQuest(orderRequest, customer, orderDetail, mType == 2 || orderStatus == 0)
        findViewById<CarBasicView>(R.id.carBasicView).setBindOrderQuest(orderRequest, customer, orderDetail, mType == 2 || orderStatus == 0)
        findViewById<ZTwoRGroupView>(R.id.zgPayType).setSelectIndex(orderRequest.PaymentMethod)
        findViewById<ZTwoRGroupView>(R.id.zgBuyType).setSelectIndex(orderRequest.TransferType)
        // Listeners are attached after setSelectIndex, so the initial selection does not pass
        // through them.
        addGroupListener(findViewById(R.id.zgPayType), GROUP_TYPE_PAY)
        addGroupListener(findViewById(R.id.zgBuyType), GROUP_TYPE_BUY)
    }

    /**
     * The stock check callback ignores its Boolean and always continues to handleRequest with the
     * same flag.
     */
    private fun verifyCar(isUpdateCustomer: Boolean) {
        OrderConfirmUtils.verifyCarStore(mActivity, orderRequest.CarTypeId, orderRequest.CarColorId,
                orderRequest.CarIncolorId) { _: Boolean -> handleRequest(isUpdateCustomer) }
    }

    private fun handleRequest(isUpdateCustomer: Boolean) {
        if (reminds != null) {
            OrderConfirmUtils.remindOrder(mActivity, isUpdateCustomer, customer, reminds, orderRequest, orderStatus)
        } else {
            // buildType defaults to 0 when there is no template request.
            val type = tempRequest?.buildType ?: 0
            if (isUpdateCustomer) {
                // Copies buyer name and gender onto both the request and the customer; customer
                // must be non-null whenever isUpdateCustomer is true.
                orderRequest.CustomerName = orderRequest.Buyer
                orderRequest.Gender = orderRequest.BuyerGender
                customer!!.customerName = orderRequest.Buyer
                customer!!.gender = orderRequest.BuyerGender
                customer!!.customerName = orderRequest.Buyer
            }
            // Sales users build the order directly; any other user type first picks a salesperson,
            // and the result returns with REQUEST_ORDER_SERVICE.
            if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE) {
                OrderConfirmUtils.buildOrder(mActivity, orderRequest.IsSelf == 1, type, customer, orderRequest,
                        tempRequest != null && tempRequest!!.testDrive)
            } else {
                Router.goSelectSaleByOrder<Any>(mActivity, REQUEST_ORDER_SERVICE, orderRequest, type)
            }
        }
    }

    /**
     * Pay group: rbFirst gives 1 and any other id gives 2. Buy group: rbFirst gives 1, rbSecond
     * gives 2, and anything else gives 3.
     */
    private fun addGroupListener(zgType: ZTwoRGroupView, type: Int) {
        zgType.setOnCheckedItemListener { _, checkedId: Int ->
            if (type == GROUP_TYPE_PAY) {
                if (checkedId == R.id.rbFirst) {
                    orderRequest.PaymentMethod = 1
                } else {
                    orderRequest.PaymentMethod = 2
                }
            } else {
                when (checkedId) {
                    R.id.rbFirst -> orderRequest.TransferType = 1
                    R.id.rbSecond -> orderRequest.TransferType = 2
                    else -> orderRequest.TransferType = 3
                }
            }
        }
    }

    /**
     * Shared by every view, listener and picker on this screen; it is the only object that is
     * submitted.
     */
    var orderRequest = OrderRequest()
    var activityId = ""

    /**
     * Both buttons continue to the stock check. Confirm passes true to copy buyer data onto the
     * customer, and cancel dismisses the dialog and passes false.
     */
    private fun showUpdateDialog() {
        val content = "是否修正客户信息"
        val dialog = ZPDialog(mActivity, ZPDialog.Type.SELECT)
        dialog.setConfirmClick {
            verifyCar(true)
        }
        dialog.cancelTV.setOnClickListener {
            dialog.dismiss()
            verifyCar(false)
        }
        dialog.setMessage(content)
        dialog.show()
    }

    /**
     * 处理点击事件
     * @param funType 事件类型
     */
    fun handleFun(funType: Int) {
        // funType values are the request codes, so each result comes back to onActivityResult
        // under the same number.
        when (funType) {
            REQUEST_ID_CARD -> Router.goUploadCard(mActivity, REQUEST_ID_CARD, 1, false)
            REQUEST_PASSPORT -> Router.goUploadCard(mActivity, REQUEST_PASSPORT, 2, false)
            REQUEST_CAR -> Router.goSelectIntentCar(mActivity, REQUEST_CAR)
            // Maps insurer to 1, insurer type to 2 and decoration to 3 as the picker mode, and
            // passes funType as the request code.
            REQUEST_INSURER, REQUEST_INSURER_TYPE, REQUEST_DECORATION ->
                Router.goSelectInsuer(mActivity, if (funType == REQUEST_INSURER) 1 else if (funType == REQUEST_INSURER_TYPE) 2 else 3, funType)
            REQUEST_SELECT_SALE -> Router.goSelectSale<Any>(mActivity, "select_sale", funType)
            REQUEST_SELECT_SALE_MANAGER -> Router.goSelectSale<Any>(mActivity, "select_sale_manager", funType)
            REQUEST_TIME -> {
                hintKbTwo()
                // Stores the chosen date as epoch milliseconds in DeliveryTime.
                SelectTimeWindowUtils.selectTime(mActivity, orderRequest.DeliveryTime) { date ->
                    orderRequest.DeliveryTime = date.time
                }
            }
            else -> {
            }
        }
    }

    fun selectColor() {
        // A color can only be chosen after a car type; the type id is converted to Int for the
        // color picker.
        if (TextUtils.isEmpty(orderRequest.CarTypeId)) {
            showNormalToast("请选择车型")
            return
        }
        Router.goSelectCarColor(mActivity, "选择颜色", REQUEST_CAR_COLOR, orderRequest.CarTypeId.toInt())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are dropped. resultCode is not checked, so any result that carries
        // data is applied.
        if (data == null) {
            return
        }
        when (requestCode) {
            REQUEST_PASSPORT, REQUEST_ID_CARD -> {
                val cardMsgBean = data.getParcelableExtra<CardMsgBean?>("module")
                // Stops when the card picker returned no parsed card.
                cardMsgBean
                        ?: return
                findViewById<CustomerBasicMsgView>(R.id.customerBasicView).setIdCardInfo(cardMsgBean)
            }
            REQUEST_CAR -> {
                // The car and color pickers both return a CarTypeBean under "module", which the
                // car view writes into orderRequest.
                val selectCar = data.getSerializableExtra("module") as CarTypeBean
                findViewById<CarBasicView>(R.id.carBasicView).setCarType(selectCar, orderRequest)
            }
            REQUEST_CAR_COLOR -> {
                val colorInfo = data.getSerializableExtra("module") as CarTypeBean
                findViewById<CarBasicView>(R.id.carBasicView).setCarColor(colorInfo, orderRequest)
            }
            else -> {
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Only the "event_finish_build_remind" string
     * closes the screen, and nothing happens if it is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinish(event: String?) {
        if (event != null && event == "event_finish_build_remind") {
            if (mActivity == null || mActivity.isFinishing) {
                return
            }
            finish()
        }
    }

    /**
     * Request codes for startActivityForResult, which also serve as the funType values of
     * handleFun; GROUP_TYPE_PAY and GROUP_TYPE_BUY select the radio group mapping.
     */
    companion object {
        const val REQUEST_ID_CARD = 1
        const val REQUEST_PASSPORT = 2
        const val REQUEST_CAR = 3
        const val REQUEST_CAR_COLOR = 4
        const val REQUEST_INSURER = 5
        const val REQUEST_ORDER_SERVICE = 6
        const val REQUEST_SELECT_SALE = 7
        const val REQUEST_SELECT_SALE_MANAGER = 8
        const val REQUEST_INSURER_TYPE = 9
        const val REQUEST_DECORATION = 16
        const val REQUEST_TIME = 19
        const val GROUP_TYPE_PAY = 1
        const val GROUP_TYPE_BUY = 2
    }
}
