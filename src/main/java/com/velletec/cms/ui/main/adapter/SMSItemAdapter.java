/*
 * Lists SMS templates numbered from one and switches between two modes with setSelect. In select
 * mode the whole row reports onItemClick and the delete and edit views are hidden. In normal mode,
 * deletable rows show delete and edit views that report to the listener, and the other rows hide
 * them. Any change of mode or list rebinds all rows through notifyDataSetChanged.
 */
package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.database.SMSItem;

import java.util.ArrayList;
import java.util.List;

public class SMSItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts false, which is normal mode with per-row delete and edit controls.
     */
    private boolean isSelect = false;

    public SMSItemAdapter(Context context) {
        this.context = context;
    }

    List<SMSItem> list = new ArrayList<>();

    /**
     * A null list clears the rows.
     */
    public void setList(List<SMSItem> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setList, the list given here must not be null.
     */
    public void addList(List<SMSItem> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Optional. Each handler checks it when clicked, so a listener set after binding still gets
     * clicks.
     */
    private onSMSItemListener listener;

    public void setListener(onSMSItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new SMSItemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_smsinfo_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The label is the row's position plus one, not a field of the item. Position 0 shows
        // "#1", and after a delete the numbers shift.
        final SMSItem bean = list.get(position);
        ((SMSItemHolder) holder).sms_name.setText("#" + (position + 1));
        ((SMSItemHolder) holder).sms_content.setText(bean.getSMSTemplateContent());
        // Each branch clears the click handlers it does not use, because a recycled holder may
        // carry handlers from the other mode or another row.
        if (isSelect) {
            ((SMSItemHolder) holder).delet_tv.setVisibility(View.INVISIBLE);
            ((SMSItemHolder) holder).edit_tv.setVisibility(View.INVISIBLE);
            ((SMSItemHolder) holder).delet_tv.setOnClickListener(null);
            ((SMSItemHolder) holder).edit_tv.setOnClickListener(null);
            ((SMSItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });
        } else {
            ((SMSItemHolder) holder).itemView.setOnClickListener(null);
            // Only deletable items get delete and edit controls. INVISIBLE rather than GONE keeps
            // their space, so rows line up whether or not they show controls.
            if (bean.getIsDeletable()) {
                ((SMSItemHolder) holder).delet_tv.setVisibility(View.VISIBLE);
                ((SMSItemHolder) holder).edit_tv.setVisibility(View.VISIBLE);
                ((SMSItemHolder) holder).delet_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.ondeleteItemClick(bean);
                        }
                    }
                });
                ((SMSItemHolder) holder).edit_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEditItemClick(bean);
                        }
                    }
                });
                ((SMSItemHolder) holder).itemView.setOnClickListener(null);
            } else {
                ((SMSItemHolder) holder).delet_tv.setVisibility(View.INVISIBLE);
                ((SMSItemHolder) holder).edit_tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The delete and edit views are plain Views because only their visibility and clicks are used.
     */
    class SMSItemHolder extends RecyclerView.ViewHolder {
        TextView sms_name;
        View delet_tv, edit_tv;
        TextView sms_content;

        public SMSItemHolder(View itemView) {
            super(itemView);
            sms_name = (TextView) itemView.findViewById(R.id.sms_name);
            delet_tv = itemView.findViewById(R.id.delet_tv);
            edit_tv = itemView.findViewById(R.id.edit_tv);
            sms_content = (TextView) itemView.findViewById(R.id.sms_content);
        }
    }


    /**
     * 设置显示样式
     *
     * @param select
     */
    public void setSelect(boolean select) {
        // True switches every row to whole-row selection, and false restores the controls; all
        // rows are rebound.
        this.isSelect = select;
        notifyDataSetChanged();
    }

    /**
     * Each callback receives the SMSItem captured when the row was bound.
     */
    public interface onSMSItemListener {

        void ondeleteItemClick(SMSItem smsItem);

        void onEditItemClick(SMSItem smsItem);

        void onItemClick(SMSItem item);
    }
}
