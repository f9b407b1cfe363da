/*
 * Popup that explains how offline drafts are handled. The constructor makes it focusable and
 * dismissable by outside touches, inflates its layout, gives it a fully transparent background, a
 * screen-wide width and a wrap-content height, then calls initView. initView fills the tip text
 * with one range coloured red and wires the close icon to dismiss. show anchors the popup directly
 * below a given view.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletec.cms.R;

import dyk.commonlibrary.utils.DensityUtils;

/**
 * 离线数据提示弹窗
 */
public class OfflineTipsWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;

    private TextView tvTips;

    public OfflineTipsWindow(Context context){
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popup_offline_tips,null);
        setContentView(contentView);
        //设置动画
        setAnimationStyle(R.style.popu_anim_up2bottom_style);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is the full screen width in pixels from DensityUtils, and the height follows
        // the content.
        setWidth(DensityUtils.getmScreenWidth());
        initView();
    }

    public void initView(){
        tvTips = contentView.findViewById(R.id.tv_tips);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        SpannableString spannableString =new SpannableString("离线创建的客户以及跟进记录将暂存至草稿箱内。您可以选择自动或手动上传数据。草稿箱内的客户将不计入首页数据统计以及相关的数据报表。请及时上传离线数据，以便保持与后台数据的统一！\n\n如无法上传成功，请与后台管理员或运营人员联系。");
        // The red range covers characters 64 up to 87, end exclusive, of the literal above; the
        // indices are fixed, so editing the text means recounting them.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED),64,87, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setText(spannableString);
    }

    public void show(View view){
        // Zero offsets place the popup's top-left at the anchor's bottom-left.
        super.showAsDropDown(view,0,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                dismiss();
                break;
            default:break;
        }

    }
}
