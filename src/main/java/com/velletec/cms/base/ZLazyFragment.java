/*
 * Base fragment that places a subclass layout inside a shared shell with an optional title bar and
 * an empty view, and holds back initData until the view is built and the fragment is visible.
 * onCreateView builds the shell and looks up the shared views. init then runs initView, sets
 * isInit and tries lazyLoad; setUserVisibleHint also tries lazyLoad, so whichever of the two comes
 * last triggers the load. For paged lists, bindListData fills comItems page by page and notifies
 * comAdapter.
 */
package com.velletec.cms.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velletec.cms.R;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.view.StatusBarHeightView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class ZLazyFragment extends ZjcFragment {
    /**
     * isInit means initView has run for the current view, isLoaded means initData has already run,
     * and isVisible holds the last value passed to setUserVisibleHint.
     */
    protected boolean isInit = false;
    protected boolean isLoaded = false;
    protected boolean isVisible = false;

    public RelativeLayout commonTitleBar;
    public TextView centerTitleTv;
    public TextView leftTitleTv,endTv,emptyLayout;
    public ImageView commBack,endIv,endSecondIv;
    public RelativeLayout barEndContainer;
    public View barDividerView;

    LinearLayout commBarLayout;
    StatusBarHeightView commonStatusBar;

    public Context mContext;
    public View mContentView;
    /**
     * 展示列表
     */
    public MultiTypeAdapter comAdapter=new MultiTypeAdapter();
    public Items comItems=new Items();

    protected ViewGroup mLazyContainer;

    /**
     * page is the next page to request and starts at 1; limit is the page size, and a page shorter
     * than limit ends paging.
     */
    public int page=1,limit=15;
    boolean hasMore=true;
    @Override
    protected void init() {
        initView();
        isInit = true;
        /**初始化的时候去加载数据**/
        lazyLoad();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shell layout holds the title bar and the empty view, and the subclass layout from
        // layoutId() is added into its lazy container, so the findViewById calls below search
        // both.
        mContentView = inflater.inflate(R.layout.zjc_fragment_lazy_layout, container, false);
        mContext=getActivity();
        mLazyContainer = mContentView.findViewById(R.id.zjc_lazy_container);
        LayoutInflater.from(mContext).inflate(layoutId(),mLazyContainer);
        initTitleBar();
        initCommonView();
        return mContentView;
    }
    private void initTitleBar() {
        // The title views are looked up only when the layout contains commBarLayout; otherwise
        // they stay null and callers must check them, as setHeaderBackColor does.
        if(mContentView!=null&&mContentView.findViewById(R.id.commBarLayout)!=null){
            commBarLayout=mContentView.findViewById(R.id.commBarLayout);
            commonStatusBar=mContentView.findViewById(R.id.commonStatusBar);

            commonTitleBar=mContentView.findViewById(R.id.commonTitleBar);
            leftTitleTv=mContentView.findViewById(R.id.leftTitleTv);
            centerTitleTv=mContentView.findViewById(R.id.centerTitleTv);
            barEndContainer=mContentView.findViewById(R.id.barEndContainer);
            endTv=mContentView.findViewById(R.id.endTv);
            commBack=mContentView.findViewById(R.id.commBack);
            endIv=mContentView.findViewById(R.id.endIv);
            endSecondIv=mContentView.findViewById(R.id.endSecondIv);
            barDividerView=mContentView.findViewById(R.id.barDividerView);

        }
       if(centerTitleTv!=null){
           centerTitleTv.setText("");
       }
    }
    private void initCommonView() {
        if(mContentView!=null){
            emptyLayout=mContentView.findViewById(R.id.emptyLayout);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    private void lazyLoad(){
        if(isLoaded){
            Log.d("zjun", "不是第一次加载数据");
        }else {
            Log.d("zjun", "第一次加载数据");
        }
        // Runs initData at most once per view, and only when initView is done, the fragment is
        // visible and nothing has loaded yet.
        if (!isLoaded && isVisible && isInit) {
            //isInit是为了确保调用了initView方法
            //执行懒加载
            initData();
            isLoaded = true;
            return;
        }

    }

    protected boolean isNeedLoading() {
        return true;
    }

    protected abstract void initView();

    protected abstract void initData();

    public void setHeaderBackColor(int color){
        if(commBarLayout!=null){
            commBarLayout.setBackgroundColor(ZColor.byRes(color));
        }

    }
    public void showToast(String str){
        if(mContext==null||TextUtils.isEmpty(str)){
            return;
        }
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isVisible is kept, so a rebuilt view loads as soon as init runs again.
        isInit=false;
        isLoaded=false;
    }



    /**
     * Call this before reloading from the start, so that the next bindListData clears the list
     * instead of appending to it.
     */
    public void resetRequest(){
        page=1;
        hasMore=true;
    }
    /**
     * Example with limit 15: page 1 with 15 items clears and fills the list, page becomes 2 and
     * hasMore stays true; page 2 with 7 items inserts at index 15 with count 7, page becomes 3 and
     * hasMore turns false. A null list leaves page unchanged and ends paging; on page 1 it also
     * leaves the list empty and shows emptyLayout.
     */
    public void bindListData(List list){
        if(page==1){
            comItems.clear();
            comAdapter.notifyDataSetChanged();
        }
        if(list!=null){
            if(page==1){
                comItems.addAll(list);
                comAdapter.notifyDataSetChanged();
            }else{
                int index=comItems.size();
                int itemCount=list.size();
                comItems.addAll(list);
                comAdapter.notifyItemRangeInserted(index,itemCount);
            }
            page++;
        }
        if(list==null||list.size()<limit){
            hasMore=false;
        }

        if(comItems.size()>0){
            if(emptyLayout!=null){
                emptyLayout.setVisibility(View.GONE);
            }

        }else{
            if(emptyLayout!=null){
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
