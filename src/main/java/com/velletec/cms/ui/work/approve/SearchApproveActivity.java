/*
 * Searches approval requests of one type (1 defeat, 2 invalid, 3 refund) by name or phone, shows
 * them in a paged list, and lets the user pass an item through a confirm dialog or open the reject
 * screen for it. pageIndex is shared state: a new search, a pull to refresh, a successful pass or
 * the refresh event resets it to 1. Each successful fetch then advances it, and setInfos replaces
 * the list only when it is 1. isPassed remembers a successful pass, so leaving the screen posts
 * the refresh event for whatever screen listens.
 */
package com.velletec.cms.ui.work.approve;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.ApproveInfo;
import com.velletec.cms.bean.ApproveResult;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.widgets.dialog.ZPDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchApproveActivity extends AppActivity {
    RecyclerView recycleView;
    /**
     * tvAllCount shows the server's total count. tvSomeApprove opens Router.SomeApprove for the
     * current type.
     */
    TextView tvAllCount, tvNoData, tvSomeApprove;
    RelativeLayout rvResultCount;

    EditText evSearch;
    ImageView ivClear;

    int mFromType;

    /**
     * The 1-based number of the next page to request. It stays 1 until the first successful fetch.
     */
    int pageIndex = 1;
    List<ApproveInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    String typeStr;
    /**
     * Set after any successful pass. onBackPressed then broadcasts the refresh event.
     */
    boolean isPassed;

    @Override
    protected int layoutId() {
        return R.layout.activity_search_approve;
    }

    @Override
    protected void initUI() {
        mFromType = getIntent().getIntExtra("from_type", 1);

        recycleView = findViewById(R.id.recycleView);
        tvAllCount = findViewById(R.id.tvAllCount);
        rvResultCount = findViewById(R.id.rvResultCount);
        tvSomeApprove = findViewById(R.id.tvSomeApprove);
        tvNoData = findViewById(R.id.tvNoData);

        evSearch = findViewById(R.id.evSearch);
        ivClear = findViewById(R.id.ivClear);

        // 1: defeat, 2: invalid, 3: refund
        if (mFromType == 1) {
            centerTitleTv.setText("战败审批搜索");
            typeStr = "战败";
        } else if (mFromType == 2) {
            centerTitleTv.setText("无效审批搜索");
            typeStr = "无效";
        } else if (mFromType == 3) {
            centerTitleTv.setText("退订审批搜索");
            typeStr = "退订";
            // Type 3 also never gets its result-count bar shown (see setInfos).
            tvSomeApprove.setVisibility(View.GONE);
        }

        tvSomeApprove.setOnClickListener(v -> Router.SomeApprove(mActivity, mFromType));

        initRecycleView();
    }

    @Override
    protected void initData() {
        ivClear.setOnClickListener(v -> {
            evSearch.setText("");
            ivClear.setVisibility(View.GONE);
        });

        evSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });


        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a fetch from page 1. Returning false
                // leaves the default editor handling in place.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        pageIndex = 1;
                        getData(true);
                        break;
                }
                return false;
            }
        });

        mRefresh.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator closes after 500 ms whether or not the request has finished.
            refreshLayout.finishRefresh(500);
            pageIndex = 1;
            getData(true);
        });

        mRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Load-more keeps pageIndex, so it asks for the page after the last one fetched.
            refreshLayout.finishLoadmore(500);
            getData(true);
        });
    }

    private void initRecycleView() {
        ApproveBinder binder = new ApproveBinder(mActivity, mFromType);
        adapter.register(ApproveInfo.class, binder);
        adapter.setItems(mInfos);
        recycleView.setAdapter(adapter);
        // Action 2 opens the pass dialog, and any other action opens the reject screen for the
        // item.
        binder.setOnItemClickListener((action, item) -> {
            // action 2 means pass, anything else means reject
            if (action == 2) {
                showPassDialog(item);
            } else {
                Router.goDefeatReject(mActivity, item, mFromType);
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append. A null or empty page adds nothing. For
     * example, page 1 with 15 items gives 15, and a following empty page 2 still leaves 15 and no
     * empty-state text.
     */
    private void setInfos(List<ApproveInfo> infos) {
        if (pageIndex == 1) {
            mInfos.clear();
        }
        if (infos != null && infos.size() > 0) {
            mInfos.addAll(infos);
        }

        if (mInfos.size() > 0) {
            tvNoData.setVisibility(View.GONE);

            // For type 3 the count bar stays hidden even when there are results.
            if (mFromType != 3) {
                rvResultCount.setVisibility(View.VISIBLE);
            }
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            rvResultCount.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    private void showPassDialog(ApproveInfo item) {
        ZPDialog zpDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
        zpDialog.setMessage("确定通过" + item.FullName + "的" + typeStr + "申请？");
        zpDialog.setConfirmClick(v -> pass(item));
        zpDialog.show();
    }

    private void pass(ApproveInfo item) {
        // Types 1 and 2 send "Ids" as a one-element list. Type 3 sends "RefundId" taken from
        // CustomerDefeatId.
        Map<String, Object> map = new HashMap<>();
        List<String> ids = new ArrayList<>();

        Observable observable = null;
        if (mFromType == 1) {
            ids.add(item.CustomerDefeatId);
            map.put("Ids", ids);
            observable = APIRequest.getApproveRequest().agreeDefeat(map);
        } else if (mFromType == 2) {
            ids.add(item.SourceClueInvalidId);
            map.put("Ids", ids);
            observable = APIRequest.getApproveRequest().agreeInvalid(map);
        } else if (mFromType == 3) {
            map.put("RefundId", item.CustomerDefeatId);
            observable = APIRequest.getApproveRequest().agreeRefund(map);
        }

        HttpHelper.http(observable, new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                isPassed = true;
                showNormalToast("已通过");
                // Reloads from page 1 without the loading dialog, so the passed item's new state
                // is fetched.
                pageIndex = 1;
                getData(false);
            }
        });
    }

    private void getData(boolean isShowDialog) {
        Map<String, Object> map = new HashMap<>();
        // Pages hold 15 items. NamePhone is added only when the trimmed text is non-empty, but the
        // untrimmed text is sent.
        map.put("PageNumber", pageIndex);
        map.put("PageSize", 15);
        if (!TextUtils.isEmpty(evSearch.getText().toString().trim())) {
            map.put("NamePhone", evSearch.getText().toString());
        }

        Observable observable = null;
        if (mFromType == 1) {
            observable = APIRequest.getApproveRequest().getDefeatApproves(map);
        } else if (mFromType == 2) {
            observable = APIRequest.getApproveRequest().getInvalidApproves(map);
        } else if (mFromType == 3) {
            observable = APIRequest.getApproveRequest().getRefundApproves(map);
        }

        HttpHelper.http(observable, new BaseObserver<ApproveResult>(mActivity, isShowDialog) {
            @Override
            public void onSuccess(ApproveResult reponsd) {
                // A null response leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                if (reponsd == null) {
                    return;
                }

                tvAllCount.setText("共" + reponsd.TotalItemCount + "个结果");
                setInfos(reponsd.Data);
                // Advanced only after the page is applied. setInfos therefore still sees the page
                // that was requested, and page 1 clears the list.
                pageIndex++;
            }
        });
    }

    /**
     * Handles the string RejectActivity posts after a successful rejection (and this screen's own
     * back press) by reloading page 1 quietly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePassOrReject(String event) {
        if (event != null && event.equals("event_refresh_defeat_approve")) {
            pageIndex = 1;
            getData(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (isPassed) {
            // Posted before super.onBackPressed() so that listeners refresh for the pass done
            // here.
            EventBus.getDefault().post("event_refresh_defeat_approve");
        }
        super.onBackPressed();
    }
}
