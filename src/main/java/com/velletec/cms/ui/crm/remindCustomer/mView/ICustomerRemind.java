/*
 * View contract for the customer reminder screen. The driving code sets the customer name, status
 * and theme colour, and controls whether the no-invite reason, level, plan time and its
 * required-input marker are visible. It enables or disables the potential, order, deal and defeat
 * status buttons and prefills the follow-up fields. It shows messages, loading and per-field error
 * tips, and opens the defeat, order or deal page, the last two with the customer's record. A
 * dialog method reports a customer that no longer exists.
 */
package com.velletec.cms.ui.crm.remindCustomer.mView;

import com.velletec.cms.bean.Level;
import com.velletec.cms.database.Customer;

import java.util.ArrayList;

/**
 * setErrorTips takes an index chosen by the caller to pick which error tip to show or hide.
 * toOrderPage and toDealPage receive the Customer so the next screen has the customer's details.
 * setPlaneTimeTips and setPlaneForceInputFlagVisible add the confirmation text and required marker
 * beside the plan time.
 */
public interface ICustomerRemind {
    
    /**
     * 设置客户名字
     */
    void setCustomerName(String name);
    /**
     * 设置客户状态
     */
    void setCustomerStatus(int status);
    /**
     * 设置主题色
     */
    void setThemeColor(Integer color);
    /**
     * 设置不邀约理由可见
     */
    void setUnSubscribeVisible(boolean visible);


    /**
     * 设置客户级别可见
     */
    void setLevelVisible(boolean visible);
    /**
     * 设置客户级别列表
     */
    void setLevelList(ArrayList<Level> levels);
    /**
     * 清除客户级别选择
     */
    void clearLevelSelect();
    /**
     * 设置计划时间可见性
     */
    void setPlaneTimeVisible(boolean visible);
    /**
     * 设置计划时间确认文字
     */
    void setPlaneTimeTips(String planeTip);
    /**
     * 设置计划时间必填标记可见性
     */
    void setPlaneForceInputFlagVisible(boolean planeForceInputFlag);
    /**
     * 设置潜客按钮是否可用
     */
    void setPotentialStatusEnable(boolean enable);
    /**
     * 设置订单按钮是否可用
     */
    void setOrderStatusEnable(boolean enable);
    /**
     * 设置交车按钮是否可用
     */
    void setDealStatusEnable(boolean enable);
    /**
     * 设置战败按钮是否可用
     */
    void setDefeatStatusEnable(boolean enable);
    /**
     * 设置邀约是否可见
     */
    void setInviteVisible(boolean invite);
    /**
     * 设置试驾是否可见
     */
    void setTestDriveVisible(boolean testDrive);
    /**
     * 设置默认邀约
     */
    void setDefaultInvite(boolean invite);
    /**
     * 设置默认试驾
     */
    void setDefaultTestDrive(boolean testDrive);
    /**
     * 设置默认跟进时间
     */
    void setDefaultPlaneTime(String planeTime);
    /**
     * 设置默认跟进类型
     */
    void setDefaultFollowType(int defaultFollowType);
    /**
     * 设置默认完成时间
     */
    void setFinishTime(String planeTime);
    /**
     * 设置默认备注
     */
    void setDefaultRemark(String remark);
    /**
     * 设置默认级别
     */
    void setDefaultLevel(String level);


    /**
     * 显示成功消息
     */
    void showSuccess(String message);
    /**
     * 显示错误消息
     */
    void showError(String message);
    /**
     * 显示警告消息
     */
    void showWarming(String message);

    /**
     * 显示加载框
     */
    void setLoadDialog(boolean isLoading, String message);

    /**
     * 设置错误提示是否显示
     */
    void setErrorTips(int index, boolean isShow);
    
    
    /**
     * 跳转至战败界面
     */
    void toDefeatPage();
    /**
     * 跳转至订单界面
     *
     * @param customerInfo 客户信息
     */
    void toOrderPage(Customer customerInfo);
    /**
     * 跳转至成交界面
     *
     * @param customerInfo 客户信息
     */
    void toDealPage(Customer customerInfo);

    /**
     * 关闭当前界面
     */
    void finishActivity();


    /**
     * 客户不存在提示信息框
     */
    void showCustomerNotExistDialog();



}
