/*
 * Shows offline customers and their reminds as an expandable list, and lets the user upload them
 * or switch automatic upload on or off. Each onResume calls getOfflineData, which builds the
 * groups from the database and posts them as a message to handler. Handler hides the progress
 * dialog, fills the adapter and shows either the list or the empty view. Child clicks open a
 * dialog whose delete actions reload the list the same way. The auto-upload preference drives both
 * the switch and whether the manual upload button is visible.
 */
package com.velletec.cms.ui.crm.offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.database.OfflineReminds;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.OfflineManagerModel;
import com.velletec.cms.ui.crm.offline.adapter.OfflineBoxAdapter;
import com.velletec.cms.ui.crm.offline.bean.OfflineBean;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.OfflineDialog;
import com.velletec.cms.view.OfflineRemindDetailDialog;
import com.velletec.cms.view.OfflineTipsWindow;

import dyk.commonlibrary.utils.AppUtils;
import dyk.commonlibrary.utils.NoDoubleClickUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineBoxActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private Toolbar toolbar;
    private Button mBtnUpload;
    private ExpandableListView elOffline;
    private OfflineBoxAdapter offlineBoxAdapter;
    private SwitchCompat mSwAutoUpload;

    /**
     * Needs no extras, since the screen reads everything it shows from preferences and the
     * database.
     */
    public static final void intentToOfflineBox(Context context) {
        context.startActivity(new Intent(context, OfflineBoxActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_box);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        mBtnUpload.setOnClickListener(this);
        mSwAutoUpload = (SwitchCompat) findViewById(R.id.sw_upload);
        // The whole upload row, not the switch, carries the click listener; onClick reads the
        // switch state and flips it.
        findViewById(R.id.view_upload).setOnClickListener(this);
        elOffline = (ExpandableListView) findViewById(R.id.el_offline);
        // The adapter starts empty and is filled only when handler receives a load result.
        offlineBoxAdapter = new OfflineBoxAdapter(this);
        elOffline.setAdapter(offlineBoxAdapter);
        elOffline.setOnChildClickListener(this);
        elOffline.setOnItemLongClickListener(this);

        // Applies the stored auto-upload choice before any data loads.
        setUploadStatus(PreferenceUtils.getAutoUpload());
        // The tips window appears only on the first visit, because the delayed task clears the
        // flag right before showing it. If the activity is destroyed within 500 ms, onDestroy
        // removes the task, the flag stays set and the tips show on the next visit.
        if (PreferenceUtils.getFirstInOffline()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreferenceUtils.setNotFirstInOffline();
                    showTips();
                }
            }, 500);
        }

    }

    private void showTips() {
        OfflineTipsWindow window = new OfflineTipsWindow(this);
        window.show(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_offline, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The tips menu item reopens the same window on demand.
        if (id == R.id.action_offline_tips) {
            showTips();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_offline_tips).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * With auto upload on, the switch is checked, the label uses colorCrmLabel and the manual
     * upload button is hidden. With it off, the label takes the fixed color 0xFFCCCCCC and the
     * button shows.
     */
    public void setUploadStatus(boolean isUpload) {
        mSwAutoUpload.setChecked(isUpload);
        TextView tv = (TextView) findViewById(R.id.tv_upload);
        tv.setTextColor(isUpload ? ContextCompat.getColor(this, R.color.colorCrmLabel) : 0xFFCCCCCC);

        mBtnUpload.setVisibility(isUpload ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so the list matches the database each time the screen comes
        // back to the front.
        getOfflineData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the pending tips task and any undelivered data message, so neither touches views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * showDialog opens the progress dialog here and handler's dismissDialog closes it. The
     * runnable is invoked directly with run(), so the queries run on the calling thread and the
     * result reaches handler as a queued message after this method returns.
     */
    private void getOfflineData() {
        showDialog("");

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String userId = PreferenceUtils.getUserId();

                ArrayList<OfflineBean> offlines = new ArrayList<>();

                ArrayList<OfflineCustomer> offlineCustomerList = DbUtils.getOfflineCustomer(userId);
                ArrayList<OfflineReminds> offlineRemindsList = DbUtils.getOfflineReminds(userId);
                // Holds indices into offlineRemindsList that were attached to some offline
                // customer. An index appears more than once if two offline customers share a
                // phone, which the contains check below tolerates.
                ArrayList<Integer> temp = new ArrayList<>();

                for (OfflineCustomer offlineCustomer : offlineCustomerList) {
                    OfflineBean offlineBean = new OfflineBean();
                    offlineBean.setOfflineCustomer(offlineCustomer);

                    ArrayList<OfflineReminds> childs = new ArrayList<>();

                    // Matches reminds by exact phone string: a customer with phone 111 collects
                    // every remind whose phone is 111.
                    for (int i = 0; i < offlineRemindsList.size(); i++) {
                        OfflineReminds offlineReminds = offlineRemindsList.get(i);
                        if (offlineReminds.getPhone().equals(offlineCustomer.getPhone())) {
                            childs.add(offlineReminds);
                            temp.add(i);
                        }
                    }

                    offlineBean.setOfflineRemindses(childs);

                    offlines.add(offlineBean);
                }

                // Reminds without an offline customer are grouped under the matching local customer
                HashMap<String, String> tempPhone = new HashMap<>();

                // The map keys act as a set, so each unmatched phone is looked up only once.
                // Example: offline customer phones {111} and reminds r0=111, r1=222, r2=222,
                // r3=333 leave the keys {222, 333}.
                for (int i = 0; i < offlineRemindsList.size(); i++) {
                    if(!temp.contains(i))
                        tempPhone.put(offlineRemindsList.get(i).getPhone(), "");
                }

                for (String phone : tempPhone.keySet()) {
                    ArrayList<Customer> customers = (ArrayList<Customer>) DbUtils.getCustomerByPhone(userId, phone);
                    // A phone becomes a group only when it matches exactly one local customer;
                    // with zero or several matches, its reminds are not listed. In the example, if
                    // 222 has one local customer the group gets r1 and r2, while r3 stays out if
                    // 333 matches none or two.
                    if(null != customers && customers.size() == 1) {
                        OfflineBean offline = new OfflineBean();

                        Customer customer = customers.get(0);
                        offline.setOfflineCustomer(customer);

                        ArrayList<OfflineReminds> list = new ArrayList<>();
                        // Scanning the full list gives the same result as scanning only unmatched
                        // reminds. Matching is by phone, so every remind with this phone was left
                        // unmatched.
                        for (OfflineReminds reminds : offlineRemindsList) {
                            if(reminds.getPhone().equals(customer.getPhone())) {
                                list.add(reminds);
                            }
                        }

                        offline.setOfflineRemindses(list);
                        offlines.add(offline);
                    }
                }

                // The list travels in the message bundle as a Serializable under the key data,
                // which handleMessage reads back.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", offlines);
                message.setData(bundle);

                handler.sendMessage(message);
            }
        };

        runnable.run();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each load sends exactly one message, so this pairs with the showDialog call in
            // getOfflineData.
            dismissDialog();

            ArrayList<OfflineBean> list = (ArrayList<OfflineBean>) msg.getData().getSerializable("data");

            offlineBoxAdapter.setList(list);

            // A null or empty list shows the empty view instead of the list; the adapter still
            // receives it first.
            if (list == null || list.size() == 0) {
                findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                elOffline.setVisibility(View.GONE);
            } else {
                findViewById(R.id.view_empty).setVisibility(View.GONE);
                elOffline.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        // groupPosition indexes the adapter's list and childPosition that group's reminds, in the
        // order getOfflineData built them.
        OfflineBean bean = offlineBoxAdapter.getList().get(groupPosition);

        OfflineDialog dialog = new OfflineDialog(this, bean.getOfflineRemindses().get(childPosition));
        dialog.setListener(new OfflineDialog.OfflineDialogListener() {
            @Override
            public void onDeleteCustomer(OfflineReminds offlineReminds) {
                // Both delete paths go through OfflineManagerModel with the remind's sale id, then
                // reload so the removed entries disappear from the list.
                OfflineManagerModel.getInstance().deleteOfflineCustomerByPhone(offlineReminds.getSaleId(), offlineReminds.getPhone());
                getOfflineData();
            }

            @Override
            public void onDeleteReminds(OfflineReminds offlineReminds) {
                OfflineManagerModel.getInstance().deleteOfflineRemindsById(offlineReminds.getSaleId(), offlineReminds.getId());
                getOfflineData();
            }

            @Override
            public void onViewRemindDetail(OfflineReminds remind) {
                OfflineRemindDetailDialog dialog = new OfflineRemindDetailDialog(OfflineBoxActivity.this, remind);
                dialog.show();
            }
        });
        dialog.show();
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {

        // Returning false leaves long presses unhandled, so nothing happens on them here.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                // Taps that NoDoubleClickUtils reports as double clicks are dropped.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // Upload starts only when offline data exists and the network is connected; each
                // other case shows a toast for the condition that failed.
                if (OfflineManagerModel.getInstance().hasOfflineData()) {
                    if (AppUtils.isNetworkConnected(OfflineBoxActivity.this)) {
                        CrmManagerModel.getInstance().startOfflineService();
                        Toasty.info(this, "开始上传离线数据").show();
                    } else {
                        Toasty.info(this, "当前无网络，请恢复网络后重试").show();
                    }
                } else {
                    Toasty.info(this, "当前无离线数据上传").show();
                }
                break;
            case R.id.view_upload:
                // Flips the stored preference and the UI together, taking the switch's current
                // checked state as the old value.
                if (mSwAutoUpload.isChecked()) {
                    PreferenceUtils.putAutoUpload(false);
                    setUploadStatus(false);
                } else {
                    PreferenceUtils.putAutoUpload(true);
                    setUploadStatus(true);
                }
                break;
        }
    }
}
