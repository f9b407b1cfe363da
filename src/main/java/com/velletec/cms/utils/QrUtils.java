/*
 * Decides whether a phone number can be used to create a new customer. It checks local records
 * first and the server only when needed, and reports the outcome through a QRCallBackInfo.
 * verifyMobileByBuild searches the local database for the current user's customers with that
 * number. Any usable local match is reported right away. Otherwise verifyHttpMobile asks the
 * server and classifies the answer as creatable, owned by this user or owned by another
 * salesperson, and usable or not. handleLoading shows a loading dialog around the network call.
 */
package com.velletec.cms.utils;

import android.content.Context;

import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.QRCallBackInfo;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.router.Router;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrUtils {

    /**
     * Local lookup first. Only the first local customer whose status passes
     * CustomerUtils.isValidCustomer is used, and its id is reported as HAS_THE_USE_CUSTOMER
     * without any network call. A null callback suppresses that report.
     */
    public static void verifyMobileByBuild(final Context context, String phoneNumber, CustomerUtils.QRCallBack callBack) {

        String id = "";
        List<Customer> customers = DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), phoneNumber);
        boolean flag = false;
        // No local record at all, whether the query returns null or an empty list, goes straight
        // to the server check.
        if (customers == null || customers.size() == 0) {
            verifyHttpMobile(context, phoneNumber, callBack);
        } else {
            // Scanning stops at the first valid customer. If every local match is invalid, flag
            // stays false and the server is consulted, so stale local records never block creation
            // on their own.
            for (int i = 0; i < customers.size(); i++) {
                if (CustomerUtils.isValidCustomer(customers.get(i).getCustomerStatus())) {
                    id = customers.get(i).getCustomerId();
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                verifyHttpMobile(context, phoneNumber, callBack);
            } else {
                if (callBack != null) {
                    QRCallBackInfo info = new QRCallBackInfo();
                    info.customerId = id;
                    info.type = QRCallBackInfo.HAS_THE_USE_CUSTOMER;
                    callBack.result(info);
                }
            }
        }
    }

    /**
     * 网络数据上手机账号查重
     */
    private static void verifyHttpMobile(final Context context, final String phoneNumber, final CustomerUtils.QRCallBack callBack) {
        // The dialog opened here is dismissed on both the success and the failure path of the
        // callback.
        handleLoading(context, true);
        CrmManagerModel.getInstance().checkPhoneFromNet(new CheckPhoneRequest(phoneNumber), new Callback<ApiBaseBean<CheckPhoneResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Response<ApiBaseBean<CheckPhoneResponseBean>> response) {
                handleLoading(context, false);
                // On an unsuccessful response, nothing is reported to the callback. Only the
                // loading dialog is closed.
                if (HttpUtils.isRequestSuccess(response)) {
                    CheckPhoneResponseBean responseBean = response.body().getEntity();
                    /**请求数据返回为空或没有客户数据时，可以创建客户。
                     * 客户状态=6（邀约战败）,2（订单失败）,9(到店战败),4交车的客户视为不可用
                     */

                    if (responseBean == null) {//可以创建
                        // A null entity means the number is free. With a callback, the caller gets
                        // UN_BUILD. Without one, this is the only branch that navigates on its
                        // own, opening the offline build screen prefilled with the phone number.
                        if (callBack != null) {
                            QRCallBackInfo info = new QRCallBackInfo();
                            info.type = QRCallBackInfo.UN_BUILD;
                            callBack.result(info);
                        } else {
                            Router.goBuildByDownLine(context, phoneNumber,null);
                        }
                        return;
                    } else if (responseBean.getCustomers() != null && responseBean.getCustomers().size() != 0) {
                        Customer customer = null;
                        boolean isCanBuild = false;
                        // The listed statuses count as unusable and are skipped. The loop stops at
                        // the first other status, leaving customer on that entry. Example:
                        // statuses [deal, potential] end with customer = the potential one and
                        // isCanBuild true. If all entries are unusable, customer is left on the
                        // last entry, and that id is the one reported.
                        for (int i = 0; i < responseBean.getCustomers().size(); i++) {
                            customer = responseBean.getCustomers().get(i);
                            if (customer.getCustomerStatus() == Status.STATUS_ORDER_DEFEAT || customer.getCustomerStatus() == Status.STATUS_DEFEATED || customer.getCustomerStatus() == Status.STATUS_INTO_SHOP_DEFEAT || customer.getCustomerStatus() == Status.STATUS_DEAL) {
                                continue;
                            } else {
                                isCanBuild = true;
                                break;
                            }
                        }

                        // The server record is mirrored into the local database only when it
                        // belongs to the logged-in user, so later local checks can find it.
                        if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                            CrmManagerModel.getInstance().insertCustomerWhenCheckPhone(responseBean);
                        }

                        if (isCanBuild) {//查询到可用客户
                            if (callBack != null) {
                                QRCallBackInfo info = new QRCallBackInfo();
                                // For a usable customer, the type depends on ownership. Another
                                // salesperson's customer also carries that salesperson's name for
                                // display.
                                info.customerId = customer.getCustomerId();
                                if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                                    info.type = QRCallBackInfo.HAS_THE_USE_CUSTOMER;
                                } else {
                                    info.saleName = responseBean.getUserName();
                                    info.type = QRCallBackInfo.OTHER_HAS_USE_CUSTOMER;
                                }
                                callBack.result(info);
                            }
                        } else {//查询到不可用客户
                            // Both unusable branches set the same types. The only difference is
                            // that the clue, when present, is attached as clueInfo.
                            if (responseBean.Clue != null) {//有线索
                                if (callBack != null) {
                                    QRCallBackInfo info = new QRCallBackInfo();
                                    info.clueInfo = responseBean.Clue;
                                    info.customerId = customer.getCustomerId();
                                    if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                                        info.type = QRCallBackInfo.HAS_THE_UNUSE_CUSTOMER;
                                    } else {
                                        info.type = QRCallBackInfo.OTHER_HAS_UNUSE_CUSTOMER;
                                    }
                                    callBack.result(info);
                                }
                            } else {//无线索
                                if (callBack != null) {
                                    QRCallBackInfo info = new QRCallBackInfo();
                                    info.customerId = customer.getCustomerId();
                                    if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                                        info.type = QRCallBackInfo.HAS_THE_UNUSE_CUSTOMER;
                                    } else {
                                        info.type = QRCallBackInfo.OTHER_HAS_UNUSE_CUSTOMER;
                                    }
                                    callBack.result(info);
                                }
                            }
                        }
                    } else {//可以创建
                        // An entity with a null or empty customer list is treated like a null
                        // entity, except that no navigation happens without a callback.
                        if (callBack != null) {
                            QRCallBackInfo info = new QRCallBackInfo();
                            info.type = QRCallBackInfo.UN_BUILD;
                            callBack.result(info);
                        }
                    }
                    return;
                }

            }

            @Override
            public void onFailure(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Throwable t) {
                handleLoading(context, false);
            }
        });
    }

    /**
     * The dialog is shown only when the context is a BaseActivity. For any other context, loading
     * state is silently not displayed.
     */
    private static void handleLoading(Context mContext, boolean isShow) {
        if (mContext instanceof BaseActivity) {
            BaseActivity mActivity = (BaseActivity) mContext;
            if (isShow) {
                mActivity.showDialog("加载中");
            } else {
                mActivity.dismissDialog();
            }
        }
    }

}
