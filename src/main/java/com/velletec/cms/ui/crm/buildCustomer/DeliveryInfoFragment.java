/*
 * Collects and shows a customer's car-delivery details: the buyer's name, phone and gender, the
 * buyer type with an identity/credit or passport number, and a horizontal list of cars with price
 * and earnings. Callers choose a mode with one of the static bundle builders. onViewCreated then
 * runs initView, which binds views and the adapter and fetches earnings projects, and then
 * initData, which restores saved state, fills the customer header and sets up the mode. Remind
 * mode loads an ordered or dealt customer's order from the server. Edits come back through
 * onActivityResult, and prepareSave validates everything and posts a DeliveryInfoEvent on the
 * default EventBus instead of returning a value.
 */
package com.velletec.cms.ui.crm.buildCustomer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseFragment;
import com.velletec.cms.bean.BuyerTypeEnum;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.bean.Event.DeliveryInfoEvent;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.remindRequest.GetCustomerDeliveryRequestBean;
import com.velletec.cms.http.responseBean.CustomerDeliveryResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.detail.adapter.DeliveryItemAdapter;
import com.velletec.cms.ui.crm.remindCustomer.DerivBussionActivity;
import com.velletec.cms.ui.crm.remindCustomer.http.EarningsHelper;
import com.velletec.cms.ui.crm.remindCustomer.http.EarningsProjectService;
import com.velletec.cms.ui.crm.remindCustomer.http.bean.ProjectBean;
import com.velletec.cms.view.BuyerNameIllegalDialog;
import com.velletec.cms.view.DeliveryItemCarDecoration;
import com.velletec.cms.view.EditPriceDialog;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.carTypeSelect.CarTypeSelectActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dyk.commonlibrary.utils.IdNumber;
import dyk.commonlibrary.utils.L;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own adapter callback, click listener and radio-group listener, so onClick, the
 * adapter's changeCar/editPrice/deleteCar calls and the radio group all work on the same buyer
 * fields and the same adapter list.
 */
public class DeliveryInfoFragment extends BaseFragment implements DeliveryItemAdapter.onDeliveryEditListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * OP_TYPE_NEW and OP_TYPE_REMIND both make the buyer fields editable and show the add button.
     * They differ in where the first car list comes from and in the request status their bundle
     * builders store.
     */
    public static final int OP_TYPE_NEW = 1;
    public static final int OP_TYPE_REMIND = 2;
    //展示页
    public static final int OP_TYPE_SHOW = 3;

    /**
     * INTENT_PARAMS_DELIVERY is read only in show mode, and INTENT_PARAMS_REQUEST_STATUS only in
     * the two editable modes.
     */
    public static final String INTENT_PARAMS_TYPE = "OP_TYPE";

    public static final String INTENT_PARAMS_CUSTOMER = "CUSTOMER";
    public static final String INTENT_PARAMS_DELIVERY = "DATA";
    public static final String INTENT_PARAMS_REQUEST_STATUS = "STATUS";
    public static final String INTENT_PARAMS_FROM = "FROM_FLAG";

    private Customer customer;

    private TextView tvName, tvGender, tvPhone, tvAge, tvSource, tvTime, tvBuyerName, tvBuyerPhone, tvBuyerGender, tvBuyTypeLabel;
    private TextView tvBuyerIdentityCard;
    private TextView tv_buyer_passport_card;
    private String buyerIdentityCard;
    private String buyerPassportCard;
    private String buyerName, buyerPhone;
    /**
     * Gender code 1 is male and 2 is female, so a buyer whose gender was never chosen shows as
     * female. prepareSave rejects any other value.
     */
    private Integer buyerGender = 2;
    /**
     * Compared against BuyerTypeEnum ids. It stays null until a saved value is restored or, in the
     * editable modes, initData defaults it to personal.
     */
    private Integer buyerType;
    /**
     * Holds the type (1 personal, 2 business) that the radio buttons' click listeners last
     * applied. Clicking the button of the type already in effect returns early, so the numbers
     * already entered are not wiped.
     */
    private int buttonType = 1;
    private LinearLayout layout_buyer_passport;

    private TextView tvCarCount;

    private DeliveryItemAdapter mAdapter;
    private RecyclerView mVpDelivery;

    private View contentView;

    /**
     * Set by initFinish once the car list is on screen and the loading layout is hidden.
     */
    private boolean initFinish = false;

    /**
     * Read from the arguments. The initial -1 matches no case in initData, which then fills only
     * the shared header fields.
     */
    private int type = -1;

    /**
     * 5 in new mode and the caller's value in remind mode. It is never assigned in show mode and
     * stays 0. Only 4 makes prepareSave check identity numbers, and getTitle names only 3 and 4.
     */
    private int requestStatus;

    /**
     * Passed on unchanged in the DeliveryInfoEvent that sendDelivery posts.
     */
    private String fromFlag = "";

    private RadioGroup rgBuyerType;
    private RadioButton rb_buyer_type_personal;
    private RadioButton rb_buyer_type_business;
    /**
     * The two identity-row labels, swapped by buyer type in initData and onCheckedChanged.
     */
    private String unifiedCreditNumberStr;
    private String identityCardNumberStr;

    /**
     * Returns a fragment with no arguments. One of the bundle builders must be set as its
     * arguments before its view is created, because initView and initData call getArguments() and
     * read from it directly.
     */
    public static final DeliveryInfoFragment getInstance() {
        return new DeliveryInfoFragment();
    }

    /**
     * Builds an editable bundle with request status 5, so prepareSave does not demand identity
     * numbers.
     */
    public static Bundle getNewInstanceBundle(Customer customer, String fromFlag) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_PARAMS_REQUEST_STATUS, 5);
        bundle.putInt(DeliveryInfoFragment.INTENT_PARAMS_TYPE, OP_TYPE_NEW);
        bundle.putParcelable(INTENT_PARAMS_CUSTOMER, customer);
        bundle.putString(DeliveryInfoFragment.INTENT_PARAMS_FROM, fromFlag);
        return bundle;
    }

    /**
     * Builds an editable bundle whose request status is supplied by the caller. A value of 4 turns
     * on the identity checks in prepareSave.
     */
    public static Bundle getRemindInstanceBundle(Customer customer, int requestStatus, String fromFlag) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_PARAMS_REQUEST_STATUS, requestStatus);
        bundle.putInt(DeliveryInfoFragment.INTENT_PARAMS_TYPE, OP_TYPE_REMIND);
        bundle.putParcelable(INTENT_PARAMS_CUSTOMER, customer);
        bundle.putString(DeliveryInfoFragment.INTENT_PARAMS_FROM, fromFlag);
        return bundle;
    }

    /**
     * Builds a read-only bundle that carries the list to display. It stores no request status or
     * origin flag, so fromFlag comes back null in initView.
     */
    public static Bundle getShowInstanceBundle(Customer customer, ArrayList<DeliveryItemBean> list) {
        Bundle bundle = new Bundle();
        bundle.putInt(DeliveryInfoFragment.INTENT_PARAMS_TYPE, OP_TYPE_SHOW);
        bundle.putParcelable(INTENT_PARAMS_CUSTOMER, customer);
        bundle.putParcelableArrayList(DeliveryInfoFragment.INTENT_PARAMS_DELIVERY, list);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once, when the fragment is created, so later label switches use these strings
        // without another lookup.
        identityCardNumberStr = getString(R.string.identity_id_card);
        unifiedCreditNumberStr = getString(R.string.unified_credit_number);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d("delivery","onCreateView");
        // Inflated without a parent. The view is kept in contentView because every view lookup in
        // initView and initData goes through it.
        contentView = inflater.inflate(R.layout.fragment_delivery_info, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.d("delivery","onViewCreated");
        // initView must run first. It creates mAdapter and binds every view that initData writes
        // to.
        initView();
        initData(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the car list as Gson JSON, and initData reads it back with a TypeToken for
        // ArrayList of DeliveryItemBean. mAdapter must already exist, which onViewCreated ensures.
        String json = new Gson().toJson(mAdapter.getList());
        outState.putString("list", json);
        outState.putString("buyer", buyerName);
        outState.putString("buyerPhone", buyerPhone);
        outState.putInt("buyerGender", buyerGender);
        // Written only when set, so initData can use containsKey to tell a chosen type apart from
        // an unset one instead of reading 0.
        if (buyerType != null) {
            outState.putInt("buyerType", buyerType);
        }
        outState.putString("buyerIdentityCard", buyerIdentityCard);
        outState.putString("buyerPassportCard", buyerPassportCard);
    }

    private void initData(Bundle savedInstanceState) {
        ArrayList<DeliveryItemBean> list = null;
        customer = (Customer) getArguments().getParcelable(INTENT_PARAMS_CUSTOMER);
        type = getArguments().getInt(INTENT_PARAMS_TYPE, -1);


        // A restored list takes priority. In the editable modes it replaces both the freshly built
        // list and the server request.
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString("list");
            list = new Gson().fromJson(json, new TypeToken<ArrayList<DeliveryItemBean>>() {
            }.getType());
            buyerName = savedInstanceState.getString("buyer");
            buyerPhone = savedInstanceState.getString("buyerPhone");
            buyerGender = savedInstanceState.getInt("buyerGender", 2);
            if (savedInstanceState.containsKey("buyerType")) {
                buyerType = savedInstanceState.getInt("buyerType");
            }
            buyerIdentityCard = savedInstanceState.getString("buyerIdentityCard");
            buyerPassportCard = savedInstanceState.getString("buyerPassportCard");
        }

        tvName.setText(customer.getCustomerName());
        // Customer gender 2 shows as 女 (female); every other value shows as 男 (male).
        tvGender.setText(customer.getGender() == 2 ? "女" : "男");
        tvPhone.setText(customer.getPhone());
        tvAge.setText(customer.getAgePeriodName());
        tvSource.setText(customer.getCustomerSourceName());
        tvTime.setText(TimeUtils.getCurrentYMDTime());

        tvBuyerName.setText(buyerName);
        tvBuyerPhone.setText(buyerPhone);

        tvBuyerGender.setText(2 == buyerGender ? "女" : "男");
        // Empty or missing numbers become "", so the text views and later emptiness checks never
        // see null.
        if (!StringUtils.isNotEmpty(buyerIdentityCard)) {
            buyerIdentityCard = "";
        }
        tvBuyerIdentityCard.setText(buyerIdentityCard);

        if (!StringUtils.isNotEmpty(buyerPassportCard)) {
            buyerPassportCard = "";
        }

        tv_buyer_passport_card.setText(buyerPassportCard);
        // The passport row is clickable in every mode except show, where this listener is removed
        // again.
        tv_buyer_passport_card.setOnClickListener(this);

        switch (type) {
            case OP_TYPE_NEW:
                tvBuyerName.setOnClickListener(this);
                tvBuyerPhone.setOnClickListener(this);
                tvBuyerGender.setOnClickListener(this);
                tvBuyerIdentityCard.setOnClickListener(this);

                requestStatus = getArguments().getInt(INTENT_PARAMS_REQUEST_STATUS, -1);


                // New mode uses the restored list if there is one, otherwise a single item built
                // from the customer's first-intention car.
                if (list!=null) {
                    mAdapter.setList(list, false);
                } else {
                    mAdapter.setList(createNewDeliveryList(customer), false);
                }

                contentView.findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tv_add).setOnClickListener(this);
                // The static type label is hidden, and the radio group is used for input instead.
                contentView.findViewById(R.id.tv_buyer_type).setVisibility(View.INVISIBLE);
                rgBuyerType.setVisibility(View.VISIBLE);
                if (buyerType == null) {
                    buyerType = BuyerTypeEnum.PERSONAL.getTypeId();
                }

                // setChecked fires onCheckedChanged whenever a button's state changes, which sets
                // buyerType, the identity label and the passport row. It does not fire the
                // buttons' click listeners, so restored numbers are kept.
                if (buyerType.intValue() == 2) {
                    buttonType = 2;
                    rb_buyer_type_personal.setChecked(false);
                    rb_buyer_type_business.setChecked(true);
                } else {
                    rb_buyer_type_personal.setChecked(true);
                    rb_buyer_type_business.setChecked(false);
                    buttonType = 1;
                }

                tvTime.setText(TimeUtils.getCurrentYMDTime());
                initFinish();
                break;
            case OP_TYPE_REMIND:
                tvBuyerName.setOnClickListener(this);
                tvBuyerPhone.setOnClickListener(this);
                tvBuyerGender.setOnClickListener(this);
                tvBuyerIdentityCard.setOnClickListener(this);

                requestStatus = getArguments().getInt(INTENT_PARAMS_REQUEST_STATUS, -1);


                // Ordered or dealt customers already have an order, so unless a list was restored
                // it is fetched by requestDelivery. That method calls initFinish only when a
                // usable order arrives, and the loading layout stays visible until then.
                if (customer.getCustomerStatus() == Status.STATUS_ORDER
                        || customer.getCustomerStatus() == Status.STATUS_DEAL) {
                    if (list!=null) {
                        mAdapter.setList(list, false);
                        initFinish();
                    } else {
                        requestDelivery();
                    }
                } else {
                    // All other remind customers start from the first-intention car, as in new
                    // mode.
                    if (list!=null) {
                        mAdapter.setList(list, false);
                    } else {
                        mAdapter.setList(createNewDeliveryList(customer), false);
                    }
                    initFinish();
                }
                contentView.findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tv_add).setOnClickListener(this);
                contentView.findViewById(R.id.tv_buyer_type).setVisibility(View.INVISIBLE);
                rgBuyerType.setVisibility(View.VISIBLE);
                if (buyerType == null) {
                    buyerType = BuyerTypeEnum.PERSONAL.getTypeId();
                }

                if (buyerType.intValue() == 2) {
                    buttonType = 2;
                    rb_buyer_type_personal.setChecked(false);
                    rb_buyer_type_business.setChecked(true);
                } else {
                    rb_buyer_type_personal.setChecked(true);
                    rb_buyer_type_business.setChecked(false);
                    buttonType = 1;
                }
                break;
            // In show mode every buyer field loses its click listener, and the list from the
            // arguments is handed to the adapter as read-only (second argument true).
            case OP_TYPE_SHOW:
                tvBuyerName.setOnClickListener(null);
                tvBuyerPhone.setOnClickListener(null);
                tvBuyerGender.setOnClickListener(null);
                tvBuyerIdentityCard.setOnClickListener(null);
                tv_buyer_passport_card.setOnClickListener(null);

                list = getArguments().getParcelableArrayList(INTENT_PARAMS_DELIVERY);
                mAdapter.setList(list, true);
                initFinish();
                contentView.findViewById(R.id.tv_add).setVisibility(View.INVISIBLE);
                TextView tvType = contentView.findViewById(R.id.tv_buyer_type);
                tvType.setVisibility(View.VISIBLE);
                rgBuyerType.setVisibility(View.GONE);

                contentView.findViewById(R.id.image_pass).setVisibility(View.GONE);
                contentView.findViewById(R.id.image_id).setVisibility(View.GONE);
                // Here buyerType comes only from saved state. On a first display it is null, so
                // the type, identity and passport rows are all hidden.
                if (buyerType == null) {
                    contentView.findViewById(R.id.layout_buyer_type).setVisibility(View.GONE);
                    contentView.findViewById(R.id.layout_buyer_identity).setVisibility(View.GONE);
                    contentView.findViewById(R.id.layout_buyer_passport).setVisibility(View.GONE);

                } else {
                    // Business buyers have no passport row, and their identity row is labelled as
                    // the unified credit number. For personal buyers each number row appears only
                    // when it has a value.
                    if (buyerType.intValue() == 2) {
                        contentView.findViewById(R.id.layout_buyer_passport).setVisibility(View.GONE);
                        if (TextUtils.isEmpty(buyerIdentityCard)) {
                            contentView.findViewById(R.id.layout_buyer_identity).setVisibility(View.GONE);
                        } else {
                            contentView.findViewById(R.id.layout_buyer_identity).setVisibility(View.VISIBLE);
                        }
                        buttonType = 2;
                        tvBuyTypeLabel.setText(unifiedCreditNumberStr);
                    } else {
                        tvBuyTypeLabel.setText(identityCardNumberStr);
                        if (TextUtils.isEmpty(buyerIdentityCard)) {
                            contentView.findViewById(R.id.layout_buyer_identity).setVisibility(View.GONE);
                        } else {
                            contentView.findViewById(R.id.layout_buyer_identity).setVisibility(View.VISIBLE);
                        }

                        if (TextUtils.isEmpty(buyerPassportCard)) {
                            contentView.findViewById(R.id.layout_buyer_passport).setVisibility(View.GONE);
                        } else {
                            contentView.findViewById(R.id.layout_buyer_passport).setVisibility(View.VISIBLE);
                        }
                        buttonType = 1;
                    }

                    BuyerTypeEnum buyerTypeEnum;
                    // Any id other than the personal one is shown with the business type name.
                    if (buyerType.intValue() == BuyerTypeEnum.PERSONAL.getTypeId()) {
                        buyerTypeEnum = BuyerTypeEnum.PERSONAL;
                    } else {
                        buyerTypeEnum = BuyerTypeEnum.BUSINESS;
                    }
                    tvType.setText(buyerTypeEnum.getTypeName());
                }

                break;
        }

    }

    /**
     * Called once the list is final for the current mode. It hides the loading overlay and
     * refreshes the car count.
     */
    private void initFinish() {
        initFinish = true;
        contentView.findViewById(R.id.layout_load).setVisibility(View.GONE);
        countCar();
    }

    private void countCar() {
        // With two items the header reads 车型明细 [共2辆车], meaning car model details, 2 cars in total.
        tvCarCount.setText("车型明细 [共" + mAdapter.getItemCount() + "辆车]");
    }

    private void initView() {
        fromFlag = getArguments().getString(INTENT_PARAMS_FROM);

        mVpDelivery = contentView.findViewById(R.id.vp_delivery);
        mVpDelivery.addItemDecoration(new DeliveryItemCarDecoration());
        mAdapter = new DeliveryItemAdapter(getContext(), this);
        mAdapter.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The cars scroll sideways. scrollToPosition calls elsewhere bring a newly added, changed
        // or invalid car into view.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mVpDelivery.setLayoutManager(manager);
        mVpDelivery.setAdapter(mAdapter);
        // Runs each time the view is created. EarningsHelper stores the result for
        // DerivBussionActivity, and this fragment does not read it itself.
        requestEarningsProject();

        tvName = contentView.findViewById(R.id.tv_name);
        tvGender = contentView.findViewById(R.id.tv_gender);
        tvPhone = contentView.findViewById(R.id.tv_phone);
        tvAge = contentView.findViewById(R.id.tv_age);
        tvSource = contentView.findViewById(R.id.tv_source);
        tvTime = contentView.findViewById(R.id.tv_time);

        tvBuyerName = contentView.findViewById(R.id.tv_buyer_name);
        tvBuyerPhone = contentView.findViewById(R.id.tv_buyer_phone);
        tvBuyerGender = contentView.findViewById(R.id.tv_buyer_gender);
        tvBuyTypeLabel = contentView.findViewById(R.id.tv_label_buyer_identity);
        rgBuyerType = contentView.findViewById(R.id.rg_buyer_type);
        // The listener is attached before initData calls setChecked, so the initial selection
        // already updates buyerType and the label.
        rgBuyerType.setOnCheckedChangeListener(this);
        tvBuyerIdentityCard = contentView.findViewById(R.id.tv_buyer_identity_card);
        tv_buyer_passport_card = contentView.findViewById(R.id.tv_buyer_passport_card);
        tvCarCount = contentView.findViewById(R.id.tv_car_desc);
        layout_buyer_passport = contentView.findViewById(R.id.layout_buyer_passport);
        rb_buyer_type_personal = contentView.findViewById(R.id.rb_buyer_type_personal);
        // Switching from business to personal empties both numbers, since a credit code entered
        // for a business is not a personal identity number. buttonType then records the new type.
        rb_buyer_type_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonType == 1) {
                    return;
                }
                tvBuyerIdentityCard.setText("");
                buyerIdentityCard = "";
                tv_buyer_passport_card.setText("");
                buyerPassportCard = "";
                buttonType = 1;
            }
        });
        rb_buyer_type_business = contentView.findViewById(R.id.rb_buyer_type_business);
        // Switching from personal to business empties both numbers for the same reason and records
        // type 2.
        rb_buyer_type_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonType == 2) {
                    return;
                }
                tvBuyerIdentityCard.setText("");
                buyerIdentityCard = "";
                tv_buyer_passport_card.setText("");
                buyerPassportCard = "";
                buttonType = 2;
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first problem with a toast. Nothing is returned;
     * success shows only as sendDelivery posting the event, possibly after the name dialog.
     */
    public void prepareSave() {


        if (!StringUtils.isNotEmpty(buyerName)) {
            Toasty.info(getContext(), "请输入购车人姓名").show();
            return;
        }
        if (!StringUtils.isNotEmpty(buyerPhone)) {
            Toasty.info(getContext(), "请输入购车人联系方式").show();
            return;
        }
        // Any restored or chosen gender is 1 or 2, and the default 2 passes.
        if (buyerGender != 2 && buyerGender != 1) {
            Toasty.info(getContext(), "请输入购车人性别").show();
            return;
        }

        // Identity checks apply only to request status 4, so new mode (status 5) skips them. In
        // the editable modes buyerType is non-null here because initData gives it a default.
        if (4 == requestStatus) {
            if (buyerType.intValue() == BuyerTypeEnum.PERSONAL.getTypeId()) {
                // A personal buyer needs an identity number or a passport. Each one given must
                // pass its own check; the passport is checked only by length, at most 9
                // characters.
                if (TextUtils.isEmpty(buyerIdentityCard) && TextUtils.isEmpty(buyerPassportCard)) {
                    Toasty.info(getContext(), "身份证号和护照至少填写一项").show();
                    return;
                }
                if (!TextUtils.isEmpty(buyerIdentityCard) && !IdNumber.strongVerifyIdNumber(buyerIdentityCard)) {
                    Toasty.info(getContext(), "请填写正确的身份证号").show();
                    return;
                }
                if (!TextUtils.isEmpty(buyerPassportCard) && buyerPassportCard.length() > 9) {
                    Toasty.info(getContext(), "请填写正确护照").show();
                    return;
                }
            }
            if (buyerType.intValue() == BuyerTypeEnum.BUSINESS.getTypeId()) {
                // Unlike the personal checks, this one runs whether or not a code was entered.
                if (!StringUtils.isUnifiedCreditNumber(buyerIdentityCard)) {
                    Toasty.info(getContext(), "请输入购车人统一信用代码").show();
                    return;
                }
            }

        }


        if (mAdapter != null) {
            ArrayList<DeliveryItemBean> list = mAdapter.getList();
            // Deleting cars cannot empty the list, but a restored or fetched list can be empty.
            if (list.size() == 0) {
                Toasty.info(getContext(), "请选择车型").show();
                return;
            }

            for (DeliveryItemBean itemBean : list) {
                // New items from createNewDeliveryList and the add path start at price 0, so every
                // car's price must be edited before saving. The list scrolls to the car that
                // failed.
                if (itemBean.getRealPrice() == 0) {
                    Toasty.info(getContext(), "价格不能为0").show();
                    mVpDelivery.scrollToPosition(list.indexOf(itemBean));
                    return;
                }
            }

            // A name that looks unusual is not rejected. The dialog lets the user edit it, or
            // confirm and send it as it is.
            if (isNameMayIllegal(buyerName)) {
                BuyerNameIllegalDialog dialog = new BuyerNameIllegalDialog(getContext(), buyerName);
                dialog.setListener(new BuyerNameIllegalDialog.BuyerNameIllegalListener() {
                    @Override
                    public void onEdit() {
                        toEditBuyerName();
                    }

                    @Override
                    public void onConfirm() {
                        sendDelivery();
                    }
                });
                dialog.show();
            } else {
                sendDelivery();
            }

        }

    }

    /**
     * Packs the adapter's list, the adapter's last delivery list and every buyer field, plus
     * fromFlag, into one DeliveryInfoEvent and posts it on the default EventBus.
     */
    private void sendDelivery() {

        DeliveryInfoEvent deliveryInfoEvent = new DeliveryInfoEvent();
        deliveryInfoEvent.setList(mAdapter.getList());
        deliveryInfoEvent.setLastDeliveryList(mAdapter.getLastDeliveryList());
        deliveryInfoEvent.setBuyer(buyerName);
        deliveryInfoEvent.setBuyerPhone(buyerPhone);
        deliveryInfoEvent.setBuyerGender(buyerGender);
        deliveryInfoEvent.setBuyerType(buyerType);
        deliveryInfoEvent.setIdentity_credit_number(buyerIdentityCard);
        deliveryInfoEvent.setIdentity_passport_number(buyerPassportCard);
        deliveryInfoEvent.setFromTag(fromFlag);
        EventBus.getDefault().post(deliveryInfoEvent);
    }

    /**
     * Flags a name unless it has 2 to 4 characters, all in the range U+4E00–U+9FA5, and contains
     * neither 先生 nor 女士 (Mr., Ms.). For example 张三 returns false, while 王先生 and John both return
     * true. prepareSave calls this only after checking that the name is not empty.
     */
    private boolean isNameMayIllegal(String buyerName) {
        if (buyerName.length() < 2 || buyerName.length() > 4) {
            return true;
        }
        String reg = "[\\u4e00-\\u9fa5]+";
        if (!buyerName.matches(reg)) {
            return true;
        }
        return buyerName.contains("先生") || buyerName.contains("女士");

    }

    /**
     * getTitle(4, false) gives 交车确认 (delivery confirmation) and getTitle(3, true) gives 订单详情
     * (order details). Any other status gives "" whatever isShow is.
     */
    public String getTitle(int requestStatus, boolean isShow) {
        StringBuffer stringBuffer = new StringBuffer();
        if (requestStatus == 3) {
            stringBuffer.append("订单");
        } else if (requestStatus == 4) {
            stringBuffer.append("交车");
        } else {
            return "";
        }

        stringBuffer.append(isShow ? "详情" : "确认");

        return stringBuffer.toString();
    }

    /**
     * Builds the one-item starting list from the customer's first-intention car. The id is set
     * only when its string is non-empty, and it is parsed as an int. The name is series-type, so
     * series A and type B give "A-B". Price 0 forces an edit before prepareSave accepts the list,
     * and transfer type and payment method start at 1.
     */
    private ArrayList<DeliveryItemBean> createNewDeliveryList(Customer customer) {
        ArrayList<DeliveryItemBean> list = new ArrayList<>();

        DeliveryItemBean deliveryItemBean = new DeliveryItemBean();
        DeliveryItemBean.CarTypeBean carTypeBean = new DeliveryItemBean.CarTypeBean();
        if (!TextUtils.isEmpty(customer.getFirstIntentionCarTypeId())) {
            carTypeBean.setId(Integer.parseInt(customer.getFirstIntentionCarTypeId()));
        }
        carTypeBean.setName(customer.getFirstIntentionCarSeriesName() + "-" + customer.getFirstIntentionCarTypeName());
        deliveryItemBean.setCarType(carTypeBean);
        deliveryItemBean.setRealPrice(0);
        deliveryItemBean.setTransferType(1);
        deliveryItemBean.setPaymentMethod(1);

        list.add(deliveryItemBean);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result carries data, so a screen that returns without data changes
        // nothing.
        if (data == null) {
            return;
        }


        // The car-type picker is recognised by its result code. Its request code is 1000 from the
        // add button, or the position of the car being changed as passed by changeCar.
        if (resultCode == CarTypeSelectActivity.RESULT_CODE_CAR_TYPE_SELECT) {
            CarTypeBean bean = (CarTypeBean) data.getSerializableExtra("CAR_TYPE_PARAMS");
            if (requestCode == 1000) {
                DeliveryItemBean deliveryItemBean = new DeliveryItemBean();
                DeliveryItemBean.CarTypeBean carTypeBean = new DeliveryItemBean.CarTypeBean();
                carTypeBean.setId(bean.getTypeId());
                carTypeBean.setName(bean.getSeriesName() + "-" + bean.getTypeName());
                deliveryItemBean.setTransferType(1);
                deliveryItemBean.setRealPrice(0);
                deliveryItemBean.setPaymentMethod(1);
                deliveryItemBean.setCarType(carTypeBean);
                mAdapter.add(deliveryItemBean);
                mVpDelivery.scrollToPosition(mAdapter.getItemCount() - 1);
                countCar();
            } else {
                // Changes the existing car in place and keeps its price, transfer type, payment
                // method and earnings.
                DeliveryItemBean deliveryItemBean = mAdapter.getList().get(requestCode);
                DeliveryItemBean.CarTypeBean carTypeBean = deliveryItemBean.getCarType();
                carTypeBean.setName(bean.getSeriesName() + "-" + bean.getTypeName());
                carTypeBean.setId(bean.getTypeId());
                mAdapter.notifyDataSetChanged();
                mVpDelivery.scrollToPosition(requestCode);

            }

        } else if (requestCode == DerivBussionActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The derivative-business screen hands back the car's earnings and the car's position.
            String json = data.getStringExtra(DerivBussionActivity.PARAM_LIST_PROJECT);
            // A missing position falls back to the first car. The earnings count is the number of
            // projects parsed from the returned JSON.
            DeliveryItemBean deliveryItemBean = mAdapter.getList().get(data.getIntExtra(DerivBussionActivity.PARAM_POSITION, 0));
            deliveryItemBean.setEarningsJson(json);
            deliveryItemBean.setEarningsNum(ProjectBean.arrayProjectBeanFromData(json).size());
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == EditTextActivity.RESULT_CODE) {
            String result = data.getStringExtra("result_text");
            if (requestCode == REQUEST_CODE_BUYER_NAME) {
                buyerName = result;
                tvBuyerName.setText(result);
            } else if (requestCode == REQUEST_CODE_BUYER_PHONE) {
                buyerPhone = result;
                tvBuyerPhone.setText(result);
            } else if (requestCode == REQUEST_ID_CODE) {
                buyerIdentityCard = result;
                tvBuyerIdentityCard.setText(result);
            } else if (requestCode == REQUEST_PASSPORT_CODE) {
                buyerPassportCard = result;
                tv_buyer_passport_card.setText(result);
            }
        }

    }

    /**
     * Request codes for the edit-text screen. The car-type picker uses positions and 1000 instead,
     * and onActivityResult tells it apart by result code.
     */
    private static final int REQUEST_CODE_BUYER_NAME = 0x98;
    private static final int REQUEST_CODE_BUYER_PHONE = 0x99;
    private static final int REQUEST_ID_CODE = 0x97;
    private static final int REQUEST_PASSPORT_CODE = 0x100;

    /**
     * Fetches the derivative-business projects and keeps them for DerivBussionActivity, which a
     * car's earnings count opens.
     */
    private void requestEarningsProject() {
        HttpUtils.createService(EarningsProjectService.class).project().enqueue(new Callback<ApiBaseBean<List<ProjectBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<List<ProjectBean>>> call, Response<ApiBaseBean<List<ProjectBean>>> response) {
                // Stores only a successful response that has an entity. A failure is just logged.
                if (HttpUtils.isRequestSuccess(response) && response.body().getEntity() != null) {
                    EarningsHelper.saveProjectEntity(response.body().getEntity());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<List<ProjectBean>>> call, Throwable t) {
                L.d("delivery", "earnings projects: " + t.getMessage());
            }
        });
    }

    public void requestDelivery() {
        GetCustomerDeliveryRequestBean bean = new GetCustomerDeliveryRequestBean(customer.getCustomerId());

        CrmManagerModel.getInstance().getCustomerDelivery(bean, new Callback<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>>() {

            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> call, Response<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> response) {
                // An unsuccessful response does nothing, so the loading layout stays visible.
                if (HttpUtils.isRequestSuccess(response)) {
                    // The callback can arrive after the activity has finished. Returning early
                    // avoids touching views or showing toasts on a screen that is closing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (response.body().getEntity() != null) {

                        ArrayList<CustomerDeliveryResponseBean> responseBean = response.body().getEntity();

                        // an order with status 2 wins; otherwise the last one with status 1
                        CustomerDeliveryResponseBean lastBean = null;
                        // Statuses 1, 1, 3 pick the second order. Statuses 1, 2, 1 also pick the
                        // second, because status 2 ends the loop. A list holding only status 3
                        // picks none.
                        for (CustomerDeliveryResponseBean bean : responseBean) {
                            if (bean.getOrderStatus() == 2) {
                                lastBean = bean;
                                break;
                            } else if (bean.getOrderStatus() == 1) {
                                if (lastBean == null || lastBean.getOrderStatus() == 1) {
                                    lastBean = bean;
                                }
                            }
                        }

                        // With no usable order it warns and returns without calling initFinish, so
                        // the loading layout stays up.
                        if (lastBean == null) {
                            Toasty.warning(getContext(), "网络异常，请稍后重试").show();
                            return;
                        }

                        // The items stay editable, since this runs in remind mode. The date header
                        // shows the order's creation date instead of today, but only when the
                        // order has items.
                        mAdapter.setList(lastBean.getOrderItems(),type==OP_TYPE_SHOW);
                        if (lastBean.getOrderItems() != null && lastBean.getOrderItems().size() > 0)
                            tvTime.setText(TimeUtils.timeStampToStringWithOutHMS(lastBean.getCreatedTime()));
                        initFinish();
                    } else {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Toasty.warning(getContext(), "网络异常，请稍后重试").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Toasty.warning(getContext(), "网络异常，请稍后重试").show();
            }
        });
    }


    @Override
    public void changeCar(int position) {
        // The position doubles as the request code, so onActivityResult knows which car to change.
        // The add button's 1000 means append instead.
        Intent intent = CarTypeSelectActivity.getSelectCarTypeIntent();
        startActivityForResult(intent, position);
    }

    @Override
    public void editPrice(final int position, DeliveryItemBean carTypeBean) {

        EditPriceDialog dialog = new EditPriceDialog(getContext());
        dialog.setInfo(carTypeBean.getCarType().getName(), carTypeBean.getRealPrice());
        dialog.setListener(new EditPriceDialog.onEditPriceListener() {
            @Override
            public void onEditFinish(int price) {
                mAdapter.getList().get(position).setRealPrice(price);
                mAdapter.notifyDataSetChanged();
            }
        });

        dialog.show();

    }

    @Override
    public void deleteCar(final int position) {

        // At least one car must remain, which matches prepareSave's requirement of a non-empty
        // list.
        if (mAdapter.getList().size() == 1) {
            Toasty.info(getContext(), "至少保留一款车型").show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage("是否删除该车型？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is checked again on confirm, because the list can change
                        // while the dialog is open.
                        if (position >= mAdapter.getItemCount() || position < 0) {
                            return;
                        }
                        mAdapter.remove(position);
                        countCar();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public void onClick(View view) {
        // Only the views given this listener in initData reach here, so in show mode only the add
        // view, which is hidden, is still wired.
        switch (view.getId()) {
            case R.id.tv_add:
                changeCar(1000);
                break;
            case R.id.tv_buyer_name:
                toEditBuyerName();
                break;
            case R.id.tv_buyer_phone:
                toEditBuyerPhone();
                break;
            case R.id.tv_buyer_gender:
                createGenderDialog(buyerGender).show();
                break;
            case R.id.tv_buyer_identity_card:
                toEditBuyerIdentityCard(0, REQUEST_ID_CODE);
                break;
            case R.id.tv_buyer_passport_card:
                toEditBuyerIdentityCard(1, REQUEST_PASSPORT_CODE);
                break;
        }
    }

    private void toEditBuyerName() {
        Intent intentName = EditTextActivity.getNameIntent(getContext(), getResources().getString(R.string.buyer_name), buyerName);
        startActivityForResult(intentName, REQUEST_CODE_BUYER_NAME);
    }

    private void toEditBuyerPhone() {
        Intent intentPhone = EditTextActivity.getPhoneIntent(getContext(), getResources().getString(R.string.buyer_contract), buyerPhone);
        startActivityForResult(intentPhone, REQUEST_CODE_BUYER_PHONE);
    }

    /**
     * type 0 edits the identity or credit number, and 1 edits the passport. buyerType is passed to
     * the editor, and the second argument is used as the request code.
     */
    private void toEditBuyerIdentityCard(int type, int resultCode) {
        if (type == 0) {
            Intent intentPhone = EditTextActivity.getBuyerIdentityOrCreditNumber(getContext(), buyerType, buyerIdentityCard, type);
            startActivityForResult(intentPhone, resultCode);
        } else {
            Intent intentPhone = EditTextActivity.getBuyerIdentityOrCreditNumber(getContext(), buyerType, buyerPassportCard, type);
            startActivityForResult(intentPhone, resultCode);
        }
    }

    /**
     * Preselects 男 (male) for gender 1 and 女 (female) otherwise. The chosen index maps back to 1
     * or 2 and updates both the field and the label.
     */
    public AlertDialog createGenderDialog(final int currentGender) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.custom_dialog);
        builder.setTitle("更改客户性别");
        final String[] genders = {"男", "女"};
        builder.setSingleChoiceItems(genders, currentGender == 1 ? 0 : 1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    buyerGender = 1;
                    tvBuyerGender.setText("男");
                } else {
                    buyerGender = 2;
                    tvBuyerGender.setText("女");
                }
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (radioGroup == rgBuyerType) {
            switch (i) {
                case R.id.rb_buyer_type_personal:
                    layout_buyer_passport.setVisibility(View.VISIBLE);
                    buyerType = BuyerTypeEnum.PERSONAL.getTypeId();
                    tvBuyTypeLabel.setText(identityCardNumberStr);
                    break;
                case R.id.rb_buyer_type_business:
                    layout_buyer_passport.setVisibility(View.GONE);
                    buyerType = BuyerTypeEnum.BUSINESS.getTypeId();
                    tvBuyTypeLabel.setText(unifiedCreditNumberStr);
                    break;

            }
        }
    }

}
