/*
 * Decides whether a "longitude,latitude" string lies within the configured follow-up distance of
 * any coordinate in the stored account's list. An empty string or a null list gives false.
 */
package com.velletec.cms.utils

import android.text.TextUtils
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil

object ComputeUtils {

  @JvmStatic
  fun isDistanceLimit(poi: String): Boolean {
    var isInLimit = false
    // 含 "4.9E" 的坐标直接视为在限制范围内
    if (poi.contains("4.9E")) return true
    if (!TextUtils.isEmpty(poi)) {
      val userContent = PreferenceUtils.getAccount()
      // The second field becomes latitude and the first becomes longitude, matching
      // LatLng(latitude, longitude).
      val lngPoi = LatLng(poi.split(",")[1].toDouble(), poi.split(",")[0].toDouble())
      val list = userContent.CoordinateList
      list?.forEach { item ->
        if (DistanceUtil.getDistance(lngPoi, LatLng(item.latitude, item.longitude)) <= MemoryUtils.getInstance().FollowUpLimitDistance) {
          isInLimit = true
        }
      }
    }
    return isInLimit
  }
}
