/*
 * Lets the user pick one sales consultant or sales manager from a list fetched from the server,
 * then acts on the choice according to the launching intent. initUI reads the extras, sets the
 * list type and wires the confirm button. initData loads the list into mInfos, which the adapter
 * displays, and tapping a row stores it in selectInfo. Confirm either creates a customer record
 * through BuildUtils, submits an order through OrderConfirmUtils, or returns the chosen SaleInfo
 * to the caller as a result.
 */
package com.velletec.cms.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.BuildTempRequest;
import com.velletec.cms.bean.SaleInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.requestBean.OrderRequest;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.utils.BuildUtils;
import com.velletec.cms.utils.Constant;
import com.velletec.cms.utils.OrderConfirmUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSaleActivity extends AppActivity {


    RecyclerView recycleView;
    TextView tvNoData;
    Button tvConfirm;

    /**
     * Holds mInfos by reference, so initData refills that list in place and then only needs
     * notifyDataSetChanged.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    List<SaleInfo> mInfos = new ArrayList<>();

    /**
     * Null until a row is tapped; confirm shows a toast and stops while it is still null.
     */
    SaleInfo selectInfo;//选择的顾问

    Customer buildCustomer;
    BuildTempRequest tempRequest;

    OrderRequest orderRequest;

    //经理选择的类型
    private int saleType;
    //选择来源 3:建档 6：订单
    int fromType = 3;

    /**
     * Passed straight to getSales as the list type: 10 asks for consultants and 7 for managers,
     * chosen in initUI from the title extra.
     */
    private final int TYPE_SALE = 10;
    private final int TYPE_SALE_MANAGER = 7;

    @Override
    protected int layoutId() {
        return R.layout.activity_select_sale;
    }

    @Override
    protected void initUI() {
        // from_type 3 means customer creation and 6 means an order; any other value falls through
        // to simply returning the selection.
        fromType = getIntent().getIntExtra("from_type", 3);//默认是建档
        // Creation data is read only for sales-manager users, the same condition under which the
        // confirm handler takes the creation path.
        if (fromType == 3 && BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE_MANAGER) {
            buildCustomer = getIntent().getParcelableExtra("module");
            tempRequest = getIntent().getParcelableExtra("temp_module");
        } else if (fromType == 6) {
            orderRequest = getIntent().getParcelableExtra("module");
        }
        // Only the exact title extra select_sale_manager switches to manager mode; a missing or
        // different title gives consultant mode.
        if (getIntent().getStringExtra("title") != null && getIntent().getStringExtra("title").equals("select_sale_manager")) {
            saleType = TYPE_SALE_MANAGER;
            centerTitleTv.setText("选择销售经理");
        } else {//销售
            saleType = TYPE_SALE;
            centerTitleTv.setText("选择销售顾问");
        }
        setHeaderBackColor(R.color.white);
        tvConfirm = findViewById(R.id.tvConfirm);
        recycleView = findViewById(R.id.recycleView);
        tvNoData = findViewById(R.id.tvNoData);

        initRecycleView();

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes after 500 ms whether or not the request has returned.
                refreshLayout.finishRefresh(500);
                initData();
            }
        });

        tvConfirm.setOnClickListener(v -> {
            if (selectInfo == null) {
                showNormalToast(saleType == TYPE_SALE ? "请选择销售顾问" : "请选择销售经理");
                return;
            }
            // The branches mirror initUI. A sales manager creating a customer passes the chosen Id
            // with the stored customer and temp request. An order takes its consultant fields from
            // the selection and its manager fields from the logged-in user. Anything else hands
            // the SaleInfo back with RESULT_OK.
            if (fromType == 3 && BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE_MANAGER) {
                //经理建档
                BuildUtils.requestBuildCustomerByManager(mActivity, buildCustomer, tempRequest, selectInfo.Id);
            } else if (fromType == 6) {
                //预定
                orderRequest.ConsultantId = selectInfo.Id;
                orderRequest.SalesConsultantId = selectInfo.Id;
                orderRequest.SalesConsultantName = selectInfo.Name;

                orderRequest.SalesManagerId = PreferenceUtils.getUserId();
                orderRequest.SalesManagerName = PreferenceUtils.getFullNamel();

                if (tempRequest != null && !TextUtils.isEmpty(tempRequest.getActivityId())) {
                    orderRequest.ActivityId = tempRequest.getActivityId();
                }
                OrderConfirmUtils.buildOrderBySaleManager(mActivity, orderRequest, getIntent().getIntExtra("build_type", 3));

            } else {
                Intent intent = new Intent();
                intent.putExtra("module", selectInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    private void initRecycleView() {
        // The binder and the activity each keep the selection; the click listener updates both, so
        // the highlighted row is the one sent on confirm.
        SaleBinder saleBinder = new SaleBinder(mActivity, selectInfo);
        saleBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<SaleInfo>() {
            @Override
            public void onClick(int action, SaleInfo item) {
                selectInfo = item;
                saleBinder.setSelectInfo(item);
            }
        });
        adapter.setItems(mInfos);
        adapter.register(SaleInfo.class, saleBinder);
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        // Each call replaces the whole list; a null response counts as empty, which shows the
        // no-data text.
        HttpHelper.http(APIRequest.getCommonRequest().getSales(saleType), new BaseObserver<List<SaleInfo>>(mActivity) {
            @Override
            public void onSuccess(List<SaleInfo> response) {
                mInfos.clear();
                if (response != null) {
                    mInfos.addAll(response);
                }
                if(mInfos.size()==0){
                    tvNoData.setVisibility(View.VISIBLE);
                }else{
                    tvNoData.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Closes this screen when the String event event_finish_build_remind is delivered on the main
     * thread, so a flow that completes elsewhere can dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String event) {
        if (event != null && event.equals("event_finish_build_remind")) {
            finish();
        }
    }


}
