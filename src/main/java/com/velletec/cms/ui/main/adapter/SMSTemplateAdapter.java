/*
 * Lists SMS groups. Each group's name is followed by a count from DbUtils.getCustomerSMSCount, and
 * in edit mode rename and delete controls show for deletable groups. Taps on a row, on rename or
 * on delete go to OnSMSTemplateListener with the list element at the bound position. setEdit,
 * setList and addList each redraw all rows.
 */
package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.SMSGroup;

import java.util.ArrayList;
import java.util.List;

public class SMSTemplateAdapter extends RecyclerView.Adapter<SMSTemplateAdapter.ItemHolder> {
    private Context context;
    /**
     * Off by default, so the rename and delete controls start hidden.
     */
    private boolean isEdit = false;

    public SMSTemplateAdapter(Context context) {
        this.context = context;
    }

    List<SMSGroup> list = new ArrayList<>();

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setList(List<SMSGroup> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and triggers no redraw.
     */
    public void addList(List<SMSGroup> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    private OnSMSTemplateListener listener;

    public void setListener(OnSMSTemplateListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = new SMSGroupHolder(LayoutInflater.from(context).inflate(R.layout.adapter_smtemplate_item, null));
        return holder;
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final SMSGroup bean = list.get(position);
        // The count is fetched on every bind, so each time a row is bound it queries the database
        // again. The id is turned into a string by concatenation. A group named "A" with a count
        // of 3 shows as "A[3]".
        long count = DbUtils.getCustomerSMSCount("" + bean.getId());
        ((SMSGroupHolder) holder).ContentTitle_tv.setText(bean.getGroupName() + "[" + count + "]");
        // Both conditions are needed: a non-deletable group keeps hidden controls even in edit
        // mode. INVISIBLE keeps the layout width the same for all rows.
        if (isEdit && bean.getIsDeletable()) {
            ((SMSGroupHolder) holder).viewDelete.setVisibility(View.VISIBLE);
            ((SMSGroupHolder) holder).viewRename.setVisibility(View.VISIBLE);
        } else {
            ((SMSGroupHolder) holder).viewDelete.setVisibility(View.INVISIBLE);
            ((SMSGroupHolder) holder).viewRename.setVisibility(View.INVISIBLE);
        }

        ((SMSGroupHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list when the tap happens, using the position captured
                // at bind. The rename and delete handlers are attached even while those views are
                // hidden.
                if (listener != null) {
                    listener.onItemClick(list.get(position));
                }
            }
        });
        ((SMSGroupHolder) holder).viewRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemEdit(list.get(position));
                }
            }
        });
        ((SMSGroupHolder) holder).viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(list.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The only holder created by onCreateViewHolder, so casting ItemHolder to it in
     * onBindViewHolder always succeeds.
     */
    class SMSGroupHolder extends ItemHolder {
        TextView ContentTitle_tv;
        View viewDelete, viewRename;

        public SMSGroupHolder(View itemView) {
            super(itemView);
            ContentTitle_tv = (TextView) itemView.findViewById(R.id.ContentTitle_tv);
            viewDelete = itemView.findViewById(R.id.view_delete);
            viewRename = itemView.findViewById(R.id.view_rename);
        }
    }

    abstract class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for a row tap, a delete request and a rename request, each given the tapped group.
     */
    public interface OnSMSTemplateListener {
        /**
         * 模板点击
         *
         * @param item
         */
        void onItemClick(SMSGroup item);

        /**
         * 删除
         */
        void onItemDelete(SMSGroup item);

        /**
         * 修改
         */
        void onItemEdit(SMSGroup item);

    }

}
