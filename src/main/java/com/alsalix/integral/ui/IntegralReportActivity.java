/*
 * Shows a monthly points report screen with a pie chart of each star tier's share, two ranking
 * lists at region level and a top-ranking list of sales advisers. On creation it wires up the
 * views and sets the section titles from the module's area code. It then sends two network
 * requests for the current year and month. Confirming the month picker later overwrites the shared
 * years and month fields and sends both requests again. Each report response is turned into a
 * four-slot star list (no-star, three, four, five) that feeds both the pie chart and the four
 * percentage labels.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.IntergralTopBean;
import com.alsalix.integral.bean.Region;
import com.alsalix.integral.bean.Star;
import com.alsalix.integral.bean.StarBean;
import com.alsalix.integral.bean.StatementBean;
import com.alsalix.integral.bean.SubRegion;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.adapter.IntegralEnquiriyAdapter;
import com.alsalix.integral.ui.adapter.IntegralReportAdapter;
import com.alsalix.integral.ui.adapter.IntegralSuRegionAdapter;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.utils.IntegralUtil;
import com.alsalix.integral.view.RecycleViewDivider;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分排行报表
 */
public class IntegralReportActivity extends IntegralBaseActivity implements TimePickerView.OnTimeSelectListener {

    private Toolbar toolbar;
    private RecyclerView rvIntegralenquiriy;
    private TimePickerView datePicker;
    private TextView tvTimeSelect;
    private RecyclerView slRegion;
    private TextView tvNoStar;
    private TextView tvThreeStar, tvFourStar, tvFiveStar, tv_pieChart, tv_slname, tv_suname, tv_topname;
    /**
     * Star list rebuilt on each report response; slots 0 to 3 hold no-star, three-, four- and
     * five-star in that order, and getPieData and the percentage labels index these slots
     * directly.
     */
    private List<StarBean> Slist;
    /**
     * Captured once when the activity is created; init and initDatePicker both read today's year,
     * month and day from this one instance.
     */
    private Calendar c = Calendar.getInstance();
    private PieChart pcPiechart;
    /**
     * Year and 1-based month of the period being queried; both network calls read these fields at
     * call time, and onTimeSelect overwrites them.
     */
    private int years = 0;
    private int month = 0;
    private IntegralReportAdapter RAdapter;
    private IntegralSuRegionAdapter SAdapter;
    private IntegralEnquiriyAdapter iAdapter;
    private RecyclerView slSuRegion;
    private LinearLayout out_Region, out_suRegion;
    /**
     * Area level from the integral module, matched against "R", "S" and "G" in AreaCode().
     */
    private String AreaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_report);
        // init runs first because initDatePicker builds the picker's end date from the years and
        // month fields that init sets.
        init();
        initDatePicker();
    }

    /**
     * Static entry point so callers can open the screen with only a Context and no extras.
     */
    public final static void intentToIntegralReport(Context context) {
        Intent intent = new Intent(context, IntegralReportActivity.class);
        context.startActivity(intent);
    }

    /**
     * Picks section titles by area level. "R" sets all four titles, "S" leaves the sub-ranking
     * title untouched, and "G" sets only the chart and top-list titles. Any other code changes
     * none of them.
     */
    public void AreaCode() {
        switch (AreaCode) {
            case "R":
                tv_pieChart.setText("本事业部各星级占比");
                tv_slname.setText("辖区商代处积分排名");
                tv_suname.setText("全国各事业部积分排名");
                tv_topname.setText("全国销售顾问积分龙虎榜TOP10");
                break;
            case "S":
                tv_pieChart.setText("本商代处各星级占比");
                tv_slname.setText("全国各商代处积分排名");
                tv_topname.setText("全国销售顾问积分龙虎榜TOP10");
                break;
            case "G":
                tv_pieChart.setText("全国销售顾问各星级占比");
                tv_topname.setText("全国销售顾问积分龙虎榜TOP10");
                break;
        }

    }

    /**
     * 初始化控件
     */
    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        out_Region = findViewById(R.id.out_Region);
        out_suRegion = findViewById(R.id.out_suRegion);
        tv_pieChart = findViewById(R.id.tv_pieChart);
        tv_slname = findViewById(R.id.tv_slname);
        tv_suname = findViewById(R.id.tv_suname);
        tv_topname = findViewById(R.id.tv_topname);
        // The title views looked up just above must exist before AreaCode() writes text into them.
        AreaCode = MoudleUtil.getIntegralModule().getAreaCode();
        AreaCode();

        //choiceTime
        years = c.get(Calendar.YEAR);
        // Calendar months count from 0, so in March MONTH is 2 and month becomes 3, the 1-based
        // value that the requests and the label use.
        month = c.get(Calendar.MONTH) + 1;
        tvTimeSelect = (TextView) findViewById(R.id.tv_timeSelect);
        tvTimeSelect.setText(years + "-" + IntegralUtil.GetMonth("" + month));
        tvTimeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });

        // The three lists share one setup: fixed size, nested scrolling off so they scroll with
        // the enclosing page, a vertical layout and a divider.
        slRegion = (RecyclerView) findViewById(R.id.sl_Region);
        slRegion.setHasFixedSize(true);
        slRegion.setNestedScrollingEnabled(false);
        slRegion.setLayoutManager(new LinearLayoutManager(this));
        slRegion.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        RAdapter = new IntegralReportAdapter(this);
        slRegion.setAdapter(RAdapter);


        slSuRegion = (RecyclerView) findViewById(R.id.sl_suRegion);
        slSuRegion.setHasFixedSize(true);
        slSuRegion.setNestedScrollingEnabled(false);
        slSuRegion.setLayoutManager(new LinearLayoutManager(this));
        slSuRegion.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        SAdapter = new IntegralSuRegionAdapter(this);
        slSuRegion.setAdapter(SAdapter);

        rvIntegralenquiriy = (RecyclerView) findViewById(R.id.rv_integral_enquiriy);
        rvIntegralenquiriy.setHasFixedSize(true);
        rvIntegralenquiriy.setNestedScrollingEnabled(false);
        rvIntegralenquiriy.setLayoutManager(new LinearLayoutManager(this));
        rvIntegralenquiriy.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        iAdapter = new IntegralEnquiriyAdapter(this);
        rvIntegralenquiriy.setAdapter(iAdapter);

        tvFiveStar = (TextView) findViewById(R.id.tv_FiveStar);
        tvNoStar = (TextView) findViewById(R.id.tv_NoStar);
        tvThreeStar = (TextView) findViewById(R.id.tv_ThreeStar);
        tvFourStar = (TextView) findViewById(R.id.tv_FourStar);

        pcPiechart = (PieChart) findViewById(R.id.pc_piechart);
        // An empty no-data text keeps a cleared or empty chart blank instead of showing the
        // library's placeholder message.
        pcPiechart.setNoDataText("");

        // Both requests start with the current month; their responses arrive independently and
        // each updates only its own views.
        Http();
        HttpGetIntergralTop();
    }


    /**
     * Applies the display settings, attaches the data and then plays a one-second animation on
     * both axes.
     */
    private void showChart(PieChart pie, PieData pieData) {
        pie.setHoleRadius(50f);//设置中间的空心的大小，取0时，为饼状图
        pie.setTransparentCircleRadius(0f);//空心外边的透明的大小，取0时，为饼状图
        pie.setHoleRadius(0f);//设置中间的空心的大小，取0时，为饼状图
        pie.getDescription().setEnabled(false);
        pie.setDrawHoleEnabled(true);//图表是否显示空心
        pie.setRotationAngle(0);// 初始旋转角度，设置图饼开始的位置，我设置为0度，也就是y轴的右侧
        pie.setRotationEnabled(true); // 设置是否可以手动旋转
        pie.offsetLeftAndRight(40);//偏移位置，数值根据实际情况改变
        pie.offsetTopAndBottom(40);//偏移位置，同上
        // With percent values on, the chart converts each slice into its share of the slice total,
        // so ratios 30 and 10 are shown as 75% and 25%.
        pie.setUsePercentValues(true);//数值是否以百分比的形式显示
        pie.setData(pieData);  //设置数据
        Legend mLegend = pie.getLegend();//获取图饼的Legend
        mLegend.setEnabled(false);//关闭Legend
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);  //设置Legend位置
        mLegend.setForm(Legend.LegendForm.DEFAULT);   //设置Legend样式
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        pie.animateXY(1000, 1000);  //设置动画
    }

    /**
     * 饼状图数据
     */
    private PieData getPieData(List<StarBean> count) {

        ArrayList<PieEntry> yValues = new ArrayList<>();

        // A slot whose ratio is exactly the text "0.0" is left out, so a zero tier draws no slice.
        // Any other text is parsed as a float, and non-numeric text makes parseFloat throw
        // NumberFormatException.
        if (!count.get(0).getStarRatio().equals("0.0")) {
            float quarterly1 = Float.parseFloat(count.get(0).getStarRatio());
            PieEntry PieEntry1 = new PieEntry(quarterly1, count.get(0).getStarName());
            yValues.add(PieEntry1);
        }
        if (!count.get(1).getStarRatio().equals("0.0")) {
            float quarterly2 = Float.parseFloat(count.get(1).getStarRatio());
            yValues.add(new PieEntry(quarterly2, count.get(1).getStarName()));
        }
        if (!count.get(2).getStarRatio().equals("0.0")) {
            float quarterly3 = Float.parseFloat(count.get(2).getStarRatio());
            yValues.add(new PieEntry(quarterly3, count.get(2).getStarName()));
        }
        if (!count.get(3).getStarRatio().equals("0.0")) {
            float quarterly4 = Float.parseFloat(count.get(3).getStarRatio());
            yValues.add(new PieEntry(quarterly4, count.get(3).getStarName()));
        }
        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, null);
        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        pieDataSet.setValueLinePart1OffsetPercentage(80f);//设置线样式
        //设置饼图数值线
        pieDataSet.setValueLinePart1Length(.8f);//设置饼图数值线
        pieDataSet.setValueLinePart2Length(.8f);//设置饼图数值线
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//设置饼图显示样式
        pieDataSet.setValueLineColor(Color.parseColor("#414851"));//设置线的颜色
        // 饼图颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(38, 38, 38));
        colors.add(Color.rgb(158, 141, 119));
        colors.add(Color.rgb(217, 218, 223));
        colors.add(Color.rgb(202, 155, 42));
        pieDataSet.setColors(colors);
        // Converts 5 dp to pixels for the outward shift of a selected slice: at 480 dpi this is 5
        // × 480 / 160 = 15 px.
        float px =5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度
        PieData pieData = new PieData(pieDataSet);
        // Together with the percent formatter, a share of 12.5 is printed as 12.500 followed by a
        // percent sign.
        DecimalFormat format = new DecimalFormat("##0.000");//改成000才能显示0.000%
        PercentFormatter Formatter = new PercentFormatter(format);
        pieData.setValueFormatter(Formatter);
        return pieData;
    }

    /**
     * 报表接口  +  年月
     */
    public void Http() {
        // Retrofit's Callback runs on the Android main thread, so the views are updated directly
        // inside onResponse.
        IntegralManagerModel.getInstance().GetStatement(new Callback<ApiBaseBean<StatementBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<StatementBean>> call, Response<ApiBaseBean<StatementBean>> response) {

                // Anything other than a successful HTTP response carrying the success code leaves
                // every view as it was, including the previous month's data.
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    ArrayList<Star> star = response.body().getEntity().getStar();
                    // A fresh list is built for each response so no star entries from an earlier
                    // period remain for this one.
                    Slist = new ArrayList<>();
                    initStar();
                    ArrayList<SubRegion> subRegion = response.body().getEntity().getSubRegion();
                    // A null sub-region list hides its section, but the adapter is still handed
                    // the null value.
                    if (subRegion == null) {
                        out_Region.setVisibility(View.GONE);
                    } else {
                        out_Region.setVisibility(View.VISIBLE);
                    }
                    RAdapter.setList(subRegion);
                    ArrayList<Region> Region = response.body().getEntity().getRegion();
                    if (Region == null) {
                        out_suRegion.setVisibility(View.GONE);
                    } else {
                        out_suRegion.setVisibility(View.VISIBLE);
                    }
                    SAdapter.setList(Region);
                    // Each server entry overwrites the placeholder slot for its tier name. Names
                    // outside the four tiers are ignored, and a repeated name replaces the earlier
                    // entry in the same slot.
                    for (int s = 0; star != null && s < star.size(); s++) {
                        String name = star.get(s).getStarName();
                        StarBean Sbean = new StarBean();
                        switch (name) {
                            case "无星":
                                Sbean.setLevel("0");
                                Sbean.setStarName(star.get(s).getStarName());
                                Sbean.setStarRatio(star.get(s).getStarRatio());
                                // Removing and then adding at the same index keeps the list at
                                // four entries and the tier order unchanged.
                                Slist.remove(0);
                                Slist.add(0, Sbean);
                                break;
                            case "三星":
                                Sbean.setLevel("0");
                                Sbean.setStarName(star.get(s).getStarName());
                                Sbean.setStarRatio(star.get(s).getStarRatio());
                                Slist.remove(1);
                                Slist.add(1, Sbean);
                                break;
                            case "四星":
                                Sbean.setLevel("0");
                                Sbean.setStarName(star.get(s).getStarName());
                                Sbean.setStarRatio(star.get(s).getStarRatio());
                                Slist.remove(2);
                                Slist.add(2, Sbean);
                                break;
                            case "五星":
                                Sbean.setLevel("0");
                                Sbean.setStarName(star.get(s).getStarName());
                                Sbean.setStarRatio(star.get(s).getStarRatio());
                                Slist.remove(3);
                                Slist.add(3, Sbean);
                                break;
                        }
                    }
                    // With no star data, the chart is cleared and the four percentage labels show
                    // the zero placeholders.
                    if (star != null && star.size() != 0) {
                        // Slist is complete at this point, with server values where present and
                        // "0.0" placeholders elsewhere.
                        PieData mPieData = getPieData(Slist);
                        showChart(pcPiechart, mPieData);
                    } else {
                        pcPiechart.clear();
                    }
                    // The labels show the raw ratio text followed by a percent sign, so a
                    // placeholder tier appears as 0.0%.
                    tvNoStar.setText(Slist.get(0).getStarRatio() + "%");
                    tvThreeStar.setText(Slist.get(1).getStarRatio() + "%");
                    tvFourStar.setText(Slist.get(2).getStarRatio() + "%");
                    tvFiveStar.setText(Slist.get(3).getStarRatio() + "%");

                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<StatementBean>> call, Throwable t) {

            }
        }, years, month);
    }

    /**
     * 龙虎榜接口  +  年月
     */
    public void HttpGetIntergralTop() {
        // Loads the top-ranking list for the current years and month, passing a fixed third
        // argument of 3. A successful response replaces the adapter's list; any other outcome
        // leaves it unchanged.
        IntegralManagerModel.getInstance().GetIntergralTop(new Callback<ApiBaseBean<ArrayList<IntergralTopBean>>>() {
                                                               @Override
                                                               public void onResponse(Call<ApiBaseBean<ArrayList<IntergralTopBean>>> call, Response<ApiBaseBean<ArrayList<IntergralTopBean>>> response) {
                                                                   if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                                                                       iAdapter.setList(response.body().getEntity());
                                                                   }
                                                               }

                                                               @Override
                                                               public void onFailure(Call<ApiBaseBean<ArrayList<IntergralTopBean>>> call, Throwable t) {

                                                               }
                                                           }
                , years, month, 3);
    }

    /**
     * Builds a picker that shows only year and month. Its range runs from a fixed earliest start
     * up to today, read from the years, month and c fields set in init, so it must run after init.
     */
    private void initDatePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // month is 1-based while Calendar.set expects a 0-based month, hence month - 1.
        endDate.set(years, month - 1, c.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        datePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .setContentSize(20).setTitleText("选择查询日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this, R.color.gold2))
                .setSubmitColor(ContextCompat.getColor(this, R.color.gold2))
                .setCancelColor(ContextCompat.getColor(this, R.color.gold2))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bg_page))
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        // Pre-selects the current date each time the picker opens for the first time.
        datePicker.setDate(Calendar.getInstance());
    }


    @Override
    public void onTimeSelect(Date date, View v) {
        // The date is formatted as yyyy-MM and split on the dash: the first part becomes years and
        // the second becomes month, and parseInt drops any leading zero.
        String dateStr = TimeUtils.timeStampToString(date.getTime(), "yyyy-MM");
        years = Integer.parseInt(dateStr.split("-")[0]);
        month = Integer.parseInt(dateStr.split("-")[1]);
        tvTimeSelect.setText(years + "-" + month);
        // Both requests run again with the new period, and each response replaces its own views as
        // before.
        Http();
        HttpGetIntergralTop();
    }

    /**
     * 初始化饼状图数据
     */
    public void initStar() {
        // Adds four placeholder tiers at indexes 0 to 3, each with ratio "0.0". Slist must be
        // empty beforehand, as Http ensures, so that the indexes line up with the tier order.
        for (int s = 0; s < 4; s++) {
            StarBean Sbean = new StarBean();
            switch (s) {
                case 0:
                    Sbean.setLevel("0");
                    Sbean.setStarName("无星");
                    Sbean.setStarRatio("0.0");
                    Slist.add(0, Sbean);
                    break;
                case 1:
                    Sbean.setLevel("3");
                    Sbean.setStarName("三星");
                    Sbean.setStarRatio("0.0");
                    Slist.add(1, Sbean);
                    break;
                case 2:
                    Sbean.setLevel("4");
                    Sbean.setStarName("四星");
                    Sbean.setStarRatio("0.0");
                    Slist.add(2, Sbean);
                    break;
                case 3:
                    Sbean.setLevel("5");
                    Sbean.setStarName("五星");
                    Sbean.setStarRatio("0.0");
                    Slist.add(3, Sbean);
                    break;
            }
        }
    }
}
