/*
 * Lets the user pick one of a customer's orders and save a vehicle identification number (VIN) for
 * it. The field starts non-focusable. Choosing an order through the picker loads its detail, fills
 * the field with any stored VIN and makes the field editable. Saving checks that an order is set
 * and that the text passes StringUtils.isVinCode. It then sends the code for the order detail's
 * Id, posts event_car_frame_code on EventBus and closes the screen.
 */
package com.velletec.cms.ui.common;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.Order;
import com.velletec.cms.bean.OrderDetail;
import com.velletec.cms.callback.CommonCallBack;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.OrderDetailUtils;
import com.velletec.cms.utils.SystemUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.ZSettingView;

import dyk.commonlibrary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CarFrameActivity extends AppActivity {

    RelativeLayout rvCarFrame;
    EditText input;
    ZSettingView zvSelectOrder;

    private OrderDetail orderDetail;

    /**
     * Request code used to open the order picker and matched again in onActivityResult.
     */
    private final int REQUEST_SELECT_ORDER = 4;
    String customerId;

    @Override
    protected int layoutId() {
        return R.layout.activity_car_frame;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        // The customer id arrives in the "id" extra and is handed to the order picker.
        customerId = getIntent().getStringExtra("id");
        endTv.setVisibility(View.VISIBLE);
        centerTitleTv.setText("车架号信息");
        endTv.setText("保存");
        endTv.setTextColor(ZColor.byRes(R.color.green_34));

        zvSelectOrder = (ZSettingView) findViewById(R.id.zvSelectOrder);
        rvCarFrame = (RelativeLayout) findViewById(R.id.rvCarFrame);
        input = (EditText) findViewById(R.id.input);

        // Editing is blocked until an order detail has loaded; onActivityResult turns focus back
        // on.
        input.setFocusable(false);
        input.setFocusableInTouchMode(false);

        zvSelectOrder.setOnClickListener(v -> Router.goSelectOrder(mActivity, customerId, 2, REQUEST_SELECT_ORDER));

        // When SystemUtils.isSansung() is false, typing is limited to the characters in digists;
        // when it is true, only a cap-words input type is set.
        if (!SystemUtils.isSansung()) {
            input.setKeyListener(DigitsKeyListener.getInstance(digists));
        } else {
            input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        }
        // Caps the text at 17 characters, the length of a standard VIN.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});

        // While no order is chosen, a tap on the row or the field only shows a toast; once an
        // order is chosen, the tap does nothing more here.
        rvCarFrame.setOnClickListener(v -> {
            if (orderDetail == null){
                showNormalToast("请先选择订单");
                return;
            }
        });
        input.setOnClickListener(v -> {
            if (orderDetail == null){
                showNormalToast("请先选择订单");
                return;
            }
        });
    }

    /**
     * Allowed characters: ASCII digits plus lower- and upper-case letters.
     */
    String digists = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    @Override
    protected void initData() {
        endTv.setOnClickListener(v -> {

            if (orderDetail == null) {
                showNormalToast("请选择订单");
                return;
            }

            if (TextUtils.isEmpty(input.getText())){
                showNormalToast("请输入正确车架号");
                return;
            }

            // Empty text is caught above, so the VIN check only sees non-empty input; both
            // failures show the same toast.
            if(!StringUtils.isVinCode(input.getText().toString())){
                showNormalToast("请输入正确车架号");
                return;
            }

            saveCarFrameNumber();
        });

    }

    private void saveCarFrameNumber() {
        // orderDetail.Id identifies the order to update, which is why saving requires a loaded
        // detail.
        HttpHelper.http(APIRequest.getCustomerRequest().updateVinCode(orderDetail.Id,input.getText().toString()), new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                EventBus.getDefault().post("event_car_frame_code");
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择订单后回调
        if (data != null && requestCode == REQUEST_SELECT_ORDER && resultCode == RESULT_OK) {

            // The picker returns the chosen Order in "module"; its detail is loaded for the VIN and
            // car type. An empty VinCode clears the field, so the previous order's VIN is not kept.
            Order order = data.getParcelableExtra("module");
            OrderDetailUtils.getOrderDetail(mActivity, order.getOrderId(), order.getOrderStatus(), new CommonCallBack<OrderDetail>() {
                @Override
                public void callBack(OrderDetail detail) {
                    orderDetail = detail;

                    if (TextUtils.isEmpty(orderDetail.VinCode)){
                        input.setText("");
                    }else{
                        input.setText(orderDetail.VinCode);
                    }

                    // Shows the order's car type name in the picker row once its detail arrives.
                    zvSelectOrder.setDesc(orderDetail.CarType.Name);
                    input.setEnabled(true);
                    input.setFocusable(true);
                    input.setFocusableInTouchMode(true);
                }
            });
        }
    }

}
