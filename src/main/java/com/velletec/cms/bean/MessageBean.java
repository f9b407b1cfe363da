/*
 * Holds one message's id, type code, title, content and creation time, and offers a static lookup
 * from type codes to display labels. getTypeName goes through getMessageTypeMap, which builds the
 * shared label table on first use, so callers never need to set it up first.
 */
package com.velletec.cms.bean;

import java.util.HashMap;

public class MessageBean {
    private int MsgId;
    private int MsgType;
    private String MsgTitle;
    private String MsgContent;
    private long CreatedTime;

    /**
     * Shared code-to-label table; stays null until getMessageTypeMap first runs.
     */
    private static HashMap<Integer, String> msgType = null;

    /**
     * synchronized so that concurrent first calls build only one table; a table found empty is
     * rebuilt as well. Returns the shared map itself, so a change made by one caller is seen by
     * every other caller.
     */
    public synchronized static HashMap<Integer, String> getMessageTypeMap() {
        if (msgType == null || msgType.isEmpty()) {
            msgType = new HashMap<>();
            msgType.put(1, "异地登录");
            msgType.put(2, "补充客流");
            msgType.put(3, "离职");
            msgType.put(4, "协助跟进");
            msgType.put(5, "仍然建档");
            msgType.put(6, "客户转出");
            msgType.put(7, "客户转入");
            msgType.put(8, "战败同意");
            msgType.put(9, "战败驳回");
            msgType.put(10, "线索下发");
            // There is no entry for code 11, so that code resolves to the fallback label in
            // getTypeName.
            msgType.put(12, "去重提醒");
        }
        return msgType;


    }

    public int getMsgId() {
        return MsgId;
    }

    public void setMsgId(int msgId) {
        MsgId = msgId;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public long getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(long createdTime) {
        CreatedTime = createdTime;
    }

    /**
     * Codes with no entry, e.g. 11 or 0, get the fixed fallback label instead of null, so callers
     * can display the result directly.
     */
    public static String getTypeName(int type) {
        String name = getMessageTypeMap().get(type);
        if (name == null) {
            name = "未知";
        }
        return name;
    }


}
