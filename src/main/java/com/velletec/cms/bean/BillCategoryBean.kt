package com.velletec.cms.bean

/**
 * 分类
 */
class BillCategoryBean (
        //分类id
        var categoryId: Int = 0,
        //分类名称
        var categoryName: String = "",
        //是否展示更多按钮
        var isShowMore: Boolean = true,
        //是否含有图片
        var isHasImage: Boolean =true,
        //分类中得海报集合
        var posterList: Array<BillInfo>)
