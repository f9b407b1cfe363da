/*
 * Shows a full-width drop-down popup that lists customer levels so the user can pick one as a
 * filter. The constructor stores the current selection, sets up the popup and calls initView.
 * initView loads the levels from preferences, puts an all-levels entry at the front and binds the
 * list to a RecyclerView through the inner adapter. Tapping a row reports that Level to the
 * listener from setListener, stores it as selectLevel, redraws the list and closes the popup; the
 * close icon and the area around the list also close it. The window and the adapter share
 * selectLevel, and the adapter compares it by id to mark the chosen row.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.Level;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.DensityUtils;

import java.util.ArrayList;

public class CustomerLevelFilterWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private int paddingLR, paddingTB, textSize;
    private Context context;

    private CustomerLevelFilterAdapter mAdapter;
    private RecyclerView nRvStatus;

    /**
     * The chosen level, or null when there is none. Rows match it by id, not identity, so an
     * object from the caller with an equal id still highlights its row.
     */
    private Level selectLevel=null;
    public CustomerLevelFilterWindow(Context context, Level selectLevel){
        this.selectLevel=selectLevel;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popu_cus_level_filter, null);
        setContentView(contentView);
        setAnimationStyle(R.style.popu_anim_up2bottom_style);
        // A transparent background drawable is set because PopupWindow needs one on older platform
        // versions before outside touches will dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(DensityUtils.getmScreenWidth());
        initView();
    }
    public void initView(){
        contentView.findViewById(R.id.img_close).setOnClickListener(this);

        // Taps on the root view around the list dismiss the popup, so the root acts as a backdrop.
        contentView.setOnClickListener(v -> {
            this.dismiss();
        });
        nRvStatus = (RecyclerView) contentView.findViewById(R.id.rv_level);
        nRvStatus.setLayoutManager(new LinearLayoutManager(this.context));
        ArrayList<Level> list= PreferenceUtils.getCustomerLevel();
        // Entry meaning no level filter. Its id of -1 lets a selection with that id highlight it,
        // and because it sits at position 0 the adapter shows its label with no suffix.
        Level levelAll=new Level();
        levelAll.setFollowUpLevel("全级别");
        levelAll.setId(-1);
        list.add(0,levelAll);
        mAdapter = new CustomerLevelFilterAdapter(list);
        nRvStatus.setAdapter(mAdapter);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        paddingLR = (int) context.getResources().getDimension(R.dimen.common_padding_l_r);
        paddingTB = (int) context.getResources().getDimension(R.dimen.common_padding_t_b);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.second_label_size);

    }

    /**
     * Calls the three-argument super method directly, which skips the height adjustment below; the
     * height stays as last set, which is MATCH_PARENT unless showAsDropDown(View) ran earlier.
     */
    public void show(View view){
        super.showAsDropDown(view, 0, 0);
    }
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above the height is cut to the space below the anchor. For example, a
        // display 1920 pixels high with the anchor's bottom at 300 gives a height of 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
        }
    }
    class CustomerLevelFilterAdapter extends RecyclerView.Adapter{
        ArrayList<Level> levels=new ArrayList<>();


        public CustomerLevelFilterAdapter(ArrayList<Level> levels) {
            this.levels = levels;
        }

        public void removeData() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_comm, parent, false);

            return new LevelFilterHoler(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            int pos = position;
            String levelString;
            // Row 0 holds the all-levels entry; every other row gets a suffix after the level
            // name.
            if(position==0){
                levelString=levels.get(pos).getFollowUpLevel();
            }else{
                levelString=levels.get(pos).getFollowUpLevel()+"级";
            }
            ((LevelFilterHoler) holder).tv_item.setText(levelString);
            ((LevelFilterHoler) holder).ivSelect.setVisibility(View.GONE);
            if(selectLevel!=null&&levels.get(position).getId()==selectLevel.getId()){
                ((LevelFilterHoler) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.red_bb));
                ((LevelFilterHoler) holder).ivSelect.setVisibility(View.VISIBLE);
            }else{
                ((LevelFilterHoler) holder).tv_item.setTextColor(ContextCompat.getColor(context, R.color.gray_3));
            }
            // The listener receives the clicked level before selectLevel changes.
            // notifyDataSetChanged then recolours the rows, so the new choice shows if this window
            // is shown again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap only updates this popup's own selection.
                    if (listener != null) {
                        listener.onLevelSelected(levels.get(pos));

                    }

                    selectLevel=levels.get(position);
                    mAdapter.notifyDataSetChanged();
                    dismiss();

                }
            });
        }

        @Override
        public int getItemCount() {
            return levels==null?0:levels.size();
        }
    }
    class LevelFilterHoler extends RecyclerView.ViewHolder {
        TextView tv_item;
        ImageView ivSelect;

        public LevelFilterHoler(View itemView) {
            super(itemView);
            tv_item=itemView.findViewById(R.id.tv_item);
            ivSelect=itemView.findViewById(R.id.iv_select_icon);
        }
    }

    private onCustomerLevelFilterListener listener;

    public void setListener(onCustomerLevelFilterListener listener) {
        this.listener = listener;
    }

    public interface onCustomerLevelFilterListener {

        void onLevelSelected( Level lvId) ;

    }
}
