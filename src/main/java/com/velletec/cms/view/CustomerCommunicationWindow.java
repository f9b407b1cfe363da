/*
 * Full-screen popup anchored at the bottom that offers to call or text one customer, with its
 * content panel sliding in and out. setCustomer must come before show(View) for the title and
 * actions to work; show puts the customer's name in the title, places the popup at the bottom and
 * plays bottom_in. Tapping the background dismisses it, the call and sms entries hand off to
 * CallPhoneUtils or SendSMSActivity, and dismiss is overridden so the window closes only after the
 * bottom_out animation ends.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.bean.SMSReceiveBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.user.SendSMSActivity;
import com.velletec.cms.utils.CallPhoneUtils;

public class CustomerCommunicationWindow extends PopupWindow implements View.OnClickListener {
    Customer customer;
    Context mContext;
    TextView mTvName;
    View content;

    public CustomerCommunicationWindow(Context _context) {
        super(_context);
        mContext = _context;


        View view = LayoutInflater.from(_context).inflate(R.layout.popup_customer_communication, null);

        // Taps on the full-screen root, outside the content panel, close the window.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        content = view.findViewById(R.id.view_content);

        // Swallow clicks on the content so they don't reach the dismissing background
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        mTvName = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_call).setOnClickListener(this);
        view.findViewById(R.id.tv_sms).setOnClickListener(this);

        setContentView(view);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Light translucent black, alpha 0x22 of 0xff, behind the panel.
        ColorDrawable dw = new ColorDrawable(0x22000000);
        setBackgroundDrawable(dw);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_call:
                // With no customer the tap is ignored and the window stays open.
                if (customer == null) {
                    return;
                }
                dismiss();
                //打电话
                CallPhoneUtils.showCallDialog(mContext, customer.getPhone(), customer.getCustomerId());

                break;
            case R.id.tv_sms:
                //发短信
                if (customer == null) {
                    return;
                }
                // The recipient bean gets an empty id string along with the customer's name,
                // gender and phone.
                SMSReceiveBean receiveBean = new SMSReceiveBean("", customer.getCustomerName(), customer.getGender(), customer.getPhone());
                SendSMSActivity.intentToSendSMS(mContext, receiveBean);
                dismiss();
                break;
        }
        dismiss();
    }

    public void show(View v) {
        if (customer != null) {
            mTvName.setText(customer.getCustomerName());
        }
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
        content.startAnimation(animation);
    }

    @Override
    public void dismiss() {

        // Clearing any running animation first keeps an unfinished slide-in from competing with
        // the slide-out that replaces it.
        content.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real PopupWindow dismiss happens only here, once bottom_out finishes; until
                // then the popup stays on screen and still receives touches.
                CustomerCommunicationWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        content.startAnimation(animation);
    }
}
