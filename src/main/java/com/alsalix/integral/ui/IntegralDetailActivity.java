/*
 * Shows a paged list of exchange records for one year and month, which arrive as string extras set
 * by intentToIntegralDetail. onCreate calls init, which registers this activity as the
 * XRecyclerView loading listener, and then triggers a refresh. Pull-to-refresh and load-more both
 * go through HttpGetMyIntergralList. Each request turns off its own gesture until onRequestFinish
 * turns it back on and updates pageIndex, the shared paging state.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.MyIntergralListBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.adapter.IntegralDetailAdapter;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.utils.IntegralUtil;
import com.alsalix.integral.view.RecycleViewDivider;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//兑换记录历史
public class IntegralDetailActivity extends IntegralBaseActivity implements XRecyclerView.LoadingListener{

	private TextView tvTime;
	private Toolbar toolbar;
	/**
	 * Parsed from the "Years" and "Month" extras in init, then sent back to the server as strings
	 * on every page request.
	 */
	private int years = 0;
	private int month = 0;
	private XRecyclerView rvExchangerecord;
	private IntegralDetailAdapter iAdapter;
	/**
	 * Last page that was loaded; refresh resets it to 1 and load-more moves it forward.
	 */
	private int pageIndex = 1;
	private Intent intent = null;
	private RelativeLayout outBgcolor;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_detail);
		init();
		// Called after init has set the adapter and loading listener, so the first page loads
		// through the same refresh path as a pull gesture.
		rvExchangerecord.refresh();
	}



	public static final void intentToIntegralDetail(Context context,String years,String month) {
		Intent intent = new Intent(context, IntegralDetailActivity.class);
		intent.putExtra("Years", years);
		intent.putExtra("Month", month);
		context.startActivity(intent);
	}

	/**
	 * 初始化方法
	 */
	public void init() {
		intent = getIntent();
		// Both extras must be decimal strings; a missing extra or non-numeric text makes
		// Integer.parseInt throw and the screen fails to open.
		years = Integer.parseInt(intent.getStringExtra("Years"));
		month = Integer.parseInt(intent.getStringExtra("Month"));
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				//退出当前页面
				finish();
			}
		});
		outBgcolor = (RelativeLayout)findViewById(R.id.out_bg_color);
		// Alpha 150 out of 255 makes the header background partly transparent.
		outBgcolor.getBackground().setAlpha(150);
		tvTime = (TextView)findViewById(R.id.tv_time);
		tvTime.setText(years+"-"+IntegralUtil.GetMonth(""+month));
		rvExchangerecord = (XRecyclerView)findViewById(R.id.rv_exchange_record);
		rvExchangerecord.setLayoutManager(new LinearLayoutManager(this));
		rvExchangerecord.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
		rvExchangerecord.setLoadingListener(this);
		iAdapter = new IntegralDetailAdapter(IntegralDetailActivity.this);
		rvExchangerecord.setAdapter(iAdapter);
	}



	/**
	 * 我的积分列表
	 */
	public void HttpGetMyIntergralList(final boolean isRefresh) {
		showDialog("");
		// Page to request: refresh always asks for page 1, and load-more asks for the page after
		// the last loaded one, e.g. pageIndex 3 requests page 4.
		final int i = isRefresh ? 1 : pageIndex + 1;
		// Turning off the gesture that started this request stops a second request of the same
		// kind while this one is in flight.
		if (isRefresh) {
			rvExchangerecord.setPullRefreshEnabled(false);
		} else {
			rvExchangerecord.setLoadingMoreEnabled(false);
		}

		IntegralManagerModel.getInstance()
				.GetMyIntergralList(new Callback<ApiBaseBean<ArrayList<MyIntergralListBean>>>() {

					@Override public void onResponse(
							Call<ApiBaseBean<ArrayList<MyIntergralListBean>>> call,
							Response<ApiBaseBean<ArrayList<MyIntergralListBean>>> response) {
						// Runs before the success check, so on an unsuccessful response the
						// gesture is re-enabled and, for load-more, pageIndex still moves to i.
						onRequestFinish(isRefresh, i);
						if (HttpUtils.isRequestSuccess(response)) {
							ArrayList<MyIntergralListBean> list = response.body().getEntity();
							if (isRefresh) {
								iAdapter.setList(list);
							} else {
								// An empty load-more page leaves the list unchanged, but pageIndex
								// has already advanced, so the next load-more asks for the page
								// after it.
								if(list.size()==0){
									CommToast.Show("暂无数据");
								}else {
									iAdapter.addList(list);
								}
							}

						}

					}

					@Override public void onFailure(
							Call<ApiBaseBean<ArrayList<MyIntergralListBean>>> call, Throwable t) {
						// pageIndex is passed back unchanged, so after a network failure the next
						// load-more asks for the same page again.
						onRequestFinish(isRefresh, pageIndex);

					}
				},i,""+years,""+month);
	}

	/**
	 * After load-more, pageIndex moves to the page passed in, which is the requested page when a
	 * response arrives, whether or not it returned data.
	 */
	private void onRequestFinish(boolean isRefresh, int requestPage) {
		dismissDialog();
		if (isRefresh) {
			rvExchangerecord.refreshComplete();
			rvExchangerecord.setPullRefreshEnabled(true);
			pageIndex = 1;
		} else {
			rvExchangerecord.loadMoreComplete();
			rvExchangerecord.setLoadingMoreEnabled(true);
			pageIndex = requestPage;
		}
	}

	@Override public void onRefresh() {
		HttpGetMyIntergralList(true);

	}

	@Override public void onLoadMore() {
		HttpGetMyIntergralList(false);
	}

}
