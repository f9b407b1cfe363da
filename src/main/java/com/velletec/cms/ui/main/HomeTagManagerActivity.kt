/*
 * Screen where the user picks and orders up to nine common work items from the full list of work
 * items. On start it restores the user's saved selection, or the default invariable items, into
 * comItems. It then marks the matching full-list entries as selected and builds both lists.
 * Tapping the manage control switches both binders and the drag callback into edit mode. Edits in
 * either list keep comItems and the full list's isSelect flags in step by ApprovalType. Save
 * writes comItems as JSON under "workSet", posts an event and closes.
 */
package com.velletec.cms.ui.main

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.UserWorkTable
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.WorkTableUtils
import com.velletec.cms.utils.ZColor
import com.velletec.cms.view.touchhelpter.TagTouchHelperCallback
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_home_tag_manager.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

class HomeTagManagerActivity : AppActivity() {
    var allAdapter = MultiTypeAdapter()

    override fun layoutId() = R.layout.activity_home_tag_manager
    /**
     * Starts as the default invariable items, and is replaced in initUI by a saved selection that
     * belongs to the current user.
     */
    var invariableItems: ArrayList<WorkInfo> = WorkTableUtils.getInvariableItems()
    var allBinder: HomeTagBinder? = null
    var selectBinder: HomeTagBinder? = null
    var touchCallback: ItemTouchHelper.Callback? = null
    var isEdit = false
    var select = ArrayList<WorkInfo>()
    /**
     * Limits how many items the common list can hold, and is the denominator shown in its title.
     */
    val maxSelectCount = 9
    override fun initData() {

    }

    /**
     * The common title shows the common count over 9. The full-list title shows the common count
     * over the number of all work items.
     */
    private fun setCountTv() {
        //第二个是总数
        findViewById<TextView>(R.id.selectTagTv).text =
            "常用" + "(" + comItems.size + "/" + maxSelectCount + ")"
        findViewById<TextView>(R.id.allTagTv).text =
            "全部" + "(" + comItems.size + "/" + WorkTableUtils.getAllWorkItems().size + ")"
    }

    override fun initUI() {
        //初始化工作台管理
        centerTitleTv.text = "工作台管理"
        // Save stores the user id together with the current order of comItems, so a later load can
        // skip a selection saved by another user.
        endTv.setOnClickListener {
            val selectInfos: ArrayList<WorkInfo> = arrayListOf()
            comItems?.forEach {
                selectInfos.add(it as WorkInfo)
            }
            val workTable = UserWorkTable(PreferenceUtils.getUserId(), selectInfos)
            PreferenceUtils.putCommonString("workSet", Gson().toJson(workTable))
            //保存成功
            EventBus.getDefault().post("event_work_set")
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
        //用户之前保存过工作台，就用之前保存的
        if (!TextUtils.isEmpty(PreferenceUtils.getCommonString("workSet"))) {
            val workTable: UserWorkTable =
                Gson().fromJson(
                    PreferenceUtils.getCommonString("workSet"),
                    UserWorkTable::class.java
                )
            // A stored selection from a different user is ignored, and the defaults are kept.
            if (workTable.userId == PreferenceUtils.getUserId()) {
                invariableItems.clear()
                invariableItems.addAll(workTable.works)
            }
        }
        if (invariableItems.isNotEmpty()) {
            comItems.addAll(invariableItems)
        }
        // Entries are matched by ApprovalType, not by identity, because the restored items are new
        // objects built from JSON.
        for (allItem in WorkTableUtils.getAllWorkItems()) {
            for (sitem in comItems) {
                if (allItem.ApprovalType == (sitem as WorkInfo).ApprovalType) {
                    allItem.isSelect = true
                }
            }
        }
        setItemIcon()
        initSelectRecycle()
        initAllRecycle()
        // This only enters edit mode; tapping again while editing does nothing here.
        selectSetLv.setOnClickListener {
            if (!isEdit) {
                isEdit = !isEdit
                setManagerLayout()
                setCountTv()
            }
        }
    }

    /**
     * 把全部工作项的图标赋值给常用格式
     */
    private fun setItemIcon() {
        // Copies each common item's icon from the full-list entry with the same ApprovalType, so
        // restored items show the right icon.
        comItems?.forEach { sitem ->
            for (allItem in WorkTableUtils.getAllWorkItems()) {
                if (allItem.ApprovalType == (sitem as WorkInfo).ApprovalType) {
                    sitem.resId = allItem.resId
                }
            }
        }
    }
    /**
     * The button text and colour are set the same way in both modes. The tip text, tip icon, both
     * binders and the drag callback follow isEdit.
     */
    private fun setManagerLayout(){
        setEndColorText("保存", R.color.red_bb)
        findViewById<ImageView>(R.id.ivTipSet).visibility = if (isEdit) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.selectTip).text = if (isEdit) "按住拖动调整排序" else "管理"
        findViewById<TextView>(R.id.selectTip).setTextColor(
                if (isEdit) ZColor.byRes(
                        R.color.gray_9
                ) else ZColor.byRes(
                        R.color.gray_3
                )
        )
        selectBinder?.setIsEdit(this.isEdit)
        allBinder?.setIsEdit(this.isEdit)
        touchCallback?.let { (it as TagTouchHelperCallback).setIsEdit(this.isEdit) }
    }
    private fun initSelectRecycle(){
        comAdapter.setItems(comItems)
        // Outside edit mode a tap opens the work item. In edit mode only code 1, the remove icon,
        // does anything: it drops the item and clears isSelect on every full-list entry with that
        // ApprovalType, so both lists and the counts refresh.
        selectBinder = HomeTagBinder(this.isEdit, false) { type, item ->
            if (!isEdit) {//非编辑状态，点击跳转
                WorkTableUtils.handleWorkItem(item, mActivity)
            } else {
                if (type == 1) {
                    comItems.remove(item)
                    /*
                     * 把删除的项的isSelect设为false
                     * */
                    for (workItem in WorkTableUtils.getAllWorkItems()) {
                        if (workItem.ApprovalType == item.ApprovalType) {
                            workItem.isSelect = false
                        }
                    }
                    comAdapter.notifyDataSetChanged()
                    allAdapter.notifyDataSetChanged()
                    setCountTv()
                }
            }
        }
        comAdapter.register(WorkInfo::class.java, selectBinder!!)
        selectTagRecycle.adapter = comAdapter
        // The drag callback receives comItems and the current edit flag; setManagerLayout later
        // updates that flag.
        touchCallback = TagTouchHelperCallback(selectBinder!!, comItems, isEdit)
        ItemTouchHelper(touchCallback!!).attachToRecyclerView(selectTagRecycle)
        bindListData(invariableItems)
    }
     private fun initAllRecycle() {
            // In edit mode, types 10 and 11 cannot be toggled. An unselected item is refused once
            // the common list holds nine items, but a selected one can still be removed. For
            // example, with 9 common items, tapping a selected item deselects it and leaves 8.
            allBinder = HomeTagBinder(isEdit, true) { type, item ->
                if (!isEdit) {// 非编辑状态，点击跳转
                    WorkTableUtils.handleWorkItem(item, mActivity)
                } else {//编辑状态点击添加
                    when {
                        item.ApprovalType == 10 || item.ApprovalType == 11 -> {
                            //默认选中,不接受点击
                        }
                        !item.isSelect && comItems.size >= maxSelectCount -> {
                            //没选中的超出最大的不添加
                            showNormalToast("工作台最多显示${maxSelectCount}个，超出部分请先移除再添加")
                        }
                        else -> {
                            //点击要改变状态
                            item.isSelect = !item.isSelect
                            //去常用列表找有没有
                            val selects =
                                    comItems.filter { (it as WorkInfo).ApprovalType == item.ApprovalType }
                            //没找到且是要点击选中
                            if (selects.isEmpty() && item.isSelect) {
                                comItems.add(item)
                            } else if (selects.isNotEmpty() && !item.isSelect) {
                                //找到了要删除且是点击取消选中
                                comItems.remove(selects[0])
                            }
                            comAdapter.notifyDataSetChanged()
                            allAdapter.notifyDataSetChanged()
                            //更新回显数
                            setCountTv()
                        }
                    }
                }
            }
    //公共的都显示
    allAdapter.items = WorkTableUtils.getAllWorkItems()
    // The full list uses a binder with mIsAllType set to true, so its taps send code 0 for
    // toggling.
    allAdapter.register(WorkInfo::class.java, allBinder!!)
        allTagRecycle.adapter = allAdapter
}
}
