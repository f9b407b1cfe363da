/*
 * Binds each clue row of a list: it fills in name, phone, remark, source, level and status text,
 * chooses which action buttons show, and wires their clicks. The follow button's action depends on
 * mAccumulateType and the row's statuses. When the type is 7 it goes through handlePreOrder and
 * then verifyCanBuild. Otherwise a CustomerStatus of 0 opens the follow window and then
 * checkClueOperation, and any other status loads the customer through getCustomerDetail.
 * mAccumulateType is read both at bind time and at click time, so setAccumulateType should be
 * called before rows bind, and the dialog helpers act only when the context is a BaseActivity.
 */
package com.velletec.cms.ui.clue

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.base.BaseActivity
import com.velletec.cms.bean.CCallback
import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.bean.Status
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean
import com.velletec.cms.router.Router
import com.velletec.cms.utils.CWindowUtils
import com.velletec.cms.utils.CallPhoneUtils
import com.velletec.cms.utils.ClueUtils
import com.velletec.cms.utils.CustomerUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.widgets.ZLeftSettingView
import com.velletec.cms.widgets.dialog.ZPDialog
import io.reactivex.observers.DisposableObserver

class ClueBinder(context: Context) : AppItemBinder<ClueInfo>(context) {
    /**
     * Mode flag read by onBindView and by the follow click; only the value 7 is tested, so every
     * other value takes the non-7 paths.
     */
    var mAccumulateType = 0

    fun setAccumulateType(accumulateType: Int) {
        mAccumulateType = accumulateType
    }


    override fun loadItemLayoutId(): Int {
        return R.layout.item_wait_clue
    }

    override fun onBindView(holder: AppHolder, item: ClueInfo) {
        // Rows are recycled, so these three views are hidden first and the branches below make
        // visible only what the current item needs; without this a row could keep buttons left
        // over from a previous item.
        holder.itemView.findViewById<TextView>(R.id.tvFollow).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvUnsubscribe).visibility = View.GONE
        holder.itemView.findViewById<ZLeftSettingView>(R.id.zlvCarType).visibility = View.GONE
        // In mode 7, OrderStatus 0 shows both follow and unsubscribe, 1 or 5 shows follow only,
        // and any other value leaves both hidden; the car type row is shown in every case of this
        // mode.
        if (mAccumulateType == 7) {
            if (item.OrderStatus == 0) {
                holder.itemView.findViewById<TextView>(R.id.tvFollow).text = "转订单"
                holder.itemView.findViewById<TextView>(R.id.tvFollow).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvUnsubscribe).visibility = View.VISIBLE
            } else if (item.OrderStatus == 1 || item.OrderStatus == 5) {
                holder.itemView.findViewById<TextView>(R.id.tvFollow).text = "跟进"
                holder.itemView.findViewById<TextView>(R.id.tvFollow).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<ZLeftSettingView>(R.id.zlvCarType).visibility = View.VISIBLE
            if (item.IntentionCarType != null) {
                holder.itemView.findViewById<ZLeftSettingView>(R.id.zlvCarType).setDesc(item.IntentionCarType.CarSeriesName + "-" + item.IntentionCarType.CarTypeName)
            }
        } else {
            // Follow is shown for any CustomerStatus other than 0 and the three listed statuses;
            // inside WaitClueActivity the else branch shows it for those too, so there every row
            // gets it.
            if (item.CustomerStatus != 0 && item.CustomerStatus != Status.STATUS_DEAL && item.CustomerStatus != Status.STATUS_DEFEAT_APPROVING && item.CustomerStatus != Status.STATUS_UN_SUBSCRIBE_APPROVE) {
                holder.itemView.findViewById<TextView>(R.id.tvFollow).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvFollow).text = "跟进"
            } else if (mContext is WaitClueActivity) {
                holder.itemView.findViewById<TextView>(R.id.tvFollow).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvFollow).text = "跟进"
            }
        }

        // In WaitClueActivity the status text is the item's overdue text. Elsewhere, in mode 7,
        // OrderStatus 0, 1, 4 and 5 get fixed labels; CustomerStatus 0 gets the clue label, and
        // the rest is delegated to CustomerUtils.setTextStatus.
        if (mContext is WaitClueActivity) {
            holder.itemView.findViewById<TextView>(R.id.tvStatus).text = item.OverDueStatus
        } else {
            if (mAccumulateType == 7 && item.OrderStatus == 0) {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text = "预售订单"
            } else if (mAccumulateType == 7 && item.OrderStatus == 1) {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text = "订单"
            } else if (mAccumulateType == 7 && item.OrderStatus == 4) {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text = "退订审批中"
            } else if (mAccumulateType == 7 && item.OrderStatus == 5) {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text = "退订"
            } else if (item.CustomerStatus == 0) {
                holder.itemView.findViewById<TextView>(R.id.tvStatus).text = "线索"
            } else {
                CustomerUtils.setTextStatus(item.CustomerStatus,
                        holder.itemView.findViewById(R.id.tvStatus))
            }
        }
        // Falls back to a fixed label when the source object is null or its name is null or empty.
        if (item.ClueSource != null && !TextUtils.isEmpty(item.ClueSource.SourceName)) {
            holder.itemView.findViewById<TextView>(R.id.tvType).text = item.ClueSource.SourceName
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvType).text = "客户线索"
        }

        holder.itemView.findViewById<ZLeftSettingView>(R.id.zlvName).setDesc(item.FullName)
        holder.itemView.findViewById<ZLeftSettingView>(R.id.zlvMobile).setDesc(item.PhoneNumber)
        holder.itemView.findViewById<TextView>(R.id.tvRemark).text = item.Remark
        // A non-empty level gets a one-character suffix appended, e.g. "A" becomes "A" followed by
        // that suffix; a null or empty level hides the view.
        if (!TextUtils.isEmpty(item.ClueLevel)) {
            holder.itemView.findViewById<TextView>(R.id.tvLevel).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvLevel).text = item.ClueLevel + "级"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
        }

        // The click re-reads mAccumulateType at tap time, not at bind time. Rows with
        // CustomerStatus 0 go to the follow window; the others open the customer screen, with
        // item.Id asserted non-null by !!, which throws if it is null.
        holder.itemView.findViewById<TextView>(R.id.tvFollow).setOnClickListener {
            if (mAccumulateType == 7) {
                handlePreOrder(item)
            } else {
                if (item.CustomerStatus == 0) {
                    showFollow(item)
                } else {
                    getCustomerDetail(item.Id!!)
                }
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tvUnsubscribe).setOnClickListener {
            Router.goUnSubscribePreOrder(mContext, 6, item.Id)
        }
        holder.itemView.findViewById<TextView>(R.id.tvCall).setOnClickListener {
            CallPhoneUtils.showCallDialog(mContext, item.PhoneNumber, item.Id)
        }
        // Reports code 3 with the item to the listener, if one is set; dialing is handled
        // separately by the call button above.
        holder.itemView.findViewById<ZLeftSettingView>(R.id.zlvMobile).setOnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(3, item)
            }
        }
    }


    /**
     * Opens the reminder screen for a customer, using the local database copy for the current user
     * when one exists and syncing it first otherwise. The processing dialog is shown before the
     * lookup. On the local path it is dismissed directly; on the sync path the loading dialog
     * replaces it, and onNext, onError and onComplete each dismiss that dialog.
     */
    private fun getCustomerDetail(customerId: String) {
        handleDialog(true)
        val customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), customerId)
        if (customer != null) {
            if (mContext is BaseActivity) {
                (mContext as BaseActivity).dismissDialog()
            }
            Router.goRemind(mContext, customerId,false)
        } else {
            handleLoading(true)
            // onNext navigates before hiding the loader, onError shows a retry alert instead, and
            // onComplete disposes this observer once the stream ends.
            CustomerUtils.syncCustomerById(customerId, object : DisposableObserver<Customer>() {
                override fun onNext(customer: Customer) {
                    Router.goRemind(mContext, customerId,false)
                    handleLoading(false)
                }

                override fun onError(e: Throwable) {
                    handleLoading(false)
                    CustomerUtils.showAlertDialog(mContext, "加载失败,请稍后重试")
                }
                override fun onComplete() {
                    handleLoading(false)
                    dispose()
                }
            })
        }
    }

    /**
     * Looks the customer up locally by CustomerId. If it is absent, asks the server by phone
     * number and uses the first returned customer, so the response must hold at least one entry.
     */
    private fun handlePreOrder(item: ClueInfo) {
        val uid = PreferenceUtils.getUserId()
        val customer = DbUtils.getCustomerById(uid, item.CustomerId)
        if (customer != null) {
            verifyCanBuild(customer)
        } else {
            CustomerUtils.verifyHttpMobile(mContext, item.PhoneNumber, object : CommonCallBack<CheckPhoneResponseBean>() {
                override fun callBack(t: CheckPhoneResponseBean) {
                    val customer = t.customers[0]
                    // A valid customer owned by another user is refused, with the owner's name
                    // shown. A customer owned by the current user goes on to verifyCanBuild, and
                    // any other case, including a null userId, gets a generic refusal.
                    if (CustomerUtils.isValidCustomer(customer.customerStatus) && t.userId != PreferenceUtils.getUserId()) {
                        CustomerUtils.showAlertDialog(mContext, "此客户已由" + t.userName + "建档跟进,不可执行转订单操作")
                        return
                    }
                    if (t.userId != null && t.userId == PreferenceUtils.getUserId()) {
                        verifyCanBuild(customer)
                    } else {
                        CustomerUtils.showAlertDialog(mContext, "此客户不可执行转订单操作")
                    }
                }
            })
        }
    }

    /**
     * Checks run in order: defeat approval pending, then unsubscribe approval pending, then
     * validity via CustomerUtils.isValidCustomer. Only a customer passing all three opens the
     * reminder screen, and a null status skips the first two checks and is judged by
     * isValidCustomer alone.
     */
    private fun verifyCanBuild(customer: Customer) {
        if (customer.customerStatus == null || customer.customerStatus != Status.STATUS_DEFEAT_APPROVING) {
            if (customer.customerStatus == null || customer.customerStatus != Status.STATUS_UN_SUBSCRIBE_APPROVE) {
                if (CustomerUtils.isValidCustomer(customer.customerStatus)) {
                    Router.goRemind(mContext, customer.customerId,false)
                } else {
                    CustomerUtils.showAlertDialog(mContext, "此客户为无效客户,不可执行转订单操作")
                }
            } else {
                CustomerUtils.showAlertDialog(mContext, "退订审批中的客户不可执行转订单操作")
            }
        } else {
            CustomerUtils.showAlertDialog(mContext, "战败审批中的客户不可执行转订单操作")
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity; it shares dismissDialog with
     * handleLoading, so either one can close the dialog the other opened.
     */
    private fun handleDialog(isShow: Boolean) {
        if (mContext is BaseActivity) {
            val activity = mContext as BaseActivity
            if (isShow) {
                activity.showDialog("处理中")
            } else {
                activity.dismissDialog()
            }
        }
    }


    /**
     * One drawable is created per binder and reused for every TextView passed to setDrawableColor.
     */
    var drawable: Drawable? =
        context.resources.getDrawable(R.drawable.ic_wait_orange)

    /**
     * setCompoundDrawables draws using the drawable's bounds, so they are set once here to its
     * minimum size; drawable is already initialised because initialisers and init blocks run in
     * declaration order.
     */
    init {
        drawable!!.setBounds(
            0, 0, drawable!!.minimumWidth,
            drawable!!.minimumHeight
        )
    }

    var followFucs: ArrayList<String> = ArrayList()

    /**
     * SRC_IN keeps the icon's shape and fills it with the given colour. Because the same drawable
     * instance is passed each time, the latest colour shows on every TextView holding it.
     */
    fun setDrawableColor(color: Int, tvTime: TextView) {
        drawable!!.colorFilter = PorterDuffColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
        tvTime.setCompoundDrawables(drawable, null, null, null)
    }

    private fun showFollow(item: ClueInfo) {
        // Requires the binder's context to be an Activity; the cast fails otherwise.
        CWindowUtils.showFollowWindow(mContext as Activity, object : CommonCallBack<Int>() {
            // Option 3 maps to operation 4, not 3.
            override fun callBack(t: Int) {
                when (t) {
                    1 -> {
                        // 线索建档
                        checkClueOperation(item, 1)
                    }
                    2 -> {
                        // 线索转无效
                        checkClueOperation(item, 2)
                    }
                    3 -> {
                        // 线索转未到意向
                        checkClueOperation(item, 4)
                    }
                }
            }
        })
    }

    /**
     * ClueUtils.checkClueOperation runs its own check for the operation first, and the next step
     * is picked here by operation alone: 1 calls verifyMobileByBuild with the phone number, 2 asks
     * to confirm marking the clue invalid, and 4 opens the un-intent clue screen.
     */
    private fun checkClueOperation(item: ClueInfo, operation: Int) {
        ClueUtils.checkClueOperation(mContext, item, operation, object :
                CCallback<Boolean> {
            override fun callback(t: Boolean) {
                if (operation == 1) {
                    //建档
                    CustomerUtils.verifyMobileByBuild(mContext, item.PhoneNumber, item, 1)
                } else if (operation == 2) {
                    showUnUsefulDialog(item)
                } else if (operation == 4) {
                    Router.goUnIntentClue(mContext, item)
                }


            }
        })
    }

    /**
     * Only the confirm click is wired, and it calls ClueUtils.unUse for this item.
     */
    fun showUnUsefulDialog(item: ClueInfo) {
        var dialog = ZPDialog(this@ClueBinder.mContext, ZPDialog.Type.SELECT)
        dialog.setConfirmClick { ClueUtils.unUse(mContext, item) }
        dialog.setMessage("是否将该线索设为无效?")
        dialog.show()
    }

    /**
     * Same pattern as handleDialog with a loading message, and does nothing outside a
     * BaseActivity.
     */
    private fun handleLoading(isShow: Boolean) {
        if (mContext is BaseActivity) {
            val activity = mContext as BaseActivity
            if (isShow) {
                activity.showDialog("加载中")
            } else {
                activity.dismissDialog()
            }
        }
    }

}
