/*
 * Screen opened through intentToCaseShow with a case id in the intent extras. onCreate binds the
 * toolbar and views, then loadCase sends the id through the Retrofit service wrapped by
 * ResponseFilter. A progress dialog covers the request and is dismissed in both callbacks. A
 * usable reply goes to showCase, which fills the text views and renders the case HTML in the
 * WebView; any other outcome only shows a toast.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.BestCaseCategory;
import com.alsalix.integral.bean.BestCaseItem;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.http.IntegraHttp.GetCaseDetailService;
import com.alsalix.integral.http.IntegraHttp.requestBean.GetCaseDetailRequestBean;
import com.alsalix.integral.ui.base.IntegralBaseActivity;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one best case: title, category, author, time, read count and its HTML content.
 */
public class CaseShowActivity extends IntegralBaseActivity {
    private static final String EXTRA_CASE_ID = "EXTRA_CASE_ID";
    private TextView tvTitle, tvCategory, tvAuthor, tvTime, tvReadCount;
    private WebView wvContent;

    /**
     * The id travels as a String extra under EXTRA_CASE_ID, which onCreate reads back.
     */
    public static final void intentToCaseShow(Context context, String caseId) {
        Intent intent = new Intent(context, CaseShowActivity.class);
        intent.putExtra(EXTRA_CASE_ID, caseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_case_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_case_show_title);
        tvCategory = findViewById(R.id.tv_case_show_category);
        tvAuthor = findViewById(R.id.tv_case_show_author);
        tvTime = findViewById(R.id.tv_case_show_time);
        tvReadCount = findViewById(R.id.tv_case_show_read_count);
        wvContent = findViewById(R.id.wv_case_show_content);
        // Without the extra the id is null, and it is set on the request as it is.
        loadCase(getIntent().getStringExtra(EXTRA_CASE_ID));
    }

    private void loadCase(String caseId) {
        showDialog("加载中...");
        GetCaseDetailRequestBean requestBean = new GetCaseDetailRequestBean();
        requestBean.setId(caseId);
        Call<ApiBaseBean<BestCaseItem>> call = HttpUtils.createService(GetCaseDetailService.class).get(requestBean);
        call.enqueue(new ResponseFilter<BestCaseItem>().getApiBaseBeanFilter(new Callback<ApiBaseBean<BestCaseItem>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<BestCaseItem>> call, Response<ApiBaseBean<BestCaseItem>> response) {
                dismissDialog();
                // The reply can arrive after the screen has started closing; returning here keeps
                // it from filling the views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                // Success needs both a successful request and a non-null entity. An empty entity
                // is treated like a failed fetch.
                if (HttpUtils.isRequestSuccess(response) && response.body().getEntity() != null) {
                    showCase(response.body().getEntity());
                } else {
                    CommToast.Show("获取案例失败！请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<BestCaseItem>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("获取案例失败！请检查网络连接");
            }
        }));
    }

    private void showCase(BestCaseItem bean) {
        tvTitle.setText(bean.getCaseTitle());
        // Essence cases get a "加精 " prefix, so an essence case reads "加精 分类：" followed by the
        // category name looked up from its id.
        tvCategory.setText((bean.isEssence() ? "加精 " : "") + "分类：" + BestCaseCategory.getCategoryStrById(bean.getCaseClassify()));
        tvAuthor.setText(bean.getFullName() + "  " + bean.getDealerName());
        tvTime.setText(bean.getSCreateTime());
        // Appending an empty string turns the count into text.
        tvReadCount.setText(bean.getReadNumber() + "");
        // Wraps the content in a minimal page whose viewport matches the device width and whose
        // images are scaled down to fit. Null content gives an empty body.
        wvContent.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%}</style></head><body>" + (bean.getCaseContent() == null ? "" : bean.getCaseContent())
                + "</body></html>", "text/html", "utf-8", null);
    }
}
