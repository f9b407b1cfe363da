/*
 * Dialog fragment that announces an app update, built from a CheckAppVersionResultBean passed in
 * as an argument. Create it with getInstance; onCreate then reads the bean back and registers with
 * EventBus until onDestroy so it can receive download progress. The update button starts the
 * download. An optional update closes the dialog at once. A forced update keeps it open with a
 * progress bar, and at 100% the button turns into an install action for the downloaded package.
 * Dismissing the dialog notifies the host when the host implements the listener.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velletec.cms.R;
import com.velletec.cms.bean.Event.UpdateVersionEventBean;
import com.velletec.cms.http.responseBean.CheckAppVersionResultBean;
import com.velletec.cms.model.impl.AppManagerModel;
import com.velletec.cms.utils.UriUtil;

import dyk.commonlibrary.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAppVersionDialog extends DialogFragment {

    private CheckAppVersionResultBean bean;

    /**
     * Key under which the version bean is stored in the fragment arguments.
     */
    public static final String ARGUMENTS = "CheckAppVersionResultBean";

    private TextView tvTitle,tvVersion,tvContent,tvUpdate;
    private ImageView imgClose;
    private ProgressBar pgUpdate;

    private View contentView;



    /**
     * The bean travels in the arguments bundle, so the fragment gets it back when it is recreated.
     */
    public static NewAppVersionDialog getInstance(CheckAppVersionResultBean bean){
        NewAppVersionDialog appDialog = new NewAppVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENTS,bean);
        appDialog.setArguments(bundle);
        return appDialog;
    }

    /**
     * Implemented by the host Context to learn that the dialog closed and which version info it
     * showed.
     */
    public interface  NewAppVersionDialogListener{
        void onDismiss(CheckAppVersionResultBean bean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from a Context that implements the interface; otherwise
        // dismiss notifies no one.
        if (context instanceof NewAppVersionDialogListener) {
            listener = (NewAppVersionDialogListener) context;
        }
    }

    private NewAppVersionDialogListener listener;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, and it lets
        // onReceiveVersionDownload get progress events.
        EventBus.getDefault().register(this);
        bean = getArguments().getParcelable(ARGUMENTS);
        // Not cancelable, so the back key and outside taps do not close it; only the close icon or
        // an optional update does.
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the window content is set, which is why it
        // happens here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        contentView = inflater.inflate(R.layout.dialog_new_app_version,null);
        // The dialog is 75% of the screen width; e.g. a 1080px screen gives 810px.
        contentView.setLayoutParams(new ViewGroup.LayoutParams((int) (DensityUtils.getmScreenWidth() * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvVersion = contentView.findViewById(R.id.tv_version_no);
        tvContent = contentView.findViewById(R.id.tv_content);
        imgClose = contentView.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvUpdate = contentView.findViewById(R.id.tv_update);
        pgUpdate = contentView.findViewById(R.id.pg_update);
        // Range 0–100, matching the whole percent computed in onReceiveVersionDownload.
        pgUpdate.setMax(100);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(bean != null){
            tvVersion.setText("(v"+bean.getVersionNo()+")");
            tvContent.setText(bean.getVersionLog());
            // For a forced update the close icon is made INVISIBLE, so it keeps its space but
            // cannot be tapped.
            if(bean.isEnforceUpdate()){
                tvTitle.setText("发现重要版本");
                imgClose.setVisibility(View.INVISIBLE);
            }else {
                tvTitle.setText("发现新版本");
                imgClose.setVisibility(View.VISIBLE);
            }

            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManagerModel.getInstance().downLoadNewVersion(getContext(),bean.getDownloadUrl(),bean.isEnforceUpdate());
                    // An optional update closes the dialog right away. A forced update hides the
                    // button and resets the bar to 0 to wait for progress events.
                    if(!bean.isEnforceUpdate())
                        dismiss();
                    else{
                        tvUpdate.setVisibility(View.INVISIBLE);
                        pgUpdate.setProgress(0);
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // The listener is called after the dialog closes, whichever path triggered the close.
        super.dismiss();
        if(listener != null){
            listener.onDismiss(bean);
        }

    }

    /**
     * Runs on the main thread because it updates views. Here the parameter bean is the progress
     * event and hides the version field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVersionDownload(UpdateVersionEventBean bean){
        if(bean != null){
            // current/total is divided as a float, scaled to a percent, then truncated; e.g. 512
            // of 2048 gives 25, and 2047 of 2048 gives 99, so only a full download reaches exactly
            // 100.
            float percent = (float)bean.getCurrentProgress()/bean.getTotal()*100;
            int p = (int)percent;
            pgUpdate.setProgress(p);
            if(p == 100){
                tvUpdate.setVisibility(View.VISIBLE);
                tvUpdate.setText("立即安裝");
                // The file path is stored as the view tag for the click handler to read. The new
                // listener replaces the download action, so the button now installs.
                tvUpdate.setTag(bean.getPath());
                tvUpdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The path is turned into a Uri. The read-grant flag lets the installer
                        // open it, and NEW_TASK lets the activity start from this context.
                        Uri uri=UriUtil.getUri(getContext().getApplicationContext(),(String)tvUpdate.getTag());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(intent);
                    }
                });
            }
        }


    }

}
