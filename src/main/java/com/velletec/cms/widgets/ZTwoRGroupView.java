/*
 * A titled group of up to three radio buttons whose labels come from XML attributes or from a list
 * passed in later. The constructor inflates the layout, reads the styled attributes and calls
 * initView, which binds the views and hides any second or third button without text. getSize
 * reports how many buttons are currently visible, so its result follows the latest of initView and
 * setRadioText. setSelectIndex checks through the group with positions 1 to 3 after removing the
 * group's change listener, so a listener from setOnCheckedItemListener must be set again
 * afterwards.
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

public class ZTwoRGroupView extends RelativeLayout {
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
    int selectIndex ;

    public ZTwoRGroupView(Context context) {
        this(context, null);
    }

    public ZTwoRGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.widget_two_radio, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZTwoRGroupView);
        // Attributes are fetched by index; selectIndex defaults to 0 and is only kept in the
        // field, not applied to any button.
        titleText = typedArray.getString(4);
        firstText = typedArray.getString(1);
        secondText = typedArray.getString(2);
        thirdText = typedArray.getString(3);
        selectIndex = typedArray.getInt(0,0);
        // All reads happen before recycle, because the array must not be touched once recycled.
        typedArray.recycle();
        initView();
    }

    /**
     * Called at the end of the constructor, after inflation and after the text fields are filled.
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
        // The first button stays shown whatever its text is.
        rbFirst.setText(firstText);
        // A missing or empty attribute hides the button as GONE rather than leaving a blank
        // choice.
        if (TextUtils.isEmpty(secondText)){
            rbSecond.setVisibility(View.GONE);
        }else {
            rbSecond.setText(secondText);
            rbSecond.setVisibility(View.VISIBLE);
        }
       if (TextUtils.isEmpty(thirdText)){
            rbThird.setVisibility(View.GONE);
        }else{
            rbThird.setText(thirdText);
            rbThird.setVisibility(View.VISIBLE);
        }
    }
    /**
     * INVISIBLE and GONE buttons are both excluded; three non-empty texts give 3, an empty third
     * text gives 2.
     */
    public int getSize(){
        int size = 0;
     if (rbFirst.getVisibility()== View.VISIBLE){
            size++;
     }
        if (rbSecond.getVisibility()== View.VISIBLE){
            size++;
        }
        if (rbThird.getVisibility()== View.VISIBLE){
                size++;
        }
        return size;
    }
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Replaces only the stored reference; later selection and listener calls go to this group
     * while the layout is untouched.
     */
    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void setPointVisibility(int visibility){
        tvPoint.setVisibility(visibility);
    }
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // With no listener attached, the check below triggers no callback; a value outside 1 to 3
        // is stored without changing the selection.
        radioGroup.setOnCheckedChangeListener(null);

        if (selectIndex == 1){
            radioGroup.check(R.id.rbFirst);
        }else if (selectIndex ==2){
            radioGroup.check(R.id.rbSecond);
        }else if(selectIndex ==3){
            radioGroup.check(R.id.rbThird);
        }
    }
    /**
     * Clickability alone changes; the buttons look the same while ignoring taps.
     */
    public void setEnable(boolean enable){
        rbFirst.setClickable(enable);
        rbSecond.setClickable(enable);
        rbThird.setClickable(enable);
    }
    /**
     * An empty list throws at get(0); one item hides the second button and leaves the third
     * untouched, two hide the third, and extra items past three are ignored.
     */
    public void setRadioText(String title,List<String> info){
        if (title != null)
            tvTitle.setText(title);
        rbFirst.setText(info.get(0));
        if (info.size()< 2){
            rbSecond.setVisibility(View.GONE);
        }else{
            rbSecond.setVisibility(View.VISIBLE);
            rbSecond.setText(info.get(1));
            if (info.size()>2){
                rbThird.setText(info.get(2));
                rbThird.setVisibility(View.VISIBLE);
            }else{
                rbThird.setVisibility(View.GONE);
            }
        }
    }
    public void setOnCheckedItemListener(RadioGroup.OnCheckedChangeListener listener){
        radioGroup.setOnCheckedChangeListener(listener);
    }
    /**
     * Clears all three, then checks one directly while the listener stays attached, so it is
     * notified; every value except 1 and 2 selects the third button.
     */
    public void setSelectPos(int selectPos){
        rbFirst.setChecked(false);
        rbSecond.setChecked(false);
        rbThird.setChecked(false);
        if (selectPos ==1){
            rbFirst.setChecked(true);
        }else if(selectPos==2){
            rbSecond.setChecked(true);
        }else{
            rbThird.setChecked(true);
        }
    }
      public interface OnItemCheckedListener{
        void checkItemChecked(int selectPos);
    }
}
