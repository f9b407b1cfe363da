/*
 * Base RecyclerView adapter for customer lead lists that draws every row from one card layout and
 * supports a multi-select mode. Each ICustomerShow row's getType picks how it is bound: type 1
 * gets follow-up and item clicks and can be selected, and type 3 is shown with its reminder card
 * hidden. Selected rows are kept as Customer objects in selectCustomerList. setList,
 * setMultipleSelect, selectAll and clearMultipleSelectCustomer each clear, refill or prune that
 * list, and all of them except setMultipleSelect then notify OnMultipleSelectListener. Subclasses
 * supply the callbacks for item taps and follow-up taps.
 */
package com.velletec.cms.ui.crm.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.ICustomerShow;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.utils.CustomerUtils;

import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 线索列表适配器基类
 * 实现最基础的功能
 */
public abstract class CustomerBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows currently shown. setList clears and refills this same list object instead of replacing
     * the reference.
     */
    ArrayList<ICustomerShow> mList;
    LayoutInflater inflater;
    Context mContext;


    // 多选时选择的客户数据
    // 当切换到多选时 selectCustomerList清空
    // 数据刷新时 清除不在新列表中的已选客户
    ArrayList<Customer> selectCustomerList = new ArrayList<>();

    // 是否是以批量选择形式展示
    private boolean isMultipleSelect = false;

    // 批量选择时被选择的数量发生改变
    private OnMultipleSelectListener OnMultipleSelectListener;

    public CustomerBaseAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置列表数据并清空已选客户
     */
    public void setList(List<? extends ICustomerShow> list) {
        setList(list, true);
    }

    /**
     * When the flag is false, a selection is kept only if the new rows still contain it. For
     * example, with A and B selected and new rows A and C, only A stays selected. In both cases
     * the listener fires and the whole list rebinds, even if nothing changed.
     */
    public void setList(List<? extends ICustomerShow> list, boolean clearSelectCustomerIfMultipleMode) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        if (selectCustomerList != null) {
            // 需要时清空被选择的客户
            if (clearSelectCustomerIfMultipleMode) {
                selectCustomerList.clear();
            } else {
                // 删除不在新列表中的已选客户
                Iterator<Customer> it = selectCustomerList.iterator();
                while (it.hasNext()) {
                    Customer c = it.next();
                    // contains relies on equals, so pruning depends on how Customer compares
                    // against the new row objects.
                    if (!mList.contains(c)) {
                        it.remove();
                    }
                }
            }
        }
        // Fired on every list swap, so observers can re-read getSelectCustomerCount after a
        // refresh.
        if (OnMultipleSelectListener != null) {
            OnMultipleSelectListener.onSelectChanged();
        }
        notifyDataSetChanged();
    }

    public void notifyItem(int position) {
        notifyItemChanged(position);

    }


    /**
     * 设置是否以批量选择形式展示
     *
     * @param multipleSelect 是否为批量选择形式
     */
    public void setMultipleSelect(boolean multipleSelect) {
        // The early return keeps the current selection when the mode is unchanged. A real switch
        // in either direction clears the selection and rebinds every row, so each row reapplies
        // either the checkbox offset or the normal click handlers. The listener is not told about
        // this clearing.
        if (isMultipleSelect == multipleSelect) {
            return;
        }
        isMultipleSelect = multipleSelect;

        selectCustomerList.clear();

        notifyDataSetChanged();
    }


    /**
     * 多选时客户数量发生改变
     */
    public void setOnMultipleSelectListener(OnMultipleSelectListener onMultipleSelectListener) {
        OnMultipleSelectListener = onMultipleSelectListener;
    }

    public interface OnMultipleSelectListener {
        void onSelectChanged();
    }

    /**
     * 清空当前被选择的客户
     */
    public void clearMultipleSelectCustomer() {
        selectCustomerList.clear();
        notifyDataSetChanged();
        if (OnMultipleSelectListener != null) {
            OnMultipleSelectListener.onSelectChanged();
        }
    }

    /**
     * 全部选择
     */
    public void selectAll() {
        // Does nothing outside multi-select mode. Only type-1 rows are selected, and each is cast
        // to Customer, so a type-1 row must be a Customer instance. For example, five rows of
        // which three are type 1 give a selected count of 3.
        if (!isMultipleSelect) {
            return;
        }
        selectCustomerList.clear();
        if (mList != null) {
            for (ICustomerShow customerShow : mList) {
                if (customerShow.getType() == 1) {
                    selectCustomerList.add((Customer) customerShow);
                }
            }
        }
        notifyDataSetChanged();
        if (OnMultipleSelectListener != null) {
            OnMultipleSelectListener.onSelectChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type shares item_customer_normal and one holder class, which is what lets
        // both bind methods cast the holder to CustomerViewHolder.
        View contentView = inflater.inflate(R.layout.item_customer_normal, null);
        RecyclerView.ViewHolder holder = new CustomerViewHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Any type other than 1 or 3 is not bound here, so a reused holder keeps whatever it last
        // displayed.
        switch (viewType) {
            case 1:
                onNormalViewHolder(mList, holder, position);
                break;
            case 3:
                onOtherViewHolder(mList, holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own getType decides both the view type and the bind path.
        return mList.get(position).getType();
    }

    /**
     * Looks up the card's child views once for each inflated view, so binding does not search the
     * view tree again.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvGender;
        TextView tvPlanTime;
        TextView tvStatus;
        TextView tvLevel;
        TextView tvCar;
        TextView tvDemands;
        CheckBox checkBox;
        CardView cvRemind;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvGender = itemView.findViewById(R.id.tvGender);
            tvPlanTime = itemView.findViewById(R.id.tv_plan_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvLevel = itemView.findViewById(R.id.tv_level);
            tvCar = itemView.findViewById(R.id.textView2);
            tvDemands = itemView.findViewById(R.id.tv_demand);
            cvRemind = itemView.findViewById(R.id.cv_remind);
            checkBox = itemView.findViewById(R.id.checkbox);
            // The checkbox only mirrors the selection. Taps go to the whole row, which toggles
            // selectCustomerList in multi-select mode.
            checkBox.setClickable(false);
        }
    }

    public int getSelectCustomerCount() {
        return selectCustomerList == null ? 0 : selectCustomerList.size();
    }

    /**
     * Returns the live selection list, not a copy, so a caller that changes it alters the
     * adapter's selection without a rebind or a listener call.
     */
    public ArrayList<Customer> getSelectCustomer() {
        return selectCustomerList == null ? new ArrayList<>() : selectCustomerList;
    }


    /**
     * 一般显示
     */
    public void onNormalViewHolder(ArrayList<ICustomerShow> list, @NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Binds a type-1 row: status, level, name, gender title, demands, car and follow-up plan,
        // then the click behaviour for the current mode.
        final ICustomerShow customerShow = list.get(position);


        ((CustomerViewHolder) holder).tvStatus.setText(CustomerUtils.getStatusShortHand(customerShow.getShowStatus(), customerShow.getShowLevel()));
        ((CustomerViewHolder) holder).tvLevel.setText(customerShow.getShowLevel() + "级");
        ((CustomerViewHolder) holder).tvName.setText(customerShow.getShowName());
        ((CustomerViewHolder) holder).tvGender.setText(customerShow.getShowGender() == 2 ? "女士" : "先生");
        ((CustomerViewHolder) holder).tvDemands.setText(CustomerUtils.demandJsonToShow(customerShow.getShowDemands()));
        ((CustomerViewHolder) holder).tvCar.setText(customerShow.getShowCar());
        // A null or zero plan time counts as having no follow-up plan. Any other value is
        // formatted as a date without hours, minutes and seconds.
        if (customerShow.getShowPlanTime() == null || customerShow.getShowPlanTime() == 0 || customerShow.getShowPlanTime() == 0) {
            ((CustomerViewHolder) holder).tvPlanTime.setText("暂无跟进计划...");
        } else {
            String planTime = "跟进时间:" + TimeUtils.timeStampToStringWithOutHMS(customerShow.getShowPlanTime());
            ((CustomerViewHolder) holder).tvPlanTime.setText(planTime);
        }
        // The options label is looked up on each bind rather than cached in the holder, and its
        // text is fixed.
        TextView options = holder.itemView.findViewById(R.id.options);
        options.setText("跟进");

        // The status colour is set after the text. The approval checks that follow then overwrite
        // the plan text set above, so they must stay after it.
        CustomerUtils.setStatusCircleBg(customerShow.getShowStatus(), ((CustomerViewHolder) holder).tvStatus);

        // 战败申请中或退订审批中时隐藏跟进入口
        if (customerShow.getShowStatus() == Status.STATUS_DEFEAT_APPROVING) {
            ((CustomerViewHolder) holder).tvPlanTime.setText("战败申请中...");
            ((CustomerViewHolder) holder).cvRemind.setVisibility(View.GONE);
        } else if (customerShow.getShowStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE) {
            ((CustomerViewHolder) holder).tvPlanTime.setText("退订审批中...");
            ((CustomerViewHolder) holder).cvRemind.setVisibility(View.GONE);
        } else {
            ((CustomerViewHolder) holder).cvRemind.setVisibility(View.VISIBLE);
        }

        //整个条目区域 点击
        if (isMultipleSelect) {
            ((CustomerViewHolder) holder).checkBox.setChecked(customerShow instanceof Customer && selectCustomerList.contains((Customer) customerShow));
            ((CustomerViewHolder) holder).itemView.scrollTo((int) getmContext().getResources().getDimension(R.dimen.customer_card_offset), 0);

            ((CustomerViewHolder) holder).cvRemind.setOnClickListener(null);
            // In multi-select mode, the row was scrolled sideways by customer_card_offset and the
            // reminder card's listener was cleared. Tapping a Customer row toggles its membership
            // and rebinds only that position so its checkbox updates. Any other row just has its
            // box forced unchecked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customerShow instanceof Customer) {
                        if (selectCustomerList.contains(customerShow)) {
                            selectCustomerList.remove(customerShow);
                        } else {
                            selectCustomerList.add((Customer) customerShow);
                        }
                        notifyItemChanged(position);
                        if (OnMultipleSelectListener != null) {
                            OnMultipleSelectListener.onSelectChanged();
                        }
                    } else {
                        ((CustomerViewHolder) holder).checkBox.setChecked(false);
                    }
                }
            });
        } else {
            ((CustomerViewHolder) holder).itemView.scrollTo(0, 0);

            ((CustomerViewHolder) holder).cvRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBaseFollowAddClick(customerShow, position);
                }
            });
            // In normal mode the row is scrolled back to 0 so a reused row loses the offset. The
            // reminder card starts a follow-up and the rest of the row opens the item, both
            // through subclass callbacks with the bound position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBaseItemClick(customerShow, position);
                }
            });
        }

    }

    /**
     * Subclass hook for a type-1 row's reminder card, called only outside multi-select mode.
     */
    public abstract void onBaseFollowAddClick(ICustomerShow customerShow, int position);

    /**
     * 已分配线索
     */
    public void onOtherViewHolder(ArrayList<ICustomerShow> list, @NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Binds a type-3 row with the same fields as a type-1 row, but the reminder card is always
        // hidden and no checkbox state or scroll offset is applied.
        final ICustomerShow customerShow = list.get(position);

        ((CustomerViewHolder) holder).tvStatus.setText(CustomerUtils.getStatusShortHand(customerShow.getShowStatus(), customerShow.getShowLevel()));
        ((CustomerViewHolder) holder).tvLevel.setText(customerShow.getShowLevel() + "级");
        ((CustomerViewHolder) holder).tvName.setText(customerShow.getShowName());
        ((CustomerViewHolder) holder).tvGender.setText(customerShow.getShowGender() == 2 ? "女士" : "先生");
        ((CustomerViewHolder) holder).tvDemands.setText(CustomerUtils.demandJsonToShow(customerShow.getShowDemands()));
        ((CustomerViewHolder) holder).tvCar.setText(customerShow.getShowCar());

        if (customerShow.getShowPlanTime() == null || customerShow.getShowPlanTime() == 0 || customerShow.getShowPlanTime() == 0) {
            ((CustomerViewHolder) holder).tvPlanTime.setText("暂无跟进计划...");
        } else {
            String planTime = "跟进时间:" + TimeUtils.timeStampToStringWithOutHMS(customerShow.getShowPlanTime());
            ((CustomerViewHolder) holder).tvPlanTime.setText(planTime);
        }
        ((CustomerViewHolder) holder).cvRemind.setVisibility(View.GONE);

        // Outside multi-select mode the row click is cleared, so tapping a type-3 row does
        // nothing. In multi-select mode neither listener is set here.
        CustomerUtils.setStatusCircleBg(customerShow.getShowStatus(), ((CustomerViewHolder) holder).tvStatus);

        //整个条目区域 点击
        if (!isMultipleSelect) {
            ((CustomerViewHolder) holder).cvRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHelpFollowAddClick(customerShow);

                }
            });
            holder.itemView.setOnClickListener(null);
        }

    }

    /**
     * Subclass hook wired to a type-3 row's reminder card.
     */
    public abstract void onHelpFollowAddClick(ICustomerShow customerShow);

    public Context getmContext() {
        return mContext;
    }

    public abstract void onBaseItemClick(ICustomerShow customerShow, int position);

    public abstract void onBaseOptionsClick(View view, ICustomerShow customerShow);
}
