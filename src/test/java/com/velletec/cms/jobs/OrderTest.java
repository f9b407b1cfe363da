package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.common.CarFrameActivity;
import com.velletec.cms.ui.common.UpLoadCardActivity;
import com.velletec.cms.ui.crm.RefundReasonActivity;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.ui.crm.detail.fragment.OrderFragment;
import com.velletec.cms.ui.order.OrderDetailActivity;
import com.velletec.cms.ui.order.OrderSelectActivity;
import com.velletec.cms.ui.preview.DisplayMultiActivity;
import com.velletec.cms.ui.trycar.UpLoadDownLineImgActivity;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.ui.main.CumulativeActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.order.OrderConfirmActivity;
import com.velletec.cms.ui.trycar.SelectCustomerActivity;
import com.velletec.cms.widgets.ZSettingInputView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** U19-U21, X6, X7: orders and pre-sale orders, from the main screen. */
public class OrderTest extends AppTestBase {
    static final String CARD = "name=陈明;sex=男;num=440106199003071231;address=广东省广州市天河区";

    @Before
    public void allowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void preSaleOrderIsTakenWithTheScannedIdCard() throws Exception {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CumulativeActivity cumulative = preSaleTab(main);
        click(cumulative.getFragments().get(4).requireView(), R.id.ivCreatePreOrder);
        SelectCustomerActivity select = open(SelectCustomerActivity.class, nextStarted(SelectCustomerActivity.class));
        tap(select, "陈先生");
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, nextStarted(OrderConfirmActivity.class));
        scanIdCard(confirm);
        waitFor("the guide price", () -> "129800.00".equals(input(confirm, R.id.zvVehicleMarketPrice).getText().toString()));
        enter(input(confirm, R.id.zvPreSaleAmount), "5000");
        choose(confirm, R.id.zgPayType, R.id.rbFirst);
        choose(confirm, R.id.zgBuyType, R.id.rbFirst);
        click(confirm, R.id.tvConfirm);
        waitFor("the pre-sale order taken", confirm::isFinishing);

        JsonObject book = only("orderBooks");
        assertEquals("501", book.get("CustomerId").getAsString());
        assertEquals("陈明", book.get("Buyer").getAsString());
        assertEquals("440106199003071231", book.get("BuyerIdentityCard").getAsString());
        assertEquals("5000.00", book.get("Deposit").getAsString());
        assertEquals(0, book.get("OrderStatus").getAsInt());
        RecyclerView list = cumulative.getFragments().get(4).requireView().findViewById(R.id.recycleClue);
        waitFor("the pre-sale order listed", () -> find(list, "预售订单") != null && find(list, "陈先生") != null);
    }

    /** An order of 陈先生, taken on another device of the consultant. */
    static String orderElsewhere() {
        return remote(CONSULTANT, "api/order/create", "{\"CustomerId\":\"501\",\"Buyer\":\"陈明\",\"BuyerGender\":1,\"BuyerPhoneNumber\":\"13900000001\",\"BuyerType\":1,"
                + "\"BuyerIdentityCard\":\"440106199003071231\",\"IsSelf\":1,\"CarTypeId\":\"101\",\"CarColorId\":\"C1\",\"CarIncolorId\":\"I1\",\"VehicleMarketPrice\":\"129800.00\","
                + "\"PaymentMethod\":1,\"TransferType\":1}").getAsJsonObject("Entity").get("RemindId") == null ? null : server.table("orders").get(0).getAsJsonObject().get("Id").getAsString();
    }

    @Test
    public void orderDetailTakesTheContractPhotosAndTheVin() throws Exception {
        String id = orderElsewhere();
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        OrderDetailActivity detail = orderDetail(main, "陈先生");
        waitFor("the upload button", () -> "上传合同".equals(((TextView) detail.findViewById(R.id.endTv)).getText().toString()));
        click(detail, R.id.endTv);
        UpLoadDownLineImgActivity upload = open(UpLoadDownLineImgActivity.class, nextStarted(UpLoadDownLineImgActivity.class));
        pickPictures(upload, cardPhoto("page=1"), cardPhoto("page=2"));
        waitFor("the photos", () -> ((RecyclerView) upload.findViewById(R.id.recycleImg)).getAdapter().getItemCount() == 3);
        click(upload, R.id.endTv);
        waitFor("the contract sent", upload::isFinishing);
        assertEquals(2, byId("orders", id).getAsJsonArray("ContractList").size());
        assertEquals(3, byId("orders", id).get("OrderStatus").getAsInt());   // signed
        waitFor("the contract shown", () -> "查看合同".equals(((TextView) detail.findViewById(R.id.endTv)).getText().toString()));
        click(detail, R.id.endTv);
        assertEquals(2, ((com.velletec.cms.router.ZParams) nextStarted(DisplayMultiActivity.class).getParcelableExtra("vm_router_params")).strList.size());

        press(detail.findViewById(R.id.recycleViewMsg), "车架号");
        Intent vin = nextStarted(CarFrameActivity.class);
        CarFrameActivity frame = open(CarFrameActivity.class, vin);
        click(frame, R.id.zvSelectOrder);
        Intent request = nextStarted(OrderSelectActivity.class);
        OrderSelectActivity select = open(OrderSelectActivity.class, request);
        tap(select, "1.5T 舒适版");
        shadowOf(frame).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor("the order's detail", () -> "1.5T 舒适版".equals(((ZSettingView) frame.findViewById(R.id.zvSelectOrder)).getDesc()));
        type(frame, R.id.input, "LSVAB4185E2123456");
        click(frame, R.id.endTv);
        waitFor("the VIN saved", frame::isFinishing);
        assertEquals("LSVAB4185E2123456", byId("orders", id).get("VinCode").getAsString());
        waitFor("the detail refreshed", () -> find(detail.findViewById(R.id.recycleViewMsg), "LSVAB4185E2123456") != null);
    }

    @Test
    public void unsignedOrderIsCancelledAndTheCustomerGoesBack() {
        String id = orderElsewhere();
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CustomerDetailActivity customer = customerDetail(main, "陈先生");
        View orders = orderTab(customer);
        waitFor("the order row", () -> find(orders, "取消订单") != null);
        press(orders, "取消订单");
        confirm("是否取消该订单");
        waitFor("the order cancelled", () -> byId("orders", id).get("OrderStatus").getAsInt() == 6);
        assertEquals(1, server.table("customers").get(0).getAsJsonObject().get("CustomerStatus").getAsInt());
        waitFor("the row shows it", () -> find(orders, "订单取消") != null);
        waitFor("the follow-up kept", () -> DbUtils.getCustomer("1001", "501").getCustomerStatus() == 1);
    }

    @Test
    public void orderSignedOnlineIsUnsubscribedWithAReasonForApproval() {
        String id = orderElsewhere();
        server.signOnline(id);
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View orders = orderTab(customerDetail(main, "陈先生"));
        waitFor("the signed order", () -> find(orders, "已签署") != null);
        press(orders, "退 订");
        confirm("是否取消该订单");
        RefundReasonActivity reason = open(RefundReasonActivity.class, nextStarted(RefundReasonActivity.class));
        click(reason, R.id.endTv);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请输入原因"));
        type(reason, R.id.inputReason, "客户资金周转困难");
        click(reason, R.id.endTv);
        confirm("请提醒销售经理及时审批");
        assertEquals(4, byId("orders", id).get("OrderStatus").getAsInt());   // waits for the manager (U26)
        JsonObject approval = only("approvals");
        assertEquals("客户资金周转困难", approval.get("Reason").getAsString());
        assertEquals(id, approval.get("OrderId").getAsString());
        waitFor("the row shows it", () -> find(orders, "退订审批") != null);
    }

    // ---- steps ----

    static CustomerDetailActivity customerDetail(MainActivity main, String name) {
        click(main, R.id.rbCus);
        tap(main, name);
        return open(CustomerDetailActivity.class, nextStarted(CustomerDetailActivity.class));
    }

    static View orderTab(CustomerDetailActivity customer) {
        tap(customer, "订单/交车");
        waitFor("the order tab", () -> customer.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderFragment && f.getView() != null));
        return customer.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderFragment).findFirst().get().requireView();
    }

    static OrderDetailActivity orderDetail(MainActivity main, String name) {
        View orders = orderTab(customerDetail(main, name));
        waitFor("the order row", () -> find(orders, "1.5T 舒适版") != null);
        rowOf(find(orders, "1.5T 舒适版")).performClick();
        return open(OrderDetailActivity.class, nextStarted(OrderDetailActivity.class));
    }


    static CumulativeActivity preSaleTab(MainActivity main) {
        RecyclerView today = main.findViewById(R.id.todayRecycle);
        waitFor("the home counts", () -> find(today, "预售订单") != null);
        rowOf(find(today, "预售订单")).performClick();
        return open(CumulativeActivity.class, nextStarted(CumulativeActivity.class));
    }

    /** Takes the ID card's photo on the upload screen and brings the read fields back. */
    static void scanIdCard(Activity caller) throws Exception {
        click(caller, R.id.zvIdNumber);
        Intent request = nextStarted(UpLoadCardActivity.class);
        UpLoadCardActivity upload = open(UpLoadCardActivity.class, request);
        click(upload, R.id.ivFistCard);
        pickPictures(upload, cardPhoto(CARD));
        waitFor("the card read", () -> "陈明".equals(((ZSettingInputView) upload.findViewById(R.id.zvName)).getText()));
        handBack(caller, request, upload, R.id.tvConfirm);
    }

    // ---- helpers ----

    /** Clicks the confirming view of a screen opened for a result and gives its result to the caller. */
    static void handBack(Activity caller, Intent request, Activity picker, int confirm) {
        click(picker, confirm);
        waitFor(picker.getClass().getSimpleName() + " to finish", picker::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static EditText input(Activity a, int id) {
        return ((ZSettingInputView) a.findViewById(id)).getInput();
    }

    /** Types into a field as a user does: it has the focus while typing, and loses it after. */
    static void enter(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    static void choose(Activity a, int group, int radio) {
        a.findViewById(group).findViewById(radio).performClick();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static JsonObject only(String table) {
        assertEquals(table, 1, server.table(table).size());
        return server.table(table).get(0).getAsJsonObject();
    }

    static JsonObject byId(String table, String id) {
        for (JsonElement e : server.table(table)) if (id.equals(e.getAsJsonObject().get("Id").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no " + id + " in " + table);
    }

    /** The visible view showing a text, under a root (lists are laid out first). */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 20000);
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The first view of a class under a root. */
    static View first(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = first(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Answers the dialog that shows this message with its confirm button. */
    static void confirm(String message) {
        waitFor("the dialog \"" + message + "\"", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && latestDialog().findViewById(R.id.zpMessage) != null
                && ((TextView) latestDialog().findViewById(R.id.zpMessage)).getText().toString().contains(message));
        latestDialog().findViewById(R.id.zpConfirm).performClick();
    }

    /** Clicks the view showing a text, or its nearest clickable parent. */
    static void tap(Activity a, String text) {
        press(a.getWindow().getDecorView(), text);
    }

    static void press(View root, String text) {
        waitFor("\"" + text + "\" on screen", () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }
}
