/*
 * Lets the user search customers page by page, tick some of them, pick one consultant from an
 * overlay list, and submit the ticked customers' ids with that consultant's Id. Search,
 * pull-to-refresh and load-more all go through getData. getData passes each result to setInfos
 * before advancing pageIndex, so page 1 replaces the list and later pages append. Selection lives
 * in each item's isSelected flag plus the running total mSelectClueCount, which setSelectCount
 * mirrors onto the assign button. On a successful submit the list reloads from page 1.
 */
package com.velletec.cms.ui.work.customerdisturbe;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CustomerDisturbeInfo;
import com.velletec.cms.bean.CustomerDisturbeResult;
import com.velletec.cms.bean.SaleInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.ui.common.SaleBinder;

import dyk.commonlibrary.utils.CommToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class SearchCustomerDisturbuteActivity extends AppActivity
{

    CheckBox chkSelectAll;

    TextView tvCount;

    RecyclerView recycleView;

    TextView tvNoData;

    LinearLayout lvSelectUser;

    Button btnSelectSale;

    TextView tvDisturbe;

    RecyclerView recycleUser;

    EditText evSearch;

    ImageView ivClear;

    /**
     * Next page to request; 1 means the next result replaces the list. After page 1 loads
     * successfully this holds 2.
     */
    int pageIndex = 1;

    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Backing list of the customer adapter; the code only clears and refills it in place, then
     * notifies the adapter.
     */
    List<CustomerDisturbeInfo> mInfos = new ArrayList<>();
    /**
     * Kept in step with the items' isSelected flags by the item click handler and the select-all
     * box.
     */
    int mSelectClueCount = 0;//选择的客户

    List<SaleInfo> mSaleInfos = new ArrayList<>();
    boolean isExpandSales;
    /**
     * Null until the user taps a consultant, and reset to null each time the overlay opens, so
     * submitting needs a fresh pick.
     */
    SaleInfo selectSale;
    MultiTypeAdapter mSaleAdapter = new MultiTypeAdapter();
    SaleBinder saleBinder;


    @Override
    protected int layoutId()
    {
        return R.layout.activity_search_customer_disturbute;
    }

    @Override
    protected void initUI()
    {
        centerTitleTv.setText("客户再分配搜索");
        chkSelectAll = findViewById(R.id.chkSelectAll);
        tvCount = findViewById(R.id.tvCount);
        recycleView = findViewById(R.id.recycleView);
        tvNoData = findViewById(R.id.tvNoData);
        lvSelectUser = findViewById(R.id.lvSelectUser);
        btnSelectSale = findViewById(R.id.btnSelectSale);
        tvDisturbe = findViewById(R.id.tvDisturbe);
        recycleUser = findViewById(R.id.recycleUser);
        evSearch = findViewById(R.id.evSearch);
        ivClear = findViewById(R.id.ivClear);
        initRecycleView();
        initRecycleSale();
    }

    @Override
    protected void initData()
    {
        // Refresh restarts at page 1; the spinner closes after 500 ms whether or not the request
        // has finished.
        mRefresh.setOnRefreshListener(refreshLayout ->
        {
            refreshLayout.finishRefresh(500);
            pageIndex = 1;
            getData(true);
        });
        // Load-more keeps pageIndex as the last successful load left it, so the next page is
        // appended.
        mRefresh.setOnLoadmoreListener(refreshLayout ->
        {
            refreshLayout.finishLoadmore(500);
            getData(true);
        });
        ivClear.setOnClickListener(v ->
        {
            evSearch.setText("");
            ivClear.setVisibility(View.GONE);
        });
        evSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.isEmpty(s.toString()))
                    ivClear.setVisibility(View.GONE);
                else
                    ivClear.setVisibility(View.VISIBLE);
            }
        });
        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                // Only the keyboard's search action starts a new search from page 1; returning
                // false keeps the keyboard's default handling.
                switch (i)
                {
                    case EditorInfo.IME_ACTION_SEARCH:
                        pageIndex = 1;
                        getData(true);
                        break;
                }
                return false;
            }
        });
        lvSelectUser.setOnClickListener(v ->
        {
            lvSelectUser.setVisibility(View.GONE);
        });
        btnSelectSale.setOnClickListener(v ->
        {
            // Consultants are fetched again if the list is still empty; the overlay opens at once
            // and fills when the response arrives.
            if (mSaleInfos == null || mSaleInfos.size() == 0)
                getSaleData();
            lvSelectUser.setVisibility(View.VISIBLE);
            selectSale = null;
            saleBinder.setSelectInfo(null);
            if (mSaleInfos != null && mSaleInfos.size() > 0)
                recycleUser.scrollToPosition(0);
        });
        chkSelectAll.setOnClickListener(v ->
        {
            if (mInfos == null || mInfos.size() == 0)
                return;
            // Every loaded item takes the box's state and the count becomes all or nothing, e.g.
            // 30 loaded items give a count of 30.
            for (int i = 0; i < mInfos.size(); i++)
                mInfos.get(i).isSelected = chkSelectAll.isChecked();
            if (chkSelectAll.isChecked())
                mSelectClueCount = mInfos.size();
            else
                mSelectClueCount = 0;
            setSelectCount();
            adapter.notifyDataSetChanged();
        });
        tvDisturbe.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (selectSale == null)
                {
                    CommToast.Show("请选择要分配的销售顾问");
                    return;
                }
                submit();
            }
        });
        getSaleData();
    }

    private void initRecycleView()
    {
        CustomerDisturbeBinder binder = new CustomerDisturbeBinder(mActivity);
        adapter.register(CustomerDisturbeInfo.class, binder);
        adapter.setItems(mInfos);
        recycleView.setAdapter(adapter);
        binder.setOnItemClickListener((action, item) ->
        {
            // Toggling one item moves the count by one; unticking any item also unticks
            // select-all.
            item.isSelected = !item.isSelected;
            if (item.isSelected)
                mSelectClueCount++;
            else
            {
                chkSelectAll.setChecked(false);
                mSelectClueCount--;
            }
            adapter.notifyDataSetChanged();
            setSelectCount();
        });
    }

    private void initRecycleSale()
    {
        saleBinder = new SaleBinder(mActivity, selectSale);
        mSaleAdapter.setItems(mSaleInfos);
        mSaleAdapter.register(SaleInfo.class, saleBinder);
        saleBinder.setOnItemClickListener((action, item) ->
        {
            // Single choice: clear every flag, then mark the tapped consultant and keep it for
            // submit.
            for (int i = 0; i < mSaleInfos.size(); i++)
                mSaleInfos.get(i).isSelected = false;
            item.isSelected = true;
            selectSale = item;
            saleBinder.setSelectInfo(item);
        });
        recycleUser.setAdapter(mSaleAdapter);
    }

    private void setInfos(List<CustomerDisturbeInfo> infos)
    {
        // A first-page result resets the count and select-all before the old items are dropped.
        if (pageIndex == 1)
        {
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
        {
            // The total is the number of loaded items, e.g. two pages of 15 give 共(30条), not a
            // server-side total.
            tvCount.setText("共(" + mInfos.size() + "条)");
        } else
        {
            tvCount.setText("");
        }
        adapter.notifyDataSetChanged();
    }

    private void submit()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", selectSale.Id);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mInfos.size(); i++)
        {
            if (mInfos.get(i).isSelected)
                ids.add(mInfos.get(i).CustomerId);
        }
        map.put("CustomerIds", ids);
        HttpHelper.http(APIRequest.getCustomerRequest().CustomerDisturbe(map), new BaseObserver<Object>(mActivity)
        {
            @Override
            public void onSuccess(Object reponsd)
            {
                // Close the overlay and reload from page 1, which also clears the selection.
                lvSelectUser.setVisibility(View.GONE);
                pageIndex = 1;
                getData(true);
            }
        });
    }

    private void getData(boolean isShowDialog)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 15);
        // The check trims the text, but the text is sent as typed, spaces included.
        if (!TextUtils.isEmpty(evSearch.getText().toString().trim()))
            map.put("NamePhone", evSearch.getText().toString());
        HttpHelper.http(APIRequest.getCustomerRequest().getCustomerDisturbe(map), new BaseObserver<CustomerDisturbeResult>(mActivity, isShowDialog)
        {
            @Override
            public void onSuccess(CustomerDisturbeResult reponsd)
            {
                // A null result leaves the list and pageIndex unchanged, so the same page is
                // requested next time.
                if (reponsd == null)
                    return;
                setInfos(reponsd.Data);
                // Advance only after setInfos, which tests pageIndex == 1 to choose between
                // replacing and appending.
                pageIndex++;
            }
        });
    }

    private void getSaleData()
    {
        HttpHelper.http(APIRequest.getCommonRequest().getSales(10), new BaseObserver<List<SaleInfo>>(mActivity)
        {
            @Override
            public void onSuccess(List<SaleInfo> reponsd)
            {
                // A null response keeps the previous consultant list.
                if (reponsd != null)
                {
                    mSaleInfos.clear();
                    mSaleInfos.addAll(reponsd);
                    mSaleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setSelectCount()
    {
        // Zero disables assigning and drops the count from the label; otherwise the label shows
        // it, e.g. 分配(3).
        if (mSelectClueCount <= 0)
        {
            btnSelectSale.setEnabled(false);
            btnSelectSale.setText("分配");
        } else
        {
            btnSelectSale.setText("分配(" + mSelectClueCount + ")");
            btnSelectSale.setEnabled(true);
        }
    }
}
