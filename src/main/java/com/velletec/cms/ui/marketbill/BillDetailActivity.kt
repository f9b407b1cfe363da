/*
 * Shows one poster image taken from intent extras, lets the user edit the text block under it, and
 * shares or saves the composed layout as an image. initData reads the extras and starts two
 * requests: the copywriting request fills tvBillText, and the QR code request shows or hides the
 * QR image. Editing runs through rvInput and evBillInput. The keyboard listener closes that input
 * row whenever the keyboard hides and toggles the tvClickEdit hint. Sharing goes from the
 * ShareWindow callback to createImage. createImage needs storage permission, hides the hint, and
 * asks ShareWindow to render lvImage.
 */
package com.velletec.cms.ui.marketbill

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.CopywritingBean
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.utils.SoftKeyBoardListener
import com.velletec.cms.widgets.Z5497Workaround
import com.velletec.cms.widgets.dialog.ShareWindow
import com.velletec.cms.widgets.dialog.ShareWindow.TYPE

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_bill_detail.*

class BillDetailActivity : AppActivity() {

    // Replaced with a new instance on every showShareDialog call; createImage renders through
    // whichever instance was created last.
    var shareWindow: ShareWindow? = null
    var posterId: String = ""
    // Poster image URL from the "url" extra; when the extra is missing it holds the string "0",
    // and Glide is still asked to load it.
    var imgPath: String = ""
    var title: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_bill_detail
    }

    @SuppressLint("SetTextI18n")
    override fun initUI() {
        centerTitleTv.text = "生成海报"
        setHeaderBackColor(R.color.white_f8)
        Z5497Workaround.assistActivity(mActivity)
        // Opens the edit row pre-filled with the text currently shown, with the cursor at the end
        // so typing appends.
        tvBillText.setOnClickListener {
            rvInput.visibility = View.VISIBLE
            evBillInput.isFocusable = true
            evBillInput.isFocusableInTouchMode = true
            evBillInput.requestFocus()
            showSoftKeyboard(evBillInput)
            // A null text becomes an empty string, so setText always gets a non-null value.
            evBillInput.setText(tvBillText.text?.toString() ?: "")
            evBillInput.setSelection(evBillInput.text.toString().length)
        }
        // Save copies the edit back and hides the keyboard; the keyboard hiding fires
        // keyBoardHide, which closes the input row.
        tvSaveBill.setOnClickListener {
            tvBillText.text = evBillInput.text.toString()
            hideSoftKeyboard(evBillInput)
        }

        rvShare.setOnClickListener {
            showShareDialog()
        }
        // Keyboard state drives the edit UI. Dismissing the keyboard without Save also closes the
        // row, and tvBillText keeps its previous text.
        SoftKeyBoardListener.setListener(
            mActivity,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    tvClickEdit.visibility = View.GONE
                }

                override fun keyBoardHide(height: Int) {
                    rvInput.visibility = View.GONE
                    tvClickEdit.visibility = View.VISIBLE
                }
            })


    }

    override fun initData() {
        // Each missing extra falls back to the string "0" rather than null.
        posterId = intent.getStringExtra("id") ?: "0"
        title = intent.getStringExtra("title") ?: "0"
        imgPath = intent.getStringExtra("url") ?: "0"
        Glide.with(mActivity)
            .load(imgPath)
            .into(ivBill)
        // The two requests run independently; only the copywriting request shows a loading dialog.
        getPosterCopywriting(true)
        getWXCodeUrl()
    }

    private fun showShareDialog() {
        // The three share targets all go to createImage with their own type; any other type does
        // nothing.
        shareWindow = ShareWindow(mActivity, true) { type ->
            when (type) {
                TYPE.WX_FRIEND -> {
                    createImage(TYPE.WX_FRIEND)
                }
                TYPE.WX_CIRCLE -> {
                    createImage(TYPE.WX_CIRCLE)
                }
                TYPE.DOWN_LOAD -> {
                    createImage(TYPE.DOWN_LOAD)
                }
                else -> {
                }
            }
        }
        if (shareWindow != null) {
            shareWindow!!.show()
        }
    }

    private fun createImage(type: TYPE?) {
        // Rendering only happens when the write-storage permission check passes.
        permissionArray = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (checkPermission(permissionArray, false)) {
            // keep the edit hint out of the saved poster image
            tvClickEdit.visibility = View.GONE
            shareWindow?.saveBitmap(lvImage, type)
            // The hint reappears only when ShareWindow invokes this callback.
            shareWindow?.setBitmapCallBack { tvClickEdit.visibility = View.VISIBLE }
        }
    }

    private fun getPosterCopywriting(isShowDialog: Boolean) {
        val observable = APIRequest.commonRequest.getPosterCopywriting()
        HttpHelper.http(observable, object : BaseObserver<CopywritingBean?>(mActivity, isShowDialog) {

            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)

            }

            override fun onSuccess(reponsd: CopywritingBean?) {
                // The response can arrive after the screen is closed, so views are left untouched
                // then.
                if (mActivity == null || mActivity!!.isFinishing) return
                // Builds four labelled lines: adviser, phone, store and address. A missing field
                // or a null response leaves the label with an empty value, and it is never
                // dropped.
                tvBillText.text =
                    "销售顾问：${reponsd?.userName ?: ""} \n咨询电话：${reponsd?.phoneNumber ?: ""} \n专营店：${reponsd?.dealerName ?: ""} \n地址：${reponsd?.address
                        ?: ""}"
            }

        })
    }

    private fun getWXCodeUrl() {
        val observable = APIRequest.accountRequest.getWXCodeUrl()
        HttpHelper.http(observable, object : BaseObserver<String?>(mActivity, false) {

            override fun onSuccess(reponsd: String?) {
                if (mActivity == null || mActivity!!.isFinishing) return
                // A null or empty URL hides both the QR image and its divider line. A non-empty
                // URL shows the image and leaves viewCodeLine as it is.
                if (TextUtils.isEmpty(reponsd)) {
                    ivPosterQrCode.visibility = View.GONE
                    viewCodeLine.visibility = View.GONE
                } else {
                    ivPosterQrCode.visibility = View.VISIBLE
                    Glide.with(mActivity)
                        .load(reponsd ?: "")
                        .into(ivPosterQrCode)
                }
            }
        })
    }
}
