/*
 * Shows a full-width popup that lists customer statuses to filter by, with the current choice
 * highlighted. The list is fixed, and which entries it holds depends on filterFlag. The
 * constructor stores the incoming selection and flag before initView runs, because initView reads
 * filterFlag to build the list and the adapter reads selectStatus on every bind. Tapping a row
 * reports it through the optional listener, stores it as the new selection, redraws the rows and
 * dismisses the popup. Tapping the dimmed background or the close icon only dismisses.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.Status;
import com.velletec.cms.utils.ZDimen;

import dyk.commonlibrary.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 客户状态选择
 */
public class CustomerStatusFilterWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private RecyclerView nRvStatus;
    private CustomerStatusFilterAdapter mAdapter;
    private onCustomerStatusFilterListener listener;
    /**
     * Compared by status value against each row while binding, and replaced when a row is tapped.
     */
    private StatusFilterBean selectStatus;
    /**
     * Must be set before initView runs, which picks the shorter status list when this equals 3.
     */
    private int filterFlag = -1;

    public CustomerStatusFilterWindow(Context context, StatusFilterBean statusFilterBean, int filterFlag) {
        this.selectStatus = statusFilterBean;
        this.filterFlag = filterFlag;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_cus_status_filter, null);
        this.setContentView(contentView);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The MATCH_PARENT height and the translucent background make the popup cover the area
        // below its anchor, so the dimmed part acts as the tap-to-close region.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(DensityUtils.getmScreenWidth());
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
        initView();
    }

    public void initView() {
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        // Taps that no child consumes land on the root view and close the popup.
        contentView.setOnClickListener(v -> dismiss());
        nRvStatus = contentView.findViewById(R.id.rv_level);
        nRvStatus.setLayoutManager(new LinearLayoutManager(context));
        nRvStatus.addItemDecoration(new SpacesItemDecoration(2));
        ArrayList<StatusFilterBean> list = new ArrayList<>();
        // Value -1 is the all-statuses entry, and it shows as selected when the caller passes a
        // bean whose status is -1.
        list.add(new StatusFilterBean(-1, "全状态"));
        // With flag 3 only the all entry plus three statuses are offered, four rows in all; any
        // other flag gives the full list of twelve rows.
        if (filterFlag == 3) {
            list.add(new StatusFilterBean(Status.STATUS_POTENTIAL, "建档"));
            list.add(new StatusFilterBean(Status.STATUS_ORDER, "订单"));
            list.add(new StatusFilterBean(Status.STATUS_INTO_SHOP, "到店"));
        } else {
            list.add(new StatusFilterBean(Status.STATUS_POTENTIAL, "建档"));
            list.add(new StatusFilterBean(Status.STATUS_DEFEATED, "邀约战败"));
            list.add(new StatusFilterBean(Status.STATUS_INTO_SHOP, "到店"));
            list.add(new StatusFilterBean(Status.STATUS_INTO_SHOP_DEFEAT, "到店战败"));
            list.add(new StatusFilterBean(Status.STATUS_ORDER_SIGN_IN, "订单待签署"));
            list.add(new StatusFilterBean(Status.STATUS_ORDER, "订单"));
            list.add(new StatusFilterBean(Status.STATUS_ORDER_DEFEAT, "订单战败"));
            list.add(new StatusFilterBean(Status.STATUS_DEAL, "交车"));
            list.add(new StatusFilterBean(Status.STATUS_CAR_BACK, "退车"));
            list.add(new StatusFilterBean(Status.STATUS_DEFEAT_APPROVING, "战败申请中"));
            list.add(new StatusFilterBean(Status.STATUS_UN_SUBSCRIBE_APPROVE, "退订审批中"));
        }
        mAdapter = new CustomerStatusFilterAdapter(list);
        nRvStatus.setAdapter(mAdapter);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
    }

    public void show(View root) {
        // Calls the superclass directly, so the height adjustment in the overridden showAsDropDown
        // is skipped and the MATCH_PARENT height stays.
        super.showAsDropDown(root, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height shrinks to the space under the anchor. For a 1920 px screen and
        // an anchor whose bottom is at 300 px, the popup becomes 1620 px tall and ends at the
        // screen bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = ZDimen.getScreenHeight() - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close: //关闭弹窗
                dismiss();
                break;
        }
    }

    public void setListener(onCustomerStatusFilterListener listener) {
        this.listener = listener;
    }

    public interface onCustomerStatusFilterListener {
        void onStatusSelected(StatusFilterBean statusBean);
    }

    class CustomerStatusFilterAdapter extends RecyclerView.Adapter {

        ArrayList<StatusFilterBean> list = new ArrayList<>();

        public CustomerStatusFilterAdapter(ArrayList<StatusFilterBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StatusFilterHolder(LayoutInflater.from(context).inflate(R.layout.item_comm, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((StatusFilterHolder) holder).tv_item.setText(list.get(position).getStatusName());
            ((StatusFilterHolder) holder).ivSelect.setVisibility(View.GONE);
            // The check icon is hidden first and shown only on the matching row, because a
            // recycled holder keeps the visibility from its earlier binding.
            if (list.get(position).getStatus() == selectStatus.getStatus()) { //设置选中状态
                ((StatusFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.red_bb));
                ((StatusFilterHolder) holder).ivSelect.setVisibility(View.VISIBLE);
            } else {
                ((StatusFilterHolder) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the tapped bean before selectStatus changes. Without a
                    // listener the choice is still stored and used on the next binding.
                    if (listener != null) {
                        listener.onStatusSelected(list.get(position));
                    }
                    selectStatus = list.get(position);
                    mAdapter.notifyDataSetChanged();
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no rows are drawn.
            return list == null ? 0 : list.size();
        }
    }

    class StatusFilterHolder extends RecyclerView.ViewHolder {
        TextView tv_item;
        ImageView ivSelect;

        public StatusFilterHolder(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
            ivSelect = itemView.findViewById(R.id.image_black);
        }
    }

    public static class StatusFilterBean {
        private int status;
        private String statusName;

        public StatusFilterBean(int status, String statusName) {
            this.status = status;
            this.statusName = statusName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }
}
