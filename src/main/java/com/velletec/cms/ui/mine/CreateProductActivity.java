/*
 * Lets the user create a new product or edit an existing one, then publishes it as JSON built from
 * a cover image, a title, up to five main images, an optional recorded voice with a text
 * description, and an HTML detail. onCreate builds empty beans and wires views and listeners, and
 * with a productId extra it fetches the product and fills every field through setDetailViews. The
 * cover goes from PhotoPicker through onActivityResult to an upload that sets cover. Main images
 * and detail HTML come back through named FunctionManager callbacks. Voice runs permission check,
 * recording popup, upload, then setVoiceMsg, and saveProduct validates everything and posts it.
 */
package com.velletec.cms.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.IntroduceRequest;
import com.velletec.cms.bean.LocalMedia;
import com.velletec.cms.bean.ProductDetailBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.PremissionDialogUtils;
import com.velletec.cms.utils.SoftKeyUtils;
import com.velletec.cms.utils.ToastUtil;
import com.velletec.cms.utils.record.VMMediaPlaer;
import com.velletec.cms.view.LoadingDialog;
import com.velletec.cms.view.Recordingwindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsalix.integral.richeditor.RichEditor;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.commonlibrary.utils.interface_function.FunctionOnlyParam;
import dyk.commonlibrary.view.CircleImageView;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建产品
 */
public class CreateProductActivity extends BaseActivity implements View.OnClickListener {
    /**
     * HTML of the detail section, filled by the detail callback or by a loaded product;
     * saveProduct refuses to publish while it is empty.
     */
    String detailHtml;
    /**
     * Voice URL sent with the product; stays null unless setVoiceMsg ran, so a product without a
     * recording is saved with no voice.
     */
    String voice;//语音地址
    private int voiceSeconds;//时长语音
    /**
     * Remote URL of the cover; onActivityResult sets it to null while a new upload runs, so
     * publishing is blocked until the upload callback stores the returned URL.
     */
    String cover;//封面

    /**
     * Directory for recordings, built in initView and created on demand once permissions are
     * granted.
     */
    private String path = "";

    private CircleImageView mheadAvatar;


    private AnimationDrawable animaition;//动画

    // 本地语音地址
    private String loaclPlaydPath;

    /**
     * Set only for a voice loaded from the server; setVoiceMsg clears it after a new upload so
     * playVoice switches to the local file.
     */
    private String voiceUrl;//远程语音地址

    /**
     * Collects the new recording across steps: seconds from the popup, the description text before
     * upload, then the uploaded URL and the avatar.
     */
    IntroduceRequest bean;

    /**
     * Replaced by the server entity when editing, and saveProduct serializes this same object, so
     * fields loaded but not edited here are sent back unchanged.
     */
    ProductDetailBean productDetailBean;//整个产品实体类
    /**
     * Main images shown in the grid; the selection callback replaces the reference, while
     * setMainImages appends to it.
     */
    List<LocalMedia> mainMedias = new ArrayList<>();

    private LoadingDialog loadingDialog;

    EditText evTitle;    //标题

    ImageView iv_edit_blue;//修改语音返回

    LoadingDialog dialog;
    TextView tv_title;
    TextView tv_publish;

    RichEditor richEditor;//详情的编辑器
    RecyclerView recycleMain;

    RelativeLayout rvAddFm;//添加封面
    private ImageView ivFm;//封面图
    TextView tvSelectMain;//添加主图
    TextView tvSelectDetail;//添加详情的编辑器


    private SelectMainPicAdapter selectImgAdapter;


    /**
     * Request code 1 lets the caller see the RESULT_OK that saveProduct sets after a successful
     * publish.
     */
    public static final void toEdit(Activity context, int productId) {
        Intent intent = new Intent(context, CreateProductActivity.class);
        intent.putExtra("productId", productId);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_product);
        productDetailBean = new ProductDetailBean();
        bean = new IntroduceRequest();
        initView();
        initListener();//初始化监听
        // -1 means create mode; any other id loads that product asynchronously and retitles the
        // screen for editing.
        if (getIntent().getIntExtra("productId", -1) != -1) {
            //从详情编辑过来
            LoadDetail(getIntent().getIntExtra("productId", -1));
            tv_title.setText("编辑");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        evTitle = findViewById(R.id.evTitle);
        tv_title = findViewById(R.id.tv_title);
        tv_publish = findViewById(R.id.tv_publish);//发布
        richEditor = findViewById(R.id.editor);
        recycleMain = findViewById(R.id.recycleMain);
        layoutItemDone = findViewById(R.id.layoutItemDone);
        mRelativeData = findViewById(R.id.relative_data);
        mRtContent = findViewById(R.id.rt_content);
        mLinearVoice = findViewById(R.id.LinearVoice);
        mTvMotto = findViewById(R.id.tv_motto);
        mTvContentDone = findViewById(R.id.tv_content_done);
        mheadAvatar = findViewById(R.id.evaluation_avatar);
        mTvUp = findViewById(R.id.tv_up);
        mTvTime = findViewById(R.id.tv_time);
        rvAddFm = findViewById(R.id.rvAddFm);
        ivFm = findViewById(R.id.ivFm);
        tvSelectDetail = findViewById(R.id.tvSelectDetail);
        tvSelectMain = findViewById(R.id.tvSelectMain);
        mIvHeadVolic = findViewById(R.id.iv_head_volic);//点击播放语音
        // The cast below only works because this background is an animation drawable;
        // setOneShot(false) makes it loop until completion, error or release stops it.
        mIvHeadVolic.setBackgroundResource(R.drawable.evaluate_volic);
        animaition = (AnimationDrawable) mIvHeadVolic.getBackground();
        animaition.setOneShot(false);
        // Recordings live under the external storage root, e.g. "<root>/ymcRecord".
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ymcRecord";
        showMainRecycycle();//添加主要图片
        richEditor.setEditorFontSize(14);
        int padding = (int) DensityUtils.dp2px(8);
        // The editor here only previews the HTML: it is disabled and its click and touch listeners
        // are cleared, and editing happens in ProductEditDetailActivity, opened from
        // tvSelectDetail.
        richEditor.setEnabled(false);
        richEditor.setPadding(padding, padding, padding, padding);
        richEditor.setOnClickListener(null);
        richEditor.setOnTouchListener(null);
    }


    private void showMainRecycycle() {
        // Three-column grid; the adapter gets 5, the same limit onClick passes as maxSize to the
        // image selection screen.
        recycleMain.setLayoutManager(new GridLayoutManager(this, 3));
        selectImgAdapter = new SelectMainPicAdapter(this, 5, false);
        recycleMain.setAdapter(selectImgAdapter);
    }

    /**
     * 初始化点击监听
     */
    private void initListener() {
        tv_publish.setOnClickListener(this);//点击发布产品
        //返回键监听
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //语音功能
        findViewById(R.id.tv_add_recording).setOnClickListener(this);//开始录音
        mTvContentDone.setOnClickListener(this);//语音录制完成
        mTvUp.setOnClickListener(this);//上传语音
        findViewById(R.id.layoutVolic).setOnClickListener(this);//点击播放语音
        iv_edit_blue = findViewById(R.id.iv_edit_blue);
        iv_edit_blue.setOnClickListener(this);
        rvAddFm.setOnClickListener(this);//点击添加封面
        tvSelectMain.setOnClickListener(this);//选择主图
        tvSelectDetail.setOnClickListener(this);//点击进去编辑详情的编辑器界面
        // Results from the main-image and detail screens arrive through these named callbacks,
        // because onClick starts those screens with startActivity, not for a result.
        FunctionManager.getInstance().addFunction(new FunctionOnlyParam<List<LocalMedia>>("updateMainSelectImgs") {
            @Override
            public void funtion(List<LocalMedia> photos) {
                mainMedias = photos;//选择的主图
                selectImgAdapter.setList(mainMedias);
                // Clearing the hint text marks that images are now present; the detail callback
                // and setDetail do the same for the detail hint.
                tvSelectMain.setText("");
            }
        });
        FunctionManager.getInstance().addFunction(new FunctionOnlyParam<String>("updateMainDetailImgs") {
            @Override
            public void funtion(String s) {
                try {
                    // detailHtml keeps the raw value, possibly null so saveProduct rejects it,
                    // while the editor receives "" instead of null; any exception here is
                    // swallowed.
                    detailHtml = s;
                    if (s == null) s = "";
                    tvSelectDetail.setText("");
                    richEditor.setHtml(s);
                } catch (Exception e) {

                }
            }
        });
    }

    //添加封面
    private void addFm() {
        // One photo at most; the chosen path returns in onActivityResult under
        // PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder().setPhotoCount(1).start(this);
    }

    /********
     * 数据的解析和赋值
     ******/

    /**
     * 显示详情里的封面、标题、主图、语音和详情
     */
    private void setDetailViews() {
        if (!TextUtils.isEmpty(productDetailBean.getCover())) {
            cover = productDetailBean.getCover();//封面
            // override(400, 400) makes Glide load the cover at a fixed 400x400 size;
            // onActivityResult uses the same size for a newly picked cover.
            Glide.with(CreateProductActivity.this).load(cover).override(400, 400).into(ivFm);
        }
        if (!TextUtils.isEmpty(productDetailBean.getName()))
            evTitle.setText(productDetailBean.getName());
        //主图
        setMainImages(productDetailBean.getMainPicList());
        //语音描述
        setVoiceViews();
        //详情的编辑器
        setDetail();
    }


    private void setDetail() {
        if (!TextUtils.isEmpty(productDetailBean.getDetail())) {
            detailHtml = productDetailBean.getDetail();//详情
            if (detailHtml == null) detailHtml = "";
            tvSelectDetail.setText("");
            richEditor.setHtml(detailHtml);
        }
    }

    /**
     * 显示详情的语音
     */
    private void setVoiceViews() {
        // Only voices starting with "http" count as an existing recording; otherwise setVoiceMsg
        // is not called, voice stays null and the recording UI remains.
        if (productDetailBean.getVoice() != null && productDetailBean.getVoice().startsWith("http")) {
            //语音
            voiceUrl = productDetailBean.getVoice();//语音的地址
            IntroduceRequest voiceBean = new IntroduceRequest();
            voiceBean.setIntroduce(productDetailBean.getIntroduce());
            voiceBean.setVoiceSeconds(productDetailBean.getVoiceSeconds());
            voiceBean.setVoice(productDetailBean.getVoice());
            voiceBean.setAvatar(productDetailBean.getAvatar());
            // isUpload false keeps voiceUrl, so playback streams the remote file.
            setVoiceMsg(voiceBean, false);
        }
    }


    /**
     * 解析主图显示主图
     */
    private void setMainImages(List<String> mianPicList) {
        // Each URL becomes a LocalMedia with an empty first argument, e.g. three URLs add three
        // grid items; a null or empty list resets mainMedias instead.
        if (mianPicList != null && mianPicList.size() != 0) {
            for (int i = 0; i < mianPicList.size(); i++) {
                mainMedias.add(new LocalMedia("", mianPicList.get(i)));
            }
            selectImgAdapter.setList(mainMedias);
            tvSelectMain.setText("");
        } else {
            mainMedias = new ArrayList<>();
        }
    }

    /**
     * 获取产品的详情
     */
    public void LoadDetail(int productId) {

        // Asynchronous: the views are filled only when the request succeeds and the entity is not
        // null; otherwise the server message or a network hint is toasted.
        RequestManager.getProductDetail(productId, new Callback<ApiBaseBean<ProductDetailBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ProductDetailBean>> call, Response<ApiBaseBean<ProductDetailBean>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    productDetailBean = response.body().getEntity();

                    if (productDetailBean != null) {
                        setDetailViews();
                    }
                } else {
                    CommToast.Show("" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ProductDetailBean>> call, Throwable t) {
                CommToast.Show("请检查网络");
            }
        });
    }

    /************************************************
     * 创建产品
     *************************************************/

    /**
     * 创建产品
     */
    private void saveProduct() {
        // Checks run in order (cover, title, main images, detail) and the first failure toasts and
        // returns, e.g. with no cover uploaded yet only "请选择封面" appears even if the title is
        // empty.
        if (TextUtils.isEmpty(cover)) {
            ToastUtil.showToast(this, "请选择封面");
            return;
        }
        if (evTitle.getText() == null || evTitle.getText().toString().trim().equals("")) {
            ToastUtil.showToast(this, "请输入标题");
            return;
        }

        List<String> imageUrls = new ArrayList<>();

        if (mainMedias != null && mainMedias.size() > 0) {
            for (int i = 0; i < mainMedias.size(); i++) {
                // Only each image's URL is sent; media without a URL still count toward the
                // non-empty check below.
                imageUrls.add(mainMedias.get(i).getUrl());
            }
        }

        if (imageUrls.size() == 0) {
            ToastUtil.showToast(this, "请选择主图");
            return;
        }

        if (TextUtils.isEmpty(detailHtml)) {
            ToastUtil.showToast(this, "请填写详情");
            return;
        }
        productDetailBean.setDetail(detailHtml);

        // The title is saved untrimmed, although the check above trims it to reject blank input.
        productDetailBean.setName(evTitle.getText().toString());
        productDetailBean.setVoice(voice);
        productDetailBean.setVoiceSeconds(voiceSeconds);
        productDetailBean.setMainPicList(imageUrls);

        // The description typed for the voice is saved as introduce even when no voice was
        // recorded.
        if (mRtContent.getText() != null)
            productDetailBean.setIntroduce(mRtContent.getText().toString());
        productDetailBean.setCover(cover);
        // The whole bean is serialized with Gson, so everything it carries, including data loaded
        // by LoadDetail, goes into the JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(productDetailBean, ProductDetailBean.class));
        HttpHelper.http(APIRequest.getAccountRequest().uploadProduct(requestBody), new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String reponsd) {
                ToastUtil.showToast(CreateProductActivity.this, "产品上传成功");
                // An empty RESULT_OK intent tells the starter, such as toEdit's caller with
                // request code 1, that the product was saved.
                CreateProductActivity.this.setResult(RESULT_OK, new Intent());
                CreateProductActivity.this.finish();
            }
        });


    }

    LinearLayout layoutItemDone, mLinearVoice;
    RelativeLayout mRelativeData;
    EditText mRtContent;//语音输入

    /**
     * Created lazily by getPopWindow and reused for every recording.
     */
    private Recordingwindow recordingPOpwindow;
    TextView mTvMotto, mTvTime, mTvContentDone, mTvUp;
    private ImageView mIvHeadVolic;

    @Override
    protected void onPause() {
        // Stops playback and the speaker animation whenever the screen leaves the foreground.
        super.onPause();
        releaseMediaPlayer();
    }

    /**
     * 释放语音播放资源
     */
    private void releaseMediaPlayer() {
        VMMediaPlaer.getInstance().releaseMediaPlayer();
        animaition.stop();
        mIvHeadVolic.clearAnimation();
    }

    /**
     * 判断网络地址还是本地地址然后播放语音
     */
    private void playVoice() {
        // A remote voice takes priority; after a new upload voiceUrl is null, so the local
        // recording is played.
        if (voiceUrl != null) {
            VMMediaPlaer.getInstance().palyVolic(voiceUrl, CreateProductActivity.this);//语音资源地址
        } else {
            VMMediaPlaer.getInstance().palyVolic(loaclPlaydPath, CreateProductActivity.this);//本地语音路径
        }
        // Listeners and the animation are set up only if the player exists after palyVolic;
        // completion or error stops the animation.
        MediaPlayer mPlayer = VMMediaPlaer.getInstance().getMeiaPlayer();
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animaition.stop();
                    mIvHeadVolic.clearAnimation();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    animaition.stop();
                    mIvHeadVolic.clearAnimation();
                    // Returning false tells MediaPlayer the error was not handled, which also
                    // makes it call the completion listener.
                    return false;
                }
            });
            animaition.start();
        }
    }


    //上传语音
    private void upLoadVoice() {
        // loaclPlaydPath is set only by the popup's tage 0 callback, so uploading before a
        // recording finished shows an error instead.
        if (TextUtils.isEmpty(loaclPlaydPath)) {
            ToastUtil.showToast(this, "抱歉，语音处理中出现了问题");
            return;
        }
        showDialog("加载中...");
        layoutItemDone.setVisibility(View.GONE);
        // The description is captured before the upload so setVoiceMsg can show it with the new
        // voice.
        bean.setIntroduce(mRtContent.getText().toString());
        File file = new File(loaclPlaydPath);
        upLoadVoice(file);
    }

    //上传语音文件
    public void upLoadVoice(File file) {
        // On success the server's voice URL and the stored avatar go into bean and setVoiceMsg
        // switches to the player card; the loading dialog closes in every branch.
        RequestManager.uploadVoice(file, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (HttpUtils.isRequestSuccess(response)) {//http数据请求成功了
                    bean.setVoice(response.body().getEntity());
                    bean.setAvatar(PreferenceUtils.getAvatarUrl());
                    setVoiceMsg(bean, true);
                } else {
                    CommToast.Show("" + response.message());
                }
                dismissDialog();//取消dialog
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show("请检查网络");
                dismissDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                saveProduct();
                break;
            case R.id.tv_add_recording:  //录制语音
                checkPremission();
                break;
            case R.id.iv_edit_blue:      //修改语音描述
                // Re-recording stops playback, resets the popup and its timer to "00:00" (%02d of
                // 0 and 0), then reopens it through the permission check.
                releaseMediaPlayer();
                animaition.stop();
                mIvHeadVolic.clearAnimation();
                getPopWindow().setReset();
                getPopWindow().setTimes(String.format("%1$02d:%2$02d", 0, 0));
                checkPremission();
                break;
            case R.id.tv_content_done:   //上传录制的语音
                upLoadVoice();
                break;
            case R.id.tv_up:             //取消录制的语音
                // Hides the description panel and keyboard and reopens the recording popup
                // anchored at this view.
                layoutItemDone.setVisibility(View.GONE);
                SoftKeyUtils.hideInputMethod(this, mRtContent);
                getPopWindow().show(mTvUp);
                break;
            case R.id.layoutVolic:       //播放语音
                playVoice();
                break;
            case R.id.rvAddFm:
                addFm();
                break;
            case R.id.tvSelectMain:
                // The current images and a limit of 5 go to the selection screen; the new list
                // returns through the "updateMainSelectImgs" callback.
                Intent intent = new Intent(this, SelectProductIMGActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("maxSize", 5);
                intent.putParcelableArrayListExtra("mainMedias", (ArrayList) mainMedias);
                startActivity(intent);
                break;
            case R.id.tvSelectDetail://发布详情里面的编辑器
                Intent intentDetail = new Intent(this, ProductEditDetailActivity.class);
                // Passes the current HTML, possibly null, so the editor screen starts from it; the
                // result returns through "updateMainDetailImgs".
                intentDetail.putExtra("html", detailHtml);
                startActivity(intentDetail);
                break;
        }
    }

    /**
     * 语音的返回显示设置
     * <p>
     * isUpload为true的时候表示是重新录制的
     */
    public void setVoiceMsg(IntroduceRequest bean, boolean isUpload) {
        // Collapses the description panel if open, shows the edit icon, and copies voice and
        // seconds into the fields saveProduct sends.
        if (layoutItemDone.getVisibility() == View.VISIBLE) {
            layoutItemDone.setVisibility(View.GONE);
            SoftKeyUtils.hideInputMethod(this, mRtContent);
        }
        iv_edit_blue.setVisibility(View.VISIBLE);
        if (isUpload) {
            voiceUrl = null;//本地的资源地址
        }
        voice = bean.getVoice();
        voiceSeconds = bean.getVoiceSeconds();
        //如果语音路径存在，第一个xml就隐藏了，显示第二个xml
        if (StringUtils.isNotEmpty(bean.getVoice())) {//语音的路径
            mRelativeData.setVisibility(View.VISIBLE);//显示语音算了
            mLinearVoice.setVisibility(View.GONE);//语音的录制隐藏
            mTvMotto.setText(bean.getIntroduce());      //语音描述
            String avatar = bean.getAvatar();
            if (StringUtils.isNotEmpty(bean.getAvatar())) {
                ImageLoader.getInstance().displayImage(avatar, mheadAvatar);
            }
            // Length is shown as seconds with an apostrophe, e.g. 12 becomes "12'".
            mTvTime.setText(bean.getVoiceSeconds() + "'");
        } else {
            mRelativeData.setVisibility(View.GONE);
            mLinearVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup is built once but its listener is set again on every call; tage 0 delivers path
     * and seconds, tage 1 opens the description input with the keyboard, and other values are
     * ignored.
     */
    private Recordingwindow getPopWindow() {
        if (recordingPOpwindow == null)
            recordingPOpwindow = new Recordingwindow(this);
        recordingPOpwindow.setClickWindowLisener(new Recordingwindow.ClickWindowLisener() {
            @Override
            //这个位置是录音是否完成然后显示
            public void click(int tage, String voicePath, int times) {
                if (tage == 0) {
                    bean.setVoiceSeconds(times);
                    loaclPlaydPath = voicePath;
                } else if (tage == 1) {
                    layoutItemDone.setVisibility(View.VISIBLE);            // 录音完成，打开软键盘
                    mRtContent.requestFocus();                         //强制聚焦键盘
                    SoftKeyUtils.showSoftKey(CreateProductActivity.this, mRtContent);
                }
            }
        });
        return recordingPOpwindow;
    }


    private void checkPremission() {
        // Recording needs microphone and storage access; the popup opens only after all are
        // granted, and a denial shows an explanation dialog.
        checkPremission(new String[]{Manifest.permission.RECORD_AUDIO,//录音
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//写手机本地存储
                Manifest.permission.READ_EXTERNAL_STORAGE,//读取手机本地存储
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The recording directory is created before the popup opens so the recorder has
                // somewhere to write.
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                getPopWindow().show(findViewById(R.id.tv_add_recording));
            }

            @Override
            public void onDenied(String permission) {
                PremissionDialogUtils.getPremissionDeniedDilog(CreateProductActivity.this, "录音").show();
            }
        });
    }

    /**
     * 上传产品封面图片
     */
    private void upLoadFmImage(String path) {
        // Empty or null paths are ignored; on success the first URL in the returned list becomes
        // cover, and on failure cover stays null so publishing remains blocked.
        if (path == null || path.isEmpty()) return;
        File file = new File(path);//加载图片文件
        RequestManager.uploadProductImg(file, 1, new Callback<ApiBaseBean<List<String>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<List<String>>> call, Response<ApiBaseBean<List<String>>> response) {
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    cover = response.body().getEntity().get(0);
                } else {
                    CommToast.Show("图片上传失败");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<List<String>>> call, Throwable t) {
                CommToast.Show("图片上传失败，请检查网络");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code is accepted; only the first selected photo is used.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666) && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");//接受存在手机上的图片
            if (photos != null) {
                String path = photos.get(0);
                // cover is cleared before the upload starts, while the local file is previewed at
                // once, so the preview can show a picture even if the upload later fails.
                cover = null;
                upLoadFmImage(path);
                Glide.with(CreateProductActivity.this).load(path).override(400, 400).into(ivFm);
            }
        }
    }

}
