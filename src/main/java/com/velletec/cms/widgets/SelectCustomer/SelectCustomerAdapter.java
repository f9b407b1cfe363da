/*
 * RecyclerView adapter for customer rows with a checkbox each. setList replaces the contents. Each
 * bound row shows the status badge, name, title, phone and checked state. Tapping a row flips the
 * bean's select flag and rebinds the row. The activity reads the choice through getSlectList.
 */
package com.velletec.cms.widgets.SelectCustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.SelectCustomerBean;
import com.velletec.cms.utils.CustomerUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomerAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Created in the constructor and never reassigned, so it is never null. setList copies into it
     * rather than keeping the caller's list.
     */
    private ArrayList<SelectCustomerBean> list;

    private LayoutInflater inflater;

    public SelectCustomerAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Passing null leaves the adapter empty.
     */
    public void setList(List<SelectCustomerBean> list) {
        this.list.clear();
        if (list != null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list and not a copy, so callers see later changes.
     */
    public ArrayList<SelectCustomerBean> getList() {
        return list;
    }

    /**
     * Builds a new list of the checked beans, in display order, on each call.
     */
    public ArrayList<SelectCustomerBean> getSlectList(){
        ArrayList<SelectCustomerBean> selectList = new ArrayList<>();
        for (SelectCustomerBean bean: list) {
            if (bean.isSelect()){
                selectList.add(bean);
            }
        }
        return selectList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomerHolder(inflater.inflate(R.layout.item_select_customer,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CustomerHolder customerHolder = (CustomerHolder) holder;
        final SelectCustomerBean bean = list.get(position);
        // The short text depends on status and level. The background depends on status alone.
        customerHolder.tvStatus.setText(CustomerUtils.getStatusShortHand(bean.getCustomer().getCustomerStatus(),bean.getCustomer().getCustomerLevel()));
        CustomerUtils.setStatusCircleBg(bean.getCustomer().getCustomerStatus(),customerHolder.tvStatus);
        customerHolder.tvName.setText(bean.getCustomer().getCustomerName());
        // A gender value of 2 shows 女士. Any other value, including 0, shows 先生.
        customerHolder.tvGender.setText(bean.getCustomer().getGender() == 2 ? "女士" : "先生");
        customerHolder.tvPhone.setText(bean.getCustomer().getPhone());
        // Set on every bind so that a recycled row never keeps the previous row's check.
        customerHolder.cbSel.setChecked(bean.isSelect());
        customerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state lives in the bean and not in the CheckBox. notifyItemChanged
                // rebinds the row so that the box redraws from the bean.
                bean.setSelect(!bean.isSelect());
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's five child views once, when the row is created.
     */
    private class CustomerHolder extends RecyclerView.ViewHolder{

        TextView tvStatus,tvName,tvGender,tvPhone;

        CheckBox cbSel;

        public CustomerHolder(View itemView) {
            super(itemView);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvName = itemView.findViewById(R.id.tv_customer_name);
            tvGender = itemView.findViewById(R.id.tv_gender);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            cbSel = itemView.findViewById(R.id.cb_select);
        }
    }
}
