/*
 * Base screen that holds shared dialogs and a permission flow. It marks itself as showing between
 * onResume and onPause, reports those events to UmengUtils, and registers itself as the current
 * activity with BaseApplication. The loading, token error and tips dialogs are each created on
 * first use and then reused. onDestroy closes the keyboard and the token and loading dialogs.
 * Permissions are requested once and requested again on denial, and a second denial sends the user
 * to the settings page. Grants made during an app update invoke the function named
 * "downapp_storage" through FunctionManager.
 */
package com.velletec.cms.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.cherongyi.baselibrary.CheRongYiBaseActivity;
import com.velletec.cms.R;
import com.velletec.cms.bean.BuildCustomerResultBean;
import com.velletec.cms.router.ZRouter;
import com.velletec.cms.ui.crm.buildCustomer.BuildImportCustomerActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.utils.UmengUtils;
import com.velletec.cms.view.LeaveMessageDialog;
import com.velletec.cms.view.LoadingDialog;
import com.velletec.cms.view.TokenErrorDialog;
import com.velletec.cms.widgets.dialog.ZPDialog;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.interface_function.FunctionManager;

/**
 * 封装加载弹窗、提示弹窗与权限请求
 */

public class BaseActivity extends CheRongYiBaseActivity {
    private LoadingDialog loadingDialog;
    public ZPDialog zDialog;

    public FragmentActivity mActivity;
    /**
     * True from onResume until onPause; read through isShowing.
     */
    private boolean showing;

    private TokenErrorDialog tokenErrorDialog;

    private AlertDialog mAlertDialog;
    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, so dismissDialog and the subclass toast helper only work after onCreate
        // has run.
        mActivity = this;
        if(this instanceof MainActivity){
            Log.e("zjun","--------intentToMainonCreate------------");
        }
        BaseApplication.getInstance().setCurrentActivity(this);//在基类设置当前页面变量
    }

    protected void onResume() {
        super.onResume();
        showing = true;
        /*友盟统计*/
        UmengUtils.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        showing = false;
        UmengUtils.onPause(this);
    }

    protected void onDestroy() {
        hintKbTwo();
        super.onDestroy();
        dismissTokenErrorDialog();
        // Exceptions while dismissing are ignored, and the reference is dropped either way.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reuses one dialog instance and reapplies the text and cancelable flags on each call. Any
     * exception while showing is ignored, so a failed show leaves no trace.
     */
    public void showDialog(String info, boolean canCancel) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setInfo(info);

            loadingDialog.setCancelable(canCancel);
            loadingDialog.setCanceledOnTouchOutside(canCancel);

            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void showDialog(String info) {
        showDialog(info, true);
    }

    public void dismissDialog() {
        // Returns early while the screen is finishing, which keeps the dialog reference. onDestroy
        // then dismisses and clears it.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {

        }
    }


    public void dismissZDialog() {
        if (zDialog != null) {
            zDialog.dismiss();
            zDialog = null;
        }
    }

    /**
     * Closes the loading dialog first. The token dialog is built once with back and outside-touch
     * cancelling disabled, and the code is reapplied on every show.
     */
    public synchronized void showTokenErrorDialog(int code) {
        dismissDialog();
        if (tokenErrorDialog == null) {
            tokenErrorDialog = new TokenErrorDialog(this);
            tokenErrorDialog.setCancelable(false);
            tokenErrorDialog.setCanceledOnTouchOutside(false);
        }
        tokenErrorDialog.setTokenCode(code);
        tokenErrorDialog.show();
    }


    //关闭 token 错误弹窗
    public synchronized void dismissTokenErrorDialog() {
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }


    /**
     * 通用的加 留言弹窗
     */
    public void showLeaveMsgDialog(int resultCode, Intent data) {
        // Only the build-customer result code with non-null data shows the dialog. The dialog is
        // built before the null check, so a missing "RESULT_VALUE" extra returns without showing
        // it.
        if (resultCode == BuildImportCustomerActivity.RESULT_CODE_BUILD_CUSTOMER && data != null) {
            BuildCustomerResultBean result = data.getParcelableExtra("RESULT_VALUE");
            LeaveMessageDialog dialog_leavel = new LeaveMessageDialog(this);
            if (result == null) return;
            dialog_leavel.setInfo(result.getCustomerName(), result.getCustomerPhone(), result.getCustomerGender());
            dialog_leavel.show();
        }
    }



    /**
     * Stored so that a denied first request can be repeated with the same permissions.
     */
    public  String[] permissionArray;//记录的需要设置的权限组
    public  final int REQUEST_PERMISSION = 100;
    public  final int REQUEST_PERMISSION_AGAIN = 101;
    public  final int REQUEST_SETTING =102;
    /**
     * Same value as REQUEST_PERMISSION, but it arrives through onActivityResult rather than the
     * permission callback, so the two do not collide.
     */
    public  final static int INSTALL_PERMMISION = 100;

    /**
     * 请求开启权限
     * */
    public void requestPermission(String[] permissionArray) {
        this.permissionArray = permissionArray;
        ActivityCompat.requestPermissions(this, permissionArray, REQUEST_PERMISSION);
    }

    /**
     * Remembers whether the current check is for an app update; onRequestPermissionsResult reads
     * it after a grant.
     */
    private boolean isUpdateApp = false;//记录是否下载的APP

    /**
     * 检查并完成权限 , isUpdateApp 是否更新时的 权限
     * */
    public boolean checkPermission(String[] permissionArray,boolean isUpdateApp){
        this.isUpdateApp = isUpdateApp;

        boolean permissionBool = true;//默认是开启的
        // Stops at the first permission not granted. For example, [granted, denied] yields false
        // and re-requests the whole array. An empty array returns true without asking.
        for (int i = 0; i < permissionArray.length; i++){
            //判断是否已经获取该权限
            int checkPermission = ActivityCompat.checkSelfPermission(this,permissionArray[i]);
            if (checkPermission != PackageManager.PERMISSION_GRANTED){
                permissionBool = false;
                break;
            }
        }
        //判断是否获取权限,没有则请求获取
        if (!permissionBool){
            // Returning false means a request is now pending; its outcome arrives later in
            // onRequestPermissionsResult.
            requestPermission(permissionArray);
            return false;
        }
        return true;
    }
    /**
     * 对权限的结果处理
     *
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes any loading dialog before the result is handled.
        dismissDialog();
        switch (requestCode) {
            case REQUEST_PERMISSION://第一次是否同意
                if (!isGetPermission(grantResults)) {
                    //不同意,尝试第二次提示去同意
                    if (permissionArray != null && permissionArray.length != 0) {
                        // A null or empty stored array skips the second request, and the flow
                        // stops there.
                        ActivityCompat.requestPermissions(this, permissionArray, REQUEST_PERMISSION_AGAIN);
                    }
                } else {
                    if (isUpdateApp){
                        FunctionManager.getInstance().invokeNoneFunc("downapp_storage");
                    }
                }
                break;
            case REQUEST_PERMISSION_AGAIN://第二次不同意
                if (!isGetPermission(grantResults)) {
                    // Opens the settings page with REQUEST_SETTING and shows a toast asking the
                    // user to grant the permission.
                    ZRouter.goSettingDetail(this, REQUEST_SETTING);//申请开启权限
                    Toast.makeText(this, "请通过权限申请", Toast.LENGTH_SHORT).show();
                } else {
                    //二次同意
                    if (isUpdateApp){
                        FunctionManager.getInstance().invokeNoneFunc("downapp_storage");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 100 triggers the "install_app" function; every other
        // result is ignored here.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INSTALL_PERMMISION:
                    FunctionManager.getInstance().invokeNoneFunc("install_app");
                    break;
            }
        }
    }

    /**
     * 获取到了权限
     */
    private boolean isGetPermission(int[] grantResults) {
        // Counts granted results up to the first denial. An empty result array counts as not
        // granted.
        int result = 0;
        // Example: [granted, denied, granted] stops with result 1 against length 3, so the answer
        // is false.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                result++;
                continue;
            }
            break;
        }
        //判断所有的是否全部同意 数量相等
        return grantResults.length > 0 && result == grantResults.length;
    }

    /**
     * 通用弹窗
     * */
    public void showTipsDialog(final String msg, final String ok , final View.OnClickListener clickListener){
        // Runs on the UI thread, so it can be called from any thread. The first call builds the
        // dialog; later calls reshow that same dialog, and their msg, ok and listener are not
        // applied.
        class RunnableShowProgressDialog implements Runnable {
            public void run() {
                if(mAlertDialog != null){
                    mAlertDialog.show();
                }else{
                    createDialog(msg,ok,clickListener);
                }
            }
        }
        runOnUiThread(new RunnableShowProgressDialog());
    }

    public final void dismissTipsDialog() {
        class RunnableCloseProgressDialog implements Runnable {
            public void run() {
                try {
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed dismiss drops the reference, so the next showTipsDialog builds a
                    // fresh dialog.
                    mAlertDialog = null;
                }
            }
        }
        runOnUiThread(new RunnableCloseProgressDialog());
    }

    private void createDialog(String msg, String ok, final View.OnClickListener clickListener) {
        View v = LayoutInflater.from(this).inflate(R.layout.currency_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.IntentsD_dialog);
        TextView mTitle = v.findViewById(R.id.tv_dialog_title);
        mTitle.setText(msg);
        // The button text is replaced only when ok is not empty, but the click listener is bound
        // in every case.
        if (StringUtils.isNotEmpty(ok)) {
            TextView mTvDelete = v.findViewById(R.id.tv_delete);
            mTvDelete.setText(ok);
        }
        TextView mTvDelete = v.findViewById(R.id.tv_delete);
        mTvDelete.setOnClickListener(clickListener);

        TextView mTvCancel = v.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only dismisses the dialog; mAlertDialog keeps its reference
                // for reuse.
                mAlertDialog.dismiss();
            }
        });
        builder.setView(v);
        mAlertDialog = builder.create();
        mAlertDialog.show();
        // Set after show, and the width change below also follows show, so the window already
        // exists.
        mAlertDialog.setCanceledOnTouchOutside(false);

        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
        // The dialog takes 80% of the display width; a 1080 px wide display gives 864 px.
        lp.width = (int)(display.getWidth() * 0.8);
        mAlertDialog.getWindow().setAttributes(lp);
    }


    /**
     * 关闭键盘
     */
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when an input method is active and a focused view with a window token exists;
        // otherwise it does nothing.
        if(imm.isActive() && getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
}
