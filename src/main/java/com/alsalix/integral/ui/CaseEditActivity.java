/*
 * Lets the user write a case with a title and a rich-text body, then submit it. The toolbar's
 * submit action runs prepareUpload, which requires a non-empty title and non-empty editor HTML
 * before upload sends both through IntegralManagerModel.uploadCase behind a progress dialog.
 * Inserting an image is a separate loop. The insert button opens a single-photo picker with
 * request code 51. onActivityResult compresses the chosen file into the external cache, uploadPic
 * sends it to the server, and the image path the server returns is inserted into the editor. The
 * insert button is shown only while the editor has focus.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alsalix.integral.R;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.http.IntegraHttp.requestBean.UploadCaseRequestBean;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.richeditor.RichEditor;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.view.IntegralToast;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.ImageUtil;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaseEditActivity extends IntegralBaseActivity implements View.OnClickListener {

    /**
     * Rich-text editor whose HTML becomes the case body; it also receives the server image paths
     * returned to uploadPic.
     */
    private RichEditor mEditor;

    Toolbar toolbar;

    EditText etCaseTitle;
    TextView tvInsertPic;

    //启动该页面
    public static final void intentToCaseActivity(Context context){
        Intent intent = new Intent(context,CaseEditActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_edit);
        initView();
    }


    private void initView(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_sub_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareUpload();
            }
        });

        etCaseTitle = findViewById(R.id.et_case_title);
        tvInsertPic = findViewById(R.id.tv_insert_pic);
        // setCompoundDrawables uses the bounds set here, so the icon is drawn at 70% of its
        // intrinsic size, truncated to int; for example, a 40x40 icon is drawn at 28x28.
        Drawable insertDrawable = ContextCompat.getDrawable(this,R.drawable.icon_case_insert_pic);
        insertDrawable.setBounds(0,0,
                (int) (insertDrawable.getIntrinsicWidth() * 0.7),
                (int) (insertDrawable.getIntrinsicHeight() * 0.7));
        tvInsertPic.setCompoundDrawables(insertDrawable,null,null,null);
        tvInsertPic.setOnClickListener(this);

        mEditor = findViewById(R.id.editor);
        // The insert-picture button is visible only while the editor holds focus, and is GONE
        // (taking no space) otherwise.
        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvInsertPic.setVisibility(hasFocus ? View.VISIBLE:View.GONE);
            }
        });
        mEditor.setEditorFontSize(14);
        mEditor.setEditorBackgroundColor(0xfff7f8fa);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("正文...");
    }


    private final String TAG = "CaseEditActivity";

    /**
     * Both values are tested with StringUtils.isNotEmpty. The title is checked first, and the
     * first empty field stops the submit with a toast.
     */
    private void prepareUpload(){
        String caseTitle = etCaseTitle.getText().toString();
        String caseContent = mEditor.getHtml();


        if (!StringUtils.isNotEmpty(caseTitle)){
            new IntegralToast(this).show("请填写标题");
            return;
        }
        if (!StringUtils.isNotEmpty(caseContent)){
            new IntegralToast(this).show("请填写正文");
            return;
        }
        Log.d(TAG, caseContent);
        upload(caseTitle,caseContent);
    }


    private void upload(String title,String html){
        // The dialog is dismissed in both callbacks. On success the activity finishes; on an
        // unsuccessful response or a network failure it stays open, so the user can submit again.
        showDialog("提交中...");
        IntegralManagerModel.getInstance().uploadCase(new UploadCaseRequestBean(title, html), new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                // The dialog is dismissed before this check, and toasts and finish are skipped
                // when the activity is already closing by the time the response arrives.
                if (isFinishing()){
                    return;
                }
                if (HttpUtils.isRequestSuccess(response)){
                    CommToast.Show("案例提交成功！");
                    finish();
                }else {
                    CommToast.Show("案例提交失败！请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show("案例提交失败！请检查网络连接");
                dismissDialog();
            }
        });
    }


    /**
     * 插入图片的点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_insert_pic){
            // Request code 51 ties this picker launch to the branch in onActivityResult, so
            // changing one means changing the other.
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .start(this,51);
        }
    }

    /**
     * Relative endpoint passed to UploadImg for every inserted picture.
     */
    private final String URL_UPLOAD_PIC = "api/InSalesInfoApply/UploadCardFile";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //插入图片的结果回调
        if (resultCode == RESULT_OK && requestCode == 51){
            if (data != null){
                try{
                    // Only the first selected path is used, matching the photo count of 1 set in
                    // onClick. A missing or empty list throws, and the catch below turns that into
                    // a toast.
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    String filePath = paths.get(0);
                    File file = new File(filePath);
                    if (file.exists() && !file.isDirectory()){
                        //图片文件存在，并且不是文件夹
                        //1.对图片的大小进行压缩
                        Bitmap compressBitmap = ImageUtil.getSmallBitmap(filePath);
                        //保存压缩后的文件
                        String destPath = getExternalCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis()+".jpg";
                        File uploadFile = new File(destPath);
                        if (uploadFile.exists()){
                            uploadFile.delete();
                        }
                        ImageUtil.saveFile(destPath,compressBitmap);
                        // The upload is asynchronous; the editor changes only later, in
                        // uploadPic's callback.
                        uploadPic(uploadFile);
                    }
                }catch (Exception e){
                    Log.e(TAG, "insert picture failed", e);
                    CommToast.Show("插入图片失败！请稍后重试");
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic(final File file){
        // When the HTTP call succeeds and the body code equals Code.SUCCESS, the entity is taken
        // as the image path and inserted with the file name as the second argument. Any other
        // outcome shows a toast and inserts nothing.
        IntegralManagerModel.getInstance().UploadImg(URL_UPLOAD_PIC,file, file.getName(), new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS){
                    String imgPath = response.body().getEntity();
                    //插入图片
                    mEditor.insertImage(imgPath, file.getName());
                }else {
                    CommToast.Show("插入图片失败！请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show("图片上传失败！请检查网络连接");
            }
        });
    }

}
