/*
 * Edits the leave-store text message, where placeholder tokens from SMSFormat are shown coloured
 * and treated as single units. initUI wires the editor, its 500-character limit and the save
 * button. initData then loads the saved message or the default resource text, colours every token
 * in it and builds one tap-to-insert chip per token. Tapping inside a token moves the cursor to
 * the token's start, and deleting just after a token removes all of it. The text is stored,
 * trimmed, only on save, and back asks whether to discard changes.
 */
package com.velletec.cms.ui.user;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.StringSpanBean;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.SMSFormat;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.view.FlowViewGroup;

public class EditLeaveStoreMsgActivity extends AppActivity implements View.OnKeyListener {
    private EditText met_msg;
    private FlowViewGroup fvInsert;
    private String msg = null;
    private String[] spanStringArray;

    @Override
    protected int layoutId() {
        return R.layout.activity_edit_leave_store_msg;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("离店短信");
        spanStringArray = SMSFormat.getFormatItem();
        met_msg = (EditText) findViewById(R.id.met_msg);
        met_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        met_msg.setOnKeyListener(this);
        // Moves the cursor to the start of a token when the user taps inside one. Example with
        // text "Hi #n# ok" and cursor 4: the last # before it is at 3, the next # is one past the
        // cursor so endIndex is 5, and substring(3, 6) is "#n#"; if that is a known token, the
        // cursor moves to 3. A cursor at either end of the text is left alone.
        met_msg.setOnClickListener(v -> {
            int index = met_msg.getSelectionStart();
            String msg = met_msg.getText().toString();
            if (!met_msg.getText().toString().trim().equals("") && index != 0 && index != msg.length()) {
                int startIndex = 0;
                int endIndex = 0;
                // With no # before the cursor the search starts at the cursor itself, and with no
                // # after it endIndex stays at the cursor.
                if (msg.substring(0, index).lastIndexOf("#") == -1) {
                    startIndex = index;
                } else {
                    startIndex = msg.substring(0, index).lastIndexOf("#");
                }
                if (msg.substring(index, msg.length()).indexOf("#") != -1) {
                    endIndex = msg.substring(index, msg.length()).indexOf("#");
                }
                endIndex += index;
                for (int i = 0; i < spanStringArray.length; i++) {
                    boolean has = msg.substring(startIndex, endIndex + 1).equals(spanStringArray[i]);
                    if (has) {
                        met_msg.setSelection(startIndex);
                    }
                }
            }
        });

        findViewById(R.id.saveBtn).setOnClickListener(v -> {
            if (met_msg.getText().toString().trim().equals("")) {
                CommToast.Show("请输入离店短信");
            } else {
                PreferenceUtils.saveExitMsg(met_msg.getText().toString().trim());
                finish();
            }
        });
        fvInsert = (FlowViewGroup) findViewById(R.id.fv_insert_span);
    }

    @Override
    protected void initData() {
        msg = PreferenceUtils.getExitMsg();
        // An empty or missing saved message falls back to the default text resource.
        if (!StringUtils.isNotEmpty(msg)) {
            msg = getResources().getString(R.string.auto_msg);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msg);
        int subIndex = 0;
        String temp = msg;
        // Colours tokens from left to right: hasSpan finds the earliest token in the remaining
        // text, subIndex turns its offset into a position in msg, and temp becomes the text after
        // that token. Example with token "#n#" in "a#n#b#n#": first span 1..4, temp "b#n#",
        // subIndex 4; second span 5..8, temp empty, and the loop ends.
        while (hasSpan(temp, spanStringArray) != null) {
            StringSpanBean stringSpanBean = hasSpan(temp, spanStringArray);
            subIndex += stringSpanBean.getIndex();
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_weap)), subIndex, subIndex + stringSpanBean.getInfo().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            temp = msg.substring(subIndex + stringSpanBean.getInfo().length(), msg.length());
            subIndex += stringSpanBean.getInfo().length();
        }
        setText(stringBuilder);

        fvInsert.removeAllViews();
        for (int i = 0; i < SMSFormat.getFormatItem().length; i++) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.setMargins(5, 5, 5, 5);
            fvInsert.addView(getSmsItemView(SMSFormat.getFormatItem()[i]), layoutParams);
        }
    }

    /**
     * Returns the token that occurs earliest in string together with its offset, or null when none
     * occurs; on equal offsets the token listed first wins, because a later one must be strictly
     * earlier to replace it.
     */
    private StringSpanBean hasSpan(String string, String[] spannArr) {
        StringSpanBean bean = null;
        for (int i = 0; i < spannArr.length; i++) {
            if (string.indexOf(spannArr[i]) != -1) {
                if (bean == null || bean.getIndex() > string.indexOf(spannArr[i])) {
                    bean = new StringSpanBean(string.indexOf(spannArr[i]), spannArr[i]);
                }
            }
        }
        return bean;
    }

    private TextView getSmsItemView(final String item) {
        int padding = (int) DensityUtils.dp2px(6);
        TextView button = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);
        button.setText(item);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getResources().getColorStateList(R.color.colorCrmLabel));
        button.setPadding(padding, padding, padding, padding);
        button.setBackgroundResource(R.drawable.bg_leversms);
        button.setTextSize(12);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts a newly coloured copy of the token, so each inserted placeholder gets
                // its own span.
                insertString(getSpan(item));
            }
        });
        return button;
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks first; 放弃 closes without saving, and 继续编辑 only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("是否放弃对离店短信的更改？")
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void setText(SpannableStringBuilder str) {
        met_msg.setText(str);

        Editable etext = met_msg.getText();
        // Puts the cursor at the end of the loaded text.
        Selection.setSelection(etext, etext.length());
    }

    private SpannableString getSpan(String str) {
        SpannableString spanText = new SpannableString(str);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_weap)), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    private void insertString(SpannableString string) {
        int index = met_msg.getSelectionStart();

        Editable edit = met_msg.getEditableText();//获取EditText的文字
        // A cursor at or past the end, or no cursor (-1), appends; any other position inserts at
        // the cursor.
        if (index < 0 || index >= edit.length()) {
            edit.append(string);
        } else {
            edit.insert(index, string);//光标所在位置插入文字
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On backspace just after a token, removes all but the token's first character, so for
        // "#n#" it removes the two characters before the cursor. Returning false leaves the key
        // unconsumed, so the editor's own delete then removes the remaining first character and
        // the whole token is gone.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int selection = met_msg.getSelectionStart();
                Editable edit = met_msg.getEditableText();//获取EditText的文字
                String temp = edit.toString().substring(0, selection);
                for (int i = 0; i < spanStringArray.length; i++) {
                    if (temp.endsWith(spanStringArray[i])) {
                        edit.replace(selection - spanStringArray[i].length() + 1, selection, "");
                    }
                }
            }
        }
        return false;
    }
}
