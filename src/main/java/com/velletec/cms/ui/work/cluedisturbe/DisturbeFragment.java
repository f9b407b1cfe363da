/*
 * Lists already-assigned clues page by page and lets the user reassign one clue to a sales
 * adviser. initView wires pull-to-refresh and load-more to getData, builds both adapters and
 * starts loading the sales list, while initData loads the first clue page. Each getData reply goes
 * through setClueInfos, which replaces or appends rows before pageIndex advances. Tapping a row's
 * redistribute label stores selectClueInfo and shows the picker overlay, choosing a sale sets
 * selectSale, and the assign button calls submit, which sends both ids and reloads from page 1.
 */
package com.velletec.cms.ui.work.cluedisturbe;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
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

public class DisturbeFragment extends ZLazyFragment {
    RecyclerView recycleView;
    TextView tvNoData;
    SmartRefreshLayout mRefreshLayout;

    RecyclerView recycleUser;
    LinearLayout lvSelectUser;

    TextView tvDisturbe;

    /**
     * The adapter holds this same list, so it is changed in place and every change is followed by
     * notifyDataSetChanged.
     */
    List<SourceClueInfo> mClueInfos = new ArrayList<>();
    /**
     * The next page to request; it starts at 1 and grows only after a reply has been applied.
     */
    int pageIndex = 1;
    /**
     * Sent as ClueStatus on every page request; it is public so the owner can change it before a
     * load.
     */
    public int clueStatus = 1;

    List<SaleInfo> mSaleInfos = new ArrayList<>();
    MultiTypeAdapter mSaleAdapter = new MultiTypeAdapter();

    private String filterWords;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Both factories return a fresh fragment with no arguments.
     */
    public static DisturbeFragment newInstance() {
        DisturbeFragment fragment = new DisturbeFragment();
        return fragment;
    }

    public static final DisturbeFragment getInstance() {
        return new DisturbeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_disturbed;
    }

    @Override
    protected void initView() {
        recycleView = (RecyclerView) mContentView.findViewById(R.id.recycleView);
        tvNoData = (TextView) mContentView.findViewById(R.id.tvNoData);
        mRefreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.mRefreshLayout);
        recycleUser = (RecyclerView) mContentView.findViewById(R.id.recycleUser);
        lvSelectUser = (LinearLayout) mContentView.findViewById(R.id.lvSelectUser);
        tvDisturbe = (TextView) mContentView.findViewById(R.id.tvDisturbe);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
                // The spinner is closed after 500 ms whether or not the request has returned; the
                // list itself changes later in onSuccess.
                refreshlayout.finishRefresh(500);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData();
                // Load-more asks for pageIndex, which already points at the page after the last
                // one applied.
                refreshlayout.finishLoadmore(500);
            }
        });

        initRecycle();
        // The sales list is fetched up front so the picker already has entries when a row's
        // redistribute label is tapped.
        getSaleData();
        tvDisturbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectSale is null until a sale is picked, and every opening of the picker
                // resets it to null.
                if (selectSale == null) {
                    CommToast.Show("请选择要分配的销售顾问");
                    return;
                }
                submit();
            }
        });
        lvSelectUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay only hides it; the chosen clue stays stored until the next
                // opening overwrites it.
                lvSelectUser.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    private void refresh() {
        pageIndex = 1;
        getData();
    }

    SourceClueInfo selectClueInfo;

    private void initRecycle() {
        final DistubeBinder binder = new DistubeBinder();
        adapter.setItems(mClueInfos);
        adapter.register(SourceClueInfo.class, binder);
        recycleView.setAdapter(adapter);
        binder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<SourceClueInfo>() {
            @Override
            public void onClick(int action, SourceClueInfo item) {
                // Action 3 is the code DistubeBinder sends from the redistribute label.
                if (action == 3) {
                    //再次分配
                    if (mSaleInfos == null || mSaleInfos.size() == 0) {
                        // With an empty sales list the picker is not opened; the list is requested
                        // again and the user has to tap a second time after it arrives.
                        getSaleData();
                        return;
                    }
                    selectClueInfo = item;
                    lvSelectUser.setVisibility(View.VISIBLE);
                    // Clearing the choice here means submit cannot run with the adviser picked for
                    // an earlier clue.
                    selectSale = null;
                    saleBinder.setSelectInfo(selectSale);
                    mSaleAdapter.notifyDataSetChanged();
                    if (mSaleInfos != null && mSaleInfos.size() > 0) {
                        // Each opening shows the sales list from its top.
                        recycleUser.scrollToPosition(0);
                    }
                }
            }
        });


        // selectSale is still null here, so the binder starts with no selection.
        saleBinder = new SaleBinder(mContext, selectSale);
        mSaleAdapter.setItems(mSaleInfos);
        mSaleAdapter.register(SaleInfo.class, saleBinder);
        saleBinder.setOnItemClickListener((action, item) -> {
            // Clearing every flag first keeps at most one adviser marked as selected.
            for (int i = 0; i < mSaleInfos.size(); i++) {
                mSaleInfos.get(i).isSelected = false;
            }
            item.isSelected = true;
            selectSale = item;
            saleBinder.setSelectInfo(item);
        });
        recycleUser.setAdapter(mSaleAdapter);
    }

    SaleBinder saleBinder;
    SaleInfo selectSale;

    private void setSaleInfos(List<SaleInfo> infos) {
        // The sales list is not paged, so each reply replaces it.
        mSaleInfos.clear();
        // A null or empty reply leaves the sales list empty.
        if (infos != null && infos.size() > 0) {
            mSaleInfos.addAll(infos);
        }

        mSaleAdapter.notifyDataSetChanged();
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
     * On page 1 the old rows are cleared first, so a refresh replaces the list and later pages
     * append to it.
     */
    private void setClueInfos(List<SourceClueInfo> infos) {
        if (pageIndex == 1) {
            mClueInfos.clear();
        }
        if (infos != null && infos.size() > 0) {
            mClueInfos.addAll(infos);
        }
        // The empty view appears only when the whole list is empty; a later page that comes back
        // empty leaves the existing rows showing.
        if (mClueInfos.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // The page number is captured at send time so onSuccess can tell whether its reply still
        // matches pageIndex.
        final int requestPage = pageIndex;
        Map<String, Object> map = new HashMap<>();
        map.put("PageNumber", requestPage);
        map.put("PageSize", 15);
        // filterWords stays null until the activity pushes a value.
        map.put("NamePhone", filterWords);
        map.put("ClueStatus", clueStatus);
        HttpHelper.http(APIRequest.getClueRequest().getSourClue(map), new BaseObserver<ClueResult>(mContext) {

            @Override
            public void onSuccess(ClueResult reponsd) {
                // A null body leaves pageIndex unchanged, so the next load-more asks for the same
                // page again.
                if (reponsd == null) {
                    return;
                }
                // A response for a page that is no longer the next one is stale and is dropped.
                if (requestPage != pageIndex) {
                    return;
                }
                setClueInfos(reponsd.Data);
                // For example, if two load-mores both send page 2, the first reply is applied and
                // moves pageIndex to 3, and the second is dropped because 2 is no longer 3; a
                // refresh during a page 2 request drops that reply the same way.
                pageIndex++;
            }
        });
    }

    /**
     * Both selections must be set: the button handler checks selectSale, and selectClueInfo is
     * stored each time the picker opens.
     */
    private void submit() {
        DisturbeClueRequest request = new DisturbeClueRequest();
        request.salesId = selectSale.Id;
        List<String> ids = new ArrayList<>();
        // Only one clue is reassigned per request, sent as a one-element id list.
        ids.add(selectClueInfo.Id);
        request.idArray = ids;
        HttpHelper.http(APIRequest.getClueRequest().disturbeClueSale(request), new BaseObserver<Object>(mContext) {

            @Override
            public void onSuccess(Object reponsd) {
                CommToast.Show("已分配");
                lvSelectUser.setVisibility(View.GONE);
                // Reloading from page 1 replaces the list, so the reassigned row shows its new
                // adviser.
                pageIndex = 1;
                getData();
            }
        });

    }

    /**
     * Search reloads from page 1 with whatever filterWords currently holds.
     */
    public void search() {
        refresh();
    }

    /**
     * Storing the words does not reload anything; a search or refresh must follow.
     */
    public void setFilterWords(String words) {
        filterWords = words;
    }
}
