/*
 * Bottom popup for dynamics. It can open the message list, publish a dynamic or cancel. The
 * constructor starts an asynchronous permission request before it builds the view. A successful
 * reply stores the first returned value in isFlag and the message in cardMsg. The publish button
 * reads isFlag when it is tapped. Until a successful reply arrives, and after a failed one, isFlag
 * stays 0 and tapping publish only shows a toast.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.ui.mine.DynamicMessAgeActivity;
import com.velletec.cms.ui.mine.ReleaseDynamicActivity;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePopwindow extends PopupWindow {
    /**
     * -1:可发表动态
     **/
    private int isFlag = 0;
    /**
     * Holds the server message from the last successful permission reply.
     */
    private String cardMsg = null;

    public MessagePopwindow(final Context mContext) {
        super(mContext);
        // The request runs asynchronously, so starting it before inflating the layout does not
        // hold up building the popup.
        getPermisson();
        //加载布局文件
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.dynamics_msg_pop, null);

        TextView mTvCancel = mMenuView.findViewById(R.id.tv_cancel);
        // The cancel view is lifted above a navigation bar; e.g. a 96px bar gives a bottom margin
        // of 46px (96 − 50), with 10dp on the other sides.
        if (DensityUtils.getNavigationBarHeight(mContext) > 0) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(mTvCancel.getLayoutParams());
            int margins = (int) DensityUtils.dp2px(10);
            margin.setMargins(margins, margins, margins, DensityUtils.getNavigationBarHeight(mContext) - 50);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            mTvCancel.setLayoutParams(layoutParams);
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Opens the message list screen, then closes the popup.
        mMenuView.findViewById(R.id.tv_msg_list).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DynamicMessAgeActivity.ToMessage(mContext);
                dismiss();
            }
        });
        mMenuView.findViewById(R.id.tv_publish_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing is allowed only when isFlag is −1. Any other value, including the
                // default 0, shows a toast asking the user to complete their business card. The
                // popup stays open in both cases.
                if (isFlag == -1) {
                    ReleaseDynamicActivity.intentToRelease(mContext);
                } else {
                    CommToast.Show("请完善名片功能");
                }
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setOutsideTouchable(false);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(DensityUtils.getmScreenHeight());
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popu_anim_bottom2up_style);
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }


    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests permission type 2 from UserManagerModel. On success, isFlag takes the first element
     * of the returned array, and an empty array leaves isFlag unchanged. Failures are ignored, so
     * isFlag keeps its last value.
     */
    public void getPermisson() {
        UserManagerModel.getInstance().getPermission(2, new Callback<ApiBaseBean<int[]>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<int[]>> call, Response<ApiBaseBean<int[]>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    if (response.body().getEntity().length > 0) {
                        isFlag = response.body().getEntity()[0];
                    }
                    cardMsg = response.body().getMsg();
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<int[]>> call, Throwable t) {

            }
        });
    }
}
