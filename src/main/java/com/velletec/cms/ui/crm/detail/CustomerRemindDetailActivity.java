/*
 * Shows the details of one follow-up reminder passed in as a parcelable Reminds extra, themed by
 * the customer's status. onCreate fills every section in one pass: the follow type, the reminder
 * date, a defeat panel read from the local database, the planned next follow-up, the test-drive
 * flag and the remark. The planned follow-up and remark rows are hidden when their data is absent,
 * and the defeat panel when no matching record is found.
 */
package com.velletec.cms.ui.crm.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.widgets.ZSettingView;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

public class CustomerRemindDetailActivity extends BaseActivity {

    public static final String INTENT_PARAMS = "reminds";

    /**
     * Starts the screen; the Reminds object is parcelled into the intent under INTENT_PARAMS and
     * read back in onCreate.
     */
    public static final void intentToCustomerRemindDetail(Context context, Reminds reminds) {
        Intent intent = new Intent(context, CustomerRemindDetailActivity.class);
        intent.putExtra(INTENT_PARAMS, reminds);
        context.startActivity(intent);
    }

    LinearLayout lvFollowPosition;
    ZSettingView zvFollowPosition;
    ZSettingView zvActiveRemark;
    private Reminds reminds;
    TextView tvCreateTimeTime;
    TextView tvDefeatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_remind_detail);
        reminds = getIntent().getParcelableExtra(INTENT_PARAMS);
        tvCreateTimeTime = findViewById(R.id.tvCreateTimeTime);
        tvDefeatType = findViewById(R.id.tvDefeatType);
        lvFollowPosition = findViewById(R.id.lvFollowPosition);
        zvFollowPosition = findViewById(R.id.zvFollowPosition);
        zvActiveRemark = findViewById(R.id.zvActiveRemark);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same customer status drives the toolbar and status-bar colour and the status label.
        int color = CustomerUtils.getStatusThemeColor(this, reminds.getCustomerStatus());
        toolbar.setBackgroundColor(color);
        setWindowStatusBarColor(color);
        CustomerUtils.setTextStatus(reminds.getCustomerStatus(), (TextView) findViewById(R.id.tv_customer_status));
        CustomerUtils.setRemindType(reminds.getFollowType(), (TextView) findViewById(R.id.tv_remind_type));
        // Follow type 3 is a face-to-face meeting: its label overrides the one setRemindType just
        // wrote, and only this type shows the location and activity-remark rows.
        if (reminds.getFollowType() == 3) {//跟进方式
            ((TextView) findViewById(R.id.tv_remind_type)).setText("面谈");
            lvFollowPosition.setVisibility(View.VISIBLE);
            zvFollowPosition.setDesc(reminds.FollowUpLocation);
            zvActiveRemark.setDesc(reminds.getActivityRemark());
        }
        // The reminder time is shown as a date without hours, minutes or seconds.
        tvCreateTimeTime.setText(TimeUtils.timeStampToStringWithOutHMS(reminds.getRemindTime()));
        // Active statuses never show the defeat panel; defeat and approval statuses show it only
        // when a Defeat row exists for this customer and reminder id. Any other status leaves the
        // panel as the layout declares it.
        switch (reminds.getCustomerStatus()) {
            case Status.STATUS_POTENTIAL:
            case Status.STATUS_ORDER:
            case Status.STATUS_DEAL:
            case Status.STATUS_INTO_SHOP:
                findViewById(R.id.view_defeat).setVisibility(View.GONE);
                break;
            case Status.STATUS_ORDER_DEFEAT:
            case Status.STATUS_DEFEAT_APPROVING:
            case Status.STATUS_DEFEATED:
            case Status.STATUS_INTO_SHOP_DEFEAT:
            case Status.STATUS_UN_SUBSCRIBE_APPROVE:
                Defeat defeat = DbUtils.getDefeatByRemindId(reminds.getCustomerId(), reminds.getRemindId());
                if (defeat != null) {
                    findViewById(R.id.view_defeat).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_defeat_reason)).setText(defeat.getDefeatReasonName());
                    ((TextView) findViewById(R.id.tv_defeat_case)).setText(defeat.getDefeatCaseName());
                    ((TextView) findViewById(R.id.tv_defeat_desc)).setText(defeat.getDefeatSummary());
                    // The category label keeps its layout text when the record has no category
                    // name.
                    if (defeat.getDefeatCategoryName() != null) {
                        this.tvDefeatType.setText(defeat.getDefeatCategoryName());
                    }
                } else {
                    findViewById(R.id.view_defeat).setVisibility(View.GONE);
                }
                break;
        }
        // A null or non-positive next remind time counts as no planned follow-up and hides that
        // row.
        if (reminds.getNextRemindTime() != null && reminds.getNextRemindTime() > 0) {
            findViewById(R.id.view_plane_time).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_plane_time)).setText(TimeUtils.timeStampToStringWithOutHMS(reminds.getNextRemindTime()));
        } else {
            findViewById(R.id.view_plane_time).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_test_drive)).setText(reminds.getIsTry() != null && reminds.getIsTry() == 1 ? "是" : "否");
        // The remark row appears only for a non-empty remark; the test-drive field just above
        // shows no for a null isTry or any value other than 1.
        if (StringUtils.isNotEmpty(reminds.getRemark())) {
            findViewById(R.id.view_remark).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_remind_remark)).setText(reminds.getRemark());
        } else {
            findViewById(R.id.view_remark).setVisibility(View.GONE);
        }
    }
}
