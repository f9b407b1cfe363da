/*
 * Wraps clue-related server calls made through HttpHelper with BaseObserver callbacks. The check
 * call gates an operation on the server's answer. The two state-changing calls post the same
 * EventBus string, so one subscriber can refresh after either of them.
 */
package com.velletec.cms.utils

import android.app.Activity
import android.content.Context
import com.velletec.cms.bean.CCallback
import com.velletec.cms.bean.ClueInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus

object ClueUtils {

  /**
   * 校验当前线索是否可操作
   */
  @JvmStatic
  fun checkClueOperation(context: Context, item: ClueInfo, operation: Int, callBack: CCallback<Boolean>) {
    HttpHelper.http(
      APIRequest.clueRequest.checkClue(item.Id, operation),
      object : BaseObserver<Boolean>(context) {
        override fun onSuccess(reponsd: Boolean?) {
          // A null or false answer counts as not allowed: the user sees a toast and callBack is
          // never invoked, so callers should only continue inside the callback.
          if (reponsd != null && reponsd) {
            callBack.callback(reponsd)
          } else {
            Toasty.normal(context,"该线索不可操作").show()
          }
        }
      })

  }

  /**
   * 处理未定意乡事件
   */
  @JvmStatic
  fun handleUnIntentClue(
    context: Context, type: Int, clueId: String, reason: String? = "",
    provinceId: String? = "", cityId: String? = "", isNeedFinish: Boolean? = false
  ) {
    val map = HashMap<String, Any>()
    map["Type"] = type
    map["ClueId"] = clueId

    // Optional fields go into the request only when they are non-null and non-empty, under the
    // keys exactly as written here.
    if (!provinceId.isNullOrEmpty()) {
      map["ProvinceId"] = provinceId
    }
    if (!cityId.isNullOrEmpty()) {
      map["cityId"] = cityId
    }
    if (!reason.isNullOrEmpty()) {
      map["Reason"] = reason
    }
    HttpHelper.http(
      APIRequest.clueRequest.handleUnIntentClue(map),
      object : BaseObserver<Any>(context) {
        override fun onSuccess(respond: Any?) {
          // When true, context must be an Activity, because it is cast before finish is called.
          // The refresh event is posted after finishing.
          if (isNeedFinish == true) {
            (context as Activity).finish()
            EventBus.getDefault().post("event_refresh_clue_bind_unuse")
          }
        }
      })
  }

  /**
   * 终止线索
   */
  @JvmStatic
  fun unUse(context: Context, item: ClueInfo) {
    HttpHelper.http(
      APIRequest.clueRequest.setClueUnUse(item.Id),
      object : BaseObserver<Any>(context) {
        override fun onSuccess(reponsd: Any?) {
          EventBus.getDefault().post("event_refresh_clue_bind_unuse")
        }
      })
  }
}
