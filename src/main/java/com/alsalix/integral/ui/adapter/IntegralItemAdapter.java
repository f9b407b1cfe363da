/*
 * Shows a single row with a user's points summary for a chosen year and month, and a nested
 * ranking list below it. Each bind writes the date and wires the rule, detail and date buttons. It
 * then starts two requests through IntegralManagerModel: one fills the summary texts, the other
 * fills the nested IntegralEnquiriyAdapter. setList changes the year and month and rebinds, which
 * sends both requests again. The date text only notifies the DatePickerClick listener.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.GetIntegralByDateBean;
import com.alsalix.integral.bean.IntergralTopBean;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.IntegralDetailActivity;
import com.alsalix.integral.view.IntegralWebDialog;
import com.alsalix.integral.view.RecycleViewDivider;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralItemAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * One nested adapter lives as long as this adapter. Each holder attaches it, and the ranking
     * request refills it.
     */
    private IntegralEnquiriyAdapter iAdapter;
    private IntegralWebDialog IWDialog;
    /**
     * The queried year and month, read by the date text, by the detail screen and by both
     * requests.
     */
    private int years = 0, month = 0;
    DatePickerClick datePickerClick;

    /**
     * The dialog is built once here and shown again on every rule click.
     */
    public IntegralItemAdapter(Context context, int Y, int M) {
        iAdapter = new IntegralEnquiriyAdapter(context);
        IWDialog = new IntegralWebDialog(context);
        this.context = context;
        years = Y;
        month = M;
    }

    /**
     * There is no list here. The method stores the new year and month and rebinds the one row,
     * which shows the new date and sends both requests again.
     */
    public void setList(int Y, int M) {
        years = Y;
        month = M;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DatePickerClick listener) {
        this.datePickerClick = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IntegralGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_query, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        IntegralGoodsHolder goodsHolder = (IntegralGoodsHolder) holder;
        Drawable providetInt = new ClipDrawable(new ColorDrawable(Color.parseColor("#B7A58D")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Shown as year and month joined by a dash; the month is not zero-padded.
        goodsHolder.tvTimeSelect.setText(years + "-" + month);//设置上次选择的时间
        goodsHolder.btnIntegralRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //积分规则
                IWDialog.show();
            }
        });
        goodsHolder.btnIntegralDetile.setOnClickListener(new View.OnClickListener() {//跳转至积分明细

            @Override
            public void onClick(View v) {

                // years and month are read when the click happens, so the detail screen gets the
                // date current at that moment, passed as strings.
                IntegralDetailActivity.intentToIntegralDetail(context, years + "", month + "");
            }
        });
        goodsHolder.tvTimeSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击返回之前选择到的时间
                // The null check lets the row work before a listener is set; a click then does
                // nothing.
                if (datePickerClick != null) datePickerClick.onItemClick();
            }
        });

        // Both requests run on every bind, so each notifyDataSetChanged sends them again.
        HttpGetIntegralByDate(goodsHolder);
        HttpGetIntergralTop();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the summary; the ranking rows live in the nested list.
        return 1;
    }

    /**
     * 销售集团积分排行
     */
    public void HttpGetIntergralTop() {
        // Sends the current years and month, plus the constant 1, to the model.
        IntegralManagerModel.getInstance().GetIntergralTop(new Callback<ApiBaseBean<ArrayList<IntergralTopBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<IntergralTopBean>>> call, Response<ApiBaseBean<ArrayList<IntergralTopBean>>> response) {
                // Only a successful HTTP response whose body code equals Code.SUCCESS updates the
                // ranking; any other reply leaves the previous rows.
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    iAdapter.setList(response.body().getEntity());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<IntergralTopBean>>> call, Throwable t) {
                // A failed call only shows a toast, and the ranking rows stay as they were.
                CommToast.Show("请求失败");
            }
        }, years, month, 1);
    }


    /**
     * 积分查询
     *
     * @param goodsHolder
     */
    public void HttpGetIntegralByDate(final IntegralGoodsHolder goodsHolder) {
        // The year and month are captured when the request starts. If setList changes them before
        // the reply, the reply is dropped, so an old month cannot overwrite the new one. For
        // example, a request for month 3 that answers after a switch to month 4 is ignored.
        final int reqYears = years, reqMonth = month;
        IntegralManagerModel.getInstance().GetIntegralByDate(new Callback<ApiBaseBean<GetIntegralByDateBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<GetIntegralByDateBean>> call, Response<ApiBaseBean<GetIntegralByDateBean>> response) {
                // All seven summary texts are written from one entity, so a dropped or failed
                // reply leaves the earlier values in place.
                if (reqYears == years && reqMonth == month && response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    GetIntegralByDateBean bean = response.body().getEntity();
                    goodsHolder.tvCurrentIntegral.setText("" + bean.getAvailableScore());//当前可用积分
                    goodsHolder.tvHistoryIntegral.setText("" + bean.getHistoryScore());//历史累计积分
                    goodsHolder.tvTotalIntegral.setText("" + bean.getMonthScore());//本月积分
                    // Both rankings are wrapped in the same pattern, so 5 shows 第5位.
                    goodsHolder.tvRankingNational.setText("第" + bean.getNationalTop() + "位");//全国排名
                    goodsHolder.tvBusinessTop.setText("第" + bean.getBusinessTop() + "位");//集团排名
                    // The sub-region name appears twice: once with the same-position ranking
                    // suffix, and once on its own.
                    goodsHolder.tvRankingDynasty.setText(bean.getSubRegionName() + "同岗位排名");//同区域排名
                    goodsHolder.tvDynasty.setText(bean.getSubRegionName());//同区域
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<GetIntegralByDateBean>> call, Throwable t) {
                // Failures from outdated requests are silent, so only the current month can show
                // the toast.
                if (reqYears == years && reqMonth == month) CommToast.Show("请求失败");
            }
        }, years, month);//条件
    }

    class IntegralGoodsHolder extends RecyclerView.ViewHolder {
        private TextView tvCurrentIntegral;//当前可用积分
        private TextView tvHistoryIntegral;//历史累计
        private TextView tvTimeSelect;//时间选择
        private TextView btnIntegralRule;//积分规则
        private TextView btnIntegralDetile;//积分明细
        private RecyclerView rvIntegralenquiriy;
        private TextView tvTotalIntegral, tvRankingNational, tvRankingDynasty, tvDynasty,tvBusinessTop;//本月积分、全国排名、同区域排名、同区域名称、集团排名

        public IntegralGoodsHolder(View itemView) {
            super(itemView);
            btnIntegralDetile = itemView.findViewById(R.id.btn_integralDetile);
            tvCurrentIntegral = itemView.findViewById(R.id.tv_currentIntegral);
            tvHistoryIntegral = itemView.findViewById(R.id.tv_historyIntegral);
            tvTimeSelect = itemView.findViewById(R.id.tv_timeSelect);//时间选择
            btnIntegralRule = itemView.findViewById(R.id.btn_integralRule);
            btnIntegralDetile = itemView.findViewById(R.id.btn_integralDetile);
            tvTotalIntegral = itemView.findViewById(R.id.tv_totalIntegral);//本月积分
            tvRankingNational = itemView.findViewById(R.id.tv_rankingNational);//全国排名
            tvRankingDynasty = itemView.findViewById(R.id.tv_rankingDynasty);//同区域排名
            tvDynasty = itemView.findViewById(R.id.tv_Dynasty); //同区域名称
            tvBusinessTop = itemView.findViewById(R.id.tv_BusinessTop);//集团排名
            rvIntegralenquiriy = itemView.findViewById(R.id.item_integral_enquiriy);
            // Set up once per holder: fixed size, nested scrolling off so the outer list does the
            // scrolling, a divider, and the shared iAdapter.
            rvIntegralenquiriy.setHasFixedSize(true);
            rvIntegralenquiriy.setNestedScrollingEnabled(false);
            rvIntegralenquiriy.setLayoutManager(new LinearLayoutManager(context));
            rvIntegralenquiriy.addItemDecoration(new RecycleViewDivider(context, LinearLayout.VERTICAL));
            rvIntegralenquiriy.setAdapter(iAdapter);
        }
    }

    //时间选择接口
    public interface DatePickerClick {
        /**
         * Fired when the date text is clicked. It carries no date; the current date is the one
         * shown in the text.
         */
        void onItemClick();
    }
}
