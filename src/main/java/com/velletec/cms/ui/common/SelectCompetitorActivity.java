/*
 * Lets the user pick competitor car series from two lists loaded from the server: a recommended
 * list for the car id passed in the intent, and a full list. The lists appear under two tabs and
 * can be filtered with a search box. Each response is sorted off the main thread by sort and
 * stored in recommendInfos or allInfos. brandInfos is the list the adapter actually shows, and it
 * is refilled from the current tab's source or from the search filter. selectItem keeps
 * selectInfos and the isSelect flags of both source lists in step, and confirm returns selectInfos
 * as the "module_list" extra.
 */
package com.velletec.cms.ui.common;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.utils.ZColor;

import dyk.commonlibrary.view.ClearEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述：竞品车系选择
 */
public class SelectCompetitorActivity extends AppActivity {

    ClearEditText input;
    RecyclerView recycleView;
    Button tvConfirm;
    RelativeLayout rvRecommend;
    RelativeLayout rvAll;
    TextView tvAll;
    TextView tvRecommend;
    View lineRecommend;
    View lineAll;
    TextView tvNoData;

    BrandBinder brandBinder;
    private DisposableObserver<List<CompetitiveCarSeries>> observer;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The list handed to the adapter in initUI; it is always cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    ArrayList<CompetitiveCarSeries> brandInfos = new ArrayList<>();
    ArrayList<CompetitiveCarSeries> allInfos = new ArrayList<>();
    ArrayList<CompetitiveCarSeries> recommendInfos = new ArrayList<>();
    ArrayList<CompetitiveCarSeries> searchInfos = new ArrayList<>();
    /**
     * Chosen series; selectItem adds an entry only when no entry with the same seriesId is already
     * present.
     */
    ArrayList<CarSeriesBean> selectInfos = new ArrayList<>();
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * These values double as the tab argument of sort: getRecommend passes the literal 1 and
     * getAll passes 2, so those literals must stay equal to these constants.
     */
    final int TAB_RECOMMEND = 1;           //推荐
    final int TAB_All = 2;              //全部
    int tabIndex = TAB_RECOMMEND;
    /**
     * Read from the "id" extra in initData; 0, the default there, means no recommended list is
     * requested.
     */
    int intentCarId = -1;


    @Override
    protected int layoutId() {
        return R.layout.activity_select_competitor;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("竞品信息");
        endIv.setVisibility(View.VISIBLE);
        endIv.setImageResource(R.drawable.ic_refresh);
        input = (ClearEditText) findViewById(R.id.input);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        tvConfirm = (Button) findViewById(R.id.tvConfirm);
        rvRecommend = (RelativeLayout) findViewById(R.id.rvRecommend);
        rvAll = (RelativeLayout) findViewById(R.id.rvAll);
        tvAll = (TextView) findViewById(R.id.tvAll);
        tvRecommend = (TextView) findViewById(R.id.tvRecommend);
        lineRecommend = findViewById(R.id.lineRecommend);
        lineAll = findViewById(R.id.lineAll);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        brandBinder = new BrandBinder(mActivity);
        // The adapter is bound to brandInfos once here, so later changes to that list appear only
        // after notifyDataSetChanged.
        adapter.setItems(brandInfos);
        adapter.register(CompetitiveCarSeries.class, brandBinder);
        recycleView.setAdapter(adapter);
        tvConfirm.setOnClickListener(v -> backWithData());
        // Refresh clears every selection flag and the chosen list. Emptying the input fires the
        // text watcher, which redraws the current tab from its cached source before the reload for
        // that tab replaces it.
        endIv.setOnClickListener(v -> {
            selectInfos.clear();
            setAllUnSelect(brandInfos);
            setAllUnSelect(allInfos);
            setAllUnSelect(recommendInfos);
            input.setText("");
            if (tabIndex == TAB_RECOMMEND)
                getRecommend(true);
            else
                getAll(true);
        });
        rvRecommend.setOnClickListener((view) -> switchTab(TAB_RECOMMEND));
        rvAll.setOnClickListener((view) -> switchTab(TAB_All));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the unfiltered list of the current tab; any other text
                // rebuilds brandInfos from the search filter.
                if (TextUtils.isEmpty(s.toString())) {
                    tvNoData.setVisibility(View.GONE);
                    handleData();
                }else {
                    searchSeriesByWords(s.toString());
                }
            }
        });
    }

    /**
     * 选中车型
     */
    public void selectItem(CarSeriesBean item){
        // The flag is flipped first, and the branches below follow its new value. Example: tapping
        // series 5 with nothing chosen adds it; tapping it again turns the flag false, and because
        // a match by seriesId exists, the entry is removed.
        item.isSelect = !item.isSelect;
        adapter.notifyDataSetChanged();
        if (item.isSelect && selectInfos.size() == 0){
            selectInfos.add(item);
        }else if (selectInfos.size() > 0){
            if (item.isSelect && !isContain(item)){
                selectInfos.add(item);
            } else if (!item.isSelect && isContain(item)){
                selectInfos.remove(item);
            }
        }
        // Copies the new flag to the bean with the same seriesId in each source list, so both tabs
        // show the same state whichever list the tapped bean came from.
        synchronizedSelect(recommendInfos,item);
        synchronizedSelect(allInfos,item);
    }
    /**
     * Matches by seriesId only, not by object identity.
     */
    private Boolean isContain(CarSeriesBean item){
        for (int i = 0; i < selectInfos.size(); i++) {
            if (item.getSeriesId() == selectInfos.get(i).getSeriesId())
                return true;
        }
        return false;
    }

    /**
     * 重置选中字段
     */
    private void setAllUnSelect(ArrayList<CompetitiveCarSeries> infos){
        // A null or empty list is left alone.
        if (infos == null || infos.size() == 0)
            return;
        for (int i = 0; i <infos.size() ; i++) {
            CompetitiveCarSeries  carSeries = infos.get(i);
            if (carSeries.getSeriesList() !=null && carSeries.getSeriesList().size()>0) {
                for (int j = 0; j < carSeries.getSeriesList().size(); j++) {
                    carSeries.getSeriesList().get(j).isSelect = false;
                }
            }
        }
    }

    /**
     * 车系选中同步
     */
    private void synchronizedSelect(ArrayList<CompetitiveCarSeries> infos,CarSeriesBean item){
        // Returns at the first bean whose seriesId matches, so only one bean per list is updated.
        if (infos.size() > 0){
            for (int i = 0; i < infos.size(); i++) {
                CompetitiveCarSeries carSeries = infos.get(i);
                if (carSeries.getSeriesList() !=null && carSeries.getSeriesList().size()>0){
                    for (int j = 0; j < carSeries.getSeriesList().size(); j++) {
                        if (carSeries.getSeriesList().get(j).getSeriesId() == item.getSeriesId()){
                            carSeries.getSeriesList().get(j).isSelect = item.isSelect;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The dialog is closed by getAll's success callback or by the sort observer.
        showDialog("加载中...", false);
        brandInfos.clear();
        // With the default 0 no recommendation is fetched, and the no-data text shows because the
        // recommend tab is the initial tab.
        intentCarId = getIntent().getIntExtra("id",0);
        if (intentCarId != 0){
            getRecommend(false);
        }else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        // The full list is fetched in every case, so the other tab has data when the user
        // switches.
        getAll(false);
    }

    /**
     * 重置tab颜色
     */
    private void setDefeatTab(){
        tvAll.setTextColor(ZColor.byRes(R.color.gray_9));
        lineAll.setBackgroundColor(ZColor.byRes(R.color.translate));
        tvRecommend.setTextColor(ZColor.byRes(R.color.gray_9));
        lineRecommend.setBackgroundColor(ZColor.byRes(R.color.translate));
    }

    /**
     * 处理数据设置
     */
    private void handleData(){
        // Copies the source into brandInfos rather than swapping lists, because the adapter holds
        // brandInfos itself.
        if (tabIndex == TAB_RECOMMEND){
            brandInfos.clear();
            brandInfos.addAll(recommendInfos);
            adapter.notifyDataSetChanged();
        }else {
            brandInfos.clear();
            brandInfos.addAll(allInfos);
            adapter.notifyDataSetChanged();
        }
        if (brandInfos.size() == 0)
            tvNoData.setVisibility(View.VISIBLE);
        else
            tvNoData.setVisibility(View.GONE);
    }

    /**
     * tab切换
     */
    private void switchTab(int tab){
        // Tapping the active tab does nothing. Clearing the input fires the watcher and handleData
        // before tabIndex changes, so handleData runs again at the end for the new tab.
        if (tabIndex == tab)
            return;
        input.setText("");
        tabIndex = tab;
        setDefeatTab();
        if (tabIndex == TAB_RECOMMEND){
            tvRecommend.setTextColor(ZColor.byRes(R.color.app_theme_color));
            lineRecommend.setBackgroundColor(ZColor.byRes(R.color.app_theme_color));
        }else {
            tvAll.setTextColor(ZColor.byRes(R.color.app_theme_color));
            lineAll.setBackgroundColor(ZColor.byRes(R.color.app_theme_color));
        }
        handleData();
    }

    /**
     * 推荐竞品
     */
    private void getRecommend(boolean isShowDialog){
        // A null response leaves recommendInfos as it was.
        HttpHelper.http(APIRequest.getCommonRequest().getRecommendCarsSeries(intentCarId), new BaseObserver<ArrayList<CompetitiveCarSeries>>(mActivity,isShowDialog){
            @Override
            public void onSuccess(ArrayList<CompetitiveCarSeries> reponsd) {
                if (reponsd != null){
                    sort(reponsd,1);
                }
            }
        });
    }

    /**
     * 全部竞品
     */
    private void getAll(boolean isShowDialog){
        HttpHelper.http(APIRequest.getCommonRequest().getCompetitiveCarData(), new BaseObserver<ArrayList<CompetitiveCarSeries>>(mActivity,isShowDialog){
            @Override
            public void onSuccess(ArrayList<CompetitiveCarSeries> reponsd) {
                // Closes the loading dialog as soon as the full list arrives, before sorting
                // finishes.
                dismissDialog();
               if (reponsd != null){
                    sort(reponsd,2);
            }
            }
        });
    }

    /**
     * 字母排序
     */
    private void sort(ArrayList<CompetitiveCarSeries> carlist , final int tab){
        // Runs on the io scheduler. It calls setFirstLetter on every brand and series, then sorts
        // each brand's series and the brand list by their natural ordering.
        Observable<List<CompetitiveCarSeries>> observable = Observable.create(new ObservableOnSubscribe<List<CompetitiveCarSeries>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CompetitiveCarSeries>> emitter) throws Exception {
                if (carlist != null && carlist.size()> 0){
                    for (int i = 0; i <carlist.size() ; i++) {
                        carlist.get(i).setFirstLetter();
                        ArrayList<CarSeriesBean>  seriesBeans = carlist.get(i).getSeriesList();
                        if (seriesBeans != null && seriesBeans.size()>0){
                            for (int j = 0; j < seriesBeans.size(); j++) {
                                seriesBeans.get(j).setFirstLetter();
                            }
                            Collections.sort(seriesBeans);
                        }
                    }
                    Collections.sort(carlist);
                }
                // Emits the same list instance even when it is empty; onComplete is never
                // signalled.
                emitter.onNext(carlist);
            }
        });
        // The field is overwritten on every call, but each observer is also added to disposables,
        // so onDestroy cancels every pending sort.
        observer =   new DisposableObserver<List<CompetitiveCarSeries>>() {
            @Override
            public void onNext(List<CompetitiveCarSeries> customers) {
                // An empty response leaves the stored source unchanged, yet the display below is
                // still cleared if its tab is active.
                if (carlist != null && carlist.size() > 0){
                    if (tab == TAB_RECOMMEND){
                        recommendInfos.clear();
                        recommendInfos.addAll(carlist);
                    }else {
                        allInfos.clear();
                        allInfos.addAll(carlist);
                    }
                }
                // Only a response for the active tab is displayed; this also replaces any search
                // results shown at that moment.
                if (tab == tabIndex){
                    brandInfos.clear();
                    brandInfos.addAll(carlist);
                    dismissDialog();
                    adapter.notifyDataSetChanged();
                }
                // Checks brandInfos rather than carlist, so a response for the inactive tab still
                // refreshes the no-data text for what is on screen.
                if (brandInfos.size() == 0)
                    tvNoData.setVisibility(View.VISIBLE);
                else
                    tvNoData.setVisibility(View.GONE);
            }
            @Override
            public void onError(Throwable e) {
                dismissDialog();
            }
            @Override
            public void onComplete() {
                dismissDialog();
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    @Override
    protected void onDestroy() {
        // Cancels sorts still running so their observers no longer touch the views after the
        // activity is gone.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * 搜索车系
     */
    private void searchSeriesByWords(String keywords){
        // Filters the current tab's source; the new list assigned to tempInfos is replaced at once
        // by the source list.
        searchInfos.clear();
        brandInfos.clear();
        ArrayList<CompetitiveCarSeries> tempInfos = new ArrayList<>();
        if (tabIndex == TAB_RECOMMEND)
            tempInfos = recommendInfos;
        else
            tempInfos = allInfos;
        for (int i = 0; i < tempInfos.size(); i++) {
            CompetitiveCarSeries info = tempInfos.get(i);
            // A case-insensitive match on the brand name adds the whole brand with all its series.
            // Example: keyword "ab" matches brand "Xabc", so every series of that brand is listed.
            if (info.getBrandName().toUpperCase().contains(keywords.toUpperCase())){
                searchInfos.add(info);
            }
            // Otherwise a new brand entry is built with only the series whose names contain the
            // keyword. These are the same bean objects as in the source, so selecting them also
            // sets the source flags. The brand is added only if at least one series matched.
            if (info.getSeriesList() !=null  && info.getSeriesList().size()>0  && !searchInfos.contains(info)){
                CompetitiveCarSeries carSeries = new CompetitiveCarSeries();
                carSeries.setBrandId(info.getBrandId());
                carSeries.setBrandName(info.getBrandName());
                carSeries.firstLetter = info.firstLetter;
                ArrayList<CarSeriesBean> temps = new ArrayList<>();
                for (int j = 0; j < info.getSeriesList().size(); j++) {
                    if (info.getSeriesList().get(j).getSeriesName().toUpperCase().contains(keywords.toUpperCase())){
                        temps.add(info.getSeriesList().get(j));
                    }
                    carSeries.setSeriesList(temps);
                }
                if (carSeries.getSeriesList() !=null  && carSeries.getSeriesList().size()>0) {
                    searchInfos.add(carSeries);
                }
            }
        }
        // The no-data text is not updated here, so it keeps its previous state during a search.
        brandInfos.addAll(searchInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 回显数据
     */
    public void backWithData(){
        // With nothing chosen, a toast is shown and the screen stays open.
        if (selectInfos.size() == 0){
            showNormalToast("请选择竞品");
            return;
        }
        Intent in = new Intent();
        in.putExtra("module_list",selectInfos);
        setResult(RESULT_OK,in);
        finish();
    }
}
