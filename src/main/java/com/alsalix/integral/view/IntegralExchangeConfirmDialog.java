/*
 * Shows a summary of a points exchange: current points, amount exchanged, tax, final grant,
 * remaining balance and the exchanger's name and phone. Callers show the dialog so onCreate
 * inflates the layout and finds the text views, then pass an ExchangeIntegralSupplyInfo to
 * setExchangeSupplyInfo, which computes tax and totals and fills those views. The commit button
 * calls onConfirmExchangeListener and dismisses. The close icon only dismisses.
 */
package com.alsalix.integral.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsalix.integral.R;

import dyk.commonlibrary.utils.DensityUtils;

public class IntegralExchangeConfirmDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvExchangeIntegral;
    private TextView tvIntegralTax;
    private TextView tvIntegralFinalGrant;
    private TextView tvCurrentIntegral;
    private TextView tvIntegralSurplus;
    private TextView tvSupplyInfo;
    private View contentView;
    /**
     * Set through setConfirmExchangeListener; with none set, tapping commit does nothing and the
     * dialog stays open.
     */
    private onConfirmExchangeListener listener;

    public IntegralExchangeConfirmDialog(Context context) {
        super(context, R.style.integral_confirm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (DensityUtils.getmScreenWidth() * 0.95);
        getWindow().setAttributes(layoutParams);
        contentView = View.inflate(getContext(), R.layout.dialog_integral_exchange_confirm, null);
        setContentView(contentView);

        tvExchangeIntegral = (TextView) contentView.findViewById(R.id.tv_exchange_integral);
        tvIntegralTax = (TextView) contentView.findViewById(R.id.tv_integral_tax);
        tvIntegralFinalGrant = (TextView) contentView.findViewById(R.id.tv_integral_final);
        tvCurrentIntegral = (TextView) contentView.findViewById(R.id.tv_current_integral);
        tvIntegralSurplus = (TextView) contentView.findViewById(R.id.tv_surplus_integral);
        tvSupplyInfo = (TextView) contentView.findViewById(R.id.tv_exchange_supply_info);
        // Commit and close both go to this dialog's onClick, which tells them apart by view id.
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    public void setConfirmExchangeListener(onConfirmExchangeListener listener) {
        this.listener = listener;
    }

    /**
     * 兑换基本信息实体
     */
    public static class ExchangeIntegralSupplyInfo {
        //当前积分
        private int currentIntegral;
        //兑换积分
        private int exchangeIntegral;
        //兑换比率
        private float exchangeRatio;
        //兑换人
        private String supplyerName;
        //联系电话
        private String supplyerPhone;

        /**
         * Plain holder with no checks; the ratio is the fraction of the exchanged amount taken as
         * tax in setExchangeSupplyInfo.
         */
        public ExchangeIntegralSupplyInfo(int currentIntegral, int exchangeIntegral, float exchangeRatio, String supplyerName, String supplyerPhone) {
            this.currentIntegral = currentIntegral;
            this.exchangeIntegral = exchangeIntegral;
            this.exchangeRatio = exchangeRatio;
            this.supplyerName = supplyerName;
            this.supplyerPhone = supplyerPhone;
        }

        public int getCurrentIntegral() {
            return currentIntegral;
        }

        public void setCurrentIntegral(int currentIntegral) {
            this.currentIntegral = currentIntegral;
        }

        public int getExchangeIntegral() {
            return exchangeIntegral;
        }

        public void setExchangeIntegral(int exchangeIntegral) {
            this.exchangeIntegral = exchangeIntegral;
        }

        public float getExchangeRatio() {
            return exchangeRatio;
        }

        public void setExchangeRatio(float exchangeRatio) {
            this.exchangeRatio = exchangeRatio;
        }

        public String getSupplyerName() {
            return supplyerName;
        }

        public void setSupplyerName(String supplyerName) {
            this.supplyerName = supplyerName;
        }

        public String getSupplyerPhone() {
            return supplyerPhone;
        }

        public void setSupplyerPhone(String supplyerPhone) {
            this.supplyerPhone = supplyerPhone;
        }
    }

    /**
     * Must run after onCreate, since the TextViews are null until then; a null info is ignored.
     * Example: current 3000, exchange 1000, ratio 0.25 gives tax 250, final 750, remaining 2000.
     * The int cast truncates toward zero, so exchange 999 at 0.25 gives 249.75, tax 249, final
     * 750. The remaining balance is not clamped and shows negative when exchange exceeds current.
     */
    public void setExchangeSupplyInfo(ExchangeIntegralSupplyInfo info) {
        if (info == null) {
            return;
        }
        //兑换税
        int tax = (int) (info.getExchangeIntegral() * info.getExchangeRatio());
        //最终兑换积分
        int finalIntegral = info.getExchangeIntegral() - tax;
        //剩余积分
        int suplusIntegral = info.getCurrentIntegral() - info.getExchangeIntegral();
        // Appending "" turns each int into text; setText(int) would treat the number as a resource
        // id.
        tvCurrentIntegral.setText(info.getCurrentIntegral() + "");
        tvExchangeIntegral.setText(info.getExchangeIntegral() + "");
        tvIntegralTax.setText(tax + "");
        tvIntegralFinalGrant.setText(finalIntegral + "");
        tvIntegralSurplus.setText(suplusIntegral + "");
        // A null name or phone is shown as the text "null".
        tvSupplyInfo.setText("兑换人：" + info.getSupplyerName() + "\n联系电话：" + info.getSupplyerPhone());

    }

    @Override
    public void onClick(View v) {
        // Without a listener the commit tap neither confirms nor dismisses.
        if (v.getId() == R.id.tv_commit) {
            if (listener != null) {
                listener.onConfirm();
                dismiss();
            }
        }
        if (v.getId() == R.id.img_close) {
            dismiss();
        }

    }

    /**
     * Called once per commit tap, just before the dialog dismisses itself.
     */
    public interface onConfirmExchangeListener {
        void onConfirm();
    }
}
