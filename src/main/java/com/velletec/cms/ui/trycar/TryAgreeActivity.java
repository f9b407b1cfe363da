/*
 * Shows the test-drive agreement and collects a signature for it. Tapping the prompt or the image
 * opens the signing screen through Router.goAgreeSign. initData registers a "signName" function
 * with FunctionManager that SignatureActivity calls with the signed Bitmap; the bitmap is kept in
 * mSignBitmap, shown in ivSign with the prompt hidden, and recycled in onDestroy.
 */
package com.velletec.cms.ui.trycar;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.router.Router;

import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.commonlibrary.utils.interface_function.FunctionOnlyParam;

public class TryAgreeActivity extends AppActivity {


    TextView tvSign;
    ImageView ivSign;

    Bitmap mSignBitmap;

    @Override
    protected int layoutId() {
        return R.layout.activity_try_agree;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("试驾协议");
        tvSign = (TextView) findViewById(R.id.tvSign);
        ivSign = (ImageView) findViewById(R.id.ivSign);
        tvSign.setOnClickListener(v -> Router.goAgreeSign(mActivity));
        ivSign.setOnClickListener(v -> Router.goAgreeSign(mActivity));
    }

    @Override
    protected void initData() {
        FunctionManager.getInstance().addFunction(new FunctionOnlyParam<Bitmap>("signName") {
            @Override
            public void funtion(Bitmap bitmap) {
                mSignBitmap = bitmap;
                // INVISIBLE rather than GONE keeps the prompt's space in the layout while the
                // signature image is shown.
                tvSign.setVisibility(View.INVISIBLE);
                ivSign.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only when a signature was received and has not already been recycled.
        if (mSignBitmap != null && !mSignBitmap.isRecycled()) {
            mSignBitmap.recycle();
        }
    }
}
