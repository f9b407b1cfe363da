/*
 * Shows cumulative customer lists, for today or this month according to is_month_type, in seven
 * tabs. Each tab is a CumulativeFragment for one type code, with a CustomerFilterFragment placed
 * above them. initFragments builds the filter and the pages, selects the tab for the intent's
 * "type" and gives every page the filter's params bean. Filter events with flag 2 replace those
 * params, mark every page for refresh and reload the visible page. Selecting a page also reloads
 * it.
 */
package com.velletec.cms.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.ZFragmentPagerAdapter
import com.velletec.cms.bean.CustomerFilterParamsBean
import com.velletec.cms.bean.Event.CustomerFilterEventBean
import com.velletec.cms.ui.main.mcHomeFragment.CustomerFilterFragment
import kotlinx.android.synthetic.main.activity_cumalative.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CumulativeActivity : AppActivity() {

    var isMonth: Boolean = false
    /**
     * Index of the selected page, used by the event handler to choose which page to reload; it
     * stays 0 until onPageSelected fires.
     */
    private var tabIndex = 0
    var mFilterFragment = CustomerFilterFragment()
    var filterParamsBean: CustomerFilterParamsBean? = null
    /**
     * The order matches the fragments list below, where tab 4 is type 7 and tabs 5 and 6 are types
     * 5 and 6.
     */
    var titles = arrayListOf("电话跟进", "建档", "到店", "试乘试驾", "预售订单", "订单", "成交")
    var fragments = ArrayList<Fragment>()


    override fun layoutId() = R.layout.activity_cumalative

    override fun initUI() {
        isMonth = intent.getBooleanExtra("is_month_type", false)
        centerTitleTv.text = if (isMonth) "本月累计" else "今日累计"
        initFragments()
    }

    private fun initFragments() {
        mFilterFragment = CustomerFilterFragment()
        val bundle = Bundle()
        // Flag 2 links this filter to onEventMainThread, which ignores events carrying any other
        // flag.
        bundle.putInt("FilterFlag", 2)
        mFilterFragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(R.id.layout_filter, mFilterFragment)
            .commitAllowingStateLoss()

        // This bean is what every page receives in the loop at the end of this method, and the
        // event handler applies updates only while it is non-null.
        filterParamsBean = mFilterFragment.getParamsBean()
        val currentType = intent.getIntExtra("type", 1)
        fragments.add(CumulativeFragment.getInstance(1, isMonth))
        fragments.add(CumulativeFragment.getInstance(2, isMonth))
        fragments.add(CumulativeFragment.getInstance(3, isMonth))
        fragments.add(CumulativeFragment.getInstance(4, isMonth))
        fragments.add(CumulativeFragment.getInstance(7, isMonth))
        fragments.add(CumulativeFragment.getInstance(5, isMonth))
        fragments.add(CumulativeFragment.getInstance(6, isMonth))
        // A limit of 7 keeps every page alive, so setRefresh and setFilterRequest reach pages that
        // still exist.
        cumulativeViewPager.offscreenPageLimit = fragments.size
        val adapter = ZFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        cumulativeViewPager.adapter = adapter
        cumulativeLayout.setupWithViewPager(cumulativeViewPager)
        cumulativeViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Every tab switch reloads the newly selected page.
                tabIndex = position
                (fragments.get(tabIndex)as CumulativeFragment).reLoadCustomer()
            }

        })
        // Map the requested type to its tab position
        when (currentType) {
            1 -> cumulativeViewPager.setCurrentItem(0, false)
            2 -> cumulativeViewPager.setCurrentItem(1, false)
            3 -> cumulativeViewPager.setCurrentItem(2, false)
            4 -> cumulativeViewPager.setCurrentItem(3, false)
            5 -> cumulativeViewPager.setCurrentItem(5, false)
            6 -> cumulativeViewPager.setCurrentItem(6, false)
            // Type 7 opens index 4 and types 5 and 6 open indexes 5 and 6. Any value outside 1..7
            // leaves the first tab. The listener is already attached, so moving off index 0 here
            // also updates tabIndex through onPageSelected.
            7 -> cumulativeViewPager.setCurrentItem(4, false)
        }
        // Every page must be a CumulativeFragment, and getParamsBean must have returned non-null,
        // or this loop throws.
        for (fragment in fragments) {
            (fragment as CumulativeFragment).setFilterRequest(filterParamsBean!!)
        }

    }

    override fun initData() {
    }

    /**
     * Runs on the main thread because it updates fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: CustomerFilterEventBean?) {
        if (bean == null) {
            return
        }
        if (bean.getFilterFlag() == 2) {
            // The new params go to every page with its refresh flag set. Only the page at tabIndex
            // reloads immediately; the others reload when they are selected.
            if (bean.params != null && filterParamsBean != null) {
                filterParamsBean = bean.params
                for (fragment in fragments) {
                    (fragment as CumulativeFragment).setRefresh(true)
                    fragment.setFilterRequest(filterParamsBean!!)
                }
                (fragments.get(tabIndex)as CumulativeFragment).reLoadCustomer()
            }
        }
    }
}
