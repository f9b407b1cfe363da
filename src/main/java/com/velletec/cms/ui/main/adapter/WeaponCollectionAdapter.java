/*
 * Binds a list of MaterialBean items to a RecyclerView, using three row layouts chosen by how many
 * content image URLs each item has: none, exactly one, or two or more. getItemViewType picks the
 * type from the URL array, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills in the title, time and a description line that puts an inline drawable
 * before the item's arsenal name. Pictures load through Universal Image Loader with one shared
 * options object built in the constructor. Callers replace or extend rows with setList/addList,
 * and a row click passes the bound bean to the registered OnItemClickListener. getParentCategroy
 * looks up a name in a separately supplied category list.
 */
package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.MaterialBean;
import com.velletec.cms.bean.WeaponCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WeaponCollectionAdapter extends RecyclerView.Adapter<WeaponCollectionAdapter.ItemHolder> {

    /**
     * Row view types returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so the three values must stay distinct.
     */
    private final int TYPE_1 = 1;  //无图片
    private final int TYPE_2 = 2;  //1张图片
    private final int TYPE_3 = 3;  //多张图片

    private Context context;
    private ImageLoader lorder;
    /**
     * Shared by every displayImage call: images are cached in memory and on disc, downsampled by
     * an integer factor, and decoded as ARGB_8888.
     */
    private DisplayImageOptions options;//显示图片的配置
    /**
     * Backing rows, created empty in the constructor and changed in place by setList/addList.
     */
    List<MaterialBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Used only by getParentCategroy; setCate_list swaps in the caller's list reference, and null
     * is allowed.
     */
    List<WeaponCategory> cate_list;
    /**
     * Html.fromHtml calls this once for each img tag it meets. The src text must be a decimal
     * integer resource id, or parseInt throws NumberFormatException. Bounds are set to the
     * intrinsic size because a drawable with empty bounds would take no space in the text.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {


            int id = Integer.parseInt(source);
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(id);
            int[] temp = new int[1];
            temp[0] = id;
            drawable.setState(temp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /**
     * Clears and refills the same list instance, then refreshes every row. A null argument makes
     * addAll throw NullPointerException.
     */
    public void setList(List<MaterialBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows for paging; unlike the sibling adapter, there is no null
     * check here.
     */
    public void addList(List<MaterialBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public WeaponCollectionAdapter(Context context) {
        this.context = context;
        lorder = ImageLoader.getInstance();
        // new Handler() binds to the Looper of the thread that runs the constructor, so the
        // adapter must be built on a thread that has one, such as the main thread.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();

        list = new ArrayList<>();
        cate_list = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }
    public void setCate_list(List<WeaponCategory> list){
        cate_list = list;
    }

    /**
     * Linear scan that returns the arsenal name of the first category whose id matches, or "" when
     * cate_list is null or nothing matches; with ids [3, 7], passing 7 gives the second entry's
     * name and passing 9 gives "".
     */
    public String getParentCategroy(int categroyId){

        if(cate_list == null){
            return "";
        }


        for(int i =0;i<cate_list.size();i++){

            if(cate_list.get(i).getId()  == categroyId){
                return  cate_list.get(i).getArsenalName();
            }

        }
        return "";
    }

    public interface OnItemClickListener {
        void OnItenClick(WeaponCollectionAdapter adapter, MaterialBean bean);
    }

    /**
     * Returns the holder subclass that matches the type from getItemViewType; onBindViewHolder
     * later casts to that same subclass.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemHolder holder = null;
        switch (viewType) {
            case TYPE_1:
                holder = new Type_1_holder(LayoutInflater.from(context).inflate(R.layout.item_weaponitem_nopic, parent, false));
                break;
            case TYPE_2:
                holder = new Type_2_holder(LayoutInflater.from(context).inflate(R.layout.item_weaponitem_singlepic, parent, false));
                break;
            case TYPE_3:
                holder = new Type_3_holder(LayoutInflater.from(context).inflate(R.layout.item_weaponitem_lotspic, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {

        // Captured as final so the click listener below reports the bean bound at this moment.
        final MaterialBean bean = list.get(position);
        // Rebuilt on every bind: fromHtml hands the img src to imageGetter, which resolves it as a
        // resource id, so the drawable shows just before the arsenal name.
        Spanned t2 = Html.fromHtml("<img src=\"2131558530\">"+bean.getArsenalName(), imageGetter, null);

        switch (getItemViewType(position)) {
            case TYPE_1:

                ((Type_1_holder)holder).tv_content.setText(bean.getContentTitle());
                ((Type_1_holder)holder).tv_time.setText(TimeUtils.timeStampToString(bean.getCreateContentDate()));
                ((Type_1_holder)holder).tvDesc.setText(t2);
                ((Type_1_holder)holder).tvDesc.setVisibility(View.VISIBLE);
                ((Type_1_holder)holder).tv_isCollect.setVisibility(View.GONE);
                break;
            case TYPE_2:
                ((Type_2_holder)holder).tv_content.setText(bean.getContentTitle());
                ((Type_2_holder)holder).tv_time.setText(TimeUtils.timeStampToString(bean.getCreateContentDate()));
                ((Type_2_holder)holder).tvDesc.setText(t2);
                ((Type_2_holder)holder).tvDesc.setVisibility(View.VISIBLE);
                ((Type_2_holder)holder).tv_isCollect.setVisibility(View.GONE);
                // Splits the row width (screen width minus 32dp) into 65% for text and 35% for the
                // picture; with a 1080px screen and dp2px(32) = 96, that gives 984, so the info
                // column is 639 and the image 344, each truncated by the int cast.
                ViewGroup.LayoutParams p = ((Type_2_holder)holder).layout_info.getLayoutParams();
                p.width = (int) ((DensityUtils.getmScreenWidth() - DensityUtils.dp2px(32)) * 0.65);
                ((Type_2_holder)holder).layout_info.setLayoutParams(p);
                ViewGroup.LayoutParams p2 = ((Type_2_holder)holder).img_pic.getLayoutParams();
                p2.width = (int) ((DensityUtils.getmScreenWidth() - DensityUtils.dp2px(32)) * 0.35);
                ((Type_2_holder)holder).img_pic.setLayoutParams(p2);
                // Index 0 always exists here because TYPE_2 means exactly one URL.
                lorder.displayImage(bean.getContentImageUrl()[0], ((Type_2_holder)holder).img_pic, options);
                break;
            case TYPE_3:

                ((Type_3_holder)holder).tv_content.setText(bean.getContentTitle());
                ((Type_3_holder)holder).tv_time.setText(TimeUtils.timeStampToString(bean.getCreateContentDate()));
                ((Type_3_holder)holder).tvDesc.setText(t2);
                ((Type_3_holder)holder).tvDesc.setVisibility(View.VISIBLE);
                ((Type_3_holder)holder).tv_isCollect.setVisibility(View.GONE);
                // TYPE_3 means at least two URLs, so indices 0 and 1 are present; the third slot
                // is filled only when a third URL exists.
                lorder.displayImage(bean.getContentImageUrl()[0], ((Type_3_holder)holder).img_pic1, options);
                lorder.displayImage(bean.getContentImageUrl()[1],((Type_3_holder)holder).img_pic2, options);
                if (bean.getContentImageUrl().length > 2)  {
                    ((Type_3_holder)holder).img_pic3.setVisibility(View.VISIBLE);
                    lorder.displayImage(bean.getContentImageUrl()[2], ((Type_3_holder)holder).img_pic3, options);
                }
                else{
                    ((Type_3_holder)holder).img_pic3.setVisibility(View.INVISIBLE);
                }

                break;
        }

        // A new listener is set on each bind, replacing the one from the row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItenClick(WeaponCollectionAdapter.this, bean);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Type comes from the URL count: null or 0 gives TYPE_1, 1 gives TYPE_2, and anything higher
     * gives TYPE_3 (for example, 3 URLs gives TYPE_3).
     */
    @Override
    public int getItemViewType(int position) {


        MaterialBean bean = list.get(position);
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
     * Common base so the adapter's generic type covers all three row holders.
     */
    abstract class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class Type_1_holder extends ItemHolder {

        TextView tv_content;
        TextView tv_time;
        TextView tv_isCollect;
        TextView tvDesc;

        public Type_1_holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_isCollect = itemView.findViewById(R.id.tv_isCollect);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }

    class Type_2_holder extends ItemHolder {

        TextView tv_content;
        TextView tv_time;
        TextView tv_isCollect;
        ImageView img_pic;
        /**
         * Container whose width onBindViewHolder sets to the 65% share.
         */
        View layout_info;
        TextView tvDesc;

        public Type_2_holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_isCollect = itemView.findViewById(R.id.tv_isCollect);
            img_pic = itemView.findViewById(R.id.img_pic);
            layout_info = itemView.findViewById(R.id.layout_info);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }

    class Type_3_holder extends ItemHolder {

        TextView tv_content;
        TextView tv_time;
        TextView tv_isCollect;
        ImageView img_pic1;
        ImageView img_pic2;
        ImageView img_pic3;
        TextView tvDesc;

        public Type_3_holder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_isCollect = itemView.findViewById(R.id.tv_isCollect);
            img_pic1 = itemView.findViewById(R.id.img_pic1);
            img_pic2 = itemView.findViewById(R.id.img_pic2);
            img_pic3 = itemView.findViewById(R.id.img_pic3);
            tvDesc = itemView.findViewById(R.id.tvDesc);
        }
    }
}
