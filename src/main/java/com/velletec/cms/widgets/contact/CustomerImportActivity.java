/*
 * Lists the current user's pending imported customers from the local database and lets the user
 * delete one or complete its details. Completing first looks for a local customer with the same
 * sale id and phone, and if one exists shows it in a dialog. Otherwise the phone is checked over
 * the network, and the reply picks one of three outcomes: show the user's own record (after
 * storing it locally), show another user's record with that owner's name, or open the build screen
 * prefilled from the import. A failed or unsuccessful request also opens the build screen.
 * Deletions post an ImportCustomerEvent, and returning from any launched activity reloads the
 * list.
 */
package com.velletec.cms.widgets.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.Event.ImportCustomerEvent;
import com.velletec.cms.bean.OtherCustomer;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.ImportCustomer;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.buildCustomer.BuildImportCustomerActivity;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerSupply;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.CustomerItemDialog;
import com.velletec.cms.view.SpacesItemDecoration;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerImportActivity extends BaseActivity implements CustomerImportAdapter.customerImportListener {

    private RecyclerView recyclerView;
    private CustomerImportAdapter adapter;

    /**
     * Static launcher; no extras are passed because the screen reads everything it needs from the
     * database and preferences.
     */
    public static final void intentToCustomerImport(Context context) {
        context.startActivity(new Intent(context, CustomerImportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData writes into the adapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_customer_import);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.rv_customer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerImportAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) DensityUtils.dp2px(3)));
    }

    private void initData() {
        // Replaces the whole adapter list, filtered by the logged-in user's id, so imports saved
        // for another user never appear.
        adapter.setList(DbUtils.getImportCustomer(PreferenceUtils.getUserId()));
    }

    @Override
    public void onItemDelete(ImportCustomer customer) {
        // Order matters: the row is deleted from the database, then from the adapter (animated
        // removal), then the event is posted so other screens can refresh their counts.
        DbUtils.deleteImportCustomer(customer);
        adapter.removeItem(customer);
        EventBus.getDefault().post(new ImportCustomerEvent());
    }

    @Override
    public void onItemSupply(final ImportCustomer importCustomer) {
        // Every path below dismisses this progress dialog: at once on a local match, or inside the
        // network callback.
        showDialog("检查手机号");
        // Local lookup keyed on both sale id and phone; when it returns one or more rows only the
        // first is shown and no network request is made.
        List<Customer> list = DbUtils.getCustomerByPhone(importCustomer.getSaleId(), importCustomer.getPhone());
        if (list != null && list.size() > 0) {
            dismissDialog();
            new CustomerItemDialog(this, list.get(0)).show();
        } else {
            CheckPhoneRequest checkPhoneRequest = new CheckPhoneRequest(importCustomer.getPhone());
            CrmManagerModel.getInstance().checkPhoneFromNet(checkPhoneRequest, new Callback<ApiBaseBean<CheckPhoneResponseBean>>() {
                @Override
                public void onResponse(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Response<ApiBaseBean<CheckPhoneResponseBean>> response) {
                    // Callbacks can arrive after the user has left; a finishing activity skips all
                    // UI work, including dismissing the dialog.
                    if (CustomerImportActivity.this != null && !CustomerImportActivity.this.isFinishing()) {
                        CustomerImportActivity.this.dismissDialog();
                        if (HttpUtils.isRequestSuccess(response)) {
                            CheckPhoneResponseBean responseBean = response.body().getEntity();
                            // A successful reply with no entity is treated as "phone not
                            // registered", so the user goes straight to building a new customer.
                            if (responseBean == null) {
                                toBuild(importCustomer);
                            } else {
                                // Same owner: the record is inserted locally so a later local
                                // lookup for this phone finds it without the network.
                                if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                                    CrmManagerModel.getInstance().insertCustomerWhenCheckPhone(responseBean);
                                    // Only the first customer in the reply is shown.
                                    Customer customer = responseBean.getCustomers().get(0);
                                    new CustomerItemDialog(CustomerImportActivity.this, customer).show();
                                } else {
                                    OtherCustomer otherCustomer = new OtherCustomer();
                                    otherCustomer.setCustomer(responseBean.getCustomers().get(0));
                                    otherCustomer.setUserName(responseBean.getUserName());
                                    new CustomerItemDialog(CustomerImportActivity.this, otherCustomer).show();
                                }
                            }
                        } else {
                            // An unsuccessful response is handled like "not found" and also leads
                            // to the build screen.
                            toBuild(importCustomer);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Throwable t) {
                    if (CustomerImportActivity.this != null && !CustomerImportActivity.this.isFinishing()) {
                        dismissDialog();
                        // A network failure takes the same fallback, so the user can still create
                        // the customer offline.
                        toBuild(importCustomer);
                    }
                }
            });
        }
    }

    /**
     * Builds the supply parameters from the import's name and phone, with gender fixed at 1, and
     * hands them to BuildImportCustomerActivity.
     */
    private void toBuild(ImportCustomer importCustomer) {
        BuildCustomerSupply buildCustomerSupply = new BuildCustomerSupply();
        buildCustomerSupply.setCustomerName(importCustomer.getCustomerName());
        buildCustomerSupply.setPhone(importCustomer.getPhone());
        buildCustomerSupply.setGender(1);
        BuildImportCustomerActivity.toBuildCustomer(this, buildCustomerSupply);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, then reloads from the database so the list
        // matches whatever the returning screen stored.
        showLeaveMsgDialog(resultCode, data);
        initData();
    }
}
