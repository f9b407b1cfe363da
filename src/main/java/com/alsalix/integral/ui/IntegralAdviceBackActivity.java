/*
 * Collects free-text feedback and submits it through IntegralManagerModel.AddFeedback. init wires
 * the toolbar arrow to finish and the confirm view to a non-empty check that calls FeedbackHttp.
 * FeedContent is captured at click time and is the value FeedbackHttp sends, so it must be set
 * before FeedbackHttp runs. The screen closes only after a successful response; an unsuccessful
 * response or a network failure keeps it open with an error toast, so the user can resend.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alsalix.integral.R;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.base.IntegralBaseActivity;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//意见反馈
public class IntegralAdviceBackActivity extends IntegralBaseActivity {

	private Toolbar toolbar;
	private EditText tvFeedContent;
	private TextView  tvExchangeconfirm;
	private String FeedContent;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_advice_back);
		init();
	}

	/**
	 * Launches the screen with no extras; nothing is read from the Intent.
	 */
	public static final void intentToIntegralAdviceBack(Context context) {
		Intent intent = new Intent(context, IntegralAdviceBackActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 查找Id并初始化变量
	 */
	public void init() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				//退出当前页面
				finish();
			}
		});
		tvFeedContent = (EditText) findViewById(R.id.tv_FeedContent);
		tvExchangeconfirm = (TextView)findViewById(R.id.tv_exchange_confirm);
		tvExchangeconfirm.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {

				FeedContent = tvFeedContent.getText().toString();
				// Only an exactly empty string is rejected; text made only of spaces passes and is
				// submitted.
				if(FeedContent!=null &&!FeedContent.equals("")) {
					FeedbackHttp();
				}else{
					CommToast.Show("请填写意见反馈！");
				}
			}
		});
	}


	/**
	 * 意见反馈
	 */

	public void FeedbackHttp(){
			IntegralManagerModel.getInstance()
					.AddFeedback(FeedContent, new Callback<ApiBaseBean<String>>() {
						@Override
						public void onResponse(Call<ApiBaseBean<String>> call,
								Response<ApiBaseBean<String>> response) {
							// Success is decided by HttpUtils.isRequestSuccess on the Retrofit
							// response, not by the HTTP call completing.
							if (HttpUtils.isRequestSuccess(response)) {
								CommToast.Show("反馈已提交!");
								//退出当前页面
								finish();
							}else{
								CommToast.Show("意见反馈失败！请稍后重试");
							}
						}
						@Override
						public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
							CommToast.Show("意见反馈失败！请稍后重试");
						}
					});
	}


}
