/*
 * Shows a customer's timeline as one RecyclerView list that mixes three kinds of row: phone
 * records, follow-up reminders and SMS records. Each ITimeLine item's getType() value picks both
 * the row layout and the holder class (1 phone, 2 remind, 3 SMS), and onBindViewHolder casts the
 * holder and the item to match that type. setList replaces the whole contents and refreshes the
 * view. Tapping a phone row reads a call id out of the record's content and routes to the call
 * detail, and tapping a reminder row opens the reminder detail screen.
 */
package com.velletec.cms.ui.crm.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.ITimeLine;
import com.velletec.cms.database.Records;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.detail.CustomerRemindDetailActivity;
import com.velletec.cms.utils.CustomerUtils;

import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerTimeLineAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter's own copy of the timeline; the constructor creates it, so it is not null, and
     * setList refills it rather than keeping the caller's list.
     */
    private ArrayList<ITimeLine> list = null;

    public CustomerTimeLineAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the adapter until
     * setList runs again; a null argument just empties the view.
     */
    public void setList(List<ITimeLine> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only item types 1, 2 and 3 get a holder here.
        switch (viewType) {
            case 1:
                return new PhoneHolder(LayoutInflater.from(context).inflate(R.layout.item_timt_line_phone, null));
            case 2:
                return new RemindHolder(LayoutInflater.from(context).inflate(R.layout.item_timt_line_remind, null));
            case 3:
                return new SMSHolder(LayoutInflater.from(context).inflate(R.layout.item_timt_line_sms, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each case casts the holder to the class that onCreateViewHolder made for the same type,
        // so the item classes must stay paired with their types: type 2 items must be Reminds and
        // type 3 items must be Records.
        switch (getItemViewType(position)) {
            case 1:
                ((PhoneHolder) holder).tvTime.setText(TimeUtils.timeStampToString(list.get(position).getTime(), "yyyy.MM.dd HH:mm"));
                ((PhoneHolder) holder).lvItemView.setOnClickListener(view -> {
                    try {
                        // Phone rows navigate only when the item is a Records; any other ITimeLine
                        // type does nothing when tapped.
                        if (list.get(position) instanceof Records) {
                            Records records1 = (Records) list.get(position);
                            // Content of the form "callId:<id>" opens the call detail
                            if (records1.getCommunicationContent().contains("callId:")) {
                                // indexOf finds the first colon in the whole content; for
                                // "callId:12345" dex is 6 and the substring from 7 gives callId
                                // "12345".
                                int dex = records1.getCommunicationContent().indexOf(":");
                                String callId = records1.getCommunicationContent().substring(dex + 1, records1.getCommunicationContent().length());
                                Router.goCallMobileDetail(context, callId);
                            }
                        }
                    } catch (Exception e) {
                    }

                });
                break;
            case 2:
                // The Reminds object is needed for status, follow type, test-drive flag and
                // remark, and the click handler below keeps it to open its detail.
                Reminds reminds = (Reminds) list.get(position);
                ((RemindHolder) holder).tvTime.setText(TimeUtils.timeStampToString(list.get(position).getTime(), "yyyy.MM.dd HH:mm"));
                ((RemindHolder) holder).tvRemindStatus.setText(CustomerUtils.getStatusDesc(reminds.getCustomerStatus(), reminds.getCustomerLevel()));
                ((RemindHolder) holder).tvRemindType.setText(CustomerUtils.getRemindTypeDesc(reminds.getFollowType()));
                ((RemindHolder) holder).tvIsDrive.setText(reminds.getIsTry() == null || reminds.getIsTry() == 0 ? "否" : "是");
                ((RemindHolder) holder).tvRemark.setText(reminds.getRemark() == null ? "" : reminds.getRemark());
                ((RemindHolder) holder).itemView.setOnClickListener(view -> {
                    CustomerRemindDetailActivity.intentToCustomerRemindDetail(context, reminds);
                });
                break;
            case 3:
                // SMS rows show only the time and the raw communication content, and they get no
                // click handler.
                Records records = (Records) list.get(position);
                ((SMSHolder) holder).tvTime.setText(TimeUtils.timeStampToString(list.get(position).getTime(), "yyyy.MM.dd HH:mm"));
                ((SMSHolder) holder).tvContent.setText(records.getCommunicationContent());
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The numbers returned here must match the cases in onCreateViewHolder and
        // onBindViewHolder.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the time label and the row container that gets the click listener during binding.
     */
    public class PhoneHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        LinearLayout lvItemView;

        public PhoneHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            lvItemView = (LinearLayout) itemView.findViewById(R.id.lvItemView);

        }
    }


    public class SMSHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvContent;

        public SMSHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_sms_content);

        }
    }


    /**
     * Looks up the five reminder labels once per inflated row, so binding only sets their text.
     */
    public class RemindHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvRemindType;
        TextView tvRemindStatus;
        TextView tvIsDrive;
        TextView tvRemark;

        public RemindHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvRemindType = (TextView) itemView.findViewById(R.id.tv_remind_type);
            tvRemindStatus = (TextView) itemView.findViewById(R.id.tv_remind_status);
            tvIsDrive = (TextView) itemView.findViewById(R.id.tvIsDrive);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);

        }
    }
}
