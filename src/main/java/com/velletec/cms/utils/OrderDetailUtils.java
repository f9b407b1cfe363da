/*
 * Builds and edits the rows of an order detail list. addItems turns an OrderDetail into section
 * header strings and ZSetBean rows; the set and reset methods later find rows by title and update
 * both the shown text and an OrderRequest being filled in. Because rows are located by their title
 * strings, the titles here and in the finders must stay in step. getOrderDetail fetches a detail
 * from one of two endpoints and hands it to a callback. setCustomerExistDialog shows a dialog that
 * closes the screen on confirm.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.content.Context;

import com.velletec.cms.bean.CarColorInfo;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.IdCardMsgInfo;
import com.velletec.cms.bean.OrderDetail;
import com.velletec.cms.bean.TwoRadioBean;
import com.velletec.cms.bean.ZSetBean;
import com.velletec.cms.callback.CommonCallBack;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.requestBean.OrderRequest;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.view.CustomerExistDialog;

import me.drakeet.multitype.Items;

public class OrderDetailUtils {

    /**
     * Rebuilds the list from scratch, so a null detail leaves it empty. Coded fields map to labels
     * with a catch-all branch: BuyerGender 1 shows 男, and any other value, 0 included, shows 女.
     */
    public static void addItems(Items mItems, OrderDetail orderDetail) {
        mItems.clear();
        if (orderDetail == null) return;
        mItems.add("用户基本信息");
        ZSetBean zName = new ZSetBean(1, "订单客户姓名", 4, orderDetail.Buyer);
        mItems.add(zName);
        ZSetBean zGender = new ZSetBean(1, "订单客户性别", 4, orderDetail.BuyerGender == 1 ? "男" : "女");
        mItems.add(zGender);
        ZSetBean zMobile = new ZSetBean(1, "订单客户联系方式", 4, orderDetail.BuyerPhoneNumber);
        mItems.add(zMobile);
        // BuyerType 1 is labelled as a person and any other value as a company. The ID rows below
        // add two rows for type 1, one for type 2 and none for other values, so type 3 shows 公司
        // with no ID row.
        ZSetBean zCustomerType = new ZSetBean(1, "客户类型", 4, orderDetail.BuyerType == 1 ? "个人" : "公司");
        mItems.add(zCustomerType);
        if (orderDetail.BuyerType == 1)  // 客户是个人
        {
            ZSetBean zIdCard = new ZSetBean(1, "身份证号", 4, orderDetail.BuyerIdentityCard);
            mItems.add(zIdCard);
            ZSetBean zPassportNo = new ZSetBean(1, "护照号", 4, orderDetail.BuyerPassportNo);
            mItems.add(zPassportNo);
        } else if (orderDetail.BuyerType == 2)   //客户是公司
        {
            // The credit code row reads BuyerIdentityCard, the same field the person branch shows
            // as the ID card number.
            ZSetBean zIdCard = new ZSetBean(1, "统一信用代码", 4, orderDetail.BuyerIdentityCard);
            mItems.add(zIdCard);
        }

        ZSetBean zEmail = new ZSetBean(1, "邮箱", 4, orderDetail.BuyerEmail);
        mItems.add(zEmail);

        mItems.add("车辆基本信息");
        ZSetBean zCarBean = new ZSetBean(1, "所购车型", 4, orderDetail.CarType.Name);
        mItems.add(zCarBean);

        // Null colour names show as an empty string; the other text fields are passed through as
        // they are.
        ZSetBean zColorBean = new ZSetBean(1, "车身颜色", 4, orderDetail.CarColorName != null ? orderDetail.CarColorName : "");
        mItems.add(zColorBean);

        ZSetBean zInColorBean = new ZSetBean(1, "内饰颜色", 4, orderDetail.CarIncolorName != null ? orderDetail.CarIncolorName : "");
        mItems.add(zInColorBean);

        ZSetBean zVinCode = new ZSetBean(1, "车架号", 4, orderDetail.VinCode);
        mItems.add(zVinCode);

        ZSetBean zMarketSetBean = new ZSetBean(1, "车辆指导价", 4, orderDetail.VehicleMarketPrice);
        mItems.add(zMarketSetBean);


        // PaymentMethod 1 shows 全款, and every other value shows 按揭.
        ZSetBean payType = new ZSetBean(1, "付款方式", 4, orderDetail.PaymentMethod == 1 ? "全款" : "按揭");
        mItems.add(payType);

        ZSetBean zBuyType = new ZSetBean(1, "购车类型", 4);
        // TransferType 1 and 2 have their own labels; any other value falls through to 置换.
        if(orderDetail.TransferType == 1){
            zBuyType.desc = "新购";
        }else if(orderDetail.TransferType==2){
            zBuyType.desc = "增购";
        }else{
            zBuyType.desc = "置换";
        }
        mItems.add(zBuyType);

        // 仅 OrderStatus 为 2 时显示发票信息
        if (orderDetail.OrderStatus != 2)   return;

        // The invoice section is appended last, so the early return above can drop it without
        // touching the earlier rows.
        mItems.add("发票信息");

        // A missing invoice price or date shows as an empty string instead of null.
        ZSetBean zInvoicePrice = new ZSetBean(1, "发票成交价格（含税）", 4, orderDetail.InvoicePrice != null ?
                orderDetail.InvoicePrice : "");
        mItems.add(zInvoicePrice);
        ZSetBean zInvoiceTime = new ZSetBean(1, "开票时间", 4, orderDetail.InvoiceDate != null ?
                orderDetail.InvoiceDate : "");
        mItems.add(zInvoiceTime);

    }


    /**
     * Updates only the first row titled exactly 所购车型 and stores the numeric type id as a string;
     * if no such row exists, both the list and request.CarTypeId are left unchanged.
     */
    public static void setCarType(Items mItems, CarTypeBean carTypeBean, OrderRequest request) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof ZSetBean) {
                ZSetBean zb = (ZSetBean) mItems.get(i);
                if (zb.title.equals("所购车型")) {
                    zb.desc = carTypeBean.getTypeName();
                    request.CarTypeId = String.valueOf(carTypeBean.getTypeId());
                    return;
                }
            }
        }
    }

    /**
     * Looks for a row whose title equals 颜色 exactly and stops at the first one; when none matches,
     * nothing changes, including request.CarColorId.
     */
    public static void setCarColor(Items mItems, CarColorInfo carColorInfo, OrderRequest request) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof ZSetBean) {
                ZSetBean zb = (ZSetBean) mItems.get(i);
                if (zb.title.equals("颜色")) {
                    zb.desc = carColorInfo.Name;
                    request.CarColorId = carColorInfo.Id;
                    return;
                }
            }
        }
    }


    /**
     * Rows are matched by substring, so 联系方式 also matches 订单客户联系方式. ID card data takes priority
     * for name and gender and locks those rows. Otherwise IsSelf 1 copies the customer's data and
     * locks the rows, and any other IsSelf value clears or unlocks them for manual entry.
     */
    public static void resetProfileMsg(Customer customer, Items mItems, IdCardMsgInfo idCardMsgInfo, OrderRequest mOrderRequestData) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof ZSetBean) {
                ZSetBean zSetBean = (ZSetBean) mItems.get(i);
                if(zSetBean.title.contains("订单客户姓名")){
                    if (idCardMsgInfo != null) {
                        zSetBean.desc = idCardMsgInfo.name;
                        mOrderRequestData.Buyer = idCardMsgInfo.name;
                        zSetBean.isCanEdit = false;
                    } else {
                        if (mOrderRequestData.IsSelf == 1) {
                            mOrderRequestData.Buyer = customer.getCustomerName();
                            zSetBean.desc = customer.getCustomerName();
                            zSetBean.isCanEdit = false;
                        } else {
                            mOrderRequestData.Buyer = "";
                            zSetBean.desc = "";
                            zSetBean.isCanEdit = true;
                        }

                    }
                } else if(zSetBean.title.contains("联系方式")){

                    // The phone row ignores ID card data and depends on IsSelf alone.
                    if (mOrderRequestData.IsSelf == 1) {
                        mOrderRequestData.BuyerPhoneNumber = customer.getShowPhone();
                        zSetBean.desc = customer.getShowPhone();
                        zSetBean.isCanEdit = false;
                    } else {
                        mOrderRequestData.BuyerPhoneNumber = "";
                        zSetBean.desc = "";
                        zSetBean.isCanEdit = true;
                    }

                }
            }else if(mItems.get(i) instanceof TwoRadioBean){
                TwoRadioBean radioBean = (TwoRadioBean) mItems.get(i);
                if (radioBean.title.contains("性别")) {
                    if (idCardMsgInfo != null) {
                        // Only the exact text 男 maps to index 1; a null or any other sex text maps
                        // to 2.
                        if (idCardMsgInfo.sex != null && idCardMsgInfo.sex.equals("男")) {
                            radioBean.selectIndex = 1;
                            mOrderRequestData.BuyerGender = 1;
                        } else {
                            radioBean.selectIndex = 2;
                            mOrderRequestData.BuyerGender = 2;
                        }

                        radioBean.isCanEdit = false;
                    } else {
                        if (mOrderRequestData.IsSelf == 1) {
                            radioBean.selectIndex = customer.getGender();
                            mOrderRequestData.BuyerGender = customer.getGender();
                            radioBean.isCanEdit = false;
                        } else {
                            // When IsSelf is not 1, the current selection and the request's gender
                            // are kept as they were; only editing is unlocked.
                            radioBean.isCanEdit = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示客户已存在弹窗，确认后关闭界面
     * @param activity
     */
    public static void setCustomerExistDialog(final Activity activity) {
        // Showing a dialog on a finishing activity's window can fail, so a null or finishing
        // activity gets no dialog.
        if (activity == null || activity.isFinishing())  return;
        CustomerExistDialog customerExistDialog = new CustomerExistDialog(activity);
        customerExistDialog.setListener(new CustomerExistDialog.CustomerExistDialogListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        });
        customerExistDialog.show();
    }


    /**
     * 获取订单详情，orderStatus 为 0 时获取预订单详情
     * @param context
     * @param orderId
     * @param orderStatus
     * @param callBack
     */
    public static void getOrderDetail(Context context, String orderId, int orderStatus,
                                      final CommonCallBack<OrderDetail> callBack) {


        // Status 0 selects the pre-order endpoint; every other value, negatives included, uses the
        // regular order detail endpoint. The callback runs only on success.
        if (orderStatus == 0) {
            HttpHelper.http(APIRequest.getOrderRequest().getPreOrderDetail(orderId), new BaseObserver<OrderDetail>(context,true,false) {
                @Override
                public void onSuccess(OrderDetail respond) {
                    callBack.callBack(respond);
                }

            });
        } else {
            HttpHelper.http(APIRequest.getOrderRequest().getOrderDetail(orderId), new BaseObserver<OrderDetail>(context,true,false) {

                @Override
                public void onSuccess(OrderDetail respond) {
                    callBack.callBack(respond);
                }
            });

        }
    }


}
