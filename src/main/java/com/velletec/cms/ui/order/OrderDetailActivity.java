/*
 * Shows one order's details as a list of rows and drives the top-right action. initUI registers a
 * binder for ZSetBean rows and one for String section titles, then initData fetches the detail.
 * When the fetch succeeds, setView fills the rows, picks the page title, and decides whether the
 * action is hidden, opens the contract images, or uploads a contract. Two EventBus string events
 * trigger a refetch without a loading dialog, so the page refreshes after a contract or
 * frame-number change elsewhere.
 */
package com.velletec.cms.ui.order;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.OrderDetail;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.ZSetBean;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.detail.OrderDetailHeaderBinder;
import com.velletec.cms.utils.OrderDetailUtils;
import com.velletec.cms.utils.ZColor;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.velletec.cms.utils.Constant;

/**
 * 订单详情
 */
public class OrderDetailActivity extends AppActivity {

    /**
     * Section heading text rendered through the String binder.
     */
    public static final String BUY_TITLE = "用户基本信息";
    RecyclerView recycleViewMsg;

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    Items mItems = new Items();
    OrderDetailZSetBinder zSetBinder;
    OrderDetailHeaderBinder titleBinder;// 标题
    OrderDetail detailInfo;
    /** 订单ID  */
    String mOrderId;
    /** 客户状态*/
    private int customerStatus;

    @Override
    protected int layoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        mOrderId = getIntent().getStringExtra("order_id");
        customerStatus = getIntent().getIntExtra("customer_status", 0);
        recycleViewMsg = findViewById(R.id.recycleViewMsg);
        // The detail has not been fetched yet at this point, so the row binder is constructed with
        // null.
        zSetBinder = new OrderDetailZSetBinder(mActivity, detailInfo);
        titleBinder = new OrderDetailHeaderBinder(mActivity);

        adapter.register(ZSetBean.class, zSetBinder);
        adapter.register(String.class, titleBinder);
        // The VIN row opens the VIN editor for this customer's orders.
        zSetBinder.setOnItemClickListener((id, item) -> {
            // Only the row titled "车架号" reacts, and only for users who are not sales managers. It
            // opens the frame-number screen for the customer id passed in the intent.
            if ("车架号".equals(item.title) && BaseApplication.getInstance().getUserType() != Constant.USER_TYPE_SALE_MANAGER)
                Router.goCarFrame(mActivity, getIntent().getStringExtra("customer_id"));
        });
        adapter.setItems(mItems);
        recycleViewMsg.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getDetail(true);
    }

    private void setView() {
        // Guards against a response arriving after the screen is closing or before any detail
        // exists.
        if (mActivity == null || mActivity.isFinishing() || detailInfo == null) {
            return;
        }

        // 填充数据
        OrderDetailUtils.addItems(mItems, detailInfo);
        adapter.notifyDataSetChanged();
        // OrderStatus 2 gets the delivery title; every other status gets the order title.
        if (detailInfo.OrderStatus == 2) {
            centerTitleTv.setText("交车详情页");
        } else {
            centerTitleTv.setText("订单详情页");
        }

        // The action is reset to hidden on each refresh, so it shows only when one of the branches
        // below re-enables it.
        endTv.setVisibility(View.GONE);
        endTv.setTextColor(ZColor.byRes(R.color.blue_title));
        // 判断权限
        if (BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE_MANAGER) {
            // 无操作
            endTv.setVisibility(View.GONE);
        } else if (detailInfo.ContractList != null && detailInfo.ContractList.size() > 0) {
            // 查看合同
            endTv.setVisibility(View.VISIBLE);
            endTv.setText("查看合同");
            // Having a contract list takes priority over the upload case, so an order with
            // contract images never offers upload.
            endTv.setOnClickListener(v -> Router.goPreviewImage(mActivity, 0, detailInfo.ContractList));
        } else if (detailInfo.OrderStatus == 1 && TextUtils.isEmpty(detailInfo.ContractUrl)) {
            // 上传合同
            endTv.setVisibility(View.VISIBLE);
            endTv.setText("上传合同");
            endTv.setOnClickListener(v -> {
                // Uploading is refused while the customer is in either of these two approval
                // states.
                if(customerStatus == Status.STATUS_DEFEAT_APPROVING || customerStatus == Status.STATUS_UN_SUBSCRIBE_APPROVE) {
                    showNormalToast("客户资料已锁定");
                    return ;
                }
                // Navigation happens only when checkPermission reports both storage permissions as
                // available.
                if (checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false)) {
                    Router.goUpLoadDownLineImgActivity(mActivity, detailInfo.Id, getIntent().getStringExtra("customer_id"), 1);
                }
            });
        }

        // The header binder is updated with the contract data on every fetch, including refreshes.
        titleBinder.setContract(detailInfo.ContractUrl, detailInfo.ContractList);
    }

    /**
     * isShowDialog is passed to the observer: the first load shows a loading dialog, while
     * event-driven refreshes do not.
     */
    private void getDetail(boolean isShowDialog) {
        HttpHelper.http(APIRequest.getOrderRequest().getOrderDetail(mOrderId),
                new BaseObserver<OrderDetail>(mActivity, isShowDialog) {
                    @Override
                    public void onSuccess(OrderDetail respond) {
                        if (respond == null) {
                            return;
                        }
                        detailInfo = respond;
                        setView();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOrderContract(String event) {
        // Any other string event is ignored; both listed events cause a quiet refetch.
        if (event != null && (event.equals("event_fresh_order_contract") || event.equals("event_car_frame_code"))) {
            getDetail(false);
        }
    }
}
