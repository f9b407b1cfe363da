/*
 * Shows the store settings screen with a row that displays whether automatic lead assignment is
 * on. isAuto is first read from the server. Tapping the row opens ShopClueSetActivity with the
 * current state as "1" or "0", and the state that comes back updates isAuto and the row label.
 */
package com.velletec.cms.ui.main.shop

import android.content.Intent
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.AutoResult
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.widgets.ZSettingView

class ShopSetActivity:AppActivity(){

    override fun layoutId(): Int = R.layout.activity_shop_set
    var isAuto=false
    /**
     * The request code ties this launch to the check in onActivityResult.
     */
    var requestSetCode = 1

    override fun initUI() {
        centerTitleTv.text="专营店设置"
    }

    override fun initData() {
        findViewById<ZSettingView>(R.id.zvClueDistribute).setOnClickListener {
            Router.goActivityWithParamResult(this,ShopClueSetActivity::class.java,if(isAuto)"1" else "0", requestSetCode)
        }


        getAutomaticSwitch()
    }

    private fun getAutomaticSwitch() {
        HttpHelper.http(APIRequest.setRequest.isAutomatic(), object : BaseObserver<AutoResult>(mActivity) {
            override fun onSuccess(respond: AutoResult) {
                // The server value replaces any local state and sets the row label.
                isAuto = respond.IsAutomaticSwitch
                findViewById<ZSettingView>(R.id.zvClueDistribute).setDescHint(if (isAuto)"已开启" else "未开启")
            }

        })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if(requestCode == requestSetCode && resultCode == RESULT_OK){
            // Elvis binds tighter than ==, so a missing extra gives false; the label is refreshed
            // straight away.
            isAuto=intent?.getStringExtra("c_param")?:""=="1"
            findViewById<ZSettingView>(R.id.zvClueDistribute).setDescHint(if (isAuto)"已开启" else "未开启")
        }
    }
}
