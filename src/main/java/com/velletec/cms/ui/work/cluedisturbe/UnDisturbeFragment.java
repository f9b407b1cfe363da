/*
 * Shows a paged list of clues fetched with the current search words and status, lets the user tick
 * clues one at a time or all at once, and assigns the ticked clues to one chosen sales consultant.
 * pageIndex holds the page the next clue request asks for; refresh and a successful assignment
 * reset it to 1, and it advances only after a reply for that page has been applied. The click
 * handlers keep mSelectClueCount in step with the ticked flags, and that count sets the label and
 * enabled state of the assign button. The sales list is loaded separately and shown in an overlay
 * panel that the assign button opens.
 */
package com.velletec.cms.ui.work.cluedisturbe;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.ClueResult;
import com.velletec.cms.bean.DisturbeClueRequest;
import com.velletec.cms.bean.SaleInfo;
import com.velletec.cms.bean.SourceClueInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.ui.common.SaleBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dyk.commonlibrary.utils.CommToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * <pre>
 *     @desc    : 未分配的线索分配
 * </pre>
 */
public class UnDisturbeFragment extends ZLazyFragment {

    /**
     * 当前第几页
     */
    int pageIndex = 1;
    /**
     * 线索列表
     */
    List<SourceClueInfo> mClueInfos = new ArrayList<>();
    /**
     * 线索适配器
     */
    MultiTypeAdapter mClueAdapter = new MultiTypeAdapter();
    /**
     * 选择的线索数量
     */
    int mSelectClueCount = 0;
    /**
     * 销售列表
     */
    List<SaleInfo> mSaleInfos = new ArrayList<>();
    /**
     * 销售适配器
     */
    MultiTypeAdapter mSaleAdapter = new MultiTypeAdapter();
    /**
     * 选择的销售
     */
    SaleInfo selectSale;
    /**
     * 查询线索的状态:默认查询未关联的线索
     */
    int clueStatus = 0;
    /**
     * 搜索关键字
     */
    public String filterWords;
    /**
     * 销售列表的条目绑定器
     */
    SaleBinder saleBinder;

    RecyclerView recycleDistribut;
    CheckBox chkSelectAll;
    private SmartRefreshLayout mRefreshLayout;
    RecyclerView recycleUser;
    LinearLayout lvSelectUser;
    TextView tvNoData;
    TextView tvDisturbe;
    TextView tvCount;
    Button btnDistr;
    ImageView ivRefresh;

    public UnDisturbeFragment() {
    }

    public static UnDisturbeFragment newInstance() {
        UnDisturbeFragment fragment = new UnDisturbeFragment();
        return fragment;
    }

    public static final UnDisturbeFragment getInstance() {
        return new UnDisturbeFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_un_disturbe;
    }

    @Override
    protected void initView() {
        // These lookups must come before initRecycle and the listeners below, which set adapters
        // on recycleDistribut and recycleUser and read chkSelectAll and btnDistr.
        recycleDistribut = (RecyclerView) mContentView.findViewById(R.id.recycleDistribut);
        chkSelectAll = (CheckBox) mContentView.findViewById(R.id.chkSelectAll);
        mRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.mRefreshLayout);
        recycleUser = (RecyclerView) mContentView.findViewById(R.id.recycleUser);
        lvSelectUser = (LinearLayout) mContentView.findViewById(R.id.lvSelectUser);
        tvNoData = (TextView) mContentView.findViewById(R.id.tvNoData);
        tvDisturbe = (TextView) mContentView.findViewById(R.id.tvDisturbe);
        tvCount = (TextView) mContentView.findViewById(R.id.tvCount);
        btnDistr = (Button) mContentView.findViewById(R.id.btnDistr);

        initRecycle();

        chkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every loaded clue takes the checkbox state, so the count becomes either the full
                // list size or 0. With an empty list nothing changes.
                if (mClueInfos != null && mClueInfos.size() != 0) {
                    for (int i = 0; i < mClueInfos.size(); i++) {
                        mClueInfos.get(i).isSelected = chkSelectAll.isChecked();
                    }
                    if (chkSelectAll.isChecked()) {
                        mSelectClueCount = mClueInfos.size();
                    } else {
                        mSelectClueCount = 0;
                    }
                    setSelectCount();
                    mClueAdapter.notifyDataSetChanged();
                }
            }
        });

        btnDistr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the sales list has not arrived yet, it is requested again. The panel still
                // opens at once and fills in when setSaleInfos receives the reply.
                if (mSaleInfos == null || mSaleInfos.size() == 0) {
                    getSaleData();
                }
                lvSelectUser.setVisibility(View.VISIBLE);
                // Each opening starts with no consultant chosen, so tvDisturbe refuses to submit
                // until one is tapped in the panel.
                selectSale = null;
                saleBinder.setSelectInfo(selectSale);
                mSaleAdapter.notifyDataSetChanged();
                if (mSaleInfos != null && mSaleInfos.size() > 0) {
                    recycleUser.scrollToPosition(0);
                }
            }
        });

        lvSelectUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the panel itself closes it without assigning anything.
                lvSelectUser.setVisibility(View.GONE);
            }
        });

        tvDisturbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submit reads selectSale.Id, so it must never run while selectSale is null.
                if (selectSale == null) {
                    CommToast.Show("请选择要分配的销售顾问");
                    return;
                }
                submit();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after 500 ms whether or not the request has returned.
                refresh();
                refreshlayout.finishRefresh(500);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageIndex already points one past the last applied page, so this call requests
                // the next page.
                getData();
                refreshlayout.finishLoadmore(500);
            }
        });
    }

    @Override
    protected void initData() {
        // The first clue page and the sales list are requested together on the first load.
        getData();
        getSaleData();
    }

    /**
     * 刷新
     */
     private void refresh() {
        chkSelectAll.setChecked(false);
        // Resetting to page 1 makes setClueInfos replace the list instead of appending to it.
        pageIndex = 1;
        getData();
        getSaleData();
    }

    private void initRecycle() {
        UnDisturbeBinder binder = new UnDisturbeBinder();
        mClueAdapter.setItems(mClueInfos);
        mClueAdapter.register(SourceClueInfo.class, binder);

        // A tap flips the clue's flag and moves the count by one. Unticking any clue also clears
        // select-all, because the list is no longer fully ticked.
        binder.setOnItemClickListener((view, model) -> {
            model.isSelected = !model.isSelected;
            if (model.isSelected) {
                mSelectClueCount++;
            } else {
                chkSelectAll.setChecked(false);
                mSelectClueCount--;
            }
            setSelectCount();
            mClueAdapter.notifyDataSetChanged();
        });

        recycleDistribut.setAdapter(mClueAdapter);

        // selectSale is still null here, so the binder starts with nothing selected.
        saleBinder = new SaleBinder(mContext, selectSale);
        mSaleAdapter.setItems(mSaleInfos);
        mSaleAdapter.register(SaleInfo.class, saleBinder);
        // Single choice: every sale's flag is cleared, then only the tapped sale is marked and
        // remembered for submit.
        saleBinder.setOnItemClickListener((view, model) -> {
            for (int i = 0; i < mSaleInfos.size(); i++) {
                mSaleInfos.get(i).isSelected = false;
            }
            model.isSelected = true;
            selectSale = model;
            saleBinder.setSelectInfo(model);
        });

        recycleUser.setAdapter(mSaleAdapter);
    }

    private void setSelectCount() {
        // Example: a count of 3 gives "分配(3)" with the button enabled; 0 gives plain "分配" with the
        // button disabled.
        if (mSelectClueCount <= 0) {
            btnDistr.setEnabled(false);
            btnDistr.setText("分配");
        } else {
            btnDistr.setText("分配" + "(" + mSelectClueCount + ")");
            btnDistr.setEnabled(true);
        }
    }

    private void setClueInfos(List<SourceClueInfo> tempList) {
        // Page 1 replaces the list and zeroes the count, and later pages append. For example, 15
        // items on page 1 plus 7 on page 2 give 22 items and the label "共(22条)".
        if (pageIndex == 1) {
            mClueInfos.clear();
            mSelectClueCount = 0;
            setSelectCount();
        }
        if (tempList != null && tempList.size() > 0) {
            mClueInfos.addAll(tempList);
        }
        //有数据时隐藏
        if (mClueInfos.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            //没有数据时显示
            tvNoData.setVisibility(View.VISIBLE);
        }

        if (mClueInfos.size() > 0) {
            tvCount.setText("共(" + mClueInfos.size() + "条)");
        } else {
            tvCount.setText("");
        }

        setSelectCount();
        // Select-all is unchecked after each load, whichever page it was.
        chkSelectAll.setChecked(false);
        mClueAdapter.notifyDataSetChanged();
    }

    private void setSaleInfos(List<SaleInfo> tempList) {
        // The sales list is not paged, so each reply replaces it.
        mSaleInfos.clear();
        if (tempList != null && tempList.size() > 0) {
            mSaleInfos.addAll(tempList);
        }
        mSaleAdapter.notifyDataSetChanged();
    }

    /**
     * 获取未关联的线索
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("PageNumber", pageIndex);
        // The page size is fixed at 15. filterWords stays null until setFilterWords is called.
        map.put("PageSize", 15);
        map.put("NamePhone", filterWords);
        map.put("ClueStatus", clueStatus);
        // The page is captured at send time. Example: a page-2 reply that arrives after refresh
        // has reset pageIndex to 1 does not match and is ignored.
        final int requestPage = pageIndex;
        HttpHelper.http(APIRequest.getClueRequest().getSourClue(map), new BaseObserver<ClueResult>(mContext) {

            @Override
            public void onSuccess(ClueResult reponsd) {
                // A reply for a page other than the one now expected is dropped.
                if (reponsd == null || requestPage != pageIndex) {
                    return;
                }
                setClueInfos(reponsd.Data);
                // pageIndex advances only after the data is applied, so if onSuccess never runs,
                // the next load-more asks for the same page again.
                pageIndex++;
            }
        });
    }

    private void getSaleData() {
        HttpHelper.http(APIRequest.getCommonRequest().getSales(10), new BaseObserver<List<SaleInfo>>(mContext) {

            @Override
            public void onSuccess(List<SaleInfo> reponsd) {
                setSaleInfos(reponsd);
            }
        });
    }

    /**
     * 提交分配信息
     */
    private void submit() {
        DisturbeClueRequest request = new DisturbeClueRequest();
        request.salesId = this.selectSale.Id;
        List<String> ids = new ArrayList<>();
        // Ticked clues from every loaded page are collected, not only those on screen.
        for (int i = 0; i < mClueInfos.size(); i++) {
            if (mClueInfos.get(i).isSelected) {
                ids.add(mClueInfos.get(i).Id);
            }
        }
        request.idArray = ids;

        HttpHelper.http(APIRequest.getClueRequest().disturbeClueSale(request), new BaseObserver<Object>(mContext) {

            @Override
            public void onSuccess(Object reponsd) {
                CommToast.Show("已分配");
                //分配完成,销售界面消失
                lvSelectUser.setVisibility(View.GONE);
                // Reloading from page 1 also resets the count, the button and select-all through
                // setClueInfos.
                pageIndex = 1;
                getData();
            }
        });
    }

    /**
     * 搜索
     */
    public void search() {
        // Searching is a full refresh, so call setFilterWords first; the refresh then uses the
        // stored words.
        refresh();
    }

    /**
     * 设置搜索筛选条件
     */
    public void setFilterWords(String filterWords) {
        // This only stores the words. Nothing reloads until search is called.
        this.filterWords = filterWords;
    }
}
