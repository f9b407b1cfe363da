/*
 * Shows test-drive records in a paged, pull-to-refresh list that is filtered through three tab
 * headers, and handles the actions on each row. initView builds the tab headers, both adapters and
 * the listeners. initData then creates the shared RecordFliterRequest and loads page 1. Every
 * filter change, refresh, event or finished action writes into that one request and calls
 * resetGetData, which restarts paging at page 1. getData uses isLoading and a sequence number so
 * that only the newest response fills mInfos and advances pageIndex. Row actions lead to the
 * detail screen, to a contract, battery, GPS and permission chain before a drive starts, or to a
 * confirm dialog that cancels or force-completes the record on the server.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.DriveRecordInfo;
import com.velletec.cms.bean.TryCarStatus;
import com.velletec.cms.http.requestBean.RecordFliterRequest;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.utils.protect.AppProtectUtils;
import com.velletec.cms.widgets.dialog.ZPDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import dyk.commonlibrary.utils.TimeUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TryCarRecordFragment extends ZLazyFragment {
    SmartRefreshLayout mRefresh;
    TextView tvNoData;
    RecyclerView recycleView;
    LinearLayout lvTabs;
    RelativeLayout rvCondition;
    RecyclerView recycleViewSelect;
    LinearLayout lvSelectTime;
    TextView tvRestTime;
    TextView tvConfirmTime;
    TextView tvStartTime;
    TextView tvEndTime;

    /**
     * The same list is handed to both the adapter and TryRecordBinder, so clearing or appending
     * here changes what the list shows after notifyDataSetChanged.
     */
    List<DriveRecordInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    TryRecordBinder mRecordBinder;
    /**
     * Holds the three tab header views in tab-index order; it stays null until createAllViews
     * runs, and both styling methods check for that.
     */
    View[] childViewArray = null;
    private List<TryCarStatus> statuses = new ArrayList<>();
    private List<TryCarStatus> tryTypes = new ArrayList<>();
    /**
     * Backs the single condition list; it is refilled from statuses or tryTypes each time tab 0 or
     * 1 opens, so one adapter serves both filters.
     */
    Items statusTypeItems = new Items();

    String[] tabStr = {"试驾状态", "试驾方式", "时间"};

    /**
     * The one filter and paging state sent with every getDriveRecord call; it is null until
     * initData runs, and resetGetData does nothing while it is null.
     */
    RecordFliterRequest request;
    boolean isLoading = false;
    /**
     * Counts started loads; each response compares the seq it captured with this value and drops
     * itself if a newer load has begun.
     */
    private int mLoadSeq = 0;
    public final int TYPE_TIME_START = 1;
    public final int TYPE_TIME_END = 2;
    /**
     * Index of the tab whose panel was opened last, -1 before any; setTabTitle uses it to pick
     * both the header and the request field to change.
     */
    int mTabIndex = -1;


    @Override
    protected int layoutId() {
        return R.layout.frag_try_record;
    }

    @Override
    protected void initView() {
        mRefresh = mContentView.findViewById(R.id.refreshLayout);
        tvNoData = mContentView.findViewById(R.id.tvNoData);
        recycleView = mContentView.findViewById(R.id.recycleView);
        lvTabs = mContentView.findViewById(R.id.lvTabs);
        rvCondition = mContentView.findViewById(R.id.rvCondition);

        recycleViewSelect = mContentView.findViewById(R.id.recycleViewSelect);
        lvSelectTime = mContentView.findViewById(R.id.lvSelectTime);
        tvRestTime = mContentView.findViewById(R.id.tvRestTime);
        tvConfirmTime = mContentView.findViewById(R.id.tvConfirmTime);
        tvStartTime = mContentView.findViewById(R.id.tvStartTime);
        tvEndTime = mContentView.findViewById(R.id.tvEndTime);

        // The option lists are filled here, before any tab can be opened to show them.
        getStatusInfos();
        getTryCarType();
        initRecycleView();
        initConditionRecycleView();

        childViewArray = createAllViews();

        // Adding at index i keeps header order equal to tab index, which showConditionView and
        // setTabTitle rely on.
        for (int i = 0; i < childViewArray.length; i++) {
            lvTabs.addView(childViewArray[i], i);
        }
        setDefaultTabView();
        addListener();
    }

    private void getStatusInfos() {
        statuses.add(new TryCarStatus(0, "全部"));
        statuses.add(new TryCarStatus(1, "待试驾"));
        statuses.add(new TryCarStatus(2, "试驾中"));
        statuses.add(new TryCarStatus(3, "试驾结束"));
        statuses.add(new TryCarStatus(4, "试驾取消"));
        statuses.add(new TryCarStatus(5, "试驾异常"));
    }

    private void getTryCarType() {
        tryTypes.add(new TryCarStatus(0, "全部"));
        tryTypes.add(new TryCarStatus(1, "试乘"));
        tryTypes.add(new TryCarStatus(2, "试驾"));
    }



    /**
     * Clearing isLoading first lets a reload start even while an older page is in flight; getData
     * then bumps mLoadSeq so that older response is ignored, and pageIndex 1 makes setInfos
     * replace the rows rather than append.
     */
    private void resetGetData() {
        if (request == null) {
            return;
        }
        isLoading = false;
        request.pageIndex = 1;
        getData();
    }


    private void addListener() {
        //下拉刷新
        mRefresh.setOnRefreshListener(refreshlayout -> {
            resetGetData();
            // The spinner is hidden after 500 ms whether or not the request has returned.
            mRefresh.finishRefresh(500);
        });
        //加载更多
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more fetches the pageIndex left by the last success; if a load is still
                // running, getData returns without fetching.
                getData();
                mRefresh.finishLoadmore(500);
            }
        });
        //开始时间
        tvStartTime.setOnClickListener(v -> {
            selectTime(TYPE_TIME_START);
        });
        tvEndTime.setOnClickListener(v -> {
            selectTime(TYPE_TIME_END);
        });
        //确定
        tvConfirmTime.setOnClickListener(v -> {
            //给客户端判断时间
            if (!TextUtils.isEmpty(request.queryStartDate) &&
                    !TextUtils.isEmpty(request.queryEndDate)) {
                if (TimeUtils.ymdToMills(request.queryStartDate) > TimeUtils.ymdToMills(request.queryEndDate)) {
                    Toasty.normal(mContext, "开始时间不能大于结束时间").show();
                    return;
                }
            }
            setDefaultTabView();
            rvCondition.setVisibility(View.GONE);
            resetGetData();
        });
        //重置
        tvRestTime.setOnClickListener(v -> {
            // Reset only clears both dates from the request and the labels; the list is not
            // reloaded until Confirm is tapped.
            request.queryEndDate = null;
            request.queryStartDate = null;
            tvStartTime.setText("");
            tvEndTime.setText("");
        });
        //关闭筛选
        rvCondition.setOnClickListener(v -> {
            rvCondition.setVisibility(View.GONE);
            setDefaultTabView();
        });
    }

    private void initRecycleView() {
        mRecordBinder = new TryRecordBinder(mContext, mInfos);
        mAdapter.setItems(mInfos);
        mAdapter.register(DriveRecordInfo.class, mRecordBinder);
        mRecordBinder.setOnItemClickListener((action, item) -> {
            // Action 0 opens the detail screen, 3 starts a drive, 2 asks to cancel, and 1 asks to
            // force-complete the record.
            if (action == 0) {
                Router.goTryDetail(mContext, item.recordId, item.leadsId,
                        item.startUserId, item.startUserName);
            } else if (action == 3) {//点击开始试驾
                // Starting needs either a contract link or a non-empty contract list; otherwise
                // showDialog offers the offline-signed route instead.
                if (TextUtils.isEmpty(item.contractLink) &&
                        (item.contractList == null || item.contractList.size() == 0)) {
                    showDialog(item);
                    return;
                }
                // The whitelist dialog shows only while the preference flag is false, and its
                // callback continues into checkPremission, so both branches end in the same GPS
                // and permission checks.
                if (!PreferenceUtils.getBoolean(getActivity(), "isHasShowBatteryDialog", false)) {
                    AppProtectUtils.showWhiteListDialog(getActivity(), () -> {
                        checkPremission(item);
                    });
                } else {
                    checkPremission(item);
                }
            } else if (action == 2) {//点击取消试驾
                showCancelOrEndDialog(item, "是否取消试驾", true);
            } else if (action == 1) {//点击关闭App
                showCancelOrEndDialog(item, "APP被系统进程关闭，此次试驾轨迹记录数据丢失，" +
                        "无法恢复", false);
            }
        });
        recycleView.setAdapter(mAdapter);
    }

    private void showDialog(DriveRecordInfo item) {
        ZPDialog zpDialog = new ZPDialog(getActivity(), ZPDialog.Type.SELECT);
        zpDialog.setMessage("请先签署完电子试驾协议。若无法完成线上签署，且已完成线下试驾协议签署，" +
                "请手动拍照上传线下签署的试驾协议");
        zpDialog.getConfirmTV().setOnClickListener(v -> {
            zpDialog.dismiss();
            BaseActivity activity = (BaseActivity) getActivity();
            // The detail screen opens with the extra true flag only when checkPermission, called
            // with false, returns true for both storage permissions.
            if (activity.checkPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, false)) {
                Router.goTryDetail(mContext, item.recordId, item.leadsId,
                        true, item.startUserId, item.startUserName);
            }
        });
        // The cancel button is only relabelled and restyled here; no extra click handling is
        // attached to it.
        zpDialog.getCancelTV().setText("等待线上签署");
        zpDialog.getCancelTV().setBackgroundResource(0);
        zpDialog.getCancelTV().setTextColor(ZColor.byRes(R.color.gray_9));
        zpDialog.getConfirmTV().setText("已线下签署");
        zpDialog.show();
    }

    private void initConditionRecycleView() {
        ConditionBinder conditionBinder = new ConditionBinder(mContext);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(statusTypeItems);
        adapter.register(TryCarStatus.class, conditionBinder);
        conditionBinder.setOnItemClickListener((action, item) -> {
            // Headers are reset before setTabTitle writes the new label, so the chosen label is
            // kept but no tab stays highlighted.
            setDefaultTabView();
            rvCondition.setVisibility(View.GONE);
            setTabTitle(item, item.status);
        });
        recycleViewSelect.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        request = new RecordFliterRequest();
        // Each request asks for 15 records per page.
        request.pageSize = 15;
        request.pageIndex = 1;

        getData();
    }


    /**
     * 开始试驾 先检查gps，然后检查权限
     */
    private void checkPremission(DriveRecordInfo item) {
        AppActivity appActivity = (AppActivity) getActivity();
        LocationManager locationManager = (LocationManager) appActivity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is checked first. When it is off, no permissions are requested; the user is sent to
        // location settings with request code 1 and must tap start again afterwards.
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            // The drive starts only when checkPermission passes for all five permissions.
            if (appActivity.checkPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, false)) {
                Router.goStartTry(mContext, item.recordId, item.numberPlate);
            }
        } else {
            ZPDialog zpDialog = new ZPDialog(getActivity(), ZPDialog.Type.ALERT);
            zpDialog.setMessage("请开启手机位置信息");
            zpDialog.setConfirmClick(v -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
            });
            zpDialog.show();
        }
    }

    private void chekGps() {

    }


    //显示筛选条件
    private void showConditionView(int index) {
        // Both panels are hidden first so that only one is visible: tabs 0 and 1 share
        // recycleViewSelect, and any other index shows the date panel.
        mTabIndex = index;

        setDefaultTabView();
        setChildViewSelected(index);
        rvCondition.setVisibility(View.VISIBLE);

        lvSelectTime.setVisibility(View.GONE);
        recycleViewSelect.setVisibility(View.GONE);

        //           类型选择/选择装态
        if (mTabIndex == 0 || mTabIndex == 1) {
            statusTypeItems.clear();
            if (mTabIndex == 0) {
                statusTypeItems.addAll(statuses);
            } else {
                statusTypeItems.addAll(tryTypes);
            }
            // The adapter must be notified because statusTypeItems was changed in place.
            recycleViewSelect.getAdapter().notifyDataSetChanged();
            recycleViewSelect.setVisibility(View.VISIBLE);
        } else {
            //选择时间类型
            lvSelectTime.setVisibility(View.VISIBLE);
        }
    }

    /// 开始时间选择器 开始 ///
    private void selectTime(int type) {
        // The type decides which label and request field receive the chosen date; picking a date
        // does not reload until Confirm is tapped.
        DatePickDialog dialog = new DatePickDialog(getActivity());
        //设置上下年分限制
        dialog.setYearLimt(4);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");

        //设置选择回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (type == TYPE_TIME_START) {
                    // The label and the request field get the same text from TimeUtils, so the
                    // Confirm check compares exactly what is shown.
                    tvStartTime.setText(TimeUtils.getYMDTimeByDate(date));
                    request.queryStartDate = TimeUtils.getYMDTimeByDate(date);
                } else {
                    tvEndTime.setText(TimeUtils.getYMDTimeByDate(date));
                    request.queryEndDate = TimeUtils.getYMDTimeByDate(date);
                }
            }
        });

        dialog.show();
    }

    ///////////////////////////////////  列表数据  ///////////////////////////////////
    private void setInfos(List<DriveRecordInfo> infos) {
        // pageIndex still holds the page just fetched, because it is incremented after this call,
        // so page 1 replaces the rows and later pages append. Example: 15 records on page 1 give
        // 15 rows and pageIndex 2; a load more returning 7 gives 22 rows and pageIndex 3.
        if (request.pageIndex == 1) {
            mInfos.clear();
        }
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }

        // The empty label depends on all accumulated rows, so an empty later page keeps the
        // existing rows visible.
        if (mInfos.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void getData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Each load captures its own number; resetGetData can start a new load while this one is
        // pending.
        final int seq = ++mLoadSeq;
        HttpHelper.http(APIRequest.getDriveRequest().
                        getDriveRecord(request),
                new BaseObserver<List<DriveRecordInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(List<DriveRecordInfo> reponsd) {
                        // A stale success must not write rows or advance the pageIndex that
                        // belongs to the newer load.
                        if (seq != mLoadSeq) {
                            return;
                        }
                        setInfos(reponsd);
                        // pageIndex advances even after an empty response, so the next load more
                        // asks for the following page.
                        request.pageIndex++;
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base failure handling runs for stale responses too, but only the
                        // current load releases isLoading; pageIndex is unchanged, so a load more
                        // retries the same page.
                        super.onFailure(code, msg);
                        if (seq != mLoadSeq) {
                            return;
                        }
                        isLoading = false;
                    }
                });
    }

    /////////////////// 数据处理相关 //////////////
    public void showCancelOrEndDialog(DriveRecordInfo recordInfo, String msg, boolean isCancel) {
        ZPDialog zpDialog = new ZPDialog(getActivity(), ZPDialog.Type.SELECT);
        zpDialog.setMessage(msg);
        zpDialog.setConfirmClick(v -> {
            cancelOrEnd(recordInfo, isCancel);
        });
        zpDialog.show();
    }

    private void cancelOrEnd(DriveRecordInfo recordInfo, boolean isCancel) {

        Observable observable;
        // The flag picks the endpoint; both endpoints take only the recordId.
        if (isCancel) {
            observable = APIRequest.getDriveRequest().cancelDrive(recordInfo.recordId);
        } else {
            observable = APIRequest.getDriveRequest().forceComplete(recordInfo.recordId);
        }
        HttpHelper.http(observable, new BaseObserver<Object>(getActivity()) {
            @Override
            public void onSuccess(Object reponsd) {
                if (isCancel) {
                    Toasty.normal(mContext, "已取消").show();
                } else {
                    // Only a force-complete removes the stored points saved under "point_data".
                    PreferenceUtils.removeTryDrivePoints("point_data");
                    Toasty.normal(mContext, "已结束").show();
                }
                mAdapter.notifyDataSetChanged();
                // Reloading from page 1 shows the record's new state from the server.
                resetGetData();
            }
        });
    }

    //设置选中的 title
    private void setTabTitle(TryCarStatus filterWord, int index) {
        // The open tab's header gets the option label first. When the request already holds that
        // value, it returns before reloading, so picking the same option again costs no request.
        TextView tv = childViewArray[mTabIndex].findViewById(R.id.tv_title);
        tv.setText(filterWord.title);

        switch (mTabIndex) {
            case 0:
                if (request.status == index) return;
                request.status = index;
                break;
            case 1:
                if (request.tdType == index) return;
                request.tdType = index;
                break;
        }
        resetGetData();
    }

    //初始化 tab
    public View[] createAllViews() {
        // The fixed length of 3 matches the three labels in tabStr; each header gets weight 1, so
        // they share the row width evenly.
        View[] views = new View[3];
        for (int i = 0; i < tabStr.length; i++) {
            final int index = i;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_fliter, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            title.setText(tabStr[i]);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCrmLabel));
            title.setTextSize(11);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is a per-iteration copy, so each header opens its own panel.
                    showConditionView(index);
                }
            });
            view.setTag(i);
            views[i] = view;
        }
        return views;
    }

    //标记选中的 tab
    private void setChildViewSelected(int position) {
        if (childViewArray != null) {

            // Highlights one header with the filter colour, an up-arrow drawable and a coloured
            // underline view.
            TextView title = childViewArray[position].findViewById(R.id.tv_title);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.customerfilter));
            Drawable drawableTop = getResources().getDrawable(R.mipmap.filter_up);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            title.setCompoundDrawables(null, null, drawableTop, null);

            childViewArray[position].findViewById(R.id.view_select).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.customerfilter));
        }
    }

    //恢复选择
    private void setDefaultTabView() {
        // Restores every header to gray text, a down-arrow drawable and a transparent underline.
        int textNormalColor = R.color.gray_3;
        if (childViewArray != null) {
            for (int i = 0; i < childViewArray.length; i++) {
                TextView title = (TextView) childViewArray[i].findViewById(R.id.tv_title);
                Drawable drawableTop = getResources().getDrawable(R.mipmap.filter_down);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                title.setCompoundDrawables(null, null, drawableTop, null);
                title.setTextColor(ContextCompat.getColor(getContext(), textNormalColor));

                childViewArray[i].findViewById(R.id.view_select).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
        }
    }

    /**
     * EventBus delivers on the main thread; both subscribers take a String, so any posted String
     * reaches both, and each checks its own code before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String code) {
        if (code != null && code.equals("event_finish_today_drive")) {
            resetGetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContract(String code) {
        if (code != null && code.equals("event_fresh_drive_contract")) {
            resetGetData();
        }
    }

}
