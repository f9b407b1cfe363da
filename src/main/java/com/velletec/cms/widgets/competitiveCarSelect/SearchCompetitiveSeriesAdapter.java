/*
 * Shows car series that match a search keyword in a RecyclerView, with each occurrence of the
 * keyword highlighted in yellow. Callers replace the rows through setSeriesList or setTypeList.
 * Both copy the given items and store the keyword that onBindViewHolder uses. Tapping a row passes
 * its CarSeriesBean to the OnSearchItemClickListener, if one is set.
 */
package com.velletec.cms.widgets.competitiveCarSelect;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.CarSeriesBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索竞品车车系适配器
 */

public class SearchCompetitiveSeriesAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter keeps its own list; the setters clear it and refill it instead of keeping the
     * caller's list.
     */
    private ArrayList<CarSeriesBean> list;//车系集合
    /**
     * getString reads this as a regular expression on every bind, so it must be set before any
     * rows are shown.
     */
    private String keyWord;//关键字
    /**
     * 车系搜索点击监听器
     */
    private OnSearchItemClickListener onSearchItemClickListener;

    /**
     * 搜索竞品车车系适配器构造器
     */
    public SearchCompetitiveSeriesAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * 设置车系搜索点击监听器
     */
    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    /**
     * 设置车系集合
     */
    public void setSeriesList(ArrayList<CarSeriesBean> seriesList, String keyWord) {
        // The keyword is stored before notifyDataSetChanged so that rebound rows highlight the new
        // term.
        this.keyWord = keyWord;
        list.clear();
        // Items are copied one at a time, so later changes to seriesList do not change the rows.
        for (CarSeriesBean carSeriesBean : seriesList) {
            list.add(carSeriesBean);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置车型集合
     */
    public void setTypeList(ArrayList<CarSeriesBean> typeList, String keyWord) {
        // Behaves like setSeriesList; the order of clearing and storing the keyword does not
        // matter, since both finish before notifyDataSetChanged.
        list.clear();
        this.keyWord = keyWord;
        for (CarSeriesBean carSeriesBean : typeList) {
            list.add(carSeriesBean);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空列表
     */
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 创建VIEWHOLDER，加载布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters of the item's root view are not applied
        // against the RecyclerView.
        return new CarSeriesHolder(LayoutInflater.from(context).inflate(R.layout.item_keyword_car_series, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // carSeriesBean is final so that the click listener below can capture this position's
        // item.
        final CarSeriesBean carSeriesBean = list.get(position);
        CarSeriesHolder carSeriesHolder = (CarSeriesHolder) holder;
        carSeriesHolder.mTvSeries.setText(getString(carSeriesBean.getSeriesName(), keyWord));
        //item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none set, taps do nothing.
                if (onSearchItemClickListener != null) {
                    onSearchItemClickListener.onSearchItemClick(carSeriesBean);
                }
            }
        });

    }

    /**
     * 高亮内容中匹配关键字的部分
     */
    private SpannableString getString(String content, String key) {
        SpannableString s = new SpannableString(content);
        // The keyword is compiled as a regular expression, so characters such as a dot keep their
        // regex meaning: a dot matches any character rather than a literal dot.
        Pattern p = Pattern.compile(key);
        Matcher m = p.matcher(content);
        // Each non-overlapping match gets its own span. For example, content "A4 A6" with key "A"
        // highlights index 0 to 1 and index 3 to 4.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // EXCLUSIVE_EXCLUSIVE stops the highlight from growing when text is inserted at either
            // edge.
            s.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * 获得总数
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 车系搜索监听点击接口
     */
    public interface OnSearchItemClickListener {
        void onSearchItemClick(CarSeriesBean carSeriesBean);
    }


    /**
     * 车系ViewHolder
     */
    class CarSeriesHolder extends RecyclerView.ViewHolder {

        private TextView mTvSeries;

        public CarSeriesHolder(View itemView) {
            super(itemView);
            mTvSeries = (TextView) itemView.findViewById(R.id.tvSeries);
        }

    }


}
