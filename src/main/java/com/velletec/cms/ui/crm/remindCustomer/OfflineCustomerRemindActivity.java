/*
 * Builds one follow-up record for the offline customer passed in the intent, and writes it to the
 * local database when the user saves. The user picks the follow-up type, level, next follow-up
 * date, test drive, invitation and remark. onCreate runs initView, then initData, then
 * setListener. The radio-group listeners are cleared in initView and attached only after initData
 * has applied the defaults, so setup's check calls never reach onCheckedChanged. Every selection
 * handler writes straight into buildRemind, which is saved with customer and selectLevel in the
 * instance-state bundle. The calendar and text-editor screens return their results through request
 * codes 2 and 3, and each result is copied into both the view and buildRemind.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.database.OfflineReminds;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.CrmTextView;
import com.velletec.cms.widgets.EditTextActivity;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.NoDoubleClickUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.FlowRadioGroup;
import dyk.commonlibrary.view.calendar.CalendarActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * 离线客户跟进
 */
public class OfflineCustomerRemindActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Intent extra key for the Parcelable OfflineCustomer; intentToOfflineRemind writes it and
     * initData reads it back when there is no saved state.
     */
    public static final String ARGUMENTS_CUSTOMER = "remind_customer";
    private OfflineCustomer customer;
    /**
     * The record being edited: each selection handler and activity result writes into it, and
     * prepareSave inserts it into the database.
     */
    private OfflineReminds buildRemind;
    /**
     * Pixel size of 5 dp, used as the margin on all four sides of each level button; initView
     * computes it before setLevels needs it.
     */
    private int mViewMargin;
    private final String FROM_FLAG = "OfflineRemindFragment";

    private TextView mTvName;
    private TextView mTvFinishTime;
    private RadioGroup mRgRemindType;
    private RadioGroup mRgRemindStatus;
    private FlowRadioGroup mRgLevel;
    private TextView mTvPlaneTime;
    private RadioGroup mRgTestDrive;
    private RadioGroup mRgInvited;
    /**
     * Level of the checked level button, or null until one is checked; the plan-time click needs
     * it for the recommended day count it passes to the calendar.
     */
    private Level selectLevel = null;
    private View mViewPlaneTime;
    private CrmTextView mCrmPlaneTime;
    private TextView mTvRemark;

    /**
     * Launches this screen for a customer; the customer travels as a Parcelable extra under
     * ARGUMENTS_CUSTOMER.
     */
    public static final void intentToOfflineRemind(Context context, OfflineCustomer customer) {
        Intent intent = new Intent(context, OfflineCustomerRemindActivity.class);
        intent.putExtra(ARGUMENTS_CUSTOMER, customer);
        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the three calls matters: initData writes into views that initView looks up,
        // and setListener comes last so that default selections don't run the change handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_remind);
        initView();
        initData(savedInstanceState);
        setListener();
    }

    private void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineCustomerRemindActivity.this.finish();
            }
        });
        setWindowStatusBarColor(ContextCompat.getColor(this, R.color.color_status_potential));
        mTvName = (TextView) findViewById(R.id.tv_customer_name);
        mTvFinishTime = (TextView) findViewById(R.id.tv_finish_follow_time);

        mRgRemindType = (RadioGroup) findViewById(R.id.rg_remind_type);
        // The listener is cleared here and re-attached in setListener, after initData has checked
        // the default buttons.
        mRgRemindType.setOnCheckedChangeListener(null);

        mRgRemindStatus = (RadioGroup) findViewById(R.id.rg_status);
        mRgRemindStatus.setOnCheckedChangeListener(null);

        mRgLevel = (FlowRadioGroup) findViewById(R.id.frg_level);
        mRgLevel.setOnCheckedChangeListener(null);
        mTvPlaneTime = (TextView) findViewById(R.id.tv_plane_time);

        mRgTestDrive = (RadioGroup) findViewById(R.id.rg_test_drive);
        mRgTestDrive.setOnCheckedChangeListener(null);

        mRgInvited = (RadioGroup) findViewById(R.id.rg_invited);
        mRgInvited.setOnCheckedChangeListener(null);

        // Converted once here, because setLevelList runs during initData and applies this margin
        // to every level button.
        mViewMargin = (int) DensityUtils.dp2px(5);

        mViewPlaneTime = findViewById(R.id.layout_plane_time);
        mViewPlaneTime.setOnClickListener(this);
        mCrmPlaneTime = (CrmTextView) findViewById(R.id.crmTvPlaneTime);

        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        findViewById(R.id.layout_remark).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    private void setListener() {
        mRgRemindType.setOnCheckedChangeListener(this);
        mRgRemindStatus.setOnCheckedChangeListener(this);
        mRgLevel.setOnCheckedChangeListener(this);
        mRgTestDrive.setOnCheckedChangeListener(this);
        mRgInvited.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // customer goes in as a Parcelable and buildRemind and selectLevel as Serializables, under
        // the same keys initData reads.
        outState.putParcelable("customer", customer);
        outState.putSerializable("buildRemind", buildRemind);
        outState.putSerializable("selectLevel", selectLevel);
    }

    private void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so edits made before the activity was recreated are
        // kept instead of being replaced by a fresh record.
        if (savedInstanceState != null) {
            customer = savedInstanceState.getParcelable("customer");
            buildRemind = (OfflineReminds) savedInstanceState.getSerializable("buildRemind");
            selectLevel = (Level) savedInstanceState.getSerializable("selectLevel");
        } else if (getIntent() != null && getIntent().getParcelableExtra(ARGUMENTS_CUSTOMER) != null) {
            customer = (OfflineCustomer) getIntent().getParcelableExtra(ARGUMENTS_CUSTOMER);
            buildRemind = new OfflineReminds();
            buildRemind.setSaleId(customer.getSaleId());
            buildRemind.setPhone(customer.getPhone());
            buildRemind.setCustomerStatus(Status.STATUS_POTENTIAL);
            // The id and the follow-up time both take the current time from
            // TimeUtils.getCurrentTime; follow type 3 matches the in-store button, and the test
            // drive and invitation flags start at 0.
            buildRemind.setId(TimeUtils.getCurrentTime());
            buildRemind.setRemindTime(TimeUtils.getCurrentTime());//跟进时间
            buildRemind.setFollowType(3);
            buildRemind.setIsTry(0);
            buildRemind.setIsInvitation(0);
        }
        mTvName.setText(customer.getCustomerName());
        mTvFinishTime.setText(TimeUtils.getCurrentYMDTime());
        // setLevels must run before setDefaultLevel, which searches the buttons it creates.
        setLevels();
        // setDefaultFollowType also resets the invite and test-drive buttons to "no", so the
        // setDefaultTestDrive and setDefaultInvite calls at the end must stay after it to restore
        // the record's values.
        setDefaultFollowType(buildRemind.getFollowType());
        /*设置默认等级*/
        if (buildRemind.getCustomerLevel() != null) {
            // The level listener isn't attached yet, so this check does not recompute the next
            // follow-up time; a restored date is shown by setDefaultPlanTime below instead.
            setDefaultLevel(buildRemind.getCustomerLevel());
        }
        /*设置默认下次跟进时间*/
        if (buildRemind.getNextRemindTime() != null) {
            setDefaultPlanTime(buildRemind.getNextRemindTime());
        }
        /*设置备注信息*/
        if (buildRemind.getRemark() != null) {
            mTvRemark.setText(buildRemind.getRemark());
        }
        /*设置是否试驾*/
        setDefaultTestDrive(buildRemind.getIsTry() == 1 ? true : false);
        /*设置是否邀约*/
        setDefaultInvite(buildRemind.getIsInvitation() == 1 ? true : false);

    }

    /**
     * Loads the stored levels, drops the entry whose follow-up level is "O", then builds the level
     * buttons. Only one entry is removed, the last match, because remove keeps the highest index
     * found. For example, H, A, O, B gives remove = 2 and buttons for H, A and B.
     */
    private void setLevels() {
        ArrayList<Level> customerLevel = PreferenceUtils.getCustomerLevel();
        int remove = -1;
        for (int i = 0; i < customerLevel.size(); i++) {
            if (customerLevel.get(i).getFollowUpLevel().equals("O")) {
                remove = i;
            }
        }
        if (remove != -1) {
            customerLevel.remove(remove);
        }
        setLevelList(customerLevel);
    }

    public void setLevelList(ArrayList<Level> customerLevels) {
        // The old buttons are cleared first, so calling this again replaces the level list instead
        // of appending to it. Each button is labelled with the level plus "级", carries its Level
        // as tag and is at least 4 ems wide.
        mRgLevel.removeAllViews();
        for (Level level : customerLevels) {
            ViewGroup.MarginLayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(mViewMargin, mViewMargin, mViewMargin, mViewMargin);
            mRgLevel.addView(getRadioButton(level.getFollowUpLevel() + "级", level, 4), params);
        }
    }

    public void setTestDriveVisible(boolean visible) {
        findViewById(R.id.layoutItemTestDrive).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInviteVisible(boolean visible) {
        findViewById(R.id.layoutItemInvited).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDefaultTestDrive(boolean checked) {
        mRgTestDrive.check(checked ? R.id.rb_drive_true : R.id.rb_drive_false);
    }

    public void setDefaultInvite(boolean checked) {
        mRgInvited.check(checked ? R.id.rb_invited_true : R.id.rb_invited_false);
    }

    public void showWarming(String message) {
        Toasty.warning(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toasty.error(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccess(String message) {
        Toasty.success(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * 设置跟进方式
     */
    public void setDefaultFollowType(int followType) {
        // Type 1 checks the message button, 2 the phone button and 3 the in-store button. Only
        // in-store shows the invitation and test-drive rows. Any other value checks no type button
        // and leaves the rows' visibility as it was.
        switch (followType) {
            case 1:
                mRgRemindType.check(R.id.rb_remind_type_msg);
                setInviteVisible(false);
                setTestDriveVisible(false);
                break;
            case 2:
                mRgRemindType.check(R.id.rb_remind_type_phone);
                setInviteVisible(false);
                setTestDriveVisible(false);
                break;
            case 3:
                mRgRemindType.check(R.id.rb_remind_type_in_store);
                setInviteVisible(true);
                setTestDriveVisible(true);
                break;
        }
        // Runs for every type, including 3, so both yes/no groups always end on "no" after this
        // call.
        setDefaultInvite(false);
        setDefaultTestDrive(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            // A level change stores the level code and sets the next follow-up time from the
            // level's recommended day count via TimeUtils.getNDaysTimeStamp. It then shows that
            // date without hours, minutes or seconds. Any date picked earlier in the calendar is
            // overwritten.
            case R.id.frg_level:
                // findViewById returns null for an id with no matching child, such as the -1
                // passed when the check is cleared, so that case is skipped.
                RadioButton radioButton = mRgLevel.findViewById(checkedId);
                if (radioButton != null) {
                    if (radioButton.getTag() instanceof Level) {
                        Level level = (Level) radioButton.getTag();
                        selectLevel = level;
                        buildRemind.setCustomerLevel(level.getFollowUpLevel());
                        long afterDays = TimeUtils.getNDaysTimeStamp(level.getRecommendDay());
                        buildRemind.setNextRemindTime(afterDays);
                        mTvPlaneTime.setText(TimeUtils.timeStampToStringWithOutHMS(afterDays));
                    }
                }

                break;
            case R.id.rg_test_drive:
                if (checkedId == R.id.rb_drive_true) {
                    buildRemind.setIsTry(1);
                } else {
                    buildRemind.setIsTry(0);
                }
                break;
            case R.id.rg_invited:
                if (checkedId == R.id.rb_invited_true) {
                    buildRemind.setIsInvitation(1);
                } else {
                    buildRemind.setIsInvitation(0);
                }
                break;
            // The message and phone types zero both flags in the record and in the buttons before
            // hiding the rows, so a hidden "yes" can't reach the saved record. In-store only shows
            // the rows again, with the flags left as they were.
            case R.id.rg_remind_type:
                switch (checkedId) {
                    case R.id.rb_remind_type_msg:
                        buildRemind.setFollowType(1);
                        buildRemind.setIsInvitation(0);
                        buildRemind.setIsTry(0);
                        setDefaultInvite(false);
                        setDefaultTestDrive(false);
                        setInviteVisible(false);
                        setTestDriveVisible(false);
                        break;
                    case R.id.rb_remind_type_phone:
                        buildRemind.setFollowType(2);
                        buildRemind.setIsInvitation(0);
                        buildRemind.setIsTry(0);
                        setDefaultInvite(false);
                        setDefaultTestDrive(false);
                        setInviteVisible(false);
                        setTestDriveVisible(false);
                        break;
                    case R.id.rb_remind_type_in_store:
                        buildRemind.setFollowType(3);
                        setInviteVisible(true);
                        setTestDriveVisible(true);
                        break;
                }
                break;
        }
    }

    /**
     * The transparent button drawable hides the radio circle, so the checked state shows only
     * through the background drawable and the text color state list. Blanks are stripped from the
     * label by StringUtils.replaceBlank, and the tag lets the level handlers recover the object
     * behind the button.
     */
    private RadioButton getRadioButton(String text, Object tag, int minEms) {
        int btnPadding = (int) DensityUtils.dp2px(6);
        RadioButton radioButton = new RadioButton(this);
        radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(StringUtils.replaceBlank(text));
        radioButton.setMinEms(minEms);
        radioButton.setTextColor(getResources().getColorStateList(R.color.color_crm_radio_button_txt));
        radioButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        radioButton.setBackground(getResources().getDrawable(R.drawable.bg_crm_radio_button));
        radioButton.setTextSize(14);
        radioButton.setTag(tag);
        return radioButton;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_plane_time:
                // The calendar needs the level's recommended day count and a current date to start
                // from, so it opens only after a level has been chosen; otherwise it shows a
                // "choose a level first" message.
                if (buildRemind.getNextRemindTime() == null || selectLevel == null) {
                    CommToast.Show("请先选择等级");
                    return;
                }

                // Request code 2 is matched in onActivityResult together with
                // CalendarActivity.RESULT_SINGLE.
                Intent in = CalendarActivity.getSingleIntent(this, selectLevel.getRecommendDay(), buildRemind.getNextRemindTime());
                startActivityForResult(in, 2);
                break;
            case R.id.layout_remark:
                // Passes the current remark so editing continues from the shown text; request code
                // 3 is matched in onActivityResult together with EditTextActivity.RESULT_CODE.
                Intent intent = EditTextActivity.getIntent(this, "输入跟进情况", 100, 15, mTvRemark.getText().toString());
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_save:
                // Ignores a quick repeated tap, so one save can't insert the record twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                prepareSave();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, and both the request code and the result code must
        // match before anything is copied.
        if (data != null) {
            if (requestCode == 2 && resultCode == CalendarActivity.RESULT_SINGLE) {
                // If the extra is missing, selectTime falls back to 0.
                long selectTime = data.getLongExtra("PARAMS1", 0);
                mTvPlaneTime.setText(TimeUtils.timeStampToStringWithOutHMS(selectTime));
                buildRemind.setNextRemindTime(selectTime);

            } else if (requestCode == 3 && resultCode == EditTextActivity.RESULT_CODE) {
                String resultStr = data.getStringExtra("result_text");
                mTvRemark.setText(resultStr);
                buildRemind.setRemark(resultStr);
            }
        }
    }

    /**
     * Saves only with a level chosen and a remark of at least 15 characters, so a 14-character
     * remark shows a warning and nothing is stored. On success the record is inserted, a message
     * says it went to the drafts box, and the screen closes. A null buildRemind makes this do
     * nothing.
     */
    public void prepareSave() {
        if (buildRemind != null) {
            if (!StringUtils.isNotEmpty(buildRemind.getCustomerLevel())) {
                showWarming("请选择等级");
                return;
            }
            if (buildRemind.getRemark() == null || buildRemind.getRemark().length() < 15) {
                showWarming("接待情况不少于15字");
                return;
            }
            DbUtils.insertOfflineReminds(buildRemind);
            showSuccess("跟进记录已保存于草稿箱中");
            finish();
        }
    }


    /**
     * Checks the first button whose Level tag has the given follow-up level. The casts rely on
     * setLevelList adding only RadioButtons tagged with a Level. If no level matches, nothing is
     * checked.
     */
    public void setDefaultLevel(String level) {
        if (mRgLevel != null) {
            for (int i = 0; i < mRgLevel.getChildCount(); i++) {
                RadioButton rb = (RadioButton) mRgLevel.getChildAt(i);
                Level levelTag = (Level) rb.getTag();
                if (levelTag.getFollowUpLevel().equals(level)) {
                    mRgLevel.check(rb.getId());
                    return;
                }
            }
        }
    }


    /**
     * Only updates the shown date; the time in buildRemind is left as it is.
     */
    public void setDefaultPlanTime(Long planTime) {
        mTvPlaneTime.setText(TimeUtils.timeStampToStringWithOutHMS(planTime));
    }
}
