/*
 * Works out the signed-in user's role from function ids and the login's area code kept in
 * preferences, and stores it on the application. handleTab then uses that stored role to decide
 * which bottom tabs are visible. setUserType must run before handleTab, because handleTab reads
 * only the role held by BaseApplication. getSaleDownLineFunc checks one more function id on its
 * own.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.velletec.cms.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的信息工具类
 */
public class UserInfoUtils {

    /**
     * 设置用户的类型
     * 1：顾问（对应功能184），2：地销总经理（对应功能183，地区码为D），3：地销顾问（对应功能183，地区码为S），4：零售（对应功能183，地区码为R）,5:战区总监（对应功能183，地区码为G）
     */
    public static void setUserType(Context context) {
        int[] funCodes = PreferenceUtils.getFuncIds();
        List<Integer> funIds = new ArrayList<>();
        // The int array is boxed into a list so that contains can search it; a null or empty array
        // leaves the list empty, and the unknown-user branch runs.
        if (funCodes != null && funCodes.length > 0) {
            for (int i = 0; i < funCodes.length; i++) {
                funIds.add(funCodes[i]);
            }
        }
        // The sales-consultant function takes precedence when a user also holds the manager
        // function.
        if (funIds.contains(Constant.SALE_FUNCTION_ID)) {
            BaseApplication.getInstance().setUserType(Constant.USER_TYPE_SALE);
        } else if (funIds.contains(Constant.SALE_MANAGER_FUNCTION_ID)) {
            // With the manager function, area code D, G, S or R selects the role. Any other code,
            // a missing login or a missing user power leaves the user type unchanged and shows no
            // toast.
            if (PreferenceUtils.getLoginInfo() != null && PreferenceUtils.getLoginInfo().getUserPower() != null
                    && PreferenceUtils.getLoginInfo().getUserPower().getAreaCode().equals("D")) {
                BaseApplication.getInstance().setUserType(Constant.USER_TYPE_SALE_MANAGER);
            } else if (PreferenceUtils.getLoginInfo() != null && PreferenceUtils.getLoginInfo().getUserPower() != null
                    && PreferenceUtils.getLoginInfo().getUserPower().getAreaCode().equals("G")) {
                BaseApplication.getInstance().setUserType(Constant.USER_TYPE_SALE_IT);
            } else if (PreferenceUtils.getLoginInfo() != null && PreferenceUtils.getLoginInfo().getUserPower() != null
                    && PreferenceUtils.getLoginInfo().getUserPower().getAreaCode().equals("S")) {
                BaseApplication.getInstance().setUserType(Constant.USER_TYPE_BUSINESS);
            } else if (PreferenceUtils.getLoginInfo() != null && PreferenceUtils.getLoginInfo().getUserPower() != null
                    && PreferenceUtils.getLoginInfo().getUserPower().getAreaCode().equals("R")) {
                BaseApplication.getInstance().setUserType(Constant.USER_TYPE_CAREER);
            }
        } else {
            ToastUtil.showToast(context, "未知用户身份");
        }
    }

    /**
     * 是否有线下签订试驾协议权限
     */
    public static boolean getSaleDownLineFunc() {
        boolean isHasDownLineFunction = false;
        int[] funCodes = PreferenceUtils.getFuncIds();
        List<Integer> funIds = new ArrayList<>();
        if (funCodes != null && funCodes.length > 0) {
            for (int i = 0; i < funCodes.length; i++) {
                funIds.add(funCodes[i]);
            }
        }
        // Returns true only if the saved function ids include the offline agreement id; having no
        // ids means false.
        if(funIds.contains(Constant.SALE_BUILD_DOWN_LINE)){
            isHasDownLineFunction =true;
        }
        return isHasDownLineFunction;
    }

    /**
     * 处理tab
     */
    public static void handleTab(ImageView ivQrScan, RadioButton rb_home,
                                 RadioButton rb_drive, RadioButton rb_client, RadioButton rb_msg,
                                 RadioButton rb_weapon_library, RadioButton rb_mine) {

        // Every tab is hidden first, so only the set chosen below ends up visible, whatever state
        // the views were in before.
        ivQrScan.setVisibility(View.GONE);
        rb_home.setVisibility(View.GONE);
        rb_drive.setVisibility(View.GONE);
        rb_client.setVisibility(View.GONE);
        rb_msg.setVisibility(View.GONE);
        rb_weapon_library.setVisibility(View.GONE);
        rb_mine.setVisibility(View.GONE);

        // Consultants get home, drive, client, sales tools and the QR scan button. Managers get
        // home, messages, sales tools and mine, and every other role gets only messages and mine.
        if (BaseApplication.getInstance().getUserType()==Constant.USER_TYPE_SALE) {
            // 销售顾问
            rb_home.setVisibility(View.VISIBLE);
            rb_drive.setVisibility(View.VISIBLE);
            rb_client.setVisibility(View.VISIBLE);
            rb_weapon_library.setVisibility(View.VISIBLE);
            ivQrScan.setVisibility(View.VISIBLE);
        }  else {
            // 销售经理以及其他的人员
            if (BaseApplication.getInstance().getUserType()==Constant.USER_TYPE_SALE_MANAGER) {
                rb_home.setVisibility(View.VISIBLE);
                rb_msg.setVisibility(View.VISIBLE);
                rb_weapon_library.setVisibility(View.VISIBLE);
                rb_mine.setVisibility(View.VISIBLE);
            } else {
                rb_msg.setVisibility(View.VISIBLE);
                rb_mine.setVisibility(View.VISIBLE);
            }
        }
    }
}
