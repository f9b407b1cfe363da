/*
 * Binds a location group row: the group's name goes in tvType and its child locations fill a
 * nested RecyclerView of FollowLocaltionBinder rows. A tap on a child is passed up through this
 * binder's own listener with action 0, so the screen only needs to listen on this binder, not on
 * the nested one.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.FollowUpLocation;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FollowLocaltionTypeBinder extends AppItemBinder<FollowUpLocation> {

    public FollowLocaltionTypeBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_source_type;
    }

    @Override
    protected void onBindView(AppHolder holder, FollowUpLocation item) {
        TextView tvType = (TextView) holder.getView(R.id.tvType);
        tvType.setText(item.getName());
        RecyclerView recycleView = (RecyclerView) holder.getView(R.id.recycleView);
        // A fresh adapter and child binder are built on every bind, so a recycled row never keeps
        // the previous group's children or listener.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        FollowLocaltionBinder localtionBinder = new FollowLocaltionBinder(mContext);
        adapter.register(FollowUpLocation.class, localtionBinder);
        // Children are copied into a new list, and a null child list shows as an empty nested
        // list.
        List<FollowUpLocation> infos = new ArrayList<>();
        if (item.ListFollowUpLocation != null) {
            infos.addAll(item.ListFollowUpLocation);
        }
        localtionBinder.setOnItemClickListener(new OnItemClickListener<FollowUpLocation>() {
            @Override
            public void onClick(int action, FollowUpLocation inItem) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(0, inItem);
                }
            }
        });
        adapter.setItems(infos);
        recycleView.setAdapter(adapter);
        // Clearing the root listener means taps on the group row itself do nothing; only child
        // rows report clicks.
        holder.getView().setOnClickListener(null);
    }
}
