/*
 * Shows a full-screen PopupWindow with a dimmed background and a list of strings bound by an
 * AppItemBinder, anchored at the bottom of the activity's decor view. A choice can arrive in two
 * ways: the binder's item click, which finds the position with indexOf, and a click listener set
 * on each row as it attaches, which uses the adapter position. Both go through onItem, which
 * dismisses first and then calls the listener if the position is valid. Tapping cancel or the
 * backdrop only dismisses.
 */
package com.velletec.cms.widgets.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Bottom popup listing string choices with a cancel button; a tap reports the item's position and
 * closes it.
 */
public class ZPWindow {
    private Activity mActivity;
    private PopupWindow mPWindow;
    private View mView;
    private TextView tvCancel;
    private List<String> mItems;
    private OnWindowListener mListener;

    public ZPWindow(Activity activity, List<String> items) {
        this(activity, new ZWindowItemBinder(R.layout.zp_window_item), items);
    }

    public ZPWindow(Activity activity, AppItemBinder<String> binder, List<String> items) {
        mActivity = activity;
        mItems = items;
        mView = LayoutInflater.from(activity).inflate(R.layout.zp_window, null);
        tvCancel = mView.findViewById(R.id.zpwCancel);
        RecyclerView rv = mView.findViewById(R.id.zpwList);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, binder);
        adapter.setItems(items);
        rv.setAdapter(adapter);
        // indexOf finds the first equal string, so with duplicate entries a click on a later one
        // reports the earlier position.
        binder.setOnItemClickListener((action, item) -> onItem(mItems.indexOf(item)));
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Set after the row attaches, so it replaces any click listener already on the
                // row's root view, and such rows report their adapter position.
                view.setOnClickListener(v -> onItem(rv.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        tvCancel.setOnClickListener(v -> dismiss());
        mView.setOnClickListener(v -> dismiss());
        // Focusable, so the popup takes key input, and the back key closes it.
        mPWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A translucent black tint over the full-screen view dims the activity behind the list.
        mPWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        mPWindow.setOutsideTouchable(true);
    }

    private void onItem(int position) {
        dismiss();
        // Position -1, from indexOf on a missing item or NO_POSITION from a detached row, only
        // dismisses.
        if (mListener != null && position >= 0) mListener.onItemClick(position);
    }

    public TextView getTextCancel() {
        return tvCancel;
    }

    public void setWindowListener(OnWindowListener listener) {
        mListener = listener;
    }

    public void show() {
        // Showing over a finishing activity is skipped.
        if (mActivity.isFinishing()) return;
        mPWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Guarded so that a call made while the popup is hidden, as onItem can make, does nothing.
        if (mPWindow.isShowing()) mPWindow.dismiss();
    }

    public interface OnWindowListener {
        void onItemClick(int position);
    }
}
