/*
 * Turns test-drive data into display text and into the rows of a detail list, and asks the server
 * whether a customer may start a test drive. getItems fills a MultiType Items list in a fixed
 * order: first the common rows from getCommonItems, then the rows from getEndItems for status 2
 * (in progress) or 3 (finished). Each row is a TryCarItemInfo built by getItem, except companion
 * passengers, which are added as their own CardMsgBean objects.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.DriverDetailInfo;
import com.velletec.cms.bean.TryCarItemInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;

import dyk.commonlibrary.utils.StringUtils;

import es.dmoral.toasty.Toasty;

import me.drakeet.multitype.Items;

/**
 * 试驾工具类
 */
public class TryCarUtils {

    /**
     * 试驾单据的状态
     *
     * @param status    待试驾 1 ，试驾中 2，试驾结束 3 ，试驾取消 4 ，试驾出现异常 5
     * @param textView
     * @param startName
     */
    public static void setTextDriveStatus(int status, TextView textView, String startName) {
        // A status outside 1 to 5 matches no case and leaves the TextView's text as it was.
        switch (status) {
            case 1:
                textView.setText("待试驾");
                break;
            case 2:
                // In status 2 a non-empty startName is put before "陪同试驾中" (accompanying the
                // drive); a null or empty name falls back to plain "试驾中".
                if (!TextUtils.isEmpty(startName)) {
                    textView.setText(startName + "陪同试驾中");
                } else {
                    textView.setText("试驾中");
                }
                break;
            case 3:
                textView.setText("试驾结束");
                break;
            case 4:
                textView.setText("试驾取消");
                break;
            case 5:
                textView.setText("试驾异常");
                break;
        }
    }

    /**
     * 设置试驾的方式
     *
     * @param tdType   试乘 1，试驾 其他
     * @param textView
     */
    public static void setTextDriveType(int tdType, TextView textView) {
        if (tdType == 1) {
            textView.setText("试乘");
        } else {
            textView.setText("试驾");
        }
    }

    /**
     * 得到试驾的详情的数据的列表
     */
    public static void getItems(DriverDetailInfo info, Items items) {
        // 公共的部分显示
        getCommonItems(info, items);

        // 试驾未处于待准备，即试驾中、试驾结束的展示
        if (info.status == 2 || info.status == 3) {
            // Pending, cancelled and abnormal drives (status 1, 4, 5) show only the common rows.
            getEndItems(info, items);
        }
    }

    public static void getCommonItems(DriverDetailInfo info, Items items) {
        items.add(getItem("试驾车辆", info.numberPlate, "", 0));
        items.add(getItem("试驾人陪同人员", info.accompanyUserName, "", 0));
        items.add(getItem("备注", info.remark, "", 0));
        items.add(getItem("试驾方式", info.tdType == 1 ? "试乘" : "试驾", "", 0));
        items.add(getItem("试驾人", info.driverName, "", 0));
        // cardType 1 shows ID card and 2 shows passport; any other value, including 0, shows
        // driver's licence.
        if (info.cardType == 1) {
            items.add(getItem("证件类型", "身份证", "", 0));
        } else if (info.cardType == 2) {
            items.add(getItem("证件类型", "护照", "", 0));
        } else {
            items.add(getItem("证件类型", "驾驶证", "", 0));
        }
        items.add(getItem("证件编号", info.card, "", 0));
        items.add(getItem("试驾人手机号", StringUtils.getMobileMask(info.driverPhoneNumber), "", 0));
        // Companion rows appear only when flag is set and the list is non-empty; a set flag with a
        // null or empty list still shows "否" (no).
        if (info.flag && info.accompanyList != null && info.accompanyList.size() > 0) {  //是否有同车试乘人员
            items.add(getItem("是否有同车试乘人员", "是", "", 0));
            for (int i = 0; i < info.accompanyList.size(); i++) {
                CardMsgBean item = info.accompanyList.get(i);
                item.posIndex = i;//为了知道从开始添加的是第几条同车人数据
                items.add(item);
            }
        } else {
            items.add(getItem("是否有同车试乘人员", "否", "", 0));
        }
        // The online agreement hint reads "未签订" (not signed) when contractLink is null or empty,
        // and "查看协议" (view agreement) otherwise. Passing an icon turns on the right arrow for both
        // agreement rows.
        if (TextUtils.isEmpty(info.contractLink)) {
            items.add(getItem("试驾协议", info.agreementText, "未签订", R.drawable.ic_agree));
        } else {
            items.add(getItem("试驾协议", info.agreementText, "查看协议", R.drawable.ic_agree));
        }
        if (info.contractList == null || info.contractList.size() == 0) {
            items.add(getItem("试驾协议(线下)", info.agreementText, "未上传", R.drawable.ic_agree));
        } else {
            items.add(getItem("试驾协议(线下)", info.agreementText, "已上传", R.drawable.ic_agree));
        }
    }

    public static void getEndItems(DriverDetailInfo info, Items items) {

        // 试驾结束-试驾满意度
        if (info.status == 3) {
            items.add(getItem("试驾满意度", "查看详情", "", 0));
        }
        // Null timing fields become empty descriptions. The end time, duration and mileage rows
        // carry "试驾未结束" (not ended) as their hint, while the start time row has no hint.
        items.add(getItem("试驾开始时间", info.actStartTime != null ? info.actStartTime : "", "", 0));
        items.add(getItem("试驾结束时间", info.actEndTime != null ? info.actEndTime : "", "试驾未结束", 0));
        items.add(getItem("试驾时长", info.times != null ? info.times : "", "试驾未结束", 0));
        items.add(getItem("试驾里程", info.mileage != null ? info.mileage : "", "试驾未结束", 0));
        if (info.status == 2) {
            items.add(getItem("试驾轨迹", "试驾未结束", "", 0));
        } else {
            items.add(getItem("试驾轨迹", "", "", 0));
        }
        items.add(getItem("试驾体验", info.experDescribe, "", 0));
        // The questionnaire row appears only when examUrl is neither null nor empty.
        if (info.examUrl != null && !info.examUrl.equals("")) {
            items.add(getItem("试驾问卷", "查看", "", 0));
        }
    }

    /**
     * Builds one row. A non-zero iconId sets rightIcon and turns on the right arrow, while 0
     * leaves the arrow off and rightIcon unset; for example getItem("备注", remark, "", 0) yields a
     * plain row with no arrow.
     */
    public static TryCarItemInfo getItem(String title, String desc, String hint, int iconId) {
        TryCarItemInfo item = new TryCarItemInfo();
        item.rightArrowEnable = false;
        item.desc = desc;
        item.title = title;
        item.hint = hint;
        if (iconId != 0) {
            item.rightArrowEnable = true;
            item.rightIcon = iconId;
        }
        return item;
    }

    /**
     * 查询能否发起试驾
     *
     * @param customerId
     * @param context
     * @param callBack
     */
    public static void verifyIsHasDrivePlan(String customerId, final Context context, final HasDrivePlanCallBack callBack) {
        // The callback gets true whenever the request succeeds, whatever its body. On any failure
        // the base observer's handling runs first, then the callback gets false and a toast says
        // the customer already has a test-drive order.
        HttpHelper.http(APIRequest.getDriveRequest().verifyIsHasDrivePlan(customerId),
                new BaseObserver<Object>(context) {
                    @Override
                    public void onSuccess(Object reponsd) {
                        callBack.callBack(true);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        callBack.callBack(false);
                        Toasty.normal(context, "该客户已存在试驾单").show();
                    }
                });
    }

    public interface HasDrivePlanCallBack {
        void callBack(boolean isGoTryCar);
    }
}
