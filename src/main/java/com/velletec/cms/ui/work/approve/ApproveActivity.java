/*
 * Lists approval requests of one of four kinds, picked by the "from_type" intent extra. The user
 * can filter them by status and by salesperson, and pass or reject each one. The kind, held in
 * mFromType, chooses the title, the list and pass endpoints, and the status key sent to the
 * server. getData pages through results using pageIndex, and setInfos merges each page into
 * mInfos, which the MultiTypeAdapter shows through ApproveBinder. A filter choice from
 * FilterStringWindow sets statusBean or saleBean and reloads from page one; a pass or a refresh
 * event from the event bus also reloads from page one.
 */
package com.velletec.cms.ui.work.approve;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.ApproveInfo;
import com.velletec.cms.bean.ApproveResult;
import com.velletec.cms.bean.FilterBean;
import com.velletec.cms.bean.SaleInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.FilterUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.view.dialog.FilterStringWindow;
import com.velletec.cms.widgets.dialog.ZPDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveActivity extends AppActivity {

    RecyclerView recycleView;
    RelativeLayout rvSale;
    RelativeLayout rvStatus;
    RelativeLayout rvResultCount;
    TextView tvStatus;
    TextView tvSaleName;
    TextView tvAllCount;
    TextView tvSomeApprove;
    ImageView ivStatus;
    ImageView ivSale;
    TextView tvNoData;

    /**
     * Next page to request. It starts at 1, moves forward only after a successful load, and goes
     * back to 1 on refresh, on a filter change, after a pass and on the refresh event.
     */
    int pageIndex = 1;
    /**
     * Handed to the adapter once in initRecycleView. It is cleared and refilled in place, never
     * replaced, so the adapter keeps reading the same instance.
     */
    List<ApproveInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    int mFromType;//1战败审批2线索无效审批3客户退订4预售订单退订审批

    @Override
    protected int layoutId() {
        return R.layout.activity_approve;
    }

    @Override
    protected void initUI() {
        // Falls back to kind 1 when the extra is absent. A value other than 1 to 4 leaves the
        // title unchanged and typeStr null.
        mFromType = getIntent().getIntExtra("from_type", 1);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        rvSale = (RelativeLayout) findViewById(R.id.rvSale);
        rvStatus = (RelativeLayout) findViewById(R.id.rvStatus);
        rvResultCount = (RelativeLayout) findViewById(R.id.rvResultCount);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvSaleName = (TextView) findViewById(R.id.tvSaleName);
        tvAllCount = (TextView) findViewById(R.id.tvAllCount);
        tvSomeApprove = (TextView) findViewById(R.id.tvSomeApprove);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        ivSale = (ImageView) findViewById(R.id.ivSale);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        if(mFromType==1){
            centerTitleTv.setText("战败审批");
            typeStr="战败";
        }else  if(mFromType==2){
            centerTitleTv.setText("无效审批");
            typeStr="无效";
        }else  if(mFromType==3){
            centerTitleTv.setText("退订审批");
            typeStr="退订";
            // Kinds 3 and 4 hide the batch-approve entry, so Router.SomeApprove can only be
            // reached for kinds 1 and 2.
            tvSomeApprove.setVisibility(View.GONE);
        }
        else  if(mFromType==4){
            centerTitleTv.setText("预售订单退订审批");
            typeStr="退订";
            tvSomeApprove.setVisibility(View.GONE);
        }
        endIv.setVisibility(View.VISIBLE);
        endIv.setImageResource(R.drawable.ic_search);

        // Must run after mFromType is read, because the binder is built with the kind.
        initRecycleView();
    }

    /**
     * The word placed into the pass confirmation message, chosen by kind in initUI.
     */
    String typeStr;

    @Override
    protected void initData() {
        endIv.setOnClickListener(v -> Router.goSearchApprove(mActivity, mFromType));

        // Each tab tap flips only its own expanded flag and then redraws both tab headers.
        rvStatus.setOnClickListener(v -> {
            isExpandStatus = !isExpandStatus;
            handleTab(true, isExpandStatus);
        });
        rvSale.setOnClickListener(v -> {
            isExpandSales = !isExpandSales;
            handleTab(false, isExpandSales);
        });
        tvSomeApprove.setOnClickListener(v -> Router.SomeApprove(mActivity, mFromType));
        // Pull-to-refresh restarts at page 1, so setInfos clears the old rows when that page
        // arrives.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(500);
            pageIndex = 1;
            getData(true);
        });
        // Load-more leaves pageIndex as it is, because it already points at the page after the
        // last one loaded.
        mRefresh.setOnLoadmoreListener(refreshLayout -> {
            refreshLayout.finishLoadmore(500);
            getData(true);
        });
        // Loads the first page and also fetches salespeople, so the sales filter has options
        // before it is first opened.
        getData(true);
        getSaleData();
    }

    /**
     * Merges one page into mInfos: page 1 replaces the list and later pages append. It runs before
     * pageIndex++ in onSuccess, so pageIndex still names the page just received. A null or empty
     * page adds nothing. The no-data text shows only when the merged list is empty; for example,
     * an empty page 2 after 15 rows keeps the rows and the count bar visible.
     */
    private void setInfos(List<ApproveInfo> infos) {
        if (pageIndex == 1) {
            mInfos.clear();
        }
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }
        if(mInfos.size()>0){
            tvNoData.setVisibility(View.GONE);
            rvResultCount.setVisibility(View.VISIBLE);
        }else {
            tvNoData.setVisibility(View.VISIBLE);
            rvResultCount.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 获取审批列表
     *
     * @param isShowDialog 是否显示加载框
     */
    private void getData(boolean isShowDialog) {
        // A filter is added only when a choice with a non-empty id is held. A null choice, or an
        // option whose id is empty, adds no key.
        Map<String, Object> map = new HashMap<>();
        map.put("PageNumber", pageIndex);
        map.put("PageSize", 15);
        if (saleBean != null && !TextUtils.isEmpty(saleBean.id)) {
            map.put("SaleId", saleBean.id);
        }
        Observable observable=null;
        // Each kind calls its own list endpoint. Kind 1 sends the status under DefeatStatus and
        // kinds 2 to 4 send it under ApprovalStatus.
        if(mFromType==1){
            if (statusBean != null && !TextUtils.isEmpty(statusBean.id)) {
                map.put("DefeatStatus", statusBean.id);
            }
            observable=APIRequest.getApproveRequest().getDefeatApproves(map);
        }else  if(mFromType==2){
            if (statusBean != null && !TextUtils.isEmpty(statusBean.id)) {
                map.put("ApprovalStatus", statusBean.id);
            }
            observable= APIRequest.getApproveRequest().getInvalidApproves(map);
        }else  if(mFromType==3){
            if (statusBean != null && !TextUtils.isEmpty(statusBean.id)) {
                map.put("ApprovalStatus", statusBean.id);
            }
            observable= APIRequest.getApproveRequest().getRefundApproves(map);
        }else  if(mFromType==4){
            if (statusBean != null && !TextUtils.isEmpty(statusBean.id)) {
                map.put("ApprovalStatus", statusBean.id);
            }
            observable= APIRequest.getApproveRequest().getPreOrderApproves(map);
        }
        HttpHelper.http(observable,
                new BaseObserver<ApproveResult>(mActivity, isShowDialog) {
                    @Override
                    public void onSuccess(ApproveResult reponsd) {
                        if (reponsd == null) {
                            return;
                        }
                        // The total comes from the server's TotalItemCount, not from the size of
                        // mInfos.
                        tvAllCount.setText("共" + reponsd.TotalItemCount + "个结果");

                        setInfos(reponsd.Data);
                        // Incremented only after merging. For example, once page 1 of 15 rows has
                        // loaded, the next load-more requests page 2.
                        pageIndex++;
                    }
                });
    }

    /**
     * The callback gets an action code from ApproveBinder: 2 comes from the pass button and opens
     * a confirmation. Any other code, which the binder sends as 3 from the reject button, opens
     * the reject screen for the item.
     */
    private void initRecycleView() {
        ApproveBinder binder = new ApproveBinder(mActivity, mFromType);
        adapter.register(ApproveInfo.class, binder);
        adapter.setItems(mInfos);
        recycleView.setAdapter(adapter);
        binder.setOnItemClickListener((action, item) -> {
            if(action==2){
                showPassDialog(item);
            }else {
                Router.goDefeatReject(mActivity, item, mFromType);
            }
        });
    }

    /**
     * Builds the message from the customer's FullName and typeStr; the pass request is sent only
     * when the user confirms.
     */
    private void showPassDialog(ApproveInfo item) {
        ZPDialog zpDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
        zpDialog.setMessage("确定通过" + item.FullName + "的" + typeStr+ "申请？");
        zpDialog.setConfirmClick(v -> pass(item));
        zpDialog.show();
    }

    /**
     * Kinds 1 and 2 send a one-element Ids list holding the defeat id or the invalid-clue id.
     * Kinds 3 and 4 send a single RefundId taken from CustomerDefeatId. On success the list
     * reloads from page 1 without a loading dialog.
     */
    private void pass(ApproveInfo item) {
        Map<String, Object> map = new HashMap<>();
        List<String> ids = new ArrayList<>();
        Observable observable=null;
        if(mFromType==1){
            ids.add(item.CustomerDefeatId);
            map.put("Ids", ids);
            observable=APIRequest.getApproveRequest().agreeDefeat(map);
        }else  if(mFromType==2){
            ids.add(item.SourceClueInvalidId);
            map.put("Ids", ids);
            observable=APIRequest.getApproveRequest().agreeInvalid(map);
        }else  if(mFromType==3){
            map.put("RefundId", item.CustomerDefeatId);
            observable=APIRequest.getApproveRequest().agreeRefund(map);
        } else  if(mFromType==4){
            map.put("RefundId", item.CustomerDefeatId);
            observable=APIRequest.getApproveRequest().agreePreOrderRefund(map);
        }

        HttpHelper.http(observable, new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                showNormalToast("已通过");
                pageIndex = 1;
                getData(false);
            }
        });
    }

    /**
     * Returns both tab headers to the collapsed gray look with down arrows. Callers run this first
     * and then highlight at most one tab.
     */
    private void setDefeatView() {
        tvStatus.setTextColor(ZColor.byRes(R.color.gray_9));
        ivStatus.setImageResource(R.drawable.filter_down);
        ivStatus.setColorFilter(ZColor.byRes(R.color.gray_9));

        tvSaleName.setTextColor(ZColor.byRes(R.color.gray_9));
        ivSale.setImageResource(R.drawable.filter_down);
        ivSale.setColorFilter(ZColor.byRes(R.color.gray_9));
    }

    boolean isExpandStatus = false;
    boolean isExpandSales = false;

    /**
     * Highlights the given tab only when it is expanding, then shows or dismisses the filter
     * window to match.
     */
    private void handleTab(boolean isStatus, boolean isExpand) {
        setDefeatView();
        if (isStatus) {
            if (isExpand) {
                tvStatus.setTextColor(ZColor.byRes(R.color.customerfilter));
                ivStatus.setImageResource(R.drawable.filter_up);
                ivStatus.setColorFilter(ZColor.byRes(R.color.customerfilter));
            }
        } else {
            if (isExpand) {
                tvSaleName.setTextColor(ZColor.byRes(R.color.customerfilter));
                ivSale.setImageResource(R.drawable.filter_up);
                ivSale.setColorFilter(ZColor.byRes(R.color.customerfilter));
            }
        }
        handlerWindow(isStatus, isExpand);
    }

    /**
     * The most recently built window. A new one is made on each expansion, and a collapse
     * dismisses only this one.
     */
    FilterStringWindow filterStringWindow;

    private void handlerWindow(boolean isStatus, boolean isExpand) {
        if (isExpand) {
            showWindow(isStatus);
        } else {
            if (filterStringWindow != null) {
                filterStringWindow.dismiss();
            }
        }
    }

    /**
     * Null until the matching window is first opened, when it defaults to the first option;
     * getData sends no filter for it while it is null.
     */
    private FilterBean statusBean;

    private FilterBean saleBean;

    /**
     * Builds a new window listing either status options or salesperson options from mSaleInfos,
     * with the current choice marked.
     */
    private void showWindow(boolean isStatus) {
        List<FilterBean> filterBeans = new ArrayList<>();
        if (isStatus) {
            filterBeans = FilterUtils.getApproveStatus();

            if (statusBean == null) {
                // Uses the first option as the default, so the option list must not be empty here.
                statusBean = filterBeans.get(0);
            }
        } else {
            filterBeans = FilterUtils.getDefeatSale(mSaleInfos);

            if (saleBean == null) {
                saleBean = filterBeans.get(0);
            }

            // If the sales list has not arrived yet it is requested again. The window opened now
            // still uses the options built before that reply.
            if (mSaleInfos.size() == 0) {
                getSaleData();
            }
        }
        if (isStatus) {
            filterStringWindow = new FilterStringWindow(mActivity, filterBeans, statusBean);
        } else {
            filterStringWindow = new FilterStringWindow(mActivity, filterBeans, saleBean);
        }
        filterStringWindow.setFilterListener(new FilterStringWindow.WindowFilterListener() {
            @Override
            public void select(FilterBean filterBean) {
                // A selection updates the tab text and the held choice, clears both expanded flags
                // and reloads from page 1.
                if (isStatus) {
                    tvStatus.setText(filterBean.title);
                    statusBean = filterBean;
                } else {
                    tvSaleName.setText(filterBean.title);
                    saleBean = filterBean;
                }
                setDefeatView();
                isExpandStatus = false;
                isExpandSales = false;
                pageIndex = 1;
                getData(true);
            }
        });

        // Both windows drop down below the status tab row, whichever tab opened them.
        filterStringWindow.showAsDropDown(rvStatus);
        // Any dismissal, including a tap outside the window, resets the headers and both flags, so
        // the next tap on either tab expands again.
        filterStringWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDefeatView();
                isExpandStatus = false;
                isExpandSales = false;
            }
        });
    }

    /**
     * Salesperson list used to build the sales filter options; getSaleData fills it.
     */
    List<SaleInfo> mSaleInfos = new ArrayList<>();

    /**
     * Each result replaces the contents of mSaleInfos.
     */
    private void getSaleData() {
        HttpHelper.http(APIRequest.getCommonRequest().getSales(10),
                new BaseObserver<List<SaleInfo>>(mActivity) {
                    @Override
                    public void onSuccess(List<SaleInfo> reponsd) {
                        // A null reply keeps the previous list.
                        if (reponsd != null) {
                            mSaleInfos.clear();
                            mSaleInfos.addAll(reponsd);
                        }
                    }
                });
    }

    /**
     * Called on the main thread for String events from the bus. Only the refresh event reloads,
     * starting from page 1 and without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePassOrReject(String event) {
        if (event != null&&event.equals("event_refresh_defeat_approve")) {
            pageIndex = 1;
            getData(false);
        }
    }
}
