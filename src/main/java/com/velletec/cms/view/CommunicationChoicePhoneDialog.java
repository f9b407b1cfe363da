/*
 * Lets the user pick which of a customer's phone numbers to act on, either calling or texting
 * depending on the chosen mode. call or sms stores the customer and mode and must be called before
 * show; show fills the intention number once the views exist, and onClick routes the tapped row by
 * mode and then dismisses. On the intention row, call mode opens the call dialog and sms mode
 * opens SendSMSActivity with the customer's details; on the buyer row, call mode only records an
 * analytics event.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;
import com.velletec.cms.bean.SMSReceiveBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.user.SendSMSActivity;
import com.velletec.cms.utils.CallPhoneUtils;
import com.velletec.cms.utils.UmengUtils;

import dyk.commonlibrary.utils.StringUtils;

public class CommunicationChoicePhoneDialog extends AlertDialog implements View.OnClickListener {

    private Customer customer;

    private TextView tvIntentionPhone;
    private TextView tvBuyerPhone;

    private final int TYPE_CALL = 1;
    private final int TYPE_SMS = 2;

    /**
     * Defaults to calling if neither call nor sms was invoked.
     */
    private int type = TYPE_CALL;

    public CommunicationChoicePhoneDialog(Context context) {
        super(context);
    }

    public void call(Customer customer) {
        type = TYPE_CALL;
        this.customer = customer;
    }

    public void sms(Customer customer) {
        type = TYPE_SMS;
        this.customer = customer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_communication_choice_phone, null);
        setContentView(content);

        tvIntentionPhone = content.findViewById(R.id.tv_intention_phone);
        tvBuyerPhone = content.findViewById(R.id.tv_buyer_phone);

        findViewById(R.id.view_buyer_phone).setOnClickListener(this);
        findViewById(R.id.view_intention_phone).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Without a customer nothing can be dialled or texted, so any tap simply closes the
        // dialog.
        if (customer == null){
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.view_buyer_phone:
                switch (type) {
                    case TYPE_CALL:  //拨打电话
                        UmengUtils.onEvent(getContext(), "Customer_PhoneCall");
                        break;
                    case TYPE_SMS:
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_intention_phone:  //意向人
                switch (type) {
                    case TYPE_CALL:  //拨打电话
                        CallPhoneUtils.showCallDialog(getContext(), customer.getPhone(), customer.getCustomerId());
                        break;
                    case TYPE_SMS:   //发短信
                        SMSReceiveBean receiveBean = new SMSReceiveBean(customer.getCustomerId(), customer.getCustomerName(), customer.getGender(), customer.getPhone());
                        SendSMSActivity.intentToSendSMS(getContext(), receiveBean);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Every path, including an unknown row id or mode, ends by closing the dialog.
        dismiss();
    }

    @Override
    public void show() {
        // The views are looked up in onCreate, which runs during the first super.show(), so
        // tvIntentionPhone must not be touched before this call.
        super.show();
        if (customer == null){
            return;
        }
        tvIntentionPhone.setText(StringUtils.getMobilePhoneNumberFowShow(customer.getPhone()));
    }
}
