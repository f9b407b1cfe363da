/*
 * Shows one test-drive record, fetched by the id passed in the launching intent, and routes the
 * user to its questionnaire, agreement, offline-agreement upload or the start of the drive.
 * getDetail requests the record, and its success callback hands it to setView, which fills the
 * header views, decides the bottom button's label and action, and rebuilds the rows shown through
 * a MultiTypeAdapter. The fetched record is kept in driverDetailInfo so that row clicks can read
 * its links. Two EventBus string events trigger a silent refetch, and a photo result opens the
 * upload screen.
 */
package com.velletec.cms.ui.trycar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.DriverDetailInfo;
import com.velletec.cms.bean.TryCarItemInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.TryCarUtils;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.utils.protect.AppProtectUtils;
import com.velletec.cms.widgets.dialog.ZPDialog;

import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试乘
 */
public class TryCarDetailActivity extends AppActivity {

    /**
     * Backing list shared with mAdapter; setView clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    Items mItems = new Items();
    MultiTypeAdapter mAdapter;
    String driveId;
    TextView tvName;
    TextView tvMobile;
    ImageView ivIsSelf;
    RecyclerView recycleView;
    TextView tvStatus;
    ImageView ivDriveLine;
    RelativeLayout rvBottom;
    Button btStart;
    DriverDetailInfo driverDetailInfo;
    private String numberPlate;
    TryCarDetailBinder mBinder;
    AccompanyMsgBinder accompanyMsgBinder;

    @Override
    protected int layoutId() {
        // The drive id comes from the launching intent's "id" extra and is used for the detail
        // request and for every route opened from this screen.
        driveId = getIntent().getStringExtra("id");
        return R.layout.activity_try_car_detail;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("试乘试驾详情");
        tvName = findViewById(R.id.tvName);
        tvMobile = findViewById(R.id.tvMobile);
        ivIsSelf = findViewById(R.id.ivIsSelf);
        tvStatus = findViewById(R.id.tvStatus);
        rvBottom = findViewById(R.id.rvBottom);
        btStart = findViewById(R.id.btStart);
        // The bottom bar stays hidden until setView sees status 1.
        rvBottom.setVisibility(View.GONE);
        recycleView = findViewById(R.id.recycleView);
        initRecycle();
        // When the launching intent asks for a contract upload, the upload screen opens at once,
        // with the same customer_id extra and mode value 2 used by the other upload routes here.
        if (getIntent().getBooleanExtra("is_need_up_load_contract", false)) {
            Router.goUpLoadDownLineImgActivity(mActivity, driveId,
                    getIntent().getStringExtra("customer_id"),
                    2);
        }
    }

    private void initRecycle() {
        accompanyMsgBinder = new AccompanyMsgBinder();
        mBinder = new TryCarDetailBinder(mActivity);
        mBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<TryCarItemInfo>() {
            // Rows are matched by exact title. The agreement row opens the online contract page
            // when contractLink is set, and otherwise the on-screen signing flow. The offline row
            // opens an image preview only when contractList holds at least one image, and does
            // nothing otherwise. mItems is filled only in setView, after driverDetailInfo has been
            // assigned there.
            @Override
            public void onClick(int action, TryCarItemInfo item) {
                if (item.title.equals("试驾问卷") && !TextUtils.isEmpty(driverDetailInfo.examUrl)) {
                    Router.goCommonWeb(mActivity, "试驾问卷", driverDetailInfo.examUrl);
                } else if (item.title.equals("试驾协议") && !TextUtils.isEmpty(driverDetailInfo.contractLink)) {
                    Router.goCommonWeb(mActivity, "试驾协议", driverDetailInfo.contractLink);
                } else if (item.title.equals("试驾协议")) {
                    // Not signed online yet: the agreement is signed on screen.
                    Router.goAgree(mActivity);
                } else if (item.title.equals("试驾协议(线下)")
                        && driverDetailInfo.contractList != null
                        && driverDetailInfo.contractList.size() > 0) {
                    Router.goPreviewImage(mActivity, 0, driverDetailInfo.contractList);
                }
            }
        });
        ivDriveLine = findViewById(R.id.ivDriveLine);
        btStart = findViewById(R.id.btStart);
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(mItems);
        // Each bean class maps to its own row binder: CardMsgBean rows use AccompanyMsgBinder and
        // TryCarItemInfo rows use TryCarDetailBinder.
        mAdapter.register(CardMsgBean.class, accompanyMsgBinder);
        mAdapter.register(TryCarItemInfo.class, mBinder);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getDetail(true);
    }

    private void setView(DriverDetailInfo reponsd) {
        // The detail arrives from an asynchronous request, so the activity may already be
        // finishing; the views are left untouched in that case.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        driverDetailInfo = reponsd;
        numberPlate = reponsd.numberPlate;
        tvName.setText(reponsd.fullName);
        tvMobile.setText(StringUtils.getMobileMask(reponsd.phoneNumber));
        TryCarUtils.setTextDriveStatus(reponsd.status, tvStatus, "");
        // Status 5 is drawn red and every other status grey.
        if (reponsd.status == 5) {
            tvStatus.setTextColor(ZColor.byRes(R.color.red_f1));
        } else {
            tvStatus.setTextColor(ZColor.byRes(R.color.gray_a));
        }
        if (reponsd.isDriverOwner == 1) {
            ivIsSelf.setImageResource(R.drawable.bg_is_self_try);
        } else {
            ivIsSelf.setImageResource(R.drawable.bg_un_self_try);
        }
        // With neither an online contract link nor any offline contract image, the button becomes
        // the offline-agreement upload; otherwise it starts the drive.
        if (TextUtils.isEmpty(reponsd.contractLink)
                && (reponsd.contractList == null || reponsd.contractList.size() == 0)) {
            btStart.setText("上传线下协议");
        } else {
            btStart.setText("开始试驾");
        }
        // The listener captures this response, so each refresh replaces it with one that tests the
        // latest contract state.
        btStart.setOnClickListener(v -> {
            if (TextUtils.isEmpty(reponsd.contractLink)
                    && (reponsd.contractList == null || reponsd.contractList.size() == 0)) {
                // The upload needs storage access; if checkPermission returns false, nothing opens
                // from this tap.
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (checkPermission(permissions, false)) {
                    Router.goUpLoadDownLineImgActivity(mActivity, driveId,
                            getIntent().getStringExtra("customer_id"), 2);
                }
                return;
            } else if (!PreferenceUtils.getBoolean(mActivity, "isHasShowBatteryDialog", false)) {
                AppProtectUtils.showWhiteListDialog(mActivity, () -> {
                    checkPremission();
                });
            } else {
                checkPremission();
            }
        });

        if (reponsd.status == 1) {
            rvBottom.setVisibility(View.VISIBLE);
        } else {
            rvBottom.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(reponsd.routeLink)) {
            ivDriveLine.setVisibility(View.GONE);
        } else {
            ivDriveLine.setVisibility(View.VISIBLE);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            Glide.with(mActivity)
                    .load(reponsd.routeLink)
                    .into(ivDriveLine);
        }
        // Clearing first keeps a refresh from appending a second copy of the rows.
        mItems.clear();
        TryCarUtils.getItems(reponsd, mItems);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * isShowDialog is passed to BaseObserver: the first load passes true and the event-driven
     * refreshes pass false. A null response leaves the screen unchanged.
     */
    private void getDetail(boolean isShowDialog) {
        HttpHelper.http(APIRequest.getDriveRequest().getDriveDetail(driveId), new BaseObserver<DriverDetailInfo>(mActivity, isShowDialog) {
            @Override
            public void onSuccess(DriverDetailInfo reponsd) {
                if (reponsd != null) {
                    setView(reponsd);
                }
            }
        });
    }

    private void checkPremission() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Starting the drive needs the GPS provider on; if it is off, a dialog offers the system
        // location settings and the drive is not started from this call.
        boolean ok = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            ZPDialog zpDialog = new ZPDialog(this, ZPDialog.Type.ALERT);
            zpDialog.setMessage("请开启手机位置信息");
            zpDialog.setConfirmClick(v -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1);
            });
            zpDialog.show();
        } else {
            // Location, phone state and storage are all requested. Only when checkPermission
            // returns true does the start screen open, with the drive id and the plate kept from
            // the last detail.
            String permissions[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkPermission(permissions, false)) {
                Router.goStartTry(mActivity, driveId, numberPlate);
            }
        }
    }

    /**
     * Both subscribers receive every String event on the main thread and act only on their own
     * event name, each doing a silent refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndTryDrive(String appEvent) {
        if (appEvent != null && appEvent.equals("event_finish_today_drive")) {
            getDetail(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContract(String appEvent) {
        if (appEvent != null && appEvent.equals("event_fresh_drive_contract")) {
            getDetail(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 233 with RESULT_OK is handled: its SELECTED_PHOTOS list goes to the
        // upload screen together with the drive and customer ids. A null data intent is ignored.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                Router.goUpLoadDownLineImgActivity(mActivity, driveId,
                        getIntent().getStringExtra("customer_id"),
                        photos, 2);
            }
        }
    }
}
