/*
 * Lets the user record why a clue has no intent, by choosing one of four reason types, adding the
 * extra data that type needs, and submitting through ClueUtils.handleUnIntentClue. initData reads
 * the clue from the intent and builds a wrapping row of reason chips. Tapping a chip stores its
 * type in mUnIntentType and shows either the city row or the free-text reason input. A chosen city
 * comes back through onActivityResult into mCityInfo. The confirm handler checks the stored type
 * and its required input before submitting, and it dereferences mClue with !!, so a clue must have
 * been received first.
 */
package com.velletec.cms.ui.clue

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.CityInfo
import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.bean.UnIntentBean
import com.velletec.cms.router.Router
import com.velletec.cms.utils.ClueUtils
import com.velletec.cms.widgets.NoDoubleClickButton
import com.velletec.cms.widgets.ZSettingInputView
import com.velletec.cms.widgets.ZSettingView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class UnIntentActivity : AppActivity() {

    /**
     * Request code for the city picker; onActivityResult matches it so that results from other
     * requests are ignored.
     */
    private val REQUEST_CITY = 3
    var adapter = MultiTypeAdapter()
    var mUnIntentType: Int? = 0// 0 未选择; 1 异地, 2 未留咨, 3 无意向, 4 其他
    var mClue: ClueInfo? = null
    /**
     * Each bean pairs the type code that is submitted with the label shown on its chip, and the
     * codes follow the mapping noted on mUnIntentType.
     */
    var mTypes = mutableListOf(
        UnIntentBean(1, "异地"), UnIntentBean(2, "未留咨"),
        UnIntentBean(3, "无意向"), UnIntentBean(4, "其他")
    )
    var items: Items = Items()
    /**
     * Set only from the city picker result and checked before a type 1 submission.
     */
    var mCityInfo: CityInfo? = null
    override fun layoutId(): Int {
        return R.layout.activity_un_intent
    }

    override fun initUI() {
        centerTitleTv.setText("无意向信息补充")
        // This row is visible only while type 1 is selected, so the picker can be opened only for
        // that reason.
        findViewById<ZSettingView>(R.id.zvCity).setOnClickListener {
            Router.goSelectCity(mActivity, REQUEST_CITY)
        }
        findViewById<NoDoubleClickButton>(R.id.tvConfirm).setOnClickListener {
            // Each branch passes its type code plus only the extra data that type needs, with null
            // in the other slots; for example, type 2 sends just the clue Id, and every branch
            // passes true last.
            when (mUnIntentType) {
                0 -> {
                    showNormalToast("请选择无意向原因")
                }
                1 -> {
                    if (mCityInfo == null) {
                        showNormalToast("请选择城市")
                        return@setOnClickListener
                    }
                    // Province and city ids are converted to strings before being passed on.
                    val provinceId = mCityInfo!!.provinceId.toString()
                    val cityId = mCityInfo!!.Id.toString()
                    ClueUtils.handleUnIntentClue(
                        mActivity,
                        1,
                        mClue!!.Id,
                        null,
                        provinceId,
                        cityId,
                        true
                    )
                }
                2 -> {
                    ClueUtils.handleUnIntentClue(
                        mActivity,
                        2,
                        mClue!!.Id,
                        null,
                        null,
                        null,
                        true
                    )
                }
                3 -> {
                    ClueUtils.handleUnIntentClue(
                        mActivity,
                        3,
                        mClue!!.Id,
                        null,
                        null,
                        null,
                        true
                    )
                }
                4 -> {
                    // Type 4 needs non-empty text, which is read again from the same input when
                    // building the call.
                    if (TextUtils.isEmpty(findViewById<ZSettingInputView>(R.id.zvReason).getInput().text)) {
                        showNormalToast("请输入原因")
                        return@setOnClickListener
                    }
                    ClueUtils.handleUnIntentClue(
                        mActivity,
                        4,
                        mClue!!.Id,
                        findViewById<ZSettingInputView>(R.id.zvReason).getInput().text.toString(),
                        null,
                        null,
                        true
                    )
                }
            }
        }
    }

    override fun initData() {
        // The clue arrives as a Parcelable under the "module" extra.
        mClue = intent.getParcelableExtra("module")
        if (mClue == null) {
            showNormalToast("未传入相关线索")
            finish()
        }
        setRecycle()
    }

    private fun setRecycle() {
        // Vertical scrolling is turned off, so the chips lay out as a fixed block of wrapped rows
        // rather than a scrolling list.
        val layoutManager: FlexboxLayoutManager =object : FlexboxLayoutManager(
            this
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.setFlexDirection(FlexDirection.ROW) //从左→右排列
        layoutManager.setFlexWrap(FlexWrap.WRAP) //按正常方向换行
        layoutManager.setAlignItems(AlignItems.CENTER) //交叉轴居中对齐
        findViewById<RecyclerView>(R.id.recycleUnIntent).layoutManager = layoutManager
        // items and mTypes hold the same bean objects, so flags changed through mTypes in the
        // callback show in the adapter.
        items.addAll(mTypes)
        adapter.items = items
        adapter.register(UnIntentBean::class.java, CommonSelectBinder { position, item ->
            mTypes?.forEach {
                it.isSelect = false
            }
            item.isSelect = true
            adapter.notifyDataSetChanged()
            mUnIntentType = item.type
            // Choosing 2 or 3 hides both the city row and the reason input, but any city or text
            // entered earlier stays stored.
            findViewById<ZSettingView>(R.id.zvCity).visibility =
                if (item.type == 1) View.VISIBLE else View.GONE
            findViewById<ZSettingInputView>(R.id.zvReason).visibility =
                if (item.type == 4) View.VISIBLE else View.GONE
        })
        findViewById<RecyclerView>(R.id.recycleUnIntent).adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a non-null result for the city request is used; the city name is shown in the row
        // and the object is kept for submission.
        if (data != null && requestCode == REQUEST_CITY) {
            val city: CityInfo = data.getSerializableExtra("module") as CityInfo
            findViewById<ZSettingView>(R.id.zvCity).desc = city.Name
            mCityInfo = city
        }
    }
}
