/*
 * Hosts one text field for a single value that the caller configures through intent extras, then
 * validates it and returns it as the activity result. An integer input-type code (1 to 6) is read
 * once in initUI and used twice: setInputType uses it to pick the length limits, allowed
 * characters and hint, and the save button in initData uses it to pick the validator. A
 * TextWatcher keeps a "typed/max" counter in sync. Speech recognised through a VoiceWindow returns
 * via onResult and replaces the field's text.
 */
package com.velletec.cms.ui.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.widgets.EditTextActivity
import com.velletec.cms.widgets.NoDoubleClickButton
import com.velletec.cms.widgets.voice.VoiceWindow

import dyk.commonlibrary.utils.IdNumber
import dyk.commonlibrary.utils.StringUtils

import java.util.Locale

/**
 * Registers itself as the voice window's RecordFinishListener, so recognised speech arrives in
 * onResult.
 */
class SingleTextActivity : AppActivity(), VoiceWindow.RecordFinishListener {

    private var hint: String? = null
    /**
     * Upper bound on characters: the length filter's limit and the counter's denominator. It stays
     * 0 for code 1, which leaves the field without a length filter.
     */
    private var maxEms: Int = 0
    /**
     * Lower bound checked on save for code 1. Codes 2 to 6 overwrite it, and it is also assigned
     * to the EditText's minEms.
     */
    private var minEms: Int = 0
    private var voiceWindow: VoiceWindow? = null
    /**
     * Selects the branch in setInputType, initData and onResult. It stays 1 when the extra is
     * absent.
     */
    private var inputType: Int = 1
    /**
     * Sent with setResult instead of RESULT_OK, so the caller must check for 291.
     */
    val RESULT_CODE = 291

    override fun layoutId(): Int {
        return R.layout.activity_single_text
    }

    @SuppressLint("SetTextI18n")
    override fun initUI() {
        inputType = intent.getIntExtra("intent_input_type", 1)
        val title = intent.getStringExtra("title")
        centerTitleTv.text = title ?: ""
        // This watcher is attached before setInputType runs, so the default CONTENT set there
        // already updates the counter.
        findViewById<EditText>(R.id.singleInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(p0: Editable?) {
                if (p0 != null && !TextUtils.isEmpty(p0.toString())) {
                    // For example, 7 characters under code 2 shows "7/11".
                    findViewById<TextView>(R.id.numberTip).text = "${p0.toString().length}/$maxEms"
                } else {
                    findViewById<TextView>(R.id.numberTip).text = "0/$maxEms"
                }
            }
        })
        setInputType()
        findViewById<ImageView>(R.id.ivMirc)
            .setOnClickListener {
                // Nothing happens unless RECORD_AUDIO is granted.
                if (checkPermission(arrayOf(Manifest.permission.RECORD_AUDIO), false)) {
                    // The popup is created lazily on the first tap and reused after that.
                    if (voiceWindow == null) {
                        initVoicePopupWindow()
                    }
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the soft keyboard so it does not cover the voice popup anchored to the
                    // field.
                    imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.singleInput).windowToken, 0)
                    voiceWindow!!.show(findViewById(R.id.singleInput))
                }
            }
    }

    /**
     * Applies the per-code limits before the default text is inserted, so a default longer than
     * maxEms is cut by the length filter.
     */
    private fun setInputType() {
        val defaultContent = intent.getStringExtra("CONTENT")
        when (inputType) {
            2 -> {
                maxEms = 11
                minEms = 11
                findViewById<EditText>(R.id.singleInput).inputType = 2
                hint = "请输入手机号"
            }
            // Codes 3 and 4 take exactly 18 characters. The digits key listener limits typing to
            // the characters in R.string.allow_digits and reports a password variation as its
            // input type.
            3, 4 -> {
                maxEms = 18
                minEms = maxEms
                findViewById<EditText>(R.id.singleInput).inputType = 1
                findViewById<EditText>(R.id.singleInput).keyListener = object : DigitsKeyListener() {
                    override fun getInputType(): Int {
                        return InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }

                    override fun getAcceptedChars(): CharArray {
                        val string = resources.getString(R.string.allow_digits)
                        return string.toCharArray()
                    }
                }
                hint = "请输入${intent.getStringExtra("title") ?: ""}"
            }
            5 -> {
                // Limits depend on EditTextActivity.id_passport: 0 gives 18/18, 1 gives 9/9, and
                // any other value gives a range of 9 to 18.
                when (EditTextActivity.id_passport) {
                    0 -> {
                        maxEms = 18
                        minEms = maxEms
                    }
                    1 -> {
                        maxEms = 9
                        minEms = maxEms
                    }
                    else -> {
                        maxEms = 18
                        minEms = 9
                    }
                }
                findViewById<EditText>(R.id.singleInput).inputType = 1
                findViewById<EditText>(R.id.singleInput).keyListener = object : DigitsKeyListener() {
                    override fun getInputType(): Int {
                        return InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }

                    override fun getAcceptedChars(): CharArray {
                        val string = resources.getString(R.string.allow_digits)
                        return string.toCharArray()
                    }
                }
                hint = "请输入${intent.getStringExtra("title") ?: ""}"
            }
            6 -> {
                findViewById<EditText>(R.id.singleInput).inputType = 1
                // Code 6 takes its limits from the MAX and MIN extras, which default to 20 and 1.
                maxEms = intent.getIntExtra("MAX", 20)
                minEms = intent.getIntExtra("MIN", 1)
                hint = "不少于${minEms}个字"

            }
        }

        // Resets the counter. If a default text follows, the watcher overwrites this.
        findViewById<TextView>(R.id.numberTip).text = "0/$maxEms"

        if (defaultContent != null) {
            findViewById<EditText>(R.id.singleInput).setText(defaultContent)
        }

        // Moves the cursor to the end of any prefilled text.
        if (StringUtils.isNotEmpty(findViewById<EditText>(R.id.singleInput).text.toString())) {
            findViewById<EditText>(R.id.singleInput).setSelection(findViewById<EditText>(R.id.singleInput).text.toString().length)
        }
        findViewById<NoDoubleClickButton>(R.id.saveTextTv).isEnabled = true
        //设置输入长度
        if (maxEms > 0) {
            findViewById<EditText>(R.id.singleInput).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxEms))
        }
        // Applies the lower bound as the view's minEms.
        findViewById<EditText>(R.id.singleInput).minEms = minEms
        findViewById<EditText>(R.id.singleInput).hint = hint
    }

    override fun initData() {
        findViewById<NoDoubleClickButton>(R.id.saveTextTv).setOnClickListener {
            var info = findViewById<EditText>(R.id.singleInput).text.toString()
            // Each failing branch shows a toast and returns early, which leaves the activity open.
            when (inputType) {
                1 -> {
                    if (info.length < minEms) {
                        showNormalToast("内容不少于${minEms}个字")
                        return@setOnClickListener
                    }
                }
                2 -> {
                    if (!StringUtils.isAccuracyPhone(info)) {
                        showNormalToast("请输入正确的手机号")
                        return@setOnClickListener
                    }
                }
                3 -> {
                    if (!IdNumber.strongVerifyIdNumber(info)) {
                        showNormalToast("请输入正确的身份证号")
                        return@setOnClickListener
                    }
                }
                4 -> {
                    // Codes 4 and 5 are uppercased before validation, and the uppercased value is
                    // what gets returned.
                    info = info.uppercase(Locale.getDefault())
                    if (!StringUtils.isUnifiedCreditNumber(info)) {
                        showNormalToast("请输入正确的统一信用代码")
                        return@setOnClickListener
                    }
                }
                5 -> {
                    info = info.uppercase(Locale.getDefault())
                    if (EditTextActivity.id_passport == 0) {
                        // With id_passport 0 the value must pass the ID check. With 1 it must be
                        // non-empty and at most 9 characters. Other values skip validation.
                        if (TextUtils.isEmpty(info) || !IdNumber.strongVerifyIdNumber(info)) {
                            showNormalToast("请输入正确身份证号")
                            return@setOnClickListener
                        }
                    } else if (EditTextActivity.id_passport == 1) {
                        if (TextUtils.isEmpty(info) || info.length > 9) {
                            showNormalToast("请输入正确护照号")
                            return@setOnClickListener
                        }
                    }
                }
                6 -> {
                    if (!StringUtils.isLegalName(info)) {
                        showNormalToast("请输入正确的名字")
                        return@setOnClickListener
                    }
                }
            }
            // Hides the keyboard before finishing so it does not linger over the caller.
            hideSoftKeyboard(findViewById<EditText>(R.id.singleInput))
            val intent = Intent()
            // The caller reads the accepted value from the "result_text" extra.
            intent.putExtra("result_text", info);
            setResult(RESULT_CODE, intent);
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initVoicePopupWindow() {
        // The popup uses the same "title" extra as the toolbar.
        voiceWindow = VoiceWindow(this)
        val title = intent.getStringExtra("title") ?: ""
        voiceWindow?.setTitle(title)
        voiceWindow?.setListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onResult(s: String?) {
        // A null recognition result becomes an empty string.
        var result: String = s ?: ""
        try {
            if (inputType == 2) {
                // For phone input, the raw speech is reduced by StringUtils.replaceNotNumber.
                // Other codes insert the recognised text unchanged.
                result = StringUtils.replaceNotNumber(s)
            }

            findViewById<EditText>(R.id.singleInput).setText(result)
            // Places the cursor after the inserted text.
            if (StringUtils.isNotEmpty(result))
                findViewById<EditText>(R.id.singleInput).setSelection(findViewById<EditText>(R.id.singleInput).text.length)
        } catch (e: Exception) {
            // If processing throws, the raw recognised string, or an empty one, is written
            // instead.
            if (TextUtils.isEmpty(s)) findViewById<EditText>(R.id.singleInput).setText("") else findViewById<EditText>(R.id.singleInput).setText(s)
        }
    }

}
