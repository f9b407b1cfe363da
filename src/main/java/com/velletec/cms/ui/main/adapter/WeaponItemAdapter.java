/*
 * Binds GetWeaponItemBean rows to a RecyclerView with the same three layouts, chosen by image URL
 * count in getItemViewType, and loads pictures through Glide at 400x400, centre-cropped. Each row
 * shows a collected marker only when its collect status equals the collected text. update rewrites
 * that status for the item matching a WeaponCollectionEvent and then refreshes the list. setList
 * replaces rows, addList appends them, and a click passes the row found at the bound position to
 * the OnItemClickListener.
 */
package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velletec.cms.R;
import com.velletec.cms.bean.Event.WeaponCollectionEvent;
import com.velletec.cms.bean.GetWeaponItemBean;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WeaponItemAdapter extends RecyclerView.Adapter<WeaponItemAdapter.ItemHolder> {

    private final int TYPE_1 = 1;  //无图片
    private final int TYPE_2 = 2;  //1张图片
    private final int TYPE_3 = 3;  //多张图片

    Context mContext;
    /**
     * Created empty in the constructor and changed in place by setList, addList and update.
     */
    List<GetWeaponItemBean> list;

    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Clears and refills the same list instance, then refreshes all rows; a null argument makes
     * addAll throw NullPointerException.
     */
    public void setList(List<GetWeaponItemBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 用于收藏/取消后更改UI
     */
    public void update(WeaponCollectionEvent bean) {

        // Ignores the event when there is no list or no event.
        if (list == null || bean == null) {
            return;
        }

        // Finds the first row whose content id equals the event's material id, writes the
        // collected or not-collected text into its status, refreshes, and stops. Later duplicates
        // keep their old status, and a miss triggers no refresh.
        for (GetWeaponItemBean weaponItemBean : list) {
            if (weaponItemBean.getContentId() == bean.getMaterialId()) {
                weaponItemBean.setCollectStatus(bean.isCollection() ? "已收藏" : "未收藏");
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Null-safe append for paging; a null page is skipped with no refresh.
     */
    public void addList(List<GetWeaponItemBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }


    public WeaponItemAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItenClick(WeaponItemAdapter adapter, GetWeaponItemBean bean);
    }

    /**
     * Picks the layout for the type given by getItemViewType; onBindViewHolder casts to the same
     * holder subclass.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemHolder holder = null;
        switch (viewType) {
            case TYPE_1:
                holder = new Type_1_holder(inflater.inflate(R.layout.item_weaponitem_nopic, parent, false));
                break;
            case TYPE_2:
                holder = new Type_2_holder(inflater.inflate(R.layout.item_weaponitem_singlepic, parent, false));
                break;
            case TYPE_3:
                holder = new Type_3_holder(inflater.inflate(R.layout.item_weaponitem_lotspic, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {

        GetWeaponItemBean bean = list.get(position);

        switch (getItemViewType(position)) {
            case TYPE_1:

                ((Type_1_holder) holder).tv_content.setText(bean.getContentTitle());
                ((Type_1_holder) holder).tv_time.setText(TimeUtils.timeStampToStringWithOutHMS(bean.getCreateContentDate()));

                // Only the exact collected text shows the marker. The else branch resets recycled
                // rows, and INVISIBLE keeps the marker's space so the row layout does not shift.
                if (bean.getCollectStatus().equals("已收藏")) {
                    ((Type_1_holder) holder).tv_isCollect.setVisibility(View.VISIBLE);
                } else {

                    ((Type_1_holder) holder).tv_isCollect.setVisibility(View.INVISIBLE);

                }

                break;
            case TYPE_2:
                ((Type_2_holder) holder).tv_content.setText(bean.getContentTitle());
                ((Type_2_holder) holder).tv_time.setText(TimeUtils.timeStampToStringWithOutHMS(bean.getCreateContentDate()));
                if (bean.getCollectStatus().equals("已收藏")) {
                    ((Type_2_holder) holder).tv_isCollect.setVisibility(View.VISIBLE);
                } else {

                    ((Type_2_holder) holder).tv_isCollect.setVisibility(View.INVISIBLE);

                }

                // Same width split as the collection adapter: 65% of (screen width minus 32dp) for
                // text and 35% for the picture, each truncated to int.
                ViewGroup.LayoutParams p = ((Type_2_holder) holder).layout_info.getLayoutParams();
                p.width = (int) ((DensityUtils.getmScreenWidth() - DensityUtils.dp2px(32)) * 0.65);

                ((Type_2_holder) holder).layout_info.setLayoutParams(p);
                ViewGroup.LayoutParams p2 = ((Type_2_holder) holder).img_pic.getLayoutParams();
                p2.width = (int) ((DensityUtils.getmScreenWidth() - DensityUtils.dp2px(32)) * 0.35);
                ((Type_2_holder) holder).img_pic.setLayoutParams(p2);

                // TYPE_2 already implies exactly one URL, so this guard only repeats that
                // condition before index 0 is read.
                if(bean.getContentImageUrl()!=null&&bean.getContentImageUrl().length!=0){
                    // Glide decodes at 400x400 and centre-crops to fill the view, whatever the
                    // view's final width.
                    Glide.with(mContext).load(bean.getContentImageUrl()[0]).override(400,400).centerCrop().into(((Type_2_holder) holder).img_pic);
                }

                break;
            case TYPE_3:

                ((Type_3_holder) holder).tv_content.setText(bean.getContentTitle());
                ((Type_3_holder) holder).tv_time.setText(TimeUtils.timeStampToStringWithOutHMS(bean.getCreateContentDate()));
                if (bean.getCollectStatus().equals("已收藏")) {
                    ((Type_3_holder) holder).tv_isCollect.setVisibility(View.VISIBLE);
                } else {

                    ((Type_3_holder) holder).tv_isCollect.setVisibility(View.INVISIBLE);

                }
                // TYPE_3 means at least two URLs, so indices 0 and 1 are present; the third view
                // is shown and loaded only when a third URL exists.
                if(bean.getContentImageUrl()!=null&&bean.getContentImageUrl().length!=0){
                    Glide.with(mContext).load(bean.getContentImageUrl()[0]).override(400,400).centerCrop().into(((Type_3_holder) holder).img_pic1);
                    Glide.with(mContext).load(bean.getContentImageUrl()[1]).override(400,400).centerCrop().into(((Type_3_holder) holder).img_pic2);
                    if (bean.getContentImageUrl().length > 2) {
                        ((Type_3_holder) holder).img_pic3.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(bean.getContentImageUrl()[2]).override(400,400).centerCrop().into(((Type_3_holder) holder).img_pic3);
                    } else {
                        ((Type_3_holder) holder).img_pic3.setVisibility(View.INVISIBLE);

                    }
                }


                break;

        }

        // Looks up the row at click time using the position captured at bind time, rather than
        // holding on to the bean bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItenClick(WeaponItemAdapter.this, list.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Null or empty URL arrays give TYPE_1, one URL gives TYPE_2, and two or more give TYPE_3.
     */
    @Override
    public int getItemViewType(int position) {


        GetWeaponItemBean bean = list.get(position);
        if (bean.getContentImageUrl() == null) {
            return TYPE_1;
        }
        switch (bean.getContentImageUrl().length) {
            case 0:
                return TYPE_1;
            case 1:
                return TYPE_2;
            default:
                return TYPE_3;
        }

    }


    /**
     * Common base so the adapter's generic type covers all three holders.
     */
    abstract class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * No description view here; this adapter uses tv_isCollect as the collected marker instead.
     */
    class Type_1_holder extends ItemHolder {

        TextView tv_content;
        TextView tv_time;
        TextView tv_isCollect;

        public Type_1_holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_isCollect = itemView.findViewById(R.id.tv_isCollect);
        }
    }

    class Type_2_holder extends ItemHolder {

        TextView tv_content;
        TextView tv_time;
        TextView tv_isCollect;
        ImageView img_pic;
        /**
         * Its width is set in onBindViewHolder to the 65% share.
         */
        View layout_info;


        public Type_2_holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_isCollect = itemView.findViewById(R.id.tv_isCollect);
            img_pic = itemView.findViewById(R.id.img_pic);
            layout_info = itemView.findViewById(R.id.layout_info);
        }
    }

    class Type_3_holder extends ItemHolder {

        TextView tv_content;
        TextView tv_time;
        TextView tv_isCollect;
        ImageView img_pic1;
        ImageView img_pic2;
        ImageView img_pic3;


        public Type_3_holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_isCollect = itemView.findViewById(R.id.tv_isCollect);
            img_pic1 = itemView.findViewById(R.id.img_pic1);
            img_pic2 = itemView.findViewById(R.id.img_pic2);
            img_pic3 = itemView.findViewById(R.id.img_pic3);
        }
    }


}
