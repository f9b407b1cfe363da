/*
 * Shows a confirmation dialog for a factory tour application whose message text depends on the
 * star value passed in, and submits the application when the user taps commit. Commit shows the
 * host activity's loading dialog and calls the model's travelApply. Both callbacks then close the
 * loading dialog and this dialog, and show a toast. On success it also posts a JobInfoRefreshEvent
 * so subscribers can refresh. All of this work happens only while the host activity is not
 * finishing.
 */
package com.alsalix.integral.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.eventbus.JobInfoRefreshEvent;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.base.IntegralBaseActivity;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工厂旅游申请
 */
public class TravelApplyDialog extends AlertDialog implements View.OnClickListener{
    private View contentView;
    /**
     * Typed as IntegralBaseActivity, not plain Context, because apply() needs its showDialog,
     * dismissDialog and isFinishing.
     */
    private IntegralBaseActivity context;

    private int star=0;  //星级，4：国内工厂旅游，5：国外工厂旅游

    private TextView tvMessage;


public TravelApplyDialog(IntegralBaseActivity context, int star) {
    super(context, R.style.integral_confirm_dialog);
    this.star = star;
    this.context = context;
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog takes 95% of the screen width, truncated by the int cast, so a 1080 px screen
        // gives 1026 px.
        params.width = (int) (DensityUtils.getmScreenWidth() * 0.95);
        getWindow().setAttributes(params);
        contentView = View.inflate(getContext(), R.layout.dialog_travel_apply, null);
        setContentView(contentView);
        // With both of these off, neither the back key nor an outside touch closes the dialog,
        // only the close icon or a finished request.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take soft keyboard input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        tvMessage = findViewById(R.id.tv_message);
        // Any star value other than 4 or 5 falls to default and leaves the layout's own text in
        // tv_message.
        switch (star){
            case 4:
                tvMessage.setText("您正在申请国内（盐城/南京）工厂旅游，每人可带一名家属，审核将在4个工作日内完成，通过后有关部门会通知您旅游具体事宜，请保持手机畅通");
                break;
            case 5:
                tvMessage.setText("您正在申请国外（韩国）工厂旅游，每人可带一名家属，审核将在4个工作日内完成，通过后有关部门会通知您旅游具体事宜，请保持手机畅通");
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.tv_commit) {
            apply();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void apply(){
        // This opens the activity's loading dialog with empty text, and each callback below closes
        // it through dismissDialog.
        context.showDialog("");
        IntegralManagerModel.getInstance().travelApply(new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                // If the activity is finishing, nothing is touched, so the loading dialog and this
                // dialog are left as they are.
                if(context!=null && !context.isFinishing()){
                    context.dismissDialog();
                    dismiss();
                    if(HttpUtils.isRequestSuccess(response)){
                        EventBus.getDefault().post(new JobInfoRefreshEvent());
                        CommToast.Show("旅游申请提交成功！");
                    }else{
                        // On failure the server's own message is shown when a body exists,
                        // otherwise a fixed retry message.
                        if(response.body()!=null){
                            CommToast.Show(response.body().getMsg());
                        }else{
                            CommToast.Show("申请提交失败！请稍后重试");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                if(context!=null && !context.isFinishing()) {
                    context.dismissDialog();
                    dismiss();
                    CommToast.Show("申请提交失败！请检查网路链接");
                }
            }
        });
    }
}
