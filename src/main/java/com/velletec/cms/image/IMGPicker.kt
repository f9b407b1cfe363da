/*
 * Connects the app to the image-picker library's presenter callbacks: progress dialogs, image
 * display, toasts and the picker's visual theme. Every intercept hook returns false, so the
 * library keeps its own handling of complete, camera, cancel and item clicks. getUiConfig builds a
 * PickerUiConfig whose colors come from app resources. It attaches an anonymous PickerUiProvider
 * that restyles the title and bottom bars and hands back the library's default views for the rest.
 * The class holds no state, and each call builds new objects.
 */
package com.velletec.cms.image

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.velletec.cms.R
import com.velletec.cms.utils.ToastUtil
import com.velletec.cms.utils.ZColor
import com.velletec.cms.utils.ZDimen
import com.ypx.imagepicker.adapter.PickerItemAdapter
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.data.ICameraExecutor
import com.ypx.imagepicker.data.IReloadExecutor
import com.ypx.imagepicker.data.ProgressSceneEnum
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.PickerUiConfig
import com.ypx.imagepicker.views.PickerUiProvider
import com.ypx.imagepicker.views.base.PickerControllerView
import com.ypx.imagepicker.views.base.PickerFolderItemView
import com.ypx.imagepicker.views.base.PickerItemView
import com.ypx.imagepicker.views.base.PreviewControllerView
import com.ypx.imagepicker.views.base.SingleCropControllerView
import com.ypx.imagepicker.views.wx.WXTitleBar

class IMGPicker : IPickerPresenter {

    /**
     * Without an activity it returns null and shows nothing. Otherwise it inflates the progress
     * layout into a new AppCompatDialog, shows it and returns it so the caller can close it.
     */
    override fun showProgressDialog(activity: Activity?, scene: ProgressSceneEnum): DialogInterface? {
        if (activity == null) return null
        val progressDialog = AppCompatDialog(activity)
        val view =LayoutInflater.from(activity).inflate(R.layout.z_widget_dialog_progress,null)
        progressDialog.setContentView(view)
        progressDialog.show()
        return progressDialog
    }

    override fun displayImage(view: View, item: ImageItem, size: Int, isThumbnail: Boolean) {
        // Prefers the content uri and falls back to the file path when uri is null; the size
        // argument is not used.
        val res = item.uri ?: item.path
        if (isThumbnail) {
            // The view is cast to ImageView, so any other view type throws ClassCastException.
            // Thumbnails go to loadThumbnail with false as its third argument, and full images go
            // to loadCover.
            IMGLoader.loadThumbnail(view as ImageView, res, false)
        } else {
            IMGLoader.loadCover(view as ImageView, res)
        }
    }

    /**
     * Returning false means the completion click is not intercepted.
     */
    override fun interceptPickerCompleteClick(activity: Activity?, selectedList: ArrayList<ImageItem>, selectConfig: BaseSelectConfig): Boolean {
        return false
    }

    /**
     * A null context is skipped silently, so no toast appears.
     */
    override fun tip(context: Context?, msg: String) {
        if (context==null) return
        ToastUtil.showToast(context,msg)
    }

    override fun overMaxCountTip(context: Context?, maxCount: Int) {
        // Goes through tip, so a null context shows nothing; for example, maxCount 9 produces
        // "最多选择 9 个".
        tip(context,"最多选择 $maxCount 个")
    }

    /**
     * Returning false leaves camera clicks to the library.
     */
    override fun interceptCameraClick(activity: Activity?, takePhoto: ICameraExecutor): Boolean {
        return false
    }

    /**
     * Returning false leaves cancelling to the library.
     */
    override fun interceptPickerCancel(activity: Activity?, selectedList: ArrayList<ImageItem>): Boolean {
        return false
    }

    override fun interceptItemClick(activity: Activity?
                                    , imageItem: ImageItem
                                    , selectImageList: ArrayList<ImageItem>
                                    , allSetImageList: ArrayList<ImageItem>
                                    , selectConfig: BaseSelectConfig
                                    , adapter: PickerItemAdapter
                                    , isClickCheckBox: Boolean
                                    , reloadExecutor: IReloadExecutor?): Boolean {
        // No item click is intercepted, whether it hits the image or its checkbox.
        return false

    }



    /**
     * Builds a new config on every call, so color resources are read again each time.
     */
    override fun getUiConfig(context: Context?): PickerUiConfig {
        val psc = PickerUiConfig()
        psc.themeColor = ZColor.byRes(R.color.app_theme_color)

        psc.showStatusBar = true
        psc.statusBarColor = ZColor.byRes(R.color.app_bg)

        psc.pickerBackgroundColor = ZColor.byRes(R.color.app_bg)
        psc.singleCropBackgroundColor = ZColor.byRes(R.color.app_bg)
        psc.previewBackgroundColor = ZColor.byRes(R.color.app_bg)

        psc.folderListOpenDirection = 2
        // The margin starts at 0 and becomes 16 dp in pixels only when a context is passed, even
        // though ZDimen.dp2px itself takes no context.
        psc.folderListOpenMaxMargin = 0
        psc.cropViewBackgroundColor = ZColor.byRes(R.color.app_bg)
        if (context!=null) {
            psc.folderListOpenMaxMargin = ZDimen.dp2px(16)
        }
        // Only the title bar and the bottom bar are changed; the item, folder, preview and crop
        // views are returned as the defaults give them.
        val uiProvider = object : PickerUiProvider() {
            override fun getTitleBar(context: Context): PickerControllerView {
                // Casts the default title bar to WXTitleBar, so this throws if the default
                // provider returns a different bar type.
                val titleBar: WXTitleBar = super.getTitleBar(context) as WXTitleBar
                // 标题居中
                titleBar.centerTitle()
                // 修改titlebar关闭按钮区域点击图标
                titleBar.backIconID = R.drawable.ic_bar_back

                //修改titleBar的背景色
                titleBar.setBackgroundColor(ZColor.byRes(R.color.app_bg))

                //修改标题颜色
                titleBar.setTitleTextColor(ZColor.byRes(R.color.gray_3))

                //自定义完成按钮背景
                titleBar.setCompleteBackground(null, null)
                //设置完成按钮文字的颜色
                titleBar.setCompleteTextColor(ZColor.byRes(R.color.gray_3)
                        , ZColor.byRes(R.color.gray_6))

                return titleBar
            }

            override fun getBottomBar(context: Context): PickerControllerView {
                //自定义底部预览按钮区域view
                val controllerView = super.getBottomBar(context)
                // The bottom bar is black, while the other picker areas above use app_bg.
                controllerView.setBackgroundColor(ZColor.byRes(R.color.black))
                return controllerView
            }


            // Passes the default item view through unchanged.
            override fun getItemView(context: Context): PickerItemView {
                val pickerItemView = super.getItemView(context)
                return pickerItemView
            }

            override fun getFolderItemView(context: Context): PickerFolderItemView {
                //自定义文件夹item
                val folderItem = super.getFolderItemView(context)
                return folderItem
            }

            override fun getPreviewControllerView(context: Context): PreviewControllerView {
                val previewControllerView = super.getPreviewControllerView(context)
                return previewControllerView
            }

            override fun getSingleCropControllerView(context: Context): SingleCropControllerView {
                val singleCropControllerView = super.getSingleCropControllerView(context)
                return singleCropControllerView
            }
        }
        psc.pickerUiProvider = uiProvider
        return psc
    }


}
