/*
 * Carries a pushed item's text fields, type code, counts and timestamps, and writes it into a
 * Parcel and rebuilds it from one, field by field.
 */
package com.velletec.cms.bean

import android.os.Parcel
import android.os.Parcelable

class ArticleInfo(
    /**推送Id*/
    var newsId: String = "",
    /**推送类型 0文字，1文章，2视频，3活动*/
    var type: Int = 0,
    /**标题 */
    var title: String = "",
    /**跳转链接 */
    var link: String = "",
    /**内容 */
    var content: String = "",
    /**摘要 */
    var summary: String = "",
    /**转发时间 */
    var shareTime: String = "",
    /** 转发次数 */
    var shareNum: Int = 0,
    /**阅读次数 */
    var readNum: Int = 0,
    var createTime: String = "",
    /**封面*/
    var cover: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes strings and ints in declaration order, and createFromParcel must read the same
     * sequence with the same types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newsId)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeString(link)
        parcel.writeString(content)
        parcel.writeString(summary)
        parcel.writeString(shareTime)
        parcel.writeInt(shareNum)
        parcel.writeInt(readNum)
        parcel.writeString(createTime)
        parcel.writeString(cover)
    }

    companion object CREATOR : Parcelable.Creator<ArticleInfo> {
        override fun createFromParcel(parcel: Parcel): ArticleInfo {
            // Reads the values back in the written order. Each readString result is asserted
            // non-null with !! to fit the non-null String properties, so a null in any of those
            // slots throws a NullPointerException.
            return ArticleInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ArticleInfo?> {
            return arrayOfNulls(size)
        }
    }

}
