/*
 * Creates a customer together with its defeat details. The two getters copy the cached defeat
 * types and reasons for selection screens. buildDefeatCustomer sends the build request, and on
 * success onBuildDefeatSuccess writes the server's ids onto the local Customer and stores it with
 * a follow-up record and a Defeat row. It then posts update and close events and finishes the
 * calling Activity. A CUSTOMER_EXIST failure shows a dialog instead. Both getters return new
 * lists, so adding or removing items never changes the source list.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.DefeatReasonBean;
import com.velletec.cms.bean.DefeatTypeInfo;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.BuildCustomerRequestDefeat;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.OfflineManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.ui.crm.BuildCustomerActivity;
import com.velletec.cms.ui.crm.DefeatReplenishActivity;
import com.velletec.cms.view.CustomerExistDialog;
import dyk.httplibrary.Code;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuildDefeatUtils {
    /**
     * Returns an empty list when no defeat types are cached. Otherwise it copies them, leaving out
     * entries with Id 2 unless isNeedOtherPlaceClue is true; for example, cached Ids [1, 2, 3]
     * with false give [1, 3].
     */
    public static List<DefeatTypeInfo> getTypes(boolean isNeedOtherPlaceClue) {
        List<DefeatTypeInfo> infos = new ArrayList<>();
        List<DefeatTypeInfo> temps = PreferenceUtils.getDefeatType();
        if (temps == null) {
            return infos;
        }
        if (!isNeedOtherPlaceClue) {
            //排除其他地方确认线索
            for (int i = 0; i < temps.size(); i++) {
                if (temps.get(i).Id != 2) {
                    infos.add(temps.get(i));
                }
            }
        } else {
            infos.addAll(temps);
        }

        return infos;
    }

    /**
     * Copies the reason list of the chosen type, and a null list yields an empty one, so callers
     * can iterate without a null check; typeInfo itself must not be null.
     */
    public static List<DefeatReasonBean> getReason(DefeatTypeInfo typeInfo) {
        List<DefeatReasonBean> infos = new ArrayList<>();
        List<DefeatReasonBean> temps = typeInfo.ListDealerDefeatReason;
        if (temps == null) {
            return infos;
        }
        infos.addAll(temps);
        return infos;
    }


    public static void buildDefeatCustomer(final Context context, final Customer customer, final DefeatInfoBean defeatInfo, final boolean testDrive, String clueId, String pio) {
        BuildCustomerRequestDefeat request = CustomerUtils.createDefeatRequestBean(customer,defeatInfo,testDrive,clueId,pio);
        // Set after the shared factory builds the request, so this path always sends BuildType 3
        // whatever the factory put there.
        request.BuildType = 3;
        HttpHelper.http(APIRequest.getCustomerRequest().buildDefeat(request), new BaseObserver<BuildCustomerResponseBean>(context) {
            @Override
            public void onSuccess(BuildCustomerResponseBean reponsd) {
                //新建成功 通知整个APP关闭所有的新建/添加跟进的界面(状态页除外)
                EventBus.getDefault().post("event_finish_build_remind");
                // The close event is posted here and again at the end of onBuildDefeatSuccess, so
                // listeners receive it twice for each successful build.
                onBuildDefeatSuccess(context,false,customer,defeatInfo,reponsd,testDrive);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The base observer handles the generic failure first. Only CUSTOMER_EXIST adds
                // the dialog, and that needs context to be an Activity because of the cast.
                super.onFailure(code, msg);
                if(Code.CUSTOMER_EXIST==code){
                    //弹窗提示
                    setCustomerExistDialog((Activity) context);
                }
            }
        });
    }

    /**
     * Does nothing when the Activity is null or already finishing, so no dialog is attached to a
     * closing window.
     */
    public static void setCustomerExistDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomerExistDialog customerExistDialog = new CustomerExistDialog(activity);
        customerExistDialog.setListener(new CustomerExistDialog.CustomerExistDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming acts only when the host is a DefeatReplenishActivity: it posts the
                // close event and finishes that screen. Other hosts get no extra action here.
                if (activity instanceof DefeatReplenishActivity) {
                    EventBus.getDefault().post("event_finish_build_remind");
                    ((BuildCustomerActivity) activity).finish();
                }
            }
        });
        customerExistDialog.show();
    }
    
    /**
     * Order matters here: the server's customer id, property and source are written onto
     * buildCustomer before createBuildReminds reads it. The stored follow-up record therefore
     * refers to the server-side customer, and the Defeat row uses the same ids taken straight from
     * responseBean.
     */
    private static void onBuildDefeatSuccess(Context context,boolean isOffline, Customer buildCustomer,
            DefeatInfoBean defeatInfoBean, BuildCustomerResponseBean responseBean, boolean isDrive) {
        //客户所属改人员
        buildCustomer.setSaleId(PreferenceUtils.getUserId());

            // The offline branch only saves a draft and never reads responseBean. The online
            // branch dereferences it, so it must be non-null there.
            if(isOffline){
                Toasty.normal(context, "当前网络不可用，已自动为您保存至草稿箱", Toast.LENGTH_SHORT).show();
                //保存至草稿箱
                OfflineManagerModel.getInstance().saveBuildCustomerToOffline(buildCustomer,isDrive);
            }else{
                //普通新增客户
                buildCustomer.setCustomerStatus(Status.STATUS_DEFEAT_APPROVING);
                Toasty.normal(context, "新建客户成功", Toast.LENGTH_SHORT).show();
                //服务器返回值修正
                buildCustomer.setCustomerId(responseBean.getCustomerId());
                buildCustomer.setCustomerProperty(responseBean.getCustomerProperty());
                // A source id of 0 leaves the locally chosen source id and name unchanged.
                if (responseBean.getCustomerSourceId()!=0){
                    buildCustomer.setCustomerSourceId(responseBean.getCustomerSourceId());
                    buildCustomer.setCustomerSourceName(responseBean.getCustomerSourceName());
                }

                //创建外显跟进记录
                Reminds buildReminds = CustomerUtils.createBuildReminds(buildCustomer, responseBean.getRemindId(), isDrive);

                //保存跟进记录至数据库 需要判断按照原来新增客户逻辑保存还是按照战败补录逻辑保存
                Defeat defeat = null;
                // Without defeat info, defeat stays null and is passed to the save call as null.
                if(defeatInfoBean != null){
                    //补录
                    defeat = CustomerUtils.defeatInfoToDefeat(responseBean.getCustomerId(),responseBean.getRemindId(),defeatInfoBean);
                }

                // The isDefeatInto flag in MemoryUtils picks which model routine stores the
                // customer, its follow-up and its defeat.
                if(MemoryUtils.getInstance().isDefeatInto()) {
                    CrmManagerModel.getInstance().saveDefeatNewCustomer(buildCustomer, buildReminds, defeat);
                }else{
                    CrmManagerModel.getInstance().saveNewCustomer(buildCustomer, buildReminds, defeat);
                }
                // Posted only in the online branch, after the save call, carrying the customer id
                // the server assigned.
                EventBus.getDefault().post(new CustomerUpdateEvent(2,responseBean.getCustomerId()));
            }
        //新建成功 通知整个APP关闭所有的新建/添加跟进的界面(状态页除外)
        EventBus.getDefault().post("event_finish_build_remind");
        // A non-Activity context is left as it is; only an Activity is finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
