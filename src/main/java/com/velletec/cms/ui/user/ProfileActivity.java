/*
 * Shows the signed-in user's profile page: it reads the name and avatar from saved preferences and
 * opens other screens from a set of setting rows. A server call, getPermisson, decides whether the
 * card is complete and supplies the reminder text; together these choose what the card-code row
 * does. Logging out runs in a set order: the server call, then a database reset on a background
 * thread, then clearing local state and returning to the login screen. isCardComplete, cardMsg and
 * deletObserver are the state shared between these steps.
 */
package com.velletec.cms.ui.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.main.SearchActivity;
import com.velletec.cms.ui.mine.EvaluateActivity;
import com.velletec.cms.ui.mine.MyCardActivity;
import com.velletec.cms.ui.mine.ProductEditActivity;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.ui.smsTemplate.SMSTemplateActivity;
import com.velletec.cms.utils.Constant;
import com.velletec.cms.utils.GlideUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.dialog.ZPDialog;
import com.alsalix.integral.IntegralBuilder.IntegerBuilder;

import dyk.commonlibrary.utils.ACache;
import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.view.CircleImageView;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.HttpCore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppActivity {
    CircleImageView ivAvatar;
    TextView tvUserName;
    TextView tvLoginOut;
    /**
     * 个人信息
     */
    ZSettingView zvUserMsg;
    /**
     * 设置
     */
    ZSettingView zvSet;
    /**
     * 我的名片
     */
    ZSettingView zvMyCard;
    /**
     * 产品编辑
     */
    ZSettingView zvProductEdit;
    /**
     * 产品评价
     */
    ZSettingView zvEvaluate;

    /**
     * 是否已完成名片
     */
    public boolean isCardComplete;

    /**
     * 我的名片码
     */
    ZSettingView zvMyCardCode;
    ZSettingView zvSMS;
    ZSettingView zvSendSMS;
    ZSettingView zvSearch;
    ZSettingView zvIntegral;
    /**
     * 联系客服
     */
    ZSettingView zvCustomerService;

    /**
     * 名片完成提醒
     */
    private String cardMsg = null;

    /**
     * Holds the current database-reset subscription, so a repeated logout can dispose the earlier
     * one before starting again.
     */
    private DisposableObserver deletObserver;       //清空数据库

    @Override
    protected int layoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initUI() {
        setDarkTextStatusBar(false);
        // Views must be found before listeners are attached, because addListener calls
        // setOnClickListener on the fields that initView fills.
        initView();
        addListener();
    }

    private void goToMyCard() {
        Intent intent = new Intent(mActivity, MyCardActivity.class);
        startActivity(intent);
    }

    private void addListener() {
        zvUserMsg.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, UserActivity.class);
            startActivityForResult(intent, 0);
        });
        zvSet.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, SettingActivity.class);
            startActivity(intent);
        });
        /**
         * 我的名片
         */
        zvMyCard.setOnClickListener(v -> {
            goToMyCard();
        });
        /**
         * 产品编辑
         */
        zvProductEdit.setOnClickListener(v -> {
            ProductEditActivity.ToProductEdit(mActivity);
        });
        zvEvaluate.setOnClickListener(view -> startActivity(new Intent(mActivity, EvaluateActivity.class)));
        // isCardComplete stays false until getPermisson sees -1, so until then a tap shows the
        // reminder dialog instead of the QR screen.
        zvMyCardCode.setOnClickListener(view -> {

            /**
             * 是否完成了名片添加提示
             */
            if (isCardComplete)
                Router.goQr(mActivity, 2);
            else {
                showCardDialog();
            }
        });
        /**
         * 短信模板
         */
        zvSMS.setOnClickListener(v -> SMSTemplateActivity.intentToSMSTemplate(mActivity));
        /**
         * 发送短信
         */
        zvSendSMS.setOnClickListener(v -> SendSMSActivity.intentToSendSMS(mActivity));

        zvSearch.setOnClickListener(v -> Router.goActivity(mActivity, SearchActivity.class));
        /**
         * 客服
         */
        zvCustomerService.setOnClickListener(v -> Router.goCustomerService(mActivity));
        /**
         * 积分
         */
        zvIntegral.setOnClickListener(v -> {
            PreferenceUtils.getLoginInfo();
            // Any user type other than sale and sale manager opens the REPORT_FORM mode. Those two
            // types open NORMAL.
            if (BaseApplication.getInstance().getUserType() != Constant.USER_TYPE_SALE
                    && BaseApplication.getInstance().getUserType() != Constant.USER_TYPE_SALE_MANAGER) {
                IntegerBuilder.start(mActivity, IntegerBuilder.IntegerModel.REPORT_FORM);
            } else {
                IntegerBuilder.start(mActivity, IntegerBuilder.IntegerModel.NORMAL);
            }
        });
        tvLoginOut.setOnClickListener(view -> showLoginOut());
    }

    private void initView() {
        ivAvatar = this.findViewById(R.id.iv_avatar);
        tvUserName = this.findViewById(R.id.tv_user_name);
        tvLoginOut = this.findViewById(R.id.tv_login_out);
        zvUserMsg = this.findViewById(R.id.zv_user_msg);
        zvSet = this.findViewById(R.id.zv_set);
        zvMyCard = this.findViewById(R.id.zv_my_card);
        zvProductEdit = findViewById(R.id.zvProductEdit);
        zvEvaluate = this.findViewById(R.id.zv_evaluate);
        zvMyCardCode = findViewById(R.id.zvMyCardCode);
        zvSMS = findViewById(R.id.zvSMS);
        zvSendSMS = findViewById(R.id.zvSendSMS);
        zvSearch = findViewById(R.id.zvSearch);
        zvIntegral = findViewById(R.id.zv_integral);
        zvCustomerService = findViewById(R.id.zv_customerService);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //只有在未完成名片时才需要请求接口，已完成后不需要重复请求
        if (!isCardComplete) {
            // isCardComplete is never set back to false here, so after one successful check later
            // resumes skip the request. A failed check is retried on the next resume.
            getPermisson();
        }

        String avatar = PreferenceUtils.getAvatarUrl();
        // The avatar is reloaded on every resume, so a changed avatar URL is shown when the user
        // comes back from another screen.
        GlideUtils.loadAvatar(mActivity, avatar, ivAvatar);
    }

    /**
     * 退出登录
     */
    private void requestLogout() {
        UserManagerModel.getInstance().logoutFormNet(new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    // When the page is gone or finishing, only preferences and the cache are
                    // cleared. The database reset and the move to the login screen run only
                    // through showClear.
                    if (mActivity == null || mActivity.isFinishing()) {
                        PreferenceUtils.clearUser();
                        ACache.getCache(BaseApplication.getInstance()).clear();
                    } else {
                        showClear();
                    }
                } else {
                    CommToast.Show("退出登录失败!");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("退出登录失败！请检查网络");
            }
        });
    }

    /**
     * 提示完善名片
     */
    private void showCardDialog() {
        String content = "请完善名片功能";
        // The server message from getPermisson replaces the default text when it is neither null
        // nor empty.
        if (!TextUtils.isEmpty(cardMsg)) {
            content = cardMsg;
        }
        ZPDialog zPDialog = new ZPDialog(mActivity, ZPDialog.Type.ALERT);
        zPDialog.setConfirmClick((v -> {
            goToMyCard();
        }));
        zPDialog.setMessage(content);
        zPDialog.show();

    }

    /**
     * 注销帐号
     */
    private void showLoginOut() {
        zDialog = new ZPDialog(this, ZPDialog.Type.SELECT);
        // Local data is cleared only after the server reports a successful logout. On failure a
        // toast is shown and the user stays signed in.
        zDialog.setConfirmClick((v) -> {
            requestLogout();

        });
        zDialog.setMessage("确定要登出当前账号?");
        zDialog.show();
    }

    private void showClear() {
        // The progress dialog opened here is dismissed in logout() once the reset has finished.
        showDialog("正在登出", false);
        deletable();
    }

    /**
     * 数据库的删除
     */
    private void deletable() {
        // Disposing the earlier observer stops a second tap from calling logout() twice.
        if (deletObserver != null && !deletObserver.isDisposed()) {
            deletObserver.dispose();
        }

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs on the io thread. It emits one value and never calls onComplete, so
                // logout() runs at most once for each subscription.
                DbUtils.resetTables();
                emitter.onNext("delet");
            }
        });

        deletObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String value) {
                logout();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Observing on the main thread is needed because logout() dismisses dialogs, finishes
        // activities and starts the login screen.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deletObserver);

    }

    private void logout() {
        // The user's preferences, cache, token and sticky events are cleared before the login
        // screen opens, so it starts with no trace of the old session.
        PreferenceUtils.clearUser();
        ACache.getCache(mActivity).clear();
        HttpCore.resetTokenEvent();
        EventBus.getDefault().removeAllStickyEvents();

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        // The dialog is dismissed before all activities are finished, so it is not left showing on
        // a closing window.
        dismissDialog();
        BaseApplication.finishAllActivity();
        Router.goActivity(mActivity, LoginActivity.class);
    }

    @Override
    protected void initData() {
        // The stored full name replaces the label only when it is non-empty. Otherwise the label
        // keeps its layout text.
        if (mActivity != null && !mActivity.isFinishing()) {
            String fullName = PreferenceUtils.getFullNamel();
            if (tvUserName != null && !TextUtils.isEmpty(fullName)) {
                tvUserName.setText(fullName);
            }
        }

        getPermisson();

    }

    /**
     * 获取是否完成名片及完成名片提示
     */
    public void getPermisson() {

        // The loop looks for -1 anywhere in the returned array. For example, with [5, -1, 2] it
        // sets isCardComplete at index 1 and stops. An array with no -1 leaves the flag unchanged.
        UserManagerModel.getInstance().getPermission(3, new Callback<ApiBaseBean<int[]>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<int[]>> call, Response<ApiBaseBean<int[]>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    if (response != null && response.body() != null && response.body().getEntity() != null && response.body().getEntity().length > 0)
                        for (int i = 0; i < response.body().getEntity().length; i++) {
                            //-1 表示已完成名片
                            if (response.body().getEntity()[i] == -1) {
                                isCardComplete = true;
                                break;
                            }
                        }
                    // cardMsg is updated on every successful response, even an empty one, so
                    // showCardDialog uses the latest server text.
                    cardMsg = response.body().getMsg();
                }
            }

            // A failed request changes nothing, so the flag and message keep their previous
            // values.
            @Override
            public void onFailure(Call<ApiBaseBean<int[]>> call, Throwable t) {

            }
        });
    }
}
