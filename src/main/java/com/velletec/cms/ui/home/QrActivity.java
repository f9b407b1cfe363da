/*
 * Shows the current user's scan-to-visit code and reacts when a customer scans it. getData fetches
 * the code, and setData keeps it in wxCodeBean and fills in the name, position and code image;
 * initData runs this with a loading flag and every onResume runs it again without one. Scan pushes
 * arrive through EventBus on the main thread and go to handleData. handleData accepts a push only
 * if its BuildCodeTime matches the loaded code's BuildTime, then either reports a timeout or asks
 * QrUtils to classify the phone number. The result picks a QrDialog, whose buttons lead to
 * follow-up or customer-building screens using the stored push and callback info.
 */
package com.velletec.cms.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.JPushQrInfo;
import com.velletec.cms.bean.QRCallBackInfo;
import com.velletec.cms.bean.WxCodeBean;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.GlideUtils;
import com.velletec.cms.utils.QrUtils;
import com.velletec.cms.widgets.dialog.QrDialog;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrActivity extends AppActivity {



    private TextView dealerName;
    private TextView dealerPosition;
    private TextView mTvName;
    private CircleImageView mImageViewCode;

    @Override
    protected int layoutId() {
        return R.layout.activity_qr;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("到店扫码");
        dealerName = findViewById(R.id.dealerName);
        dealerPosition = findViewById(R.id.dealerPosition);
        mTvName = findViewById(R.id.tv_name);
        mImageViewCode = findViewById(R.id.iv_business_code);
    }

    @Override
    protected void initData() {
        getData(true);
    }

    /**
     * isDialog is handed to BaseObserver: initData passes true and onResume passes false. The
     * response goes to setData.
     */
    private void getData(boolean isDialog) {
        HttpHelper.http(APIRequest.getAccountRequest().getWxcode(), new BaseObserver<WxCodeBean>(mActivity,isDialog) {
            @Override
            public void onSuccess(WxCodeBean reponsd) {
                QrActivity.this.setData(reponsd);
            }
        });
    }

    WxCodeBean wxCodeBean;
    /**
     * wxCodeBean is replaced even with null. A null code leaves the views untouched and makes
     * handleData drop every push, and empty fields keep whatever text the views already show.
     */
    public void setData(WxCodeBean data){
        wxCodeBean = data;
        if(data == null)return;
        if(StringUtils.isNotEmpty(data.getDealerName()))
            dealerName.setText(data.getDealerName());
        if(StringUtils.isNotEmpty(data.getPosition()))
            dealerPosition.setText(data.getPosition());
        if(StringUtils.isNotEmpty(data.getName()))
            mTvName.setText(data.getName());
        // Glide is started only while the activity is alive, since the response can arrive after
        // the screen has begun closing.
        if(mActivity != null && !mActivity.isFinishing())
            GlideUtils.load(mActivity,data.getWxaCode(),mImageViewCode);
    }

    JPushQrInfo jPushQrInfo;

    /**
     * The push is stored once no open dialog is showing, because the dialog click handlers later
     * read its PhoneNumber.
     */
    private void handleData(JPushQrInfo jPushQrInfo) {
        // 二维码信息尚未加载
        if(wxCodeBean == null)return;
        //不是本次二维码内容
        if(jPushQrInfo.BuildCodeTime != wxCodeBean.BuildTime)return;
        // A push without a phone number gives nothing to verify or build from, so it is dropped.
        if(TextUtils.isEmpty(jPushQrInfo.PhoneNumber))return;
        // Only one scan dialog shows at a time. A push that arrives while one is open is ignored
        // and does not replace the stored push that the open dialog's buttons still read.
        if(qrDialog != null && qrDialog.isShowing())return;
        this.jPushQrInfo = jPushQrInfo;

        // A zero span falls back to 30, the window that the timeout text then quotes in seconds.
        if(wxCodeBean.EffectiveTimeSpan == 0L || wxCodeBean.EffectiveTimeSpan == 0L){
            wxCodeBean.EffectiveTimeSpan = 30;
        }
        // This is the time elapsed between building the code and the scan. Example: with BuildTime
        // 1000 and span 30, ScanCodeTime 1025 gives 25 and goes on to verification, while
        // ScanCodeTime 1030 gives 30 and shows the timeout.
        long diff = jPushQrInfo.ScanCodeTime - wxCodeBean.BuildTime;
        if(diff >= wxCodeBean.EffectiveTimeSpan){
            // qrTipType -1 marks the timeout alert, so its confirm button reloads the code with a
            // loading dialog.
            showDialog("扫码超时","扫码失败，客户需"+wxCodeBean.EffectiveTimeSpan+"s内完成扫码，请邀请客户重新扫码", QrDialog.Type.ALERT, -1, null);
        } else {
            QrUtils.verifyMobileByBuild(mActivity, jPushQrInfo.PhoneNumber, new CustomerUtils.QRCallBack() {
                @Override
                public void result(QRCallBackInfo info) {
                    // A null result shows no dialog at all.
                    if(info == null)return;
                    if(info.type == QRCallBackInfo.HAS_THE_USE_CUSTOMER){ // 继续跟进
                        showDialog("跟进提醒", "该客户已建档，是否立即维护跟进记录？", QrDialog.Type.SELECT, info.type, info);
                    } else if(info.type == QRCallBackInfo.HAS_THE_UNUSE_CUSTOMER){ // 建档
                        showDialog("操作提醒", "该客户已由您战败/成交，继续跟进或创建新的销售机会？", QrDialog.Type.BUILD, info.type, info);
                    } else if(info.type == QRCallBackInfo.OTHER_HAS_USE_CUSTOMER){ // 不可建档
                        String msg = "该客户已被他人建档";
                        if(info.saleName != null){
                            msg = "该客户已由 "+info.saleName+" 建档跟进 \n 您无法继续跟进该客户";
                        }
                        showDialog("建档提醒", msg, QrDialog.Type.ALERT, info.type, info);
                    } else {
                        showDialog("建档提醒", "该客户还未建档，是否立即建档？", QrDialog.Type.SELECT, info.type, info);
                    }
                }
            });
        }
    }

    QrDialog qrDialog;

    /**
     * Each call creates a new QrDialog and stores it in qrDialog, which handleData checks to block
     * overlapping dialogs. The confirm action depends on both the dialog type and qrTipType. The
     * extra build button is made visible here only for HAS_THE_UNUSE_CUSTOMER.
     */
    public void showDialog(String title,String message,QrDialog.Type type,int qrTipType, QRCallBackInfo qrCallBackInfo){
        qrDialog = new QrDialog(mActivity, type);
        qrDialog.setTitle(title);
        qrDialog.setMessage(message);
        qrDialog.show();
        qrDialog.setConfirmClick(v -> {
            if(type == QrDialog.Type.ALERT){
                if(qrTipType == -1){
                    getData(true);
                }else if(qrTipType == QRCallBackInfo.OTHER_HAS_USE_CUSTOMER){

                }
            } else if(type == QrDialog.Type.SELECT){ // 两个都显示
                // A customer already filed to this user opens the follow-up screen for customerId.
                if(qrTipType == QRCallBackInfo.HAS_THE_USE_CUSTOMER && qrCallBackInfo != null){
                    Router.goRemind(mActivity,qrCallBackInfo.customerId,false);
                } else if(qrTipType == QRCallBackInfo.OTHER_HAS_UNUSE_CUSTOMER || qrTipType == QRCallBackInfo.UN_BUILD){
                    if(qrCallBackInfo.clueInfo != null){
                        Router.goBuild(mActivity,1,true,qrCallBackInfo.clueInfo, null);
                    } else {
                        Router.goBuildByDownLine(mActivity,jPushQrInfo.PhoneNumber, null);
                    }
                }
            } else { // 建档-进跟进
                // In the BUILD dialog the relabelled confirm button continues follow-up on the
                // existing customer; creating a new opportunity goes through the separate build
                // button.
                if(qrTipType == QRCallBackInfo.HAS_THE_UNUSE_CUSTOMER){
                    Router.goRemind(mActivity,qrCallBackInfo.customerId,false);
                }
            }
            // Every confirm closes the dialog, including the alert cases that take no other
            // action.
            qrDialog.dismiss();
        });
        if(type == QrDialog.Type.SELECT){
            if(qrDialog.getCancelTV() != null){
                qrDialog.getCancelTV().setText("稍后");
            }
        }
        // This is the BUILD case: confirm becomes continue-follow-up, and the third button appears
        // for building a new record.
        if(qrTipType == QRCallBackInfo.HAS_THE_UNUSE_CUSTOMER){
            qrDialog.getConfirmTV().setText("继续跟进");
            qrDialog.getBuildTV().setVisibility(View.VISIBLE);
        }
        // Uses the same clue-or-phone choice as the SELECT confirm path.
        qrDialog.getBuildTV().setOnClickListener(v->{
            if(qrCallBackInfo.clueInfo != null){
                Router.goBuild(mActivity,1,true,qrCallBackInfo.clueInfo, null);
            } else {
                Router.goBuildByDownLine(mActivity,jPushQrInfo.PhoneNumber, null);
            }
            qrDialog.dismiss();
        });
        // Touching outside does not close the dialog, so it stays until a button is used.
        qrDialog.setTouchOutside(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveJPush(JPushQrInfo event){
        if (event != null) {
            handleData(event);
            // The finish-build-remind event is posted for every non-null push, whether or not
            // handleData showed anything.
            EventBus.getDefault().post("event_finish_build_remind");
        }
    }

    @Override
    protected void onResume() {
        // Reloading on each resume gives a fresh code and BuildTime, which later pushes must
        // match.
        super.onResume();
        getData(false);
    }

}
