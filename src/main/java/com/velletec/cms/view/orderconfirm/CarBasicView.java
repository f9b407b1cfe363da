/*
 * Compound view for the vehicle section of an order form. It shows car type and colors and edits
 * the VIN, market price and deposit of a bound OrderRequest. setBindOrderQuest has to run before
 * any color tap or setMarketPrice, because those read orderQuest. Text inputs write back into
 * orderQuest only while focused, and the price fields are rounded to two decimals when they lose
 * focus. Taps on type and color are sent to the host OrderConfirmActivity, which later calls
 * setCarType and setCarColor with the chosen values.
 */
package com.velletec.cms.view.orderconfirm;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velletec.cms.R;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.OrderDetail;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.requestBean.OrderRequest;
import com.velletec.cms.ui.order.OrderConfirmActivity;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;

import java.math.BigDecimal;

/*   订单  修改view  车辆基本信息
 */
public class CarBasicView extends RelativeLayout {
    Context mContext;
    View mContentView;
    LinearLayout lvContent;
    RelativeLayout lvExpand;
    ImageView ivArrow;
    private boolean isExpand = true;
    ZSettingView zvCarType;
    ZSettingView zvCarColor;
    ZSettingView zvCarInColor;
    ZSettingInputView zvVinCode;
    ZSettingInputView zvVehicleMarketPrice;
    ZSettingInputView zvPreSaleAmount;
    OrderRequest orderQuest;
    Customer customer;
    OrderDetail orderDetail;
    boolean isCreatePreOrder;

    /**
     * Type codes passed to addEditTextListener; setBindInputValue matches them to pick which
     * OrderRequest field to write.
     */
    public final int TYPE_VIN_CODE = 6;
    public static final int TYPE_MARKET_PRICE = 7;
    public static final int TYPE_PRE_AMOUNT = 8;

    /**
     * Inflates nothing and leaves every view field null; the other methods depend on the
     * two-argument constructor having run.
     */
    public CarBasicView(Context context) {
        super(context);
    }

    public CarBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as the root attaches the layout directly to this view, so
        // mContentView lookups find the children.
        mContentView = LayoutInflater.from(context).inflate(R.layout.widget_car_basic_msg, this);
        initView();
    }

    private void initView() {
        lvExpand = mContentView.findViewById(R.id.lvExpand);
        lvContent = mContentView.findViewById(R.id.lvContent);
        ivArrow = mContentView.findViewById(R.id.ivArrow);

        zvCarType = mContentView.findViewById(R.id.zvCarType);
        zvCarColor = mContentView.findViewById(R.id.zvCarColor);
        zvCarInColor = mContentView.findViewById(R.id.zvCarInColor);
        zvVinCode = mContentView.findViewById(R.id.zvVinCode);
        zvVehicleMarketPrice = mContentView.findViewById(R.id.zvVehicleMarketPrice);
        zvVehicleMarketPrice.setInputType(InputType.TYPE_CLASS_NUMBER);


        zvPreSaleAmount = mContentView.findViewById(R.id.zvPreSaleAmount);
        zvPreSaleAmount.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The required marker is hidden by default; isMustCarFrame switches it.
        zvVinCode.setPointVisibility(View.INVISIBLE);
        zvVinCode.setInputType(4);

        zvCarType.setOnClickListener((view -> handleFun(3)));
        // Both color rows use one handler, which refuses to continue until a car type has been
        // chosen.
        zvCarColor.setOnClickListener((view) -> selectColor());
        zvCarInColor.setOnClickListener((view) -> selectColor());
        ivArrow.setVisibility(GONE);

        if (!isExpand) {
            lvContent.setVisibility(GONE);
        }
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed.
     */
    public void isMustCarFrame(Boolean isMust) {
        if (isMust) {
            zvVinCode.setPointVisibility(View.VISIBLE);
        } else {
            zvVinCode.setPointVisibility(View.INVISIBLE);
        }
    }

    private void selectColor() {
        // Requires the context to be an OrderConfirmActivity and orderQuest to be bound; otherwise
        // the cast or the field read throws.
        OrderConfirmActivity activity = (OrderConfirmActivity) mContext;
        // A null or empty CarTypeId shows a toast and stops before the color picker opens.
        if (TextUtils.isEmpty(orderQuest.CarTypeId)) {
            activity.showNormalToast("请选择车型");
            return;
        }
        activity.selectColor();
    }

    private void handleFun(int funType) {
        // In any other host context the tap is ignored.
        if (mContext instanceof OrderConfirmActivity) {
            OrderConfirmActivity activity = (OrderConfirmActivity) mContext;
            activity.handleFun(funType);
        }
    }

    public void setBindOrderQuest(OrderRequest orderQuest, Customer customer, OrderDetail
            orderDetail, boolean isCreatePreOrder) {
        this.isCreatePreOrder = isCreatePreOrder;
        // This only ever makes the field visible; when the flag is false, the field keeps the
        // visibility set by the layout.
        if (isCreatePreOrder) {
            zvPreSaleAmount.setVisibility(View.VISIBLE);
        }
        this.orderQuest = orderQuest;
        this.customer = customer;
        this.orderDetail = orderDetail;
        zvCarType.setDesc(orderQuest.CarTypeName);
        zvCarColor.setDesc(orderQuest.CarColorName);
        zvCarInColor.setDesc(orderQuest.CarInColorName);
        // The current request values fill the inputs; later edits flow back through
        // setBindInputValue.
        addEditTextListener(zvVinCode.getInput(), TYPE_VIN_CODE, orderQuest.VinCode);
        addEditTextListener(zvVehicleMarketPrice.getInput(), TYPE_MARKET_PRICE, orderQuest.VehicleMarketPrice);
        addEditTextListener(zvPreSaleAmount.getInput(), CarBasicView.TYPE_PRE_AMOUNT, orderQuest.Deposit);
    }

    //设置市场参考价
    public void setMarketPrice(String price) {
        orderQuest.VehicleMarketPrice = price;
        zvVehicleMarketPrice.setText(orderQuest.VehicleMarketPrice);
    }

    private void addEditTextListener(EditText input, int type, String value) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBindInputValue(editable.toString(), type);
            }
        };
        // The watcher is attached only while the input has focus, so programmatic setText calls
        // made without focus, such as the initial value below, do not write back into orderQuest.
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    input.addTextChangedListener(watcher);
                } else {
                    // Non-empty price text is rounded half up to two places, e.g. "12.345" becomes
                    // "12.35" and "100" becomes "100.00"; text BigDecimal cannot parse throws
                    // NumberFormatException.
                    if ((type == TYPE_MARKET_PRICE || type == TYPE_PRE_AMOUNT) &&
                            !TextUtils.isEmpty(input.getText().toString())) {
                        String amount = new BigDecimal(input.getText().toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        // setText runs before the watcher is removed, so the rounded value also
                        // reaches orderQuest through afterTextChanged.
                        input.setText(amount);
                    }
                    input.removeTextChangedListener(watcher);
                }
            }
        });

        // A null field is shown as empty text.
        if (value != null) {
            input.setText(value);
        } else {
            input.setText("");
        }
    }

    /**
     * Any type code other than the three constants is ignored.
     */
    private void setBindInputValue(String s, int type) {
        switch (type) {
            case TYPE_VIN_CODE:
                orderQuest.VinCode = s;
                break;
            case TYPE_MARKET_PRICE:
                orderQuest.VehicleMarketPrice = s;
                break;
            case TYPE_PRE_AMOUNT:
                orderQuest.Deposit = s;
                break;
        }
    }

    /**
     * Writes into the request argument, which need not be the bound orderQuest. Color ids and
     * labels are cleared because they belonged to the previous type.
     */
    public void setCarType(CarTypeBean carTypeBean, OrderRequest request) {
        request.CarTypeId = String.valueOf(carTypeBean.getTypeId());
        request.CarTypeName = carTypeBean.getTypeName();
        // The label shows "series-type", while CarTypeName stores only the type name.
        zvCarType.setDesc(carTypeBean.getSeriesName() + "-" + carTypeBean.getTypeName());
        request.CarColorId = null;
        zvCarColor.setDesc("");
        request.CarIncolorId = null;
        zvCarInColor.setDesc("");

        // The guide price is skipped when it is empty, "0" or "0.0"; "259800" is shown as
        // "259800.00", and "0.00" passes the check and is shown.
        if (!TextUtils.isEmpty(carTypeBean.getGuidePrice()) && !carTypeBean.getGuidePrice().equals("0")
                && !carTypeBean.getGuidePrice().equals("0.0")) {
            //不为0
            zvVehicleMarketPrice.setText(new BigDecimal(carTypeBean.getGuidePrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            // Copies the displayed, rounded text, not the raw guide price.
            request.VehicleMarketPrice = zvVehicleMarketPrice.getText();
        }
    }

    public void setCarColor(CarTypeBean carTypeBean, OrderRequest request) {
        // Exterior and interior are handled separately; a null color clears both its label and its
        // id.
        if (carTypeBean.carColor != null) {
            zvCarColor.setDesc(carTypeBean.carColor.Name);
            request.CarColorId = carTypeBean.carColor.Id;
        } else {
            zvCarColor.setDesc("");
            request.CarColorId = null;
        }

        if (carTypeBean.carIncolor != null) {
            zvCarInColor.setDesc(carTypeBean.carIncolor.Name);
            request.CarIncolorId = carTypeBean.carIncolor.Id;
        } else {
            zvCarInColor.setDesc("");
            request.CarIncolorId = null;
        }
    }

}
