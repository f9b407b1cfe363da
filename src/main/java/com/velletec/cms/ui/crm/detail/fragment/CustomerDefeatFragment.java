/*
 * Collects a customer's defeat details on one form: a defeat case and a defeat reason, each picked
 * from a radio group built from lists read through PreferenceUtils, and a free-text summary
 * written in a separate editor activity. Every radio button carries its bean as its tag, so a
 * checked change stores that bean in defeatCaseBean or defeatReasonBean. The three values are kept
 * in the saved-state bundle across recreation and re-checked against the rebuilt buttons by id.
 * prepareSave validates them in order, marks the first missing field in red with a warning toast,
 * and otherwise posts a DefeatInfoEvent on the default EventBus.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseFragment;
import com.velletec.cms.bean.DefeatCaseBean;
import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.DefeatReasonBean;
import com.velletec.cms.bean.DefeatTypeInfo;
import com.velletec.cms.bean.Event.DefeatInfoEvent;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.CrmTextView;
import com.velletec.cms.widgets.EditTextActivity;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.view.FlowRadioGroup;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CustomerDefeatFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {


    private View contentView;
    /**
     * Request code that links the editor launched in onClick to the result handled in
     * onActivityResult.
     */
    public final static int REQUEST_DEFEAT_DESC_CODE = 0X43;

    /**
     * Copied from the FromFlag argument in initData and passed unchanged as the from-tag of the
     * posted event.
     */
    private String fromFlag;

    private FlowRadioGroup mRgDefeatCase;
    private FlowRadioGroup mRgDefeatReason;

    private TextView mTvDefeatDesc;

    /**
     * Current selections and summary: null until chosen, read by prepareSave and written by
     * onSaveInstanceState.
     */
    DefeatCaseBean defeatCaseBean;
    DefeatReasonBean defeatReasonBean;
    String defeatDesc;


    private CrmTextView mCrmDefeatReason;
    private CrmTextView mCrmDefeatCase;
    private CrmTextView mCrmDefeatDesc;

    /**
     * Pixel value of 5dp, used as the margin on all four sides of every generated radio button.
     */
    private int mViewMargin;
    /**
     * Label colours for the normal and error states, swapped by setItemTips.
     */
    private int labelColorNormal;
    private int labelColorError;

    /**
     * Stores FromFlag under the key "FromFlag". initData reads it back through getArguments(), so
     * instances need to come from here rather than from the bare constructor.
     */
    public static final CustomerDefeatFragment getInstance(String FromFlag){
        CustomerDefeatFragment customerDefeatFragment = new CustomerDefeatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FromFlag",FromFlag);
        customerDefeatFragment.setArguments(bundle);
        return customerDefeatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_defeat_info, null);
        initView();
        return contentView;
    }

    @Override
    public void  onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // The buttons must exist before saved selections can be matched against them, so the lists
        // are built first.
        initData();
        // Restoring runs before setListener, while both groups still have a null listener, so
        // check() does not reach onCheckedChanged and the fields are assigned directly here
        // instead.
        if (savedInstanceState!=null){
            DefeatCaseBean defeatCaseBean = (DefeatCaseBean) savedInstanceState.getSerializable("defeatCaseBean");
            if (defeatCaseBean!=null){
                this.defeatCaseBean = defeatCaseBean;
                if (mRgDefeatCase!=null){
                    // Matches by id against the tags of the rebuilt buttons. If no button has that
                    // id, the field is still restored but no button shows as checked.
                    int childCount = mRgDefeatCase.getChildCount();
                    for (int i=0;i<childCount;i++){
                        RadioButton childAt = (RadioButton) mRgDefeatCase.getChildAt(i);
                        DefeatCaseBean bean = (DefeatCaseBean) childAt.getTag();
                        if (bean.getId()==this.defeatCaseBean.getId()){
                            mRgDefeatCase.check(childAt.getId());
                            break;
                        }

                    }
                }
            }
            DefeatReasonBean defeatReasonBean = (DefeatReasonBean) savedInstanceState.getSerializable("defeatReasonBean");
            if (defeatReasonBean!=null) {
                this.defeatReasonBean = defeatReasonBean;
                if (mRgDefeatReason!=null){
                    int childCount = mRgDefeatReason.getChildCount();
                    for (int i=0;i<childCount;i++){
                        RadioButton childAt = (RadioButton) mRgDefeatReason.getChildAt(i);
                        DefeatReasonBean bean = (DefeatReasonBean) childAt.getTag();
                        // Reason beans are compared through their public Id field, while case
                        // beans are compared through getId().
                        if (bean.Id==this.defeatReasonBean.Id){
                            mRgDefeatReason.check(childAt.getId());
                            break;
                        }

                    }
                }
            }
            // A missing or empty summary is skipped, so the TextView keeps its layout text.
            String defeatDesc = savedInstanceState.getString("defeatDesc");
            if (StringUtils.isNotEmpty(defeatDesc)){
                this.defeatDesc = defeatDesc;
                mTvDefeatDesc.setText(defeatDesc);
            }

        }
        setListener();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null selections and a non-empty summary are written, so on restore a missing
        // key simply reads back as null.
        if (defeatCaseBean!=null){
            outState.putSerializable("defeatCaseBean",defeatCaseBean);

        }
        if (defeatReasonBean!=null){
            outState.putSerializable("defeatReasonBean",defeatReasonBean);
        }
        if (StringUtils.isNotEmpty(defeatDesc)){
            outState.putString("defeatDesc",defeatDesc);
        }
    }


    private void initData(){
        fromFlag = this.getArguments().getString("FromFlag");
        // Each setter clears its group first, so calling them again replaces the buttons instead
        // of adding duplicates.
        setDefeatCaseList(PreferenceUtils.getDefeatCase());
        setDefeatReasonList(PreferenceUtils.getDefeatReason());
    }

    private void initView(){
        mRgDefeatCase = contentView.findViewById(R.id.frg_defeat_case);
        // Listeners are cleared here and attached only in setListener, after the lists are built
        // and saved state is restored.
        mRgDefeatCase.setOnCheckedChangeListener(null);

        mRgDefeatReason = contentView.findViewById(R.id.frg_defeat_reason);
        mRgDefeatReason.setOnCheckedChangeListener(null);

        mTvDefeatDesc = contentView.findViewById(R.id.tv_defeat_desc);
        mTvDefeatDesc.setOnClickListener(this);

        mCrmDefeatReason = contentView.findViewById(R.id.crm_defeat_reason);
        mCrmDefeatCase = contentView.findViewById(R.id.crm_defeat_case);
        mCrmDefeatDesc = contentView.findViewById(R.id.crm_defeat_desc);

        mViewMargin = (int) DensityUtils.dp2px(5);

        labelColorNormal = ContextCompat.getColor(getContext(), R.color.colorCrmLabel);
        labelColorError = ContextCompat.getColor(getContext(), R.color.red_dark);
    }

    private void setListener(){
        mRgDefeatCase.setOnCheckedChangeListener(this);
        mRgDefeatReason.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The groups are told apart by view id. Each branch accepts only a button whose tag has
        // the matching bean type, and it resets that field's error colour before storing the bean.
        if (group.getId() == mRgDefeatCase.getId()){
            RadioButton rb = mRgDefeatCase.findViewById(checkedId);
            if (rb!=null&&rb.getTag() instanceof DefeatCaseBean){
                setItemTips(1, false);
                defeatCaseBean = (DefeatCaseBean) rb.getTag();
            }
        }else if (group.getId() == mRgDefeatReason.getId()){
            RadioButton rb = mRgDefeatReason.findViewById(checkedId);
            if (rb!=null&&rb.getTag() instanceof DefeatReasonBean){
                setItemTips(0, false);
                defeatReasonBean = (DefeatReasonBean) rb.getTag();
            }
        }
    }

    /**
     * Adds one wrap-content button per bean, labelled with its description. An empty list leaves
     * the group empty, while a null list throws in the for-each.
     */
    public void setDefeatCaseList(ArrayList<DefeatCaseBean> list) {
        mRgDefeatCase.removeAllViews();
        for (DefeatCaseBean item : list) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mViewMargin,mViewMargin,mViewMargin,mViewMargin);
            mRgDefeatCase.addView(getRadioButton(item.getDefeatCaseDecription(),item,5),layoutParams);
        }

    }


    public void setDefeatReasonList(ArrayList<DefeatReasonBean> list) {
        mRgDefeatReason.removeAllViews();
        for (DefeatReasonBean item : list) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mViewMargin,mViewMargin,mViewMargin,mViewMargin);
            mRgDefeatReason.addView(getRadioButton(item.Name,item,5),layoutParams);
        }

    }

    /**
     * type 0 is the reason, 1 the case and 2 the summary; any other value does nothing. With show
     * true it raises a warning toast and sets both CrmTextView colours to the error colour. With
     * show false it only restores the normal colour.
     */
    public void setItemTips(int type, boolean show) {
        switch (type) {
            case 0:
                if (show) {
                    Toasty.warning(getContext(), "请选择客户战败原因", Toast.LENGTH_SHORT, true).show();
                }
                mCrmDefeatReason.setAngelColor(show ? labelColorError : labelColorNormal);
                mCrmDefeatReason.setTextColor(show ? labelColorError : labelColorNormal);
                break;
            case 1:
                if (show) {
                    Toasty.warning(getContext(), "请选择客户战败情况", Toast.LENGTH_SHORT, true).show();
                }
                mCrmDefeatCase.setAngelColor(show ? labelColorError : labelColorNormal);
                mCrmDefeatCase.setTextColor(show ? labelColorError : labelColorNormal);
                break;
            case 2:
                if (show) {
                    Toasty.warning(getContext(), "请填写客户战败描述", Toast.LENGTH_SHORT, true).show();
                }
                mCrmDefeatDesc.setAngelColor(show ? labelColorError : labelColorNormal);
                mCrmDefeatDesc.setTextColor(show ? labelColorError : labelColorNormal);
                break;
        }
    }

    /**
     * limit becomes the minimum width in ems, and both callers pass 5. The default check mark is
     * replaced by a transparent drawable, so the checked state shows only through the background
     * and the text colour state list. o becomes the tag that onCheckedChanged and the restore
     * loops read back.
     */
    private RadioButton getRadioButton(String txt,Object o,int limit) {
        int padding = (int)DensityUtils.dp2px(6);
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(StringUtils.replaceBlank(txt));
        radioButton.setMinEms(limit);
        radioButton.setTextColor(getResources().getColorStateList(R.color.color_crm_radio_button_txt));
        radioButton.setPadding(padding,padding,padding,padding);
        radioButton.setBackground(getResources().getDrawable(R.drawable.bg_crm_radio_button));
        radioButton.setTextSize(14);
        radioButton.setTag(o);
        return radioButton;
    }

    /**
     * Checks the reason, then the case, then the summary, and stops at the first missing one, so
     * each call shows at most one toast and one red label.
     */
    public void prepareSave() {
        if (defeatReasonBean == null) {
            setItemTips(0, true);
            return;
        }
        if (defeatCaseBean == null) {
            setItemTips(1, true);
            return;
        }

        // The summary needs at least 15 characters, the same 15 passed to the editor in onClick;
        // for example, a 14-character text is rejected with type 2.
        if (defeatDesc == null || defeatDesc.length() < 15) {
            setItemTips(2, true);
            return;
        }
        DefeatInfoEvent defeatInfoEvent = new DefeatInfoEvent();
        DefeatInfoBean defeatInfoBean = new DefeatInfoBean();
        defeatInfoBean.setmDefeatCase(defeatCaseBean);
        defeatInfoBean.setmDefeatReason(defeatReasonBean);
        defeatInfoBean.setDefeatSummary(defeatDesc);
        // The category holding the reason, which the saved defeat needs.
        for (DefeatTypeInfo type : PreferenceUtils.getDefeatType()) {
            // Every category is scanned without stopping, so if several list the same reason Id
            // the last one found wins. If none lists it, no category is set.
            if (type.ListDealerDefeatReason != null) {
                for (DefeatReasonBean r : type.ListDealerDefeatReason) {
                    if (r.Id == defeatReasonBean.Id) {
                        defeatInfoBean.setDefeatCategory(type);
                    }
                }
            }
        }
        defeatInfoEvent.setDefeatInfoBean(defeatInfoBean);
        defeatInfoEvent.setFromTag(fromFlag);
        EventBus.getDefault().post(defeatInfoEvent);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_defeat_desc:
                // Opens the editor seeded with the current summary text, passing a title and the
                // values 500 and 15.
                Intent intent = EditTextActivity.getIntent(getContext(), "战败总结", 500, 15, mTvDefeatDesc.getText().toString());
                startActivityForResult(intent,REQUEST_DEFEAT_DESC_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DEFEAT_DESC_CODE:
                // Any other result code or a null Intent leaves the summary unchanged. The text
                // goes both to the view and to defeatDesc, which prepareSave checks; if the extra
                // is absent, defeatDesc becomes null and prepareSave flags it.
                if (resultCode==EditTextActivity.RESULT_CODE&&data!=null){
                    String defeatResultText = data.getStringExtra("result_text");
                    mTvDefeatDesc.setText(defeatResultText);
                    defeatDesc = defeatResultText;
                    setItemTips(2, false);
                }
                break;
        }
    }


}
