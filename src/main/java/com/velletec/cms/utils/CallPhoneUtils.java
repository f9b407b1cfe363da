/*
 * Shows a one-item popup holding a customer's mobile number. Tapping the item asks
 * CustomerUtils.callMobile for a number to dial. When one comes back, it requests the
 * outgoing-call permission, registers the number pair with PhoneReceiver, starts the call and
 * notifies the optional GoPhoneCallBack. The context is cast to Activity for the popup and to
 * BaseActivity for the permission request.
 */
package com.velletec.cms.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsResultAction;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.NetWorkMobileInfo;
import com.velletec.cms.broadcast.PhoneReceiver;
import com.velletec.cms.widgets.dialog.ZPWindow;
import com.velletec.cms.widgets.dialog.ZWindowCallBinder;

import dyk.commonlibrary.utils.CommunicationUtils;

import java.util.ArrayList;
import java.util.List;

public class CallPhoneUtils {

    public static void showCallDialog(Context context,  final String mobile, final String id) {
        showCallDialog(context, mobile, id, null);
    }

/**
 * Returns early when a BaseActivity host is finishing. The popup's only item is the mobile number,
 * so a click on any position dials it.
 */
public static void showCallDialog(final Context context,  final String mobile, final String id,final GoPhoneCallBack callBack) {
        if(context!=null && context instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) context;
            if(activity==null || activity.isFinishing())
                return;
        }
        List<String> callFucs = new ArrayList<>();
        callFucs.clear();
        callFucs.add(mobile);
        ZPWindow zpWindow = new ZPWindow((Activity) context, new ZWindowCallBinder(R.layout.widget_window_call), callFucs);
        TextView textClose = zpWindow.getTextCancel();
        textClose.setText("关闭");
        zpWindow.setWindowListener(new ZPWindow.OnWindowListener() {
            @Override
            public void onItemClick(int position) {
                callMobile(context, mobile, id, callBack);
            }
        });
        zpWindow.show();
    }

    private static void callMobile(final Context context, final String mobile, final String id, final GoPhoneCallBack callBack) {
        CustomerUtils.callMobile(context, mobile, id, new CustomerUtils.RequestCallBack<NetWorkMobileInfo>() {
            @Override
            public void result(final NetWorkMobileInfo info) {
                // Nothing is dialled when the returned phoneX is null.
                if(info.phoneX != null){
                    ((BaseActivity)context).checkPremission(new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            UmengUtils.onEvent(context,"Customer_PhoneCall");
                            // The pair of dialled number and customer mobile is registered with
                            // PhoneReceiver before dialling starts.
                            PhoneReceiver.addPhone(info.phoneX, mobile);
                            CommunicationUtils.call(context, info.phoneX);
                            if (callBack != null) {
                                callBack.goCall();
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                            if(context == null) return;
                            // Any exception while showing the denial dialog is swallowed, so a
                            // denied permission does not crash the caller.
                            try{
                                PremissionDialogUtils.getPremissionDeniedDilog(context,"电话").show();
                            }catch (Exception e){

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Called after dialling has started, only when a callback was given.
     */
    public interface GoPhoneCallBack {
        void goCall();
    }
}
