/*
 * Binds a list of dated entries to card rows, and each row shows text, a picture layout chosen by
 * how many picture URLs the entry has, and a month/day header. setList copies the entries into a
 * fresh list and redraws. Each bind reads that list, including the previous entry's subtitle to
 * decide whether the header repeats. Pictures load through the shared ImageLoader with the options
 * built in the constructor, and a tap on a card passes the entry's id to the callback given at
 * construction. listBeans exists only after the first setList call.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.DynamicListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;

public class DynamicListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    private onDynamicItemClick itemClick;
    /**
     * Image options shared by every displayImage call here: cached in memory and on disk and
     * decoded as ARGB_8888. resetViewBeforeLoading(false) leaves a recycled view's old bitmap
     * showing until the new one arrives.
     */
    private DisplayImageOptions options;

    private ArrayList<DynamicListBean.EntryListForEntry> listBeans;

    /**
     * Copies the given entries, so later changes to the caller's list don't reach the adapter
     * until setList runs again. A null list leaves the adapter empty.
     */
    public void setList(ArrayList<DynamicListBean.EntryListForEntry> list) {
        listBeans = new ArrayList<>();
        listBeans.clear();
        if (list != null) {
            listBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    public DynamicListAdapter(Context context, onDynamicItemClick itemClick) {
        inflater = LayoutInflater.from(context);
        // new Handler() binds to the looper of the thread that builds the adapter, and the image
        // library uses that handler to display finished bitmaps.
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                .delayBeforeLoading(0).cacheInMemory(true) // 是否内存缓存
                .cacheOnDisc(true) // 是否本地缓存
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
        mContext = context;
        this.itemClick = itemClick;
    }

    /**
     * Receives the id of the tapped entry. DynamicYearAdapter hands one such callback to every
     * inner list.
     */
    public interface onDynamicItemClick {
        void onClickItem(int id);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * The holder may come from a recycled row that showed another entry, so each branch below sets
     * the visibility of every picture container it depends on.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DymamicHolder dymamicHolder = (DymamicHolder) holder;
        final DynamicListBean.EntryListForEntry entryListForData = listBeans.get(position);
        dymamicHolder.mTvDynamicContent.setText(entryListForData.getDyContent());
        if (entryListForData.getPicList() != null &&//判空
                !entryListForData.getPicList().equals("") &&
                entryListForData.getPicList().size() >= 1) {

            // Picks a layout by URL count. One URL uses the single large image, two use the
            // side-by-side pair, and three or more use the four-slot grid.
            int size = entryListForData.getPicList().size();
            switch (size) {
                case 1:
                    ImageLoader.getInstance().displayImage(entryListForData.getPicList().get(0), dymamicHolder.mIvImageDynamic, options);
                    dymamicHolder.mIvImageDynamic.setVisibility(View.VISIBLE);
                    dymamicHolder.linear_image.setVisibility(View.GONE);
                    dymamicHolder.linear_image4.setVisibility(View.GONE);
                    break;
                case 2:
                    ImageLoader.getInstance().displayImage(entryListForData.getPicList().get(0), dymamicHolder.mIvImageOne, options);
                    ImageLoader.getInstance().displayImage(entryListForData.getPicList().get(1), dymamicHolder.mIvImageTwo, options);
                    dymamicHolder.mIvImageDynamic.setVisibility(View.VISIBLE);
                    dymamicHolder.linear_image.setVisibility(View.VISIBLE);
                    dymamicHolder.mIvImageDynamic.setVisibility(View.GONE);
                    dymamicHolder.linear_image4.setVisibility(View.GONE);
                    break;
                default:
                    dymamicHolder.linear_image4.setVisibility(View.VISIBLE);
                    dymamicHolder.linear_image.setVisibility(View.GONE);
                    dymamicHolder.mIvImageDynamic.setVisibility(View.GONE);

                    // The grid has four slots, so size is capped there. With 6 URLs size becomes 4
                    // and only the first four load, and with 3 URLs size stays 3.
                    if (entryListForData.getPicList().size() < 5) {
                        size = entryListForData.getPicList().size();
                    } else {
                        size = 4;
                    }
                    for (int i = 0; i < size; i++) {
                        ImageLoader.getInstance().displayImage(entryListForData.getPicList().get(i), getImageView(dymamicHolder, i), options);
                    }
                    // Slots past the last URL have any pending load cancelled and their image
                    // cleared. With 3 URLs, slot 4 therefore doesn't keep a picture from the entry
                    // this holder showed before.
                    for (int i = size; i < 4; i++) {
                        ImageLoader.getInstance().cancelDisplayTask(getImageView(dymamicHolder, i));
                        getImageView(dymamicHolder, i).setImageDrawable(null);
                    }
                    break;
            }
        } else {
            dymamicHolder.mIvImageDynamic.setVisibility(View.GONE);
            dymamicHolder.linear_image.setVisibility(View.GONE);
            dymamicHolder.linear_image4.setVisibility(View.GONE);
        }

        // The subtitle holds a timestamp as digits. An entry with an empty subtitle skips this
        // whole block, so the header views keep whatever state the holder already had.
        String subTitle = entryListForData.getSubTitle();

        if (StringUtils.isNotEmpty(subTitle)) {

            // Consecutive entries with the same raw subtitle share one header. Later ones make it
            // INVISIBLE, which keeps its space so the content stays aligned, and only the
            // immediately previous entry is compared.
            if (position > 0) {
                if (subTitle.equals(listBeans.get(position - 1).getSubTitle())) {
                    dymamicHolder.relative_data.setVisibility(View.INVISIBLE);
                } else {
                    dymamicHolder.relative_data.setVisibility(View.VISIBLE);
                }
            } else {
                dymamicHolder.relative_data.setVisibility(View.VISIBLE);
            }

            String currenTime = TimeUtils.getCurrentYMDTimeWay();

            // Long.parseLong throws if the subtitle isn't numeric. The formatted date is split on
            // '-' and parts 1 and 2 are used as month and day, so it needs at least three
            // dash-separated parts.
            subTitle = TimeUtils.getYMDTimeWay(Long.parseLong(subTitle));
            String[] str = subTitle.split("-");
            String month = str[1];
            String day = str[2];

            // Today's date shows one label at size 20 instead of month and day. The other branch
            // restores the pixel size saved in mDayTextSize, because a recycled holder may still
            // carry the enlarged size.
            if (subTitle.equals(currenTime)) {
                ((DymamicHolder) holder).mTvMonth.setVisibility(View.GONE);
                ((DymamicHolder) holder).mTvDay.setText(("今天"));
                ((DymamicHolder) holder).mTvDay.setTextSize(20);
            } else {
                ((DymamicHolder) holder).mTvMonth.setVisibility(View.VISIBLE);
                ((DymamicHolder) holder).mTvMonth.setText(month + "月");
                ((DymamicHolder) holder).mTvDay.setText(day);
                ((DymamicHolder) holder).mTvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((DymamicHolder) holder).mDayTextSize);
            }

        }

        ((DymamicHolder) holder).linear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind and captures this entry, so a tap reports
                // the id of the entry now shown.
                itemClick.onClickItem(entryListForData.getId());
            }
        });

        // Width is rebuilt on each bind from the screen width. On a 1080 px screen at density 3,
        // the width is 1080 - 210 = 870 px and each side margin is 45 px.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ((DymamicHolder) holder).linear_all.getLayoutParams());
        int dpx = (int) DensityUtils.dp2px(15);
        margin.setMargins(dpx, 0, dpx, 0);
        margin.width = DensityUtils.getmScreenWidth() - (int) DensityUtils.dp2px(70);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        ((DymamicHolder) holder).linear_all.setLayoutParams(layoutParams);

    }

    /**
     * Maps grid index 0 to 3 onto the four slot views, and any other index gives null. The bind
     * loops only pass indexes below 4.
     */
    private ImageView getImageView(DymamicHolder holder, int position) {
        switch (position) {
            case 0:
                return holder.IvPic1;
            case 1:
                return holder.IvPic2;
            case 2:
                return holder.IvPic3;
            case 3:
                return holder.IvPic4;
        }
        return null;
    }

    /**
     * Inflating with a null parent means the row root's layout_ attributes from XML aren't
     * applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DymamicHolder(inflater.inflate(R.layout.dynamic_list_item, null));
    }

    class DymamicHolder extends RecyclerView.ViewHolder {

        TextView mTvDay, mTvMonth, mTvDynamicContent;
        ImageView mIvImageDynamic;
        ImageView mIvImageOne, mIvImageTwo;
        RelativeLayout relative_data;
        LinearLayout linear_all, linear_left, linear_image, linear_image4;


        ImageView IvPic1, IvPic2, IvPic3, IvPic4;
        float mDayTextSize;

        public DymamicHolder(View itemView) {
            super(itemView);
            mTvDay = itemView.findViewById(R.id.tv_day);
            // Saves the XML text size in pixels before any bind changes it, so the non-today
            // branch can put it back.
            mDayTextSize = mTvDay.getTextSize();
            mTvMonth = itemView.findViewById(R.id.tv_month);
            mTvDynamicContent = itemView.findViewById(R.id.tv_dynamic_content);
            mIvImageDynamic = itemView.findViewById(R.id.iv_image_dynamic);
            mIvImageOne = itemView.findViewById(R.id.iv_image_one);
            mIvImageTwo = itemView.findViewById(R.id.iv_image_two);
            linear_image = itemView.findViewById(R.id.linear_image);
            linear_image4 = itemView.findViewById(R.id.linear_image4);

            IvPic1 = itemView.findViewById(R.id.iv_pic1);
            IvPic2 = itemView.findViewById(R.id.iv_pic2);
            IvPic3 = itemView.findViewById(R.id.iv_pic3);
            IvPic4 = itemView.findViewById(R.id.iv_pic4);
            relative_data = itemView.findViewById(R.id.relative_data);
            linear_all = itemView.findViewById(R.id.linear_all);
            linear_left = itemView.findViewById(R.id.linear_all);
        }
    }

}
