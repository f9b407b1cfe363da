/*
 * A titled row of up to three radio choices, inflated from a layout and filled either from XML
 * attributes or later from a list of strings. The constructor reads the styled attributes, then
 * initView binds the child views and hides the second or third button when its text is empty.
 * getSize counts the visible buttons, so it reflects whichever of initView or setRadioText ran
 * last. setSelectIndex checks a button through the group using positions 1 to 3, and first
 * detaches the group's change listener, so a listener given to setOnCheckedItemListener has to be
 * set again to hear later changes.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;

import java.util.List;

public class ZSingleLineGroupView extends RelativeLayout {
    TextView tvTitle;
    TextView tvPoint;
    RadioButton rbFirst;
    RadioButton rbSecond;
    RadioButton rbThird;
    RadioGroup radioGroup;
    View mContentView;
    OnItemCheckedListener mListener;
    Context mContext;
    String titleText;
    String firstText;
    String secondText;
    String thirdText;
    int selectIndex;

    public ZSingleLineGroupView(Context context) {
        this(context, null);
    }

    public ZSingleLineGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.wiget_singleline_groupview, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZTwoRGroupView);
        // Values are read by their index in the styleable array; selectIndex falls back to 0 when
        // unset and is only stored, so no button is checked from it here.
        titleText = typedArray.getString(4);
        firstText = typedArray.getString(1);
        secondText = typedArray.getString(2);
        thirdText = typedArray.getString(3);
        selectIndex = typedArray.getInt(0, 0);
        // Recycling must come after every read, since the array cannot be used once it has been
        // returned.
        typedArray.recycle();
        initView();
    }

    /**
     * Runs last in the constructor because it needs both the inflated content view and the text
     * fields read from the attributes.
     */
    private void initView() {
        tvPoint = (TextView) mContentView.findViewById(R.id.tvPoint);
        radioGroup = (RadioGroup) mContentView.findViewById(R.id.radioGroup);
        tvTitle = (TextView) mContentView.findViewById(com.alsalix.integral.R.id.tvTitle);
        rbFirst = (RadioButton) mContentView.findViewById(R.id.rbFirst);
        rbSecond = (RadioButton) mContentView.findViewById(R.id.rbSecond);
        rbThird = (RadioButton) mContentView.findViewById(R.id.rbThird);
        if (titleText != null)
            tvTitle.setText(titleText);
        // The first button is never hidden, even when its attribute is absent.
        rbFirst.setText(firstText);
        // TextUtils.isEmpty treats null and an empty string alike, so an unset attribute hides the
        // button as GONE.
        if (TextUtils.isEmpty(secondText)) {
            rbSecond.setVisibility(View.GONE);
        } else {
            rbSecond.setText(secondText);
            rbSecond.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(thirdText)) {
            rbThird.setVisibility(View.GONE);
        } else {
            rbThird.setText(thirdText);
            rbThird.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only VISIBLE counts, so GONE and INVISIBLE buttons are both left out; with second text set
     * and third text empty this returns 2.
     */
    public int getSize() {
        int size = 0;
        if (rbFirst.getVisibility() == View.VISIBLE) {
            size++;
        }
        if (rbSecond.getVisibility() == View.VISIBLE) {
            size++;
        }
        if (rbThird.getVisibility() == View.VISIBLE) {
            size++;
        }
        return size;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Only the field changes and nothing is added to the layout; setSelectIndex and
     * setOnCheckedItemListener then act on the group passed here.
     */
    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void setPointVisibility(int visibility) {
        tvPoint.setVisibility(visibility);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Clearing the listener first means the programmatic check below fires no callback; values
        // outside 1 to 3 are stored but change no button.
        radioGroup.setOnCheckedChangeListener(null);
        if (selectIndex == 1) {
            radioGroup.check(R.id.rbFirst);
        } else if (selectIndex == 2) {
            radioGroup.check(R.id.rbSecond);
        } else if (selectIndex == 3) {
            radioGroup.check(R.id.rbThird);
        }
    }

    /**
     * Only clickability changes, so the buttons keep their enabled look while ignoring taps.
     */
    public void setEnable(boolean b) {
        rbFirst.setClickable(b);
        rbSecond.setClickable(b);
        rbThird.setClickable(b);
    }

    /**
     * info must hold at least one item, since get(0) throws on an empty list; one item hides the
     * second button and leaves the third as it was, two hide the third, and three or more show all
     * three and ignore the rest.
     */
    public void setRadioText(String title, List<String> info) {
        if (title != null)
            tvTitle.setText(title);
        rbFirst.setText(info.get(0));
        if (info.size() < 2) {
            rbSecond.setVisibility(View.GONE);
        } else {
            rbSecond.setVisibility(View.VISIBLE);
            rbSecond.setText(info.get(1));
            if (info.size() > 2) {
                rbThird.setText(info.get(2));
                rbThird.setVisibility(View.VISIBLE);
            } else {
                rbThird.setVisibility(View.GONE);
            }
        }
    }

    public void setOnCheckedItemListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets each button directly without detaching the listener, so a registered listener sees
     * these changes; any position other than 1 or 2, including 0, checks the third button.
     */
    public void setSelectPos(int position) {
        rbFirst.setChecked(false);
        rbSecond.setChecked(false);
        rbThird.setChecked(false);
        if (position == 1) {
            rbFirst.setChecked(true);
        } else if (position == 2) {
            rbSecond.setChecked(true);
        } else {
            rbThird.setChecked(true);
        }
    }

    public interface OnItemCheckedListener {
        void checkItemChecked(int position);
    }
}
