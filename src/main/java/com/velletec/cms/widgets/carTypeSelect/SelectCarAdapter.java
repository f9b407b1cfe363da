/*
 * Feeds an ExpandableListView with car series as groups and each series' car types as children,
 * showing each type's name and guide price. setList copies the series into one list and builds a
 * parallel list whose entry at index i is the type list of series i. Every group and child method
 * indexes both lists by the same group position. The getters return these lists themselves, so a
 * caller sees, and can alter, the adapter's live data.
 */
package com.velletec.cms.widgets.carTypeSelect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelectCarAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CarSeriesBean> carSeriesNameList;
    private ArrayList<ArrayList<CarTypeBean>> carTypeList;

    public SelectCarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        carSeriesNameList = new ArrayList<>();
        carTypeList = new ArrayList<>();
    }

    /**
     * A null or empty input returns early, keeping what was shown before rather than clearing it.
     */
    public void setList(ArrayList<CarSeriesBean> car) {
        if (car == null || car.size() == 0) {
            return;
        }
        carSeriesNameList.clear();
        carSeriesNameList.addAll(car);

        carTypeList.clear();
        for (int i = 0; i < car.size(); i++) {
            CarSeriesBean carSeriesBean = car.get(i);
            // The cast needs getTypeList to return an ArrayList at runtime, otherwise it throws
            // ClassCastException; that list is stored as is, so later changes to it show up among
            // the children.
            carTypeList.add((ArrayList<CarTypeBean>) carSeriesBean.getTypeList());
        }
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return carSeriesNameList == null ? 0 : carSeriesNameList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return carTypeList == null ? 0 : carTypeList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return carSeriesNameList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return carTypeList.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are the positions themselves; a child id is its index inside its group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates the group layout only when none
        // exists.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selectcar_parent, null);
        }
        ((TextView) convertView.findViewById(R.id.tvSeries)).setText(carSeriesNameList.get(groupPosition).getSeriesName());
        return convertView;
    }

    /**
     * A non-empty guide price must parse as a decimal, because the BigDecimal constructor throws
     * NumberFormatException otherwise; for example "3.456" shows "3.46元".
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selectcar_child, null);
        }
        ((TextView) convertView.findViewById(R.id.tvTypes)).setText(carTypeList.get(groupPosition).get(childPosition).getTypeName());
        // An empty price shows "-". Otherwise it is rounded half up to two decimals. Example:
        // "12.5" shows "12.50元".
        String price = carTypeList.get(groupPosition).get(childPosition).getGuidePrice();
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(TextUtils.isEmpty(price) ? "-" : new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after
     * notifyDataSetChanged.
     */
    public ArrayList<ArrayList<CarTypeBean>> getCarTypeList() {
        return carTypeList;
    }

    public ArrayList<CarSeriesBean> getCarSeriesNameList() {
        return carSeriesNameList;
    }
}
