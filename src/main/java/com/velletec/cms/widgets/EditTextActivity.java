/*
 * Lets the user enter or correct one value, typed or spoken, and returns it to the caller. The
 * static factories build intents carrying a title, the initial content, an input type code and,
 * for some types, length bounds. initData turns these into the keyboard type, accepted characters,
 * length limit, hint and counter, and installs the save handler. Saving checks the text by type,
 * hides the keyboard and finishes with RESULT_CODE and the text. For type 5, behavior also depends
 * on the static id_passport set by getBuyerIdentityOrCreditNumber.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.BuyerTypeEnum;
import com.velletec.cms.widgets.voice.VoiceWindow;

import dyk.commonlibrary.utils.IdNumber;
import dyk.commonlibrary.utils.StringUtils;

/**
 * <pre>
 * @desc 文本编辑页, 带语音输入按钮
 * </pre>
 */
public class EditTextActivity extends AppActivity implements View.OnClickListener, VoiceWindow.RecordFinishListener {
    /**
     * Both hold character counts. maxEms caps the length through a LengthFilter and feeds the
     * counter; minEms is the minimum length checked on save for type 1 and shown in the hint.
     */
    private int maxEms;
    private int minEms;
    private EditText editText;

    // 1 文本 2 手机号 3 身份证号 4 统一信用代码 5 身份证/护照 6 姓名
    private int inputType = 1;
    private String hint;
    /**
     * Set as the result code on a successful save, with the text stored under "result_text".
     */
    public static final int RESULT_CODE = 0x123;
    private TextView numberTip;
    private VoiceWindow voiceWindow;


    /**
     * Plain text (type 1) with caller-chosen length bounds; the other factories either pass their
     * own bounds or leave them to initData.
     */
    public static Intent getIntent(Context context, String title, int Max, int Min, String CONTENT) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("MAX", Max);
        intent.putExtra("MIN", Min);
        intent.putExtra("CONTENT", CONTENT);
        intent.putExtra("intent_input_type", 1);
        return intent;
    }

    public static Intent getNameIntent(Context context, String title, String CONTENT) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("MAX", 50);
        intent.putExtra("MIN", 2);
        intent.putExtra("CONTENT", CONTENT);
        intent.putExtra("intent_input_type", 6);
        return intent;
    }

    /**
     * Phone input (type 2) passes no bounds; initData fixes both at 11.
     */
    public static Intent getPhoneIntent(Context context, String title, String CONTENT) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("intent_input_type", 2);
        intent.putExtra("CONTENT", CONTENT);
        return intent;
    }


    /**
     * Static, so it is shared across instances: written by getBuyerIdentityOrCreditNumber for
     * personal buyers and read by initData and the save handler for type 5. It keeps its last
     * value across launches, and -1 selects the 9–18 range.
     */
    public static int id_passport = -1;

    // idType 0=idCard,1=passport
    public static Intent getBuyerIdentityOrCreditNumber(Context context, int buyerType, String CONTENT, int idType) {
        Intent intent = new Intent(context, EditTextActivity.class);
        int type;
        String title = "";
        // Personal buyers get type 5 with an ID card or passport title, business buyers get type 4
        // for the credit code, and any other buyer type falls back to type 3 with an empty title.
        if (buyerType == BuyerTypeEnum.PERSONAL.getTypeId()) {
            id_passport = idType;
            if (idType == 0) {
                title = context.getString(R.string.identity_id_card);
            } else if (idType == 1) {
                title = context.getString(R.string.passport_card);
            }
            type = 5;
        } else if (buyerType == BuyerTypeEnum.BUSINESS.getTypeId()) {
            title = context.getString(R.string.unified_credit_number);
            type = 4;
        } else {
            type = 3;
        }
        intent.putExtra("title", title);
        intent.putExtra("intent_input_type", type);
        intent.putExtra("CONTENT", CONTENT);
        return intent;
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_widget_edit_text;
    }

    @Override
    protected void initUI() {
        editText = (EditText) findViewById(R.id.et_info);
        numberTip = findViewById(R.id.tv_content_number);
        findViewById(R.id.img_voice).setOnClickListener(this);
        // Shows the current length over maxEms, e.g. "5/11" for five digits of a phone number. It
        // also fires for the prefilled CONTENT set at the end of initData.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    numberTip.setText(s.toString().length() + "/" + maxEms);
                } else {
                    numberTip.setText("0/" + maxEms);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Uses the views found in initUI, so initUI must run first. The type defaults to 1, and
        // type 1 bounds default to 100/100 when the extras are absent.
        inputType = getIntent().getIntExtra("intent_input_type", 1);
        String title = getIntent().getStringExtra("title");
        String CONTENT = getIntent().getStringExtra("CONTENT");
        // 4. 统一信用代码 5. 身份证
        if (inputType == 1) {
            //文本
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            maxEms = getIntent().getIntExtra("MAX", 100);
            minEms = getIntent().getIntExtra("MIN", 100);
            hint = "不少于" + minEms + "个字";
        } else if (inputType == 2) {
            maxEms = 11;
            minEms = 11;
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            hint = "请输入手机号";
        } else if (inputType == 5) {
            // passport 护照  0 -身份证
            if (id_passport == 0) {
                maxEms = 18;
                minEms = 18;
            } else if (id_passport == 1) {
                maxEms = 9;
                minEms = 9;
            } else {
                // With no recorded id type, any length from 9 to 18 fits.
                maxEms = 18;
                minEms = 9;
            }
            // setKeyListener also replaces this input type with the listener's getInputType value.
            // The accepted characters come from the allow_digits string resource.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            // 只允许输入指定字符
            editText.setKeyListener(new DigitsKeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }

                @Override
                protected char[] getAcceptedChars() {
                    char[] data = getResources().getString(R.string.allow_digits).toCharArray();
                    return data;
                }
            });
            hint = "请输入" + title;
        } else if (inputType == 6) {
            //文本
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            maxEms = getIntent().getIntExtra("MAX", 50);
            minEms = getIntent().getIntExtra("MIN", 1);
            hint = "不少于" + minEms + "个字";
        } else if (inputType == 3 || inputType == 4) {
            maxEms = 18;
            minEms = 18;
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setKeyListener(new DigitsKeyListener() {
                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }

                @Override
                protected char[] getAcceptedChars() {
                    char[] data = getResources().getString(R.string.allow_digits).toCharArray();
                    return data;
                }
            });
            hint = "请输入" + title;
        }
        numberTip.setText("0/" + maxEms);
        centerTitleTv.setText(title);
        // The length filter also applies to text set in code, so CONTENT and voice results are cut
        // to maxEms. setMinEms only sets a minimum width in ems; the minimum length is enforced on
        // save.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        editText.setMinEms(minEms);
        editText.setHint(hint);
        NoDoubleClickButton saveTextTv = (NoDoubleClickButton) findViewById(R.id.tv_save);
        saveTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = editText.getText().toString();
                // Each case shows a toast and returns early on invalid input, leaving the screen
                // open; only a passing value reaches the result below.
                switch (inputType) {
                    case 1:
                        //文本
                        if (info.length() < minEms) {
                            showNormalToast("内容不少于" + minEms + "个字");
                            return;
                        }
                        break;
                    case 2:
                        if (!StringUtils.isAccuracyPhone(info)) {
                            showNormalToast("请输入正确的手机号");
                            return;
                        }
                        break;
                    case 3:
                        if (!IdNumber.strongVerifyIdNumber(info)) {
                            showNormalToast("请输入正确的身份证号");
                            return;
                        }
                        break;
                    // Credit codes are uppercased before checking, so lowercase entry passes and
                    // the returned value is uppercase.
                    case 4:
                        // 统一信用代码 大写验证
                        info = info.toUpperCase();
                        if (!StringUtils.isUnifiedCreditNumber(info)) {
                            showNormalToast("请输入正确的统一信用代码");
                            return;
                        }
                        break;
                    case 5:
                        // 身份证或护照
                        info = info.toUpperCase();
                        // Passports are checked only for being non-empty and at most 9 characters.
                        // When id_passport is neither 0 nor 1, no check runs.
                        if (id_passport == 0) {
                            if (TextUtils.isEmpty(info) || !IdNumber.strongVerifyIdNumber(info)) {
                                showNormalToast("请输入正确身份证号");
                                return;
                            }
                        } else if (id_passport == 1) {
                            if (TextUtils.isEmpty(info) || info.length() > 9) {
                                showNormalToast("请输入正确护照号");
                                return;
                            }
                        }
                        break;
                    case 6:
                        // 校验姓名
                        if (!StringUtils.isLegalName(info)) {
                            showNormalToast("请输入正确的名字");
                            return;
                        }
                        break;
                }
                // The keyboard is hidden before finishing so it does not stay over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                Intent in = new Intent();
                in.putExtra("result_text", info);
                setResult(RESULT_CODE, in);
                finish();
            }
        });
        // Set after the TextWatcher is attached, so the counter shows the prefilled length; the
        // cursor is then moved to the end.
        if (CONTENT != null) {
            editText.setText(CONTENT);
        }
        if (StringUtils.isNotEmpty(editText.getText().toString())) {
            editText.setSelection(editText.getText().toString().length());
        }
        saveTextTv.setEnabled(true);
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img_voice:
                try {
                    // The voice popup opens only when checkPermission returns true for the
                    // record-audio permission. The window is created once and reused on later
                    // taps.
                    if (checkPermission(new String[]{"android.permission.RECORD_AUDIO"}, false)) {
                        if (voiceWindow == null) {
                            initVoicePopupWindow();
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
                        voiceWindow.show(v);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * The popup shows the screen title from the intent and reports recognized text back to this
     * activity through onResult.
     */
    private void initVoicePopupWindow() {
        voiceWindow = new VoiceWindow(this);
        final String title = getIntent().getStringExtra("title");
        voiceWindow.setTitle(title);
        voiceWindow.setListener(this);

    }

    @Override
    public void onResult(String resultStr) {
        try {
            // For phone input, the recognized text is passed through StringUtils.replaceNotNumber
            // before use.
            if (inputType == 2) {
                resultStr = StringUtils.replaceNotNumber(resultStr);
            }
            // The result replaces the field's content instead of appending to it; the cursor moves
            // to the end only when there is text.
            editText.setText(resultStr);
            if (StringUtils.isNotEmpty(resultStr)) {
                editText.setSelection(editText.getText().length());
            }
        } catch (Exception e) {
            // If setting the text threw, it is set again, or cleared when the result is empty.
            if (TextUtils.isEmpty(resultStr)) {
                editText.setText("");
            } else {
                editText.setText(resultStr);
            }

        }
    }

}
