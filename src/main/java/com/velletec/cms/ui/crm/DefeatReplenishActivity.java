/*
 * Collects follow-up details for a lost deal or an unsubscribe: a category, a reason, a case, a
 * written summary and sometimes a city, then hands them to a submit helper chosen by the entry
 * type. initUI reads the intent extras, fills the three option lists and wires three flex-wrapped
 * tag lists whose binders hold the current selection. Picking a category reloads the reasons and
 * toggles the free-text and city modes. Free-text reason, summary and city are edited on other
 * screens and come back through onActivityResult; confirm validates with isCanSave before building
 * a DefeatInfoBean.
 */
package com.velletec.cms.ui.crm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CityInfo;
import com.velletec.cms.bean.DefeatCaseBean;
import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.DefeatReasonBean;
import com.velletec.cms.bean.DefeatTypeInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.RefundRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.BuildDefeatUtils;
import com.velletec.cms.utils.OrderCancelUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.RemindUtils;
import com.velletec.cms.widgets.ZLeftPointTextView;
import com.velletec.cms.widgets.ZSettingView;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：战败信息补充
 */
public class DefeatReplenishActivity extends AppActivity {
    LinearLayout lvReason;
    ZSettingView zvCity, zvReason, zvRemark;
    Button tvConfirm;
    RecyclerView recycleViewType, recycleViewReason, recycleViewCase;

    DefeatTypeBinder typeBinder;
    DefeatReasonBinder reasonBinder;
    DefeatCaseBinder caseBinder;

    ZLeftPointTextView zvType, zvCase;

    /**
     * Backing lists handed to the adapters; they are cleared and refilled in place, so the
     * adapters keep the same list objects.
     */
    List<DefeatTypeInfo> typeInfos = new ArrayList();
    List<DefeatReasonBean> reasonInfos = new ArrayList();
    List<DefeatCaseBean> caseInfos = new ArrayList();

    /**
     * Current choices. selectReason is reset to null whenever the category changes, and selectCase
     * stays null until a case is tapped.
     */
    DefeatTypeInfo selectType;
    DefeatReasonBean selectReason;
    DefeatCaseBean selectCase;

    /**
     * Request codes that onActivityResult uses to tell which screen returned.
     */
    private final int REQUEST_REMARK = 1;
    private final int REQUEST_REASON = 2;
    private final int REQUEST_CITY = 3;//选择城市

    Customer customer;
    Reminds reminds;
    RefundRequest refundRequest;

    /**
     * Entry type from the from_type extra, 3 when absent. Values 3 to 6 each pick their own data
     * source and submit helper; other values submit nothing.
     */
    int fromType;//入口类型


    /**
     * "-1" means no clue id was passed. typeStr prefixes every label and prompt and becomes 退订 for
     * entry type 6.
     */
    String clueId = "-1", typeStr = "战败";

    boolean isDrive;//是否试驾

    CityInfo cityInfo;//地市信息

    @Override
    protected int layoutId() {

        return R.layout.activity_defeat_replenish;
    }

    @Override
    protected void initUI() {
        fromType = getIntent().getIntExtra("from_type", 3);
        customer = getIntent().getParcelableExtra("module");
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("战败信息补充");
        zvCity = findViewById(R.id.zvCity);
        zvCity.setVisibility(View.GONE);
        zvReason = findViewById(R.id.zvReason);
        lvReason = findViewById(R.id.lvReason);
        zvRemark = findViewById(R.id.zvRemark);
        tvConfirm = findViewById(R.id.tvConfirm);
        zvType = findViewById(R.id.zvType);
        zvCase = findViewById(R.id.zvCase);
        // Type 3 reads the clue id and test-drive flag, 4 a reminder, and 5 a prebuilt refund
        // request. Type 6 relabels the screen and builds a refund request that holds only the
        // order id.
        if (fromType == 3) {
            if (null != getIntent().getStringExtra("id")) {
                clueId = getIntent().getStringExtra("id");

            }
            isDrive = getIntent().getBooleanExtra("is_drive", false);

        } else if (fromType == 4) {
            reminds = getIntent().getParcelableExtra("module_remind");
        } else if (fromType == 5) {
            refundRequest = (RefundRequest) getIntent().getSerializableExtra("module_subscribe_request");
        } else if (fromType == 6) {
            typeStr = "退订";
            zvType.setText("退订分类");
            zvReason.setTitle("退订原因");
            zvCase.setText("退订情况");
            zvRemark.setTitle("退订总结");
            String id = getIntent().getStringExtra("order_id");
            refundRequest = new RefundRequest();
            refundRequest.OrderId = id;
        }

        recycleViewType = findViewById(R.id.recycleViewType);
        recycleViewReason = findViewById(R.id.recycleViewReason);
        recycleViewCase = findViewById(R.id.recycleViewCase);

        //战败分类
        typeInfos.addAll(BuildDefeatUtils.getTypes(!clueId.equals("-1")));
        //战败原因
        if (typeInfos.size() > 0) {
            // getTypes above receives true only when a clue id replaced "-1". The first category
            // starts selected and its reasons fill the reason list; an empty category list leaves
            // selectType null.
            selectType = typeInfos.get(0);
            reasonInfos.addAll(BuildDefeatUtils.getReason(selectType));
        }

        //战败情况
        caseInfos.addAll(PreferenceUtils.getDefeatCase());


        //设置FlexboxLayoutManager
        setLayoutManager(recycleViewType);
        setLayoutManager(recycleViewReason);
        setLayoutManager(recycleViewCase);
        //构建战败分类
        initTypeRecycle();
        //构建战败原因
        initReasonRecycle();
        //构建战败情况
        initCaseRecycle();

        // The reason row opens the free-text screen only while the chosen category's name contains
        // 其他; otherwise a tap here does nothing.
        zvReason.setOnClickListener(v -> {
            if (selectType != null && selectType.Name.contains("其他"))
                Router.goRemark(mActivity, typeStr + "原因", 500, 1, zvReason.getDesc(), REQUEST_REASON);

        });

        zvRemark.setOnClickListener(v -> Router.goRemark(mActivity, typeStr + "总结", 500, 1, zvRemark.getDesc(), REQUEST_REMARK));

        zvCity.setOnClickListener(v -> Router.goSelectCity(mActivity, REQUEST_CITY));

        tvConfirm.setOnClickListener(v -> {
                    // Nothing is built unless every check in isCanSave passes, so selectCase is
                    // non-null below.
                    if (isCanSave()) {
                        defeatInfoBean = new DefeatInfoBean();
                        defeatInfoBean.setDefeatCategory(selectType);
                        defeatInfoBean.setmDefeatCase(selectCase);
                        // With category Id 1, the reason becomes a new bean with Id 1 whose name
                        // is the typed text, replacing any reason selected before.
                        if (selectType.Id == 1) {
                            selectReason = new DefeatReasonBean();
                            selectReason.setId(1);
                            selectReason.setName(zvReason.getDesc());

                        }
                        defeatInfoBean.setmDefeatReason(selectReason);
                        defeatInfoBean.setDefeatSummary(zvRemark.getDesc());
                        // The reason row's text is stored as well; switching to a category without
                        // 其他 resets that text to empty.
                        defeatInfoBean.defeatReason = zvReason.getDesc();
                        if (cityInfo != null) {
                            defeatInfoBean.CityCode = String.valueOf(cityInfo.Id);
                            defeatInfoBean.CityName = cityInfo.Name;
                        }
                        // Dispatch by entry type: 3 and 4 pass the customer, while 5 and 6 pass
                        // the refund request, each to its own helper.
                        if (fromType == 3) {
                            BuildDefeatUtils.buildDefeatCustomer(mActivity, customer, defeatInfoBean, isDrive, clueId, "");
                        } else if (fromType == 4) {
                            RemindUtils.remindDefeat(mActivity, customer, reminds, defeatInfoBean);
                        } else if (fromType == 5) {
                            OrderCancelUtils.unSubscribeToDefeat(mActivity, refundRequest, defeatInfoBean);
                        } else if (fromType == 6) {
                            OrderCancelUtils.unSubscribePreOrder(mActivity, refundRequest, defeatInfoBean);
                        }
                    }

                }
        );
    }

    //判断数据是否完整
    private boolean isCanSave() {
        // Checks run in screen order and stop at the first gap: typed reason when the free-text
        // arrow shows, otherwise a selected reason, then the city if its row is visible, then the
        // case and the summary. Example: category Id 2 preselects a reason, so the first prompt is
        // 请选择城市 until a city returns.
        if (zvReason.getRightArrow().getVisibility() == View.VISIBLE && TextUtils.isEmpty(zvReason.getDesc())) {
            showNormalToast("请输入" + typeStr + "原因");

            return false;
        } else if (zvReason.getRightArrow().getVisibility() != View.VISIBLE && selectReason == null) {
            showNormalToast("请选择" + typeStr + "原因");
            return false;
        } else if (zvCity.getVisibility() == View.VISIBLE && cityInfo == null) {// 显示城市时需要选择城市
            showNormalToast("请选择城市");
            return false;
        } else if (selectCase == null) {
            showNormalToast("请选择" + typeStr + "情况");
            return false;

        } else if (TextUtils.isEmpty(zvRemark.getDesc())) {
            showNormalToast("请输入" + typeStr + "总结");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {

    }


    private void initTypeRecycle() {

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The binder starts with the first category, so it is highlighted before any tap.
        typeBinder = new DefeatTypeBinder(mActivity, selectType);
        adapter.setItems(typeInfos);
        adapter.register(DefeatTypeInfo.class, typeBinder);
        recycleViewType.setAdapter(adapter);
        // Any tap clears the chosen city first; tapping the current category then stops there.
        typeBinder.setOnItemClickListener((action, item) -> {
            cityInfo = null;
            if (selectType != null && item.Id == selectType.Id) return;
            selectType = item;
            typeBinder.setTypeInfo(item);
            // 其他 categories switch the reason to free text: the tag list is emptied and hidden and
            // the arrow is shown, which isCanSave uses to demand typed text.
            if (item.Name.contains("其他")) {

                //选择的是其他类型
                selectReason = null;
                reasonInfos.clear();
                zvReason.setRightArrowShow(true);
                zvReason.setDescHint("请输入");
                lvReason.setVisibility(View.GONE);
                zvCity.setVisibility(View.GONE);
            } else {
                // Other categories show the tag list again, hide the arrow and clear any typed
                // reason before loading the new reasons.
                lvReason.setVisibility(View.VISIBLE);
                //切换战败原因
                reasonInfos.clear();
                zvReason.setRightArrowShow(false);
                zvReason.setDescHint("");
                zvReason.setDesc("");

                //分类Id为2时预选第一个原因并显示城市
                reasonInfos.addAll(BuildDefeatUtils.getReason(selectType));
                selectReason = null;
                // Example: choosing category Id 2 whose reasons are [A, B] selects A and shows an
                // empty city row. Any other category leaves no reason selected and hides the city
                // row.
                if (item.Id == 2 && reasonInfos.size() > 0) {
                    selectReason = reasonInfos.get(0);
                    zvCity.setDesc("");
                    zvCity.setDescHint("请选择");
                    zvCity.setVisibility(View.VISIBLE);
                } else {
                    zvCity.setVisibility(View.GONE);
                }
                //刷新
                reasonBinder.setSelectBean(selectReason);
            }


        });
    }

    private void initReasonRecycle() {

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // selectReason is still null on this first build, so no reason is marked.
        reasonBinder = new DefeatReasonBinder(mActivity, selectReason);
        adapter.setItems(reasonInfos);
        adapter.register(DefeatReasonBean.class, reasonBinder);
        recycleViewReason.setAdapter(adapter);
        reasonBinder.setOnItemClickListener((action, item) -> {
            // Re-tapping the selected reason is ignored. A reason with Id 2 shows the city row and
            // any other hides it; cityInfo itself is not cleared here.
            if (selectReason != null && selectReason.Id == item.Id) return;
            selectReason = item;
            reasonBinder.setSelectBean(selectReason);
            if (item.Id == 2) {//原因Id为2时需要选择地市
                zvCity.setVisibility(View.VISIBLE);

            } else {
                zvCity.setVisibility(View.GONE);
            }


        });
    }

    private void initCaseRecycle() {

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        caseBinder = new DefeatCaseBinder(mActivity, selectCase);
        adapter.setItems(caseInfos);
        adapter.register(DefeatCaseBean.class, caseBinder);
        recycleViewCase.setAdapter(adapter);
        caseBinder.setOnItemClickListener((action, item) -> {
            selectCase = item;
            caseBinder.setCaseBean(selectCase);
        });
    }


    /**
     * Each tag list lays its items out in wrapping rows and never scrolls vertically on its own.
     * Here 0, 1 and 2 are Flexbox's row direction, wrap and center alignment values.
     */
    private void setLayoutManager(RecyclerView recycleView) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setAlignItems(2);
        recycleView.setLayoutManager(layoutManager);
    }

    /**
     * Rebuilt from scratch on each confirm that passes validation.
     */
    DefeatInfoBean defeatInfoBean;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data change nothing, and a missing result_text also leaves the row's
        // current text.
        if (null != data) {
            switch (requestCode) {
                case REQUEST_REMARK:
                    String remark = data.getStringExtra("result_text");
                    if (null == remark) return;
                    zvRemark.setDesc(remark);
                    break;
                case REQUEST_REASON:
                    String reason = data.getStringExtra("result_text");
                    if (null == reason) return;
                    zvReason.setDesc(reason);

                    break;

                case REQUEST_CITY:
                    // The chosen city is shown and kept in the field that isCanSave and confirm
                    // read.
                    CityInfo cityInfo = (CityInfo) data.getSerializableExtra("module");
                    zvCity.setDesc(cityInfo.Name);
                    this.cityInfo = cityInfo;

                    break;


            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String event) {
        // Closes the screen when the string event_finish_build_remind is posted; other strings are
        // ignored.
        if (null != event && event.equals("event_finish_build_remind")) {
            finish();
        }
    }

}
