/*
 * Shows a customer's orders and deliveries as cards, each with an order or delivery label, its
 * creation date, a car summary and a price. setList copies the given beans into an internal list
 * and rebinds everything. Tapping a card passes its bean to the OnProfitListener set through
 * setListener, if there is one.
 */
package com.velletec.cms.ui.crm.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.http.responseBean.CustomerDeliveryResponseBean;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;

public class CustomerProfitAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Owned by the adapter. setList copies elements into it, so later changes to the caller's list
     * do not appear until setList is called again.
     */
    private ArrayList<CustomerDeliveryResponseBean> list;
    private LayoutInflater inflater;

    private OnProfitListener listener;

    public void setListener(OnProfitListener listener) {
        this.listener = listener;
    }

    public CustomerProfitAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<CustomerDeliveryResponseBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProfitHolder(inflater.inflate(R.layout.item_customer_profit, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CustomerDeliveryResponseBean bean = list.get(position);
        ProfitHolder profitHolder = (ProfitHolder) holder;
        // Any status other than STATUS_ORDER is labelled 交车 and shows the status icon, while
        // orders hide it. Both branches set the icon's visibility, so a reused holder never keeps
        // a stale icon.
        profitHolder.tvTitle.setText(bean.getOrderStatus() == CustomerDeliveryResponseBean.STATUS_ORDER ? "订单" : "交车");
        if (bean.getOrderStatus() != CustomerDeliveryResponseBean.STATUS_ORDER) profitHolder.ivStatus.setVisibility(View.VISIBLE);
        else profitHolder.ivStatus.setVisibility(View.GONE);
        profitHolder.tvTime.setText(TimeUtils.timeStampToStringWithOutHMS(bean.getCreatedTime()));
        // 处理车辆信息
        if (bean.getOrderItems() == null || bean.getOrderItems().isEmpty()) {
            // A card with no items shows an empty car name and a price of 0.
            profitHolder.tvCar.setText("");
            profitHolder.tvPrice.setText("0");
        } else {
            // 多辆车时显示第一辆车名和车辆数，价格累加
            int carCount = bean.getOrderItems().size();
            // One car shows its name and real price. Several cars show the first car's name with
            // the count, for example 共<name>等3辆车 for three cars, and the sum of all real prices,
            // for example 100000 + 150000 giving 250000 before friendlyMoney formats it.
            if (carCount == 1) {
                profitHolder.tvCar.setText(bean.getOrderItems().get(0).getCarType().getName());
                profitHolder.tvPrice.setText(StringUtils.friendlyMoney(bean.getOrderItems().get(0).getRealPrice()));
            } else {
                profitHolder.tvCar.setText("共" + bean.getOrderItems().get(0).getCarType().getName() + "等" + carCount + "辆车");
                int price = 0;
                for (DeliveryItemBean itemBean : bean.getOrderItems()) {
                    price += itemBean.getRealPrice();
                }
                profitHolder.tvPrice.setText(StringUtils.friendlyMoney(price));
            }
        }

        // The listener is read at click time, so one set after binding still receives taps. If no
        // listener is set, taps are ignored.
        profitHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up the card's text fields and status icon once for each inflated view.
     */
    class ProfitHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvCar;
        TextView tvPrice;
        ImageView ivStatus;

        public ProfitHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCar = itemView.findViewById(R.id.tv_car);
            tvPrice = itemView.findViewById(R.id.tv_total_price);
            ivStatus = itemView.findViewById(R.id.ivStatus);
        }
    }

    public interface OnProfitListener {
        void onItemClick(CustomerDeliveryResponseBean bean);
    }

}
