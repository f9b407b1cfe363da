/*
 * View contract for the customer follow-up help screen, called by the code that drives it. Through
 * it the screen is given a level list, has invite and test-drive options shown or hidden, is
 * prefilled with a name, follow type, times, level and remark, shows success, error, warning or
 * loading feedback, and is closed.
 */
package com.velletec.cms.ui.crm.remindCustomer.mView;

import com.velletec.cms.bean.Level;

import java.util.ArrayList;

/**
 * Each setDefault method only prefills a field or option; setLevelList supplies the choices that
 * setDefaultLevel and clearLevelSelect then act on.
 */
public interface ICustomerHelp {
    /**
     * 设置级别列表
     */
    void setLevelList(ArrayList<Level> levels);
    /**
     * 清除级别选择
     */
    void clearLevelSelect();

    /**
     * 设置邀约是否可见
     */
    void setInviteVisible(boolean inviteVisible);
    /**
     * 设置试驾是否可见
     */
    void setTestDriveVisible(boolean testDriveVisible);

    /**
     * 设置姓名
     */
    void setName(String customerName);
    /**
     * 设置默认跟进方式
     */
    void setDefaultFollowType(int defaultFollowType);
    /**
     * 设置默认邀约选项
     */
    void setDefaultInvite(boolean invite);
    /**
     * 设置默认试驾选项
     */
    void setDefaultTestDrive(boolean testDrive);
    /**
     * 设置默认计划时间
     */
    void setDefaultPlaneTime(String planeTime);
    /**
     * 设置默认完成时间
     */
    void setFinishTime(String planeTime);
    /**
     * 设置默认级别
     */
    void setDefaultLevel(String level);
    /**
     * 设置默认备注
     */
    void setDefaultRemark(String remark);

    /**
     * 显示成功
     */
    void showSuccess(String message);
    /**
     * 显示错误
     */
    void showError(String message);
    /**
     * 显示警告
     */
    void showWarming(String message);
    /**
     * 显示加载框
     */
    void setLoadDialog(boolean isLoading, String message);


    /**
     * 关闭当前界面
     */
    void finishActivity();
}
