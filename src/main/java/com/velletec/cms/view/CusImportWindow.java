/*
 * Full-screen popup anchored at the bottom that offers four options, follow, deal, fail and order.
 * The constructor inflates the layout, wires each option to this class's onClick and makes a tap
 * on the dimmed background dismiss it; onClick forwards the chosen option to the IImportListener
 * and closes. show(View) places the popup at the bottom of the window and slides the main panel
 * in.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;

public class CusImportWindow extends PopupWindow implements View.OnClickListener{
    Context mContext;
    RelativeLayout mLlMain;
    TextView mTvName;
    /**
     * Receives the chosen option and must not be null, because onClick calls it without a check.
     */
    IImportListener mI;


    public CusImportWindow(Context context, IImportListener i){
        super(context);
        mContext=context;
        mI=i;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.window_import, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvFollowImport).setOnClickListener(this);
        view.findViewById(R.id.tvDealImport).setOnClickListener(this);
        view.findViewById(R.id.tvFailImport).setOnClickListener(this);
        view.findViewById(R.id.tvOrderImport).setOnClickListener(this);
        mLlMain=(RelativeLayout) view.findViewById(R.id.llMain);
        mTvName=(TextView) view.findViewById(R.id.tvName);
        setContentView(view);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The ARGB value is black at alpha 0xb0 (176 of 255), which dims the screen behind the
        // panel because the popup fills the screen.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Works any time after construction, since mTvName is found in the constructor.
     */
    public void setName(String s){
        mTvName.setText(s);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id. tvDealImport:
                mI.onDeal();
                break;
            case R.id.tvFailImport:
                mI.onFail();
                break;
            case R.id.tvFollowImport:
                mI.onFollow();
                break;
            case R.id.tvOrderImport:
                mI.onOrder();
                break;
        }
        // Runs after every click, so an id outside the four cases still closes the popup.
        dismiss();
    }

    public void show(View v){
        showAtLocation(v, Gravity.BOTTOM,0,0);
        // setAnimation attaches the bottom_in slide to mLlMain so that it plays when the panel is
        // next drawn, right after the popup appears.
        mLlMain.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_in));

    }


    public interface IImportListener {
        void onFollow();
        void onDeal();
        void onFail();
        void onOrder();
    }

}
