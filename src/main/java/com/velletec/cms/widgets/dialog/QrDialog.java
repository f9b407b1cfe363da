package com.velletec.cms.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Prompt shown after a customer scans the card QR code: confirm, cancel (SELECT) and a build
 * button.
 */
public class QrDialog extends ZPDialog {

    public enum Type {ALERT, SELECT, BUILD}

    private TextView tvBuild;

    public QrDialog(Context context, Type type) {
        super(context, type == Type.ALERT ? ZPDialog.Type.ALERT : ZPDialog.Type.SELECT);
        tvBuild = ((View) getConfirmTV().getParent()).findViewById(com.velletec.cms.R.id.zpBuild);
        tvBuild.setOnClickListener(v -> dismiss());
    }

    /** Hidden until the caller shows it. */
    public TextView getBuildTV() {
        return tvBuild;
    }
}
