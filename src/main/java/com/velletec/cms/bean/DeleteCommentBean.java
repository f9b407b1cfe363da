package com.velletec.cms.bean;

/**
 * Id and type of a comment, message or appraisal to delete or act on.
 */
public class DeleteCommentBean {
    private int Id;
    private int Type;

    public DeleteCommentBean() {
    }

    public DeleteCommentBean(int id, int type) {
        Id = id;
        Type = type;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setType(int type) {
        Type = type;
    }
}
