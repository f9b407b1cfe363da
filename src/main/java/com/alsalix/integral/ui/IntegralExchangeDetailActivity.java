/*
 * Shows the details of one exchange record passed in as a Serializable ECardExchangeListBean.
 * intentToIntegralExchangeDetail stores the bean under "ARTICLE", and initView reads it back under
 * the same key before filling each text view and loading the item image. onCreate builds the image
 * options before initView because initView uses them for the image load.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.ECardExchangeListBean;
import com.alsalix.integral.ui.base.IntegralBaseActivity;

//兑换明细

public class IntegralExchangeDetailActivity extends IntegralBaseActivity
		implements View.OnClickListener {
	private Toolbar toolbar;
	private TextView tvGoodsname;
	private TextView tvGoodsIntegral;
	private TextView tvNumber;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvTime;
	private TextView tvAdress;
	private ImageView imgVerifyStatus;
	private DisplayImageOptions options;
	private TextView tvEOrderNumber;
	ECardExchangeListBean bean;
	private static final String INTENT_EXCHANGE = "INTENT_EXCHANGE";
	
	public static final void intentToIntegralExchangeDetail(Context context,ECardExchangeListBean bean) {
		Intent intent = new Intent(context, IntegralExchangeDetailActivity.class);
		Bundle bundle = new Bundle();
		// The "ARTICLE" key must match the one read in initView.
		bundle.putSerializable("ARTICLE", bean);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_exchange_detail);
		// Images are cached in memory and on disc, downsampled by powers of two, decoded as
		// ARGB_8888, and the view is cleared before each load; the Handler is created on the
		// thread running onCreate.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).delayBeforeLoading(0)
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();
		initView();

	}

	private void initView() {
		// Opening the screen without this extra gives a null bean, and the getter calls below then
		// throw.
		bean = (ECardExchangeListBean)getIntent().getSerializableExtra("ARTICLE");
		setWindowStatusBarColor(Color.WHITE);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
		tvGoodsname = (TextView)findViewById(R.id.tv_goodsname);
		tvGoodsIntegral = (TextView)findViewById(R.id.tv_goods_integral);
		tvNumber = (TextView)findViewById(R.id.tv_number);
		tvName = (TextView)findViewById(R.id.tv_name);
		tvPhone = (TextView)findViewById(R.id.tv_phone);
		tvTime = (TextView)findViewById(R.id.tv_time);
		tvAdress = (TextView)findViewById(R.id.tv_adress);
		tvEOrderNumber = (TextView)findViewById(R.id.tv_EOrderNumber);
		imgVerifyStatus = (ImageView) findViewById(R.id.img_verify_status);

		
		ImageLoader.getInstance().displayImage(bean.getEshopUrl(),imgVerifyStatus,options);
		tvGoodsname.setText(bean.getEshopName());
		// Concatenating with "" hands setText a String, so a numeric score is shown as text and
		// not taken as a string resource id.
		tvGoodsIntegral.setText(""+bean.getScore());
		// The count is shown after a multiplication sign, e.g. 2 displays as ×2.
		tvNumber.setText("×"+bean.getENumber());
		tvName.setText(bean.getEName());
		tvPhone.setText(bean.getEphone());
		tvAdress.setText(bean.getEAddress());
		tvTime.setText(bean.getApplytime());
		tvEOrderNumber.setText(bean.getEOrderNumber());
	}

	/**
	 * No view ids are handled, so any click passed here does nothing.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {

		}
	}

}
