/*
 * Shows a clear icon in the end compound-drawable slot whenever the field holds text, and empties
 * the field when a finger lifts over that icon. The constructor picks the icon once and sizes it
 * to the text size. It then adds a text watcher that calls updateClearIcon on each change; that
 * method rewrites only the end slot and keeps the other three drawables. onTouchEvent uses the
 * icon's bounds to decide whether an ACTION_UP landed on it.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText showing a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the relative array is the end slot (start, top, end, bottom); a drawable
        // given there in the layout is used as the clear icon.
        Drawable end = getCompoundDrawablesRelative()[2];
        clearDrawable = end != null ? end : context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawablesRelative draws a drawable with the bounds already set on it, so the
        // icon needs bounds. onTouchEvent also reads this width; for example, a 42 px text size
        // gives a 42x42 icon.
        clearDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Text set from the layout arrives in the super constructor, before the watcher exists, so
        // this call makes prefilled text show the icon.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(d[0], d[1], length() > 0 ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the right padding's inner edge back by the icon width. For
        // example, width 600, right padding 20 and icon 42 give x >= 538. Returning true consumes
        // the tap, so the cursor does not move there.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
