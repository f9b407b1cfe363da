package com.cherongyi.baselibrary;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the dialog shown when the server rejects the login token; carries the reply code.
 */
public class TokenErrorBaseDialog extends Dialog {
    protected int tokenCode;

    public TokenErrorBaseDialog(Context context) {
        super(context);
    }

    public void setTokenCode(int tokenCode) {
        this.tokenCode = tokenCode;
    }
}
