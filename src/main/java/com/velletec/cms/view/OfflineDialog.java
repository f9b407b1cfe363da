/*
 * Two-action dialog for one offline follow-up record. onCreate picks the title and actions by
 * follow type: type 4 is treated as customer filing, with view-follow-up and delete-customer
 * actions. Any other type is titled with the customer level and offers view and delete for the
 * follow-up. Each action calls the listener when one is set, then closes the dialog.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;
import com.velletec.cms.database.OfflineReminds;

public class OfflineDialog extends AlertDialog {

    /**
     * Callbacks for the dialog's actions; each receives the record the dialog was built with.
     */
    public interface  OfflineDialogListener{
        void onViewRemindDetail(OfflineReminds offlineReminds);

        void onDeleteCustomer(OfflineReminds offlineReminds);

        void onDeleteReminds(OfflineReminds offlineReminds);
    }


    OfflineReminds offlineReminds;

    OfflineDialogListener listener;

    public void setListener(OfflineDialogListener listener) {
        this.listener = listener;
    }

    /**
     * offlineReminds must not be null, since onCreate reads it without a check.
     */
    public OfflineDialog(@NonNull Context context,OfflineReminds offlineReminds) {
        super(context);
        this.offlineReminds = offlineReminds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offline_customer);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvItem1 = findViewById(R.id.tv_item_1);
        TextView tvItem2 = findViewById(R.id.tv_item_2);
        // Follow type 4 selects the customer-filing actions; every other type gets the follow-up
        // actions.
        if(offlineReminds.getFollowType() == 4){
            tvTitle.setText("客户建档");
            tvItem1.setText("查看此条跟进");
            tvItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onViewRemindDetail(offlineReminds);
                    }
                    dismiss();
                }
            });
            tvTitle.setText("客户建档");
            tvItem2.setText("删除此离线客户");
            // In this branch the second action deletes the whole offline customer, not just one
            // follow-up.
            tvItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDeleteCustomer(offlineReminds);
                    }
                    dismiss();
                }
            });
        }else{
            // The title shows the customer level; e.g. level 3 gives "跟进3级".
            tvTitle.setText("跟进"+offlineReminds.getCustomerLevel()+"级");
            tvItem1.setText("查看此条跟进");
            tvItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onViewRemindDetail(offlineReminds);
                    }
                    dismiss();
                }
            });
            tvItem2.setText("删除此条跟进");
            // The second action here removes only this follow-up, through onDeleteReminds.
            tvItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDeleteReminds(offlineReminds);
                    }
                    dismiss();
                }
            });
        }
    }



}
