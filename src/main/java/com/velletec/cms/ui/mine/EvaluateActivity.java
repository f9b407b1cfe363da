/*
 * Shows a list of evaluations that others wrote about the current user, topped by a header view
 * with avatar, two text lines, tags and a voice clip. onCreate inflates the header first, because
 * initView reads the header's children from it; initData then requests list page one and the
 * header detail in parallel. Refresh and load more both go through LoadData, which moves the
 * shared page cursor PageIndexl. Tapping a comment stores its id, name and display flag in fields
 * and opens a popup; delete, mute and visibility actions go through option, a sent reply goes
 * through reply, and both reload page one on success. One MediaPlayer field is rebuilt on each
 * voice play and released when the screen closes.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.DeleteCommentBean;
import com.velletec.cms.bean.DynamicDetailResponse;
import com.velletec.cms.bean.EvaluteBean;
import com.velletec.cms.bean.EvaluteDetailBean;
import com.velletec.cms.bean.ReplyEvaluateBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.view.EvaluatePopupwindow;
import com.velletec.cms.view.RefreshLayout.SwipeRefreshLoadLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.view.CircleImageView;
import dyk.commonlibrary.view.FlowViewGroupNoCenter;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   别人对你的评价的列表页面：显示图片，语音，标签，文本信息
 */

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLoadLayout.OnRefreshListener,
        SwipeRefreshLoadLayout.LoadMoreListener, CommentAdapter.CommentListener {

    private CircleImageView mHeadAvatar;
    private TextView mTvName;
    private TextView mTvMotto;
    private FlowViewGroupNoCenter mFlowViewTag;//个性标签
    private ImageView mIvHeadVolic;
    /**
     * Holds the isDisplay value from the last showPopwindw call; tv_display sends type 1 when it
     * is 1 and type 4 for any other value.
     */
    private  int mIsDispaly=1;//当前评论是否显示
    private CommentAdapter commentAdapter;
    private SwipeRefreshLoadLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * This is the last requested page, one less after a failed load more, and it is 1 after a refresh.
     */
    int PageIndexl;
    /**
     * Voice address taken from the header detail; it stays null until that request succeeds, so an
     * early tap on the voice area only shows the invalid-address toast.
     */
    private String Url;
    /**
     * Background of mIvHeadVolic cast to AnimationDrawable in initData; started once palyVolic has
     * set up playback, and stopped on completion, on error or when the screen closes.
     */
    private AnimationDrawable animaition;
    /**
     * One request object is reused for every option call, with id and type overwritten before each
     * send.
     */
    private DeleteCommentBean bean;
    private LinearLayout mLinearRepley;
    private EditText mEtReply;
    private EvaluatePopupwindow mEvalutePopWindow;
    /**
     * Set by showPopwindw and read by the popup actions and by reply; it is 0 until a comment has
     * been tapped.
     */
    private int mCommentId;
    /**
     * Name of the tapped comment's author, used only for the reply box hint.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        Toolbar mToobar = (Toolbar) findViewById(R.id.toolbar);
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before initView, which looks up header children on view; with the order
        // swapped, view would still be null there.
        getHeadView();
        initView();
    }

    private View view;

    TextView tvCommentCount;

    private void initView() {
        mHeadAvatar = view.findViewById(R.id.evaluation_avatar);
        mTvName = view.findViewById(R.id.tv_name);
        mTvMotto = view.findViewById(R.id.tv_motto);
        mIvHeadVolic = view.findViewById(R.id.iv_head_volic);
        mFlowViewTag = view.findViewById(R.id.flow_view_tag);

        mRefreshLayout = findViewById(R.id.sr_evaluate);
        mRecyclerView = findViewById(R.id.rl_evaluate);
        mLinearRepley = findViewById(R.id.linearRepley);
        mEtReply = findViewById(R.id.et_repley);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        // The adapter is told setDisplay(false) before any data arrives.
        commentAdapter.setDisplay(false);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.addHeaderView(view);
        // Created here so the first palyVolic call has a player to stop and release.
        mediaPlayer = new MediaPlayer();
        initData();
        setAllListener();
    }

    /**
     * Both requests below end by calling dismissLoading, so whichever callback returns first
     * closes the loading dialog.
     */
    private void initData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setLoadMoreListener(this);
        bean = new DeleteCommentBean();
        mIvHeadVolic.setBackgroundResource(R.drawable.evaluate_volic);
        animaition = (AnimationDrawable) mIvHeadVolic.getBackground();
        animaition.setOneShot(false);
        showDialog("加载中...");
        LoadData(true);
        // The header detail is always requested with id 1.
        LoadDetailData(1);
    }

    private void setAllListener() {
        view.findViewById(R.id.layoutVolic).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);//回复发送
        commentAdapter.setCommentListener(this);//评论点击监听
        findViewById(R.id.tv_edit).setOnClickListener(this);//编辑
    }


    public View getHeadView() {
        // Inflated with no parent; it gets attached as the adapter header in initView.
        view = LayoutInflater.from(this).inflate(R.layout.evaluate_head, null);
        tvCommentCount = view.findViewById(R.id.tvCommentCount);
        return view;
    }
    /**
     * 评价列表
     *
     * @param isRefresh 是否为加载最新
     */
    public void LoadData(final boolean isRefresh) {
        // Cursor trace: a refresh sets 1, a load more asks for 2, and if that fails the callback
        // drops the cursor back to 1, so the next load more asks for 2 again.
        if (isRefresh) {
            PageIndexl = 1;
        } else {
            PageIndexl++;
        }
        // Page size 10 matches the fewer-than-10 checks in setData and addData.
        RequestManager.getEvaluateList(PageIndexl, 10, new Callback<ApiBaseBean<EvaluteBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<EvaluteBean>> call, Response<ApiBaseBean<EvaluteBean>> response) {
                dismissLoading();
                // Success needs HTTP success, Code.SUCCESS and a non-null entity; the total in the
                // header text is refreshed on every successful page, first or later.
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS && response.body().getEntity() != null) {
                    tvCommentCount.setText("别人的评价" + response.body().getEntity().getTotal());
                    if (isRefresh) {
                        setData(response.body().getEntity().getData());
                    } else {
                        addData(response.body().getEntity().getData());
                    }
                } else {
                    // A refresh leaves the cursor alone, since it was already reset to 1.
                    if (!isRefresh) {
                        PageIndexl--;
                    }
                    mRefreshLayout.setRefreshing(false);
                    CommToast.Show("请求出错");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<EvaluteBean>> call, Throwable t) {
                dismissLoading();
                if (!isRefresh) {
                    PageIndexl--;
                }
                mRefreshLayout.setRefreshing(false);
                CommToast.Show("请求失败，请检查网络");
            }
        });
    }
    /**
     * 头布局详情
     *
     * @param id
     */
    public void LoadDetailData(int id) {
        RequestManager.getEvaluateDetail(id, new Callback<ApiBaseBean<EvaluteDetailBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<EvaluteDetailBean>> call, Response<ApiBaseBean<EvaluteDetailBean>> response) {
                dismissLoading();
                // On success the entity is passed straight to setInitData, which fills the header.
                if (HttpUtils.isRequestSuccess(response)) {
                    setInitData(response.body().getEntity());
                } else {
                    CommToast.Show("" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<EvaluteDetailBean>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }
    /**
     * Type codes sent by onClick: 2 for delete, 3 for mute, and 1 or 4 for the visibility toggle.
     * A success reloads page one rather than editing the list in place.
     */
    public void option(int id, int TypeId) {
        bean.setId(id);
        bean.setType(TypeId);
        RequestManager.deleteEvaluate(bean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissLoading();
                if (HttpUtils.isRequestSuccess(response)) {
                    LoadData(true);
                } else {
                    CommToast.Show("" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }

    public void reply(int id, String mContent) {
        ReplyEvaluateBean replyEvaluateBean = new ReplyEvaluateBean(id, mContent);
        RequestManager.replyEvaluate(replyEvaluateBean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                // The loading dialog stays up on success, and the LoadData callback that follows
                // dismisses it.
                if (HttpUtils.isRequestSuccess(response)) {
                    LoadData(true);
                } else {
                    dismissLoading();
                    // Prefers the server's message from the body and falls back to the HTTP status
                    // message when there is no body.
                    CommToast.Show("" + (response.body() != null ? response.body().getMsg() : response.message()));
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissLoading();
                CommToast.Show("请检查网络");
            }
        });
    }

    public void dismissLoading() {
        dismissDialog();
    }
    @Override
    public void onRefresh() {
        LoadData(true);
    }

    @Override
    public void loadMore() {
        LoadData(false);
    }
    /**
     * 加载更多
     */
    public void addData(ArrayList<DynamicDetailResponse.CommentBean> list) {
        commentAdapter.addData(list);
        mRefreshLayout.setRefreshing(false);
        if (list.size() < 10) {
            mRefreshLayout.setLoadMore(true);
        } else {
            mRefreshLayout.setLoadMore(false);
        }
    }

    /**
     * Replaces the whole list with page one, applying the same fewer-than-10 rule to setLoadMore
     * as addData.
     */
    public void setData(ArrayList<DynamicDetailResponse.CommentBean> response) {
        commentAdapter.setData(response);
        mRefreshLayout.setRefreshing(false);
        if (response.size() < 10) {
            mRefreshLayout.setLoadMore(true);
        } else {
            mRefreshLayout.setLoadMore(false);
        }
    }

    public void setInitData(EvaluteDetailBean response){
        // Each text field is overwritten only when the server value is non-empty, so the layout's
        // own text stays otherwise.
        if (StringUtils.isNotEmpty(response.getSelfDescription())) {
            mTvName.setText(response.getSelfDescription());
        }
        if (StringUtils.isNotEmpty(response.getPosition())) {
            mTvMotto.setText(response.getPosition());
        }
        if (StringUtils.isNotEmpty(response.getAvatar())) {
            ImageLoader.getInstance().displayImage(response.getAvatar(), mHeadAvatar);
        }

        //标签
        if (response.getTagList() != null && response.getTagList().size() > 0) {
            //添加标签
            int mViewMargin = (int) DensityUtils.dp2px(5);
            // Clears earlier tags so that loading the detail again does not duplicate them.
            mFlowViewTag.removeAllViews();
            for (EvaluteDetailBean.TagDetail tagDetail : response.getTagList()) {
                final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(mViewMargin, mViewMargin, mViewMargin, mViewMargin);
                // Each tag shows its name and thumbs-up count, with a 5dp margin on all four
                // sides.
                mFlowViewTag.addView(getTextView(tagDetail.getName() + " " + tagDetail.getThumbUps()), params);
            }

        }
        // Stored even when empty; the voice click checks it before playing.
        Url = response.getVoice();
        TextView time = view.findViewById(R.id.tv_time);
        // Seconds are shown with an apostrophe, so 12 becomes 12'.
        time.setText(response.getVoiceSeconds() + "'");
    }
    @Override
    public void onClick(View v) {
        // The popup is built with this activity as its listener, so the popup buttons land here
        // along with the header voice, send and edit views.
        switch (v.getId()) {
            case R.id.layoutVolic:// 语音
                if (TextUtils.isEmpty(Url)) {
                    Toast.makeText(this, "无效的播放地址", Toast.LENGTH_SHORT).show();
                } else {
                    // A tap while audio is playing does nothing, so a clip is never restarted
                    // midway.
                    if (!mediaPlayer.isPlaying()) {
                        palyVolic();
                    }
                }
                break;
            case R.id.tv_send:// 回复发送
                // The reply box is hidden before the content check, so sending empty input also
                // closes it.
                mLinearRepley.setVisibility(View.GONE);
                if (StringUtils.isNotEmpty(mEtReply.getText().toString())) {
                    showDialog("加载中...");
                    reply(mCommentId, mEtReply.getText().toString());
                } else {
                    Toasty.warning(this, "内容不能为空",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_delete://删除
                option(mCommentId, 2);
                getPopWindow().dismiss();
                break;
            case R.id.tv_no_comment://禁言
                option(mCommentId, 3);
                getPopWindow().dismiss();
                break;
            case R.id.tv_reply://回复
                getPopWindow().dismiss();
                mLinearRepley.setVisibility(View.VISIBLE);
                mEtReply.setHint("回复：" + mName);
                break;

            case R.id.tv_display://设为不可见
                // mIsDispaly of 1 sends type 1; any other value sends type 4.
                if (mIsDispaly != 1) {
                    option(mCommentId, 4);
                } else {
                    option(mCommentId, 1);
                }
                getPopWindow().dismiss();
                break;
            case R.id.tv_edit:// 编辑我的名片信息
                MyCardActivity.ToMyCard(this);
                break;
        }
    }

    /**
     * 动态生成textView
     */
    private TextView getTextView(String name) {
        int padding = (int) DensityUtils.dp2px(6);
        TextView tv = new TextView(this);
        tv.setId(View.generateViewId());
        Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_agree_el_unselect);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        tv.setCompoundDrawablePadding(8);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setText(name);
        tv.setTextColor(getResources().getColorStateList(R.color.gray_7));
        tv.setPadding(padding * 2, padding, padding * 2, padding);
        tv.setBackground(getResources().getDrawable(R.drawable.bg_evaluate_nomar));
        tv.setTextSize(16.f);
        return tv;
    }

    private MediaPlayer mediaPlayer;

    /**
     * 播放音频
     */
    public void palyVolic() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(Url);
            //异步准备，在OnPreparedListener中开始播放
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            //播放结束停止动画
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    animaition.stop();
                    mIvHeadVolic.clearAnimation();
                }
            });
            //播放异常监听方法
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    animaition.stop();
                    mIvHeadVolic.clearAnimation();
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "播放失败，请检查播放源", Toast.LENGTH_LONG).show();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.stop();
            return;
        }
        animaition.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();//停止播放
            this.mediaPlayer.release();//释放资源
            this.mediaPlayer = null;
        }
        if (this.animaition != null) {
            this.animaition.stop();
            this.animaition = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases whatever onBackPressed did not, for example when the screen closes through the
        // toolbar's finish call.
        super.onDestroy();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();//停止播放
            this.mediaPlayer.release();//释放资源
            this.mediaPlayer = null;
        }
        if (this.animaition != null) {
            this.animaition.stop();
            this.animaition = null;
        }
    }

    @Override
    public void showPopwindwReply(int id, String name, int replyId) {

    }

    @Override
    public void showPopwindw(int id, String name,int isDisplay) {
        mCommentId = id;
        mIsDispaly=isDisplay;
        mName=name;
        getPopWindow().setDisplay(isDisplay);
        getPopWindow().show(findViewById(R.id.tv_edit));
    }

    /**
     * Created lazily once and reused for every tapped comment.
     */
    private EvaluatePopupwindow getPopWindow() {
        if (mEvalutePopWindow == null) {
            mEvalutePopWindow = new EvaluatePopupwindow(this, this);
        }
        return mEvalutePopWindow;
    }
    /**
     * Asks the input method to show the keyboard for the reply field, then toggles it forced.
     */
    public void showInputMethod(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtReply, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

}
