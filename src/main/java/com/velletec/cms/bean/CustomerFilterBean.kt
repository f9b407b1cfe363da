/*
 * Holds the filter, sort and paging values for a customer list query in one mutable object.
 */
package com.velletec.cms.bean

/**
 * Nullable filters start as null; a no-argument instance asks for page 1 with 15 rows, TaskType 1
 * and TimeType 1.
 */
class CustomerFilterBean(
    var TaskType: Int = 1,//0=跟进计划日历,1=潜客,2=非潜客(非潜客是战败,无购车计划,定金,成交),3除定金以外的流失客户
    var TimeType: Int = 1,
    var CustomerStatus: Int? = null,
    var CustomerLevel: String? = null,
    var NextRemindTime: Int? = null,//下次跟进时间(0=不筛选,1=今天及之前,2=明天,3=3天内,4=一周内,5=一月内),此项为潜客专用,分页列表必填项
    var DocStartTime: String? = null,
    var DocEndTime: String? = null,
    var FirstIntentionCarSeriesId: Int? = null,
    var SecIntentionCarSeriesId: Int? = null,
    var SourceId: Int? = null,
    var Gender: Int? = null,
    var AgePeriodId: Int? = null,
    var CompetitiveCarSeriesId: Int? = null,
    var SortField: String? = null,
    var SortType: String? = null,
    var PageIndex: Int = 1,
    var PageSize: Int = 15
)
