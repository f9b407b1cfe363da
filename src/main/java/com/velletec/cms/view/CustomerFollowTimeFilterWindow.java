/*
 * Shows a popup list of eight fixed follow-up time filters and marks the one whose type equals the
 * current selection. The inner adapter reads and writes the window's selectBean, listener and
 * mAdapter fields. Tapping a row first reports that row to the listener, then makes it the
 * selection, refreshes the list and closes the popup. Tapping the close icon or the content view's
 * own background closes the popup without reporting anything.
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

public class CustomerFollowTimeFilterWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private RecyclerView rv_cuslevel;
    private Context context;
    private CustomerFollowTimeFilterAdapter mAdapter;
    private int paddingLR;
    private int paddingTB;
    private int textSize;

    /**
     * Current choice, compared only by followTimeType, so any bean with the same type as a row
     * highlights that row; null highlights none.
     */
    private FollowTimeFilterBean selectBean = null;

    public CustomerFollowTimeFilterWindow(Context context, FollowTimeFilterBean followTimeFilterBean) {
        this.selectBean = followTimeFilterBean;
        setFocusable(true);
        setTouchable(true);
        // Unlike the condition filter, this popup is also dismissed by touches outside it.
        setOutsideTouchable(true);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_cus_level_filter, null);
        setContentView(contentView);
        setAnimationStyle(R.style.popu_anim_up2bottom_style); // 设置动画效果
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // Starts at full height; on API 24 and above, showAsDropDown replaces this with the space
        // below the anchor.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(DensityUtils.getmScreenWidth());
        initView();
    }

    public void initView() {
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        // Clicks that land on the content view's own background close the popup; row taps are
        // handled by the listeners set in onBindViewHolder.
        contentView.setOnClickListener(v -> {
            dismiss();
        });
        rv_cuslevel = ((RecyclerView) contentView.findViewById(R.id.rv_level));
        rv_cuslevel.setLayoutManager(new LinearLayoutManager(context));

        // Fixed options in display order. Each type constant appears once, so at most one row can
        // match selectBean.
        ArrayList<FollowTimeFilterBean> list = new ArrayList<>();
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_ALL, FollowTimeFilterBean.NAME_ALL));
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_TODAY, FollowTimeFilterBean.NAME_TODAY));
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_TOMORROW, FollowTimeFilterBean.NAME_TOMORROW));
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_YESTERDAY, FollowTimeFilterBean.NAME_YESTERDAY));
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_OVERDUE, FollowTimeFilterBean.NAME_OVERDUE));
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_FUTURE_THREE, FollowTimeFilterBean.NAME_FUTURE_THREE));
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_FUTURE_THIRTY, FollowTimeFilterBean.NAME_FUTURE_THIRTY));
        list.add(new FollowTimeFilterBean(FollowTimeFilterBean.TYPE_NO_PLANE, FollowTimeFilterBean.NAME_NO_PLANE));

        mAdapter = new CustomerFollowTimeFilterAdapter(list);
        rv_cuslevel.setAdapter(mAdapter);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        // Pixel sizes read from dimension resources; getDimension returns a float, which the int
        // cast truncates.
        paddingLR = (int) context.getResources().getDimension(R.dimen.common_padding_l_r);
        paddingTB = (int) context.getResources().getDimension(R.dimen.common_padding_t_b);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.second_label_size);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Same rule as the condition filter: screen height minus the anchor's global bottom,
            // for example 1920 − 400 = 1520 pixels.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Skips the height override and keeps the constructor's full height.
     */
    public void show(View view) {
        super.showAsDropDown(view, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Caches the label and check icon of one item_comm row.
     */
    class CustomerFollowTimeFilterHolder extends RecyclerView.ViewHolder {
        TextView tv_item;
        ImageView ivSelect;

        public CustomerFollowTimeFilterHolder(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
            ivSelect = itemView.findViewById(R.id.ivSelect);
        }
    }

    /**
     * Non-static inner class, so it can read context, selectBean, listener and mAdapter directly
     * from the enclosing window.
     */
    class CustomerFollowTimeFilterAdapter extends RecyclerView.Adapter {
        ArrayList<FollowTimeFilterBean> list = new ArrayList<>();

        public CustomerFollowTimeFilterAdapter(ArrayList<FollowTimeFilterBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm, viewGroup, false);
            return new CustomerFollowTimeFilterHolder(view);
        }

        /**
         * Each bind first hides the check icon and then sets the color and icon from the match
         * test, because a recycled holder keeps the previous row's state.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            ((CustomerFollowTimeFilterHolder) viewHolder).tv_item.setText(list.get(i).getFollowTimeName());
            ((CustomerFollowTimeFilterHolder) viewHolder).ivSelect.setVisibility(View.GONE);
            if (selectBean != null && list.get(i).getFollowTimeType() == selectBean.getFollowTimeType()) {
                ((CustomerFollowTimeFilterHolder) viewHolder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.red_bb));
                ((CustomerFollowTimeFilterHolder) viewHolder).ivSelect.setVisibility(View.VISIBLE);
            } else {
                ((CustomerFollowTimeFilterHolder) viewHolder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
            }
            // The click handler is rebuilt on every bind, so it captures this row's position i.
            // The listener hears the choice before selectBean changes, and the list is refreshed
            // before dismiss, so the highlight is already correct if the same window is shown
            // again.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTimeSelected(list.get(i));
                    }

                    selectBean = list.get(i);
                    mAdapter.notifyDataSetChanged();
                    dismiss();
                }
            });


        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list.
            return list == null ? 0 : list.size();
        }
    }

    /**
     * May be null; taps then still update the selection and close the popup.
     */
    private onCustomerFollowTimeFilterListener listener;

    public interface onCustomerFollowTimeFilterListener {

        void onTimeSelected(FollowTimeFilterBean followTimeFilterBean);
    }

    public void setListener(onCustomerFollowTimeFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Pairs a filter type constant from 0 to 7 with its display label; only the type decides which
     * row counts as selected.
     */
    public static class FollowTimeFilterBean {
        public static final int TYPE_ALL = 0;
        public static final int TYPE_TODAY = 1;
        public static final int TYPE_TOMORROW = 2;
        public static final int TYPE_YESTERDAY = 3;
        public static final int TYPE_OVERDUE = 4;
        public static final int TYPE_FUTURE_THREE = 5;
        public static final int TYPE_FUTURE_THIRTY = 6;
        public static final int TYPE_NO_PLANE = 7;


        public static final String NAME_ALL = "全跟进时间";
        public static final String NAME_TODAY = "今日";
        public static final String NAME_TOMORROW = "明日";
        public static final String NAME_YESTERDAY = "昨日";
        public static final String NAME_OVERDUE = "逾期";
        public static final String NAME_FUTURE_THREE = "未来3日内";
        public static final String NAME_FUTURE_THIRTY = "未来30日内";
        public static final String NAME_NO_PLANE = "无跟进计划";
        private int followTimeType;
        private String followTimeName;

        public FollowTimeFilterBean(int followTimeType, String followTimeName) {
            this.followTimeType = followTimeType;
            this.followTimeName = followTimeName;
        }

        public int getFollowTimeType() {
            return followTimeType;
        }

        public void setFollowTimeType(int followTimeType) {
            this.followTimeType = followTimeType;
        }

        public String getFollowTimeName() {
            return followTimeName;
        }

        public void setFollowTimeName(String followTimeName) {
            this.followTimeName = followTimeName;
        }
    }
}
