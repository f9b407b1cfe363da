/*
 * Screen where the user types an 11-digit phone number, or speaks into a voice popup, before
 * handing off to a customer-building screen. Each phone edit goes to PrepareBuildPresenter, which
 * reports back through the IPrepareBuildCustomer callbacks: an existing customer match, a clue
 * record, button state, tips or a loading dialog. Results tagged isFromWindow are sent to the
 * voice popup while it is showing; otherwise they go to the inline views. Any path that starts a
 * build, whether typed, voice or clue, routes through Router and then finishes this activity. An
 * optional circular reveal runs on entry and in reverse on back.
 */
package com.velletec.cms.ui.crm.buildCustomer;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.anthonycr.grant.PermissionsResultAction;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.bean.ICustomerShow;
import com.velletec.cms.database.Customer;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.CustomerBinder;
import com.velletec.cms.ui.crm.buildCustomer.Iview.IPrepareBuildCustomer;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerNormal;
import com.velletec.cms.ui.crm.buildCustomer.presenter.PrepareBuildPresenter;
import com.velletec.cms.ui.crm.detail.preseneter.CrmHelperPresenter;
import com.velletec.cms.utils.PremissionDialogUtils;
import com.velletec.cms.utils.UmengUtils;
import com.velletec.cms.view.FullyLinearLayoutManager;
import com.velletec.cms.widgets.voice.BuildVoiceWindow;

import dyk.commonlibrary.utils.AppUtils;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.L;
import dyk.commonlibrary.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The activity acts as its own click listener, phone TextWatcher and voice-popup listener, so all
 * input paths land in the methods below.
 */
public class PrepareBuildCustomerActivity extends BaseActivity implements IPrepareBuildCustomer, View.OnClickListener, TextWatcher, BuildVoiceWindow.BuildVoiceListener {

    Toolbar mToolBar;
    EditText mEtPhone;
    TextView mTvNext;
    TextView mTvTips;
    TextView mTvCheckInfo;
    View viewHelpBuild;
    View viewCheck;
    /**
     * Backing list handed to mCheckAdapter by reference; setCheckCustomer refills it in place and
     * notifies, so it must not be reassigned.
     */
    List<Customer> existCustomers = new ArrayList<>();

    MultiTypeAdapter mCheckAdapter = new MultiTypeAdapter();
    RecyclerView mRvCheckCustomer;
    CustomerBinder customerBinder;
    CrmHelperPresenter helperPresenter;
    View contentView;
    ViewSwitcher customerSwitcher;

    BuildVoiceWindow voiceWindow;

    LinearLayout lvClue;
    TextView tvCluePhone;
    TextView tvClueName;
    TextView tvClueRemark;
    TextView tvClueFill;

    PrepareBuildPresenter mPresenter;
    TextView tvHasClue;
    /**
     * Extra key for the boolean that turns on the reveal animations; both onCreate and back
     * handling read it again from the intent.
     */
    public static final String INTENT_PARAMS = "IS_SHOW_ANI";

    /**
     * Starts with request code 0 so that onActivityResult in the calling activity receives
     * whatever this screen forwards from the build step.
     */
    public static final void intentToPrepareBuild(Activity context, boolean isAnimated) {
        Intent intent = new Intent(context, PrepareBuildCustomerActivity.class);
        intent.putExtra(INTENT_PARAMS, isAnimated);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView because initView registers it with the adapter and sets its
        // close callback.
        customerBinder = new CustomerBinder();

        initView();

        // Must follow initView, since the presenter takes views that initView looks up; passing
        // them earlier would hand it nulls.
        mPresenter = new PrepareBuildPresenter(this, customerSwitcher, lvClue, mTvNext, tvHasClue);
        helperPresenter = new CrmHelperPresenter();
        UmengUtils.onEvent(this, "Home_BuildNewCus");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.willDestroy();
        }
    }


    /**
     * A customer row can ask to close the screen through the binder callback, which simply
     * finishes this activity.
     */
    private void initView() {
        customerBinder.setCloseWindowOrFinishCallBack(new CustomerBinder.CloseWindowOrFinish() {
            @Override
            public void closeOrFinish() {
                finish();
            }
        });
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_prepare_build, null);
        setContentView(contentView);

        mToolBar = findViewById(R.id.toolbar);

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerBack();
            }
        });

        mTvNext = findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(this);
        // Starts disabled; nothing in this class calls setNextButtonEnable(true), so enabling
        // happens only through the interface callback.
        mTvNext.setEnabled(false);
        mEtPhone = findViewById(R.id.et_phone);
        mEtPhone.addTextChangedListener(this);
        mTvCheckInfo = findViewById(R.id.tv_check_info);
        viewHelpBuild = findViewById(R.id.layout_help_build);
        viewCheck = findViewById(R.id.layout_check);
        mRvCheckCustomer = findViewById(R.id.rv_check_customer);

        lvClue = (LinearLayout) findViewById(R.id.lvClue);
        tvCluePhone = findViewById(R.id.tv_phone);
        tvClueName = findViewById(R.id.tvClueName);
        tvClueRemark = findViewById(R.id.tv_remark);
        tvClueFill = findViewById(R.id.tv_fill);
        this.tvHasClue = (TextView) findViewById(R.id.tvHasClue);
        mRvCheckCustomer.setLayoutManager(new FullyLinearLayoutManager(this));
        mCheckAdapter.setItems(existCustomers);
        mCheckAdapter.register(Customer.class, customerBinder);
        mRvCheckCustomer.setAdapter(mCheckAdapter);
        mTvTips = findViewById(R.id.tv_tips);
        customerSwitcher = findViewById(R.id.vs_prepare);

        findViewById(R.id.img_voice).setOnClickListener(this);

        boolean isShowAni = getIntent().getBooleanExtra(INTENT_PARAMS, false);
        // Posted to the content view so it runs after the first layout; before that, getWidth and
        // getHeight are still zero and the reveal radius would be zero.
        if (AppUtils.IS_LOLLIPOP_UP() && isShowAni) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    Animator animator = createInRevealAnimator(DensityUtils.getmScreenWidth() / 2, DensityUtils.getmScreenHeight());
                    animator.start();

                }
            });
        }

        final View root = findViewById(R.id.root);

        // Treat a large gap between root view and window height as the soft keyboard being shown
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                int screenHeight = root.getRootView().getHeight();
                int myHeight = root.getHeight();
                // For example, with a 1920 px window and a 1150 px root, the 770 px gap exceeds
                // 100 and the keyboard counts as shown; small gaps such as system bars stay under
                // the threshold.
                if((screenHeight - myHeight) > 100){
                    isInputMethodShow = true;
                    L.e("onGlobalLayout","Soft keyboard showing");
                }else{
                    isInputMethodShow = false;
                    L.e("onGlobalLayout","Soft keyboard hidden");
                }
            }
        });
    }

    /**
     * 创建揭露动画
     *
     * @param cx 圆心x
     * @param cy 圆心y
     */
    private Animator createInRevealAnimator(int cx, int cy) {
        float startRadius = 0;
        // The end radius is the content diagonal, so a 1080 by 1920 view gives about 2203 px,
        // which is enough to cover every corner from the bottom-centre origin the callers pass.
        float endRadius = (float) Math.hypot(contentView.getHeight(), contentView.getWidth());
        final Animator animator = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, startRadius, endRadius);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * 隐藏动画
     *
     * @param cx 圆心x
     * @param cy 圆心y
     */
    private Animator createOutRevealAnimator(int cx, int cy) {
        // Reverse of the entry reveal: it starts from the full diagonal and shrinks to zero at the
        // same bottom-centre point.
        float startRadius = (float) Math.hypot(contentView.getHeight(), contentView.getWidth());
        float endRadius = 0;
        final Animator animator = ViewAnimationUtils.createCircularReveal(contentView, cx, cy, startRadius, endRadius);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * Both the toolbar arrow and the system back button come here, so the exit animation and
     * finish are handled in one place.
     */
    private void handlerBack() {
        try {
            boolean isShowAni = getIntent().getBooleanExtra(INTENT_PARAMS, false);
            // Without the opt-in extra, or below Lollipop where circular reveal is not available,
            // the activity closes at once.
            if (!AppUtils.IS_LOLLIPOP_UP() || !isShowAni) {
                finish();
                return;
            }
            Animator animator = createOutRevealAnimator(DensityUtils.getmScreenWidth() / 2, DensityUtils.getmScreenHeight());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is hidden before finish so that the content does not reappear at
                    // full size for a frame after the circle has closed.
                    contentView.setVisibility(View.INVISIBLE);
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    contentView.setVisibility(View.INVISIBLE);
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animator.start();
        } catch (Exception e) {
            finish();
        }

    }


    @Override
    public void onBackPressed() {
        handlerBack();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Repeated taps within the utility's window are dropped, so a double tap cannot
                // open two build screens.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
                // When the keyboard is up, the 200 ms delay lets it close before the next screen
                // opens; otherwise the build starts at once.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BuildCustomerNormal base = new BuildCustomerNormal();
                        base.setPhone(mEtPhone.getText().toString());
                        toBuild(base, false);
                    }
                }, isInputMethodShow?200:0);
                break;
            case R.id.img_voice:
                // Recording permission is asked every time the mic is tapped; on denial a dialog
                // explains it, and no popup is created.
                checkPremission(new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
                        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
                        // The popup is built lazily on first use and then reused, so its listeners
                        // are attached only once.
                        if (voiceWindow == null) {
                            initVoicePopupWindow();
                        }
                        voiceWindow.show(v);
                        setWindowStatusBarColor(Color.WHITE);
                    }

                    @Override
                    public void onDenied(String permission) {
                        PremissionDialogUtils.getPremissionDeniedDilog(PrepareBuildCustomerActivity.this, "录音").show();
                    }
                });
                break;
        }
    }

    /**
     * Typed numbers pass only the phone; voice builds also pass the recognised name and gender. In
     * both cases this screen finishes afterwards so it is not left on the back stack.
     */
    private void toBuild(BuildCustomerNormal base, boolean isVoice) {
        if (!isVoice) {
            Router.goBuildByDownLine(this, base.getPhone(), null);
        } else {
            Router.goBuildByVoice(this, base.getPhone(), base.getCustomerName(), base.getGender());
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the build-customer result code is passed back to the caller; any other result
        // leaves this screen open.
        if (resultCode == BuildImportCustomerActivity.RESULT_CODE_BUILD_CUSTOMER) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void setNextButtonEnable(boolean isEnable) {
        mTvNext.setEnabled(isEnable);
    }

    /**
     * Setting the text only when isShow is true keeps the last label while the button is GONE.
     */
    @Override
    public void setNextButtonText(String info, boolean isShow) {
        if (isShow) {
            mTvNext.setVisibility(View.VISIBLE);
            mTvNext.setText(info);
        } else {
            mTvNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrorPhoneTips(String tips) {
        mTvTips.setText(tips);
    }

    /**
     * Precondition: a non-null checkPhoneBean that reaches the inline path must be a Customer,
     * because it is cast before being added to the list.
     */
    @Override
    public void setCheckCustomer(ICustomerShow checkPhoneBean, String info, boolean isFromWindow, boolean isUseful, boolean isSelf) {
        // The presenter may call back after a network check, when the activity is already closing;
        // such late results are ignored.
        if (isFinishing()) {
            return;
        }
        // Voice checks show their result inside the popup, so the inline list stays as it was.
        if (isFromWindow && voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setCheckResult(checkPhoneBean, info, isUseful, isSelf);
            return;
        }
        customerSwitcher.setVisibility(View.VISIBLE);
        if (checkPhoneBean != null) {
            // showNext runs only when the help view is current, so a second match for another
            // number does not flip back away from the list.
            if (customerSwitcher.getCurrentView() == viewHelpBuild) {
                customerSwitcher.showNext();
            }
            existCustomers.clear();
            // The list holds a single match: it is cleared first, so a new number replaces the old
            // customer rather than adding to it.
            existCustomers.add((Customer) checkPhoneBean);
            mCheckAdapter.notifyDataSetChanged();

            mTvCheckInfo.setVisibility(View.VISIBLE);
            mTvCheckInfo.setText(info);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
        } else {

            // With no match, the switcher moves back to the help view only if it is showing the
            // check view.
            if (customerSwitcher.getCurrentView() == viewCheck) {
                customerSwitcher.showNext();
            }
            mTvCheckInfo.setVisibility(View.GONE);

        }
    }

    @Override
    public void setLoadingView(boolean isShow) {
        if (isShow) {
            showDialog("", true);
        } else {
            dismissDialog();
        }
    }

    /**
     * Inline, the clue panel hides the next button, so the fill link is the only way forward;
     * clueInfo must be non-null here because its fields are read directly.
     */
    @Override
    public void showClueView(final ClueInfo clueInfo, final boolean isFromWindow) {
        if (isFromWindow && voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.showClueView(clueInfo);
        } else {
            lvClue.setVisibility(View.VISIBLE);
            tvHasClue.setVisibility(View.VISIBLE);
            mTvNext.setVisibility(View.GONE);
            tvClueName.setText(clueInfo.FullName);
            tvCluePhone.setText(clueInfo.PhoneNumber);
            tvClueRemark.setText(clueInfo.Remark);
            // The click listener is replaced on each call, so the link always builds from the most
            // recent clue.
            tvClueFill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBuildByClue(clueInfo, isFromWindow);

                }
            });
        }

    }

    /**
     * Written by the global layout listener in initView and read by the next-button click to
     * choose the hand-off delay.
     */
    boolean isInputMethodShow = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit disables the next button first, so a stale enabled state from an earlier number
     * never survives a change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setNextButtonEnable(false);
        if (TextUtils.isEmpty(s.toString())) {
            setCheckCustomer(null, "", false, false, false);
            setNextButtonText("下一步", true);
            setErrorPhoneTips("手机号码格式有误");
        } else if (s.toString().length() == 11) {
            setLoadingView(true);
            mPresenter.onCheckPhoneNumber(s.toString(), false);
        } else {
            setCheckCustomer(null, "", false, false, false);
            setNextButtonText("下一步", true);
            setErrorPhoneTips("手机号码格式有误");
        }
    }


    /**
     * Dismissing the popup restores the CRM status bar colour that was switched to white when it
     * was shown.
     */
    private void initVoicePopupWindow() {
        voiceWindow = new BuildVoiceWindow(this);
        voiceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                setWindowStatusBarColor(ContextCompat.getColor(PrepareBuildCustomerActivity.this, R.color.colorCrmLabel));
            }
        });
        voiceWindow.setListener(this);
    }

    /**
     * Phone numbers recognised by voice are checked with isFromWindow true, so the results come
     * back to the popup.
     */
    @Override
    public void onCheckPhone(String phone) {
        mPresenter.onCheckPhoneNumber(phone, true);
    }

    @Override
    public void onBuild(BuildCustomerNormal baseBuildBean) {
        toBuild(baseBuildBean, true);


    }

    @Override
    public void onClueBuild(ClueInfo clueInfo) {
        goBuildByClue(clueInfo, true);
    }

    @Override
    public void showWidowResult() {
        if (voiceWindow != null) {
            voiceWindow.showResult();
        }
    }

    /**
     * Builds from a clue record always use the same Router call whichever path chose the clue,
     * then close this screen.
     */
    private void goBuildByClue(final ClueInfo clueInfo, boolean isVoice) {
        Router.goBuild(this, 1, true, clueInfo, null);
        finish();
    }

}
