/*
 * Shows today's and this month's phone follow-up, store visit and test-drive rates from the
 * assessment endpoint. It fetches them again whenever the refresh icon in the title bar is tapped.
 */
package com.velletec.cms.ui.main

import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.Assessment
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import kotlinx.android.synthetic.main.activity_assessment.*

class AssessmentActivity : AppActivity() {

    override fun layoutId() = R.layout.activity_assessment

    override fun initUI() {
        setTopTitle("考核数据")
        endIv.setImageResource(R.drawable.ic_refresh)
        endIv.visibility = View.VISIBLE
        endIv.setOnClickListener {
            // Refresh simply reruns initData, sending a new request whose response overwrites all
            // six fields.
            initData()
        }
    }

    override fun initData() {
        HttpHelper.http(APIRequest.homeRequest.loadAssessment(),object : BaseObserver<Assessment>(mActivity){
            override fun onSuccess(respond: Assessment?) {
                // A null response leaves the previous values. Each rate is shown as the server
                // string with "%" appended, so "12.5" becomes "12.5%".
                respond?.run {
                    todayMobileRateTv.text = TodayTelephoneFollowUpRate + "%"
                    todayRoomRateTv.text = TodayScanRate + "%"
                    todayDriveRateTv.text = TodayTestDriveRate + "%"
                    monthMobileRateTv.text = MonthTelephoneFollowUpRate + "%"
                    monthRoomRateTv.text = MonthScanRate + "%"
                    monthDriveRateTv.text = MonthTestDriveRate + "%"
                }

            }
        })
    }
}
