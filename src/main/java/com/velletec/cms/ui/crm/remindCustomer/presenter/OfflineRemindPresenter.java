/*
 * Runs the follow-up form for a customer that an IOrderSubscribe view shows, using a Reminds
 * object as the draft. init builds or adopts the draft and pushes its values to the view, the
 * setters change the draft as the user edits, and setStatus switches between the potential and
 * defeat-approving paths. In prepareSave, a potential customer is sent to
 * CrmManagerModel.unSubscribeToPotentialCustomer. A success response goes on to onRequestSuccess,
 * which stores the record asynchronously, posts a CustomerUpdateEvent and closes the page. A
 * defeat-approving customer is handed to the view's defeat page instead. The draft, customer and
 * selected level are saved and restored across recreation.
 */
package com.velletec.cms.ui.crm.remindCustomer.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.remindRequest.PotentialRemindRequestBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.remindCustomer.mView.IOrderSubscribe;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.calendar.CalendarActivity;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineRemindPresenter {

    /**
     * Level chosen by setLevel and cleared by setStatus. selectData needs it for potential
     * customers to bound the calendar.
     */
    private Level selectLevel;

    private IOrderSubscribe mView;

    /**
     * Draft follow-up record that every setter writes to. It is created or adopted in init.
     */
    private Reminds buildRemind;

    private Customer customer;




    public void init(Customer customer,Reminds remind) {
        this.customer = customer;
        // With a null customer, nothing is built or shown, so the draft stays as it was.
        if(customer == null) {
            return;
        }
        // A new draft starts as a potential customer with follow type 3, no test drive and no
        // invitation.
        if(remind == null) {
            buildRemind = new Reminds();
            buildRemind.setCustomerStatus(Status.STATUS_POTENTIAL);
            buildRemind.setFollowType(3);
            buildRemind.setIsTry(0);
            buildRemind.setIsInvitation(0);
            buildRemind.setCustomerId(customer.getCustomerId());
        }else {
            buildRemind = remind;
        }
        if(buildRemind.getFollowType() != null) {
            mView.setDefaultFollowType(buildRemind.getFollowType());
            // setRemindType clears the view's checks, so the stored test-drive and invitation
            // values are restored only after it has run.
            setRemindType(buildRemind.getFollowType());
        }
        if(buildRemind.getIsTry() != null){
            mView.setDefaultTestDrive(buildRemind.getIsTry() == 1);
        }
        if(buildRemind.getIsInvitation() != null) {
            mView.setDefaultInvite(buildRemind.getIsInvitation() == 1);
        }
        setLevels();
        mView.setCustomerStatus(buildRemind.getCustomerStatus());
        mView.setThemeColor(buildRemind.getCustomerStatus());
        // Only the potential and defeat-approving statuses change visibility. Any other status
        // leaves the level and plan-time fields as they were.
        switch (buildRemind.getCustomerStatus()) {
            case Status.STATUS_POTENTIAL:
                mView.setPlaneTimeVisible(true);
                mView.setLevelVisible(true);
                break;
            case Status.STATUS_DEFEAT_APPROVING:
                mView.setPlaneTimeVisible(false);
                mView.setLevelVisible(false);
                break;
        }
        if(buildRemind.getCustomerLevel() != null) {
            mView.setDefaultLevel(buildRemind.getCustomerLevel());
        }
        if(buildRemind.getNextRemindTime() != null) {
            mView.setDefaultPlaneTime(TimeUtils.timeStampToStringWithOutHMS(buildRemind.getNextRemindTime()));
        }
        if(buildRemind.getRemark() != null) {
            mView.setDefaultRemark(buildRemind.getRemark());
        }
    }

    public void onSavedInstance(Bundle savedInstance) {
        // Level goes in as Serializable while the other two values go in as Parcelable, and
        // onRestoreInstance reads each back with the matching call and key.
        savedInstance.putParcelable("customer",customer);
        savedInstance.putParcelable("buildRemind",buildRemind);
        savedInstance.putSerializable("selectLevel",selectLevel);
    }


    public void onRestoreInstance(Bundle savedInstance) {
        customer = savedInstance.getParcelable("customer");
        buildRemind = savedInstance.getParcelable("buildRemind");
        // Restores the selected level before init runs, so the calendar limit still works after
        // recreation without picking the level again.
        selectLevel = (Level) savedInstance.getSerializable("selectLevel");
        init(customer,buildRemind);
    }

    /**
     * 设置本地存储的客户等级
     */
    private void setLevels() {
        //设置本地客户等级
        ArrayList<Level> levels = PreferenceUtils.getCustomerLevel();
        int oLevel = -1;
        for (int i = 0; i < levels.size(); i++) {
            if(levels.get(i).getFollowUpLevel().equals("O")) {
                oLevel = i;
            }
        }
        //删除等级为O的等级
        if(oLevel != -1) {
            levels.remove(oLevel);
        }
        mView.setLevelList(levels);
    }

    public OfflineRemindPresenter(IOrderSubscribe view) {
        mView = view;
    }

    /**
     * 打开日期选择页，客户状态为跟进时需先选择等级，并按推荐天数限制可选日期
     */
    public void selectData(Fragment fragment, int code) {
        // -1 is passed when the status is not potential. For a potential customer with a level
        // whose recommended day count is 7, the calendar receives 7.
        int limit = -1;
        if(buildRemind.getCustomerStatus() == Status.STATUS_POTENTIAL) {
            if(selectLevel == null) {
                CommToast.Show("请先选择等级");
                return;
            }
            limit = selectLevel.getRecommendDay();
        }

        long defaultTime;
        // The calendar opens at the stored next remind time, or at
        // TimeUtils.getCurrentDayZeroTimeStamp() when none is set.
        if(buildRemind.getNextRemindTime() == null) {
            defaultTime = TimeUtils.getCurrentDayZeroTimeStamp();
        }else {
            defaultTime = buildRemind.getNextRemindTime();
        }
        // The chosen date comes back to the fragment's activity result under the given code.
        // setPlaneTime is the setter that stores a timestamp in the draft.
        Intent intent = CalendarActivity.getSingleIntent(fragment.getContext(),limit,defaultTime);
        fragment.startActivityForResult(intent,code);
    }

    /**
     * 确认是否可以保存
     */
    public void prepareSave() {
        // A level is required only for potential customers, while the 15-character remark rule
        // applies to every status.
        if(buildRemind.getCustomerStatus() == Status.STATUS_POTENTIAL) {
            if(buildRemind.getCustomerLevel() == null) {
                mView.showWarming("请选择客户等级");
                return;
            }
        }
        if(buildRemind.getRemark() == null || buildRemind.getRemark().length() < 15) {
            mView.showWarming("跟进情况不少于15字");
            return;
        }
        //上传
        buildRemind.setRemindTime(TimeUtils.getCurrentTime());
        //如果客户状态为跟进，则需要与服务器进行交互
        switch (buildRemind.getCustomerStatus()) {
            // A status other than these two stops after the remind time is set, and nothing is
            // sent or opened.
            case Status.STATUS_POTENTIAL:
                unSubscribeToPotentialRequest();
                break;
            // No request is made here for defeat-approving. The view's defeat page takes over.
            case Status.STATUS_DEFEAT_APPROVING:
                //跳转到提交报失界面
                mView.toDefeatPage();
                break;
        }
    }


    /**
     * 当客户状态为跟进时，发送请求
     */
    private void unSubscribeToPotentialRequest() {
        mView.setLoadDialog(true,"");
        // Copies the draft field by field into the request bean, with the customer id taken from
        // the customer field.
        PotentialRemindRequestBean requestBean = new PotentialRemindRequestBean();
        requestBean.setCustomerId(customer.getCustomerId());
        requestBean.setRemark(buildRemind.getRemark());
        requestBean.setCustomerLevel(buildRemind.getCustomerLevel());
        requestBean.setNextRemindTime(buildRemind.getNextRemindTime());
        requestBean.setFollowUpType(buildRemind.getFollowType());
        requestBean.setIsInvitation(buildRemind.getIsInvitation());
        requestBean.setIsTry(buildRemind.getIsTry());
        requestBean.setRemindTime(buildRemind.getRemindTime());
        CrmManagerModel.getInstance().unSubscribeToPotentialCustomer(requestBean, new Callback<ApiBaseBean<RemindCustomerResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<RemindCustomerResponseBean>> call, Response<ApiBaseBean<RemindCustomerResponseBean>> response) {
                mView.setLoadDialog(false,"");
                if(HttpUtils.isRequestSuccess(response)) {
                    // Success continues into onRequestSuccess with no defeat info, and the load
                    // dialog is already hidden by then.
                    onRequestSuccess(customer.getCustomerId(),response.body().getEntity(),buildRemind,null);
                }else {
                    mView.showError("退订失败！");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<RemindCustomerResponseBean>> call, Throwable t) {
                mView.setLoadDialog(false,"");
                mView.showError("退订失败！请检查网络");
            }
        });
    }


    /**
     * 当请求服务器成功，就保存跟进记录
     * @param customerId 跟进的客户ID
     * @param remindCustomerResponseBean 返回的结果
     * @param buildRemind 客户跟进记录
     * @param defeatInfoBean 客户报失信息
     */
    public void onRequestSuccess(final String customerId,
                                 RemindCustomerResponseBean remindCustomerResponseBean,
                                 Reminds buildRemind, DefeatInfoBean defeatInfoBean){
        // Any null argument returns silently, so a success response with no entity saves nothing
        // and leaves the page open.
        if(customerId == null) return;

        if(remindCustomerResponseBean == null) return;
        if (buildRemind == null) return;

        // The server's remind id is written into the record, and the remind time is set again to
        // the current time just before saving.
        buildRemind.setRemindId(remindCustomerResponseBean.getRemindId());
        buildRemind.setCustomerId(customerId);
        buildRemind.setRemindTime(TimeUtils.getCurrentTime());

        //将报失信息转化为数据库可以接受的形式
        Defeat defeat = null;
        // A Defeat row is built only when defeat info is given; the call in this class passes
        // null. It uses the customer field's id together with the response's remind id.
        if(defeatInfoBean != null) {
            defeat = CustomerUtils.defeatInfoToDefeat(customer.getCustomerId(),
                    remindCustomerResponseBean.getRemindId(),defeatInfoBean);
        }
        //异步保存跟进记录，成功后通知刷新并关闭页面
        Observable<Boolean> booleanObservable = CrmManagerModel.getInstance()
                .saveNewRemindAsync(remindCustomerResponseBean,buildRemind,defeat);

        DisposableObserver<Boolean> observer = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // Only true closes the page; false shows nothing and leaves it open, and an error
                // shows a message and leaves it open.
                if(aBoolean) {
                    EventBus.getDefault().post(new CustomerUpdateEvent(3,customerId));
                    mView.showSuccess("退订成功！");
                    mView.finishActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.showError("保存失败！");
            }

            @Override
            public void onComplete() {

            }
        };
        // The save runs on the IO scheduler and the result is delivered on the Android main
        // thread, where the view is updated.
        booleanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 选择跟进的方式，根据选择的方式影响各按钮的可见性
     */
    public void setRemindType(int remindType) {
        buildRemind.setFollowType(remindType);
        // Types 1 and 2 hide the test-drive and invitation options, and type 3 shows them. Any
        // other value leaves their visibility unchanged.
        switch (remindType) {
            case 1:
            case 2:
                mView.setTestDriveVisible(false);
                mView.setInviteVisible(false);
                break;
            case 3:
                mView.setTestDriveVisible(true);
                mView.setInviteVisible(true);
                break;
        }
        // Only the view's checks are reset. The draft keeps isTry and isInvitation until
        // setTestDrive or setInvited changes them.
        mView.setDefaultTestDrive(false);
        mView.setDefaultInvite(false);
    }

    public int getStatus() {
        return buildRemind.getCustomerStatus();
    }

    public void setTestDrive(boolean b) {
        buildRemind.setIsTry(b?1:0);
    }

    public void setInvited(boolean b) {
        buildRemind.setIsInvitation(b?1:0);
    }

    public void setLevel(Level level) {
        this.selectLevel = level;
        buildRemind.setCustomerLevel(level.getFollowUpLevel());
        // Picking a level overwrites any date chosen before, resetting the next remind time to the
        // level's recommended day count from TimeUtils.getNDaysTimeStamp.
        long planeTime = TimeUtils.getNDaysTimeStamp(level.getRecommendDay());
        buildRemind.setNextRemindTime(planeTime);
        mView.setDefaultPlaneTime(TimeUtils.timeStampToStringWithOutHMS(planeTime));
    }

    public void setPlaneTime(long selectData) {
        // Null guard so a date or remark that arrives before init has built a draft is ignored
        // rather than stored.
        if(buildRemind!= null) {
            buildRemind.setNextRemindTime(selectData);
        }
    }

    public void setRemark(String content) {
        if(buildRemind != null) {
            buildRemind.setRemark(content);
        }
    }

    public void setStatus(int status) {
        // Changing status clears the chosen level and the plan time in both the draft and the
        // view. For example, switching to defeat-approving and back to potential means a level
        // must be picked again before selectData or prepareSave will proceed.
        buildRemind.setCustomerStatus(status);

        //清空等级选择
        selectLevel = null;
        mView.clearLevelSelect();
        buildRemind.setCustomerLevel(null);

        switch (status) {
            case Status.STATUS_POTENTIAL:
                mView.setLevelVisible(true);
                mView.setPlaneTimeVisible(true);
                break;
            case Status.STATUS_DEFEAT_APPROVING:
                mView.setLevelVisible(false);
                mView.setPlaneTimeVisible(false);
                break;
        }
        mView.setDefaultPlaneTime("");
        // Null, not 0, marks the time as unset, which init and selectData both test for.
        buildRemind.setNextRemindTime(null);
    }
}
