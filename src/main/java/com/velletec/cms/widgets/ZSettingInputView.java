/*
 * Inflates a title, a point marker and an EditText into itself and fills them from the
 * ZSettingView styleable attributes, using zsDesc as the starting input and zsDescHint as its
 * hint. Callers then read the trimmed input, replace it with the cursor placed at the end, and
 * restrict typing through setInputType. That method maps a few row codes to filters and key
 * listeners and passes any other value straight to the EditText.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;

/**
 * Settings row with a title on the left and an input field on the right.
 */
public class ZSettingInputView extends RelativeLayout {
    TextView tvTitle, tvPoint;
    EditText etInput;

    public ZSettingInputView(Context context) {
        this(context, null);
    }

    public ZSettingInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_zsetting_input_view, this);
        tvTitle = findViewById(R.id.zsTitle);
        tvPoint = findViewById(R.id.zsPoint);
        etInput = findViewById(R.id.zsInput);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZSettingView);
        tvTitle.setText(a.getString(R.styleable.ZSettingView_zsTitle));
        etInput.setText(a.getString(R.styleable.ZSettingView_zsDesc));
        etInput.setHint(a.getString(R.styleable.ZSettingView_zsDescHint));
        // The point defaults to INVISIBLE rather than GONE, so it still takes its space in the
        // layout.
        tvPoint.setVisibility(a.getBoolean(R.styleable.ZSettingView_zsShowPoint, false) ? VISIBLE : INVISIBLE);
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public EditText getInput() {
        return etInput;
    }

    /**
     * Trimmed, so input made only of spaces returns an empty string.
     */
    public String getText() {
        return etInput.getText().toString().trim();
    }

    public void setText(String text) {
        etInput.setText(text);
        // Places the cursor after the new text, and the move is skipped when text is null.
        if (text != null) etInput.setSelection(etInput.getText().length());
    }

    public void setPointVisibility(int visibility) {
        tvPoint.setVisibility(visibility);
    }

    public void setInputEnable(boolean enable) {
        etInput.setEnabled(enable);
    }

    /**
     * Android input types pass through; the row's own codes are 3 mobile (11 digits),
     * 4 VIN (17 upper-case letters/digits), 6 ID / credit code (18 upper-case letters/digits), 7 email.
     */
    public void setInputType(int type) {
        // These cases catch 3, 4, 6 and 7 first, so an Android input type with one of those raw
        // values never reaches the default branch; InputType.TYPE_CLASS_PHONE is 3 and
        // TYPE_CLASS_DATETIME is 4.
        switch (type) {
            case 3:
                etInput.setInputType(InputType.TYPE_CLASS_PHONE);
                // setFilters replaces any earlier filters, so switching from code 4 to 3 drops
                // AllCaps.
                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 4:
            case 6:
                etInput.setKeyListener(DigitsKeyListener.getInstance("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"));
                // The key listener also accepts lower case; AllCaps then upper-cases each letter,
                // and the length filter stops input at 17 characters for code 4 and 18 for code 6.
                etInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(type == 4 ? 17 : 18)});
                break;
            case 7:
                // Filters set by an earlier code stay in place here and in the default branch, so
                // a length limit can carry over.
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                etInput.setInputType(type);
        }
    }
}
