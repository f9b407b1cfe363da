package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.BindFlowCustomerBean;
import com.velletec.cms.bean.Status;
import com.velletec.cms.utils.CustomerUtils;

import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows bound customer records in two row layouts chosen by each bean's type. Type 1 uses the
 * record-created layout, which also shows the car series and demands. Every other type uses the
 * follow-up reminder layout. onBindViewHolder dispatches on the same type that onCreateViewHolder
 * used, so each holder is cast to the class built for it. Both row kinds fill the name, gender and
 * status badge, color the badge by status, and pass clicks to an optional OnBindFlowListener.
 */
public class BindFlowCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<BindFlowCustomerBean> mList;
    LayoutInflater inflater;
    public BindFlowCustomerAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<BindFlowCustomerBean> list) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen.
        // A null argument simply empties the list.
        mList.clear();
        if (list != null)
            mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets the record-created layout. Any other value, such as 0 or 2, gets the
        // reminder layout.
        if (viewType == 1) {
            return new BindBuildViewHolder(inflater.inflate(R.layout.item_customer_bind, null));
        }
        return new RemindViewHolder(inflater.inflate(R.layout.item_remind_bind, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Must match the branch in onCreateViewHolder, or the cast inside the bind methods would
        // fail.
        if (getItemViewType(position) == 1) {
            onBuildViewHolder(mList, holder, position);
        } else {
            onRemindViewHolder(mList, holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the bean, so every bean needs a type set before the
        // list is shown.
        return mList.get(position).getType();
    }

    /**
     * Holder for type-1 rows. It also keeps the badge's original background so the badge can be
     * reset after reuse.
     */
    class BindBuildViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvGender, tvStatus, tvCar, tvDemands, tvTime;
        Drawable statusBackground;

        public BindBuildViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);//姓名
            tvGender = itemView.findViewById(R.id.tv_gender);//性别
            tvStatus = itemView.findViewById(R.id.tv_status);//状态
            tvCar = itemView.findViewById(R.id.tv_car);//客户关注车型
            // Captured once per holder, while it still holds the background from the layout file.
            // The default status branch restores it on recycled rows.
            statusBackground = tvStatus.getBackground();
            tvDemands = itemView.findViewById(R.id.tv_demands);//需求
            tvTime = itemView.findViewById(R.id.tv_build_time);//时间
        }
    }

    /**
     * Holder for the reminder rows. It has no car or demands fields.
     */
    class RemindViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvGender, tvStatus, tvTime;
        Drawable statusBackground;

        public RemindViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);//姓名
            tvGender = itemView.findViewById(R.id.tv_gender);//性别
            tvStatus = itemView.findViewById(R.id.tv_status);//状态
            tvTime = itemView.findViewById(R.id.tv_build_time);//时间
            statusBackground = tvStatus.getBackground();
        }
    }


    /**
     * Binds a record-created row. The badge text comes from status and level together. A gender of
     * 2 shows "女士" and any other value shows "先生". The time label gets the suffix "建档".
     */
    public void onBuildViewHolder(final ArrayList<BindFlowCustomerBean> list, @NonNull final RecyclerView.ViewHolder holder, final int position) {
        final BindFlowCustomerBean bindFlowCustomerBean = list.get(position);
        ((BindBuildViewHolder) holder).tvStatus.setText(CustomerUtils.getStatusShortHand(bindFlowCustomerBean.getStatus(), bindFlowCustomerBean.getLevel()));
        ((BindBuildViewHolder) holder).tvName.setText(bindFlowCustomerBean.getName());
        ((BindBuildViewHolder) holder).tvGender.setText(bindFlowCustomerBean.getGender() == 2 ? "女士" : "先生");
        ((BindBuildViewHolder) holder).tvDemands.setText(CustomerUtils.demandJsonToShow(bindFlowCustomerBean.getDemands()));
        ((BindBuildViewHolder) holder).tvCar.setText(bindFlowCustomerBean.getCarSeries());
        ((BindBuildViewHolder) holder).tvTime.setText(TimeUtils.timeStampToHMSString(bindFlowCustomerBean.getTime()) + "建档");

        // Statuses 5 and 6 share the same background. Any other status gets the badge background
        // from the row layout.
        switch (bindFlowCustomerBean.getStatus()) {
            // Each known status sets its own badge drawable. Every case sets a background because
            // holders are reused, so a row would otherwise keep the badge color of the customer it
            // showed before.
            case Status.STATUS_POTENTIAL:
                ((BindBuildViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_potential));
                break;
            case Status.STATUS_ORDER:
                ((BindBuildViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_order));
                break;
            case Status.STATUS_DEAL:
                ((BindBuildViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_deal));
                break;
            case Status.STATUS_DEFEAT_APPROVING:
                ((BindBuildViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_defeat));
                break;
            case Status.STATUS_DEFEATED:
                ((BindBuildViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_defeat));
                break;
            default:
                ((BindBuildViewHolder) holder).tvStatus.setBackground(((BindBuildViewHolder) holder).statusBackground);
                break;
        }

        ((BindBuildViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
        ((BindBuildViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The click handler captures the bean of this bind, so a tap reports the
                    // customer currently shown in the row.
                    listener.OnBindFlow(bindFlowCustomerBean);
                }
            }
        });
    }


    /**
     * Same binding as onBuildViewHolder for reminder rows, except there are no car or demands
     * fields and the time label ends in "跟进".
     */
    public void onRemindViewHolder(ArrayList<BindFlowCustomerBean> list, @NonNull final RecyclerView.ViewHolder holder, final int position) {
        final BindFlowCustomerBean bindFlowCustomerBean = list.get(position);
        ((RemindViewHolder) holder).tvStatus.setText(CustomerUtils.getStatusShortHand(bindFlowCustomerBean.getStatus(), bindFlowCustomerBean.getLevel()));
        ((RemindViewHolder) holder).tvName.setText(bindFlowCustomerBean.getName());
        ((RemindViewHolder) holder).tvGender.setText(bindFlowCustomerBean.getGender() == 2 ? "女士" : "先生");
        ((RemindViewHolder) holder).tvTime.setText(TimeUtils.timeStampToHMSString(bindFlowCustomerBean.getTime()) + "跟进");

        // Same status-to-badge mapping as in onBuildViewHolder. The default branch restores the
        // layout's original background for recycled rows.
        switch (bindFlowCustomerBean.getStatus()) {
            case Status.STATUS_POTENTIAL:
                ((RemindViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_potential));
                break;
            case Status.STATUS_ORDER:
                ((RemindViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_order));
                break;
            case Status.STATUS_DEAL:
                ((RemindViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_deal));
                break;
            case Status.STATUS_DEFEAT_APPROVING:
                ((RemindViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_defeat));
                break;
            case Status.STATUS_DEFEATED:
                ((RemindViewHolder) holder).tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_crm_status_defeat));
                break;
            default:
                ((RemindViewHolder) holder).tvStatus.setBackground(((RemindViewHolder) holder).statusBackground);
                break;
        }

        ((RemindViewHolder) holder).itemView.setBackgroundColor(Color.WHITE);
        ((RemindViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnBindFlow(bindFlowCustomerBean);
                }
            }
        });
    }

    public void setListener(OnBindFlowListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called; row taps are ignored until then.
     */
    OnBindFlowListener listener;

    public interface OnBindFlowListener {
        void OnBindFlow(BindFlowCustomerBean bean);
    }
}
