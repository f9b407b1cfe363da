/*
 * Describes one work entry: an ApprovalType code, an icon resource id, a title, a count and
 * selection flags. The constants are the type codes. They are unique but not consecutive: 1 to 6,
 * then 10 to 19, then 100 on its own, so code should match them by name rather than by range.
 */
package com.velletec.cms.bean;

public class WorkInfo {

    public static final int CUSTOMER_AGAIN = 6;//客户再分配
    public static final int WORK_CLUE = 1;//我的待办
    public static final int WORK_DEFEAT = 2;//客户战败
    public static final int RESERVE_UNSUBSCRIBE = 5;//邀约退定
    public static final int INVALID_APPROVE = 3;//无效待审批
    public static final int UNSUBSCRIBE_APPROVE=4;//退订待审批
    public static final int WORK_AD =10;//活动工作单
    public static final int WORK_BUILD = 11;//客户建档审批
    public static final int WORK_DRAFT = 12;//极速定
    public static final int WORK_STORE = 13;//现车库存
    public static final int WORK_FREEZE = 14;//申请车辆冻结/解除
    public static final int WORK_SMS = 15;//短信群发
    public static final int WORK_COLLECT = 16;//二手车收购
    public static final int WORK_ASSESSMENT = 17;//二手车鉴定
    public static final int WORK_VR = 18;//VR图片上传
    public static final int WORK_SMS_TEMPLATE = 19;//短信模板管理
    public static final int WORK_MORE = 100;//更多工作
    public boolean isInvariable = false;
    public boolean isSelect = false;
    public int ApprovalType;
    public String title;
    /**
     * Num starts at 0, and isSelect and isInvariable start at false, because the constructor sets
     * only the type, icon and title.
     */
    public int Num = 0;
    public int resId;

    public WorkInfo(int type, int resId, String title) {
        ApprovalType = type;
        this.resId = resId;
        this.title = title;
    }
}
