/*
 * Opens the app's screens through static helpers. Each helper builds an Intent for a target
 * activity, stores its arguments as extras under string keys, and passes the Intent to the
 * inherited overlay to start the screen, or to overlayResult when the caller expects a result
 * under a request code. The generic helpers take an Activity or a Fragment as the caller:
 * getContext turns that caller into the Context the Intent needs, and the original caller is still
 * what goes to overlayResult. The extra keys form a contract with the target screens, so renaming
 * a key here means changing the screen that reads it. The class keeps no state, so the helpers can
 * be called in any order.
 */
package com.velletec.cms.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velletec.cms.bean.ApproveInfo;
import com.velletec.cms.bean.BuildTempRequest;
import com.velletec.cms.bean.CallMobileInfo;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.bean.TodayWaitDriveInfo;
import com.velletec.cms.bean.orderconfirm.OrderService;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.OrderRequest;
import com.velletec.cms.http.requestBean.RefundRequest;
import com.velletec.cms.ui.advise.AdviseActivity;
import com.velletec.cms.ui.advise.AdviseDetailActivity;
import com.velletec.cms.ui.advise.ArticleTransmitActivity;
import com.velletec.cms.ui.clue.ClueDetailActivity;
import com.velletec.cms.ui.clue.UnIntentActivity;
import com.velletec.cms.ui.clue.WaitClueActivity;
import com.velletec.cms.ui.clue.WaitMaintenanceActivity;
import com.velletec.cms.ui.common.AppWebActivity;
import com.velletec.cms.ui.common.CarFrameActivity;
import com.velletec.cms.ui.common.SelectActiveActivity;
import com.velletec.cms.ui.common.SelectCarActivity;
import com.velletec.cms.ui.common.SelectCityActivity;
import com.velletec.cms.ui.common.SelectCompetitorActivity;
import com.velletec.cms.ui.common.SelectFollowLocaltionActivity;
import com.velletec.cms.ui.common.SelectInsurerActivity;
import com.velletec.cms.ui.common.SelectIntentActivity;
import com.velletec.cms.ui.common.SelectSaleActivity;
import com.velletec.cms.ui.common.SelectServiceActivity;
import com.velletec.cms.ui.common.SelectSourceActivity;
import com.velletec.cms.ui.common.SingleTextActivity;
import com.velletec.cms.ui.common.UpLoadCardActivity;
import com.velletec.cms.ui.crm.BuildCustomerActivity;
import com.velletec.cms.ui.crm.CustomerIntentListActivity;
import com.velletec.cms.ui.crm.DefeatReplenishActivity;
import com.velletec.cms.ui.crm.RefundReasonActivity;
import com.velletec.cms.ui.crm.buildCustomer.PrepareBuildCustomerActivity;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.ui.crm.remindCustomer.NewRemindActivity;
import com.velletec.cms.ui.crm.remindCustomer.PhoneDetailActivity;
import com.velletec.cms.ui.crm.remindCustomer.UnSubscribeActivity;
import com.velletec.cms.ui.home.QrActivity;
import com.velletec.cms.ui.main.CumulativeActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.main.mcHomeFragment.CustomerFilterFragment;
import com.velletec.cms.ui.marketbill.ArticleDetailActivity;
import com.velletec.cms.ui.marketbill.BillActivity;
import com.velletec.cms.ui.marketbill.BillDetailActivity;
import com.velletec.cms.ui.mine.AddMobileActivity;
import com.velletec.cms.ui.mine.MobileSetActivity;
import com.velletec.cms.ui.order.OrderConfirmActivity;
import com.velletec.cms.ui.order.OrderDetailActivity;
import com.velletec.cms.ui.order.OrderSelectActivity;
import com.velletec.cms.ui.preview.DisplayMultiActivity;
import com.velletec.cms.ui.trycar.CreateAccompanyActivity;
import com.velletec.cms.ui.trycar.CreatePreTryPlanActivity;
import com.velletec.cms.ui.trycar.CreateTryPlanActivity;
import com.velletec.cms.ui.trycar.PreToRealTryPlanActivity;
import com.velletec.cms.ui.trycar.SelectCustomerActivity;
import com.velletec.cms.ui.trycar.SelectTryCarActivity;
import com.velletec.cms.ui.trycar.SelectWithPersonActivity;
import com.velletec.cms.ui.trycar.SignatureActivity;
import com.velletec.cms.ui.trycar.TryAgreeActivity;
import com.velletec.cms.ui.trycar.TryCarDetailActivity;
import com.velletec.cms.ui.trycar.TryDrivingActivity;
import com.velletec.cms.ui.trycar.UpLoadDownLineImgActivity;
import com.velletec.cms.ui.user.CustomerServiceActivity;
import com.velletec.cms.ui.work.approve.ApproveActivity;
import com.velletec.cms.ui.work.approve.RejectActivity;
import com.velletec.cms.ui.work.approve.SearchApproveActivity;
import com.velletec.cms.ui.work.approve.SomeApproveActivity;
import com.velletec.cms.ui.work.cluedisturbe.DistutrbeActivity;
import com.velletec.cms.ui.work.customerdisturbe.CustomerDisturbuteActivity;
import com.velletec.cms.ui.work.customerdisturbe.SearchCustomerDisturbuteActivity;
import com.velletec.cms.widgets.EditTextActivity;

import dyk.commonlibrary.view.calendar.CalendarActivity;

import java.util.ArrayList;

/**
 * A stateless set of navigation helpers that relies on the inherited overlay and overlayResult
 * overloads to start each screen; callers use the static methods and never need an instance.
 */
public class Router extends ZRouter {

    //////跳转界面的公用类
    public static void goMain(Context context) {
        // The third argument is a raw flag value handed to overlay together with the main screen
        // class; leave it unchanged unless the way the app returns to the main screen is meant to
        // change.
        overlay(context, MainActivity.class, 67108864);
    }

    public static void goActivity(Context context, Class c) {

        // No extras are attached here; use the overload below when the target needs a single
        // string argument.
        overlay(context, c);
    }

    /**
     * Sends one string under the c_param key, the same key goActivityWithParamResult uses, so a
     * target reads its argument the same way whether or not a result is expected. This overload
     * starts the screen with context.startActivity rather than overlay.
     */
    public static void goActivity(Context context, Class c, String params) {
        Intent intent = new Intent(context, c);
        intent.putExtra("c_param", params);
        context.startActivity(intent);
    }

    //公用带返回结果的
    public static <T> void goActivityResult(T actOrFra,Class c, int requestCode) {
        // The caller must be an Activity or a Fragment, since getContext casts anything else to
        // Activity. The resolved Context only builds the Intent; the original caller is passed on
        // to overlayResult with the request code.
        Context context = getContext(actOrFra);
        Intent intent = new Intent(context, c);
        overlayResult(actOrFra, intent, requestCode);
    }

    public static <T> void goActivityWithParamResult(T actOrFra,Class c, String params, int requestCode) {
        Context context = getContext(actOrFra);
        Intent intent = new Intent(context,c);
        // Same key as the plain goActivity overload, so one target can serve both call styles.
        intent.putExtra("c_param", params);
        overlayResult(actOrFra,intent, requestCode);
    }

    //////跳转界面的公用类

    ////跳转待分派线索界面
    public static void goWaitClue(Context context) {
        // No extras are sent, so the list screen starts from its own defaults.
        overlay(context, WaitClueActivity.class);
    }

    /////跳转线索详情
    public static void goClueDetail(Context context, ClueInfo Clue) {
        Intent intent = new Intent(context, ClueDetailActivity.class);
        // The clue travels under module, the key many targets here use for their main data object;
        // ClueInfo has to be a type putExtra accepts, such as Serializable or Parcelable, or this
        // line would not compile.
        intent.putExtra("module", Clue);
        overlay(context, intent);
    }

    /////跳转累计业绩
    public static void goCumulative(Context context, int from_type, boolean is_month_type) {
        Intent intent = new Intent(context, CumulativeActivity.class);
        // The caller's from_type is stored under the key type, not from_type, so
        // CumulativeActivity must read it as type. Like goActivity with a string, this helper
        // starts the screen with startActivity rather than overlay.
        intent.putExtra("type", from_type);
        intent.putExtra("is_month_type", is_month_type);
        context.startActivity(intent);
    }

    public static void goSetPermission(Context context, int requestcode) {
        // Builds a package: URI from this app's own package name; for a package named
        // com.example.app the URI would be package:com.example.app. With
        // ACTION_APPLICATION_DETAILS_SETTINGS this opens the system detail page for that app.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // Here a plain Context is handed to overlayResult, unlike the generic helpers, which pass
        // an Activity or Fragment; the request code lets the caller react when the user comes back
        // from the settings page.
        overlayResult(context,intent , requestcode);
    }

    public static void goCreateTry(Context context,TodayWaitDriveInfo info) {
        Intent intent = new Intent(context, CreateTryPlanActivity.class);
        // The waiting drive info goes under module so the plan screen can start from it.
        intent.putExtra("module",info);
        overlay(context,intent);
    }

    public static void goCreatePreTry(Context context) {
        // No extras are sent, unlike goCreateTry, so the pre-plan screen starts empty.
        Intent intent = new Intent(context, CreatePreTryPlanActivity.class);
        overlay(context,intent);
    }

    public static <T> void goPreToRealPlanResult(T t, String id,int requestCode) {
        // Works from an Activity or a Fragment; the plan id goes under id and the outcome comes
        // back under requestCode.
        Context context = getContext(t);
        Intent intent = new Intent(context, PreToRealTryPlanActivity.class);
        intent.putExtra("id",id);
        overlayResult(t,intent,requestCode);
    }

    public static void goCreateAccompany(Context context,CardMsgBean info,int requestCode) {
        Intent intent = new Intent(context, CreateAccompanyActivity.class);
        // The card bean goes under module, and the result is routed back under requestCode.
        intent.putExtra("module",info);
        overlayResult(context,intent,requestCode);
    }

    public static void goStartTry(Context context,String id,String number) {
        Intent intent = new Intent(context, TryDrivingActivity.class);
        intent.putExtra("id",id);
        // The number string is stored under string_number, next to the id.
        intent.putExtra("string_number",number);
        overlay(context,intent);
    }

    public static void goAgree(Context context) {
        overlay(context, TryAgreeActivity.class);
    }

    public static void goDisturbe(Context context) {
        overlay(context, DistutrbeActivity.class);
    }

    public static void goApprove(Context context,int fromType) {
        Intent intent = new Intent(context, ApproveActivity.class);
        // fromType is forwarded unchanged as from_type; goSearchApprove, SomeApprove and
        // goDefeatReject pass it the same way, so all the approve screens share one key for their
        // origin.
        intent.putExtra("from_type",fromType);
        overlay(context, intent);
    }

    public static void goCustomerDisturbe(Context context) {
        Intent intent = new Intent(context, CustomerDisturbuteActivity.class);
        overlay(context, intent);
    }

    public static void goSearchApprove(Context context,int fromType) {
        Intent intent = new Intent(context, SearchApproveActivity.class);
        intent.putExtra("from_type",fromType);
        overlay(context, intent);
    }

    public static void SomeApprove(Context context,int fromType) {
        Intent intent = new Intent(context, SomeApproveActivity.class);
        intent.putExtra("from_type",fromType);
        overlay(context, intent);
    }

    public static void goDefeatReject(Context context, ApproveInfo approveInfo,int fromType) {
        Intent intent = new Intent(context, RejectActivity.class);
        // The approval record goes under module, and the caller's from_type goes along with it, so
        // the reject screen gets the same origin value as the list it came from.
        intent.putExtra("module",approveInfo);
        intent.putExtra("from_type",fromType);
        overlay(context, intent);
    }

    public static void goSearchCustomerDisturbe(Context context) {
        Intent intent = new Intent(context, SearchCustomerDisturbuteActivity.class);
        overlay(context, intent);
    }

    public static void goOrderService(Context context, int requestCode, OrderService serviceTags,boolean isEdit) {
        Intent intent = new Intent(context, SelectServiceActivity.class);
        intent.putExtra("module",serviceTags);
        // isEdit is sent as is_edit_able, with the current service selection under module; the
        // chosen services come back under requestCode.
        intent.putExtra("is_edit_able",isEdit);
        overlayResult(context,intent,requestCode);
    }

    public static<T> void goSelectSale(Context context, String title, int requestCode) {
        // The type parameter T is not used, and the Context goes through getContext, which casts
        // anything that is not a Fragment to Activity, so the caller must be an Activity.
        // from_type is fixed to 7 here, while the two helpers below reuse their requestCode as
        // from_type.
        Intent intent = new Intent(getContext(context), SelectSaleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("from_type", 7);
        overlayResult(context, intent, requestCode);
    }

    public static<T> void goSelectSaleByOrder(Context context, int requestCode, OrderRequest orderRequest,int buildType) {
        Intent intent = new Intent(getContext(context), SelectSaleActivity.class);
        // The value named requestCode is only stored as from_type, and the screen opens with
        // overlay, so no result is routed back to the caller.
        intent.putExtra("from_type", requestCode);
        intent.putExtra("module", orderRequest);
        intent.putExtra("build_type", buildType);
        overlay(context, intent);
    }

    public static<T> void goSelectSaleByNormalBuild(Context context, int requestCode, Customer customer, BuildTempRequest buildTempRequest) {
        Intent intent = new Intent(getContext(context), SelectSaleActivity.class);
        // Same pattern as goSelectSaleByOrder, but carries the customer under module and the
        // temporary build request under temp_module, the keys goBuildOrder also uses for
        // OrderConfirmActivity.
        intent.putExtra("from_type", requestCode);
        intent.putExtra("module", customer);
        intent.putExtra("temp_module", buildTempRequest);
        overlay(context, intent);
    }

    public static void goWaitMaintenance(Context context) {
        // Opens the maintenance screen with no extras; goBuild and goBuildByDownLine check for
        // this activity as a caller.
        overlay(context, WaitMaintenanceActivity.class);
    }

    public static void goAgreeSign(Context context) {
        // Opens the signature screen with no arguments and expects no result.
        overlay(context, SignatureActivity.class);
    }

    public static void goSelectCustomer(Context context, int requestCode, int fromType) {
        Intent intent = new Intent(context, SelectCustomerActivity.class);
        // fromType and requestCode stay separate here: fromType is stored as from_type, and
        // requestCode is used only to route the result.
        intent.putExtra("from_type", fromType);
        overlayResult(context, intent, requestCode);
    }

    public static void goSelectActive(Context context, int requestCode, String customer_id) {
        Intent intent = new Intent(context, SelectActiveActivity.class);
        // The customer_id argument is stored under customer_source_id, so the active-selection
        // screen reads it under that key.
        intent.putExtra("customer_source_id",customer_id);
        overlayResult(context,intent, requestCode);
    }

    public static void goSelectTryCar(Context context, int requestCode, int fromType) {
        Intent intent = new Intent(context, SelectTryCarActivity.class);
        // As in goSelectCustomer, fromType is the extra and requestCode routes the result.
        intent.putExtra("from_type", fromType);
        overlayResult(context, intent, requestCode);
    }

    public static void goSelectWithPerson(Context context, int requestCode) {
        Intent intent = new Intent(context, SelectWithPersonActivity.class);
        // No extras; the chosen person comes back only through the result.
        overlayResult(context, intent, requestCode);
    }

    public static void goCommonWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, AppWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Delegates to the five-argument overload with an empty JSON string and needUpdateTitle
        // false, so the page always receives both extras.
        goCommonWeb(context,title,url,"",false);
    }

    public static void goCommonWeb(Context context, String title, String url,String json,boolean needUpdateTitle) {
        Intent intent = new Intent(context, AppWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // needUpdateTitle goes under need_update_title and json under json_param; callers with no
        // JSON pass an empty string, as the short overload does.
        intent.putExtra("need_update_title",needUpdateTitle);
        intent.putExtra("json_param",json);
        overlay(context, intent);
    }

    public static void goCustomerService(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        overlay(context, intent);
    }

    public static void goCallMobileDetail(Context context, String id) {
        Intent intent = new Intent(context, PhoneDetailActivity.class);
        // The call record id goes under id for the phone detail screen.
        intent.putExtra("id", id);
        overlay(context, intent);
    }

    public static void goUploadCard(Context context, int cardType, int requestCode, boolean isNeedPhoto) {

        Intent intent = new Intent(context, UpLoadCardActivity.class);
        // The card type goes under type and the photo flag under Is_need_photo, with that exact
        // capitalisation, which the reading screen must match.
        intent.putExtra("type", cardType);
        intent.putExtra("Is_need_photo",isNeedPhoto);
        overlayResult(context, intent, requestCode);
    }

    /**
     * Opens QrActivity for a result under requestCode, which is also sent as the type extra.
     */
    public static void goQr(Context context, int requestCode) {
        Intent intent = new Intent(context, QrActivity.class);
        intent.putExtra("type", requestCode);
        overlayResult(context, intent, requestCode);
    }

    public static void goTryDetail(Context context, String id, String customerId,String startId,String startName) {
        // Short form for callers that need no contract upload; it forwards with isNeed false and
        // keeps the rest of the arguments in order.
        goTryDetail(context,id,customerId,false,startId,startName);
    }

    public static void goTryDetail(Context context, String id, String customerId,boolean isNeed,String startId,String startName) {

        Intent intent = new Intent(context, TryCarDetailActivity.class);
        // isNeed becomes is_need_up_load_contract, and the start location id and name travel as
        // drive_start_id and drive_start_name.
        intent.putExtra("id", id);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("drive_start_id", startId);
        intent.putExtra("drive_start_name", startName);
        intent.putExtra("is_need_up_load_contract", isNeed);
        overlay(context, intent);
    }

    public static<T> void goSelectCarColor(T actOrFra,String title ,int requestCode,int seriesId) {
        Context context = getContext(actOrFra);
        Intent intent = new Intent(context, SelectCarActivity.class);
        intent.putExtra("title", title);
        // seriesId is an int sent under id, while most helpers here send id as a String, so the
        // target has to read it with getIntExtra, not getStringExtra.
        intent.putExtra("id", seriesId);
        overlayResult(actOrFra, intent, requestCode);
    }

    public static void goOrderDetail(Context context,String id,String customerId, int customer_status) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // The id parameter is stored under order_id, customerId under customer_id, and
        // customer_status as an int.
        intent.putExtra("order_id",id);
        intent.putExtra("customer_status",customer_status);
        intent.putExtra("customer_id",customerId);
        overlay(context,intent);
    }

    public static<T> void goSelectOrder(T actOrFra,String id, int orderType,int requestCode) {

        Context context = getContext(actOrFra);
        Intent intent = new Intent(context, OrderSelectActivity.class);
        intent.putExtra("id",id);
        // orderType goes under SELECT_ORDER_Type, and the caller may be an Activity or a Fragment.
        intent.putExtra("SELECT_ORDER_Type",orderType);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSelectInsuer(T actOrFra,int type, int requestCode) {
        Context context = getContext(actOrFra);
        Intent intent = new Intent(context, SelectInsurerActivity.class);
        // The insurer type is an int under type; the chosen insurer comes back under requestCode.
        intent.putExtra("type", type);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSelectCompetitive(T actOrFra,int requestCode,int seriesId) {
        Context context = getContext(actOrFra);
        Intent intent = new Intent(context, SelectCompetitorActivity.class);
        // Like goSelectCarColor, the series id is an int stored under id.
        intent.putExtra("id", seriesId);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSingleLineInput(T actOrFra, String title, String content, int requestCode) {
        Context context = getContext(actOrFra);
        Intent intent = new Intent(context, SingleTextActivity.class);
        // The input type is fixed to 6, and the current text goes under CONTENT.
        intent.putExtra("intent_input_type", 6);
        intent.putExtra("title", title);
        intent.putExtra("CONTENT", content);
        overlayResult(actOrFra, intent, requestCode);
    }

    public static<T> void goRemark(T actOrFra, String title, int lengthType, int resid, String content, int requestCode) {
        // EditTextActivity builds its own Intent from title, length type, resource id and content,
        // so the extra keys for this screen live in that class rather than here.
        Intent intent = EditTextActivity.getIntent(getContext(actOrFra),title, lengthType, resid,content);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goCalendar(T actOrFra, int dayCout, long min_timr, int requestCode) {
        // CalendarActivity.getSingleIntent builds the Intent from the day count and the minimum
        // time; this helper only adds result routing.
        Intent intent = CalendarActivity.getSingleIntent(getContext(actOrFra), dayCout, min_timr);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSelectIntentCar(T actOrFra, int requestCode) {
        Intent intent = new Intent(getContext(actOrFra), SelectIntentActivity.class);
        // Only a CustomerFilterFragment caller gets IS_ONLY_SERIES set to true; from any other
        // caller the extra is absent, so the target falls back to its default.
        if(actOrFra instanceof CustomerFilterFragment){
            intent.putExtra("IS_ONLY_SERIES",true);
        }
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSelectSource(T actOrFra, int requestCode, boolean only_ofline, String local) {
        Intent intent = new Intent(getContext(actOrFra), SelectSourceActivity.class);
        // only_ofline goes under is_only_down, and the location string goes under lon_lat, the key
        // every location-forwarding helper here uses.
        intent.putExtra("is_only_down",only_ofline);
        intent.putExtra("lon_lat",local);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSelectSourceByInputMobile(T actOrFra, int requestCode, boolean only_ofline) {
        Intent intent = new Intent(getContext(actOrFra), SelectSourceActivity.class);
        intent.putExtra("is_only_down",only_ofline);
        // Unlike goSelectSource, no location is sent and is_input_mobile_build is always true.
        intent.putExtra("is_input_mobile_build",true);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSelectFollowPosition(T actOrFra, int requestCode, String local) {
        Intent intent = new Intent(getContext(actOrFra), SelectFollowLocaltionActivity.class);
        // The location string goes under lon_lat, as in goSelectSource.
        intent.putExtra("lon_lat",local);
        overlayResult(actOrFra,intent, requestCode);
    }

    public static<T> void goSelectCity(T actOrFra, int requestCode) {
        Intent intent = new Intent(getContext(actOrFra), SelectCityActivity.class);
        // No extras; the chosen city comes back only through the result.
        overlayResult(actOrFra,intent, requestCode);
    }

    public static void goUnIntentClue(Context context, ClueInfo info) {

        Intent intent = new Intent(context, UnIntentActivity.class);
        // The clue goes under module, the same key goClueDetail uses.
        intent.putExtra("module", info);
        overlay(context, intent);
    }

    public static void goRemindOrderConfirm(Context context, Customer customer, Reminds reminds,
                                            String orderId,boolean isPreOrder) {
        // Short form that passes -1 as order_status, which the full overload treats as no status,
        // and an empty activity id.
        goRemindOrderConfirm(context,customer,reminds,orderId,-1,isPreOrder,"");
    }

    public static void goRemindOrderConfirm(Context context, Customer customer, Reminds reminds,
                                            String orderId,int order_status,boolean isPreOrder,String activityId) {

        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // Only a pre-order adds type 2; otherwise the type extra is absent.
        if(isPreOrder){
            intent.putExtra("type",2);
        }
        intent.putExtra("module",customer);
        intent.putExtra("module_remind",reminds);
        // -1 means no status: the short overload passes -1, so order_status is left out. Any other
        // value, including 0, is stored.
        if(order_status!=-1){
            intent.putExtra("order_status",order_status);
        }
        intent.putExtra("order_id",orderId);

        // Null and empty ids both become "", so the target always finds a non-null string under
        // activity_id; for example, an activityId of null gives "".
        if(TextUtils.isEmpty(activityId)){
            intent.putExtra("activity_id","");
        }else {
            intent.putExtra("activity_id",activityId);

        }
        overlay(context, intent);
    }

    public static void goBuildOrder(Context context, Customer customer, BuildTempRequest buildTempRequest) {

        // Opens the same OrderConfirmActivity as goRemindOrderConfirm, but sends temp_module
        // instead of the remind and order extras.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("module",customer);
        intent.putExtra("temp_module", buildTempRequest);
        overlay(context, intent);
    }

    public static void goDefeatReplenish(Context context, Customer customer, int type,String id,boolean isDrive) {
        // Several helpers open DefeatReplenishActivity with different extras: id and is_drive
        // here, and module_remind, order_id or module_subscribe_request in the others. Each one
        // stores the caller's type under from_type.
        Intent intent = new Intent(context, DefeatReplenishActivity.class);
        intent.putExtra("module", customer);
        intent.putExtra("from_type",type);
        intent.putExtra("is_drive",isDrive);
        intent.putExtra("id",id);
        overlay(context, intent);
    }

    public static void goRemindDefeatReplenish(Context context, Customer customer, int type,Reminds reminds) {
        Intent intent = new Intent(context, DefeatReplenishActivity.class);
        intent.putExtra("module", customer);
        intent.putExtra("from_type",type);
        intent.putExtra("module_remind",reminds);
        overlay(context, intent);
    }

    public static void goUnSubscribePreOrder(Context context, int type,String orderId) {
        // No customer is sent here, only from_type and order_id.
        Intent intent = new Intent(context, DefeatReplenishActivity.class);
        intent.putExtra("from_type",type);
        intent.putExtra("order_id",orderId);
        overlay(context, intent);
    }

    public static void goUnSubScribeReason(Context context, String type, ArrayList reasonIds) {
        Intent intent = new Intent(context, RefundReasonActivity.class);
        intent.putExtra("customer_id",type);
        // putStringArrayListExtra takes an ArrayList<String>, so the raw list passed in should
        // hold only strings. The type argument is stored under customer_id.
        intent.putStringArrayListExtra("id_list",reasonIds);
        overlay(context, intent);
    }

    public static void goUnSubScribeDefeatReplenish(Context context, RefundRequest request, Customer customer,int type) {
        // The refund request goes under module_subscribe_request, next to the customer and
        // from_type.
        Intent intent = new Intent(context, DefeatReplenishActivity.class);
        intent.putExtra("module", customer);
        intent.putExtra("from_type",type);
        intent.putExtra("module_subscribe_request", request);
        overlay(context, intent);
    }

    public static void goUnSubScribe(Context context, Customer customer, boolean isHasInShop, String local, ArrayList ids) {
        Intent intent = new Intent(context, UnSubscribeActivity.class);
        intent.putExtra("module", customer);
        intent.putExtra("lon_lat", local);
        // The raw ids list goes through the Serializable overload of putExtra, since ArrayList
        // implements Serializable.
        intent.putExtra("id_list", ids);
        intent.putExtra("is_has_in_shop",isHasInShop);
        overlay(context, intent);
    }

    public static void goUnSubScribeByOrderCheck(Context context, Customer customer, boolean isHasInShop,ArrayList ids) {
        Intent intent = new Intent(context, UnSubscribeActivity.class);
        intent.putExtra("module", customer);
        intent.putExtra("id_list", ids);
        intent.putExtra("is_has_in_shop",isHasInShop);
        // The select-order option is on unless the caller is CustomerDetailActivity; for example,
        // from CustomerDetailActivity the flag is false, and from any other screen it is true.
        intent.putExtra("is_show_select_order",!(context instanceof CustomerDetailActivity));
        overlay(context, intent);
    }

    public static void goCarFrame(Context context, String id) {
        Intent intent = new Intent(context, CarFrameActivity.class);
        // The id goes under id for the car frame screen.
        intent.putExtra("id", id);
        overlay(context, intent);
    }

    public static void goBuild(Context context, int status, boolean isOnlineBuild, ClueInfo clueInfo,String local) {
        Intent intent = new Intent(context, BuildCustomerActivity.class);
        intent.putExtra("status",status);
        intent.putExtra("module_clue",clueInfo);
        intent.putExtra("lon_lat",local);
        // The caller's type picks at most one origin flag: PrepareBuildCustomerActivity sets
        // is_input_mobile_build, WaitMaintenanceActivity or QrActivity sets is_qr_scan, and any
        // other caller sets neither.
        if(context instanceof PrepareBuildCustomerActivity){
            intent.putExtra("is_input_mobile_build",true);
        }else if(context instanceof WaitMaintenanceActivity|| context instanceof QrActivity){
            intent.putExtra("is_qr_scan",true);
        }
        intent.putExtra("is_online_build",isOnlineBuild);
        overlay(context, intent);
    }

    public static void goBuildByDownLine(Context context, String phone,String local) {
        Intent intent = new Intent(context, BuildCustomerActivity.class);
        // Uses the same caller checks as goBuild, then fixes status to 1 and is_online_build to
        // false for an offline build from a phone number.
        if(context instanceof PrepareBuildCustomerActivity){
            intent.putExtra("is_input_mobile_build",true);
        }else if(context instanceof WaitMaintenanceActivity|| context instanceof QrActivity){
            intent.putExtra("is_qr_scan",true);
        }
        intent.putExtra("mobile", phone);
        intent.putExtra("lon_lat",local);
        intent.putExtra("status",1);
        intent.putExtra("is_online_build",false);
        overlay(context, intent);
    }

    public static void goBuildByVoice(Context context, String phone,String name,int gender) {
        Intent intent = new Intent(context, BuildCustomerActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        // Only the input-mobile check is made here, so a caller from the scan screens gets no
        // is_qr_scan flag.
        if(context instanceof PrepareBuildCustomerActivity){
            intent.putExtra("is_input_mobile_build",true);
        }
        intent.putExtra("status",1);
        intent.putExtra("is_online_build",false);
        intent.putExtra("is_online_build",false);
        overlay(context, intent);
    }

    public static void goRemind(Context context, String id,boolean from_type) {
        Intent intent = new Intent(context, NewRemindActivity.class);
        intent.putExtra("id", id);
        // The boolean from_type is stored as IS_FROM_DEFEAT; goRemindByScanCode sends the same
        // pair plus lon_lat.
        intent.putExtra("IS_FROM_DEFEAT",from_type);
        overlay(context, intent);
    }

    public static void goRemindByScanCode(Context context, String id,boolean from_type,String local) {
        Intent intent = new Intent(context, NewRemindActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("lon_lat", local);
        intent.putExtra("IS_FROM_DEFEAT",from_type);
        overlay(context, intent);
    }

    public static void goAdvise(Context context) {
        overlay(context, AdviseActivity.class);
    }

    public static void goAdviseDetail(Context context, String id) {
        Intent intent = new Intent(context, AdviseDetailActivity.class);
        // The advice id goes under id.
        intent.putExtra("id", id);
        overlay(context, intent);
    }

    public static void goArticleTransmit(Context context) {
        overlay(context, ArticleTransmitActivity.class);
    }

    public static void goArticleDetail(Context context, String id) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("id", id);
        overlay(context, intent);
    }

    public static void goBill(Context context, String id,String title) {
        Intent intent = new Intent(context, BillActivity.class);
        // The id and the title go under their own keys for the bill screen.
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        overlay(context, intent);
    }

    public static void goMobileSet(Context context) {
        overlay(context, MobileSetActivity.class);
    }

    public static void addAddCallMobile(Context context,CallMobileInfo info,int seqCode) {

        Intent intent = new Intent(context, AddMobileActivity.class);
        intent.putExtra("module",info);
        // seqCode is the request code under which the edited mobile info comes back.
        overlayResult(context,intent,seqCode);
    }

    public static void goBillDetail(Context context, String typeName, String id, String url) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        // Keys follow parameter position: typeName goes under id, id goes under title, and url
        // goes under url.
        intent.putExtra("id", typeName);
        intent.putExtra("title", id);
        intent.putExtra("url", url);
        overlay(context, intent);
    }

    public static void goUpLoadDownLineImgActivity(Context context, String customerId, String saleId,int requestCode) {
        // Starts with a fresh empty image list on each call.
        goUpLoadDownLineImgActivity(context,customerId,saleId,new ArrayList<>(),requestCode);

    }

    public static void goUpLoadDownLineImgActivity(Context context, String customerId,
                                                   String saleId,ArrayList<String> imgs,int requestCode) {

        Intent intent = new Intent(context, UpLoadDownLineImgActivity.class);
        // customerId goes under id, saleId under customer_id, and requestCode under type. The
        // screen opens with overlay, so requestCode does not bring a result back.
        intent.putExtra("id",customerId);
        intent.putExtra("customer_id",saleId);
        intent.putExtra("type",requestCode);
        intent.putStringArrayListExtra("select_image",imgs);
        overlay(context,intent);
    }

    public static void goDisplayMultiActivity(Context context,int currentIndex,ArrayList<String> imageUrls,int requestCode) {
        // The index and URLs are wrapped in a ZParams object sent as vm_router_params. This
        // variant allows deletion and returns through requestCode, while goPreviewImage sends the
        // same data read-only and expects no result.
        ZParams params = new ZParams();
        params.what = currentIndex;
        params.strList = imageUrls;
        Intent intent = new Intent(context, DisplayMultiActivity.class);
        intent.putExtra("vm_router_params",params);
        intent.putExtra("is_can_delete",true);
        overlayResult(context,intent,requestCode);
    }

    public static void goPreviewImage(Context context,int currentIndex,ArrayList<String> imageUrls) {
        ZParams params = new ZParams();
        params.what = currentIndex;
        params.strList = imageUrls;
        Intent intent = new Intent(context, DisplayMultiActivity.class);
        intent.putExtra("vm_router_params",params);
        intent.putExtra("is_can_delete",false);
        overlay(context,intent);
    }

    public static void goCustomerList(Context context, String title, int type) {
        Intent intent = new Intent(context, CustomerIntentListActivity.class);
        // The list type and the title go under type and title.
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        overlay(context, intent);
    }

    /**
     * Resolves an Activity or a Fragment to a Context. A Fragment yields its host via getActivity,
     * which is null while the fragment is not attached. Anything else is cast to Activity, so a
     * non-Activity Context throws ClassCastException, and a null argument comes back as null.
     */
    public static<T>Context getContext(T actOrFra) {
        if(actOrFra instanceof Fragment){
            Fragment fragmentAct = (Fragment) actOrFra;
            return fragmentAct.getActivity();
        }else{
            Activity activity = (Activity) actOrFra;
            return activity;
        }
    }
}
