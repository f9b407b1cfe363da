/*
 * Shows one customer's record in a fragment and lets the user edit single fields through dialogs
 * or child activities, applying each edit locally only after the server accepts it. setCustomer or
 * initData calls loadCustomer, which fills the views from the stored customer and starts a server
 * fetch for visit and call statistics. onClick opens an editor. Its result comes back through a
 * dialog callback or onActivityResult, and each path builds a copy of the customer with one field
 * changed and passes it to requestUpdate. On success, onRequestSuccess saves the copy to the
 * database, makes it the shown customer and reloads the views. Nothing is drawn until both a
 * customer is set and the views are bound, so setCustomer may come before or after onCreateView.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.WholeSyncInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.CustomerUpdateRequest;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.ContactsUtils;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.ZSettingView;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.velletec.cms.utils.Constant;

/**
 * The fragment is its own click listener for the editable rows bound in initView. The phone row
 * uses a separate lambda.
 */
public class CustomerInfoFragment extends ZLazyFragment implements View.OnClickListener {
    /**
     * These TextViews stay null until initView runs. loadCustomer treats a null mTvStatus as a
     * sign that the views are not ready yet.
     */
    private TextView mTvStatus,mTvLevel,mTvName,mTvGender,mTvPhone,mTvAgePeriod,mTvSource
            ,tvFirstCar,tvSecondCar,tvSecondCarColor,tvFirstCarColor

            ,mTvCompetitive,mTvDemands,mTvRemark;
    /**
     * zvDriveCount, zvTryCarType, zvIntoStoreCount, zvLastShopTime, zvFirstPhoneTime and
     * zvLastPhoneTime are filled from the server by getWholeSyncCustomer. zvBudget and
     * zvPreBuyDate are filled from the customer object.
     */
    ZSettingView zvBudget, zvTryCarType, zvDriveCount,zvIntoStoreCount,zvLastShopTime,zvFirstPhoneTime,zvLastPhoneTime,zvPreBuyDate;




    /**
     * 通讯录是否已保存
     */
    private boolean isExistInContact = false;

    /**
     * Root view inflated in onCreateView. Every findViewById in this class goes through it, so it
     * must be set before initView or loadCustomer touch any view.
     */
    private View contentView;
    /**
     * Customer currently displayed. Only setCustomer and onRequestSuccess replace it. Editors work
     * on copies, so it stays unchanged when an update request fails.
     */
    private Customer customer;
    private ArrayList<CustomerSourceBean> customerSourceChannelBeanArrayList;
    /**
     * Decides which database update and which refresh notification onRequestSuccess uses.
     */
    private boolean isDefeat;

    /**
     * Returns a fresh fragment with no customer. setCustomer must be called before any data
     * appears.
     */
    public static final CustomerInfoFragment getInstance() {
        CustomerInfoFragment fragment = new CustomerInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs right after this line because it reads contentView.
        contentView = inflater.inflate(R.layout.fragment_customer_info, null);
        initView();
        // Loaded after the views are bound. getTypeName iterates this list, so that method can
        // only run once onCreateView has finished.
        customerSourceChannelBeanArrayList = PreferenceUtils.getCustomerSource();
        return contentView;
    }

    /**
     * If the views do not exist yet, loadCustomer returns early, and the later initData call draws
     * the same customer.
     */
    public void setCustomer(Customer customer, boolean isdefeat) {
        this.customer = customer;
        isDefeat = isdefeat;
        loadCustomer();
    }

    @Override
    protected void initData() {
        // With no customer set yet this does nothing. setCustomer draws the views when it arrives
        // later.
        loadCustomer();
    }

    @Override
    protected void initView() {
        mTvStatus = (TextView) contentView.findViewById(R.id.tv_customer_status);
        mTvLevel = (TextView) contentView.findViewById(R.id.tv_customer_level);
        mTvName = (TextView) contentView.findViewById(R.id.tv_customer_name);
        mTvGender = (TextView) contentView.findViewById(R.id.tv_customer_gender);
        mTvPhone = contentView.findViewById(R.id.tv_customer_phone);
        mTvAgePeriod = (TextView) contentView.findViewById(R.id.tv_customer_age_period);
        mTvSource = (TextView) contentView.findViewById(R.id.tv_customer_source);
        tvFirstCar= contentView.findViewById(R.id.tvFirstCar);
        tvSecondCar=contentView.findViewById(R.id.tvSecondCar);
        tvSecondCarColor=contentView.findViewById(R.id.tvSecondCarColor);
        tvFirstCarColor=contentView.findViewById(R.id.tvFirstCarColor);
        zvBudget=(ZSettingView)contentView.findViewById(R.id.zvBudget);
        zvTryCarType=(ZSettingView)contentView.findViewById(R.id.zvTryCarType);
        zvDriveCount=(ZSettingView)contentView.findViewById(R.id.zvDriveCount);
        zvLastShopTime=(ZSettingView)contentView.findViewById(R.id.zvLastShopTime);
        zvFirstPhoneTime=(ZSettingView)contentView.findViewById(R.id.zvFirstPhoneTime);
        zvLastPhoneTime=(ZSettingView)contentView.findViewById(R.id.zvLastPhoneTime);
        zvPreBuyDate=(ZSettingView)contentView.findViewById(R.id.zvPreBuyDate);
        zvIntoStoreCount=(ZSettingView)contentView.findViewById(R.id.zvIntoStoreCount);
        mTvCompetitive = (TextView) contentView.findViewById(R.id.tv_customer_competitive_car);
        mTvDemands = (TextView) contentView.findViewById(R.id.tv_customer_demands);
        mTvRemark = (TextView) contentView.findViewById(R.id.tv_customer_remark);
        // Only these rows and the phone number react to taps. Status, level, source and budget are
        // display-only here.
        contentView.findViewById(R.id.layout_customer_name).setOnClickListener(this);
        contentView.findViewById(R.id.layout_customer_gender).setOnClickListener(this);
        contentView.findViewById(R.id.layout_customer_age_period).setOnClickListener(this);
        contentView.findViewById(R.id.layout_customer_first_car).setOnClickListener(this);
        contentView.findViewById(R.id.layout_customer_second_car).setOnClickListener(this);

        contentView.findViewById(R.id.layout_customer_competitive_car).setOnClickListener(this);
        contentView.findViewById(R.id.layout_customer_demands).setOnClickListener(this);
        contentView.findViewById(R.id.layout_customer_remark).setOnClickListener(this);
        // Tapping the phone opens the contact-saving window instead of an editor.
        mTvPhone.setOnClickListener(v -> showPhoneDialog());
    }


    /**
     * Builds the contact name from name, title, level and first intention series. For example,
     * name "张三" with gender 2, level "A" and series "X" gives "张三女士-A级-X". Any gender other than 2
     * gets "先生".
     */
    private void showPhoneDialog(){
        String name = customer.getCustomerName() +
                (customer.getGender() == 2 ? "女士" : "先生") +
                "-" + customer.getCustomerLevel() + "级" +
                "-" + customer.getFirstIntentionCarSeriesName();
        // The activity is captured before the callbacks run because each callback dismisses its
        // dialog. The cast requires the host to be a BaseActivity.
        BaseActivity activity = (BaseActivity)getActivity();
        ContactsUtils.showHandleWindow(getActivity(),customer.getPhone(),name, isExistInContact, new ContactsUtils.SaveCallBack() {
            @Override
            public void isExistInContact() {
                // Remembered so the next showPhoneDialog call passes true to showHandleWindow.
                // onError leaves the flag unchanged.
                isExistInContact = true;
                Toast.makeText(getActivity(),"通讯录已存在",Toast.LENGTH_SHORT).show();
                activity.dismissDialog();
            }

            @Override
            public void onSuccess() {
                isExistInContact = true;
                Toast.makeText(getActivity(),"已保存",Toast.LENGTH_SHORT).show();
                activity.dismissDialog();
            }

            @Override
            public void onError() {
                activity.dismissDialog();
            }
        });
    }

    /**
     * Fetches aggregate visit and call data keyed by the customer's show-phone value. It runs on
     * every loadCustomer, so each edit also triggers a new fetch.
     */
    private void getWholeSyncCustomer(){
        HttpHelper.http(APIRequest.getCustomerRequest().WholeSync(customer.getShowPhone())
                , new BaseObserver<WholeSyncInfo>(getActivity()) {
                    @Override
                    public void onSuccess(WholeSyncInfo reponsd) {

                        if (reponsd != null) {
                            zvDriveCount.setDesc(String.valueOf(reponsd.getTdNum()));
                            zvTryCarType.setDesc(reponsd.getTdCarType());
                            zvIntoStoreCount.setDesc(String.valueOf(reponsd.getToShopNum()));
                            // A shop time of 0 is treated as no recorded visit. Like the null time
                            // strings below, it leaves that row's text as it was.
                            if (reponsd.getToShopTime()!=0){
                                zvLastShopTime.setDesc( TimeUtils.timeStampToStr_WithOutHMS(reponsd.getToShopTime()));
                            }
                            if (reponsd.getFirstEffectiveTime()!=null) {
                                zvFirstPhoneTime.setDesc(reponsd.getFirstEffectiveTime());
                            }
                            if (reponsd.getLatelyEffectiveTime()!=null) {
                                zvLastPhoneTime.setDesc(reponsd.getLatelyEffectiveTime());
                            }

                        }

                    }
                });
    }
    /**
     * Draws the shown customer into the views. It needs both a customer and bound views, otherwise
     * it returns without drawing.
     */
    private void loadCustomer(){
        if (customer==null|| mTvStatus ==null){
            return;
        }

        // The fetch starts first but completes asynchronously. It only writes the zv statistic
        // rows, so it does not race with the text set below.
        getWholeSyncCustomer();

        int status = customer.getCustomerStatus();

        CustomerUtils.setTextStatus(status, mTvStatus);
        // Appends the level suffix, so level "A" shows as "A级".
        mTvLevel.setText(customer.getCustomerLevel() + "级");
        mTvName.setText(customer.getCustomerName());
        // Any gender value other than 2 displays as 男.
        mTvGender.setText(customer.getGender() == 2 ? "女" : "男");
        mTvPhone.setText(customer.getPhone());
        mTvAgePeriod.setText(customer.getAgePeriodName());
        mTvSource.setText(customer.getCustomerSourceName());
        tvFirstCar.setText(customer.getFirstIntentionCarSeriesName()+"—"+customer.getFirstIntentionCarTypeName());

        mTvCompetitive.setText(CustomerUtils.competitiveCarJsonToShow(customer.getCompetitiveCarSeries()));
        mTvDemands.setText(CustomerUtils.demandJsonToShow(customer.getDerivedDemand()));
        mTvRemark.setText(customer.getRemark());

        //首次意向车型颜色
        if (!TextUtils.isEmpty(customer.getFirstCarColorName())
                &&!TextUtils.isEmpty(customer.getFirstCarIncolorName())){
            tvFirstCarColor.setText("车身:"+customer.getFirstCarColorName()+" | "+"内饰:"+customer.getFirstCarIncolorName());
        }

        //第二次意向车型

        if (customer.getSecondIntentionCarTypeName()!=null
               &&customer.getSecondIntentionCarSeriesName()!=null){
            tvSecondCar.setText(customer.getSecondIntentionCarSeriesName()+"—"+customer.getSecondIntentionCarTypeName());
        }
        if (!TextUtils.isEmpty(customer.getSecondCarColorName())
                &&!TextUtils.isEmpty(customer.getSecondCarIncolorName())){
            tvSecondCarColor.setText("车身:"+customer.getSecondCarColorName()+" | "+"内饰:"+customer.getSecondCarIncolorName());
        }

        if (customer.getPurchaseBudget()!=null){
            zvBudget.setDesc(customer.getPurchaseBudget());
        }


        //购车信息

        if(status == Status.STATUS_DEAL || status == Status.STATUS_ORDER) {
            contentView.findViewById(R.id.layout_buyer).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_buyer).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_buyer_type).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_buyer_identity_number).setVisibility(View.GONE);
            contentView.findViewById(R.id.rvBuyerNo).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.layout_buyer).setVisibility(View.GONE);
        }

        if (customer.getPreOrderDateName()!=null){
            zvPreBuyDate.setDesc(customer.getPreOrderDateName());
        }

    }

    @Override
    public void onClick(View v) {
        // Sales managers get a read-only view. Customers whose defeat or unsubscribe request is
        // awaiting approval are also locked against edits.
        if(BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE_MANAGER) return;
        if(customer == null || customer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING || customer.getCustomerStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE) return;
        Intent intent;
        switch (v.getId()){
            case R.id.layout_customer_age_period:
                createAgePeriodDialog(customer.getAgePeriodId()).show();
                break;
            case R.id.layout_customer_first_car:
                // The literals 2, 5 and 3 passed to Router equal REQUEST_FIRST_CAR,
                // REQUEST_SECOND_CAR and REQUEST_COMPETITIVE_CAR, which are the codes
                // onActivityResult handles.
                Router.goSelectCarColor(this,"第一意向车型",2,-1);
                break;
            case R.id.layout_customer_gender:
                createGenderDialog(customer.getGender()).show();
                break;
            case R.id.layout_customer_demands:
                AlertDialog dialog = createDemandDialog(customer.getDerivedDemand());
                dialog.show();
                break;
            case R.id.layout_customer_second_car:
                Router.goSelectCarColor(this,"第二意向车型",5,-1);
                break;
            case R.id.layout_customer_competitive_car:
                // The competitor picker is seeded with the first intention series id, else the
                // second, else 0. The ids are strings parsed with Integer.parseInt, so a
                // non-numeric id throws NumberFormatException here.
                int carSeriesId = 0;
                if (customer.getFirstIntentionCarSeriesId() != null) {
                    carSeriesId = Integer.parseInt(customer.getFirstIntentionCarSeriesId());
                } else if (customer.getSecondIntentionCarSeriesId() != null) {
                    carSeriesId = Integer.parseInt(customer.getSecondIntentionCarSeriesId());
                }
                Router.goSelectCompetitive(this, 3, carSeriesId);
                break;
            case R.id.layout_customer_remark:
                intent = EditTextActivity.getIntent(getContext(),"修改客户首次接待情况",500,15,customer.getRemark());
                // The edited text comes back in the "result_text" extra, which the REQUEST_REMARK
                // case reads.
                startActivityForResult(intent, REQUEST_REMARK);
                break;
            case R.id.layout_customer_name:
                intent = EditTextActivity.getNameIntent(getContext(),"修改客户姓名",customer.getCustomerName());
                startActivityForResult(intent,REQUEST_EDIT_NAME);
                break;
        }
    }

    /**
     * Request codes for onActivityResult. REQUEST_FIRST_CAR, REQUEST_SECOND_CAR and
     * REQUEST_COMPETITIVE_CAR must keep the values used as literals in onClick's Router calls.
     */
    private final int REQUEST_EDIT_NAME = 1;
    private final int REQUEST_FIRST_CAR = 2;
    private final int REQUEST_SECOND_CAR = 5;
    private final int REQUEST_COMPETITIVE_CAR = 3;
    private final int REQUEST_REMARK = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the presence of data decides whether an edit is sent. resultCode is not read. Each
        // case copies the customer, changes one field and hands the copy to requestUpdate.
        if(data != null){
            switch (requestCode){
                case REQUEST_EDIT_NAME:
                    String name = data.getStringExtra("result_text");
                    Customer newCustomer = CustomerUtils.copyOfCustomer(customer);
                    newCustomer.setCustomerName(name);
                    requestUpdate(newCustomer);
                    break;
                case REQUEST_REMARK:
                    String remark = data.getStringExtra("result_text");
                    newCustomer = CustomerUtils.copyOfCustomer(customer);
                    newCustomer.setRemark(remark);
                    requestUpdate(newCustomer);
                    break;
                case REQUEST_FIRST_CAR:
                    // The picker returns a single CarTypeBean under "module". The boolean passed
                    // to setIntentCarType selects the first (true) or second (false) intention.
                    CarTypeBean firstCar = (CarTypeBean)data.getSerializableExtra("module");
                    newCustomer = CustomerUtils.copyOfCustomer(customer);
                    newCustomer.setIntentCarType(firstCar,true);
                    requestUpdate(newCustomer);
                    break;
                case REQUEST_SECOND_CAR:
                    CarTypeBean secondCar = (CarTypeBean)data.getSerializableExtra("module");
                    newCustomer = CustomerUtils.copyOfCustomer(customer);
                    newCustomer.setIntentCarType(secondCar,false);
                    requestUpdate(newCustomer);
                    break;
                case REQUEST_COMPETITIVE_CAR:
                    // The competitor picker returns a list under "module_list". It is converted to
                    // the string form the Customer stores before sending.
                    ArrayList<CarSeriesBean> competitiveCars =
                            (ArrayList<CarSeriesBean>) data.getSerializableExtra("module_list");
                    newCustomer = CustomerUtils.copyOfCustomer(customer);
                    newCustomer.setCompetitiveCarSeries(CustomerUtils.competitiveListToDbString(competitiveCars));
                    requestUpdate(newCustomer);
                    break;
            }
        }
    }

    @Override
    protected int layoutId() {
        // The view is built in onCreateView rather than from this value.
        return 0;
    }

    /**
     * 修改客户信息
     */
    public void requestUpdate(final Customer requestCustomer){
        // A progress dialog blocks further taps. Every response path and onFailure dismiss it.
        showDialog("");
        CustomerUpdateRequest request = new CustomerUpdateRequest();
        request.setCustomerId(requestCustomer.getCustomerId());
        request.setCustomerName(requestCustomer.getCustomerName());
        request.setAgePeriod(requestCustomer.getAgePeriodId());
        request.setCompetitiveCarSeries(CustomerUtils.competitiveCarJsonToRequestList(requestCustomer.getCompetitiveCarSeries()));
        request.setDerivedDemand(CustomerUtils.demandJsonToRequestList(requestCustomer.getDerivedDemand()));
        request.setFirstIntentionCarTypeId(requestCustomer.getFirstIntentionCarTypeId());
        request.setFirstCarColorId(requestCustomer.getFirstCarColorId());
        request.setFirstCarIncolorId(requestCustomer.getFirstCarIncolorId());
        request.setSecondIntentionCarTypeId(requestCustomer.getSecondIntentionCarTypeId());
        request.setSecondCarColorId(requestCustomer.getSecondCarColorId());
        request.setSecondCarIncolorId(requestCustomer.getSecondCarIncolorId());
        request.setGender(requestCustomer.getGender());

        request.setRemark(requestCustomer.getRemark());
        CrmManagerModel.getInstance().updateCustomer(request, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                // When the response is not successful, the dialog closes with an error message and
                // no local change.
                if(HttpUtils.isRequestSuccess(response)){
                    // The context can be null if the fragment has detached before the response
                    // arrives. In that case the toast is skipped, but onRequestSuccess still runs.
                    if(getContext() != null){
                        Toasty.success(getContext(),"客户修改成功",Toast.LENGTH_SHORT).show();
                    }
                    onRequestSuccess(requestCustomer);
                }else if(getContext() != null){
                    Toasty.error(getContext(),"客户修改失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                if(getContext() != null){
                    Toasty.error(getContext(),"客户修改失败！请检查网络连接",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 修改客户信息成功
     */
    public void onRequestSuccess(Customer customer){
        if(isDefeat){
            CrmManagerModel.getInstance().updateDefeatCustomerInDb(customer);
            FunctionManager.getInstance().invokeOnlyPramFunc("refreshDefeat",customer.getCustomerId());
            this.customer = customer;
            loadCustomer();
        }else{
            CrmManagerModel.getInstance().updateCustomerInDb(customer);
            this.customer = customer;
            loadCustomer();
            EventBus.getDefault().post(new CustomerUpdateEvent(3,customer.getCustomerId()));
        }
    }

    /**
     * 选择性别
     */
    public AlertDialog createGenderDialog(final int currentGender){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.custom_dialog);
        builder.setTitle("更改客户性别");
        String[] genders = new String[]{"男","女"};
        builder.setSingleChoiceItems(genders, currentGender == 1 ? 0 : 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0){
                    if(currentGender == 2){
                        Customer customer = CustomerUtils.copyOfCustomer(CustomerInfoFragment.this.customer);
                        customer.setGender(1);
                        requestUpdate(customer);
                    }
                }else{
                    if(currentGender == 1){
                        Customer customer = CustomerUtils.copyOfCustomer(CustomerInfoFragment.this.customer);
                        customer.setGender(2);
                        requestUpdate(customer);
                    }
                }
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * 选择年龄区间
     */
    public AlertDialog createAgePeriodDialog(final int currentSelectId){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.custom_dialog);
        builder.setTitle("更改客户年龄区间");
        ArrayList<AgePeriodBean> agePeriodBeanArrayList = PreferenceUtils.getAgePeriodBean();
        if(agePeriodBeanArrayList == null){
            agePeriodBeanArrayList = new ArrayList<>();
        }
        String[] ages = new String[agePeriodBeanArrayList.size()];
        int selectPosition = -1;
        for (int i = 0; i < ages.length; i++) {
            AgePeriodBean bean = agePeriodBeanArrayList.get(i);
            ages[i] = bean.getAgePeriodDesc();
            if(currentSelectId == bean.getId()){
                selectPosition = i;
            }
        }
        ArrayList<AgePeriodBean> finalAgePeriodBeanArrayList = agePeriodBeanArrayList;
        final int finalSelectPosition = selectPosition;
        builder.setSingleChoiceItems(ages, Math.max(selectPosition, 0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Tapping the item matching the current id returns without sending and without
                // closing the dialog. With an unmatched id, every item can be picked.
                if(which == finalSelectPosition) return;
                // The copy carries both the new id and its description, so loadCustomer can show
                // the name right after success without another lookup.
                AgePeriodBean agePeriodBean = finalAgePeriodBeanArrayList.get(which);
                Customer customer = CustomerUtils.copyOfCustomer(CustomerInfoFragment.this.customer);
                customer.setAgePeriodId(agePeriodBean.getId());
                customer.setAgePeriodName(agePeriodBean.getAgePeriodDesc());
                requestUpdate(customer);
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * 选择衍生需求
     */
    public AlertDialog createDemandDialog(final String demandJson){
        ArrayList<Integer> ids = CustomerUtils.demandJsonToRequestList(demandJson);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.custom_dialog);
        builder.setTitle("更改客户衍生需求");
        ArrayList<DemandBean> demandBeenList = PreferenceUtils.getDemands();
        if(demandBeenList == null){
            demandBeenList = new ArrayList<>();
        }
        String[] demands = new String[demandBeenList.size()];
        boolean[] demandSelects = new boolean[demandBeenList.size()];
        for (int i = 0; i < demandBeenList.size(); i++) {
            DemandBean demandBean = demandBeenList.get(i);
            demands[i] = demandBean.getDemandName();
            demandSelects[i] = ids.contains(demandBean.getId());
        }
        builder.setMultiChoiceItems(demands, demandSelects, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                demandSelects[which] = isChecked;
            }
        });
        final ArrayList<DemandBean> finalDemandBeenList = demandBeenList;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Collects the checked demands in list order. The request is sent even when the
                // selection is unchanged.
                ArrayList<DemandBean> selectBeanList = new ArrayList<>();
                for (int i = 0; i < finalDemandBeenList.size(); i++) {
                    if(demandSelects[i]){
                        selectBeanList.add(finalDemandBeenList.get(i));
                    }
                }
                // Copies the customer field as it is at confirm time, not the demandJson the
                // dialog was built from.
                Customer newCustomer = CustomerUtils.copyOfCustomer(customer);
                newCustomer.setDerivedDemand(CustomerUtils.demandListToDbString(selectBeanList));
                requestUpdate(newCustomer);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Linear scan of the source list: the last entry whose id matches wins, and the result is an
     * empty string when none matches.
     */
    private String getTypeName(int typeId) {
        String typeName = "";
        for (CustomerSourceBean customerSourceChannelBean : customerSourceChannelBeanArrayList) {

            if (customerSourceChannelBean.getId()==typeId) {
                typeName = customerSourceChannelBean.getTypeName();
            }
        }
        return typeName;
    }
}
