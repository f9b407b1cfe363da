/*
 * Lets the user write one SMS text, pick its recipients and send a personalised copy to each. The
 * launchers put the message type and recipients in the intent, and initData reads them back.
 * initData also fills the recipient line, any preset text and a row of placeholder chips, and
 * registers the sent-status receiver, so it relies on the views found in initUI. Placeholders are
 * colored when inserted and handled as single units on tap and delete. Sending formats each copy
 * and builds an offline record for it, and onFinish stores those records only on success before
 * closing the screen.
 */
package com.velletec.cms.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.SMSReceiveBean;
import com.velletec.cms.bean.SMSReceiveBuyerBean;
import com.velletec.cms.bean.StringSpanBean;
import com.velletec.cms.broadcast.SMSReceiver;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.OfflineRecords;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.OfflineManagerModel;
import com.velletec.cms.ui.smsTemplate.SMSTemplateActivity;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.SMSFormat;
import com.velletec.cms.utils.UmengUtils;
import com.velletec.cms.widgets.NoDoubleClickButton;
import com.velletec.cms.widgets.SelectCustomer.SelectCustomerActivity;

import dyk.commonlibrary.utils.CommunicationUtils;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.FlowViewGroup;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * 类描述：编辑短信
 */
public class SendSMSActivity extends AppActivity implements View.OnClickListener, SMSReceiver.OnSMSListener, View.OnKeyListener {
    public static final String INTENT_SMS_TYPE = "INTENT_SMS_TYPE";
    public static final String INTENT_CONTACTS = "INTENT_CONTACTS";
    public static final int TYPE_LEAVE_STORE_MSG = 0X001;//编辑离店短信
    public static final int TYPE_NORMAL = 0X002;//普通短信发送
    private final String TAG = SendSMSActivity.class.getSimpleName();
    private final static int REQUEST_CODE_SELECT_SMS = 0X322;
    private final static int REQUEST_CODE_SELECT_CUSTOMER = 0X323;
    private EditText etContent;
    private NoDoubleClickButton btnSend;
    private FlowViewGroup fvInsertSpan;//插入符
    private TextView tvReceive;
    private TextView tvCount;
    private SMSReceiver smsReceiver;
    private ArrayList<SMSReceiveBean> contactList = new ArrayList<>();//发送联系人列表
    /**
     * Set from the launching intent; leave-store mode prefills the text and takes one recipient.
     */
    private int type = TYPE_NORMAL;
    /**
     * Built by sendSMS and handed to the offline store only when onFinish reports success.
     */
    private ArrayList<OfflineRecords> offlineRecordses;//短信记录
    private final String fromFlag = "sendSMS";

    /**
     * Leave-store mode puts a single Parcelable recipient in the intent, while normal mode puts a
     * list. initData reads the extra with the getter that matches the type, so the two forms must
     * not be swapped.
     */
    public static final void intentToSendLeaveStoreSMS(Context context, SMSReceiveBean contactBean) {
        Intent intent = new Intent(context, SendSMSActivity.class);
        intent.putExtra(INTENT_SMS_TYPE, TYPE_LEAVE_STORE_MSG);
        intent.putExtra(INTENT_CONTACTS, contactBean);
        context.startActivity(intent);
    }

    public static final void intentToSendSMS(Context context, ArrayList<SMSReceiveBean> contactBeans) {
        Intent intent = new Intent(context, SendSMSActivity.class);
        intent.putExtra(INTENT_SMS_TYPE, TYPE_NORMAL);
        intent.putParcelableArrayListExtra(INTENT_CONTACTS, contactBeans);
        context.startActivity(intent);
    }

    public static final void intentToSendSMS(Context context, SMSReceiveBean contactBean) {
        ArrayList<SMSReceiveBean> contactBeans = new ArrayList<>();
        contactBeans.add(contactBean);
        Intent intent = new Intent(context, SendSMSActivity.class);
        intent.putExtra(INTENT_SMS_TYPE, TYPE_NORMAL);
        intent.putParcelableArrayListExtra(INTENT_CONTACTS, contactBeans);
        context.startActivity(intent);
    }

    /**
     * No recipients are passed, so initData makes the recipient row clickable for choosing
     * customers.
     */
    public static final void intentToSendSMS(Context context) {
        Intent intent = new Intent(context, SendSMSActivity.class);
        intent.putExtra(INTENT_SMS_TYPE, TYPE_NORMAL);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_send_sms;
    }

    @Override
    protected void initUI() {
        UmengUtils.onEvent(this, "Customer_SendMsg");

        fvInsertSpan = (FlowViewGroup) findViewById(R.id.fv_insert_span);

        tvReceive = (TextView) findViewById(R.id.tv_receiver);
        tvCount = (TextView) findViewById(R.id.tv_receiver_count);
        centerTitleTv.setText("发送短信");
        setEndColorText("模板", R.color.red_bb);
        endTv.setOnClickListener(v -> {
            SMSTemplateActivity.selectSMS(this, REQUEST_CODE_SELECT_SMS);
        });
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setOnKeyListener(this);
        etContent.setOnClickListener(this);
        // The 500-character cap also counts placeholder text, before it is expanded per recipient.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText calls from code, so the send button
                // always follows the current text.
                onParamsChanged();
            }
        });
        btnSend = (NoDoubleClickButton) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only created in initData, so it may not exist if the screen closes
        // earlier.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }

    }

    /***
     * 注册广播
     */
    private void registerReceiver() {
        // The activity is the receiver's listener, so results from the "SENT_SMS_ACTION" broadcast
        // arrive in onFinish.
        smsReceiver = new SMSReceiver();
        smsReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("SENT_SMS_ACTION");
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void initData() {
        registerReceiver();
        contactList = new ArrayList<>();
        type = getIntent().getIntExtra(INTENT_SMS_TYPE, TYPE_NORMAL);
        if (type == TYPE_LEAVE_STORE_MSG) {
            SMSReceiveBean contactBean = getIntent().getParcelableExtra(INTENT_CONTACTS);
            if (contactBean != null) {
                contactList.add(contactBean);
            }
            String msg = PreferenceUtils.getExitMsg();
            // An empty saved leave-store message falls back to the default text resource.
            if (!StringUtils.isNotEmpty(msg)) {
                msg = getResources().getString(R.string.auto_msg);
            }
            setContent(msg);
            // Clears the count view's compound drawables. In this mode the recipient row gets no
            // click listener, so recipients cannot be changed.
            tvCount.setCompoundDrawables(null, null, null, null);
        } else {
            ArrayList<SMSReceiveBean> contactBeans = getIntent().getParcelableArrayListExtra(INTENT_CONTACTS);
            if (contactBeans != null && !contactBeans.isEmpty()) {
                contactList.addAll(contactBeans);
                tvCount.setCompoundDrawables(null, null, null, null);
            } else {
                // Customers can be picked only when none arrive with the intent; a passed list
                // stays fixed.
                findViewById(R.id.layout_receivers).setOnClickListener(this);
            }
        }
        setReceives(contactList);

        fvInsertSpan.removeAllViews();
        // Builds one clickable chip for each placeholder item, with 5px margins on every side.
        for (int i = 0; i < SMSFormat.getFormatItem().length; i++) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.setMargins(5, 5, 5, 5);
            fvInsertSpan.addView(getSmsItemView(SMSFormat.getFormatItem()[i]), params);
        }
        // Sets the first send button state, since leave-store text and a recipient may already be
        // present.
        onParamsChanged();
    }

    /**
     * Colors each placeholder in the text. hasSpan scans the not-yet-checked tail, and index turns
     * its offsets back into absolute ones. With the item "#N#" and the text "Dear #N#, bye", the
     * first pass finds offset 5 and colors 5 to 8. The tail then becomes ", bye" with index 8, and
     * no further match ends the loop.
     */
    private void setContent(String content) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        String tempStr = content;
        int index = 0;
        while (hasSpan(tempStr, SMSFormat.getFormatItem()) != null) {
            StringSpanBean stringSpan = hasSpan(tempStr, SMSFormat.getFormatItem());
            index = index + stringSpan.getIndex();
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_weap)), index, index + stringSpan.getInfo().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tempStr = content.substring(index + stringSpan.getInfo().length(), content.length());
            index = index + stringSpan.getInfo().length();
        }
        setText(style);

    }

    /**
     * Returns the earliest match among the items, or null when none occurs. The strict
     * greater-than means that on a tie the item listed first wins.
     */
    private StringSpanBean hasSpan(String string, String[] spannArr) {
        StringSpanBean stringSpan = null;
        for (int i = 0; i < spannArr.length; i++) {
            if (string.indexOf(spannArr[i]) != -1) {
                if (stringSpan == null || stringSpan.getIndex() > string.indexOf(spannArr[i])) {
                    stringSpan = new StringSpanBean(string.indexOf(spannArr[i]), spannArr[i]);
                }
            }
        }
        return stringSpan;
    }

    private void setText(SpannableStringBuilder str) {
        etContent.setText(str);
        Editable etext = etContent.getText();
        // Puts the cursor at the end so typing continues after the preset text.
        Selection.setSelection(etext, etext.length());
    }

    /**
     * Inserts at the cursor. A missing selection (-1) or a cursor at the end appends instead.
     */
    private void insertString(SpannableString string) {
        int index = etContent.getSelectionStart();
        Editable edit = etContent.getEditableText();
        if (index < 0 || index >= edit.length()) {
            edit.append(string);
        } else {
            edit.insert(index, string);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 67 is the delete key code. When the text before the cursor ends with a placeholder, all
        // but its first character are removed here. Returning false lets the normal delete remove
        // the last one. For a 4-character item ending at 10, chars 7 to 9 go, then the key removes
        // char 6.
        if (keyCode == 67 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int index = etContent.getSelectionStart();
            Editable edit = etContent.getEditableText();
            String content = edit.toString().substring(0, index);
            for (int j = 0; j < SMSFormat.getFormatItem().length; j++) {
                if (content.endsWith(SMSFormat.getFormatItem()[j])) {
                    edit.replace(index - SMSFormat.getFormatItem()[j].length() + 1, index, "");
                }
            }
        }
        return false;
    }

    /**
     * Joins names with a full-width comma. The count text appears only for two or more recipients,
     * as in "3位".
     */
    public void setReceives(ArrayList<SMSReceiveBean> contactBeans) {
        StringBuffer sBuffer = new StringBuffer();
        if (contactBeans != null) {
            for (int i = 0; i < contactBeans.size(); i++) {
                SMSReceiveBean contactBean = contactBeans.get(i);
                sBuffer.append(contactBean.getName());
                if (i != contactBeans.size() - 1) {
                    sBuffer.append("，");
                }
            }
            tvReceive.setText(sBuffer.toString());
            if (contactBeans.size() <= 1) {
                tvCount.setText("");
            } else {
                tvCount.setText(contactBeans.size() + "位");
            }
        } else {
            tvReceive.setText("");
            tvCount.setText("");
        }
    }

    private TextView getSmsItemView(final String item) {
        // Chip with 6dp padding and 12sp text. A tap inserts its item as a colored span at the
        // cursor.
        int space = (int) DensityUtils.dp2px(6);
        TextView button = new TextView(this);
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(lps);
        button.setText(item);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(this.getResources().getColorStateList(R.color.colorCrmLabel));
        button.setPadding(space, space, space, space);
        button.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_leversms));
        button.setTextSize(12);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertString(getSpan(item));
            }
        });
        return button;
    }

    /***
     * 当内容改变时
     */
    public void onParamsChanged() {
        if (contactList != null && contactList.size() > 0 && etContent.getText().toString().length() > 0) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }

    private SpannableString getSpan(String str) {
        SpannableString span = new SpannableString(str);
        // INCLUSIVE_EXCLUSIVE colors text typed just before the placeholder but not text typed
        // right after it.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_weap)), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_content:
                // A tap inside a placeholder moves the cursor to its start. The search runs from
                // the last '#' before the cursor to the first '#' after it. For "ab#N#cd" with the
                // cursor at 3, start is 2 and end is 4, and "#N#" matches, so the cursor goes to
                // 2. Blank text, or a cursor at either end, is skipped.
                int index = etContent.getSelectionStart();
                String msg = etContent.getText().toString();
                if (!etContent.getText().toString().trim().equals("")) {
                    if (index != 0) {
                        if (index != msg.length()) {
                            int startIndex = 0;
                            int endIndex = 0;
                            if (msg.substring(0, index).lastIndexOf("#") == -1) {
                                startIndex = index;
                            } else {
                                startIndex = msg.substring(0, index).lastIndexOf("#");
                            }
                            if (msg.substring(index, msg.length()).indexOf("#") != -1) {
                                endIndex = index + msg.substring(index, msg.length()).indexOf("#");
                            } else {
                                endIndex = index;
                            }
                            for (int i = 0; i < SMSFormat.getFormatItem().length; i++) {
                                if (msg.substring(startIndex, endIndex + 1).equals(SMSFormat.getFormatItem()[i])) {
                                    etContent.setSelection(startIndex);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.btn_send: //发送短信
                String[] permissions = {Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE};
                // Sends only when checkPermission returns true for both permissions.
                if (checkPermission(permissions, false)) {
                    sendSMS(contactList, etContent.getText().toString());
                }
                break;
            case R.id.layout_receivers://选择联系人
                // Collects the non-empty ids of the current recipients for the customer picker.
                ArrayList<String> ids = new ArrayList<>();
                if (contactList != null) {
                    for (SMSReceiveBean receive : contactList) {
                        if (StringUtils.isNotEmpty(receive.getId())) {
                            ids.add(receive.getId());
                        }
                    }
                }
                SelectCustomerActivity.selectCustomers(this, ids, REQUEST_CODE_SELECT_CUSTOMER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_SMS && resultCode == SMSTemplateActivity.RESULT_CODE_SELECT_SMS && data != null) {
            String sms = data.getStringExtra("result_select_sms");
            if (StringUtils.isNotEmpty(sms)) {
                // Template text is set plainly, without setContent, so its placeholders are not
                // colored. The TextWatcher still updates the send button.
                etContent.setText(sms);
            }
        }
        if (requestCode == REQUEST_CODE_SELECT_CUSTOMER && resultCode == SelectCustomerActivity.RESULT_CODE_SEL_CUSTOMER && data != null) {
            ArrayList<String> ids = data.getStringArrayListExtra("RESULT_SELECT_CUSTOMER");
            if (ids == null) {
                ids = new ArrayList<>();
            }
            // Replaces all recipients with customers of the current user whose ids were returned.
            // A null id list is treated as empty.
            ArrayList<Customer> customers = (ArrayList<Customer>) DbUtils.getCustomerByIdList(PreferenceUtils.getUserId(), ids);
            contactList.clear();
            for (Customer customer : customers) {
                SMSReceiveBean smsReceiveBean = new SMSReceiveBean(customer.getCustomerId(), customer.getCustomerName(), customer.getGender(), customer.getPhone());
                contactList.add(smsReceiveBean);
            }
            setReceives(contactList);
            onParamsChanged();
        }
    }

    /**
     * Each recipient gets its own copy with the placeholders filled by SMSFormat.formatMsg and one
     * offline record. The records stay in memory until onFinish.
     */
    private void sendSMS(ArrayList<SMSReceiveBean> customerBeanArrayList, String content) {
        showLoading("发送中...");
        offlineRecordses = new ArrayList<>();
        for (SMSReceiveBean customerBean : customerBeanArrayList) {
            OfflineRecords offlineRecords = new OfflineRecords();
            String newContent = SMSFormat.formatMsg(customerBean, content);
            offlineRecords.setCommunicationType(3);
            String phone;
            // A buyer recipient records its customer phone; the message itself goes to getPhone.
            if (customerBean instanceof SMSReceiveBuyerBean) {
                phone = ((SMSReceiveBuyerBean) customerBean).getCustomerPhone();
            } else {
                phone = customerBean.getPhone();
            }
            offlineRecords.setPhone(phone);
            // Records made within the same millisecond would share an id and replace one another.
            offlineRecords.setId(TimeUtils.getCurrentTime() + offlineRecordses.size());
            offlineRecords.setCommunicationContent(newContent);
            // Creation time reuses the id, so both carry the same value.
            offlineRecords.setCreatedTime(offlineRecords.getId());
            offlineRecords.setSaleId(PreferenceUtils.getUserId());
            offlineRecordses.add(offlineRecords);
            CommunicationUtils.sendSMS(this, customerBean.getPhone(), newContent, smsReceiver);
        }

    }

    private void showLoading(String info) {
        showDialog(info);
    }

    @Override
    public void onFinish(boolean isSuccess) {
        if (isSuccess) {
            insertToOfflineRecord();
            CrmManagerModel.getInstance().startOfflineService();
            Toasty.success(this, "短信发送成功").show();
        } else {
            Toasty.info(this, "短信发送失败").show();
        }
        finish();
    }

    public void insertToOfflineRecord() {
        if (offlineRecordses != null) {
            OfflineManagerModel.getInstance().insertOfflineRecords(offlineRecordses);
        }
    }
}
