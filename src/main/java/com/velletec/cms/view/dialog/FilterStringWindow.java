/*
 * Popup window that lists FilterBean items in a RecyclerView through a MultiTypeAdapter whose
 * FilterStrBinder receives the current selection. Tapping an item passes it to the
 * WindowFilterListener, if one is set, and then dismisses the window. Tapping lvContentView
 * dismisses without a callback. The window is as wide as the screen and MATCH_PARENT high by
 * default. On API 24 and up, both show methods first shrink the height to the screen space below
 * the anchor.
 */
package com.velletec.cms.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.FilterBean;
import com.velletec.cms.ui.work.approve.FilterStrBinder;

import dyk.commonlibrary.utils.DensityUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FilterStringWindow extends PopupWindow {
    private View contentView;
    LinearLayout lvContentView;
    RecyclerView recycleView;

    /**
     * Read at tap time rather than at construction, so the listener can be set at any point before
     * a tap; while it is null, taps only dismiss.
     */
    WindowFilterListener filterListener;
    public List<FilterBean> strings;
    /**
     * Passed to FilterStrBinder once, in initView; assigning this field afterwards does not change
     * the binder that is already built.
     */
    public FilterBean selectStr;
    private Context context;


    public FilterStringWindow(Context context, List<FilterBean> list, FilterBean selectStr) {
        this.strings = list;
        this.selectStr = selectStr;
        this.setFocusable(true);
        this.setTouchable(true);
        //设置点击外部区域可消失
        this.setOutsideTouchable(true);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_filter_select, null);
        lvContentView = contentView.findViewById(R.id.lvContentView);
        recycleView = contentView.findViewById(R.id.recycleView);

        this.setContentView(contentView);

        // 透明背景色
        ColorDrawable dw = new ColorDrawable(0);
        // Color value 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(dw);
        // Default height; showAsDropDown(View) and showDropDown may replace it with the space
        // under the anchor.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(DensityUtils.getmScreenWidth());
        initView();
    }

    public void initView() {
        FilterStrBinder filterStrBinder = new FilterStrBinder(context, selectStr);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(strings);
        adapter.register(FilterBean.class, filterStrBinder);

        // The listener runs before dismiss(), so it gets the tapped item while the window is still
        // showing.
        filterStrBinder.setOnItemClickListener((action, item) -> {
            if (filterListener != null) {
                filterListener.select(item);
            }
            dismiss();
        });
        recycleView.setAdapter(adapter);
        // Handles taps on lvContentView that do not land on a list row: the window closes and the
        // listener is not called.
        lvContentView.setOnClickListener((view -> {
            dismiss();
        }));
    }

    public WindowFilterListener getFilterListener() {
        return filterListener;
    }

    public void setFilterListener(WindowFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public interface WindowFilterListener {
        void select(FilterBean str);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Height is the screen height minus the bottom of the anchor's visible rect, e.g. 1920 -
        // 300 = 1620 pixels; below API 24 the height stays MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // 高度取锚点下方剩余的屏幕高度
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            this.setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Uses the same height rule, then calls the three-argument showAsDropDown, which this class
     * does not override, so the offsets go straight to PopupWindow.
     */
    public void showDropDown(final View anchor, final int xoff, final int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // 高度取锚点下方剩余的屏幕高度
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            this.setHeight(height);
            this.showAsDropDown(anchor, xoff, yoff);
            // 兼容7.0以下版本
        } else {
            this.showAsDropDown(anchor, xoff, yoff);
        }
    }

}
