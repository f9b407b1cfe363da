/*
 * Wraps Umeng's MobclickAgent for analytics. initUmengSDK starts it with an app key and the
 * "default" channel, onResume and onPause forward screen lifecycle events, and onEvent records a
 * custom event by id. UMengDataStat holds the event ids, and each string equals its field name, so
 * renaming a field changes nothing that is reported unless its value changes too.
 */
package com.velletec.cms.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟工具类
 */

public class UmengUtils {

    public static void initUmengSDK(Context context) {
        // The third argument is the channel label reported with the app's sessions.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", "default");
        MobclickAgent.startWithConfigure(config);
    }

    /**
     * onResume and onPause are meant to be called in pairs from the same screen's lifecycle,
     * because Umeng measures time between them.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
    public static void onEvent(Context context, String  id) {
        try{
            // Any exception from the analytics call is discarded, so event tracking does not
            // interrupt the calling screen.
            MobclickAgent.onEvent(context,id);

        }catch (Exception e){}
    }

    public final static class UMengDataStat{
        public static final String Home_Search="Home_Search";
        public static final String Home_Clue="Home_Clue";
        public static final String Home_SystemMsg="Home_SystemMsg";
        public static final String Home_BuildNewCus="Home_BuildNewCus";
        public static final String Home_TodayFollow="Home_TodayFollow";
        public static final String Home_TodayMatch="Home_TodayMatch";// 今日报备

        public static final String Customer_FilterState="Customer_FilterState";// 客户筛选-跟进状态
        public static final String Customer_FilterFollowTime="Customer_FilterFollowTime";// 客户筛选-跟进时间
        public static final String Customer_FilterCondition="Customer_FilterCondition";// 客户筛选-客户筛选
        public static final String Customer_Sorting="Customer_Sorting";// 客户筛选-排序
        public static final String Customer_PhoneCall="Customer_PhoneCall";// 客户筛选-电话联系
        public static final String Customer_SendMsg="Customer_SendMsg";// 客户筛选-发送短信
        public static final String Customer_BulkOperation="Customer_BulkOperation";// 客户筛选-批量操作
        public static final String Customer_ViewCustomer="Customer_ViewCustomer";// 客户筛选-查看客户

        public static final String WeaponLibrary_ViewDetail="WeaponLibrary_ViewDetail";// 销售工具-查看详情
        public static final String WeaponLibrary_Share="WeaponLibrary_Share";// 销售工具-分享
        public static final String WeaponLibrary_Collect="WeaponLibrary_Collect";// 销售工具-收藏
        public static final String WeaponLibrary_ChangeTitle="WeaponLibrary_ChangeTitle";// 销售工具-切换标签


    }
}
