/*
 * Feeds a RecyclerView with customer-flow records and picks one of three row layouts for each
 * record from its getSayc value: null gives the unbound row, the literal "未留档" gives the un-filed
 * row, and any other value gives the bound row. The bound row shows the name, face image, a status
 * badge, demands and intended car. setList replaces the adapter's own list and redraws.
 * getItemViewType, onBindViewHolder and the two counting helpers all read that same list. A click
 * on any row passes the listener the follow-up ids of every record that has one, together with the
 * clicked record.
 */
package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.http.responseBean.CustomerFlowBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 客流提醒界面recyclerview的适配器
 */

public class CustomerFlowAdapter extends RecyclerView.Adapter{

    /**
     * Optional click callback. While it is null, clicks on rows do nothing.
     */
    public CustomerFlowAdapter.onItemClickListener onItemClickListener;

    /**
     * Used in the bound row to resolve the badge colors and backgrounds through ContextCompat.
     */
    private Context context;

    /**
     * Created in the constructor and only ever cleared or refilled after that, so it is never
     * null. setList copies entries into it instead of keeping the caller's list.
     */
    private ArrayList<CustomerFlowBean> list;

    private LayoutInflater inflater;

    /**
     * The three type values only need to differ from each other, because onCreateViewHolder and
     * onBindViewHolder compare against them.
     */
    private final int TYPE_UN_BIND = 0x001;

    /**
     * Built once and shared by every face-image load.
     */
    private DisplayImageOptions options;

    public CustomerFlowAdapter(Context context) {
        this.context = context;
        list = new ArrayList<CustomerFlowBean>();
        inflater = LayoutInflater.from(context);
        // Images are cached in memory and on disk, downsampled by powers of two, and decoded as
        // ARGB_4444, which uses half the bytes per pixel of ARGB_8888. The no-argument Handler
        // binds to the constructing thread's Looper, so the constructor must run on a thread that
        // has one.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }

    /**
     * A null argument leaves the adapter empty instead of failing. Either way, the whole list is
     * redrawn.
     */
    public void setList(ArrayList<CustomerFlowBean> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    private final int TYPE_BINDED = 0x002;

    private final int TYPE_UN_KEEP_FILE = 0x003;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than unbound or bound falls through to the un-filed layout.
        if (viewType == TYPE_UN_BIND) {
            return new UnBindHolder(inflater.inflate(R.layout.item_flow_un_bind, null));
        } else if (viewType == TYPE_BINDED) {
            return new BindedHolder(inflater.inflate(R.layout.item_flow_binded, null));
        } else {
            return new UnKeepFileHolder(inflater.inflate(R.layout.item_flow_un_keep_file, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is computed again from the record, so each cast below holds only while the list
        // matches what it was when the holder was created.
        int type = getItemViewType(position);
        if (type == TYPE_UN_BIND) {
            ((UnBindHolder) holder).mTvTime.setText(TimeUtils.timeStampToHMSString(list.get(position).getInTime()));
        } else if (type == TYPE_BINDED) {
            ((BindedHolder) holder).mTvTime.setText(TimeUtils.timeStampToHMSString(list.get(position).getInTime()));
            ((BindedHolder) holder).mTvName.setText(list.get(position).getFullName());

            // Both null and empty URLs hide the image with GONE. VISIBLE is set explicitly because
            // a recycled holder may still be hidden from an earlier record.
            if (list.get(position).getFaceImage() != null && !list.get(position).getFaceImage().equals("")) {
                Log.d("test", list.get(position).getFaceImage());
                ((BindedHolder) holder).mImgHead.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(list.get(position).getFaceImage(), ((BindedHolder) holder).mImgHead, options);
            } else {
                ((BindedHolder) holder).mImgHead.setVisibility(View.GONE);
            }

            int color;
            // Starts empty so that the default case leaves the badge without text.
            String statusInfo = "";
            Drawable textBackground;

            // Example: status 3 gives the defeat color, the badge text "败" and the defeat
            // background. Status 1 uses the record's own getFlowLevel as the badge text. Any other
            // value, such as 0, gets the potential colors with an empty badge.
            switch (list.get(position).getFlowStatus()) {
                case 1: //潜客
                    color = ContextCompat.getColor(context, R.color.color_status_potential);
                    statusInfo = list.get(position).getFlowLevel();
                    textBackground = ContextCompat.getDrawable(context, R.drawable.bg_crm_status_potential);
                    break;
                case 2: //交车
                    color = ContextCompat.getColor(context, R.color.color_status_deal);
                    statusInfo = "交";
                    textBackground = ContextCompat.getDrawable(context, R.drawable.bg_crm_status_deal);
                    break;
                case 3: //战败
                    color = ContextCompat.getColor(context, R.color.color_status_defeat);
                    statusInfo = "败";
                    textBackground = ContextCompat.getDrawable(context, R.drawable.bg_crm_status_defeat);
                    break;
                case 4: //订车
                    color = ContextCompat.getColor(context, R.color.color_status_order);
                    statusInfo = "订";
                    textBackground = ContextCompat.getDrawable(context, R.drawable.bg_crm_status_order);
                    break;
                default:
                    color = ContextCompat.getColor(context, R.color.color_status_potential);
                    textBackground = ContextCompat.getDrawable(context, R.drawable.bg_crm_status_potential);
                    break;
            }
            ((BindedHolder) holder).mViewStatus.setBackgroundColor(color);
            ((BindedHolder) holder).mTvStatus.setText(statusInfo);
            ((BindedHolder) holder).mTvStatus.setBackground(textBackground);
            ((BindedHolder) holder).mTvDemands.setText(list.get(position).getCustomerDemand());
            ((BindedHolder) holder).mTvIntentionCar.setText(list.get(position).getCarTypeName());

        } else {
            ((UnKeepFileHolder) holder).mTvTime.setText(TimeUtils.timeStampToHMSString(list.get(position).getInTime()));
        }
        // Set again on every bind, which replaces the listener left on a recycled view. It
        // captures the position as it was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The id list is rebuilt on each click, so every click walks the whole list.
                    onItemClickListener.onItemClick(getBindedRemindIdList(), list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null test has to come first, because calling equals on a null getSayc would throw.
        if (list.get(position).getSayc() == null) {
            return TYPE_UN_BIND;
        } else if (list.get(position).getSayc().equals("未留档")) {
            return TYPE_UN_KEEP_FILE;
        } else {
            return TYPE_BINDED;
        }
    }

    /**
     * Uses the same null test as getItemViewType, so the result equals the number of unbound rows.
     */
    public int getUnBindCount() {
        int count = 0;
        for (CustomerFlowBean bean : list) {
            if (bean.getSayc() == null) {
                count++;
            }
        }
        return count;
    }

    private class UnBindHolder extends RecyclerView.ViewHolder {

        private TextView mTvTime;

        public UnBindHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds the views of the bound row. Its fields are looked up once and reused on every rebind.
     */
    private class BindedHolder extends RecyclerView.ViewHolder {

        TextView mTvTime, mTvName, mTvGender, mTvDemands, mTvIntentionCar;

        TextView mTvStatus;

        View mViewStatus;

        ImageView mImgHead;

        public BindedHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mViewStatus = itemView.findViewById(R.id.view_status);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvGender = (TextView) itemView.findViewById(R.id.tv_gender);
            mTvDemands = (TextView) itemView.findViewById(R.id.tv_demands);
            mTvIntentionCar = (TextView) itemView.findViewById(R.id.tv_intention_car);
            mImgHead = (ImageView) itemView.findViewById(R.id.image_head);
        }
    }

    private class UnKeepFileHolder extends RecyclerView.ViewHolder {

        TextView mTvTime;

        public UnKeepFileHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Receives the follow-up ids of all records, not only the clicked one, plus the clicked
     * record.
     */
    public interface onItemClickListener {
        void onItemClick(ArrayList<String> remindIdList, CustomerFlowBean bean);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 得到绑定客户的提醒ID集合
     */
    public ArrayList<String> getBindedRemindIdList() {
        // This local variable shadows the field, so the field is reached through this.list.
        ArrayList<String> list = new ArrayList<>();
        if (this.list == null) return list;
        for (CustomerFlowBean customerFlowBean : this.list) {
            // Records are kept in list order, and duplicate ids are not removed.
            if (StringUtils.isNotEmpty(customerFlowBean.getFollowUpId())) {
                list.add(customerFlowBean.getFollowUpId());
            }
        }
        return list;
    }
}
