/*
 * Builds a horizontal bar of five equal-width tabs (status, level, follow time, condition screen,
 * sort), and each tab opens its own dropdown popup anchored under the whole bar. A popup reports a
 * choice through one of the listener callbacks. The callback updates that tab's label, stores the
 * choice in a lazily created CustomerFilterParamsBean, and posts the whole bean on the default
 * EventBus together with the filter flag from the fragment arguments. The condition popup can ask
 * this fragment to open picker screens for a result, and onActivityResult hands each picked value
 * back to that popup. Tabs are built in onCreateView and popups in onViewCreated, both from the
 * same params bean, so labels and popups start from the same selection.
 */
package com.velletec.cms.ui.main.mcHomeFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CustomerFilterParamsBean;
import com.velletec.cms.bean.CustomerScreenParamsBean;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.Event.CustomerFilterEventBean;
import com.velletec.cms.bean.Level;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.UmengUtils;
import com.velletec.cms.view.CustomerConditionFilterWindow;
import com.velletec.cms.view.CustomerFollowTimeFilterWindow;
import com.velletec.cms.view.CustomerLevelFilterWindow;
import com.velletec.cms.view.CustomerSortFilterWindow;
import com.velletec.cms.view.CustomerStatusFilterWindow;
import com.velletec.cms.widgets.carTypeSelect.CarTypeSelectActivity;
import com.velletec.cms.widgets.competitiveCarSelect.CompetitiveCarSeriesSelectActivity;

import dyk.commonlibrary.view.calendar.CalendarActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CustomerFilterFragment extends McMainPageBaseFragment implements CustomerLevelFilterWindow.onCustomerLevelFilterListener, View.OnClickListener, PopupWindow.OnDismissListener, CustomerFollowTimeFilterWindow.onCustomerFollowTimeFilterListener, CustomerSortFilterWindow.onCustomerSortFilterListener, CustomerStatusFilterWindow.onCustomerStatusFilterListener, CustomerConditionFilterWindow.onCustomerConditionFilterListener {
    /**
     * Argument key for one of the four tags below. Its value is read once in onViewCreated and
     * sent with every posted filter event.
     */
    public final static String FILTER_KEY = "FilterFlag";
    public final static int SALE_CUSTOMER_FILTER_TAG = 1;
    public final static int SALE_CUMULATIVE_FILTER_TAG = 2;
    public final static int SALE_INTENT_FILTER_TAG = 3;
    public final static int MANAGER_LOOK_FILTER_TAG = 4;


    /**
     * Runtime class name, handed to the condition popup's constructor.
     */
    private final String TAG = getClass().getName().toString();
    /**
     * The five tab views. Each index equals the tag set in createAllViews, and onClick and the
     * selection callbacks use it: 0 status, 1 level, 2 follow time, 3 condition screen, 4 sort.
     */
    View[] childViewArray = null;
    /**
     * Stays -1 until onViewCreated reads the arguments, and while it is -1 sendParams posts
     * nothing.
     */
    private int mFilterFlag = -1;
    LinearLayout contentView;
    CustomerLevelFilterWindow levelFilterWindowWindow;
    CustomerFollowTimeFilterWindow followTimeFilterWindow;
    CustomerSortFilterWindow sortFilterWindow;
    CustomerStatusFilterWindow statusFilterWindow;
    CustomerConditionFilterWindow conditionFilterWindow;


    /**
     * Created on first use by getParamsBean. The popups are built from its parts, and each
     * selection callback writes its choice back into it.
     */
    private CustomerFilterParamsBean paramsBean;


    /**
     * Request codes for the picker screens; onActivityResult tells the results apart by these
     * values.
     */
    private final int REQUEST_TIME_AREA = 825;
    private final int REQUEST_SELECT_FIRST_CAR_SERIES = 832;
    private final int REQUEST_SELECT_SECOND_CAR_SERIES = 834;
    private final int REQUEST_SELECT_COMPETITIVE_CAR_SERIES = 833;
    private final int REQUEST_SOURCE = 835;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built in code as a white horizontal row that wraps its content height.
        contentView = new LinearLayout(getContext());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        // Runs before onViewCreated, so tab labels come from the params bean's initial values
        // before any popup exists.
        childViewArray = createAllViews();
        for (int i = 0; i < childViewArray.length; i++) {
            contentView.addView(childViewArray[i], i);
        }
        // Puts every tab in the unselected look (down arrow, gray text, transparent indicator)
        // before first display.
        restoreAllView();
        return contentView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here. A bundle without the key leaves the flag at -1,
        // which keeps sendParams from posting.
        mFilterFlag = getArguments().getInt(FILTER_KEY, -1);

        // Each popup starts from the current value in the params bean and reports dismissal to
        // onDismiss, which clears the tab highlight.
        statusFilterWindow = new CustomerStatusFilterWindow(getContext(), getParamsBean().getStatusFilterBean(), mFilterFlag);
        statusFilterWindow.setListener(this);
        statusFilterWindow.setOnDismissListener(this);

        levelFilterWindowWindow = new CustomerLevelFilterWindow(getContext(), getParamsBean().getLevel());
        levelFilterWindowWindow.setListener(this);
        levelFilterWindowWindow.setOnDismissListener(this);

        followTimeFilterWindow = new CustomerFollowTimeFilterWindow(getContext(), getParamsBean().getFollowTimeFilterBean());
        followTimeFilterWindow.setListener(this);
        followTimeFilterWindow.setOnDismissListener(this);

        conditionFilterWindow = new CustomerConditionFilterWindow(getContext(), getParamsBean().getCustomerScreenParamsBean(), TAG);
        conditionFilterWindow.setOnDismissListener(this);
        conditionFilterWindow.setListener(this);

        sortFilterWindow = new CustomerSortFilterWindow(getContext(), getParamsBean().getSortBean());
        sortFilterWindow.setListener(this);
        sortFilterWindow.setOnDismissListener(this);
    }

    /**
     * Level label rule: no level gives "等级"; otherwise the label is the level's follow-up name,
     * with "级" appended unless its id is -1. For example, a level named "A" with id 2 shows "A级",
     * while one with id -1 shows its name alone. Tab 3 always reads "筛选" and is never relabelled.
     */
    public View[] createAllViews() {
        View[] childViewArray = new View[5];
        String[] names = new String[5];
        names[0] = getParamsBean().getStatusFilterBean().getStatusName();
        names[1] = getParamsBean().getLevel() != null ? getParamsBean().getLevel().getFollowUpLevel() + (getParamsBean().getLevel().getId() == -1 ? "" : "级") : "等级";
        names[2] = getParamsBean().getFollowTimeFilterBean().getFollowTimeName();
        names[3] = "筛选";
        names[4] = getParamsBean().getSortBean().getSortName();
        for (int i = 0; i < names.length; i++) {
            // Inflated without a parent, so layout params are set explicitly below. Weight 1 gives
            // each of the five tabs an equal share of the row's width.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_customer_filter, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(names[i]);
            ((TextView) view.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
            ((TextView) view.findViewById(R.id.tv_title)).setTextSize(11);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            view.setOnClickListener(this);
            // The boxed index is read back and unboxed in onClick to choose which popup to show.
            view.setTag(i);
            childViewArray[i] = view;
        }
        return childViewArray;
    }

    /**
     * Resets all tabs. The null check covers calls made before onCreateView has built them.
     */
    private void restoreAllView() {
        if (childViewArray != null) {
            for (int i = 0; i < childViewArray.length; i++) {
                TextView iv = (TextView) childViewArray[i].findViewById(R.id.tv_title);
                Drawable nav_up = getResources().getDrawable(R.mipmap.filter_down);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are first set to its minimum size.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                iv.setCompoundDrawables(null, null, nav_up, null);
                iv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_9));
                childViewArray[i].findViewById(R.id.view_select).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
        }
    }

    /**
     * Highlights one tab with red text, an up arrow and a red indicator; position must be 0 to 4.
     */
    private void setChildViewSelected(int position) {
        if (childViewArray != null) {
            TextView iv = (TextView) childViewArray[position].findViewById(R.id.tv_title);
            iv.setTextColor(ContextCompat.getColor(getContext(), R.color.red_bb));
            Drawable nav_up = getResources().getDrawable(R.drawable.ic_filter_up);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            iv.setCompoundDrawables(null, null, nav_up, null);
            childViewArray[position].findViewById(R.id.view_select).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_bb));
        }
    }

    @Override
    public void onClick(View v) {
        // Clears every tab first so that only the clicked one ends up highlighted.
        restoreAllView();
        // Each case logs an analytics event (the level tab logs none), highlights its tab, and
        // drops its popup under the whole bar rather than under the tab.
        switch ((int) v.getTag()) {
            case 0:
                UmengUtils.onEvent(getContext(), "Customer_FilterState");
                setChildViewSelected(0);
                statusFilterWindow.showAsDropDown(contentView);
                break;
            case 1:
                setChildViewSelected(1);
                levelFilterWindowWindow.showAsDropDown(contentView);
                break;
            case 2:
                UmengUtils.onEvent(getContext(), "Customer_FilterFollowTime");
                setChildViewSelected(2);
                followTimeFilterWindow.showAsDropDown(contentView);
                break;
            case 3:
                UmengUtils.onEvent(getContext(), "Customer_FilterCondition");
                setChildViewSelected(3);
                conditionFilterWindow.showAsDropDown(contentView);
                break;
            case 4:
                UmengUtils.onEvent(getContext(), "Customer_Sorting");
                setChildViewSelected(4);
                sortFilterWindow.showAsDropDown(contentView);
                break;
        }
    }

    /**
     * Any popup closing, with or without a choice, returns all tabs to the unselected look.
     */
    @Override
    public void onDismiss() {
        restoreAllView();
    }


    @Override
    public void onTimeSelected(CustomerFollowTimeFilterWindow.FollowTimeFilterBean followTimeFilterBean) {
        // A null choice leaves the label as it was, but it is still stored and posted below.
        if (childViewArray != null && followTimeFilterBean != null) {
            ((TextView) childViewArray[2].findViewById(R.id.tv_title)).setText(followTimeFilterBean.getFollowTimeName());
        }
        getParamsBean().setFollowTimeFilterBean(followTimeFilterBean);
        sendParams();
    }

    @Override
    public void onSortTypeSelected(CustomerSortFilterWindow.CustomerFilterSortBean customerFilterSortBean) {
        if (childViewArray != null && customerFilterSortBean != null) {
            ((TextView) childViewArray[4].findViewById(R.id.tv_title)).setText(customerFilterSortBean.getSortName());
        }
        getParamsBean().setSortBean(customerFilterSortBean);
        sendParams();
    }


    /**
     * Never returns null: the bean is created on the first call and reused afterwards, so every
     * callback writes into the same object.
     */
    public CustomerFilterParamsBean getParamsBean() {
        if (paramsBean == null) {
            paramsBean = new CustomerFilterParamsBean();
        }
        return paramsBean;
    }

    /**
     * Sends the whole params bean, not only the changed part. Before onViewCreated the flag is -1,
     * so a call at that point posts nothing.
     */
    public void sendParams() {
        if (paramsBean != null && mFilterFlag != -1) {
            EventBus.getDefault().post(new CustomerFilterEventBean(mFilterFlag, getParamsBean()));
        }
    }

    /**
     * Returns the same object as getParamsBean, for callers outside this class.
     */
    public CustomerFilterParamsBean getParams() {
        return getParamsBean();
    }

    @Override
    public void onStatusSelected(CustomerStatusFilterWindow.StatusFilterBean statusFilterBean) {
        if (childViewArray != null && statusFilterBean != null) {
            ((TextView) childViewArray[0].findViewById(R.id.tv_title)).setText(statusFilterBean.getStatusName());
        }
        getParamsBean().setStatusFilterBean(statusFilterBean);
        sendParams();
    }

    @Override
    public void onLevelSelected(Level level) {
        // Uses the same label rule as createAllViews, so a level with id -1 shows without the
        // suffix.
        if (childViewArray != null && level != null) {
            ((TextView) childViewArray[1].findViewById(R.id.tv_title)).setText(level.getFollowUpLevel() + (level.getId() == -1 ? "" : "级"));
        }
        getParamsBean().setLevel(level);
        sendParams();
    }

    /**
     * Only the bean changes here; the condition tab keeps its fixed label.
     */
    @Override
    public void onConditionSelected(CustomerScreenParamsBean customerScreenParamsBean) {
        getParamsBean().setCustomerScreenParamsBean(customerScreenParamsBean);
        sendParams();

    }

    /**
     * Called by the condition popup. The chosen range comes back in onActivityResult under
     * REQUEST_TIME_AREA.
     */
    @Override
    public void selectTimeArea(long areaStart, long areaEnd) {
        Intent intent = CalendarActivity.getAreaIntent(getContext(), areaStart, areaEnd);
        startActivityForResult(intent, REQUEST_TIME_AREA);
    }

    @Override
    public void selectIntentCarSeries(int position) {
        CarTypeSelectActivity.getSelectCarSeriesIntent();
        // Position 1 uses the first-series request code and any other position uses the second, so
        // the result reaches setFirstCarSeries or setSecondCarSeries accordingly.
        if (position == 1) {
            Router.goSelectIntentCar(this, REQUEST_SELECT_FIRST_CAR_SERIES);
        } else {
            Router.goSelectIntentCar(this, REQUEST_SELECT_SECOND_CAR_SERIES);
        }
    }

    @Override
    public void selectCompetitiveCarSeries() {
        Intent in = CompetitiveCarSeriesSelectActivity.getSingleIntent();
        startActivityForResult(in, REQUEST_SELECT_COMPETITIVE_CAR_SERIES);
    }

    /**
     * The picked source comes back in onActivityResult under REQUEST_SOURCE.
     */
    @Override
    public void selectCustomerSource() {
        Router.goSelectSource(this, REQUEST_SOURCE, false, "");
    }

    /**
     * Each branch needs its own request code plus the result code its picker returns: RESULT_AREA
     * for the calendar, RESULT_OK for car series, and the picker's RESULT_CODE for competitive
     * cars. The branch then passes the picked value to the condition popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIME_AREA && resultCode == CalendarActivity.RESULT_AREA && data != null) {

            long start = data.getLongExtra("PARAMS1", 0);
            long end = data.getLongExtra("PARAMS2", 0);
            // A missing extra reads as 0, so a range with either end absent is dropped.
            if (start == 0 || end == 0) {
                return;
            }
            if (conditionFilterWindow == null) {
                return;
            }

            CustomerScreenParamsBean.CreatedTimeFilterBean bean = new CustomerScreenParamsBean.CreatedTimeFilterBean(start, end);
            conditionFilterWindow.setSelectArea(bean);
        } else if (requestCode == REQUEST_SELECT_FIRST_CAR_SERIES && resultCode == Activity.RESULT_OK && data != null) {
            CarSeriesBean carSeriesBean = (CarSeriesBean) data.getSerializableExtra("module");
            if (conditionFilterWindow == null || carSeriesBean == null) {
                return;
            }
            conditionFilterWindow.setFirstCarSeries(carSeriesBean);
        } else if (requestCode == REQUEST_SELECT_SECOND_CAR_SERIES && resultCode == Activity.RESULT_OK && data != null) {
            CarSeriesBean carSeriesBean = (CarSeriesBean) data.getSerializableExtra("module");
            if (conditionFilterWindow == null || carSeriesBean == null) {
                return;
            }
            conditionFilterWindow.setSecondCarSeries(carSeriesBean);
        } else if (requestCode == REQUEST_SELECT_COMPETITIVE_CAR_SERIES && resultCode == CompetitiveCarSeriesSelectActivity.RESULT_CODE && data != null) {
            // The picker returns a list under "result_params", and only its first entry is passed
            // on.
            ArrayList<CarSeriesBean> arrayList = (ArrayList<CarSeriesBean>) data.getSerializableExtra("result_params");
            if (arrayList == null) {
                return;
            }
            if (conditionFilterWindow == null) {
                return;
            }
            conditionFilterWindow.setCompetitiveCarSeries(arrayList.get(0));
        } else if (data != null && requestCode == REQUEST_SOURCE) {
            CustomerSourceBean selectedSource = (CustomerSourceBean) data.getSerializableExtra("module");
            conditionFilterWindow.setSource(selectedSource);
        }
    }
}
