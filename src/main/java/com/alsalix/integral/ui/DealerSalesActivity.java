/*
 * Shows the dealer's sales staff for the current month in a pull-to-refresh list. initView turns
 * off load-more and registers this activity as the list's loading listener. It then adds two
 * header rows: one with the dealer name and the current year-month, and one column-title row built
 * from the item layout. onCreate then starts a refresh, which reaches onRefresh and loadData.
 * loadData fetches the whole list in one request and hands it to the adapter, and pull-to-refresh
 * is disabled while that request is in flight and re-enabled in both callbacks.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.DealerSalesBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.adapter.DealerSalesAdapter;
import com.alsalix.integral.ui.base.IntegralBaseActivity;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 经销商销售
 */
public class DealerSalesActivity extends IntegralBaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    XRecyclerView mRvSales;
    Toolbar toolbar;
    DealerSalesAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_salers);
        initView();
        // Runs after initView, so the loading listener is already registered; the first load takes
        // the same refresh path as a user pull.
        mRvSales.refresh();
    }



    public static final void intentToDealerSalers(Context context) {
        Intent intent = new Intent(context, DealerSalesActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        setWindowStatusBarColor(Color.WHITE);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvSales = findViewById(R.id.rv_sales);
        mRvSales.setLayoutManager(new LinearLayoutManager(this));
        // The list arrives in a single request, so paging is off and onLoadMore stays empty.
        mRvSales.setLoadingMoreEnabled(false);
        mRvSales.setLoadingListener(this);
        adapter = new DealerSalesAdapter();
        mRvSales.setAdapter(adapter);

        LayoutInflater inflater = LayoutInflater.from(this);
        //生成headerView
        View headerView = inflater.inflate(R.layout.head_dealer_sales, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //绘制各种数据
        //1.经销商名称
        TextView tvDealerName = headerView.findViewById(R.id.tv_dealer_name);
        tvDealerName.setText(MoudleUtil.getIntegralModule().getShopName());
        //2.数据提示
        TextView tvDataTip = headerView.findViewById(R.id.tv_data_tip);
        // The month shown comes from TimeUtils.getCurrentYM when the screen is built; later pulls
        // do not update it.
        tvDataTip.setText("以下数据为本月(" + TimeUtils.getCurrentYM() + ")数据");
        mRvSales.addHeaderView(headerView);


        //设置子分类title
        View titleView = inflater.inflate(R.layout.item_dealer_sales, null);
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) titleView.findViewById(R.id.tv_name)).setText("姓名");
        ((TextView) titleView.findViewById(R.id.tv_name)).setTextColor(Color.BLACK);
        ((TextView) titleView.findViewById(R.id.tv_integral)).setText("本月积分");
        ((TextView) titleView.findViewById(R.id.tv_integral)).setTextColor(Color.BLACK);
        ((TextView) titleView.findViewById(R.id.tv_sales)).setText("本月销量");
        ((TextView) titleView.findViewById(R.id.tv_sales)).setTextColor(Color.BLACK);
        ((TextView) titleView.findViewById(R.id.tv_star)).setText("星级");
        ((TextView) titleView.findViewById(R.id.tv_star)).setTextColor(Color.BLACK);
        ((TextView) titleView.findViewById(R.id.tv_entry_date)).setText("入职日期");
        ((TextView) titleView.findViewById(R.id.tv_entry_date)).setTextColor(Color.BLACK);
        mRvSales.addHeaderView(titleView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onLoadMore() {

    }

    private void loadData() {
        showDialog("");
        // Pull-to-refresh stays off until a callback re-enables it, so a second pull cannot start
        // another request while this one is pending.
        mRvSales.setPullRefreshEnabled(false);
        IntegralManagerModel.getInstance().getDealerSalersList(new Callback<ApiBaseBean<ArrayList<DealerSalesBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<DealerSalesBean>>> call, Response<ApiBaseBean<ArrayList<DealerSalesBean>>> response) {
                dismissDialog();
                mRvSales.setPullRefreshEnabled(true);
                // The refresh indicator is stopped before the isFinishing check, so it resets even
                // when the activity is closing.
                mRvSales.refreshComplete();
                if (isFinishing()) {
                    return;
                }
                if (HttpUtils.isRequestSuccess(response)) {
                    // Only a successful response reaches the adapter; on failure the rows already
                    // shown stay in place.
                    adapter.setList(response.body().getEntity());
                } else {
                    CommToast.Show("获取数据失败！请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<DealerSalesBean>>> call, Throwable t) {
                dismissDialog();
                mRvSales.setPullRefreshEnabled(true);
                mRvSales.refreshComplete();
                // A network failure shows the throwable's own message rather than a fixed text.
                CommToast.Show(t.getMessage());
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
