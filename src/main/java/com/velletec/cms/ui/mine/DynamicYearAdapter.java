/*
 * Lists year groups, and each row holds its own nested RecyclerView of entries drawn by
 * DynamicListAdapter. When a row is bound, getList flattens that year's sub-groups into one list
 * and copies each sub-group's subtitle onto its entries. That lets the inner adapter show one date
 * header per sub-group. The click callback from setOnDynamicItemClick is given to each inner
 * adapter when it is created at bind time.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.DynamicListBean;

import java.util.ArrayList;

public class DynamicYearAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private DynamicListAdapter.onDynamicItemClick onDynamicItemClick;

    private ArrayList<DynamicListBean.DataListBean> listBeans;

    /**
     * Affects only rows bound after this call, because each bind passes the current value to a new
     * inner adapter.
     */
    public void setOnDynamicItemClick(DynamicListAdapter.onDynamicItemClick onDynamicItemClick) {
        this.onDynamicItemClick = onDynamicItemClick;
    }

    public DynamicYearAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        listBeans=new ArrayList<>();
    }

    public void setList(ArrayList<DynamicListBean.DataListBean> list) {
        listBeans.clear();
        listBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends further year groups and redraws all rows.
     */
    public void addList(ArrayList<DynamicListBean.DataListBean> list) {
        listBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Each bind creates a new layout manager and inner adapter, so the nested list is rebuilt from
     * getList whenever a row is bound again.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        YearHolder dymamicHolder = (YearHolder) holder;

        DynamicListBean.DataListBean dataListBean = listBeans.get(position);
        dymamicHolder.mTvDynamicYear.setText(dataListBean.getTitle()+"年");

        dymamicHolder.mDynamicList.setLayoutManager(new LinearLayoutManager(mContext));
        DynamicListAdapter dynamicListAdapter = new DynamicListAdapter(mContext, onDynamicItemClick);
        dymamicHolder.mDynamicList.setAdapter(dynamicListAdapter);
        dynamicListAdapter.setList(getList(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearHolder(inflater.inflate(R.layout.dynamic_year_item, null));
    }

    class YearHolder extends RecyclerView.ViewHolder {

        TextView mTvDynamicYear;
        CheckBox cbSelectYear;
        RecyclerView mDynamicList;

        public YearHolder(View itemView) {
            super(itemView);

            mTvDynamicYear = itemView.findViewById(R.id.tv_dynamic_year);
            cbSelectYear = itemView.findViewById(R.id.cb_select_year);
            mDynamicList = itemView.findViewById(R.id.recyclerview_dymaic);
        }
    }

    /**
     * Writes each sub-group's subtitle onto its entries, changing the beans held in listBeans.
     * Sub-groups A with two entries and B with one give [a1, a2, b1] with subtitles A, A, B, so
     * the inner list shows a header on a1 and b1 and hides it on a2.
     */
    public ArrayList<DynamicListBean.EntryListForEntry> getList(int position) {
        ArrayList<DynamicListBean.EntryListForEntry> mNewList = new ArrayList<>();

        for (int i = 0; i < listBeans.get(position).getEntry().size(); i++) {
            String SubTitle = listBeans.get(position).getEntry().get(i).getSubTitle();

            for (int j = 0; j < listBeans.get(position).getEntry().get(i).getEntry().size(); j++) {
                listBeans.get(position).getEntry().get(i).getEntry().get(j).setSubTitle(SubTitle);
                mNewList.add(listBeans.get(position).getEntry().get(i).getEntry().get(j));
            }
        }

        return mNewList;

    }
}
