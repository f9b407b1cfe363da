/*
 * Builds one test-drive booking in `request` and submits it. The data comes from the signed-in
 * user's preferences, from three picker screens whose results come back through onActivityResult,
 * and from a time wheel dialog. Picking a customer first goes through
 * TryCarUtils.verifyIsHasDrivePlan. Only on a true result is the customer stored in
 * todayWaitDriveInfo, which setDefaultData copies into `request` and the form fields. On confirm,
 * isCanSave checks the required fields and the time. A successful call posts
 * "event_finish_today_drive" on EventBus and closes the screen.
 */
package com.velletec.cms.ui.trycar

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.TodayWaitDriveInfo
import com.velletec.cms.bean.TryCarInfo
import com.velletec.cms.bean.TryDriveFormBean
import com.velletec.cms.bean.WithPersonInfo
import com.velletec.cms.database.Customer
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.TryCarUtils
import com.velletec.cms.widgets.Z5497Workaround
import com.velletec.cms.widgets.dialog.WheelTimeDialog
import dyk.commonlibrary.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_create_pre_try_plan.*
import org.greenrobot.eventbus.EventBus

class CreatePreTryPlanActivity : AppActivity() {
    /**
     * Request codes handed to the Router pickers and matched again in onActivityResult to tell the
     * returned results apart.
     */
    val REQUEST_CUSTOMER = 8000
    val REQUEST_ID_CARD = 8001
    val REQUEST_PASSPORT_CARD = 8002
    val REQUEST_SELECT_CAR_TYPE = 8004
    val REQUEST_SELECT_WITH_PERSON = 8005
    /**
     * The single form object that every picker result and the time dialog write into; it is sent
     * as it stands once isCanSave passes.
     */
    var request=TryDriveFormBean()
    /**
     * Stays null until a picked customer passes verification; setDefaultData does nothing while it
     * is null.
     */
    var todayWaitDriveInfo: TodayWaitDriveInfo? = null
    override fun layoutId(): Int =R.layout.activity_create_pre_try_plan

    override fun initUI() {
        request.createUserId=PreferenceUtils.getUserId()
        request.createUserName=PreferenceUtils.getFullNamel()
        Z5497Workaround.assistActivity(mActivity)
        setHeaderBackColor(R.color.white)
        centerTitleTv.text="创建预约试驾"

        // These four fields are the ones isCanSave does not require.
        zvCarSeries.setPointVisibility(View.INVISIBLE)
        zvCarTypeName.setPointVisibility(View.INVISIBLE)
        zvWithPersonName.setPointVisibility(View.INVISIBLE)
        zvRemark.setPointVisibility(View.INVISIBLE)

        //选择客户
        zvCustomerName.setOnClickListener {
            Router.goSelectCustomer(mActivity,REQUEST_CUSTOMER,1)
        }

        //选择车牌号 zvCarNumberPlate
        zvCarNumberPlate.setOnClickListener {
            Router.goSelectTryCar(mActivity,REQUEST_SELECT_CAR_TYPE,3)
        }
        //选择随行人
        zvWithPersonName.setOnClickListener {
            Router.goSelectWithPerson(mActivity,REQUEST_SELECT_WITH_PERSON)
        }
        zvPreTime.setOnClickListener { showSelectTime() }
    }

    override fun initData() {
        btConfirm.setOnClickListener {
            if (isCanSave()){
                // The new local shadows the field, but the argument is still the field, since the
                // local is not yet in scope in its own initializer.
                val request= APIRequest.driveRequest.createPreDrivePlan(request)
                HttpHelper.http(request,object:BaseObserver<Any>(mActivity){
                    override fun onSuccess(respond: Any) {
                        // PreTryFragment.onReceiveFinish compares against this exact string to
                        // reload its page.
                        EventBus.getDefault().post("event_finish_today_drive")
                        finish()
                    }
                })
            }
        }
    }

    private fun showSelectTime(){
        val wheelTimeDialog= WheelTimeDialog(mActivity)
        wheelTimeDialog.show()
        wheelTimeDialog.setWindowListener { time, date ->
            Log.e("tracelog", "time:$time date:$date")
            // isCanSave parses this value with the pattern yyyy-MM-dd HH:mm; a null date leaves
            // planStartTime null, which the empty check then rejects.
            request.planStartTime=date
            zvPreTime.setDesc(date?:"")
        }
    }

    private fun isCanSave():Boolean{
        // Checks run in order, and the first failure shows its toast and stops.
        if (TextUtils.isEmpty(request.leadsId)){
            showNormalToast("请选择客户")
            return false
        }

        if (TextUtils.isEmpty(request.carId)){
            showNormalToast("请选择试驾车辆")
            return false
        }

        if (TextUtils.isEmpty(request.planStartTime)){
            showNormalToast("请选择预约时间")
            return false
        }

        // Minutes are the finest unit, so picking 10:30 at 10:30:20 parses to 10:30:00, which is
        // below the current time and is rejected.
        if (TimeUtils.dateToMills(request.planStartTime,"yyyy-MM-dd HH:mm")<System.currentTimeMillis()){
            showNormalToast("预约时间不能小于当前时间")
            return false
        }

        // The remark is copied only after every check passes; a null text becomes an empty string.
        request.remark=zvRemark.getText()?:""


        return true
    }

    private fun setDefaultData(){
        // The local copy lets the nullable field be used without further null checks.
        val todayWaitDriveInfo = todayWaitDriveInfo ?: return
        // Inside run, fullName and the other names refer to request's properties, so the setDesc
        // calls show the values just copied.
        request.run {
            fullName=todayWaitDriveInfo.fullName
            phoneNumber=todayWaitDriveInfo.phoneNumber
            leadsId=todayWaitDriveInfo.leadsId

            ownerUserId=todayWaitDriveInfo.ownerUserId
            ownerUserName=todayWaitDriveInfo.ownerUserName
            ownerUserPhoneNumber=todayWaitDriveInfo.ownerUserPhoneNumber

            zvCustomerName.setDesc(fullName)
            zvMobile.setDesc(phoneNumber)
            zvSaleName.setDesc(ownerUserName)
            zvSaleMobile.setDesc(ownerUserPhoneNumber)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker that returns no Intent, such as one that was cancelled, leaves the form
        // unchanged.
        data?:return

        if (resultCode== Activity.RESULT_OK){
            if (requestCode==REQUEST_CUSTOMER){
                val customer=data.getParcelableExtra<Customer>("module")


                // Only a true result applies the customer; otherwise the earlier selection stays.
                // The owner fields take the signed-in user, not data from the customer.
                TryCarUtils.verifyIsHasDrivePlan(customer.customerId,mActivity){userful->
                    if (userful){
                        // The same object is reused, so picking again overwrites the earlier
                        // customer.
                        if (todayWaitDriveInfo == null){
                            todayWaitDriveInfo= TodayWaitDriveInfo()
                        }
                        todayWaitDriveInfo!!.run {
                            ownerUserId=PreferenceUtils.getUserId()
                            ownerUserName=PreferenceUtils.getFullNamel()
                            ownerUserPhoneNumber=PreferenceUtils.getPhone()

                            leadsId=customer.customerId
                            phoneNumber=customer.showPhone
                            fullName=customer.customerName
                        }
                        setDefaultData()
                    }
                }
            }else if(requestCode==REQUEST_SELECT_CAR_TYPE){
                //选择车系车型
                val tryCarInfo=data.getSerializableExtra("module") as TryCarInfo

                zvCarNumberPlate.setDesc(tryCarInfo.numberPlate)
                zvCarSeries.setDesc(tryCarInfo.seriesName)
                zvCarTypeName.setDesc(tryCarInfo.modelName)
                // Only carId is checked by isCanSave; plate, series and model are for display.
                request.carId=tryCarInfo.carId
            }else if(requestCode==REQUEST_SELECT_WITH_PERSON){
                val withPersonInfo=data.getSerializableExtra("module") as WithPersonInfo
                zvWithPersonName.setDesc(withPersonInfo.fullName)
                // The accompanying person is optional and is not checked before saving.
                request.accompanyUserName=withPersonInfo.fullName
                request.accompanyUserId= withPersonInfo.userId
            }
        }
    }

}
