/*
 * Collects an SMS verification code for a card exchange item identified by the bean's eid.
 * onCreate shows the user's masked phone number and wires the close, send and confirm views. Send
 * calls requestVerifyCode, which disables the button and asks IntegralManagerModel for a code.
 * Success starts a 60-second countdown driven by mHandler, and failure resets the button. Confirm
 * hands eid and code to onExchangeVerifyCodeListener, or shows an error tip when the field is
 * empty. dismiss stops the countdown and restores the send button.
 */
package com.alsalix.integral.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.ECardExchangeListBean;
import com.alsalix.integral.bean.VerifyCodeBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralExchangeVerificationCodeDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvPhone;
    private TextView tvSendPhone;
    private TextView tvConfirm;
    private TextView tvErrorTips;
    private EditText etVerifyCode;

    private View contentView;
    private ECardExchangeListBean bean;
    private onExchangeVerifyCodeListener onExchangeVerifyCodeListener;

    // 每秒倒计时一次，归零后恢复发送按钮
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            count--;
            if (count == 0) {
                resetSendButton();
            } else {
                tvSendPhone.setText(count + "秒后获取");
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Seconds left in the countdown; resetSendButton sets it back to 60.
     */
    private int count = 60;

    public IntegralExchangeVerificationCodeDialog(Context context, ECardExchangeListBean bean) {
        super(context, R.style.integral_confirm_dialog);
        this.bean = bean;
    }

    public void setOnExchangeVerifyCodeListener(com.alsalix.integral.view.IntegralExchangeVerificationCodeDialog.onExchangeVerifyCodeListener onExchangeVerifyCodeListener) {
        this.onExchangeVerifyCodeListener = onExchangeVerifyCodeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (DensityUtils.getmScreenWidth() * 0.95);
        getWindow().setAttributes(layoutParams);
        contentView = View.inflate(getContext(), R.layout.dialog_integral_exchange_verifyication_code, null);
        setContentView(contentView);
        // Together with the next line, back press and outside taps are ignored, so the close icon
        // is the only way out for the user.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        findViewById(R.id.img_close).setOnClickListener(this);

        tvPhone = (TextView) findViewById(R.id.tv_phone);
        String phone = MoudleUtil.getIntegralModule().getPhone();
        tvPhone.setText(StringUtils.getMobilePhoneNumberFowShow(phone));
        tvSendPhone = (TextView) findViewById(R.id.tv_send_code);
        tvSendPhone.setOnClickListener(this);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typed character hides the empty-code error. Clearing the field does not show
                // it again; only a confirm tap does.
                if (s.length() > 0) {
                    tvErrorTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        // Found after the watcher is added, which works because the watcher reads it only on later
        // edits.
        tvErrorTips = (TextView) findViewById(R.id.tv_error_tips);
        // Drops any countdown messages still queued from an earlier showing of this dialog.
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            // The dialog is dismissed first, then the listener is told; dismiss also stops the
            // countdown.
            dismiss();
            if (onExchangeVerifyCodeListener != null) {
                onExchangeVerifyCodeListener.onDismiss();
            }
        } else if (id == R.id.tv_send_code) {
            requestVerifyCode();
        } else if (id == R.id.tv_confirm) {
            String verifyCode = etVerifyCode.getText().toString();
            // Only emptiness is checked. The dialog stays open after a valid code, so the listener
            // decides when to close it.
            if (StringUtils.isNotEmpty(verifyCode)) {
                if (onExchangeVerifyCodeListener != null) {
                    // bean must not be null, because the constructor stores it without a check.
                    onExchangeVerifyCodeListener.onReceiveVerify(bean.getEid(),verifyCode);
                }
            } else {
                tvErrorTips.setVisibility(View.VISIBLE);
                tvErrorTips.setText("请输入验证码");
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing pending messages stops the countdown once the dialog closes, and the send
        // button is restored for the next show.
        mHandler.removeCallbacksAndMessages(null);
        // tvSendPhone is null if dismiss runs before onCreate, so the reset is skipped then.
        if (tvSendPhone != null) {
            resetSendButton();
        }
    }

    private void resetSendButton() {
        count = 60;
        tvSendPhone.setEnabled(true);
        tvSendPhone.setText("获取验证码");
    }

    //请求验证码，发送成功后开始倒计时
    private void requestVerifyCode() {
        // The button stays disabled through the request and the countdown and is re-enabled only
        // by resetSendButton, which blocks repeat requests.
        tvSendPhone.setEnabled(false);
        tvSendPhone.setText("发送中...");
        IntegralManagerModel.getInstance().GetECardCode(new Callback<ApiBaseBean<VerifyCodeBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<VerifyCodeBean>> call, Response<ApiBaseBean<VerifyCodeBean>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    CommToast.Show("验证码已发送，请注意查收");
                    // The first tick comes one second later, so the sending text stays until then
                    // and is then replaced by 59.
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    CommToast.Show("验证码发送失败，请稍后重试");
                    // A failed response and a network failure both re-enable the button at once
                    // with count back at 60.
                    resetSendButton();
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<VerifyCodeBean>> call, Throwable t) {
                CommToast.Show("验证码发送失败，请检查网络");
                resetSendButton();
            }
        }, bean.getEid());
    }

    /**
     * onReceiveVerify gets the item eid and the non-empty code; onDismiss is called only after the
     * close icon dismisses the dialog.
     */
    public interface onExchangeVerifyCodeListener {
        void onReceiveVerify(String eid,String code);

        void onDismiss();
    }
}
