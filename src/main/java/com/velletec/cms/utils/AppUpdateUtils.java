/*
 * Runs an in-app update: it shows a non-cancellable dialog with the version and notes, starts
 * UpdateService with the APK URL when the user accepts, then installs the downloaded file. The
 * steps are linked by named callbacks registered in FunctionManager. "updateProgress" feeds the
 * progress bar and "downloadFinish" receives the file or null. "downapp_storage" starts the
 * download and "install_app" opens the file. The cancel link and a null download result both hand
 * control back to the hosting LoadingActivity through loadingAfter.
 */
package com.velletec.cms.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.service.UpdateService;
import com.velletec.cms.ui.user.LoadingActivity;

import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.commonlibrary.utils.interface_function.FunctionNoParamNoResult;
import dyk.commonlibrary.utils.interface_function.FunctionOnlyParam;

import java.io.File;

/**
 * 升级工具类
 */
public class AppUpdateUtils
{
    private String updateContent;
    private String apkUrl;
    private String versionContent;
    BaseActivity mContext;//弹窗的activity
    boolean isFore;
    //弹窗相关
    private RelativeLayout rvUpdate;
    /**
     * Stays null until showDialog runs; the progress callback ignores updates until then.
     */
    ProgressBar pg_update;
    AlertDialog downLoadDialog;

    public AppUpdateUtils(BaseActivity context, String apkUrl, String versionContent, String updateContent)
    {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.versionContent = versionContent;
        this.updateContent = updateContent;
        // Empty notes are replaced by a default line, so the dialog always lists some content.
        if (TextUtils.isEmpty(updateContent))
            this.updateContent = "1.全新视觉界面，优化用户体验";
    }

    /**
     * 弹出升级提示对话框
     */
    public void showDialog(boolean isForce, String versionContent)
    {
        this.isFore = isForce;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View mInflate = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_app_update, null);
        TextView tv_versioNo = mInflate.findViewById(R.id.tv_versioNo);
        TextView text_cancle = mInflate.findViewById(R.id.text_cancle);
        LinearLayout lv_content = mInflate.findViewById(R.id.lv_content);
        pg_update = mInflate.findViewById(R.id.pg_update);
        rvUpdate = mInflate.findViewById(R.id.rvUpdate);
        if (!TextUtils.isEmpty(versionContent))
            tv_versioNo.setText("发现新版本:" + versionContent);
        addView(lv_content, updateContent);
        TextView tv_load = mInflate.findViewById(R.id.tv_load);
        // A forced update hides the cancel link, and the dialog also ignores back and outside
        // taps, so downloading is the only way on.
        if (isForce)
            text_cancle.setVisibility(View.GONE);
        text_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (downLoadDialog != null)
                    downLoadDialog.dismiss();
                // The cast requires the dialog's activity to be a LoadingActivity; loadingAfter
                // hands control back to it.
                LoadingActivity activity = (LoadingActivity) mContext;
                activity.loadingAfter();
            }
        });

        tv_load.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //下载最新的版本程序
                checkStorePermission();
            }
        });
        downLoadDialog = builder.create();
        // The dialog is shown first, then its window gets the custom layout and is resized to 80%
        // of the display width, e.g. 1080 px gives 864 px.
        downLoadDialog.show();
        Window window = downLoadDialog.getWindow();
        window.setContentView(mInflate);
        //将属性设置给窗体
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = downLoadDialog.getWindow()
                .getAttributes();
        lp.width = display.getWidth() * 8 / 10; // 设置宽度
        downLoadDialog.getWindow().setAttributes(lp);
        downLoadDialog.setCanceledOnTouchOutside(false);
        downLoadDialog.setCancelable(false);
        // Registered after the views are looked up, so pg_update and rvUpdate are set when updates
        // arrive.
        addProgessCallback();
    }


    private void addProgessCallback()
    {
        FunctionManager.getInstance().addFunction(new FunctionOnlyParam("updateProgress")
        {
            @Override
            public void funtion(Object obj)
            {
                try
                {
                    // Only Integer values are handled: -1 shows a failure toast, and any other
                    // value is set as progress, with the bar replacing the update button area.
                    if (obj instanceof Integer)
                    {
                        if (pg_update == null) return;
                        int progress = (int) obj;
                        if (progress == -1)
                            Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
                        else
                        {
                            pg_update.setVisibility(View.VISIBLE);
                            pg_update.setProgress(progress);
                            rvUpdate.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e)
                {
                    Log.e("AppUpdate", "error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 添加文本
     */
    private void addView(LinearLayout linearLayout, String updateContent)
    {
        TextView textView = new TextView(mContext);
        textView.setPadding(ValueUtils.dip2px(mContext, 18), ValueUtils.dip2px(mContext, 3), ValueUtils.dip2px(mContext, 18), ValueUtils.dip2px(mContext, 3));
        textView.setTextColor(mContext.getResources().getColor(R.color.gray_7));
        textView.setTextSize(11f);
        textView.setText(updateContent);
        linearLayout.addView(textView);
    }

    /**
     * 下载最新版本
     */
    public void toUpdateServiceDownload()
    {
        // Registered before the service starts, so the handler exists when a result comes back. A
        // file goes to install, while null with a LoadingActivity host closes the dialog and
        // continues.
        FunctionManager.getInstance().addFunction(new FunctionOnlyParam<File>("downloadFinish")
        {
            @Override
            public void funtion(File file)
            {
                if (file != null)
                    checkInstallPermission(file);
                else if (mContext instanceof LoadingActivity)
                {
                    LoadingActivity activity = (LoadingActivity) mContext;
                    if (downLoadDialog != null && downLoadDialog.isShowing())
                        downLoadDialog.dismiss();
                    activity.loadingAfter();
                }
            }
        });
        Intent intent = new Intent(mContext, UpdateService.class);
        //传值给service
        intent.putExtra("apkUrl", apkUrl);
        mContext.startService(intent);
    }

    /*检测存储权限*/
    public void checkStorePermission()
    {
        String permission[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With permission granted the download starts now; otherwise it waits under
        // "downapp_storage" and starts only when that key is invoked.
        boolean hasPermission = mContext.checkPermission(permission, true);
        if (hasPermission)
        {
            //下载最新的apk
            toUpdateServiceDownload();
        } else
        {
            //请求权限
            FunctionManager.getInstance().addFunction(new FunctionNoParamNoResult("downapp_storage")
            {
                @Override
                public void funtion()
                {
                    toUpdateServiceDownload();
                }
            });
        }

    }

    private void startInstallPermissionSettingActivity(final File file)
    {
        // Opens the system page that lets this package install apps, with request code 100.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The install resumes through "install_app" on whichever activity BaseApplication reports
        // as current at that moment, not on mContext.
        FunctionManager.getInstance().addFunction(new FunctionNoParamNoResult("install_app")
        {
            @Override
            public void funtion()
            {
                openFile(file, BaseApplication.getInstance().getCurrentActivity());
            }
        });
        mContext.startActivityForResult(intent, 100);
    }

    /*Android 8.0安装应用适配*/
    private void checkInstallPermission(final File file)
    {
        //先获取是否有安装未知来源应用的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission)
            {//没有权限
                //弹框提示用户手动打开
                startInstallPermissionSettingActivity(file);
            } else
            {
                openFile(file, mContext);
            }
        } else
        {
            openFile(file, mContext);
        }
    }

    /**
     * @Description:安装
     */
    public void openFile(File file, Context mContext)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a Context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                    "com.velletec.cms.file_Provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else
        {
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
        // Errors while dismissing the dialog are ignored once the installer has been launched.
        try
        {
            if (downLoadDialog != null && downLoadDialog.isShowing())
                downLoadDialog.dismiss();
        } catch (Exception e)
        {

        }
    }
}
