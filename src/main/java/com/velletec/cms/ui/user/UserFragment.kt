/*
 * Shows the signed-in user's profile screen: initView sets which rows and the back button are
 * visible from BaseApplication's userType, then calls initData. initData fills the rows from
 * PreferenceUtils and wires the click handlers. A new avatar comes either from IMGChoose's crop
 * callback or from the picker and crop results handled in onActivityResult; both paths end in
 * upLoadAvatar. Logout runs in this order: a confirm dialog, the server call, a database reset on
 * an IO thread, then local clearing and a jump to the login screen. filepath is shared by
 * startPhotoZoom and onActivityResult, so it must be set before a crop starts.
 */
package com.velletec.cms.ui.user

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velletec.cms.R
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.database.DbUtils
import com.velletec.cms.http.HttpUtils
import com.velletec.cms.image.IMGChoose
import com.velletec.cms.model.impl.UserManagerModel
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import com.velletec.cms.ui.main.shop.ShopSetActivity
import com.velletec.cms.ui.sign.LoginActivity
import com.velletec.cms.utils.GlideUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.UriUtil
import com.velletec.cms.widgets.ZSettingView
import com.velletec.cms.widgets.dialog.ZPDialog
import com.alsalix.integral.IntegralBuilder.IntegerBuilder

import dyk.commonlibrary.utils.ACache
import dyk.commonlibrary.utils.CommToast
import dyk.commonlibrary.view.CircleImageView
import dyk.httplibrary.ApiBaseBean.ApiBaseBean
import dyk.httplibrary.HttpCore

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.velletec.cms.utils.Constant

class UserFragment : ZLazyFragment() {

    /**
     * Holds the observer of the latest database reset, so that a second logout can dispose of a
     * reset that is still pending.
     */
    private var deletObserver: DisposableObserver<String>? = null

    override fun layoutId(): Int {
       return R.layout.fragment_user
    }

    override fun initView() {
        // Only the plain sale role gets a back button that finishes the host activity. Every other
        // role has it hidden.
        if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE){
            commBack.visibility =View.VISIBLE
        }else{
            commBack.visibility =View.GONE
        }
        val userType = BaseApplication.getInstance().userType
        // The store settings row is shown only to the sale-manager role. Its click listener is set
        // for every role, but a hidden row can't be tapped.
        if (userType == Constant.USER_TYPE_SALE_MANAGER){
            view!!.findViewById<ZSettingView>(R.id.zvStores).visibility = View.VISIBLE
        }else{
            view!!.findViewById<ZSettingView>(R.id.zvStores).visibility = View.GONE
        }
        view!!.findViewById<ZSettingView>(R.id.zvStores).setOnClickListener {
            Router.goActivity(requireActivity(), ShopSetActivity::class.java)
        }
        centerTitleTv.text ="个人信息"
        commBack.setOnClickListener { activity?.finish() }
        // The call-number row is shown only to the plain sale role, matching the back-button rule
        // above.
        if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE){
            view!!.findViewById<ZSettingView>(R.id.zvCallMobileSet).visibility = View.VISIBLE
        }else{
            view!!.findViewById<ZSettingView>(R.id.zvCallMobileSet).visibility = View.GONE
        }

        initData()
    }

    override fun onStart() {
        super.onStart()
        // Re-read on every start rather than once in initData, so a number changed on another
        // screen shows when the user comes back. A missing account or number gives an empty
        // description.
        view!!.findViewById<ZSettingView>(R.id.zvCallMobileSet).setDesc(PreferenceUtils.getAccount()?.DefaultNetPhoneNumber?:"")
    }

    override fun initData() {
        // initData can run when the fragment is no longer attached, so it stops before any
        // requireActivity call could throw.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        // The path is the external files dir plus "/", the current millis and "userhead.jpeg". For
        // example, dir /x/files and millis 1234 give /x/files/1234userhead.jpeg.
        filepath =requireActivity().getExternalFilesDir(null).toString() + "/"+ System.currentTimeMillis().toString()+"userhead.jpeg"
        // Sale-role users have the points row hidden. Other roles keep whatever visibility the
        // layout gives it.
        if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE){
            view!!.findViewById<ZSettingView>(R.id.zvIntegral).visibility = View.GONE
        }
        // The profile fields below are display-only, so their arrows are hidden and they get no
        // click listeners.
        view!!.findViewById<ZSettingView>(R.id.zvMobile).setRightArrowShow(false)
        view!!.findViewById<ZSettingView>(R.id.zvName).setRightArrowShow(false)
        view!!.findViewById<ZSettingView>(R.id.zvPosition).setRightArrowShow(false)
        view!!.findViewById<ZSettingView>(R.id.zvCity).setRightArrowShow(false)
        view!!.findViewById<ZSettingView>(R.id.zvBrand).setRightArrowShow(false)
        view!!.findViewById<ZSettingView>(R.id.zvRegion).setRightArrowShow(false)
        view!!.findViewById<ZSettingView>(R.id.zvBussniess).setRightArrowShow(false)
        view!!.findViewById<ZSettingView>(R.id.zvDealer).setRightArrowShow(false)

        view!!.findViewById<ZSettingView>(R.id.zvName).setDesc(PreferenceUtils.getFullNamel()?:"")
        view!!.findViewById<ZSettingView>(R.id.zvMobile).setDesc(PreferenceUtils.getPhone()?:"")

        Glide.with(mContext).load(PreferenceUtils.getAvatarUrl()).into(view!!.findViewById<ImageView>(R.id.ivAvatar))

        view!!.findViewById<ZSettingView>(R.id.zvPosition).setDesc(PreferenceUtils.getAccount()?.position ?:"")
        view!!.findViewById<ZSettingView>(R.id.zvBrand).setDesc(PreferenceUtils.getAccount()?.carBrands ?:"")
        view!!.findViewById<ZSettingView>(R.id.zvRegion).setDesc(PreferenceUtils.getAccount()?.region?:"")

        view!!.findViewById<ZSettingView>(R.id.zvBussniess).setDesc(PreferenceUtils.getAccount()?.subRegion?:"")

        view!!.findViewById<ZSettingView>(R.id.zvCity).setDesc(PreferenceUtils.getAccount()?.city?:"")
        view!!.findViewById<ZSettingView>(R.id.zvDealer).setDesc(PreferenceUtils.getAccount()?.dealer?:"")


        view!!.findViewById<ZSettingView>(R.id.zvPwd).setOnClickListener {
            val intent =Intent(activity,PasswordActivity::class.java)
            startActivity(intent)
        }
        view!!.findViewById<LinearLayout>(R.id.lvAvatar).setOnClickListener {
            // The crop callback hands back an untyped value. Only a String is treated as a file
            // path and uploaded; any other value is ignored.
            IMGChoose.singleCrop(requireActivity()){
                if(it is String){
                    val file =File(it)
                    upLoadAvatar(file)
                }
            }

        }
        view!!.findViewById<ZSettingView>(R.id.zvIntegral).setOnClickListener {
            PreferenceUtils.getLoginInfo()
            // Both sale roles open the points screen in NORMAL mode. Every other user type opens
            // it in REPORT_FORM mode.
            if (BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE || BaseApplication.getInstance().userType == Constant.USER_TYPE_SALE_MANAGER) {
               IntegerBuilder.start(mContext,IntegerBuilder.IntegerModel.NORMAL)
            } else {
                IntegerBuilder.start(mContext,IntegerBuilder.IntegerModel.REPORT_FORM)
            }
        }
        view!!.findViewById<ZSettingView>(R.id.zvCallMobileSet).setOnClickListener {
            Router.goMobileSet(activity)
        }
        view!!.findViewById<TextView>(R.id.tvLoginOut).setOnClickListener {
            showLoginOut()
        }
    }

    private fun showLoginOut(){
        val dialog =ZPDialog(mContext,ZPDialog.Type.SELECT)
        dialog.setConfirmClick {
            requestLogout()
        }
        dialog.setMessage("确定要登出当前账号?")
        dialog.show()
    }

    private fun requestLogout(){
        // This only asks the server to end the session. Local data is cleared later, once the
        // server reports success.
        UserManagerModel.getInstance().logoutFormNet(object : Callback<ApiBaseBean<String>> {
            override fun onResponse(call: Call<ApiBaseBean<String>>, response: Response<ApiBaseBean<String>>) {
                dismissDialog()
                if (HttpUtils.isRequestSuccess(response)) {
                    // If the host activity is gone, only the stored user and cache are cleared.
                    // The database reset, the dialog and the navigation to login are skipped
                    // because they need a live UI.
                    if (activity == null || activity!!.isFinishing) {
                        PreferenceUtils.clearUser()
                        ACache.getCache(BaseApplication.getInstance()).clear()
                        return
                    }
                    showClear()
                }else{
                    // On a non-success response nothing local is cleared, so the user stays signed
                    // in.
                    CommToast.Show("退出登录失败!")
                }
            }

            override fun onFailure(call: Call<ApiBaseBean<String>>, t: Throwable) {
                dismissDialog()
                CommToast.Show("退出登录失败！请检查网络")

            }
        })

    }

    private fun showClear() {
        // The progress dialog is not cancelable. It stays up until logout dismisses it after the
        // reset finishes.
        showDialog("正在登出",false)
        deletable()
    }
    private fun deletable() {
        // Disposing of an earlier, unfinished observer stops it from also calling logout when its
        // own reset emits.
        if (deletObserver != null) {
            if (!deletObserver!!.isDisposed) {
                deletObserver!!.dispose()
            }
        }
        // The table reset runs on an IO thread, and a single item is emitted once it returns.
        // onComplete is never signalled.
        val observable = Observable.create(ObservableOnSubscribe<String> { e ->
            DbUtils.resetTables()
            e.onNext("delet")
        })
        val observer = object : DisposableObserver<String>() {
            override fun onNext(s: String) {
                // Runs on the main thread once the reset has finished, so local logout only starts
                // after the tables are cleared.
                logout()
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }
        deletObserver = observer
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    private fun logout(){
        // The stored user, the cache, the HTTP token state and the sticky EventBus events are all
        // cleared before leaving the screen.
        PreferenceUtils.clearUser()
        ACache.getCache(mContext).clear()
        HttpCore.resetTokenEvent()
        EventBus.getDefault().removeAllStickyEvents()
        // The cast is nullable, so a null activity here skips cancelAll instead of throwing.
        val m_NotificationManager =activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        m_NotificationManager?.cancelAll()
        dismissDialog()
        // Every tracked activity is finished first, so the login screen is then started through
        // mContext rather than the finishing activity.
        BaseApplication.finishAllActivity()
        Router.goActivity(mContext, LoginActivity::class.java)
    }

     fun upLoadAvatar(file : File) {
        // The file is sent as image/jpeg in a multipart part named "file". Its file name is the
        // current millis followed by userhead.JPEG.
        val requestBody1 = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val filePart = MultipartBody.Part.createFormData("file", System.currentTimeMillis().toString() + "userhead.JPEG", requestBody1)
        HttpHelper.http(APIRequest.accountRequest.uploadAvatar(filePart), object : BaseObserver<String>(activity, false) {
            override fun onSuccess(reponsd: String?) {
                // The returned string is stored as the new avatar URL. The image view is then
                // loaded from the local file rather than from that URL, so no download is needed.
                if(reponsd !=null){
                    PreferenceUtils.saveAvatarUrl(reponsd)
                    GlideUtils.loadAvatar(context,file.absolutePath,view?.findViewById<CircleImageView>(R.id.ivAvatar))
                }

            }
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)

            }
        })
    }

    /**
     * Where the crop activity writes its output. It is set in initData and reset to a fresh
     * timestamped name before each crop, so each crop writes a new file.
     */
    private var filepath : String? = ""


    fun startPhotoZoom(uri: Uri) {
        // Uses the generic crop action, with read permission granted so the cropping app can open
        // the picked uri.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//添加读权限
        // 设置裁剪
        intent.putExtra("crop", "true")

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1)
        // A 1:1 aspect gives a square avatar.
        intent.putExtra("aspectY", 1)
        // The crop output goes to filepath. onActivityResult reads it back from there under
        // request code 0.
        val temp = "file:///" + filepath!!
        val tempUri = Uri.parse(temp)
        // 保存输出，不压缩图片
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
        // Asks the cropper to write JPEG, matching the image/jpeg type used when uploading.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        // 回调获取裁剪的图片
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if(resultCode == Activity.RESULT_OK){
                // Results with request code 233 or 666 carry picked photo paths in
                // SELECTED_PHOTOS. Only the first path is used, and it is sent on to the crop.
                if((requestCode == 233 || requestCode == 666) ){
                    if(data == null){
                        return
                    }
                    val selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS")
                    // A missing extra or an empty list throws here. The catch below turns that
                    // into the same toast as a failed uri lookup.
                    val uri = UriUtil.getUri(activity, selectedPhotos!![0])
                    if(uri !=null){
                        // A new timestamped name is chosen so that this crop does not overwrite an
                        // earlier output file.
                        filepath =requireActivity().getExternalFilesDir(null).toString() + "/"+ System.currentTimeMillis().toString()+"userhead.jpeg"
                        startPhotoZoom(uri)
                    }else{
                        CommToast.Show("获取图片失败")
                    }
                    // Returning here keeps a picker result from falling through to the crop-result
                    // branch.
                    return
                }
            }
            // The crop started in startPhotoZoom uses request code 0 and writes its result to
            // filepath, so the upload reads that file rather than anything carried in data. This
            // branch is reached for any resultCode; a null data or a result other than RESULT_OK
            // stops it.
            if(requestCode == 0){
                if( data == null || resultCode != Activity.RESULT_OK){
                    return
                }
                // The file is read from filepath as it was set before the crop started.
                val file =File(filepath)
                upLoadAvatar(file)
                return
            }
        } catch (e: Exception) {
            e.fillInStackTrace()
            // Any exception while handling a result is reported with the same failure toast and is
            // not rethrown.
            CommToast.Show("获取图片失败")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): UserFragment {
            // Returns a fresh fragment with no arguments. All of its state is read from
            // BaseApplication and PreferenceUtils when it is shown.
            return UserFragment()
        }
    }
}
