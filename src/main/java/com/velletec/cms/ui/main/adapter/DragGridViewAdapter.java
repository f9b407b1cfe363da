/*
 * Backs a drag-sortable grid of WeaponCategory names. The caller marks the dragged cell with
 * setCurrentDrag so that getView hides it, and reorders entries with changePosition as the drag
 * moves. Positions 0 and 1 get a different background and grey text, and the rest get white text.
 * The list is owned by the adapter; refreshList and addList copy entries into it.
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

public class DragGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<WeaponCategory> list=new ArrayList<>();
    /**
     * -1 means no drag is in progress. The cell at this position is drawn INVISIBLE, so it keeps
     * its space in the grid.
     */
    private int currentDrag=-1;
    private LayoutInflater inflater;

    public DragGridViewAdapter(Context context) {
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the WeaponCategory. getList gives the actual entries.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder=new Holder();
        if(view==null){
            view=inflater.inflate(R.layout.item_weaponsetting,null);
            view=(ViewGroup) view;
            holder.tv=(TextView)view.findViewById(R.id.tv_item);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }
        // Both branches set the background and color, so a recycled view never keeps the styling
        // from its old position.
        if(i>1){
            holder.tv.setBackgroundResource(R.drawable.bg_weaponset_px);
            holder.tv.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            holder.tv.setBackgroundResource(R.drawable.bg_weaponset_px_m);
            holder.tv.setTextColor(Color.parseColor("#CCCCCC"));
        }
        holder.tv.setText((list.get(i)).getArsenalName());

        // Visibility is reset in both cases because a recycled view may still be INVISIBLE from an
        // earlier drag.
        if(i==currentDrag){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public ArrayList<WeaponCategory> getList() {
        return list;
    }

    public void refreshList(ArrayList<WeaponCategory> list){
        this.list.clear();
        addList(list);
    }

    /**
     * Shifts the entries between the two positions by one and puts the moved entry at ToPosition.
     * Example: with A B C D, moving 0 to 2 gives B C A D. The method does not notify the grid, so
     * the caller must refresh it afterwards.
     */
    public void changePosition(int FromPosition,int ToPosition){
        WeaponCategory temp=list.get(FromPosition);
        if(FromPosition>ToPosition){
            for(int i=FromPosition-1;i>=ToPosition;i--){
                list.set(i+1,list.get(i));
            }
        }else if(FromPosition<ToPosition){
            for(int i=FromPosition+1;i<=ToPosition;i++){
                list.set(i-1,list.get(i));
            }
        }
        list.set(ToPosition,temp);
    }

    public int getCurrentDrag() {
        return currentDrag;
    }

    public void setCurrentDrag(int currentDrag) {
        this.currentDrag = currentDrag;
    }

    /**
     * A null argument is ignored. Otherwise the entries are appended and the grid is redrawn.
     */
    public void addList(ArrayList<WeaponCategory> list){
        if (list == null) return;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addBean(WeaponCategory bean){
        if (bean == null)return;
        this.list.add(bean);
        notifyDataSetChanged();
    }

    class Holder{
        TextView tv;
    }
}
