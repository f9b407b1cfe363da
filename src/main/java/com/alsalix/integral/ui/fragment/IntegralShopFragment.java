/*
 * Shows the points shop as a two-column staggered grid of goods below two header views. The first
 * header shows the user's point balance and an exchange button. A pull refresh reloads the balance
 * and the first page of goods together; lazyLoad triggers it, and so does a RESULT_OK return from
 * the exchange screen. Scrolling to the end loads the next page. integralBean, set by the balance
 * request, gates item clicks and the exchange button, and goodListPage tracks the last page that
 * loaded successfully.
 */
package com.alsalix.integral.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.IntegralShopListBean;
import com.alsalix.integral.bean.MyIntegralBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.IntegralExchangeActivity;
import com.alsalix.integral.ui.IntegralExchangeRecordActivity;
import com.alsalix.integral.ui.ShopDetailActivity;
import com.alsalix.integral.ui.adapter.IntegralShopAdapter;
import com.alsalix.integral.ui.base.IntegralHomeBaseFragment;
import com.alsalix.integral.view.SpacesItemDecoration;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegralShopFragment extends IntegralHomeBaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener,
        IntegralShopAdapter.OnItemClickListener {
    private View contentView;
    /**
     * onActivityResult does not compare against this code, so any child activity returning
     * RESULT_OK triggers a reload.
     */
    private static final int REQUEST_CODE_INTEGRAL_EXCHANGE = 1;
    private IntegralShopAdapter adapter;

    private XRecyclerView mRvIntegralShop;
    private IntegralHomeBaseFragment.SubTitleInfo subTitleInfo;
    private DisplayImageOptions options;

    private TextView mTvIntegralNum;
    private View viewExchange;

    private ImageView mImgBanner;
    private ImageView mImgGoodsRecommend;

    /**
     * Null until the first successful balance request, and replaced on each later success.
     */
    private MyIntegralBean integralBean;

    /**
     * A refresh resets this to 1, and each successful load-more raises it by one.
     */
    private int goodListPage = 1;

    public static final IntegralShopFragment getInstance() {
        IntegralShopFragment fragment = new IntegralShopFragment();
        return fragment;
    }

    public IntegralShopFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_integral_shop, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired here, after onCreateView has returned the inflated layout.
        initView();
    }

    @Override
    public void onItemClick(IntegralShopListBean bean) {
        // Needs integralBean from a successful requestUserIntegral; ignored until then.
        if (integralBean == null) {
            return;
        }
        ShopDetailActivity.intentToShopDetail(getActivity(), bean, integralBean.getScore() + "");
    }

    private void initView() {
        mRvIntegralShop = contentView.findViewById(R.id.rv_integral_shop);
        mRvIntegralShop.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvIntegralShop.addItemDecoration(new SpacesItemDecoration(2));
        // Inflated without a parent, so explicit params give it full width and content height.
        View personIntegralView = LayoutInflater.from(getContext()).inflate(R.layout.layout_personal_integral, null);
        personIntegralView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View recommendView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_integral_goods_recommend, mRvIntegralShop, false);
        mImgGoodsRecommend = new ImageView(getContext());
        mImgGoodsRecommend.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImgGoodsRecommend.setImageResource(R.drawable.icon_integral_goods_recommend);

        // Headers are added in this order, so the balance view sits above the recommendation
        // header.
        mRvIntegralShop.addHeaderView(personIntegralView);  //个人积分
        mRvIntegralShop.addHeaderView(recommendView);  //商品推荐

        //个人积分
        mTvIntegralNum = personIntegralView.findViewById(R.id.tv_integral_num);
        viewExchange = personIntegralView.findViewById(R.id.tv_exchange);
        // The fragment handles the click itself, and onClick routes it by view id.
        viewExchange.setOnClickListener(this);

        // Options for the banner image: cached in memory and on disk, downsampled by powers of
        // two, and posted through a handler created on this thread.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();

        adapter = new IntegralShopAdapter();
        adapter.setOnItemClickListener(this);
        mRvIntegralShop.setAdapter(adapter);
        // Pull-to-refresh then calls onRefresh, and reaching the end calls onLoadMore.
        mRvIntegralShop.setLoadingListener(this);
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.tv_exchange) {
            intentToIntegralExchange();
        }
    }


    private void intentToIntegralExchange() {
        // The button does nothing until a balance has loaded.
        if (integralBean == null) {
            return;
        }
        Intent intent = new Intent(getContext(), IntegralExchangeActivity.class);
        // The exchange screen receives the current score and tax as extras under these keys.
        intent.putExtra("INTEGRAL_NUM", integralBean.getScore());
        intent.putExtra("INTEGRAL_TAX", integralBean.getTax());
        startActivityForResult(intent, REQUEST_CODE_INTEGRAL_EXCHANGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed exchange changes the balance, so the whole shop reloads.
        if (resultCode == Activity.RESULT_OK) {
            lazyLoad();
        }
    }

    @Override
    public TabInfo getTabInfo() {
        TabInfo info = new TabInfo(R.string.integral_shop, R.drawable.icon_integral_shop);
        return info;
    }

    @Override
    public SubTitleInfo getSubTitleInfo() {
        if (subTitleInfo == null) {
            subTitleInfo = new IntegralHomeBaseFragment.SubTitleInfo();
            subTitleInfo.setVisible(true);
            subTitleInfo.setSubTitle("兑换管理");
            subTitleInfo.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntegralExchangeRecordActivity.intentToIntegralExchangeRecord(getContext());
                }
            });
        }
        return subTitleInfo;
    }

    @Override
    protected void lazyLoad() {
        // XRecyclerView.refresh invokes the loading listener's onRefresh, so the balance and the
        // first goods page reload together.
        mRvIntegralShop.refresh();
    }

    private void requestUserIntegral() {
        showDialog("");
        IntegralManagerModel.getInstance().GetMyIntegral(new Callback<ApiBaseBean<MyIntegralBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<MyIntegralBean>> call, Response<ApiBaseBean<MyIntegralBean>> response) {
                // The dialog is closed before the destroyed check so it never stays up. The list
                // state is touched only while the activity still exists.
                dismissDialog();
                if (isActivityDestory()) {
                    return;
                }
                // Ending the refresh and re-enabling pull pairs with onRefresh disabling it. Only
                // the balance callbacks do this, so the goods request never ends the refresh
                // spinner.
                mRvIntegralShop.refreshComplete();
                mRvIntegralShop.setPullRefreshEnabled(true);
                if (HttpUtils.isRequestSuccess(response)) {
                    integralBean = response.body().getEntity();
                    setStatus();
                } else {
                    // On an error code the previous integralBean stays, so clicks keep using the
                    // last known balance.
                    CommToast.Show("获取积分失败！请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<MyIntegralBean>> call, Throwable t) {
                dismissDialog();
                if (isActivityDestory()) {
                    return;
                }
                CommToast.Show("获取积分失败！请检查网络连接");
                mRvIntegralShop.refreshComplete();
                mRvIntegralShop.setPullRefreshEnabled(true);
            }
        });
    }


    private void setStatus() {
        mTvIntegralNum.setText(integralBean.getScore() + "");
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
        // shift.
        viewExchange.setVisibility(integralBean.getStatus() ? View.VISIBLE : View.INVISIBLE);
    }

    private void requestGoodsBanner() {
        IntegralManagerModel.getInstance().GetShopBanner(new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                // The returned entity is the image URL. It is only displayed when the request
                // succeeded and the activity is still alive.
                if (HttpUtils.isRequestSuccess(response)) {
                    if (isActivityDestory()) {
                        return;
                    }
                    ImageLoader.getInstance().displayImage(response.body().getEntity(), mImgBanner, options);
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {

            }
        });
    }

    private void requestGoodsList(final boolean isRefresh) {
        // Page to request: 1 for a refresh, otherwise the next page, so after page 3 has loaded,
        // load-more asks for 4. goodListPage changes only on success, so a failed load-more
        // retries the same page.
        final int temp = isRefresh ? 1 : (goodListPage + 1);
        IntegralManagerModel.getInstance().GetIntegralShopList(new Callback<ApiBaseBean<ArrayList<IntegralShopListBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<IntegralShopListBean>>> call, Response<ApiBaseBean<ArrayList<IntegralShopListBean>>> response) {
                if (isActivityDestory()) {
                    return;
                }
                // Only load-more clears the footer state here; a refresh's header spinner is ended
                // by the balance callback.
                if (!isRefresh) {
                    mRvIntegralShop.loadMoreComplete();
                    mRvIntegralShop.setLoadingMoreEnabled(true);
                }
                if (HttpUtils.isRequestSuccess(response)) {
                    goodListPage = temp;
                    if (isRefresh) {
                        // A refresh replaces the whole list, while load-more appends the new page.
                        adapter.setList(response.body().getEntity());
                    } else {
                        adapter.addList(response.body().getEntity());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<IntegralShopListBean>>> call, Throwable t) {
                if (isActivityDestory()) {
                    return;
                }
                if (!isRefresh) {
                    mRvIntegralShop.loadMoreComplete();
                    mRvIntegralShop.setLoadingMoreEnabled(true);
                }
            }
        }, temp);
    }

    @Override
    public void onRefresh() {
        // Pull stays disabled until a balance callback re-enables it, which blocks a second pull
        // refresh while one is running.
        mRvIntegralShop.setPullRefreshEnabled(false);
        requestUserIntegral();
        requestGoodsList(true);
    }

    @Override
    public void onLoadMore() {
        requestGoodsList(false);
    }
}
