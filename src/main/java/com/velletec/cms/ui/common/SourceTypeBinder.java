/*
 * Renders one second-level customer channel as a heading above a nested list of its child
 * channels, each drawn by SourceBinder. A tap on a child reaches this binder's own listener after
 * the child is stamped with the heading's id and name, so the receiver knows which channel it
 * belongs to.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CustomerSourceBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SourceTypeBinder extends AppItemBinder<CustomerSourceBean> {

    public SourceTypeBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_source_type;
    }

    @Override
    protected void onBindView(AppHolder holder, CustomerSourceBean item) {
        TextView tvType = holder.getView(R.id.tvType);
        tvType.setText(item.getName());

        RecyclerView recycleView = holder.getView(R.id.recycleView);
        // A new adapter and binder are built on every bind, so the nested list always shows the
        // children of the item now bound.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        SourceBinder sourceBinder = new SourceBinder(mContext);
        adapter.register(CustomerSourceBean.class, sourceBinder);

        List<CustomerSourceBean> infos = new ArrayList<>();
        // A null child list gives an empty nested list instead of an error.
        if (item.ListBaseCustomerChannel != null) infos.addAll(item.ListBaseCustomerChannel);
        sourceBinder.setOnItemClickListener(new OnItemClickListener<CustomerSourceBean>() {
            @Override
            public void onClick(int action, CustomerSourceBean inItem) {
                if (mOnItemClickListener != null) {
                    // The stamping happens only when an outer listener exists, and it changes the
                    // child object itself.
                    inItem.setType(item.getId());
                    inItem.setTypeName(item.getName());
                    mOnItemClickListener.onClick(0, inItem);
                }

            }
        });
        adapter.setItems(infos);
        recycleView.setAdapter(adapter);
        holder.getView().setOnClickListener(null);
    }
}
