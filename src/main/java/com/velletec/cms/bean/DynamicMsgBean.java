/*
 * Getter-only record of one message. It has no setters and no constructor arguments, so its fields
 * are filled only by reflective code such as a JSON parser.
 */
package com.velletec.cms.bean;

import java.util.List;

/**
 * Message on one of the user's dynamics (api/account/dynamic/message); Type 1 is a comment.
 */
public class DynamicMsgBean {
    private int Id;
    private int Type;
    /**
     * DynamicId ties the message to its dynamic. DynamicContent and PicList carry that dynamic's
     * text and pictures for display beside the message.
     */
    private int DynamicId;
    private String Avatar;
    private String NickName;
    private String Content;
    private String DynamicContent;
    private List<String> PicList;
    private long Time;

    public int getId() {
        return Id;
    }

    public int getType() {
        return Type;
    }

    public int getDynamicId() {
        return DynamicId;
    }

    public String getAvatar() {
        return Avatar;
    }

    public String getNickName() {
        return NickName;
    }

    public String getContent() {
        return Content;
    }

    public String getDynamicContent() {
        return DynamicContent;
    }

    public List<String> getPicList() {
        return PicList;
    }

    public long getTime() {
        return Time;
    }
}
