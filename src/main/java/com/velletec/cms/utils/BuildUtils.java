/*
 * Helpers for the new-customer screen: the level picker list and the next follow-up date a level
 * implies, a text summary of competitor cars, a lookup in and insert into the phone contacts,
 * field validation, and the network build request. requestBuildCustomer sends the request and
 * passes the result to onRequestSuccess. For any failure other than CUSTOMER_EXIST,
 * onRequestSuccess saves the customer as an offline draft. On success it writes the server ids
 * onto the customer and stores it with a follow-up record. Both branches then finish the Activity.
 * The manager variant sends the request for a chosen consultant and only reports success.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.BuildTempRequest;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Level;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.OfflineManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.view.CustomerExistDialog;
import com.velletec.cms.widgets.SelectCustomer.ContactBean;
import com.velletec.cms.widgets.ZSettingView;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.Code;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class BuildUtils {
    /**
     * Builds the picker list from the cached levels. N is always dropped, and O is kept only when
     * isNeedO is true; matching here is exact-case. Each kept Level gets levelName set to its code
     * plus the level suffix, which changes the objects returned by PreferenceUtils. For example,
     * [H, O, N] with false yields only H.
     */
    public  static ArrayList<Level> getLevels(boolean isNeedO) {
        ArrayList<com.velletec.cms.bean.Level> levels = PreferenceUtils.getCustomerLevel();
        ArrayList<Level> levelInfos = new ArrayList<>();
        if (levels != null && levels.size() > 0) {
            for (int i = 0; i < levels.size(); i++) {
                if (isNeedO || !levels.get(i).getFollowUpLevel().equals("O")) {
                    if (!levels.get(i).getFollowUpLevel().equals("N")) {
                        levels.get(i).levelName = levels.get(i).getFollowUpLevel() + "级";
                        levelInfos.add(levels.get(i));
                    }
                }
            }
        }
        return levelInfos;
    }

    /**
     * 设置客户等级
     * @param level 等级
     * @param customer 客户
     * @param svTime 回访时间控件 {@link ZSettingView}
     */
    public static void setLevel(Level level, Customer customer, ZSettingView svTime) {
        // The level is compared ignoring case. O sets the next follow-up to
        // TimeUtils.getCurrentDayZeroTimeStamp(), and every other level gets
        // TimeUtils.getNDaysTimeStamp(1).
        if (level.getFollowUpLevel().toUpperCase().equals("O")) {
            customer.setNextRemindTime(TimeUtils.getCurrentDayZeroTimeStamp());
        } else {
            customer.setNextRemindTime(TimeUtils.getNDaysTimeStamp(1));
        }
        // svTime shows the date without hours, minutes or seconds, or an empty text when the time
        // is null.
        if(customer.getNextRemindTime() != null){
            svTime.setDesc(TimeUtils.timeStampToStringWithOutHMS(customer.getNextRemindTime()));
        }else{
            svTime.setDesc("");
        }
    }

   /**
    * Joins the entries as brand-series pairs separated by '、' with no trailing separator, and null
    * or empty input gives the dash placeholder. For example, A/X and B/Y give "A-X、B-Y".
    */
   public static String getCompetitiveCar(ArrayList<CarSeriesBean> list) {
        if (list == null || list.size() == 0) {
            return "——";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            CarSeriesBean carSeriesBean = list.get(i);
            buffer.append(carSeriesBean.getBrandName());
            buffer.append('-');
            buffer.append(carSeriesBean.getSeriesName());
            if (i != list.size() - 1) {
                buffer.append('、');
            }
        }
        return buffer.toString();
    }


    /**
     * Reads all phone contacts, passing an empty set, on every call. It returns true at the first
     * contact whose phone equals Mobile exactly, so the same number written with different spacing
     * does not match.
     */
    public static boolean isExistInContact(String Mobile) {
        ArrayList<ContactBean> list =(ArrayList<ContactBean>) ContactsUtils.getPhoneContacts(BaseApplication.getInstance(), new HashSet<String>());
        if (list != null) {
            for (ContactBean contactBean : list) {
                if (contactBean.getPhone().equals(Mobile)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     *
     * @param customer 客户
     * @param isDefeat 是不是战败补录
     * @param context 上下文
     * @param clueId 线索ID，"-1"表示无线索
     * @return 是否通过
     */
    public static boolean isCanBuild(Customer customer, boolean isDefeat, Context context, String clueId) {
        // Checks run in a fixed order and stop at the first failing field, with one toast for that
        // field. Budget, competitor and source are required only when clueId is "-1", and clueId
        // must not be null.
        if (TextUtils.isEmpty(customer.getCustomerName())) {
            Toasty.normal(context, "请输入姓名").show();
            return false;
        }
        if (!StringUtils.isLegalName(customer.getCustomerName())) {
            Toasty.normal(context, "请输入真实姓名").show();
            return false;
        }

        // Gender and age period count null and 0 alike as not selected.
        if (customer.getGender()==null||customer.getGender() == 0) {
            Toasty.normal(context, "请选择性别").show();
            return false;
        }
        if (TextUtils.isEmpty(customer.getShowPhone())) {
            Toasty.normal(context, "输入联系方式").show();
            return false;
        }
        if (customer.getAgePeriodId()==null||customer.getAgePeriodId() == 0) {
            Toasty.normal(context, "请选择年龄区间").show();
            return false;
        }
        if (customer.getFirstIntentionCarTypeId()==null) {
            Toasty.normal(context, "请选择第一意向车型").show();
            return false;
        }
        if (clueId.equals("-1") && TextUtils.isEmpty(customer.PurchaseBudget)) {
            Toasty.normal(context, "输入购车预算").show();
            return false;
        }
        if (clueId.equals("-1") && TextUtils.isEmpty(customer.getCompetitiveCarSeries())) {
            Toasty.normal(context, "请选择竞品信息").show();
            return false;
        }
        if (clueId.equals("-1") && TextUtils.isEmpty(customer.getCustomerSourceName())) {
            Toasty.normal(context, "请选择客来源").show();
            return false;
        }
        // The follow-up time likewise counts null or 0 as not chosen.
        if (customer.getNextRemindTime()==null||customer.getNextRemindTime() == 0) {
            Toasty.normal(context, "请选择计划跟进时间").show();
            return false;
        }
        if (TextUtils.isEmpty(customer.getRemark())) {
            Toasty.normal(context, "请输入接待情况").show();
            return false;
        }
        return true;
    }


    /**
     * 保存联系人
     *
     * @param buildCustomer 新建客户实体
     */
    public static boolean saveInToContact(Customer buildCustomer, Context context) {
        try {
            // The contact name is made of the customer name, an honorific chosen by gender (2
            // gives the female form), the level and the first intended series. Any exception, such
            // as a null gender when it is unboxed, makes the method return false instead of
            // throwing.
            String name = buildCustomer.getCustomerName()
                    + (buildCustomer.getGender()== 2 ? "女士" : "先生")
                    + "-" + buildCustomer.getCustomerLevel() + "级" + "-" +
                    buildCustomer.getFirstIntentionCarSeriesName();
            return ContactsUtils.insertNewContact(context,buildCustomer.getPhone(), name);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 新建客户
     *
     * @param context       上下文环境
     * @param buildCustomer 客户信息实体
     * @param tempRequest   临时请求参数
     */
    public static void requestBuildCustomer(final Context context, final Customer buildCustomer, final BuildTempRequest tempRequest) {
        // Builds the request from the customer and the temp data, then copies in the build type as
        // a string and, when one is present, the activity id.
        BuildCustomerRequestPotential requestBean = CustomerUtils.createPotentialRequestBean(buildCustomer,tempRequest);
        requestBean.BuildType = ""+tempRequest.getBuildType();
        if (tempRequest != null && !TextUtils.isEmpty(tempRequest.getActivityId())) {
            requestBean.ActivityId = tempRequest.getActivityId();
        }
        HttpHelper.http(APIRequest.getCustomerRequest().build(requestBean), new BaseObserver<BuildCustomerResponseBean>(context) {
            @Override
            public void onSuccess(BuildCustomerResponseBean reponsd) {
                //新建成功 通知整个APP关闭所有的新建/添加跟进的界面(状态页除外)
                EventBus.getDefault().post("event_finish_build_remind");
                // On the online path the server reply is passed in as responseBean, with isOffline
                // set to false.
                onRequestSuccess(context,false, buildCustomer, null, reponsd, tempRequest.getTestDrive());
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A duplicate customer shows the dialog. Every other failure code goes to
                // onRequestSuccess with isOffline true and a null response, which saves the
                // customer as an offline draft.
                if(Code.CUSTOMER_EXIST==code){
                    //弹窗提示
                    setCustomerExistDialog((Activity) context);
                }else{
                    onRequestSuccess(context,true, buildCustomer, null, null, tempRequest.getTestDrive());
                }
            }
        });
    }

    /**
     * Sends the same request as requestBuildCustomer, but with consultantId set. Success only
     * posts the close event and a toast, with no local save and no Activity finish; failure gets
     * only the base handling.
     */
    public static void requestBuildCustomerByManager(final Context context, final Customer buildCustomer, final BuildTempRequest tempRequest, String consultantId) {
        BuildCustomerRequestPotential requestBean = CustomerUtils.createPotentialRequestBean(buildCustomer,tempRequest);
        requestBean.ConsultantId = consultantId;
        requestBean.BuildType = ""+tempRequest.getBuildType();
        if (tempRequest != null && !TextUtils.isEmpty(tempRequest.getActivityId())) {
            requestBean.ActivityId = tempRequest.getActivityId();
        }
        HttpHelper.http(APIRequest.getCustomerRequest().build(requestBean), new BaseObserver<BuildCustomerResponseBean>(context) {
            @Override
            public void onSuccess(BuildCustomerResponseBean reponsd) {
                //新建成功 通知整个APP关闭所有的新建/添加跟进的界面(状态页除外)
                EventBus.getDefault().post("event_finish_build_remind");
                Toasty.normal(context,"客户创建成功").show();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Shared completion step, where isOffline picks between saving a draft and writing in the
     * server response. responseBean may be null only when isOffline is true. Both callers here
     * pass a null defeatInfoBean, so defeat stays null.
     */
    private static void onRequestSuccess(Context context,boolean isOffline, Customer buildCustomer,
            DefeatInfoBean defeatInfoBean, BuildCustomerResponseBean responseBean, boolean isDrive) {
        //客户所属改人员
        buildCustomer.setSaleId(PreferenceUtils.getUserId());
        if(isOffline){
            Toasty.normal(context, "当前网络不可用，已自动为您保存至草稿箱", Toast.LENGTH_SHORT).show();
            //保存至草稿箱
            OfflineManagerModel.getInstance().saveBuildCustomerToOffline(buildCustomer,isDrive);
        }else{
            Toasty.normal(context, "新建客户成功", Toast.LENGTH_SHORT).show();
            //服务器返回值修正
            buildCustomer.setCustomerId(responseBean.getCustomerId());
            buildCustomer.setCustomerProperty(responseBean.getCustomerProperty());
            // A source id of 0 keeps the source the user picked locally.
            if (responseBean.getCustomerSourceId()!=0){
                buildCustomer.setCustomerSourceId(responseBean.getCustomerSourceId());
                buildCustomer.setCustomerSourceName(responseBean.getCustomerSourceName());
            }
            //创建外显跟进记录
            Reminds buildReminds = CustomerUtils.createBuildReminds(buildCustomer, responseBean.getRemindId(), isDrive);

            //保存跟进记录至数据库 需要判断按照原来新增客户逻辑保存还是按照战败补录逻辑保存
            Defeat defeat = null;
            if(defeatInfoBean != null){
                //补录
                defeat = CustomerUtils.defeatInfoToDefeat(responseBean.getCustomerId(),responseBean.getRemindId(),defeatInfoBean);
            }

            // The isDefeatInto flag in MemoryUtils chooses the model routine used to save.
            if(MemoryUtils.getInstance().isDefeatInto()) {
                CrmManagerModel.getInstance().saveDefeatNewCustomer(buildCustomer, buildReminds, defeat);
            }else{
                CrmManagerModel.getInstance().saveNewCustomer(buildCustomer, buildReminds, defeat);
            }
            EventBus.getDefault().post(new CustomerUpdateEvent(2,responseBean.getCustomerId()));
        }

        // Runs in both branches, so the screen closes whether the customer was saved online or as
        // a draft.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Unlike the defeat variant, confirming always finishes the host Activity.
     */
    public static void setCustomerExistDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomerExistDialog customerExistDialog = new CustomerExistDialog(activity);
        customerExistDialog.setListener(new CustomerExistDialog.CustomerExistDialogListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        });
        customerExistDialog.show();
    }



}
