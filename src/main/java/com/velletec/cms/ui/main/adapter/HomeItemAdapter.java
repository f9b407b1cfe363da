/*
 * Shows home-page material items in a RecyclerView with three row layouts, chosen by how many
 * image URLs an item has: none, exactly one, or more than one. update stores the latest collection
 * event. Every later bind applies that event to the item whose parsed content id matches the
 * event's material id, and writes the new collect status into the bean itself. The collected badge
 * appears only for status "已收藏". A row click passes the adapter and the item to an optional
 * listener.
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
import com.velletec.cms.bean.GetHomeMatery;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的recyclerveiw的适配器
 */

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ItemHolder>{

    private Context context;

    /**
     * getItemViewType returns only these three values, and onCreateViewHolder switches on them.
     */
    private final int TYPE_1 = 1;   //没有内容图片的布局
    private final int TYPE_2 = 2;   //只有一个图片的布局
    private final int TYPE_3 = 3;   //多个图片的布局

    List<GetHomeMatery> list;

    /**
     * Only the latest event is kept. Each call to update replaces it, and it is never cleared, so
     * every later bind checks against it.
     */
    private WeaponCollectionEvent updatebean;

    public HomeItemAdapter(Context context){
        list = new ArrayList<>();
        this.context=context;
    }

    /**
     * The argument must not be null, because addAll would throw a NullPointerException.
     */
    public void setList(List<GetHomeMatery> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A full redraw, so that every visible row is bound again and compared with the new event.
     */
    public void update(WeaponCollectionEvent bean){
        this.updatebean = bean;
        notifyDataSetChanged();
    }

    public void addList(List<GetHomeMatery> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown type. getItemViewType never produces one.
        ItemHolder holder=null;
        switch (viewType){
            case TYPE_1:
                holder=new Type_1_holder(LayoutInflater.from(context).inflate(R.layout.item_weaponitem_nopic,null));
                break;
            case TYPE_2:
                holder=new Type_2_holder(LayoutInflater.from(context).inflate(R.layout.item_weaponitem_singlepic,null));
                break;
            case TYPE_3:
                holder=new Type_3_holder(LayoutInflater.from(context).inflate(R.layout.item_weaponitem_lotspic,null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder h, final int position) {
        GetHomeMatery bean=list.get(position);
        int type=getItemViewType(position);
        switch (type){
            case TYPE_1:
                if(updatebean!=null){
                    // getContentId must hold a number, because Integer.parseInt throws on any
                    // other text.
                    if(Integer.parseInt(bean.getContentId())==updatebean.getMaterialId()){
                        if(updatebean.isCollection()){
                            // The status is written into the bean, so it stays after a later event
                            // replaces this one.
                            bean.setCollectStatus("已收藏");
                        }else{
                            bean.setCollectStatus("未收藏");
                        }
                    }
                }
                ((Type_1_holder) h).tv_content.setText(bean.getContentTitle());
                ((Type_1_holder) h).tv_time.setText(TimeUtils.timeStampToStringWithOutHMS(bean.getCreateContentDate()));
                // getCollectStatus must not be null. INVISIBLE keeps the badge's space so the row
                // layout does not shift.
                if(bean.getCollectStatus().equals("已收藏")){
                    ((Type_1_holder) h).tv_isCollect.setVisibility(View.VISIBLE);
                }else{
                    ((Type_1_holder) h).tv_isCollect.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_2:
                if(updatebean!=null){
                    if(Integer.parseInt(bean.getContentId())==updatebean.getMaterialId()){
                        if(updatebean.isCollection()){
                            bean.setCollectStatus("已收藏");
                        }else{
                            bean.setCollectStatus("未收藏");
                        }
                    }
                }
                ((Type_2_holder) h).tv_content.setText(bean.getContentTitle());
                ((Type_2_holder) h).tv_time.setText(TimeUtils.timeStampToStringWithOutHMS(bean.getCreateContentDate()));
                if(bean.getCollectStatus().equals("已收藏")){
                    ((Type_2_holder) h).tv_isCollect.setVisibility(View.VISIBLE);
                }else{
                    ((Type_2_holder) h).tv_isCollect.setVisibility(View.INVISIBLE);
                }
                // Splits the screen width minus 32dp into 65% for the text and 35% for the image.
                // Example: 1080 px wide with 32dp equal to 96 px leaves 984 px, which becomes 639
                // px and 344 px after truncation.
                ViewGroup.LayoutParams p=((Type_2_holder) h).layout_info.getLayoutParams();
                p.width=(int)((DensityUtils.getmScreenWidth()-DensityUtils.dp2px(32))*0.65);
                ((Type_2_holder) h).layout_info.setLayoutParams(p);
                p=((Type_2_holder) h).img_pic.getLayoutParams();
                p.width=(int)((DensityUtils.getmScreenWidth()-DensityUtils.dp2px(32))*0.35);
                ((Type_2_holder) h).img_pic.setLayoutParams(p);
                // Loads only the first URL, fitted to 400 by 400 and center-cropped.
                if(bean.getContentImageUrl()!=null&&bean.getContentImageUrl().length!=0) {
                    Glide.with(context).load(bean.getContentImageUrl()[0]).override(400, 400).centerCrop().into(((Type_2_holder) h).img_pic);
                }
                break;
            case TYPE_3:
                if(updatebean!=null){
                    if(Integer.parseInt(bean.getContentId())==updatebean.getMaterialId()){
                        if(updatebean.isCollection()){
                            bean.setCollectStatus("已收藏");
                        }else{
                            bean.setCollectStatus("未收藏");
                        }
                    }
                }
                ((Type_3_holder) h).tv_content.setText(bean.getContentTitle());
                ((Type_3_holder) h).tv_time.setText(TimeUtils.timeStampToStringWithOutHMS(bean.getCreateContentDate()));
                if(bean.getCollectStatus().equals("已收藏")){
                    ((Type_3_holder) h).tv_isCollect.setVisibility(View.VISIBLE);
                }else{
                    ((Type_3_holder) h).tv_isCollect.setVisibility(View.INVISIBLE);
                }
                // This type implies at least two URLs, so index 1 exists. A third image is shown
                // only when there is one; it is otherwise hidden with INVISIBLE, which keeps the
                // layout. URLs beyond the third are not shown.
                if(bean.getContentImageUrl()!=null&&bean.getContentImageUrl().length!=0) {
                    Glide.with(context).load(bean.getContentImageUrl()[0]).override(400, 400).centerCrop().into(((Type_3_holder) h).img_pic1);
                    Glide.with(context).load(bean.getContentImageUrl()[1]).override(400, 400).centerCrop().into(((Type_3_holder) h).img_pic2);
                    if (bean.getContentImageUrl().length > 2) {
                        ((Type_3_holder) h).img_pic3.setVisibility(View.VISIBLE);
                        Glide.with(context).load(bean.getContentImageUrl()[2]).override(400, 400).centerCrop().into(((Type_3_holder) h).img_pic3);
                    } else {
                        ((Type_3_holder) h).img_pic3.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

        // Replaced on each bind. It captures the position as it was at bind time.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.OnItenClick(HomeItemAdapter.this,list.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list==null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        GetHomeMatery bean=list.get(position);
        // A null URL array is treated the same as an empty one.
        if(bean.getContentImageUrl()==null){
            return TYPE_1;
        }
        // A length of 0 gives TYPE_1 and 1 gives TYPE_2. Any other length, such as 5, falls
        // through to TYPE_3.
        switch (bean.getContentImageUrl().length){
            case 0:
                return TYPE_1;
            case 1:
                return TYPE_2;
        }
        return TYPE_3;
    }

    class Type_1_holder extends ItemHolder{
        TextView tv_content,tv_time,tv_isCollect;
        public Type_1_holder(View itemView) {
            super(itemView);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_isCollect=(TextView)itemView.findViewById(R.id.tv_isCollect);
        }
    }

    class Type_2_holder extends ItemHolder{
        TextView tv_content,tv_time,tv_isCollect;
        ImageView img_pic;
        View layout_info;
        public Type_2_holder(View itemView) {
            super(itemView);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_isCollect=(TextView)itemView.findViewById(R.id.tv_isCollect);
            img_pic=(ImageView)itemView.findViewById(R.id.img_pic);
            layout_info=itemView.findViewById(R.id.layout_info);
        }
    }

    class Type_3_holder extends ItemHolder{
        TextView tv_content,tv_time,tv_isCollect;
        ImageView img_pic1,img_pic2,img_pic3;
        public Type_3_holder(View itemView) {
            super(itemView);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_isCollect=(TextView)itemView.findViewById(R.id.tv_isCollect);
            img_pic1=(ImageView)itemView.findViewById(R.id.img_pic1);
            img_pic2=(ImageView)itemView.findViewById(R.id.img_pic2);
            img_pic3=(ImageView)itemView.findViewById(R.id.img_pic3);
        }
    }

    /**
     * Common base that lets onCreateViewHolder return all three holder types through one declared
     * type.
     */
    abstract class ItemHolder extends RecyclerView.ViewHolder{
        public ItemHolder(View itemView) {
            super(itemView);
        }

    }

    //自定义点击事件
    public interface OnItemClickListener{
        /**
         * Receives this adapter along with the clicked item.
         */
        void OnItenClick(HomeItemAdapter adapter, GetHomeMatery bean);
    }
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }

    public void notificationItem(String pid,boolean isCollect){
        for(int i=0;i<list.size();i++){
            GetHomeMatery bean=list.get(i);
        }
    }
}
