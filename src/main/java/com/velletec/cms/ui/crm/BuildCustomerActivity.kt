/*
 * Collects a new customer's details on one screen and passes them to a build step chosen by
 * status, level and user type. initUI reads the launch extras (clue-based or manual entry, status,
 * location) into the shared customer, then builds the views and listeners. initData reads
 * isOnLineBuild, customer.customerStatus and the binders that initUI sets up, so it relies on
 * initUI having run first. Picker screens return through onActivityResult and binder clicks fire
 * callbacks, and both write into customer and tempRequest. The confirm button needs a location in
 * poi and a passing BuildUtils.isCanBuild before save routes the data on.
 */
package com.velletec.cms.ui.crm

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.model.LatLng
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.bean.Active
import com.velletec.cms.bean.AgePeriodBean
import com.velletec.cms.bean.BuildTempRequest
import com.velletec.cms.bean.CarSeriesBean
import com.velletec.cms.bean.CarTypeBean
import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.bean.CustomerSourceBean
import com.velletec.cms.bean.DemandBean
import com.velletec.cms.bean.Level
import com.velletec.cms.bean.Status
import com.velletec.cms.database.Customer
import com.velletec.cms.router.Router
import com.velletec.cms.ui.common.CustomerDateBinder
import com.velletec.cms.ui.common.CustomerLevelBinder
import com.velletec.cms.utils.BuildUtils
import com.velletec.cms.utils.CustomerUtils
import com.velletec.cms.utils.MapLocalUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.RecycleViewUtils
import com.velletec.cms.utils.RemindUtils
import com.velletec.cms.widgets.ZSingleLineGroupView

import dyk.commonlibrary.utils.CommToast
import dyk.commonlibrary.utils.TimeUtils

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_new_build_customer.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.velletec.cms.utils.Constant

class BuildCustomerActivity : AppActivity() {
  /**
   * Read from the "is_online_build" extra in initUI; when true the customer is prefilled from
   * clueInfo, a different level list is loaded and a default level is preselected.
   */
  private var isOnLineBuild = false
  var clueInfo // 线索信息
    : ClueInfo? = null

  /**
   * Replaced on every getLocal call after the previous instance is stopped, and stopped again in
   * onDestroy.
   */
  var mapLocalUtils: MapLocalUtils? = null

  // 客户来源类型，9 表示二网
  var sourceType = 0
  /**
   * The level binder and dateBinder share one item list, levelInfos, and both route clicks to
   * setLevelAndDate so they show the same selection.
   */
  private var levelBinder // 等级选择绑定器
    : CustomerLevelBinder? = null
  var dateBinder // 日期选择绑定器
      : CustomerDateBinder? = null
  var ageBinder // 年龄选择绑定器
    : CustomerAgeBinder? = null
  var derivedBinder // 衍生需求绑定器
      : DerivedBinder? = null
  /**
   * Null until a level is preselected or clicked; the reminder-time row refuses to open while it
   * is null.
   */
  private var selectLevel: Level? = null
  /**
   * Holds "longitude,latitude" text, either from the "lon_lat" extra or from the location
   * callback; confirm and source selection do not proceed while it is empty.
   */
  private var poi: String? = null
  var levelInfos = ArrayList<Level>()
  var ageInfos = ArrayList<AgePeriodBean>()
  var derivedInfos = ArrayList<DemandBean>()
  var selectAge: AgePeriodBean? = null
  /**
   * Request codes tell onActivityResult which picker returned; all eight values differ, so each
   * result lands in exactly one branch.
   */
  private val REQUEST_REMARK = 1
  private val REQUEST_FIRST_CAR = 2
  private val REQUEST_SECOND_CAR = 5
  private val REQUEST_COMPETITIVE_CAR = 3
  private val REQUEST_EDIT_NAME = 4
  private val REQUEST_REMIND_TIME_CODE = 6
  private val REQUEST_SOURCE = 7
  private val REQUEST_SELECT_ACTIVE = 8
  private var customer = Customer() // 客户实体

  /** 是否试乘试驾  */
  private var testDrive = false
  /**
   * Passed to addRadioGroupListener to choose which field a checked button updates.
   */
  private val TYPE_GROUP_GENDER = 1
  private val TYPE_GROUP_STORGE = 2
  private val TYPE_GROUP_TRY_CAR = 3

  /** 客户状态：1 建档，6 邀约战败 */
  var customerStatus = -1
  /**
   * Stays "-1" for manual builds and takes the clue's Id for online builds; sent along with the
   * build request.
   */
  var clueId = "-1"
  /**
   * Gathers the extra build data (activity, two-web flag, location, build type, test drive) that
   * save sends with customer.
   */
  var tempRequest = BuildTempRequest()
  @Volatile
  var isExistInContact = false
  /**
   * True while the first option of rgIntoStorge is checked; save then adds the phone to the
   * contacts unless it is already there.
   */
  var isIntoContact = false

  @LayoutRes
  override fun layoutId(): Int {
    return R.layout.activity_new_build_customer
  }

  override fun initData() {
    ageInfos.addAll(PreferenceUtils.getAgePeriodBean())
    // Defeated online builds use the getLevels(false, true) list and default the age to the last
    // entry, e.g. 5 age periods select index 4.
    if (isOnLineBuild && customer.customerStatus == Status.STATUS_DEFEATED) {
      levelInfos.addAll(RemindUtils.getLevels(false, true))
      if (ageInfos.size > 0) {
        selectAge = ageInfos[ageInfos.size - 1]
        customer.agePeriodId = selectAge!!.id
        customer.agePeriodName = selectAge!!.agePeriodDesc
        ageBinder!!.setAgeInfo(selectAge)
      }
    } else if (isOnLineBuild) {
      levelInfos.addAll(RemindUtils.getLevels(false, false))
    } else {
      levelInfos.addAll(RemindUtils.getLevels(true, false))
    }
    // Online builds preselect the first "N" level for a defeated customer or the first "H" level
    // otherwise; if none matches, nothing is selected, and manual builds always start without a
    // level.
    var i = 0
    val n = levelInfos.size - 1
    if (isOnLineBuild) {
      while (i <= n) {
        if (customer.customerStatus == Status.STATUS_DEFEATED && levelInfos[i].followUpLevel == "N") {
          setLevelAndDate(levelInfos[i])
          break
        } else if (customer.customerStatus != Status.STATUS_DEFEATED && levelInfos[i].followUpLevel == "H") {
          setLevelAndDate(levelInfos[i])
          break
        }
        i++
      }
    }
    derivedInfos.addAll(PreferenceUtils.getDemands())
    // The lists were filled after setView attached the adapters, so each adapter is refreshed
    // here; the !! requires setRecycleLayoutManager to have run already.
    val recycleViewDate: RecyclerView = findViewById(R.id.recycleViewDate)
    recycleViewDate.adapter!!.notifyDataSetChanged()

    val recycleViewLevel: RecyclerView = findViewById(R.id.recycleViewLevel)
    recycleViewLevel.adapter!!.notifyDataSetChanged()

    val recycleViewAge: RecyclerView = findViewById(R.id.recycleViewAge)
    recycleViewAge.adapter!!.notifyDataSetChanged()

    val recycleVieDerived: RecyclerView = findViewById(R.id.recycleVieDerived)
    recycleVieDerived.adapter!!.notifyDataSetChanged()
  }

  override fun initUI() {
    isOnLineBuild = intent.getBooleanExtra("is_online_build", false)
    poi = intent.getStringExtra("lon_lat")
    if (isOnLineBuild) {
      // Online builds require the "module_clue" extra and take phone, name, source id and name
      // from it, with source type 0.
      clueInfo = intent.getParcelableExtra("module_clue")
      customer.phone = clueInfo!!.PhoneNumber
      customer.customerName = clueInfo!!.FullName
      customer.customerSourceType = 0
      customer.customerSourceId = clueInfo!!.ClueSource.sourceId
      customer.customerSourceName = clueInfo!!.ClueSource.sourceName
      clueId = clueInfo!!.Id
    } else {
      // Manual builds take name and gender only when supplied; a gender of 0 means none was passed
      // and leaves the field unset.
      customer.phone = intent.getStringExtra("mobile")
      if (!TextUtils.isEmpty(intent.getStringExtra("name"))) {
        customer.customerName = intent.getStringExtra("name")
      }
      if (intent.getIntExtra("gender", 0) != 0) {
        customer.gender = intent.getIntExtra("gender", 0)
      }
    }
    // -1 means the extra was missing; customer then keeps its default status and a toast is shown.
    customerStatus = intent.getIntExtra("status", -1)
    if (customerStatus != -1) {
      customer.customerStatus = customerStatus
    } else {
      Toasty.normal(mActivity, "未发现客户状态").show()
    }
    zvActive.setPointVisibility(View.INVISIBLE)
    setView()
    addListener()
    // A new location is requested when poi is empty or contains the substring checked below;
    // otherwise the passed value is used as is.
    if (TextUtils.isEmpty(poi)) {
      getLocalPermission()
    } else if (poi!!.contains("4.9E")) {
      getLocalPermission()
    }
  }

  private fun setView() {
    setRecycleLayoutManager()
    centerTitleTv.text = "新建客户"
    zvBudget.setInputType(InputType.TYPE_CLASS_NUMBER)

    // 客户姓名和手机号码
    svName.desc = customer.customerName
    svMobile.desc = customer.phone
    // Gender is preselected only when it is non-null and non-zero.
    if (customer.gender != null) {
      if (customer.gender != 0) {
        rgGender.setSelectIndex(customer.gender!!)
      }
    }
    val status: MutableList<String> = ArrayList()
    rgIntoStorge.setPointVisibility(View.INVISIBLE)
    // The second option is the default, set before addListener attaches the listener, so it does
    // not trigger getPermission.
    rgIntoStorge.setSelectIndex(2)
    // Online builds hide the required marks and the whole source row, because the source came from
    // the clue.
    if (isOnLineBuild) {
      zvSelectCompetion.setPointVisibility(View.INVISIBLE)
      svCustomerSource.setPointVisibility(View.INVISIBLE)
      zvBudget.setPointVisibility(View.INVISIBLE)
      zBudgetTextDate.setPointVisible(View.INVISIBLE)
    }
    if (isOnLineBuild) {
      tvSourceTip.visibility = View.GONE
      svCustomerSource.visibility = View.GONE
    }
    // The status group holds one option; any status other than potential, including a missing -1,
    // takes the defeat branch, which hides the reminder time, purchase info and second car.
    if (customerStatus == Status.STATUS_POTENTIAL) {
      status.add("建档")
      rgCustomerStatus.setRadioText("客户状态", status)
      rgCustomerStatus.setSelectIndex(1)
    } else {
      status.add("邀约战败")
      rgCustomerStatus.setRadioText("客户状态", status)
      rgCustomerStatus.setSelectIndex(1)
      svTime.visibility = View.GONE
      lvBuyCarMsg.setVisibility(View.GONE)
      cvSecondCar.setVisibility(View.GONE)
      // The clue's intention car is shown as the first car only when both a type id and a body
      // color id are present.
      if (clueInfo != null) {
        if (clueInfo!!.IntentionCarType != null) {
          if (!TextUtils.isEmpty(clueInfo!!.IntentionCarType.CarTypeId)) {
            if (!TextUtils.isEmpty(clueInfo!!.IntentionCarType.CarColorId)) {
              tvFirstCar.text = clueInfo!!.IntentionCarType.CarSeriesName + "-" + clueInfo!!.IntentionCarType.CarTypeName
              tvFirstCarColor.text = "车身:" + clueInfo!!.IntentionCarType.CarColorName.toString() + " | " + "内饰:" + clueInfo!!.IntentionCarType.CarIncolorName
              customer.setFirstCarByIntentionCarInfo(clueInfo!!.IntentionCarType)
            }
          }
        }
      }
    }
  }

  private fun setRecycleLayoutManager() {
    // Flexbox layout managers are set first, then adapters are attached; initData later calls
    // notifyDataSetChanged on these adapters.
    RecycleViewUtils.setFlexboxLayoutManager(recycleViewLevel, mActivity)
    RecycleViewUtils.setFlexboxLayoutManager(recycleViewDate, mActivity)
    RecycleViewUtils.setFlexboxLayoutManager(recycleViewAge, mActivity)
    RecycleViewUtils.setFlexboxLayoutManager(recycleVieDerived, mActivity)
    initDateAndLevelRecycle()
    initAgeRecycle()
    initDerivedRecycle()
  }

  private fun addListener() {
    svName.setOnClickListener(View.OnClickListener {
      Router.goSingleLineInput(mActivity, "修改客户姓名", svName.desc, REQUEST_EDIT_NAME)
    })
    // The activity picker is filtered by the chosen source, so it stays closed until a source id
    // exists.
    zvActive.setOnClickListener(View.OnClickListener {
      if (customer.customerSourceId == null) {
        showNormalToast("请选先择客户来源")
        return@OnClickListener
      }
      Router.goSelectActive(mActivity, REQUEST_SELECT_ACTIVE, "" + customer.customerSourceId)
    })
    zvSelectCompetion.setOnClickListener(
        View.OnClickListener {
          // The series id comes from the first intention car, falling back to the second; 0 means
          // neither is set and the picker stays closed.
          var seriedId = 0
          if (customer.firstIntentionCarSeriesId != null) {
            seriedId = Integer.parseInt(customer.firstIntentionCarSeriesId)
          } else if (customer.secondIntentionCarSeriesId != null) {
            seriedId = Integer.parseInt(customer.secondIntentionCarSeriesId)
          }
          if (seriedId == 0) {
            showNormalToast("请先选择意向车型")
            return@OnClickListener
          }
          Router.goSelectCompetitive(
              mActivity,
              REQUEST_COMPETITIVE_CAR,
              seriedId
          )
        }
    )
    svTime.setOnClickListener(View.OnClickListener {
      if (selectLevel == null) {
        CommToast.Show("请先选择等级")
        return@OnClickListener
      }
      // -1 tells the calendar that no reminder time was chosen yet; the selected level's
      // recommendDay must be non-null.
      val time = if (customer.nextRemindTime != null) customer.nextRemindTime!! else -1L
      Router.goCalendar(mActivity, selectLevel!!.recommendDay!!, time, REQUEST_REMIND_TIME_CODE)
    })
    svRemark.setOnClickListener(View.OnClickListener {
      Router.goRemark(
          mActivity, "输入首次接待情况", 500, 1,
          svRemark.desc, REQUEST_REMARK
      )
    })
    cvFirstCar.setOnClickListener(View.OnClickListener {
      Router.goSelectCarColor(
          mActivity, "第一意向车型", REQUEST_FIRST_CAR,
          -1
      )
    })
    cvSecondCar.setOnClickListener(View.OnClickListener {
      Router.goSelectCarColor(
          mActivity, "第二意向车型", REQUEST_SECOND_CAR,
          -1
      )
    })
    tvConfirm.setOnClickListener(View.OnClickListener {
      // Budget is read only while the purchase info block is visible (it is hidden for defeated
      // customers); empty text is stored as null.
      if (lvBuyCarMsg.getVisibility() == View.VISIBLE) {
        customer.purchaseBudget =
            if (!TextUtils.isEmpty(zvBudget.text)) zvBudget.text else null
      }
      // Without a location the tap only starts a location request, and the user must confirm
      // again.
      if (TextUtils.isEmpty(poi)) {
        getLocalPermission()
        return@OnClickListener
      }
      if (BuildUtils.isCanBuild(customer, customerStatus == Status.STATUS_DEFEATED, mActivity, clueId)) {
        customer.createdTime = TimeUtils.getCurrentTime()
        save()
      }
    })
    svCustomerSource.setOnClickListener(View.OnClickListener { selectCustomerSource() })
    addRadioGroupListener(rgGender, TYPE_GROUP_GENDER)
    addRadioGroupListener(rgIntoStorge, TYPE_GROUP_STORGE)
  }

  private fun getLocalPermission() {
    // getLocal runs only when checkPermission returns true.
    val permission = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.READ_PHONE_STATE"
    )
    if (checkPermission(permission, false)) {
      getLocal()
    }
  }

  private fun getLocal() {
    // Stopping the old instance first keeps a single locator running; the callback stores e.g.
    // longitude 121.5 and latitude 31.2 as "121.5,31.2" and stops after the first fix.
    mapLocalUtils?.stopLocation()
    mapLocalUtils = MapLocalUtils(mActivity)
    mapLocalUtils!!.start(false)
    mapLocalUtils!!.addMapLocalListenr { latLng: LatLng ->
      poi = java.lang.Double.toString(latLng.longitude) + "," + java.lang.Double.toString(latLng.latitude)
      mapLocalUtils!!.stopLocation()
    }
  }

  // 选择客户来源
  private fun selectCustomerSource() {
    // Source selection needs a location; builds started from phone input open a picker that takes
    // no poi.
    if (TextUtils.isEmpty(poi)) {
      getLocalPermission()
    } else {
      if (intent.getBooleanExtra("is_input_mobile_build", false)) {
        Router.goSelectSourceByInputMobile(
            mActivity, REQUEST_SOURCE, true
        )
      } else {
        Router.goSelectSource(
            mActivity, REQUEST_SOURCE, true, poi
        )
      }
    }
  }

  /**
   * 初始化日期和等级选择绑定器
   */
  private fun initDateAndLevelRecycle() {
    // Both binders are built with the current selectLevel, which is still null here because
    // initData selects a level later.
    levelBinder = CustomerLevelBinder(mActivity, selectLevel)
    dateBinder = CustomerDateBinder(mActivity, selectLevel)
    val levelAdapter = MultiTypeAdapter()
    val dateAdapter = MultiTypeAdapter()
    levelBinder?.setOnItemClickListener { _: Int, item: Level -> setLevelAndDate(item) }
    dateBinder!!.setOnItemClickListener { _: Int, item: Level -> setLevelAndDate(item) }
    levelAdapter.items = levelInfos
    levelAdapter.register(Level::class.java, levelBinder!!)
    recycleViewLevel.adapter = levelAdapter
    dateAdapter.items = levelInfos
    dateAdapter.register(Level::class.java, dateBinder!!)
    recycleViewDate.adapter = dateAdapter
  }

  /**
   * Accepts null (the source-change branch can pass an unset level): level, date id and date name
   * become "" and the reminder date is left unchanged. Example: followUpLevel "H" with id 3 gives
   * customerLevel "H" and preOrderDateId "3".
   */
  private fun setLevelAndDate(item: Level?) {
    selectLevel = item
    levelBinder!!.setStatusInfo(item)
    dateBinder!!.setStatusInfo(item)
    customer.customerLevel = if (item?.followUpLevel != null) item.followUpLevel else ""
    customer.preOrderDateId = if (item?.id != null) item.id.toString() else ""
    customer.preOrderDateName = if (item?.PreOrderDate != null) item.PreOrderDate else ""
    // 设置提醒日期
    if (item != null) {
      BuildUtils.setLevel(item, customer, svTime)
    }
  }

  /**
   * 初始化年龄选择绑定器
   */
  private fun initAgeRecycle() {
    ageBinder = CustomerAgeBinder(mActivity, selectAge)
    val adapter = MultiTypeAdapter()
    adapter.items = ageInfos
    adapter.register(AgePeriodBean::class.java, ageBinder!!)
    // A click stores the age id and description on customer and moves the binder's highlight.
    ageBinder!!.setOnItemClickListener { _: Int, item: AgePeriodBean ->
      selectAge = item
      customer.agePeriodId = item.id
      customer.agePeriodName = item.agePeriodDesc
      ageBinder!!.setAgeInfo(item)
    }
    recycleViewAge.adapter = adapter
  }

  /**
   * 初始化衍生需求选择绑定器
   */
  private fun initDerivedRecycle() {
    derivedBinder = DerivedBinder(mActivity)
    val adapter = MultiTypeAdapter()
    adapter.items = derivedInfos
    adapter.register(DemandBean::class.java, derivedBinder!!)
    // Each click toggles the item, redraws the list and rebuilds derivedDemand from every selected
    // demand; with none selected it becomes null.
    derivedBinder!!.setOnItemClickListener { _: Int, item: DemandBean ->
      item.isSelect = !item.isSelect
      recycleVieDerived.adapter!!.notifyDataSetChanged()
      val list = ArrayList<DemandBean>()
      for (info in derivedInfos) {
        if (info.isSelect) {
          list.add(info)
        }
      }
      customer.derivedDemand =
        if (list.size > 0) CustomerUtils.demandListToDbString(list) else null
    }
    recycleVieDerived.adapter = adapter
  }

  private fun save() {
    // Contacts are written at most once: an existing entry, or a successful save, sets the flag so
    // later saves skip it.
    if (!isExistInContact && isIntoContact) {
      isExistInContact = BuildUtils.isExistInContact(customer.phone) || BuildUtils.saveInToContact(customer, mActivity)
    }
    // 1 for QR scan, 2 for phone-input builds and 3 otherwise; QR scan wins when both extras are
    // true.
    var buildType = 3
    if (intent.getBooleanExtra("is_qr_scan", false)) {
      buildType = 1
    } else if (intent.getBooleanExtra("is_input_mobile_build", false)) {
      buildType = 2
    }
    tempRequest.testDrive = testDrive
    tempRequest.clueId = clueId
    tempRequest.pio = poi
    tempRequest.buildType = buildType
    // Potential customers at level "O" go to the order screen; other potential customers are
    // requested directly by sales users, while other users first choose a salesperson. Defeated
    // customers go to the replenish screen, and other statuses do nothing.
    if (customer.customerStatus == Status.STATUS_POTENTIAL) {
      if (customer.customerLevel == "O") {
        Router.goBuildOrder(mActivity, customer, tempRequest)
      } else {
        if (BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE) {
          BuildUtils.requestBuildCustomer(
              mActivity, customer, tempRequest
          )
        } else {
          Router.goSelectSaleByNormalBuild<Any>(
              mActivity, 3,
              customer, tempRequest
          )
        }
      }
    } else if (customer.customerStatus == Status.STATUS_DEFEATED) {
      Router.goDefeatReplenish(mActivity, customer, 3, clueId, testDrive)
    }
  }

  private fun addRadioGroupListener(rgGroupView: ZSingleLineGroupView, type: Int) {
    // Setting a new listener replaces any earlier one on the same group; type chooses the field
    // and rbFirst means the first option, so gender 1 is the first button and 2 the other.
    rgGroupView.radioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
      if (type == TYPE_GROUP_GENDER) {
        if (checkedId == R.id.rbFirst) {
          customer.gender = 1
        } else {
          customer.gender = 2
        }
      } else if (type == TYPE_GROUP_TRY_CAR) {
        if (checkedId == R.id.rbFirst) {
          testDrive = true
        } else {
          testDrive = false
        }
      } else if (type == TYPE_GROUP_STORGE) {
        // Checking the first option stores the choice and immediately starts the contact
        // permission check.
        isIntoContact = if (checkedId == R.id.rbFirst) {
          true
        } else {
          false
        }
        if (isIntoContact) {
          getPermission()
        }
      }
    }
  }

  private fun getPermission() {
    // A contact already found is reported and the permission request is skipped.
    if (isExistInContact) {
      showNormalToast("通讯录已存在")
      return
    }
    val permission = arrayOf(
        "android.permission.READ_CONTACTS",
        "android.permission.WRITE_CONTACTS"
    )
    if (checkPermission(permission, false)) {
      checkContact(customer.phone)
    } else {
      // Without permission the group falls back to the second option and the listener is attached
      // again.
      rgIntoStorge.setSelectIndex(2)
      addRadioGroupListener(rgIntoStorge, TYPE_GROUP_STORGE)
    }
  }

  private fun checkContact(phone: String) {
    // The contact lookup runs on a background thread; the result goes into the volatile flag and
    // the toast is posted back to the UI thread.
    object : Thread() {
      override fun run() {
        super.run()
        isExistInContact = BuildUtils.isExistInContact(phone)
        runOnUiThread {
          if (isExistInContact) {
            showNormalToast("通讯录已存在")
          }
        }
      }
    }.start()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onReceiveFinish(event: String?) {
    // Only the "event_finish_build_remind" string closes the screen; any other string event is
    // ignored.
    if (event != null && event == "event_finish_build_remind") {
      finish()
    }
  }

  override fun onDestroy() {
    // Location updates are stopped before the activity is destroyed.
    mapLocalUtils?.stopLocation()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // resultCode is not checked, so any result carrying an Intent is applied and any result
    // without one is ignored.
    if (data == null) {
      return
    }
    if (requestCode == REQUEST_EDIT_NAME) {
      val name = data.getStringExtra("result_text")
      svName.setDesc(name)
      customer.customerName = name
    } else if (requestCode == REQUEST_FIRST_CAR) {
      // Shows "series-type" plus body and interior colors; the true flag stores it as the first
      // intention car.
      val firstCar = data.getSerializableExtra("module") as CarTypeBean
      tvFirstCar.text = firstCar.seriesName + "-" + firstCar.typeName
      tvFirstCarColor.text = "车身:" + firstCar.carColor.Name + " | " + "内饰:" + firstCar.carIncolor.Name
      customer.setIntentCarType(firstCar, true)
    } else if (requestCode == REQUEST_SECOND_CAR) {
      val secondCar = data.getSerializableExtra("module") as CarTypeBean
      tvSecondCar.text = secondCar.seriesName + "-" + secondCar.typeName
      tvSecondCarColor.text = "车身:" + secondCar.carColor.Name + " | " + "内饰:" + secondCar.carIncolor.Name
      customer.setIntentCarType(secondCar, false)
    } else if (requestCode == REQUEST_COMPETITIVE_CAR) {
      val competitiveCar =
        data.getSerializableExtra("module_list") as ArrayList<CarSeriesBean>
      customer.competitiveCarSeries =
        CustomerUtils.competitiveListToDbString(competitiveCar)
      zvSelectCompetion.desc = BuildUtils.getCompetitiveCar(competitiveCar)
    } else if (requestCode == REQUEST_SOURCE) {
      val sourceInfo = data.getSerializableExtra("module") as CustomerSourceBean
      svCustomerSource.setDesc(sourceInfo.typeName + "-" + sourceInfo.name)
      customer.customerSourceId = sourceInfo.id
      customer.customerSourceName = sourceInfo.typeName + "-" + sourceInfo.name
      customer.customerSourceType = sourceInfo.type
      // A new source clears the chosen activity, because the activity picker depends on the source
      // id.
      tempRequest.activityId = ""
      tempRequest.activityName = ""
      zvActive.setDesc("")

      // 判断是否符合二网
      if (sourceType != sourceInfo.type && sourceInfo.type == 9) {
        sourceType = sourceInfo.type
        val o = levelInfos.filter { "O" == it.followUpLevel }
        if (o.isNotEmpty()) {
          levelBinder?.setDistinguishTowWeb(true)
          dateBinder?.setDistinguishTowWeb(true)
          setLevelAndDate(o[0])
        }
      } else if (sourceType != sourceInfo.type) {
        levelBinder?.setDistinguishTowWeb(false)
        dateBinder?.setDistinguishTowWeb(false)
        setLevelAndDate(selectLevel)
        sourceType = sourceInfo.type
      } else {
        sourceType = sourceInfo.type
      }
      // The two-web flag follows the final sourceType, even when no "O" level was found.
      tempRequest.isTwoWeb = sourceType == 9
    } else if (requestCode == REQUEST_REMIND_TIME_CODE) {
      // -1 means the calendar returned no time, so the current reminder is kept.
      val mills = data.getLongExtra("PARAMS1", -1)
      if (mills == -1L) {
        return
      }
      customer.nextRemindTime = mills
      svTime.setDesc(TimeUtils.timeStampToStringWithOutHMS(mills))
    } else if (requestCode == REQUEST_REMARK) {
      // A null remark leaves the existing remark untouched.
      val content = data.getStringExtra("result_text") ?: return
      customer.remark = content
      svRemark.setDesc(content)
    } else if (requestCode == REQUEST_SELECT_ACTIVE) {
      // The activity id is taken from the result's applicationId, and the name is shown on the
      // activity row.
      val active = data.getParcelableExtra<Active>("module")!!
      tempRequest.activityId = active.applicationId
      tempRequest.activityName = active.activityName
      zvActive.setDesc(active.activityName)
    }
  }
}
