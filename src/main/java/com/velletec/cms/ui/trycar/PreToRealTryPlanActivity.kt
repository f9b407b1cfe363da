/*
 * Loads a pre-booked test-drive record by the "id" extra, shows it in a form and turns it into a
 * real test-drive plan. initData fetches the record and replaces request, then setViews fills the
 * widgets, binds request to planDriveView and attaches the listeners. Picker screens started from
 * those listeners report back through onActivityResult, keyed by request code, which writes into
 * request or into the extra-companion list. Confirm runs isCanSave and then save, which may ask
 * whether to correct the local customer record before createPlan hands request to
 * TryDriveUtils.createPlan.
 */
package com.velletec.cms.ui.trycar

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.Active
import com.velletec.cms.bean.CardMsgBean
import com.velletec.cms.bean.TryCarInfo
import com.velletec.cms.bean.TryDriveFormBean
import com.velletec.cms.bean.WithPersonInfo
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.utils.DialogUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.TryDriveUtils

import dyk.commonlibrary.utils.StringUtils

import kotlinx.android.synthetic.main.activity_edit_pre_try_plan.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.Locale
import com.velletec.cms.view.PlanDriveView

/**
 * 预转试驾单
 */
class PreToRealTryPlanActivity : AppActivity() {

    /**
     * Looked up in save only when the driver is the owner and the names differ, then passed to
     * TryDriveUtils.createPlan; it keeps its value from an earlier save otherwise.
     */
    var needUpdateCustomer: Customer? = null

    /**
     * Request codes 8004–8007 must stay distinct from each other and from planDriveView's card
     * codes, because onActivityResult dispatches on them alone.
     */
    val REQUEST_SELECT_CAR_TYPE: Int = 8004

    val REQUEST_SELECT_WITH_PERSON: Int = 8005

    val REQUEST_ACCOMPANY: Int = 8006

    private val REQUEST_SELECT_ACTIVE: Int = 8007
    /**
     * Replaced by the server's object in initData, so planDriveView is bound only after that in
     * setViews; every listener writes into whichever object is current.
     */
    var request: TryDriveFormBean = TryDriveFormBean()
    override fun layoutId(): Int {
        return R.layout.activity_edit_pre_try_plan
    }

    /**
     * Position in accompanyInfos of the companion opened for editing; -1 until a list item is
     * clicked, and bounds-checked before each use in onActivityResult.
     */
    private var updateAccompanyIndex = -1

    //    是否是新增陪驾人
    private var isAddAccompany = true

    /**
     * The adapter holds this same list instance, so mutating it and calling notifyDataSetChanged
     * refreshes the list.
     */
    private val accompanyInfos: MutableList<CardMsgBean> = mutableListOf()

    /**
     * Empty when the intent has no "id" extra; sent as the detail request id.
     */
    private var mId: String = ""

    override fun initUI() {
        mId = intent.getStringExtra("id") ?: ""
        centerTitleTv.text = "预约试驾单"
    }

    override fun initData() {
        request.id = mId
        // A null body closes the screen; otherwise leadsId is lowercased with Locale.ROOT so the
        // result does not depend on the device locale, and it later serves as the key for
        // DbUtils.getCustomerById.
        HttpHelper.http(APIRequest.driveRequest.getPreDriveDetail(mId), object : BaseObserver<TryDriveFormBean>(mActivity) {
            override fun onSuccess(t: TryDriveFormBean?) {
                if (t == null) {
                    finish()
                    return
                } else {
                    t.leadsId = t.leadsId?.toString()?.toLowerCase(Locale.ROOT)
                    request = t
                    setViews()
                }
            }
        })
    }

    private fun setViews() {
        request?.let {
            zvCustomerName.setDesc(it.ownerUserName)
            zvCustomerName.setDesc(it.fullName)
            zvMobile.setDesc(it.phoneNumber)
            zvSaleName.setDesc(it.ownerUserName)
            zvSaleMobile.setDesc(it.ownerUserPhoneNumber)

            zvCarNumberPlate.setDesc(it.numberPlate)
            zvCarSeries.setDesc(it.seriesName)
            zvCarTypeName.setDesc(it.modelName)
            zvWithPersonName.setDesc(it.accompanyUserName)
            zvRemark.text = it.remark

        }
        zvRemark.setPointVisibility(View.INVISIBLE)
        zvActive.setPointVisibility(View.INVISIBLE)
        rvAddAccompany.visibility = View.GONE
        // With tdType forced to 2, isCanSave applies its driving-licence rule unless tdType is
        // changed later.
        request.tdType = 2

        // 默认填充信息
        request.isDriverOwner = 1
        // The group's listener is attached later in addListener, so this initial selection does
        // not run the visibility handler; the hidden add button matches it.
        zgIsHasAccompany.setSelectIndex(2)

        //试驾人信息列表
        initRecycleAccompany()

        // Must come before setDefaultData, which calls planDriveView.handleMobile.
        planDriveView.bindRequest(request)
        addListener()
        setDefaultData()
    }

    private fun initRecycleAccompany() {
        val adapter = MultiTypeAdapter()
        val binder = AccompanyBinder(mActivity)
        adapter.register(CardMsgBean::class.java, binder)
        adapter.items = (accompanyInfos)
        recycleViewAccompany.adapter = adapter

        // indexOf returns the first equal element, so with equal duplicates the first one is
        // edited.
        binder.setOnItemClickListener { _, item ->
            isAddAccompany = false
            updateAccompanyIndex = accompanyInfos.indexOf(item)
            Router.goCreateAccompany(mActivity, item, REQUEST_ACCOMPANY)
        }
    }
    fun handleCard(requestCode: Int, cardMsgBean: CardMsgBean) {
        Router.goUploadCard(mActivity, cardMsgBean.cardType, requestCode, false)
    }

    private fun addListener() {

        // 选择车型
        zvCarNumberPlate.setOnClickListener {
            Router.goSelectTryCar(mActivity, REQUEST_SELECT_CAR_TYPE, 3)
        }
        zvActive.setOnClickListener {
            // The activity picker is filtered by the record's sourceId.
            Router.goSelectActive(mActivity, REQUEST_SELECT_ACTIVE, request.sourceId)

        }
        tvAdd.setOnClickListener {
            isAddAccompany = true
            Router.goCreateAccompany(mActivity, null, REQUEST_ACCOMPANY)
        }

        // The self option sets isDriverOwner to 1 and refills the driver defaults; any other
        // choice sets it to 2.
        rgIsSelf.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbSelf) {
                request.isDriverOwner = 1
                setDefaultData()
            } else {
                request.isDriverOwner = 2
                planDriveView.handleMobile(false)
            }
        }

        // The list's visibility also decides in createPlan whether the extra companions are sent;
        // the scroll target is 120 px below the group.
        zgIsHasAccompany.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbFirst) {
                rvAddAccompany.visibility = View.VISIBLE
                recycleViewAccompany.visibility = View.VISIBLE
                nestScrollView.scrollTo(0, zgIsHasAccompany.top + zgIsHasAccompany.height + 120)
            } else {
                rvAddAccompany.visibility = View.GONE
                recycleViewAccompany.visibility = View.GONE
            }
        }

        // 选择陪驾人员
        zvWithPersonName.setOnClickListener {
            Router.goSelectWithPerson(mActivity, REQUEST_SELECT_WITH_PERSON)
        }

        btCancel.setOnClickListener {
            DialogUtils.showSelectDialog(mActivity, "确定取消该预约试驾？", object : CommonCallBack<Boolean>() {
                override fun callBack(t: Boolean?) {
                    if (t as Boolean) {
                        // Cancels by recordId; on success a plain string event is posted on
                        // EventBus before the screen closes.
                        HttpHelper.http(APIRequest.driveRequest.cancelDrive(request.recordId), object : BaseObserver<Any>(mActivity) {
                            override fun onSuccess(t: Any?) {
                                EventBus.getDefault().post("event_finish_today_drive")
                                finish()
                            }
                        })
                    }
                }
            })
        }

        btConfirm.setOnClickListener {
            if (isCanSave()) {
                save()
            }
        }
    }

    private fun save() {
        // The first accompanyList entry is the driver. Its phone overwrites driverPhoneNumber
        // after isCanSave has already checked the previous value.
        request.driverPhoneNumber = request.accompanyList[0].phoneNumber
        // Example: fullName "A", driverName "B", local customer named "B" with the same gender
        // gives createPlan(false) without a dialog; if the local name is "A" or the genders
        // differ, the dialog asks.
        if (request.isDriverOwner == 1 && request.fullName != request.driverName) {
            needUpdateCustomer = DbUtils.getCustomerById(PreferenceUtils.getUserId(), request.leadsId)
            if (needUpdateCustomer == null) {
                createPlan(false)
            } else {
                val gender = request.accompanyList[0].gender
                val customerGender = needUpdateCustomer!!.gender
                if (customerGender != null && gender == customerGender) {
                    val customerName = request.driverName
                    val name = needUpdateCustomer!!.customerName
                    if (customerName == name) {
                        createPlan(false)
                        return
                    }
                }
                showUpdateDialog()
            }
        } else {
            createPlan(false)
        }
    }

    private fun showUpdateDialog() {
        DialogUtils.showSelectDialog(mActivity, "是否修正客户信息", object : CommonCallBack<Boolean>() {
            override fun callBack(t: Boolean?) {
                // The user's yes or no becomes isUpdateCustomer, so either answer still creates
                // the plan.
                createPlan(t as Boolean)
            }
        })
    }

    private fun setDefaultData() {
        // Only for the owner case: the lead's phone is copied, and an already entered driver name
        // is kept.
        if (request.isDriverOwner == 1) {
            request.driverPhoneNumber = request.phoneNumber
            if (TextUtils.isEmpty(request.driverName)) {
                request.driverName = request.fullName
            }
            planDriveView.handleMobile(true)
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false. With tdType 1,
     * cardType 1 or 2 needs a card; with tdType 2, any missing card fails; then the driver phone
     * must pass StringUtils.isPhone.
     */
    private fun isCanSave(): Boolean {
        if (request.tdType == 1 && (request.accompanyList[0].cardType == 1 && TextUtils.isEmpty(request.accompanyList[0].card))) {
            //显示错误信息
            showNormalToast("请上传身份证信息")
            return false
        }
        if (request.tdType == 1 && (request.accompanyList[0].cardType == 2 && TextUtils.isEmpty(request.accompanyList[0].card))) {
            //显示错误信息
            showNormalToast("请上传护照信息")
            return false
        }
        if (request.tdType == 2 && TextUtils.isEmpty(request.accompanyList[0].card)) {
            //显示错误信息
            showNormalToast("请上传驾驶证信息")
            return false
        }
        // 判断手机号
        if (!StringUtils.isPhone(request.driverPhoneNumber)) {
            showNormalToast("请输入试驾人有效手机号")
            return false
        }
        return true
    }

    private fun createPlan(isUpdateCustomer: Boolean) {
        // Sent as 1 or 0.
        request.isCorrected = if (isUpdateCustomer) 1 else 0
        request.remark = zvRemark.text
        request.route = zvRoute.text
        // The list is rebuilt with only the driver entry followed by the visible companions, so
        // saving twice does not duplicate companions.
        val xxTryCarBean = request.accompanyList[0]
        request.accompanyList = ArrayList()
        request.accompanyList.add(xxTryCarBean)

        if (recycleViewAccompany.visibility == View.VISIBLE && accompanyInfos.size > 0) {
            request.accompanyList.addAll(accompanyInfos)
        }
        TryDriveUtils.createPlan(mActivity, isUpdateCustomer, request, needUpdateCustomer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or results without data are ignored for every code.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // Card results under PlanDriveView's codes 8001–8003 go to planDriveView. This
                // activity's own codes are 8004–8007.
                PlanDriveView.REQUEST_ID_CARD, PlanDriveView.REQUEST_PASSPORT_CARD, PlanDriveView.REQUEST_DRIVE_CARD -> {
                    val info: CardMsgBean = data.getParcelableExtra("module")
                    planDriveView.setIdCardMsgInfo(info)
                }
                REQUEST_SELECT_CAR_TYPE -> {
                    val tryCarInfo = data.getSerializableExtra("module") as TryCarInfo
                    zvCarNumberPlate.setDesc(tryCarInfo.numberPlate)
                    zvCarSeries.setDesc(tryCarInfo.seriesName)
                    zvCarTypeName.setDesc(tryCarInfo.modelName)
                    request.carId = tryCarInfo.carId
                }
                REQUEST_SELECT_WITH_PERSON -> {
                    val withPersonInfo = data.getSerializableExtra("module") as WithPersonInfo
                    zvWithPersonName.setDesc(withPersonInfo.fullName)
                    request.accompanyUserName = withPersonInfo.fullName
                    request.accompanyUserId = withPersonInfo.userId
                }
                REQUEST_ACCOMPANY -> {
                    // A delete applies only to a valid edited index, then returns before any
                    // module is read.
                    val delete = data.getBooleanExtra("is_delete", false)
                    if (delete && updateAccompanyIndex != -1) {
                        if (accompanyInfos.size > updateAccompanyIndex) {
                            accompanyInfos.removeAt(updateAccompanyIndex)
                            recycleViewAccompany.adapter!!.notifyDataSetChanged()
                            return
                        }
                    }
                    // Without a module nothing changes; otherwise the add flag chooses between
                    // appending and replacing at the remembered index.
                    val module = data.getParcelableExtra<CardMsgBean>("module") ?: return
                    if (isAddAccompany) {
                        accompanyInfos.add(module)
                    } else {
                        if (updateAccompanyIndex != -1) {
                            if (accompanyInfos.size > updateAccompanyIndex) {
                                accompanyInfos[updateAccompanyIndex] = module
                            }
                        }
                    }
                    recycleViewAccompany.adapter!!.notifyDataSetChanged()
                }
                REQUEST_SELECT_ACTIVE -> {
                    // A missing extra leaves the activity fields unchanged.
                    val active = data.getParcelableExtra<Active>("module")
                    if (active != null) {
                        request.activityId = active.applicationId
                        request.activityName = active.activityName
                        zvActive.setDesc(active.activityName)
                    }
                }
            }
        }
    }

}
