/*
 * Runs an integral simulation query for one month and lists the results. init sets the year and
 * month to the current ones, shows the guide dialog when no setting has been stored, and loads the
 * first list with GSBDate. initDatePicker must run after init because its upper bound reads years
 * and month. Picking a month in onTimeSelect updates the label and reloads. The confirm view sends
 * the adapter's current list and the label text to SimulationResultsActivity.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.GSBDateBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.adapter.IntegralDimulatorAdapter;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.utils.IntegralUtil;
import com.alsalix.integral.utils.KeyVaule;
import com.alsalix.integral.view.GuidePageDialog;
import com.alsalix.integral.view.RecycleViewDivider;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//模拟查询
public class IntegralDimulatorActivity extends IntegralBaseActivity
		implements TimePickerView.OnTimeSelectListener {

	private RecyclerView rvIntegralenquiriy;
	private Toolbar toolbar;
	private TextView tvTimeSelect;
	private TimePickerView datePicker;
	private int years = 0;
	private int month = 0;
	private TextView tvExchangeconfirm;
	private GuidePageDialog guidePageDialog;

	private IntegralDimulatorAdapter iAdapter;
	/**
	 * Captured once when the activity is created; it supplies both the initial month and the
	 * picker's upper bound.
	 */
	private Calendar c = Calendar.getInstance();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_dimulator);
		init();
		initDatePicker();
	}

	/***
	 * 初始化数据
	 */
	public void init() {
		guidePageDialog = new GuidePageDialog(this,3);
		String isCancel = MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_GUIDEFOUR,"");
		// The guide is shown when getConfig returns the empty string passed as its default for
		// KEY_GUIDEFOUR.
		if(isCancel.equals("")) {
			guidePageDialog.show();
		}
		iAdapter = new IntegralDimulatorAdapter(this);
		years = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		month =  c.get(Calendar.MONTH)+1;
		tvTimeSelect = (TextView)findViewById(R.id.tv_timeSelect);
		tvTimeSelect.setText(years+"-"+IntegralUtil.GetMonth(""+month));
		// month is re-read from GetMonth's result, so that result must be a numeric string or
		// parseInt throws.
		month = Integer.parseInt(IntegralUtil.GetMonth(""+month));
		tvTimeSelect.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				datePicker.show();
			}
		});
		tvExchangeconfirm = (TextView)findViewById(R.id.tv_exchange_confirm);
		tvExchangeconfirm.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {

				//点击获取recyclerview里面子Adapter的list集合所有内容然后跳转详情界面并且传递集合对象。

				ArrayList<GSBDateBean> arrayList = iAdapter.GetGSBDateBean();
				Intent intent=new Intent(IntegralDimulatorActivity.this,SimulationResultsActivity.class);
				Bundle bundle = new Bundle();
				// The list travels as a Serializable extra under "ARTICLE", so GSBDateBean objects
				// must be serializable for the launch to succeed.
				bundle.putSerializable("ARTICLE", arrayList);
				intent.putExtras(bundle);
				// The label text travels too: it is the initial year-month set in init or the
				// yyyy-MM string from the picker.
				intent.putExtra("Time",tvTimeSelect.getText().toString());
				IntegralDimulatorActivity.this.startActivity(intent);

			}
		});

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				//退出当前页面
				finish();
			}
		});
		rvIntegralenquiriy = (RecyclerView)findViewById(R.id.rv_integral_enquiriy);
		rvIntegralenquiriy.setHasFixedSize(true);
		rvIntegralenquiriy.setNestedScrollingEnabled(false);
		rvIntegralenquiriy.setLayoutManager(new LinearLayoutManager(this));
		rvIntegralenquiriy.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
		rvIntegralenquiriy.setAdapter(iAdapter);
		// First load uses the current year and month.
		GSBDate();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the guide dialog from outliving the window of the destroyed
		// activity.
		if (guidePageDialog != null && guidePageDialog.isShowing()) {
			guidePageDialog.dismiss();
		}
	}

	public static final void intentToIntegralDimulator(Context context) {
		Intent intent = new Intent(context, IntegralDimulatorActivity.class);
		context.startActivity(intent);
	}

	//积分模拟查询

	public void GSBDate(){
		IntegralManagerModel.getInstance()
				.GetGSBDate(years,month,new Callback<ApiBaseBean<ArrayList<GSBDateBean>>>() {
					@Override
					public void onResponse(Call<ApiBaseBean<ArrayList<GSBDateBean>>> call,
							Response<ApiBaseBean<ArrayList<GSBDateBean>>> response) {
						// An unsuccessful response keeps the previous list, while a network
						// failure clears it to an empty list.
						if (HttpUtils.isRequestSuccess(response)) {
							ArrayList<GSBDateBean> list = response.body().getEntity();
							iAdapter.setList(list);
						}else{
							CommToast.Show("失败！请稍后重试");
						}

					}
					@Override
					public void onFailure(Call<ApiBaseBean<ArrayList<GSBDateBean>>> call,
							Throwable t) {
						iAdapter.setList(new ArrayList<GSBDateBean>());
						CommToast.Show("失败！请稍后重试");

					}
				});

	}



	private void initDatePicker() {
		Calendar selectedDate = Calendar.getInstance(); //系统当前时间
		Calendar startDate = Calendar.getInstance();
		// Calendar months are zero-based, so 0 here is January.
		startDate.set(2018, 0, 1);
		Calendar endDate = Calendar.getInstance();
		// month - 1 converts back to Calendar's zero-based month, e.g. month 5 becomes 4, so the
		// picker cannot go past the current month.
		endDate.set(years, (month - 1), c.get(Calendar.DAY_OF_MONTH));

		datePicker = new TimePickerView.Builder(this, this)

				//年月日时分秒 的显示与否，不设置则默认全部显示
				.setType(new boolean[] { true, true, false, false, false, false })
				.setRangDate(startDate, endDate)
				.setContentSize(20)
				.setTitleText("选择查询日期")
				.setOutSideCancelable(true)
				.isCyclic(false)
				.setTitleColor(ContextCompat.getColor(this, R.color.gold2))
				.setSubmitColor(ContextCompat.getColor(this, R.color.gold2))
				.setCancelColor(ContextCompat.getColor(this, R.color.gold2))
				.setTitleBgColor(ContextCompat.getColor(this, R.color.bg_page)).setDate(selectedDate)
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isCenterLabel(false)
				.isDialog(true)
				.build();
		datePicker.setDate(Calendar.getInstance());
	}

	@Override public void onTimeSelect(Date date, View v) {
		// The picked date is formatted as yyyy-MM and split on "-", e.g. a month part of "07"
		// parses to 7; the label then shows the same text and the list is reloaded.
		String timeTail = TimeUtils.timeStampToString(date.getTime(), "yyyy-MM");
		years = Integer.parseInt(timeTail.split("-")[0]);
		month = Integer.parseInt(timeTail.split("-")[1]);
		tvTimeSelect.setText(timeTail);
		GSBDate();
	}
}
