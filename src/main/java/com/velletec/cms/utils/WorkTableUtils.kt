/*
 * Holds the workbench entries for two user roles and routes a tapped entry to its screen.
 * getAllWorkItems and getInvariableItems choose a list by comparing the application's userType
 * with Constant.USER_TYPE_SALE, so any other type gets the manager lists. Each entry is built as a
 * WorkInfo from a number, an icon and a title. handleWorkItem dispatches on workInfo.ApprovalType
 * to open an activity, an approval screen or an in-app web page.
 */
package com.velletec.cms.utils

import android.content.Context
import com.velletec.cms.R
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.router.Router
import com.velletec.cms.ui.advise.AdviseActivity
import com.velletec.cms.ui.crm.buildCustomer.PrepareBuildCustomerActivity
import com.velletec.cms.ui.crm.offline.OfflineBoxActivity
import com.velletec.cms.ui.main.AssessmentActivity
import com.velletec.cms.ui.main.HomeTagManagerActivity
import com.velletec.cms.ui.main.ManagerWorkLookActivity
import com.velletec.cms.ui.main.WeaponCollectionActivity
import com.velletec.cms.ui.smsTemplate.SMSTemplateActivity
import com.velletec.cms.ui.user.SendSMSActivity
import com.velletec.cms.ui.work.cluedisturbe.DistutrbeActivity
import com.velletec.cms.ui.work.customerdisturbe.CustomerDisturbuteActivity

object WorkTableUtils {

    /**
     * This var holds one mutable ArrayList, and getAllWorkItems returns this same instance rather
     * than a copy, so any change a caller makes lasts for the whole process. The manager list
     * below behaves the same way.
     */
    var saleAllWorkItems = arrayListOf<WorkInfo>(
        WorkInfo(10, R.drawable.ic_work_notice, "公告"),
        WorkInfo(11, R.drawable.ic_work_build, "直接建档"),
        WorkInfo(12, R.drawable.ic_work_draft, "草稿箱"),
        WorkInfo(13, R.drawable.ic_work_store, "库存查询"),
        WorkInfo(14, R.drawable.ic_work_freeze, "冻结查询"),
        WorkInfo(15, R.drawable.ic_work_sms, "发送短信"),
        WorkInfo(16, R.drawable.ic_work_collect, "收藏夹"),
        WorkInfo(17, R.drawable.ic_work_assessment, "考核数据"),
        WorkInfo(18, R.drawable.ic_work_vr, "VR展厅"),
        WorkInfo(19, R.drawable.ic_work_sms_template, "短信模板")

    )
    var managerAllWorkItems = arrayListOf<WorkInfo>(
        WorkInfo(10, R.drawable.ic_work_notice, "公告"),
        WorkInfo(1, R.drawable.ic_work_clue, "线索分配"),
        WorkInfo(6, R.drawable.ic_work_customer_again, "客户再分配"),
        WorkInfo(3, R.drawable.ic_work_invalid_approve, "无效审批"),
        WorkInfo(2, R.drawable.ic_work_defeat_approve, "战败审批"),
        WorkInfo(5, R.drawable.ic_pre_order_approve, "预定单退订审批"),
        WorkInfo(4, R.drawable.ic_work_unsubscribe_approve, "退订审批"),
        WorkInfo(7, R.drawable.ic_work_look, "工作看板"),
        WorkInfo(11, R.drawable.ic_work_build, "直接建档")
    )

    /**
     * 获取全部项目
     */
    fun getAllWorkItems(): ArrayList<WorkInfo> {
        // Any userType other than USER_TYPE_SALE, including an unset one, falls through to the
        // manager list.
        return if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE) saleAllWorkItems else managerAllWorkItems;
    }



    /**
     * 获取不可替换项目
     */
    fun getInvariableItems(): ArrayList<WorkInfo> {
        // Unlike the full lists, a fresh list is built on every call, and each entry has
        // isInvariable set to true. Titles can differ from the full list: the sales entry 13 uses
        // a shorter title here.
        var invariableItems = arrayListOf<WorkInfo>()
        if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE) {
            invariableItems = arrayListOf<WorkInfo>(
                WorkInfo(10, R.drawable.ic_work_notice, "公告")
                    .apply { isInvariable = true },
                WorkInfo(11, R.drawable.ic_work_build, "直接建档")
                    .apply { isInvariable = true },
                WorkInfo(13, R.drawable.ic_work_store, "库存")
                    .apply { isInvariable = true },WorkInfo(17, R.drawable.ic_work_assessment, "考核数据")
                    .apply { isInvariable = true }

            )
        } else {
            // A manager gets a single fixed entry.
            invariableItems = arrayListOf<WorkInfo>(
                WorkInfo(7, R.drawable.ic_work_look, "工作看板")
                    .apply { isInvariable = true },
            )
        }
        return invariableItems
    }

    fun handleWorkItem(workInfo: WorkInfo, context: Context) {
        // Values with no branch, including 8 and 9, fall to the empty else branch, so the tap does
        // nothing. Value 100 is handled here but is built in neither list in this object.
        when (workInfo.ApprovalType) {
            10 -> {
                Router.goActivity(context, AdviseActivity::class.java)
            }

            2 -> { // 战败审批
                // Approval screens take their own type number, which is one lower than the
                // ApprovalType: 2 opens type 1, 3 opens 2, 4 opens 3, and 5 opens 4.
                Router.goApprove(context, 1)
            }
            3 -> { // 无效审批
                Router.goApprove(context, 2)
            }
            4 -> { // 退订审批
                Router.goApprove(context, 3)
            }
            5 -> { // 预定单退订审批
                Router.goApprove(context, 4)
            }

            7 -> { // 工作看板
                Router.goActivity(context, ManagerWorkLookActivity::class.java)
            }
            11 -> // 直接建档
            {
                // The defeat-entry flag is cleared first, so the build-customer screen takes its
                // normal path even if an earlier flow set it.
                MemoryUtils.getInstance().setDefeatInto(false) //不是战败进入走正常流程
                Router.goActivity(context, PrepareBuildCustomerActivity::class.java)
            }
            18 -> {
                // Opens the shared web screen with a fixed title and a fixed address; branches 13
                // and 14 do the same for their pages.
                Router.goCommonWeb(
                    context,
                    "VR展厅",
                    "https://www.vendor.example/static/720/k5/index.html"
                )
            }
            16 -> {
                Router.goActivity(context, WeaponCollectionActivity::class.java)
            }
            12 -> {
                Router.goActivity(context, OfflineBoxActivity::class.java)
            }
            13 -> {
                Router.goCommonWeb(
                    context,
                    "库存",
                    "https://cms.example/cmsh5/StokeQuery.html"
                )
            }
            14 -> {
                Router.goCommonWeb(
                    context,
                    "冻结",
                    "https://cms.example/cmsh5/RetailFrozenQuery.html"
                )
            }
            15 -> {
                Router.goActivity(context, SendSMSActivity::class.java)
            }
            19 -> {
             // This screen is started through its own static helper rather than through Router.
             SMSTemplateActivity.intentToSMSTemplate(context)
            }
            17 -> {
                Router.goActivity(
                    context,
                    AssessmentActivity::class.java
                )
            }

            1 -> { //线索分配

                Router.goActivity(
                    context,
                    DistutrbeActivity::class.java
                )
            }
            6 -> { //客户再分配

                Router.goActivity(
                    context,
                    CustomerDisturbuteActivity::class.java
                )
            }
            100 -> {
                Router.goActivity(context, HomeTagManagerActivity::class.java)
            }
            else -> {
            }
        }
    }
}
