/*
 * Collects one identity document (an ID card, a passport or a driving licence, chosen by the
 * "type" intent extra) as a photo plus a typed name, number and gender, and returns it to the
 * caller as a CardMsgBean. Tapping a card image checks storage permission, picks one picture,
 * compresses it, shows it, uploads it, and passes the server path to an OCR check for that
 * document type. The OCR answer fills or clears the shared mCardMsgBean, and setView copies that
 * bean into the inputs. Confirm validates the inputs, then saveAndFinish packs them into the
 * result and closes the screen.
 */
package com.velletec.cms.ui.common;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.anthonycr.grant.PermissionsResultAction;
import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.DriveCardSideMsg;
import com.velletec.cms.bean.IdCardMsgInfo;
import com.velletec.cms.bean.PassportInfo;
import com.velletec.cms.bean.StringResult;
import com.velletec.cms.image.IMGChoose;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.utils.GlideUtils;
import com.velletec.cms.utils.PremissionDialogUtils;
import com.velletec.cms.utils.SystemUtils;
import com.velletec.cms.utils.bitmap.ZCompressUtils;
import com.velletec.cms.utils.bitmap.ZPictureBean;
import com.velletec.cms.widgets.Z5497Workaround;
import com.velletec.cms.widgets.ZSettingInputView;

import dyk.commonlibrary.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UpLoadCardActivity extends AppActivity {


    ImageView ivFistCard, ivSecondCard;
    ZSettingInputView zvName, zvCard, zvGender;
    Button tvConfirm;
    /**
     * The one record shared by the OCR callbacks, setView, resetData and saveAndFinish. Its gender
     * is 0 for not set, 1 for "男" and 2 for anything else.
     */
    CardMsgBean mCardMsgBean;
    ZCompressUtils zCompressUtils;
    /**
     * 1 is the ID card, 2 the passport and 3 the driving licence. Any other value set in initUI
     * only shows a toast and gets none of the type-specific layout.
     */
    private int mCardType = 1;
    /**
     * Read when the compress and OCR callbacks run, not when the tap happens. A second tap before
     * an earlier upload finishes therefore changes which image and which OCR side that earlier
     * result uses.
     */
    public String side = "face";  //证件正面 "face" 或反面 "back"


    //是否必须上传证件照片
    public boolean isMustPhoto;

    @Override
    protected int layoutId() {
        return R.layout.activity_up_load_card;
    }

    @Override
    protected void initUI() {
        Z5497Workaround.assistActivity(mActivity);
        isMustPhoto = getIntent().getBooleanExtra("Is_need_photo", false);
        zCompressUtils = new ZCompressUtils();
        mCardMsgBean = new CardMsgBean();
        // Gender starts at 0, so setView shows an empty gender box until OCR or the user supplies
        // one.
        mCardMsgBean.gender = 0;

        setHeaderBackColor(R.color.white);
        ivFistCard = findViewById(R.id.ivFistCard);
        ivSecondCard = findViewById(R.id.ivSecondCard);
        zvName = findViewById(R.id.zvName);
        zvCard = findViewById(R.id.zvCard);
        zvGender = findViewById(R.id.zvGender);
        tvConfirm = findViewById(R.id.tvConfirm);
        // A missing "type" extra falls back to 1, so the screen then behaves as the ID-card
        // screen.
        mCardType = getIntent().getIntExtra("type", 1);
        if (mCardType == 1) {
            ivFistCard.setImageResource(R.drawable.bg_id_card);
            centerTitleTv.setText("上传身份证");
            ivSecondCard.setVisibility(View.GONE);
            zvGender.setVisibility(View.VISIBLE);
            // cardType copies the screen type into the returned bean, so the caller can tell which
            // document it received.
            mCardMsgBean.cardType = 1;
        } else if (mCardType == 2) {
            ivFistCard.setImageResource(R.drawable.bg_passport);
            centerTitleTv.setText("上传护照");
            zvCard.setTitle("护照号");
            ivSecondCard.setVisibility(View.GONE);
            zvGender.setVisibility(View.VISIBLE);
            mCardMsgBean.cardType = 2;
        } else if (mCardType == 3) {
            ivFistCard.setImageResource(R.drawable.bg_drive_main);
            ivSecondCard.setVisibility(View.VISIBLE);
            centerTitleTv.setText("上传驾驶证");
            zvCard.setTitle("驾驶证号");
            mCardMsgBean.cardType = 3;
        } else {
            showNormalToast("未传入类型");
        }
        ivFistCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side is recorded before the picker opens, so the later callbacks know which
                // image to update and which side to send to OCR.
                side = "face";
                checkStorgePremission();
            }
        });

        ivSecondCard.setOnClickListener(v -> {
            side = "back";
            checkStorgePremission();

        });
        // The checks run in order: required photos, then name, then the number format for the
        // type, then gender for types 1 and 2. The first failure shows a toast and stops;
        // saveAndFinish runs only when every check passes.
        tvConfirm.setOnClickListener(v -> {
            //根据类型显示Toast
            if (isMustPhoto && mCardType == 1 && TextUtils.isEmpty(mCardMsgBean.cardPosLink)) {
                showNormalToast("请上传身份证");
                return;
            } else if (isMustPhoto && mCardType == 2 && TextUtils.isEmpty(mCardMsgBean.cardPosLink)) {
                showNormalToast("请上传护照");
                return;
            } else if (isMustPhoto && mCardType == 3 && TextUtils.isEmpty(mCardMsgBean.cardPosLink)) {
                showNormalToast("请上传驾驶证主页");
                return;
            } else if (isMustPhoto && mCardType == 3 && TextUtils.isEmpty(mCardMsgBean.cardNegLink)) {
                showNormalToast("请上传驾驶证副页");
                return;
            }


            //名字输入
            if (TextUtils.isEmpty(zvName.getText().trim())) {
                showNormalToast("请输入姓名");
                return;
            }
            // The trimmed text is what gets validated, but saveAndFinish stores the name
            // untrimmed.
            if (!StringUtils.isLegalName(zvName.getText().trim())) {
                showNormalToast("请输入正确的名字");
                return;
            }
            // ID numbers go through isIDNumber, while passport and licence numbers share
            // isDriveCardOrPassport.
            if (mCardType == 1) {
                if (!StringUtils.isIDNumber(zvCard.getText())) {
                    showNormalToast("请输入有效身份证号");
                    return;
                }
            } else if (mCardType == 3) {
                if (!StringUtils.isDriveCardOrPassport(zvCard.getText())) {
                    showNormalToast("请输入有效驾驶证号");
                    return;
                }
            } else if (mCardType == 2) {
                if (!StringUtils.isDriveCardOrPassport(zvCard.getText())) {
                    showNormalToast("请输入有效护照号");
                    return;
                }
            }

            // The driving licence skips the gender check. A missing gender only shows a toast and
            // leaves the screen open.
            if (((mCardType == 1) || (mCardType == 2)) && TextUtils.isEmpty(zvGender.getText())) {
                showNormalToast("请输入性别");
            } else {
                saveAndFinish();
            }
        });
        setInputType();
    }

    /**
     * The characters the number field accepts when the digits key listener is installed: ASCII
     * digits and letters of both cases.
     */
    public static final String CHARACTER_DIGISTS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String CHARACTER_DIGISTS_GENDER = "男女";

    @Override
    protected void initData() {

    }

    /**
     * On devices where SystemUtils.isSansung is false, the number field gets a key listener that
     * allows only CHARACTER_DIGISTS. Otherwise it only gets the capitalise-words input type. Both
     * type branches do the same thing.
     */
    private void setInputType() {
        if (mCardType == 1 || mCardType == 3) {
            if (!SystemUtils.isSansung()) {
                zvCard.getInput().setKeyListener(DigitsKeyListener.getInstance(CHARACTER_DIGISTS));
            } else {
                zvCard.getInput().setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            }

        } else {
            if (!SystemUtils.isSansung()) {
                zvCard.getInput().setKeyListener(DigitsKeyListener.getInstance(CHARACTER_DIGISTS));
            } else {
                zvCard.getInput().setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            }
        }
        // The same 18-character cap applies to every document type.
        zvCard.getInput().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(18),
        });


        zvGender.getInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text other than exactly "男" or "女" is wiped. Together with the one-character
                // filter below, typing "x" leaves the box empty.
                if ((s.toString().length() > 0) && !(s.toString().equals("男")) && !(s.toString().equals("女"))) {
                    zvGender.getInput().setText("");
                }
            }
        });

        zvGender.getInput().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(1),
        });
    }

    /**
     * The keyboard is hidden for all three inputs before the result is built and the activity
     * finishes.
     */
    private void saveAndFinish() {
        hideSoftKeyboard(zvName.getInput());
        hideSoftKeyboard(zvCard.getInput());
        hideSoftKeyboard(zvGender.getInput());
        Intent intent = new Intent();
        if (zvGender.getVisibility() == View.VISIBLE)
            mCardMsgBean.gender = zvGender.getText().equals("男") ? 1 : 2;
        mCardMsgBean.card = zvCard.getText();
        if (mCardType == 1)
            mCardMsgBean.card = zvCard.getText().toUpperCase();
        mCardMsgBean.name = zvName.getText();
        // The caller reads the finished bean from the "module" extra.
        intent.putExtra("module", mCardMsgBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 检查存储权限后选择图片
     */
    private void checkStorgePremission() {
        // Both storage permissions must be granted before the picker opens. On denial a dialog
        // naming storage is shown, and any exception while showing it is ignored.
        checkPremission(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The picker is limited to one picture, and only the first result is used. A null
                // or empty result does nothing and shows no progress dialog.
                IMGChoose.INSTANCE.multiPictures(mActivity, new ArrayList<>(), 1, result -> {
                    if (result != null && result.size() != 0) {
                        String fmPath = result.get(0).path;
                        // The progress dialog stays open through the upload. It is closed by a
                        // compress error, a failed upload or the end of the OCR call.
                        showDialog("验证中");
                        final ZPictureBean zPictureBean = new ZPictureBean();
                        zPictureBean.path = fmPath;
                        zCompressUtils.compressSinglePicture(zPictureBean, "CmsPhoto", new ZCompressUtils.CompressImageListener() {
                            @Override
                            public void onComplete() {
                                // The compressed picture is shown before uploading, so the preview
                                // appears at once. The verify methods put the placeholder back if
                                // OCR rejects it.
                                if (side == "face")
                                    GlideUtils.load(mActivity, zPictureBean.compressPath, ivFistCard);
                                else
                                    GlideUtils.load(mActivity, zPictureBean.compressPath, ivSecondCard);
                                upLoadFmImage(zPictureBean.compressPath);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                dismissDialog();
                            }
                        });
                    }
                    // The picker callback must return a value, so it returns null.
                    return null;
                });
            }


            @Override
            public void onDenied(String permission) {
                try {
                    PremissionDialogUtils.getPremissionDeniedDilog(mActivity, "存储").show();
                } catch (Exception e) {
                }

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the same "event_clear_img" event string that every upload outcome posts.
        EventBus.getDefault().post("event_clear_img");
    }

    /**
     * Gender 1 shows "男", 0 empties the box, and any other value shows "女".
     */
    private void setView() {
        zvName.setText(mCardMsgBean.name);
        zvCard.setText(mCardMsgBean.card);
        zvGender.setText(mCardMsgBean.gender == 1 ? "男" : "女");
        if (mCardMsgBean.gender == 0)
            zvGender.setText("");
    }

    /**
     * Handles four cases by response and side. A null result for the front clears the front's
     * fields and restores its placeholder. A null result for the back clears only cardNegLink and
     * its placeholder. A front result copies the OCR fields and stores the upload path as
     * cardPosLink. A back result only stores the path as cardNegLink.
     */
    private void setDriveData(DriveCardSideMsg reponsd, String path) {
        if (((reponsd == null)) && (side == "face")) {
            mCardMsgBean.name = null;
            mCardMsgBean.card = null;
            mCardMsgBean.cardPosLink = null;
            mCardMsgBean.gender = 0;
            mCardMsgBean.addr = null;
            setView();
            GlideUtils.loadResId(mActivity, R.drawable.bg_drive_main, ivFistCard);
        } else if ((reponsd == null) && (side == "back")) {
            mCardMsgBean.cardNegLink = null;
            GlideUtils.loadResId(mActivity, R.drawable.bg_drive_deputy, ivSecondCard);
        } else if ((reponsd != null) && (side == "face")) {
            mCardMsgBean.name = reponsd.name;
            mCardMsgBean.card = reponsd.num;
            mCardMsgBean.cardPosLink = path;
            // OCR sex "男" maps to 1; any other value maps to 2.
            mCardMsgBean.gender = reponsd.sex.equals("男") ? 1 : 2;
            mCardMsgBean.addr = reponsd.addr;
            mCardMsgBean.startDate = reponsd.start_date;
            mCardMsgBean.endDate = reponsd.end_date;
            setView();
        } else if (reponsd != null)
            mCardMsgBean.cardNegLink = path;
    }


    /**
     * Sends the compressed file as the multipart part "file", named with the current time in
     * milliseconds followed by "IdCard.JPEG", and passes the file's own name as a separate
     * argument. On success the returned server path goes to the OCR check for mCardType. The
     * dialog stays open, because the OCR callbacks close it.
     */
    final void upLoadFmImage(final String imgPath) {
        File file = new File(imgPath);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part MultipartFile = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "IdCard.JPEG", requestBody1);
        HttpHelper.http(APIRequest.getFileUploadRequest().uploadCard(MultipartFile, file.getName()), new BaseObserver<StringResult>(mActivity, false) {
            @Override
            public void onSuccess(StringResult reponsd) {
                if (mCardType == 1)
                    verifyIdCardImage(reponsd.path);
                else if (mCardType == 2)
                    verifyPassportImage(reponsd.path);
                else if (mCardType == 3)
                    verifyDriveCardImage(reponsd.path);
                // This event is posted right after the OCR request is issued, whatever that
                // request later returns.
                EventBus.getDefault().post("event_clear_img");

            }

            @Override
            public void onFailure(int errorStatus, String errorStr) {
                super.onFailure(errorStatus, errorStr);
                // A failed upload closes the dialog here, because no OCR call follows it.
                dismissDialog();
                showNormalToast("验证失败");
                EventBus.getDefault().post("event_clear_img");
            }
        });
    }


    /**
     * Sends the uploaded path and the current side to ID-card OCR. Every answer first runs
     * resetData, so earlier data is wiped even on success, and only a successful answer refills
     * the front's fields.
     */
    private void verifyIdCardImage(final String url) {
        Map<String, String> jsonmap = new HashMap<>();
        jsonmap.put("imgFile", url);
        jsonmap.put("side", side);
        HttpHelper.http(APIRequest.getOcrRequest().verifyIdCard(jsonmap), new BaseObserver<IdCardMsgInfo>(mActivity, false) {
            @Override
            public void onSuccess(IdCardMsgInfo reponsd) {
                dismissDialog();
                resetData();
                if (reponsd != null && reponsd.success) {
                    mCardMsgBean.cardPosLink = url;
                    mCardMsgBean.card = reponsd.num;
                    mCardMsgBean.addr = reponsd.address;
                    mCardMsgBean.name = reponsd.name;
                    //1 男    2 女
                    mCardMsgBean.gender = reponsd.sex.equals("男") ? 1 : 2;
                    setView();
                } else {
                    setView();
                    showNormalToast("验证失败");
                    ivFistCard.setImageResource(R.drawable.bg_id_card);
                }
            }

            @Override
            public void onFailure(int errorStatus, String errorStr) {
                super.onFailure(errorStatus, errorStr);
                dismissDialog();
                resetData();
                setView();
                showNormalToast("验证失败");
                ivFistCard.setImageResource(R.drawable.bg_id_card);
            }
        });
    }


    /**
     * Passport OCR gets only the image path, with no side. The place of birth is stored as addr,
     * the expiry date as endDate, and sex "M" becomes 1 with anything else 2.
     */
    private void verifyPassportImage(final String url) {
        Map<String, String> jsonmap = new HashMap<>();
        jsonmap.put("imgFile", url);
        HttpHelper.http(APIRequest.getOcrRequest().verifyPassport(jsonmap), new BaseObserver<PassportInfo>(mActivity, false) {
            @Override
            public void onSuccess(PassportInfo reponsd) {
                dismissDialog();
                resetData();
                if (reponsd != null && reponsd.success) {
                    mCardMsgBean.cardPosLink = url;
                    mCardMsgBean.addr = reponsd.birth_place;
                    mCardMsgBean.card = reponsd.passport_no;
                    mCardMsgBean.name = reponsd.name_cn;
                    mCardMsgBean.birthDate = reponsd.birth_date;
                    mCardMsgBean.endDate = reponsd.expiry_date;
                    mCardMsgBean.gender = reponsd.sex.equals("M") ? 1 : 2;
                    setView();
                } else {
                    setView();
                    showNormalToast("验证失败");
                    ivFistCard.setImageResource(R.drawable.bg_passport);
                }
            }

            @Override
            public void onFailure(int errorStatus, String errorStr) {
                super.onFailure(errorStatus, errorStr);
                dismissDialog();
                resetData();
                setView();
                showNormalToast("验证失败");
                ivFistCard.setImageResource(R.drawable.bg_passport);
            }
        });
    }

    /**
     * Driving-licence OCR sends the side and, unlike the other two checks, does not call
     * resetData. A result for one side therefore leaves the other side's data in place.
     */
    private void verifyDriveCardImage(final String url) {

        Map<String, String> jsonmap = new HashMap<>();
        jsonmap.put("imgFile", url);
        //根据side判断是否是正面还是反面
        jsonmap.put("side", side);
        HttpHelper.http(APIRequest.getOcrRequest().verifyDriver(jsonmap), new BaseObserver<DriveCardSideMsg>(mActivity) {
            @Override
            public void onSuccess(DriveCardSideMsg reponsd) {
                dismissDialog();
                if (reponsd != null && reponsd.success) {
                    setDriveData(reponsd, url);
                } else {
                    setDriveData(null, url);
                    showNormalToast("验证失败");
                }
            }

            @Override
            public void onFailure(int errorStatus, String errorStr) {
                super.onFailure(errorStatus, errorStr);
                // On failure only the current side's data and image are cleared, and then the
                // dialog closes.
                setDriveData(null, url);
                dismissDialog();
                showNormalToast("验证失败");
            }
        });
    }


    /**
     * A second way in for picked photos: a RESULT_OK result with request code 233 or 666 and a
     * SELECTED_PHOTOS list. It runs the same compress, preview and upload steps as the picker
     * callback, using the first entry only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666) && data != null) {
            final ArrayList<String> selects = data.getStringArrayListExtra("SELECTED_PHOTOS");
            final String fmPath;
            if (selects != null) {
                fmPath = selects.get(0);
                showDialog("验证中");
                final ZPictureBean zPictureBean = new ZPictureBean();
                zPictureBean.path = fmPath;
                zCompressUtils.compressSinglePicture(zPictureBean, "CmsPhoto", new ZCompressUtils.CompressImageListener() {
                    @Override
                    public void onComplete() {
                        if (side == "face")
                            GlideUtils.load(mActivity, zPictureBean.compressPath, ivFistCard);
                        else
                            GlideUtils.load(mActivity, zPictureBean.compressPath, ivSecondCard);
                        upLoadFmImage(zPictureBean.compressPath);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        dismissDialog();
                    }
                });
            }
        }
    }

    /**
     * Clears every value OCR can set, plus age and phoneNumber, and sets gender back to 0.
     * cardType is kept, so the returned bean still names the document type.
     */
    private void resetData() {
        mCardMsgBean.card = null;
        mCardMsgBean.cardPosLink = null;
        mCardMsgBean.cardNegLink = null;
        mCardMsgBean.startDate = null;
        mCardMsgBean.endDate = null;
        mCardMsgBean.addr = null;
        mCardMsgBean.name = null;
        mCardMsgBean.age = null;
        mCardMsgBean.gender = 0;
        mCardMsgBean.birthDate = null;
        mCardMsgBean.phoneNumber = null;
    }

}
