package com.velletec.cms.bean

//微邀海报实体类
class BillInfo (
        //海报ID
        var posterId: Int = 0,
        //标题
        var title: String = "",
        //图片
        var imgPath: String = "")
