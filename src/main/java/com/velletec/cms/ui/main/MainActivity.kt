/*
 * Hosts the main tabbed screen, choosing which fragments fill a swipe-disabled view pager from the
 * stored user type and switching pages from a multi-line radio group. A view switcher at the
 * bottom swaps the tab bar for a customer bulk-select bar, and that state drives select-all, group
 * SMS sending and back-button handling. Event bus subscribers start sync, offline upload and image
 * cleanup, and a completed customer sync triggers an at-most-daily overdue-order check on an IO
 * thread. The business-card status fetched in onResume decides whether the QR scan button opens
 * the scanner or a prompt to finish the card.
 */
package com.velletec.cms.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.bean.Event.CustomerSyncFinishEvent
import com.velletec.cms.bean.Event.NetStateChangedEvent
import com.velletec.cms.bean.PersonCardMsg
import com.velletec.cms.bean.SMSReceiveBean
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.database.DbUtils
import com.velletec.cms.model.impl.AppManagerModel
import com.velletec.cms.model.impl.CrmManagerModel
import com.velletec.cms.model.impl.OfflineManagerModel
import com.velletec.cms.router.Router
import com.velletec.cms.ui.main.adapter.McMainAdapter
import com.velletec.cms.ui.main.mcHomeFragment.TryCarFragment
import com.velletec.cms.ui.marketbill.MarketBillFragment
import com.velletec.cms.ui.mine.MyCardActivity
import com.velletec.cms.ui.user.SendSMSActivity
import com.velletec.cms.ui.user.UserFragment
import com.velletec.cms.utils.HomeUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.UmengUtils
import com.velletec.cms.utils.UserInfoUtils
import com.velletec.cms.utils.ZFile
import com.velletec.cms.utils.toorbar.StatusBarUtil
import com.velletec.cms.widgets.dialog.ZPDialog

import dyk.commonlibrary.utils.NoDoubleClickUtils
import dyk.commonlibrary.utils.TimeUtils
import dyk.commonlibrary.view.MultiLineRadioGroup
import dyk.httplibrary.TokenErrorEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_mc_main.*

import me.leolin.shortcutbadger.ShortcutBadger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.velletec.cms.utils.Constant

class MainActivity : AppActivity(), MultiLineRadioGroup.OnCheckedChangeListener {
    /**
     * True only while the analysis tab is selected; onBackPressed then lets the analysis page
     * handle back first.
     */
    var isShowAnalyze = false
    var isCardComplete: Boolean = false
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; 0 until the first
     * press.
     */
    private var currentTime: Long = 0
    private var customerFragment: CustomerFragment? = null
    var analysisHomeFragment: AnalysisHomeFragment? = null
    var homeSaleFragment: HomeSaleFragment? = null
    var userFragment: UserFragment? = null
    var homeManagerFragment: HomeManagerFragment? = null
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var mainAdapter: McMainAdapter? = null

    private var unRemindOrderDialog: AlertDialog? = null
    private var checkUnRemindOrderObserver: DisposableObserver<Boolean>? = null
    /**
     * Tip text from the card status call; an empty value makes showCardDialog fall back to its
     * default message.
     */
    private var cardMsg: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_mc_main
    }

    override fun initUI() {
        UserInfoUtils.setUserType(mActivity)
        UserInfoUtils.handleTab(
            ivQrScan, rbHome, rbTryCar,
            rbCus, rbAnalysis, rbLibrary,
            rbUser
        )
        setViewPager()
        // The box's checked state after the click picks the action: checked selects every customer
        // and unchecked clears the selection.
        cb_sel_all.setOnClickListener {
            if (mainAdapter != null) {
                if (cb_sel_all.isChecked) {
                    customerFragment?.setSelectAll()
                } else {
                    customerFragment?.clearSelect()
                }
            }
        }
    }

    /**
     * The order of pages added here must match the indexes used in onCheckedChanged, so changing
     * one list means changing the tab mapping too.
     */
    private fun setViewPager() {
        homeSaleFragment = HomeSaleFragment()
        homeManagerFragment = HomeManagerFragment.newInstance()
        analysisHomeFragment = AnalysisHomeFragment.newInstance()
        customerFragment = CustomerFragment.getInstance()
        userFragment = UserFragment.newInstance()

        //初始化界面 用户类型
        when (BaseApplication.getInstance().userType) {
            // 销售
            Constant.USER_TYPE_SALE -> {
                // Sale layout, by index: 0 home, 1 test drive, 2 customers, 3 market bill.
                fragments.add(homeSaleFragment!!)
                fragments.add(TryCarFragment.getInstance())
                fragments.add(customerFragment!!)
                fragments.add(MarketBillFragment.newInstance())
            }
            // 销售经理
            Constant.USER_TYPE_SALE_MANAGER -> {
                // Manager layout, by index: 0 home, 1 analysis, 2 market bill, 3 user centre.
                fragments.add(homeManagerFragment!!)
                fragments.add(analysisHomeFragment!!)
                fragments.add(MarketBillFragment.newInstance())
                fragments.add(userFragment!!)
            }
            else -> {
                // Any other type gets only two pages: 0 analysis and 1 user centre.
                fragments.add(analysisHomeFragment!!)
                fragments.add(userFragment!!)
            }
        }
        mainAdapter = McMainAdapter(supportFragmentManager, fragments)
        // With the limit equal to the page count, every fragment is kept alive, so switching tabs
        // never recreates one.
        vp_main.offscreenPageLimit = fragments.size
        vp_main.adapter = mainAdapter
        vp_main.setPagingEnabled(false)

        // isMultipleMode compares the switcher's current view tag against this "tab" value.
        rg_home_tab.tag = "tab"
        rg_home_tab.setOnCheckedChangeListener(this)
        //判断用户是否为 销售或销售经理权限
        if (BaseApplication.getInstance().userType != Constant.USER_TYPE_SALE && BaseApplication.getInstance().userType != Constant.USER_TYPE_SALE_MANAGER) {
            // Clearing first means check still fires onCheckedChanged even if rbAnalysis was
            // already checked, so the pager is moved to the analysis page.
            rg_home_tab.clearCheck()
            rg_home_tab.check(R.id.rbAnalysis)
        }
        ivQrScan.setOnClickListener {
            // Rapid repeat taps are ignored.
            if (NoDoubleClickUtils.isDoubleClick()) return@setOnClickListener
            if (!isCardComplete) {
                showCardDialog()
            } else {
                Router.goQr(mActivity, 1)
            }
        }
        // 底部群发信息
        tv_send_msg.setOnClickListener {
            if (mainAdapter != null) {
                // Each selected customer is copied into an SMSReceiveBean, and the screen leaves
                // bulk-select mode before SendSMSActivity opens.
                val customers = customerFragment!!.getSelectCustomers()
                val receiverList = ArrayList<SMSReceiveBean>()
                for (c in customers) {
                    val bean = SMSReceiveBean(c.customerId, c.customerName, c.gender, c.phone)
                    receiverList.add(bean)
                }
                setNormalModel()
                SendSMSActivity.intentToSendSMS(mActivity, receiverList)
            }
        }
    }

    /**
     * Starts sync, checks the token, starts the base config service, loads user info, then asks
     * for fine location permission.
     */
    override fun initData() {
        //同步服务
        syncData()
        //判断token是否快要过期
        HomeUtils.checkToken(mActivity)
        //保存商品配置列表
        CrmManagerModel.getInstance().startBaseConfigDataService(1)
        // 保存用户的信息
        getUserInfo()
        //检测位置权限是否获得
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        checkPermission(permissions, false)
    }

    /**
     * 同步操作
     */
    fun syncData() {
        // Clears the launcher icon's badge count before sync starts.
        ShortcutBadger.removeCount(mActivity)
        //开始同步服务
        CrmManagerModel.getInstance().startSyncService()
    }

    // 多选操作
    private fun isMultipleMode(): Boolean {
        // Any displayed child other than the view tagged "tab" counts as bulk-select mode; a null
        // switcher counts as normal mode.
        return vs_tab != null && vs_tab.currentView.tag.toString() != "tab"
    }


    /**
     * 群发信息
     */
    fun sendMsgToCustomer() {
        // Switches to the customer tab first, then toggles between normal and bulk-select mode.
        rg_home_tab.check(R.id.rbCus)
        if (isMultipleMode()) {
            setNormalModel()
        } else {
            setMultipleMode()
        }
    }

    fun setBottomNormalModel() {
        if (isMultipleMode()) {
            setNormalModel()
        }
    }

    fun setSelectCustomerCount(isAll: Boolean, selectCount: Int) {
        // The send button is enabled only for at least one selected customer; for example, a count
        // of 3 shows "已选(3)" and enables it.
        tv_send_msg.isEnabled = selectCount > 0
        cb_sel_all.isChecked = isAll
        tv_select_count.text = "已选($selectCount)"

    }

    /**
     * Shows child 0 (the tab bar), unchecks select-all and turns off multi-select in the customer
     * fragment.
     */
    private fun setNormalModel() {
        if (vs_tab != null) {
            cb_sel_all.isChecked = false
            vs_tab.displayedChild = 0
        }
        customerFragment?.setMultipleSelect(false)
    }

    /**
     * Shows child 1 (the bulk bar) with a zero count and a disabled send button, then turns on
     * multi-select in the customer fragment.
     */
    private fun setMultipleMode() {
        UmengUtils.onEvent(this, "Customer_BulkOperation")
        if (vs_tab != null) {
            cb_sel_all.isChecked = false
            tv_select_count.text = "已选（0）"
            tv_send_msg.isEnabled = false
            vs_tab.displayedChild = 1
        }
        customerFragment?.setMultipleSelect(true)
    }


    private fun showCardDialog() {
        // The confirm button opens MyCardActivity so the user can finish the card.
        val content = if (TextUtils.isEmpty(cardMsg)) "请完善名片功能" else cardMsg
        val dialog = ZPDialog(mActivity, ZPDialog.Type.ALERT)
        dialog.setConfirmClick {
            val intent = Intent(mActivity, MyCardActivity::class.java)
            startActivity(intent)
        }
        dialog.setMessage(content)
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        if (mActivity == null || mActivity.isFinishing) return
        // The card status is fetched again on every resume until it reports complete; after that
        // no further calls are made.
        if (!isCardComplete) {
            HomeUtils.getPersonPermission(object : CommonCallBack<PersonCardMsg>() {
                override fun callBack(t: PersonCardMsg) {
                    isCardComplete = t.isComplete
                    cardMsg = t.tipStr ?: ""
                }
            })
        }
    }


    /**
     * Each case resets isShowAnalyze, sets a dark status bar and jumps without animation to a page
     * index that depends on the user type.
     */
    override fun onCheckedChanged(group: MultiLineRadioGroup, checkedId: Int) {
        isShowAnalyze = false
        when (checkedId) {
            R.id.rbAnalysis -> {
                isShowAnalyze = true
                StatusBarUtil.setStatusBarDarkTheme(this, true)
                if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE_MANAGER) {//销售经理
                    // A manager's analysis page is at index 1 and every other type's is at index
                    // 0.
                    vp_main.setCurrentItem(1, false)
                } else {
                    vp_main.setCurrentItem(0, false)

                }
            }
            R.id.rbCus -> {
                //客戶
                StatusBarUtil.setStatusBarDarkTheme(this, true)
                vp_main.setCurrentItem(2, false)
            }
            R.id.rbLibrary -> {
                //库
                StatusBarUtil.setStatusBarDarkTheme(this, true)
                if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE) {
                    // The market bill page is at index 3 for sales and at index 2 otherwise.
                    vp_main.setCurrentItem(3, false)
                } else {
                    vp_main.setCurrentItem(2, false)
                }

            }
            R.id.rbTryCar -> {
                StatusBarUtil.setStatusBarDarkTheme(this, true)
                vp_main.setCurrentItem(1, false)
            }
            R.id.rbHome -> {
                StatusBarUtil.setStatusBarDarkTheme(this, true)
                vp_main.setCurrentItem(0, false)
            }
            R.id.rbUser -> {
                //个人中心
                StatusBarUtil.setStatusBarDarkTheme(this, true)
                // The user centre is taken to be the last page, so its index follows the page
                // count: 3 for a manager and 1 for the two-page layout.
                vp_main.setCurrentItem(mainAdapter!!.count - 1, false)
            }
        }
    }


    /**
     *  获取用户信息
     */
    fun getUserInfo() {
        HomeUtils.getUserInfo(object : CommonCallBack<Boolean>() {
            override fun callBack(t: Boolean) {
                // The callback can arrive after the activity finishes, so it does nothing then.
                if (isFinishing || mainAdapter == null) return
                if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE) {//销售状态
                    homeSaleFragment?.setProfileMsg()
                }
            }
        })
    }


    /**
     * 有通知这里刷新
     * 重连刷新网络
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNetStateChangeEvent(event: NetStateChangedEvent) {
        //网络变化后 尝试重新请求下数据
        if (event.isNetConnect && PreferenceUtils.getAutoUpload()) {
            //支持自动上传
            syncData()
        }
    }

    /**
     * 客户同步完成的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSyncFinishEvent(event: CustomerSyncFinishEvent) {
        // Runs on every sync result, success or not; the offline upload below starts only after a
        // successful sync.
        checkUnRemindOrderCustomer()
        if (event.isSuccess) {
            //同步成功后 开启离线服务
            if (PreferenceUtils.getAutoUpload() && OfflineManagerModel.getInstance().hasOfflineData()) { //支持自动上传
                CrmManagerModel.getInstance().startOfflineService()
            }
        }
    }

    /**
     * The check runs on an IO thread and the result is delivered on the main thread.
     */
    private fun checkUnRemindOrderCustomer() {
        Observable.create<Boolean> { e ->
            val tipsTime = PreferenceUtils.getLastUnRemindOrderTipTime()
            val currentDay = TimeUtils.getCurrentDayZeroTimeStamp()
            var needShowTips = false
            // The tip is wanted only when the stored tip day differs from today's midnight
            // timestamp and the current user has overdue-order customers.
            if (tipsTime != currentDay && DbUtils.getOverTimeOrderCustomerCount(PreferenceUtils.getUserId()) > 0) {
                needShowTips = true
            }
            // Today is stored whether or not the tip is needed, so a second sync on the same day
            // always yields false.
            PreferenceUtils.saveUnRemindOrderTipTime(currentDay)
            e.onNext(needShowTips)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Boolean>() {
                override fun onNext(aBoolean: Boolean) {
                    if (!aBoolean) return
                    //需要弹窗
                    unRemindOrderDialog = AlertDialog.Builder(mActivity, R.style.custom_dialog)
                        .setMessage(getString(R.string.tips_un_remind_order_customer))
                        .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                            dialog.dismiss()
                        }.create()
                    // The dialog cannot be cancelled, so it can only be closed with its confirm
                    // button.
                    unRemindOrderDialog?.setCancelable(false)
                    unRemindOrderDialog?.show()
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            }.apply { checkUnRemindOrderObserver = this })
    }


    /**
     * 收到token过期的通知
     * 登录异常时会回调
     */
    @Synchronized
    override fun onReceiveTokenError(event: TokenErrorEvent) {
        // The method is synchronized, so calls from several threads run one at a time.
        showTokenErrorDialog(event.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinish(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            // Plain string events are also delivered here; only the "event_clear_img" string
            // triggers cleanup.
            if (msg == "event_clear_img") {
                clearDeleteImage() //清理删除无用的图片操作
            }
        }
    }

    private fun clearDeleteImage() {
        object : Thread() {
            override fun run() {
                super.run()
                // The CmsPhoto folder is deleted on a new background thread so that file IO stays
                // off the main thread.
                ZFile.deleteFolder(ZFile.getSDCard() + "CmsPhoto", false)
            }
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_SETTING is the code for returning from settings; if fine location is still not
        // granted, the whole app exits.
        if (requestCode == REQUEST_SETTING) {
            //回到app判断一下位置权限
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                AppManagerModel.getInstance().exitApp()
            }
        }
        // Every result, including the settings case, is also passed to showLeaveMsgDialog.
        showLeaveMsgDialog(resultCode, data)
    }

    /**
     * Back first leaves bulk-select mode, then lets the analysis web page go back, and otherwise
     * needs two presses to exit.
     */
    override fun onBackPressed() {
        if (isMultipleMode()) {
            setNormalModel()
            return
        }
        if (isShowAnalyze && analysisHomeFragment!!.webBack()) {
            return
        }
        // Example: with the first press at 10,000 ms a toast shows and 10,000 is stored; a second
        // press at 11,500 ms is 1,500 ms later, which is under 2,000, so the app exits.
        if (System.currentTimeMillis() - currentTime >= 2000) {
            showNormalToast("再按一次退出")
            currentTime = System.currentTimeMillis()
        } else {
            AppManagerModel.getInstance().exitApp()
        }
    }

    override fun onDestroy() {
        // The observer is disposed and the dialog dismissed before super.onDestroy, so no callback
        // or window outlives the activity.
        checkUnRemindOrderObserver?.dispose()
        unRemindOrderDialog?.dismiss()
        super.onDestroy()
    }

}
