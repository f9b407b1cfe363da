package com.velletec.cms.bean;

/**
 * Pairs an id with reply text; the only constructor needs both values, so there is no empty
 * instance.
 */
public class ReplyEvaluateBean {
    private int Id;
    private String ReplyContent;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public ReplyEvaluateBean(int id, String replyContent) {
        Id = id;
        ReplyContent = replyContent;
    }

}
