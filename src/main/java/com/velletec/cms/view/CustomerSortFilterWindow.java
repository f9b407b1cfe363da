/*
 * Shows a full-width drop-down popup that offers four fixed ways to sort the customer list and
 * reports the one the user taps. CustomerFilterSortBean pairs a sort type constant with its label.
 * initView builds the four beans in a fixed order and binds them through the inner adapter, which
 * draws each row in the selected or normal style by comparing its type with selectBean. A tap
 * reports the bean to the listener from setListener, stores it as selectBean, redraws the list and
 * dismisses the popup. The setup, sizing and both show methods work the same way as in the level
 * filter window, and this window reuses that window's popup layout.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;

import dyk.commonlibrary.utils.DensityUtils;

import java.util.ArrayList;

public class CustomerSortFilterWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private int paddingLR, paddingTB, textSize;
    private Context context;

    private CustomerSortFilterAdapter mAdapter;
    private RecyclerView rv_cuslevel;
    /**
     * The chosen sort option, or null. Rows match it by sortType, so a bean built elsewhere with
     * the same type counts as selected.
     */
    private CustomerFilterSortBean selectBean;
    /**
     * A sort option value: sortType is one of the four TYPE_ constants and sortName is its display
     * label; the setters let both change after construction.
     */
    public static class CustomerFilterSortBean{
        public static final int TYPE_REMIND_FIRST=1;
        public static final int TYPE_LEVEL_FIRST=2;
        public static final int TYPE_BUILD_LAST_FIRST=3;
        public static final int TYPE_BUILD_EARLY_FIRST=4;
        public static final String NAME_REMIND_FIRST="跟进优先";
        public static final String NAME_LEVEL_FIRST="级别优先";
        public static final String NAME_BUILD_LAST_FIRST="建档最近";
        public static final String NAME_BUILD_EARLY_FIRST="建档最早";
        private int sortType;
        private String sortName;

        public CustomerFilterSortBean(int sortType, String sortName) {
            this.sortType = sortType;
            this.sortName = sortName;
        }

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }
    }
    public CustomerSortFilterWindow(Context context, CustomerFilterSortBean selectBean){
        this.selectBean=selectBean;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.context = context;
        // Reuses the level filter layout, so the list is found under the rv_level id and the close
        // icon under img_close.
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_cus_level_filter, null);
        setContentView(contentView);
        setAnimationStyle(R.style.popu_anim_up2bottom_style);
        // A transparent background is set because PopupWindow needs a background on older platform
        // versions before outside touches will dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(DensityUtils.getmScreenWidth());
        initView();
    }
    public void initView(){
        contentView.findViewById(R.id.img_close).setOnClickListener(this);

        // Taps on the root view around the list close the popup, so the root acts as a backdrop.
        contentView.setOnClickListener(v -> {
            this.dismiss();
        });
        rv_cuslevel = (RecyclerView) contentView.findViewById(R.id.rv_level);
        rv_cuslevel.setLayoutManager(new LinearLayoutManager(this.context));
        // The order in which beans are added here is the order of the rows on screen: remind
        // first, level first, most recently built, then earliest built.
        ArrayList<CustomerFilterSortBean> list=new ArrayList<>();
        list.add(new CustomerFilterSortBean(CustomerFilterSortBean.TYPE_REMIND_FIRST,CustomerFilterSortBean.NAME_REMIND_FIRST));
        list.add(new CustomerFilterSortBean(CustomerFilterSortBean.TYPE_LEVEL_FIRST,CustomerFilterSortBean.NAME_LEVEL_FIRST));
        list.add(new CustomerFilterSortBean(CustomerFilterSortBean.TYPE_BUILD_LAST_FIRST,CustomerFilterSortBean.NAME_BUILD_LAST_FIRST));
        list.add(new CustomerFilterSortBean(CustomerFilterSortBean.TYPE_BUILD_EARLY_FIRST,CustomerFilterSortBean.NAME_BUILD_EARLY_FIRST));

        mAdapter = new CustomerSortFilterAdapter(list);
        rv_cuslevel.setAdapter(mAdapter);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        paddingLR = (int) context.getResources().getDimension(R.dimen.common_padding_l_r);
        paddingTB = (int) context.getResources().getDimension(R.dimen.common_padding_t_b);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.second_label_size);

    }
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above the height becomes the space below the anchor. For example, a
        // display 1920 pixels high with the anchor's bottom at 300 gives a popup 1620 pixels high.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    /**
     * Goes straight to the three-argument super method, so the height adjustment above is skipped
     * and the height set in the constructor, or by an earlier showAsDropDown(View), remains.
     */
    public void  show(View view){
        super.showAsDropDown(view,0,0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
        }
    }
    class CustomerSortFilterAdapter extends RecyclerView.Adapter{
        ArrayList<CustomerFilterSortBean> list;

        public CustomerSortFilterAdapter(ArrayList<CustomerFilterSortBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SortFilterHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_customer, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // pos is a final copy of the position, captured by the click handler below.
            final int pos=position;
            CustomerFilterSortBean levels=list.get(position);
            ((SortFilterHolder) holder).tv_item.setText(list.get(pos).getSortName());
            // Each of the four types has its own pair of icons. The normal icon and gray text are
            // used when nothing is selected or another type is; the select icon and red text are
            // used when selectBean has this row's type. A type outside the four constants leaves
            // whatever style the recycled holder already had.
            switch (levels.getSortType()){
                case CustomerFilterSortBean.TYPE_REMIND_FIRST:
                    if(selectBean==null||selectBean.getSortType()!=CustomerFilterSortBean.TYPE_REMIND_FIRST){
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.gray_3));

                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_remind_first_normal);

                    }else{
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.red_bb));
                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_remind_first_select);

                    }
                    break;
                case CustomerFilterSortBean.TYPE_LEVEL_FIRST:
                    if(selectBean==null||selectBean.getSortType()!=CustomerFilterSortBean.TYPE_LEVEL_FIRST){
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_level_first_normal);

                    }else{
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.red_bb));
                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_level_first_select);

                    }


                    break;
                case CustomerFilterSortBean.TYPE_BUILD_LAST_FIRST:
                    if(selectBean==null||selectBean.getSortType()!=CustomerFilterSortBean.TYPE_BUILD_LAST_FIRST){
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.gray_3));

                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_build_last_normal);

                    }else{
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.red_bb));
                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_build_last_select);

                    }


                    break;
                case CustomerFilterSortBean.TYPE_BUILD_EARLY_FIRST:
                    if(selectBean==null||selectBean.getSortType()!=CustomerFilterSortBean.TYPE_BUILD_EARLY_FIRST){
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_build_early_normal);

                    }else{
                        ((SortFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.red_bb));
                        ((SortFilterHolder) holder).img_sort.setImageResource(R.mipmap.icon_sort_build_early_select);

                    }


                    break;
            }


            // The listener is told first. The popup then stores the tapped bean as its selection,
            // redraws so the highlight moves, and dismisses itself.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap only changes the selection kept inside this
                    // popup.
                    if (listener != null) {
                        listener.onSortTypeSelected(list.get(pos));

                    }
                    selectBean=list.get(pos);
                    mAdapter.notifyDataSetChanged();
                    dismiss();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero rows when the list is null.
            return list==null?0:list.size();
        }
    }
    /**
     * Holder that caches the label and icon views of a sort row, found by the tv_sort and img_sort
     * ids of the row layout.
     */
    class SortFilterHolder extends RecyclerView.ViewHolder {
        TextView tv_item;
        ImageView img_sort;

        public SortFilterHolder(View itemView) {
            super(itemView);
            tv_item= (TextView) itemView.findViewById(R.id.tv_sort);
            img_sort=itemView.findViewById(R.id.img_sort);
        }


    }



    /**
     * Receiver for sort selections. It is read at tap time, so one set after the window is shown
     * still gets later taps.
     */
    private onCustomerSortFilterListener listener;

    public void setListener(onCustomerSortFilterListener listener) {
        this.listener = listener;
    }

    public interface onCustomerSortFilterListener {

        void onSortTypeSelected(CustomerFilterSortBean sort) ;

    }
}
