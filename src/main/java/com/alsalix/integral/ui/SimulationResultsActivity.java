/*
 * Shows a simulation result: a title built from the time passed in the intent, a list of entries
 * from the intent's "ARTICLE" extra, and the total points those entries add up to. init reads the
 * extras, sets up the RecyclerView and hands the list to SimulationResultsAdapter. It then calls
 * GetIntegral to compute and show the total.
 */
package com.alsalix.integral.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.GSBDateBean;
import com.alsalix.integral.ui.adapter.SimulationResultsAdapter;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.view.RecycleViewDivider;

import java.util.ArrayList;

public class SimulationResultsActivity extends IntegralBaseActivity {
    private TextView tvTime,tvTntegral;
    private Toolbar toolbar;
    private RecyclerView rvSimulation_results;
    private SimulationResultsAdapter sAdapter;
    private String  Time;
    /**
     * Running total built by GetIntegral; it starts at 0 and is only ever added to.
     */
    private int Integral=0;
    private ArrayList<GSBDateBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulation_results);
        init();
    }

    public void init(){
        Time=getIntent().getStringExtra("Time");
        // The list must be non-null, because GetIntegral iterates over it right after.
        list= (ArrayList<GSBDateBean>) getIntent().getSerializableExtra("ARTICLE");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sAdapter =new SimulationResultsAdapter(this);

        tvTntegral=(TextView)findViewById(R.id.tv_integral_count);
        tvTime=(TextView)findViewById(R.id.tv_time);
        tvTime.setText(Time+"模拟结果");
        rvSimulation_results=(RecyclerView)findViewById(R.id.rv_simulation_results);
        rvSimulation_results.setHasFixedSize(true);
        rvSimulation_results.setNestedScrollingEnabled(false);
        rvSimulation_results.setLayoutManager(new LinearLayoutManager(this));
        rvSimulation_results.addItemDecoration(new RecycleViewDivider(SimulationResultsActivity.this, LinearLayoutManager.VERTICAL));
        rvSimulation_results.setAdapter(sAdapter);

        sAdapter.setList(list);
        GetIntegral();
    }
    /**
     * Adds num times carIntegral for each entry with a nonzero num and shows the sum as text. For
     * example, entries (2, 50), (0, 30) and (1, 20) give 100 + 20 = 120.
     */
    public void GetIntegral(){
        for (int i = 0;i<list.size();i++){
            if (list.get(i).getNum()!=0){
                Integral+=(list.get(i).getNum()*list.get(i).getCarIntegral());
            }
        }
        tvTntegral.setText(""+Integral);
    }
}
