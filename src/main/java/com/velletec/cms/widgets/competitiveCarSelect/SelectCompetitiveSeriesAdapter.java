/*
 * Backs an expandable list in which each group is a brand (CompetitiveCarSeries) and each child is
 * one of its series (CarSeriesBean), with a check box showing whether the series is selected. The
 * selection is a separate list of beans that setList leaves alone, so it survives data reloads.
 * setChildClick toggles a bean in that list, and getSelectCarSeriesList hands the same list to the
 * caller. Check state is rebuilt in each getChildView call with contains, so it depends on
 * CarSeriesBean equality rather than on positions.
 */
package com.velletec.cms.widgets.competitiveCarSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CompetitiveCarSeries;

import java.util.ArrayList;

/**
 * 选择竞品车适配器
 */

public class SelectCompetitiveSeriesAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Groups in display order; setList is the only method that replaces them.
     */
    private ArrayList<CompetitiveCarSeries> competitiveCarSeriesArrayList;//车系数据集合
    /**
     * Selected series in the order they were added. setList does not clear this list, so
     * selections survive a reload.
     */
    private ArrayList<CarSeriesBean> selectCarSeriesList;//选择车系集合

    /**
     * 构造选择竞品车适配器
     */
    public SelectCompetitiveSeriesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        competitiveCarSeriesArrayList = new ArrayList<>();
        selectCarSeriesList = new ArrayList<>();
    }

    /**
     * 选择车系设置数据
     */
    public void setList(ArrayList<CompetitiveCarSeries> list) {
        // Null or empty input is ignored, so the previous groups stay visible instead of the list
        // being cleared.
        if (list == null || list.size() == 0) {
            return;
        }
        competitiveCarSeriesArrayList.clear();
        competitiveCarSeriesArrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获得组个数
     */
    @Override
    public int getGroupCount() {
        return competitiveCarSeriesArrayList == null ? 0 : competitiveCarSeriesArrayList.size();
    }

    /**
     * 获得部类个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group counts as having zero children, but a non-null group's series list is read
        // without a null check, so it must be set.
        return competitiveCarSeriesArrayList == null ? 0 : (competitiveCarSeriesArrayList.get(groupPosition) != null ? competitiveCarSeriesArrayList.get(groupPosition).getSeriesList().size() : 0);
    }

    /**
     * 获得一个组
     */
    @Override
    public Object getGroup(int groupPosition) {
        return competitiveCarSeriesArrayList.get(groupPosition);
    }

    /**
     * 获得一个部类
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return competitiveCarSeriesArrayList.get(groupPosition).getSeriesList().get(childPosition);
    }

    /**
     * 获得组ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group and child IDs are plain positions, so a child ID is unique only within its group.
        return groupPosition;
    }

    /**
     * 获得部类ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 具有稳定ID
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获得对应组视图
     * @param groupPosition Group所在的索引
     * @param isExpanded Group是否处于展开状态
     * @param view GroupView对象,同getView()中的convertView参数
     * @param viewGroup GroupView的容器对象,同getView()中的parent参数
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A new view is inflated only when no recycled view is passed in; a recycled row is
            // reused and only its text is reset.
            view = inflater.inflate(R.layout.item_selectcompetitive_parent, null);
        }
        TextView tvNange = (TextView) view.findViewById(R.id.tvBrandName);
        tvNange.setText(competitiveCarSeriesArrayList.get(groupPosition).getBrandName());
        return view;
    }

    /**
     * 获得部类视图
     * @param groupPosition Child所在Group的索引
     * @param childPosition Child在Group中的索引
     * @param isLastChild Child是否是最后一个
     * @param view ChildView对象,同getView()中的convertView参数
     * @param viewGroup ChildView的容器对象,同getView()中的parent参数
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_selectcompetitive_child, null);
        }
        CarSeriesBean carSeriesBean = competitiveCarSeriesArrayList.get(groupPosition).getSeriesList().get(childPosition);
        TextView tvCarSeriesName = (TextView) view.findViewById(R.id.tvCarSeriesName);
        tvCarSeriesName.setText(carSeriesBean.getSeriesName());
        CheckBox cbItem = (CheckBox) view.findViewById(R.id.cb_item);
        // The check box is set on every bind because a recycled row keeps its previous item's
        // state; contains compares with CarSeriesBean.equals.
        cbItem.setChecked(selectCarSeriesList.contains(carSeriesBean));
        return view;
    }

    /**
     * 是否部类选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the activity's OnChildClickListener.
        return true;
    }

    /**
     * 选择车系
     */
    public CarSeriesBean getSelect(int groupPosition, int childPosition) {
        // A lookup with bounds checks that returns null for a missing group, a null group or
        // series list, or a child out of range. For example, asking for child 3 of a group with 3
        // series returns null.
        if (competitiveCarSeriesArrayList == null || competitiveCarSeriesArrayList.size() <= groupPosition) {
            return null;
        }
        if (competitiveCarSeriesArrayList.get(groupPosition) == null || competitiveCarSeriesArrayList.get(groupPosition).getSeriesList() == null ||
                competitiveCarSeriesArrayList.get(groupPosition).getSeriesList().size() <= childPosition) {
            return null;
        }
        return competitiveCarSeriesArrayList.get(groupPosition).getSeriesList().get(childPosition);
    }

    /**
     * 点击事件
     */
    public void setChildClick(int parent, int child) {
        // Unlike getSelect, this indexes without checks, so the positions must come from the list
        // currently shown.
        CarSeriesBean carSeriesBean = competitiveCarSeriesArrayList.get(parent).getSeriesList().get(child);
        // The selection toggles: a first tap adds the bean, and a second tap on an equal bean
        // removes it.
        if (selectCarSeriesList.contains(carSeriesBean)) {
            selectCarSeriesList.remove(carSeriesBean);
        } else {
            selectCarSeriesList.add(carSeriesBean);
        }
        // Redraws every row so the check boxes show the new selection.
        notifyDataSetChanged();
    }

    /**
     * 获取选择竞品车车系表
     */
    public ArrayList<CarSeriesBean> getSelectCarSeriesList() {
        // Returns the live selection list rather than a copy, so later taps change the list the
        // caller holds.
        return selectCarSeriesList == null ? new ArrayList<CarSeriesBean>() : selectCarSeriesList;
    }

}
