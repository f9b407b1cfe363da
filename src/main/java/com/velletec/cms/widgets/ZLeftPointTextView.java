/*
 * Builds a title text with a dot view to its left by inflating a layout into itself and reading
 * optional XML attributes for dot visibility, title color, size and text. The constructor reads
 * the attributes first, then finds the child views, then applies the values. That order matters
 * because setViews uses both the values and the views. Later calls change only the text and the
 * dot's visibility.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.utils.ZDimen;

/**
 * 左侧带圆点的文本框
 */
public class ZLeftPointTextView extends RelativeLayout {
    private View mContentView;
    TextView tvTitle;
    TextView tvPoint;

    private int titleColor;
    private boolean isShowPoint;
    private String title;
    int titleSize;

    public ZLeftPointTextView(Context context) {
        this(context, null);
    }

    public ZLeftPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentView = LayoutInflater.from(context).inflate(R.layout.widget_left_point_textview, this);

        // 属性索引对应 R.styleable.ZLeftPointTextView 中的位置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZLeftPointTextView);
        // When an attribute is unset, the dot is shown, the color comes from the gray_3 resource,
        // the size is 14sp converted to pixels, and the title is null.
        isShowPoint = typedArray.getBoolean(1, true);
        titleColor = typedArray.getColor(2, ZColor.byRes(context, R.color.gray_3));
        title = typedArray.getString(4);
        titleSize = (int) typedArray.getDimension(3, ZDimen.sp2px(context, 14));
        typedArray.recycle();

        initView();
        setViews();
    }

    private void initView() {
        tvTitle = (TextView) mContentView.findViewById(com.alsalix.integral.R.id.tvTitle);
        tvPoint = (TextView) mContentView.findViewById(R.id.tvPoint);
    }

    private void setViews() {
        // Sets the pixel size directly on the paint rather than through TextView.setTextSize, so
        // no unit conversion is applied. An empty or unset title keeps whatever text the layout
        // already has.
        tvTitle.getPaint().setTextSize(titleSize);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvTitle.setTextColor(titleColor);
        tvPoint.setVisibility(isShowPoint ? VISIBLE : GONE);
    }

    /**
     * 设置文本
     */
    public void setText(String text) {
        tvTitle.setText(text);
    }

    /**
     * 获取文本
     */
    public String getText() {
        // Returns an empty string instead of null when the view holds no text.
        return tvTitle.getText() != null ? tvTitle.getText().toString() : "";
    }

    /**
     * 设置圆点的可见性
     * @param visible  见 {@link View#setVisibility(int)}
     */
    public void setPointVisible(int visible) {
        tvPoint.setVisibility(visible);
    }
}
