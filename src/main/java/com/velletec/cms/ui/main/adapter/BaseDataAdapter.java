package com.velletec.cms.ui.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;

import java.util.ArrayList;

/**
 * Single-choice list of RadioButtons built in code, one per IBaseData item. The chosen item is
 * held in selectData and reapplied to every row on each bind.
 */
public class BaseDataAdapter extends RecyclerView.Adapter{
    private int colorChecked;
    private int colorUnCheck;
    private ArrayList<IBaseData> list;
    private Context context;
    /**
     * Stays null until a row is tapped; getSelectData returns null before that.
     */
    private IBaseData selectData = null;
    public BaseDataAdapter(Context context){
        this.context = context;
        colorChecked = context.getResources().getColor(R.color.white);
        colorUnCheck = context.getResources().getColor(R.color.colorAccent);
    }

    public void setList(ArrayList<IBaseData> list){
        // Keeps the caller's list itself rather than a copy, so later changes to it show up on the
        // next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioButton Button = new RadioButton(context);
        Button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button.setButtonDrawable(android.R.color.transparent);//隐藏掉原来的圆形按钮动画
        Button.setGravity(Gravity.CENTER);
        Button.setPadding(5,5,5,5);
        Button.setBackground(context.getResources().getDrawable(R.drawable.bg_crm_radio_button));
        Button.setTextSize(16);
        return new Holder(Button);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Holder holder1 = (Holder) holder;
        final  IBaseData baseData = list.get(position);
        Log.d("onBindViewHolder",baseData.getDesc());
        holder1.radioButton.setText(baseData.getDesc());

        // An item counts as selected only when both getInt and getDesc match the stored selection.
        // For example, two items that both return 3 but have different descriptions are never
        // checked together.
        if(selectData != null && selectData.getInt() == baseData.getInt() && selectData.getDesc().equals(baseData.getDesc())){
            holder1.radioButton.setChecked(true);
            holder1.radioButton.setTextColor(colorChecked);
        }else{
            holder1.radioButton.setChecked(false);
            holder1.radioButton.setTextColor(colorUnCheck);
        }
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, then rebinds every row so the previous
                // choice is unchecked and the new one gets the checked text color.
                selectData = list.get(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setList has been called with a non-null list.
        return list == null ? 0 : list.size();
    }

    public IBaseData getSelectData(){
        return selectData;
    }


    private class Holder extends RecyclerView.ViewHolder{

        private RadioButton radioButton;
        public Holder(View itemView) {
            super(itemView);
            this.radioButton = (RadioButton) itemView;
        }
    }
    /**
     * Items shown by this adapter provide a display text and an integer, and both are used to tell
     * items apart.
     */
    public interface IBaseData{
        String getDesc();
        int getInt();
    }
}
