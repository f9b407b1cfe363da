/*
 * Provides a search screen with a text box, a wrapping list of up to 10 past searches, and two
 * tabs whose fragments each run the query. The history lives in historys, which the flexbox list
 * adapter also uses as its items. It is saved as JSON under the "searchHistory" preference
 * together with the user id, and it is loaded only when that id matches the current user. A search
 * starts from the keyboard's search action or a tap on a history word, and search() updates and
 * saves the history, shows the empty cover, and passes the word to both fragments. The fragments
 * report result counts through setCustomerCount and setWeaponCount, which relabel the tabs and
 * reveal the results when a count is positive.
 */
package com.velletec.cms.ui.main

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.ZFragmentPagerAdapter
import com.velletec.cms.bean.SearchHistory
import com.velletec.cms.utils.EdittextUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.widgets.dialog.ZPDialog
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_search2.*

import me.drakeet.multitype.MultiTypeAdapter

class SearchActivity : AppActivity() {
    private var adapter: ZFragmentPagerAdapter? = null
    /**
     * Both fragments are created in initData, and search() uses safe calls on them.
     */
    var customerFragment: SearchCustomerFragment? = null
    var weaponFragment: SearchWeaponFragment? = null

    /**搜索历史记录*/
    var historys = ArrayList<String>()
    /**要搜索的词*/
    var searchWord = ""

    override fun layoutId() = R.layout.activity_search2

    /**
     * This order must match the order of fragments in initData and the tab indexes 0 and 1 used by
     * setCustomerCount and setWeaponCount.
     */
    private val titles = mutableListOf("客户", "武器库")
    private val fragments = ArrayList<Fragment>()

    override fun initUI() {
        cancelSearchTv.setOnClickListener {
            finish()
        }

        // On confirm, the list is cleared and an empty history is saved for the current user
        // rather than the preference being removed.
        removeHistoryIv.setOnClickListener {
            val dialog = ZPDialog(mActivity, ZPDialog.Type.SELECT)
            dialog.setMessage("确定删除搜索历史？")
            dialog.setConfirmClick {
                historys.clear()

                val searchHistory = SearchHistory()
                searchHistory.userId = PreferenceUtils.getUserId()
                searchHistory.historyWords = historys
                PreferenceUtils.putCommonString("searchHistory", Gson().toJson(searchHistory))

                historyLv.visibility = View.GONE
            }
            dialog.show()
        }

        // The callback gets the current text; when it is empty, the results are hidden with
        // INVISIBLE, which keeps their space, and the history shows only if it has entries.
        EdittextUtils.bindClear(homeSearchInput, clearSearchIv) {
            searchWord = it
            if (searchWord == "") {
                historyLv.visibility = if (historys.size > 0) View.VISIBLE else View.GONE
                emptyCover.visibility = View.GONE
                searchViewPager.visibility = View.INVISIBLE
                searchTabLayout.visibility = View.INVISIBLE
            }
        }

        EdittextUtils.pullSoftKey(homeSearchInput)
        homeSearchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // A non-empty word is searched and the action is consumed with true; an empty word
                // shows a toast and returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return if (searchWord == "") {
                        showNormalToast("请输入搜索内容")
                        false
                    } else {
                        search()
                        hideSoftKeyboard(homeSearchInput)
                        true
                    }
                }
                return false
            }
        })

        initHistoryRecycle()
        getHistoryWords()
    }

    override fun initData() {
        customerFragment = SearchCustomerFragment()
        weaponFragment = SearchWeaponFragment()
        fragments.add(customerFragment!!)
        fragments.add(weaponFragment!!)

        adapter = ZFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        searchViewPager.adapter = adapter
        searchTabLayout.setupWithViewPager(searchViewPager)
    }

    private fun initHistoryRecycle() {
        // Vertical scrolling is turned off, so the wrapped rows of history words do not scroll
        // inside their own list.
        val layoutManager = object : FlexboxLayoutManager(this@SearchActivity) {
            override fun canScrollVertically() = false
        }
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.CENTER
        refreshHistory.layoutManager = layoutManager

        val adapter = MultiTypeAdapter()
        val binder = SearchHistoryBanner()
        // searchWord is set directly here so search() uses the tapped word without waiting for the
        // text callback.
        binder.setOnItemClickListener { action, item ->
            homeSearchInput.setText(item)
            searchWord = item
            search()
        }
        adapter.register(String::class.java, binder)
        // The adapter is given the historys list itself, so every later clear, addAll or add must
        // be followed by notifyDataSetChanged.
        adapter.items = historys
        refreshHistory.adapter = adapter
    }

    private fun getHistoryWords() {
        // Nothing is shown when no history is saved, and history saved for another user id is
        // ignored.
        var historyJson = PreferenceUtils.getCommonString("searchHistory")
        if (TextUtils.isEmpty(historyJson))
            return

        var history = Gson().fromJson(historyJson, SearchHistory::class.java)
        if (history.userId != PreferenceUtils.getUserId())
            return

        historys.clear()
        historys.addAll(history.historyWords)
        refreshHistory.adapter?.notifyDataSetChanged()

        historyLv.visibility = View.VISIBLE
    }

    private fun search() {
        // A repeated word keeps its old position, while a new word goes to the front. When the
        // list passes 10 entries, the last one is dropped, so the 11th word removes index 10.
        if (!historys.contains(searchWord)) {
            historys.add(0, searchWord)
            if (historys.size > 10) {
                historys.removeAt(historys.size - 1)
            }
            refreshHistory.adapter?.notifyDataSetChanged()
        }

        // The history is saved on every search, even when the list did not change.
        val searchHistory = SearchHistory()
        searchHistory.userId = PreferenceUtils.getUserId()
        searchHistory.historyWords = historys
        PreferenceUtils.putCommonString("searchHistory", Gson().toJson(searchHistory))

        // The empty cover stays visible until a fragment reports a positive count through the
        // setters below.
        emptyCover.visibility = View.VISIBLE
        customerFragment?.search(searchWord)
        weaponFragment?.search(searchWord)
    }

    fun setCustomerCount(count: Int) {
        // Tab 0 becomes a label such as "客户 5". A count of 0 only changes the label and leaves the
        // current visibility as it is.
        searchTabLayout.getTabAt(0)!!.apply {
            this.text = "客户 $count"
            if (count > 0) {
                historyLv.visibility = View.GONE
                emptyCover.visibility = View.GONE
                searchViewPager.visibility = View.VISIBLE
                searchTabLayout.visibility = View.VISIBLE
            }
        }
    }

    fun setWeaponCount(count: Int) {
        // Tab 1 is relabelled the same way, and a count of 0 leaves the results hidden unless the
        // customer tab already showed them.
        searchTabLayout.getTabAt(1)!!.apply {
            this.text = "武器库 $count"
            if (count > 0) {
                historyLv.visibility = View.GONE
                emptyCover.visibility = View.GONE
                searchViewPager.visibility = View.VISIBLE
                searchTabLayout.visibility = View.VISIBLE
            }
        }
    }
}
