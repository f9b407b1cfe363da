/*
 * Pages through the user's posts ten at a time via RequestManager.getDynamicsList and hands each
 * page to DynamicYearAdapter. pageIndex is the last page that loaded successfully. A refresh
 * requests page 1 and replaces the list and the like total; load-more requests pageIndex + 1 and
 * appends. A post opens for result, and if the detail screen returns "change" true the list
 * reloads from page 1. initData shows a loading dialog that each response or failure dismisses.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.DynamicListBean;
import com.velletec.cms.bean.DynamicsListRequest;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.view.MessagePopwindow;

import java.util.ArrayList;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My posts (api/account/dynamic/list) grouped by year; a tap opens DynamicsDetailActivity, the
 * title-bar button the post menu.
 */
public class MyDynamicsActivity extends AppActivity {
    /**
     * Request code for DynamicsDetailActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CHANGE = 1235;
    private static final int PAGE_SIZE = 10;
    private DynamicYearAdapter yearAdapter;
    private TextView tvThumbUps, tvEmpty;
    /**
     * pageIndex is 0 until the first successful load, so a load-more before then asks for page 1.
     */
    private int pageIndex;

    public static void ToDynamic(Context context) {
        Intent intent = new Intent(context, MyDynamicsActivity.class);
        // With CLEAR_TOP, an instance already in the task is brought forward and the activities
        // above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_dynamics;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("我的动态");
        tvThumbUps = findViewById(R.id.tvDynamicsThumbUps);
        tvEmpty = findViewById(R.id.tvDynamicsEmpty);
        RecyclerView recyclerView = findViewById(R.id.rvMyDynamics);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        yearAdapter = new DynamicYearAdapter(mActivity);
        yearAdapter.setOnDynamicItemClick(id ->
                startActivityForResult(DynamicsDetailActivity.ToDynamicDetail(mActivity, id), REQUEST_CHANGE));
        recyclerView.setAdapter(yearAdapter);
        endIv.setImageResource(R.drawable.ic_more_black);
        endIv.setVisibility(View.VISIBLE);
        endIv.setOnClickListener(v -> new MessagePopwindow(mActivity).show(v));
        mRefresh.setOnRefreshListener(layout -> {
            loadData(true);
            mRefresh.finishRefresh(1000);
        });
        mRefresh.setOnLoadmoreListener(layout -> {
            loadData(false);
            mRefresh.finishLoadmore(1000);
        });
    }

    @Override
    protected void initData() {
        showDialog("加载中...");
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, pageIndex is 2 and load-more asks for page 3.
        // A refresh always asks for page 1.
        final int page = isRefresh ? 1 : pageIndex + 1;
        RequestManager.getDynamicsList(new DynamicsListRequest(page, PAGE_SIZE), new Callback<ApiBaseBean<DynamicListBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<DynamicListBean>> call, Response<ApiBaseBean<DynamicListBean>> response) {
                dismissDialog();
                if (isFinishing()) return;
                if (HttpUtils.isRequestSuccess(response) && response.body().getEntity() != null) {
                    // pageIndex moves only on success, so a failed load-more retries the same page
                    // next time.
                    pageIndex = page;
                    DynamicListBean entity = response.body().getEntity();
                    // A null page counts as empty. An empty load-more page still advances
                    // pageIndex.
                    ArrayList<DynamicListBean.DataListBean> data = entity.getData() == null ? new ArrayList<>() : entity.getData();
                    if (isRefresh) {
                        yearAdapter.setList(data);
                        // The like total is updated only on refresh.
                        tvThumbUps.setText("共获赞 " + entity.getThumbUps());
                    } else {
                        yearAdapter.addList(data);
                    }
                    // The empty label follows the adapter's item count after each successful page.
                    tvEmpty.setVisibility(yearAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    CommToast.Show(response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<DynamicListBean>> call, Throwable t) {
                dismissDialog();
                // On a network failure the list and pageIndex stay as they were.
                CommToast.Show("请检查网络");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent or a "change" extra that is absent or false leaves the list as it
        // is.
        if (requestCode == REQUEST_CHANGE && data != null && data.getBooleanExtra("change", false)) {
            loadData(true);
        }
    }
}
