/*
 * Shows the current user's customer clues in a pull-to-refresh list. When a clue is chosen for
 * filling, it decides whether to offer binding to an existing customer, block on an offline draft,
 * report another user's customer, or open customer creation. The list reloads on pull, on resume
 * and after a successful bind, and each reload posts the unbound count through EventBus. Choosing
 * a clue runs a phone lookup on the thread pool, then a second local check on an RxJava io thread,
 * then a server phone check if that finds nothing; each path ends by sending one Message to the
 * handler, which shows the matching dialog or screen. A customer built online in the create screen
 * is then bound back to the clue with the same phone.
 */
package com.velletec.cms.ui.main.mcHomeFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.BuildCustomerResultBean;
import com.velletec.cms.bean.CustomerClueBean;
import com.velletec.cms.bean.Event.TodayCountChangedEvent;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.BindClueRequest;
import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.buildCustomer.BuildImportCustomerActivity;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerClue;
import com.velletec.cms.ui.crm.offline.bean.IOfflineCustomer;
import com.velletec.cms.ui.main.adapter.CustomerClueAdapter;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.ThreadPoolUtils;
import com.velletec.cms.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Count and title feed TodayMissonBaseFragment, and the fragment registers itself as the adapter's
 * listener, so onFill is the adapter callback that starts the lookup chain.
 */
public class CustomerClueFragment extends TodayMissonBaseFragment implements CustomerClueAdapter.OnCustomerClueListener {

    private View contentView;
    private RecyclerView mRvClue;
    private SmartRefreshLayout slClue;
    private CustomerClueAdapter adapter;
    /**
     * Holds the lookup started by the latest onFill; starting another or destroying the fragment
     * cancels the previous one first.
     */
    private FutureTask<IOfflineCustomer> task;
    /**
     * Message codes are set while a clue is being classified and are read by the handler; each
     * code selects one dialog or the create-customer screen.
     */
    private final int MSG_WHAT_CUSTOMER = 1;
    private final int MSG_WHAT_OFFLINE_CUSTOMER = 2;
    private final int MSG_WHAT_NULL = 3;
    /**
     * 绑定已存在 但是不是我的客户
     */
    private final int MSG_BIND_OTHER = 4;
    /**
     * Bundle keys for the Parcelable clue and matched customer carried by each Message; every
     * message needs the clue key set.
     */
    private final String KEY_MSG_CUSTOMER = "CUSTOMER";
    private final String KEY_MSG_CLUE = "CLUE";

    public static CustomerClueFragment getInstance() {
        return new CustomerClueFragment();
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment; worker-thread and Rx results reach the UI only by sending here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final CustomerClueBean clue = msg.getData().getParcelable(KEY_MSG_CLUE);
            // A message without a clue shows nothing.
            if(clue == null){
                return false;
            }
            switch (msg.what){
                //线索手机号已存在于系统中
                case MSG_WHAT_CUSTOMER:
                    final Customer customer = msg.getData().getParcelable(KEY_MSG_CUSTOMER);
                    // Confirming binds the clue id to the matched customer's id through bindClue;
                    // cancelling leaves the clue unbound.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("");
                    builder.setMessage("该线索的手机号已存在对应客户，是否绑定");
                    builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            bindClue(clue.getId(),customer.getCustomerId());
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
                case MSG_WHAT_OFFLINE_CUSTOMER:
                {
                    // A matching offline draft only gets an acknowledgement dialog, so no bind can
                    // start until the draft is uploaded.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                    builder1.setTitle("");
                    builder1.setMessage("此客户已存在于您的离线草稿箱中,请上传离线客户后再绑定此条客户线索");
                    builder1.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder1.create().show();
                    break;
                }
                case MSG_WHAT_NULL:
                {
                    // No customer matched, so the clue's phone, name, remark and source prefill
                    // the create screen, whose result is handled in onActivityResult.
                    BuildCustomerClue buildCustomerClue = new BuildCustomerClue();
                    buildCustomerClue.setPhone(clue.getPhoneNumber());
                    buildCustomerClue.setCustomerName(clue.getFullName());
                    buildCustomerClue.setRemark(clue.getRemark());
                    buildCustomerClue.setSourceId(clue.getSourceId());
                    buildCustomerClue.setSourceName(clue.getSourceName());
                    Intent intent = BuildImportCustomerActivity.toBuildCustomerIntent(getContext(),
                            buildCustomerClue);
                    startActivityForResult(intent, 0);
                    break;
                }

                case MSG_BIND_OTHER:
                {
                    final Customer parcelable = msg.getData().getParcelable(KEY_MSG_CUSTOMER);
                    // The server reports the phone under another user's customer; only an
                    // acknowledgement is offered and the bundle's customer is not used.
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                    builder2.setTitle("");
                    builder2.setMessage("该客户已被其他销售顾问接待");
                    builder2.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder2.create().show();
                    break;
                }
            }
            return false;
        }
    });
    /**
     * 根据手机号检查客户
     */
    class CheckCustomerTask implements Callable<IOfflineCustomer> {
        CustomerClueBean clueBean;

        public CheckCustomerTask(CustomerClueBean clueBean) {
            this.clueBean = clueBean;
        }

        @Override
        public IOfflineCustomer call() throws Exception {
            String userId  = PreferenceUtils.getUserId();
            ArrayList<Customer> localCustomer = (ArrayList<Customer>) DbUtils.getCustomerByPhone(userId, clueBean.getPhoneNumber());
            if(localCustomer != null && localCustomer.size()>0){
                return localCustomer.get(0);
            }
            return DbUtils.getOfflineCustomerByPhone(userId,clueBean.getPhoneNumber());
        }

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling means the task's done() gets a cancellation from get(), which is caught, so
        // no message is sent for it.
        if(task != null){
            ThreadPoolUtils.cancel(task);
        }
        // Clears queued messages so no dialog or activity launch follows destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_customer_clue, null);
        slClue = contentView.findViewById(R.id.sl_clue);
        slClue.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after 500 ms whether or not the request succeeds.
                slClue.finishRefresh(500);
                requestData();
            }
        });
        mRvClue = contentView.findViewById(R.id.rv_clue);
        mRvClue.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item spacing of 3 dp converted to pixels, e.g. density 2.0 gives 6 px.
        mRvClue.addItemDecoration(new SpacesItemDecoration((int) (DensityUtils.getDensity() * 3)));
        adapter = new CustomerClueAdapter(getContext());
        adapter.setListener(this);
        mRvClue.setAdapter(adapter);
        return contentView;
    }

    @Override
    public int getCount() {
        // Zero until onCreateView creates the adapter; otherwise the adapter's unbound clue count,
        // which also feeds the title and the EventBus event.
        return adapter==null?0:adapter.getUnBindCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while a pull refresh is running because that already requests data; otherwise
        // data is reloaded 500 ms after resuming, posted on the refresh layout.
        if(slClue != null && !slClue.isRefreshing()){
            slClue.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData();
                }
            },500);
        }
    }

    /**
     * 请求数据
     */
    private void requestData(){
        CrmManagerModel.getInstance().getCustomerClue(new Callback<ApiBaseBean<ArrayList<CustomerClueBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<CustomerClueBean>>> call, Response<ApiBaseBean<ArrayList<CustomerClueBean>>> response) {
                // An unsuccessful response leaves the current list as it is; a success replaces it
                // and posts the fixed value 2 together with the new unbound count.
                if(HttpUtils.isRequestSuccess(response)){
                    adapter.setList(response.body().getEntity());
                    EventBus.getDefault().post(new TodayCountChangedEvent(2,getCount()));
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<CustomerClueBean>>> call, Throwable t) {

            }
        });
    }

    @Override
    public String getTitle() {
        // Embeds the unbound count in brackets, e.g. 3 unbound clues give 线索完善[3].
        return "线索完善["+getCount() + "]";
    }

    @Override
    public void onFill(final CustomerClueBean clue) {
        // Cancels any earlier lookup so only the latest chosen clue leads to a dialog.
        if(task != null){
            ThreadPoolUtils.cancel(task);
        }
        task = new FutureTask<IOfflineCustomer>(new CheckCustomerTask(clue)) {
            @Override
            protected void done() {
                // done() runs once the task finishes or is cancelled; for a cancelled task get()
                // throws CancellationException, which the empty catch swallows.
                super.done();
                try {
                    final IOfflineCustomer iOfflineCustomer = get();
                    // The message comes from this handler so it is delivered there; it is built
                    // here but sent only later, by the Rx observer or the server callback, and
                    // each path sends it at most once.
                    final Message message = handler.obtainMessage();
                    final Bundle bundle = new Bundle();
                    bundle.putParcelable(KEY_MSG_CLUE,clue);
                    // First classification from the task result; later steps may overwrite what
                    // and the bundle before the send.
                    if(iOfflineCustomer == null){
                        message.what = MSG_WHAT_NULL;
                        message.setData(bundle);
                    }else if(iOfflineCustomer instanceof Customer){
                        message.what = MSG_WHAT_CUSTOMER;
                        bundle.putParcelable(KEY_MSG_CUSTOMER,(Customer)iOfflineCustomer);
                        message.setData(bundle);
                    }else if(iOfflineCustomer instanceof OfflineCustomer){
                        message.what = MSG_WHAT_OFFLINE_CUSTOMER;
                        message.setData(bundle);
                    }
                    String userId = PreferenceUtils.getUserId();
                    ArrayList<Customer> localCustomer = (ArrayList<Customer>) DbUtils.getCustomerByPhone(userId, clue.getPhoneNumber());
                    // Repeats the synced-customer lookup on an io thread; a hit emits it and leads
                    // straight to the bind dialog, a miss signals an error that starts the server
                    // check.
                    Observable<Customer> observable = Observable.create(new ObservableOnSubscribe<Customer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Customer> emitter) throws Exception {
                            String userId = PreferenceUtils.getUserId();
                            ArrayList<Customer> customers = (ArrayList<Customer>) DbUtils.getCustomerByPhone(userId, clue.getPhoneNumber());
                            if(customers != null && customers.size()>0){
                                emitter.onNext(customers.get(0));
                            }else {
                                emitter.onError(null);
                            }
                        }
                    });
                    DisposableObserver<Customer> customerDisposableObserver = new DisposableObserver<Customer>() {
                        @Override
                        public void onNext(Customer customer) {
                            // The bundle gets the task result iOfflineCustomer, not the customer
                            // this lookup emitted.
                            message.what = MSG_WHAT_CUSTOMER;
                            bundle.putParcelable(KEY_MSG_CUSTOMER,(Customer)iOfflineCustomer);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onError(Throwable e) {
                            //网络请求看看是否存在线上
                            CrmManagerModel.getInstance().checkPhoneFromNet(new CheckPhoneRequest(clue.getPhoneNumber()),
                                    new Callback<ApiBaseBean<CheckPhoneResponseBean>>() {
                                        @Override
                                        public void onResponse(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Response<ApiBaseBean<CheckPhoneResponseBean>> response) {
                                            Log.d("test", "in onResponse");
                                            // Does nothing once the fragment has no activity,
                                            // since dialogs need a context.
                                            if( getActivity() == null){
                                                return;
                                            }
                                            dismissDialog();
                                            if(HttpUtils.isRequestSuccess(response)){
                                                CheckPhoneResponseBean responseBean = response.body().getEntity();
                                                // A null entity means the server has no customer for
                                                // the phone: a pending offline draft keeps its
                                                // blocking dialog, otherwise the create screen
                                                // opens.
                                                if(responseBean == null){
                                                    if(message.what != MSG_WHAT_OFFLINE_CUSTOMER){
                                                        message.what = MSG_WHAT_NULL;
                                                    }
                                                    message.setData(bundle);
                                                    handler.sendMessage(message);
                                                }else {
                                                    //不是自己的客户
                                                    if(!responseBean.getUserId().equals(PreferenceUtils.getUserId())){
                                                        message.what = MSG_BIND_OTHER;
                                                        message.setData(bundle);
                                                    }else if(message.what != MSG_WHAT_OFFLINE_CUSTOMER && responseBean.getCustomers() != null && !responseBean.getCustomers().isEmpty()){
                                                        // The current user's own customer, not yet stored here, is offered for binding.
                                                        message.what = MSG_WHAT_CUSTOMER;
                                                        bundle.putParcelable(KEY_MSG_CUSTOMER,responseBean.getCustomers().get(0));
                                                        message.setData(bundle);
                                                    }
                                                    // If the phone is the user's own but the server
                                                    // lists no customers, or an offline draft is
                                                    // pending, the code set in done() is sent unchanged,
                                                    // e.g. NULL opens the create screen.
                                                    handler.sendMessage(message);
                                                }
                                            }else{
                                                // An unsuccessful server response only shows a short
                                                // toast and sends no message, so no dialog appears.
                                                Toast.makeText(getContext(),"error",Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Throwable t) {

                                        }
                                    });
                        }

                        @Override
                        public void onComplete() {
                        }
                    };
                    // The lookup runs on RxJava's io scheduler, and onNext or onError arrive on
                    // the Android main thread, where the message send and the server call start.
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(customerDisposableObserver);

                } catch (Exception e) {

                }
            }
        };
        // Runs on the shared pool; results reach the UI only through the handler.
        ThreadPoolUtils.execute(task);

    }

    /**
     * Needs an attached context, and shows a progress dialog that closes on every outcome; success
     * reloads the list only while still attached, and toasts use the application context so they
     * can show after detaching.
     */
    void bindClue(int clueId, String customerId){
        if(getContext() == null){
            return;
        }
        showDialog("线索绑定中...");
        BindClueRequest request  = new BindClueRequest(clueId, customerId);
        CrmManagerModel.getInstance().bindClue(request, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                if(HttpUtils.isRequestSuccess(response)){
                    if(getContext()!=null){
                        requestData();
                    }
                    Toasty.success(BaseApplication.getInstance(),"线索绑定成功").show();
                }else{
                    Toasty.error(BaseApplication.getInstance(),"线索绑定失败,请稍后重试").show();
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                Toasty.error(BaseApplication.getInstance(),"线索绑定失败,请检查网络连接").show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create screen's result code is checked; the request code 0 passed when
        // launching is ignored.
        if(resultCode == BuildImportCustomerActivity.RESULT_CODE_BUILD_CUSTOMER){
            if(data != null){
                BuildCustomerResultBean result  = data.getParcelableExtra("RESULT_VALUE");
                if(result == null){
                    return;
                }
                // Only an online build with a non-empty clue list is bound here; an offline build
                // or a missing result does nothing.
                if(!result.isOfflineBuild() && adapter!= null && adapter.getItemCount()>0){
                    //在线建档成功，根据手机号更新线索绑定
                    int clueId = -1;
                    List<CustomerClueBean> list = adapter.getList();
                    // The first clue whose phone equals the new customer's phone wins, e.g. clues
                    // with phones A, B, B and result phone B bind the second entry.
                    for (CustomerClueBean clueBean : list) {
                        if(clueBean.getPhoneNumber().equals(result.getCustomerPhone())){
                            clueId = clueBean.getId();
                            break;
                        }
                    }
                    if(clueId !=-1){
                        //有这条线索则绑定
                        bindClue(clueId,result.getCustomerId());
                    }
                }
            }
        }
    }
}
