/*
 * Shows profile fields read from PreferenceUtils and lets the user open the password screen or
 * replace the avatar. One avatar path uses IMGChoose.singleCrop, whose callback passes a file path
 * to Http for upload. The other path handles picker results (request 233 or 666) by launching the
 * system crop, which writes to filepath under request 0; that file is then uploaded. After a
 * successful upload, the returned URL is stored and shown in the avatar view.
 */
package com.velletec.cms.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.image.IMGChoose;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.UriUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fixed location for the crop output: startPhotoZoom tells the crop activity to write here,
     * and the request-0 branch reads the file back.
     */
    private String filepath = "";
    private ImageView img_photo;
    private View layout_calculator, layout_headphoto, layout_name;
    private TextView tv_username, phone_tv, tv_usercity, tv_userbrand, DealerName_tv;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        // Shared by both avatar displays, with images cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)  // default
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
                .bitmapConfig(Bitmap.Config.ARGB_8888) // default
                .displayer(new SimpleBitmapDisplayer()) // default
                .handler(new android.os.Handler())
                .build();
        // The file lives in the app-specific external directory, and any earlier crop at that path
        // is deleted so it is not left there.
        filepath = getExternalFilesDir(null).toString() + "/userhead" + ".jpeg";
        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
        init();
    }

    public void init() {
        setWindowStatusBarColor(Color.WHITE);
        img_photo = findViewById(R.id.img_photo);
        layout_headphoto = findViewById(R.id.layout_headphoto);
        layout_headphoto.setOnClickListener(this);
        layout_calculator = findViewById(R.id.layout_calculator);
        layout_calculator.setOnClickListener(this);
        layout_name = findViewById(R.id.layout_name);
        layout_name.setOnClickListener(this);
        tv_username = findViewById(R.id.tv_username);
        phone_tv = findViewById(R.id.phone_tv);
        tv_usercity = findViewById(R.id.tv_usercity);
        tv_userbrand = findViewById(R.id.tv_userbrand);
        DealerName_tv = findViewById(R.id.DealerName_tv);

        Toolbar toolbar = findViewById(R.id.toolbar_presonalacty);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the views from locally stored values only; no network fetch happens here.
        GetUserInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_calculator:
                Intent intent = new Intent(getApplication(), PasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_headphoto:
                // Only a String result is treated as a file path and uploaded; any other value,
                // including null, is ignored.
                IMGChoose.INSTANCE.singleCrop(mActivity, new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        if (o != null && o instanceof String) {
                            File file = new File((String) o);
                            Http(file);
                        }
                        return null;
                    }
                });
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The first selected path is turned into a Uri and passed to the crop. An empty or
            // missing list throws inside the try block and ends in the failure toast.
            if (resultCode == RESULT_OK && (requestCode == 233||requestCode == 666)) {
                if (data == null) {
                    return;
                }

                List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Uri uri = UriUtil.getUri(this,list.get(0));
                if (uri != null) {
                    startPhotoZoom(uri);
                } else {
                    CommToast.Show("获取图片失败");
                }
            } else if (requestCode == 0 && resultCode == RESULT_OK) {
                // Request 0 is the crop started by startPhotoZoom. The image is read from
                // filepath, not from data, and data only has to be non-null.
                if (data != null) {
                    File file = new File(filepath);
                    Http(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommToast.Show("获取图片失败");
        }
    }

    public void Http(File file) {
        UserManagerModel.getInstance().UploadImg(file, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    // On success, the entity is the avatar URL. It is saved so GetUserInfo shows
                    // it on later visits, and it is displayed right away.
                    PreferenceUtils.saveAvatarUrl(response.body().getEntity());
                    ImageLoader.getInstance().displayImage(response.body().getEntity(), img_photo, options);
                } else {
                    // The toast includes the HTTP status code when a response exists.
                    if (response != null)
                        CommToast.Show("头像上传失败，code=" + response.code());
                    else
                        CommToast.Show("头像上传失败");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show("头像上传失败，请检查网络");
            }
        });
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// aspectX,aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectY", 1);
        // The crop writes to filepath through this file Uri, and its result returns with request
        // code 0 to onActivityResult.
        Uri tempUri = Uri.parse("file:///" + filepath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri); //输出路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        startActivityForResult(intent, 0);
    }

    public void GetUserInfo() {
        // Each field is set only when its stored value is non-null; otherwise the layout's default
        // text stays.
        if (PreferenceUtils.getAvatarUrl() != null) {
            ImageLoader.getInstance().displayImage(PreferenceUtils.getAvatarUrl(), img_photo, options);
        }
        if (PreferenceUtils.getPhone() != null) {
            phone_tv.setText(PreferenceUtils.getPhone());
        }
        if (PreferenceUtils.getFullNamel() != null) {
            tv_username.setText(PreferenceUtils.getFullNamel());
        }
        if (PreferenceUtils.getCity() != null) {
            tv_usercity.setText(PreferenceUtils.getCity());
        }
        if (PreferenceUtils.getCarBrands() != null) {
            tv_userbrand.setText(PreferenceUtils.getCarBrands());
        }
        if (PreferenceUtils.getDealerName() != null) {
            DealerName_tv.setText(PreferenceUtils.getDealerName());
        }
    }
}
