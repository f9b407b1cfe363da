/*
 * Lets a user tick customers in a paged list, pick one salesperson, and send the ticked customers'
 * ids with that salesperson's id to the server. Each fetch sends the current status and
 * salesperson filters. A page-1 fetch replaces the list and resets the selection, and later pages
 * append to it. Selection is kept in each item's isSelected flag and in mSelectClueCount, which
 * sets the assign button's label and enabled state. mSaleInfos fills both the salesperson picker
 * panel and the salesperson filter drop-down, and a successful submit closes the panel and reloads
 * from page 1.
 */
package com.velletec.cms.ui.work.customerdisturbe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CustomerDisturbeInfo;
import com.velletec.cms.bean.CustomerDisturbeResult;
import com.velletec.cms.bean.FilterBean;
import com.velletec.cms.bean.SaleInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.common.SaleBinder;
import com.velletec.cms.utils.FilterUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.view.dialog.FilterStringWindow;

import dyk.commonlibrary.utils.CommToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class CustomerDisturbuteActivity extends AppActivity {

    CheckBox chkSelectAll;
    TextView tvCount;
    RecyclerView recycleView;
    RelativeLayout rvSale, rvStatus;
    TextView tvStatus, tvSaleName;
    ImageView ivStatus, ivSale;
    TextView tvNoData;
    /**
     * True while the status or salesperson filter drop-down is open; tab taps toggle these, and
     * choosing an option or dismissing the window resets both.
     */
    boolean isExpandStatus;
    boolean isExpandSales;
    FilterStringWindow filterStringWindow;
    LinearLayout lvSelectUser;
    Button btnSelectSale;
    //筛选- 状态
    private FilterBean statusBean;
    //筛选 - 销售
    private FilterBean saleBean;
    /**
     * Next page to request, starting at 1; it advances only after a non-null response, and returns
     * to 1 on pull-to-refresh, filter change and successful submit.
     */
    int pageIndex = 1;

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    List<CustomerDisturbeInfo> mInfos = new ArrayList<>();
    /**
     * Count of ticked customers, kept in step with the isSelected flags by item clicks and
     * select-all; it is reset to zero whenever page 1 loads.
     */
    int mSelectClueCount = 0;
    TextView tvDisturbe;
    /**
     * Salesperson picked in the panel; it is cleared each time the panel opens, and the assign
     * action refuses to submit while it is null.
     */
    SaleInfo selectSale;
    /**
     * One list instance shared with mSaleAdapter and passed to FilterUtils.getDefeatSale;
     * getSaleData refills it in place so the adapter keeps seeing the same list.
     */
    List<SaleInfo> mSaleInfos = new ArrayList<>();
    MultiTypeAdapter mSaleAdapter = new MultiTypeAdapter();
    RecyclerView recycleUser;
    SaleBinder saleBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_customer_disturbute;
    }

    @Override
    protected void initUI() {
        chkSelectAll = findViewById(R.id.chkSelectAll);
        tvCount = findViewById(R.id.tvCount);
        recycleView = findViewById(R.id.recycleView);
        rvSale = findViewById(R.id.rvSale);
        rvStatus = findViewById(R.id.rvStatus);
        tvStatus = findViewById(R.id.tvStatus);
        tvSaleName = findViewById(R.id.tvSaleName);
        ivStatus = findViewById(R.id.ivStatus);
        ivSale = findViewById(R.id.ivSale);
        tvNoData = findViewById(R.id.tvNoData);
        lvSelectUser = findViewById(R.id.lvSelectUser);
        btnSelectSale = findViewById(R.id.btnSelectSale);
        tvDisturbe = findViewById(R.id.tvDisturbe);
        recycleUser = findViewById(R.id.recycleUser);

        centerTitleTv.setText("客户再分配");
        endIv.setVisibility(View.VISIBLE);
        endIv.setImageResource(R.drawable.ic_search);

        initRecycleView();
        initRecycleSale();
    }

    @Override
    protected void initData() {
        endIv.setOnClickListener(v -> {
            Router.goSearchCustomerDisturbe(mActivity);
        });

        // Each tap flips this drop-down's flag and redraws both tabs, so tapping an open tab
        // closes its window.
        rvStatus.setOnClickListener(v -> {
            isExpandStatus = !isExpandStatus;
            handleTab(true, isExpandStatus);

        });
        rvSale.setOnClickListener(v -> {
            isExpandSales = !isExpandSales;
            handleTab(false, isExpandSales);

        });

        mRefresh.setOnRefreshListener(refreshLayout -> {
            // The spinner stops after 500 ms regardless of the request; page 1 makes setInfos
            // replace the list instead of appending.
            refreshLayout.finishRefresh(500);
            pageIndex = 1;
            getData(true);
        });
        // pageIndex already points past the last loaded page, so this appends the next page.
        mRefresh.setOnLoadmoreListener(refreshLayout -> {
            refreshLayout.finishLoadmore(500);
            getData(true);
        });

        lvSelectUser.setOnClickListener(v -> lvSelectUser.setVisibility(View.GONE));
        // If no salespeople are loaded yet, they are requested again; the panel opens anyway and
        // fills in when the response arrives. Clearing selectSale and the binder's selection means
        // a new pick is needed before assigning.
        btnSelectSale.setOnClickListener(v -> {
            if (mSaleInfos == null || mSaleInfos.size() == 0) {
                getSaleData();
            }
            lvSelectUser.setVisibility(View.VISIBLE);
            selectSale = null;
            saleBinder.setSelectInfo(null);

            if (mSaleInfos != null && mSaleInfos.size() > 0)
                recycleUser.scrollToPosition(0);
        });
        // Applies the checkbox state to every loaded item, so the count becomes the loaded size or
        // zero; with 30 items from two pages, checking gives a count of 30. An empty list returns
        // before the count changes.
        chkSelectAll.setOnClickListener(v -> {
            if (mInfos == null || mInfos.size() == 0) return;

            for (int i = 0; i < mInfos.size(); i++) {
                mInfos.get(i).isSelected = chkSelectAll.isChecked();
            }

            if (chkSelectAll.isChecked())
                mSelectClueCount = mInfos.size();
            else
                mSelectClueCount = 0;
            setSelectCount();
            adapter.notifyDataSetChanged();
        });
        tvDisturbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectSale == null) {
                    CommToast.Show("请选择要分配的销售顾问");
                    return;
                }
                submit();
            }
        });
        // The first customer page and the salesperson list are requested together when the screen
        // starts.
        getData(true);
        getSaleData();
    }

    private void initRecycleView() {
        CustomerDisturbeBinder binder = new CustomerDisturbeBinder(mActivity);
        adapter.register(CustomerDisturbeInfo.class, binder);
        adapter.setItems(mInfos);
        recycleView.setAdapter(adapter);

        // A click toggles one item and moves the count by one; unticking any item also unchecks
        // select-all, because the list is no longer fully ticked.
        binder.setOnItemClickListener((action, item) -> {
            item.isSelected = !item.isSelected;
            if (item.isSelected)
                mSelectClueCount++;
            else {
                chkSelectAll.setChecked(false);
                mSelectClueCount--;
            }
            adapter.notifyDataSetChanged();
            setSelectCount();
        });
    }

    private void initRecycleSale() {
        // selectSale is still null when initUI runs this, so the binder starts with no selection.
        saleBinder = new SaleBinder(mActivity, selectSale);
        mSaleAdapter.setItems(mSaleInfos);
        mSaleAdapter.register(SaleInfo.class, saleBinder);

        // Single choice: every salesperson's flag is cleared before the clicked one is marked and
        // stored as selectSale.
        saleBinder.setOnItemClickListener((action, item) -> {
            for (int i = 0; i < mSaleInfos.size(); i++) {
                mSaleInfos.get(i).isSelected = false;
            }
            item.isSelected = true;
            selectSale = item;
            saleBinder.setSelectInfo(item);
        });

        recycleUser.setAdapter(mSaleAdapter);
    }

    /**
     * Puts both filter tabs back to gray with down arrows; handleTab calls this first and then
     * highlights only the tab being opened.
     */
    private void setDefeatView() {
        tvStatus.setTextColor(ZColor.byRes(R.color.gray_9));
        ivStatus.setImageResource(R.drawable.filter_down);
        ivStatus.setColorFilter(ZColor.byRes(R.color.gray_9));
        tvSaleName.setTextColor(ZColor.byRes(R.color.gray_9));
        ivSale.setImageResource(R.drawable.filter_down);
        ivSale.setColorFilter(ZColor.byRes(R.color.gray_9));
    }


    /**
     * A page-1 result resets the count, the select-all box and the list before appending, while
     * later pages only append. A null or empty result still updates the empty view and the total;
     * two pages of 15 show a total of 30.
     */
    private void setInfos(List<CustomerDisturbeInfo> infos) {
        if (pageIndex == 1) {
            mSelectClueCount = 0;
            chkSelectAll.setChecked(false);
            setSelectCount();
            mInfos.clear();
        }


        if (infos != null && infos.size() > 0)
            mInfos.addAll(infos);

        if (mInfos.size() > 0)
            tvNoData.setVisibility(View.GONE);
        else
            tvNoData.setVisibility(View.VISIBLE);

        setSelectCount();
        if (mInfos.size() > 0)
            tvCount.setText("共(" + mInfos.size() + "条)");
        else
            tvCount.setText("");
        adapter.notifyDataSetChanged();
    }

    /**
     * A count of zero or less disables the button with its plain label; otherwise the count is
     * appended to the label, so 3 shows as "分配(3)".
     */
    private void setSelectCount() {
        if (mSelectClueCount <= 0) {
            btnSelectSale.setEnabled(false);
            btnSelectSale.setText("分配");
        } else {
            btnSelectSale.setText("分配(" + mSelectClueCount + ")");
            btnSelectSale.setEnabled(true);
        }
    }

    /**
     * Page size is fixed at 15. A filter whose id is empty adds no key, and the salesperson id is
     * sent under both UserId and SaleId.
     */
    private void getData(boolean isShowDialog) {
        /**
         * PageIndex	int
         页码（从1开始）
         PageSize	int
         每页显示数据的条数
         UserId	string
         搜索选择归属人
         CustomerStatus	string
         搜索客户状态
         */
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 15);


        if (saleBean != null && !TextUtils.isEmpty(saleBean.id))
            map.put("UserId", saleBean.id);
        if (statusBean != null && !TextUtils.isEmpty(statusBean.id))
            map.put("CustomerStatus", statusBean.id);
        if (saleBean != null && !TextUtils.isEmpty(saleBean.id))
            map.put("SaleId", saleBean.id);

        HttpHelper.http(APIRequest.getCustomerRequest().getCustomerDisturbe(map), new BaseObserver<CustomerDisturbeResult>(mActivity, isShowDialog) {
            @Override
            public void onSuccess(CustomerDisturbeResult reponsd) {
                // A null response leaves the list and page untouched. pageIndex advances only
                // after setInfos, so setInfos still sees the page number that was requested.
                if (reponsd == null) return;
                setInfos(reponsd.Data);
                pageIndex++;
            }
        });
    }

    private void submit() {
        /**
         * CustomerIds	string[]
         客户IDs
         UserId	string
         用户Id
         */
        Map<String, Object> map = new HashMap<>();
        // Not null here, because the assign click handler returns early when selectSale is null.
        map.put("UserId", selectSale.Id);
        // Collects the ids of every loaded item that is ticked, in list order.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).isSelected)
                ids.add(mInfos.get(i).CustomerId);
        }
        map.put("CustomerIds", ids);


        HttpHelper.http(APIRequest.getCustomerRequest().CustomerDisturbe(map), new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                // On success the panel closes and the list reloads from page 1, which also clears
                // the selection.
                lvSelectUser.setVisibility(View.GONE);
                pageIndex = 1;
                getData(true);
            }
        });
    }


    /**
     * The tapped tab is highlighted only when it is opening, and the window is then shown or
     * dismissed; the other tab's expand flag is left as it is.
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

    private void handlerWindow(boolean isStatus, boolean isExpand) {
        if (isExpand) {
            showWindow(isStatus);
        } else if (filterStringWindow != null) {
            filterStringWindow.dismiss();

        }
    }

    /**
     * On first use, the current choice defaults to the first option so the window has an entry
     * marked. Salesperson options come from mSaleInfos, which is refetched when empty. A new
     * window is built on every open and is anchored under the status tab.
     */
    private void showWindow(boolean isStatus) {
        List<FilterBean> filterBeans = new ArrayList<>();
        if (isStatus) {
            filterBeans = FilterUtils.getCustomerStatus();
            if (statusBean == null)
                statusBean = filterBeans.get(0);
        } else {
            filterBeans = FilterUtils.getDefeatSale(mSaleInfos);
            if (saleBean == null)
                saleBean = filterBeans.get(0);
            if (mSaleInfos.size() == 0) {
                getSaleData();
            }
        }

        if (isStatus)
            filterStringWindow = new FilterStringWindow(mActivity, filterBeans, statusBean);
        else
            filterStringWindow = new FilterStringWindow(mActivity, filterBeans, saleBean);

        filterStringWindow.setFilterListener(new FilterStringWindow.WindowFilterListener() {
            @Override
            public void select(FilterBean filterBean) {
                if (isStatus) {
                    tvStatus.setText(filterBean.title);
                    statusBean = filterBean;
                } else {
                    tvSaleName.setText(filterBean.title);
                    saleBean = filterBean;
                }

                setDefeatView();

                // Picking an option closes both flags and reloads from page 1 with the new filter.
                isExpandSales = false;
                isExpandStatus = false;
                pageIndex = 1;
                getData(true);
            }
        });
        filterStringWindow.showAsDropDown(rvStatus);

        // However the window closes, both tabs and flags are reset, so the next tap on either tab
        // opens it.
        filterStringWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDefeatView();
                isExpandSales = false;
                isExpandStatus = false;
            }
        });
    }

    private void getSaleData() {


        HttpHelper.http(APIRequest.getCommonRequest().getSales(10), new BaseObserver<List<SaleInfo>>(mActivity) {
            @Override
            public void onSuccess(List<SaleInfo> reponsd) {
                // A null response keeps whatever salesperson list is already loaded.
                if (reponsd != null) {

                    // Replaces the contents of the list held by mSaleAdapter and the sale filter.
                    mSaleInfos.clear();
                    mSaleInfos.addAll(reponsd);
                    mSaleAdapter.notifyDataSetChanged();
                }
            }
        });
    }


}
