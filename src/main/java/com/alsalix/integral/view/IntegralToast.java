/*
 * Wraps a Toast in a custom layout shown near the top, 15% of the screen height down, for
 * LENGTH_SHORT. The view is inflated once in the constructor, and each show call rewrites its text
 * and shows the same Toast again.
 */
package com.alsalix.integral.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalix.integral.R;

import dyk.commonlibrary.utils.DensityUtils;

public class IntegralToast {
    private Toast toast;
    private View contentView;

    public IntegralToast(Context context) {
        toast = new Toast(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_integral_toast, null);
        toast.setView(contentView);
        toast.setGravity(Gravity.TOP, 0, (int) (DensityUtils.getmScreenHeight() * 0.15));
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public final void show(String info) {
        TextView tv = (TextView) contentView.findViewById(R.id.tv_toast);
        tv.setText(info);
        toast.show();
    }
}
