/*
 * Lets the user enter, or just view, amounts for project sections 1002 to 1007 of one delivery
 * item, then returns them as JSON. The screen is launched for a result from a fragment. Which
 * sections appear, and what rows they hold, comes from the project definitions that EarningsHelper
 * holds, and each section has a switch that shows or hides its detail rows. On start, an item
 * whose order-item id is 0 or less is refilled from the JSON stored on the item and stays
 * editable. An item with a positive id is loaded from the server and shown read-only, with the
 * save button hidden. Saving reads values back out of the views into listProject, serializes that
 * list and returns it with the caller's position before finishing.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.ui.crm.remindCustomer.http.EarningsHelper;
import com.velletec.cms.ui.crm.remindCustomer.http.EarningsProjectService;
import com.velletec.cms.ui.crm.remindCustomer.http.bean.DealRequestBean;
import com.velletec.cms.ui.crm.remindCustomer.http.bean.ProjectBean;
import com.velletec.cms.utils.LogEx;
import com.google.gson.Gson;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click and switch listener: onClick and onCheckedChanged both dispatch on the
 * view id.
 */
public class DerivBussionActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Result extra key under which onSave returns the JSON array of collected projects.
     */
    public static final String PARAM_LIST_PROJECT = "earnings";
    /**
     * Extra key for the caller's list position, read in onCreate and echoed back unchanged in the
     * result.
     */
    public static final String PARAM_POSITION = "position";

    private SwitchCompat switch1002;
    private TextView tvBaoXian;
    private TextView tvJiaoBaoXian;
    private TextView tvShangYeiXian;
    private TextView tvShouXuFei;

    private ViewGroup layout1002Sub;

    private SwitchCompat switch1003;
    private TextView tvJingRongJiGou;
    private TextView tvShouFuJingRonng;
    private TextView tvDaiKuaiQiXian;
    private TextView tvShouXuFei2;

    private ViewGroup layout1003Sub;

    /**
     * Sections 1004 to 1007 have no fixed fields. Their Sub containers are filled at runtime with
     * inflated item_earning rows, each a header TextView and a body TextView.
     */
    private SwitchCompat switch1004;
    private ViewGroup layout1004Sub;

    private SwitchCompat switch1005;
    private ViewGroup layout1005Sub;

    private SwitchCompat switch1006;
    private ViewGroup layout1006Sub;

    /**
     * One section covers both types 10070001 and 10070002, whose rows share layout1007Sub.
     */
    private SwitchCompat switch1007;
    private ViewGroup layout1007Sub;

    /**
     * Filled by the onSave helpers and serialized once at the end of onSave.
     */
    private ArrayList<ProjectBean> listProject = new ArrayList<>();

    /**
     * The delivery item passed in by actionStartFragment. Its order-item id decides between server
     * loading and stored-JSON loading, and its earnings JSON holds previously saved values.
     */
    private DeliveryItemBean bean;

    /**
     * Starts the screen for a result through the fragment, so the result is delivered to that
     * fragment's onActivityResult with REQUEST_CODE.
     */
    public static void actionStartFragment(Fragment frg, DeliveryItemBean bean, int position) {
        Intent intent = new Intent(frg.getContext(), DerivBussionActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra(PARAM_POSITION, position);
        frg.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bean = getIntent().getParcelableExtra("bean");
        // Defaults to 0 when the caller passed no position.
        position = getIntent().getIntExtra(PARAM_POSITION, 0);

        LogEx.i(new Gson().toJson(bean, DeliveryItemBean.class) + " >>>>>>>>>>ss " + bean.getEarningsJson());
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.activity_deriv_bussion);

        initView();
    }

    /**
     * Echoed back in the result by onSave.
     */
    private int position;
    /**
     * Request code that actionStartFragment uses for this screen.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Wires the listeners, caches views, then lets initViewForProject build the sections. The
     * layout1002 to layout1007 lookups must come before that call, because it sets their
     * visibility.
     */
    private void initView() {
        initTitleBar();
        findViewById(R.id.btn_save).setOnClickListener(this);

        // 1002
        switch1002 = findViewById(R.id.switch1002);
        // Checked before the listener is attached, so no callback fires here. The later
        // setChecked(false) in initViewForProject is then a real change and does fire
        // onCheckedChanged, which hides layout1002Sub.
        switch1002.setChecked(true);
        switch1002.setOnCheckedChangeListener(this);
        layout1002Sub = findViewById(R.id.layout1002Sub);

        tvBaoXian = findViewById(R.id.tvBaoXianJiGou);
        // initViewFor1002 replaces this listener when project 1002 exists. Otherwise clicks reach
        // onClick, which has no case for this view.
        tvBaoXian.setOnClickListener(this);
        tvJiaoBaoXian = findViewById(R.id.tvJiaoBiaoXian);
        tvJiaoBaoXian.setOnClickListener(this);
        tvShangYeiXian = findViewById(R.id.tvShangYeXian);
        tvShangYeiXian.setOnClickListener(this);
        tvShouXuFei = findViewById(R.id.tvShouXuFei);
        tvShouXuFei.setOnClickListener(this);

        // 1003
        switch1003 = findViewById(R.id.switch1003);
        switch1003.setChecked(true);
        switch1003.setOnCheckedChangeListener(this);
        layout1003Sub = findViewById(R.id.layout1003Sub);

        tvJingRongJiGou = findViewById(R.id.tvJingRongJiGou);
        // Replaced by initViewFor1003 when project 1003 exists, the same way as the 1002
        // institution field.
        tvJingRongJiGou.setOnClickListener(this);

        tvShouFuJingRonng = findViewById(R.id.tvShouFuJiRong);
        tvShouFuJingRonng.setOnClickListener(this);

        tvDaiKuaiQiXian = findViewById(R.id.tvDaiKuanQiXian);
        tvDaiKuaiQiXian.setOnClickListener(this);

        tvShouXuFei2 = findViewById(R.id.tvShouXuFei2);
        tvShouXuFei2.setOnClickListener(this);

        // 1004
        switch1004 = findViewById(R.id.switch1004);
        switch1004.setChecked(true);
        switch1004.setOnCheckedChangeListener(this);
        layout1004Sub = findViewById(R.id.layout1004Sub);

        // 1005
        switch1005 = findViewById(R.id.switch1005);
        switch1005.setChecked(true);
        switch1005.setOnCheckedChangeListener(this);
        layout1005Sub = findViewById(R.id.layout1005Sub);

        // 1006
        switch1006 = findViewById(R.id.switch1006);
        switch1006.setChecked(true);
        switch1006.setOnCheckedChangeListener(this);
        layout1006Sub = findViewById(R.id.layout1006Sub);

        // 1007
        switch1007 = findViewById(R.id.switch1007);
        switch1007.setChecked(true);
        switch1007.setOnCheckedChangeListener(this);
        layout1007Sub = findViewById(R.id.layout1007Sub);

        layout1002 = findViewById(R.id.layout1002);
        layout1003 = findViewById(R.id.layout1003);
        layout1004 = findViewById(R.id.layout1004);
        layout1005 = findViewById(R.id.layout1005);
        layout1006 = findViewById(R.id.layout1006);
        layout1007 = findViewById(R.id.layout1007);

        initViewForProject();
    }

    private void initViewForProject() {
        // Turning every switch off fires onCheckedChanged for each one, because initView left them
        // checked, so every detail area starts hidden.
        switch1002.setChecked(false);
        switch1003.setChecked(false);
        switch1004.setChecked(false);
        switch1005.setChecked(false);
        switch1006.setChecked(false);
        switch1007.setChecked(false);

        // A section is shown only if EarningsHelper knows a project of that type.
        layout1002.setVisibility(EarningsHelper.getProjectById(1002) != null ? View.VISIBLE : View.GONE);
        layout1003.setVisibility(EarningsHelper.getProjectById(1003) != null ? View.VISIBLE : View.GONE);
        layout1004.setVisibility(EarningsHelper.getProjectById(1004) != null ? View.VISIBLE : View.GONE);
        layout1005.setVisibility(EarningsHelper.getProjectById(1005) != null ? View.VISIBLE : View.GONE);
        layout1006.setVisibility(EarningsHelper.getProjectById(1006) != null ? View.VISIBLE : View.GONE);

        // Section 1007 is shown when either of its two sub-types exists.
        if (EarningsHelper.getProjectById(10070001) != null ||
                EarningsHelper.getProjectById(10070002) != null) {
            layout1007.setVisibility(View.VISIBLE);
        } else {
            layout1007.setVisibility(View.GONE);
        }

        initViewFor1002();

        initViewFor1003();

        initViewFor1006();

        // Both 1007 sub-types append to the same container: 10070001 rows first, then 10070002
        // rows.
        initViewFor1004_5_7(1004, layout1004Sub);
        initViewFor1004_5_7(1005, layout1005Sub);
        initViewFor1004_5_7(10070001, layout1007Sub);
        initViewFor1004_5_7(10070002, layout1007Sub);
    }

    /**
     * Builds two fixed rows in layout1006Sub: row 0 picks the name from the project's entries and
     * row 1 takes the amount. onSave1006 and updateView1006Edit read them back by those child
     * indexes.
     */
    private void initViewFor1006() {
        ProjectBean pb = EarningsHelper.getProjectById(1006);
        if (pb == null) {
            return;
        }

        // items[0] becomes the default name, so the project needs at least one entry.
        final String[] items = new String[pb.getEarningsProject().size()];
        for (int i = 0; i < pb.getEarningsProject().size(); i++) {
            items[i] = pb.getEarningsProject().get(i).getName();
        }
        // 名称
        View viewName = LayoutInflater.from(this).inflate(R.layout.item_earning, null, false);
        ((TextView) viewName.findViewById(R.id.tvHeader)).setText("延保名称");
        ((TextView) viewName.findViewById(R.id.tvBody)).setText(items[0]);
        viewName.findViewById(R.id.tvBody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog writes the chosen name straight into the clicked body view.
                showSingleSelectDialog(DerivBussionActivity.this, "请选择延保名称",
                        items, (TextView) v, null);
            }
        });
        layout1006Sub.addView(viewName);

        // 金额
        View viewAmount = LayoutInflater.from(this).inflate(R.layout.item_earning, null, false);
        ((TextView) viewAmount.findViewById(R.id.tvHeader)).setText("延保金额");
        // Unlike the 1004, 1005 and 1007 rows, this amount accepts only unsigned digits.
        viewAmount.findViewById(R.id.tvBody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditTextDialog(DerivBussionActivity.this, "请输入金额",
                        (TextView) v, InputType.TYPE_CLASS_NUMBER, null);
            }
        });
        layout1006Sub.addView(viewAmount);
    }

    /**
     * Prefills the 1002 fields from the project defaults. The first entry's name becomes the
     * institution, and each numeric field is set only when its default is non-zero, so a zero
     * leaves the field empty.
     */
    private void initViewFor1002() {
        ProjectBean pb = EarningsHelper.getProjectById(1002);
        if (pb == null) {
            return;
        }
        final String[] arr = new String[pb.getEarningsProject().size()];
        for (int i = 0; i < pb.getEarningsProject().size(); i++) {
            arr[i] = pb.getEarningsProject().get(i).getName();
        }

        tvBaoXian.setText(arr[0]);
        // Replaces the activity-wide listener set in initView with one that opens the picker over
        // this project's entry names.
        tvBaoXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleSelectDialog(DerivBussionActivity.this, "保险机构",
                        arr, tvBaoXian, null);
            }
        });
        if (pb.getCrossRiskInPrice() != 0) {
            tvJiaoBaoXian.setText("" + pb.getCrossRiskInPrice());
        }
        if (pb.getBusinessRiskInPrice() != 0) {
            tvShangYeiXian.setText("" + pb.getBusinessRiskInPrice());
        }
        if (pb.getPoundage() != 0) {
            tvShouXuFei.setText("" + pb.getPoundage());
        }
    }

    /**
     * Same pattern as initViewFor1002, applied to the 1003 institution field and its three numeric
     * fields.
     */
    private void initViewFor1003() {
        ProjectBean pb = EarningsHelper.getProjectById(1003);
        if (pb == null) {
            return;
        }

        final String[] arr = new String[pb.getEarningsProject().size()];
        for (int i = 0; i < pb.getEarningsProject().size(); i++) {
            arr[i] = pb.getEarningsProject().get(i).getName();
        }
        tvJingRongJiGou.setText(arr[0]);
        tvJingRongJiGou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleSelectDialog(DerivBussionActivity.this, "保险机构",
                        arr, tvJingRongJiGou, null);
            }
        });

        if (pb.getFirstPayment() != 0) {
            tvShouFuJingRonng.setText("" + pb.getFirstPayment());
        }
        if (pb.getLoanPeriod() != 0) {
            tvDaiKuaiQiXian.setText("" + pb.getLoanPeriod());
        }
        if (pb.getPoundage() != 0) {
            tvShouXuFei2.setText("" + pb.getPoundage());
        }
    }

    /**
     * Adds one row per entry of the project's list, so the row order follows that list. A missing
     * project adds nothing.
     */
    private void initViewFor1004_5_7(int typeId, ViewGroup layoutSub) {
        ProjectBean pb = EarningsHelper.getProjectById(typeId);
        if (pb == null) {
            return;
        }

        for (final ProjectBean.EarningsProjectBean bean : pb.getEarningsProject()) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_earning, null, false);
            ((TextView) v.findViewById(R.id.tvHeader)).setText(bean.getName());
            // Each row's header holds the entry name and its body is tagged with the entry, from
            // which onSave1004_5_7 takes the id.
            v.findViewById(R.id.tvBody).setTag(bean);
            v.findViewById(R.id.tvBody).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signed numeric input, so negative amounts such as -50 can be entered;
                    // onSave1004_5_7 parses them with Integer.parseInt.
                    showEditTextDialog(DerivBussionActivity.this,
                            bean.getName(), (TextView) v,
                            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
                            null);
                }
            });
            layoutSub.addView(v);
        }
    }

    /**
     * Colors the status bar white through BaseActivity and makes the toolbar's navigation icon act
     * like the back button.
     */
    private void initTitleBar() {
        super.setWindowStatusBarColor(ContextCompat.getColor(this, R.color.white));

        Toolbar tb = findViewById(R.id.toolbar);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * onStart runs on every return to the foreground, so the server request, or the refill from
     * stored JSON, repeats each time and refills the fields.
     */
    @Override
    protected void onStart() {
        super.onStart();

        requestDeal();
    }

    /**
     * Walks the project definitions from EarningsHelper.loadProjectEntity, not the switches or the
     * visible sections, and collects each type's values into listProject. A type is collected
     * whether its switch is on or off.
     */
    private void onSave() {

        List<ProjectBean> list = EarningsHelper.loadProjectEntity();
        // A null definitions list throws NullPointerException here, before any result is set.
        Objects.requireNonNull(list);
        boolean saved1007 = false;
        for (ProjectBean pb : list) {
            if (pb.getEarningsType() == 1002) {
                onSave1002(pb);
            }
            if (pb.getEarningsType() == 1003) {
                onSave1003(pb);
            }
            if (pb.getEarningsType() == 1004) {
                onSave1004_5_7(1004, layout1004Sub);
            }
            if (pb.getEarningsType() == 1005) {
                onSave1004_5_7(1005, layout1005Sub);
            }

            if (pb.getEarningsType() == 1006) {
                // 1006
                onSave1006();
            }
            // Both 1007 sub-types share layout1007Sub, so the flag makes it read only once. Every
            // 1007 row, including rows built for 10070002, is saved under type 10070001. For
            // example, definitions [10070001, 10070002] yield a single 10070001 project.
            if (!saved1007 && (pb.getEarningsType() == 10070001 ||
                    pb.getEarningsType() == 10070002)) {
                saved1007 = true;
                onSave1004_5_7(10070001, layout1007Sub);
            }
        }

        // 收益
        String json = ProjectBean.toJsonArray(listProject);
        // The result goes onto the launching intent itself, so it still carries the "bean" extra
        // as well; position is echoed back unchanged.
        getIntent().putExtra(PARAM_LIST_PROJECT, json);
        getIntent().putExtra(PARAM_POSITION, position);
        setResult(RESULT_OK, getIntent());
        LogEx.i(json + " >>>>>>>>>>");
        Toasty.info(getApplicationContext(), "保存成功！").show();
        // Finishing hands RESULT_OK and the extras to the fragment that called
        // actionStartFragment.
        finish();
    }

    /**
     * Reads the 1006 name from row 0 and the amount from row 1 of layout1006Sub, so it relies on
     * initViewFor1006 having built those two rows. An empty amount, or exactly "0", saves nothing;
     * "00" passes the check and is saved as 0.
     */
    private void onSave1006() {
        TextView tvName = layout1006Sub.getChildAt(0).findViewById(R.id.tvBody);
        String name = "" + tvName.getText();
        TextView tvBody = layout1006Sub.getChildAt(1).findViewById(R.id.tvBody);
        String strAmount = "" + tvBody.getText();
        if (TextUtils.isEmpty(strAmount) ||
                strAmount.equals("0")) {
            return;
        }
        // The entry id is looked up by the displayed name, since the name row holds only text. A
        // digit string beyond int range makes parseInt on the next line throw
        // NumberFormatException.
        int id = EarningsHelper.getEarningByName(1006, name).getId();
        int amount = Integer.parseInt(strAmount);

        // 详情
        ProjectBean.EarningsProjectBean pe = new ProjectBean.EarningsProjectBean();
        pe.setId(id);
        pe.setAmount(amount);
        pe.setName(name);

        // 项目
        ProjectBean pb = new ProjectBean();
        pb.setEarningsType(1006);
        pb.setEarningsProject(new ArrayList<>());
        pb.getEarningsProject().add(pe);
        listProject.add(pb);
    }

    /**
     * Turns each row of the container into an entry and skips rows whose body is empty. The
     * project is added only if at least one row had a value. Here "0" counts as a value, unlike in
     * onSave1006. For example, rows A="" and B="-5" give one entry, B, with amount -5.
     */
    private void onSave1004_5_7(int type, ViewGroup layout) {
        ProjectBean pbNew = new ProjectBean();
        pbNew.setEarningsType(type);
        pbNew.setEarningsProject(new ArrayList<>());
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            TextView tvHeader = v.findViewById(R.id.tvHeader);
            TextView tvBody = v.findViewById(R.id.tvBody);

            if (TextUtils.isEmpty(tvBody.getText())) {
                continue;
            }

            // Any non-integer text, or a number outside int range, makes parseInt throw
            // NumberFormatException and aborts the save.
            int amount = Integer.parseInt("" + tvBody.getText());
            String name = "" + tvHeader.getText();
            Object tag = tvBody.getTag();
            // Rows built by initViewFor1004_5_7 carry their entry as a tag. Rows without one fall
            // back to a lookup by header name under the given type.
            int id = tag instanceof ProjectBean.EarningsProjectBean
                    ? ((ProjectBean.EarningsProjectBean) tag).getId()
                    : EarningsHelper.getEarningByName(type, name).getId();

            ProjectBean.EarningsProjectBean eb = new ProjectBean.EarningsProjectBean();
            eb.setId(id);
            eb.setName(name);
            eb.setAmount(amount);
            pbNew.getEarningsProject().add(eb);
        }
        if (pbNew.getEarningsProject().size() > 0) {
            listProject.add(pbNew);
        }
    }

    /**
     * Stores the 1003 field values into the definition bean, replaces its entry list with the
     * single entry for the chosen institution, and adds it to listProject. Nothing is saved when
     * all three fields are empty or all three are exactly "0". Mixed blanks and zeros still save:
     * "", "0", "0" passes both checks and yields 0, 0, 0.
     */
    private void onSave1003(ProjectBean pb) {
        String shouFu = "" + tvShouFuJingRonng.getText();
        String daiKuan = "" + tvDaiKuaiQiXian.getText();
        String shouXu = "" + tvShouXuFei2.getText();
        if (TextUtils.isEmpty(shouFu) &&
                TextUtils.isEmpty(daiKuan) &&
                TextUtils.isEmpty(shouXu)) {
        } else {
            if (shouFu.equals("0") &&
                    daiKuan.equals("0") &&
                    shouXu.equals("0")) {
            } else {
                // Each empty field becomes 0. Non-empty text goes through parseInt, which throws
                // on text that is not an integer.
                pb.setFirstPayment(TextUtils.isEmpty(shouFu) ? 0 : Integer.parseInt(shouFu));
                pb.setLoanPeriod(TextUtils.isEmpty(daiKuan) ? 0 : Integer.parseInt(daiKuan));
                pb.setPoundage(!TextUtils.isEmpty(shouXu) ? Integer.parseInt(shouXu) : 0);

                String name = "" + tvJingRongJiGou.getText();
                ProjectBean.EarningsProjectBean pe = EarningsHelper.getEarningByName(1003, name);
                // Clearing first makes the bean hold exactly the chosen institution's entry.
                pb.getEarningsProject().clear();
                pb.getEarningsProject().add(pe);
                listProject.add(pb);
            }
        }
    }

    /**
     * Same rules as onSave1003, applied to the three 1002 numeric fields. For example, "", "1200",
     * "" saves 0, 1200, 0 along with the entry for the chosen institution name.
     */
    private void onSave1002(ProjectBean pb) {
        String jiaoBaoXian = "" + tvJiaoBaoXian.getText();
        String shangYeXian = "" + tvShangYeiXian.getText();
        String shouXuFei = "" + tvShouXuFei.getText();
        if (TextUtils.isEmpty(jiaoBaoXian) &&
                TextUtils.isEmpty(shangYeXian) &&
                TextUtils.isEmpty(shouXuFei)) {
        } else {
            if (jiaoBaoXian.equals("0") &&
                    shangYeXian.equals("0") &&
                    shouXuFei.equals("0")) {
            } else {
                pb.setCrossRiskInPrice(TextUtils.isEmpty(jiaoBaoXian) ? 0 : Integer.parseInt(jiaoBaoXian));
                pb.setBusinessRiskInPrice(TextUtils.isEmpty(shangYeXian) ? 0 : Integer.parseInt(shangYeXian));
                pb.setPoundage(!TextUtils.isEmpty(shouXuFei) ? Integer.parseInt(shouXuFei) : 0);

                String name = "" + tvBaoXian.getText();
                ProjectBean.EarningsProjectBean pe = EarningsHelper.getEarningByName(1002, name);
                pb.getEarningsProject().clear();
                pb.getEarningsProject().add(pe);
                listProject.add(pb);
            }
        }
    }

    /**
     * Handles the save button and the fixed numeric fields of sections 1002 and 1003. Each field
     * opens an unsigned-number dialog that writes back into that same field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                onSave();
                break;
            case R.id.tvShouXuFei2:
                showEditTextDialog(this, "手续费", tvShouXuFei2,
                        InputType.TYPE_CLASS_NUMBER, null);
                break;
            case R.id.tvDaiKuanQiXian:
                showEditTextDialog(this, "贷款期限", tvDaiKuaiQiXian,
                        InputType.TYPE_CLASS_NUMBER, null);
                break;
            case R.id.tvShouFuJiRong:
                showEditTextDialog(this, "首付金额", tvShouFuJingRonng,
                        InputType.TYPE_CLASS_NUMBER, null);
                break;
            case R.id.tvShouXuFei:
                showEditTextDialog(this, "手续费", tvShouXuFei,
                        InputType.TYPE_CLASS_NUMBER, null);
                break;
            case R.id.tvShangYeXian:
                showEditTextDialog(this, "商业险", tvShangYeiXian,
                        InputType.TYPE_CLASS_NUMBER, null);
                break;
            case R.id.tvJiaoBiaoXian:
                showEditTextDialog(this, "交保险", tvJiaoBaoXian,
                        InputType.TYPE_CLASS_NUMBER, null);
                break;
            default:
                break;
        }
    }

    /**
     * Each switch only toggles its detail container. The outer section container and any entered
     * values are left as they are.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch1002:
                layout1002Sub.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                break;
            case R.id.switch1003:
                layout1003Sub.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                break;
            case R.id.switch1004:
                layout1004Sub.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                break;
            case R.id.switch1005:
                layout1005Sub.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                break;
            case R.id.switch1006:
                layout1006Sub.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                break;
            case R.id.switch1007:
                layout1007Sub.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * With an order-item id of 0 or less, the screen is filled from the item's stored JSON and
     * stays editable. Otherwise the id is sent to the deal endpoint and the returned list is shown
     * read-only.
     */
    private void requestDeal() {
        if (bean.getOrderItemId() <= 0) {
            updateViewFromFile();
            return;
        }

        int orderId = bean.getOrderItemId();
        DealRequestBean dealBean = new DealRequestBean();
        dealBean.setId("" + orderId);
        // The loading dialog is dismissed in both callbacks.
        showDialog("加载中...");
        HttpUtils.createService(EarningsProjectService.class)
                .deal(dealBean)
                .enqueue(new Callback<ApiBaseBean<List<ProjectBean>>>() {
                    @Override
                    public void onResponse(Call<ApiBaseBean<List<ProjectBean>>> call,
                                           Response<ApiBaseBean<List<ProjectBean>>> response) {
                        dismissDialog();
                        // A response without a body is only logged. The dialog is dismissed on
                        // both success and failure.
                        LogEx.i(response.code() + " " + response.body());
                        if (response.body() != null && response.body().getEntity() != null) {
                            // A body without an entity leaves the editable screen built by
                            // initView, including the save button.
                            updateView(response.body().getEntity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiBaseBean<List<ProjectBean>>> call, Throwable t) {
                        dismissDialog();
                        // On failure only the message is logged; the editable screen and the save
                        // button stay.
                        LogEx.e(t.getMessage());
                    }
                });
    }

    /**
     * Restores a previous save from the item's earnings JSON. Turning every switch on first shows
     * all detail containers, since initViewForProject had turned each one off.
     */
    private void updateViewFromFile() {
        if (TextUtils.isEmpty(bean.getEarningsJson())) {
            return;
        }

        switch1002.setChecked(true);
        switch1003.setChecked(true);
        switch1004.setChecked(true);
        switch1005.setChecked(true);
        switch1006.setChecked(true);
        switch1007.setChecked(true);

        List<ProjectBean> listPro = ProjectBean.arrayProjectBeanFromData(bean.getEarningsJson());
        for (ProjectBean pb : listPro) {
            if (pb.getEarningsType() == 1002) {
                updateView1002(pb, true);
            }
            if (pb.getEarningsType() == 1003) {
                updateView1003(pb, true);
            }
            if (pb.getEarningsType() == 1004) {
                updateView1004_5Edit(pb, layout1004Sub);
            }
            if (pb.getEarningsType() == 1005) {
                updateView1004_5Edit(pb, layout1005Sub);
            }
            if (pb.getEarningsType() == 1006) {
                updateView1006Edit(pb);
            }
            // Only type 10070001 is restored into the 1007 rows, which matches onSave storing
            // every 1007 row under that type. Rows are matched by name, so a saved entry from
            // either sub-type fills the row carrying its name.
            if (pb.getEarningsType() == 10070001) {
                updateView1007Edit(pb);
            }
        }
    }

    /**
     * Fills each 1007 row whose header text equals an entry's name. With duplicate names, the
     * later entry wins.
     */
    private void updateView1007Edit(ProjectBean pb) {
        for (int i = 0; i < layout1007Sub.getChildCount(); i++) {
            TextView tvName = layout1007Sub.getChildAt(i).findViewById(R.id.tvHeader);
            TextView tvAmount = layout1007Sub.getChildAt(i).findViewById(R.id.tvBody);
            for (ProjectBean.EarningsProjectBean pe : pb.getEarningsProject()) {
                if (pe.getName().equals(tvName.getText())) {
                    tvAmount.setText("" + pe.getAmount());
                }
            }
        }
    }

    /**
     * An absent or empty list leaves the default name and an empty amount.
     */
    private void updateView1006Edit(ProjectBean pb) {
        if (pb.getEarningsProject() == null ||
                pb.getEarningsProject().isEmpty()) {
            return;
        }
        TextView tvName = layout1006Sub.getChildAt(0).findViewById(R.id.tvBody);
        TextView tvAmount = layout1006Sub.getChildAt(1).findViewById(R.id.tvBody);
        // Each entry overwrites the name row, so with several entries the last name remains shown.
        for (ProjectBean.EarningsProjectBean pe : pb.getEarningsProject()) {
            // The saved name is put into row 0 before its amount is restored into row 1.
            tvName.setText(pe.getName());
            if (pe.getName().equals(tvName.getText())) {
                tvAmount.setText("" + pe.getAmount());
            }
        }
    }

    /**
     * Rows without a matching entry keep their text, and entries with no matching row are dropped.
     */
    private void updateView1004_5Edit(ProjectBean pb, ViewGroup layout) {

        // Matching is by name. A saved entry fills the row whose header equals its name.
        LogEx.i(pb.toString());
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView tvHeader = layout.getChildAt(i).findViewById(R.id.tvHeader);
            TextView tvBody = layout.getChildAt(i).findViewById(R.id.tvBody);
            for (ProjectBean.EarningsProjectBean pe : pb.getEarningsProject()) {
                if (pe.getName().equals("" + tvHeader.getText())) {
                    tvBody.setText("" + pe.getAmount());
                }
            }
        }
    }

    /**
     * Renders server data read-only. The save button is hidden first, even when the list is empty,
     * so an empty response still leaves a screen that can't be saved.
     */
    private void updateView(List<ProjectBean> entity) {

        findViewById(R.id.btn_save).setVisibility(View.GONE);

        if (entity == null ||
                entity.isEmpty()) {
            return;
        }

        LogEx.i(">>>>>>>>>>>>>>");

        SimpleArrayMap<Integer, ViewGroup> map = new SimpleArrayMap<>();
        map.put(1002, layout1002);
        map.put(1003, layout1003);
        map.put(1004, layout1004);
        map.put(1005, layout1005);
        map.put(1006, layout1006);
        map.put(10070001, layout1007);
        map.put(10070002, layout1007);

        // Hides every section, then shows only the types present in the response, so sections
        // defined locally but absent from the server data disappear.
        hideLayout1002To1007();
        for (ProjectBean pb: entity) {
            showLayout1002To1007(pb.getEarningsType());
        }

        // Both 1007 sub-types append to layout1007Sub through updateView1007, so it is cleared
        // once here rather than per project. Sections 1004 to 1006 clear their own containers.
        layout1007Sub.removeAllViews();
        for (ProjectBean pb : entity) {
            switch (pb.getEarningsType()) {
                case 1002:
                    updateView1002(pb, false);
                    break;
                case 1003:
                    updateView1003(pb, false);
                    break;
                case 1004:
                    // Passing false leaves the rebuilt rows without click listeners.
                    updateView1004_1005_1006(pb, switch1004, layout1004Sub, false);
                    break;
                case 1005:
                    updateView1004_1005_1006(pb, switch1005, layout1005Sub, false);
                    break;
                case 1006:
                    // For 1006, this replaces the two name and amount rows with one row per entry.
                    updateView1004_1005_1006(pb, switch1006, layout1006Sub, false);
                    break;
                case 10070001:
                    updateView1007(pb);
                    break;
                case 10070002:
                    updateView1007(pb);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Appends rather than replaces, so 10070001 and 10070002 rows accumulate in the order
     * received. The switch is fixed on and can't be toggled by tapping.
     */
    private void updateView1007(ProjectBean pb) {
        switch1007.setChecked(true);
        switch1007.setClickable(false);
        for (final ProjectBean.EarningsProjectBean bean : pb.getEarningsProject()) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_earning, null, false);
            ((TextView) view.findViewById(R.id.tvHeader)).setText(bean.getName());
            ((TextView) view.findViewById(R.id.tvBody)).setText("" + bean.getAmount());
            layout1007Sub.addView(view);
        }
    }

    /**
     * Rebuilds the container with one row per entry showing its name and amount, and keeps the
     * switch checked and unclickable either way. Rows made editable get an unsigned-number dialog
     * but carry no tag, so onSave1004_5_7 would look up their ids by header name.
     */
    private void updateView1004_1005_1006(ProjectBean pb,
                                            SwitchCompat sw,
                                            ViewGroup layout,
                                            boolean isEnable) {
        sw.setChecked(true);
        sw.setClickable(false);

        layout.removeAllViews();
        for (final ProjectBean.EarningsProjectBean bean : pb.getEarningsProject()) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_earning, null, false);
            ((TextView) view.findViewById(R.id.tvHeader)).setText(bean.getName());
            ((TextView) view.findViewById(R.id.tvBody)).setText("" + bean.getAmount());
            if (isEnable) {
                view.findViewById(R.id.tvBody).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showEditTextDialog(DerivBussionActivity.this,
                                bean.getName(), (TextView)v, InputType.TYPE_CLASS_NUMBER, null);
                    }
                });
            }

            layout.addView(view);
        }
    }

    /**
     * Shows saved 1002 values and locks or unlocks the switch and fields together. The first entry
     * supplies the institution name, so the list must not be empty. Zero amounts leave whatever
     * text the field already holds.
     */
    private void updateView1002(ProjectBean pb, boolean isEnableEdit) {
        switch1002.setChecked(true);
        // Made visible directly, because setChecked(true) fires no callback when the switch is
        // already on, as it is on the stored-JSON path.
        layout1002Sub.setVisibility(View.VISIBLE);

        tvBaoXian.setText(pb.getEarningsProject().get(0).getName());
        if (pb.getCrossRiskInPrice() != 0) {
            tvJiaoBaoXian.setText("" + pb.getCrossRiskInPrice());
        }
        if (pb.getBusinessRiskInPrice() != 0) {
            tvShangYeiXian.setText("" + pb.getBusinessRiskInPrice());
        }
        if (pb.getPoundage() != 0) {
            tvShouXuFei.setText("" + pb.getPoundage());
        }

        // With false, these views ignore taps even though click listeners are still attached.
        switch1002.setClickable(isEnableEdit);
        tvBaoXian.setClickable(isEnableEdit);
        tvJiaoBaoXian.setClickable(isEnableEdit);
        tvShangYeiXian.setClickable(isEnableEdit);
        tvShouXuFei.setClickable(isEnableEdit);
    }

    /**
     * Mirrors updateView1002 for the 1003 institution and its first payment, loan period and fee
     * fields.
     */
    private void updateView1003(ProjectBean pb, boolean isEnableEdit) {
        switch1003.setChecked(true);
        layout1003Sub.setVisibility(View.VISIBLE);

        tvJingRongJiGou.setText(pb.getEarningsProject().get(0).getName());
        if (pb.getFirstPayment() != 0) {
            tvShouFuJingRonng.setText("" + pb.getFirstPayment());
        }
        if (pb.getLoanPeriod() != 0) {
            tvDaiKuaiQiXian.setText("" + pb.getLoanPeriod());
        }
        if (pb.getPoundage() != 0) {
            tvShouXuFei2.setText("" + pb.getPoundage());
        }

        switch1003.setClickable(isEnableEdit);
        tvJingRongJiGou.setClickable(isEnableEdit);
        tvShouFuJingRonng.setClickable(isEnableEdit);
        tvDaiKuaiQiXian.setClickable(isEnableEdit);
        tvShouXuFei2.setClickable(isEnableEdit);
    }

    /**
     * Outer section containers, looked up in initView. Their visibility marks which sections apply
     * at all, separate from the Sub containers that the switches toggle.
     */
    private ViewGroup layout1002;
    private ViewGroup layout1003;
    private ViewGroup layout1004;
    private ViewGroup layout1005;
    private ViewGroup layout1006;
    private ViewGroup layout1007;

    /**
     * Only reveals sections; hideLayout1002To1007 does the hiding beforehand. Plain 1007 maps to
     * the same section as its two sub-types.
     */
    private void showLayout1002To1007(int type) {
        switch (type) {
            case 1002:
                layout1002.setVisibility(View.VISIBLE);
                break;
            case 1003:
                layout1003.setVisibility(View.VISIBLE);
                break;
            case 1004:
                layout1004.setVisibility(View.VISIBLE);
                break;
            case 1005:
                layout1005.setVisibility(View.VISIBLE);
                break;
            case 1006:
                layout1006.setVisibility(View.VISIBLE);
                break;
            case 1007:
            case 10070001:
            case 10070002:
                layout1007.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideLayout1002To1007() {
        layout1002.setVisibility(View.GONE);
        layout1003.setVisibility(View.GONE);
        layout1004.setVisibility(View.GONE);
        layout1005.setVisibility(View.GONE);
        layout1006.setVisibility(View.GONE);
        layout1007.setVisibility(View.GONE);
    }

    // 输入框
    public static void showEditTextDialog(Context context,
                                          CharSequence title,
                                          final TextView tv,
                                          int inputType,
                                          final Handler handler) {
        // Shows a dialog with one EditText prefilled from tv. Confirming copies the text back into
        // tv and, when a handler is given, sends it the text as obj with what set to
        // BUTTON_POSITIVE. The back button sends what 0 and leaves tv unchanged. Either tv or
        // handler may be null.
        LinearLayout layout = new LinearLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Ten density-independent pixels: at density 2.0 the padding is 20 px, and the int cast
        // drops fractions, so density 1.5 gives 15.
        int padding = (int) (10 * density);
        layout.setPadding(padding, padding, padding, padding);

        final EditText et = new EditText(context);
        et.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        et.setText(tv != null ? "" + tv.getText() : "");
        // Carries over the field's hint, so an empty field still shows its prompt in the dialog.
        et.setHint(tv != null && !TextUtils.isEmpty("" + tv.getHint()) ? tv.getHint() : "");
        et.setInputType(inputType);
        layout.addView(et);

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler != null) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (tv != null) {
                            tv.setText("" + et.getText());
                        }
                        if (handler != null) {
                            Message msg = Message.obtain();
                            msg.what = DialogInterface.BUTTON_POSITIVE;
                            msg.obj = "" + et.getText();
                            handler.sendMessage(msg);
                        }
                    }
                }).show();
    }

    // 单选框select
    public static void showSingleSelectDialog(Context context,
                                              CharSequence title,
                                              final String[] items,
                                              final TextView tv,
                                              final Handler handler) {
        // Preselects the item equal to tv's current text, or index 0 when nothing matches. An
        // empty tv is set to items[0] right away, before any choice, so it keeps that value even
        // if the dialog is dismissed. With duplicate items the last match is preselected, because
        // the loop doesn't stop early. items must not be empty.
        int which = 0;
        if (tv != null) {
            if (TextUtils.isEmpty(tv.getText())) {
                tv.setText("" + items[0]);
            } else {
                String currItem = "" + tv.getText();
                for (int i = 0; i < items.length; i++) {
                    if (currItem.equals(items[i])) {
                        which = i;
                    }
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, which, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (tv != null) {
                            // The tag records the choice as text and index, for example "B|1" for
                            // the second item, and replaces any earlier tag on tv.
                            tv.setTag(items[which] + "|" + which);
                            tv.setText(items[which]);
                        }
                        if (handler != null) {
                            Message message = Message.obtain();
                            message.obj = items[which];
                            message.arg1 = which;
                            message.what = DialogInterface.BUTTON_POSITIVE;
                            handler.sendMessage(message);
                        }
                        // Picking an item closes the dialog at once; there is no confirm button.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (handler != null) {
                            Message message = Message.obtain();
                            // Back sends what 0, which tells it apart from a choice, whose message
                            // uses BUTTON_POSITIVE.
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    }
                })
                .show();
    }
}
