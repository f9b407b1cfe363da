/*
 * Fills one customer row of a list adapter and wires its click handlers, in one of two modes. In
 * normal mode, taps open the follow-up, call, SMS or detail screens, or flip the row's collect
 * flag and save it to the database. In multiple-select mode, the row is shifted sideways, shows
 * its checkbox state, and a tap adds the customer to `selectCustomerList` or removes it. The mode
 * and selection methods reset or replace that shared list and redraw the adapter. Most selection
 * changes also notify `OnMultipleSelectListener`, and each navigation action then calls the
 * `CloseWindowOrFinish` callback.
 */
package com.velletec.cms.ui.crm

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView

import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.bean.SMSReceiveBean
import com.velletec.cms.bean.Status
import com.velletec.cms.database.Customer
import com.velletec.cms.database.DbUtils
import com.velletec.cms.router.Router
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity
import com.velletec.cms.ui.user.SendSMSActivity
import com.velletec.cms.utils.CallPhoneUtils
import com.velletec.cms.utils.CustomerUtils
import com.velletec.cms.utils.MemoryUtils
import com.velletec.cms.utils.ZDimen

import dyk.commonlibrary.utils.TimeUtils
import com.velletec.cms.utils.Constant

class CustomerBinder(isDefeat:Boolean=false):AppItemBinder<Customer>() {
    /**
     * Controls three things: whether the collect toggle is shown, which database table a collect
     * change is written to, and the flag passed on to the follow-up and detail screens.
     */
    var mIsDefeat=isDefeat
    /**
     * Membership is tested with contains/remove, so it relies on Customer equality; the list is
     * emptied whenever the mode actually changes.
     */
    var selectCustomerList= arrayListOf<Customer>()
    private var isMultipleSelect=false

    private var mOnMultipleSelectListener:OnMultipleSelectListener?=null
    fun setOnMultipleSelectListener(onMultipleSelectListener: OnMultipleSelectListener){
        this.mOnMultipleSelectListener=onMultipleSelectListener
    }
    private var mCloseWindowOrFinishCallBack:CloseWindowOrFinish?=null
    fun setCloseWindowOrFinishCallBack(closeWindowOrFinish: CloseWindowOrFinish){
        this.mCloseWindowOrFinishCallBack=closeWindowOrFinish
    }

    init {
        // Each construction overwrites this singleton value, so it holds the flag of the most
        // recently built binder.
        MemoryUtils.getInstance().setDefeatInto(isDefeat)
    }

    fun setMultipleSelect(isMultipleSelect:Boolean){
        // Returning early keeps the current selection and skips a full redraw when the mode is
        // unchanged; note the listener is not notified when a mode change clears the list.
        if(this.isMultipleSelect==isMultipleSelect){
            return
        }
        this.isMultipleSelect=isMultipleSelect
        selectCustomerList.clear()
        adapter.notifyDataSetChanged()
    }
    fun isMultipleSelect():Boolean{
        return isMultipleSelect
    }
    /**
     * Replaces the selection with the caller's list rather than the adapter's items, so it only
     * covers what the caller passes.
     */
    fun selectAll(list:List<Customer>){
        selectCustomerList.clear()
        selectCustomerList.addAll(list)
        adapter.notifyDataSetChanged()
        mOnMultipleSelectListener?.onSelectChanged()
    }
    fun clearMultipleSelectCustomer(){
        selectCustomerList.clear()
        adapter.notifyDataSetChanged()
        mOnMultipleSelectListener?.onSelectChanged()
    }
    override fun loadItemLayoutId()=R.layout.item_customer_normal

    /**
     * Every visibility, text and listener is set on each bind because holders are recycled; any
     * view left unset would keep the previous customer's state.
     */
    override fun onBindView(holder: AppHolder, item: Customer) {
        holder.itemView.findViewById<TextView>(R.id.tv_status).text=
        CustomerUtils.getStatusShortHand(item.customerStatus!!,item.customerLevel)
        holder.itemView.findViewById<TextView>(R.id.tv_level).text=item.customerLevel+"级"
        holder.itemView.findViewById<TextView>(R.id.tv_name).text=item.showName
        holder.itemView.findViewById<TextView>(R.id.tv_gender).text=if(item.gender == 2)"女士" else "先生"
        holder.itemView.findViewById<TextView>(R.id.tv_demands).text=CustomerUtils.demandJsonToShow(item.showDemands)
        holder.itemView.findViewById<TextView>(R.id.tv_intention_car).text=item.showCar
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.cb_sel).isClickable = false
        // The collect control shows only for sales users outside the defeat list, SMS and call
        // show for all sales users, and the adviser name shows only for sales managers.
        holder.itemView.findViewById<LinearLayout>(R.id.collectLv).visibility =if(BaseApplication.getInstance().userType==Constant.USER_TYPE_SALE&&!mIsDefeat)View.VISIBLE else View.GONE
        holder.itemView.findViewById<RelativeLayout>(R.id.rvSms).visibility =if(BaseApplication.getInstance().userType==Constant.USER_TYPE_SALE)View.VISIBLE else View.GONE
        holder.itemView.findViewById<RelativeLayout>(R.id.rvCallMobile).visibility =if(BaseApplication.getInstance().userType==Constant.USER_TYPE_SALE)View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvSaleName).visibility =if(BaseApplication.getInstance().userType==Constant.USER_TYPE_SALE_MANAGER)View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvSaleName).text=
            if(!TextUtils.isEmpty(item.UserName)) "销售顾问："+item.UserName else ""
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setImageResource(if (item.IsCollect != null && item.IsCollect == "1")  R.drawable.ic_collect_select else R.drawable.ic_collect_normal )
        // A missing or zero plan time is treated as having no follow-up plan.
        if (item.showPlanTime == null || item.showPlanTime == 0L) {
            holder.itemView.findViewById<TextView>(R.id.tv_plane_time).text="暂无跟进计划..."
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_plane_time).text="跟进时间:"+TimeUtils.timeStampToStringWithOutHMS(item.showPlanTime!!)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_remind).text="跟进"
        CustomerUtils.setStatusCircleBg(item.showStatus,holder.itemView.findViewById<TextView>(R.id.tv_status))
//        ui 控制
        when (item.showStatus) {
            // These three statuses hide the follow-up card; two of them also replace the plan-time
            // text set above, so this block must run after it, while any other status shows the
            // card only to sales users.
            Status.STATUS_DEAL -> {
                holder.itemView.findViewById<CardView>(R.id.cv_remind).visibility = View.GONE
            }
            Status.STATUS_DEFEAT_APPROVING -> {
                holder.itemView.findViewById<TextView>(R.id.tv_plane_time).text="战败申请中..."
                holder.itemView.findViewById<CardView>(R.id.cv_remind).visibility = View.GONE
            }
            Status.STATUS_UN_SUBSCRIBE_APPROVE -> {
                holder.itemView.findViewById<TextView>(R.id.tv_plane_time).text="退订审批中..."
                holder.itemView.findViewById<CardView>(R.id.cv_remind).visibility = View.GONE
            }
            else->{
                holder.itemView.findViewById<CardView>(R.id.cv_remind).visibility = if(BaseApplication.getInstance().userType==Constant.USER_TYPE_SALE)View.VISIBLE else View.GONE
            }
        }
        // In select mode the checkbox reflects selection, because the checkbox itself is made
        // non-clickable above.
        if(isMultipleSelect){
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.cb_sel).isChecked=selectCustomerList.contains(item)
            // Shifts the row content 50dp to the right; normal mode scrolls back to 0 so a
            // recycled row does not stay shifted.
            holder.itemView.scrollTo(ZDimen.dp2px(-50),0)
            // Action listeners are cleared so taps in select mode never open other screens.
            holder.itemView.findViewById<CardView>(R.id.cv_remind).setOnClickListener(null)
            holder.itemView.findViewById<RelativeLayout>(R.id.rvSms).setOnClickListener(null)
            holder.itemView.findViewById<RelativeLayout>(R.id.rvCallMobile).setOnClickListener(null)
            holder.itemView.findViewById<LinearLayout>(R.id.collectLv).setOnClickListener{}
            // Toggles this customer in the selection, redraws only this row and reports the
            // change.
            holder.itemView.setOnClickListener {
                if(selectCustomerList.contains(item)){
                    selectCustomerList.remove(item)
                }else{
                    selectCustomerList.add(item)
                }
                // adapterPosition is read at tap time, so it reflects the row's current position
                // rather than the one at bind time.
                adapter.notifyItemChanged(holder.adapterPosition)
                mOnMultipleSelectListener?.onSelectChanged()
            }
        }else{
            holder.itemView.scrollTo(0,0)
            holder.itemView.findViewById<CardView>(R.id.cv_remind).setOnClickListener(View.OnClickListener {
                // Rows flagged isOtherBuild ignore every tap in normal mode; their action views
                // are also hidden at the end of the bind.
                if(item.isOtherBuild)
                    return@OnClickListener
                Router.goRemind(holder.itemView.context,item.customerId,mIsDefeat)
                mCloseWindowOrFinishCallBack?.closeOrFinish()
            })
            holder.itemView.findViewById<RelativeLayout>(R.id.rvCallMobile).setOnClickListener(View.OnClickListener {
                if(item.isOtherBuild)
                    return@OnClickListener
                CallPhoneUtils.showCallDialog(holder.itemView.context,item.phone,item.customerId)
                mCloseWindowOrFinishCallBack?.closeOrFinish()
            })
            holder.itemView.findViewById<RelativeLayout>(R.id.rvSms).setOnClickListener(View.OnClickListener {
                if(item.isOtherBuild)
                    return@OnClickListener
                // The first argument is passed as an empty string; name, gender and phone come
                // from the customer.
                val smsBean= SMSReceiveBean("",item.customerName,item.gender,item.phone)
                SendSMSActivity.intentToSendSMS(holder.itemView.context,smsBean)
                mCloseWindowOrFinishCallBack?.closeOrFinish()
            })
            holder.itemView.setOnClickListener(View.OnClickListener {
                if(item.isOtherBuild)
                    return@OnClickListener
                CustomerDetailActivity.intentToCustomerDetailActivity(holder.itemView.context,item.customerId,mIsDefeat)
                mCloseWindowOrFinishCallBack?.closeOrFinish()
            })
            holder.itemView.findViewById<LinearLayout>(R.id.collectLv).setOnClickListener(View.OnClickListener {
                if(item.isOtherBuild)
                    return@OnClickListener
                // A null or any value other than "1" counts as not collected, so null becomes "1"
                // and "1" becomes "0".
                if (item.IsCollect != null && item.IsCollect == "1") {
                    item.IsCollect = "0"
                } else {
                    item.IsCollect = "1"
                }
                // The changed item is written back to the table that matches this list, then the
                // row is redrawn to swap the icon.
                if(mIsDefeat){
                    DbUtils.insertDefeatCustomer(item)
                }else{
                    DbUtils.insertCustomer(item)
                }
                adapter.notifyItemChanged(holder.adapterPosition)
            })
        }
        // Runs last so it overrides the visibilities set above, hiding all actions for
        // isOtherBuild rows in either mode.
        if (item.isOtherBuild) {
            holder.itemView.findViewById<LinearLayout>(R.id.collectLv).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.rvSms).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.rvCallMobile).visibility = View.GONE
            holder.itemView.findViewById<CardView>(R.id.cv_remind).visibility = View.GONE
        }
    }

    /**
     * Called after each selection change made by a row tap, selectAll or
     * clearMultipleSelectCustomer, so a host can refresh counts or buttons.
     */
    interface OnMultipleSelectListener{
        fun onSelectChanged()
    }

    /**
     * Invoked after the follow-up, call, SMS, detail or collect-free navigation actions start, so
     * a host can dismiss itself.
     */
    interface CloseWindowOrFinish{
        fun closeOrFinish()
    }
}
