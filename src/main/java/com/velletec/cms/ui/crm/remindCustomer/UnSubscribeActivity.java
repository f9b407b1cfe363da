/*
 * Collects a follow-up record that cancels a customer's orders, then either hands it to a
 * defeat-details screen or submits it for an in-store outcome. initUI reads the customer, the
 * preselected order ids, the in-store flag and a location string from the launching intent, and
 * setData then selects follow type 1 and the defeat status. The radio-group listeners,
 * setRemindType and setViewVisible keep the shared RefundRequest and the visible sections in step,
 * and onActivityResult fills in date, remark, competitors, location and orders. initData asks the
 * server whether the customer came to the store today; only when that call succeeds can the third
 * follow type be chosen.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.Manifest;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.FollowUpLocation;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Order;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.requestBean.RefundRequest;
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
import com.velletec.cms.utils.OrderCancelUtils;
import com.velletec.cms.utils.RecycleViewUtils;
import com.velletec.cms.utils.RemindUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.Z5497Workaround;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.ZTwoRGroupView;
import com.velletec.cms.widgets.dialog.ZPDialog;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.calendar.CalendarActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnSubscribeActivity extends AppActivity {

    /**
     * Request codes for the screens this activity opens; onActivityResult tells results apart by
     * matching each code together with the result code that screen returns.
     */
    private final int REQUEST_NEXT_FOLLOW_TIME = 0x11;//选择时间
    private final int REQUEST_REMAMRK = 0x12;
    private final int REQUEST_SELECT_COMPETITIVE = 3;
    private final int REQUEST_SELECT_POSITION = 5;
    private final int REQUEST_SELECT_ORDER = 6;
    LinearLayout headView;
    TextView tvCustomerName;
    TextView tvFinishTime;
    RecyclerView recycleViewLevel, recycleViewDate;
    TextView tvSelectTime;
    LinearLayout lvSelectTime;
    ZTwoRGroupView zgCustomerStatus, zgFollowType, zgDrive, zgInvite;
    ZSettingView zvRemark, zvSelectFollowPosition, zvSelectOrder, zvSelectCompetion;
    Button btConfirm;
    CustomerLevelBinder levelBinder;
    CustomerDateBinder dateBinder;
    LinearLayout lvBudget, lvLevel, lvSelectPosition;
    EditText evBudget;
    ZSettingInputView zvActiveRemark;
    ArrayList<Level> levelInfos;
    private Level selectLevel;
    Customer customer;
    MapLocalUtils mapLocalUtils;
    /**
     * Passed to addRgListener so a shared listener knows which group fired: follow type, customer
     * status, test drive or invitation.
     */
    public final int TYPE_FOLLOW = 5;//跟进形式
    public final int TYPE_STATUS = 1;//客户状态
    public final int TYPE_DRIVE = 2;//试驾
    public final int TYPE_INVITE = 3;//邀约
    /**
     * allStatus backs the status group for follow type 3 and starts with the in-store option only
     * when isHasInShopStatus is true; defeatStatus backs it for follow types 1 and 2 and holds
     * only the defeat option.
     */
    List<String> allStatus = new ArrayList<>();
    List<String> defeatStatus = new ArrayList<>();
    /**
     * Single request object that every listener and result handler writes into; its contents are
     * what gets passed on when the form is confirmed.
     */
    RefundRequest refundRequest = new RefundRequest();
    boolean isHasInShopStatus = false;
    /**
     * Set asynchronously by checkInShop; it stays false until the server answers, so picking the
     * third follow type before then shows the not-in-store dialog.
     */
    boolean isInShop = false;
    String unInShopTipMsg = "";
    /**
     * Location as "longitude,latitude", taken from the intent or filled by getLocal; the
     * follow-position picker only opens once it is non-empty.
     */
    public String poi;
    boolean isShowSelectOrder = true;

    @Override
    protected int layoutId() {
        return R.layout.activity_un_subscribe;
    }

    @Override
    protected void initUI() {
        // Intent extras must be read before setSelectStatus runs, because the status lists depend
        // on isHasInShopStatus.
        isHasInShopStatus = getIntent().getBooleanExtra("is_has_in_shop", false);
        // Order ids are copied only when the extra exists; otherwise OrderIds stays as
        // RefundRequest initialised it, and isCanSave blocks saving while it is null or empty.
        if (getIntent().getStringArrayListExtra("id_list") != null) {
            refundRequest.OrderIds = getIntent().getStringArrayListExtra("id_list");
        }
        isShowSelectOrder = getIntent().getBooleanExtra("is_show_select_order", true);
        poi = getIntent().getStringExtra("lon_lat");
        Z5497Workaround.assistActivity(mActivity);
        setSelectStatus();
        centerTitleTv.setTextColor(ZColor.byRes(R.color.white));
        centerTitleTv.setText("退订");
        commBack.setImageResource(R.drawable.bg_clear);
        barDividerView.setVisibility(View.GONE);
        // The customer parcelable is required here: its id goes straight into the request, so the
        // screen cannot open without it.
        customer = getIntent().getParcelableExtra("module");
        refundRequest.CustomerId = customer.getCustomerId();
        headView = findViewById(R.id.headView);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvFinishTime = findViewById(R.id.tvFinishTime);
        recycleViewLevel = findViewById(R.id.recycleViewLevel);
        recycleViewDate = findViewById(R.id.recycleViewDate);
        tvSelectTime = findViewById(R.id.tvSelectTime);
        lvSelectTime = findViewById(R.id.lvSelectTime);
        zvSelectCompetion = findViewById(R.id.zvSelectCompetion);
        zgCustomerStatus = findViewById(R.id.zgCustomerStatus);
        btConfirm = findViewById(R.id.btConfirm);
        lvBudget = findViewById(R.id.lvBudget);
        lvLevel = findViewById(R.id.lvLevel);
        zgDrive = findViewById(R.id.zgDrive);
        zgInvite = findViewById(R.id.zgInvite);
        zgFollowType = findViewById(R.id.zgFollowType);
        zvRemark = findViewById(R.id.zvRemark);
        evBudget = findViewById(R.id.evBudget);
        zvSelectFollowPosition = findViewById(R.id.zvSelectFollowPosition);
        lvSelectPosition = findViewById(R.id.lvSelectPosition);
        zvActiveRemark = findViewById(R.id.zvActiveRemark);
        zvSelectOrder = findViewById(R.id.zvSelectOrder);
        zvActiveRemark.setPointVisibility(View.INVISIBLE);
        // Budget accepts decimal digits only, limited by DecimalInputFilter(9, 2).
        evBudget.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        evBudget.setFilters(new InputFilter[]{new DecimalInputFilter(9, 2)});
        lvSelectTime.setOnClickListener(v -> {
            long time;
            // With no reminder chosen yet (0), the calendar opens on today's midnight timestamp;
            // otherwise it opens on the stored reminder time.
            if (refundRequest.NextRemindTime == 0) time = TimeUtils.getCurrentDayZeroTimeStamp();
            else time = refundRequest.NextRemindTime;
            Intent intent = CalendarActivity.getSingleIntent(mActivity, -1, time);
            startActivityForResult(intent, REQUEST_NEXT_FOLLOW_TIME);
        });
        zvSelectCompetion.setOnClickListener(v -> {
            // Competitor choices are scoped to the first intention series, falling back to the
            // second, and to 0 when neither is set.
            int seriesId = 0;
            if (customer.getFirstIntentionCarSeriesId() != null)
                seriesId = Integer.parseInt(customer.getFirstIntentionCarSeriesId());
            else if (customer.getSecondIntentionCarSeriesId() != null)
                seriesId = Integer.parseInt(customer.getSecondIntentionCarSeriesId());
            Router.goSelectCompetitive(mActivity, REQUEST_SELECT_COMPETITIVE, seriesId);
        });
        btConfirm.setOnClickListener(v -> {
            if (isCanSave()) {
                // The activity remark is sent only while the location section is shown (follow
                // type 3); otherwise any leftover text is replaced with an empty string.
                if (lvSelectPosition.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(zvActiveRemark.getText()))
                    refundRequest.setActivityRemark(zvActiveRemark.getText());
                else
                    refundRequest.setActivityRemark("");
                // A defeat status continues on a further screen that receives the request and
                // customer; any other status stores the typed budget on both customer and request
                // and submits directly through OrderCancelUtils.
                if (refundRequest.statusType == RefundRequest.TYPE_DEFEAT) {
                    Router.goUnSubScribeDefeatReplenish(mActivity, refundRequest, customer, REQUEST_SELECT_POSITION);
                } else {
                    customer.setPurchaseBudget(evBudget.getText().toString());
                    refundRequest.PurchaseBudget = evBudget.getText().toString();
                    OrderCancelUtils.unSubscribeToInShop(mActivity, refundRequest);
                }
            }
        });
        zvSelectFollowPosition.setOnClickListener(v -> {
            // With no location known yet, this tap only starts permission checking and
            // positioning; the user taps again once poi is filled to open the picker.
            if (TextUtils.isEmpty(poi)) {
                getLocalPermission();
            } else {
                Router.goSelectFollowPosition(mActivity, REQUEST_SELECT_POSITION, poi);
            }
        });
        zvSelectOrder.setOnClickListener(v -> {
            Router.goSelectOrder(mActivity, customer.getCustomerId(), 3, REQUEST_SELECT_ORDER);
        });
        zvRemark.setOnClickListener(v -> {
            Router.goRemark(mActivity, "跟进情况", 200, 1, zvRemark.getDesc(), REQUEST_REMAMRK);
        });
        setData();
    }

    /**
     * Rebuilds both status lists from scratch, so it can run again after an order selection
     * changes isHasInShopStatus without leaving duplicates; e.g. with the flag true allStatus is
     * [到店, 订单战败].
     */
    private void setSelectStatus() {
        allStatus.clear();
        if (isHasInShopStatus)
            allStatus.add("到店");
        allStatus.add("订单战败");
        defeatStatus.clear();
        defeatStatus.add("订单战败");
    }

    private void getLocalPermission() {
        // Positioning starts only when checkPermission returns true for all three permissions.
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        if (checkPermission(permission, false)) {
            getLocal();
        }
    }

    private void getLocal() {
        // Stops any running locator before starting a new one, so repeated taps do not leave
        // several locators alive.
        if (mapLocalUtils != null) mapLocalUtils.stopLocation();
        mapLocalUtils = new MapLocalUtils(mActivity);
        mapLocalUtils.start(false);
        mapLocalUtils.addMapLocalListenr(latLng -> {
            // The first fix is stored as "longitude,latitude" (longitude first) and positioning
            // stops right after it.
            poi = latLng.longitude + "," + latLng.latitude;
            mapLocalUtils.stopLocation();
        });
    }

    private void setData() {
        if (customer != null) {
            if (customer.getPurchaseBudget() != null) {
                evBudget.setText(customer.PurchaseBudget);
            }
        }
        zvSelectOrder.setVisibility(isShowSelectOrder ? View.VISIBLE : View.GONE);
        tvFinishTime.setText(TimeUtils.getCurrentYMDTime());
        tvFinishTime.setText(TimeUtils.getCurrentYMDTime());
        tvCustomerName.setText(customer.getCustomerName());
        // Default form state: follow type 1 with the defeat-only status list, which setViewVisible
        // turns into a layout with level, time and budget hidden.
        refundRequest.FollowUpType = 1;
        refundRequest.statusType = refundRequest.TYPE_DEFEAT;
        zgFollowType.setSelectIndex(1);
        zgCustomerStatus.setRadioText("客户状态", defeatStatus);
        zgCustomerStatus.setSelectIndex(1);
        // Listeners are attached after the initial selections are made programmatically.
        addRgListener(zgFollowType, TYPE_FOLLOW);
        addRgListener(zgCustomerStatus, TYPE_STATUS);
        addRgListener(zgDrive, TYPE_DRIVE);
        addRgListener(zgInvite, TYPE_INVITE);
        setViewVisible();
        setThemeColor();
        // Builds the level and date lists last, once the default status and visibility are in
        // place.
        initRecycleLevel();
    }

    private void showIntoDialog() {
        // Falls back to a built-in message when checkInShop has not stored a server error message.
        if (TextUtils.isEmpty(unInShopTipMsg))
            unInShopTipMsg = "未识别到该客户今天内的扫码记录，无法标记为客户到店";
        ZPDialog dialog = new ZPDialog(mActivity, ZPDialog.Type.ALERT);
        // The confirm handler is empty; the dialog only informs and changes no state.
        dialog.setConfirmClick(v -> {
        });
        dialog.setMessage(unInShopTipMsg);
        dialog.show();
    }

    //根据类型,设置主体颜色
    public void setThemeColor() {
        // Header colour follows the status: the defeat colour for TYPE_DEFEAT, the
        // potential-customer colour for anything else.
        int color = R.color.color_status_potential;//潜客
        if (refundRequest.statusType == refundRequest.TYPE_DEFEAT) color = R.color.color_status_defeat;//战败
        headView.setBackgroundColor(ZColor.byRes(color));
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * missing item at a time. Most checks apply only while their section is visible; note the
     * competitor check is tied to the budget section's visibility, and the remark is always
     * required.
     */
    private boolean isCanSave() {
        if (refundRequest.OrderIds == null || refundRequest.OrderIds.size() == 0) {
            showNormalToast("请选择订单");
            return false;
        }
        if (refundRequest.FollowUpType == 0) {
            showNormalToast("请选择跟进形式");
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
        if (lvBudget.getVisibility() == View.VISIBLE && TextUtils.isEmpty(zvSelectCompetion.getDesc())) {
            showNormalToast("请选择竞品信息");
            return false;
        }
        if (lvSelectPosition.getVisibility() == View.VISIBLE && TextUtils.isEmpty(refundRequest.getFollowUpLocationId())) {
            showNormalToast("请选择跟进地点");
            return false;
        }
        if (lvSelectTime.getVisibility() == View.VISIBLE && refundRequest.NextRemindTime == 0) {
            showNormalToast("请选择时间");
            return false;
        }
        if (TextUtils.isEmpty(refundRequest.Remark)) {
            showNormalToast("请输入跟进情况");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // Level list is loaded here as well as in initRecycleLevel; checkInShop only runs when a
        // customer was passed in.
        levelInfos = RemindUtils.getLevels(false, false);
        if (customer != null)
            checkInShop();
    }

    //设置跟进形式
    public void setRemindType(int remindType) {
        // Switching follow type rebuilds the status options: types 1 and 2 hide the location
        // section and force defeat; type 3 shows it and uses allStatus, selecting in-store when
        // that list starts with the in-store option.
        refundRequest.FollowUpType = remindType;
        switch (remindType) {
            case 1:
            case 2:
                lvSelectPosition.setVisibility(View.GONE);
                zgCustomerStatus.setRadioText("客户状态", defeatStatus);
                zgCustomerStatus.setSelectIndex(1);
                refundRequest.statusType = RefundRequest.TYPE_DEFEAT;
                setViewVisible();
                break;
            case 3:
                lvSelectPosition.setVisibility(View.VISIBLE);
                zgCustomerStatus.setRadioText("客户状态", allStatus);
                zgCustomerStatus.setSelectIndex(1);
                if (allStatus.get(0).contains("到店")) refundRequest.statusType = RefundRequest.TYPE_IN_SHOP;
                else refundRequest.statusType = RefundRequest.TYPE_DEFEAT;
                setViewVisible();
                break;
        }
        // Any earlier location and activity remark are cleared on every switch, so a location
        // picked under type 3 never carries over to another type.
        refundRequest.setFollowUpLocationId(null);
        refundRequest.setFollowUpLocation(null);
        zvSelectFollowPosition.setDesc("");
        zvActiveRemark.setText("");
        refundRequest.setActivityRemark("");
        // Reattaches the status listener after the status group's options and selection were
        // replaced above.
        addRgListener(zgCustomerStatus, TYPE_STATUS);
    }

    private void setViewVisible() {
        // Test drive and invitation groups are shown only for follow type 3 with in-store status;
        // in every other case they are hidden, reset to the second option and both flags sent as
        // 0.
        if (refundRequest.FollowUpType == 3 && refundRequest.statusType == RefundRequest.TYPE_IN_SHOP) {
            zgDrive.setVisibility(View.VISIBLE);
            zgInvite.setVisibility(View.VISIBLE);
        } else {
            zgDrive.setVisibility(View.GONE);
            zgInvite.setVisibility(View.GONE);
            zgDrive.setSelectIndex(2);
            zgInvite.setSelectIndex(2);
            addRgListener(zgDrive, TYPE_DRIVE);
            addRgListener(zgInvite, TYPE_INVITE);
            refundRequest.IsTry = 0;
            refundRequest.IsInvitation = 0;
        }
        // Level, next reminder time and budget are collected only for non-defeat statuses,
        // matching the visibility-based checks in isCanSave.
        if (refundRequest.statusType == RefundRequest.TYPE_DEFEAT) {
            lvLevel.setVisibility(View.GONE);
            lvSelectTime.setVisibility(View.GONE);
            lvBudget.setVisibility(View.GONE);
        } else {
            lvLevel.setVisibility(View.VISIBLE);
            lvSelectTime.setVisibility(View.VISIBLE);
            lvBudget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener shape serves all four groups; type picks the branch, and the checked radio id
     * maps to 1, 2 or 3 (0 for anything else).
     */
    private void addRgListener(ZTwoRGroupView zgGroup, int type) {
        zgGroup.setOnCheckedItemListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //设置选中框
                int tempIndex = 0;
                if (checkedId == R.id.rbFirst) tempIndex = 1;
                else if (checkedId == R.id.rbSecond) tempIndex = 2;
                else if (checkedId == R.id.rbThird) tempIndex = 3;
                if (type == TYPE_FOLLOW) {
                    // Follow type cannot change before orders are chosen: the group is put back on
                    // the first option and a new listener is attached.
                    if (refundRequest.OrderIds == null || refundRequest.OrderIds.size() == 0) {
                        zgGroup.setSelectIndex(1);
                        showNormalToast("请先选择订单");
                        addRgListener(zgFollowType, TYPE_FOLLOW);
                    } else {
                        // The third follow type needs a confirmed store visit; without it the
                        // selection is restored from the current FollowUpType (1 or 2) and the
                        // explanation dialog is shown.
                        if (!isInShop && tempIndex == 3) {
                            if (refundRequest.FollowUpType == 1) zgGroup.setSelectPos(1);
                            else if (refundRequest.FollowUpType == 2) zgGroup.setSelectPos(2);
                            showIntoDialog();
                        } else {
                            if (tempIndex == 1) setRemindType(1);
                            else if (tempIndex == 2) setRemindType(2);
                            else if (tempIndex == 3) setRemindType(3);
                        }
                    }
                } else if (type == TYPE_STATUS) {
                    // In-store applies only when the group reports two options and the first is
                    // picked; e.g. options [到店, 订单战败] with the first tapped gives TYPE_IN_SHOP,
                    // while any other combination gives TYPE_DEFEAT.
                    if (zgGroup.getSize() == 2 && tempIndex == 1)
                        refundRequest.statusType = RefundRequest.TYPE_IN_SHOP;
                    else refundRequest.statusType = RefundRequest.TYPE_DEFEAT;
                    setViewVisible();
                    setThemeColor();
                } else if (type == TYPE_DRIVE) {
                    // Only the first option means yes (1); the second or an unknown id sends 0.
                    if (tempIndex == 1) refundRequest.IsTry = 1;
                    else refundRequest.IsTry = 0;
                } else if (type == TYPE_INVITE) {
                    if (tempIndex == 1) refundRequest.IsInvitation = 1;
                    else refundRequest.IsInvitation = 0;
                }
            }
        });
    }

    //设置rec布局
    private void setRecycleLayoutManager() {
        RecycleViewUtils.setFlexboxLayoutManager(recycleViewLevel, mActivity);
        RecycleViewUtils.setFlexboxLayoutManager(recycleViewDate, mActivity);
    }

    //初始化rec等级数据
    private void initRecycleLevel() {
        // Both lists show the same level items through different binders, and either binder's
        // click feeds setLevelAndDate so the two stay in sync.
        setRecycleLayoutManager();
        levelInfos = RemindUtils.getLevels(false, false);
        // Binders are created with the current selectLevel, which is null on first build.
        levelBinder = new CustomerLevelBinder(mActivity, selectLevel);
        dateBinder = new CustomerDateBinder(mActivity, selectLevel);
        MultiTypeAdapter adapterLevel = new MultiTypeAdapter(), adapterDate = new MultiTypeAdapter();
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
    }

    /**
     * Picking a level sets the level, the expected order date id and a suggested next reminder;
     * e.g. an item whose recommend day is 7 yields the TimeUtils timestamp for 7 days ahead, which
     * becomes NextRemindTime and is shown without time of day.
     */
    private void setLevelAndDate(Level item) {
        selectLevel = item;
        levelBinder.setStatusInfo(item);
        dateBinder.setStatusInfo(item);
        refundRequest.CustomerLevel = item.getFollowUpLevel();
        long time = TimeUtils.getNDaysTimeStamp(item.getRecommendDay());
        customer.setPreOrderDateName(item.PreOrderDate);
        customer.setPreOrderDateId(item.getId() + "");
        refundRequest.PreOrderDateId = item.getId();
        refundRequest.NextRemindTime = time;
        tvSelectTime.setText(TimeUtils.timeStampToStringWithOutHMS(time));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens that return no data are ignored entirely.
        if (data != null) {
            if (requestCode == REQUEST_NEXT_FOLLOW_TIME && resultCode == CalendarActivity.RESULT_SINGLE) {//选择日期
                long time = data.getLongExtra("PARAMS1", 0);
                tvSelectTime.setText(TimeUtils.timeStampToStringWithOutHMS(time));
                refundRequest.NextRemindTime = time;
            } else if (requestCode == REQUEST_REMAMRK && resultCode == EditTextActivity.RESULT_CODE) {
                String remark = data.getStringExtra("result_text");
                zvRemark.setDesc(remark);
                refundRequest.Remark = remark;
            } else if (requestCode == REQUEST_SELECT_COMPETITIVE && resultCode == RESULT_OK) {//选择竞品
                ArrayList<CarSeriesBean> list = (ArrayList<CarSeriesBean>) data.getSerializableExtra("module_list");
                // Competitor list is replaced, not merged: an empty or missing result clears it on
                // both request and customer and empties the description.
                refundRequest.CompetitiveCarSeries = null;
                if (list != null && list.size() > 0) {
                    customer.setCompetitiveCarSeries(CustomerUtils.competitiveListToDbString(list));
                    refundRequest.CompetitiveCarSeries = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Series ids arrive as strings and are parsed to integers for the request.
                        refundRequest.CompetitiveCarSeries.add(Integer.valueOf(list.get(i).getSeriesId()));
                    }
                    zvSelectCompetion.setDesc(BuildUtils.getCompetitiveCar(list));
                } else {
                    refundRequest.CompetitiveCarSeries = null;
                    customer.setCompetitiveCarSeries(null);
                    zvSelectCompetion.setDesc("");
                }
            } else if (requestCode == REQUEST_SELECT_POSITION && resultCode == RESULT_OK) {
                FollowUpLocation location = data.getParcelableExtra("module");
                // A result without a location leaves the previous location unchanged.
                if (location != null) {
                    refundRequest.FollowUpLocation = location.Name;
                    refundRequest.FollowUpLocationId = location.Id;
                    zvSelectFollowPosition.setDesc(location.Name);
                }
            } else if (requestCode == REQUEST_SELECT_ORDER && resultCode == RESULT_OK) {
                // Selected orders replace the old id list; the selection screen also reports
                // whether in-store status is allowed, so the status lists are rebuilt first.
                refundRequest.OrderIds.clear();
                isHasInShopStatus = data.getBooleanExtra("is_has_in_shop", false);
                setSelectStatus();
                ArrayList<Order> selectList = data.getParcelableArrayListExtra("module");
                String carTypeName = "";
                // Description joins car type names, each followed by "、"; e.g. two orders with
                // names A and B show "A、B、".
                for (int i = 0; i < selectList.size(); i++) {
                    carTypeName += selectList.get(i).getCarTypeName() + "、";
                    refundRequest.OrderIds.add(selectList.get(i).getOrderId());
                }
                zvSelectOrder.setDesc(carTypeName);
                // Reapplies the current follow type so the status options and visibility reflect
                // the new in-store flag.
                setRemindType(refundRequest.FollowUpType);
            }
        }
    }

    private void checkInShop() {
        // An answer without error marks the customer as having been in the store today; an error
        // keeps the server message for the dialog shown when the third follow type is refused.
        HttpHelper.http(APIRequest.getCustomerRequest().isInShop(customer.getCustomerId()), new BaseObserver<Object>(mActivity, true) {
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
     * Closes this screen when the finish event string is posted on the event bus, unless it is
     * already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String event) {
        if (event != null && event.equals("event_finish_build_remind")) {
            if (mActivity != null && !mActivity.isFinishing()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops positioning before teardown so the location callback does not keep running after
        // the screen is gone.
        if (mapLocalUtils != null) {
            mapLocalUtils.stopLocation();
        }
        super.onDestroy();
    }
}
