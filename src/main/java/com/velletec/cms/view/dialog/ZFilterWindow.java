/*
 * Popup window that shows a list of strings and reports the result through one callback. After an
 * item tap it reports that item's position, and after any other dismissal it reports
 * DISMISS_UN_SELECT. The item click handler and the OnDismissListener share the mItemSelected
 * flag, so a tap produces one report, not two. show(View) keeps the full MATCH_PARENT height.
 * showAsDropDown(View) on API 24 and up limits the height to the space below the anchor.
 */
package com.velletec.cms.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;

import dyk.commonlibrary.utils.DensityUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ZFilterWindow extends PopupWindow {
    RecyclerView recyclerView;
    /**
     * Created when the field is initialised, which happens before the constructor body runs, so
     * initView can register the binder on it.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    List<String> mInfos;
    private Context context;
    private View contentView;
    ImageView ivCancel;
    WindowDismissListener mListener;
    /**
     * True only from an item tap until the onDismiss that follows it, which clears it again.
     */
    private boolean mItemSelected;
    /**
     * Reported to the listener on every dismissal without a selection, whether by outside touch,
     * back or the close icon.
     */
    public static final int DISMISS_UN_SELECT = -1;

    public ZFilterWindow(Context context, List<String> strings,
                         WindowDismissListener dismissListener) {
        this.mInfos = strings;
        this.context = context;
        this.mListener = dismissListener;

        this.setFocusable(true);
        this.setTouchable(true);
        //设置点击外部区域可消失
        this.setOutsideTouchable(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.popu_cus_status_filter, null);
        this.setContentView(contentView);
        //开启动画
        this.setAnimationStyle(R.style.popu_anim_up2bottom_style);

        // 透明背景色
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(DensityUtils.getmScreenWidth());
        initView();
    }

    public interface WindowDismissListener {
        void getSelect(int position);
    }

    public void initView() {
        ZFliterBinder zFliterBinder = new ZFliterBinder();
        ivCancel = contentView.findViewById(R.id.img_close);
        recyclerView = contentView.findViewById(R.id.rv_level);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each String in mInfos is drawn by ZFliterBinder.
        adapter.register(String.class, zFliterBinder);
        adapter.setItems(mInfos);
        recyclerView.setAdapter(adapter);
        // Position comes from indexOf, which gives the first match, so in ["A", "B", "A"] a tap on
        // the third row reports 0.
        zFliterBinder.setOnItemClickListener((AppItemBinder.OnItemClickListener<String>) (action, item) -> {
            if (mListener != null) {
                mListener.getSelect(mInfos.indexOf(item));
            }
            // Has to be set before dismiss(), because dismiss() runs the OnDismissListener, which
            // would otherwise also report DISMISS_UN_SELECT.
            mItemSelected = true;
            dismiss();
        });

        ivCancel.setOnClickListener((view -> {
            dismiss();
        }));
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The flag is copied and then reset, so the next time the window is shown it
                // starts in the unselected state.
                boolean itemSelected = mItemSelected;
                mItemSelected = false;
                if (mListener != null && !itemSelected) {
                    mListener.getSelect(DISMISS_UN_SELECT);
                }
            }
        });
    }

    /**
     * Calls PopupWindow's offset overload directly, which skips the height adjustment in
     * showAsDropDown(View), so the window keeps MATCH_PARENT height.
     */
    public void show(View view) {
        super.showAsDropDown(view, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same rule as FilterStringWindow: screen height minus the anchor's visible bottom,
        // applied only on API 24 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // 高度取锚点下方剩余的屏幕高度
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            this.setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
