/*
 * Modal warning dialog for a buyer name that may be invalid: it fills a string template with the
 * name, colours the name red and offers two buttons. Each button closes the dialog before calling
 * the optional listener, onConfirm for the report button and onEdit for the edit button. Because
 * setCancelable(false) is applied, those buttons are the only way to close it.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;

public class BuyerNameIllegalDialog extends AlertDialog {
    public BuyerNameIllegalDialog(Context context,String buyerName) {
        super(context);
        this.buyerName = buyerName;
    }

    /**
     * Must not be null, since its length sizes the red span in onCreate.
     */
    String buyerName;

    /**
     * Optional; when unset, both buttons only close the dialog.
     */
    BuyerNameIllegalListener listener;

    public void setListener(BuyerNameIllegalListener listener) {
        this.listener = listener;
    }

    public interface BuyerNameIllegalListener{
        void onConfirm();
        void onEdit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buyer_name_illegal,null);
        setContentView(content);
        setCancelable(false);

        TextView tvContent = findViewById(R.id.tv_content);
        String tipsOri = getContext().getResources().getString(R.string.buyer_name_may_illegal_tips);
        String tips = String.format(tipsOri,buyerName);
        SpannableString spannableString = new SpannableString(tips);
        // The span starts at index 4 and covers buyerName.length() characters, so the name is
        // highlighted only if the formatted text places it at offset 4; for example a 3-character
        // name colours indices 4 to 6.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),4,4+buyerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onConfirm();
                }
            }
        });

        findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null){
                    listener.onEdit();
                }
            }
        });

    }
}
