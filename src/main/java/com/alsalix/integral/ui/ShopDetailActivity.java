/*
 * Shows one shop item's detail page and lets the user pick a quantity to exchange for points.
 * Callers open it through intentToShopDetail, which packs the item bean and the user's score into
 * the intent. init reads both back, works out how many units the score can buy, wires the controls
 * and loads the item's detail into the WebView. Confirming takes two taps: the first reveals the
 * quantity controls, and the second starts CommodityExchangeActivity with the chosen count. A
 * cancelled result from that screen closes this one too.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.IntegralShopListBean;
import com.alsalix.integral.ui.base.IntegralBaseActivity;

import dyk.commonlibrary.utils.CommToast;

public class ShopDetailActivity extends IntegralBaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView ivJian,ivJia;
    private TextView tvNum,tvName;
    private LinearLayout btn_num,btn_sure;
    private WebView wvDetail;
    private IntegralShopListBean Bean;
    /**
     * Price is the unit cost, Score the user's points, and Count the most units Score can pay for;
     * init sets all three once.
     */
    private int Price,Score,Count;
    /**
     * Holds 1 until the confirm button is first tapped and 2 afterwards, so onClick can tell the
     * reveal tap from the submit tap.
     */
    private int status = 1;
    /**
     * Quantity chosen with the plus and minus buttons, kept between 0 and Count.
     */
    private int number = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        init();
    }
    /**
     * The item goes under the key "ARTICLE" and the score as a string extra. init reads both back
     * by those keys and parses Score with Integer.parseInt, so the score must be a decimal
     * integer.
     */
    public static final void intentToShopDetail(Context context, IntegralShopListBean bean, String Score) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARTICLE",bean);
        intent.putExtras(bundle);
        intent.putExtra("Score", ""+Score);
        context.startActivity(intent);
    }

    public void init(){
        Score=Integer.parseInt(getIntent().getStringExtra("Score"));
        Bean= (IntegralShopListBean) getIntent().getSerializableExtra("ARTICLE");
        Price=Bean.getShopPrice();
        // Integer division rounds down, e.g. Score 250 and Price 100 give Count 2.
        Count=Score/Price;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivJian=(ImageView)findViewById(R.id.iv_jian);
        ivJian.setOnClickListener(this);
        ivJia=(ImageView)findViewById(R.id.iv_jia);
        ivJia.setOnClickListener(this);
        tvNum=(TextView)findViewById(R.id.tv_num);
        tvName=(TextView)findViewById(R.id.tv_name);
        btn_sure=(LinearLayout)findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        btn_num=(LinearLayout)findViewById(R.id.btn_num);
        // initWebView assigns wvDetail, so it has to run before loadUrl.
        initWebView();
        // The item's getShopInfoDec value is loaded as the page address.
        wvDetail.loadUrl(Bean.getShopInfoDec());
    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.iv_jia) {
           // Plus only steps while number is below Count, so with Count 2 a third tap shows a
           // toast instead of 3.
           if (number<Count){
               number++;
              tvNum.setText(""+number);
           }else {
               CommToast.Show("您的积分不足");
           }

        }else    if (v.getId() == R.id.iv_jian) {
           // Minus stops at 0 and also does nothing while the count label reads "-".
           if (number!=0&&!tvNum.getText().equals("-")){
            number--;
            tvNum.setText(""+number);
           }
        }else    if (v.getId() == R.id.btn_sure) {
           // The first tap only reveals the quantity row, recolours the button and relabels it;
           // the exchange starts on a later tap.
           if (status == 1){
               status =2;
               btn_num.setVisibility(View.VISIBLE);
               btn_sure.setBackgroundColor(Color.parseColor("#00FF00"));
               tvName.setText("确定");
           }else {
               // Uses the same zero and "-" check as the minus button, so an exchange cannot start
               // with no quantity chosen.
               if (number!=0&&!tvNum.getText().equals("-")){
                   Intent intent = new Intent(ShopDetailActivity.this,CommodityExchangeActivity.class);
                   Bundle bundle = new Bundle();
                   bundle.putSerializable("ARTICLE",Bean);
                   intent.putExtras(bundle);
                   intent.putExtra("Number", ""+number);
                   startActivityForResult(intent,1);
               }else {
                   CommToast.Show("请选择商品数量!");
               }

           }
        }
    }
    private void initWebView() {
        wvDetail=(WebView)findViewById(R.id.wv_shop_detail);
        final WebSettings webSettings = wvDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // Uses a cached copy of the page whenever one exists and goes to the network only when
        // none does.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);//存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the exchange screen also closes this page.
        if (resultCode == RESULT_CANCELED){
            finish();
        }
    }
}
