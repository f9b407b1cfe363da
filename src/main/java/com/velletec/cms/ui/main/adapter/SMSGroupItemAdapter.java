/*
 * Shows SMS groups in a RecyclerView and marks the group whose id equals the selected id with a
 * check view. Taps on a row go to an optional listener. setList replaces the rows together with
 * the selected id, and addList appends rows. Both redraw every row, and onBindViewHolder reads the
 * list and GroupId stored by those calls.
 */
package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.database.SMSGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信投放:分组选择
 */
public class SMSGroupItemAdapter extends RecyclerView.Adapter<SMSGroupItemAdapter.ItemHolder> {
    /**
     * Id of the group drawn as selected, compared with equals against each row's id, so a value
     * matching no row leaves every check view hidden.
     */
    String GroupId;

    private Context context;

    List<SMSGroup> list = new ArrayList<>();

    public SMSGroupItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The rows are copied into the adapter's own list, so the caller's list object is not kept.
     * The given list must not be null.
     */
    public void setList(List<SMSGroup> list, String GroupId) {
        this.GroupId = GroupId;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends rows and keeps the current GroupId, so the same group stays marked.
     */
    public void addList(List<SMSGroup> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The only holder type; onCreateViewHolder creates nothing else, so the casts in
     * onBindViewHolder always hold.
     */
    class Type_1_holder extends ItemHolder {
        TextView ContentTitle_tv;
        RelativeLayout item_onClick;
        RelativeLayout icon_yes;

        public Type_1_holder(View itemView) {
            super(itemView);
            ContentTitle_tv = (TextView) itemView.findViewById(R.id.ContentTitle_tv);
            item_onClick = (RelativeLayout) itemView.findViewById(R.id.item_onClick);
            icon_yes = (RelativeLayout) itemView.findViewById(R.id.icon_yes);

        }
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is not used.
        ItemHolder holder = new Type_1_holder(LayoutInflater.from(context).inflate(R.layout.adapter_group_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final SMSGroup bean = list.get(position);
        // Both branches set the visibility because holders are recycled, and a reused row would
        // otherwise keep the previous row's check mark.
        if(bean.getId().equals(GroupId)){
            ((Type_1_holder) holder).icon_yes.setVisibility(View.VISIBLE);
        } else {
            ((Type_1_holder) holder).icon_yes.setVisibility(View.GONE);
        }
        ((Type_1_holder) holder).ContentTitle_tv.setText(bean.getGroupName());
        ((Type_1_holder) holder).item_onClick.setEnabled(true);
        ((Type_1_holder) holder).item_onClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while no listener is set. The adapter passes itself so that one
                // listener can tell several adapters apart.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.OnItenClick(SMSGroupItemAdapter.this, list.get(position));

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Base holder that fixes the adapter's generic type; the only concrete subclass is
     * Type_1_holder.
     */
    abstract class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /***
     * 接口回调
     */
    public interface OnItemClickListener { // 接口不可被实例化
        void OnItenClick(SMSGroupItemAdapter adapter, SMSGroup bean);
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


}
