/*
 * Confirms a points-shop exchange for one item and quantity, and collects the delivery address.
 * init reads the item from the ARTICLE extra and the quantity from the Number extra, which
 * intentToCommodityExchange stores as a string. It then prefills province, city, area and street
 * from saved module config and shows the total points. The region comes from an address popup and
 * the street from an EditText. The confirm button sends everything, with the user's name and
 * phone, through GetECardExchange. The address is written back to config only after a successful
 * exchange, and a touch outside a focused EditText hides the soft keyboard.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.IntegralShopListBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.utils.KeyVaule;
import com.alsalix.integral.view.ChangeAddressPopwindow;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommodityExchangeActivity extends IntegralBaseActivity implements View.OnClickListener {


    private TextView tvAdress;
    private TextView tvGoodsname;
    private TextView tvGoodsnum;
    private TextView tvGoodsintegral;
    private TextView tvName;
    private TextView tvPhone;
    private android.widget.EditText tvAdressContent;
    private android.widget.TextView btnSure;
    private androidx.appcompat.widget.Toolbar toolbar;

    private IntegralShopListBean bean;

    /**
     * Quantity to exchange, parsed from the Number extra; it is multiplied by the item price for
     * the displayed total.
     */
    private int number=0;
    /**
     * Region and street parts start as null. init fills them from config, which falls back to an
     * empty string when nothing was saved; the popup and the street field then update them.
     */
    private String Province = null;
    private String City = null;
    private String Area = null;
    private String Address=null;

    public static final void intentToCommodityExchange(Context context, IntegralShopListBean bean,int number) {
        Intent intent = new Intent(context, CommodityExchangeActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("ARTICLE",bean);
        intent.putExtras(b);
        // The quantity travels as a String, so init must parse it back with Integer.parseInt.
        intent.putExtra("Number",""+number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_exchange);
        init();
    }

    public void init(){
        // Throws if the Number extra is missing or not numeric, so this screen depends on being
        // launched through intentToCommodityExchange.
        number = Integer.parseInt(getIntent().getStringExtra("Number"));
        bean = (IntegralShopListBean) getIntent().getSerializableExtra("ARTICLE");
        tvAdress = (TextView) findViewById(R.id.tv_adress);
        //存储省市区
        Province=MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_Province, "");
        City=MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_City, "");
        Area=MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_Area, "");
        Address=MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_Address, "");
        //判断有没有存储过，如果没有存过就为默认值
        if (!Province.equals("")){
            tvAdress.setText(Province + City + Area);
        }
        tvGoodsname = (TextView) findViewById(R.id.tv_goodsname);
        tvGoodsnum = (TextView) findViewById(R.id.tv_goodsnum);
        tvGoodsintegral = (TextView) findViewById(R.id.tv_goodsintegral);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnSure = (TextView) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        tvAdress.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAdressContent = (EditText) findViewById(R.id.tv_adressContent);
        if (!Address.equals("")){tvAdressContent.setText(Address);}
        tvGoodsname.setText(bean.getShopName());
        tvGoodsnum.setText("×"+number);
        // Total points equal quantity times unit price; for example, 3 of an item priced 150 gives
        // 450.
        tvGoodsintegral.setText(""+(number*bean.getShopPrice()));
        tvName.setText(MoudleUtil.getIntegralModule().getUserName());
        tvPhone.setText(MoudleUtil.getIntegralModule().getPhone());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_adress) {
            //创建地址选择弹窗
            final ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
            //设置默认选中的地址
            mChangeAddressPopwindow.setAddress("广东", "深圳", "福田区");
            //显示窗口
            mChangeAddressPopwindow.showAtLocation(tvAdress, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
            //地址选择结果监听
            mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                // Picking a region only updates the fields and the label. Nothing is saved until
                // the exchange succeeds.
                @Override
                public void onClick(String province, String city, String area) {
                    Province = province;
                    City = city;
                    Area = area;
                    tvAdress.setText(province+city+area);
                }
            });
        }else if (v.getId()==R.id.btn_sure){
            // All four parts must be non-null and non-empty to submit. If any is missing, the tap
            // does nothing and shows no message.
            Address = tvAdressContent.getText().toString();
            if (Address!=null&&Province!= null&&City!=null&&Area!=null&&
                    !Address.equals("")&&!Province.equals("")&&!City.equals("")&&
                    !Area.equals("")){
                Http();
            }
        }
    }

    public void Http(){
        showDialog("");
        // The arguments after the callback are item id, quantity, province, city, area, street,
        // user name and phone. Config is saved only in the success branch, so a failed request
        // leaves the previously stored address untouched.
        IntegralManagerModel.getInstance().GetECardExchange(new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)){
                    MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_Province,Province);
                    MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_City,City);
                    MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_Area,Area);
                    MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_Address,Address);
                    CommToast.Show("积分兑换申请成功!");
                    finish();
                }else {
                    // On failure the server's own message is shown when the response has a body.
                    if (response.body() != null) {
                        CommToast.Show(response.body().getMsg());
                    } else {
                        CommToast.Show("积分兑换失败！");
                    }
                }
            }
            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("积分兑换失败！请检查网络连接");
            }
        },bean.getId(),number,Province,City,Area,Address,MoudleUtil.getIntegralModule().getUserName(),MoudleUtil.getIntegralModule().getPhone());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets result code 2 for the caller before finishing. Returning false here,
            // instead of calling super.onKeyDown, skips the default back handling.
            this.setResult(2);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides at the start of a tap. The event is
        // still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the focused EditText's window rectangle with the touch point using strict
        // bounds. For example, an EditText at left 20 and top 100, 200 wide and 50 high, spans x
        // 20–220 and y 100–150. A touch at (50, 120) keeps the keyboard, one at (50, 300) hides
        // it, and a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
