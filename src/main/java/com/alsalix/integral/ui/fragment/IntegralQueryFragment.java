/*
 * Shows a user's points for one chosen year and month, and a ranked list for that same period. One
 * request fills the current, historical and monthly totals and the rankings, and a second request
 * fills the RecyclerView. The fields years and month hold the selected period. They feed both
 * requests, the detail screen and the date picker's upper bound. lazyLoad fires both requests
 * after a short delay, and picking a month in the picker overwrites years and month and fires them
 * again.
 */
package com.alsalix.integral.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.GetIntegralByDateBean;
import com.alsalix.integral.bean.IntergralTopBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.IntegralAdviceBackActivity;
import com.alsalix.integral.ui.IntegralDetailActivity;
import com.alsalix.integral.ui.IntegralDimulatorActivity;
import com.alsalix.integral.ui.adapter.IntegralEnquiriyAdapter;
import com.alsalix.integral.ui.base.IntegralHomeBaseFragment;
import com.alsalix.integral.utils.IntegralUtil;
import com.alsalix.integral.view.IntegralWebDialog;
import com.alsalix.integral.view.QueryPopupWindow;
import com.alsalix.integral.view.RecycleViewDivider;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own time-select listener, so the picker built in initDatePicker reports choices back
 * through onTimeSelect.
 */
public class IntegralQueryFragment extends IntegralHomeBaseFragment implements View.OnClickListener, TimePickerView.OnTimeSelectListener {
    private View contentView;


    private RecyclerView rvIntegralenquiriy;
    private TextView tvCurrentIntegral;
    private TextView tvHistoryIntegral;
    private TextView tvTimeSelect;
    private TextView btnIntegralRule;
    private TextView btnIntegralDetile;
    private TextView tvTotalIntegral;
    private TextView tvSales_count;
    private TextView tvRankingNational;
    private TextView tvRankingDynasty;
    private TextView tvDynasty;
    private TextView tvBusinessTop;

    private TimePickerView datePicker;
    /**
     * Captured once when the fragment object is created. init reads the starting year and month
     * from it, and initDatePicker takes its day for the picker's upper bound, so these stay at
     * creation time for the fragment's lifetime.
     */
    private Calendar c = Calendar.getInstance();
    private IntegralEnquiriyAdapter iAdapter;
    private IntegralHomeBaseFragment.SubTitleInfo subTitleInfo;
    /**
     * Both start at zero and are set by init before any request is sent. month is 1-based (1 to
     * 12), unlike Calendar's zero-based month field.
     */
    private int years = 0;
    private int month = 0;

    private QueryPopupWindow queryPopupWindow;

    /**
     * A fresh dialog is created and assigned on every click of the rule button.
     */
    private IntegralWebDialog IWDialog = null;

    /**
     * Runs the delayed load on the thread that created the fragment. onDestroy clears all its
     * pending callbacks so a queued load does not run after destruction.
     */
    private Handler handler = new Handler();

    public static final IntegralQueryFragment getInstance() {
        IntegralQueryFragment integralQueryFragment = new IntegralQueryFragment();
        return integralQueryFragment;
    }

    public IntegralQueryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.integral_query_fragment, null);
        // Both menu listeners are field initializers, which run during construction, so they are
        // already assigned when passed here. The popup must exist before the subtitle listener in
        // getSubTitleInfo can show it.
        queryPopupWindow = new QueryPopupWindow(getActivity(), itemsOnClick, itemsOnClick1);
        // init must run first, because initDatePicker builds the picker's end date from the years
        // and month that init sets.
        init();
        initDatePicker();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public TabInfo getTabInfo() {
        TabInfo info = new TabInfo(R.string.integral_query, R.drawable.icon_integral_query);
        return info;
    }

    @Override
    public SubTitleInfo getSubTitleInfo() {
        // Built once and cached, so repeated calls return the same object and listener.
        if (subTitleInfo == null) {
            subTitleInfo = new IntegralHomeBaseFragment.SubTitleInfo();
            subTitleInfo.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative x offset shifts the popup 150 pixels left of the anchor's left
                    // edge.
                    queryPopupWindow.showAsDropDown(v, -150, 0);
                }
            });
            subTitleInfo.setVisible(true);
            subTitleInfo.setSubTitle("更多操作");
        }
        return subTitleInfo;
    }

    @Override
    protected void lazyLoad() {
        // The 200 ms delay postpones both requests. The loading dialog opened here is closed only
        // by the top-list callback, which dismisses it on both success and failure; the by-date
        // callback never touches it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialog("");
                HttpGetIntegralByDate();
                HttpGetIntergralTop();
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void init() {
        years = c.get(Calendar.YEAR);
        // c.get with this constant returns the zero-based month, because the constant's value
        // equals Calendar.MONTH. Adding 1 gives 1 to 12, so March reads as 2 and becomes 3.
        month = c.get(Calendar.MONDAY) + 1;

        rvIntegralenquiriy = (RecyclerView) contentView.findViewById(R.id.rv_integral_enquiriy);
        rvIntegralenquiriy.setHasFixedSize(true);
        rvIntegralenquiriy.setNestedScrollingEnabled(false);
        rvIntegralenquiriy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIntegralenquiriy.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        iAdapter = new IntegralEnquiriyAdapter(getActivity());
        rvIntegralenquiriy.setAdapter(iAdapter);
        tvCurrentIntegral = (TextView) contentView.findViewById(R.id.tv_currentIntegral);
        tvHistoryIntegral = (TextView) contentView.findViewById(R.id.tv_historyIntegral);
        tvTimeSelect = (TextView) contentView.findViewById(R.id.tv_timeSelect);
        tvTimeSelect.setText(years + "-" + IntegralUtil.GetMonth(month + ""));
        tvTimeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });
        btnIntegralRule = (TextView) contentView.findViewById(R.id.btn_integralRule);
        btnIntegralRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWDialog = new IntegralWebDialog(getActivity());
                IWDialog.show();
            }
        });
        btnIntegralDetile = (TextView) contentView.findViewById(R.id.btn_integralDetile);
        btnIntegralDetile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the period currently held in the fields, so after a picker selection the
                // detail screen opens on that chosen month.
                IntegralDetailActivity.intentToIntegralDetail(getActivity(), years + "", month + "");
            }
        });
        tvTotalIntegral = (TextView) contentView.findViewById(R.id.tv_totalIntegral);
        tvSales_count = (TextView) contentView.findViewById(R.id.tv_sales_count);
        tvRankingNational = (TextView) contentView.findViewById(R.id.tv_rankingNational);
        tvRankingDynasty = (TextView) contentView.findViewById(R.id.tv_rankingDynasty);
        tvDynasty = (TextView) contentView.findViewById(R.id.tv_Dynasty);
        tvBusinessTop = (TextView) contentView.findViewById(R.id.tv_BusinessTop);
    }

    //弹出菜单：积分模拟器
    View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            IntegralDimulatorActivity.intentToIntegralDimulator(getContext());
        }
    };

    //弹出菜单：意见反馈
    View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
        public void onClick(View v) {
            IntegralAdviceBackActivity.intentToIntegralAdviceBack(getContext());
        }
    };


    public void HttpGetIntegralByDate() {
        IntegralManagerModel.getInstance().GetIntegralByDate(new Callback<ApiBaseBean<GetIntegralByDateBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<GetIntegralByDateBean>> call, Response<ApiBaseBean<GetIntegralByDateBean>> response) {
                // On a non-success code nothing on screen changes and no toast appears. Only a
                // transport failure reaches onFailure.
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    GetIntegralByDateBean bean = response.body().getEntity();
                    tvCurrentIntegral.setText(bean.getAvailableScore() + "");
                    tvHistoryIntegral.setText(bean.getHistoryScore() + "");
                    tvTotalIntegral.setText(bean.getMonthScore() + "");
                    tvRankingNational.setText("第" + bean.getNationalTop() + "位");
                    tvBusinessTop.setText("第" + bean.getBusinessTop() + "位");
                    tvRankingDynasty.setText(bean.getSubRegionName() + "同岗位排名");
                    tvDynasty.setText(bean.getSubRegionName());
                    // Written only when present, so a null count leaves the view with its previous
                    // text.
                    if (bean.getSalesCount() != null)
                        tvSales_count.setText(bean.getSalesCount());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<GetIntegralByDateBean>> call, Throwable t) {
                CommToast.Show("请求失败");
            }
        }, years, month);
    }

    public void HttpGetIntergralTop() {
        IntegralManagerModel.getInstance().GetIntergralTop(new Callback<ApiBaseBean<ArrayList<IntergralTopBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<IntergralTopBean>>> call, Response<ApiBaseBean<ArrayList<IntergralTopBean>>> response) {
                // Dismissed before the result is checked, so the loading dialog closes whatever
                // the outcome.
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    iAdapter.setList(response.body().getEntity());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<IntergralTopBean>>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("请求失败");
            }
        }, years, month, 2);
    }


    private void initDatePicker() {


        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The month argument 0 is January, because Calendar months are zero-based.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is the current day. month - 1 turns the 1-based field back into
        // Calendar's zero-based month, so month 3 becomes 2, which is March.
        endDate.set(years, month - 1, c.get(Calendar.DAY_OF_MONTH));
        // The type array enables only the year and month columns, so a selection picks a month
        // rather than a day.
        datePicker = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .setContentSize(20)
                .setTitleText("选择查询日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.gold2))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.gold2))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.gold2))
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.bg_page))
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true) //是否显示为对话框样式
                .setOutSideCancelable(true)
                .build();
        // Sets the initial selection to the current time again, after the builder's setDate.
        datePicker.setDate(Calendar.getInstance());
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Formats the pick as yyyy-MM and splits it on the dash to recover the numbers. A March
        // pick gives a second part of "03", and parseInt turns it into month 3.
        String dateStr = TimeUtils.timeStampToString(date.getTime(), "yyyy-MM");
        years = Integer.parseInt(dateStr.split("-")[0]);
        month = Integer.parseInt(dateStr.split("-")[1]);
        tvTimeSelect.setText(dateStr);
        // Both requests rerun for the new period without showDialog, so the top-list callback's
        // dismissDialog finds no dialog opened here.
        HttpGetIntegralByDate();
        HttpGetIntergralTop();
    }
}
