/*
 * RecyclerView adapter for imported customers: it keeps its own list, binds each row's name and
 * phone, and passes taps on the delete and fill buttons to a listener. The hosting screen performs
 * the actual delete or completion, then calls removeItem or setList to update the rows.
 */
package com.velletec.cms.widgets.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.database.ImportCustomer;

import java.util.ArrayList;

public class CustomerImportAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Never null after construction; setList replaces its contents instead of the reference, so
     * getList always returns this same live instance.
     */
    private ArrayList<ImportCustomer> list;
    private customerImportListener listener;
    private LayoutInflater inflater;

    public CustomerImportAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument leaves the adapter empty instead of failing; the caller's list is copied, so
     * later changes to it don't affect the rows.
     */
    public void setList(ArrayList<ImportCustomer> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<ImportCustomer> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImportHolder(inflater.inflate(R.layout.item_customer_import, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImportHolder customerHolder = (ImportHolder) holder;
        // The item is captured at bind time and both click listeners are replaced on every bind,
        // so a recycled row always reports the customer it currently shows.
        final ImportCustomer customer = list.get(position);
        customerHolder.tvName.setText(customer.getCustomerName());
        customerHolder.tvPhone.setText(customer.getPhone());
        customerHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are silently ignored.
                if (listener != null) {
                    listener.onItemDelete(customer);
                }
            }
        });
        customerHolder.tvFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSupply(customer);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The index is looked up first because notifyItemRemoved needs it; an item not in the list
     * (index -1) leaves both the list and the view unchanged.
     */
    public void removeItem(ImportCustomer customer) {
        if (list != null) {
            int index = list.indexOf(customer);
            if (index != -1) {
                list.remove(customer);
                notifyItemRemoved(index);
            }
        }
    }

    private class ImportHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvDelete;
        TextView tvFill;

        public ImportHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvFill = itemView.findViewById(R.id.tv_fill);
        }
    }

    public void setListener(customerImportListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by CustomerImportActivity, which owns the database work for both actions.
     */
    public interface customerImportListener {
        void onItemDelete(ImportCustomer customer);
        void onItemSupply(ImportCustomer customer);
    }
}
