/*
 * Runs one test-drive session: it starts a drive on the server, records the map track and elapsed
 * time, and ends the drive by checking, capturing and uploading the route. MapLocalUtils holds the
 * live track and reports each new location through its listener, which updates the distance views.
 * A handler loop updates the duration views. The session state and points are saved as JSON on
 * location updates and lifecycle callbacks, so that onCreate can resume the same drive after the
 * page is recreated. Ending the drive chains verifyData, getMapImage, mapToImage, upLoadFmImage
 * and complete; on any failure along that chain, tracking and the timer resume.
 */
package com.velletec.cms.ui.trycar;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.DriveExperience;
import com.velletec.cms.bean.StringResult;
import com.velletec.cms.bean.TryDrivePoint;
import com.velletec.cms.bean.VerifyDriveInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.utils.FileUtils;
import com.velletec.cms.utils.LocalNotificationUtils;
import com.velletec.cms.utils.MapLocalUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.RXUtils;
import com.velletec.cms.widgets.DriveEndingView;
import com.velletec.cms.widgets.dialog.DriveExperienceWindow;
import com.velletec.cms.widgets.dialog.ZPDialog;
import com.google.gson.Gson;

import dyk.commonlibrary.utils.ImageUtil;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.ResourceObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

//试乘试驾界面
public class TryDrivingActivity extends AppActivity {
    TextureMapView mapView;
    RelativeLayout rvStart;
    TextView tvStart;
    ImageView ivStart;
    LinearLayout lvTip;
    RelativeLayout rvCarMsg;
    TextView tvCarMsg;
    ConstraintLayout cvTryingData;
    TextView tvDrivingDistance;
    TextView tvDrivingDuration;
    ConstraintLayout cvTryResult;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvResultDistance;
    TextView tvResultDuration;
    DriveEndingView driveEndView;
    TextView tvRecord;

    String driveId;//试乘试驾id
    String stringNumber;//车辆信息

    //计时器
    Handler timeHandler = new Handler() {
        // Each message refreshes both duration views with the time since startCurrentTime and then
        // posts itself again one second later, so one sendEmptyMessageDelayed(1, …) keeps the
        // clock ticking until removeMessages(1) is called.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvResultDuration.setText(TimeUtils.getRecordTime(System.currentTimeMillis() - startCurrentTime, true));
            tvDrivingDuration.setText(TimeUtils.getRecordTime(System.currentTimeMillis() - startCurrentTime, true));
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    boolean isDriving = false;//当前是否在试乘试驾中
    /**
     * Becomes true when the start request succeeds or a saved session is restored; with isComplete
     * it decides whether savePointsData writes anything.
     */
    boolean isStarted = false;//当前是否已经点击开始试乘试驾
    long startCurrentTime = 0;//开始试乘试驾的时间
    private boolean isComplete = false;//试乘试驾是否已经完成

    MapLocalUtils mapUtils;//地图管理类
    /**
     * Recomputed on every location result from the first and latest points; sent as a plain number
     * to both verifyDrive and completeDerive.
     */
    private int betweenStartEndDistance = 0;//开始到目前的直线距离
    private LocalNotificationUtils mNotificationUtils;
    private Notification notification;
    ZPDialog gpsDialog;//gps开关框
    private TryDrivePoint savedDrivePoint;//已经存在本地的轨迹
    /**
     * Set in mapToImage to the cache file holding every point, and read after the image upload to
     * send that file.
     */
    String allPointPath = "";//全部的轨迹

    /**
     * Filled asynchronously by getExperience; when it is non-empty after completion, the
     * experience dialog is shown instead of posting the finish event.
     */
    ArrayList<DriveExperience> experiences = new ArrayList<>();//试乘试驾协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断sp中存的数据是不是与当前一致，一致的话就需要继续添加节点
        if (!TextUtils.isEmpty(PreferenceUtils.getTryDrivePoints("point_data"))) {
            // Only one saved session exists, under the key "point_data", so a stored drive with a
            // different id is ignored here and later overwritten by the next save.
            savedDrivePoint = new Gson().fromJson(PreferenceUtils.getTryDrivePoints("point_data"), TryDrivePoint.class);
            // driveId and mapUtils must already be set at this point; a null driveId skips the
            // restore, and a null mapUtils would throw on the next call.
            if (driveId != null && savedDrivePoint != null && savedDrivePoint.driveId != null && driveId.equals(savedDrivePoint.driveId)) {
                startCurrentTime = savedDrivePoint.startTime;
                //缓存中拿到数据，地图轨迹赋值
                mapUtils.setPoints(savedDrivePoint.points, savedDrivePoint.allPointStr, savedDrivePoint.usefulPointStr);
                mapUtils.setDistance(savedDrivePoint.distance);
                //还原上次范围
                mapUtils.minLng = savedDrivePoint.minLng;
                mapUtils.maxLng = savedDrivePoint.maxLng;
                mapUtils.minLat = savedDrivePoint.minLat;
                mapUtils.maxLat = savedDrivePoint.maxLat;
                // The last point is restored only when the list is non-empty, so get(size - 1)
                // never reads index -1.
                if (savedDrivePoint.points.size() > 0) {
                    mapUtils.setLast(savedDrivePoint.points.get(savedDrivePoint.points.size() - 1));
                }
                // isStarted is set before handleStart so the savePointsData call at its end writes
                // the restored state back out.
                isStarted = true;
                handleStart();
            }

        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_try_driving;
    }

    @Override
    protected void initUI() {
        // The screen stays on while this page is shown; the flag is cleared in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        centerTitleTv.setText("试乘试驾");

        driveId = getIntent().getStringExtra("id");
        if (getIntent().getStringExtra("string_number") != null) {
            stringNumber = getIntent().getStringExtra("string_number");
        }

        mapView = (TextureMapView) findViewById(R.id.mapView);
        rvStart = (RelativeLayout) findViewById(R.id.rvStart);
        tvStart = (TextView) findViewById(R.id.tvStart);
        ivStart = (ImageView) findViewById(R.id.ivStart);
        lvTip = (LinearLayout) findViewById(R.id.lvTip);
        rvCarMsg = (RelativeLayout) findViewById(R.id.rvCarMsg);
        tvCarMsg = (TextView) findViewById(R.id.tvCarMsg);
        cvTryingData = (ConstraintLayout) findViewById(R.id.cvTryingData);
        tvDrivingDistance = (TextView) findViewById(R.id.tvDrivingDistance);
        tvDrivingDuration = (TextView) findViewById(R.id.tvDrivingDuration);
        cvTryResult = (ConstraintLayout) findViewById(R.id.cvTryResult);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvResultDistance = (TextView) findViewById(R.id.tvResultDistance);
        tvResultDuration = (TextView) findViewById(R.id.tvResultDuration);
        driveEndView = (DriveEndingView) findViewById(R.id.driveEndView);
        tvRecord = (TextView) findViewById(R.id.tvRecord);

        if (stringNumber != null) {
            tvCarMsg.setText(stringNumber);
        }

        // A tap does nothing unless GPS is on and the permissions pass, and it starts only one
        // drive; ending a drive goes through the callback handed to driveEndView in handleStart.
        driveEndView.setOnClickListener(view -> {
            if (!checkGps()) {
                return;
            }
            if (!isStarted) {
                //开始接口
                startDrive();
            }
        });

        //判断是否获取了电池优化白名单
        if (!queryBatteryOptimizeStatus()) {
            // Asks the user to exempt the app from battery optimisation, so that location tracking
            // is more likely to keep running while the screen is off.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void initData() {
        getExperience();

        mapUtils = new MapLocalUtils(mActivity, mapView, 18.0F, 3000);
        // Map tracking starts here with false; handleStart later calls start(true) or
        // startByPageReCreate.
        mapUtils.start(false);
        mapUtils.addMapListenr(new MapLocalUtils.MapListener() {
            @Override
            public void getResult(List<LatLng> points, int distance) {
                // The points are saved on the first point and on every third one after it, for
                // example at counts 1, 3, 6 and 9, so at most two points are lost if the process
                // dies.
                if (points.size() == 1 || points.size() % 3 == 0) {
                    //保存数据
                    savePointsData();
                }

                if (points.size() == 1) {
                    betweenStartEndDistance = 0;
                } else {
                    betweenStartEndDistance = (int) DistanceUtil.getDistance(points.get(0), points.get(points.size() - 1));
                }
                // The distance is split into whole thousands and hundredths by truncation: for
                // example, 12345 gives 12 and 345 / 10 = 34, shown as "12.34", and 5070 gives
                // "5.07".
                int kil = distance / 1000;
                int mile = distance % 1000 / 10;
                tvDrivingDistance.setText(String.format("%01d.%02d", kil, mile));
                tvResultDistance.setText(String.format("%01d.%02d", kil, mile));
            }

            @Override
            public void getGps() {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // 判断GPS模块是否开启，如果没有则开启
                boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!ok) {
                    showOpenGps();
                }
            }
        });

        //开启前台定位
        initNotification();
        // The notification must be built before this call, because it is passed to
        // enableLocInForeground with notification id 1.
        mapUtils.getLocationClient().enableLocInForeground(1, notification);
    }

    //查询协议
    private void getExperience() {
        HttpHelper.http(APIRequest.getDriveRequest().getDriveExperience(), new BaseObserver<ArrayList<DriveExperience>>(mActivity, false) {
            @Override
            public void onSuccess(ArrayList<DriveExperience> respond) {
                if (respond != null) {
                    // The list is appended to without clearing, which is why stopDrive fetches
                    // again only when the list is empty.
                    experiences.addAll(respond);
                }
            }
        });
    }

    /**
     * Returns true only when the GPS provider is enabled and checkPermission accepts all five
     * permissions; when GPS is off, it also opens the settings prompt.
     */
    private boolean checkGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则开启
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkPermission(permissions, false)) {
                return true;
            }
        } else {
            showOpenGps();
        }
        return false;
    }

    private void showOpenGps() {
        // Both the tap path and the map listener can call this method, so a prompt that is already
        // showing is reused rather than stacked.
        if (gpsDialog != null && gpsDialog.isShowing()) {
            return;
        }
        gpsDialog = new ZPDialog(this, ZPDialog.Type.ALERT);
        gpsDialog.setMessage("请开启手机位置信息");
        gpsDialog.setConfirmClick(view -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1);
        });
        gpsDialog.setTouchOutside(false);
        gpsDialog.show();
    }

    //查询是否已忽略电池优化
    private Boolean queryBatteryOptimizeStatus() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23, so older devices report true and
        // are never sent to the settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return powerManager.isIgnoringBatteryOptimizations(getPackageName());
        } else {
            return true;
        }
    }

    //处理开始的code，包括开启定位和计时
    private void handleStart() {
        // isDriving marks that tracking and the timer are running; it is what makes onBackPressed
        // ask before leaving and stops startDrive from calling this again.
        isDriving = true;
        rvCarMsg.setVisibility(View.GONE);
        lvTip.setVisibility(View.VISIBLE);
        //开启定位
        if (startCurrentTime == 0) {
            //表示这是第一次开启，startCurrentTime时间就取开始试乘试驾的时间
            startCurrentTime = System.currentTimeMillis();
            // When startCurrentTime is zero, the start is stamped now and tracking starts with
            // start(true); a nonzero value, whether restored or set by startDrive, goes through
            // startByPageReCreate.
            mapUtils.start(true);
        } else {
            //说明是异常再次启动
            mapUtils.startByPageReCreate();
        }

        tvStartTime.setText(TimeUtils.timeStampToString(startCurrentTime, "yyyy-MM-dd HH:mm:ss"));

        driveEndView.setBackgroundResource(R.drawable.shape_cor28_red_solid_gray_stoke);
        tvStart.setText("结束试驾");
        ivStart.setImageResource(R.drawable.ic_try_end);
        cvTryingData.setVisibility(View.VISIBLE);

        //开启计时
        timeHandler.sendEmptyMessageDelayed(1, 1000);
        // The ending view reports completion through this callback, which starts the stop sequence
        // whatever flag it passes.
        driveEndView.Listener(rvStart, new DriveEndingView.CallBack() {
            @Override
            public void complete(boolean isComplete) {
                stopDrive();
            }
        });
        // Saves straight away, so a fresh session can be restored even before the first location
        // result arrives.
        savePointsData();
    }

    //停止试乘试驾
    private void stopDrive() {
        // The agreement list is fetched again if it is empty, giving it another chance to arrive
        // before complete decides whether to show it.
        if (experiences.size() == 0) {
            getExperience();
        }

        verifyData();
    }

    //开始试乘试驾
    private void startDrive() {
        // The time is taken before the request, so the start time sent to the server and the local
        // startCurrentTime are the same value.
        long tempStartTime = System.currentTimeMillis();
        HttpHelper.http(APIRequest.getDriveRequest().startDrive(driveId, TimeUtils.timeStampToString(tempStartTime, "yyyy-MM-dd HH:mm:ss")), new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                isStarted = true;
                // This guard avoids restarting tracking and resetting the start time when a
                // restored session is already driving.
                if (!isDriving) {
                    startCurrentTime = tempStartTime;
                    handleStart();
                }
            }
        });
    }

    void initNotification() {
        // From Android O, notifications need a channel, which LocalNotificationUtils supplies;
        // older versions build one directly, with a tap intent that reopens this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationUtils = new LocalNotificationUtils(this);
            Notification.Builder builder2 = mNotificationUtils.getAndroidChannelNotification(
                    "CMS销售助手", "正在后台定位");
            notification = builder2.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            Intent nfIntent = new Intent(this, TryDrivingActivity.class);

            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                    .setContentTitle("CMS销售助手")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText("正在后台定位")
                    .setWhen(System.currentTimeMillis());

            notification = builder.build();
        }

        notification.defaults = Notification.DEFAULT_SOUND;
    }


    private void verifyData() {
        showDialog("处理中", false);
        // Sends the duration and distance exactly as shown on screen; the timer keeps running
        // until getMapImage stops it.
        HttpHelper.http(APIRequest.getDriveRequest().verifyDrive(tvDrivingDuration.getText().toString(), tvDrivingDistance.getText().toString(), betweenStartEndDistance), new BaseObserver<VerifyDriveInfo>(mActivity, false) {
            @Override
            public void onSuccess(VerifyDriveInfo reponsd) {
                // A nonzero promptType means the server has a warning, so the user chooses whether
                // to submit anyway; zero goes straight to capturing the route.
                if (reponsd.promptType != 0) {
                    dismissDialog();
                    showVerifyMsg(reponsd.promptMessage);
                } else {
                    getMapImage();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                dismissDialog();
                // On failure, tracking and the one-second timer are both restarted so the drive
                // carries on.
                mapUtils.restart();
                timeHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    private void showVerifyMsg(String msg) {
        ZPDialog zpDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
        zpDialog.setMessage(msg);
        // Confirming submits despite the warning, while cancelling resumes tracking and the timer.
        zpDialog.setConfirmClick(view -> {
            showDialog("处理中", false);
            getMapImage();
        });
        zpDialog.getCancelTV().setOnClickListener(view -> {
            zpDialog.dismiss();
            mapUtils.restart();
            timeHandler.sendEmptyMessageDelayed(1, 1000);
        });
        zpDialog.setTouchOutside(false);
        zpDialog.show();
    }

    private void getMapImage() {
        // Tracking and the timer stop first, so the duration and distance shown at this moment are
        // the values complete later sends.
        mapUtils.pause();
        timeHandler.removeMessages(1);
        mapUtils.scaleMap();
        // A 3000 ms delay separates scaleMap from the snapshot taken in mapToImage.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mapToImage();
            }
        }, 3000);
    }

    Bitmap bitmap = null;

    //保存轨迹文件和地图截图，然后上传截图
    private void mapToImage() {
        // Wraps the snapshot callback in an Observable; the callback writes the points file and
        // the JPEG, then emits the image path once and never signals completion.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                mapUtils.getSnapShot(new MapLocalUtils.SnapShotCallBack() {
                    @Override
                    public void imageResult(Bitmap bit) {
                        allPointPath = getExternalCacheDir().getPath() + "/map_point.txt";
                        File pointFile = new File(allPointPath);
                        if (pointFile.exists()) {
                            pointFile.delete();
                        }
                        // All points are written wrapped in square brackets, replacing any earlier
                        // map_point.txt.
                        StringUtils.saveAsFileWriter("[" + mapUtils.getAllPointStr() + "]", allPointPath);

                        bitmap = bit;
                        // The image is named after the current time in the external cache
                        // directory, and the bitmap is recycled once it has been saved.
                        String path = getExternalCacheDir().getPath() + "/" + TimeUtils.getCurrentDataTime() + ".jpg";
                        File file1 = new File(path);
                        if (file1.exists()) {
                            file1.delete();
                        }
                        ImageUtil.saveFile(path, bitmap);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        emitter.onNext(path);
                    }
                });
            }
        }).compose(RXUtils.threadScheduler())
                .subscribe(new ResourceObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        upLoadFmImage(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure while saving drops the loading dialog and resumes tracking and
                        // the timer.
                        dismissDialog();
                        mapUtils.restart();
                        timeHandler.sendEmptyMessageDelayed(1, 1000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //上传图片
    private void upLoadFmImage(String path) {
        //创建requestbody，数据类型为File
        File file = new File(path);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/jpeg"), file);
        //创建MultipartBody.Part 数据为真正的数据,第一个参数接口中定义的，第二参数是上传的文件名。
        MultipartBody.Part MultipartFile = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + "map.jpg", requestBody1);
        HttpHelper.http(APIRequest.getFileUploadRequest().uploadCard(MultipartFile, file.getName()), new BaseObserver<StringResult>(mActivity, false) {
            @Override
            public void onSuccess(StringResult reponsd) {
                // The returned path becomes routeLink in the completion request, and the points
                // file is uploaded alongside it.
                complete(reponsd.path);
                FileUtils.upLoadPointTxt(driveId, allPointPath, mActivity);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mapUtils.restart();
                timeHandler.sendEmptyMessageDelayed(1, 1000);
                dismissDialog();
            }
        });
    }

    //试乘试驾结束
    private void complete(String imagePath) {
        // The end time is written into the view first, because the request below reads
        // actStartTime and actEndTime back from the views.
        tvEndTime.setText(TimeUtils.getCurrentTime_Str());
        Map<String, String> map = new HashMap<>();
        map.put("id", driveId);
        map.put("times", tvDrivingDuration.getText().toString());
        map.put("mileage", tvDrivingDistance.getText().toString());
        map.put("actStartTime", tvStartTime.getText().toString());
        map.put("actEndTime", tvEndTime.getText().toString());
        map.put("routeLink", imagePath);
        map.put("distance", "" + betweenStartEndDistance);
        // The distance field carries the straight-line meter value, and poi carries the
        // useful-point string from the map helper.
        map.put("poi", mapUtils.getUsefulPointStr());

        HttpHelper.http(APIRequest.getDriveRequest().completeDerive(map), new BaseObserver<Object>(mActivity, false) {
            @Override
            public void onSuccess(Object reponsd) {
                // isComplete blocks any later savePointsData call, and removing "point_data" stops
                // the next onCreate from resuming this finished drive.
                isComplete = true;
                PreferenceUtils.removeTryDrivePoints("point_data");
                isDriving = false;
                dismissDialog();
                lvTip.setVisibility(View.GONE);
                rvStart.setVisibility(View.GONE);
                cvTryingData.setVisibility(View.GONE);
                cvTryResult.setVisibility(View.VISIBLE);
                // If no agreement items have arrived, the finish event is posted right away
                // instead of showing the experience dialog.
                if(experiences.size() > 0){
                    showExperienceDialog();
                }else {
                    EventBus.getDefault().post("event_finish_today_drive");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mapUtils.restart();
                timeHandler.sendEmptyMessageDelayed(1, 1000);
                dismissDialog();
            }
        });
    }

    private void showExperienceDialog() {
        DriveExperienceWindow window = new DriveExperienceWindow(mActivity, driveId, experiences);
        window.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("trydrive", "onStop");
        // Saving on stop, on state save and on destroy keeps the stored session current if the
        // page goes to the background or is killed.
        savePointsData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savePointsData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("trydrive", "finish");
        //数据存到存到本地
        savePointsData();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The timer loop is stopped and foreground location is turned off, so neither outlives the
        // activity.
        timeHandler.removeMessages(1);
        mapUtils.getLocationClient().disableLocInForeground(true);
        mapUtils.stopLocation();
    }

    @Override
    public void onBackPressed() {
        Log.e("trydrive", "onBackPressed");
        // While a drive is running, back does not leave the page; it asks whether to start the
        // stop sequence.
        if (isDriving) {
            zDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
            zDialog.setMessage("您的试乘试驾已开始，是否结束试驾");
            zDialog.setConfirmClick(view -> {
                stopDrive();
            });
            zDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 存储轨迹点
     */
    private void savePointsData() {
        // Writes only between a successful start and completion, so an idle or finished page never
        // overwrites the stored session.
        if (!isComplete && isStarted) {
            TryDrivePoint tryDrivePoint = new TryDrivePoint();
            tryDrivePoint.driveId = driveId;
            tryDrivePoint.startTime = startCurrentTime;
            tryDrivePoint.distance = mapUtils.getDistance();
            tryDrivePoint.points = mapUtils.getPoints();
            tryDrivePoint.minLng = mapUtils.minLng;
            tryDrivePoint.maxLng = mapUtils.maxLng;
            tryDrivePoint.minLat = mapUtils.minLat;
            tryDrivePoint.maxLat = mapUtils.maxLat;

            tryDrivePoint.allPointStr = mapUtils.getAllPointStr();
            tryDrivePoint.usefulPointStr = mapUtils.getUsefulPointStr();
            // The snapshot holds the id, start time, distance, points, bounds and point strings,
            // which is everything onCreate reads back to resume the drive.
            PreferenceUtils.setTryDrivePoints("point_data",new Gson().toJson(tryDrivePoint));
        }
    }
}
