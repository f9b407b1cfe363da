/*
 * Form for setting a follow-up reminder on a colleague's customer, acting as the view of a
 * presenter that holds the form state. Each user choice (remind type, test drive, invited, level,
 * plan time, remark) is forwarded to the presenter, which pushes defaults, visibility and messages
 * back through the ICustomerHelp methods. On recreation the presenter restores itself from the
 * saved bundle; otherwise it is seeded from the customer carried in the intent. Radio-group
 * listeners are attached only after that seeding.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.velletec.cms.bean.OtherCustomer;
import com.velletec.cms.ui.crm.remindCustomer.mView.ICustomerHelp;
import com.velletec.cms.ui.crm.remindCustomer.presenter.HelpOtherRemindPresenter;
import com.velletec.cms.widgets.EditTextActivity;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.NoDoubleClickUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.FlowRadioGroup;
import dyk.commonlibrary.view.calendar.CalendarActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * 帮同事提醒客户跟进
 */
public class HelpRemindActivity extends BaseActivity implements ICustomerHelp, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
  private final String FromFlag = "HelpRemindActivity";
  private static final String INTENT_CUSTOMER = "INTENT_CUSTOMER";
  private HelpOtherRemindPresenter mPresenter;
  private View mViewNextRemindTime, mViewRemark;
  private FlowRadioGroup mRgLevel;
  private TextView mTvRemindTime, mTvRemark, mTvName, mTvFinishTime;
  private RadioGroup mRgRemindType, mRgTestDrive, mRgInvited;
  /**
   * These request codes tell the calendar result and the remark-editor result apart in
   * onActivityResult.
   */
  private static final int REQUEST_NEXT_FOLLOW_TIME = 1346;
  private static final int REQUEST_REMAMRK = 1108;
  private int mViewMargin;
  private View mViewLevel, mViewTestDrive, mViewInvited;

  /**
   * The customer is read back in onCreate with getParcelableExtra, and only when there is no saved
   * state.
   */
  public static final void intentToHelpRemind(Context context, OtherCustomer otherCustomer) {
    Intent intent = new Intent(context, HelpRemindActivity.class);
    intent.putExtra(INTENT_CUSTOMER, otherCustomer);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help_other);
    // The 5 dp margin is converted to pixels once and then applied to every side of each level
    // button in setLevelList.
    mViewMargin = (int) DensityUtils.dp2px(5);
    mPresenter = new HelpOtherRemindPresenter(this);
    initView();
    // Saved state takes precedence over the intent. With no saved state and no customer extra, the
    // presenter is never initialised.
    if (savedInstanceState != null) {
      this.mPresenter.onRestoreInstance(savedInstanceState);
    } else {
      if (getIntent().getParcelableExtra(INTENT_CUSTOMER) != null) {
        mPresenter.init((OtherCustomer) getIntent().getParcelableExtra(INTENT_CUSTOMER), null);
      }
    }
    setListener();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mPresenter.onSavedInstance(outState);
  }

  private void initView() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    setWindowStatusBarColor(ContextCompat.getColor(this, R.color.color_status_potential));
    mTvName = findViewById(R.id.tv_customer_name);
    mTvFinishTime = findViewById(R.id.tv_finish_follow_time);
    mRgRemindType = findViewById(R.id.rg_remind_type);
    // Listeners are cleared here and attached in setListener, so checks made while init or restore
    // runs do not call back into the presenter's setters.
    mRgRemindType.setOnCheckedChangeListener(null);
    mRgTestDrive = findViewById(R.id.rg_test_drive);
    mRgTestDrive.setOnCheckedChangeListener(null);
    mRgInvited = findViewById(R.id.rg_invited);
    mRgInvited.setOnCheckedChangeListener(null);
    mRgLevel = findViewById(R.id.frg_level);
    mRgLevel.setOnCheckedChangeListener(null);
    mViewLevel = findViewById(R.id.layoutItemLevel);
    mViewNextRemindTime = findViewById(R.id.layout_plane_time);
    mViewNextRemindTime.setOnClickListener(this);
    mViewRemark = findViewById(R.id.layout_remark);
    mViewRemark.setOnClickListener(this);
    mViewTestDrive = findViewById(R.id.layoutItemTestDrive);
    mViewInvited = findViewById(R.id.layoutItemInvited);
    mTvRemindTime = findViewById(R.id.tv_plane_time);
    mTvRemark = findViewById(R.id.tv_remark);
    findViewById(R.id.btn_save).setOnClickListener(this);
  }

  private void setListener() {
    mRgRemindType.setOnCheckedChangeListener(this);
    mRgTestDrive.setOnCheckedChangeListener(this);
    mRgInvited.setOnCheckedChangeListener(this);
    mRgLevel.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Routes by group id and then maps the checked button to the presenter's value: remind type
    // message is 1, phone is 2 and in store is 3.
    switch (group.getId()) {
      case R.id.rg_remind_type:
        switch (checkedId) {
          case R.id.rb_remind_type_msg:
            mPresenter.setRemindType(1);
            break;
          case R.id.rb_remind_type_phone:
            mPresenter.setRemindType(2);
            break;
          case R.id.rb_remind_type_in_store:
            mPresenter.setRemindType(3);
            break;
        }
        break;
      case R.id.rg_test_drive:
        // Any id other than the true button sends false, including the -1 reported by a cleared
        // check.
        if (checkedId == R.id.rb_drive_true) {
          mPresenter.setTestDrive(true);
        } else {
          mPresenter.setTestDrive(false);
        }
        break;
      case R.id.rg_invited:
        mPresenter.setInvited(checkedId == R.id.rb_invited_true ? true : false);
        break;
      case R.id.frg_level:
        // Level buttons are created at runtime with their Level as the tag. A cleared check finds
        // no button, so nothing is sent.
        RadioButton btn = mRgLevel.findViewById(checkedId);
        if (btn != null && (btn.getTag()) instanceof Level) {
          Level level = (Level) btn.getTag();
          mPresenter.setLevel(level);
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_plane_time:
        // The calendar receives the presenter's limit and current plan time, and its single-date
        // result is handled in onActivityResult.
        Intent calendarActivity = CalendarActivity.getSingleIntent(this, mPresenter.getLimit(), mPresenter.getPlaneTime());
        startActivityForResult(calendarActivity, REQUEST_NEXT_FOLLOW_TIME);
        break;
      case R.id.layout_remark:
        // The editor is pre-filled with the remark currently shown.
        Intent intent = EditTextActivity.getIntent(this, "输入跟进情况",
                100, 15, mTvRemark.getText().toString());
        startActivityForResult(intent, REQUEST_REMAMRK);
        break;
      case R.id.btn_save:
        // Taps that fall inside the utility's double-click window are dropped, so a burst of taps
        // starts only one save.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        prepareSave();
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A sub-screen that returns no data is ignored, as is a result whose request and result codes
    // do not match either pair below.
    if (data == null) return;
    if (requestCode == REQUEST_NEXT_FOLLOW_TIME && resultCode == CalendarActivity.RESULT_SINGLE) {//下次跟进时间
      // A missing extra yields 0, which is still passed to the presenter as the plan time.
      long time = data.getLongExtra("PARAMS1", 0);
      mTvRemindTime.setText(TimeUtils.timeStampToStringWithOutHMS(time));
      mPresenter.setPlaneTime(time);
    } else if (requestCode == REQUEST_REMAMRK && resultCode == EditTextActivity.RESULT_CODE) {//修改备注
      String remark = data.getStringExtra("result_text");
      mTvRemark.setText(remark);
      mPresenter.setRemark(remark);
    }
  }

  public void prepareSave() {
    mPresenter.prepareSave();
  }

  /**
   * Builds one level choice: the radio circle is hidden, whitespace is stripped from the text, and
   * the object is stored as the tag, which onCheckedChanged and setDefaultLevel later read back.
   */
  private RadioButton getRadioButton(String text, Object object, int minEms) {
    int padding = (int) DensityUtils.dp2px(6);
    RadioButton rb = new RadioButton(this);
    rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    rb.setButtonDrawable(android.R.color.transparent);//图标消失
    rb.setGravity(17);//17 是 处于水平和垂直方向的中央
    text = StringUtils.replaceBlank(text);
    rb.setText(text);
    rb.setMinEms(minEms);
    rb.setTextColor(getResources().getColorStateList(R.color.color_crm_radio_button_txt));
    rb.setPadding(padding, padding, padding, padding);
    rb.setBackground(getResources().getDrawable(R.drawable.bg_crm_radio_button));
    rb.setTextSize(14);
    rb.setTag(object);
    return rb;
  }

  @Override
  public void setLevelList(ArrayList<Level> levels) {
    // Replaces every level button, labelling each as its follow-up level plus "级", so level "A"
    // appears as "A级".
    mRgLevel.removeAllViews();
    for (Level tag : levels) {
      ViewGroup.MarginLayoutParams marginLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      marginLayoutParams.setMargins(mViewMargin, mViewMargin, mViewMargin, mViewMargin);
      RadioButton rb = getRadioButton(tag.getFollowUpLevel() + "级", tag, 4);
      mRgLevel.addView(rb, marginLayoutParams);
    }
  }

  @Override
  public void finishActivity() {
    finish();
  }

  @Override
  public void clearLevelSelect() {
    mRgLevel.clearCheck();
  }

  @Override
  public void setDefaultPlaneTime(String remindTime) {
    mTvRemindTime.setText(remindTime);
  }

  @Override
  public void setTestDriveVisible(boolean isVisible) {
    mViewTestDrive.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setInviteVisible(boolean isVisible) {
    mViewInvited.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setName(String customerName) {
    mTvName.setText(customerName);
  }

  @Override
  public void setFinishTime(String time) {
    mTvFinishTime.setText(time);
  }

  @Override
  public void setDefaultRemark(String remark) {
    mTvRemark.setText(remark);
  }

  @Override
  public void setDefaultTestDrive(boolean isTestDrive) {
    mRgTestDrive.check(isTestDrive ? R.id.rb_drive_true : R.id.rb_drive_false);
  }

  @Override
  public void setDefaultInvite(boolean isInvite) {
    mRgInvited.check(isInvite ? R.id.rb_invited_true : R.id.rb_invited_false);
  }

  @Override
  public void showWarming(String msg) {
    // The warning, error and success toasts are all skipped once the activity is finishing.
    if (!isFinishing()) {
      Toasty.warning(this, msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void showError(String msg) {
    if (!isFinishing()) {
      Toasty.error(this, msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void showSuccess(String successInfo) {
    if (!isFinishing()) {
      Toasty.success(this, successInfo, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void setDefaultFollowType(int followType) {
    // Mirrors the remind-type mapping in onCheckedChanged; values other than 1, 2 and 3 leave the
    // group unchanged.
    switch (followType) {
      case 1:
        mRgRemindType.check(R.id.rb_remind_type_msg);
        break;
      case 2:
        mRgRemindType.check(R.id.rb_remind_type_phone);
        break;
      case 3:
        mRgRemindType.check(R.id.rb_remind_type_in_store);
        break;
    }
  }

  @Override
  public void setLoadDialog(boolean isVisible, String loadInfo) {
    // Dialog changes are skipped once the activity is finishing.
    if (!isFinishing()) {
      if (isVisible) {
        showDialog(loadInfo);
      } else {
        dismissDialog();
      }
    }
  }

  @Override
  public void setDefaultLevel(String level) {
    // Scans the buttons for the first one whose Level's follow-up level equals the given string,
    // and checks it, which reaches the presenter through onCheckedChanged if listeners are
    // attached. The scan casts each child to RadioButton and its tag to Level, and if nothing
    // matches the selection stays as it was.
    if (mRgLevel != null) {
      for (int i = 0; i < mRgLevel.getChildCount(); i++) {
        RadioButton childAt = (RadioButton) mRgLevel.getChildAt(i);
        Level levelT = (Level) childAt.getTag();
        if (levelT.getFollowUpLevel().equals(level)) {
          mRgLevel.check(childAt.getId());
          return;
        }
      }
    }

  }
}
