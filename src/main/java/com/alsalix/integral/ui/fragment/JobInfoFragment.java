/*
 * Shows the signed-in salesperson's job profile as a home tab. getJobInfo runs on lazyLoad, or on
 * a JobInfoRefreshEvent once the view exists, and fetches sales info through IntegralManagerModel.
 * A status of 2 fills the text views through setInfo, while statuses 0, 1 and 3 show an
 * AuditCodeDialog instead. Name, shop and phone come from the integral module, and card, work
 * number, entry date, position and star level come from the response. The travel subtitle is
 * switched on only for travel type 2 and opens a TravelApplyDialog. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.alsalix.integral.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.GetSalesInfo;
import com.alsalix.integral.bean.eventbus.JobInfoRefreshEvent;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.DealerSalesActivity;
import com.alsalix.integral.ui.IntegralSalesInfoReportActivity;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.ui.base.IntegralHomeBaseFragment;
import com.alsalix.integral.view.AuditCodeDialog;
import com.alsalix.integral.view.TravelApplyDialog;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.IdNumber;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobInfoFragment extends IntegralHomeBaseFragment implements View.OnClickListener {
    /**
     * Built once in onCreate and hidden at first; setInfo changes this same instance, and
     * getSubTitleInfo hands it to the base class.
     */
    private IntegralHomeBaseFragment.SubTitleInfo subTitleInfo;
    private View contentView;
    private TextView mTvUserName, mTvUserName2,
            mTvWorkNum, mTvJobName, tvGender,
            mTvPhone, mTvIdentity, mTvBirthDate,
            mTvShopName, mTvEdit, mTvShopCode, mTvShopName2, mTvEntryTime;
    private AuditCodeDialog mAuditDialog;
    private ImageView mImgUser, mImgStar;
    private DisplayImageOptions options;
    /**
     * Becomes true in onViewCreated, after initView has bound every view, so refresh events that
     * arrive earlier cannot reach setInfo's view calls.
     */
    private boolean isInitComplete = false;

    public static final JobInfoFragment getInstance() {
        return new JobInfoFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before any view exists, which is why onReceiveRefresh checks
        // isInitComplete.
        EventBus.getDefault().register(this);
        subTitleInfo = new SubTitleInfo();
        subTitleInfo.setSubTitle("旅游申请");
        subTitleInfo.setVisible(false);
        subTitleInfo.setListener(null);
        subTitleInfo.setSubDrawable(null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the container.
        contentView = inflater.inflate(R.layout.fragment_job_info, null);
        initView();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInitComplete = true;
    }

    /**
     * Holds the entity of the last successful response; the edit click and the subtitle listener
     * both read it, and it stays null until a response succeeds.
     */
    private GetSalesInfo salesInfo;

    private void initView() {
        mImgUser = contentView.findViewById(R.id.img_user);
        mImgStar = contentView.findViewById(R.id.img_star);
        mTvUserName = contentView.findViewById(R.id.tv_name);
        mTvWorkNum = contentView.findViewById(R.id.tv_id);
        mTvShopCode = contentView.findViewById(R.id.tv_shop_code);
        mTvShopName2 = contentView.findViewById(R.id.tv_shop_name2);
        tvGender = contentView.findViewById(R.id.tv_gender);
        mTvUserName2 = contentView.findViewById(R.id.tv_user_name2);
        mTvPhone = contentView.findViewById(R.id.tv_phone);
        mTvIdentity = contentView.findViewById(R.id.tv_identity_id);
        mTvBirthDate = contentView.findViewById(R.id.tv_birth_date);
        mTvShopName = contentView.findViewById(R.id.tv_shop_name);
        // The store icon is drawn at half its intrinsic size, so a 48x48 icon becomes 24x24;
        // setCompoundDrawables uses these bounds as they are set.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_user_store);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
        mTvShopName.setCompoundDrawables(drawable, null, null, null);
        mTvJobName = contentView.findViewById(R.id.tv_job_name);
        mTvEntryTime = contentView.findViewById(R.id.tv_entry_time);
        contentView.findViewById(R.id.tv_dealer_sales).setOnClickListener(this);
        mTvEdit = contentView.findViewById(R.id.tv_edit);
        mTvEdit.setOnClickListener(this);
        // Hidden here and again in setInfo, so the edit branch of onClick runs only if the view is
        // made visible elsewhere.
        mTvEdit.setVisibility(View.GONE);


        // The same options serve both the avatar and the star image, cached in memory and on disk
        // and subsampled by powers of two.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();

    }

    /**
     * 获取用户基本信息
     */
    private void getJobInfo() {
        // The loading dialog is dismissed in both onResponse and onFailure.
        showDialog("", true);
        IntegralManagerModel.getInstance().GetSalesInfo(new Callback<ApiBaseBean<GetSalesInfo>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<GetSalesInfo>> call, Response<ApiBaseBean<GetSalesInfo>> response) {
                dismissDialog();
                // An unsuccessful response only closes the loading dialog and leaves the views
                // unchanged.
                if (HttpUtils.isRequestSuccess(response)) {
                    salesInfo = response.body().getEntity();
                    // Status 2 shows the profile, statuses 0, 1 and 3 show the audit dialog with
                    // that status, and any other value changes nothing.
                    switch (salesInfo.getStatus()) {
                        case 0:
                        case 1:
                        case 3:
                            showAuditCodeDialog(salesInfo);
                            break;
                        case 2:
                            setInfo(salesInfo);
                            break;
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<GetSalesInfo>> call, Throwable t) {
                CommToast.Show("获取数据失败!请检查网络连接");
                dismissDialog();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    return;

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed before the fragment goes away so they do not outlive its window.
        if (mAuditDialog != null && mAuditDialog.isShowing())
            mAuditDialog.dismiss();
        if (travelApplyDialog != null && travelApplyDialog.isShowing())
            travelApplyDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar reloads on every resume, so a changed photo URL in the integral module shows
        // up without refetching.
        ImageLoader.getInstance().displayImage(MoudleUtil.getIntegralModule().getUserPhoto(), mImgUser, options);
    }

    /**
     * 显示审核dialog
     */
    private void showAuditCodeDialog(GetSalesInfo salesInfo) {
        if (isActivityDestory())
            return;
        // Any audit dialog still showing is replaced, which keeps at most one on screen when
        // refreshes repeat.
        if (mAuditDialog != null && mAuditDialog.isShowing())
            mAuditDialog.dismiss();
        mAuditDialog = new AuditCodeDialog(getActivity(), salesInfo.getStatus());
        mAuditDialog.show();
    }

    /**
     * 设置用户基本信息
     */
    private void setInfo(GetSalesInfo salesInfo) {
        // The response arrives asynchronously, so the views are not touched once the host activity
        // is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Travel type 2 attaches the listener and shows the subtitle; every other type removes
        // both, and forceRefreshSubTitle pushes the change to the title bar.
        if (salesInfo.getTravelType() == 2) {
            subTitleInfo.setListener(subTitleListener);
            subTitleInfo.setVisible(true);
        } else {
            subTitleInfo.setListener(null);
            subTitleInfo.setVisible(false);
        }
        forceRefreshSubTitle();
        mTvEdit.setVisibility(View.GONE);
        mTvUserName.setText(MoudleUtil.getIntegralModule().getUserName());
        mTvUserName2.setText(MoudleUtil.getIntegralModule().getUserName());
        mTvShopCode.setText(MoudleUtil.getIntegralModule().getShopCode());
        mTvShopName.setText(MoudleUtil.getIntegralModule().getShopName());
        mTvShopName2.setText(MoudleUtil.getIntegralModule().getShopName());
        // Masks the middle four digits of the first eleven-digit run, so 12345678901 becomes
        // 123****8901; a phone string without such a run is shown unchanged.
        String hidePhone = MoudleUtil.getIntegralModule().getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mTvPhone.setText(hidePhone);
        tvGender.setText(IdNumber.getGenderStringByIdNumber(salesInfo.getCard()).replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2"));
        mTvBirthDate.setText(StringUtils.friendlyDate(IdNumber.getBirthDateByIdNumber(salesInfo.getCard())));
        mTvWorkNum.setText("ID:" + salesInfo.getWorkNumber());
        mTvIdentity.setText(IdNumber.safeIdNumber(salesInfo.getCard()));
        mTvEntryTime.setText(salesInfo.getEntryWordDate());
        mTvJobName.setText(salesInfo.getPositionName());
        int resId = 0;
        switch (salesInfo.getStarLevel()) {
            case 3:
                resId = R.drawable.icon_integral_star3;
                break;
            case 4:
                resId = R.drawable.icon_integral_star4;
                break;
            case 5:
                resId = R.drawable.icon_integral_star5;
                break;
            default:
                mImgStar.setImageDrawable(null);
        }
        ImageLoader.getInstance().displayImage("drawable://" + resId, mImgStar, options);
    }

    @Override
    public void onClick(View v) {
        // Starts the report activity and passes the current salesInfo under the "sales_info"
        // extra.
        if (v.getId() == R.id.tv_edit) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), IntegralSalesInfoReportActivity.class);
            intent.putExtra("sales_info", salesInfo);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_dealer_sales) {
            DealerSalesActivity.intentToDealerSalers(getContext());
        }
    }

    /**
     * 当前标签对应的icon 和 name
     */
    @Override
    public TabInfo getTabInfo() {
        // The string and icon resources that label this fragment's tab.
        return new TabInfo(R.string.job_info, R.drawable.icon_job_info);
    }

    /**
     * 获取Fragment对应标题的子标题
     */
    @Override
    public SubTitleInfo getSubTitleInfo() {
        return subTitleInfo;
    }


    /**
     * 加载数据
     */
    @Override
    protected void lazyLoad() {
        // The base class calls lazyLoad to trigger the first fetch.
        getJobInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRefresh(JobInfoRefreshEvent jobInfoRefreshEvent) {
        // Refreshes only after onViewCreated; events before that point are dropped, and lazyLoad
        // covers the first load.
        if (isInitComplete)
            getJobInfo();
    }

    private TravelApplyDialog travelApplyDialog;
    /**
     * Attached only by setInfo, which runs after salesInfo is set, so the star level read here
     * comes from the last successful load.
     */
    View.OnClickListener subTitleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (travelApplyDialog != null && travelApplyDialog.isShowing()) {
                travelApplyDialog.dismiss();
                travelApplyDialog = null;
            }
            // Any open travel dialog is dismissed first so only one is shown; the cast requires
            // the host activity to be an IntegralBaseActivity.
            travelApplyDialog = new TravelApplyDialog((IntegralBaseActivity) getActivity(), salesInfo.getStarLevel());
            travelApplyDialog.show();
        }
    };

}
