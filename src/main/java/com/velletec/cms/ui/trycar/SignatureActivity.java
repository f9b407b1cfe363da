/*
 * Collects a handwritten signature on a landscape drawing board and passes it on as a Bitmap. The
 * header's left text cancels and its right text confirms; confirming checks that the board holds a
 * signature, renders the board view to a bitmap, finishes the activity and then invokes the
 * function registered under "signName" with that bitmap, which TryAgreeActivity in this package
 * registers.
 */
package com.velletec.cms.ui.trycar;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.view.DrawingBoardView;

import dyk.commonlibrary.utils.interface_function.FunctionManager;

import es.dmoral.toasty.Toasty;

public class SignatureActivity extends AppActivity {

    DrawingBoardView drawPathView;
    TextView tvClear;

    @Override
    protected int layoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initUI() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        centerTitleTv.setText("签名");
        commBack.setVisibility(View.GONE);
        leftTitleTv.setVisibility(View.VISIBLE);
        leftTitleTv.setTextColor(ZColor.byRes(R.color.green_3c));
        leftTitleTv.setText("取消");
        endTv.setVisibility(View.VISIBLE);
        endTv.setTextColor(ZColor.byRes(R.color.green_3c));
        endTv.setText("确定");
        tvClear = (TextView) findViewById(R.id.tvClear);
        drawPathView = (DrawingBoardView) findViewById(R.id.drawPathView);
    }

    @Override
    protected void initData() {
        tvClear.setOnClickListener(v -> drawPathView.clearPanel());
        leftTitleTv.setOnClickListener(v -> finish());
        endTv.setOnClickListener(v -> {
            // Confirm is refused with a toast until the board reports a signature.
            if (!drawPathView.isSignature()) {
                Toasty.normal(mActivity, "请先签名").show();
                return;
            }
            // The bitmap is captured before finish(), while the board still has its laid-out size.
            Bitmap bitmap = loadBitmapFromView(drawPathView);
            finish();
            FunctionManager.getInstance().invokeOnlyPramFunc("signName", bitmap);
        });
    }

    /**
     * 截取控件，转换为bitmap
     *
     * @param v
     * @return
     */

    private Bitmap loadBitmapFromView(View v) {
        // The bitmap takes the view's current pixel size: a 1920x800 board gives a 1920x800
        // ARGB_8888 bitmap of 1920*800*4 = 6,144,000 bytes.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.draw(c);
        return bmp;
    }
}
