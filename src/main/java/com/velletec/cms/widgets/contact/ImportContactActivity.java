/*
 * Lets the user pick phone contacts and save them as pending imported customers for the current
 * user. After READ_CONTACTS is granted, the contacts are read and sorted on an io thread, then
 * delivered on the main thread into the adapter. The read is given the set of phone numbers
 * already stored for the user. Each selection change updates the counter and enables or disables
 * the action buttons. Confirm turns the selected contacts into ImportCustomer rows, inserts them,
 * posts an ImportCustomerEvent and closes. The side bar jumps to the first contact with the
 * touched letter.
 */
package com.velletec.cms.widgets.contact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthonycr.grant.PermissionsResultAction;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.Event.ImportCustomerEvent;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.ImportCustomer;
import com.velletec.cms.utils.ContactsUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.PremissionDialogUtils;
import com.velletec.cms.utils.compator.ComparatorContactBean;
import com.velletec.cms.view.AutoScrollTextView;
import com.velletec.cms.widgets.SelectCustomer.ContactBean;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.SideBar;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImportContactActivity extends BaseActivity implements ImportContactAdapter.onImportContactListener,
        View.OnClickListener, SideBar.onLetterTouchedChangeListener {

    private RecyclerView recycleView;
    private ImportContactAdapter adapter;
    private TextView tvSelect;
    private TextView tvPreview;
    private TextView tvConfirm;
    /**
     * Kept so onDestroy can dispose it; it stays null until the permission is granted.
     */
    private DisposableObserver<List<ContactBean>> observer;
    private SideBar sideBar;
    private AutoScrollTextView autoScrollTextView;

    public static final void toImportContact(Context context) {
        Intent intent = new Intent(context, ImportContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before getContact, whose onNext writes into it.
        initView();
        getContact();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late result from reaching the adapter of a destroyed screen; the null
        // check covers the case where the permission was denied.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_contact_import);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycleView = findViewById(R.id.rv_contact);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImportContactAdapter(this);
        adapter.setListener(this);
        recycleView.setAdapter(adapter);

        tvSelect = findViewById(R.id.tv_select);
        tvPreview = findViewById(R.id.tv_preview);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);

        sideBar = findViewById(R.id.sb_letter);
        sideBar.setOnLetterTouchedChangeListener(this);

        autoScrollTextView = findViewById(R.id.import_tips);
        // init takes the window manager and must precede startScroll.
        autoScrollTextView.init(getWindowManager());
        autoScrollTextView.startScroll();
    }

    private void getContact() {
        checkPremission(new String[]{Manifest.permission.READ_CONTACTS}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Observable<List<ContactBean>> observable = Observable.create(new ObservableOnSubscribe<List<ContactBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ContactBean>> emitter) throws Exception {
                        // Runs on the io scheduler, so the database query and the contacts read
                        // stay off the main thread.
                        HashSet<String> phones = DbUtils.getAllPhoneNumber(PreferenceUtils.getUserId());
                        ArrayList<ContactBean> list = (ArrayList<ContactBean>) ContactsUtils.getPhoneContacts(ImportContactActivity.this, phones);
                        // Sorted before emission, so the adapter order is also the order
                        // onTouchedLetterChange scans.
                        Collections.sort(list, new ComparatorContactBean());
                        emitter.onNext(list);
                    }
                });

                observer = new DisposableObserver<List<ContactBean>>() {
                    @Override
                    public void onNext(List<ContactBean> contactBeen) {
                        adapter.setList(contactBeen);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };
                // Work on io, results on the main thread, because adapter.setList touches views.
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }

            @Override
            public void onDenied(String permission) {
                try {
                    // When denied, no contacts are loaded and the list stays empty; the dialog is
                    // only informational.
                    PremissionDialogUtils.getPremissionDeniedDilog(
                            ImportContactActivity.this, "读取联系人").show();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onSelectChanged() {
        // Recomputed by a full scan on every toggle. With 0 selected, preview and confirm are
        // disabled; with 2 selected, the label shows 2 and both are enabled.
        int selectCount = adapter.getSelectCount();
        tvSelect.setText("已选择(" + selectCount + ")人");
        if (selectCount == 0) {
            tvPreview.setEnabled(false);
            tvConfirm.setEnabled(false);
        } else {
            tvPreview.setEnabled(true);
            tvConfirm.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only tv_confirm registers this activity as its click listener in initView.
            case R.id.tv_confirm:
                String saleId = PreferenceUtils.getUserId();
                ArrayList<ContactBean> beens = adapter.getSelectList();
                ArrayList<ImportCustomer> customers = new ArrayList<>();
                for (ContactBean bean : beens) {
                    // One row per selected contact, stamped with the current time and the current
                    // user's id as sale id, which is what CustomerImportActivity filters by.
                    ImportCustomer customer = new ImportCustomer();
                    customer.setCustomerName(bean.getName());
                    customer.setCreatedTime(TimeUtils.getCurrentTime());
                    customer.setSaleId(saleId);
                    customer.setPhone(bean.getPhone());
                    customers.add(customer);
                }
                // Insert first, then post the event so subscribers reload data that already
                // includes the new rows; finish comes last.
                DbUtils.insertImportCustomer(customers);
                EventBus.getDefault().post(new ImportCustomerEvent());
                Toasty.success(this, "导入客户成功！").show();
                finish();
                break;
        }
    }

    @Override
    public void onTouchedLetterChange(String letterTouched) {
        // Linear scan that stops at the first match. If rows 0 to 4 start with A and row 5 with B,
        // touching B scrolls to 5; a letter with no match leaves the list where it is.
        ArrayList<ContactBean> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFirstLetter().equals(letterTouched)) {
                recycleView.scrollToPosition(i);
                break;
            }
        }
    }
}
