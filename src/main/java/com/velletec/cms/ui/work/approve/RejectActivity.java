/*
 * Collects and sends the rejection of one approval request, with the form shaped by the
 * "from_type" extra: 1 needs a sales person, customer level and follow-up date; 2 needs a sales
 * person; 3 and 4 need only a reason. The level list click, the two picker results in
 * onActivityResult and reject() all write into the shared `request` object. The confirm button
 * runs isCanSubmit(), then a confirmation dialog, then reject(), which picks one of four endpoints
 * by type. On success it posts "event_refresh_defeat_approve" and closes.
 */
package com.velletec.cms.ui.work.approve;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.ApproveInfo;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.RejectDefeatInfo;
import com.velletec.cms.bean.SaleInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.common.CustomerLevelBinder;
import com.velletec.cms.utils.BuildUtils;
import com.velletec.cms.utils.RecycleViewUtils;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.dialog.ZPDialog;

import dyk.commonlibrary.utils.TimeUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class RejectActivity extends AppActivity {
    /**
     * Request codes passed to the sales and calendar pickers, matched again in onActivityResult to
     * tell which result came back.
     */
    public final int REQUEST_SELECT_SALE = 1;
    public final int REQUEST_SELECT_TIME = 2;

    ApproveInfo approveInfo;
    /**
     * The approval type. It is read once in initUI, defaulting to 1 when the extra is absent, and
     * then decides the visible fields, the validation rules and the endpoint.
     */
    int mFromType;
    Button tvConfirm;
    EditText evInput;
    RecyclerView recycleViewLevel;
    ZSettingView zvSaleName, zvNextTime;
    LinearLayout lvCustomerLevel;
    ArrayList<Level> levelInfos = new ArrayList<>();
    private CustomerLevelBinder levelBinder;
    private Level selectLevel;

    /**
     * The one payload object built up over the screen's life: SalesId from the prefill or the
     * picker, Grade from a level click, Followtime from the calendar, and Ids/RefundId/Remark in
     * reject().
     */
    RejectDefeatInfo request = new RejectDefeatInfo();

    private String typeStr = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_defeat_reject;
    }

    @Override
    protected void initUI() {
        mFromType = getIntent().getIntExtra("from_type", 1);
        approveInfo = getIntent().getParcelableExtra("module");

        zvSaleName = findViewById(R.id.zvSaleName);
        zvNextTime = findViewById(R.id.zvNextTime);
        evInput = findViewById(R.id.evInput);
        tvConfirm = findViewById(R.id.tvConfirm);
        recycleViewLevel = findViewById(R.id.recycleViewLevel);
        lvCustomerLevel = findViewById(R.id.lvCustomerLevel);

        // 1: defeat, 2: invalid, 3: refund, 4: pre-order refund
        if (mFromType == 1) {
            centerTitleTv.setText("战败驳回");
            typeStr = "战败";
        } else if (mFromType == 2) {
            centerTitleTv.setText("无效驳回");
            typeStr = "无效";
            lvCustomerLevel.setVisibility(View.GONE);
            zvNextTime.setVisibility(View.GONE);
        } else if (mFromType == 3) {
            centerTitleTv.setText("退订驳回");
            typeStr = "退订";
            zvSaleName.setVisibility(View.GONE);
            lvCustomerLevel.setVisibility(View.GONE);
            zvNextTime.setVisibility(View.GONE);
        } else if (mFromType == 4) {
            centerTitleTv.setText("退订驳回");
            typeStr = "退订";
            zvSaleName.setVisibility(View.GONE);
            lvCustomerLevel.setVisibility(View.GONE);
            zvNextTime.setVisibility(View.GONE);
        }

        if (approveInfo != null) {
            // Pre-fills the sales person with the applicant, so isCanSubmit passes its sales check
            // unless the user picks someone else.
            request.SalesId = approveInfo.UserId;
            zvSaleName.setDesc(approveInfo.UserFullName);
        }

        // Sets the level list's adapter. initData later calls getAdapter() on this list, so it
        // relies on the adapter being set here first.
        initDateAndLevelRecycle();
    }

    @Override
    protected void initData() {
        zvSaleName.setOnClickListener(v -> Router.goSelectSale(mActivity, "select_sale", REQUEST_SELECT_SALE));
        zvNextTime.setOnClickListener(v -> Router.goCalendar(mActivity, -1, -1L, REQUEST_SELECT_TIME));

        tvConfirm.setOnClickListener(v -> {
            if (isCanSubmit()) {
                showRejectDialog(approveInfo);
            }
        });

        // levelInfos is the same list the adapter was given in initDateAndLevelRecycle, so adding
        // to it and notifying is enough to show the levels.
        levelInfos.addAll(BuildUtils.getLevels(false));
        recycleViewLevel.getAdapter().notifyDataSetChanged();
    }

    private void setRecycleLayoutManager() {
        RecycleViewUtils.setFlexboxLayoutManager(recycleViewLevel, mActivity);
    }

    private void initDateAndLevelRecycle() {
        setRecycleLayoutManager();

        // selectLevel is still null here, so the binder starts with no level highlighted.
        levelBinder = new CustomerLevelBinder(mActivity, selectLevel);
        MultiTypeAdapter adapterLevel = new MultiTypeAdapter();
        adapterLevel.register(Level.class, levelBinder);
        adapterLevel.setItems(levelInfos);
        // A click stores the level's follow-up level as request.Grade and tells the binder which
        // item to mark as selected.
        levelBinder.setOnItemClickListener((action, item) -> {
            selectLevel = item;
            request.Grade = item.getFollowUpLevel();
            levelBinder.setStatusInfo(item);
        });
        recycleViewLevel.setAdapter(adapterLevel);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. The sales check
     * is skipped for types 3 and 4, and level and date are required only for type 1. For example,
     * type 2 with a sales person and a reason passes with no grade.
     */
    private boolean isCanSubmit() {
        if (    mFromType != 3 &&
                mFromType != 4 &&
                TextUtils.isEmpty(request.SalesId)) {
            showNormalToast("请选择销售顾问");
            return false;
        }

        // The reason is checked trimmed, but reject() sends the untrimmed text as Remark.
        if (TextUtils.isEmpty(evInput.getText().toString().trim())) {
            showNormalToast("请输入驳回原因");
            return false;
        }

        if (mFromType == 1 && TextUtils.isEmpty(request.Grade)) {
            showNormalToast("请选择客户级别");
            return false;
        }

        if (mFromType == 1 && TextUtils.isEmpty(request.Followtime)) {
            showNormalToast("请选择跟进时间");
            return false;
        }

        return true;
    }

    private void showRejectDialog(ApproveInfo item) {
        ZPDialog zpDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
        zpDialog.setMessage("确定驳回" + item.FullName + "的" + typeStr + "申请？");
        zpDialog.setConfirmClick(v -> reject(item));
        zpDialog.show();
    }

    /**
     * Types 1 and 2 send a one-element Ids list (the defeat id or the invalid-clue id). Types 3
     * and 4 send CustomerDefeatId as RefundId.
     */
    private void reject(ApproveInfo item) {
        List<String> ids = new ArrayList<>();
        Observable observable = null;
        if (mFromType == 1) {
            ids.add(item.CustomerDefeatId);
            request.Ids = ids;
            request.Remark = evInput.getText().toString();
            observable = APIRequest.getApproveRequest().rejectDefeat(request);
        } else if (mFromType == 2) {
            ids.add(item.SourceClueInvalidId);
            request.Ids = ids;
            request.Remark = evInput.getText().toString();
            observable = APIRequest.getApproveRequest().rejectInvalid(request);
        } else if (mFromType == 3) {
            request.RefundId = item.CustomerDefeatId;
            // Blanks SalesId for refund rejections, overriding the applicant prefill from initUI.
            request.SalesId = "";
            request.Remark = evInput.getText().toString();
            observable = APIRequest.getApproveRequest().rejectRefund(request);
        } else if (mFromType == 4) {
            request.RefundId = item.CustomerDefeatId;
            request.SalesId = "";
            request.Remark = evInput.getText().toString();
            observable = APIRequest.getApproveRequest().rejectPreOrderRefund(request);
        }

        HttpHelper.http(observable, new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                showNormalToast("已驳回");
                // SearchApproveActivity listens for this exact string and reloads its first page.
                EventBus.getDefault().post("event_refresh_defeat_approve");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Backing out of a picker gives null data, which leaves the request unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_SELECT_SALE) {
            SaleInfo saleInfo = data.getParcelableExtra("module");
            zvSaleName.setDesc(saleInfo.Name);
            request.SalesId = saleInfo.Id;
        } else if (requestCode == REQUEST_SELECT_TIME){
            // -1 is the default when no timestamp came back, meaning no date was chosen.
            long time = data.getLongExtra("PARAMS1", -1L);
            if (time == -1L) {
                return;
            }

            // The same date-only string is both sent as Followtime and shown on the row.
            request.Followtime = TimeUtils.timeStampToStringWithOutHMS(time);
            zvNextTime.setDesc(TimeUtils.timeStampToStringWithOutHMS(time));
        }
    }
}
