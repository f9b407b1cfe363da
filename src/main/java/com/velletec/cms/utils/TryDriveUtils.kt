/*
 * Sends a test-drive plan to the server. On success it may copy the driver name and gender onto a
 * local Customer row, then posts two EventBus string events and finishes the calling activity.
 * Before sending, a missing gender on the first accompany entry is taken from the customer being
 * updated.
 */
package com.velletec.cms.utils

import android.app.Activity
import com.velletec.cms.bean.TryDriveFormBean
import com.velletec.cms.database.Customer
import com.velletec.cms.model.impl.CrmManagerModel
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

object TryDriveUtils {
    @JvmStatic
    fun createPlan(
        activity: Activity,
        isUpdateCustomer: Boolean,
        request: TryDriveFormBean,
        needUpdateCustomer: Customer?
    ) {
        // 需要更新客户且请求中未选性别时，沿用客户原来的性别
        if (isUpdateCustomer && needUpdateCustomer != null) {
            // Only the first accompany entry is checked, and gender 0 counts as not chosen. An
            // empty list skips this step.
            if (request.accompanyList.size > 0 && request.accompanyList[0].gender == 0) {
                request.accompanyList[0].gender = needUpdateCustomer.gender!!
            }
        }

        HttpHelper.http(
            APIRequest.driveRequest.createDrivePlan(request), object :
                BaseObserver<Any>(activity) {
                override fun onSuccess(reponsd: Any) {
                    // 本地更新
                    if (isUpdateCustomer) {
                        needUpdateCustomer?.let {
                            needUpdateCustomer.customerName = request.driverName
                            // Index 0 is read without a size check, so when isUpdateCustomer is
                            // true and a customer is given, accompanyList needs at least one
                            // entry.
                            needUpdateCustomer.gender = request.accompanyList[0].gender
                            CrmManagerModel.getInstance()
                                .updateCustomerInDb(needUpdateCustomer)
                        }
                    }
                    EventBus.getDefault().post("event_finish_today_drive")
                    EventBus.getDefault().post("event_finish_build_remind")
                    activity.finish()
                }
            })
    }
}
