/*
 * Lets the user pick entries from a server-supplied list whose kind is set by the "type" intent
 * extra, then returns the picks to the caller. initUI sets titles and prompts per type and wires
 * listeners, and initData (also run on pull-to-refresh) fills the shared infos list that the
 * adapter shows. Types 1, 4 and 5 allow one pick; other types toggle several. Picking the entry
 * whose Id equals InsurerInfo.OTHER_ID reveals a free-text row, except for types 4 and 5. For type
 * 2, a row of fixed amounts appears when the item with Id "4" is picked. save() returns the
 * selected items and, when that row is shown, the chosen amount.
 */
package com.velletec.cms.ui.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.InsurerInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.order.StringStatusBinder;
import com.velletec.cms.widgets.ZSettingView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SelectInsurerActivity extends AppActivity {
    ZSettingView zSetView;
    RecyclerView recycleView;
    ZSettingView zvOther;
    Button tvConfirm;

    //三责任险
    String[] thirdStr = new String[]{"50", "100", "150", "200", "250", "300"};
    RecyclerView recycleViewLossInsurer;
    /**
     * Stays null until an amount is tapped, so confirming with the amount panel visible and
     * nothing tapped shows a toast.
     */
    String thirdPartyLiability;

    /**
     * Its visibility decides both whether an amount is required on confirm and whether save()
     * returns one.
     */
    LinearLayout lvLossInsurer;
    SmartRefreshLayout mRefresh;
    /**
     * Same list object the adapter holds, so initData refills it in place; each item's isSelect
     * flag is the selection state that confirm and save() read.
     */
    List<InsurerInfo> infos = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    InsurerBinder binder;
    /*
     1：保险公司
     2：险种
     3：装潢项目
     4：职业
     5：购车用途
     */
    private int mType;
    /**
     * Request code for the remark screen, matched in onActivityResult to fill the other row.
     */
    private final int REQUEST_OTHER = 2;
    /**
     * tipStr is shown when confirming with no selection; tipInputStr when the other row is visible
     * but empty.
     */
    public String tipStr = "";
    public String tipInputStr = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_select_insurer;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        zSetView = (ZSettingView) findViewById(R.id.zSetView);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleViewLossInsurer = (RecyclerView) findViewById(R.id.recycleViewLossInsurer);
        lvLossInsurer = (LinearLayout) findViewById(R.id.lvLossInsurer);
        zvOther = (ZSettingView) findViewById(R.id.zvOther);
        zvOther.setVisibility(View.GONE);
        tvConfirm = (Button) findViewById(R.id.tvConfirm);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.mRefresh);
        // A missing extra gives -1, which falls to the final else and only shows a toast, leaving
        // titles and prompts unset.
        mType = getIntent().getIntExtra("type", -1);
        if (mType == 1) {
            tipStr = "请选择选择保险公司";
            zSetView.setTitle("保险公司");
            centerTitleTv.setText("选择保险公司");
            tipInputStr = "请输入其他保险";
            zvOther.setTitle("其他保险");
        } else if (mType == 2) {
            centerTitleTv.setText("选择险种");
            tipStr = "请选择险种";
            zSetView.setTitle("险种");
            tipInputStr = "请输入其他险种";
            zvOther.setTitle("其他险种");
        } else if (mType == 3) {
            centerTitleTv.setText("选择装潢项目");
            tipStr = "请选择装潢项目";
            zSetView.setTitle("装潢项目");
            tipInputStr = "请输入其他装潢项目";
            zvOther.setTitle("其他装潢项目");
        } else if (mType == 4) {
            centerTitleTv.setText("选择职业");
            tipStr = "请选择职业";
            zSetView.setTitle("职业");
            zvOther.setTitle("其他职业");
        } else if (mType == 5) {
            centerTitleTv.setText("选择购车用途");
            tipStr = "请选择购车用途";
            zSetView.setTitle("购车用途");
            zvOther.setTitle("其他购车用途");
        } else {
            showNormalToast("未传入类型");
        }
        setLayoutManager(recycleView);
        setLayoutManager(recycleViewLossInsurer);
        initRecycle();
        intLossInsurerView();
        // Checks run in order: amount (only while its panel is visible), then at least one
        // selected item, then non-blank other text if that row shows; save() runs only when all
        // pass.
        tvConfirm.setOnClickListener(v -> {
            if (lvLossInsurer.getVisibility() == View.VISIBLE && TextUtils.isEmpty(thirdPartyLiability)) {
                showNormalToast("请选择第三责任险");
                return;
            }
            boolean isHasSelect = false;
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).isSelect) {
                    isHasSelect = true;
                    break;
                }
            }
            if (!isHasSelect) {
                showNormalToast(tipStr);
            } else if (zvOther.getVisibility() == View.VISIBLE && TextUtils.isEmpty(zvOther.getDesc().trim())) {
                showNormalToast(tipInputStr);
            } else {
                save();
            }
        });
        zvOther.setOnClickListener(v -> {
            // Passes the current text so the editor opens with it; the result returns under
            // REQUEST_OTHER.
            Router.goRemark(mActivity, "其他", 50, REQUEST_OTHER, zvOther.getDesc(),2);
        });
        mRefresh.setOnRefreshListener(refreshlayout -> {
            // The spinner is closed after a fixed delay, independent of when the reload finishes.
            mRefresh.finishRefresh(500);
            initData();
        });
    }

    /**
     * Registers the item binder and adds click handling, which updates isSelect flags and the
     * visibility of the other row and amount panel.
     */
    private void initRecycle() {
        binder = new InsurerBinder(mActivity);
        adapter.register(InsurerInfo.class, binder);
        adapter.setItems(infos);
        recycleView.setAdapter(adapter);
        binder.setOnItemClickListener((action, item) -> {
            // Single-choice types clear every flag before marking the tapped item, so exactly one
            // stays selected.
            if (mType == 1 || mType == 4 || mType == 5) {
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).isSelect = false;
                }
                item.isSelect = true;
                // Tapping a non-other item in single-choice mode hides the other row again.
                if (item.Id.equals(InsurerInfo.OTHER_ID) && mType != 4 && mType != 5) {
                    zvOther.setVisibility(View.VISIBLE);
                } else {
                    zvOther.setVisibility(View.GONE);
                }
            } else {
                // Multi-choice toggles the tapped item, then rescans the whole list. Example:
                // select other, then another item, and the row stays visible; deselect other and
                // it hides.
                item.isSelect = !item.isSelect;
                //判断所选中是否有其他保险
                boolean isHasOther = false;
                for (int i = 0; i < infos.size(); i++) {
                    if (infos.get(i).isSelect && infos.get(i).Id.equals(InsurerInfo.OTHER_ID)) {
                        isHasOther = true;
                        break;
                    }
                }
                // Only taps on the item with Id "4" change the amount panel; other taps leave it
                // as it was.
                if (mType == 2 && item.Id.equals("4") && item.isSelect) {
                    lvLossInsurer.setVisibility(View.VISIBLE);
                } else if (mType == 2 && item.Id.equals("4") && !item.isSelect) {
                    lvLossInsurer.setVisibility(View.GONE);
                }

                if (isHasOther && mType != 4 && mType != 5) {
                    zvOther.setVisibility(View.VISIBLE);
                } else {
                    zvOther.setVisibility(View.GONE);
                }
            }
            // Full refresh, because single-choice mode can change every item's flag.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Uses its own adapter and binder, separate from the fields. The binder is seeded with
     * thirdPartyLiability, which is still null when initUI calls this.
     */
    private void intLossInsurerView() {
        List<String> strings = new ArrayList<>();

        for (int i = 0; i < thirdStr.length; i++) {
            strings.add(thirdStr[i]);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        StringStatusBinder binder = new StringStatusBinder(mActivity,thirdPartyLiability);
        adapter.register(String.class, binder);
        adapter.setItems(strings);
        recycleViewLossInsurer.setAdapter(adapter);
        binder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<String>() {
            @Override
            public void onClick(int action, String item) {
                // The binder tracks the highlighted value for display, and the field keeps it for
                // confirm and save().
                binder.setSelectStr(item);
                thirdPartyLiability = item;
            }
        });
    }

    private void save() {
        Intent intent = new Intent();
        ArrayList<InsurerInfo> saveInfos = new ArrayList<>();
        // Copies the typed text into the Name of the selected other item, changing the object in
        // infos before it is returned.
        if (zvOther.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).isSelect && infos.get(i).Id.equals(InsurerInfo.OTHER_ID)) {
                    infos.get(i).Name = zvOther.getDesc();
                }
            }
        }
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).isSelect) {
                saveInfos.add(infos.get(i));
            }
        }
        intent.putParcelableArrayListExtra("module", saveInfos);
        // The amount is returned only for type 2 with the panel visible. An amount tapped before
        // the panel was hidden is therefore left out.
        if (!TextUtils.isEmpty(thirdPartyLiability)&&mType==2&& lvLossInsurer.getVisibility()==View.VISIBLE) {
            intent.putExtra("thirdPartyLiability", thirdPartyLiability);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        // Requests entries for mType. On success it replaces the contents of infos and hides the
        // amount panel; a null response leaves the list empty.
        HttpHelper.http(APIRequest.getOrderRequest().getInsurances(mType), new BaseObserver<List<InsurerInfo>>(mActivity) {
            @Override
            public void onSuccess(List<InsurerInfo> respond) {
                infos.clear();
                lvLossInsurer.setVisibility(View.GONE);
                if (respond != null) {
                    infos.addAll(respond);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results without data; a null "result_text" leaves the other row unchanged.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_OTHER:
                    String remark = data.getStringExtra("result_text");
                    if (remark == null) {
                        return;
                    }
                    zvOther.setDesc(remark);
                    break;
            }
        }
    }

    /**
     * Lays items out in wrapping rows with vertical scrolling switched off in the layout manager,
     * so each list shows all its items at full height.
     */
    private void setLayoutManager(RecyclerView recycleView) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.CENTER);
        recycleView.setLayoutManager(layoutManager);
    }

}
