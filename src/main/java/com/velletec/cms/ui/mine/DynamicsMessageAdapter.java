/*
 * Feeds a RecyclerView with post notifications. Each row shows the sender's avatar, name and
 * elapsed time. The row also shows either the post's first picture or, when the post has no
 * pictures, its text. A type-1 item shows a fixed like notice; any other type shows the item's own
 * content. setList replaces the rows and addList appends to them.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.DynamicMsgBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.CircleImageView;

import java.util.ArrayList;

public class DynamicsMessageAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: the lists passed to setList and addList are copied in, so later
     * changes to the caller's list are not seen.
     */
    private ArrayList<DynamicMsgBean> listBeans;
    private DisplayImageOptions options;

    public DynamicsMessageAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listBeans = new ArrayList<>();
        // Built once per adapter and shared by every row's avatar and picture loads.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }

    /**
     * Clears before copying, so passing the same list or an empty list works; an empty list leaves
     * zero rows.
     */
    public void setList(ArrayList<DynamicMsgBean> list) {
        listBeans.clear();
        listBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without removing duplicates, so passing the same page twice shows its rows twice.
     */
    public void addList(ArrayList<DynamicMsgBean> list) {
        listBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;
        DynamicMsgBean dynamicMsgBean = listBeans.get(position);
        ImageLoader.getInstance().displayImage(dynamicMsgBean.getAvatar(), messageHolder.msgAvatar, options);
        // A picture and the text share one slot, and both visibilities are set each time so that a
        // recycled row never shows the previous item's choice.
        if ((dynamicMsgBean.getPicList() != null) && (dynamicMsgBean.getPicList().size() > 0)) {
            // The list is cast element by element to String, so each entry is expected to be a URL
            // string.
            ImageLoader.getInstance().displayImage((String) dynamicMsgBean.getPicList().get(0), messageHolder.msgImg, options);
            messageHolder.msgContent.setVisibility(View.GONE);
            messageHolder.msgImg.setVisibility(View.VISIBLE);
        } else {
            messageHolder.msgContent.setText(dynamicMsgBean.getDynamicContent());
            messageHolder.msgContent.setVisibility(View.VISIBLE);
            messageHolder.msgImg.setVisibility(View.GONE);
        }
        messageHolder.msgNickName.setText(dynamicMsgBean.getNickName());
        // Elapsed time is the current time minus the item's time, and formatTime turns that
        // difference into display text.
        messageHolder.msgTime.setText(TimeUtils.formatTime(TimeUtils.getCurrentTime()- dynamicMsgBean.getTime()));
        // Type 1 is the like notice; any other type shows the item's content field, for example a
        // comment's text.
        if (dynamicMsgBean.getType() == 1) {
            messageHolder.msgComment.setText("赞了你的动态");
        } else {
            messageHolder.msgComment.setText(dynamicMsgBean.getContent());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only one row layout is used, so viewType is ignored; passing false lets RecyclerView
        // attach the row itself.
        return new MessageHolder(inflater.inflate(R.layout.dynamics_msg_list_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        CircleImageView msgAvatar;
        TextView msgNickName;
        TextView msgTime;
        TextView msgComment;
        ImageView msgImg;
        TextView msgContent;

        public MessageHolder(final View itemView) {
            super(itemView);
            msgAvatar = itemView.findViewById(R.id.msg_avatar);
            msgNickName = itemView.findViewById(R.id.msg_nickName);
            msgTime = itemView.findViewById(R.id.msg_time);
            msgComment = itemView.findViewById(R.id.msg_comment);
            msgImg = itemView.findViewById(R.id.msg_img);
            msgContent = itemView.findViewById(R.id.msg_content);


        }

    }
}
