/*
 * Runs a multi-step customer creation flow inside one activity by swapping fragments in a single
 * container. The build form comes first, and it can be covered by either a defeat-information page
 * or an order confirmation page. The currentStep field records which page is showing. The toolbar
 * save button and back navigation both branch on it: save calls prepareSave on the active
 * fragment, and back removes the overlay page to reveal the hidden build form. The public methods
 * toDefeat and toDelivery advance the flow, while buildFinish and customerExistFinish end it with
 * a result. The step and theme color are saved across recreation, and fragment references are
 * found again by tag.
 */
package com.velletec.cms.ui.crm.buildCustomer;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.BuildCustomerResultBean;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerBase;
import com.velletec.cms.ui.crm.detail.fragment.CustomerDefeatFragment;
import com.velletec.cms.utils.CustomerUtils;

import dyk.commonlibrary.utils.NoDoubleClickUtils;

/**
 * Describe: 创建客户和导入客户
 *
 */
public class BuildImportCustomerActivity  extends BaseActivity implements View.OnClickListener {
    /**
     * Key for the serializable BuildCustomerBase placed in the launch intent; initData reads it
     * back to create the build fragment.
     */
    private static final String INTENT_PARAMS = "params";//创建客户参数
    /**
     * Both buildFinish and customerExistFinish return this code, but only buildFinish adds
     * RESULT_VALUE, so a caller must check whether the extra is present.
     */
    public static final int RESULT_CODE_BUILD_CUSTOMER = 565;
    public static final String RESULT_VALUE = "RESULT_VALUE";// 返回参数

    public static final String FROM_FLAG = "BuildCustomerActivity";// 跳转来源
    //fragment的TAG
    private final String BCF_TAG = "BCF_TAG" ;// 创建客户的fragment
    /**
     * Tags are used both when adding fragments and when finding them again after the activity is
     * recreated.
     */
    private final String DIF_TAG = "DIF_TAG";//战败信息补充的fragment
    private final String DEF_TAG = "DEF_TAG";//服务与订单信息的fragment
    // 创建页面的三种状态
    private final int STEP_INFO = 1;
    /**
     * The values currentStep can take; onClick, onBackPressed and the title restore in onCreate
     * all branch on them.
     */
    private final int STEP_DEFEAT = 2;
    private final int STEP_DELIVERY = 3;
    //显示标题
    private final String TITLE_BUILD = "新建客户";
    private final String TITLE_DEFEAT = "战败信息补充";
    private final String TITLE_DELIVERY = "订单确认页";


    private Toolbar mToolBar;
    private Button mBtnSave;
    private TextView tvTitle;
    //当前所处步骤默认第一步
    private int currentStep = STEP_INFO;

    private BuildCustomerFragment buildCustomerFragment;
    private CustomerDefeatFragment defeatFragment;
    private DeliveryInfoFragment deliveryInfoFragment;

    /**
     * Last color passed to setThemeColor; it is saved with the instance state so the toolbar and
     * status bar colors survive recreation. It starts as white to match initView.
     */
    private int currentColor = Color.WHITE;

    /**
     * A single handler for the delayed work in onCreate and initData, so onDestroy can clear it
     * all in one call.
     */
    private Handler handler = new Handler();

    //跳转新建客户界面
    public static void toBuildCustomer(Activity context, BuildCustomerBase params) {
        // Launches for a result with request code 12; the result code will be
        // RESULT_CODE_BUILD_CUSTOMER.
        Intent intent = new Intent(context, BuildImportCustomerActivity.class);
        intent.putExtra(INTENT_PARAMS, params);
        context.startActivityForResult(intent, 12);
    }

    public static Intent toBuildCustomerIntent(Context context, BuildCustomerBase params) {
        // Builds the same intent as toBuildCustomer without starting it, for callers that launch
        // it themselves.
        Intent intent = new Intent(context, BuildImportCustomerActivity.class);
        intent.putExtra(INTENT_PARAMS, params);
        return intent;
    }

    public static void toBuildCustomer(Activity context, View view, BuildCustomerBase params) {
        Intent intent = new Intent(context, BuildImportCustomerActivity.class);
        intent.putExtra(INTENT_PARAMS, params);
        // Maps the given view to the shared transition name so it animates into the new screen.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, Pair.create(view,context.getResources().getString(R.string.transition_build_customer_btn)));
        context.startActivityForResult(intent, 12,options.toBundle());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (savedInstanceState == null) {
            initData();
        } else {
            //如果savedInstanceState状态已存在，则是由于意外销毁而引起重建，
            buildCustomerFragment =  (BuildCustomerFragment) getSupportFragmentManager().findFragmentByTag(BCF_TAG);
            int currentStep =  savedInstanceState.getInt("currentStep");
            this.currentStep = currentStep;
            // Only the fragment matching the saved step is looked up, so the other overlay
            // reference stays null.
            if(currentStep == STEP_DEFEAT){
                defeatFragment =  (CustomerDefeatFragment) getSupportFragmentManager().findFragmentByTag(DIF_TAG);
            }
            else if(currentStep == STEP_DELIVERY){
                deliveryInfoFragment =  (DeliveryInfoFragment ) getSupportFragmentManager().findFragmentByTag(DEF_TAG);
            }
            switch (currentStep) {
                case STEP_INFO:
                    tvTitle.setText(TITLE_BUILD);
                    break;
                case STEP_DEFEAT:
                    tvTitle.setText(TITLE_DEFEAT);
                    break;
                case STEP_DELIVERY:
                    tvTitle.setText(TITLE_DELIVERY);
                    break;

                default:
                    break;
            }
            // 设置状态栏颜色
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int themeColor = savedInstanceState.getInt("currentColor");
                    setThemeColor(themeColor);
                }
            }, 100);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("currentStep", currentStep);
        outState.putInt("currentColor", currentColor);
    }


    private void initView() {
        setContentView(R.layout.activity_build_customer2);
        mToolBar = findViewById(R.id.toolbar);
        // The toolbar arrow goes through onBackPressed, so it steps back between pages the same
        // way the system back key does.
        mToolBar.setNavigationOnClickListener( new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        setWindowStatusBarColor(Color.WHITE);

    }

    /**
     * The build fragment is added after a 10 ms delay, so buildCustomerFragment is null until
     * then; the null check in onClick covers a tap in that window.
     */
    private void initData() {
        //延迟载入默认创建页面的fragment
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                buildCustomerFragment = BuildCustomerFragment.getInstance((BuildCustomerBase)getIntent().getSerializableExtra(INTENT_PARAMS));
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.layout_content, buildCustomerFragment, BCF_TAG);
                // Allowing state loss lets the commit go through even if the instance state has
                // already been saved.
                ft.commitAllowingStateLoss();
                currentStep = STEP_INFO;
            }
        },10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed runnables so they don't touch views or the fragment manager
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Ignores rapid repeat taps so the active fragment's save does not run twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (currentStep == STEP_INFO) {
                    if(buildCustomerFragment!=null){
                        buildCustomerFragment.prepareSave();
                    }
                } else if (currentStep == STEP_DEFEAT) {
                    if(defeatFragment!=null){
                        defeatFragment.prepareSave();
                    }
                } else if (currentStep == STEP_DELIVERY) {
                    deliveryInfoFragment.prepareSave();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置客户状态主题色
     *
     * @param themeColor
     */
    public void setThemeColor(int themeColor) {
        this.currentColor = themeColor;
        mToolBar.setBackgroundColor(themeColor);
        if (themeColor == Color.WHITE) {
            mToolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back_color));
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.colorCrmLabel));
        } else {
            mToolBar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icon_back_white));
            tvTitle.setTextColor(Color.WHITE);
        }
        setWindowStatusBarColor(themeColor);

    }

    /**
     * 进入客户战败信息补充界面
     *
     * @param fromFlag
     */
    public void toDefeat(String fromFlag) {
        tvTitle.setText(TITLE_DEFEAT);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        // An already added defeat fragment is removed first, so a repeated call never leaves two
        // pages under DIF_TAG.
        if (defeatFragment != null && defeatFragment.isAdded()) {
            ft.remove(defeatFragment);
        }
        defeatFragment = CustomerDefeatFragment.getInstance(fromFlag);
        ft.add(R.id.layout_content, defeatFragment, DIF_TAG);
        if(buildCustomerFragment !=null && !buildCustomerFragment.isHidden()){
            ft.hide(buildCustomerFragment);
        }
        ft.commitAllowingStateLoss();
        currentStep = STEP_DEFEAT;
        setThemeColor(CustomerUtils.getStatusThemeColor(this, Status.STATUS_DEFEAT_APPROVING));
    }

    /**
     * 进入客户订单页填写信息界面
     */
    public void toDelivery(Customer customer, String fromFlag) {
        tvTitle.setText(TITLE_DELIVERY);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        if (deliveryInfoFragment != null && deliveryInfoFragment.isAdded()) {
            ft.remove(deliveryInfoFragment);
        }
        deliveryInfoFragment = DeliveryInfoFragment.getInstance();
        Bundle bundle = DeliveryInfoFragment.getNewInstanceBundle(customer, fromFlag);
        deliveryInfoFragment.setArguments(bundle);
        ft.add(R.id.layout_content, deliveryInfoFragment, DEF_TAG);

        if(buildCustomerFragment !=null &&!buildCustomerFragment.isHidden()){
            ft.hide(buildCustomerFragment);
        }
        ft.commitAllowingStateLoss();
        currentStep = STEP_DELIVERY;
        setThemeColor(CustomerUtils.getStatusThemeColor(this, Status.STATUS_ORDER));
    }

    /**
     * 移除客户战败信息补充界面
     */
    private void removeDefeatFragment() {
        tvTitle.setText(TITLE_BUILD);
        if (defeatFragment != null && defeatFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            ft.remove(defeatFragment);
            if(buildCustomerFragment !=null &&buildCustomerFragment.isHidden()){
                ft.show(buildCustomerFragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentStep = STEP_INFO;
    }

    /**
     * 移除订单信息界面
     */
    private void removeDeliveryFragment() {
        tvTitle.setText(TITLE_BUILD);
        if (deliveryInfoFragment != null && deliveryInfoFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            ft.remove(deliveryInfoFragment);
            if(buildCustomerFragment !=null &&buildCustomerFragment.isHidden()){
                ft.show(buildCustomerFragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentStep = STEP_INFO;
    }

    /**
     * 按返回按键进行判断，根据currentStep来返回fragment
     */
    @Override
    public void onBackPressed() {
        if (currentStep == STEP_DEFEAT) {
            removeDefeatFragment();
        } else if (currentStep == STEP_DELIVERY) {
            removeDeliveryFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * create over,back
     */
    public void buildFinish(BuildCustomerResultBean buildCustomerResultBean) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_VALUE, buildCustomerResultBean);
        setResult(RESULT_CODE_BUILD_CUSTOMER, intent);
        finish();
    }
    /**
     * 设置客户已存在的返回
     */
    public void customerExistFinish() {
        Intent intent = new Intent();
        setResult(RESULT_CODE_BUILD_CUSTOMER, intent);
        finish();
    }

}
