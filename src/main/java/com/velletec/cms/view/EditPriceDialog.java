/*
 * Shows a dialog for entering a whole-number price and hands the parsed value to the listener on
 * confirm. setInfo must run before show, because onStart copies the title and price into the views
 * each time the dialog starts. The field takes focus and the soft keyboard opens as soon as the
 * dialog appears.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;

import dyk.commonlibrary.utils.StringUtils;

public class EditPriceDialog extends AlertDialog implements View.OnClickListener {

    private TextView tvTitle, tvConfirm;
    private EditText etPrice;

    private int price;
    private String title;

    private onEditPriceListener listener;

    private Handler handler = new Handler();

    public EditPriceDialog(Context context) {
        super(context);
    }

    public void setInfo(String title, int price) {
        this.title = title;
        this.price = price;
    }

    public void setListener(onEditPriceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_price, null);
        setContentView(contentView);
        tvTitle = findViewById(R.id.tv_title);
        etPrice = findViewById(R.id.et_price);
        // Caps the field at eight characters, so typed values up to 99999999 still fit in an int.
        etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tvTitle.setText(title);
        // Zero is shown as an empty field, so the user starts from blank input rather than 0.
        if (price == 0) {
            etPrice.setText("");
        } else {
            etPrice.setText(price + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null)
                    listener.onEditFinish(StringUtils.stringToInt(etPrice.getText().toString(), 0));
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show comes first because the first show runs onCreate, which is where etPrice is
        // looked up; before that the field is null.
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许弹出输入法
        etPrice.setFocusableInTouchMode(true);//用于获取焦点
        etPrice.requestFocus();//用于获取焦点
        // The keyboard request is delayed 100 ms so the dialog window has time to gain focus
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etPrice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPrice, 0);
            }
        }, 100L);
    }

    public interface onEditPriceListener {
        void onEditFinish(int price);
    }
}
