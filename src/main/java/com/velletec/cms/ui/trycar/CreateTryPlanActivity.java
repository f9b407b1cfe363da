/*
 * Builds and submits a test-ride or test-drive order from a single form bean, `request`, which is
 * also handed to PlanDriveView through bindRequest. initUI reads an optional TodayWaitDriveInfo
 * from the "module" extra, sets the defaults, wires the listeners and then prefills the customer
 * fields. Each picker screen is opened with its own request code. onActivityResult writes the
 * returned choice into `request` and into the matching display row. On confirm, isCanSave checks
 * the fields in order, the driver is compared with the locally stored customer to decide whether
 * to ask about correcting it, and createPlan rebuilds accompanyList with the driver first before
 * passing everything to TryDriveUtils.createPlan.
 */
package com.velletec.cms.ui.trycar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.Active;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.TodayWaitDriveInfo;
import com.velletec.cms.bean.TryCarInfo;
import com.velletec.cms.bean.TryDriveFormBean;
import com.velletec.cms.bean.WithPersonInfo;
import com.velletec.cms.callback.CommonCallBack;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.DialogUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.TryCarUtils;
import com.velletec.cms.utils.TryDriveUtils;
import com.velletec.cms.view.PlanDriveView;
import com.velletec.cms.widgets.Z5497Workaround;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.ZTwoRGroupView;

import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 创建试乘试驾单
 **/
public class CreateTryPlanActivity extends AppActivity {

    RadioGroup rbIsSelf;
    TextView tvAdd;
    NestedScrollView nestScrollView;

    ZSettingView zvCustomerName;
    ZSettingView zvMobile;
    ZSettingView zvSaleName;
    ZSettingView zvSaleMobile;
    ZSettingView zvCarNumberPlate;
    ZSettingView zvCarSeries;
    ZSettingView zvCarTypeName;
    ZSettingView zvWithPersonName;
    PlanDriveView planDriveView;

    RelativeLayout rvAddAccompany;
    ZSettingInputView zvRoute;
    ZSettingInputView zvRemark;
    ZSettingView zvActive;
    RecyclerView recycleViewAccompany;

    /**
     * Yes/no toggle for extra companions; its group listener shows or hides both the add row and
     * the companion list.
     */
    ZTwoRGroupView zgIsHasAccompany;

    Button btConfirm;

    /**
     * 从待试驾传进来的数据
     */
    TodayWaitDriveInfo todayWaitDriveInfo;
    /**
     * Request codes for the screens this activity opens. Card upload results arrive under
     * PlanDriveView's codes 8001 to 8003, so these values must stay distinct from those.
     */
    public static final int REQUEST_CUSTOMER = 8000;
    public static final int REQUEST_SELECT_CAR_TYPE = 8004;
    public static final int REQUEST_SELECT_WITH_PERSON = 8005;
    public static final int REQUEST_ACCOMPANY = 8006;
    private final int REQUEST_SELECT_ACTIVE = 8007;
    /**
     * Shared form state; this activity reads accompanyList entry 0 as the driver, and isCanSave
     * checks leadsId, carId, accompanyUserId, the card and the driver phone on it.
     */
    TryDriveFormBean request = new TryDriveFormBean();

    /**
     * Extra companions shown in the list; the adapter holds this same list object, so every add,
     * set or remove here must be followed by notifyDataSetChanged.
     */
    private List<CardMsgBean> accompanyInfos = new ArrayList<>();
    /**
     * Position of the companion being edited, or -1 when none; set from indexOf on an item click
     * and used to replace or remove that entry when REQUEST_ACCOMPANY returns.
     */
    private int updateAccompanyIndex = -1;

    /**
     * Tells the REQUEST_ACCOMPANY result whether to append or replace: tvAdd sets it true, an item
     * click sets it false.
     */
    private boolean isAddAccompany = true;

    @Override
    protected int layoutId() {
        return R.layout.activity_create_plan;
    }

    @Override
    protected void initUI() {
        // The creator is the logged-in user, taken from preferences before any view work.
        request.createUserId = PreferenceUtils.getUserId();
        request.createUserName = PreferenceUtils.getFullNamel();
        Z5497Workaround.assistActivity(mActivity);
        setHeaderBackColor(R.color.white);

        zvActive = findViewById(R.id.z_active);
        centerTitleTv.setText("创建试乘试驾单");
        zvCustomerName = findViewById(R.id.z_customer_name);
        zvMobile = findViewById(R.id.z_mobile);
        zvSaleName = findViewById(R.id.z_sale_name);
        zvSaleMobile = findViewById(R.id.z_sale_mobile);
        zvCarNumberPlate = findViewById(R.id.z_car_number_plate);
        zvCarSeries = findViewById(R.id.z_car_series);
        zvCarTypeName = findViewById(R.id.z_car_type_name);
        zvWithPersonName = findViewById(R.id.z_with_person_name);
        planDriveView = findViewById(R.id.rp_plan);
        zvRoute = findViewById(R.id.z_route);
        zvRemark = findViewById(R.id.z_remark);
        zgIsHasAccompany = findViewById(R.id.zg_is_has_accompany);
        rvAddAccompany = findViewById(R.id.rv_add_accompany);
        nestScrollView = findViewById(R.id.nest_scroll_view);
        rbIsSelf = findViewById(R.id.rb_is_self);
        btConfirm = findViewById(R.id.bt_confirm);
        recycleViewAccompany = findViewById(R.id.recycleView_accompany);
        tvAdd = findViewById(R.id.tvAdd);

        // Present when opened from the waiting-drive list; without it the customer fields stay
        // empty until a customer is picked.
        if (getIntent().getSerializableExtra("module") != null) {
            todayWaitDriveInfo = (TodayWaitDriveInfo) getIntent().getSerializableExtra("module");
        }

        //hide point
        zvActive.setPointVisibility(View.INVISIBLE);
        zvRoute.setPointVisibility(View.INVISIBLE);
        zvRemark.setPointVisibility(View.INVISIBLE);
        rvAddAccompany.setVisibility(View.GONE);

        // Defaults are test drive (tdType 2), so isCanSave asks for a driving licence, and driver
        // equals customer (isDriverOwner 1), so setDefaultData copies the customer into the driver
        // fields.
        request.tdType = 2;
        request.isDriverOwner = 1;
        // This runs before addListener attaches the group listener, so the hidden companion area
        // comes from the GONE set above.
        zgIsHasAccompany.setSelectIndex(2);
        initRecycleAccompany();
        // Binding must come before setDefaultData, which calls planDriveView.handleMobile.
        planDriveView.bindRequest(request);
        addListener();
        setDefaultData();
    }

    private void initRecycleAccompany() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        AccompanyBinder accompanyBinder;
        adapter.register(CardMsgBean.class, (accompanyBinder = new AccompanyBinder(mActivity)));
        adapter.setItems(accompanyInfos);
        recycleViewAccompany.setAdapter(adapter);

        accompanyBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<CardMsgBean>() {
            @Override
            public void onClick(int action, CardMsgBean item) {
                isAddAccompany = false;
                // indexOf uses equals and returns the first match, or -1 if the item is absent;
                // the size and -1 guards in onActivityResult then skip the edit.
                updateAccompanyIndex = accompanyInfos.indexOf(item);
                Router.goCreateAccompany(mActivity, item, REQUEST_ACCOMPANY);
            }
        });
    }

    /**
     * 接受上一个界面传进来的数据
     */
    private void setDefaultData() {
        //1.为客户字段赋初始值。
        if (todayWaitDriveInfo != null) {
            // Copies customer and sales-owner data into the request and shows it; runs again after
            // a customer pick and when "self" is rechecked.
            request.fullName = todayWaitDriveInfo.fullName;
            request.phoneNumber = todayWaitDriveInfo.phoneNumber;
            request.leadsId = todayWaitDriveInfo.leadsId;
            request.ownerUserId = todayWaitDriveInfo.ownerUserId;
            request.ownerUserName = todayWaitDriveInfo.ownerUserName;
            request.ownerUserPhoneNumber = todayWaitDriveInfo.ownerUserPhoneNumber;
            request.sourceId = todayWaitDriveInfo.sourceId;
            zvCustomerName.setDesc(request.fullName);
            zvMobile.setDesc(request.phoneNumber);
            zvSaleName.setDesc(request.ownerUserName);
            zvSaleMobile.setDesc(request.ownerUserPhoneNumber);
            // When the driver is the customer, the driver phone always follows the customer phone,
            // but a driver name is filled only if still empty, so a name already set is kept.
            if (request.isDriverOwner == 1) {
                request.driverPhoneNumber = request.phoneNumber;
                if (TextUtils.isEmpty(request.driverName)) {
                    request.driverName = request.fullName;
                }
                planDriveView.handleMobile(true);

            }
        }
    }

    /**
     * Opens the card upload screen for the bean's card type; a result under one of the three
     * PlanDriveView card codes is handed to planDriveView.setIdCardMsgInfo in onActivityResult.
     */
    public void handleCard(int requestCode, CardMsgBean cardMsgBean) {
        Router.goUploadCard(mActivity, cardMsgBean.cardType, requestCode, false);
    }

    private void addListener() {
        // Activities are listed per customer source, so a customer must be chosen first to supply
        // sourceId.
        zvActive.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(request.sourceId))
                Router.goSelectActive(mActivity, REQUEST_SELECT_ACTIVE, request.sourceId);
            else
                showNormalToast("请先选择客户");
        });

        zvCustomerName.setOnClickListener(v -> {
            Router.goSelectCustomer(mActivity, REQUEST_CUSTOMER, 1);
        });
        zvCarNumberPlate.setOnClickListener(v -> {
            Router.goSelectTryCar(mActivity, REQUEST_SELECT_CAR_TYPE, 2);
        });
        tvAdd.setOnClickListener(v -> {
            isAddAccompany = true;
            Router.goCreateAccompany(mActivity, null, REQUEST_ACCOMPANY);
        });
        // Checking rbSelf sets isDriverOwner to 1 and reruns setDefaultData to copy the customer
        // into the driver fields; any other choice sets 2 and calls handleMobile(false).
        rbIsSelf.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbSelf) {
                request.isDriverOwner = 1;
                setDefaultData();
            } else {
                request.isDriverOwner = 2;
                planDriveView.handleMobile(false);

            }
        });

        // Scrolls to just under the toggle plus 120 px so the newly shown list is in view; for
        // example, top 800 and height 100 scroll to 1020.
        zgIsHasAccompany.getRadioGroup().setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbFirst) {
                rvAddAccompany.setVisibility(View.VISIBLE);
                recycleViewAccompany.setVisibility(View.VISIBLE);
                nestScrollView.scrollTo(0, zgIsHasAccompany.getTop() + zgIsHasAccompany.getHeight() + 120);
            } else {
                rvAddAccompany.setVisibility(View.GONE);
                recycleViewAccompany.setVisibility(View.GONE);
            }
        });
        zvWithPersonName.setOnClickListener(v -> {
            Router.goSelectWithPerson(mActivity, REQUEST_SELECT_WITH_PERSON);
        });

        btConfirm.setOnClickListener(v -> {
            if (isCanSave()) {
                // After validation the driver phone is taken from accompanyList entry 0, the same
                // entry createPlan later places first.
                request.driverPhoneNumber = request.accompanyList.get(0).phoneNumber;
                // A dialog appears only when the driver is the customer, the names differ, a local
                // record exists, and that record's gender or name differs from entry 0; with no
                // local record the plan is created directly.
                if (request.isDriverOwner == 1 && (!request.fullName.equals(request.driverName))) {
                    needUpdateCustomer = DbUtils.getCustomerById(PreferenceUtils.getUserId(), request.leadsId);
                    if (needUpdateCustomer == null) {
                        createPlan(false);
                    } else {
                        if (request.accompanyList.get(0).gender == needUpdateCustomer.getGender().intValue() && request.driverName.equals(needUpdateCustomer.getCustomerName())) {
                            createPlan(false);
                        } else {
                            showUpdateDialog();
                        }
                    }
                } else {
                    createPlan(false);
                }
            }
        });
    }

    /**
     * Local customer record passed to TryDriveUtils.createPlan; it is assigned only in the
     * driver-is-customer branch and otherwise keeps its last value, null at first.
     */
    Customer needUpdateCustomer;

    /**
     * The user's yes or no becomes isUpdateCustomer for createPlan.
     */
    private void showUpdateDialog() {
        DialogUtils.showSelectDialog(mActivity, "是否修正客户信息", new CommonCallBack<Boolean>() {
            @Override
            public void callBack(Boolean isConfirm) {
                createPlan(isConfirm);
            }
        });
    }

    private void createPlan(boolean isUpdateCustomer) {
        // isCorrected is stored as 1 or 0 from the dialog answer.
        request.isCorrected = isUpdateCustomer ? 1 : 0;
        request.remark = zvRemark.getText();
        request.route = zvRoute.getText();
        CardMsgBean tryCarBean = request.accompanyList.get(0);
        // A fresh list is built from entry 0 so that pressing confirm again does not stack the
        // companions onto the list from an earlier build.
        request.accompanyList = new ArrayList<>();
        request.accompanyList.add(tryCarBean);
        // Companions are sent only while the list is visible, so entries added and then hidden by
        // choosing "no" are left out.
        if (recycleViewAccompany.getVisibility() == View.VISIBLE && accompanyInfos.size() > 0) {
            request.accompanyList.addAll(accompanyInfos);
        }
        TryDriveUtils.createPlan(mActivity, isUpdateCustomer, request, needUpdateCustomer);
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast. With tdType 1,
     * card type 1 needs an ID card and card type 2 needs a passport; tdType 2 needs a driving
     * licence.
     */
    private boolean isCanSave() {
        if (TextUtils.isEmpty(request.leadsId)) {
            showNormalToast("请选择客户");
            return false;
        }

        if (TextUtils.isEmpty(request.carId)) {
            showNormalToast("请选择试驾车辆");
            return false;
        }

        if (TextUtils.isEmpty(request.accompanyUserId)) {
            showNormalToast("请选择陪同人员");
            return false;
        }

        if (request.tdType == 1 && request.accompanyList.get(0).cardType == 1 && TextUtils.isEmpty(request.accompanyList.get(0).card)) {
            showNormalToast("请上传身份证信息");
            return false;
        }

        if (request.tdType == 1 && request.accompanyList.get(0).cardType == 2 && TextUtils.isEmpty(request.accompanyList.get(0).card)) {
            showNormalToast("请上传护照信息");
            return false;
        }

        if (request.tdType == 2 && TextUtils.isEmpty(request.accompanyList.get(0).card)) {
            showNormalToast("请上传驾驶证信息");
            return false;
        }

        if (!StringUtils.isPhone(request.driverPhoneNumber)) {
            showNormalToast("请输入试驾人有效手机号");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CUSTOMER:
                Customer customer = data.getParcelableExtra("module");
                // The form is filled only if the check callback reports true. The current user
                // becomes the sales owner.
                TryCarUtils.verifyIsHasDrivePlan(customer.getCustomerId(), mActivity, (usful) -> {
                    if (usful) {
                        if (todayWaitDriveInfo == null) {
                            todayWaitDriveInfo = new TodayWaitDriveInfo();
                        }
                        todayWaitDriveInfo.ownerUserId = PreferenceUtils.getUserId();
                        todayWaitDriveInfo.ownerUserName = PreferenceUtils.getFullNamel();
                        todayWaitDriveInfo.ownerUserPhoneNumber = PreferenceUtils.getPhone();
                        todayWaitDriveInfo.leadsId = customer.getCustomerId();
                        todayWaitDriveInfo.phoneNumber = customer.getShowPhone();
                        todayWaitDriveInfo.fullName = customer.getCustomerName();
                        todayWaitDriveInfo.sourceId = customer.getCustomerSourceId().toString();
                        // The chosen activity is cleared because activities depend on the
                        // customer's source, which just changed.
                        request.activityId = "";
                        request.activityName = "";
                        zvActive.setDesc("");
                        setDefaultData();
                    }

                });
                break;
            // All three card codes share one handler, and PlanDriveView decides what to do with
            // the returned card.
            case PlanDriveView.REQUEST_ID_CARD:
            case PlanDriveView.REQUEST_PASSPORT_CARD:
            case PlanDriveView.REQUEST_DRIVE_CARD:
                CardMsgBean info = (CardMsgBean) data.getParcelableExtra("module");
                planDriveView.setIdCardMsgInfo(info);
                break;
            case REQUEST_SELECT_CAR_TYPE:
                TryCarInfo tryCarInfo = (TryCarInfo) data.getSerializableExtra("module");
                zvCarNumberPlate.setDesc(tryCarInfo.numberPlate);
                zvCarSeries.setDesc(tryCarInfo.seriesName);
                zvCarTypeName.setDesc(tryCarInfo.modelName);
                // carId is what isCanSave checks for a chosen car; the other rows only display it.
                request.carId = tryCarInfo.carId;
                break;
            case REQUEST_SELECT_WITH_PERSON:
                WithPersonInfo withPersonInfo = (WithPersonInfo) data.getSerializableExtra("module");
                zvWithPersonName.setDesc(withPersonInfo.fullName);
                //记录选择的陪同人员的id和名字
                request.accompanyUserName = withPersonInfo.fullName;
                // accompanyUserId is the field isCanSave requires before saving.
                request.accompanyUserId = withPersonInfo.userId;
                break;
            case REQUEST_ACCOMPANY:
                //可能删除
                boolean isDelete = data.getBooleanExtra("is_delete", false);
                // A delete takes priority when the edited index is still in range. For example,
                // with 3 companions and index 1, the second entry is removed and the rest is
                // skipped.
                if (isDelete && updateAccompanyIndex != -1 && accompanyInfos.size() > updateAccompanyIndex) {
                    accompanyInfos.remove(updateAccompanyIndex);
                    recycleViewAccompany.getAdapter().notifyDataSetChanged();
                    break;
                }
                CardMsgBean cardMsgBean = data.getParcelableExtra("module");
                if (cardMsgBean == null) {
                    return;
                }
                // Adds after tvAdd; otherwise replaces the edited entry only if its index is still
                // valid.
                if (isAddAccompany) {
                    accompanyInfos.add(cardMsgBean);
                } else if (updateAccompanyIndex != -1 && accompanyInfos.size() > updateAccompanyIndex) {
                    accompanyInfos.set(updateAccompanyIndex, cardMsgBean);
                }
                recycleViewAccompany.getAdapter().notifyDataSetChanged();
                break;
            case REQUEST_SELECT_ACTIVE:
                Active active = data.getParcelableExtra("module");
                // The activity id comes from getApplicationId, and its name is shown on the row.
                request.activityId = active.getApplicationId();
                request.activityName = active.getActivityName();
                zvActive.setDesc(active.getActivityName());
                break;
        }
    }
}
