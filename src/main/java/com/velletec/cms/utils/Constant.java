/*
 * Holds app-wide constants shared through static access: server base addresses and page links,
 * short string keys and event names, integer type codes grouped by field prefix, time spans in
 * milliseconds, paging defaults, and one mutable flag. That flag is networkIsAvailable; it starts
 * true and any code can change it. Every other field is static final with a constant initializer,
 * so the Java compiler copies its value into each class that reads it. Changing one of those
 * values means rebuilding the classes that use it, not just this one.
 */
package com.velletec.cms.utils;

public class Constant {
    /**
     * api

     */
    public static final String tryCarApi = "https://cms-server.example/";
    /**
     * ocrApi and salesAssistApi hold the same base address as tryCarApi; they are separate fields,
     * so pointing one elsewhere leaves the others unchanged.
     */
    public static final String ocrApi = "https://cms-server.example/";
    public static final String salesAssistApi = "https://cms-server.example/";
    /**
     * The string keys from here on match only their exact text, including case, so callers should
     * reference these fields rather than retype the values.
     */
    public static final String DRIVE_START_ID = "drive_start_id";
    public static final String DRIVE_START_NAME = "drive_start_name";
    public static final String IS_DRIVE = "is_drive";
    public static final String IS_ONLINE_BUILD = "is_online_build";
    public static final String EVENT_REFRESH_CLUE_BIND_UNUSE = "event_refresh_clue_bind_unuse";
    public static final String EVENT_REFRESH_DEFEAT_APPROVE = "event_refresh_defeat_approve";
    public static final String TYPE = "type";
    public static final String IS_EDIT_ABLE = "is_edit_able";
    /**
     * projectDir and APP_CATALOGUE hold the same value, "cms", while APP_CATALOGUE_PHOTO differs,
     * so code reading either of the first two gets identical text.
     */
    public static final String projectDir = "cms";
    public static final String APP_CATALOGUE = "cms";
    public static final String APP_CATALOGUE_PHOTO = "cms_photo";
    /**
     * 图片缓存所在的文件夹
     */
    public static final String cacheImageDir = "cmsImages";
    /**
     * Durations are long values in milliseconds: 60 * 1000L is 60000, the half minute is 30000 and
     * the second is 1000; the L suffix makes the multiplication itself use long arithmetic.
     */
    public static final long TIME_MINUTE = 60 * 1000L;
    public static final long TIME_HALF_MINUTE = 30 * 1000L;
    public static final long TIME_SECOND = 1000L;

    public static final String TITLE = "title";
    public static final String IS_DEFEAT_CUSTOMER = "is_defeat_customer";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String IS_NEED_UP_LOAD_CONTRACT = "is_need_up_load_contract";
    /**
     * VR_ROOM_H5 is a complete page address, unlike the short keys around it.
     */
    public static final String VR_ROOM_H5 = "https://www.vr-showroom.example/static/720/k5/index.html";


    public static final String IS_NEED_PHOTO = "Is_need_photo";
    public static final String IS_ONLY_SERIES = "IS_ONLY_SERIES";
    public static final String IS_ONLY_DOWN = "is_only_down";
    /**
     * 离店弹窗年份
     */
    public static final String IS_MONTH_TYPE = "is_month_type";
    /**
     * These two fields hold the plain words "face" and "back".
     */
    public static final String OCR_SIDE_FACE = "face";
    public static final String OCR_SIDE_BACK = "back";
    /**
     * 可删除的离店
     */
    public static final String IS_CAN_DELETE = "is_can_delete";
    /**
     * 选择离店没有试乘试驾
     */
    public static final String IS_HAS_IN_SHOP = "is_has_in_shop";
    public static final String IS_SELECT_SOURCE_TYPE = "is_select_source_type";
    public static final String NAME = "name";
    public static final String GENDER = "gender";
    public static final String ID = "id";
    public static final String MODULE_REMIND = "module_remind";
    /**
     * 设置办理提醒来源
     */
    public static final String MODULE_CLUE = "module_clue";
    public static final String EVENT_HANDLE_PRE_ORDER = "event_handle_pre_order";
    /**
     * 预约单状态
     */
    public static final String STATUS = "status";
    /**
     * module
     */
    public static final String MODULE = "module";
    public static final String EVENT_FINISH_BUILD_REMIND = "event_finish_build_remind";
    public static final String EVENT_FINISH_TODAY_DRIVE = "event_finish_today_drive";

    public static final String FROM_TYPE = "from_type";
    public static final String IS_SHOW_SELECT_ORDER = "is_show_select_order";
    public static final String IS_NEED_SERVICE_CACHE = "is_Need_Customer_service_Cache";
    /**
     * MAX_PHOTO_SIZE is the int 9, a number rather than a string key.
     */
    public static final int MAX_PHOTO_SIZE = 9;
    public static final String EVENT_CAR_FRAME_CODE = "event_car_frame_code";
    public static final String EVENT_CANCEL_UNSUBSCRIBE_ORDER = "event_cancel_unsubscribe_order";
    /**
     * The values do not follow the field names: UPDATE_SELECT_DETAIL_IMGS holds
     * "updateMainDetailImgs", so anything matching on the text must use that exact string.
     */
    public static final String UPDATE_SELECT_MAIN_IMGS = "updateMainSelectImgs";
    public static final String UPDATE_SELECT_DETAIL_IMGS = "updateMainDetailImgs";
    public static final String EVENT_FRESH_ORDER_CONTRACT = "event_fresh_order_contract";
    public static final String EVENT_FRESH_DRIVE_CONTRACT = "event_fresh_drive_contract";

    public static final String TEMP_MODULE = "temp_module";
    public static final String CPARAM = "c_param";
    public static final String LON_LAT = "lon_lat";
    public static final String MOBILE = "mobile";
    public static final String SYNC_DATA_AFTER_LOGIN = "syncData";
    public static final String JSON_PARAM = "json_param";
    public static final String SELECT_IMAGE = "select_image";
    public static final String STRING_NUMBER = "string_number";
    public static final String THIRD_PARTY_LIABILITY = "thirdPartyLiability";
    /**
     * ARTICLE_URL is a full page address ending in index.html.
     */
    public static final String ARTICLE_URL = "https://cms-aggr-api.example/cms-sales-api/SudokuAndPoster/shareH5/index.html";
    /**
     * 底包统计表
     */
    public static final String FACTORY_REPORT_H5 = "FactoryReport.html";
    /**
     * 库存查看表
     */
    public static final String STORE_REPORT_H5 = "StoreReport.html";
    /**
     * 工厂明细表
     */
    public static final String FACTORY_REPORT_DETAIL_H5 = "FactoryReportDetail.html";
    /**
     * 明细表
     */
    public static final String STORE_REPORT_DETAIL_H5 = "StoreReportDetail.html";
    /**
     * 库存冻结查询
     */
    public static final String STORE_H5 = "https://cms.example/cmsh5/StokeQuery.html";
    /**
     * STORE_H5 and RETAIL_FROZEN_H5 are full page addresses. The four report fields above hold
     * only file names such as FactoryReport.html, so code using those must join them to a base
     * address first.
     */
    public static final String RETAIL_FROZEN_H5 = "https://cms.example/cmsh5/RetailFrozenQuery.html";


    public static final String ORDER_ID = "order_id";


    public static final String ORDER_STATUS = "order_status";
    /**
     * Codes 1 to 3 for the order selection kind; they pair with the key SELECT_ORDER_TYPE, whose
     * value "SELECT_ORDER_Type" mixes upper and lower case.
     */
    public static final int SELECT_ORDER_REMIND = 1;
    public static final int SELECT_ORDER_CAR_FRAME = 2;
    public static final int SELECT_ORDER_UNSUBSCRIBE = 3;
    public static final String SELECT_ORDER_TYPE = "SELECT_ORDER_Type";
    /**
     * 是否交车入库
     */
    public static final String IS_QR_SCAN = "is_qr_scan";
    public static final String URL = "url";
    /**
     * TITLE_ONLY_COLOR is display text meaning "select colour", not a key.
     */
    public static final String TITLE_ONLY_COLOR = "选择颜色";
    public static final String ID_LIST = "id_list";
    public static final String NEED_UPDATE_TITLE = "need_update_title";
    /**
     * 输入类型
     */
    public static final String INTENT_INPUT_TYPE = "intent_input_type";
    /**
     * Unlike most keys here, INTENT_DEFAULT_CONTENT, INTENT_MAXLENGTH and INTENT_MINLENGTH hold
     * upper-case values: "CONTENT", "MAX" and "MIN".
     */
    public static final String INTENT_DEFAULT_CONTENT = "CONTENT";
    public static final String RESULT_TEXT = "result_text";
    public static final String INTENT_MAXLENGTH = "MAX";
    public static final String INTENT_MINLENGTH = "MIN";
    /**
     * The INPUT_TYPE_ codes run from 1 to 6 without gaps; they fit the INTENT_INPUT_TYPE key
     * above, which is documented as the input type.
     */
    public static final int INPUT_TYPE_TEXT = 1;
    public static final int INPUT_TYPE_PHONE = 2;
    public static final int INPUT_TYPE_BUYER_IDENTITY = 3;
    public static final int INPUT_TYPE_BUYER_CREDIT = 4;
    public static final int INPUT_TYPE_BUYER_ID_OR_PASSPORT = 5;
    public static final int INPUT_TYPE_NAME = 6;
    public static final int SALE_MANAGER_FUNCTION_ID = 183;
    public static final int SALE_FUNCTION_ID = 184;
    /**
     * 谁可以建单
     */
    public static final int SALE_BUILD_DOWN_LINE = 502;
    /**
     * videoMaxTime is 60999 milliseconds, one millisecond short of 61 seconds.
     */
    public static final long videoMaxTime = 60999L;
    /**
     * 选择订单
     */
    public static final int ORDER_CONTRACT = 1;
    /**
     * Together with ORDER_CONTRACT = 1 above, this group uses 1, 2 and 7; no field in this class
     * defines 3 to 6 for it.
     */
    public static final int TRY_CAR_CONTRACT = 2;
    public static final int RESERVATION_ORDER = 7;
    public static final String PIO = "PIO";
    public static final String IS_FROM_DEFEAT = "IS_FROM_DEFEAT";

    public static final String CUSTOMER_ID = "customer_id";
    public static final String CLUE_ID = "clue_id";
    public static final String IS_INPUT_MOBILE_BUILD = "is_input_mobile_build";
    public static final String CUSTOMER_STATUS = "customer_status";
    public static final String CUSTOMER_SOURCE_ID = "customer_source_id";
    public static final String BUILD_TYPE = "build_type";
    public static final String VOICE_STOP = "voice_stop";
    public static final String POINT_DATA = "point_data";
    public static final String SELECT_SALE = "select_sale";
    public static final String SELECT_SALE_MANAGER = "select_sale_manager";
    public static final String EVENT_WORK_SET = "event_work_set";
    /**
     * 改善页面请求
     */
    public static final String MODULE_SUBSCRIBE_REQUEST = "module_subscribe_request";
    public static final String IS_DELETE = "is_delete";
    public static final String EVENT_CLEAR_IMG = "event_clear_img";
    /**
     * The TYPE_APPROVE_ codes run from 1 to 4.
     */
    public static final int TYPE_APPROVE_DEFEAT = 1;
    public static final int TYPE_APPROVE_INVALID = 2;
    public static final int TYPE_APPROVE_UN_SUBSCRIBE = 3;
    public static final int TYPE_APPROVE_RESERVE = 4;
    public static final String MODULE_ORDER = "module_order";
    public static final String MODULE_LIST = "module_list";
    /**
     * Groups reuse the same small numbers: TYPE_CARD_ID, TYPE_INSURER, TYPE_SEARCH_CUSTOMER and
     * TYPE_QR_IN_SHOP are all 1. A code therefore means something only alongside whatever tells
     * which group it belongs to.
     */
    public static final int TYPE_CARD_ID = 1;
    public static final int TYPE_PASSPORT = 2;
    public static final int TYPE_CARD_DRIVE = 3;
    /**
     * This group uses 1, 2, 4 and 5; no field in it is 3.
     */
    public static final int TYPE_INSURER = 1;
    public static final int TYPE_INSURER_TYPE = 2;
    public static final int TYPE_OCCUPATION = 4;
    public static final int TYPE_PURPOSE = 5;

    public static final int TYPE_SEARCH_CUSTOMER = 1;
    public static final int TYPE_SEARCH_CAR = 2;

    /**
     * TYPE_BUILD and TYPE_DECORATION are both 3, as is TYPE_PRE_DRIVE_CAR below, so a single
     * switch on this value cannot tell them apart.
     */
    public static final int TYPE_BUILD = 3;
    public static final int TYPE_DECORATION = 3;
    public static final int TYPE_REMIND = 4;
    public static final int TYPE_UN_SUBSCRIBE = 5;
    public static final int TYPE_TRY_CAR = 6;
    /**
     * The QR codes are 1 and 2. Among the fields that follow, TYPE_CREATE_PRE_ORDER is also 2, and
     * TYPE_PRE_UN_SUBSCRIBE and TYPE_BUILD_ORDER_MANAGER are both 6, the same as TYPE_TRY_CAR.
     */
    public static final int TYPE_QR_IN_SHOP = 1;
    public static final int TYPE_QR_MY_CARD = 2;
    /**
     * 离店扫描签字
     */
    public static final int TYPE_PRE_DRIVE_CAR = 3;
    /**
     * 预约单极速建单
     */
    public static final int TYPE_CREATE_PRE_ORDER = 2;
    /**
     * 预约单作废
     */
    public static final int TYPE_PRE_UN_SUBSCRIBE = 6;

    /**
     * 选择销售经理
     */
    public static final int TYPE_SELECT_SALE_NORMAL = 7;
    /**
     * 销售建单
     */
    public static final int TYPE_BUILD_ORDER_MANAGER = 6;
    /**
     * 销售经理今日待办
     */
    public static final int TYPE_HOME_TODAYREMIND = 1;
    /**
     * Counting TYPE_HOME_TODAYREMIND = 1, the TYPE_HOME_ group runs 1 to 6, then 8 and 9, with no
     * 7.
     */
    public static final int TYPE_HOME_BUILD = 2;
    public static final int TYPE_HOME_INTO_STORE = 3;
    public static final int TYPE_HOME_TESTDRIVE = 4;


    public static final int TYPE_HOME_ORDER = 5;
    public static final int TYPE_HOME_DEAL = 6;
    public static final int TYPE_HOME_BACK = 8;
    public static final int TYPE_HOME_INTENTNUM = 9;


    /**
     * The USER_TYPE_ codes run from 1 to 5.
     */
    public static final int USER_TYPE_SALE = 1;
    public static final int USER_TYPE_SALE_MANAGER = 2;
    public static final int USER_TYPE_BUSINESS = 3;
    public static final int USER_TYPE_CAREER = 4;
    public static final int USER_TYPE_SALE_IT = 5;
    /**
     * PAGE_DEFAULT is 1, so the first page is numbered 1 rather than 0; PAGE_SIZE is 15.
     */
    public static final int PAGE_SIZE = 15;
    public static final int PAGE_DEFAULT = 1;

    /**
     * 网络状态
     */
    public static boolean networkIsAvailable = true;
    /**
     * isNeedCacheTryDrive is final and true, so checks on it are fixed at compile time.
     * networkIsAvailable, just above, is the only field here that can change while the app runs.
     */
    public static final boolean isNeedCacheTryDrive = true;
}
