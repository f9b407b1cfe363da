/*
 * EditText for passwords that puts an eye icon on its right side and toggles between plain and
 * masked text when the icon is tapped. init picks the two icons and shows the one for the starting
 * hidden state. onTouchEvent detects a release over the icon's column and flips isShowing, the
 * transformation method and the icon together. setHideIcon swaps only the right drawable and keeps
 * the other three.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import dyk.commonlibrary.R;

/**
 * @description: 带可隐藏明文的输入框
 */
public class PasswordEditText extends AppCompatEditText {

    private Drawable mHideDrawable;


    private Drawable mShowDrawable;

    /**
     * True while the text is shown in plain form. It starts false, matching masked input.
     */
    private boolean isShowing = false;

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PasswordEditText(Context context) {
        this(context, null);

    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);

    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mHideDrawable = getCompoundDrawables()[2];
        if (mHideDrawable == null) {
            mHideDrawable = getResources().getDrawable(R.drawable.icon_eye_close);
        }
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws a drawable at its own bounds.
        mHideDrawable.setBounds(0, 0, mHideDrawable.getIntrinsicWidth(), mHideDrawable.getIntrinsicHeight());

        // mShowDrawable has no other assignment before this point, so the default open-eye icon is
        // loaded here.
        if(mShowDrawable == null) {
            mShowDrawable = getResources().getDrawable(R.drawable.icon_eye_open);
        }
        mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());
        // 设置隐藏图标
        setHideIcon(isShowing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 判断触摸点是否在水平范围内
        boolean isInnerWidth;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon column lies between width minus total right padding (padding plus
                // drawable and its gap) and width minus plain padding. Width 600, padding 20 and
                // total 80 accept x between 520 and 580. Only the horizontal position is tested.
                isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));

                if(isInnerWidth) {
                    isShowing = !isShowing;
                    if(isShowing) {
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    }
                    else {
                        setTransformationMethod(PasswordTransformationMethod.getInstance()); //隐藏密码
                    }
                    setHideIcon(isShowing);
                }
            }
        }
        // Always passed to the superclass, so cursor placement and focus still work after a tap on
        // the icon.
        return super.onTouchEvent(event);
    }

    /**
     * 设置是否显示密码图标
     */
    protected void setHideIcon(boolean isShow) {
        // While the text is visible, mHideDrawable is shown; while it is masked, mShowDrawable is
        // shown.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], isShow ? mHideDrawable : mShowDrawable, getCompoundDrawables()[3]);
    }
}
