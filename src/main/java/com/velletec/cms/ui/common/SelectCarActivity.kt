/*
 * Lets the user pick a car type, a body colour and an interior colour, then returns the chosen
 * CarTypeBean to the caller. Picking a type opens another screen through Router, and
 * onActivityResult reads its reply. When the title extra equals "选择颜色", the type comes from the
 * "id" extra instead and the type row is hidden. getColor fetches the colour lists, and setData
 * fills the two shared lists behind the adapters. The save button checks all three choices before
 * backData returns the result.
 */
package com.velletec.cms.ui.common

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.CarColorInfo
import com.velletec.cms.bean.CarColorResult
import com.velletec.cms.bean.CarTypeBean
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.utils.RecycleViewUtils
import com.velletec.cms.widgets.NoDoubleClickButton
import com.velletec.cms.widgets.ZSettingView
import me.drakeet.multitype.MultiTypeAdapter
import java.io.Serializable

// 选择车型页面
class SelectCarActivity : AppActivity() {

    /**
     * Holds the type chosen on the other screen; in colour mode setData creates it so the guide
     * price has somewhere to go.
     */
    var mSelectCarInfo: CarTypeBean? = null
    var carTypeId: String? = null

    // 车身颜色 内饰
    var colorAdapter = MultiTypeAdapter()
    var decorateAdapter = MultiTypeAdapter()
    /**
     * This list and decrationInfos are the same objects handed to the adapters as items, so they
     * are cleared and refilled in place and never reassigned, followed by notifyDataSetChanged.
     */
    var colorInfos = ArrayList<CarColorInfo>()
    var decrationInfos = ArrayList<CarColorInfo>()
    /**
     * Current selections; they are reset to null whenever the lists are reloaded, so a colour from
     * a previous type cannot be saved.
     */
    var colorInfo: CarColorInfo? = null
    var decrationInfo: CarColorInfo? = null
    var colorBinder: SelectCarColorBinder? = null
    var decrationBinder: SelectCarInColorBinder? = null

    override fun layoutId(): Int {
        return R.layout.activity_select_car
    }


    /**
     * Request code passed to Router.goSelectIntentCar and matched in onActivityResult.
     */
    private val REQUEST_CAR=2

    override fun initUI() {
        centerTitleTv.text = if (intent.getStringExtra("title") != null) {
            intent.getStringExtra("title")
        } else {
            "意向车型"
        }
        if (intent.getStringExtra("title") == "选择颜色") {
            findViewById<ZSettingView>(R.id.zvCarName).visibility = View.GONE
        }
        RecycleViewUtils.setFlexboxLayoutManager(findViewById(R.id.recycleViewColor), mActivity)
        RecycleViewUtils.setFlexboxLayoutManager(findViewById(R.id.recycleViewDecorate), mActivity)
        colorBinder = SelectCarColorBinder(mActivity,colorInfo)
        colorAdapter.register(CarColorInfo::class.java, colorBinder!!)
        colorAdapter.items= (colorInfos)
        findViewById<RecyclerView>(R.id.recycleViewColor).adapter = colorAdapter
        // The activity keeps its own copy of the chosen item, and the binder is told too so it can
        // mark that item.
        colorBinder?.setOnItemClickListener { adapter, item ->
            this.colorInfo=item
            colorBinder!!.setCarColorInfo(item)
        }


        decrationBinder = SelectCarInColorBinder(mActivity, decrationInfo)
        decorateAdapter.register(CarColorInfo::class.java, decrationBinder!!)
        decrationBinder?.setOnItemClickListener { adapter, item ->
            this.decrationInfo=item
            decrationBinder!!.setDecrationInfo(item)
        }
        decorateAdapter.items = (decrationInfos)
        findViewById<RecyclerView>(R.id.recycleViewDecorate).adapter = decorateAdapter

        findViewById<ZSettingView>(R.id.zvCarName).setOnClickListener {
            Router.goSelectIntentCar(mActivity,REQUEST_CAR)
        }

        findViewById<NoDoubleClickButton>(R.id.saveTv).setOnClickListener {
            // The checks run in a fixed order, so only the first missing choice is reported.
            if (TextUtils.isEmpty(carTypeId)) {
                showNormalToast("请选择车型")
                return@setOnClickListener
            }
            if (colorInfo==null) {
                showNormalToast("请选择车身颜色")
                return@setOnClickListener
            }
            if (decrationInfo==null) {
                showNormalToast("请选择内饰颜色")
                return@setOnClickListener
            }
            backData()
        }
    }


    /**
     * Copies both colour choices into mSelectCarInfo and sends it back under the "module" key with
     * RESULT_OK.
     */
    private fun backData() {
        var intent = Intent()
        mSelectCarInfo!!.carColor = colorInfo
        mSelectCarInfo!!.carIncolor = decrationInfo
        intent.putExtra("module", mSelectCarInfo as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initData() {
        if (intent.getStringExtra("title") == "选择颜色") {
            // The Int extra is turned into a String by concatenation, so a missing "id" gives
            // "-1", which is not empty and passes the save check.
            carTypeId = "" + intent.getIntExtra("id", -1)
            getColor(carTypeId ?: "")
        }


    }

    private fun getColor(typeId: String) {
        HttpHelper.http(APIRequest.commonRequest.getCarColor(typeId), object : BaseObserver<CarColorResult>(mActivity) {
            override fun onSuccess(respond: CarColorResult?) {
                setData(respond)
            }
        })

    }

    /**
     * Shared by both entry paths; every reload starts by dropping the old lists and selections.
     */
    fun setData(respond: CarColorResult?) {
        colorInfos.clear()
        decrationInfos.clear()
        colorInfo = null
        decrationInfo = null
        colorBinder?.setCarColorInfo(null)
        decrationBinder?.setDecrationInfo(null)
        // A null response leaves the lists empty, without touching section visibility, the bean or
        // the adapters.
        if (respond == null) return
        if (respond.CarColor != null) colorInfos.addAll(respond.CarColor)
        if (respond.CarIncolor!=null)decrationInfos.addAll(respond.CarIncolor)

        // Each section is shown only when it has entries, so for example a type with no interior
        // colours hides lvDecration.
        if (colorInfos.size>0){
            findViewById<LinearLayout>(R.id.lvColor).visibility =View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.lvColor).visibility =View.GONE
        }

        if(mSelectCarInfo==null)mSelectCarInfo= CarTypeBean()
        mSelectCarInfo!!.guidePrice=respond.GuidePrice
        colorAdapter.notifyDataSetChanged()
        if (decrationInfos.size>0){
            findViewById<LinearLayout>(R.id.lvDecration).visibility =View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.lvDecration).visibility =View.GONE
        }
        decorateAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent is ignored whatever the resultCode, so backing out of the picker keeps the
        // current type.
        if (data==null)return
        if(requestCode==REQUEST_CAR){
            mSelectCarInfo = data.getSerializableExtra("module") as CarTypeBean
            findViewById<ZSettingView>(R.id.zvCarName).setDesc(mSelectCarInfo!!.seriesName+"-"+mSelectCarInfo!!.typeName)

            // Old colours are cleared and shown as gone right away, before the new request
            // answers, so the lists never mix two types.
            colorInfos.clear()
            decrationInfos.clear()
            colorInfo = null
            decrationInfo = null
            colorBinder?.setCarColorInfo(null)
            decrationBinder?.setDecrationInfo(null)
            colorAdapter.notifyDataSetChanged()
            decorateAdapter.notifyDataSetChanged()
            carTypeId= ""+mSelectCarInfo!!.typeId
            getColor(carTypeId!!);

        }
    }


}
