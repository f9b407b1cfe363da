/*
 * Shows the accompanying staff list fetched by getWithPerson and returns the tapped entry as the
 * "module" extra with RESULT_OK. initData issues the request, and both the first load and
 * pull-to-refresh go through it; each response replaces the contents of mInfos, the list the
 * adapter was given, and the empty label follows its size.
 */
package com.velletec.cms.ui.trycar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.WithPersonInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SelectWithPersonActivity extends AppActivity {
    RecyclerView recycleView;
    TextView tvNoData;
    WithPersonBinder withPersonBinder;
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    List<WithPersonInfo> mInfos = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_select_with_person;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("选择陪同人员");
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        initCustomerRecycleView();
        // Refresh reruns initData; the spinner is dismissed after 500 ms whether or not the
        // response has arrived.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            initData();
            refreshlayout.finishRefresh(500);
        });
    }

    private void initCustomerRecycleView() {
        withPersonBinder = new WithPersonBinder(mActivity);
        withPersonBinder.setOnItemClickListener((action, item) -> {
            Intent intent = new Intent();
            intent.putExtra("module", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // mInfos is bound once here, so onSuccess clears and refills it rather than assigning a
        // new list.
        mAdapter.setItems(mInfos);
        mAdapter.register(WithPersonInfo.class, withPersonBinder);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        HttpHelper.http(APIRequest.getDriveRequest().getWithPerson(), new BaseObserver<List<WithPersonInfo>>(mActivity) {
            @Override
            public void onSuccess(List<WithPersonInfo> reponsd) {
                mInfos.clear();
                // A null response is treated as an empty list, which leads to the no-data label
                // below.
                if (reponsd!=null) {
                    mInfos.addAll(reponsd);
                }
                mAdapter.notifyDataSetChanged();

                if (mInfos.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
