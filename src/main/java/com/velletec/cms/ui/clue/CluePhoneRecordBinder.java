/*
 * Binds one call record as a timeline row showing the date, salesperson name, call status and time
 * of day. The first row hides its top line and the last row hides its bottom line. The line is
 * made INVISIBLE rather than removed, so row spacing stays the same.
 */
package com.velletec.cms.ui.clue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.Event.CallInfo;

import java.util.List;

public class CluePhoneRecordBinder extends AppItemBinder<CallInfo> {
    /**
     * This is the fragment's list, used only to find the last row.
     */
    List<CallInfo> mInfos;

    public CluePhoneRecordBinder(Context context, List<CallInfo> infos) {
        super(context);
        this.mInfos = infos;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_record_build;
    }

    @Override
    protected void onBindView(AppHolder holder, CallInfo item) {
        View viewLineHeader = holder.getView(R.id.viewLineHeader);
        View viewLineFooter = holder.getView(R.id.viewLineFooter);
        TextView tvDate = holder.getView(R.id.tvDate);
        TextView tvSaleName = holder.getView(R.id.tvSaleName);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvMinute = holder.getView(R.id.tvMinute);

        viewLineFooter.setVisibility(View.VISIBLE);
        viewLineHeader.setVisibility(View.VISIBLE);

        tvDate.setText(item.callTime);
        tvSaleName.setText(item.userFullName);
        tvStatus.setText(item.callStatus);
        // Splits callTime at fixed positions. Characters 0 to 9 are the date, the character at
        // index 10 is skipped, and everything from index 11 is the time. callTime must be non-null
        // and at least 10 characters long. A length of 11 or less shows a dash for the time.
        tvDate.setText(item.callTime.substring(0, 10));
        if(item.callTime.length()>11){
            tvMinute.setText(item.callTime.substring(11, item.callTime.length()));
        }else{
            tvMinute.setText("—");
        }
        if (holder.getAdapterPosition() == 0) {
            // INVISIBLE keeps the line's space, so the first and last rows stay aligned with the
            // others.
            viewLineHeader.setVisibility(View.INVISIBLE);
        }
        if (holder.getAdapterPosition() == mInfos.size() - 1) {
            viewLineFooter.setVisibility(View.INVISIBLE);
        }
    }
}
