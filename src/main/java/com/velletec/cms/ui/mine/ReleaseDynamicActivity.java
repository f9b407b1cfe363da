/*
 * Lets the user write a post, choose up to nine photos and mark the post as pinned, then publishes
 * it. Photos are uploaded one at a time, and their returned paths are sent with the text in a
 * single publish request. mPhotoList holds the chosen local paths plus an ADD_IMAGE marker, which
 * SelectImgAdapter draws as the add tile; every change to the list is pushed to the adapter
 * through setList. On publish the marker is removed, and uploadImageView and uploadImageViewNew
 * call each other for each next photo while ImageSize counts down. Each success adds to mapList,
 * and ImageUpLoadDone hands mapList to PostReleaseDynamic. Any failure closes the progress dialog,
 * and restoreAddImage puts the add tile back.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.ReleaseDynamicRequestBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 发布动态
 */
public class ReleaseDynamicActivity extends BaseActivity implements View.OnClickListener, SelectImgAdapter.onSelectImgListener {
    /**
     * Marker entry kept in mPhotoList in place of a path; SelectImgAdapter compares entries
     * against it to draw the add tile instead of a photo.
     */
    public static final String ADD_IMAGE = "add";
    /**
     * Upload results for the current publish, one map per picture with the server path under the
     * key "Path", in upload order; cleared before each upload run.
     */
    List<Map<String,String>> mapList = new ArrayList<>();
    private Toolbar mToolbar;
    private TextView mTvPlacement;
    private RecyclerView mRelease;
    private SelectImgAdapter selectImgAdapter;
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Number of photos the picker may still return; it starts at 9, is recomputed after each pick
     * and grows by one per deletion.
     */
    private int count = 9;
    /**
     * During an upload run this points at the same list object as mPhotoList, so each upload reads
     * its next path from it by index.
     */
    private List<String> photoSize;
    /**
     * Number of uploads still outstanding in the current run; it counts down from the photo count
     * to zero.
     */
    private int ImageSize = 0;
    private EditText mEdContent;
    /**
     * Request body filled in step by step: the pinned flag from roofPlacement, then the content
     * and picture list at publish time.
     */
    ReleaseDynamicRequestBean bean;

    /**
     * 跳转到 发布动态页面
     *
     * @param context
     */
    public static final void intentToRelease(Context context) {
        context.startActivity(new Intent(context, ReleaseDynamicActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bean = new ReleaseDynamicRequestBean();
    }

    private void initView() {
        setContentView(R.layout.activity_release_dynamic);
        //去部toolbar 对应的navigationIcon 保留Toolbar高度
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(null);
        mRelease = (RecyclerView) findViewById(R.id.recyclerview_release);
        // Three columns, matching the tile size of a third of the screen width that
        // SelectImgAdapter computes.
        mRelease.setLayoutManager(new GridLayoutManager(this, 3));
        selectImgAdapter = new SelectImgAdapter(this);
        mRelease.setAdapter(selectImgAdapter);
        mTvPlacement = (TextView) findViewById(R.id.tv_placement);
        mEdContent = (EditText) findViewById(R.id.et_content);
        setListener();
        initData();
    }

    private void setListener() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        selectImgAdapter.setOnSelectImgListener(this);
        mTvPlacement.setOnClickListener(this);
    }

    private void initData() {
        // The list starts with only the add tile, so the user has something to tap.
        mPhotoList.add(ADD_IMAGE);
        selectImgAdapter.setList(mPhotoList);
    }

    /**
     * 文件上传
     *
     * @param paths
     */


    public void uploadImageView(final String paths){// 压缩前的地址

        try {
            final File picPath = new File(paths);
                // Uploads run one after another: each success stores the returned path before the
                // next upload starts, so mapList keeps the order of mPhotoList.
                RequestManager.UploadImage(picPath, paths, new Callback<ApiBaseBean<String>>() {
                    @Override
                    public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                        if (HttpUtils.isRequestSuccess(response)){
                            setImagePic(response.body().getEntity());
                            ImageSize--;
                            // The next index is the list size minus the uploads remaining. With 3
                            // photos, ImageSize drops from 3 to 2 after the first success, so
                            // photoSize.get(3 - 2) uploads index 1. After the third success it
                            // reaches 0 and the post is published.
                            if(ImageSize>0){
                                uploadImageViewNew(photoSize.get(photoSize.size()-ImageSize));
                            }else{
                                    ImageUpLoadDone();
                            }

                        }else{
                            // Any upload error stops the whole publish; the dialog is closed and
                            // the add tile restored, so the user can retry with the same photos.
                            dismissDiaglog();
                            restoreAddImage();
                            CommToast.Show(""+(response.body()!=null?response.body().getMsg():response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                        dismissDiaglog();
                        restoreAddImage();
                        CommToast.Show("图片上传失败，请检查网络");
                    }
                });





        } catch (Exception e) {
            dismissDiaglog();
            restoreAddImage();
            CommToast.Show("图片上传失败");
        }
    }
    /**
     * Does the same as uploadImageView; the two call each other in turn to upload the next photo
     * in the chain.
     */
    public void uploadImageViewNew(final String paths){// 压缩前的地址

        try {
            final File picPath = new File(paths);
            RequestManager.UploadImage(picPath, paths, new Callback<ApiBaseBean<String>>() {
                @Override
                public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                    if (HttpUtils.isRequestSuccess(response)){
                        setImagePic(response.body().getEntity());
                        ImageSize--;
                        if(ImageSize>0){
                            uploadImageView(photoSize.get(photoSize.size()-ImageSize));
                        }else{
                            ImageUpLoadDone();
                        }

                    }else{
                        dismissDiaglog();
                        restoreAddImage();
                        CommToast.Show(""+(response.body()!=null?response.body().getMsg():response.message()));
                    }
                }

                @Override
                public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                    dismissDiaglog();
                    restoreAddImage();
                    CommToast.Show("图片上传失败，请检查网络");
                }
            });





        } catch (Exception e) {
            dismissDiaglog();
            restoreAddImage();
            CommToast.Show("图片上传失败");
        }
    }
    /**
     * 发布动态
     *
     * @param path
     */
    public void PostReleaseDynamic(List<Map<String,String>> path) {
        // A null argument leaves the bean's picture list as it was; the no-photo branch in onClick
        // clears that list first.
        if(path!=null){
            bean.setPicList(path);
        }
        RequestManager.dynamicAdd(bean, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                // The dialog shown in onClick is closed here for both outcomes.
                dismissDiaglog();
                if (HttpUtils.isRequestSuccess(response)) {
                    CommToast.Show("发布成功");
                    // On success the user is sent to the post list and this screen closes.
                    ToDynamic();
                } else {
                    restoreAddImage();
                    CommToast.Show("" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDiaglog();
                restoreAddImage();
                CommToast.Show("发布失败，请检查网络" );
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_finish://点击完成
                //内容为空
                if (!StringUtils.isNotEmpty(mEdContent.getText().toString())) {
                    Toasty.warning(this, "内容不能为空").show();
                    return;
                }

                // Removes the add tile marker so only real paths are uploaded; restoreAddImage
                // puts it back if the publish fails.
                for (int i = 0; i < mPhotoList.size(); i++) {
                    if (ADD_IMAGE.equals(mPhotoList.get(i))) {
                        mPhotoList.remove(mPhotoList.get(i));
                    }
                }

                showDialog("发布中...");
                bean.setDynamicContent(mEdContent.getText().toString());

                // With photos, uploading starts at index 0 and publishing waits for the last
                // upload; with none, the post is sent at once without pictures.
                if(mPhotoList.size()>0){
                    mapList.clear();
                    photoSize=mPhotoList;
                    ImageSize = photoSize.size();
                    uploadImageView(mPhotoList.get(0));

                }else{
                    bean.setPicList(null);
                    PostReleaseDynamic(null);
                }
                break;
            case R.id.tv_placement:
                // The label's current text decides which way roofPlacement toggles.
                String Placement = mTvPlacement.getText().toString();//默认点击设置为置顶状态
                roofPlacement(Placement);
                break;
        }
    }

    /**
     * 置顶方法
     *
     * @param Placement
     */
    public void roofPlacement(String Placement) {
        // The label text doubles as the state. When it reads the set-to-top prompt, the post is
        // marked pinned and the label switches to the cancel prompt; otherwise the flag and the
        // label go back.
        if ("设为置顶状态".equals(Placement)) {

            setPlacementStatus(1);
            bean.setIsTop(1);
        } else {
            setPlacementStatus(0);
            bean.setIsTop(0);
        }
    }

    /**
     * 添加照片监听
     */
    @Override
    public void addImg() {
        // The picker is limited to count, the number of free slots, so the chosen total stays at
        // nine or fewer.
        PhotoPicker.builder()
                .setPhotoCount(count)

                .start(this);
    }

    /**
     * 删除照片的监听
     *
     * @param pos
     */
    @Override
    public void deleteImg(int pos) {
        // pos is the adapter position, which matches the mPhotoList index because the adapter
        // holds a copy of this same list.
        mPhotoList.remove(pos);
        count++;
        boolean isContain = false;


        // Removing one photo from a full list of nine leaves no add tile, so one is appended here;
        // otherwise the existing tile is kept.
        if (mPhotoList.size() < 9) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (ADD_IMAGE.equals(mPhotoList.get(i))) {
                    isContain = true;
                }
            }
        }
        if (isContain) {
            //包含添加图片
        } else {
            //不包含添加图片
            mPhotoList.add(ADD_IMAGE);
        }
        selectImgAdapter.setList(mPhotoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from either request code are handled the same way.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null) {
                    // The last entry is expected to be the add tile. It is dropped, the new paths
                    // are appended, and the tile is re-added only while fewer than nine photos
                    // remain. For example, 2 photos plus the tile, then picking 3, gives 5 photos,
                    // count 4 and a new tile.
                    mPhotoList.remove(mPhotoList.size() - 1);//去掉末尾的"+"
                    mPhotoList.addAll(photos);
                    count = 9 - mPhotoList.size();//刷新count
                    if (mPhotoList.size() < 9) {
                        mPhotoList.add(ADD_IMAGE);

                    }
                } else {
                    mPhotoList.add(ADD_IMAGE);
                }
            }
            selectImgAdapter.setList(mPhotoList);
        }

    }

    /**
     * 设置置顶的状态
     * status ＝ 1 置顶的状态
     * status ＝ 0 取消置顶
     */
    public void setPlacementStatus(int status) {
        // Status 0 shows the set-to-top prompt and any other value shows the cancel prompt;
        // roofPlacement reads this text back.
        mTvPlacement.setText(status == 0 ? "设为置顶状态" : "取消置顶状态");
    }

    public void showDialog(){
        showDialog("发布中");
    }

    public void dismissDiaglog(){
        dismissDialog();
    }

    public void ToDynamic(){
        MyDynamicsActivity.ToDynamic(this);
        this.finish();
    }

    private void restoreAddImage() {
        // Puts back the add tile that was removed before publishing, unless nine photos are
        // already chosen or the tile is still there.
        if (mPhotoList.size() < 9 && !mPhotoList.contains(ADD_IMAGE)) {
            mPhotoList.add(ADD_IMAGE);
        }
        selectImgAdapter.setList(mPhotoList);
    }

    public void setImagePic(String Path){
            // Each uploaded path becomes its own single-entry map under "Path"; the request bean
            // takes this list of maps as its picture list.
            Map<String,String> mpush = new HashMap<>();
            mpush.put("Path",Path);
            mapList.add(mpush);
    }
    public void ImageUpLoadDone(){
        // Called once, after the last upload succeeds, when mapList holds one entry per photo.
        PostReleaseDynamic(mapList);
    }
}
