/*
 * Shows one post ("动态") and its comments: the header view is inflated first, then bound, and its
 * contents are filled from a detail request for the id passed in the launching intent. A single
 * popup menu serves two modes that share its buttons, chosen by isDeleteDynamics. In post mode,
 * the options button pins or unpins the post and deletes it. In comment mode, set by the adapter's
 * callbacks, the same buttons open the reply bar or delete a comment or reply. Every change to a
 * comment or reply reloads the whole detail; deleting the post returns RESULT_OK with "change" set
 * to true and closes the screen.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.DeleteCommentBean;
import com.velletec.cms.bean.DeleteDynamicBean;
import com.velletec.cms.bean.DynamicDetailRequestBean;
import com.velletec.cms.bean.DynamicDetailResponse;
import com.velletec.cms.bean.ReplyBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.DynamicDetailPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.CircleImageView;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 动态详情
 */
public class DynamicsDetailActivity extends BaseActivity implements View.OnClickListener, CommentAdapter.CommentListener {
    private RecyclerView mViewComment;
    private RecyclerView mViewGroupAvatar;
    /**
     * Extra key shared by ToDynamicDetail, which writes the post id, and initView, which reads it
     * back.
     */
    private final static String mID = "id";
    private RecyclerView mViewGroupImg;
    private View view;
    private CircleImageView mHeadIv;
    private TextView mHeadName;
    private TextView mHeadTime;
    private TextView mHeadIsTop;
    private TextView mHeadContent;
    private TextView mHeadDynamicType;
    private TextView mAgree;
    private TextView mCommentCount;
    /**
     * Post id from the intent; it is 0 when the extra is missing, and every load, pin and post
     * delete uses it.
     */
    private int mDynamicsId;
    private DisplayImageOptions options;
    /**
     * Builds the launch intent; callers can use startActivityForResult to receive the "change"
     * flag set by dynamicDelete.
     */
    public static final Intent ToDynamicDetail(Context mContext, int dyId) {
        Intent mIntent = new Intent(mContext, DynamicsDetailActivity.class);
        mIntent.putExtra(mID, dyId);
        return mIntent;
    }
    private CommentAdapter commentAdapter;
    private AvatarImageAdapter avatarImageAdapter;
    /**
     * Mode flag for the shared popup: true after the options button, false after either comment
     * callback. It decides what the popup's top and delete buttons act on.
     */
    private boolean isDeleteDynamics = true;
    /**
     * Inside comment mode, true when the target is a reply (ReplyId is used, delete type 2) and
     * false for a top-level comment (delete type 1, no reply id sent).
     */
    private boolean isReply = true;
    private DynamicsImageAdapter dynamicsImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);

        Toolbar mToobar = findViewById(R.id.toolbar);
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before initView, which looks up every header widget through the inflated view.
        getHeadView();
        initView();


    }


    private void initView() {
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
        // Read here rather than in onCreate; initData needs it immediately afterwards for the
        // first load.
        mDynamicsId = getIntent().getIntExtra(mID,0);
        mHeadIv = view.findViewById(R.id.head_iv);
        mHeadName = view.findViewById(R.id.head_username);
        mHeadTime = view.findViewById(R.id.head_time);
        mHeadIsTop = view.findViewById(R.id.head_isTop);
        mHeadContent = view.findViewById(R.id.head_content);
        mHeadDynamicType = view.findViewById(R.id.head_dynamicType);
        mAgree = view.findViewById(R.id.tv_agree);
        mViewGroupImg = view.findViewById(R.id.viewGroup_img);
        mViewGroupAvatar = view.findViewById(R.id.viewGroup_avatar);
        mCommentCount = view.findViewById(R.id.commentCount);
        linearRepley = findViewById(R.id.linearRepley);
        etRepley = findViewById(R.id.et_repley);
        mViewComment = findViewById(R.id.recylerview_detail);


        initData();
        // Runs after initData because it registers the listener on commentAdapter, which initData
        // creates.
        setAllListener();

    }


    private void initData() {
        mViewComment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        mViewComment.setAdapter(commentAdapter);
        // The post header becomes the list's header item, so the post and its comments scroll
        // together.
        commentAdapter.addHeaderView(view);

        // Liker avatars use 8 columns and post pictures use 3; each adapter is given the same
        // count as its grid.
        mViewGroupAvatar.setLayoutManager(new GridLayoutManager(this, 8));
        avatarImageAdapter = new AvatarImageAdapter(this, 8, options);
        mViewGroupAvatar.setAdapter(avatarImageAdapter);

        mViewGroupImg.setLayoutManager(new GridLayoutManager(this, 3));
        dynamicsImageAdapter = new DynamicsImageAdapter(this, 3, options);
        mViewGroupImg.setAdapter(dynamicsImageAdapter);

        // The loading dialog is closed by LoadData's callbacks on success, error and network
        // failure.
        showDialog("加载中...");
        LoadData(mDynamicsId);
    }

    private EditText etRepley;
    private LinearLayout linearRepley;

    /**
     * 为所有控件添加点击监听事件
     */
    private void setAllListener() {
        findViewById(R.id.btn_finish).setOnClickListener(this);
        commentAdapter.setCommentListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    /**
     * Makes a square image cell whose side is the screen width divided by count, with 6dp padding
     * on every side. For example, a 1080px screen and a count of 3 give 360px cells.
     */
    private ImageView getContextImageView(String url, int count) {
        int padding = (int) DensityUtils.dp2px(6);
        int tem = DensityUtils.getmScreenWidth() / count;
        int WH_imgView = tem;
        ImageView mIvImage = new ImageView(this);
        ImageLoader.getInstance().displayImage(url, mIvImage, options);
        mIvImage.setId(View.generateViewId());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(WH_imgView, WH_imgView);
        mIvImage.setLayoutParams(params);
        mIvImage.setPadding(padding, padding, padding, padding);
        return mIvImage;
    }


    /**
     * Comments are always replaced; with no comments the count label is hidden as well.
     */
    public void setInitData(DynamicDetailResponse data) {
        setViewData(data);
        if (data.getCommentList().size() > 0) {
            commentAdapter.setData(data.getCommentList());
            mCommentCount.setText("评论 " + data.getCommentList().size());
        } else {
            commentAdapter.setData(data.getCommentList());
            mCommentCount.setVisibility(View.GONE);
        }

    }

    private boolean isChange =false;
    /**
     * Target ids from the last comment callback. ReplyId keeps its old value after showPopwindw,
     * but isReply=false makes send and delete ignore it.
     */
    int CommentId = 0,ReplyId=0;
    /**
     * The text is set either way, but only "置顶" makes the label visible. It is hidden with
     * INVISIBLE rather than GONE, and the options button later reads its text to describe the pin
     * state.
     */
    public void setisTop(String message) {
        mHeadIsTop.setText(message);
        if ("置顶".equals(message)) {
            mHeadIsTop.setVisibility(View.VISIBLE);
        } else {
            mHeadIsTop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The "change" extra tells the caller that the post is gone, so its list can refresh.
     */
    public void dynamicDelete() {
        Toasty.success(this, "删除成功", 1).show();
        isChange = true;
        Intent data = new Intent();
        data.putExtra("change", isChange);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shows the dialog again before reloading; deleteComment and ReplyComment leave the dialog
     * open on success, so the dialog stays up until the reload finishes.
     */
    public void commentDelete(){
        showDialog("加载中...");
        LoadData(mDynamicsId);

    }

    /**
     * The author name comes from stored preferences, not from the response. Picture and liker
     * lists are only replaced when they are non-empty, so an empty list on reload leaves the
     * earlier items on screen.
     */
    public void setViewData(DynamicDetailResponse data) {
        if (StringUtils.isNotEmpty(data.getAvatar()))
            ImageLoader.getInstance().displayImage(data.getAvatar(), mHeadIv, options);
        mHeadName.setText(PreferenceUtils.getFullNamel());
        mHeadIsTop.setText(data.isTop() ? "置顶" : "取消置顶");
        mHeadIsTop.setVisibility(data.isTop() ? View.VISIBLE : View.INVISIBLE);
        // Types other than 1, 2 and 3 leave the type label's text unchanged.
        switch (data.getDynamicType()) {
            case 2:
                mHeadDynamicType.setText("公司");
                break;
            case 1:
                mHeadDynamicType.setText("集团");
                break;
            case 3:
                mHeadDynamicType.setText("个人");
                break;
        }
        mHeadContent.setText(data.getDyContent());
        mHeadTime.setText(TimeUtils.getDetailTime(data.getCreateTime()));
        if (data.getPicList().size() > 0)
            dynamicsImageAdapter.setList(data.getPicList());
        if (data.getThumbUpList().size() > 0) {
            mAgree.setText(data.getThumbUpList().size() + "");
            avatarImageAdapter.setList(data.getThumbUpList());
        }
    }

    public View getHeadView() {
        view = LayoutInflater.from(this).inflate(R.layout.dynamic_detail_head, null);
        return view;
    }

    /**
     * On success the entity is passed to setInitData. On a server error the HTTP status message is
     * shown; on a transport failure a network hint is shown.
     */
    public void LoadData(int Id) {
        RequestManager.getDynamicsDetail(Id, new Callback<ApiBaseBean<DynamicDetailResponse>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<DynamicDetailResponse>> call, Response<ApiBaseBean<DynamicDetailResponse>> response) {
                dismissLoading();
                if (HttpUtils.isRequestSuccess(response)) {
                    setInitData(response.body().getEntity());
                } else {
                    CommToast.Show(response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<DynamicDetailResponse>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }

    public void deleteDynamic(int Id) {
        DeleteDynamicBean dynamicBean = new DeleteDynamicBean(Id);
        RequestManager.deleteDynamic(dynamicBean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissLoading();
                if (HttpUtils.isRequestSuccess(response)) {
                    dynamicDelete();
                } else {
                    CommToast.Show(response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }

    /**
     * Type is 1 for a top-level comment and 2 for a reply, as chosen in onClick. On success the
     * loading dialog is not dismissed here, because commentDelete reloads and LoadData dismisses
     * it.
     */
    public void deleteComment(int Id, int Type) {
        DeleteCommentBean dynamicBean = new DeleteCommentBean(Id, Type);
        RequestManager.deleteComment(dynamicBean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    commentDelete();
                } else {
                    dismissLoading();
                    CommToast.Show(response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }

    /**
     * isTop is the label text before the call. On success the label is flipped locally without a
     * reload: "置顶" becomes "取消置顶" and is hidden, and any other text becomes "置顶" and is shown.
     */
    public void isTop(int detailId, final String isTop) {
        DynamicDetailRequestBean dynamicBean = new DynamicDetailRequestBean(detailId);
        RequestManager.dynamicIsTop(dynamicBean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissLoading();
                if (HttpUtils.isRequestSuccess(response)) {
                    setisTop("置顶".equals(isTop) ? "取消置顶" : "置顶");
                } else {
                    CommToast.Show(response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }

    /**
     * A ReplyId of -1 means the reply goes to the comment itself, so no reply id is set on the
     * request. On success the detail is reloaded through commentDelete. On failure the server's
     * message is preferred when a body exists.
     */
    public void ReplyComment(int CommentId,int ReplyId,String content){
        ReplyBean replyBean = new ReplyBean(CommentId,content);
        if (ReplyId !=-1){
            replyBean.setReplyId(ReplyId);
        }
        RequestManager.CommentReply(replyBean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    commentDelete();
                } else {
                    dismissLoading();
                    CommToast.Show((response.body() != null ? response.body().getMsg() : response.message()) + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }

    private DynamicDetailPopWindow DynamicPopWindow;

    /**
     * Created on first use and reused, so both menu modes share the same window and only the texts
     * passed to show change.
     */
    private DynamicDetailPopWindow getPopWindow() {
        if (DynamicPopWindow == null) {
            DynamicPopWindow = new DynamicDetailPopWindow(this, this);
        }
        return DynamicPopWindow;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Switches to post mode so the popup's buttons act on the post; the current pin
                // label becomes the first option's text.
                isDeleteDynamics = true;
                getPopWindow().show(view, mHeadIsTop.getText().toString(), "删除动态");
                break;
            case R.id.tv_cancel:
                getPopWindow().dismiss();
                break;
            case R.id.tv_cancel_top:
                // The top button pins or unpins in post mode. In comment mode it opens the reply
                // bar with the target's nickname as the hint; the reply itself is sent later from
                // tv_send.
                if (isDeleteDynamics) {
                    isTop(mDynamicsId, mHeadIsTop.getText().toString());
                } else {
                    etRepley.setHint("回复："+mName);
                    linearRepley.setVisibility(View.VISIBLE);
                }
                getPopWindow().dismiss();
                break;
            case R.id.tv_delete_dynamic:
                showTipsDialog("确定要删除这条动态吗？", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog("加载中...");
                        // The target is decided when the user confirms, from the mode flags as
                        // they were when the popup opened.
                        if (isDeleteDynamics) {
                            deleteDynamic(mDynamicsId);
                        } else {
                            if (isReply){
                                deleteComment(ReplyId, 2);
                            }else {
                                deleteComment(CommentId, 1);
                            }
                        }
                        dismissTipsDialog();
                    }
                });
                getPopWindow().dismiss();
                break;

            case R.id.tv_send:
                showDialog("加载中...");
                // For a reply target, the reply goes to ReplyId under CommentId; otherwise -1
                // sends it to the comment directly. The bar is hidden right away, whatever the
                // result.
                if (isReply) {
                    ReplyComment(CommentId, ReplyId, etRepley.getText().toString());
                } else {
                    ReplyComment(CommentId, -1, etRepley.getText().toString());
                }
                getPopWindow().dismiss();
                linearRepley.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Nickname of the comment or reply target, used only for the reply bar's hint.
     */
    String mName;
    @Override
    public void showPopwindw(final int commentId, final String replayNickName, int isDisPlay) {
        CommentId = commentId;
        isDeleteDynamics = false;
        isReply = false;
        mName = replayNickName;
        getPopWindow().show(findViewById(R.id.btn_finish), "回复", "删除");
    }

    @Override
    public void showPopwindwReply(final int commentId, final String replayNickName, int replyId) {
        isDeleteDynamics = false;
        ReplyId = replyId;
        CommentId = commentId;
        isReply = true;
        mName = replayNickName;
        getPopWindow().show(findViewById(R.id.btn_finish), "回复", "删除");
    }

    public void dismissLoading() {
        dismissDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
