/*
 * Shows a ZPDialog of SELECT type and reports the choice as a Boolean. Confirm gives true and the
 * cancel text gives false, each after the dialog is dismissed.
 */
package com.velletec.cms.utils

import android.content.Context
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.widgets.dialog.ZPDialog

object DialogUtils {

  /**
   * 选择弹窗
   */
  @JvmStatic
  fun showSelectDialog(context: Context, content: String = "", callback: CommonCallBack<Boolean>) {
    val dialog = ZPDialog(context, ZPDialog.Type.SELECT)
    dialog.setConfirmClick {
      dialog.dismiss()
      callback.callBack(true)
    }
    dialog.cancelTV.setOnClickListener {
      dialog.dismiss()
      callback.callBack(false)
    }
    dialog.setMessage(content)
    dialog.show()
  }
}
