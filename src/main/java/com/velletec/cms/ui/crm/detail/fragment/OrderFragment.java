/*
 * Shows a customer's order records in a list and routes taps on them either to a cancel
 * confirmation or to the order detail screen. initView reads the customer id from the arguments
 * and wires the shared mInfos list into both OrderBinder and the MultiTypeAdapter. initData then
 * loads the records, and two EventBus handlers reload them when matching String events arrive. The
 * click handler and checkOrderStatus cast the host activity to CustomerDetailActivity to read the
 * current customer, so the fragment must be hosted there or the cast throws.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.Order;
import com.velletec.cms.bean.Status;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.ui.crm.detail.OrderBinder;
import com.velletec.cms.utils.OrderCancelUtils;
import com.velletec.cms.widgets.dialog.ZPDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends ZLazyFragment {

    TextView tvNoData;
    RecyclerView recycleView;
    OrderBinder mBinder;
    private String customerId;
    /**
     * The same list object is handed to both the binder and the adapter, so it is only ever
     * cleared and refilled in place; assigning a new list here would leave them showing stale
     * rows.
     */
    List<Order> mInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private boolean isDefeat;

    /**
     * initView reads these arguments back under the same keys, so the key strings must stay in
     * sync between the two methods.
     */
    public static OrderFragment getInstance(String id, boolean isDefeat) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("is_defeat_customer",isDefeat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_order;
    }

    @Override
    protected void initView() {
        tvNoData = mLazyContainer.findViewById(R.id.tv_no_data);
        recycleView = mLazyContainer.findViewById(R.id.recycle_view);
        isDefeat = getArguments().getBoolean("is_defeat_customer");
        customerId = getArguments().getString("id");
        initRecycleView();
    }

    private void initRecycleView() {
        mBinder = new OrderBinder(mContext, mInfos);
        mAdapter.setItems(mInfos);
        mAdapter.register(Order.class, mBinder);
        recycleView.setAdapter(mAdapter);
        mBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<Order>() {
            @Override
            public void onClick(int action, Order item) {
                // Any non-zero action is refused with a toast while the customer is in either of
                // the two approval statuses. Action 0 skips this check, so the detail screen stays
                // reachable for a locked customer.
                CustomerDetailActivity activity = (CustomerDetailActivity) getActivity();
                if(action != 0){
                    if (activity.getCustomer().getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING || activity.getCustomer().getCustomerStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE) {
                        showToast("客户资料已锁定");
                        return;
                    }
                }
                // Action 1 on an order with status 1 or 3 asks for cancellation. Everything else
                // falls through to the detail screen, for example action 1 on status 2, or any
                // action 0.
                if (action == 1 && item.getOrderStatus() == 1) {
                    checkOrderStatus(item);
                } else if(action==1 && item.getOrderStatus()==3){
                    checkOrderStatus(item);
                } else { //点击查看详情
                    CustomerDetailActivity detailActivity = (CustomerDetailActivity) getActivity();
                    Router.goOrderDetail(mContext, item.getOrderId(),customerId,detailActivity.getCustomer().getCustomerStatus());
                }
            }
        });
    }

    /**
     * Nothing is sent until the user confirms; then the single order id is wrapped in a list and
     * passed with the host's customer to OrderCancelUtils.checkOrder.
     */
    private void checkOrderStatus(Order item) {
        ZPDialog zpDialog = new ZPDialog(getActivity(), ZPDialog.Type.SELECT);
        zpDialog.setMessage("该操作不可逆，请确认是否取消该订单？");
        zpDialog.setConfirmClick(v -> {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(item.getOrderId());
            CustomerDetailActivity activity = (CustomerDetailActivity) getActivity();
            OrderCancelUtils.checkOrder((BaseActivity) getActivity(), activity.getCustomer(), ids, true, status -> {
            });
        });
        zpDialog.show();
    }

    public void showCancelDialog(){
        ZPDialog zpDialog = new ZPDialog(mContext, ZPDialog.Type.SELECT);
        zpDialog.setMessage("取消操作不可逆，请确认是否取消该订单？");
        zpDialog.setConfirmClick(v ->{
            showToast("执行取消");
        });
        zpDialog.show();
    }

    @Override
    protected void initData() {
        getData(true);
    }

    /**
     * isShowDialog is forwarded to BaseObserver; the first load passes true and the event-driven
     * reloads pass false.
     */
    private void getData(boolean isShowDialog) {
        HttpHelper.http(APIRequest.getOrderRequest().getOrderRecord(customerId), new BaseObserver<List<Order>>(mContext, isShowDialog, false) {
            @Override
            public void onSuccess(List<Order> reponsd) {
                // Clearing before adding means a null or empty response leaves the list empty and
                // shows the no-data text instead of keeping old rows.
                mInfos.clear();
                if (reponsd != null) {
                    mInfos.addAll(reponsd);
                }
                if (mInfos.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * EventBus offers every posted String to both handlers, so each one filters on its own event
     * names and ignores the rest; the reload runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String evt) {
        if (evt != null && evt.equals("event_car_frame_code")) {
            getData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOrderContract(String evt) {
        if (evt != null && (evt.equals("event_fresh_order_contract") || evt.equals("event_cancel_unsubscribe_order"))) {
            getData(false);
        }
    }
}
