/*
 * Shows the clues waiting for follow-up, loaded from the clue request into the base activity's
 * comAdapter and comItems through a ClueBinder. Item taps are routed by action, so the phone
 * action opens a contact window and other actions open the clue detail. The list reloads when the
 * screen starts, on pull-to-refresh, and when either of two EventBus string events arrives.
 */
package com.velletec.cms.ui.clue

import android.Manifest
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.utils.ContactsUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WaitClueActivity : AppActivity() {

    var mClueBinder: ClueBinder? = null

    override fun layoutId(): Int {
        return R.layout.activity_wait_distribut
    }

    override fun initUI() {
        permissionArray = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        centerTitleTv.text = "待跟进线索"
        initRecycleView()
        // The refresh animation ends after a 500 ms delay rather than when the request returns.
        mRefresh.setOnRefreshListener { getData(true);mRefresh.finishRefresh(500) }
    }


    override fun initData() {
        // Startup and pull-to-refresh loads pass true, while event-driven reloads pass false; the
        // flag is handed to BaseObserver.
        getData(true)
    }

    private fun initRecycleView() {
        mClueBinder = ClueBinder(mActivity)
        comAdapter.setItems(comItems)
        comAdapter.register(ClueInfo::class.java, mClueBinder!!)
        mClueBinder?.setOnItemClickListener(object : AppItemBinder.OnItemClickListener<ClueInfo> {
            override fun onClick(action: Int, item: ClueInfo) {
                // action 3: phone
                if (action == 3) {
                    showPhoneDialog(item)
                    return
                }
                run {
                    // Non-phone actions open the detail page only when CustomerStatus is 0, and
                    // taps on clues with any other status do nothing.
                    if (item.CustomerStatus == 0) {
                        Router.goClueDetail(mActivity, item)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycleViewWait).adapter = comAdapter
    }

    private fun showPhoneDialog(item: ClueInfo) {
        // The label is the name, then "-<level>级" if a level is present, then "-<series>" if a
        // series name is present; for example, name A, level B and series X3 give "A-B级-X3".
        var nameStr = item.FullName
        if (!TextUtils.isEmpty(item.ClueLevel)) {
            nameStr = nameStr + "-" + item.ClueLevel + "级"
        }
        if (!TextUtils.isEmpty(item.IntentionCarType?.CarSeriesName)) {
            nameStr = nameStr + "-" + item.IntentionCarType?.CarSeriesName
        }
        ContactsUtils.showHandleWindow(
            mActivity,
            item.PhoneNumber,
            nameStr,
            false,
            object : ContactsUtils.SaveCallBack {
                // An existing contact and a successful save both set isExistInContact and show a
                // toast, and all three callbacks close the dialog.
                override fun isExistInContact() {
                    this@WaitClueActivity.isExistInContact = true
                    Toast.makeText(mActivity, "通讯录已存在", Toast.LENGTH_SHORT).show()
                    dismissDialog()
                }

                override fun onSuccess() {
                    this@WaitClueActivity.isExistInContact = true
                    Toast.makeText(mActivity, "已保存", Toast.LENGTH_SHORT).show()
                    dismissDialog()
                }

                override fun onError() {
                    dismissDialog()
                }
            })
    }

    private var isExistInContact = false

    private fun getData(tag: Boolean) {
        resetRequest()
        val request = APIRequest.clueRequest.getClues()
        HttpHelper.http<ArrayList<ClueInfo>>(request, object : BaseObserver<ArrayList<ClueInfo>>(mActivity, tag) {
            override fun onSuccess(reponsd: ArrayList<ClueInfo>?) {
                // A null response binds an empty list, so the old items are replaced instead of
                // kept.
                if (reponsd != null) {
                    bindListData(reponsd)
                } else {
                    bindListData(ArrayList<ClueInfo>())
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinish(event: String?) {
        if (event == null) {
            return
        }

        // Only these two event strings trigger a reload; any other string is ignored.
        if (event == "event_finish_build_remind" || event == "event_refresh_clue_bind_unuse") {
            getData(false)
        }
    }

}
