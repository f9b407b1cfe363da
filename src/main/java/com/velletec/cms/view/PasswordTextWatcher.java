/*
 * Keeps an EditText limited to ASCII letters and digits. onTextChanged checks only the characters
 * just inserted, and on a mismatch it precomputes the text with that range cut out and the cursor
 * position. afterTextChanged then writes that text back. mIsMatch is the flag shared between the
 * callbacks, and every callback uses the EditText given to the second constructor.
 */
package com.velletec.cms.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import dyk.commonlibrary.utils.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 只能输入数字或字母
 */
public class PasswordTextWatcher implements TextWatcher {

    private EditText mPswEditText;
    /**
     * Text to restore after a rejected edit, built in onTextChanged and applied in
     * afterTextChanged.
     */
    private CharSequence mResult;

    /**
     * True while the watcher is writing its own correction, so the callbacks fired by that setText
     * skip the filtering.
     */
    private boolean mIsMatch;
    private int mSelectionEnd,mSelectionStart;
    private static final String LOG_TAG = "PasswordWatcher";

    public PasswordTextWatcher(){

    }
    public PasswordTextWatcher(EditText editText){
        this.mPswEditText=editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        L.v(LOG_TAG,"beforeTextChanged---> start = " + start + "; after = " + after + "; count = " + count);
        L.v(LOG_TAG,"beforeTextChanged --- > SelectionStart = " + mPswEditText.getSelectionStart() + "; SelectionEnd = " + mPswEditText.getSelectionEnd());
        mSelectionStart = mPswEditText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence tempCount="";
        // The inserted text is the count characters starting at start. If that range runs
        // past the end it stays empty, which pswFilter accepts.
        if (start+count<= s.length()){
            tempCount =s.subSequence(start,start+count);
        }
        // Example: the text is "ab" and "#" is typed at the end, so start=2, count=1 and
        // tempCount="#". The filter fails, mResult becomes "ab" and the cursor goes back to 2.
        if (!mIsMatch){
            mIsMatch= pswFilter(tempCount);
            String temp =s.toString();
            L.v(LOG_TAG,"temp length = " + temp.length());
            // The kept result is the text with the rejected input range removed.
            mResult=temp.substring(0,start)+temp.substring(start+tempCount.length());
            L.d(LOG_TAG,"onTextChanged---> mSelectionEnd = " + mSelectionEnd);
            // The cursor goes to where the rejected input began.
            mSelectionEnd=start;
            L.v(LOG_TAG,"result length = " + mResult.length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        L.v(LOG_TAG,"afterTextChanged ---> mIsMatch = " + mIsMatch);
        //当不匹配的时候，则设置为去掉本次输入内容后的文本
        if (!mIsMatch){
            // The flag is set before setText because setText runs this watcher's callbacks again.
            // The nested onTextChanged then skips its work, and the nested afterTextChanged only
            // clears the flag.
            mIsMatch=true;
            mPswEditText.setText(mResult);
            mPswEditText.setSelection(mSelectionEnd);
        }
        // Cleared after every edit so the next user edit is checked again.
        mIsMatch = false;
    }

    /**
     * Deletions insert nothing and pass. Otherwise the whole sequence must match, so "a1" passes
     * while "a_" and pasted text with any space fail.
     */
    private boolean pswFilter(CharSequence c) {
        //当getText长度为0的时候,不用进行正则匹配,默认返回true
        if (TextUtils.isEmpty(c)) {
            return true;
        }
        String regex = "[A-Z0-9a-z]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(c);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

}
