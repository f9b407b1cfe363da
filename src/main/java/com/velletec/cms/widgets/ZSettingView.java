/*
 * Builds a settings row by inflating a layout into itself and binding a title, an optional value
 * text, a point marker and an optional arrow from the ZSettingView styleable attributes. The
 * package-private constructor takes the layout id, so a subclass can supply its own layout. The
 * title and point views must exist in that layout, while the value and arrow are set only when
 * they are found. After construction, setters change the texts, the hint colour and the visibility
 * of the point and arrow.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.utils.ZColor;

/**
 * Settings row: optional red point, title on the left, value (desc) on the right and an arrow.
 */
public class ZSettingView extends RelativeLayout {
    TextView tvTitle, tvDesc, tvPoint;
    ImageView ivArrow;

    public ZSettingView(Context context) {
        this(context, null);
    }

    public ZSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.widget_zsetting_view);
    }

    /**
     * Any layout passed here needs zsTitle and zsPoint views, because both are used without a null
     * check.
     */
    ZSettingView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this);
        tvTitle = findViewById(R.id.zsTitle);
        tvDesc = findViewById(R.id.zsDesc);
        tvPoint = findViewById(R.id.zsPoint);
        ivArrow = findViewById(R.id.zsArrow);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZSettingView);
        tvTitle.setText(a.getString(R.styleable.ZSettingView_zsTitle));
        if (tvDesc != null) {
            tvDesc.setText(a.getString(R.styleable.ZSettingView_zsDesc));
            tvDesc.setHint(a.getString(R.styleable.ZSettingView_zsDescHint));
        }
        tvPoint.setVisibility(a.getBoolean(R.styleable.ZSettingView_zsShowPoint, false) ? VISIBLE : INVISIBLE);
        // The arrow is shown unless zsShowArrow is false, and when hidden it is GONE, so it frees
        // its space.
        if (ivArrow != null) setRightArrowShow(a.getBoolean(R.styleable.ZSettingView_zsShowArrow, true));
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTitleText() {
        return tvTitle;
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    /**
     * Unlike the constructor, this method and the other value methods use tvDesc without checking
     * it, so they need a layout with zsDesc. An empty value gives an empty string.
     */
    public String getDesc() {
        return tvDesc.getText().toString();
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public void setDescHint(String hint) {
        tvDesc.setHint(hint);
    }

    public void setHintColor(int colorRes) {
        // Takes a colour resource id, which goes through ZColor.byRes before it is set as the hint
        // colour.
        tvDesc.setHintTextColor(ZColor.byRes(colorRes));
    }

    public void setPointVisibility(int visibility) {
        tvPoint.setVisibility(visibility);
    }

    public void setRightArrowShow(boolean show) {
        ivArrow.setVisibility(show ? VISIBLE : GONE);
    }

    public ImageView getRightArrow() {
        return ivArrow;
    }
}
