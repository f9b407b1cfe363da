/*
 * Loading dialog that shows a spinning ring and an optional short caption. The constructor
 * inflates the content view, so setInfo can change the caption before the dialog is created.
 * onCreate attaches that view and looks up the ring. show starts the ring animation and dismiss
 * stops it, and both ignore any exception thrown.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cherongyi.baselibrary.ProgressBaseDialog;
import com.velletec.cms.R;

import dyk.commonlibrary.utils.StringUtils;

public class LoadingDialog extends ProgressBaseDialog {

    View contentView;
    LVCircularRing circle;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_progressdialog, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        circle =  findViewById(R.id.pg_loading);
    }

    // 设置信息
    @Override
    public void  setInfo(String info){
        // The caption shows only when it is non-empty and at most 6 characters long; e.g. a
        // 3-character text is shown, while a 7-character text hides the caption entirely instead
        // of being cut short.
        if(StringUtils.isNotEmpty(info) && info.length() <= 6){
            contentView.findViewById(R.id.tv_info).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.tv_info)).setText(info);
        }
        else {
            contentView.findViewById(R.id.tv_info).setVisibility(View.GONE);
        }
    }



    @Override
    public void show() {
        super.show();
        try {
            // circle is assigned in onCreate, and stays null until then.
            if(circle != null){
                circle.startAnim();
            }
        }catch (Exception e){}
    }

    @Override
    public void dismiss() {
        // Any exception from closing the dialog is ignored. stopAnim runs only if super.dismiss
        // did not throw.
        try {
            super.dismiss();
            if(circle != null){
                circle.stopAnim();
            }
        }catch (Exception e){}

    }
}
