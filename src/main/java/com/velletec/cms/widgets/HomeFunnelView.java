/*
 * Inflates a fixed layout into itself and shows six funnel stage counts (clue, build, in-shop,
 * drive, order, deal) as text. The constructor inflates the layout and then looks up the six text
 * views, so both setCounts overloads depend on that having run. One overload takes the six values
 * as raw ints; the other reads the same six values from a FunnelCountInfo.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.bean.FunnelCountInfo;

public class HomeFunnelView extends RelativeLayout {
    View mView;
    TextView tvClueCount;
    TextView tvBuildCount;
    TextView tvInShopCount;
    TextView tvDriveCount;
    TextView tvOrderCount;
    TextView tvDealCount;

    public HomeFunnelView(Context context) {
        this(context, null);
    }

    public HomeFunnelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout to this view, so the returned mView is this
        // view and the lookups search its inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.widget_home_funnel, this);
        initView();
    }

    private void initView() {
        tvClueCount = (TextView) mView.findViewById(R.id.tvClueCount);
        tvBuildCount = (TextView) mView.findViewById(R.id.tvBuildCount);
        tvInShopCount = (TextView) mView.findViewById(R.id.tvInShopCount);
        tvDriveCount = (TextView) mView.findViewById(R.id.tvDriveCount);
        tvOrderCount = (TextView) mView.findViewById(R.id.tvOrderCount);
        tvDealCount = (TextView) mView.findViewById(R.id.tvDealCount);
    }

    /**
     * 设置值
     */
    public void setCounts(int clueCount, int buildCount, int inShopCount, int driveCount, int orderCount, int dealCount) {
        // Each count is shown as its plain decimal string, so 0 shows as 0 and 125 as 125.
        tvClueCount.setText(String.valueOf(clueCount));
        tvBuildCount.setText(String.valueOf(buildCount));
        tvInShopCount.setText(String.valueOf(inShopCount));
        tvDriveCount.setText(String.valueOf(driveCount));
        tvOrderCount.setText(String.valueOf(orderCount));
        tvDealCount.setText(String.valueOf(dealCount));
    }

    /**
     * Maps the doc number to the build field and the to-shop number to the in-shop field; a null
     * argument throws NullPointerException at the first getter, before any text changes.
     */
    public void setCounts(FunnelCountInfo funnelCountInfo) {
        tvClueCount.setText(String.valueOf(funnelCountInfo.getClueNum()));
        tvBuildCount.setText(String.valueOf(funnelCountInfo.getDocNum()));
        tvInShopCount.setText(String.valueOf(funnelCountInfo.getToShopNum()));
        tvDriveCount.setText(String.valueOf(funnelCountInfo.getTestDriveNum()));
        tvOrderCount.setText(String.valueOf(funnelCountInfo.getOrderNum()));
        tvDealCount.setText(String.valueOf(funnelCountInfo.getDealNum()));
    }
}
