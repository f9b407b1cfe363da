/*
 * Lets the user pick up to nine images, shows them in a grid, uploads them as multipart files, and
 * then submits the returned list to either the order endpoint or the drive endpoint. pictureItems
 * backs the adapter, and an empty string at its end acts as the add tile. The end button runs the
 * steps in a fixed order: upLoadImage must succeed and fill mUpLoadResult before its callback runs
 * submitContractImgs. When the server call succeeds, or when it reports that the contract is
 * already signed, EventBus refresh events are posted and the activity finishes.
 */
package com.velletec.cms.ui.trycar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.ContactInfo
import com.velletec.cms.bean.Event.CustomerUpdateEvent
import com.velletec.cms.image.IMGChoose
import com.velletec.cms.model.impl.CrmManagerModel
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.ui.preview.PictureBinder
import com.velletec.cms.utils.CustomerUtils
import com.velletec.cms.widgets.dialog.ZPDialog
import com.ypx.imagepicker.bean.ImageItem
import dyk.httplibrary.Code
import java.io.File
import me.drakeet.multitype.MultiTypeAdapter
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class UpLoadDownLineImgActivity : AppActivity() {
    override fun layoutId(): Int = R.layout.activity_up_load_down_line_img
    /**
     * The adapter receives this same list instance at setItems, so changing it in place and then
     * calling notifyDataSetChanged redraws the grid. An empty-string tile is appended whenever
     * there are fewer than nine entries.
     */
    var pictureItems = ArrayList<String>()
    val mPictureAdapter by lazy {
        MultiTypeAdapter()
    }
    /**
     * Request code used to open the preview screen; onActivityResult matches it.
     */
    val PREVIEW_CODE = 100
    var mTargetId = "" // 订单id或者试驾记录id
    /**
     * Type 1 selects the order endpoint and parameters; any other value selects the drive ones.
     */
    var mTargetType = 2 // type1订单 type2试驾
    var mCustomerId = "" // 客户id
    /**
     * Replaced by the server's response list in upLoadImage; submitContractImgs sends it as
     * contractList.
     */
    var mUpLoadResult: MutableList<String> = ArrayList()
    override fun initUI() {
        centerTitleTv.text = "上传图片"
        endTv.visibility = View.VISIBLE

        mPictureAdapter.setItems(pictureItems)
        mTargetId = intent.getStringExtra("id")
        mTargetType = intent.getIntExtra("type",2)
        mCustomerId = intent.getStringExtra("customer_id") ?: ""
        endTv.setOnClickListener {
            // Drops the add tile so that only real paths are uploaded, e.g. ["a","b",""] becomes
            // ["a","b"].
            var select = pictureItems.filterTo(ArrayList()) {
                !TextUtils.isEmpty(it)
            }

            if (select.size == 0) {
                showNormalToast("请选择图片")
            } else {
                showDialog("上传中",false)
                mUpLoadResult.clear()
                upLoadImage(select) {
                    // 所有合同提交
                    submitContractImgs()
                }
            }
        }

        initRecycle()
    }

    override fun initData() {
        if (intent.getStringArrayListExtra("select_image") != null) {
            pictureItems.addAll(intent.getStringArrayListExtra("select_image"))
        }

        // With nine images already preselected, no add tile is shown.
        if (pictureItems.size < 9) {
            pictureItems.add("")
        }
        mPictureAdapter.notifyDataSetChanged()

        // Opens the picker as soon as the screen loads.
        selectImages()
    }

    private fun initRecycle() {
        val binder = PictureBinder(mActivity)
        mPictureAdapter.register(String::class.java, binder)
        val recyclerPicture = findViewById<RecyclerView>(R.id.recycleImg)
        recyclerPicture.adapter = mPictureAdapter
        binder.setOnItemClickListener(object : AppItemBinder.OnItemClickListener<String> {
            override fun onClick(action: Int, item: String?) {
                // Action 1 removes the first matching path. Removing an image frees a slot, so the
                // add tile is appended again if it is missing.
                if (action == 1) {
                    if (pictureItems.contains(item)) {
                        pictureItems.remove(item)
                    }
                    if(!pictureItems.contains("")){
                        pictureItems.add("")
                    }
                    mPictureAdapter.notifyDataSetChanged()
                } else {
                    // Every other action goes to handleItem; the non-null assertion throws if the
                    // binder reports a null item.
                    handleItem(item!!)
                }
            }
        })
    }

    private fun handleItem(item: String) {

        var select = pictureItems.filterTo(ArrayList()) {
            !TextUtils.isEmpty(it)
        }
        // Tapping the add tile opens the picker. Tapping a real image opens the preview at its
        // index among the real paths, e.g. for ["a","b"], tapping "b" opens index 1.
        if (TextUtils.isEmpty(item)) {
            selectImages()
        } else {
            if (select.size > 0) {
                Router.goDisplayMultiActivity(
                    mActivity,
                    select.indexOf(item),
                    select,
                    PREVIEW_CODE
                )
            }
        }

    }

    private fun selectImages() {
        val select = pictureItems.filterTo(ArrayList()) {
            !TextUtils.isEmpty(it)
        }
        // The picker opens only when checkPermission returns true; otherwise nothing happens.
        if (checkPermission(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), false
            )
        ) {
            // The current paths are wrapped as ImageItems so the picker starts with them selected,
            // with a cap of nine.
            val lastList = ArrayList<ImageItem>()
            for (it in select) {
                val item = ImageItem()
                item.path = it
                lastList.add(item)
            }
            // 选择图片
            IMGChoose.multiPictures(this, lastList, 9) {
                // The picker result replaces the whole list, and then the add tile is restored if
                // there is room.
                pictureItems.clear()
                for (it in it) {
                    pictureItems.add(it.path)
                }
                if (pictureItems.size < 9) {
                    pictureItems.add("")
                }
                mPictureAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 提交合同图片
     */
    private fun submitContractImgs() {

        var mapParam = HashMap<String, Any>()
        // Type 1 sends customerId and orderId. Otherwise the same mCustomerId is sent as leadsId
        // and mTargetId as recordId.
        if(mTargetType == 1){
            mapParam.put("customerId", mCustomerId)
        }else{
            mapParam.put("leadsId", mCustomerId)
        }

        if (mTargetType == 1) {
            mapParam.put("orderId", mTargetId)
        } else {
            mapParam.put("recordId", mTargetId)
        }
        mapParam.put("contractList", mUpLoadResult)

        if(mTargetType == 1){
            HttpHelper.http(APIRequest.commonRequest.orderContractUpload(mapParam), object :
                BaseObserver<ContactInfo>(mActivity,false) {
                override fun onSuccess(reponsd: ContactInfo?) {
                    reponsd?.let {
                        // A customerStatus of 0 is not pushed to CrmManagerModel; any other value
                        // is.
                        if (it.customerStatus != 0) {
                            CrmManagerModel.updateCustomerStatus(
                                it.customerStatus,
                                mCustomerId
                            )
                        }

                        updateCustomerData("event_fresh_order_contract")
                    }
                    // The activity finishes even for a null response, but refresh events are
                    // posted only when the response is non-null.
                    finish()
                }
                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    // Beyond the base handling, only the already-signed code gets a response here;
                    // for any other failure the screen stays open.
                    handleErrorCode(code, "event_fresh_order_contract")
                }

            })
        }else{
            HttpHelper.http(APIRequest.commonRequest.driveContractUpload(mapParam), object :
                BaseObserver<Any>(mActivity,false) {
                override fun onSuccess(reponsd: Any?) {
                    // The drive branch posts only its string event and no CustomerUpdateEvent.
                    EventBus.getDefault().post("event_fresh_drive_contract")
                    finish()
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    handleErrorCode(code, "event_fresh_drive_contract")
                }
            })
        }

    }

    private fun handleErrorCode(code: Int, eventStr: String) {
        // Shows a non-dismissable alert. Confirming it reloads the customer detail, then posts the
        // refresh events and closes the activity.
        if (code == Code.CONTRACT_HAS_SIGN) {
            zDialog = ZPDialog(mActivity, ZPDialog.Type.ALERT)
            zDialog.setMessage("已经线上签署")
            zDialog.show()
            zDialog.setConfirmClick {

                CustomerUtils.getCustomerDetail(mCustomerId) {
                    updateCustomerData(eventStr)
                    finish()
                }
            }
            zDialog.setTouchOutside(false)
        }
    }

    fun syncCustomer(){
    }

    private fun updateCustomerData(eventStr: String) {
        // 刷新个人信息
        EventBus.getDefault()
            .post(CustomerUpdateEvent(3, mCustomerId))

        EventBus.getDefault().post(eventStr)
    }

    // 需要先传合同图片
    fun upLoadImage(
        imagePaths: ArrayList<String>,
        method: () -> Unit
    ) {
        // Each path becomes a "file" part named with the current milliseconds plus
        // "contract.JPEG". Every part is typed image/jpeg whatever the actual file format.
        var multipartFiles = ArrayList<MultipartBody.Part>()
        for (it in imagePaths) {
            var requestBody =
                RequestBody.create(
                    MediaType.parse("image/jpeg"),
                    File(it)
                )
            var multipartFile = MultipartBody.Part.createFormData(
                "file",
                System.currentTimeMillis().toString() + "contract.JPEG",
                requestBody
            )
            multipartFiles.add(multipartFile)
        }


        // The upload is addressed by mTargetId, which is either the order id or the record id.
        HttpHelper.http(
            APIRequest.fileUploadRequest.uploadContractImages(
                mTargetId,
                multipartFiles
            ), object : BaseObserver<ArrayList<String>>(mActivity,false) {
                override fun onSuccess(reponsd: ArrayList<String>?) {

                    // Only a non-null response list closes the progress dialog and triggers the
                    // follow-up submission.
                    if (mActivity != null) {
                        if (reponsd != null) {
                            mUpLoadResult = reponsd
                            dismissDialog()
                            method.invoke()
                        }
                    }

                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    // On failure, the dialog closes and no submission happens, so tapping the end
                    // button again restarts the whole upload.
                    dismissDialog()
                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The preview returns its possibly reduced list under "module". That list replaces
        // pictureItems and the add tile is restored; an empty or missing list leaves only the add
        // tile.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PREVIEW_CODE) {
                if (data != null) {
                    val lists = data.getStringArrayListExtra("module")
                    pictureItems.clear()
                    if (lists != null && lists.size > 0) {
                        pictureItems.addAll(lists)
                    }

                    if (pictureItems.size < 9) {
                        pictureItems.add("")
                    }

                    mPictureAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
