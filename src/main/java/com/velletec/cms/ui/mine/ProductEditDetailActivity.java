/*
 * Edits a product's detail content as HTML in a rich-text editor, and passes the result to a
 * function registered under "updateMainDetailImgs". It starts from an optional "html" intent
 * extra. It counts the image URLs in the HTML on load and on every text change, and hides the
 * add-photo row once there are 9. Inserting a picture takes this path: hide the keyboard, pick one
 * photo with request code 51, compress it into a JPEG in the external cache, upload it, then
 * insert the returned URL into the editor. The voice and keyboard modes switch the label, the icon
 * and the window's soft-input mode.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.utils.ToastUtil;
import com.velletec.cms.utils.WebviewUtils;
import com.velletec.cms.widgets.KeyboardLayout;
import com.alsalix.integral.richeditor.RichEditor;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.ImageUtil;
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

public class ProductEditDetailActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout lvAddPhoto;
    RichEditor edItor;
    TextView tvInsertpic;
    KeyboardLayout mKeyboardLayout;
    TextView tvInputChange;
    LinearLayout outVoice;
    LinearLayout outBtn;

    private TextView subText;

    EditText etTitle;
    TextView tvTitlenum;

    /**
     * Starts at 400 and is replaced only by nonzero heights reported while the keyboard is active.
     */
    private int keyboardHeight = 400;
    /**
     * Recomputed from the editor's HTML, so it always follows the current content rather than
     * counting inserts.
     */
    int imageCounts = 0;
    /**
     * The add-photo row is hidden when the count reaches this value (9) or goes above it.
     */
    private int maxImageCounts = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_edit);
        initView();
        initListener();
    }

    private void initView() {
        lvAddPhoto = (LinearLayout) findViewById(R.id.lvAddPhoto);
        edItor = (RichEditor) findViewById(R.id.editor);
        tvInsertpic = (TextView) findViewById(R.id.tv_insert_pic);
        tvInputChange = (TextView) findViewById(R.id.tv_input_change);
        mKeyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard);
        tvInputChange = findViewById(R.id.tv_input_change);
        //语音输入
        outVoice = findViewById(R.id.out_voice);
        //按钮布局
        outBtn = findViewById(R.id.out_btn);

        etTitle = findViewById(R.id.et_title);
        etTitle.setText("");
        tvTitlenum = findViewById(R.id.tv_title_num);
        subText = findViewById(R.id.btnPublish);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {

        subText.setOnClickListener(this);
        outVoice.setOnClickListener(this);
        //富文本
        edItor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The button row is visible only while the editor has focus.
                outBtn.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        edItor.setEditorFontSize(14);
        // An ARGB value, fully opaque.
        edItor.setEditorBackgroundColor(0xfff7f8fa);
        // Converts 8 dp to pixels so the padding matches across screen densities.
        int padding = (int) DensityUtils.dp2px(8);
        edItor.setPadding(padding, padding, padding, padding);
        edItor.setPlaceholder("请输入...");
        //设置监听
        edItor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {

                // Every decoration-state callback from the editor switches back to keyboard mode.
                setInputKeyboardMode();
            }
        });
        tvInsertpic.setOnClickListener(this);
        // 记录软键盘高度
        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                // A report of 0 or of an unchanged height keeps the old value. For example, a
                // report of 0 leaves 400 in place.
                if (isActive && ProductEditDetailActivity.this.keyboardHeight != keyboardHeight) {
                    if (keyboardHeight != 0) {
                        ProductEditDetailActivity.this.keyboardHeight = keyboardHeight;
                    }
                }
            }
        });

        edItor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Recounting on every change lets inserting or deleting an image show or hide the
                // add-photo row.
                getImageSize();
            }
        });

        String html = getIntent().getStringExtra("html");
        // Without the extra, the count stays 0 and the row keeps its layout visibility.
        if (!TextUtils.isEmpty(html)) {
            String[] imgUrls = WebviewUtils.returnImageUrlsFromHtml(html);
            if (imgUrls != null) {
                imageCounts = imgUrls.length;
            } else {
                imageCounts = 0;
            }
            // For example, 9 URLs hide the row and 8 keep it visible.
            if (imageCounts >= maxImageCounts) {
                lvAddPhoto.setVisibility(View.GONE);
            } else {
                lvAddPhoto.setVisibility(View.VISIBLE);
            }

            Log.e("devlog", "imageCounts:" + imageCounts);
            edItor.setHtml(html);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.out_voice:
                setInputVoiceMode();
                break;
            case R.id.tv_insert_pic:
                hideKeyboard(v);
                // Limits the picker to one photo. Request code 51 is matched in onActivityResult.
                PhotoPicker.builder().setPhotoCount(1).start(this, 51);
                break;
            case R.id.btnPublish:
                String content = getContentString();
                // An empty HTML string shows a toast and keeps the screen open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "请编辑内容");
                    break;
                }
                // Nothing is uploaded here. The HTML is handed to whatever function is registered
                // under this name, and then the screen closes.
                FunctionManager.getInstance().invokeOnlyPramFunc("updateMainDetailImgs", content);
                finish();
                break;
            default:
                break;
        }
    }

    private void setInputVoiceMode() {
        tvInputChange.setText("键盘输入");
        Drawable top = ContextCompat.getDrawable(this, R.mipmap.icon_input_keyboard);
        top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        tvInputChange.setCompoundDrawables(top, null, null, null);
        // ADJUST_NOTHING keeps the layout from resizing while the keyboard is hidden for voice
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (mKeyboardLayout.isKeyboardActive()) {
            hideKeyboard(edItor);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param v 当前展示的View
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    private void setInputKeyboardMode() {
        showKeyboard(edItor);
        tvInputChange.setText("语音输入");
        tvInputChange.setCompoundDrawables(null, null, null, null);
        // Resize mode returns only 250 ms after the keyboard is requested, undoing the
        // ADJUST_NOTHING set for voice mode.
        edItor.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 250);
    }

    /**
     * 显示软键盘
     *
     * @param v 当前需要获取焦点的View
     */
    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show the keyboard even without an explicit user
        // request.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public String getContentString() {
        return edItor.getHtml();
    }

    public void insertImage(String effectSrc) {
        edItor.insertImage(effectSrc, "");
    }

    //获取当前文章插入图片数量
    private void getImageSize() {
        String html = getContentString();
        // A null HTML string counts as zero images.
        if (html != null) {
            String[] imgUrls = WebviewUtils.returnImageUrlsFromHtml(html);
            if (imgUrls != null) {
                imageCounts = imgUrls.length;
            } else {
                imageCounts = 0;
            }
        } else {
            imageCounts = 0;
        }

        Log.e("devlog", "imageCounts:" + imageCounts);
        if (imageCounts >= maxImageCounts) {
            lvAddPhoto.setVisibility(View.GONE);
        } else {
            lvAddPhoto.setVisibility(View.VISIBLE);
        }
    }

    private void uploadPic(File file) {
        // Uploads the compressed file and, on success, inserts the first URL from the returned
        // list into the editor.
        RequestManager.uploadProductImg(file, 2, new Callback<ApiBaseBean<List<String>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<List<String>>> call, Response<ApiBaseBean<List<String>>> response) {

                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    // Only the first returned URL is used, since the picker allows one photo.
                    String effectSrc = response.body().getEntity().get(0);
                    insertImage(effectSrc);
                } else {
                    CommToast.Show("插入图片失败！请稍后重试");
                }

            }

            @Override
            public void onFailure(Call<ApiBaseBean<List<String>>> call, Throwable t) {
                CommToast.Show("插入图片失败！请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are ignored.
        if (resultCode == RESULT_OK && requestCode == 51 && data != null) {
            try {
                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The photo count is 1, so only the first path is read.
                String photoPath = list.get(0);
                File originalFile = new File(photoPath);
                // A missing file or a directory is skipped with no message.
                if (originalFile.exists() && !originalFile.isDirectory()) {
                    Bitmap compBitmap = ImageUtil.getSmallBitmap(photoPath);
                    // The file name comes from the thread's CPU time in milliseconds, placed in
                    // the external cache directory with a .jpeg suffix.
                    String pic_path = getExternalCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpeg";
                    File f = new File(pic_path);
                    if (f.exists()) {
                        // Removes any file already at this path before the compressed bitmap is
                        // saved there.
                        f.delete();
                    }
                    ImageUtil.saveFile(pic_path, compBitmap);
                    // f points at the same path the compressed image was just saved to.
                    uploadPic(f);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                CommToast.Show("插入图片失败！请稍后重试");
            }
        }
    }
}
