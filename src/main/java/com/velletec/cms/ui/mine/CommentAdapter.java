/*
 * Binds comments, each with its replies, into RecyclerView rows through the hooks of
 * BaseRecyclerAdapter. For each comment the row's reply container is cleared and refilled with one
 * freshly inflated view per reply, built by getView. Taps on the "more" icon of a comment or reply
 * are forwarded to the CommentListener with the ids needed to act on that item. setDisplay decides
 * whether reply views offer that icon.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.DynamicDetailResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.CircleImageView;

public class CommentAdapter extends BaseRecyclerAdapter<CommentAdapter.CommentHolder, DynamicDetailResponse.CommentBean> {
    /**
     * Set through setCommentListener before rows can be tapped; the click handlers call it
     * directly.
     */
    private CommentListener commentListener;
    /**
     * Read by getView each time a reply view is built, so a change affects only replies bound
     * afterwards.
     */
    private boolean isDisplay=true;
    public CommentAdapter(Context context) {
        super(context);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    @Override
    public CommentHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, null);
        return new CommentHolder(view);
    }

    @Override
    public void mOnBindViewHolder(CommentHolder commentHolder, int position, final DynamicDetailResponse.CommentBean commentBean) {
        // Rows are recycled, so the empty case cancels any pending load for this ImageView and
        // sets the placeholder; otherwise an avatar from an earlier comment could appear.
        if (StringUtils.isNotEmpty(commentBean.getAvatar())) {
            ImageLoader.getInstance().displayImage(commentBean.getAvatar(), commentHolder.mCommenItemAvatar);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(commentHolder.mCommenItemAvatar);
            commentHolder.mCommenItemAvatar.setImageResource(R.drawable.ic_avatar);
        }
        if (StringUtils.isNotEmpty(commentBean.getComment())) {
            commentHolder.mCommenItemContent.setText(commentBean.getComment());
        } else {
            // Empty text is set explicitly so a recycled row does not keep the previous comment's
            // text.
            commentHolder.mCommenItemContent.setText("");
        }
        if (StringUtils.isNotEmpty(commentBean.getNickName())) {
            commentHolder.mCommenItemName.setText(commentBean.getNickName());
        } else {
            commentHolder.mCommenItemName.setText("");
        }
        commentHolder.mCommenItemTime.setText(TimeUtils.getDetailTime(commentBean.getTime()));
        // The listener captures this binding's commentBean, so a recycled row reports the comment
        // it currently shows.
        commentHolder.mCommenItemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentListener.showPopwindw(commentBean.getId(), commentBean.getNickName(), commentBean.getAppraiseStatus());
            }
        });
        // Clearing first stops replies from an earlier binding from piling up; a comment with
        // three replies always ends with exactly three child views. getReplyList is assumed
        // non-null here.
        commentHolder.linearReply.removeAllViews();
        if (commentBean.getReplyList().size() > 0) {
            for (int i = 0; i < commentBean.getReplyList().size(); i++) {
                commentHolder.linearReply.addView(getView(commentBean.getReplyList().get(i)));
            }
        }
    }

    public View getView(final DynamicDetailResponse.ReplyBean replyBean) {
        // Every reply gets a newly inflated view; none are reused between bindings.
        View v = LayoutInflater.from(mContext).inflate(R.layout.reply_list_item, null);
        ((TextView) v.findViewById(R.id.comment_item_content)).setText(replyBean.getComment());
        ((TextView) v.findViewById(R.id.comment_item_nickName)).setText(replyBean.getNickName());
        ((TextView) v.findViewById(R.id.comment_item_time)).setText(TimeUtils.getDetailTime(replyBean.getTime()));
        ((TextView) v.findViewById(R.id.reply_name)).setText(replyBean.getReplyUser());
        // The reply avatar URL is handed to ImageLoader without the empty check used for comment
        // avatars.
        ImageLoader.getInstance().displayImage(replyBean.getAvatar(), (CircleImageView) v.findViewById(R.id.comment_item_avatar));
        // When isDisplay is false the icon is hidden rather than given a listener; a newly
        // inflated view needs no reset in the other case.
        if(isDisplay) {
            v.findViewById(R.id.comment_item_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the parent comment id together with the reply's own id, so the host
                    // can tell which reply under which comment was tapped.
                    commentListener.showPopwindwReply(replyBean.getCommentId(), replyBean.getNickName(), replyBean.getId());
                }
            });
        }else{
            v.findViewById(R.id.comment_item_more).setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Looks up the row's child views once per inflated row, so each binding avoids repeated
     * findViewById calls.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        ImageView mCommenItemMore;
        ImageView mCommenItemAvatar;
        TextView mCommenItemContent;
        TextView mCommenItemName;
        TextView mCommenItemTime;
        LinearLayout linearReply;
        public CommentHolder(View itemView) {
            super(itemView);
            mCommenItemMore = (ImageView) itemView.findViewById(R.id.comment_item_more);
            mCommenItemAvatar = (ImageView) itemView.findViewById(R.id.comment_item_avatar);
            mCommenItemContent = (TextView) itemView.findViewById(R.id.comment_item_content);
            mCommenItemName = (TextView) itemView.findViewById(R.id.comment_item_nickName);
            mCommenItemTime = (TextView) itemView.findViewById(R.id.comment_item_time);
            linearReply = (LinearLayout) itemView.findViewById(R.id.linear_reply);
        }
    }


    /**
     * Implemented by the host to show a popup: showPopwindw receives the comment id, author
     * nickname and appraise status, showPopwindwReply the parent comment id, reply author and
     * reply id.
     */
    public interface CommentListener {
        void showPopwindw(int commentId, String nickName, int commentAppraise);

        void showPopwindwReply(int commentId, String nickName, int replyId);
    }
}
