/*
 * Shows one product: initData loads it by the id from the starting intent, setDetail fills the
 * views and keeps the bean in detail, and playVoice plays the voice from that bean. The shared
 * player comes from VMMediaPlaer; onPause releases it and resets the play icon. A RESULT_OK for
 * request code 1 loads the detail again.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.ProductDetailBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.utils.GlideUtils;
import com.velletec.cms.utils.record.VMMediaPlaer;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product of the business card (api/product/detail): cover, name, main pictures, voice
 * introduction and detail page; "编辑" opens CreateProductActivity.
 */
public class ProductDetailActivity extends AppActivity {
    private int productId;
    private ProductDetailBean detail;
    private ImageView ivCover, ivAvatar, ivPlay;
    private TextView tvName, tvIntroduce, tvSeconds;
    private View layoutVoice;
    private WebView wvDetail;
    private DynamicsImageAdapter picAdapter;

    /**
     * Puts the product id under "id"; initUI reads it back and gets 0 when it is absent.
     */
    public static void ToDetail(Context context, int id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("产品详情");
        productId = getIntent().getIntExtra("id", 0);
        ivCover = findViewById(R.id.ivProductCover);
        tvName = findViewById(R.id.tvProductDetailName);
        layoutVoice = findViewById(R.id.layoutProductVoice);
        ivAvatar = findViewById(R.id.ivProductVoiceAvatar);
        ivPlay = findViewById(R.id.ivProductVoicePlay);
        tvSeconds = findViewById(R.id.tvProductVoiceSeconds);
        tvIntroduce = findViewById(R.id.tvProductIntroduce);
        wvDetail = findViewById(R.id.wvProductDetail);
        RecyclerView rvPics = findViewById(R.id.rvProductPics);
        // Main pictures in a three-column grid.
        rvPics.setLayoutManager(new GridLayoutManager(mActivity, 3));
        picAdapter = new DynamicsImageAdapter(mActivity, 3, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build());
        rvPics.setAdapter(picAdapter);
        ivPlay.setOnClickListener(v -> playVoice());
        setEndText("编辑");
        // Uses productId from the intent, so the editor can open even before the detail has
        // loaded.
        endTv.setOnClickListener(v -> CreateProductActivity.toEdit(mActivity, productId));
    }

    @Override
    protected void initData() {
        // The dialog is dismissed in both callbacks, on success or failure.
        showDialog("加载中...");
        RequestManager.getProductDetail(productId, new Callback<ApiBaseBean<ProductDetailBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ProductDetailBean>> call, Response<ApiBaseBean<ProductDetailBean>> response) {
                dismissDialog();
                // Needs a successful response and a non-null entity; anything else shows the
                // response message, and + "" turns a null message into the text "null".
                if (HttpUtils.isRequestSuccess(response) && response.body().getEntity() != null) {
                    setDetail(response.body().getEntity());
                } else {
                    CommToast.Show(response.message() + "");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ProductDetailBean>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("请检查网络");
            }
        });
    }

    private void setDetail(ProductDetailBean bean) {
        // The response can arrive after the user has left; a finishing activity skips the view
        // updates.
        if (isFinishing()) return;
        detail = bean;
        tvName.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getCover())) GlideUtils.load(mActivity, bean.getCover(), ivCover);
        // A null picture list leaves the grid as it was.
        if (bean.getMainPicList() != null) picAdapter.setList(bean.getMainPicList());
        // The voice block is hidden when the voice URL is null or empty.
        layoutVoice.setVisibility(TextUtils.isEmpty(bean.getVoice()) ? View.GONE : View.VISIBLE);
        GlideUtils.loadAvatar(mActivity, bean.getAvatar(), ivAvatar);
        tvSeconds.setText(bean.getVoiceSeconds() + "'");
        tvIntroduce.setText(bean.getIntroduce());
        // Detail is HTML text; null loads as an empty page.
        wvDetail.loadDataWithBaseURL(null, bean.getDetail() == null ? "" : bean.getDetail(), "text/html", "utf-8", null);
    }

    private void playVoice() {
        if (detail == null || TextUtils.isEmpty(detail.getVoice())) return;
        // The player is read after palyVolic; if none exists the icon stays unchanged.
        VMMediaPlaer.getInstance().palyVolic(detail.getVoice(), mActivity);
        MediaPlayer player = VMMediaPlaer.getInstance().getMeiaPlayer();
        if (player == null) return;
        ivPlay.setImageResource(R.drawable.ic_voice_stop);
        // The stop icon shows while playing; completion puts the play icon back.
        player.setOnCompletionListener(mp -> ivPlay.setImageResource(R.drawable.ic_voice_play));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground, so the icon is reset to play.
        VMMediaPlaer.getInstance().releaseMediaPlayer();
        ivPlay.setImageResource(R.drawable.ic_voice_play);
    }
}
