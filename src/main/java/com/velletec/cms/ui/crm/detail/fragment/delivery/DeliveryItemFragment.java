/*
 * Edits or displays one delivery item held in a DeliveryItemBean: its car type, purchase kind,
 * payment method and deal price. The caller supplies the bean, its position and the read-only flag
 * through setData before the view is built. onSaveInstanceState and onCreate carry the same three
 * values across recreation. onViewCreated fills the widgets from the bean. In edit mode each radio
 * choice and each price edit is written straight back into the bean. A tap on the car type row
 * only posts a DeliveryItemCarChangedEvent with the position.
 */
package com.velletec.cms.ui.crm.detail.fragment.delivery;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseFragment;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.bean.Event.DeliveryItemCarChangedEvent;

import dyk.commonlibrary.utils.L;
import dyk.commonlibrary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class DeliveryItemFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View contentView;
    private View layoutTypeCar;//车型选择布局 不可编辑的时候不能点击
    private View layoutDealPrice;
    private TextView mTvTypeCar;
    private DeliveryItemBean bean;
    private RadioGroup mRgBuyCar;
    private RadioGroup mRgPaymentType;
    private EditText mEtDealPrice;
    private TextView mTvSelBuyCar;
    private TextView mTvSelPaymentType;
    /**
     * Stays -1 unless setData or saved state supplies a value; this is the number the car-change
     * event carries.
     */
    private int position = -1;
    /**
     * True means read-only display: the radio groups are hidden, text labels are shown and the
     * inputs are disabled.
     */
    private boolean isShowing;

    public static DeliveryItemFragment getInstance() {
        DeliveryItemFragment fragment = new DeliveryItemFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is not handed to the base class; bean, position and isShowing are read back
        // from it here. If neither setData nor saved state provides bean, onViewCreated fails at
        // bean.getCarType().
        super.onCreate(null);
        if (savedInstanceState != null && bean == null) {
            bean = savedInstanceState.getParcelable("bean");
            isShowing = savedInstanceState.getBoolean("isShowing");
            position = savedInstanceState.getInt("position", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onViewCreated does every lookup through contentView.
        contentView = inflater.inflate(R.layout.fragment_delivery_item, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, null);
        layoutTypeCar = contentView.findViewById(R.id.layout_type_car);
        layoutTypeCar.setOnClickListener(this);
        layoutDealPrice = contentView.findViewById(R.id.layout_deal_price);
        mRgBuyCar = contentView.findViewById(R.id.rg_buy_car);
        mRgBuyCar.setOnCheckedChangeListener(this);
        mRgPaymentType = contentView.findViewById(R.id.rg_payment_type);
        mRgPaymentType.setOnCheckedChangeListener(this);
        mTvTypeCar = contentView.findViewById(R.id.tv_type_car);
        mEtDealPrice = contentView.findViewById(R.id.et_deal_price);
        // Numeric input only, so the text normally parses as a whole number for realPrice.
        mEtDealPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtDealPrice.setMaxEms(8);
        mEtDealPrice.setMaxLines(1);
        mEtDealPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is attached before the initial setText below, so filling in the
                // price also fires this and writes the same value back into the bean.
                if (s != null) {
                    // The result of StringUtils.stringToInt, called with 0 as its second argument,
                    // replaces realPrice on every edit.
                    int price = StringUtils.stringToInt(s.toString(), 0);
                    bean.setRealPrice(price);
                }

            }
        });
        mTvSelBuyCar = contentView.findViewById(R.id.tv_sel_buy_car);
        mTvSelPaymentType = contentView.findViewById(R.id.tv_sel_payment_type);
        // bean must be non-null here; its car type name and price fill the widgets in both modes.
        mTvTypeCar.setText(bean.getCarType().getName());
        mEtDealPrice.setText(bean.getRealPrice()+"");
        if (isShowing) {
            layoutTypeCar.setEnabled(false);
            layoutDealPrice.setEnabled(false);
            mTvSelBuyCar.setVisibility(View.VISIBLE);
            mTvSelPaymentType.setVisibility(View.VISIBLE);
            mRgBuyCar.setVisibility(View.GONE);
            mRgPaymentType.setVisibility(View.GONE);
            mEtDealPrice.setEnabled(false);
            // In read-only mode the stored codes are turned into labels by the bean's static
            // helpers instead of checking radio buttons.
            mTvSelBuyCar.setText(DeliveryItemBean.getTransferByType(bean.getTransferType()));
            mTvSelPaymentType.setText(DeliveryItemBean.getPaymentByType(bean.getPaymentMethod()));
        } else {
            layoutTypeCar.setEnabled(true);
            layoutDealPrice.setEnabled(true);
            mEtDealPrice.setEnabled(true);
            mTvSelBuyCar.setVisibility(View.INVISIBLE);
            mTvSelPaymentType.setVisibility(View.INVISIBLE);
            mRgBuyCar.setVisibility(View.VISIBLE);
            mRgPaymentType.setVisibility(View.VISIBLE);
            // The listeners are already attached, so checking a button here also runs
            // onCheckedChanged. An unknown code such as 0 selects the new-purchase button and so
            // stores 1 in the bean.
            switch (bean.getTransferType()) {
                case 1:
                    mRgBuyCar.check(R.id.rb_buy_type_new);
                    break;
                case 2:
                    mRgBuyCar.check(R.id.rb_buy_type_add);
                    break;
                case 3:
                    mRgBuyCar.check(R.id.rb_buy_type_substitution);
                    break;
                default:
                    mRgBuyCar.check(R.id.rb_buy_type_new);
                    break;
            }

            // Payment follows the same pattern: 1 is full and 2 is loan. Any other code is checked
            // as full and is therefore rewritten to 1.
            switch (bean.getPaymentMethod()) {
                case 1:
                    mRgPaymentType.check(R.id.rb_pay_full);
                    break;
                case 2:
                    mRgPaymentType.check(R.id.rb_pay_loan);
                    break;
                default:
                    mRgPaymentType.check(R.id.rb_pay_full);
                    break;
            }
        }


    }

    /**
     * Stores the bean reference itself, so edits made in this fragment change the object the
     * caller passed in; it has to run before onViewCreated reads the bean.
     */
    public void setData(DeliveryItemBean deliveryItemBean, int position, boolean isShowing) {
        L.d("delivery", "setData");
        this.position = position;
        this.bean = deliveryItemBean;
        this.isShowing = isShowing;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back.
        outState.putParcelable("bean", bean);
        outState.putBoolean("isShowing", isShowing);
        outState.putInt("position", position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_type_car:
                // Only the row tap is reported; the car type text is not changed here.
                EventBus.getDefault().post(new DeliveryItemCarChangedEvent(position));
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener. Their button ids are distinct, so one switch maps
        // each id to its code: purchase kind 1, 2 or 3 and payment 1 or 2. Any other id leaves the
        // bean unchanged.
        switch (checkedId) {
            case R.id.rb_buy_type_new:
                bean.setTransferType(1);
                break;
            case R.id.rb_buy_type_add:
                bean.setTransferType(2);
                break;
            case R.id.rb_buy_type_substitution:
                bean.setTransferType(3);
                break;
            case R.id.rb_pay_full:
                bean.setPaymentMethod(1);
                break;
            case R.id.rb_pay_loan:
                bean.setPaymentMethod(2);
                break;

        }
    }
}
