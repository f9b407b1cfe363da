/*
 * Shows the seller's product list and, after each load, steers the seller towards finishing
 * products that still lack an introduction. Every resume calls LoadData, which hands the full list
 * to ProductAdapter and keeps the unfinished list in mUncompleteLists. The response's status flags
 * and the two list sizes then pick one prompt chain. The voice-introduction dialog can lead to the
 * status dialog, and the status dialog can lead to the "add introduction" tip. The tip opens the
 * first unfinished product. Item clicks open a product's detail screen, and the publish button
 * opens the create screen.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.AllProductBean;
import com.velletec.cms.bean.ProductBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.widgets.dialog.ZPDialog;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductEditActivity extends BaseActivity implements ProductAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private ProductAdapter productAdapter;

    /**
     * Replaced on every successful load, and may be null when the server sends no unfinished list;
     * setUnCompleteProduct reads it when the tip is built and again when its button is pressed.
     */
    ArrayList<ProductBean> mUncompleteLists;//没有添加介绍的车型

    public final static void ToProductEdit(Context context) {
        Intent intent = new Intent(context, ProductEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit);
        Toolbar mToobar = (Toolbar) findViewById(R.id.toolbar);
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_product);

        productAdapter = new ProductAdapter(this);
        mRecyclerView.setAdapter(productAdapter);
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductEditActivity.this, CreateProductActivity.class));
            }
        });
        initData();
    }

    private void initData() {
        // Registers this activity with the adapter, so tapping a row reaches onItemClick with that
        // product's id.
        productAdapter.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from the create
        // or detail screens, and it reruns the prompt logic each time.
        LoadData();
    }

    public void LoadData() {
        RequestManager.getproductList(new Callback<ApiBaseBean<AllProductBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<AllProductBean>> call, Response<ApiBaseBean<AllProductBean>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    setInitData(response.body().getEntity().getAllProduct(), response.body().getEntity().getUnCompleteProduct());

                    int allCounts = 0;
                    int unCompleteCounts = 0;    //未完成的车型
                    if (response.body().getEntity().getAllProduct() != null) {
                        allCounts = response.body().getEntity().getAllProduct().size();
                    }
                    if (response.body().getEntity().getUnCompleteProduct() != null) {
                        unCompleteCounts = response.body().getEntity().getUnCompleteProduct().size();
                    }
                    String type = null;
                    // Only one status message is kept, checked in the order deleted, sold out,
                    // then edited.
                    if (response.body().getEntity().isExistDelete()) {
                        type = "您发布的产品违规被管理员删除，请重新发布";
                    } else if (response.body().getEntity().isExistSoldOut()) {
                        type = "您发布的产品已下架，请联系管理员重新上架";
                    } else if (response.body().getEntity().isExistEdit()) {
                        type = "您发布的产品已补充更新，请及时查看";
                    }
                    // For example, 3 products with 3 unfinished show the voice dialog. 3 products
                    // with 1 unfinished and the edited flag show the status dialog and then the
                    // tip. 3 with 1 and no flags go straight to the tip. An empty list never takes
                    // the first branch.
                    if (allCounts != 0 && allCounts == unCompleteCounts) {
                        showVoiceIntroduce(type);  //引导语音介绍
                    } else if (type != null) {
                        showProductEidt(type, true); //引导补充介绍
                    } else if (unCompleteCounts > 0) {
                        setUnCompleteProduct();

                    }
                } else {
                    // Shows the HTTP reason phrase of the response.
                    CommToast.Show(response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<AllProductBean>> call, Throwable t) {
                CommToast.Show("请检查网络");
            }
        });
    }

    public void setInitData(ArrayList<ProductBean> list, ArrayList<ProductBean> uncompletes) {
        // Keeps the list reference the response gave, and does not copy it.
        mUncompleteLists = uncompletes;
        productAdapter.setList(list);
    }

    public void setUnCompleteProduct() {
        if (mUncompleteLists != null && mUncompleteLists.size() > 0) {
            // The count in the message is the size of the stored list, for example "2" when two
            // products lack an introduction.
            showTipsDialog("还有" + mUncompleteLists.size() + "款车型没有添加介绍，赶快去添加吧！", "去添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the first entry of whatever list the latest load stored when the
                    // button is pressed.
                    ProductDetailActivity.ToDetail(ProductEditActivity.this, mUncompleteLists.get(0).Id);
                    dismissTipsDialog();
                }
            });
        }
    }

    public void showVoiceIntroduce(String type) {
        // Each prompt replaces the shared zDialog reference with a new dialog.
        zDialog = new ZPDialog(this, ZPDialog.Type.ALERT);
        zDialog.setConfirmClick((v) -> {
            // With no status message, confirming leads nowhere here. With one, the status dialog
            // follows with false, so it does not chain on to the tip.
            if (!TextUtils.isEmpty(type)) {
                showProductEidt(type, false);
            }
        });
        zDialog.setMessage("给产品添加语音和文字介绍，\n成交率可提升49%~");
        zDialog.show();
        // Touching outside will not close the dialog, so it has to be answered through its own
        // buttons.
        zDialog.setTouchOutside(false);
    }

    public void showProductEidt(String type, boolean isNeeShowtoAdd) {
        zDialog = new ZPDialog(this, ZPDialog.Type.ALERT);
        zDialog.setConfirmClick((v) -> {
            // Only the true path from LoadData chains on to the unfinished-product tip.
            if (isNeeShowtoAdd) {
                setUnCompleteProduct();
            }
        });
        zDialog.setMessage(type);
        zDialog.show();
        zDialog.setTouchOutside(false);
    }


    @Override
    public void onItemClick(int id) {
        ProductDetailActivity.ToDetail(this, id);
    }
}
