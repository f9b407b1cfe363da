/*
 * Shows a small dialog with three actions and reports which one the user tapped through a
 * callback. The constructor inflates the layout, wires each action view to the callback with a
 * fixed code, then builds the Dialog around that view once. Callers set the callback, then use
 * show and dismiss, which both check the current showing state first.
 */
package com.velletec.cms.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.velletec.cms.R;
import com.velletec.cms.utils.ZColor;

public class PhoneHandleDialog {

    private Context context;
    private View view;
    private Dialog dialog;
    /**
     * Receiver of the tapped action; it must be set before any action is tapped, because the click
     * handlers call it with no null check.
     */
    TypeCallBack typeCallBack;

    public void setTypeCallBack(TypeCallBack typeCallBack) {
        this.typeCallBack = typeCallBack;
    }

    public PhoneHandleDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_handle, null);
        // Each action view maps to one constant of TypeCallBack, so the receiver gets 1, 2 or 3 as
        // documented on setHandleType.
        view.findViewById(R.id.tvHandle).setOnClickListener(v -> typeCallBack.setHandleType(TypeCallBack.CALL));
        view.findViewById(R.id.tvCopy).setOnClickListener(v -> typeCallBack.setHandleType(TypeCallBack.COPY));
        view.findViewById(R.id.tvSaveContacts).setOnClickListener(v -> typeCallBack.setHandleType(TypeCallBack.CONTACT));
        // The view must be inflated and wired before this call, because initDialog installs it as
        // the dialog content.
        initDialog();
    }

    private void initDialog() {
        //创建dialog
        if (dialog == null) {
            // The null check in initDialog means the dialog is built only once per instance.
            dialog = new Dialog(context, R.style.ZDialogStyle);
            // Uses a colour resource for the window background in place of the default dialog
            // frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ZColor.byRes(R.color.translate)));

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 设置是否可以取消
     *
     * @param out true 可取消
     */
    public void setTouchOutside(boolean out) {
        dialog.setCanceledOnTouchOutside(out);
        // One flag drives both settings, so a dialog that ignores outside touches also ignores the
        // back key.
        dialog.setCancelable(out);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            // Size attributes are written after show(), and the window is shrunk to its content in
            // both directions.
            dialog.show();
            //在这个dialog位置调整
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(params);
        }
    }

    public void dismiss() {
        // Unlike ShareWindow, the dialog is kept after dismiss, so the same instance can be shown
        // again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static interface TypeCallBack {
        public static final int CALL = 0x001;
        public static final int COPY = 0x002;
        public static final int CONTACT = 0x003;

        /**
         * @param handleType 1:呼叫 2:复制 3:保存到通讯录
         */
        void setHandleType(int handleType);
    }

}
