/*
 * Screen for adding or editing one accompanying test-ride passenger. A "module" parcelable in the
 * launch intent puts it in edit mode with a delete action; otherwise it starts from a blank
 * record. Card number and name come only from an upload screen opened through Router, and the
 * record returned there replaces the current one. Confirm checks the card fields and an 11-digit
 * mobile, then returns the record as "module" with RESULT_OK. Delete instead returns "is_delete"
 * set to true.
 */
package com.velletec.cms.ui.trycar;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.NoDoubleClickButton;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.ZTwoRGroupView;
import com.velletec.cms.widgets.dialog.ZPDialog;

public class CreateAccompanyActivity extends AppActivity {
    //当前保存添加的内容
    CardMsgBean mCardMsgBean;
    /**
     * The three request codes differ only by card type. onActivityResult handles all of them the
     * same way.
     */
    public static final int REQUEST_ID_CARD = 8001;  //身份证
    public static final int REQUEST_PASSPORT_CARD = 8002;   //护照
    public static final int REQUEST_DRIVE_CARD = 8003;   //驾驶证

    ZTwoRGroupView zgType;
    ZSettingView zvIdCard;
    ZSettingView zvName;
    ZSettingInputView zvMobile;
    NoDoubleClickButton tvConfirm;

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("同车试乘人员");
        zgType = findViewById(R.id.zgType);
        zvIdCard = findViewById(R.id.zvIdCard);
        zvName = findViewById(R.id.zvName);
        zvMobile = findViewById(R.id.zvMobile);
        tvConfirm = findViewById(R.id.tvConfirm);
        // The delete action in endTv is shown only when an existing record was passed in. A new
        // passenger therefore cannot be deleted.
        if (getIntent().getParcelableExtra("module") != null) {
            mCardMsgBean = getIntent().getParcelableExtra("module");
            endTv.setVisibility(View.VISIBLE);
            endTv.setTextColor(ZColor.byRes(R.color.red_f0));
            endTv.setText("删除");
        }
        if (mCardMsgBean == null) {
            mCardMsgBean = new CardMsgBean();
        }
        // The person type is forced to 2 here and again whenever an upload result replaces the
        // record.
        mCardMsgBean.personType = 2;
        zvMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        zvMobile.getInput().setHintTextColor(ZColor.byRes(R.color.gray_c));
        // The radio selection is driven by the record's cardType. switchType then sets the
        // matching title and copies the cached values into the views.
        zgType.setSelectIndex(mCardMsgBean.cardType);
        switchType();
    }


    @Override
    protected void initData() {
        zvIdCard.setOnClickListener(v -> {
            handleCard();
        });
        zvName.setOnClickListener(v -> {
            handleCard();
        });
        endTv.setOnClickListener(v -> {
            showDeleteDialog();
        });
        tvConfirm.setOnClickListener(v -> {
            // Both descriptions are written only by setViewData from mCardMsgBean. So this passes
            // only after an upload has filled the card number and name.
            if (TextUtils.isEmpty(zvIdCard.getDesc()) || TextUtils.isEmpty(zvName.getDesc())) {
                showNormalToast("请上传证件照片");
                return;
            }

            // The number must be exactly 11 characters and start with "1". A 10-character input
            // fails, and so does an 11-character one starting with "2".
            if (TextUtils.isEmpty(zvMobile.getText()) || zvMobile.getText().length() != 11 || !zvMobile.getText().startsWith("1")) {
                showNormalToast("请输入有效手机号");
                return;
            }
            hideSoftKeyboard(zvMobile.getInput());
            mCardMsgBean.phoneNumber = zvMobile.getText();
            Intent intent = new Intent();
            intent.putExtra("module", mCardMsgBean);
            setResult(RESULT_OK, intent);
            finish();
        });
        zgType.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The typed phone is saved first because switchType calls setViewData, which
                // rewrites the mobile input from the record. Without this step a type switch would
                // wipe the number.
                mCardMsgBean.phoneNumber = zvMobile.getText();
                // Only the two radio buttons are mapped, so type 3 cannot be picked here. Any
                // other id keeps the old cardType, but the card data is still reset.
                if (checkedId == R.id.rbFirst) {
                    mCardMsgBean.cardType = 1;
                } else if (checkedId == R.id.rbSecond) {
                    mCardMsgBean.cardType = 2;
                }
                resetData();
                switchType();
            }
        });
    }

    /**
     * 切换不同的证件信息进行重置数据
     */
    private void resetData() {
        // Card number, photo links, name, dates, address and age are cleared, so data from one
        // card type never shows under another. Gender is reset to 1 rather than cleared.
        mCardMsgBean.card = null;
        mCardMsgBean.cardPosLink = null;
        mCardMsgBean.cardNegLink = null;
        mCardMsgBean.name = null;
        mCardMsgBean.startDate = null;
        mCardMsgBean.endDate = null;
        mCardMsgBean.addr = null;
        mCardMsgBean.age = null;
        mCardMsgBean.gender = 1;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_creat_accompany;
    }


    private void showDeleteDialog() {
        ZPDialog zpDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
        zpDialog.setMessage("确定要移除该同车试乘人吗");
        zpDialog.setConfirmClick(v -> {
            Intent intent = new Intent();
            intent.putExtra("is_delete", true);
            setResult(RESULT_OK, intent);
            finish();
        });
        zpDialog.show();

    }

    public void handleCard() {
        // Each card type opens the upload screen with its own request code. A cardType outside 1
        // to 3 opens nothing.
        if (mCardMsgBean.cardType == 1) {
            Router.goUploadCard(mActivity, mCardMsgBean.cardType, REQUEST_ID_CARD, false);
        } else if (mCardMsgBean.cardType == 2) {
            Router.goUploadCard(mActivity, mCardMsgBean.cardType, REQUEST_PASSPORT_CARD, false);
        } else if (mCardMsgBean.cardType == 3) {
            Router.goUploadCard(mActivity, mCardMsgBean.cardType, REQUEST_DRIVE_CARD, false);
        }
    }

    /**
     * 对于不同证件类型对应的页面样式
     */
    private void switchType() {
        // An unmatched cardType keeps the previous title, but setViewData still refreshes the
        // values.
        if (mCardMsgBean.cardType == 1) {
            //身份证
            zvIdCard.setTitle("身份证号");
        } else if (mCardMsgBean.cardType == 2) {
            //护照
            zvIdCard.setTitle("证件编号");
        } else if (mCardMsgBean.cardType == 3) {
            //驾驶证
            zvIdCard.setTitle("驾驶证");
        }
        setViewData();

    }

    /**
     * 设置当前页面缓存数据
     */
    private void setViewData() {
        zvIdCard.setDesc(mCardMsgBean.card);
        zvName.setDesc(mCardMsgBean.name);
        zvMobile.setText(mCardMsgBean.phoneNumber);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_ID_CARD:
                case REQUEST_PASSPORT_CARD:
                case REQUEST_DRIVE_CARD:
                    // The returned record replaces the whole current one. A missing "module" extra
                    // leaves the screen unchanged.
                    CardMsgBean cardInfo = data.getParcelableExtra("module");
                    if (cardInfo == null) {
                        return;
                    }
                    mCardMsgBean = cardInfo;
                    cardInfo.personType = 2;
                    // The mobile number is re-read from the input after the swap, so the number
                    // already typed is kept over whatever the returned record held.
                    mCardMsgBean.phoneNumber = zvMobile.getText();
                    setViewData();
                    break;
            }

        }
    }
}
