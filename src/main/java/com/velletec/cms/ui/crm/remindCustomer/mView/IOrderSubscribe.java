/*
 * View contract for the order follow-up screen: name, status, theme colour, level list and
 * selection, plan-time visibility, invite and test-drive options with their defaults, follow type,
 * times and remark, user feedback, a jump to the defeat page, and closing.
 */
package com.velletec.cms.ui.crm.remindCustomer.mView;

import com.velletec.cms.bean.Level;

import java.util.ArrayList;

/**
 * Unlike the reminder view, this view has no status-button switches, error tips, or jumps to the
 * order or deal pages; toDefeatPage is the only navigation besides finishActivity.
 */
public interface IOrderSubscribe {
    /**
     * 设置客户名字
     */
    void setName(String name);
    /**
     * 设置客户状态
     */
    void setCustomerStatus(int status);
    /**
     * 设置主题色
     */
    void setThemeColor(Integer color);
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
     * 设置时间可见
     */
    void setPlaneTimeVisible(boolean visible);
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
     * 设置默认计划时间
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
     * 前往战败界面
     */
    void toDefeatPage();
    /**
     * 关闭当前界面
     */
    void finishActivity();
}
