/*
 * Data holder for one dynamic post's detail: the author avatar, text, pictures, flags and type,
 * plus who liked it and its comment thread. Comments are CommentBean objects, and each comment
 * carries its own list of ReplyBean objects, so the data forms a post, comment and reply tree.
 * Every member is a plain field with a getter and setter that store and return the reference as
 * given, with no copying, checks or defaults beyond Java's zero, false and null.
 */
package com.velletec.cms.bean;

import java.util.List;

public class DynamicDetailResponse {

    private String Avatar;
    private long CreateTime;
    private String DyContent;
    private List<String> PicList;
    /**
     * The accessors for IsTop and IsThumbUp drop the Is prefix: the getters are isTop and
     * isThumbUp, and the setters are setTop and setThumbUp.
     */
    private boolean IsTop;
    private boolean IsThumbUp;
    private int DynamicType;
    private List<String> ThumbUpList;
    /**
     * CommentList holds only the top-level comments; replies are not here but inside each
     * comment's ReplyList.
     */
    private List<CommentBean> CommentList;

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public String getDyContent() {
        return DyContent;
    }

    public void setDyContent(String dyContent) {
        DyContent = dyContent;
    }

    public List<String> getPicList() {
        return PicList;
    }

    public void setPicList(List<String> picList) {
        PicList = picList;
    }

    public boolean isTop() {
        return IsTop;
    }

    public void setTop(boolean top) {
        IsTop = top;
    }

    public boolean isThumbUp() {
        return IsThumbUp;
    }

    public void setThumbUp(boolean thumbUp) {
        IsThumbUp = thumbUp;
    }

    public int getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(int dynamicType) {
        DynamicType = dynamicType;
    }

    public List<String> getThumbUpList() {
        return ThumbUpList;
    }

    public void setThumbUpList(List<String> thumbUpList) {
        ThumbUpList = thumbUpList;
    }

    /**
     * Returns the stored list object, not a copy, so edits through the returned list also change
     * this response.
     */
    public List<CommentBean> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        CommentList = commentList;
    }

    /**
     * A non-static inner class, so building one with new needs an enclosing response instance, as
     * in response.new CommentBean(), and it keeps a reference to that instance.
     */
    public class CommentBean {

        private int Id;
        private String Avatar;
        private String NickName;
        private String WxUserId;
        private String Comment;
        private long Time;
        /**
         * Replies to this comment; null until set, like every other list field here.
         */
        private List<ReplyBean> ReplyList;
        private boolean IsThumbUp;
        /**
         * ThumbUpNumber is kept apart from IsThumbUp, and nothing here keeps the count and the
         * flag in step.
         */
        private int ThumbUpNumber;
        private boolean IsReply;
        /**
         * AppraiseStatus is a raw int, and this class checks no allowed values.
         */
        private int AppraiseStatus;

        public int getAppraiseStatus() {
            return AppraiseStatus;
        }

        public void setAppraiseStatus(int appraiseStatus) {
            AppraiseStatus = appraiseStatus;
        }

        public int getThumbUpNumber() {
            return ThumbUpNumber;
        }

        public void setThumbUpNumber(int thumbUpNumber) {
            ThumbUpNumber = thumbUpNumber;
        }

        public boolean isThumbUp() {
            return IsThumbUp;
        }

        public void setThumbUp(boolean thumbUp) {
            IsThumbUp = thumbUp;
        }

        public boolean isReply() {
            return IsReply;
        }

        public void setReply(boolean reply) {
            IsReply = reply;
        }

        public List<ReplyBean> getReplyList() {
            return ReplyList;
        }

        public void setReplyList(List<ReplyBean> replyList) {
            ReplyList = replyList;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getWxUserId() {
            return WxUserId;
        }

        public void setWxUserId(String wxUserId) {
            WxUserId = wxUserId;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public long getTime() {
            return Time;
        }

        public void setTime(long time) {
            Time = time;
        }
    }

    /**
     * Also a non-static inner class of DynamicDetailResponse, so it needs an outer response
     * instance, not a CommentBean one.
     */
    public class ReplyBean {

        private int Id;
        private String Avatar;
        private String NickName;
        private String WxUserId;
        private String Comment;
        private long Time;
        /**
         * Besides the author fields it shares with CommentBean, a reply adds the ReplyUser and
         * ReplyWxUserId strings and the Pid and CommentId ints.
         */
        private String ReplyUser;
        private String ReplyWxUserId;
        /**
         * Pid and CommentId are plain ints; no link to any CommentBean's Id is checked or kept
         * here.
         */
        private int Pid;
        private int CommentId;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String avatar) {
            Avatar = avatar;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getWxUserId() {
            return WxUserId;
        }

        public void setWxUserId(String wxUserId) {
            WxUserId = wxUserId;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public long getTime() {
            return Time;
        }

        public void setTime(long time) {
            Time = time;
        }

        public String getReplyUser() {
            return ReplyUser;
        }

        public void setReplyUser(String replyUser) {
            ReplyUser = replyUser;
        }

        public String getReplyWxUserId() {
            return ReplyWxUserId;
        }

        public void setReplyWxUserId(String replyWxUserId) {
            ReplyWxUserId = replyWxUserId;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int pid) {
            Pid = pid;
        }

        public int getCommentId() {
            return CommentId;
        }

        public void setCommentId(int commentId) {
            CommentId = commentId;
        }
    }

}
