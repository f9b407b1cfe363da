/*
 * Lets the user write an SMS template, insert placeholder fragments from SMSFormat that are shown
 * in a highlight colour, and save it to a group. Callers start it through one of the two intent
 * helpers; onCreate builds the views and one chip per fragment, then initData reads the edit flag,
 * item and group and restores existing text with its highlights. The group can be picked in
 * SMSGroupItemActivity, whose returned SMSGroup replaces smsGroup in onActivityResult. Saving
 * sends an update or create request through SMSManagerModel and, on success, writes the item
 * locally with DbUtils, sets RESULT_OK and closes.
 */
package com.velletec.cms.ui.smsTemplate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.StringSpanBean;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.SMSGroup;
import com.velletec.cms.database.SMSItem;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.AddTempateRequest;
import com.velletec.cms.model.impl.SMSManagerModel;
import com.velletec.cms.utils.SMSFormat;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.view.FlowViewGroup;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 短信模板新增/编辑页面，内容中的插入片段会以高亮颜色显示
 */
public class SMSEditItemActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

    /**
     * Extra keys shared by the two intent helpers and initData; both sides must use the same key.
     */
    private static final String INTENT_ITEM = "item";
    
    private static final String INTENT_GROUP = "group";
    
    private static final String INTENT_EDIT_FLAG = "edit_flag";

    private EditText mEtContent;//短信内容
    private TextView tvTitle;//标题
    private TextView tvGroupName;//分组名称

    private SMSGroup smsGroup;//创建时传进来的分组实体
    private SMSItem smsitem;//编辑的短信

    /**
     * Chooses in onClick whether saving updates smsitem or creates a new template.
     */
    private boolean isEdit = false;//true  编辑  false  添加
    private FlowViewGroup fvInsert;//插入片段的容器

    /**
     * 新增短信
     *
     * @param context activity
     * @param group   生成模板时选中的分组
     */
    public static void intentAddNewSMS(Activity context, SMSGroup group, int requestCode) {
        // Only the group and the edit flag are sent, so initData treats the screen as adding.
        Intent intent = new Intent(context, SMSEditItemActivity.class);
        intent.putExtra(INTENT_GROUP, group);
        intent.putExtra(INTENT_EDIT_FLAG, false);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑短信
     *
     * @param context activity
     * @param group   生成模板时选中的分组
     * @param item    需要编辑的item
     */
    public static void intentEditSMS(Activity context, SMSGroup group, SMSItem item, int requestCode) {
        Intent intent = new Intent(context, SMSEditItemActivity.class);
        intent.putExtra(INTENT_GROUP, group);
        intent.putExtra(INTENT_EDIT_FLAG, true);
        intent.putExtra(INTENT_ITEM, item);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsedit_item);
        // init must run first because initData writes into tvTitle and tvGroupName, which init
        // looks up.
        init();
        initData();
    }

    public void init() {
        setWindowStatusBarColor(Color.WHITE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);

        findViewById(R.id.tv_save).setOnClickListener(this);

        mEtContent = (EditText) findViewById(R.id.ed_content);
        // Caps the content at 500 characters.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        mEtContent.setOnClickListener(this);
        // The key listener lets a backspace remove a whole fragment, see onKey.
        mEtContent.setOnKeyListener(this);
        fvInsert = (FlowViewGroup) findViewById(R.id.fv_insert_span);
        //添加插入片段tag
        for (int i = 0; i < SMSFormat.getFormatItem().length; i++) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.setMargins(5, 5, 5, 5);
            fvInsert.addView(getSmsItemView(SMSFormat.getFormatItem()[i]), layoutParams);
        }

    }

    /**
     * 获取每个标签的view
     *
     * @param muen 标签内容
     * @return textview
     */
    private TextView getSmsItemView(final String muen) {
        // 6dp converted to pixels, used as padding on all four sides of the chip.
        int i = (int) DensityUtils.dp2px(6);
        TextView button = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);
        button.setText(muen);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getResources().getColorStateList(R.color.colorCrmLabel));
        button.setPadding(i, i, i, i);
        button.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_leversms));
        button.setTextSize(12);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A new span is built for each tap, so every inserted fragment carries its own
                // colour span.
                insertString(getSpan(muen));
            }
        });
        return button;
    }

    /**
     * 在光标处插入片段
     *
     * @param spannableString spa
     */
    private void insertString(SpannableString spannableString) {
        // getSelectionStart is -1 when there is no cursor; that case and a cursor at the very end
        // both append, which equals inserting at the end.
        int index = mEtContent.getSelectionStart();
        Editable edit = mEtContent.getEditableText();//获取EditText的文字
        if (index < 0 || index >= edit.length()) {
            edit.append(spannableString);
        } else {
            edit.insert(index, spannableString);//光标所在位置插入文字
        }
    }

    /**
     * 设置修饰片段
     *
     * @return spannerstring
     */
    private SpannableString getSpan(String muen) {
        SpannableString spanText = new SpannableString(muen);

        // SPAN_INCLUSIVE_EXCLUSIVE makes text typed right before the fragment take its colour,
        // while text typed right after it stays plain.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_weap)), 0,
                spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 删除键：光标前为插入片段时整段删除
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN, so the check runs once per press, not again on
        // release.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == 0) {
            int selection = mEtContent.getSelectionStart();//删除
            Editable edit = mEtContent.getEditableText();//获取EditText的文字
            // If the text before the cursor ends with a fragment, the replace removes all of it
            // but its first character, and returning false lets the normal backspace delete that
            // character; for a 3-character fragment at 3 to 5 with the cursor at 6, replace(4, 6)
            // removes two characters and the backspace then removes index 3.
            String temp = edit.toString().substring(0, selection);
            for (int i = 0; i < SMSFormat.getFormatItem().length; i++) {
                if (temp.endsWith(SMSFormat.getFormatItem()[i])) {
                    edit.replace(selection - SMSFormat.getFormatItem()[i].length() + 1, selection, "");
                }
            }
        }
        return false;
    }

    private void initData() {

        // A missing flag defaults to false, which means adding.
        isEdit = getIntent().getBooleanExtra(INTENT_EDIT_FLAG, false);
        if (isEdit) {
            smsitem = (SMSItem) getIntent().getSerializableExtra(INTENT_ITEM);
            // A null item leaves the content empty, and saving in edit mode then does nothing.
            if (smsitem != null) {
                setContent(smsitem.getSMSTemplateContent());//显示EditText的内容
            }
            tvTitle.setText(getResources().getString(R.string.edit_sms));
        } else {
            tvTitle.setText(getResources().getString(R.string.new_sms));
            (findViewById(R.id.view_select_group)).setOnClickListener(this);
        }

        // The group is read in both modes; when one was passed, the picker row loses its listener,
        // overriding the one set above for adding, and without one a tap on the row opens the
        // picker.
        smsGroup = (SMSGroup) getIntent().getSerializableExtra(INTENT_GROUP);//当前显示的分组

        // 未传入分组时需要先选择分组
        if (smsGroup == null) {
            (findViewById(R.id.view_select_group)).setOnClickListener(this);
        } else {
            (findViewById(R.id.view_select_group)).setOnClickListener(null);
            tvGroupName.setText(smsGroup.getGroupName());
        }
    }

    /**
     * 对原text进行处理,回显编辑的短信
     */
    private void setContent(String msg) {
        // Walks msg from left to right, colouring each fragment it finds: with fragments "#A#" and
        // "#B#" and msg "Hi #A#, #B#", the first pass finds "#A#" at 3 and colours 3 to 6, temp
        // becomes ", #B#" with subindex 6, and the second pass finds "#B#" at 2 in temp, so it
        // colours 8 to 11.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
        String temp = msg;
        int subindex = 0;
        // subindex holds where temp starts inside msg, turning each match index, which is relative
        // to temp, into an absolute span position.
        while (hasSpan(temp, SMSFormat.getFormatItem()) != null) {
            StringSpanBean stringSpanBean = hasSpan(temp, SMSFormat.getFormatItem());
            subindex = subindex + stringSpanBean.getIndex();
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor
                            (R.color.color_weap)), subindex, subindex + stringSpanBean.getInfo().length(),
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            temp = msg.substring(subindex + stringSpanBean.getInfo().length(), msg.length());
            subindex = subindex + stringSpanBean.getInfo().length();
        }
        setText(stringBuilder);
    }

    /**
     * 查找字符串中最先出现的片段
     *
     * @param str       头一个源字符串参数
     * @param spannarr  spann数组
     * @return 最先出现的片段及其位置，没有则为null
     */
    private StringSpanBean hasSpan(String str, String[] spannarr) {
        // The earliest index wins; on a tie the fragment that comes first in spannarr is kept,
        // because only a strictly smaller index replaces the current choice.
        StringSpanBean stringSpanBean = null;
        for (int i = 0; i < spannarr.length; i++) {
            if (str.indexOf(spannarr[i]) != -1) {
                if (stringSpanBean == null) {
                    stringSpanBean = new StringSpanBean(str.indexOf(spannarr[i]), spannarr[i]);
                } else {
                    if (stringSpanBean.getIndex() > str.indexOf(spannarr[i])) {
                        stringSpanBean = new StringSpanBean(str.indexOf(spannarr[i]), spannarr[i]);
                    }
                }
            }
        }

        return stringSpanBean;
    }

    /**
     * 将处理后的字符串回显
     *
     * @param str 字符串
     */
    private void setText(SpannableStringBuilder str) {
        mEtContent.setText(str);
        Editable etext = mEtContent.getText();
        // Puts the cursor at the end so typing continues after the restored text.
        Selection.setSelection(etext, etext.length());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_select_group:
                Intent intent = new Intent(this, SMSGroupItemActivity.class);
                // Passes the current group id as "GroupId" when a group is set; the result is
                // handled in onActivityResult whatever the request code.
                if(smsGroup != null) {
                    intent.putExtra("GroupId", smsGroup.getId());
                }
                startActivityForResult(intent,0);
                break;
            case R.id.tv_save:
                // A group is required before either save path runs.
                if (smsGroup == null) {
                    CommToast.Show("请先选择短信组");
                    return;
                }
                if (StringUtils.isNotEmpty(mEtContent.getText().toString())) {
                    if (isEdit) {
                        // In edit mode a null item makes saving do nothing.
                        if (smsitem != null) {
                            editSMSRequest(smsitem, mEtContent.getText().toString());
                        }
                    } else {
                        addNewSMS(smsGroup.getId(), mEtContent.getText().toString());
                    }
                } else {
                    CommToast.Show("短信内容不能为空");
                }
                break;
            // A tap inside a fragment moves the cursor to its start: startIndex is the last "#"
            // before the cursor and endInex the first "#" at or after it, so in "Hi #A#!" a tap at
            // 4 gives 3 and 5, msg.substring(3, 6) is "#A#", and if that equals a fragment the
            // cursor moves to 3. Taps on blank text or at either end are ignored.
            case R.id.ed_content:
                int index = mEtContent.getSelectionStart();
                String msg = mEtContent.getText().toString();
                if (mEtContent.getText().toString().trim().equals("") || index == 0 || index == msg.length()) {

                } else {
                    int startIndex, endInex;
                    if (msg.substring(0, index).lastIndexOf("#") == -1) {
                        startIndex = index;
                    } else {
                        startIndex = msg.substring(0, index).lastIndexOf("#");
                    }
                    endInex = index + (msg.substring(index, msg.length()).contains("#") ? msg.substring(index, msg.length()).indexOf("#") : 0);
                    for (int i = 0; i < SMSFormat.getFormatItem().length; i++) {
                        if (msg.substring(startIndex, endInex + 1).equals(SMSFormat.getFormatItem()[i])) {
                            mEtContent.setSelection(startIndex);
                        }
                    }

                }
                break;
        }
    }

 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);

		// requestCode and resultCode are not checked: any returned intent with an SMSGroup extra
		// replaces the current group, so the picker's RESULT_CANCELED reply is still taken.
		if(data != null){
			SMSGroup sMSGroup = (SMSGroup) data.getSerializableExtra("SMSGroup");
			if(sMSGroup != null){
				tvGroupName.setText(sMSGroup.getGroupName());
				smsGroup = sMSGroup;
			}
		}
    }
    
    /**
     * 编辑短信模板
     */
    public void editSMSRequest(final SMSItem smsItem, final String SMSTemplateContent) {
    	
    	// The item id is kept as a string; stringToInt is given -1 as fallback, and a result of -1
    	// ends the method before any dialog or request, with no message shown.
    	int itemId = StringUtils.stringToInt(smsItem.getId(), -1);
    	if(itemId == -1){
    		return;
    	}
    	
        // The progress dialog is dismissed in both callbacks.
        showDialog("");
        SMSManagerModel.getInstance().setUpdateTempate(itemId,SMSTemplateContent, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                // On success the local row is written with the new content, keeping the original
                // id and group, before the screen closes with RESULT_OK.
                if (HttpUtils.isRequestSuccess(response)) {
                    SMSItem SMSItem = new SMSItem();
                    SMSItem.setId("" + smsItem.getId());
                    SMSItem.setIsDeletable(true);
                    SMSItem.setSMSTemplateContent(SMSTemplateContent);
                    SMSItem.setSMSTemplateGroupId(smsItem.getSMSTemplateGroupId());
                    DbUtils.setUpdataitem(SMSItem);
                    setResult(RESULT_OK);
                    finish();
                } else {
                	// The server code is shown when the response has a body.
                	if(response != null && response.body() != null){
                		CommToast.Show("编辑短信失败(code" + response.body().getCode() + ")");
                	}else{
                		CommToast.Show("编辑短信失败!");
                	}

                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("编辑短信失败!请检查网络");
            }
        });
    }


    /**
     * 新增短信模板
     *
     * @param groupid groupid
     * @param SMSTemplateContent content
     */
    public void addNewSMS(final String groupid, final String SMSTemplateContent) {

        showDialog("");
        // groupid must parse as an int, or Integer.parseInt throws here, after the dialog is
        // already shown.
        SMSManagerModel.getInstance().setAddTempate(Integer.parseInt(groupid), SMSTemplateContent, new Callback<ApiBaseBean<AddTempateRequest>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<AddTempateRequest>> call, Response<ApiBaseBean<AddTempateRequest>> response) {
                dismissDialog();
                // Success needs both an HTTP success and a body code equal to Code.SUCCESS; the
                // new id comes from the response entity, and the item is stored locally under
                // groupid.
                if (response.isSuccessful() && response.body().getCode()==Code.SUCCESS) {
                    SMSItem SMSItem = new SMSItem();
                    SMSItem.setId(""+response.body().getEntity().getId());
                    SMSItem.setIsDeletable(true);
                    SMSItem.setSMSTemplateContent(SMSTemplateContent);
                    SMSItem.setSMSTemplateGroupId(groupid);
                    DbUtils.setUpdataitem(SMSItem);
                    setResult(RESULT_OK);
                    finish();
                } else {
                	if(response != null && response.body() != null){
                		CommToast.Show("新增短信失败(code" + response.body().getCode() + ")");
                	}else{
                		CommToast.Show("新增短信失败!");
                	}

                }
            }
            @Override
            public void onFailure(Call<ApiBaseBean<AddTempateRequest>> call, Throwable t) {
                CommToast.Show("新增短信失败!请检查网络");
                dismissDialog();
            }
        });
    }

}
