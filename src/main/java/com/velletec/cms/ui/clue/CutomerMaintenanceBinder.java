/*
 * Binds one in-shop maintenance entry to a list row: name, phone, optional source and scan time,
 * plus a status label and build and remind buttons whose visibility follows CustomerStatus. The
 * build button starts mobile verification through CustomerUtils. The remind button opens the
 * remind screen; when the local database has no copy of the customer, it first fetches the
 * customer from the server. A progress dialog covers that fetch when the context is a
 * BaseActivity.
 */
package com.velletec.cms.ui.clue;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.InShopMaintain;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.NoDoubleClickButton;
import com.velletec.cms.widgets.ZLeftSettingView;

import es.dmoral.toasty.Toasty;

import io.reactivex.observers.DisposableObserver;

public class CutomerMaintenanceBinder extends AppItemBinder<InShopMaintain> {
    public CutomerMaintenanceBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_wait_maintenance;
    }

    @Override
    protected void onBindView(AppHolder holder, final InShopMaintain item) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        ZLeftSettingView zlvSource = (ZLeftSettingView) holder.getView(R.id.zlvSource);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        ZLeftSettingView zlvMobile = (ZLeftSettingView) holder.getView(R.id.zlvMobile);
        final TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);

        NoDoubleClickButton tvBuild = (NoDoubleClickButton) holder.getView(R.id.tvBuild);

        NoDoubleClickButton tvRemind = (NoDoubleClickButton) holder.getView(R.id.tvRemind);
        // Rows are recycled, so every optional view is hidden first and shown again only by the
        // status checks below; otherwise a previous item's buttons would stay visible.
        tvBuild.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        tvRemind.setVisibility(View.GONE);

        zlvMobile.setDesc(item.Phone);
        tvName.setText(item.CustomerName);
        if (TextUtils.isEmpty(item.SourceName)) {
            zlvSource.setVisibility(View.GONE);
        } else {
            zlvSource.setVisibility(View.VISIBLE);
            zlvSource.setDesc(item.SourceName);
        }
        tvTime.setText(item.ScancodeTimeStr);

        // Example: with status 0 only the build button appears, and neither the status label nor
        // the remind button is shown.
        if (item.CustomerStatus != 0 && item.CustomerStatus != Status.STATUS_DEFEAT_APPROVING && item.CustomerStatus != Status.STATUS_UN_SUBSCRIBE_APPROVE) {
            tvRemind.setVisibility(View.VISIBLE);
        }

        if (item.CustomerStatus != 0) {
            tvStatus.setVisibility(View.VISIBLE);
            CustomerUtils.setTextStatus(item.CustomerStatus, tvStatus);
        }

        if (item.CustomerStatus == 0 || item.CustomerStatus == Status.STATUS_ORDER_DEFEAT || item.CustomerStatus == Status.STATUS_DEFEATED || item.CustomerStatus == Status.STATUS_INTO_SHOP_DEFEAT || item.CustomerStatus == Status.STATUS_DEAL) {
            tvBuild.setVisibility(View.VISIBLE);
        }

        tvBuild.setOnClickListener(v -> {
            // Coordinates are passed only when both are non-empty, joined as "longitude,latitude";
            // otherwise the shorter overload is called without them.
            if (!TextUtils.isEmpty(item.Latitude) && !TextUtils.isEmpty(item.Longitude)) {
                CustomerUtils.verifyMobileByBuild(mContext, item.Phone, 1, item.Longitude + "," + item.Latitude);
            } else {
                CustomerUtils.verifyMobileByBuild(mContext, item.Phone, 1);
            }
        });

        tvRemind.setOnClickListener(v -> {
            // The local copy is looked up by the current user id and the customer id; the server
            // is asked only on a miss.
            Customer customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), item.CustomerId);
            if (customer != null) {
                Router.goRemind(mContext, item.CustomerId, false);
            } else {
                handleDialog(true);
                CustomerUtils.syncCustomerById(item.CustomerId, new DisposableObserver<Customer>() {
                    @Override
                    public void onNext(Customer customer) {
                        // This early return leaves the dialog up; it is dismissed later in
                        // onComplete or onError.
                        if (customer == null) {
                            Toasty.normal(mContext, "未找到相关客户").show();
                            return;
                        }
                        if (!TextUtils.isEmpty(item.Latitude) && !TextUtils.isEmpty(item.Longitude)) {
                            // A customer found locally goes through Router.goRemind, but a fetched
                            // one goes through goRemindByScanCode, with the coordinates or null.
                            Router.goRemindByScanCode(mContext, item.CustomerId, false, item.Longitude + "," + item.Latitude);
                        } else {
                            Router.goRemindByScanCode(mContext, item.CustomerId, false, null);
                        }
                        handleDialog(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleDialog(false);
                        Toasty.normal(mContext, "获取客户信息失败").show();
                    }

                    @Override
                    public void onComplete() {
                        handleDialog(false);
                        // Disposes this observer once the stream has ended.
                        this.dispose();
                    }
                });
            }
        });

    }

    /**
     * Shows or hides the progress dialog; does nothing when mContext is not a BaseActivity, so the
     * remind flow still runs, just without a dialog.
     */
    final void handleDialog(boolean isShow){
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            if (isShow) {
                activity.showDialog("处理中");
            } else {
                activity.dismissDialog();
            }
        }
    }
}
