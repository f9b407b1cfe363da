/*
 * Copies the user's chosen customer filters from a CustomerFilterParamsBean into the passed
 * CustomerFilterBean, writing fields in place and returning nothing. Each source value is read
 * with a default of -1 or 0, and that value becomes null so the criterion is left out of the
 * request. DocStartTime and DocEndTime work differently: they are only written when the timestamp
 * is positive.
 */
package com.velletec.cms.utils

import com.velletec.cms.bean.CustomerFilterBean
import com.velletec.cms.bean.CustomerFilterParamsBean

object FilterCustomerUtils {

    /* 绑定请求数据 */
    fun bindRequestData(
        filterParamsBean: CustomerFilterParamsBean?,
        filterRequest: CustomerFilterBean = CustomerFilterBean()
    ) {
        // A null params bean leaves filterRequest untouched. Otherwise every criterion below is
        // overwritten, so a reused bean loses its earlier values, except the two document dates.
        filterParamsBean?.let {
            val customerStatus = it.statusFilterBean?.status ?: -1
            filterRequest.CustomerStatus = if (customerStatus == -1) null else customerStatus
            val customerLevel = it.level?.id ?: -1
            // The level is chosen by its id, but the request gets its followUpLevel. When there is
            // no level or its id is -1, the field is null.
            filterRequest.CustomerLevel =
                if (customerLevel == -1) null else it.level?.followUpLevel
            val nextRemindTime = it.followTimeFilterBean?.followTimeType ?: 0
            filterRequest.NextRemindTime = if (nextRemindTime == 0) null else nextRemindTime
            val customerParams = it.customerScreenParamsBean
            //过滤建档开始时间
            val createdTimeFilterBean = customerParams?.createdTimeFilterBean
            val docStartTime = createdTimeFilterBean?.createTimeStart ?: 0L
            // Only a positive timestamp is converted. A value of 0 or a missing one leaves
            // DocStartTime as it was instead of clearing it, unlike the fields above; the same
            // holds for DocEndTime.
            if (docStartTime > 0) filterRequest.DocStartTime = ZDate.long2Date(docStartTime)
            //过滤建档结束时间
            val createdTimeFilterBean2 = customerParams?.createdTimeFilterBean
            val docEndTime = createdTimeFilterBean2?.createTimeEnd?: 0L
            if (docEndTime > 0) filterRequest.DocEndTime = ZDate.long2Date(docEndTime)
            //过滤第一意向车型
            val firstCarSeriesBean = customerParams?.firstCarSeriesBean
            val firstCarSeriesId = firstCarSeriesBean?.seriesId ?: 0
            filterRequest.FirstIntentionCarSeriesId =
                if (firstCarSeriesId == 0) null else firstCarSeriesId
            //过滤第二意向车型
            val secCarSeriesBean = customerParams?.secondCarSeriesBean
            val secIntentionCarSeriesId = secCarSeriesBean?.seriesId ?: 0
            filterRequest.SecIntentionCarSeriesId =
                if (secIntentionCarSeriesId == 0) null else secIntentionCarSeriesId

            //过滤来源
            val sourceId = customerParams?.sourceId ?:-1
            filterRequest.SourceId = if (sourceId == -1) null else sourceId
            //过滤性别
            val sex = customerParams?.sex ?: -1
            filterRequest.Gender = if (sex == -1) null else sex
            //年龄段过滤
            val agePeriodBean = customerParams?.agePeriodBean
            val agePeriodBeanId = agePeriodBean?.id ?: 0
            filterRequest.AgePeriodId =
                if (agePeriodBeanId == 0) null else agePeriodBeanId

            //竞品车型
            val carseriesBean = customerParams?.competitiveCarSeries
            val carseriesId = carseriesBean?.seriesId ?:0
            filterRequest.CompetitiveCarSeriesId = if(carseriesId == 0)null else carseriesId;
        }
    }
}
