/*
 * Keeps its own copy of categories and draws each one as a text cell with a fixed background and
 * white text. setList replaces the content and addBean appends one item. removeBean takes one out
 * by position and returns it, so a caller can move it into another grid. Each change calls
 * notifyDataSetChanged.
 */
package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.bean.WeaponCategory;

import java.util.ArrayList;

/**
 * Grid of the material categories not yet followed; tapping one moves it to the followed grid.
 */
public class WeaponAllCategoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<WeaponCategory> list = new ArrayList<>();

    public WeaponAllCategoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<WeaponCategory> list) {
        this.list.clear();
        // The elements are copied into the adapter's own list. A null list just clears it.
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addBean(WeaponCategory bean) {
        list.add(bean);
        notifyDataSetChanged();
    }

    public WeaponCategory removeBean(int position) {
        // A position outside the list throws IndexOutOfBoundsException. The removed bean is
        // returned to the caller.
        WeaponCategory bean = list.remove(position);
        notifyDataSetChanged();
        return bean;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids of later items shift after a removal.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell is reused. Background, color and text are all set on every bind, so no
        // stale value survives.
        if (view == null) view = inflater.inflate(R.layout.item_weaponsetting, null);
        TextView tv = view.findViewById(R.id.tv_item);
        tv.setBackgroundResource(R.drawable.bg_weaponset_px);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setText(list.get(i).getArsenalName());
        return view;
    }
}
