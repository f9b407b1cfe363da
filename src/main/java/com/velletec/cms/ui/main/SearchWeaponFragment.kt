/*
 * Searches weapons over HTTP by keyword and pages the results into a WeaponItemAdapter, reporting
 * the item count to a hosting SearchActivity. Pull-to-refresh restarts the current keyword.
 * Load-more sets a flag so that search skips its reset. onSuccess replaces the list when page is
 * 1, appends otherwise, then advances page. Tapping an item opens a detail screen only when the
 * item has a content URL.
 */
package com.velletec.cms.ui.main

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.velletec.cms.R
import com.velletec.cms.WeaponSearchResult
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.GetWeaponItemBean
import com.velletec.cms.http.requestBean.SelectContentRequest
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.ui.main.adapter.WeaponItemAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchWeaponFragment : ZLazyFragment(), WeaponItemAdapter.OnItemClickListener {

    var weaponItemAdapter: WeaponItemAdapter? = null
    override fun layoutId(): Int {
        return R.layout.frag_search_weapon
    }

    override fun initView() {


        requireView().findViewById<SmartRefreshLayout>(R.id.searchWeaponRefresh)
            .setOnRefreshListener {
                it.finishRefresh(500)
                // The reset is followed by a search with the last keyword; because mLoadMore is
                // false here, search resets again.
                resetRequest()
                search(mWord)
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.searchWeaponRefresh)
            .setOnLoadmoreListener {
                it.finishLoadmore(500)
                // The flag is set before calling search, so the reset inside search is skipped for
                // this call only.
                mLoadMore = true
                search(mWord)
            }
        weaponItemAdapter = WeaponItemAdapter(context)
        weaponItemAdapter?.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.searchWeaponRecycle).adapter =
            weaponItemAdapter
    }

    override fun initData() {
    }

    /**
     * Keyword from the last search, reused by refresh and load-more.
     */
    private var mWord: String = ""
    private var mLoadMore = false
    fun search(word: String) {
        mWord = word
        // The flag is used once and cleared at once, so a direct search call with the flag unset
        // always resets.
        if (!mLoadMore) resetRequest()
        mLoadMore = false
        val selectContent = SelectContentRequest(page, mWord)
        var observable = APIRequest.weaponRequest.searchWeapon(selectContent)
        HttpHelper.http(observable, object : BaseObserver<WeaponSearchResult>(activity) {
            override fun onSuccess(respond: WeaponSearchResult?) {
                respond?.let {
                    // For example, the first response with page 1 replaces the list and page
                    // becomes 2; the next load-more response appends.
                    when (page == 1) {
                        true -> {
                            weaponItemAdapter!!.setList(it.List)
                        }
                        false -> {
                            weaponItemAdapter!!.addList(it.List)
                        }
                    }
                }
                // page advances even when the response is null.
                page++
                if (weaponItemAdapter!!.itemCount > 0) {
                    emptyLayout?.visibility = View.GONE
                } else {
                    emptyLayout?.visibility = View.VISIBLE
                }
                if (activity is SearchActivity) {
                    (activity as SearchActivity).setWeaponCount(weaponItemAdapter!!.itemCount)
                }
            }
        })
    }

    override fun OnItenClick(adapter: WeaponItemAdapter?, bean: GetWeaponItemBean?) {
        // Items without contentHtmlUrl do nothing on tap; bean!! throws if the bean is null. The
        // whole bean travels to the detail screen as the "bean" extra.
        if (null == bean!!.contentHtmlUrl) return
        val i = Intent(activity, WeaponDetailActivity::class.java)
        i.putExtra("bean", bean)
        startActivity(i)
    }
}
