/*
 * Collects a follow-up record for one customer and hands it to the matching save flow. initData
 * loads the customer by the intent's "id" extra, and setData then builds the Reminds draft
 * (buildRemind) and fills the status and level lists. Until that load finishes, customer and
 * buildRemind are null, so handlers that touch buildRemind check it first. The chosen follow-up
 * type, status, level, next time, remark, competitors, order, location and activity all write into
 * buildRemind or customer. Sub-screens report back through onActivityResult by request code.
 * Saving runs isCanSave and then prepareSave, which routes by customer status to RemindUtils,
 * OrderConfirmUtils or a Router screen.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.Manifest;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.Active;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.FollowUpLocation;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Order;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.StatusInfo;
import com.velletec.cms.callback.CallBack;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.OrderRequest;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.common.CustomerDateBinder;
import com.velletec.cms.ui.common.CustomerLevelBinder;
import com.velletec.cms.utils.BuildUtils;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.DecimalInputFilter;
import com.velletec.cms.utils.MapLocalUtils;
import com.velletec.cms.utils.OrderConfirmUtils;
import com.velletec.cms.utils.RecycleViewUtils;
import com.velletec.cms.utils.RemindUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.Z5497Workaround;
import com.velletec.cms.widgets.ZLeftPointTextView;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.ZSingleLineGroupView;
import com.velletec.cms.widgets.dialog.ZPDialog;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.calendar.CalendarActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for the save, remark and plan-time views and as checked-change listener
 * for the follow-up type group.
 */
public class NewRemindActivity extends AppActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    EditText evBudget;
    TextView tvSelectTime;
    TextView tvFinishTime;
    LinearLayout lvSelectOrder;
    ScrollView scrollView;
    RadioButton rbMsg;
    RadioButton rbPhone;
    TextView tvCustomerName;
    ZSingleLineGroupView rgInvited;
    RecyclerView recycleViewStatus;
    RecyclerView recycleViewLevel;
    RecyclerView recycleViewDate;
    ZSettingView zvSelectCompetion;
    ZSettingView zvSelectOrder;
    Customer customer;
    LinearLayout lvLevel;
    LinearLayout lvBudget;
    LinearLayout lvSelectPosition;
    ZSettingView zvSelectFollowPosition;
    ZSettingView zvActive;
    View activeLine;
    ZLeftPointTextView zvTextSelectTime;
    private View lvSelectPlanTime;
    private TextView mTvRemark;
    private RadioGroup rgRemindType;//跟进形式
    /**
     * Location as "longitude,latitude", taken from the "lon_lat" extra and overwritten by the
     * first location fix; while it is empty, the position picker asks for location again instead
     * of opening.
     */
    public String poi;

    CustomerStatusBinder statusBinder;
    CustomerLevelBinder levelBinder;
    CustomerDateBinder dateBinder;
    private List<StatusInfo> statusInfos = new ArrayList<>();
    /**
     * Stays null until the customer loads; setData then creates it from the customer with
     * RemindUtils.getReminds, and every selection is written into it.
     */
    protected Reminds buildRemind;
    ZSettingInputView zvActiveRemark;
    MapLocalUtils mapLocalUtils;

    ArrayList<Level> levelInfos;
    /**
     * -1 means no follow-up type chosen yet; onCheckedChanged maps message to 1, phone to 2 and
     * in-store to 3.
     */
    int remindType = -1;
    private Level selectLevel;
    StatusInfo selectStatusInfo;
    /**
     * The customer's level text; getDefaultLevel matches it as a substring of each level name.
     */
    private String defaultLevel;
    /**
     * Set only by the checkInShop response, so an in-store choice is refused until that request
     * succeeds.
     */
    boolean isInShop = false;
    /**
     * Holds the server's failure message for showIntoDialog; when it is empty, a fixed message is
     * used.
     */
    String unInShopTipMsg = "";
    private Order order;

    private View mViewLevel;
    /**
     * Each picker uses its own request code so that onActivityResult can tell the results apart.
     */
    private final int REQUEST_NEXT_FOLLOW_TIME = 17;
    private final int REQUEST_REMAMRK = 18;
    private final int REQUEST_SELECT_COMPETITIVE = 3;
    private final int REQUEST_SELECT_ORDER = 4;
    private final int REQUEST_SELECT_POSITION = 5;
    private final int REQUEST_SELECT_ACTIVE = 6;

    @Override
    protected int layoutId() {
        return R.layout.activity_new_remind;
    }

    /**
     * Application id of the chosen activity, passed to the save flows; cleared whenever the
     * follow-up type changes or an existing order is picked.
     */
    public String activityId = "";

    @Override
    protected void initUI() {
        setDarkTextStatusBar(false);
        Z5497Workaround.assistActivity(mActivity);
        setHeaderBackColor(R.color.app_theme_color);
        centerTitleTv.setTextColor(ZColor.byRes(R.color.white));
        centerTitleTv.setText("跟进后补充");
        commBack.setImageResource(R.drawable.bg_clear);
        barDividerView.setVisibility(View.GONE);

        scrollView = findViewById(R.id.sv_build);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvFinishTime = findViewById(R.id.tvFinishTime);
        rgRemindType = findViewById(R.id.rg_remind_type);
        rgRemindType.setOnCheckedChangeListener(this);
        lvLevel = findViewById(R.id.lvLevel);
        activeLine = findViewById(R.id.activeLine);
        rgInvited = findViewById(R.id.rgInvited);
        recycleViewStatus = findViewById(R.id.recycleViewStatus);
        recycleViewLevel = findViewById(R.id.recycleViewLevel);
        recycleViewDate = findViewById(R.id.recycleViewDate);
        tvSelectTime = findViewById(R.id.tvSelectTime);
        zvTextSelectTime = findViewById(R.id.zvTextSelectTime);
        lvSelectPlanTime = findViewById(R.id.lvSelectPlanTime);
        lvSelectPlanTime.setOnClickListener(this);
        mTvRemark = findViewById(R.id.tvRemark);
        findViewById(R.id.layout_remark).setOnClickListener(this);
        zvSelectCompetion = findViewById(R.id.zvSelectCompetion);
        zvSelectOrder = findViewById(R.id.zvSelectOrder);

        rbMsg = findViewById(R.id.rb_remind_type_msg);
        rbPhone = findViewById(R.id.rb_remind_type_phone);
        lvBudget = findViewById(R.id.lvBudget);
        evBudget = findViewById(R.id.evBudget);
        lvSelectOrder = findViewById(R.id.lvSelectOrder);
        lvSelectPosition = findViewById(R.id.lvSelectPosition);
        zvSelectFollowPosition = findViewById(R.id.zvSelectFollowPosition);
        zvActiveRemark = findViewById(R.id.zvActiveRemark);
        zvActive = findViewById(R.id.zvActive);
        zvActiveRemark.setPointVisibility(View.INVISIBLE);
        zvActive.setPointVisibility(View.INVISIBLE);

        // The level and order sections stay hidden until a status that needs them is chosen.
        lvLevel.setVisibility(View.GONE);
        lvSelectOrder.setVisibility(View.GONE);


        // Budget shows only for an in-store follow-up with the into-shop status (see
        // setCompetion); input is limited to decimal numbers and passed through
        // DecimalInputFilter.
        lvBudget.setVisibility(View.GONE);
        evBudget.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        evBudget.setFilters(new InputFilter[]{new DecimalInputFilter(9, 2)});
        zvSelectOrder.setOnClickListener(v -> {
            Router.goSelectOrder(mActivity, customer.getCustomerId(), 1, REQUEST_SELECT_ORDER);
        });
        zvSelectCompetion.setOnClickListener(v -> {
            // Seeds the competitor picker with the first intention series, else the second, else
            // 0; e.g. with the first series null and the second "12", seriesId becomes 12.
            int seriesId = 0;
            if (customer.getFirstIntentionCarSeriesId() != null) {
                seriesId = Integer.parseInt(customer.getFirstIntentionCarSeriesId());
            } else if (customer.getSecondIntentionCarSeriesId() != null) {
                seriesId = Integer.parseInt(customer.getSecondIntentionCarSeriesId());
            }

            Router.goSelectCompetitive(mActivity, REQUEST_SELECT_COMPETITIVE, seriesId);
        });
        zvSelectFollowPosition.setOnClickListener(v -> {
            // Without a known position this only starts locating again, so the user has to tap
            // once more after a fix arrives.
            if (TextUtils.isEmpty(poi)) {
                getLocalPermission();
            } else {
                Router.goSelectFollowPosition(mActivity, REQUEST_SELECT_POSITION, poi);
            }
        });

        findViewById(R.id.tvSave).setOnClickListener(this);
        // endTv is shown only for customers in the order status (see setViews) and opens the
        // unsubscribe screen.
        endTv.setOnClickListener(v -> {
            Router.goUnSubScribe(mActivity, customer, false, getIntent().getStringExtra("lon_lat"), null);
        });
        zvActive.setOnClickListener(v -> {
            Router.goSelectActive(mActivity, REQUEST_SELECT_ACTIVE, customer.getCustomerSourceId() + "");
        });
        // The intent's location is used right away, but the location request below may replace it
        // with a fresh fix.
        poi = getIntent().getStringExtra("lon_lat");
        getLocalPermission();
    }

    private void setActiveVisibility(int visible) {
        zvActive.setVisibility(visible);
        activeLine.setVisibility(visible);
    }

    /**
     * Location starts only when checkPermission reports all three permissions as granted;
     * otherwise poi keeps its current value.
     */
    private void getLocalPermission() {
        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,};
        boolean isAllPassPermission = checkPermission(permission, false);
        if (!isAllPassPermission) return;
        getLocal();
    }

    private void getLocal() {
        // Stops any earlier locator before starting a new one, so only one listener updates poi.
        if (mapLocalUtils != null) mapLocalUtils.stopLocation();
        mapLocalUtils = new MapLocalUtils(mActivity);
        mapLocalUtils.start(false);
        // Takes only the first fix and stops; longitude comes first, e.g. 120.1 and 30.2 give
        // "120.1,30.2".
        mapLocalUtils.addMapLocalListenr(latLng -> {
            poi = latLng.longitude + "," + latLng.latitude;
            mapLocalUtils.stopLocation();
        });
    }

    @Override
    protected void initData() {
        // Both callbacks dismiss the loading dialog; "IS_FROM_DEFEAT" is passed through to
        // CustomerUtils.getCustomer.
        showDialog("加载中", false);
        boolean isDefeat = getIntent().getBooleanExtra("IS_FROM_DEFEAT", false);
        String customerId = getIntent().getStringExtra("id");
        if (customerId == null) return;
        CustomerUtils.getCustomer(customerId, isDefeat, new CallBack<Customer>() {
            @Override
            public void success(Customer result) {
                dismissDialog();
                // A null result leaves customer and buildRemind null, so the form stays empty and
                // the handlers that check buildRemind do nothing.
                if (result == null) return;
                customer = result;
                setData();
                // Runs after customer is set because the request needs its customer id.
                checkInShop();
            }

            @Override
            public void fail() {
                dismissDialog();
            }
        });

    }

    /**
     * Any successful response marks the customer as in store; a failure keeps the server message
     * for the refusal dialog.
     */
    private void checkInShop() {
        HttpHelper.http(APIRequest.getCustomerRequest().isInShop(customer.getCustomerId())
                , new BaseObserver<Object>(mActivity, true) {
                    @Override
                    public void onSuccess(Object reponsd) {
                        isInShop = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        unInShopTipMsg = msg;
                        isInShop = false;
                    }
                });
    }

    /**
     * buildRemind must exist before the lists are set up, because initRecycleLevel applies the
     * default level straight into it.
     */
    private void setData() {
        if (customer.getPurchaseBudget() != null) {
            evBudget.setText(customer.getPurchaseBudget());
        }
        if (!TextUtils.isEmpty(customer.getCompetitiveCarSeries())) {
            zvSelectCompetion.setDesc(CustomerUtils.getCompetitiveByJson(customer.getCompetitiveCarSeries()));
        }

        buildRemind = RemindUtils.getReminds(customer);
        defaultLevel = customer.getCustomerLevel();
        tvFinishTime.setText(TimeUtils.getCurrentYMDTime());
        tvCustomerName.setText(customer.getCustomerName());
        initRecycleStatus();
        initRecycleLevel();
        setViews();
    }

    private void initRecycleStatus() {
        // selectStatusInfo is still null here, so no status starts out selected.
        statusBinder = new CustomerStatusBinder(mActivity, selectStatusInfo);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        statusBinder.setOnItemClickListener((action, item) -> {
            // Tapping the status that is already selected does nothing; a new status clears the
            // next time, because setCustomerStatusView gives that time a different meaning for
            // each status.
            if (selectStatusInfo == null || !selectStatusInfo.title.equals(item.title)) {
                buildRemind.setNextRemindTime(0L);
                tvSelectTime.setText("");
                selectStatusInfo = item;
                statusBinder.setStatusInfo(item);
                setCompetion();
                // Re-applies the customer's default level, so a level picked by hand under the
                // previous status is replaced.
                resetLevel();
                buildRemind.setCustomerStatus(item.status);
                if (item.status == Status.STATUS_ORDER) {
                    lvSelectOrder.setVisibility(View.VISIBLE);
                } else {
                    lvSelectOrder.setVisibility(View.GONE);
                }
                setCustomerStatusView();
            }
        });
        // This same list instance is later rebuilt by RemindUtils.setCustomerStatus in
        // setRemindType and then redrawn with notifyDataSetChanged.
        statusInfos = RemindUtils.getCustomerStatus();
        adapter.setItems(statusInfos);
        adapter.register(StatusInfo.class, statusBinder);
        recycleViewStatus.setAdapter(adapter);
    }

    private void setRecycleLayoutManager() {
        RecycleViewUtils.setFlexboxLayoutManager(recycleViewLevel, mActivity);
        RecycleViewUtils.setFlexboxLayoutManager(recycleViewDate, mActivity);
    }

    /**
     * The level and date lists share the same levelInfos items, and both binders track
     * selectLevel.
     */
    private void initRecycleLevel() {
        setRecycleLayoutManager();
        levelInfos = RemindUtils.getLevels(false, false);
        getDefaultLevel();
        levelBinder = new CustomerLevelBinder(mActivity, selectLevel);
        dateBinder = new CustomerDateBinder(mActivity, selectLevel);
        MultiTypeAdapter adapterLevel = new MultiTypeAdapter();
        MultiTypeAdapter adapterDate = new MultiTypeAdapter();
        levelBinder.setOnItemClickListener((action, item) -> {
            setLevelAndDate(item);
        });
        dateBinder.setOnItemClickListener((action, item) -> {
            setLevelAndDate(item);
        });
        adapterLevel.setItems(levelInfos);
        adapterLevel.register(Level.class, levelBinder);
        recycleViewLevel.setAdapter(adapterLevel);
        adapterDate.setItems(levelInfos);
        adapterDate.register(Level.class, dateBinder);
        recycleViewDate.setAdapter(adapterDate);
        // Applies the default level to the remind and the customer at once; when no level name
        // matched, selectLevel is null and nothing is applied.
        setLevelAndDate(selectLevel);
    }

    /**
     * Choosing from either list syncs both binders and clears the next time, because selectData
     * bases the suggested day count on the level's recommended day.
     */
    private void setLevelAndDate(Level item) {
        if (item == null) return;
        selectLevel = item;
        levelBinder.setStatusInfo(item);
        dateBinder.setStatusInfo(item);
        buildRemind.setCustomerLevel(item.getFollowUpLevel());
        customer.setPreOrderDateName(item.PreOrderDate);
        customer.setPreOrderDateId(item.getId() + "");
        buildRemind.setNextRemindTime(0L);
        tvSelectTime.setText("");
    }

    /**
     * The level section shows only for the potential and into-shop statuses; the binders are
     * refreshed even while it is hidden.
     */
    private void resetLevel() {
        getDefaultLevel();
        if (levelInfos == null || levelBinder == null) return;
        if (selectStatusInfo != null &&
                (selectStatusInfo.status == Status.STATUS_POTENTIAL || selectStatusInfo.status == Status.STATUS_INTO_SHOP)) {
            lvLevel.setVisibility(View.VISIBLE);
        } else {
            lvLevel.setVisibility(View.GONE);
        }

        levelBinder.setStatusInfo(selectLevel);
        dateBinder.setStatusInfo(selectLevel);
    }

    /**
     * Every level whose name contains the default text is checked and the last match wins; a null
     * default leaves selectLevel unchanged.
     */
    private void getDefaultLevel() {
        if (defaultLevel != null) {
            for (int i = 0; i < levelInfos.size(); i++) {
                if (levelInfos.get(i).levelName.contains(defaultLevel)) {
                    selectLevel = levelInfos.get(i);
                }
            }
        }
    }

    /**
     * The budget section, which also gates the competitor check in isCanSave, needs the in-store
     * type (3) together with the into-shop status.
     */
    private void setCompetion() {
        if (remindType == 3 && selectStatusInfo != null && selectStatusInfo.status == Status.STATUS_INTO_SHOP) {
            lvBudget.setVisibility(View.VISIBLE);
        } else {
            lvBudget.setVisibility(View.GONE);
        }
    }

    private void showIntoDialog() {
        if (TextUtils.isEmpty(unInShopTipMsg)) {
            unInShopTipMsg = "未识别到该客户今天内的扫码记录，无法标记为客户到店";
        }
        ZPDialog dialog = new ZPDialog(mActivity, ZPDialog.Type.ALERT);
        // The confirm click has an empty handler, so the dialog only informs.
        dialog.setConfirmClick((View.OnClickListener) v -> {
        });
        dialog.setMessage(unInShopTipMsg);
        dialog.show();
    }

    /**
     * Changing the type resets every choice that depends on it: status list and selection, order,
     * level, location, activity and plan time. Before the customer loads this returns at once, so
     * remindType stays -1.
     */
    public void setRemindType(int remindType) {
        if (buildRemind == null) return;
        this.remindType = remindType;
        buildRemind.setFollowType(remindType);
        setRemindTypeAfter(remindType);
        // Rebuilds statusInfos in place for the customer's current status and the new type.
        RemindUtils.setCustomerStatus(customer.getCustomerStatus(), remindType, statusInfos);
        selectStatusInfo = null;
        statusBinder.setStatusInfo(null);
        recycleViewStatus.getAdapter().notifyDataSetChanged();
        setCompetion();
        lvSelectOrder.setVisibility(View.GONE);
        resetLevel();
        buildRemind.setFollowUpLocationId(null);
        buildRemind.setFollowUpLocation(null);
        zvSelectFollowPosition.setDesc("");
        zvActiveRemark.setText("");
        zvActive.setDesc("");
        buildRemind.setActivityRemark("");
        activityId = "";
        // Only the in-store type shows the location picker; the activity row is hidden until a new
        // order is picked.
        if (remindType == 3) {
            lvSelectPosition.setVisibility(View.VISIBLE);
            setActiveVisibility(View.GONE);
        } else {
            lvSelectPosition.setVisibility(View.GONE);
            activityId = "";
        }
        setPlaneTimeVisible(false);
    }

    /**
     * Checks run in a fixed order, and the first missing item raises a toast and blocks saving.
     * The time check is skipped when the label reads "回访时间" (deal status). Budget and competitors
     * are required only while the budget section is visible.
     */
    private boolean isCanSave() {
        if (remindType == -1) {
            showNormalToast("请选择跟进形式");
            return false;
        }
        if (selectStatusInfo == null) {
            showNormalToast("请选择客户状态");
            return false;
        }
        if (lvSelectPlanTime.getVisibility() == View.VISIBLE &&
                (buildRemind.getNextRemindTime() == null || buildRemind.getNextRemindTime() == 0) &&
                !zvTextSelectTime.getText().equals("回访时间")) {
            showNormalToast("请选择时间");
            return false;
        }
        if (lvLevel.getVisibility() == View.VISIBLE && selectLevel == null) {
            showNormalToast("请选择客户级别");
            return false;
        }
        if (lvBudget.getVisibility() == View.VISIBLE && TextUtils.isEmpty(evBudget.getText())) {
            showNormalToast("请输入预算");
            return false;
        }
        if (lvSelectOrder.getVisibility() == View.VISIBLE && order == null) {
            showNormalToast("请选择订单");
            return false;
        }
        if (lvBudget.getVisibility() == View.VISIBLE && TextUtils.isEmpty(zvSelectCompetion.getDesc())) {
            showNormalToast("请选择竞品信息");
            return false;
        }
        if (lvSelectPosition.getVisibility() == View.VISIBLE && TextUtils.isEmpty(buildRemind.getFollowUpLocationId())) {
            showNormalToast("请选择跟进地点");
            return false;
        }
        if (TextUtils.isEmpty(mTvRemark.getText())) {
            showNormalToast("请输入跟进情况");
            return false;
        }
        return true;
    }

    /**
     * Must run after isCanSave: the order branch reads order, which isCanSave ensures is set
     * whenever the order section is shown. Statuses not listed in the switch start no save flow.
     */
    public void prepareSave() {
        if (selectLevel != null) {
            buildRemind.setCustomerLevel(selectLevel.getFollowUpLevel());
        }
        // The remind time is stamped at save time, not when the screen opened.
        buildRemind.setRemindTime(TimeUtils.getCurrentTime());
        switch (buildRemind.getCustomerStatus()) {
            case Status.STATUS_POTENTIAL:
            case Status.STATUS_DEAL:
                RemindUtils.remindBuildOrInShopOrDeal(mActivity, customer, buildRemind, evBudget.getText().toString(), selectLevel, activityId);
                break;
            case Status.STATUS_ORDER_DEFEAT:
            case Status.STATUS_DEFEAT_APPROVING:
            case Status.STATUS_DEFEATED:
            case Status.STATUS_INTO_SHOP_DEFEAT:
                Router.goRemindDefeatReplenish(mActivity, customer, 4, buildRemind);
                break;
            case Status.STATUS_ORDER:
                // An order without an id (a new order from the picker) or with a status other than
                // 3 goes to the confirm screen; otherwise the request is built here and submitted
                // directly.
                if (TextUtils.isEmpty(order.getOrderId()) || order.getOrderStatus() != 3) {
                    Router.goRemindOrderConfirm(mActivity, customer, buildRemind, order.getOrderId(), order.getOrderStatus(), false, activityId);
                } else {
                    OrderRequest orderRequest = new OrderRequest();
                    OrderConfirmUtils.setOrderQuest(customer, order, null, orderRequest);
                    orderRequest.ActivityId = activityId;
                    OrderConfirmUtils.remindOrder(mActivity, false, customer, buildRemind, orderRequest, order.getOrderStatus());
                }
                break;

            case Status.STATUS_CAR_BACK:
                RemindUtils.remindBackCar(mActivity, customer, buildRemind, evBudget.getText().toString(), selectLevel);
                break;
            case Status.STATUS_INTO_SHOP:
                // The into-shop status also copies the typed budget onto the customer before
                // saving.
                customer.setPurchaseBudget(evBudget.getText().toString());
                RemindUtils.remindBuildOrInShopOrDeal(mActivity, customer, buildRemind, evBudget.getText().toString(), selectLevel, activityId);
                break;
        }
    }

    /**
     * The invitation radio starts from the draft: 1 selects index 1, and any other value selects
     * index 2, which setDefaultInvite stores as 0.
     */
    public void setViews() {
        if (customer.getCustomerStatus() == Status.STATUS_ORDER) {
            endTv.setVisibility(View.VISIBLE);
            endTv.setTextColor(ZColor.byRes(R.color.white));
            endTv.setText("退订");
        }
        if (buildRemind.getRemark() != null) mTvRemark.setText(buildRemind.getRemark());
        if (buildRemind.getIsInvitation() == 1) {
            setDefaultInvite(1);
        } else  {
            setDefaultInvite(2);
        }
        boolean trueOrFalse = buildRemind.getIsTry() == 1;
        setDefaultTestDrive(trueOrFalse);
        setCustomerStatusView();
    }

    /**
     * Hides the time row first, so statuses outside the switch leave it hidden; the deal label
     * hides its point marker, which matches the exemption in isCanSave.
     */
    private void setCustomerStatusView() {
        setPlaneTimeVisible(false);
        switch (buildRemind.getCustomerStatus()) {
            case Status.STATUS_POTENTIAL:
            case Status.STATUS_INTO_SHOP:
                zvTextSelectTime.setText("下次跟进时间");
                setPlaneTimeVisible(true);
                break;
            case Status.STATUS_ORDER:
                zvTextSelectTime.setText("交车时间");
                setPlaneTimeVisible(true);
                break;
            case Status.STATUS_DEAL:
                zvTextSelectTime.setText("回访时间");
                zvTextSelectTime.setPointVisible(View.INVISIBLE);
                setPlaneTimeVisible(true);
                break;
        }
    }

    /**
     * Index 2 means no and stores 0, any other index stores 1; each call installs a fresh listener
     * on the inner radio group.
     */
    public void setDefaultInvite(int value) {
        rgInvited.setSelectIndex(value);
        if (value == 2) {
            buildRemind.setIsInvitation(0);/*否*/
        } else {
            buildRemind.setIsInvitation(1);/*是*/
        }
        rgInvited.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbFirst) {
                    buildRemind.setIsInvitation(1);/*是*/
                } else {
                    buildRemind.setIsInvitation(0);/*否*/
                }
            }
        });
    }

    public void setPlaneTimeVisible(boolean visible) {
        lvSelectPlanTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The body is empty, so test-drive state changes only through the rg_test_drive branch of
     * onCheckedChanged.
     */
    public void setDefaultTestDrive(boolean trueOrFalse) {

    }

    /**
     * The switch has only a default branch, so every follow-up type resets test drive and sets the
     * invitation to no.
     */
    private void setRemindTypeAfter(int remindType) {
        switch (remindType) {
            default:
                setDefaultTestDrive(false);
                setDefaultInvite(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_remark:
                // Opens the text editor with the current remark; the result comes back under
                // REQUEST_REMAMRK and also goes into buildRemind.
                Intent intent = EditTextActivity.getIntent(mActivity, "跟进情况", 500, 1, mTvRemark.getText().toString());
                startActivityForResult(intent, REQUEST_REMAMRK);
                break;
            case R.id.lvSelectPlanTime:
                selectData(REQUEST_NEXT_FOLLOW_TIME);
                break;
            case R.id.tvSave:
                if (isCanSave()) {
                    // The activity remark is kept only for in-store follow-ups (location row
                    // visible) and when not empty; otherwise it is cleared.
                    if (lvSelectPosition.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(zvActiveRemark.getText())) {
                        buildRemind.setActivityRemark(zvActiveRemark.getText());
                    } else {
                        buildRemind.setActivityRemark("");
                    }
                    prepareSave();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches on the group's id: the test-drive and invited branches write the flags into
        // buildRemind, and the follow-up type branch goes through setRemindType.
        switch (group.getId()) {
            case R.id.rg_test_drive:
                if (buildRemind != null) {
                    if (checkedId == R.id.rb_drive_true) {
                        buildRemind.setIsTry(1);
                    } else {
                        buildRemind.setIsTry(0);
                    }
                }
                break;
            case R.id.rg_invited:
                if (buildRemind != null) {
                    if (checkedId == R.id.rb_invited_true) {
                        buildRemind.setIsInvitation(1);
                    } else {
                        buildRemind.setIsInvitation(0);
                    }
                }
                break;
            case R.id.rg_remind_type:
                switch (checkedId) {
                    case R.id.rb_remind_type_in_store:
                        // Without a confirmed in-store record the tap is undone. Re-checking
                        // message or phone fires this listener again, which calls setRemindType
                        // with that earlier type.
                        if (!isInShop) {
                            // restore the previous selection when the customer has no in-store record
                            if (remindType == -1) {
                                rgRemindType.clearCheck();
                            } else if (remindType == 2) {
                                rbPhone.setChecked(true);
                            } else if (remindType == 1) {
                                rbMsg.setChecked(true);
                            }
                            showIntoDialog();
                        } else {
                            setRemindType(3);
                        }
                        break;
                    case R.id.rb_remind_type_msg:
                        setRemindType(1);
                        break;
                    case R.id.rb_remind_type_phone:
                        setRemindType(2);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops locating so that the listener no longer updates poi after the activity is gone.
        if (mapLocalUtils != null) mapLocalUtils.stopLocation();
        super.onDestroy();
    }

    /**
     * Records the level even before the draft exists; once it exists, the level is written into it
     * and the next time is cleared.
     */
    public void setLevel(Level level) {
        this.selectLevel = level;
        if (buildRemind == null) return;
        buildRemind.setCustomerLevel(selectLevel.getFollowUpLevel());
        buildRemind.setNextRemindTime(0L);
        tvSelectTime.setText("");
    }

    /**
     * Runs on the main thread and closes the screen when the "event_finish_build_remind" string
     * event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String type) {
        if (type == null) return;
        if (type.equals("event_finish_build_remind")) {
            finish();
        }
    }

    /**
     * For the potential status a level is required, and its recommended day is passed as dayCount;
     * other statuses pass -1. The calendar opens at the stored next time or, when none is stored,
     * at today's midnight.
     */
    public void selectData(int id) {
        int dayCount = -1;
        if (buildRemind.getCustomerStatus() == Status.STATUS_POTENTIAL) {
            if (selectLevel == null) {
                CommToast.Show("请先选择等级");
                return;
            }
            dayCount = selectLevel.getRecommendDay();
        }
        long startTime;
        if (buildRemind.getNextRemindTime() == null) {
            startTime = TimeUtils.getCurrentDayZeroTimeStamp();
        } else startTime = buildRemind.getNextRemindTime();
        Intent intent = CalendarActivity.getSingleIntent(mActivity, dayCount, startTime);
        startActivityForResult(intent, id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result returns for every request code, so a picker closed without data changes
        // nothing.
        if (data == null) return;

        if (requestCode == REQUEST_NEXT_FOLLOW_TIME && resultCode == CalendarActivity.RESULT_SINGLE) {
            // The calendar returns the picked timestamp under "PARAMS1", shown as a date and
            // stored as the next remind time.
            long time = data.getLongExtra("PARAMS1", 0L);
            tvSelectTime.setText(TimeUtils.timeStampToStringWithOutHMS(time));
            buildRemind.setNextRemindTime(time);
        } else if (requestCode == REQUEST_REMAMRK && resultCode == EditTextActivity.RESULT_CODE) {
            String remark = data.getStringExtra("result_text");
            mTvRemark.setText(remark);
            buildRemind.setRemark(remark);
        } else if (requestCode == REQUEST_SELECT_COMPETITIVE && resultCode == RESULT_OK) {
            ArrayList<CarSeriesBean> seriesBeans = (ArrayList<CarSeriesBean>) data.getSerializableExtra("module_list");
            // An empty or missing list clears the customer's competitors and their display.
            if (seriesBeans != null && seriesBeans.size() > 0) {
                customer.setCompetitiveCarSeries(CustomerUtils.competitiveListToDbString(seriesBeans));
                zvSelectCompetion.setDesc(BuildUtils.getCompetitiveCar(seriesBeans));
            } else {
                customer.setCompetitiveCarSeries(null);
                zvSelectCompetion.setDesc("");
            }
        } else if (requestCode == REQUEST_SELECT_ORDER && resultCode == RESULT_OK) {
            order = data.getParcelableExtra("module");
            // An order without an id counts as a new order and shows the activity picker; an
            // existing order with a car type name hides that picker and clears activityId.
            if (order != null && TextUtils.isEmpty(order.getOrderId())) {
                zvSelectOrder.setDesc("新增订单");
                setActiveVisibility(View.VISIBLE);
            } else if (order != null && order.getCarTypeName() != null) {
                zvSelectOrder.setDesc(order.getCarTypeName());
                setActiveVisibility(View.GONE);
                activityId = "";
            }
        } else if (requestCode == REQUEST_SELECT_POSITION && resultCode == RESULT_OK) {
            FollowUpLocation location = data.getParcelableExtra("module");
            // The location name and id are stored together; isCanSave checks the id.
            if (location != null) {
                buildRemind.setFollowUpLocation(location.Name);
                buildRemind.setFollowUpLocationId(location.Id);
                zvSelectFollowPosition.setDesc(location.Name);
            }
        } else if (requestCode == REQUEST_SELECT_ACTIVE && resultCode == RESULT_OK) {
            Active active = data.getParcelableExtra("module");
            // The application id, not the activity name, is what the save flows receive.
            activityId = active.getApplicationId();
            zvActive.setDesc(active.getActivityName());
        }
    }
}
