/*
 * Hosts three child screens (article, bill type and video) in one frame container and switches
 * between them when a tab row is tapped. initData wires the three tab rows and opens the article
 * tab. switchFragment records currentIndex, repaints the tab colours, and runs one transaction
 * through the manager that fragmentManager returns. That transaction hides every child created so
 * far, then adds or shows the chosen one. Each child is built on its first selection and kept in a
 * field, so later switches reuse the same instance.
 */
package com.velletec.cms.ui.marketbill

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.utils.ZColor

/**
 * @description 营销口单
 */
class MarketBillFragment : ZLazyFragment() {

    /**
     * Each child stays null until its tab is first chosen; after that the same instance is hidden
     * and shown, never recreated.
     */
    var articleFragment: ArticleFragment? = null
    var billTypeFragment: BillTypeFragment? = null
    var videoFragment: VideoFragment? = null
    /**
     * -1 matches no TAB value, so the first switchFragment call is never skipped.
     */
    var currentIndex = -1
    /**
     * These tab ids are compared by switchFragment and setSelectTabView.
     */
    val TAB_ARTICLE = 1
    val TAB_BILL = 2
    val TAB_VIDEO = 3

    companion object {

        @JvmStatic
        fun newInstance(): MarketBillFragment {
            return MarketBillFragment()
        }
    }


    override fun layoutId(): Int {
        return R.layout.fragment_market_bill
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.commonBack).visibility = View.GONE
    }

    /**
     * Greys every tab so that the following setSelectTabView leaves exactly one tab in red.
     */
    private fun setDefaultTabView() {
        requireView().findViewById<TextView>(R.id.tvArticle).setTextColor(ZColor.byRes(R.color.gray_6))
        requireView().findViewById<View>(R.id.lineArticle).setBackgroundColor(ZColor.byRes(R.color.white))
        requireView().findViewById<TextView>(R.id.tvBill).setTextColor(ZColor.byRes(R.color.gray_6))
        requireView().findViewById<View>(R.id.lineBill).setBackgroundColor(ZColor.byRes(R.color.white))
        requireView().findViewById<TextView>(R.id.tvVideo).setTextColor(ZColor.byRes(R.color.gray_6))
        requireView().findViewById<View>(R.id.lineVideo).setBackgroundColor(ZColor.byRes(R.color.white))
    }

    /**
     * An index that matches no TAB value leaves all three tabs grey.
     */
    private fun setSelectTabView() {
        if (currentIndex == TAB_ARTICLE) {
            requireView().findViewById<TextView>(R.id.tvArticle).setTextColor(ZColor.byRes(R.color.red_bb))
            requireView().findViewById<View>(R.id.lineArticle).setBackgroundColor(ZColor.byRes(R.color.red_bb))
        } else if (currentIndex == TAB_BILL) {
            requireView().findViewById<TextView>(R.id.tvBill).setTextColor(ZColor.byRes(R.color.red_bb))
            requireView().findViewById<View>(R.id.lineBill).setBackgroundColor(ZColor.byRes(R.color.red_bb))
        } else if (currentIndex == TAB_VIDEO) {
            requireView().findViewById<TextView>(R.id.tvVideo).setTextColor(ZColor.byRes(R.color.red_bb))
            requireView().findViewById<View>(R.id.lineVideo).setBackgroundColor(ZColor.byRes(R.color.red_bb))
        }
    }


    /**
     * Listeners are set before the first switch. That switch adds ArticleFragment, because
     * currentIndex is still -1.
     */
    override fun initData() {
        centerTitleTv.text = "营销助手"
        requireView().findViewById<RelativeLayout>(R.id.rvArticle).setOnClickListener {
            switchFragment(TAB_ARTICLE)
        }
        requireView().findViewById<RelativeLayout>(R.id.rvBill).setOnClickListener {
            switchFragment(TAB_BILL)
        }
        requireView().findViewById<RelativeLayout>(R.id.rvVideo).setOnClickListener {
            switchFragment(TAB_VIDEO)
        }
        switchFragment(TAB_ARTICLE)
    }


    private fun switchFragment(index: Int) {
        // Tapping the tab that is already active does nothing: no recolouring and no transaction.
        if (currentIndex == index) {
            return
        }
        currentIndex = index
        setDefaultTabView()
        setSelectTabView()
        val fragmentManager = fragmentManager
        // With no manager, transaction is null and every ?. call below, commit included, does
        // nothing.
        val transaction = fragmentManager?.beginTransaction()
        // Hiding runs first, so that after the add or show only the chosen child is visible.
        hideFrag(transaction)
        when (index) {
            TAB_ARTICLE -> if (articleFragment == null) {
                articleFragment = ArticleFragment.newInstance()
                transaction?.add(R.id.frameLayout, articleFragment!!)
            } else {
                // Show alone does not run the lifecycle again, so onResume is called by hand on
                // the reused child.
                articleFragment!!.onResume()
                transaction?.show(articleFragment!!)
            }
            TAB_BILL -> if (billTypeFragment == null) {
                billTypeFragment = BillTypeFragment.newInstance()
                transaction?.add(R.id.frameLayout, billTypeFragment!!)
            } else {
                billTypeFragment!!.onResume()
                transaction?.show(billTypeFragment!!)
            }
            TAB_VIDEO -> if (videoFragment == null) {
                videoFragment = VideoFragment()
                transaction?.add(R.id.frameLayout, videoFragment!!)
            } else {
                videoFragment!!.onResume()
                transaction?.show(videoFragment!!)
            }
        }
        // The hides and the add or show are applied together in this one commit.
        transaction?.commit()
    }


    /**
     * 隐藏所有fragment
     */
    private fun hideFrag(transaction: FragmentTransaction?) {
        // Only children that were already created are hidden; null fields are skipped.
        articleFragment?.run {
            transaction?.hide(this)
        }
        videoFragment?.run {
            transaction?.hide(this)
        }
        billTypeFragment?.run {
            transaction?.hide(this)
        }
    }
}
