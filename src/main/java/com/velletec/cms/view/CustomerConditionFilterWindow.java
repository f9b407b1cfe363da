/*
 * Shows a full-width popup form for filtering customers by creation-date range, first and second
 * intent car series, competitive car series, source, sex and age period, all kept in one
 * CustomerScreenParamsBean. The sex and age radio groups write into that bean as soon as a button
 * changes. The date, car-series and source fields only ask the listener to open a picker; the
 * chosen value comes back through the public setters, each of which stores it and calls setData to
 * redraw every field. OK hands the bean to the listener and closes the popup, and reset swaps in a
 * fresh bean.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CustomerScreenParamsBean;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.FlowRadioGroup;

import java.util.ArrayList;

public class CustomerConditionFilterWindow extends PopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View contentView;
    private Context context;
    /**
     * Working filter state. The object passed to the constructor is edited in place, so the
     * caller's bean holds the edits even if the popup is closed without OK, until reset replaces
     * it with a new instance. After construction it is never null, because setData creates one
     * when it is missing.
     */
    private CustomerScreenParamsBean customerScreenParamsBean;
    private RadioGroup mRgSex;
    private FlowRadioGroup mAgePeriod;
    private TextView mTvcTleft;
    private TextView mTvcTRight;
    private TextView tvFirstCarSeries;
    private TextView tvSecondCarSeries;
    private TextView tvCompetitiveCarSeries;
    private String TAG = "";
    TextView tvSource;
    private View lv_seltime;

    public CustomerConditionFilterWindow(Context context, CustomerScreenParamsBean customerScreenParamsBean, String TAG) {
        this.customerScreenParamsBean = customerScreenParamsBean;
        this.TAG = TAG;
        // Focusable, so the popup receives key events such as back; touches outside the popup do
        // not dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_codition_filter, null);
        setContentView(contentView);
        setAnimationStyle(R.style.popu_anim_up2bottom_style); // 设置动画效果
        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // Starts at full parent height and screen width; showAsDropDown replaces the height on API
        // 24 and above.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(DensityUtils.getmScreenWidth());
        // Must run after setContentView, because initView looks up every child view in contentView
        // and ends by calling setData.
        initView();
    }

    /**
     * Wires the click targets and builds the age buttons from stored preferences before setData
     * runs. That order matters, because setData looks for the age child whose tag matches the
     * selected period, and those tags only exist once setAgePeriodGroupList has added the buttons.
     */
    public void initView() {
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
        contentView.findViewById(R.id.lv_seltime).setOnClickListener(this);
        mRgSex = (RadioGroup) contentView.findViewById(R.id.rg_sex);
        mRgSex.setOnCheckedChangeListener(this);
        mAgePeriod = (FlowRadioGroup) contentView.findViewById(R.id.rg_age);
        mAgePeriod.setOnCheckedChangeListener(this);
        mTvcTleft = contentView.findViewById(R.id.tv_ct_left);
        mTvcTRight = contentView.findViewById(R.id.tv_ct_right);
        tvFirstCarSeries = contentView.findViewById(R.id.tv_first_car_series);
        tvSecondCarSeries = contentView.findViewById(R.id.tv_second_car_series);
        tvCompetitiveCarSeries = contentView.findViewById(R.id.tv_competitive_car_series);
        tvSource = contentView.findViewById(R.id.tvSource);

        ArrayList<AgePeriodBean> ageList = PreferenceUtils.getAgePeriodBean();
        setAgePeriodGroupList(ageList);

        PreferenceUtils.getCustomerSource();

        tvFirstCarSeries.setOnClickListener(this);
        tvCompetitiveCarSeries.setOnClickListener(this);
        tvSecondCarSeries.setOnClickListener(this);
        tvSource.setOnClickListener(this);
        setData();
    }


    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 (N) and above, the height becomes the space between the anchor's bottom edge
        // and the bottom of the display. For example, a 1920-pixel-high display with the anchor
        // ending at y 400 gives a height of 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Calls the superclass directly with zero offsets, so the height change in showAsDropDown is
     * skipped and the constructor's full height is kept.
     */
    public void show(View view) {
        super.showAsDropDown(view, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;

            // Hands over the same bean object that received every edit; the popup closes even when
            // no listener is set.
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onConditionSelected(customerScreenParamsBean);
                }
                dismiss();
                break;
            case R.id.tv_reset:
                reset();
                break;
            // Picker-backed fields only forward the tap to the listener; with no listener set, the
            // tap does nothing.
            case R.id.tvSource:
                if (listener == null) {
                    return;
                }
                listener.selectCustomerSource();
                break;
            case R.id.tv_first_car_series:
                if (listener == null) {
                    return;
                }
                // Type 1 stands for the first intent slot and 2, below, for the second; this
                // window's setters for those slots are setFirstCarSeries and setSecondCarSeries.
                listener.selectIntentCarSeries(1);
                break;
            case R.id.tv_second_car_series:
                if (listener == null) {
                    return;
                }
                listener.selectIntentCarSeries(2);
                break;

            case R.id.tv_competitive_car_series:
                if (listener == null) {
                    return;
                }
                listener.selectCompetitiveCarSeries();
                break;
            // Sends the stored start and end timestamps, or 0 and 0 when no time filter has been
            // set; setData likewise treats 0 as an unset bound.
            case R.id.lv_seltime: {
                CustomerScreenParamsBean.CreatedTimeFilterBean selectArea = null;
                if (customerScreenParamsBean != null)
                    selectArea = customerScreenParamsBean.getCreatedTimeFilterBean();
                if (listener == null) {
                    return;
                }

                if (selectArea == null) {
                    listener.selectTimeArea(0, 0);
                } else {
                    listener.selectTimeArea(selectArea.getCreateTimeStart(), selectArea.getCreateTimeEnd());
                }
            }

            default:
                break;

        }
    }


    /**
     * Receives picker requests and the finished bean; it may be null.
     */
    private onCustomerConditionFilterListener listener;

    /**
     * Callbacks through which the popup asks its host to pick values and reports the finished
     * filter.
     */
    public interface onCustomerConditionFilterListener {
        void selectIntentCarSeries(int type);

        void selectCompetitiveCarSeries();

        void selectTimeArea(long start, long end);

        void selectCustomerSource();

        void onConditionSelected(CustomerScreenParamsBean CustomerScreenParamsBean);
    }

    public void setListener(onCustomerConditionFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Discards every selection by replacing the bean rather than clearing it, so the object given
     * to the constructor keeps its earlier values; setData then redraws the fields from the empty
     * bean.
     */
    private void reset() {
        customerScreenParamsBean = new CustomerScreenParamsBean();
        setData();
    }

    /**
     * Redraws every field from the bean, creating an empty bean if none is set. Time bounds of 0
     * show a prompt instead of a date, and a missing car series or source shows empty text. Any
     * change this makes to a radio group fires onCheckedChanged, which writes the matching value
     * back into the bean.
     */
    private void setData() {
        if (customerScreenParamsBean == null) {
            customerScreenParamsBean = new CustomerScreenParamsBean();
        }
        if (customerScreenParamsBean.getCreatedTimeFilterBean() == null) {
            mTvcTleft.setText("请选择开始时间");
            mTvcTRight.setText("请选择结束时间");
        } else {
            if (customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeStart() == 0)
                mTvcTleft.setText("请选择开始时间");
            else
                mTvcTleft.setText(TimeUtils.timeStampToStringWithOutHMS(customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeStart()));
            if (customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeEnd() == 0)
                mTvcTRight.setText("请选择结束时间");
            else
                mTvcTRight.setText(TimeUtils.timeStampToStringWithOutHMS(customerScreenParamsBean.getCreatedTimeFilterBean().getCreateTimeEnd()));
        }

        if (customerScreenParamsBean.getFirstCarSeriesBean() == null) {
            tvFirstCarSeries.setText("");
        } else {
            tvFirstCarSeries.setText(customerScreenParamsBean.getFirstCarSeriesBean().getSeriesName());
        }
        if (customerScreenParamsBean.getSecondCarSeriesBean() == null) {
            tvSecondCarSeries.setText("");
        } else {
            tvSecondCarSeries.setText(customerScreenParamsBean.getSecondCarSeriesBean().getSeriesName());
        }

        if (!TextUtils.isEmpty(customerScreenParamsBean.sourceName))
            tvSource.setText(customerScreenParamsBean.sourceName);
        else {
            tvSource.setText("");
        }
        if (customerScreenParamsBean.getCompetitiveCarSeries() != null)
            tvCompetitiveCarSeries.setText(customerScreenParamsBean.getCompetitiveCarSeries().getSeriesName());
        else {
            tvCompetitiveCarSeries.setText("");
        }
        // Sex codes are 1 for man, 2 for woman and -1 for none; any value other than -1 and 1
        // checks the woman button.
        if (customerScreenParamsBean.getSex() != -1) {
            mRgSex.check(customerScreenParamsBean.getSex() == 1 ? R.id.rb_sex_man : R.id.rb_sex_woman);
        } else {
            mRgSex.clearCheck();
        }

        // Age buttons are matched by the AgePeriodBean id stored in each child's tag. The return
        // ends setData once a match is checked, which works only because this is the last step. If
        // no child matches, the group's current check is left unchanged.
        if (customerScreenParamsBean.getAgePeriodBean() != null) {
            for (int i = 0; i < mAgePeriod.getChildCount(); i++) {
                View view = mAgePeriod.getChildAt(i);
                if (((AgePeriodBean) view.getTag()).getId() == customerScreenParamsBean.getAgePeriodBean().getId()) {
                    mAgePeriod.check(view.getId());
                    return;
                }
            }
        } else {
            mAgePeriod.clearCheck();
        }
    }

    /**
     * Like the other setters below, this relies on the bean existing, which construction
     * guarantees. It stores the value and then redraws all fields.
     */
    public void setSelectArea(CustomerScreenParamsBean.CreatedTimeFilterBean selectArea) {
        customerScreenParamsBean.setCreatedTimeFilterBean(selectArea);
        setData();
    }

    public void setFirstCarSeries(CarSeriesBean intentionCarSeries) {
        customerScreenParamsBean.setFirstCarSeriesBean(intentionCarSeries);
        setData();
    }

    public void setSecondCarSeries(CarSeriesBean intentionCarSeries) {
        customerScreenParamsBean.setSecondCarSeriesBean(intentionCarSeries);
        setData();
    }

    public void setCompetitiveCarSeries(CarSeriesBean competitiveCarSeries) {
        customerScreenParamsBean.setCompetitiveCarSeries(competitiveCarSeries);
        setData();
    }

    /**
     * The source must not be null, since its id and name are read directly. The name is copied
     * onto the bean because setData displays sourceName rather than resolving the id.
     */
    public void setSource(CustomerSourceBean source) {
        customerScreenParamsBean.setSourceId(source.getId());
        customerScreenParamsBean.sourceName = source.getName();
        setData();
    }

    /**
     * Turns radio changes into bean values. A checkedId of -1 from either group means nothing is
     * checked, so sex becomes -1 or the age period becomes null. For age, the checked button's tag
     * is the AgePeriodBean placed there by getRadioButton.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg_sex:
                if (checkedId == -1) {
                    customerScreenParamsBean.setSex(-1);
                } else if (checkedId == R.id.rb_sex_woman) {
                    customerScreenParamsBean.setSex(2);
                } else if (checkedId == R.id.rb_sex_man) {
                    customerScreenParamsBean.setSex(1);

                }
                break;
            case R.id.rg_age:
                if (checkedId == -1) {
                    customerScreenParamsBean.setAgePeriodBean(null);
                } else {
                    customerScreenParamsBean.setAgePeriodBean((AgePeriodBean) mAgePeriod.findViewById(checkedId).getTag());
                }
                break;
        }
    }

    /**
     * Replaces all age buttons with one button per bean, each with 5 dp margins on every side. The
     * list must not be null, because it is iterated directly.
     */
    public void setAgePeriodGroupList(ArrayList<AgePeriodBean> list) {
        mAgePeriod.removeAllViews();
        int mViewMargin = (int) DensityUtils.dp2px(5);
        for (AgePeriodBean bean : list) {
            RadioGroup.LayoutParams LayoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            LayoutParams.setMargins(mViewMargin, mViewMargin, mViewMargin, mViewMargin);
            mAgePeriod.addView(getRadioButton(bean.getAgePeriodDesc(), bean), LayoutParams);
        }
    }

    /**
     * Builds an age button with a transparent button drawable, so it shows no separate indicator;
     * its look comes from the bg_status background and a color state list for the text. Blanks are
     * stripped from the label, and the tag carries the object that onCheckedChanged and setData
     * read back.
     */
    private RadioButton getRadioButton(String name, Object o) {
        int padding = (int) DensityUtils.dp2px(6);
        RadioButton mSubTypeRb = new RadioButton(context);
        mSubTypeRb.setBackgroundResource(R.drawable.bg_status);
        mSubTypeRb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mSubTypeRb.setButtonDrawable(android.R.color.transparent);
        mSubTypeRb.setGravity(Gravity.CENTER);
        mSubTypeRb.setText(StringUtils.replaceBlank(name));
        mSubTypeRb.setMinEms(5);
        mSubTypeRb.setTextColor(context.getResources().getColorStateList(R.color.color_crm_radio_button_txt));
        mSubTypeRb.setPadding(padding, padding, padding, padding);
        mSubTypeRb.setTextSize(14);
        mSubTypeRb.setTag(o);
        return mSubTypeRb;
    }
}
