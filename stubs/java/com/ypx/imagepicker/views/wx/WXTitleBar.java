// Stand-in for YImagePicker (com.ypx.imagepicker): the picker's title bar, a back icon, a title and a complete button.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.views.base.PickerControllerView;

public class WXTitleBar extends PickerControllerView {
    private final ImageView back;
    private final TextView title, complete;
    private int backIconID;

    public WXTitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        back = new ImageView(context);
        back.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        complete = new TextView(context);
        complete.setText("完成");
        complete.setPadding(pad, pad / 2, pad, pad / 2);
        addView(back);
        addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(complete);
    }

    public void centerTitle() {
        title.setGravity(Gravity.CENTER);
    }

    public int getBackIconID() {
        return backIconID;
    }

    public void setBackIconID(int backIconID) {
        this.backIconID = backIconID;
        back.setImageResource(backIconID);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    public void setCompleteBackground(Drawable selected, Drawable unselected) {
        StateListDrawable background = new StateListDrawable();
        // The selected drawable is tied to the enabled state, and nothing here disables the
        // button, so it always shows. YImagePicker switches to the unselected look while no image
        // is picked.
        if (selected != null) background.addState(new int[]{android.R.attr.state_enabled}, selected);
        if (unselected != null) background.addState(new int[]{}, unselected);
        complete.setBackground(background);
    }

    public void setCompleteTextColor(int selectedColor, int unselectedColor) {
        complete.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_enabled}, {}},
                new int[]{selectedColor, unselectedColor}));
    }
}
