/*
 * Lets the user attach a customer flow record (a CustomerFlowBean passed in the intent) to one of
 * today's follow-up or build records, or mark the flow as not archived. onResume reads today's
 * records for the current user from the local database on an IO thread. It drops those without a
 * remind id or already in bindedRemindIdList and shows the rest in two lists on the main thread. A
 * row tap comes back through OnBindFlow, which asks for confirmation and then calls bindFlow.
 * bindFlow and setFlowUnArchive each close the screen only when the server reports success.
 */
package com.velletec.cms.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.BindFlowCustomerBean;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.BindFlowRequest;
import com.velletec.cms.http.requestBean.NotArchivesFlowRequest;
import com.velletec.cms.http.responseBean.CustomerFlowBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.buildCustomer.PrepareBuildCustomerActivity;
import com.velletec.cms.ui.main.adapter.BindFlowCustomerAdapter;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.SpacesItemDecoration;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindFlowActivity extends BaseActivity implements View.OnClickListener, BindFlowCustomerAdapter.OnBindFlowListener {

    /**
     * Extra keys written by the launcher below and read back in onCreate.
     */
    public static final String INTENT_PARAMS_BIND_LIST = "bindedRemindIdList";
    public static final String INTENT_PARAMS_FLOW = "customerFlowBean";

    /**
     * Starts the screen. bean must be non-null, since onCreate reads its entry time for the title;
     * a null id list only means no record is excluded.
     */
    public static final void intentToBindFLowActivity(Context context, ArrayList<String> bindedRemindIdList, CustomerFlowBean bean) {
        Intent intent = new Intent(context, BindFlowActivity.class);
        intent.putStringArrayListExtra(INTENT_PARAMS_BIND_LIST, bindedRemindIdList);
        intent.putExtra(INTENT_PARAMS_FLOW, bean);
        context.startActivity(intent);
    }

    private BindFlowCustomerAdapter remindAdapter;
    private BindFlowCustomerAdapter buildAdapter;

    Toolbar toolbar;

    RecyclerView mRvReminds;
    RecyclerView mRvBuilds;

    /**
     * These lists are synchronized because the load in onResume fills them on an IO thread while
     * the main thread reads them. bindedRemindIdList holds remind ids that must not be offered
     * again, and the two unBind lists are what the adapters show.
     */
    final List<String> bindedRemindIdList = Collections.synchronizedList(new ArrayList<>());
    final List<com.velletec.cms.bean.BindFlowCustomerBean> unBindBuildList = Collections.synchronizedList(new ArrayList<>());
    final List<com.velletec.cms.bean.BindFlowCustomerBean> unBindRemindList = Collections.synchronizedList(new ArrayList<>());

    /**
     * The flow being handled; its id goes into both the bind request and the not-archived request.
     */
    CustomerFlowBean customerFlowBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_flow);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // Both adapters report row taps to this activity through OnBindFlow, so a record from
        // either list can be bound.
        remindAdapter = new BindFlowCustomerAdapter(this);
        remindAdapter.setListener(this);
        buildAdapter = new BindFlowCustomerAdapter(this);
        buildAdapter.setListener(this);

        mRvReminds = findViewById(R.id.rv_reminds);
        mRvReminds.addItemDecoration(new SpacesItemDecoration((int) DensityUtils.dp2px(2)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRvReminds.setLayoutManager(layoutManager);
        mRvReminds.setHasFixedSize(true);
        mRvReminds.addItemDecoration(new SpacesItemDecoration(DensityUtils.getDensity() * 2));
        mRvReminds.setNestedScrollingEnabled(false);
        mRvReminds.setAdapter(remindAdapter);

        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(this);
        secondLayoutManager.setSmoothScrollbarEnabled(true);
        secondLayoutManager.setAutoMeasureEnabled(true);
        mRvBuilds = findViewById(R.id.rv_builds);
        mRvBuilds.setLayoutManager(secondLayoutManager);
        mRvBuilds.setHasFixedSize(true);
        mRvBuilds.setNestedScrollingEnabled(false);
        mRvBuilds.addItemDecoration(new SpacesItemDecoration(DensityUtils.getDensity() * 2));
        mRvBuilds.setAdapter(buildAdapter);

        findViewById(R.id.tv_build).setOnClickListener(this);
        findViewById(R.id.tv_un_keep_file).setOnClickListener(this);

        // Example: with bound ids [r1] and today's reminds r1, r2 and one with an empty id, only
        // r2 is listed.
        ArrayList<String> intentList = getIntent().getStringArrayListExtra(INTENT_PARAMS_BIND_LIST);
        if (intentList != null) {
            bindedRemindIdList.addAll(intentList);
        }
        customerFlowBean = getIntent().getParcelableExtra(INTENT_PARAMS_FLOW);

        // Reads the same extra again for the title, which is the formatted entry time followed by
        // 客流.
        CustomerFlowBean bean = getIntent().getParcelableExtra(INTENT_PARAMS_FLOW);
        String time = TimeUtils.timeStampToHMSString(bean.getInTime());
        String tileStr = time + "客流";
        toolbar.setTitle(tileStr);
    }

    private DisposableObserver<String> observer;

    @Override
    protected void onResume() {
        super.onResume();
        // Disposes a load still pending from an earlier resume, so its result is no longer
        // delivered to the adapters.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Each list is cleared and refilled on every load, so repeated resumes do not
                // duplicate rows. A record is kept only if it has a remind id that is not in
                // bindedRemindIdList.
                List<BindFlowCustomerBean> remindList = DbUtils.getTodayReminds(PreferenceUtils.getUserId());
                unBindRemindList.clear();
                for (BindFlowCustomerBean bean : remindList) {
                    if (StringUtils.isNotEmpty(bean.getRemindId()) && !bindedRemindIdList.contains(bean.getRemindId())) {
                        unBindRemindList.add(bean);
                    }
                }

                // Build records go through the same remind-id filter as reminds.
                List<BindFlowCustomerBean> buildList = DbUtils.getTodayBuilds(PreferenceUtils.getUserId());

                unBindBuildList.clear();
                for (BindFlowCustomerBean bean : buildList) {
                    if (StringUtils.isNotEmpty(bean.getRemindId()) && !bindedRemindIdList.contains(bean.getRemindId())) {
                        unBindBuildList.add(bean);
                    }
                }

                // A single empty string is emitted only to signal that both lists are ready;
                // onComplete is never called.
                emitter.onNext("");

            }
        });

        observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // Runs on the main thread. Each section title is hidden when its list is empty.
                buildAdapter.setList(unBindBuildList);
                findViewById(R.id.tv_title_build).setVisibility(unBindBuildList.isEmpty()?View.GONE:View.VISIBLE);

                remindAdapter.setList(unBindRemindList);
                findViewById(R.id.tv_title_remind).setVisibility(unBindRemindList.isEmpty()?View.GONE:View.VISIBLE);


            }

            // A failure in the database read is ignored, so the adapters keep what they last
            // showed.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The database work runs on the IO scheduler and the result is delivered on the main
        // thread, where the views are touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping delivery while paused keeps background results off the views; the next onResume
        // reloads both lists from the database.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_build:
                // Opens the build-customer screen; this activity does not finish here.
                PrepareBuildCustomerActivity.intentToPrepareBuild(this, false);
                break;
            case R.id.tv_un_keep_file:

                // The flow is marked not archived only after the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定将该条客流设为未留档?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setFlowUnArchive();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to showLeaveMsgDialog.
        showLeaveMsgDialog(resultCode, data);
    }

    /**
     * Sends the not-archived request for this flow behind a progress dialog, which is dismissed on
     * every outcome before the toast. Only a response that HttpUtils.isRequestSuccess accepts
     * closes the screen; any other response or network failure leaves it open for another try.
     */
    private void setFlowUnArchive() {
        showDialog("绑定中...");
        CrmManagerModel.getInstance().flowNotArchive(new NotArchivesFlowRequest(customerFlowBean.getId()), new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    Toasty.success(BindFlowActivity.this, "客流未留档成功！").show();
                    finish();
                } else {
                    Toasty.error(BindFlowActivity.this, "客流未留档失败！").show();
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                Toasty.error(BindFlowActivity.this, "客流未留档失败！").show();
            }
        });
    }


    /**
     * Links the flow id to the chosen record's customer id, with its remind id sent as the
     * follow-up id. No progress dialog is shown here; success closes the screen, and any failure
     * only shows an error toast.
     */
    private void bindFlow(CustomerFlowBean bean, com.velletec.cms.bean.BindFlowCustomerBean customerBean) {

        BindFlowRequest request = new BindFlowRequest();
        request.setId(bean.getId());
        request.setCustomerId(customerBean.getCustomerId());
        request.setFollowUpId(customerBean.getRemindId());

        CrmManagerModel.getInstance().bindFlow(request, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    Toasty.success(BindFlowActivity.this, "绑定成功！").show();
                    finish();
                } else {
                    Toasty.error(BindFlowActivity.this, "绑定失败！").show();
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                Toasty.error(BindFlowActivity.this, "绑定失败！").show();
            }
        });
    }

    /**
     * Called by either adapter when a row is chosen. The confirmation names the customer and the
     * record time, and only the positive button sends bindFlow with the flow from the intent.
     */
    @Override
    public void OnBindFlow(final com.velletec.cms.bean.BindFlowCustomerBean bindFlowCustomerBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "确定将该条客流绑定为客户："
                + bindFlowCustomerBean.getName()
                + "在"
                + TimeUtils.timeStampToHMSString(bindFlowCustomerBean.getTime())
                + "的跟进记录吗?";
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                bindFlow(customerFlowBean, bindFlowCustomerBean);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
