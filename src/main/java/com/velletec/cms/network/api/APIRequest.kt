/*
 * Holds one lazily created client per request interface, each obtained from the inherited getAPI
 * with that interface's class and a base URL. Most interfaces share the gateway app-api base,
 * while the OCR, drive and file-upload interfaces use the files host.
 */
package com.velletec.cms.network.api

import com.velletec.cms.network.BaseRequest

object APIRequest : BaseRequest() {

    @JvmStatic
    val customerRequest by lazy {
        getAPI(CustomerRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val homeRequest by lazy {
        getAPI(HomeRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val commonRequest by lazy {
        getAPI(CommonRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val clueRequest by lazy {
        getAPI(ClueRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val accountRequest by lazy {
        getAPI(AccountRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val setRequest by lazy {
        getAPI(SetRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val weaponRequest by lazy {
        getAPI(WeaponRequest::class.java, "https://gateway.example/app-api/")
    }

    /**
     * Relative paths in OcrRequest resolve against the files host rather than the gateway; the
     * same holds for driveRequest and fileUploadRequest below.
     */
    @JvmStatic
    val ocrRequest by lazy {
        getAPI(OcrRequest::class.java, "https://files.example/")
    }

    @JvmStatic
    val orderRequest by lazy {
        getAPI(OrderRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val dynamicRequest by lazy {
        getAPI(DynamicRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val approveRequest by lazy {
        getAPI(ApproveRequest::class.java, "https://gateway.example/app-api/")
    }

    @JvmStatic
    val driveRequest by lazy {
        getAPI(DriveRequest::class.java, "https://files.example/")
    }
    @JvmStatic
    val fileUploadRequest by lazy {
        getAPI(FileUploadRequest::class.java, "https://files.example/")
    }
}
