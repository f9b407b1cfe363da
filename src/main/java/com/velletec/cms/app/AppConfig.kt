/*
 * Picks report page addresses by the current user's type. A user whose type equals the
 * sales-manager constant gets the store pages, and every other user gets the factory pages.
 */
package com.velletec.cms.app

import com.velletec.cms.base.BaseApplication
import com.velletec.cms.utils.Constant

object AppConfig {

    /** userType 2 is a store user; everything else gets the factory report */
    val reportHtml: String
        get() = if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE_MANAGER) {
            "https://cms-api.example/cmsreport/StoreReport.html"
        } else {
            "https://cms-api.example/cmsreport/FactoryReport.html"
        }

    /**
     * This getter runs again on each read, so it follows any change to the application's user
     * type, with the same split as reportHtml.
     */
    val reportDetailHtml: String
        get() = if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE_MANAGER) {
            "https://cms-api.example/cmsreport/StoreReportDetail.html"
        } else {
            "https://cms-api.example/cmsreport/FactoryReportDetail.html"
        }
}
