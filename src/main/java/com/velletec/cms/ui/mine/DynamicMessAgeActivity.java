/*
 * Shows the user's messages as a paged list with pull-to-refresh, load-more, clear-all and
 * long-press delete. LoadData fetches a page and passes it to setData on refresh or to addData for
 * a later page. Both keep markBeanArrayList in step with the adapter, because the touch handlers
 * index into that list by adapter position. PageIndexl is shared by every load, and tapping a
 * message opens its detail screen for a result that can trigger a reload.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.DeleteCommentBean;
import com.velletec.cms.bean.DynamicMsgBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.view.RefreshLayout.SwipeRefreshLoadLayout;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicMessAgeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLoadLayout.OnRefreshListener, SwipeRefreshLoadLayout.LoadMoreListener {

    /**
     * Request code for the detail screen, matched in onActivityResult.
     */
    private static final int REQUEST_CHANGE = 1234;
    private ArrayList<DynamicMsgBean> markBeanArrayList = new ArrayList<>();
    private DynamicsMessageAdapter messageAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLoadLayout mRefreshLayout;
    /**
     * Number of the last requested page, set to 1 on refresh.
     */
    int PageIndexl;
    private int pageSize = 10;
    /**
     * Message picked by the last long press. The confirm button in requestDetele reads it later,
     * so it must be set before that dialog opens.
     */
    private DynamicMsgBean bean;

    public static final void ToMessage(Context context) {
        Intent intent = new Intent(context, DynamicMessAgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_msg);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }

    /**
     * messageAdapter must exist before initDate, because the load callback hands its results to
     * the adapter.
     */
    private void initView() {
        mRefreshLayout = findViewById(R.id.sr_msg);
        mRecyclerView = findViewById(R.id.recycler_msg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DynamicMessAgeActivity.this));
        messageAdapter = new DynamicsMessageAdapter(DynamicMessAgeActivity.this);
        mRecyclerView.setAdapter(messageAdapter);
        initDate();

        setListener();
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setLoadMoreListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Kept in the field instead of a local, since the delete runs later from the
                // dialog's button.
                bean = markBeanArrayList.get(vh.getAdapterPosition());
                requestDetele();
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                DynamicMsgBean bean = markBeanArrayList.get(vh.getAdapterPosition());
                Intent intent = DynamicsDetailActivity.ToDynamicDetail(DynamicMessAgeActivity.this, bean.getDynamicId());
                // Started for a result, so a change made on the detail screen can trigger a reload
                // here.
                startActivityForResult(intent, REQUEST_CHANGE);
            }
        });
    }

    /**
     * Callers show the loading dialog first, and every outcome dismisses it. On success the list
     * is emptied locally without a new request.
     */
    public void ClearMsg() {

        RequestManager.messageClear(new Callback<ApiBaseBean<String>>() {

            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissLoading();
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    clear();
                } else {
                    CommToast.Show(response.body() != null ? response.body().getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请求失败，请检查网络");
            }
        });

    }

    private void initDate() {
        LoadData(true);
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is registered with this listener. It shows the loading dialog that
        // ClearMsg's callback dismisses.
        switch (v.getId()) {
            case R.id.tv_clear:
                showDialog("加载中...");
                ClearMsg();
                break;
        }
    }

    @Override
    public void onRefresh() {
        LoadData(true);
    }

    @Override
    public void loadMore() {
        LoadData(false);
    }


    /**
     * Replaces both the backing list and the adapter data with the first page. The load-more flag
     * depends on whether the page came back short: 7 items with pageSize 10 pass true, and a full
     * 10 pass false.
     */
    public void setData(ArrayList<DynamicMsgBean> entity) {
        markBeanArrayList.clear();
        markBeanArrayList.addAll(entity);
        messageAdapter.setList(entity);
        mRefreshLayout.setRefreshing(false);
        if (entity.size() < pageSize) {
            mRefreshLayout.setLoadMore(true);
        } else {
            mRefreshLayout.setLoadMore(false);
        }
    }


    /**
     * After pages 1 and 2, load-more asks for page 3. If that fails, PageIndexl goes back to 2, so
     * the next load-more asks for page 3 again, and a failed refresh leaves it at 1.
     */
    public void LoadData(final boolean isRefresh) {
        if (isRefresh) {
            PageIndexl = 1;
        } else {
            PageIndexl++;
        }

        RequestManager.getMessageList(PageIndexl, pageSize, new Callback<ApiBaseBean<ArrayList<DynamicMsgBean>>>() {

            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<DynamicMsgBean>>> call, retrofit2.Response<ApiBaseBean<ArrayList<DynamicMsgBean>>> response) {
                dismissLoading();
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    if (isRefresh) {
                        setData(response.body().getEntity());
                    } else {
                        addData(response.body().getEntity());
                    }
                } else {
                    if (!isRefresh) {
                        PageIndexl--;
                    }
                    CommToast.Show(response.body() != null ? response.body().getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<DynamicMsgBean>>> call, Throwable t) {
                dismissLoading();
                if (!isRefresh) {
                    PageIndexl--;
                }
                CommToast.Show("请求失败，请检查网络");
            }
        });
    }

    /**
     * Appends a later page to both lists so positions keep matching. The load-more flag follows
     * the same short-page rule as setData.
     */
    public void addData(ArrayList<DynamicMsgBean> data) {
        markBeanArrayList.addAll(data);
        messageAdapter.addList(data);
        mRefreshLayout.setRefreshing(false);

        if (data.size() < pageSize) {
            mRefreshLayout.setLoadMore(true);
        } else {
            mRefreshLayout.setLoadMore(false);
        }
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void clear() {
        markBeanArrayList.clear();
        messageAdapter.setList(markBeanArrayList);
    }

    /**
     * Asks for confirmation first. The loading dialog shown on confirm stays up until deleteMsg's
     * reload or its error path dismisses it.
     */
    public void requestDetele() {
        showTipsDialog("你确定要删除这条消息吗？", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("加载中...");
                deleteMsg(bean.getId(), bean.getType());
                dismissTipsDialog();
            }
        });
    }


    /**
     * @param id   消息id
     * @param type 消息类型
     */

    public void deleteMsg(int id, int type) {
        // Success reloads page 1 instead of removing the row locally, and that reload's callback
        // dismisses the loading dialog. Failures dismiss it here.
        DeleteCommentBean bean = new DeleteCommentBean(id, type);
        RequestManager.deleteMessage(bean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, retrofit2.Response<ApiBaseBean<String>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    LoadData(true);
                } else {
                    dismissLoading();
                    CommToast.Show("" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the detail screen returned an intent with change set to true. A null
        // intent, as when no result was set, leaves the list unchanged.
        if (requestCode == REQUEST_CHANGE) {
            if (data != null) {
                boolean change = data.getBooleanExtra("change", false);
                if (change) {
                    LoadData(true);
                }
            }
        }
    }
}
