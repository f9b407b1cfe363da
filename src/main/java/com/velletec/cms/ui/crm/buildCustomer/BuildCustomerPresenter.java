/*
 * Drives a new-customer form: it fills the view with option lists and with the entry parameters,
 * collects the user's choices into one Customer record, validates that record, and submits it to
 * the server as a potential, defeated or ordered customer. The view's setters all change the
 * shared buildCustomer, selectLevel and testDrive state, so init, or restoreDataInInstanceBundle
 * after recreation, must run before any setter or save. prepareSave either sends the potential
 * request itself or hands off to the view's delivery or defeat screens, which later call
 * requestBuildOrderCustomer or requestBuildDefeatCustomer. Each request ends in onRequestSuccess,
 * which stores the record locally or as an offline draft, posts events and reports a result, or in
 * onRequestLogicError.
 */
package com.velletec.cms.ui.crm.buildCustomer;

import android.os.Bundle;
import android.util.Log;

import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.bean.BuildCustomerResultBean;
import com.velletec.cms.bean.BuildTempRequest;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Event.ImportCustomerEvent;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.BuildCustomerRequestDefeat;
import com.velletec.cms.http.requestBean.BuildCustomerRequestOrder;
import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.OfflineManagerModel;
import com.velletec.cms.ui.crm.buildCustomer.Iview.IBuildCustomer;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerBase;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerClue;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerNormal;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerSupply;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.MemoryUtils;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuildCustomerPresenter {
    /**
     * Entry parameters. getBuildType selects the flow: 1 is normal, 2 is supply and 3 is clue. The
     * network callbacks and onRequestSuccess read this field, so it must be set before any request
     * is made.
     */
    private BuildCustomerBase paramsBase;
    /**
     * The record being edited. On a fresh start it is created only when init receives non-null
     * parameters, and every setter below dereferences it.
     */
    private Customer buildCustomer;
    /**
     * Last level the user picked. setStatus clears it, and getLevelMaxRemindDay reads it.
     */
    private Level selectLevel;
    private IBuildCustomer mView;
    /**
     * Stays "-1" unless init receives type-3 parameters that are a BuildCustomerClue. It is passed
     * unchanged into every request bean.
     */
    String clueId="-1";
    /**
     * Test-drive choice. setTestDrive changes it, it is saved across recreation, and it is passed
     * to every request and to the local save.
     */
    private boolean testDrive=false;

    public BuildCustomerPresenter(IBuildCustomer mView) {
        this.mView = mView;
    }
    /**
     * The keys must match those read in restoreDataInInstanceBundle. paramsBase and selectLevel go
     * in as Serializable and the customer as a Parcelable. The same bundle is returned so the call
     * can be chained.
     */
    public Bundle saveDataInInstanceBundle(Bundle out){
        out.putSerializable("paramsBase",paramsBase);
        out.putParcelable("buildCustomer",buildCustomer);
        out.putSerializable("selectLevel",selectLevel);
        out.putBoolean("testDrive",testDrive);
        return out;
    }
    /**
     * Rebuilds the state and then pushes each filled field of the restored customer back into the
     * view. Unlike init, it does not load the option lists. When no customer was saved, only the
     * test-drive view is updated.
     */
    public void restoreDataInInstanceBundle(Bundle out){
        paramsBase=(BuildCustomerBase)out.getSerializable("paramsBase");
        buildCustomer=out.getParcelable("buildCustomer");
        selectLevel=(Level)out.getSerializable("selectLevel");
        testDrive=out.getBoolean("testDrive");
        mView.setTestDriveView(testDrive);
        if(buildCustomer!=null){
            mView.setName(buildCustomer.getCustomerName());
            mView.setPhone(buildCustomer.getPhone());

            if(buildCustomer.getAgePeriodId()!=null){
                mView.setDefaultAgePeriod(buildCustomer.getAgePeriodId());
            }
            if(buildCustomer.getGender()!=null){
                mView.setGender(buildCustomer.getGender());
            }
            if(buildCustomer.getFirstIntentionCarSeriesId()!=null){
                mView.setDefaultIntentionCarName(buildCustomer.getShowCar());
            }
            if(StringUtils.isNotEmpty(buildCustomer.getCompetitiveCarSeries())){
                mView.setDefaultCompetitiveCarSeries(CustomerUtils.competitiveCarJsonToShow(buildCustomer.getCompetitiveCarSeries()));
            }
            if(buildCustomer.getCustomerSourceId()!=null){
                // Source type 0 is the type initBuildClue assigns, and it hides the source picker.
                // For test drive, only types 1 and 3 enable the option here. For example, a
                // restored type 2 source leaves it disabled.
                if(buildCustomer.getCustomerSourceType()==0){
                    mView.setCustomerSourceInVisible();
                }else{
                    mView.setDefaultSource(buildCustomer.getCustomerSourceId());
                }
                if(buildCustomer.getCustomerSourceType()==1||buildCustomer.getCustomerSourceType()==3){
                    mView.setTestDriveViewEnable(true);
                }else{
                    mView.setTestDriveViewEnable(false);
                }
            }
            if(StringUtils.isNotEmpty(buildCustomer.getDerivedDemand())){
                mView.setDefaultDemands(buildCustomer.getDerivedDemand());
            }
            // Follow-up time is shown by default. It is hidden below only when the restored status
            // is defeat-approving.
            mView.setNextFollowTimeVisible(true);
            if(buildCustomer.getCustomerStatus()!=null){
                mView.setDefaultCustomerStatus(buildCustomer.getCustomerStatus());
                if(buildCustomer.getCustomerStatus()==Status.STATUS_DEFEAT_APPROVING){

                    mView.setLevelOVisible(false);
                    mView.setNextFollowTimeVisible(false);
                }else{
                    mView.setLevelOVisible(true);
                    mView.setNextFollowTimeVisible(true);
                }
            }
            if(buildCustomer.getCustomerLevel()!=null){
                mView.setDefaultCustomerLevel(buildCustomer.getCustomerLevel());
            }
            if(buildCustomer.getNextRemindTime()!=null){
                mView.setNextFollowTime(TimeUtils.timeStampToStringWithOutHMS(buildCustomer.getNextRemindTime()));
            }
            if(StringUtils.isNotEmpty(buildCustomer.getRemark())){
                mView.setDefaultRemark(buildCustomer.getRemark());
            }


        }
    }

    /**
     * Option lists always come from preferences. With parameters, a new Customer starts with the
     * entry phone and gender 1, and then the type-specific prefill runs. A build type other than
     * 1, 2 or 3 keeps those defaults with no prefill.
     */
    public void init(BuildCustomerBase paramsBase){
        mView.setCustomerSourceList(PreferenceUtils.getCustomerSource());
        mView.setDemandList(PreferenceUtils.getDemands());
        mView.setAgePeriodList(PreferenceUtils.getAgePeriodBean());
        mView.setCustomerLevelList(PreferenceUtils.getCustomerLevel());
        mView.setTestDriveView(testDrive);
        if(paramsBase!=null){
            this.paramsBase=paramsBase;
            buildCustomer =new Customer();
            buildCustomer.setPhone(paramsBase.getPhone());
            buildCustomer.setGender(1);
            mView.setTestDriveView(false);
            if(paramsBase.getBuildType()==1){
                initBuildNormal();
            }else if(paramsBase.getBuildType()==2){
                initBuildSupply();
            }else if(paramsBase.getBuildType()==3){
                // The instanceof check guards only the clue id read. initBuildClue still casts
                // paramsBase unconditionally.
                if(paramsBase instanceof  BuildCustomerClue){
                    BuildCustomerClue temp=(BuildCustomerClue)paramsBase;
                    clueId=""+temp.clueId;
                }

                initBuildClue();
            }
        }
    }
    private void initBuildNormal(){
        // The cast relies on build type 1 being paired with BuildCustomerNormal. Any other class
        // causes a ClassCastException.
        BuildCustomerNormal normalParams=(BuildCustomerNormal) paramsBase;
        mView.setPhone(normalParams.getPhone());
        buildCustomer.setCustomerName(normalParams.getCustomerName());
        if(StringUtils.isNotEmpty(normalParams.getCustomerName())){
            mView.setName(normalParams.getCustomerName());
        }

        // Overrides the default gender 1 that init set.
        buildCustomer.setGender(normalParams.getGender());
        mView.setGender(normalParams.getGender());
        mView.setLevelOVisible(true);
    }
    /**
     * Mirrors initBuildNormal with supply parameters. The supply type also removes the imported
     * entry in onRequestSuccess.
     */
    private void initBuildSupply(){
        BuildCustomerSupply normalParams=(BuildCustomerSupply) paramsBase;
        mView.setPhone(normalParams.getPhone());
        buildCustomer.setCustomerName(normalParams.getCustomerName());
        if(StringUtils.isNotEmpty(normalParams.getCustomerName())){
            mView.setName(normalParams.getCustomerName());
        }

        buildCustomer.setGender(normalParams.getGender());
        mView.setGender(normalParams.getGender());
        mView.setLevelOVisible(true);
    }
    /**
     * Gender is not read from clue parameters, so it stays at init's default of 1.
     */
    private void initBuildClue(){
        BuildCustomerClue clueParams=(BuildCustomerClue)paramsBase;
        mView.setPhone(clueParams.getPhone());
        buildCustomer.setCustomerName(clueParams.getCustomerName());
        if(StringUtils.isNotEmpty(clueParams.getCustomerName())){
            mView.setName(clueParams.getCustomerName());
        }
        if(StringUtils.isNotEmpty(clueParams.getRemark())){
            buildCustomer.setRemark(clueParams.getRemark());
            mView.setDefaultRemark(clueParams.getRemark());
        }
        mView.setLevelOVisible(true);
        mView.setTestDriveView(false);
        mView.setTestDriveViewEnable(false);
        mView.setCustomerSourceInVisible();
        // The source is fixed from the clue and marked as type 0. Together with the calls above,
        // this keeps the user from changing the source or ticking test drive.
        buildCustomer.setCustomerSourceId(clueParams.getSourceId());
        buildCustomer.setCustomerSourceName(clueParams.getSourceName());
        buildCustomer.setCustomerSourceType(0);
    }

    public void setCustomerGender(int gender){
        this.buildCustomer.setGender(gender);
    }
    /**
     * Returns -1 as a sentinel when no follow-up time has been chosen.
     */
    public long getNextRemindTime(){
        return buildCustomer.getNextRemindTime()==null?-1:buildCustomer.getNextRemindTime();
    }
    /**
     * Returns -1 when no level is chosen, including right after setStatus has cleared the choice.
     */
    public int getLevelMaxRemindDay(){
        if(selectLevel!=null){
            return selectLevel.getRecommendDay();
        }else{
            return -1;
        }
    }
    public void setNextRemindTime(long date){
        buildCustomer.setNextRemindTime(date);
    }
    public void setIntentionCarType(CarTypeBean carTypeBean){
        // Ids are stored as strings through concatenation, so seriesId 12 becomes "12". The type
        // name is stored with the series name in front, so series "A" and type "B" give "AB".
        buildCustomer.setFirstIntentionCarSeriesId(carTypeBean.getSeriesId()+"");
        buildCustomer.setFirstIntentionCarSeriesName(carTypeBean.getSeriesName());
        buildCustomer.setFirstIntentionCarTypeId(carTypeBean.getTypeId()+"");
        buildCustomer.setFirstIntentionCarTypeName(carTypeBean.getSeriesName()+carTypeBean.getTypeName());
    }
    public void setCompetitiveSeries(ArrayList<CarSeriesBean> series){
        // A null selection is stored as an empty list instead of failing. checkData later requires
        // this list to be non-empty.
        if(series==null){series=new ArrayList<>();}
        buildCustomer.setCompetitiveCarSeries(CustomerUtils.competitiveListToDbString(series));
    }
    public void setName(String name){
        buildCustomer.setCustomerName(name);
    }
    public void setAgePeriod(AgePeriodBean agePeriod){
        buildCustomer.setAgePeriodId(agePeriod.getId());
        buildCustomer.setAgePeriodName(agePeriod.getAgePeriodDesc());
    }
    /**
     * Choosing a level also sets the follow-up date. Level "O" sets it to midnight today, and any
     * other level sets it one day ahead. The date shown in the view is refreshed to match.
     */
    public void setLevel(Level level){
        this.selectLevel=level;
        buildCustomer.setCustomerLevel(selectLevel.getFollowUpLevel());
        // This comparison ignores case. prepareSave's delivery check compares against "O" as
        // written.
        if(selectLevel.getFollowUpLevel().toUpperCase().equals("O")){
            buildCustomer.setNextRemindTime(TimeUtils.getCurrentDayZeroTimeStamp());
        }else{
            buildCustomer.setNextRemindTime(TimeUtils.getNDaysTimeStamp(1));
        }
        if(buildCustomer.getNextRemindTime()!=null){
            mView.setNextFollowTime(TimeUtils.timeStampToStringWithOutHMS(buildCustomer.getNextRemindTime()));
        }else{
            mView.setNextFollowTime("");
        }
    }
    /**
     * Source types 2 and 0 force test drive off and disable it. Any other type only enables the
     * option and keeps whatever is ticked. The testDrive field itself is not changed here.
     */
    public void setSource(CustomerSourceBean source){
        buildCustomer.setCustomerSourceId(source.getId());
        buildCustomer.setCustomerSourceName(source.getName());
        buildCustomer.setCustomerSourceType(source.getType());
        if(source.getType()==2||source.getType()==0){
            mView.setTestDriveView(false);
            mView.setTestDriveViewEnable(false);
        }else {
            mView.setTestDriveViewEnable(true);
        }
    }

    public void setDemandList(ArrayList<DemandBean> demandList){
        if(demandList==null){demandList=new ArrayList<>();}
        buildCustomer.setDerivedDemand(CustomerUtils.demandListToDbString(demandList));
    }
    /**
     * Any status change discards the chosen level and follow-up time, both in the record and in
     * the view. The user must pick a level again before checkData passes. Level "O" and the
     * follow-up field are shown only for potential status.
     */
    public void setStatus(int status){
        buildCustomer.setCustomerStatus(status);
        if(status==Status.STATUS_POTENTIAL){
            mView.setLevelOVisible(true);
            mView.setNextFollowTimeVisible(true);
        }else {
            mView.setLevelOVisible(false);
            mView.setNextFollowTimeVisible(false);
        }
        mView.setNextFollowTime("");
        selectLevel=null;
        mView.clearLevel();
        buildCustomer.setCustomerLevel(null);
        buildCustomer.setNextRemindTime(null);
    }
    public void setRemark(String remark){
        buildCustomer.setRemark(remark);
    }
    public void setTestDrive(boolean select){
        testDrive=select;
    }
    /**
     * 保存之前
     * */
    public void prepareSave()
    {
        // The created time is stamped only after validation passes, so a rejected save leaves the
        // record unchanged.
        if (!checkData()){
            return;
        }else{
            buildCustomer.setCreatedTime(TimeUtils.getCurrentTime());
        }


        // checkData has already ensured status and level are non-null, so the switch unboxing and
        // equals call cannot hit null here. Status 1 continues to delivery for level "O" and is
        // built as a potential customer otherwise; status 5 continues to defeat details.
        switch (buildCustomer.getCustomerStatus()){
            case Status.STATUS_POTENTIAL:
                Log.e("zjun","+++++++++++");
                if(buildCustomer.getCustomerLevel().equals("O")){
                    mView.toDelivery(buildCustomer);
                } else {
                    requestBuildPotentialCustomer(CustomerUtils.createPotentialRequestBean(buildCustomer, new BuildTempRequest(testDrive, clueId, "", paramsBase.getBuildType(), "", "", false)));
                }
                break;
            case Status.STATUS_DEFEAT_APPROVING:
                Log.e("zjun","-----------");
                //去战败
                mView.toDefeatInfo();
                break;

        }

    }

    /**
     * 检查保存的数据
     * */
    private boolean checkData(){
        // Checks run in form order and stop at the first failure, so the view marks one field at a
        // time. The first argument names the form item to flag.
        if(buildCustomer.getCustomerName()==null||buildCustomer.getCustomerName().trim().equals("")){
            mView.setItemError("name","请填写客户姓名");
            return false;
        }
        if(!StringUtils.isLegalName(buildCustomer.getCustomerName().trim())){
            mView.setItemError("name","请填写合法的客户姓名");
            return false;
        }
        // Gender must be exactly 1 or 2. The null check comes first so the unboxing comparisons
        // cannot fail.
        if(buildCustomer.getGender()==null||(buildCustomer.getGender()!=2&&buildCustomer.getGender()!=1)){
            mView.setItemError("gender","请选择客户性别");
            return false;
        }
        if(buildCustomer.getAgePeriodId()==null){
            mView.setItemError("agePeriod","请选择客户的年龄区间");
            return false;
        }
        if(buildCustomer.getFirstIntentionCarTypeId()==null){
            mView.setItemError("intentionCar","请选择客户的意向车型");
            return false;
        }
        // Competitors are checked by parsing the stored string back into an id list, so only a
        // selection that parses to at least one id passes.
        ArrayList<Integer> competitiveCarList= CustomerUtils.competitiveCarJsonToRequestList(buildCustomer.getCompetitiveCarSeries());
        if(competitiveCarList==null||competitiveCarList.size()==0){
            mView.setItemError("competitiveCar","请选择客户的竞品信息");
            return false;
        }
        if(buildCustomer.getCustomerSourceId()==null){
            mView.setItemError("source","请选择客户来源");
            return false;
        }
        if(buildCustomer.getCustomerStatus()==null){
            mView.setItemError("status","请选择客户状态");
            return false;
        }
        if(buildCustomer.getCustomerLevel()==null){
            mView.setItemError("level","请选择客户级别");
            return false;
        }

        // A follow-up time is required only for potential status. Other statuses clear it and skip
        // this rule.
        if(buildCustomer.getCustomerStatus()==Status.STATUS_POTENTIAL&&buildCustomer.getNextRemindTime()==null){
            mView.setItemError("planeTime","请选择计划跟进时间");
            return false;
        }
        // The remark needs at least 15 characters by String.length, without trimming. For example,
        // 14 characters plus one trailing space passes.
        if(buildCustomer.getRemark()==null||buildCustomer.getRemark().length()<15){
            mView.setItemError("remark","首次接待情况不少于15字");
            return false;
        }
        return true;
    }

    /**
     * The loading dialog is closed in both callbacks before results are handled. A server-side
     * rejection goes to onRequestLogicError. A transport failure is treated differently by build
     * type. Clue builds (type 3) report a network error, while other builds are saved as offline
     * drafts through onRequestSuccess(true, ...).
     */
    public void requestBuildPotentialCustomer(BuildCustomerRequestPotential requestBean){
        mView.setLoadDialog(true,"");
        CrmManagerModel.getInstance().buildPotentialCustomer(requestBean, new Callback<ApiBaseBean<BuildCustomerResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<BuildCustomerResponseBean>> call, Response<ApiBaseBean<BuildCustomerResponseBean>> response) {
                mView.setLoadDialog(false,"");
                // The callback reads buildCustomer and testDrive when the response arrives, not
                // when the request was sent.
                if(HttpUtils.isRequestSuccess(response)){onRequestSuccess(false,buildCustomer,null,response.body().getEntity(),testDrive);}
                else {onRequestLogicError(response);}
            }

            @Override
            public void onFailure(Call<ApiBaseBean<BuildCustomerResponseBean>> call, Throwable t) {
                mView.setLoadDialog(false,"");
                if(paramsBase.getBuildType()==3){
                    onRequestLogicError(null);
                }else{
                    onRequestSuccess(true,buildCustomer,null,null,testDrive);
                }

            }
        });

    }
    /**
     * defeatInfo is copied into a final local so the anonymous callback can pass it on. Unlike the
     * potential request, a transport failure here only shows an error and saves no draft.
     */
    public void requestBuildDefeatCustomer(DefeatInfoBean defeatInfoBean){
        mView.setLoadDialog(true,"");
        final DefeatInfoBean defeatInfo=defeatInfoBean;
        BuildCustomerRequestDefeat temp= CustomerUtils.createDefeatRequestBean(buildCustomer,defeatInfoBean,testDrive, clueId, "");
        CrmManagerModel.getInstance().buildDefeatCustomer(temp, new Callback<ApiBaseBean<BuildCustomerResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<BuildCustomerResponseBean>> call, Response<ApiBaseBean<BuildCustomerResponseBean>> response) {
                mView.setLoadDialog(false,"");
                if(HttpUtils.isRequestSuccess(response)){onRequestSuccess(false,buildCustomer,defeatInfo,response.body().getEntity(),testDrive);}
                else {onRequestLogicError(response);}
            }

            @Override
            public void onFailure(Call<ApiBaseBean<BuildCustomerResponseBean>> call, Throwable t) {
                mView.setLoadDialog(false,"");
                onRequestLogicError(null);
            }
        });

    }

    /**
     * Builds the order request from the record plus the invoice and payment details. A transport
     * failure only shows an error and saves no draft.
     */
    public void requestBuildOrderCustomer(String invoiceName,String invoicePhoneNumber,int invoiceSex,Integer paymentMethod,String ID,ArrayList<DeliveryItemBean> selectedOrders){
        mView.setLoadDialog(true,"");

        BuildCustomerRequestOrder temp=CustomerUtils.createOrderRequestBean(buildCustomer,invoiceName,invoicePhoneNumber,invoiceSex,paymentMethod,ID,selectedOrders,testDrive,clueId);
        CrmManagerModel.getInstance().buildOrderCustomer(temp, new Callback<ApiBaseBean<BuildCustomerResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<BuildCustomerResponseBean>> call, Response<ApiBaseBean<BuildCustomerResponseBean>> response) {
                mView.setLoadDialog(false,"");
                if(HttpUtils.isRequestSuccess(response)){
                    // The status is switched to order before the local save, so the stored record
                    // reflects the order and not the status chosen in the form.
                    buildCustomer.setCustomerStatus(Status.STATUS_ORDER);
                    onRequestSuccess(false,buildCustomer,null,response.body().getEntity(),testDrive);
                }
                else {onRequestLogicError(response);}
            }

            @Override
            public void onFailure(Call<ApiBaseBean<BuildCustomerResponseBean>> call, Throwable t) {
                mView.setLoadDialog(false,"");
                onRequestLogicError(null);
            }
        });

    }

    /**
     * The buildCustomer and testDrive parameters shadow the fields of the same names, and every
     * caller here passes those fields. When the view asks for a contact entry, the label joins
     * name, title, level and series. For example, name "N", gender 2, level "H" and series "X"
     * give "N女士-H级-X". Any gender other than 2 gets 先生.
     */
    private void onRequestSuccess(boolean Offline,Customer buildCustomer, DefeatInfoBean defeatInfoBean, BuildCustomerResponseBean response,boolean testDrive){
        if(mView.isInsertContract()){
            String temp;
            temp=buildCustomer.getCustomerName()+(buildCustomer.getGender()==2?"女士":"先生")+"-"+buildCustomer.getCustomerLevel()+"级-"+buildCustomer.getFirstIntentionCarSeriesName();
            mView.insertContract(buildCustomer.getPhone(),temp);
        }


        // The sale id is set before branching, so offline drafts also carry the current user.
        buildCustomer.setSaleId(PreferenceUtils.getUserId());
        if(Offline){
            mView.setPositiveTips("当前网络不可用，已自动为您保存至草稿箱");
            OfflineManagerModel.getInstance().saveBuildCustomerToOffline(buildCustomer,testDrive);
        }else{
            mView.setPositiveTips("新建客户成功");

            // Only the online branch reads response, which the offline path passes as null.
            buildCustomer.setCustomerId(response.getCustomerId());
            buildCustomer.setCustomerProperty(response.getCustomerProperty());
            // A source id of 0 from the server keeps the locally chosen source. Any other value
            // replaces both the id and the name.
            if(response.getCustomerSourceId()!=0){
                buildCustomer.setCustomerSourceId(response.getCustomerSourceId());
                buildCustomer.setCustomerSourceName(response.getCustomerSourceName());
            }
            Reminds buildCustomerReminds= CustomerUtils.createBuildReminds(buildCustomer,response.getRemindId(),testDrive);
            Defeat defeat=null;
            // A Defeat row is built only when defeat details were passed, which happens only in
            // requestBuildDefeatCustomer.
            if(defeatInfoBean!=null){
                defeat= CustomerUtils.defeatInfoToDefeat(response.getCustomerId(),response.getRemindId(),defeatInfoBean);
            }

            // The MemoryUtils flag decides which save routine stores the customer, its reminder
            // and the optional defeat.
            if(MemoryUtils.getInstance().isDefeatInto()){
                CrmManagerModel.getInstance().saveDefeatNewCustomer(buildCustomer,buildCustomerReminds,defeat);
            }else{
                CrmManagerModel.getInstance().saveNewCustomer(buildCustomer,buildCustomerReminds,defeat);
            }

            // Posted only after an online save, with type 2 and the new customer id. An offline
            // draft posts no update event.
            EventBus.getDefault().post(new CustomerUpdateEvent(2, response.getCustomerId()));
        }

        // Supply builds remove the imported entry for this user and phone, and notify listeners.
        // This runs for both online and offline builds.
        if(paramsBase.getBuildType()==2){
            DbUtils.deleteImportCustomer(PreferenceUtils.getUserId(), paramsBase.getPhone());
            EventBus.getDefault().post(new ImportCustomerEvent());
        }



        // An offline build carries whatever customer id the record already holds, because no
        // server id was assigned.
        BuildCustomerResultBean resultBean=new BuildCustomerResultBean();
        resultBean.setCustomerId(buildCustomer.getCustomerId());
        resultBean.setOfflineBuild(Offline);
        resultBean.setCustomerName(buildCustomer.getCustomerName());
        resultBean.setCustomerGender(buildCustomer.getGender());
        resultBean.setCustomerPhone(buildCustomer.getPhone());
        mView.setBuildSuccess(resultBean);
    }
    /**
     * A null response stands for a transport failure. Without a body the HTTP code is shown;
     * otherwise the body's code is read, and 30201 opens the customer-exists dialog instead of the
     * generic error.
     */
    public void onRequestLogicError(Response<ApiBaseBean<BuildCustomerResponseBean>> response){
        if(response!=null){
            if(response.body()==null){
                mView.setNegativeTips("新建客户失败!(code:"+response.code()+")");
            }else if(Code.CUSTOMER_EXIST==response.body().getCode()){
                mView.setCustomerExistDialog();
            }else{
                mView.setNegativeTips("新建客户失败!(code:"+response.body().getCode()+")");
            }

        }else{
            // A null response means the call never completed, so the message asks the user to
            // check the network.
            mView.setNegativeTips("新建客户失败！请检查网络");
        }
    }

    /**
     * Reads the phone from the entry parameters, not from the record. init copies that same phone
     * into the record, and no setter here changes it.
     */
    public String getPhone(){
        return paramsBase.getPhone();
    }
    /**
     * Returns the live record, so callers such as the delivery and defeat screens see and share
     * any later changes.
     */
    public Customer getBuildCustomer(){
        return buildCustomer;
    }
}
