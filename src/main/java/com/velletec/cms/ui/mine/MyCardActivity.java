/*
 * Shows the consultant's card using local preferences and three network calls. onResume re-reads
 * name, phone, dealer and avatar from preferences each time. It also fetches the evaluation detail
 * and copies its text, voice and voice length into the introduce request. initData loads the
 * mini-program code image and the four counts once. Editing the introduction goes to
 * EditTextActivity and comes back through onActivityResult, which sends the whole introduce
 * object, voice included. Network callbacks check isFinishing before touching views, except the
 * save callback.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.EvaluteDetailBean;
import com.velletec.cms.bean.IntroduceRequest;
import com.velletec.cms.bean.StatisticsBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.utils.GlideUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.ZSettingView;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The consultant's business card: name, phone, dealer, avatar, mini-program code and card
 * statistics, with rows to its products, posts, voice introduction and evaluations.
 */
public class MyCardActivity extends AppActivity {
    /**
     * Request code for the introduction editor, matched in onActivityResult.
     */
    private static final int REQUEST_INTRODUCE = 1;
    private ImageView ivCode;
    private ZSettingView zvIntroduce;
    /**
     * Holds the introduction text and voice last read from the server. onResume fills it and
     * onActivityResult sends it back with new text.
     */
    private final IntroduceRequest introduce = new IntroduceRequest();

    public static void ToMyCard(Context context) {
        context.startActivity(new Intent(context, MyCardActivity.class));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("我的名片");
        ivCode = findViewById(R.id.ivCardCode);
        findViewById(R.id.zvCardProduct).setOnClickListener(v -> ProductEditActivity.ToProductEdit(mActivity));
        findViewById(R.id.zvCardDynamic).setOnClickListener(v -> MyDynamicsActivity.ToDynamic(mActivity));
        findViewById(R.id.zvCardMessage).setOnClickListener(v -> DynamicMessAgeActivity.ToMessage(mActivity));
        findViewById(R.id.zvCardVoice).setOnClickListener(v -> startActivity(IntroductionSpeechActivity.ToIntroductionSpeech(mActivity)));
        zvIntroduce = findViewById(R.id.zvCardIntroduce);
        zvIntroduce.setOnClickListener(v -> startActivityForResult(
                EditTextActivity.getIntent(mActivity, "个人简介", 500, 1, introduce.getIntroduce()), REQUEST_INTRODUCE));
        findViewById(R.id.zvCardEvaluate).setOnClickListener(v -> startActivity(new Intent(mActivity, EvaluateActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tvCardName)).setText(PreferenceUtils.getFullNamel());
        ((TextView) findViewById(R.id.tvCardPhone)).setText(PreferenceUtils.getPhone());
        ((TextView) findViewById(R.id.tvCardDealer)).setText(PreferenceUtils.getDealerName());
        GlideUtils.loadAvatar(mActivity, PreferenceUtils.getAvatarUrl(), findViewById(R.id.ivCardAvatar));
        // The introduction is saved together with the current voice, so it is read again after a recording.
        RequestManager.getEvaluateDetail(1, new Callback<ApiBaseBean<EvaluteDetailBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<EvaluteDetailBean>> call, Response<ApiBaseBean<EvaluteDetailBean>> response) {
                // Nothing happens when the activity is finishing, the request failed or there is
                // no entity. Network failures are silent.
                if (isFinishing() || !HttpUtils.isRequestSuccess(response) || response.body().getEntity() == null) return;
                EvaluteDetailBean detail = response.body().getEntity();
                // All three fields are copied so that a later save sends the voice back unchanged.
                introduce.setIntroduce(detail.getSelfDescription());
                introduce.setVoice(detail.getVoice());
                introduce.setVoiceSeconds(detail.getVoiceSeconds());
                zvIntroduce.setDesc(detail.getSelfDescription());
            }

            @Override
            public void onFailure(Call<ApiBaseBean<EvaluteDetailBean>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the introduction editor, with EditTextActivity.RESULT_CODE and data,
        // is handled.
        if (requestCode != REQUEST_INTRODUCE || resultCode != EditTextActivity.RESULT_CODE || data == null) return;
        // The object is updated before sending. If the save fails it holds the new text while the
        // row shows the old one, until the next onResume reloads it.
        introduce.setIntroduce(data.getStringExtra("result_text"));
        RequestManager.introduce(introduce, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    zvIntroduce.setDesc(introduce.getIntroduce());
                } else {
                    CommToast.Show("" + response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show("请求失败，请检查网络");
            }
        });
    }

    @Override
    protected void initData() {
        HttpHelper.http(APIRequest.getAccountRequest().getWXCodeUrl(), new BaseObserver<String>(mActivity, false) {
            @Override
            public void onSuccess(String url) {
                if (isFinishing()) return;
                // A null or empty URL hides the code image instead of loading nothing into it.
                ivCode.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(url)) GlideUtils.load(mActivity, url, ivCode);
            }
        });
        APIRequest.getAccountRequest().statistics().enqueue(new Callback<ApiBaseBean<StatisticsBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<StatisticsBean>> call, Response<ApiBaseBean<StatisticsBean>> response) {
                // Same guard as in onResume: no counts are shown when the activity is finishing,
                // the request failed or the entity is missing.
                if (isFinishing() || !HttpUtils.isRequestSuccess(response) || response.body().getEntity() == null) return;
                StatisticsBean bean = response.body().getEntity();
                setCount(R.id.tvCardShareNum, bean.getShareCardNum());
                setCount(R.id.tvCardLookNum, bean.getLookCardNum());
                setCount(R.id.tvCardBuildNum, bean.getBuildNum());
                setCount(R.id.tvCardConsultNum, bean.getConsultingNum());
            }

            @Override
            public void onFailure(Call<ApiBaseBean<StatisticsBean>> call, Throwable t) {
            }
        });
    }

    /**
     * A null or empty count is shown as "0".
     */
    private void setCount(int id, String count) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(count) ? "0" : count);
    }
}
