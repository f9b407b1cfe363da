/*
 * Adapter for a selectable contact list where the selected state lives on each ContactBean, not in
 * the view. That state survives scrolling and recycling, and getSelectList and getSelectCount work
 * by scanning those flags. Tapping a row flips its flag, redraws that row and notifies the
 * listener.
 */
package com.velletec.cms.widgets.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.widgets.SelectCustomer.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ImportContactAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ContactBean> list;
    private onImportContactListener listener;
    private LayoutInflater inflater;

    public ImportContactAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies references only, so any selected flags already set on the incoming beans are kept.
     */
    public void setList(List<ContactBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<ContactBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(inflater.inflate(R.layout.item_select_contact, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContactHolder customerHolder = (ContactHolder) holder;
        final ContactBean bean = list.get(position);
        customerHolder.tvName.setText(bean.getName());
        customerHolder.tvPhone.setText(bean.getPhone());
        // Set on every bind so a recycled row never shows the previous item's check state.
        customerHolder.cbSel.setChecked(bean.isSelect());
        // The whole row toggles selection, not just the checkbox.
        customerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                // Rebinding this position redraws the checkbox from the updated flag.
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onSelectChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setListener(onImportContactListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a new list in display order that holds only the selected beans; changing it does not
     * change the adapter.
     */
    public ArrayList<ContactBean> getSelectList() {
        ArrayList<ContactBean> beens = new ArrayList<>();
        for (ContactBean been : list) {
            if (been.isSelect()) {
                beens.add(been);
            }
        }
        return beens;
    }

    /**
     * Same scan as getSelectList, but only counts, with no list allocation.
     */
    public int getSelectCount() {
        int count = 0;
        for (ContactBean bean : list) {
            if (bean.isSelect()) {
                count++;
            }
        }
        return count;
    }

    private class ContactHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        CheckBox cbSel;

        public ContactHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            cbSel = itemView.findViewById(R.id.cbSel);
        }
    }

    /**
     * Implemented by ImportContactActivity to refresh its selection counter and buttons.
     */
    public interface onImportContactListener {
        void onSelectChanged();
    }
}
