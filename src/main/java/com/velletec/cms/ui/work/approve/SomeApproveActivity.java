/*
 * Lists approval requests of one kind, chosen by the "from_type" extra, page by page, and lets the
 * user tick rows one at a time or all at once before sending the ticked IDs for batch approval.
 * getData builds a paged query for that kind, and on success setInfos merges the rows into mInfos,
 * which the adapter displays directly. pageIndex moves forward after each successful load and goes
 * back to 1 on pull-to-refresh and after an approval. mSelectCount counts the ticked rows and
 * drives the label and enabled state of the approve button through setSelectCount. After a
 * successful approval the list reloads from page one and an event-bus message is posted.
 */
package com.velletec.cms.ui.work.approve;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.ApproveInfo;
import com.velletec.cms.bean.ApproveResult;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.widgets.dialog.ZPDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 批量审批
 */

public class SomeApproveActivity extends AppActivity {

    TextView tvNoData;
    RecyclerView recycleView;
    CheckBox chkSelectAll;
    Button btPass;
    TextView tvCount;


    int pageIndex = 1;
    List<ApproveInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    int mSelectCount = 0;
    int mFromType;//1:战败审批页面，2：无效审批页面 3：退款审批页面

    @Override
    protected int layoutId() {
        return R.layout.activity_some_approve;
    }

    @Override
    protected void initUI() {
        // The default is 1 when the extra is absent. A value other than 1, 2 or 3 matches none of
        // the branches in getData, pass or the binder.
        mFromType = getIntent().getIntExtra("from_type", 1);

        centerTitleTv.setText("批量审批");

        tvNoData = findViewById(R.id.tvNoData);
        recycleView = findViewById(R.id.recycleView);
        chkSelectAll = findViewById(R.id.chkSelectAll);
        btPass = findViewById(R.id.btPass);
        tvCount = findViewById(R.id.tvCount);

        // Refresh restarts at page 1 so that setInfos clears the list. finishRefresh(500) ends the
        // indicator after 500 ms and does not wait for the response.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(500);
            pageIndex = 1;
            getData();
        });
        // Load-more reuses the current pageIndex, which the last successful getData already moved
        // to the next page.
        mRefresh.setOnLoadmoreListener(refreshLayout -> {
            refreshLayout.finishLoadmore(500);
            getData();
        });

        // Select-all copies the box's new state to every loaded row and sets the count to either
        // all rows or zero. With no rows loaded it returns early, and the box keeps its toggled
        // state.
        chkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfos == null || mInfos.size() == 0) {
                    return;
                }
                for (int i = 0; i < mInfos.size(); i++) {
                    mInfos.get(i).isSelect = chkSelectAll.isChecked();
                }
                if (chkSelectAll.isChecked()) {
                    mSelectCount = mInfos.size();
                } else {
                    mSelectCount = 0;
                }
                setSelectCount();
                adapter.notifyDataSetChanged();
            }
        });

        btPass.setOnClickListener(v -> {
            showPassDialog();
        });

        initRecycleView();
    }

    @Override
    protected void initData() {
        getData();
    }

    private void initRecycleView() {
        // The binder gets the same from type so that each row shows the matching status fields.
        SomeApproveBinder binder = new SomeApproveBinder(mActivity, mFromType);
        adapter.register(ApproveInfo.class, binder);
        // The adapter holds mInfos itself, so changing that list and then calling
        // notifyDataSetChanged is enough to refresh the screen.
        adapter.setItems(mInfos);
        recycleView.setAdapter(adapter);
        // A tap flips the row's flag and moves the count by one. Unticking any row also unticks
        // select-all, but ticking the last unticked row does not tick it.
        binder.setOnItemClickListener(((action, item) -> {
            item.isSelect = !item.isSelect;
            if (item.isSelect) {
                mSelectCount++;
            } else {
                chkSelectAll.setChecked(false);
                mSelectCount--;
            }
            setSelectCount();
            adapter.notifyDataSetChanged();
        }));
    }

    /**
     * Page 1 replaces the list and resets the count, and later pages append to it. The total shows
     * every loaded row, so two full pages display 30.
     */
    private void setInfos(List<ApproveInfo> infos) {
        if (pageIndex == 1) {
            mInfos.clear();
            mSelectCount = 0;
            setSelectCount();
        }
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }
        if (mInfos.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        if (mInfos.size() > 0) {
            tvCount.setText("共(" + mInfos.size() + "条)");
        } else {
            tvCount.setText("");
        }
        setSelectCount();
        // Select-all is cleared after every load because newly appended rows arrive unticked.
        chkSelectAll.setChecked(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The button is disabled at zero or below. With 3 rows ticked, the label ends in "(3)".
     */
    private void setSelectCount() {
        if (mSelectCount <= 0) {
            btPass.setEnabled(false);
            btPass.setText("分配");
        } else {
            btPass.setText("批量通过(" + mSelectCount + ")");
            btPass.setEnabled(true);
        }
    }

    private void getData() {
        Map map = new HashMap();
        map.put("PageNumber", pageIndex);
        // Pages hold 15 rows; only status "1" items are requested.
        map.put("PageSize", 15);
        // This stays null when mFromType is not 1, 2 or 3.
        Observable observable = null;
        if (mFromType == 1) {
            map.put("DefeatStatus", "1");
            observable = APIRequest.getApproveRequest().getDefeatApproves(map);
        } else if (mFromType == 2) {
            map.put("ApprovalStatus", "1");
            observable = APIRequest.getApproveRequest().getInvalidApproves(map);
        } else if (mFromType == 3) {
            map.put("ApprovalStatus", "1");
            observable = APIRequest.getApproveRequest().getRefundApproves(map);
        }
        HttpHelper.http(observable, new BaseObserver<ApproveResult>(mActivity) {
            @Override
            public void onSuccess(ApproveResult reponsd) {
                if (reponsd == null) {
                    return;
                }
                setInfos(reponsd.Data);
                // The page only advances after a success, so a failed request retries the same
                // page. After the first load pageIndex is 2.
                pageIndex += 1;
            }
        });
    }

    private void showPassDialog() {
        ZPDialog zpDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
        zpDialog.setMessage("通过批量通过申请？");
        zpDialog.setConfirmClick(v -> {
            pass();
        });
        zpDialog.show();
    }

    private void pass() {
        // Only ticked rows contribute an ID, and which ID field is read depends on mFromType.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).isSelect) {
                if (mFromType == 1) {
                    ids.add(mInfos.get(i).CustomerDefeatId);
                } else if (mFromType == 2) {
                    ids.add(mInfos.get(i).SourceClueInvalidId);
                    //无效审批
                } else if (mFromType == 3) {
                    //退款审批
                    ids.add(mInfos.get(i).CustomerDefeatId);
                }
            }
        }
        Map map = new HashMap();
        Observable observable = null;
        if (mFromType == 1) {
            map.put("Ids", ids);
            observable = APIRequest.getApproveRequest().agreeDefeat(map);
        } else if (mFromType == 2) {
            map.put("Ids", ids);
            observable = APIRequest.getApproveRequest().agreeInvalid(map);
        } else if (mFromType == 3) {
            map.put("Ids", ids);
            observable = APIRequest.getApproveRequest().agreeRefund(map);
        }
        // On success the list reloads from page 1 so approved rows drop out, a toast is shown, and
        // a string event is posted for other screens to react to.
        HttpHelper.http(observable, new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                pageIndex = 1;
                getData();
                showNormalToast("已通过");
                EventBus.getDefault().post("event_refresh_defeat_approve");
            }
        });
    }


}
