/*
 * Lets the user build a list of product images, up to a limit, and then uploads each one before
 * handing the list back. initView reads the limit and the mode from the intent; in mode 0 it also
 * seeds the list from the "mainMedias" extra. Adapter callbacks and picker results then add or
 * remove entries in localMedias. The finish button starts a chain in which uploadImageView and
 * uploadImageViewNew call each other, sharing the countdown ImageSize and the list photoSize. When
 * the count reaches zero, ImageUpLoadDone publishes the list and closes the screen; any failure
 * dismisses the dialog and stops the chain.
 */
package com.velletec.cms.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.LocalMedia;
import com.velletec.cms.bean.ReleaseDynamicRequestBean;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.utils.ToastUtil;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectProductIMGActivity extends BaseActivity implements View.OnClickListener, SelectMainPicAdapter.onSelectImgListener {


    /**
     * Upper bound on the number of images; it defaults to 2 when the caller passes no "maxSize"
     * extra.
     */
    private int maxSize;
    private RecyclerView recycleView;
    private SelectMainPicAdapter selectImgAdapter;

    private ArrayList<LocalMedia> localMedias = new ArrayList<>();
    ReleaseDynamicRequestBean bean;
    /**
     * Countdown of images still to process in the current upload chain; the next index is always
     * photoSize.size() - ImageSize.
     */
    private int ImageSize = 0;
    TextView tvCounts;
    TextView tv_title;
    /**
     * Points at the same list object as localMedias once finish is pressed, so URLs written during
     * upload are visible in localMedias too.
     */
    private List<LocalMedia> photoSize;

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product_img);
        bean = new ReleaseDynamicRequestBean();
        initView();
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar);
        tvCounts = findViewById(R.id.tvCounts);
        tv_title = findViewById(R.id.tv_title);
        recycleView = findViewById(R.id.recycleView);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        maxSize = getIntent().getIntExtra("maxSize", 2);
        // Thumbnails are laid out three per row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        selectImgAdapter = new SelectMainPicAdapter(this, this.maxSize, true);
        recycleView.setAdapter(selectImgAdapter);

        // Only type 0 restores previously chosen images; type 1 starts from the empty list created
        // at field initialisation.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            localMedias = getIntent().getParcelableArrayListExtra("mainMedias");
            if (localMedias == null) {
                localMedias = new ArrayList<>();
            }
            tv_title.setText("产品主图");
        } else if (type == 1) {
            tv_title.setText("产品详情图");
        }

        if (localMedias == null) {
            tvCounts.setText("0/" + maxSize);
        } else {
            tvCounts.setText(localMedias.size() + "/" + maxSize);
        }
        setListener();
        initData();
    }

    private void setListener() {
        findViewById(R.id.btn_finish).setOnClickListener(this);
        selectImgAdapter.setOnSelectImgListener(this);
    }

    private void initData() {
        selectImgAdapter.setList(localMedias);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_finish:
                // An empty list shows a toast instead of starting an upload, so ImageUpLoadDone is
                // never reached with zero items.
                if (localMedias.size() > 0) {
                    photoSize = localMedias;
                    ImageSize = photoSize.size();
                    // The dialog opened here stays up until the chain either finishes or fails,
                    // since both paths dismiss it.
                    showDialog();
                    uploadImageView(localMedias.get(0));
                } else {
                    ToastUtil.showToast(this, "请选择图片");
                }
                break;

        }
    }

    @Override
    public void addImg() {
        // The picker is limited to the free slots: with maxSize 2 and one image already chosen it
        // allows 1 more.
        PhotoPicker.builder()
                .setPhotoCount(maxSize - localMedias.size())
                .start(this);
    }

    @Override
    public void deleteImg(int position) {
        // Removing by position keeps the adapter and the counter in step because both are
        // refreshed from the same list right after.
        localMedias.remove(position);
        tvCounts.setText(localMedias.size() + "/" + maxSize);

        selectImgAdapter.setList(localMedias);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // photo picker / photo preview results
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666) {
                // Picked paths are appended to the existing list rather than replacing it, so
                // earlier choices survive a second pick.
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos != null && photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            localMedias.add(new LocalMedia(photos.get(i), null));
                        }
                        tvCounts.setText(localMedias.size() + "/" + maxSize);
                    }
                }
                selectImgAdapter.setList(localMedias);
            }
        }
    }


    public void showDialog() {
        showDialog("发布中");
    }

    public void dismissDiaglog() {
        dismissDialog();
    }


    public void ToDynamic() {

    }

    public void setImagePic(String pic) {
    }

    public void ImageUpLoadDone() {
        // Passes the list, whose entries now carry their uploaded URLs, to whatever function is
        // registered under this name, before the screen closes.
        FunctionManager.getInstance().invokeOnlyPramFunc("updateMainSelectImgs", localMedias);

        dismissDiaglog();
        finish();
    }

    /**
     * Processes one item of the chain. If it already has a URL, it is only counted and not
     * re-sent. Otherwise its local file is uploaded, and the returned URL is stored on it. In both
     * cases the method then hands the next item to uploadImageViewNew, or finishes when the count
     * hits zero.
     */
    public void uploadImageView(final LocalMedia localMedia) {
        try {
            // Items that already have a URL, whether passed in through "mainMedias" or stored by
            // an earlier partial run, are skipped. Pressing finish again after a failure therefore
            // uploads only the rest.
            if (!TextUtils.isEmpty(localMedia.getUrl())) {
                ImageSize--;
                if (ImageSize > 0) {
                    // Worked example with 3 images. ImageSize starts at 3 and item 0 is handled
                    // first. After decrementing to 2, the next index is 3-2=1. After 1, the index
                    // is 2. After 0, the chain is done.
                    uploadImageViewNew(photoSize.get(photoSize.size() - ImageSize));
                } else {
                    ImageUpLoadDone();
                }
                return;
            }

            File file = new File(localMedia.getLoaclPath());
            RequestManager.uploadProductImg(file, 1, new Callback<ApiBaseBean<List<String>>>() {
                @Override
                public void onResponse(Call<ApiBaseBean<List<String>>> call, Response<ApiBaseBean<List<String>>> response) {
                    if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                        // Only the first string of the returned entity list is used as this
                        // image's URL.
                        localMedia.setUrl(response.body().getEntity().get(0));
                        setImagePic(response.body().getEntity().get(0));
                        ImageSize--;
                        if (ImageSize > 0) {
                            uploadImageViewNew(photoSize.get(photoSize.size() - ImageSize));
                        } else {
                            ImageUpLoadDone();
                        }
                    } else {
                        // A non-success reply ends the chain here. No later item is processed, and
                        // images already uploaded keep their URLs.
                        dismissDiaglog();
                        if (response.body() != null && response.body().getMsg() != null) {
                            CommToast.Show("" + response.body().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiBaseBean<List<String>>> call, Throwable t) {
                    dismissDiaglog();
                    CommToast.Show("图片上传失败，请检查网络");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while preparing the file or starting the request land here and end
            // the chain with a generic toast.
            dismissDiaglog();
            CommToast.Show("图片上传失败");
        }
    }

    /**
     * Mirror of uploadImageView, used for alternate steps of the chain. Its success path calls
     * back into uploadImageView, so the two together walk the whole list one upload at a time.
     */
    public void uploadImageViewNew(final LocalMedia localMedia) {
        try {
            if (!TextUtils.isEmpty(localMedia.getUrl())) {
                ImageSize--;
                if (ImageSize > 0) {
                    uploadImageView(photoSize.get(photoSize.size() - ImageSize));
                } else {
                    ImageUpLoadDone();
                }
                return;
            }

            File picPath = new File(localMedia.getLoaclPath());
            RequestManager.uploadProductImg(picPath, 1, new Callback<ApiBaseBean<List<String>>>() {
                @Override
                public void onResponse(Call<ApiBaseBean<List<String>>> call, Response<ApiBaseBean<List<String>>> response) {
                    if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                        setImagePic(response.body().getEntity().get(0));
                        localMedia.setUrl(response.body().getEntity().get(0));
                        ImageSize--;
                        if (ImageSize > 0) {
                            uploadImageView(photoSize.get(photoSize.size() - ImageSize));
                        } else {
                            ImageUpLoadDone();
                        }
                    } else {
                        dismissDiaglog();
                        // Unlike uploadImageView, the message is shown whenever a body exists,
                        // even if its message is null.
                        if (response.body() != null) {
                            CommToast.Show("" + response.body().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiBaseBean<List<String>>> call, Throwable t) {
                    dismissDiaglog();
                    CommToast.Show("图片上传失败，请检查网络");
                }
            });
        } catch (Exception e) {
            dismissDiaglog();
            CommToast.Show("图片上传失败");
        }
    }


}
