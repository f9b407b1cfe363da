/*
 * Collects a salesperson's job report, made of work number, ID card number, entry date and
 * position, plus an avatar and two ID card photos, and submits it to the server. Text watchers,
 * the date picker callback and upload callbacks all write into one shared SalesInfoRequest, which
 * initData creates and the OK button sends. Each image goes from onClick to selectImage, then to
 * the photo picker, then to onActivityResult, which saves a shrunk copy and calls uploadImage. A
 * failed upload keeps the file and shows a reload view that retries it. Submission runs
 * checkSalesInfo first; on success it broadcasts a JobInfoRefreshEvent and closes the screen.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.GetSalesInfo;
import com.alsalix.integral.bean.eventbus.JobInfoRefreshEvent;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.http.IntegraHttp.requestBean.SalesInfoRequest;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.view.IntegralToast;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.IdNumber;
import dyk.commonlibrary.utils.ImageUtil;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上报 销售基本信息 页面
 */
@Deprecated
public class IntegralSalesInfoReportActivity extends IntegralBaseActivity implements View.OnClickListener, TimePickerView.OnTimeSelectListener, OptionsPickerView.OnOptionsSelectListener {

    /**
     * Extra key under which intentTo stores an existing GetSalesInfo; initData reads it back to
     * prefill the form.
     */
    public static final String INTENT_SALES_INFO = "sales_info";
    /**
     * Request codes 17 to 19 are passed to the photo picker and come back in onActivityResult.
     * They are a separate numbering from the HTTP types 1 to 3 below, which choose the upload URL
     * and which fields the result updates.
     */
    private static final int REQUEST_USER_PHOTO = 17;
    private static final int REQUEST_IDENTITY_CARD_01 = 18;
    private static final int REQUEST_IDENTITY_CARD_02 = 19;
    private final int HTTP_REQUEST_USER_PHOTO = 1;
    private final int HTTP_REQUEST_IDENTITY_CARD_01 = 2;
    private final int HTTP_REQUEST_IDENTITY_CARD_02 = 3;
    /**
     * Relative paths passed to UploadImg. The avatar has its own endpoint, while both ID card
     * sides share one endpoint and are told apart only by which request field receives the
     * returned URL.
     */
    private final String URL_UPLOAD_USER_PHOTO = "api/Account/Avatar/Upload";
    private final String URL_UPLOAD_IDENTITY_CARD = "api/InSalesInfoApply/UploadCardFile";
    private Toolbar toolbar;
    private DisplayImageOptions options;
    private ImageView mImgUser;
    private ImageView mImgIdentityCard1;
    private ImageView mImgIdentityCard2;
    private View mViewReloadUserPhoto;
    private View mViewReloadIdCard1;
    private View mViewReloadIdCard2;
    /**
     * These hold a shrunk image only after its upload failed, so the reload view can retry it. A
     * successful upload sets the field back to null, and checkSalesInfo treats a non-null
     * tempFileUserPhoto as a pending avatar.
     */
    private File tempFileUserPhoto;
    private File tempFileIdentityCard1;
    private File tempFileIdentityCard2;
    private TextView mTvName;
    private TextView btn_ok;
    private TextView mTvGender;
    private TextView mTvPhone;
    private TextView mTvBirthDate;
    private TextView mTvJobName;
    private TextView mTvShopName;
    private TextView mTvShopCode;
    private TextView mTvEntryDate;
    private EditText mEtWorkNum;
    private EditText mEtIdentityCardNum;

    private OptionsPickerView jonInfoDialog;
    private TimePickerView datePicker;
    /**
     * Form state sent on submit. It is created in initData, so it is null while initView runs; the
     * watchers registered there only dereference it once text actually changes.
     */
    private SalesInfoRequest salesInfoRequest;

    /**
     * The extra is added only when salesInfo is non-null, so both overloads open the same empty
     * form when there is nothing to prefill.
     */
    public static void intentTo(Context context, GetSalesInfo salesInfo) {
        Intent intent = new Intent(context, IntegralSalesInfoReportActivity.class);
        if (salesInfo != null) {
            intent.putExtra(INTENT_SALES_INFO, salesInfo);
        }
        context.startActivity(intent);
    }

    public static void intentTo(Context context) {
        intentTo(context, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_sales_info_report);
        // initView must run before initData: initData's setText calls fire the watchers registered
        // in initView, and those watchers write into the request that initData creates just
        // before.
        initView();
        initData();
    }

    private void initView() {
        setWindowStatusBarColor(Color.WHITE);
        // Loader options for the avatar and card previews: memory and disk caching, downsampling
        // by powers of two, full ARGB_8888 colour, and delivery through a Handler created on the
        // UI thread.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgUser = findViewById(R.id.img_user);
        mImgUser.setOnClickListener(this);
        mImgIdentityCard1 = findViewById(R.id.img_identity_card_1);
        mImgIdentityCard2 = findViewById(R.id.img_identity_card_2);
        mImgIdentityCard1.setOnClickListener(this);
        mImgIdentityCard2.setOnClickListener(this);
        mTvName = findViewById(R.id.tv_name);
        btn_ok = ((TextView) findViewById(R.id.btn_ok));
        btn_ok.setOnClickListener(this);


        mTvGender = findViewById(R.id.tv_gender);

        mTvPhone = findViewById(R.id.tv_phone);

        mTvBirthDate = findViewById(R.id.tv_birth_date);

        mTvJobName = findViewById(R.id.tv_job_name);
        mTvJobName.setOnClickListener(this);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mTvShopCode = findViewById(R.id.tv_shop_code);
        mTvEntryDate = findViewById(R.id.tv_entry_date);
        mTvEntryDate.setOnClickListener(this);
        mEtWorkNum = findViewById(R.id.et_work_number);
        // Every edit stores the trimmed work number into the request; a null Editable leaves the
        // previous value in place.
        mEtWorkNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    salesInfoRequest.setWorkNumber(s.toString().trim());
                }
            }
        });
        mEtIdentityCardNum = findViewById(R.id.et_identity_card_number);
        mTvName.setText(MoudleUtil.getIntegralModule().getUserName());
        mTvPhone.setText(MoudleUtil.getIntegralModule().getPhone());
        // Validation runs on each keystroke, not after the edit. Gender and birth date are filled
        // only while the whole number passes strongVerifyIdNumber. Any other text clears both and
        // sets the request's card to null, so a partly typed or invalid number is never submitted.
        mEtIdentityCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String idString = s.toString();
                if (IdNumber.strongVerifyIdNumber(idString)) {
                    mTvGender.setText(IdNumber.getGenderStringByIdNumber(idString));
                    mTvBirthDate.setText(StringUtils.friendlyDate(IdNumber.getBirthDateByIdNumber(idString)));
                    // The untrimmed text is stored here, unlike the work number, which is trimmed.
                    salesInfoRequest.setCard(idString);
                } else {
                    mTvGender.setText("");
                    mTvBirthDate.setText("");
                    salesInfoRequest.setCard(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mViewReloadUserPhoto = findViewById(R.id.img_reload_user_photo);
        mViewReloadUserPhoto.setOnClickListener(this);
        mViewReloadIdCard1 = findViewById(R.id.img_reload_id_card_1);
        mViewReloadIdCard1.setOnClickListener(this);
        mViewReloadIdCard2 = findViewById(R.id.img_reload_id_card_2);
        mViewReloadIdCard2.setOnClickListener(this);

        initDatePicker();
        initJobInfoDialog();
    }

    private void initData() {
        //try update user Info
        ImageLoader.getInstance().displayImage(MoudleUtil.getIntegralModule().getUserPhoto(), mImgUser, options);
        mTvName.setText(MoudleUtil.getIntegralModule().getUserName());
        mTvPhone.setText(MoudleUtil.getIntegralModule().getPhone());
        mTvShopName.setText(MoudleUtil.getIntegralModule().getShopName());
        mTvShopCode.setText(MoudleUtil.getIntegralModule().getShopCode());

        //try update salesInfo
        salesInfoRequest = new SalesInfoRequest();
        GetSalesInfo salesInfo = ((GetSalesInfo) getIntent().getSerializableExtra(INTENT_SALES_INFO));
        if (salesInfo != null) {
            salesInfoRequest.setWorkNumber(salesInfo.getWorkNumber());
            // The entry date goes straight into the request because the entry date view has no
            // watcher. The work number and card are set twice: once here, and again through the
            // watchers when the EditTexts are filled below.
            salesInfoRequest.setEntryWordDate(salesInfo.getEntryWordDate());
            salesInfoRequest.setCard(salesInfo.getCard());

            mEtWorkNum.setText(salesInfo.getWorkNumber());
            mTvEntryDate.setText(salesInfo.getEntryWordDate());
            // This fires the ID watcher, which re-validates the prefilled number. A stored card
            // that fails strongVerifyIdNumber is reset to null, and the gender and birth date stay
            // empty.
            mEtIdentityCardNum.setText(salesInfo.getCard());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_user) {
            selectImage(REQUEST_USER_PHOTO);
        } else if (id == R.id.img_identity_card_1) {
            selectImage(REQUEST_IDENTITY_CARD_01);
        } else if (id == R.id.img_identity_card_2) {
            selectImage(REQUEST_IDENTITY_CARD_02);
        } else if (id == R.id.img_reload_user_photo) {
            // The reload view retries the last failed upload. If no failed file is kept, or the
            // cached copy is gone or is a directory, the preview is cleared and the user is asked
            // to pick again instead of uploading.
            if (tempFileUserPhoto == null || !tempFileUserPhoto.exists() || tempFileUserPhoto.isDirectory()) {
                CommToast.Show("请重新选择图片");
                mImgUser.setImageDrawable(null);
                return;
            }
            uploadImage(HTTP_REQUEST_USER_PHOTO, tempFileUserPhoto);
        } else if (id == R.id.img_reload_id_card_1) {
            if (tempFileIdentityCard1 == null || !tempFileIdentityCard1.exists() || tempFileIdentityCard1.isDirectory()) {
                CommToast.Show("请重新选择图片");
                mImgIdentityCard1.setImageDrawable(null);
                return;
            }
            uploadImage(HTTP_REQUEST_IDENTITY_CARD_01, tempFileIdentityCard1);
        } else if (id == R.id.img_reload_id_card_2) {
            if (tempFileIdentityCard2 == null || !tempFileIdentityCard2.exists() || tempFileIdentityCard2.isDirectory()) {
                CommToast.Show("请重新选择图片");
                mImgIdentityCard2.setImageDrawable(null);
                return;
            }
            uploadImage(HTTP_REQUEST_IDENTITY_CARD_02, tempFileIdentityCard2);
        } else if (id == R.id.btn_ok) {
            // The field is passed in, but requestSaleInfo validates through checkSalesInfo, which
            // reads the same field directly.
            requestSaleInfo(salesInfoRequest);
        } else if (id == R.id.tv_entry_date) {
            datePicker.show();
        } else if (id == R.id.tv_job_name) {
            jonInfoDialog.show();
        }
    }

    private void initDatePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        datePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setContentSize(20)
                .setTitleText("选择入职日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this, R.color.gold2))
                .setSubmitColor(ContextCompat.getColor(this, R.color.gold2))
                .setCancelColor(ContextCompat.getColor(this, R.color.gold2))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bg_page))
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        datePicker.setDate(Calendar.getInstance());
    }

    /**
     * No option lists are given to this picker in the shown code. Its selection callback,
     * onOptionsSelect, writes nothing into the request.
     */
    private void initJobInfoDialog() {
        //选项选择器
        jonInfoDialog = new OptionsPickerView.Builder(this, this)
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择岗位")//标题
                .setTitleColor(ContextCompat.getColor(this, R.color.gold2))
                .setSubmitColor(ContextCompat.getColor(this, R.color.gold2))
                .setCancelColor(ContextCompat.getColor(this, R.color.gold2))
                .setContentTextSize(20)
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部不dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    private void selectImage(int requestCode) {
        // One photo per pick. onActivityResult therefore reads only index 0 of the returned list.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .start(this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, a cancelled result or no data are passed to super
        // only and otherwise ignored.
        if (resultCode == RESULT_OK
                && (requestCode == REQUEST_USER_PHOTO || requestCode == REQUEST_IDENTITY_CARD_01 || requestCode == REQUEST_IDENTITY_CARD_02)
                && data != null) {
            try {
                // The result carries the chosen paths under this extra key. A null list or an
                // empty list throws here, and the catch below turns that into a "pick again"
                // toast.
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                String imagePath = paths.get(0);
                File imgFile = new File(imagePath);
                // A path that no longer exists, or that is a directory, is dropped silently with
                // no toast and no upload.
                if (!imgFile.exists() || imgFile.isDirectory()) {
                    return;
                }
                // The picked image is shrunk by ImageUtil and written as a JPEG into the app's
                // external cache. The file name is the current thread's CPU time in milliseconds.
                // Uploads and retries then work on this copy, not the original.
                Bitmap smallBitmap = ImageUtil.getSmallBitmap(imagePath);
                String smallBitmapPath = getExternalCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg";
                File tempFile = new File(smallBitmapPath);
                // Any file already at that name is removed first, so saveFile writes a fresh copy.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                ImageUtil.saveFile(smallBitmapPath, smallBitmap);
                // Each pick code is mapped to its preview view and to the matching HTTP type. For
                // example, REQUEST_IDENTITY_CARD_02 (19) shows the image in mImgIdentityCard2 and
                // uploads it as type 3, which uses the shared card URL and later fills the right
                // URL.
                switch (requestCode) {
                    case REQUEST_USER_PHOTO:
                        ImageLoader.getInstance().displayImage("file://" + smallBitmapPath, mImgUser, options);
                        uploadImage(HTTP_REQUEST_USER_PHOTO, new File(smallBitmapPath));
                        break;
                    case REQUEST_IDENTITY_CARD_01:
                        ImageLoader.getInstance().displayImage("file://" + smallBitmapPath, mImgIdentityCard1, options);
                        uploadImage(HTTP_REQUEST_IDENTITY_CARD_01, new File(smallBitmapPath));
                        break;
                    case REQUEST_IDENTITY_CARD_02:
                        ImageLoader.getInstance().displayImage("file://" + smallBitmapPath, mImgIdentityCard2, options);
                        uploadImage(HTTP_REQUEST_IDENTITY_CARD_02, new File(smallBitmapPath));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                CommToast.Show("请重新选择图片");
            }

        }
    }

    /**
     * Public entry point for both the first upload and the reload retry. An unknown type returns
     * before any request is made. The file name sent to the server is always the fixed "123.jpg",
     * whatever the local file is called.
     */
    public void uploadImage(final int type, final File file) {
        String url;
        switch (type) {
            case HTTP_REQUEST_USER_PHOTO:
                url = URL_UPLOAD_USER_PHOTO;
                break;
            case HTTP_REQUEST_IDENTITY_CARD_01:
                url = URL_UPLOAD_IDENTITY_CARD;
                break;
            case HTTP_REQUEST_IDENTITY_CARD_02:
                url = URL_UPLOAD_IDENTITY_CARD;
                break;
            default:
                return;
        }
        IntegralManagerModel.getInstance().UploadImg(url, file, "123.jpg", new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                // Success needs both an HTTP success and the API code Code.SUCCESS. Anything else,
                // including an HTTP success with another code, goes through the same failure path
                // as a network error.
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    String imageUrl = response.body().getEntity();
                    switch (type) {
                        case HTTP_REQUEST_USER_PHOTO:
                            // The new avatar URL is passed to the integral module. The avatar
                            // check in checkSalesInfo reads it back from there through
                            // getUserPhoto.
                            MoudleUtil.getIntegralModule().userPhotoChanged(imageUrl);
                            // Clearing the kept file and hiding the reload view marks this slot as
                            // done. A later failure on the same slot will set both again.
                            tempFileUserPhoto = null;
                            mViewReloadUserPhoto.setVisibility(View.INVISIBLE);
                            break;
                        case HTTP_REQUEST_IDENTITY_CARD_01:
                            tempFileIdentityCard1 = null;
                            mViewReloadIdCard1.setVisibility(View.INVISIBLE);
                            // Card side 1 fills the left URL and side 2 fills the right URL; these
                            // are the only fields that record which side was uploaded.
                            salesInfoRequest.setLeftUrl(imageUrl);
                            break;
                        case HTTP_REQUEST_IDENTITY_CARD_02:
                            tempFileIdentityCard2 = null;
                            mViewReloadIdCard2.setVisibility(View.INVISIBLE);
                            salesInfoRequest.setRightUrl(imageUrl);
                            break;
                        default:
                            break;
                    }
                } else {
                    CommToast.Show("图片上传失败！请稍后重试");
                    handlerWhenUploadFailed(type, file);
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show("图片上传失败！请检查网络连接");
                handlerWhenUploadFailed(type, file);
            }
        });
    }

    /**
     * Keeps the failed file so the reload view can re-upload it without another pick. An unknown
     * type changes nothing.
     */
    private void handlerWhenUploadFailed(int type, File imageFile) {
        switch (type) {
            case HTTP_REQUEST_USER_PHOTO:
                tempFileUserPhoto = imageFile;
                mViewReloadUserPhoto.setVisibility(View.VISIBLE);
                break;
            case HTTP_REQUEST_IDENTITY_CARD_01:
                tempFileIdentityCard1 = imageFile;
                mViewReloadIdCard1.setVisibility(View.VISIBLE);
                break;
            case HTTP_REQUEST_IDENTITY_CARD_02:
                tempFileIdentityCard2 = imageFile;
                mViewReloadIdCard2.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
    }

    private void requestSaleInfo(SalesInfoRequest salesInfoRequest) {
        // All client-side checks run first, and a failed check shows its own toast without sending
        // anything.
        if (!checkSalesInfo()) {
            return;
        }
        IntegralManagerModel.getInstance().salesInfoReport(new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                // On success the screen closes after posting the refresh event, so listeners
                // reload job info.
                if (HttpUtils.isRequestSuccess(response)) {
                    CommToast.Show("岗位信息已提交！请等待审核");
                    EventBus.getDefault().post(new JobInfoRefreshEvent());
                    finish();
                } else {
                    if (response.body() != null) {
                        // The two server codes named in these toasts also close the screen, as
                        // retrying cannot succeed. Any other code, or a missing body, leaves the
                        // form open for another try.
                        if (response.body().getCode() == 30902) {
                            CommToast.Show("岗位信息提交失败!您已提交过申请(code：30902)");
                            finish();
                        } else if (response.body().getCode() == 30901) {
                            CommToast.Show("岗位信息提交失败!审核人不存在(code：30901)");
                            finish();
                        } else {
                            CommToast.Show("岗位信息提交失败!请稍后重试");
                        }
                    } else {
                        CommToast.Show("岗位信息提交失败!请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show("岗位信息提交失败!请检查网络连接");
            }
        }, salesInfoRequest);
    }

    /**
     * Checks run in a fixed order: avatar, ID number, entry date, position, work number. Only the
     * first failing check shows its toast. For example, a valid avatar and ID with no entry date
     * stops at the entry-date message, even if the work number is also empty.
     */
    private boolean checkSalesInfo() {
        if (salesInfoRequest == null) {
            new IntegralToast(this).show("请填写信息");
            return false;
        }

        // the avatar must be uploaded and no failed avatar upload may be pending
        if (StringUtils.isNotEmpty(MoudleUtil.getIntegralModule().getUserPhoto()) && tempFileUserPhoto == null) {
            // The card is verified again here, as well as in the watcher, so a value prefilled
            // from the intent must still pass strongVerifyIdNumber.
            if (StringUtils.isNotEmpty(salesInfoRequest.getCard()) && IdNumber.strongVerifyIdNumber(salesInfoRequest.getCard())) {
                if (StringUtils.isNotEmpty(salesInfoRequest.getEntryWordDate())) {
                    // A position id of -1 counts as not chosen.
                    if (salesInfoRequest.getPostionId() != -1) {
                        if (StringUtils.isNotEmpty(salesInfoRequest.getWorkNumber())) {
                            return true;
                        }
                        new IntegralToast(this).show("请填写工号");
                        return false;
                    }
                    new IntegralToast(this).show("请选择岗位信息");
                    return false;
                }
                new IntegralToast(this).show("请选择入职日期");
                return false;
            }
            new IntegralToast(this).show("请填写正确的身份证号码");
            return false;
        }
        new IntegralToast(this).show("请先上传头像");
        return false;

    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The date is stored as text in "yyyy-MM-dd" form with zero-padded month and day. The same
        // string is shown in the view and written to the request, matching how initData fills both
        // from a prefilled entry date.
        String dateStr = TimeUtils.timeStampToString(date.getTime(), "yyyy-MM-dd");
        mTvEntryDate.setText(dateStr);
        salesInfoRequest.setEntryWordDate(dateStr);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
    }

}
