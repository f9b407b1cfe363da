package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.CustomerClueBean;

import dyk.commonlibrary.utils.CommunicationUtils;
import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;

/**
 * Lists customer leads with source, name, phone and remark. Each row has a button to call the
 * number and a button whose text, color and click action depend on the lead's status. Status 2
 * leads can be completed through OnCustomerClueListener, and getUnBindCount counts those same
 * leads.
 */
public class CustomerClueAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<CustomerClueBean> list;
    private LayoutInflater inflater;
    private OnCustomerClueListener listener;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    public CustomerClueAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnCustomerClueListener listener) {
        this.listener = listener;
    }

    public void setList(ArrayList<CustomerClueBean> list) {
        // Copies the given entries into the adapter's own list. Passing null just clears it.
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClueHolder(inflater.inflate(R.layout.item_customer_clue, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ClueHolder clueHolder = (ClueHolder) holder;
        final CustomerClueBean customerClueBean = list.get(position);

        String source = customerClueBean.getSourceName();
        // A missing or empty source name falls back to the fixed label "客户线索".
        if (!StringUtils.isNotEmpty(source)) {
            source = "客户线索";
        }
        clueHolder.tvClue.setText(source);

        clueHolder.tvPhone.setText(customerClueBean.getPhoneNumber());
        clueHolder.tvName.setText(customerClueBean.getFullName());
        clueHolder.tvRemark.setText(customerClueBean.getRemark());

        // Status 2 makes the button green and lets a tap pass this lead to onFill.
        if (customerClueBean.getClueStatus() == 2) {
            clueHolder.tv_fill.setText("完善客户资料");
            clueHolder.tv_fill.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            clueHolder.tv_fill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFill(customerClueBean);
                    }
                }
            });

        } else if (customerClueBean.getClueStatus() == 1) {
            // Status 1 shows a gray "线索已绑定" button. Removing the click handler stops a recycled
            // row from still opening the form for the lead it showed before.
            clueHolder.tv_fill.setText("线索已绑定");
            clueHolder.tv_fill.setBackgroundColor(Color.LTGRAY);
            clueHolder.tv_fill.setOnClickListener(null);
        }

        clueHolder.viewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number of the lead bound in this pass; the handler is replaced on
                // every bind.
                CommunicationUtils.call(context, customerClueBean.getPhoneNumber());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public ArrayList<CustomerClueBean> getList() {
        // Returns the adapter's own list, so changes made through it skip notifyDataSetChanged.
        return list;
    }

    /**
     * Counts leads with status 2, the same ones that show the green completion button. An empty
     * list gives 0.
     */
    public int getUnBindCount() {
        int num = 0;
        for (CustomerClueBean bean : list) {
            if (bean.getClueStatus() == 2) {
                num++;
            }
        }
        return num;
    }

    private class ClueHolder extends RecyclerView.ViewHolder {
        TextView tvClue, tvName, tvPhone, tvRemark, tv_fill;
        View viewCall;

        public ClueHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvClue = itemView.findViewById(R.id.tv_clue_source);
            tv_fill = itemView.findViewById(R.id.tv_fill);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            viewCall = itemView.findViewById(R.id.view_call);
        }
    }

    /**
     * Implemented by the screen that opens the form for completing a lead's customer details.
     */
    public interface OnCustomerClueListener {
        void onFill(CustomerClueBean bean);
    }
}
