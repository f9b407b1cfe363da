/*
 * Side-drawer user menu: each row opens another screen, and the logout row starts a multi-step
 * sign-out. Sign-out runs in this order: confirm dialog, then server logout request, then a
 * database reset on a background thread, then local clearing and a jump to the login screen. Card
 * permission is fetched in initData and again on every resume until a response marks the card
 * complete. The result also stores the server message shown by the card prompt dialog.
 */
package com.velletec.cms.ui.user

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.view.View

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.database.DbUtils
import com.velletec.cms.http.HttpUtils
import com.velletec.cms.model.impl.UserManagerModel
import com.velletec.cms.router.Router
import com.velletec.cms.ui.mine.EvaluateActivity
import com.velletec.cms.ui.mine.MyCardActivity
import com.velletec.cms.ui.sign.LoginActivity
import com.velletec.cms.utils.GlideUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.widgets.dialog.ZPDialog
import com.alsalix.integral.IntegralBuilder.IntegerBuilder

import dyk.commonlibrary.utils.ACache
import dyk.commonlibrary.utils.CommToast
import dyk.commonlibrary.view.CircleImageView
import dyk.httplibrary.ApiBaseBean.ApiBaseBean
import dyk.httplibrary.HttpCore

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_drawer_mine.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.velletec.cms.utils.Constant

class DrawerMineActivity : AppActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_drawer_mine
    }

    override fun initUI() {
        setDarkTextStatusBar(false)
        zvUserMsg.setOnClickListener {
            // Opens the user info screen with request code 0.
            Router.goActivityResult(this,UserActivity::class.java,0)
        }
        // Tapping the drawer's root layout closes this screen.
        drawerLayout.setOnClickListener {
           finish()
        }
        zvSet.setOnClickListener {
            (mActivity as Context).run { Router.goActivity(this, SettingActivity::class.java) }
        }
        zvMyCard.setOnClickListener {
            Router.goActivity(mActivity, MyCardActivity::class.java)
        }
        zvEvaluate.setOnClickListener {
            Router.goActivity(mActivity, EvaluateActivity::class.java)
        }
        zvCustomerService.setOnClickListener {
            Router.goCustomerService(mActivity)
        }
        zvIntegral.setOnClickListener {
            // `or` here is the non-short-circuit Boolean or: sales and sales-manager users get the
            // NORMAL points view, and every other user type gets REPORT_FORM.
            if ((BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE) or (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE_MANAGER)) {
                IntegerBuilder.start(mActivity, IntegerBuilder.IntegerModel.NORMAL)
            }else{
                IntegerBuilder.start(mActivity, IntegerBuilder.IntegerModel.REPORT_FORM)
            }
        }
        tvLoginOut.setOnClickListener {
            showLoginOut()
        }
    }

    override fun initData() {
        // Skips filling in the name once the activity is finishing. An empty saved name leaves the
        // layout's default text.
        if (mActivity != null && !mActivity.isFinishing) {
            val fullName = PreferenceUtils.getFullNamel()
            if (tvUserName != null && !TextUtils.isEmpty(fullName)) {
                tvUserName.text = fullName
            }
        }
        this.loadCardPermission()
    }



    /**
     * Kept so that a reset still running from an earlier call is disposed before a new one starts.
     */
    private var deletObserver: DisposableObserver<String>? = null

    private fun deletable() {
        if (deletObserver != null) {
            if (!deletObserver!!.isDisposed) {
                deletObserver!!.dispose()
            }
        }
        // Emits a single value only after resetTables returns, so logout runs only once the tables
        // are reset. No completion is signalled.
        val observable = Observable.create<String> { emitter: ObservableEmitter<String> ->
            DbUtils.resetTables()
            emitter.onNext("delet")

        }
        deletObserver = object : DisposableObserver<String>() {
            override fun onNext(str: String) {
                logout()
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        // The reset runs on the IO scheduler. onNext, and with it logout and its UI work, runs on
        // the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(deletObserver!!)
    }



    private fun showCardDialog() {
        // A fixed fallback prompt is used when the server message is null or empty.
        var content: String? = "请完善名片功能"
        if (!TextUtils.isEmpty(cardMsg)) {
            content = cardMsg
        }
        val dialog = ZPDialog(mActivity, ZPDialog.Type.ALERT)
        dialog.setConfirmClick {
            Router.goActivity(mActivity, MyCardActivity::class.java)
            return@setConfirmClick
        }
        dialog.setMessage(content)
        dialog.show()
    }





    private fun showLoginOut() {
        // SELECT-type dialog; only its confirm button goes on to the server logout request.
        zDialog = ZPDialog(this,ZPDialog.Type.SELECT)
        zDialog.setConfirmClick {
            requestLogout()
        }
        zDialog.setMessage("确定要登出当前账号?")
        zDialog.show()
    }




    /**
     * 清理数据本地及退出
     */
    private fun showClear() {
        // Shows the "logging out" progress dialog; logout dismisses it after clearing local data.
        showDialog("正在登出", false)
        deletable()
    }
    /**
     * 清理数据本地及退出
     */
    private fun logout() {
        // Clears the saved user, cache, token state, sticky events and notifications before
        // closing every activity and opening the login screen.
        PreferenceUtils.clearUser()
        ACache.getCache(mActivity).clear()
        HttpCore.resetTokenEvent()
        EventBus.getDefault().removeAllStickyEvents()
        val nm: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //移除所有通知
        nm.cancelAll()
        dismissDialog()
        BaseApplication.finishAllActivity()
        Router.goActivity(mActivity, LoginActivity::class.java)
    }

    private fun requestLogout() {
        UserManagerModel.getInstance().logoutFormNet(object : Callback<ApiBaseBean<String?>?> {
            override fun onResponse(call: Call<ApiBaseBean<String?>?>, response: Response<ApiBaseBean<String?>?>) {
                dismissDialog()
                if (HttpUtils.isRequestSuccess(response)) {
                    // If this screen is already finishing, only the saved user and cache are
                    // cleared, using the application context. The database reset and navigation
                    // are skipped.
                    if (mActivity != null && !mActivity.isFinishing) {
                        showClear()
                    } else {
                        PreferenceUtils.clearUser()
                        ACache.getCache(BaseApplication.getInstance()).clear()
                    }
                } else {
                    CommToast.Show("退出登录失败!")
                }
            }

            override fun onFailure(call: Call<ApiBaseBean<String?>?>, t: Throwable) {
                dismissDialog()
                CommToast.Show("退出登录失败！请检查网络")
            }
        })
    }


    /**
     * Becomes true once a permission response contains -1; after that, onResume stops requesting
     * permission again.
     */
    var isCardComplete =false
    /**
     * Server message from the last successful permission response, used as the card prompt text.
     */
    private var cardMsg: String? = null


    override fun onResume() {
        super.onResume()
        if(!isCardComplete){
            loadCardPermission()
        }
        val avatar = PreferenceUtils.getAvatarUrl()
        // The avatar is reloaded on every resume, so a change made on the user info screen shows
        // on return.
        GlideUtils.loadAvatar(mActivity as Context, avatar, (findViewById<View>(R.id.ivAvatar) as CircleImageView))
    }
    fun loadCardPermission() {
        // Example: an entity of [2, -1] sets isCardComplete. An entity of [2, 5], or an empty or
        // null one, leaves it false. Failures are ignored and the next resume tries again.
        UserManagerModel.getInstance().getPermission(3, object : Callback<ApiBaseBean<IntArray?>?> {
            override fun onResponse(call: Call<ApiBaseBean<IntArray?>?>, response: Response<ApiBaseBean<IntArray?>?>) {
                if (HttpUtils.isRequestSuccess(response)) {
                    if (response.body() != null && response.body()!!.entity != null && response.body()!!.entity!!.size != 0) {
                        for (i in response.body()!!.entity!!) {
                            if (i == -1) {
                                isCardComplete = true
                                break
                            }
                        }
                    }
                    // Stored on every successful response, whether or not the card is complete.
                    cardMsg = response.body()!!.msg
                }
            }

            override fun onFailure(call: Call<ApiBaseBean<IntArray?>?>, t: Throwable) {}
        })
    }
    override fun finish() {
        super.finish()
        /**
         * 禁用默认动画，使用自定义动画
         */
        overridePendingTransition(0, R.anim.push_left_out)
    }
}
