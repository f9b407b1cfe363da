/*
 * Accepts an edit only if the text it would produce is a number within the digit limits.
 */
package com.velletec.cms.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for amounts: at most integerDigits before the point and decimalDigits after it.
 */
public class DecimalInputFilter implements InputFilter {
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputFilter(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text after the edit is built from the part before the replaced range, the new text,
        // and the part after it; an empty result, e.g. everything deleted, is allowed.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        String regex = "\\d{0," + integerDigits + "}(\\.\\d{0," + decimalDigits + "})?";
        // With limits 6 and 2, "12.3" plus "4" gives "12.34", which is kept (null). Plus "5" gives
        // "12.345", and "" drops the typed text.
        return result.matches(regex) ? null : "";
    }
}
