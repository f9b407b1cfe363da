/*
 * Binds one Order into a row of the item_customer_profit layout: a title of order or delivery, the
 * creation date, the car type, a status badge, an optional cancel button and the formatted market
 * price. Row taps and cancel-button taps are forwarded to mOnItemClickListener with action codes 0
 * and 1.
 */
package com.velletec.cms.ui.crm.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.Order;

import dyk.commonlibrary.utils.TimeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import com.velletec.cms.utils.Constant;

public class OrderBinder extends AppItemBinder<Order> {

    List<Order> mInfos = new ArrayList<>();

    public OrderBinder(Context context, List<Order> infos) {
        super(context);
        this.mInfos = infos;
    }


    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_customer_profit;
    }


    @Override
    protected void onBindView(AppHolder holder, Order item) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_car = (TextView) holder.getView(R.id.tv_car);
        TextView tv_total_price = (TextView) holder.getView(R.id.tv_total_price);
        ImageView ivStatus = (ImageView) holder.getView(R.id.ivStatus);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvCancel = (TextView) holder.getView(R.id.tvCancel);
        // Each status branch below shows or hides only some views, so the badge and the cancel
        // button are first reset to shown and hidden on every bind.
        tvStatus.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        // Status 2 is a delivery and shows no badge; every other status is titled as an order. The
        // icon is hidden in both cases.
        if (item.getOrderStatus() == 2) {
            tv_title.setText("交车");
            tvStatus.setVisibility(View.GONE);
            ivStatus.setVisibility(View.GONE);
        } else {
            tv_title.setText("订单");
            ivStatus.setVisibility(View.GONE);
        }
        // Only signed (3) and unsigned (1) orders get a cancel button, labelled unsubscribe and
        // cancel order. Statuses 4 to 7 show a grey badge for unsubscribe approval, unsubscribed,
        // cancelled and car returned, and anything else, status 2 included, hides the badge.
        if (item.getOrderStatus() == 3) {
            tvStatus.setBackgroundResource(R.drawable.shape_cor10_green_71);
            tvStatus.setText("已签署");
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText("退 订");
        } else if (item.getOrderStatus() == 1) {
            tvStatus.setText("未签署");
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText("取消订单");
            tvStatus.setBackgroundResource(R.drawable.shape_cor10_red_bb);
        } else if (item.getOrderStatus() == 4) {
            tvStatus.setBackgroundResource(R.drawable.shape_cor10_gray_a);
            tvStatus.setText("退订审批");
        } else if (item.getOrderStatus() == 5) {
            tvStatus.setBackgroundResource(R.drawable.shape_cor10_gray_a);
            tvStatus.setText("退订");
        } else if (item.getOrderStatus() == 6) {
            tvStatus.setBackgroundResource(R.drawable.shape_cor10_gray_a);
            tvStatus.setText("订单取消");
        } else if (item.getOrderStatus() == 7) {
            tvStatus.setBackgroundResource(R.drawable.shape_cor10_gray_a);
            tvStatus.setText("退车");
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // Sales managers never see the cancel button, whatever the status.
        if (BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE_MANAGER) {
            tvCancel.setVisibility(View.GONE);
        }
        // Action 0 means the row was tapped and 1 the cancel button; each tap does nothing when no
        // listener is set.
        holder.itemView.setOnClickListener((View v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(0, item);
            }
        });
        tvCancel.setOnClickListener((View v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(1, item);
            }
        });
        tv_time.setText(TimeUtils.getYMDTimeWay(item.getCreatedTime()));
        // A null car type clears the text so the view does not keep whatever it showed before.
        if (item.getCarTypeName() != null) {
            tv_car.setText(item.getCarTypeName());
        } else {
            tv_car.setText("");
        }
        // setScale(2) pads to two decimals, so "12.5" becomes "12.50". More than two decimals are
        // rounded half up, and non-numeric text is shown as a dash.
        if(!TextUtils.isEmpty(item.getVehicleMarketPrice())) {
            try {
                tv_total_price.setText(new BigDecimal(item.getVehicleMarketPrice()).setScale(2, RoundingMode.HALF_UP).toString());
            } catch (NumberFormatException e) {
                tv_total_price.setText("—");
            }
        }else {
            tv_total_price.setText("—");
        }
    }
}
