/*
 * Drives a sales home screen: initView builds today and month count lists, a paged banner of work
 * shortcuts and the click routes to other screens, then getData asks the server for counts, funnel
 * statistics and unread notices and writes each reply into the views. todayItems and monthItems
 * are the same list objects the adapters hold, and homeUtils updates their counts in place before
 * notifyDataSetChanged redraws them. homeUtils is created in initView and later dereferenced with
 * !!, so initView must run before any load. EventBus subscribers rerun parts of the load when
 * events arrive, and funnelType picks which half of funnelInfo the funnel view shows.
 */
package com.velletec.cms.ui.main

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.bean.Event.CustomerUpdateEvent
import com.velletec.cms.bean.Event.TodayCountChangedEvent
import com.velletec.cms.bean.HomeCountInfo
import com.velletec.cms.bean.HomeItemInfo
import com.velletec.cms.bean.HomeWorkTableBanner
import com.velletec.cms.bean.UserWorkTable
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.ui.clue.WaitClueActivity
import com.velletec.cms.ui.crm.CustomerIntentListActivity
import com.velletec.cms.ui.home.HomeItemBinder
import com.velletec.cms.ui.user.DrawerMineActivity
import com.velletec.cms.utils.BannerUtils
import com.velletec.cms.utils.ConfigDataUtils
import com.velletec.cms.utils.GlideUtils
import com.velletec.cms.utils.HomeUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.UmengUtils
import com.velletec.cms.utils.WorkTableUtils
import com.velletec.cms.utils.ZColor
import com.velletec.cms.widgets.dialog.AdviseDialog
import com.google.gson.Gson
import com.youth.banner.indicator.RectangleIndicator

import kotlinx.android.synthetic.main.frag_sale_home.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeSaleFragment : ZLazyFragment() {

    /**
     * Set once the notice dialog has been shown, so reloads on refresh or events do not open it
     * again for this fragment instance.
     */
    var isShowAdviseDialog = false
    var todayItems = mutableListOf<HomeItemInfo>()
    var monthItems = mutableListOf<HomeItemInfo>()

    var monthAdapter = MultiTypeAdapter()
    var todayAdapter = MultiTypeAdapter()
    /**
     * Split index for the work banner: the first page takes this many entries and the second page
     * takes all the rest.
     */
    var workSpanCount = 5//每页多少条

    var invariableItems = WorkTableUtils.getInvariableItems()//不变的item
    var workItems = mutableListOf<WorkInfo>()
    /**
     * Passed as the request code when opening the work tag manager screen.
     */
    var requestWorkTag = 1
    var homeUtils: HomeUtils? = null
    /**
     * In setFunnelData a value of 1 shows TodayData and any other value shows MonthData.
     */
    var funnelType = 1//1：今日，2：月
    /**
     * Stays null until getFunnelCount gets a reply, and setFunnelData returns early while it is
     * null.
     */
    var funnelInfo: HomeCountInfo? = null

    override fun layoutId(): Int {
        return R.layout.frag_sale_home
    }

    override fun initView() {
        // Default shortcuts, with the "more" entry (id 100) always last. setWorKView replaces
        // these when saved settings belong to the current user and appends the same entry again.
        workItems.addAll(WorkTableUtils.getInvariableItems())
        workItems.add(WorkInfo(100, R.drawable.ic_work_more, "更多"))

        // Must exist before the two initDayOrMonthRecycle calls below, which dereference it with
        // !!.
        homeUtils = HomeUtils(monthItems)
        initDayOrMonthRecycle(todayRecycle, todayItems, todayAdapter, false)
        initDayOrMonthRecycle(monthRecycle, monthItems, monthAdapter, true)
        setWorKView()

        //下拉刷新
        homeRefresh.setOnRefreshListener {
            getData()
            // Called right after the requests start, so the indicator closes after the delay
            // whether or not the replies have arrived.
            homeRefresh.finishRefresh(500)
        }

        worksTv.setOnClickListener {
            Router.goActivityResult(this, HomeTagManagerActivity::class.java, requestWorkTag)
        }

        //头像
        ivAvatar.setOnClickListener {
            startActivity(Intent(mContext, DrawerMineActivity::class.java))
            activity?.overridePendingTransition(R.anim.push_right_in, 0)
        }

        //搜索
        homeSearchTv.setOnClickListener {
            Router.goActivity(mContext, SearchActivity::class.java)
        }

        //系统消息
        ivBell.setOnClickListener {
            Router.goActivity(mContext, SystemMessageActivity::class.java)
        }

        //待分配线索
        waitClueCountTv.setOnClickListener {
            Router.goActivity(mContext, WaitClueActivity::class.java)
            UmengUtils.onEvent(mContext, "Home_Clue")
            // Hides the new-clue marker after opening the list, and onReceiveCountChanged with
            // type -1 shows it again.
            waitCluePointTv.visibility = View.GONE
        }
        waitCustomerCountTv.setOnClickListener {
            TodayMissionActivity.toTodayMissionActivity(context)
            waitCustomerPointTv.visibility = View.GONE
        }
        defeatLv.setOnClickListener {
            Router.goActivity(mContext, DefeatListActivity::class.java)
        }

        //待维护
        scanLv.setOnClickListener {
            Router.goWaitMaintenance(activity)
        }

        //意向客户
        intentLv.setOnClickListener {
            Router.goActivity(mContext, CustomerIntentListActivity::class.java)
        }

        funnelTodayTv.setOnClickListener {
            //今日
            if (funnelType == 1) return@setOnClickListener
            funnelType = 1
            funnelTodayTv.setBackgroundResource(R.drawable.shape_cor11_white)
            funnelTodayTv.setTextColor(ZColor.byRes(R.color.gray_3))
            // A resource id of 0 clears the background of the tab that is no longer selected.
            funnelMonthTv.setBackgroundResource(0)
            funnelMonthTv.setTextColor(ZColor.byRes(R.color.gray_9))
            setFunnelData()
        }
        funnelMonthTv.setOnClickListener {
            //月
            if (funnelType == 2) return@setOnClickListener
            funnelType = 2
            funnelMonthTv.setBackgroundResource(R.drawable.shape_cor11_white)
            funnelMonthTv.setTextColor(ZColor.byRes(R.color.gray_3))
            funnelTodayTv.setBackgroundResource(0)
            funnelTodayTv.setTextColor(ZColor.byRes(R.color.gray_9))
            setFunnelData()
        }
    }

    override fun initData() {
        getData()
    }

    private fun initDayOrMonthRecycle(recycle: RecyclerView, items: MutableList<HomeItemInfo>, adapter: MultiTypeAdapter, isMonth: Boolean) {
        // The adapter keeps this exact list, so the in-place count updates in getItemsCount appear
        // after notifyDataSetChanged.
        items.addAll(homeUtils!!.getHomeItemInfos())
        val afterSaleOrderBinder = HomeItemBinder(activity, items)
        // isMonth is captured here, so a tap opens the cumulative screen for the list the item
        // belongs to.
        afterSaleOrderBinder.setOnItemClickListener { _, info: HomeItemInfo ->
            Router.goCumulative(requireActivity(), info.type, isMonth)
        }
        adapter.items = items
        adapter.register(HomeItemInfo::class.java, afterSaleOrderBinder)
        recycle.adapter = adapter
    }


    private fun setWorKView() {
        //超过5个条目，就分页
        if (!TextUtils.isEmpty(PreferenceUtils.getCommonString("workSet"))) {
            // The saved table is JSON under "workSet", and it is applied only when its userId
            // matches the current user, so a layout saved under another account on the device is
            // ignored.
            val bean = Gson().fromJson(PreferenceUtils.getCommonString("workSet"), UserWorkTable::class.java)
            //确保数据是此用户的
            if (bean.userId == PreferenceUtils.getUserId()) {
                workItems.clear()
                workItems.addAll(bean.works)
                workItems.add(WorkInfo(100, R.drawable.ic_work_more, "更多"))
            }
        }

        //刷新图标
        setItemIcon()

        val banners = mutableListOf<HomeWorkTableBanner>()
        // Example with 5 per page: 7 items go to two pages, indices 0 to 4 and then 5 to 6.
        // Exactly 5 items give one page, and 12 items put 7 on the second page because there are
        // never more than two pages.
        if (workItems.size > workSpanCount) {
            val banner1 = HomeWorkTableBanner()
            banner1.works.addAll(workItems.subList(0, workSpanCount))
            banners.add(banner1)

            val banner2 = HomeWorkTableBanner()
            banner2.works.addAll(workItems.subList(workSpanCount, workItems.size))
            banners.add(banner2)
        } else {
            val banner1 = HomeWorkTableBanner()
            banner1.works.addAll(workItems)
            banners.add(banner1)
        }
        // A new adapter is built on every call, which is how the "event_work_set" event rebuilds
        // the banner from workItems.
        val workTableAdapter = HomeSaleWorkBanner(mContext, banners)
        BannerUtils.setAdapter(workBanner, workTableAdapter)
        workBanner.setIndicator(RectangleIndicator(mContext))
        workBanner.start()
    }

    /**
     * 刷新Banner图标
     */
    private fun setItemIcon() {
        for (selectItem in workItems ?: listOf()) {
            for (allItem in WorkTableUtils.getAllWorkItems()) {
                // Matches by ApprovalType. If several entries match, the last one sets the icon,
                // and an item with no match keeps its own resId.
                if (allItem.ApprovalType == selectItem.ApprovalType) {
                    selectItem.resId = allItem.resId//重置图标
                }
            }
        }
    }

    /**
     * Runs from initData and on every pull-to-refresh.
     */
    private fun getData() {
        loadCount()
        loadUnReadAdvise()

        ConfigDataUtils.loadConfigData()
    }

    /**
     * 刷新角标
     */
    fun loadCount() {
        getItemsCount()
        getFunnelCount()

        // homeUtils fills the follow-up and intent counters directly into these two text views.
        homeUtils!!.getTodayFollowCount(waitCustomerCountTv, intentCountTv)
    }


    /**
     * 设置用户头像
     */
    fun setProfileMsg() {
        // Checks activity for null before requireActivity, because requireActivity throws when the
        // fragment is detached.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        val url = PreferenceUtils.getAvatarUrl()
        // An empty URL leaves whatever avatar is already shown.
        if (TextUtils.isEmpty(url)) {
            return
        }
        GlideUtils.loadAvatar(activity, url, ivAvatar)
    }

    /**
     * 设置漏斗图
     */
    fun setFunnelData() {
        if (funnelInfo == null) {
            return
        }
        if (funnelType == 1) {
            funnelView.setCounts(funnelInfo!!.TodayData)
        } else {
            funnelView.setCounts(funnelInfo!!.MonthData)
        }
    }

    /**
     * 获取 今日待处理，本月累计
     */
    private fun getItemsCount() {
        HttpHelper.http(APIRequest.homeRequest.getHomeCount(),
                object : BaseObserver<HomeCountInfo>(activity, false) {
                    override fun onSuccess(respond: HomeCountInfo?) {

                        if (respond != null) {
                            //今日待处理
                            waitClueCountTv.text = (respond.ToFollowUpClueNum ?: 0).toString()//未处理线索
                            scanCountTv.text = (respond.ScanToFollowUpNum ?: 0).toString()//待维护
                            defeatCountTv.text = (respond.DefeatNum ?: 0).toString()
                            //本月累计，条目数量
                            homeUtils!!.setHomeItemCount(monthItems, true, respond)
                            homeUtils!!.setHomeItemCount(todayItems, false, respond)
                            todayAdapter.notifyDataSetChanged()
                            monthAdapter.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * 获取未读公告
     */
    private fun loadUnReadAdvise() {
        HomeUtils.loadHomeUnReadAdvise(requireActivity(),
                object : CommonCallBack<ArrayList<AdviseInfo>>() {
                    override fun callBack(result: ArrayList<AdviseInfo>) {
                        // The notice bar shows only when at least one unread notice came back, and
                        // its text is the first notice's title.
                        noticeRv.visibility = if (result.size > 0) View.VISIBLE else View.GONE
                        if (result.size > 0) {
                            noticeTv.text = result[0].title
                            //显示公告弹窗
                            if (!isShowAdviseDialog) {
                                val dialog = AdviseDialog(requireActivity(), result)
                                isShowAdviseDialog = true
                                dialog.show()
                            }
                        }

                        // The listener is replaced on every load, so a tap opens the first notice
                        // of the latest reply and then hides the bar until the next load.
                        noticeRv.setOnClickListener {
                            Router.goAdviseDetail(requireActivity(), result[0].notifyId)
                            noticeRv.visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * 获取漏斗统计参数
     */
    private fun getFunnelCount() {
        HttpHelper.http(APIRequest.homeRequest.getFunnelCount(), object : BaseObserver<HomeCountInfo>(activity, false) {
            override fun onSuccess(reponsd: HomeCountInfo?) {
                // A null reply is stored too, and setFunnelData then returns without touching the
                // funnel view, so the old counts stay visible.
                funnelInfo = reponsd
                setFunnelData()
            }
        })
    }

    //-------------------------------------Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCountChanged(event: TodayCountChangedEvent) {
        // Type -1 shows the new-clue marker again and type -2 also refreshes the funnel. Every
        // event of this type refetches the item counts.
        if (event.type == -1) {
            waitCluePointTv.visibility = View.VISIBLE
        } else if (event.type == -2) {
            getFunnelCount()
        }
        getItemsCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFresh(event: String?) {
        // Unknown strings are ignored. "event_work_set" rebuilds the work banner from the saved
        // settings, and the other two refetch the counts.
        when (event) {
            "event_work_set" -> setWorKView()
            "event_handle_pre_order" -> getItemsCount()
            "event_finish_build_remind" -> getItemsCount()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdate(event: CustomerUpdateEvent?) {
        getItemsCount()
    }

    /**
     * The avatar is reloaded on every start, so a change made in the mine screen shows after
     * returning.
     */
    override fun onStart() {
        super.onStart()
        setProfileMsg()
    }

}
