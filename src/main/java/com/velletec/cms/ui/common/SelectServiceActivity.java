/*
 * Edits a single OrderService item (name, quantity, remark and expiry date) and returns it to the
 * caller. The item comes from the module extra or starts empty. setViewData shows its values, then
 * text watchers copy each input back into the object as the user types, and the date picker writes
 * ExpirationTime. Save checks that name and quantity are filled and returns the same object with
 * RESULT_OK. With is_edit_able false the screen is read-only: inputs are disabled and no editing
 * listeners are attached.
 */
package com.velletec.cms.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.orderconfirm.OrderService;
import com.velletec.cms.utils.SelectTimeWindowUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;

import dyk.commonlibrary.utils.TimeUtils;

public class SelectServiceActivity extends AppActivity {

    ZSettingInputView zvName;
    ZSettingInputView zvCount;
    ZSettingInputView zvRemark;
    ZSettingView zvSelectTime;//物品服务到期时间

    OrderService orderService;
    /**
     * Tags that tell the shared watcher in addListener which OrderService field an input writes
     * to.
     */
    private final int TYPE_NAME = 1;
    private final int TYPE_COUNT = 2;
    private final int TYPE_REMARK = 3;

    @Override
    protected int layoutId() {
        return R.layout.activity_select_service;
    }

    @Override
    protected void initUI() {
        orderService = getIntent().getParcelableExtra("module");
        if (orderService == null) {
            orderService = new OrderService();
        }
        setHeaderBackColor(R.color.white);

        zvName = findViewById(R.id.zvName);
        zvCount = findViewById(R.id.zvCount);
        zvRemark = findViewById(R.id.zvRemark);
        zvSelectTime = findViewById(R.id.zvSelectTime);

        // Numeric keyboard only; the quantity is still kept as a String in Num.
        zvCount.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Runs before the watchers are attached, so filling the inputs from the model does not
        // feed back into it.
        setViewData();

        if (!getIntent().getBooleanExtra("is_edit_able", true)) {
            centerTitleTv.setText("物品/服务名称");
            zvName.getInput().setEnabled(false);
            zvCount.getInput().setEnabled(false);
            zvRemark.getInput().setEnabled(false);

            zvSelectTime.setEnabled(false);
            zvSelectTime.setRightArrowShow(false);
            // Returning here skips the save label, the date picker listener and the text watchers.
            return;
        }
        centerTitleTv.setText("选择物品/服务名称");
        endTv.setVisibility(View.VISIBLE);
        endTv.setText("保存");
        endTv.setTextColor(ZColor.byRes(R.color.green_34));

        zvSelectTime.setOnClickListener(v -> {
            hintKbTwo();
            // The picker opens at the current ExpirationTime. The chosen date is stored in
            // milliseconds and shown without its time of day.
            SelectTimeWindowUtils.selectTime(mActivity, orderService.ExpirationTime, date -> {
                orderService.ExpirationTime = date.getTime();
                String dateStr = TimeUtils.timeStampToStringWithOutHMS(date.getTime());
                zvSelectTime.setDesc(dateStr);
            });
        });

        addListener(zvName.getInput(), TYPE_NAME);
        addListener(zvCount.getInput(), TYPE_COUNT);
        addListener(zvRemark.getInput(), TYPE_REMARK);
    }


    private void setViewData() {
        zvName.setText(orderService.Name);
        zvCount.setText(orderService.Num);
        zvRemark.setText(orderService.Remark);
        // An ExpirationTime of 0 counts as unset and leaves the date row blank.
        if (orderService.ExpirationTime != 0) {
            zvSelectTime.setDesc(TimeUtils.timeStampToStringWithOutHMS(orderService.ExpirationTime));
        }
    }

    @Override
    protected void initData() {
        endTv.setOnClickListener(v -> {
            // Only name and quantity are required; remark and expiry date may stay empty or 0.
            if (TextUtils.isEmpty(orderService.Name)) {
                showNormalToast("请输入名称");
                return;
            }
            if (TextUtils.isEmpty(orderService.Num)) {
                showNormalToast("请输入数量");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("module", orderService);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    private void addListener(EditText input, int type) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke overwrites the whole field with the current text, so the model
                // always matches the input, including an empty string once the input is cleared.
                switch (type) {
                    case TYPE_NAME:
                        orderService.Name = s.toString();
                        break;
                    case TYPE_COUNT:
                        orderService.Num = s.toString();
                        break;
                    case TYPE_REMARK:
                        orderService.Remark = s.toString();
                        break;
                }
            }
        });
    }
}
