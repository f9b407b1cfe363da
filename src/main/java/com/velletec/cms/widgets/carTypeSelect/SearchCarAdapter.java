/*
 * Shows car search results in a RecyclerView as either a list of series or a list of types, with
 * each occurrence of the search keyword highlighted. A caller fills the shared list through
 * setSeriesList or setTypeList, which replace its contents, store the keyword and redraw.
 * getItemViewType picks a row kind from the runtime class of each entry, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then writes the highlighted text and a click
 * handler that passes the bean to the registered listener.
 */
package com.velletec.cms.widgets.carTypeSelect;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCarAdapter extends RecyclerView.Adapter {

    /**
     * Holds series beans or type beans; each setter refills it with a single kind.
     */
    private ArrayList<ISearchCar> list;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_SERIES = 1;
    private final int TYPE_TYPE = 2;
    /**
     * Keyword last passed to a setter and used by every bind to highlight; it must be non-null
     * before binding because getString trims it.
     */
    private String keyWord;
    private Context context;
    private OnSearchItemClickListener onSearchItemClickListener;


    /**
     * Marker type whose only role here is letting series beans and type beans share one list.
     */
    public interface ISearchCar {

    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        this.onSearchItemClickListener = onSearchItemClickListener;
    }

    /**
     * Two overloads, so the bean's static type tells the caller which row kind was tapped.
     */
    public interface OnSearchItemClickListener {
        void onSearchItemClick(CarSeriesBean carSeriesBean);

        void onSearchItemClick(CarTypeBean carSeriesBean);
    }

    public SearchCarAdapter(Context context) {
        this.context = context;

        list = new ArrayList<>();

    }

    public void setSeriesList(ArrayList<CarSeriesBean> seriesList, String keyWord) {
        this.keyWord = keyWord;
        list.clear();
        // Each element is widened to ISearchCar, which requires CarSeriesBean to implement it.
        for (ISearchCar series : seriesList) {
            list.add(series);
        }
        notifyDataSetChanged();
    }

    public void setTypeList(ArrayList<CarTypeBean> typeList, String keyWord) {
        list.clear();
        this.keyWord=keyWord;
        for (ISearchCar types : typeList) {
            list.add(types);
        }
        notifyDataSetChanged();
    }

    public void clearList(){
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SERIES:
                return new CarSeriesHolder(LayoutInflater.from(context).inflate(R.layout.item_keyword_car_series, null));
            case TYPE_TYPE:
                return new CarTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_keyword_car_type, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ISearchCar iSearchCar = list.get(position);
        // The holder class, chosen earlier by getItemViewType for this position, tells which bean
        // cast is valid.
        if (holder instanceof CarSeriesHolder) {
            CarSeriesHolder carSeriesHolder = (CarSeriesHolder) holder;
            CarSeriesBean carSeriesBean = (CarSeriesBean) iSearchCar;
            carSeriesHolder.mTvSeries.setText(getString(carSeriesBean.getSeriesName(), keyWord));
            // A new listener is set on every bind, so a recycled row view reports the bean now at
            // its position rather than an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSearchItemClickListener!=null){
                        onSearchItemClickListener.onSearchItemClick(carSeriesBean);
                    }
                }
            });
        } else if (holder instanceof CarTypeHolder) {
            CarTypeBean carTypeBean = (CarTypeBean) iSearchCar;
            CarTypeHolder carTypeHolder = (CarTypeHolder) holder;
            // In a type row, the series name and the type name get the same keyword highlighting.
            carTypeHolder.mTvSeries.setText(getString(carTypeBean.getSeriesName(), keyWord));
            carTypeHolder.mTvType.setText(getString(carTypeBean.getTypeName(), keyWord));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onSearchItemClickListener!=null){
                        onSearchItemClickListener.onSearchItemClick(carTypeBean);
                    }
                }
            });
        }
    }

    /**
     * Returns the text upper-cased, with a background color on every literal match of the trimmed,
     * upper-cased key, which makes the match case-insensitive; the spans index the same
     * upper-cased string that is shown. Example: name "Golf gti" with key " gt " gives "GOLF GTI"
     * with characters 5 to 7 highlighted.
     */
    private SpannableString getString(String str, String key) {
        String upperStr = str.toUpperCase();
        SpannableString spannableString = new SpannableString(upperStr);
        // The keyword is matched literally, not as a regular expression
        Pattern highlightPattern = Pattern.compile(Pattern.quote(key.trim().toUpperCase()));
        Matcher highlightMatcher = highlightPattern.matcher(upperStr);
        // Each find resumes after the previous match, so matches never overlap: key "AA" in "AAA"
        // marks only 0 to 2.
        while (highlightMatcher.find()) {
            int start = highlightMatcher.start();
            int end = highlightMatcher.end();
            spannableString.setSpan(new BackgroundColorSpan(0xFFFFFF00), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind follows the runtime class of the entry, with CarSeriesBean checked first.
        if (list.get(position) instanceof CarSeriesBean) {
            return TYPE_SERIES;
        } else if (list.get(position) instanceof CarTypeBean) {
            return TYPE_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    class CarSeriesHolder extends RecyclerView.ViewHolder {
        private TextView mTvSeries;

        public CarSeriesHolder(View itemView) {
            super(itemView);
            mTvSeries = itemView.findViewById(R.id.tvSeries);
        }
    }

    class CarTypeHolder extends RecyclerView.ViewHolder {
        private TextView mTvSeries;
        private TextView mTvType;

        public CarTypeHolder(View itemView) {
            super(itemView);
            mTvSeries = itemView.findViewById(R.id.tvSeries);
            mTvType = itemView.findViewById(R.id.tvTypes);
        }
    }
}
