/*
 * Android fragment holding the form for creating a new CRM customer. It inflates the form, builds
 * the age-period, source, level and demand options from lists the presenter hands over, and sends
 * each user choice or returned screen result to a BuildCustomerPresenter. Through IBuildCustomer
 * the presenter fills in defaults, marks rows invalid, shows tips and asks the host
 * BuildImportCustomerActivity to open defeat or delivery screens. Those screens answer through
 * EventBus events tagged FROM_FLAG, which go back to the presenter as build requests. Order
 * matters: onCreate makes the presenter, onViewCreated binds views with listeners cleared, then
 * initializes or restores the presenter, and only then attaches the change listeners.
 */
package com.velletec.cms.ui.crm.buildCustomer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.anthonycr.grant.PermissionsResultAction;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.base.BaseFragment;
import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.bean.BuildCustomerResultBean;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.Event.DefeatInfoEvent;
import com.velletec.cms.bean.Event.DeliveryInfoEvent;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.crm.buildCustomer.Iview.IBuildCustomer;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerBase;
import com.velletec.cms.utils.ContactsUtils;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PremissionDialogUtils;
import com.velletec.cms.view.CustomerExistDialog;
import com.velletec.cms.widgets.CrmTextView;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.SelectCustomer.ContactBean;
import com.velletec.cms.widgets.carTypeSelect.CarTypeSelectActivity;
import com.velletec.cms.widgets.competitiveCarSelect.CompetitiveCarSeriesSelectActivity;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.FlowRadioGroup;
import dyk.commonlibrary.view.FlowViewGroup;
import dyk.commonlibrary.view.calendar.CalendarActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object plays four listener roles. As RadioGroup listener it serves all six radio groups and
 * tells them apart by group id. As click listener it serves the tappable rows. As CompoundButton
 * listener it serves the demand check boxes. The contacts switch has its own anonymous listener
 * instead.
 */
public class BuildCustomerFragment extends BaseFragment implements IBuildCustomer, RadioGroup.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Bundle key under which getInstance stores the serializable build parameters; onViewCreated
     * reads them back under the same key.
     */
    private static final String INTENT_PARAMS = "params";

    /**
     * Tag handed to the host activity when opening the defeat or delivery screens.
     * onReceiveDefeatInfo and onReceiveDeliveryInfo only act on events whose fromTag equals this
     * value.
     */
    public static final String FROM_FLAG = "BuildCustomerFragment";

    /**
     * Request codes for startActivityForResult. onActivityResult matches each code together with a
     * screen-specific result code, so each code must stay distinct from the others.
     */
    private final int REQUEST_EDIT_NAME_TEXT_CODE = 0x01;
    private final int REQUEST_REMIND_TIME_CODE = 0x02;
    private final int REQUEST_INTENTION_CAR_CODE = 0x03;
    private final int REQUEST_EDIT_REMARK_TEXT_CODE = 0x04;
    private static final int REQUEST_COMPETITIVE_CODE = 0x05;

    private BuildCustomerPresenter mPresenter;

    private View contentView;

    /**
     * Colors applied to a row's CrmTextView label: labelColorError by setItemError,
     * labelColorNormal by setItemNormal. Both are loaded in initView.
     */
    private int labelColorError;
    private int labelColorNormal;

    private ScrollView mScrollView;
    private TextView mEtName;
    private TextView mTvPhone;
    private RadioGroup mRgGender;
    private TextView mTvNextFollowTime;
    private TextView mTvIntentionCar;
    private TextView mTvCompetitiveCar;
    private RadioGroup mRgStatus;
    private FlowRadioGroup mRgSource;
    private FlowRadioGroup mRgAgePeriod;
    private FlowRadioGroup mRgLevel;
    private FlowViewGroup mVgDemand;
    private RadioGroup mRgTestDrive;
    private TextView mTvRemark;

    /**
     * Five dp converted to pixels in initView. It is the margin around every dynamically added
     * source, level and demand option; setAgePeriodList computes its own equal margin.
     */
    private int mViewMargin;

    /**
     * Switch asking whether to also save the customer's phone to the device contacts. The
     * presenter reads it through isInsertContract, and mHandler hides it when the number already
     * exists.
     */
    private SwitchCompat insertContract;

    /**
     * Lazily built map from field keys ("name", "gender", "planeTime", ...) to their row layouts.
     * setItemError and setItemNormal use these keys to find the label to recolor and the row to
     * scroll to.
     */
    private HashMap<String, ViewGroup> checkGroup;

    /**
     * Keeping the parameters in the arguments bundle lets them survive fragment recreation, so
     * onViewCreated can always read them again.
     */
    public static BuildCustomerFragment getInstance(BuildCustomerBase buildCustomerBase) {
        BuildCustomerFragment buildCustomerFragment = new BuildCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAMS, buildCustomerBase);
        buildCustomerFragment.setArguments(bundle);
        return buildCustomerFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent and kept in contentView. All later view lookups in
        // this class go through it.
        contentView = inflater.inflate(R.layout.fragment_build_customer,null);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // getArguments is only filled by getInstance, so the fragment must be created through it.
        // init runs before restoreDataInInstanceBundle, so restored values are applied over the
        // initial ones.
        mPresenter.init((BuildCustomerBase) getArguments().getSerializable(INTENT_PARAMS));
        // Only on recreation is the title bar recolored here: white while no status is chosen,
        // otherwise the theme color of the restored status. On a first creation,
        // setDefaultCustomerStatus and onCheckedChanged set the color instead.
        if (savedInstanceState != null) {
            mPresenter.restoreDataInInstanceBundle(savedInstanceState);
            if (!isHidden()) {
                if (mPresenter.getBuildCustomer().getCustomerStatus() == null) {
                    setTitleBarColor(Color.WHITE);
                } else {
                    setTitleBarColor(CustomerUtils.getStatusThemeColor(getContext(), mPresenter.getBuildCustomer().getCustomerStatus()));
                }
            }
        }
        // Attaching listeners last means any check() made while the views were bound or the
        // presenter was initialized or restored does not call back into the presenter.
        setAllCheckListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus registration lasts from onCreate to onDestroy. Defeat and delivery events
        // therefore still arrive while the view is hidden behind another fragment.
        EventBus.getDefault().register(this);
        // The presenter is created here because onViewCreated and every listener need it to exist
        // already.
        mPresenter = new BuildCustomerPresenter(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check covers a save that happens before onCreate has created the presenter.
        if (mPresenter != null) {
            mPresenter.saveDataInInstanceBundle(outState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host can hide and show this fragment. Each time it becomes visible again, the title
        // bar color is reapplied from the current status: white when none is set.
        if (!hidden) {
            if (mPresenter.getBuildCustomer().getCustomerStatus() == null) {
                setTitleBarColor(Color.WHITE);
            } else {
                setTitleBarColor(CustomerUtils.getStatusThemeColor(getContext(), mPresenter.getBuildCustomer().getCustomerStatus()));
            }
        }
    }

    private void initView() {
        mScrollView = contentView.findViewById(R.id.sv_build);

        contentView.findViewById(R.id.layoutItemName).setOnClickListener(this);
        mEtName = contentView.findViewById(R.id.tv_name);

        mTvPhone = contentView.findViewById(R.id.tv_phone);
        mRgGender = contentView.findViewById(R.id.rg_gender);
        // The radio group listeners are cleared here and only set in setAllCheckListener, after
        // the defaults are in place.
        mRgGender.setOnCheckedChangeListener(null);
        insertContract = contentView.findViewById(R.id.sc_insert_phone);
        insertContract.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on triggers the permission request and the contact lookup;
                // switching off does nothing further.
                if (isChecked) {
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).checkPremission(new String []{
                                Manifest.permission.READ_CONTACTS
                                , Manifest.permission.WRITE_CONTACTS}, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // Once contacts access is granted, the device contacts are
                                // searched for the presenter's phone. A match hides the switch
                                // through mHandler.
                                checkContact(mPresenter.getPhone());
                            }

                            @Override
                            public void onDenied(String permission) {
                                try {
                                    if (getActivity() != null) {
                                        // The switch is turned off on denial, so isInsertContract
                                        // reports false. Any exception here, such as one raised
                                        // while the fragment is detaching, is swallowed.
                                        insertContract.setChecked(false);
                                        PremissionDialogUtils.getPremissionDeniedDilog(getActivity(), "联系人")
                                                .show();
                                    }
                                } catch (Exception e){

                                }
                            }
                        });
                    }
                }
            }
        });

        mTvNextFollowTime = contentView.findViewById(R.id.tv_next_follow_time);
        mTvNextFollowTime.setOnClickListener(this);

        mTvIntentionCar = contentView.findViewById(R.id.tv_intention_car);
        mTvIntentionCar.setOnClickListener(this);

        mTvCompetitiveCar = contentView.findViewById(R.id.tv_competitive_car);
        mTvCompetitiveCar.setOnClickListener(this);

        mRgStatus = contentView.findViewById(R.id.rg_status);
        mRgStatus.setOnCheckedChangeListener(null);

        mRgSource = contentView.findViewById(R.id.frg_source);
        mRgSource.setOnCheckedChangeListener(null);

        mRgAgePeriod = contentView.findViewById(R.id.frg_age_period);
        mRgAgePeriod.setOnCheckedChangeListener(null);

        mRgLevel = contentView.findViewById(R.id.frg_level);
        mRgLevel.setOnCheckedChangeListener(null);

        mVgDemand = contentView.findViewById(R.id.rg_demand);

        mRgTestDrive = contentView.findViewById(R.id.rg_test_drive);
        mRgTestDrive.setOnCheckedChangeListener(null);

        mTvRemark = contentView.findViewById(R.id.tv_remark);
        contentView.findViewById(R.id.layoutItemRemark).setOnClickListener(this);

        mViewMargin = (int) DensityUtils.dp2px(5);
        labelColorNormal = ContextCompat.getColor(getContext(), R.color.colorCrmLabel);
        labelColorError = ContextCompat.getColor(getContext(), R.color.red_dark);

        ((BaseActivity) getActivity()).setWindowStatusBarColor(Color.WHITE);
    }

    /**
     * The map is rebuilt when it is null or empty, so the first caller after the view exists fills
     * it. A key that is not listed here makes the get in setItemError and setItemNormal return
     * null.
     */
    public HashMap<String, ViewGroup> getViewMap() {
        if (checkGroup == null || checkGroup.size() == 0) {
            checkGroup = new HashMap<>();
            checkGroup.put("name", contentView.findViewById(R.id.layoutItemName));
            checkGroup.put("gender", contentView.findViewById(R.id.layoutItemGender));
            checkGroup.put("agePeriod", contentView.findViewById(R.id.layoutItemAgePeriod));
            checkGroup.put("intentionCar", contentView.findViewById(R.id.layoutItemIntentionCar));
            checkGroup.put("competitiveCar", contentView.findViewById(R.id.layoutItemCompetitiveCar));
            checkGroup.put("source", contentView.findViewById(R.id.layoutItemSource));
            checkGroup.put("status", contentView.findViewById(R.id.layoutItemStatus));
            checkGroup.put("level", contentView.findViewById(R.id.layoutItemLevel));
            checkGroup.put("testDrive", contentView.findViewById(R.id.layoutItemTestDrive));
            checkGroup.put("remark", contentView.findViewById(R.id.layoutItemRemark));
            checkGroup.put("planeTime", contentView.findViewById(R.id.layout_next_follow_time));
        }
        return checkGroup;
    }

    public void setAllCheckListener() {
        mRgGender.setOnCheckedChangeListener(this);
        mRgStatus.setOnCheckedChangeListener(this);
        mRgSource.setOnCheckedChangeListener(this);
        mRgAgePeriod.setOnCheckedChangeListener(this);
        mRgLevel.setOnCheckedChangeListener(this);
        mRgTestDrive.setOnCheckedChangeListener(this);

        // Only the check boxes present in mVgDemand at this moment get the listener. Each child is
        // cast to CheckBox, so the group must hold nothing else.
        int demandCount = mVgDemand.getChildCount();
        for (int i = 0; i < demandCount; i++) {
            CheckBox checkBox = (CheckBox) mVgDemand.getChildAt(i);
            checkBox.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Runs off the main thread because it reads the whole contact list. It compares each contact's
     * phone for exact string equality with the given number; the first match posts message 0 to
     * mHandler and stops the loop. When nothing matches, or the list is null, nothing happens.
     */
    private void checkContact(final String phone) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<ContactBean> list = (ArrayList<ContactBean>) ContactsUtils.getPhoneContacts(BaseApplication.getInstance(), new HashSet<>());
                if(list != null){
                    for(ContactBean contactBean: list){
                        // getPhone is called on every contact, so each returned ContactBean needs
                        // a non-null phone.
                        if(contactBean.getPhone().equals(phone)){
                            mHandler.sendEmptyMessage(0);
                            break;
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * The Handler binds to the looper of the thread that constructs the fragment. Its callback is
     * how checkContact's background thread gets back to view work.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message content is ignored. Any message shows the "phone exists" row, unchecks
            // the switch so isInsertContract returns false, and removes the switch so it cannot be
            // turned on again.
            contentView.findViewById(R.id.layout_phone_exist).setVisibility(View.VISIBLE);
            insertContract.setChecked(false);
            insertContract.setVisibility(View.GONE);
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending messages are dropped so the handler callback does not touch views after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setPhone(String phone) {
        mTvPhone.setText(phone);
    }

    @Override
    public void setName(String name) {
        mEtName.setText(name);
    }

    @Override
    public void setGender(int gender) {
        // Only 1 selects the man button; every other value, including 0 and 2, selects the woman
        // button. The reverse mapping in onCheckedChanged sends 1 for man and 2 for woman.
        switch (gender) {
            case 1:
                mRgGender.check(R.id.rb_gender_man);
                break;
            default:
                mRgGender.check(R.id.rb_gender_woman);
                break;
        }
    }

    @Override
    public void setDefaultAgePeriod(int agePeriodId) {
        if (mRgAgePeriod != null) {
            int count = mRgAgePeriod.getChildCount();
            for (int i = 0; i < count; i++) {
                RadioButton rb = (RadioButton) mRgAgePeriod.getChildAt(i);
                AgePeriodBean agePeriodBean = (AgePeriodBean) rb.getTag();
                if (agePeriodId == agePeriodBean.getId()) {
                    mRgAgePeriod.check(rb.getId());
                }
            }
        }
    }

    @Override
    public void setAgePeriodList(ArrayList<AgePeriodBean> list) {
        // Old options are removed first, and new buttons get freshly generated ids, so any
        // previous selection in this group is lost. Age-period buttons use a minimum width of 3
        // ems, while source and level buttons use 5.
        mRgAgePeriod.removeAllViews();
        int margin = (int) DensityUtils.dp2px(5);

        for (AgePeriodBean agePeriodBean : list) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            mRgAgePeriod.addView(getRadioButton(agePeriodBean.getAgePeriodDesc(), agePeriodBean, 3), layoutParams);
        }
    }

    @Override
    public void setDemandList(ArrayList<DemandBean> list) {
        // Rebuilds the demand check boxes from scratch; each box carries its DemandBean as tag for
        // setDefaultDemands and the check-change callback.
        mVgDemand.removeAllViews();
        for (DemandBean demandBean : list) {
            ViewGroup.MarginLayoutParams layoutParams =
                    new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.setMargins(mViewMargin, mViewMargin, mViewMargin, mViewMargin);
            mVgDemand.addView(getCheckBox(demandBean.getDemandName(), demandBean), layoutParams);
        }
    }

    @Override
    public void setCustomerSourceInVisible() {
        contentView.findViewById(R.id.layoutItemSource).setVisibility(View.GONE);
    }

    @Override
    public void setCustomerSourceList(ArrayList<CustomerSourceBean> list) {
        // Rebuilds the source options. Each button is tagged with its CustomerSourceBean, which
        // onCheckedChanged reads back.
        mRgSource.removeAllViews();

        for (CustomerSourceBean customerSourceBean : list) {
            ViewGroup.MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mViewMargin, mViewMargin, mViewMargin, mViewMargin);
            mRgSource.addView(getRadioButton(customerSourceBean.getName(), customerSourceBean, 5), layoutParams);
        }
    }

    @Override
    public void setCustomerLevelList(ArrayList<Level> list) {
        mRgLevel.removeAllViews();

        for (Level level : list) {
            ViewGroup.MarginLayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mViewMargin, mViewMargin, mViewMargin, mViewMargin);
            // The label is the level code followed by "级", so a level "H" is shown as "H级". The
            // Level object itself is kept as the tag.
            mRgLevel.addView(getRadioButton(level.getFollowUpLevel() + "级", level, 5), layoutParams);
        }
    }

    @Override
    public void setNextFollowTime(String time) {
        mTvNextFollowTime.setText(time);
    }

    @Override
    public void setNextFollowTimeVisible(boolean visible) {
        // Shows or removes the whole next-follow-time row rather than only its text.
        contentView.findViewById(R.id.layout_next_follow_time).setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * 设置等级 O 是否可用
     * @param visible
     */
    @Override
    public void setLevelOVisible(boolean visible) {
        int childCount = mRgLevel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = mRgLevel.getChildAt(i);
            if (childView instanceof RadioButton) {
                if (childView.getTag() instanceof Level) {
                    if (((Level) childView.getTag()).getFollowUpLevel().equals("O")) {
                        childView.setEnabled(visible);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void clearLevel() {
        // clearCheck reports checkedId -1 to onCheckedChanged. findViewById(-1) returns null
        // there, so the presenter's level is not changed by this call.
        mRgLevel.clearCheck();
    }


    @Override
    public void setItemError(String item, String info) {
        // item must be a key of getViewMap. The label is either the row's first child or the first
        // child of that child when it is a nested group. Only when a CrmTextView is found is it
        // turned red and the scroll view moved to the row's top; the warning toast is shown in
        // every case.
        Toasty.warning(getContext(), info, Toast.LENGTH_SHORT, true).show();
        View view = getViewMap().get(item).getChildAt(0);
        if (view != null) {
            if (view instanceof CrmTextView) {
                ((CrmTextView) view).setAngelColor(labelColorError);
                ((CrmTextView) view).setTextColor(labelColorError);
                mScrollView.scrollTo(0, getViewMap().get(item).getTop());
            } else if (view instanceof ViewGroup) {
                View childView = ((ViewGroup) view).getChildAt(0);
                if (childView != null) {
                    if (childView instanceof CrmTextView) {
                        ((CrmTextView) childView).setAngelColor(labelColorError);
                        ((CrmTextView) childView).setTextColor(labelColorError);
                        mScrollView.scrollTo(0, getViewMap().get(item).getTop());
                    }
                }
            }
        }
    }

    @Override
    public void setTestDriveView(boolean isDrive) {
        if (isDrive) {
            // Any check made after setAllCheckListener also reaches onCheckedChanged, which then
            // passes the same value to presenter.setTestDrive.
            mRgTestDrive.check(R.id.rb_drive_true);
        } else {
            mRgTestDrive.check(R.id.rb_drive_false);
        }
    }

    @Override
    public void toDefeatInfo() {
        // Only a BuildImportCustomerActivity host can open the defeat screen; any other host makes
        // this a no-op. The matching DefeatInfoEvent tagged FROM_FLAG is handled in
        // onReceiveDefeatInfo.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BuildImportCustomerActivity) {
            ((BuildImportCustomerActivity)getActivity()).toDefeat(FROM_FLAG);
        }
    }

    @Override
    public void setBuildSuccess(BuildCustomerResultBean resultBean) {
        // Hands the server result to the host activity to finish the flow; this is skipped if the
        // activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BuildImportCustomerActivity) {
            ((BuildImportCustomerActivity)getActivity()).buildFinish(resultBean);
        }
    }

    @Override
    public void setPositiveTips(String tips) {
        Toasty.success(getContext(), tips, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void setNegativeTips(String tips) {
        Toasty.error(getContext(), tips, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void setNormalTips(String tips) {
        Toasty.normal(getContext(), tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toDelivery(Customer customer) {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BuildImportCustomerActivity) {
            ((BuildImportCustomerActivity)getActivity()).toDelivery(customer, FROM_FLAG);
        }
    }

    @Override
    public void setTestDriveViewEnable(boolean enable) {
        // Enables or disables every child of the test-drive group, leaving its current check
        // untouched.
        int count = mRgTestDrive.getChildCount();
        for (int i = 0; i < count; i++) {
            mRgTestDrive.getChildAt(i).setEnabled(enable);
        }
    }

    @Override
    public void setLoadDialog(boolean visible, String info) {
        // Shows or dismisses the BaseFragment loading dialog; info is only used when showing it.
        if (visible){
            showDialog(info);
        }else {
            dismissDialog();
        }
    }

    @Override
    public void showLeaveMsgDialog() {

    }

    @Override
    public boolean isInsertContract() {
        // Returns false when the switch has not been bound yet, so the presenter never inserts a
        // contact before initView has run.
        if (insertContract != null) {
            return insertContract.isChecked();
        }
        return false;
    }

    @Override
    public void insertContract(String phone, String customerName) {
        // Writes the phone and name into the device contacts through ContactsUtils, using this
        // fragment's context.
        ContactsUtils.insertNewContact(getContext(), phone, customerName);
    }

    @Override
    public void setDefaultIntentionCarName(String showCar) {
        mTvIntentionCar.setText(showCar);
    }

    @Override
    public void setDefaultCompetitiveCarSeries(String carSeries) {
        mTvCompetitiveCar.setText(carSeries);
    }

    @Override
    public void setDefaultSource(Integer customerSourceId) {
        if (mRgSource != null) {
            int count = mRgSource.getChildCount();
            for (int i = 0; i < count; i++) {
                CustomerSourceBean customerSourceBean = (CustomerSourceBean) mRgSource.getChildAt(i).getTag();
                if (customerSourceBean.getId() == customerSourceId.intValue()) {
                    mRgSource.check(mRgSource.getChildAt(i).getId());
                    break;
                }
            }
        }
    }

    /**
     * @param demandsShow json格式的demand
     */
    @Override
    public void setDefaultDemands(String demandsShow) {
        // The JSON is turned into a list of demand ids, and every box whose DemandBean id is in
        // that list is checked. Boxes that are not listed are left as they are, not unchecked.
        // Once listeners are attached, each setChecked also triggers the demand-list rebuild in
        // onCheckedChanged.
        ArrayList<Integer> list = CustomerUtils.demandJsonToRequestList(demandsShow);
        if (mVgDemand != null) {
            for (int i = 0; i < mVgDemand.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) mVgDemand.getChildAt(i);
                DemandBean demandBean = (DemandBean) checkBox.getTag();
                if (list.contains(demandBean.getId())) {
                    checkBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void setDefaultCustomerStatus(Integer customerStatus) {
        // Only the potential status selects the potential button; any other value selects the
        // defeat button. The host's theme color is then set from the given status itself.
        if (customerStatus == Status.STATUS_POTENTIAL) {
            mRgStatus.check(R.id.rb_status_potential);
        } else {
            mRgStatus.check(R.id.rb_status_defeat);
        }
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BuildImportCustomerActivity) {
            ((BuildImportCustomerActivity)getActivity()).setThemeColor(CustomerUtils.getStatusThemeColor(getContext(), customerStatus));
        }
    }

    @Override
    public void setDefaultRemark(String remark) {
        mTvRemark.setText(remark);
    }

    @Override
    public void setDefaultCustomerLevel(String customerLevel) {
        if (mRgLevel != null) {
            for (int i = 0; i < mRgLevel.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) mRgLevel.getChildAt(i);
                Level level = (Level) radioButton.getTag();
                if (level.getFollowUpLevel().equals(customerLevel)) {
                    mRgLevel.check(radioButton.getId());
                    break;
                }
            }
        }
    }

    @Override
    public void setCustomerExistDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            CustomerExistDialog customerExistDialog = new CustomerExistDialog(getContext());
            customerExistDialog.setListener(new CustomerExistDialog.CustomerExistDialogListener() {
                @Override
                public void onConfirm() {
                    if (getActivity() instanceof BuildImportCustomerActivity) {
                        ((BuildImportCustomerActivity) getActivity()).customerExistFinish();
                    }
                }
            });
            customerExistDialog.show();
        }
    }

    /**
     * Counterpart of setItemError. It searches for the label the same way and restores
     * labelColorNormal, but shows no toast and does not scroll. item must also be a key of
     * getViewMap.
     */
    public void setItemNormal(String item) {
        View view = getViewMap().get(item).getChildAt(0);
        if (view != null) {
            if (view instanceof CrmTextView) {
                ((CrmTextView) view).setAngelColor(labelColorNormal);
                ((CrmTextView) view).setTextColor(labelColorNormal);
            } else if (view instanceof ViewGroup) {
                View childView = ((ViewGroup) view).getChildAt(0);
                if (childView != null) {
                    if (childView instanceof CrmTextView) {
                        ((CrmTextView) childView).setAngelColor(labelColorNormal);
                        ((CrmTextView) childView).setTextColor(labelColorNormal);
                    }
                }
            }
        }
    }

    /**
     * The transparent button drawable hides the radio circle, so only the background selector
     * shows the state. The generated id lets the RadioGroup track which button is checked, and the
     * tag carries the bean that onCheckedChanged hands to the presenter. minWidth is in ems.
     */
    private RadioButton getRadioButton(String name, Object tag,  int minWidth) {
        int margin = (int) DensityUtils.dp2px(6);
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setId(View.generateViewId());
        radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(StringUtils.replaceBlank(name));
        radioButton.setMinEms(minWidth);
        radioButton.setTextColor(getResources().getColorStateList(R.color.color_crm_radio_button_txt));
        radioButton.setPadding(margin, margin, margin, margin);
        radioButton.setBackground(getResources().getDrawable(R.drawable.bg_crm_radio_button));
        radioButton.setTextSize(14);
        radioButton.setTag(tag);
        return radioButton;
    }

    /**
     * Same styling as getRadioButton, with a fixed minimum of 5 ems. The box is tagged with its
     * bean for the demand callbacks.
     */
    private CheckBox getCheckBox(String name, Object tag) {
        int margin = (int) DensityUtils.dp2px(6);
        CheckBox radioButton = new CheckBox(getContext());
        radioButton.setId(View.generateViewId());
        radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setText(StringUtils.replaceBlank(name));
        radioButton.setMinEms(5);
        radioButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_crm_radio_button_txt));
        radioButton.setPadding(margin, margin, margin, margin);
        radioButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_crm_radio_button));
        radioButton.setTextSize(14);
        radioButton.setTag(tag);
        return radioButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == mRgGender.getId()) {
            setItemNormal("gender");
            switch (checkedId){
                case R.id.rb_gender_man:
                    mPresenter.setCustomerGender(1);
                    break;
                case R.id.rb_gender_woman:
                    mPresenter.setCustomerGender(2);
                    break;
            }
        } else if (group.getId() == mRgStatus.getId()) {
            setItemNormal("status");
            switch (checkedId) {
                case R.id.rb_status_defeat:
                    setTitleBarColor(CustomerUtils.getStatusThemeColor(getContext(), Status.STATUS_DEFEAT_APPROVING));
                    mPresenter.setStatus(Status.STATUS_DEFEAT_APPROVING);
                    break;
                case R.id.rb_status_potential:
                    setTitleBarColor(CustomerUtils.getStatusThemeColor(getContext(), Status.STATUS_POTENTIAL));
                    mPresenter.setStatus(Status.STATUS_POTENTIAL);
                    break;
            }
        } else if (group.getId() == mRgSource.getId()) {
            // The bean-based groups read the tag of the newly checked button. A null button, such
            // as for checkedId -1 after clearCheck, or a tag of the wrong type is ignored.
            RadioButton radioButton = mRgSource.findViewById(checkedId);
            if (radioButton != null && radioButton.getTag() instanceof CustomerSourceBean) {
                setItemNormal("source");
                CustomerSourceBean customerSourceBean = (CustomerSourceBean) radioButton.getTag();
                mPresenter.setSource(customerSourceBean);
            }
        } else if (group.getId() == mRgAgePeriod.getId()) {
            RadioButton radioButton = mRgAgePeriod.findViewById(checkedId);
            if (radioButton != null && radioButton.getTag() instanceof AgePeriodBean) {
                setItemNormal("agePeriod");
                AgePeriodBean agePeriodBean = (AgePeriodBean) radioButton.getTag();
                mPresenter.setAgePeriod(agePeriodBean);
            }
        } else if (group.getId() == mRgLevel.getId()) {
            RadioButton radioButton = mRgLevel.findViewById(checkedId);
            if (radioButton != null && radioButton.getTag() instanceof Level) {
                setItemNormal("level");
                Level level = (Level) radioButton.getTag();
                mPresenter.setLevel(level);
            }
        } else if (group.getId() == mRgTestDrive.getId()) {
            switch (checkedId) {
                case R.id.rb_drive_false:
                    mPresenter.setTestDrive(false);
                    break;
                case R.id.rb_drive_true:
                    mPresenter.setTestDrive(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tappable row opens an editor or picker for result. The chosen value comes back
        // through onActivityResult under the matching request code.
        switch (v.getId()) {
            case R.id.layoutItemName:
                Intent intent = EditTextActivity.getNameIntent(getContext(), "输入客户姓名", mEtName.getText().toString());
                startActivityForResult(intent, REQUEST_EDIT_NAME_TEXT_CODE);
                break;
            case R.id.tv_next_follow_time:
                // -1 means no level is chosen yet. The calendar needs the level's maximum reminder
                // day, so the user is told to pick a level first.
                if (mPresenter.getLevelMaxRemindDay() == -1) {
                    CommToast.Show("请先选择等级");
                    return;
                }
                Intent calendarIntent = CalendarActivity.getSingleIntent(getContext(), mPresenter.getLevelMaxRemindDay(), mPresenter.getNextRemindTime());
                startActivityForResult(calendarIntent, REQUEST_REMIND_TIME_CODE);
                break;
            case R.id.tv_intention_car:
                Intent carTypeIntent = CarTypeSelectActivity.getSelectCarTypeIntent();
                startActivityForResult(carTypeIntent, REQUEST_INTENTION_CAR_CODE);
                break;

            case R.id.tv_competitive_car:
                Intent teamIntent = CompetitiveCarSeriesSelectActivity.getMoreIntent();
                startActivityForResult(teamIntent, REQUEST_COMPETITIVE_CODE);
                break;
            case R.id.layoutItemRemark:
                // The 15 passed here equals the remark length at which onActivityResult clears the
                // remark error style.
                Intent editTextActivity = EditTextActivity.getIntent(getContext(), "输入首次接待情况", 500, 15, mTvRemark.getText().toString());
                startActivityForResult(editTextActivity, REQUEST_EDIT_REMARK_TEXT_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for starting the save; validation and requests are done by the presenter.
     */
    public void prepareSave() {
        mPresenter.prepareSave();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires both the request code and the screen-specific result code, so
        // cancelled screens are ignored. When the codes match, data must not be null.
        if (requestCode == REQUEST_EDIT_NAME_TEXT_CODE && resultCode == EditTextActivity.RESULT_CODE) {
            String name = data.getStringExtra("result_text");
            if (name == null) {
                return;
            }
            mEtName.setText(name);
            mPresenter.setName(name);
            // An empty name is still stored in the presenter, but the row keeps its error style.
            if (name.length() > 0) {
                setItemNormal("name");
            }
        } else if (requestCode == REQUEST_REMIND_TIME_CODE && resultCode == CalendarActivity.RESULT_SINGLE) {
            // -1 is the fallback when no date was returned; in that case nothing changes.
            long time = data.getLongExtra("PARAMS1", -1);
            if (time == -1) {
                return;
            }
            setItemNormal("planeTime");
            mPresenter.setNextRemindTime(time);
            mTvNextFollowTime.setText(TimeUtils.timeStampToStringWithOutHMS(time));
        } else if (requestCode == REQUEST_INTENTION_CAR_CODE && resultCode == CarTypeSelectActivity.RESULT_CODE_CAR_TYPE_SELECT) {
            CarTypeBean carTypeBean = (CarTypeBean) data.getSerializableExtra("CAR_TYPE_PARAMS");
            if (carTypeBean == null) {
                return;
            }
            setItemNormal("intentionCar");
            mPresenter.setIntentionCarType(carTypeBean);
            // The intention car is shown as "series-type", for example "S1-T2".
            mTvIntentionCar.setText(carTypeBean.getSeriesName() + "-" + carTypeBean.getTypeName());
        } else if (requestCode == REQUEST_EDIT_REMARK_TEXT_CODE && resultCode == EditTextActivity.RESULT_CODE) {
            String remark = data.getStringExtra("result_text");
            if (remark == null) {
                return;
            }
            mPresenter.setRemark(remark);
            mTvRemark.setText(remark);
            // A shorter remark is still saved but the row stays marked. For example, a
            // 10-character remark keeps the red label, while one of 15 characters clears it.
            if (remark.length() >= 15) {
                setItemNormal("remark");
            }
        } else if (requestCode == REQUEST_COMPETITIVE_CODE && resultCode == CompetitiveCarSeriesSelectActivity.RESULT_CODE) {
            try {
                // A missing list is treated as empty, which clears the competitive selection.
                // Entries are shown as brand-series joined by "、", so two entries give
                // "B1-S1、B2-S2". Any exception in this branch is swallowed.
                ArrayList<CarSeriesBean> list = (ArrayList<CarSeriesBean>) data.getSerializableExtra("result_params");
                if (list == null)
                    list = new ArrayList<>();
                setItemNormal("competitiveCar");
                mPresenter.setCompetitiveSeries(list);
                StringBuffer buffer = new StringBuffer();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    CarSeriesBean carSeriesBean = list.get(i);
                    buffer.append(carSeriesBean.getBrandName());
                    buffer.append('-');
                    buffer.append(carSeriesBean.getSeriesName());
                    if (i != size - 1) {
                        buffer.append('、');
                    }
                }
                mTvCompetitiveCar.setText(buffer.toString());
            }catch (Exception e){

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDefeatInfo(DefeatInfoEvent event) {
        // getFromTag is called directly here, so the event's fromTag must be non-null. The
        // delivery handler calls equals on FROM_FLAG instead, so a null tag is harmless there.
        if (event != null) {
            if (event.getFromTag().equals(FROM_FLAG)) {
                mPresenter.requestBuildDefeatCustomer(event.getDefeatInfoBean());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDeliveryInfo(DeliveryInfoEvent event) {
        if (event != null) {
            if (FROM_FLAG.equals(event.getFromTag())) {
                // Forwards the buyer details and list from the delivery screen to the presenter,
                // which builds the customer as an order customer.
                mPresenter.requestBuildOrderCustomer(event.getBuyer(),
                        event.getBuyerPhone(),
                        event.getBuyerGender(),
                        event.getBuyerType(),
                        event.getIdentity_credit_number(),
                        event.getList());
            }
        }
    }

    /**
     * Recolors only a BuildImportCustomerActivity host; for any other host nothing happens.
     */
    private void setTitleBarColor(int color) {
        if (getActivity() != null && getActivity() instanceof BuildImportCustomerActivity) {
            ((BuildImportCustomerActivity)getActivity()).setThemeColor(color);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<DemandBean> list = new ArrayList<>();
        for (int i = 0; i < mVgDemand.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) mVgDemand.getChildAt(i);
            if (checkBox.isChecked()) {
                list.add((DemandBean) checkBox.getTag());
            }
        }
        mPresenter.setDemandList(list);
    }

    /**
     * Exposes the presenter's customer being built, for example to the host activity.
     */
    public Customer getBuildCustomer() {
        return mPresenter.getBuildCustomer();
    }
}
