/*
 * Binds section-header rows whose item is a plain title string. A header whose text contains
 * 用户基本信息 can also show a contract link and open it in a web page titled 订单协议 when the row is
 * tapped. The link comes from setContract, which stores it and refreshes the whole adapter so that
 * headers already on screen rebind and pick it up.
 */
package com.velletec.cms.ui.crm.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.router.Router;

import java.util.ArrayList;

public class OrderDetailHeaderBinder extends AppItemBinder<String> {
    public OrderDetailHeaderBinder(Context context) {
        super(context);
    }

    /**
     * Contract link shared by every header row; while it is null or empty, no header shows the
     * link or reacts to taps.
     */
    String contractink;

    public void setContract(String contractink, ArrayList<String> contractImgs) {
        this.contractink = contractink;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_order_detail_header;
    }

    @Override
    protected void onBindView(AppHolder holder, final String item) {
        TextView tvTitle = holder.getView(com.alsalix.integral.R.id.tvTitle);
        TextView tvContractLink = holder.getView(R.id.tvContractLink);

        // Hidden first on every bind because holders are reused. Only the matching header with a
        // non-empty link turns it back on, so a recycled row never keeps a stale link.
        tvContractLink.setVisibility(View.GONE);
        tvTitle.setText(item);
        if (item.contains("用户基本信息")) {
            if (!TextUtils.isEmpty(contractink)) {
                tvContractLink.setVisibility(View.VISIBLE);
            }
        }
        // The same two checks are repeated at click time, so a link set after binding is used
        // without waiting for a rebind.
        holder.getView().setOnClickListener(v -> {
            if (item.contains("用户基本信息")) {
                if (!TextUtils.isEmpty(contractink)) {
                    Router.goCommonWeb(mContext, "订单协议", contractink);
                }
            }
        });
    }
}
