/*
 * Entry screen for exchanging integral points. The current balance and a tax rate arrive as Intent
 * extras and are read once in initData. A click on the confirm view runs verifyExchangeIntegral,
 * and only a valid amount opens IntegralExchangeConfirmDialog with the amount, balance, tax and
 * the module user's name and phone. When the dialog reports a confirmation, onConfirm shows a
 * progress dialog.
 */
package com.alsalix.integral.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.view.IntegralExchangeConfirmDialog;
import com.alsalix.integral.view.IntegralToast;

import dyk.commonlibrary.utils.StringUtils;

public class IntegralExchangeActivity extends IntegralBaseActivity
		implements View.OnClickListener, IntegralExchangeConfirmDialog.onConfirmExchangeListener {
	/**
	 * Extra keys callers must use to pass the balance (int) and tax rate (float).
	 */
	public static final String INTENT_INTEGRAL_NUM = "INTEGRAL_NUM";
	public static final String INTENT_INTEGRAL_TAX = "INTEGRAL_TAX";
	Toolbar toolbar;
	TextView tvCurrentIntegral;
	EditText etExchangeIntegral;
	IntegralExchangeConfirmDialog confirmDialog;
	private int currentIntegral = 0;
	private float tax = 0;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_exchange);
		initView();
		initData();
	}

	private void initView() {
		setWindowStatusBarColor(Color.WHITE);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
		findViewById(R.id.tv_exchange_confirm).setOnClickListener(this);
		tvCurrentIntegral = (TextView) findViewById(R.id.tv_current_integral_num);
		etExchangeIntegral = (EditText) findViewById(R.id.et_exchange_integral);
	}

	private void initData() {
		// Missing extras default to 0; with a balance of 0, any amount of 500 or more is rejected
		// as larger than the balance.
		currentIntegral = getIntent().getIntExtra(INTENT_INTEGRAL_NUM, 0);
		tax = getIntent().getFloatExtra(INTENT_INTEGRAL_TAX, 0);
		tvCurrentIntegral.setText(currentIntegral + "");

	}

	@Override public void onClick(View v) {
		//判断是否满足条件
		if (v.getId() == R.id.tv_exchange_confirm && verifyExchangeIntegral()) {
			showConfirmDialog();
		}
	}

	private void showConfirmDialog() {
		IntegralExchangeConfirmDialog.ExchangeIntegralSupplyInfo exchangeIntegralSupplyInfo =
				new IntegralExchangeConfirmDialog.ExchangeIntegralSupplyInfo(currentIntegral,
						StringUtils.stringToInt(etExchangeIntegral.getText().toString(), 0), tax,
						MoudleUtil.getIntegralModule().getUserName(),
						MoudleUtil.getIntegralModule().getPhone());
		confirmDialog = new IntegralExchangeConfirmDialog(this);
		confirmDialog.setConfirmExchangeListener(this);
		confirmDialog.show();
		confirmDialog.setExchangeSupplyInfo(exchangeIntegralSupplyInfo);
	}

	//验证积分是否符合要求
	private boolean verifyExchangeIntegral() {
		int exchangeIntegral = StringUtils.stringToInt(etExchangeIntegral.getText().toString(), 0);
		// Two limits apply in order: at least 500, then no more than the balance, e.g. 499 fails
		// the first, and 800 against a balance of 600 fails the second.
		if (exchangeIntegral < 500) {
			new IntegralToast(this).show("不低于500积分");
			return false;
		}
		if (exchangeIntegral > currentIntegral) {
			new IntegralToast(this).show("兑换的积分大于您拥有的积分");
			return false;
		}
		return true;
	}

	/**
	 * Called through the dialog's confirm listener; here it only shows the progress dialog.
	 */
	@Override public void onConfirm() {
		showDialog("兑换中...");
	}
}
