package com.velletec.cms.bean;

/**
 * Holds a reply's id, the id it replies to and the comment text.
 */
public class ReplyBean {

    /**
     * Has no getter or setter, so it is set only through the constructors.
     */
    private int Id;
    private int ReplyId;
    private String Comment;

    public int getReplyId() {
        return ReplyId;
    }

    public void setReplyId(int replyId) {
        ReplyId = replyId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public ReplyBean(int id, int replyId, String comment) {
        Id = id;
        ReplyId = replyId;
        Comment = comment;
    }

    /**
     * Leaves ReplyId at its default of 0.
     */
    public ReplyBean(int id, String comment) {
        Id = id;
        Comment = comment;
    }

}
