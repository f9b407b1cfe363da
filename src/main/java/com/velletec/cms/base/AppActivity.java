/*
 * Base screen that fixes one setup order for every subclass: translucent status bar, layout, title
 * bar lookup, arguments, shared refresh and empty views, UI, status bar text colour, data, back
 * button, then listeners. The title bar views are optional and stay null when the layout has no
 * commBarLayout, so each title setter checks them before use. It also holds shared paging state
 * (page, limit, hasMore) and one MultiTypeAdapter item list. bindListData fills that list page by
 * page and resetRequest rewinds it to the first page.
 */
package com.velletec.cms.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velletec.cms.R;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.utils.toorbar.StatusBarUtil;
import com.velletec.cms.view.StatusBarHeightView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class AppActivity extends BaseActivity {

    //=================================内置UI===================================
    //中间标题 | 左侧标题 | 返回键 | 底部空页面布局

    public TextView centerTitleTv, leftTitleTv,  endTv;//顶部栏的  标题布局
    public ImageView commBack;//顶部栏的后退按钮

    //====================================================================
    public ImageView endIv,endSecondIv;
    /**
     * Read by setStatusBar during onCreate, after getValues and initUI. Call setDarkTextStatusBar
     * from one of those two hooks, or earlier, for it to apply at creation.
     */
    private boolean isDarkTextStatusBar = true;//状态栏是否为黑色文字和图标

    /**
     * Nothing in this class changes it. A subclass that overrides getHandleTitleBar to return
     * false makes both initStatusBar and setStatusBar return without doing anything.
     */
    private boolean handleTitleBar = true;//是否使用该状态栏处理

    //status bar高度占位
    StatusBarHeightView commonStatusBar;
    //common标题占位
    RelativeLayout commonTitleBar;

    LinearLayout commBarLayout;
    //底部空页面占位布局
    TextView emptyLayout;
    RelativeLayout barEndContainer;
    public View barDividerView;


    //========================= 公共的请求布局 =============================================
    public SmartRefreshLayout mRefresh;
    //========== 公用的adapter配置 =================================
    public MultiTypeAdapter comAdapter;
    public Items comItems;
    /**
     * Page that the next result belongs to, starting at 1. bindListData advances it after each
     * non-null result, and resetRequest sets it back to 1.
     */
    public int page = 1;
    /**
     * A result shorter than this marks the last page. For example, 7 rows with limit 15 sets
     * hasMore to false.
     */
    public int limit = 15;//分页条数
    public boolean hasMore = true;

    {
        // Built in an instance initializer, so the adapter and list already exist when the
        // activity is constructed, before onCreate and any subclass hook runs.
        comAdapter = new MultiTypeAdapter();
        comItems = new Items();
    }

    /**
     * Either lookup may return null when the layout lacks that id. bindListData checks emptyLayout
     * for null before using it.
     */
    private void initCommonView(){
        mRefresh = findViewById(R.id.mRefresh);
        emptyLayout = findViewById(R.id.emptyLayout);
    }


    public boolean getHandleTitleBar() {
        return handleTitleBar;
    }

    //=========== 已经内置处理状态栏,在处理 TopBAR ======================================

    /**
     * 初始化各种当前页需要的值
     */
    protected void getValues() {

    }

    /**
     * 监听
     */
    protected void initListener() {

    }

    /**
     * UI初始化
     */
    protected abstract void initUI();

    protected abstract int layoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();//初始化 statusBar
        // Must come before initTitleBar and initCommonView, because their findViewById calls only
        // find views after the content view is set.
        setContentView(layoutId());
        initTitleBar();//初始化TopBar布局
        getValues();//获取参数
        initCommonView();
        initUI();// 初始化
        setStatusBar();// 设置
        initData();//初始化数据

        // Runs after initUI and initData. It binds whatever view has the commBack id to
        // onBackPressed, and does nothing if the layout has no such view.
        initBackView(R.id.commBack);
        initListener();//绑定监听
    }


    //===============几大内置处理TopBar通用方法===========================================================


    /**
     * 初始化TopBar 布局
     */
    private void initTitleBar() {
        //判断是否存在TitleBar
        if (findViewById(R.id.commBarLayout) != null) {
            // The other title bar views are looked up only when commBarLayout exists. Otherwise
            // they stay null and the setters below skip their work.
            commBarLayout = (LinearLayout) findViewById(R.id.commBarLayout);
            commonStatusBar = (StatusBarHeightView) findViewById(R.id.commonStatusBar);
            commonTitleBar = (RelativeLayout) findViewById(R.id.commonTitleBar);
            leftTitleTv = (TextView) findViewById(R.id.leftTitleTv);
            centerTitleTv = (TextView) findViewById(R.id.centerTitleTv);
            barEndContainer = (RelativeLayout) findViewById(R.id.barEndContainer);
            endTv = (TextView) findViewById(R.id.endTv);
            commBack = (ImageView) findViewById(R.id.commBack);
            endIv = (ImageView) findViewById(R.id.endIv);
            endSecondIv = (ImageView) findViewById(R.id.endSecondIv);
            barDividerView = findViewById(R.id.barDividerView);
        }
    }

    /**
     * 设置Header颜色
     * @param colorRes
     */
    public void setHeaderBackColor(int colorRes){
        // Does nothing when the layout has no title bar.
        if (commBarLayout != null){
            commBarLayout.setBackgroundColor(ZColor.byRes(colorRes));
        }
    }

    /**
     * 初始化 后退事件
     */
    protected void initBackView(int id) {
        // Returns quietly when the id is absent from the layout; otherwise the view is looked up
        // again to attach the click listener.
        if (findViewById(id) == null) {
            return;
        }
        findViewById(id).setOnClickListener(v -> onBackPressed());

    }

    /**
     * 设置绑定头部Title 文字
     */
    public void setTopTitle(String value) {
        // A null value leaves the current title text unchanged.
        if (centerTitleTv != null) {//如果这个为空
            if (value != null)
                centerTitleTv.setText(value);
        }
    }

    /**
     * 绑定设置 头部右侧文字
     *
     */
    public void setEndText(String value) {
        // The end text becomes visible only when a non-null value is given. A null value leaves
        // both its text and its visibility as they were.
        if (endTv != null&&value  !=null) {//判断是否需要绑定  防止崩溃
            endTv.setText(value);
            endTv.setVisibility(View.VISIBLE);
        }
    }

    //绑定设置 头部右侧文字
    public void setEndColorText(String value,int colorRes) {
        if (endTv != null&&value  !=null) {//判断是否需要绑定  防止崩溃
            endTv.setText(value);
            endTv.setTextColor(ZColor.byRes(colorRes));
            endTv.setVisibility(View.VISIBLE);
        }
    }

    //设置点击才绑定点击事件,
    private void setEndTvListener(String text, View.OnClickListener listener) {
        // Null or empty text hides the end text view instead of binding the listener.
        if (TextUtils.isEmpty(text)) {
            if (endTv != null) {
                endTv.setVisibility(View.GONE);
            }
            return;
        }
        if (endTv != null) {
            endTv.setOnClickListener(listener);
        }
    }


    //设置 static bar 的文字颜色,默认为黑色
    protected void setDarkTextStatusBar(boolean isDarkTextStatusBar) {
        this.isDarkTextStatusBar = isDarkTextStatusBar;
    }

    //设置 StatusBar 透明
    private void setStatusBar() {
        if (!getHandleTitleBar()) return;
        StatusBarUtil.setStatusBarDarkTheme(this, isDarkTextStatusBar);

    }

    //对普通的 初始化UI 进行透明初始化
    protected void initStatusBar() {
        // Called before setContentView in onCreate, so it configures the window before the layout
        // is attached.
        if (!getHandleTitleBar()) return;
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
    }


    //===========================================================================


    /**
     * 隐藏软键盘
     *
     * @param view 需要隐藏软键盘的View
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard(EditText evInput) {
        InputMethodManager imm = (InputMethodManager) evInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(evInput, 0);
    }


    /**
     * 通用提示
     */
    public void showNormalToast(String msg) {
        // Uses mActivity, which BaseActivity sets in onCreate, so call it only after creation.
        if (msg == null) return;
        Toasty.normal(mActivity, msg).show();
    }


    /**
     * 恢复网络请求条件
     */
    public void resetRequest() {
        // Call this before reloading from the start, so the next bindListData call treats its
        // result as page 1 and clears the old rows.
        page = 1;//恢复请求页数
        hasMore = true;//恢复是否有更多
    }


    /**
     * bindData 1. page == 1 时清空并刷新数据
     *           2. page != 1 情况,adapter插入增加
     *           3. 根据 总数看是否显示empty界面
     * */
    public void bindListData(ArrayList arrayList) {

        // Example with limit 15: 15 rows on page 1 clear the list, add 15 rows and set page to 2
        // with hasMore still true. Then 7 rows insert at index 15, notify range (15, 7), set page
        // to 3 and set hasMore to false.
        if (page == 1) {
            comItems.clear();//刷新后才清除
            comAdapter.notifyDataSetChanged();
        }

        //加载结果
        if (arrayList != null) {

            if (page==1) {
                comItems.addAll( arrayList);//总数据集
                comAdapter.notifyDataSetChanged();
            } else {
                //记录插入的位置
                int index = comItems.size();
                int size = arrayList.size();//记录新增的个数

                comItems.addAll( arrayList);//总数据集
                comAdapter.notifyItemRangeInserted(index, size);//插入数据
            }

            //page递增
            page++;
        }

        //判断加载更多的结果
        if (arrayList == null || arrayList.size() < limit) {
            hasMore = false;
        }


        //显示界面
        if (comItems.size() > 0) {
            if (emptyLayout != null)
                emptyLayout.setVisibility(View.GONE);
        } else {
            if (emptyLayout != null)
                emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
