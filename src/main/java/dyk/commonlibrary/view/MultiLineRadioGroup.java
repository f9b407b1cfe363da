/*
 * Gives radio-group behaviour to RadioButtons nested at any depth. hook walks each view added
 * directly to this layout, gives buttons without an id a generated one, and attaches one shared
 * listener. When a button becomes checked, setCheckedId unchecks the previous button through
 * findViewById and notifies the listener. The changing flag stops the group's own setChecked calls
 * from re-entering. A button must already sit inside a nested group when that group is added here.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * LinearLayout acting as a RadioGroup for RadioButtons at any depth (e.g. split over rows): one
 * checked at a time.
 */
public class MultiLineRadioGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }

    /**
     * NO_ID means no button is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True only while the group itself toggles a button, so the child listener ignores that
     * change.
     */
    private boolean changing;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Unchecks are ignored: only a newly checked button drives the state, and the old button
        // is unchecked from setCheckedId.
        if (changing || !isChecked) return;
        setCheckedId(button.getId());
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        hook(child);
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // An id is needed because checkedId and findViewById both key on it.
            if (button.getId() == View.NO_ID) button.setId(View.generateViewId());
            button.setOnCheckedChangeListener(childListener);
            // A button checked in the layout becomes the group's choice. If two are checked, the
            // later one wins and unchecks the first.
            if (button.isChecked()) setCheckedId(button.getId());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) hook(group.getChildAt(i));
        }
    }

    private void setChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            changing = true;
            ((RadioButton) view).setChecked(checked);
            changing = false;
        }
    }

    private void setCheckedId(int id) {
        // Repeating the current id unchecks nothing and fires no callback.
        if (id == checkedId) return;
        if (checkedId != View.NO_ID) setChecked(checkedId, false);
        checkedId = id;
        // The callback runs after the state is updated; clearCheck passes NO_ID.
        if (listener != null) listener.onCheckedChanged(this, id);
    }

    /**
     * Checks the RadioButton with that id, unchecking the one checked before.
     */
    public void check(int id) {
        // The new button is checked with changing set, so the child listener stays quiet;
        // setCheckedId then unchecks the old button and notifies.
        if (id != View.NO_ID) setChecked(id, true);
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }
}
