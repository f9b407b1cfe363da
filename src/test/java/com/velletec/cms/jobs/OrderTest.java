/*
 * Drives order, pre-sale order, cancellation and unsubscription flows from the main screen against
 * the test server, then checks the server tables and the local database. Screens opened for a
 * result run one at a time: pick clicks the caller's row, opens the picker and stores its request
 * intent in the shared static started. handBack then confirms the picker and delivers its result
 * to the caller through the Robolectric shadow. Each pick therefore needs its handBack, or a saved
 * copy of started, before the next pick overwrites it. Seed helpers post orders as if from another
 * device before sign-in. confirm, press and tap find views by their text and wait for them.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.WorkInfo;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.common.CarFrameActivity;
import com.velletec.cms.ui.common.UpLoadCardActivity;
import com.velletec.cms.ui.common.SelectCarActivity;
import com.velletec.cms.ui.common.SelectCompetitorActivity;
import com.velletec.cms.ui.common.SelectIntentActivity;
import com.velletec.cms.ui.common.SelectSourceActivity;
import com.velletec.cms.ui.common.SelectFollowLocaltionActivity;
import com.velletec.cms.ui.crm.remindCustomer.NewRemindActivity;
import dyk.commonlibrary.view.calendar.CalendarActivity;
import org.robolectric.shadows.ShadowToast;
import com.velletec.cms.ui.common.SingleTextActivity;
import com.velletec.cms.ui.crm.BuildCustomerActivity;
import com.velletec.cms.ui.crm.DefeatReplenishActivity;
import com.velletec.cms.ui.crm.remindCustomer.UnSubscribeActivity;
import com.velletec.cms.ui.crm.buildCustomer.PrepareBuildCustomerActivity;
import com.velletec.cms.widgets.EditTextActivity;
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


/** Orders and pre-sale orders, from the main screen. */
public class OrderTest extends AppTestBase {
    /**
     * Fields carried by the ID-card photo for the card reader. scanIdCard waits for the name to be
     * read, and the order tests assert the card number on the server rows.
     */
    static final String CARD = "name=陈明;sex=男;num=440106199003071231;address=广东省广州市天河区";

    @Before
    public void allowed() {
        // Granted on the application shadow before each test so the storage, location and
        // phone-state checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void preSaleOrderIsTakenWithTheScannedIdCard() throws Exception {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // Pre-sale orders are reached through the home's today-list row, which opens the
        // cumulative screen.
        CumulativeActivity cumulative = preSaleTab(main);
        // Fragment 4 of the cumulative screen is the pre-sale tab.
        click(cumulative.getFragments().get(4).requireView(), R.id.ivCreatePreOrder);
        SelectCustomerActivity select = open(SelectCustomerActivity.class, nextStarted(SelectCustomerActivity.class));
        tap(select, "陈先生");
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, nextStarted(OrderConfirmActivity.class));
        choose(confirm, R.id.zgIsSelf, R.id.rbSecond);                       // the card holder buys for the customer
        scanIdCard(confirm);
        // The guide price is filled in only after the card and car data have loaded.
        waitFor("the guide price", () -> "129800.00".equals(input(confirm, R.id.zvVehicleMarketPrice).getText().toString()));
        enter(input(confirm, R.id.zvVehicleMarketPrice), "129800.555");        // a typed price of three decimals is rounded
        // Rounding runs when the field loses focus, which enter brings about by clearing focus:
        // 129800.555 becomes 129800.56.
        assertEquals("129800.56", input(confirm, R.id.zvVehicleMarketPrice).getText().toString());
        enter(input(confirm, R.id.zvPreSaleAmount), "5000");
        choose(confirm, R.id.zgPayType, R.id.rbFirst);
        choose(confirm, R.id.zgBuyType, R.id.rbFirst);
        enter(input(confirm, R.id.zvBuyerMobile), "1390000000");             // a digit short
        click(confirm, R.id.tvConfirm);
        // A ten-digit phone is refused with this toast, and the form stays open.
        assertEquals("请输入订单客户联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        enter(input(confirm, R.id.zvBuyerMobile), "13900000001");
        idleFor(1);                                                          // past the button's double-click guard
        click(confirm, R.id.tvConfirm);
        waitFor("the pre-sale order taken", confirm::isFinishing);

        // Exactly one pre-sale row must exist. The typed 5000 is stored as 5000.00, with
        // OrderStatus 0.
        JsonObject book = only("orderBooks");
        assertEquals("501", book.get("CustomerId").getAsString());
        assertEquals("陈明", book.get("Buyer").getAsString());
        assertEquals("440106199003071231", book.get("BuyerIdentityCard").getAsString());
        assertEquals("5000.00", book.get("Deposit").getAsString());
        assertEquals(0, book.get("OrderStatus").getAsInt());
        // The pre-sale tab's list refreshes to show the new order under the customer.
        RecyclerView list = cumulative.getFragments().get(4).requireView().findViewById(R.id.recycleClue);
        waitFor("the pre-sale order listed", () -> findText(list, "预售订单") != null && findText(list, "陈先生") != null);
    }

    @Test
    public void aPassportTypedOnTheUploadScreenNamesTheBuyerOnTheForm() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(preSaleTab(main).getFragments().get(4).requireView(), R.id.ivCreatePreOrder);
        tap(open(SelectCustomerActivity.class, nextStarted(SelectCustomerActivity.class)), "陈先生");
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, nextStarted(OrderConfirmActivity.class));
        // The second ID type switches the form to a passport field, which opens the upload screen
        // for typed entry.
        choose(confirm, R.id.zgIdCardType, R.id.rbSecond);
        click(confirm, R.id.zvPassportNo);
        Intent request = nextStarted(UpLoadCardActivity.class);
        UpLoadCardActivity upload = open(UpLoadCardActivity.class, request);
        ((ZSettingInputView) upload.findViewById(R.id.zvName)).setText("John Smith");
        ((ZSettingInputView) upload.findViewById(R.id.zvCard)).setText("E12345678");
        ((ZSettingInputView) upload.findViewById(R.id.zvGender)).setText("男");
        // The name typed on the upload screen comes back as the buyer name.
        handBack(confirm, request, upload, R.id.tvConfirm);
        assertEquals("John Smith", input(confirm, R.id.zvBuyerName).getText().toString());
    }

    /** An order of 陈先生, taken on another device of the consultant. */
    static String orderElsewhere() {
        // Posts an order as if from another device. It returns null when the response's Entity has
        // no RemindId, and otherwise the Id of row 0 of orders, which is the first order taken.
        return remote(CONSULTANT, "api/order/create", "{\"CustomerId\":\"501\",\"Buyer\":\"陈明\",\"BuyerGender\":1,\"BuyerPhoneNumber\":\"13900000001\",\"BuyerType\":1,"
                + "\"BuyerIdentityCard\":\"440106199003071231\",\"IsSelf\":1,\"CarTypeId\":\"101\",\"CarColorId\":\"C1\",\"CarIncolorId\":\"I1\",\"VehicleMarketPrice\":\"129800.00\","
                + "\"PaymentMethod\":1,\"TransferType\":1}").getAsJsonObject("Entity").get("RemindId") == null ? null : server.table("orders").get(0).getAsJsonObject().get("Id").getAsString();
    }

    @Test
    public void orderDetailTakesTheContractPhotosAndTheVin() throws Exception {
        String id = orderElsewhere();
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        OrderDetailActivity detail = orderDetail(main, "陈先生");
        // The end button's label shows the contract state: upload before it is sent, view after.
        waitFor("the upload button", () -> "上传合同".equals(((TextView) detail.findViewById(R.id.endTv)).getText().toString()));
        click(detail, R.id.endTv);
        UpLoadDownLineImgActivity upload = open(UpLoadDownLineImgActivity.class, nextStarted(UpLoadDownLineImgActivity.class));
        pickPictures(upload, cardPhoto("page=1"), cardPhoto("page=2"));
        // Two photos picked make three items in the image list, which is the count the wait
        // expects.
        waitFor("the photos", () -> ((RecyclerView) upload.findViewById(R.id.recycleImg)).getAdapter().getItemCount() == 3);
        click(upload, R.id.endTv);
        waitFor("the contract sent", upload::isFinishing);
        // Both photos are stored as the order's contract list.
        assertEquals(2, byId("orders", id).getAsJsonArray("ContractList").size());
        assertEquals(3, byId("orders", id).get("OrderStatus").getAsInt());   // signed
        waitFor("the contract shown", () -> "查看合同".equals(((TextView) detail.findViewById(R.id.endTv)).getText().toString()));
        click(detail, R.id.endTv);
        // The viewer is started with router params whose strList holds the two contract images.
        assertEquals(2, ((com.velletec.cms.router.ZParams) nextStarted(DisplayMultiActivity.class).getParcelableExtra("vm_router_params")).strList.size());

        // The VIN row in the detail's message list opens the VIN screen.
        press(detail.findViewById(R.id.recycleViewMsg), "车架号");
        Intent vin = nextStarted(CarFrameActivity.class);
        CarFrameActivity frame = open(CarFrameActivity.class, vin);
        click(frame, R.id.zvSelectOrder);
        Intent request = nextStarted(OrderSelectActivity.class);
        OrderSelectActivity select = open(OrderSelectActivity.class, request);
        tap(select, "1.5T 舒适版");
        // Robolectric does not pass results between activities by itself, so the order picker's
        // result is delivered to the VIN screen here.
        shadowOf(frame).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor("the order's detail", () -> "1.5T 舒适版".equals(((ZSettingView) frame.findViewById(R.id.zvSelectOrder)).getDesc()));
        type(frame, R.id.input, "LSVAB4185E2123456");
        click(frame, R.id.endTv);
        waitFor("the VIN saved", frame::isFinishing);
        // The VIN is saved on the server, and the detail screen shows it once it refreshes.
        assertEquals("LSVAB4185E2123456", byId("orders", id).get("VinCode").getAsString());
        waitFor("the detail refreshed", () -> findText(detail.findViewById(R.id.recycleViewMsg), "LSVAB4185E2123456") != null);
    }

    @Test
    public void unsignedOrderIsCancelledAndTheCustomerGoesBack() {
        String id = orderElsewhere();
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CustomerDetailActivity customer = customerDetail(main, "陈先生");
        View orders = orderTab(customer);
        waitFor("the order row", () -> findText(orders, "取消订单") != null);
        press(orders, "取消订单");
        confirm("是否取消该订单");
        // The cancelled order reaches status 6. The customer goes back to potential, first on the
        // server and then in the local database.
        waitFor("the order cancelled", () -> byId("orders", id).get("OrderStatus").getAsInt() == 6);
        assertEquals(Status.STATUS_POTENTIAL, server.table("customers").get(0).getAsJsonObject().get("CustomerStatus").getAsInt());
        waitFor("the row shows it", () -> findText(orders, "订单取消") != null);
        waitFor("the follow-up kept", () -> DbUtils.getCustomer("1001", "501").getCustomerStatus() == Status.STATUS_POTENTIAL);
    }

    @Test
    public void orderSignedOnlineIsUnsubscribedWithAReasonForApproval() {
        String id = orderElsewhere();
        // Marks the order as signed online, so the row shows it as signed and offers unsubscribe.
        server.signOnline(id);
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View orders = orderTab(customerDetail(main, "陈先生"));
        waitFor("the signed order", () -> findText(orders, "已签署") != null);
        press(orders, "退 订");
        confirm("是否取消该订单");
        RefundReasonActivity reason = open(RefundReasonActivity.class, nextStarted(RefundReasonActivity.class));
        click(reason, R.id.endTv);
        // An empty reason is refused with a toast before the reason is typed.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请输入原因"));
        type(reason, R.id.inputReason, "客户资金周转困难");
        click(reason, R.id.endTv);
        confirm("请提醒销售经理及时审批");
        assertEquals(4, byId("orders", id).get("OrderStatus").getAsInt());   // waits for the manager's approval
        JsonObject approval = only("approvals");
        assertEquals("客户资金周转困难", approval.get("Reason").getAsString());
        assertEquals(id, approval.get("OrderId").getAsString());
        waitFor("the row shows it", () -> findText(orders, "退订审批") != null);
    }

    @Test
    public void aCustomerBuiltAtLevelOGoesStraightToAnOrder() throws Exception {
        // A fixed location is set before sign-in for the steps that need one.
        com.baidu.location.LocationClient.setLocation(23.1291, 113.2644);
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        press(main.getWindow().getDecorView(), "直接建档");
        PrepareBuildCustomerActivity prepare = open(PrepareBuildCustomerActivity.class, nextStarted(PrepareBuildCustomerActivity.class));
        type(prepare, R.id.et_phone, "13912345678");
        waitFor("the phone checked", () -> prepare.findViewById(R.id.tv_next).isEnabled());
        pastDoubleClickGuard();
        click(prepare, R.id.tv_next);
        BuildCustomerActivity build = open(BuildCustomerActivity.class, nextStarted(BuildCustomerActivity.class));
        SingleTextActivity name = pick(build, R.id.svName, SingleTextActivity.class);
        type(name, R.id.singleInput, "陈明");
        // started holds the name picker's request from the pick just before.
        handBack(build, started, name, R.id.saveTextTv);
        choose(build, R.id.rgGender, R.id.rbFirst);
        tap(build, "25-35岁");
        // Clicks the source row again until it starts a picker. A click that starts nothing leaves
        // the next started activity null, so the wait repeats.
        waitFor("a location", () -> {
            click(build, R.id.svCustomerSource);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) return false;
            SelectSourceActivity source = open(SelectSourceActivity.class, next);
            tap(source, "自然进店");
            shadowOf(build).receiveResult(next, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
            return true;
        });
        // Level O makes the finished form go straight on to the order screen.
        tap(build, "O级");
        SelectCarActivity car = pick(build, R.id.cvFirstCar, SelectCarActivity.class);
        // Saved because the type picker's pick overwrites started.
        Intent carRequest = started;
        SelectIntentActivity type = pick(car, R.id.zvCarName, SelectIntentActivity.class);
        Intent typeRequest = started;
        tap(type, "星澜S");
        tap(type, "1.5T 舒适版");
        // The type picker's result goes to the car screen that started it, not to the build form.
        shadowOf(car).receiveResult(typeRequest, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        tap(car, "珍珠白");
        tap(car, "米色");
        // The saved car request, not started, matches the build form's pick of the car screen.
        handBack(build, carRequest, car, R.id.saveTv);
        SelectCompetitorActivity rival = pick(build, R.id.zvSelectCompetion, SelectCompetitorActivity.class);
        tap(rival, "远航A6");
        handBack(build, started, rival, R.id.tvConfirm);
        ((ZSettingInputView) build.findViewById(R.id.zvBudget)).setText("15");
        EditTextActivity remark = pick(build, R.id.svRemark, EditTextActivity.class);
        type(remark, R.id.et_info, "当场定车");
        handBack(build, started, remark, R.id.tv_save);
        click(build, R.id.tvConfirm);

        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, nextStarted(OrderConfirmActivity.class));
        scanIdCard(confirm);
        waitFor("the guide price", () -> "129800.00".equals(input(confirm, R.id.zvVehicleMarketPrice).getText().toString()));
        choose(confirm, R.id.zgPayType, R.id.rbFirst);
        choose(confirm, R.id.zgBuyType, R.id.rbFirst);
        click(confirm, R.id.tvConfirm);
        // Both screens finish: the order form and the build form behind it.
        waitFor("the order taken", () -> confirm.isFinishing() && build.isFinishing());

        JsonObject order = only("orders");
        JsonObject customer = byField("customers", "Phone", "13912345678");
        // The order belongs to the customer just built, found by phone. That customer becomes an
        // order customer on the server, and under user 1001 in the local database.
        assertEquals(customer.get("CustomerId"), order.get("CustomerId"));
        assertEquals("440106199003071231", order.get("BuyerIdentityCard").getAsString());
        assertEquals("C1", order.get("CarColorId").getAsString());
        assertEquals(Status.STATUS_ORDER, customer.get("CustomerStatus").getAsInt());
        assertEquals(customer.get("CustomerId").getAsString(), DbUtils.getCustomerByPhone("1001", "13912345678").get(0).getCustomerId());
        RecyclerView today = main.findViewById(R.id.todayRecycle);
        // rowOf here is this class's parent climb from the label to its list row.
        waitFor("today's order count", () -> findText(today, "订单") != null && "1".contentEquals(((TextView) rowOf(findText(today, "订单")).findViewById(R.id.tvCount)).getText()));
    }

    @Test
    public void aFollowUpOrderIsRefusedWhileTheCarIsOutOfStockAndTakenOnceOneIsFree() throws Exception {
        String first = orderElsewhere();
        orderElsewhere();   // both cars of 1.5T 舒适版 珍珠白/米色 now held
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        NewRemindActivity remind = followUp(main, "陈先生");
        remind.findViewById(R.id.rb_remind_type_phone).performClick();
        tap(remind, "订单");
        // The request is kept because started changes with later picks.
        OrderSelectActivity select = pick(remind, R.id.zvSelectOrder, OrderSelectActivity.class);
        Intent request = started;
        waitFor("the orders", () -> findText(select.getWindow().getDecorView(), "1.5T 舒适版") != null);
        click(select, R.id.endTv);
        // With an order already held, ending the picker asks for confirmation, which is accepted.
        confirm("该客户已存订单");
        shadowOf(remind).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, saveFollowUp(remind, "客户要加订一台"));
        scanIdCard(confirm);
        waitFor("the guide price", () -> "129800.00".equals(input(confirm, R.id.zvVehicleMarketPrice).getText().toString()));
        choose(confirm, R.id.zgPayType, R.id.rbFirst);
        choose(confirm, R.id.zgBuyType, R.id.rbFirst);
        click(confirm, R.id.tvConfirm);
        // Each submit first asks whether to correct the customer's data.
        confirm("是否修正客户信息");
        waitFor("the refusal", () -> ShadowToast.showedToast("该车型颜色暂无库存"));
        // Both cars are held, so the order is refused and the table still has two orders.
        assertEquals(2, server.table("orders").size());

        // Cancelling the first order frees one car for the retry.
        remote(CONSULTANT, "api/order/cancel", "{\"CustomerId\":\"501\",\"OrderIds\":[\"" + first + "\"]}");
        idleFor(1);   // past the button's double-click guard
        click(confirm, R.id.tvConfirm);
        confirm("是否修正客户信息");
        // After the correction prompt, a success dialog has to be confirmed too.
        confirm("订单已创建成功");
        waitFor("the follow-up closed", () -> confirm.isFinishing() && remind.isFinishing());
        assertEquals(3, server.table("orders").size());
        // Row 2 is the third order, the one taken here.
        JsonObject order = server.table("orders").get(2).getAsJsonObject();
        assertEquals("陈明", order.get("Buyer").getAsString());
        assertEquals(1, order.get("IsSelf").getAsInt());   // the buyer is the customer, whatever the follow-up's test-drive flag
        assertEquals(1, order.get("OrderStatus").getAsInt());
        assertEquals(Status.STATUS_ORDER, byField("customers", "CustomerId", "501").get("CustomerStatus").getAsInt());
        // The customer's local name is corrected to the buyer's name from the card.
        waitFor("the customer corrected", () -> "陈明".equals(DbUtils.getCustomer("1001", "501").getCustomerName()));
    }

    @Test
    public void aPreSaleOrderBecomesAnOrderOnAnInStoreFollowUp() throws Exception {
        remote(CONSULTANT, "api/orderBook/create", "{\"CustomerId\":\"501\",\"Buyer\":\"陈先生\",\"BuyerGender\":1,\"BuyerPhoneNumber\":\"13900000001\",\"BuyerType\":1,"
                + "\"BuyerIdentityCard\":\"440106199003071231\",\"IsSelf\":1,\"CarTypeId\":\"101\",\"CarColorId\":\"C1\",\"CarIncolorId\":\"I1\",\"VehicleMarketPrice\":\"129800.00\","
                + "\"Deposit\":\"5000.00\",\"PaymentMethod\":1,\"TransferType\":1}");
        // The only pre-sale row's Id is kept to check the conversion later.
        String book = only("orderBooks").get("Id").getAsString();
        // The in-store type offers the position row only once this visit is known, as the wait
        // below shows.
        server.scan("1001", "13900000001");
        com.baidu.location.LocationClient.setLocation(23.1291, 113.2644);
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View list = preSaleTab(main).getFragments().get(4).requireView().findViewById(R.id.recycleClue);
        press(list, "转订单");
        NewRemindActivity remind = open(NewRemindActivity.class, nextStarted(NewRemindActivity.class));
        // Clicks the in-store type again until the position row shows, because the visit loads
        // asynchronously.
        waitFor("the scan known", () -> {
            remind.findViewById(R.id.rb_remind_type_in_store).performClick();
            return remind.findViewById(R.id.lvSelectPosition).getVisibility() == View.VISIBLE;
        });
        waitFor("a location", () -> {
            click(remind, R.id.zvSelectFollowPosition);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) return false;
            SelectFollowLocaltionActivity where = open(SelectFollowLocaltionActivity.class, next);
            tap(where, "一楼展厅");
            shadowOf(remind).receiveResult(next, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
            return true;
        });
        // Choosing the order result makes the follow-up ask which order it concerns.
        tap(remind, "订单");
        OrderSelectActivity select = pick(remind, R.id.zvSelectOrder, OrderSelectActivity.class);
        Intent request = started;
        tap(select, "预售订单");
        tap(select, "1.5T 舒适版");
        shadowOf(remind).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, saveFollowUp(remind, "预售转正式订单"));
        // The order form is prefilled from the pre-sale order.
        waitFor("the pre-sale order's data", () -> "129800.00".equals(input(confirm, R.id.zvVehicleMarketPrice).getText().toString()));
        click(confirm, R.id.tvConfirm);
        confirm("订单已创建成功");
        waitFor("the follow-up closed", () -> confirm.isFinishing() && remind.isFinishing());

        // The converted pre-sale order has status 1, and the new order links to it through
        // AdvanceOrderId.
        assertEquals(1, byId("orderBooks", book).get("OrderStatus").getAsInt());
        JsonObject order = only("orders");
        assertEquals(book, order.get("AdvanceOrderId").getAsString());
        assertEquals("440106199003071231", order.get("BuyerIdentityCard").getAsString());
        assertEquals(Status.STATUS_ORDER, byField("customers", "CustomerId", "501").get("CustomerStatus").getAsInt());
        // The row drops its convert action and shows the order.
        waitFor("the row shows it", () -> findText(list, "订单") != null && findText(list, "转订单") == null);
    }

    @Test
    public void aPreSaleOrderIsRefundedAndWaitsForApproval() {
        String book = preSaleElsewhere();
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View list = preSaleTab(main).getFragments().get(4).requireView().findViewById(R.id.recycleClue);
        waitFor("the pre-sale order", () -> findText(list, "转订单") != null);
        // The unsubscribe button sits in the same list row as the convert label.
        rowOf(findText(list, "转订单")).findViewById(R.id.tvUnsubscribe).performClick();
        DefeatReplenishActivity refund = open(DefeatReplenishActivity.class, nextStarted(DefeatReplenishActivity.class));
        tap(refund, "放弃购买");
        tap(refund, "预算不足");
        tap(refund, "价格原因");
        click(refund, R.id.tvConfirm);
        // Without a summary the refund is refused.
        assertTrue(ShadowToast.showedToast("请输入退订总结"));
        EditTextActivity summary = pick(refund, R.id.zvRemark, EditTextActivity.class);
        type(summary, R.id.et_info, "资金不足，申请退定金");
        handBack(refund, started, summary, R.id.tv_save);
        idleFor(1);   // past the button's double-click guard
        click(refund, R.id.tvConfirm);
        waitFor("the refund sent", refund::isFinishing);

        // The pre-sale order waits at status 4 with an approval of type RESERVE_UNSUBSCRIBE that
        // points to it.
        assertEquals(4, byId("orderBooks", book).get("OrderStatus").getAsInt());
        JsonObject approval = only("approvals");
        assertEquals(WorkInfo.RESERVE_UNSUBSCRIBE, approval.get("Type").getAsInt());
        assertEquals(book, approval.get("OrderId").getAsString());
        assertEquals("资金不足，申请退定金", approval.get("Summary").getAsString());
        waitFor("the row shows it", () -> findText(list, "退订审批中") != null);
    }

    @Test
    public void anOrderSignedOnPaperIsUnsubscribedToDefeatForApproval() {
        String id = signedOnPaper("501", "101", "C1", "I1");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CustomerDetailActivity customer = customerDetail(main, "陈先生");
        UnSubscribeActivity un = unsubscribe(customer);
        remark(un, R.id.zvRemark, "客户放弃购车");
        // Confirming the unsubscribe screen goes on to the defeat reasons.
        click(un, R.id.btConfirm);
        DefeatReplenishActivity defeat = open(DefeatReplenishActivity.class, nextStarted(DefeatReplenishActivity.class));
        tap(defeat, "放弃购买");
        tap(defeat, "暂无需求");
        tap(defeat, "产品原因");
        remark(defeat, R.id.zvRemark, "暂缓购车");
        click(defeat, R.id.tvConfirm);
        // Both close: the defeat screen and the unsubscribe screen under it.
        waitFor("the unsubscription sent", () -> defeat.isFinishing() && un.isFinishing());

        assertEquals(4, byId("orders", id).get("OrderStatus").getAsInt());
        JsonObject approval = only("approvals");
        assertEquals(WorkInfo.UNSUBSCRIBE_APPROVE, approval.get("Type").getAsInt());
        assertEquals(Status.STATUS_DEFEATED, approval.get("NextStatus").getAsInt());   // defeated once the manager agrees
        // The customer waits in the unsubscribe-approval status on the server until the manager
        // decides.
        assertEquals(Status.STATUS_UN_SUBSCRIBE_APPROVE, byField("customers", "CustomerId", "501").get("CustomerStatus").getAsInt());
        waitFor("the customer waits locally", () -> DbUtils.getCustomer("1001", "501").getCustomerStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE);
    }

    @Test
    public void anOrderSignedOnPaperIsUnsubscribedToInStoreAfterTodaysScan() {
        // A second customer with a different car type and colour, so this test does not rely on
        // the first customer's seed.
        String id = signedOnPaper("502", "201", "C2", "I1");
        server.scan("1001", "13900000002");
        com.baidu.location.LocationClient.setLocation(23.1291, 113.2644);
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        UnSubscribeActivity un = unsubscribe(customerDetail(main, "刘女士"));
        waitFor("the scan known", () -> {
            // Chooses the third follow-up type until the position row appears, once the visit is
            // known.
            choose(un, R.id.zgFollowType, R.id.rbThird);
            return un.findViewById(R.id.lvSelectPosition).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, un.findViewById(R.id.lvBudget).getVisibility());   // 到店 is chosen first
        tap(un, "B级");
        type(un, R.id.evBudget, "20");
        SelectCompetitorActivity rival = pick(un, R.id.zvSelectCompetion, SelectCompetitorActivity.class);
        tap(rival, "远航X5");
        handBack(un, started, rival, R.id.tvConfirm);
        waitFor("a location", () -> {
            click(un, R.id.zvSelectFollowPosition);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) return false;
            SelectFollowLocaltionActivity where = open(SelectFollowLocaltionActivity.class, next);
            tap(where, "一楼展厅");
            shadowOf(un).receiveResult(next, shadowOf(where).getResultCode(), shadowOf(where).getResultIntent());
            return true;
        });
        remark(un, R.id.zvRemark, "到店商量后改为再看看");
        click(un, R.id.btConfirm);
        waitFor("the unsubscription sent", un::isFinishing);

        assertEquals(4, byId("orders", id).get("OrderStatus").getAsInt());
        JsonObject approval = only("approvals");
        assertEquals(Status.STATUS_INTO_SHOP, approval.get("NextStatus").getAsInt());   // back in store once the manager agrees
        JsonObject c = byField("customers", "CustomerId", "502");
        assertEquals(Status.STATUS_UN_SUBSCRIBE_APPROVE, c.get("CustomerStatus").getAsInt());
        // The customer's last remind carries the chosen position's id, 11.
        assertEquals("11", c.getAsJsonArray("Reminds").get(c.getAsJsonArray("Reminds").size() - 1).getAsJsonObject().get("FollowUpLocationId").getAsString());
        waitFor("the customer waits locally", () -> DbUtils.getCustomer("1001", "502").getCustomerStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE);
    }

    // ---- steps ----

    static String preSaleElsewhere() {
        remote(CONSULTANT, "api/orderBook/create", "{\"CustomerId\":\"501\",\"Buyer\":\"陈先生\",\"BuyerGender\":1,\"BuyerPhoneNumber\":\"13900000001\",\"BuyerType\":1,"
                + "\"BuyerIdentityCard\":\"440106199003071231\",\"IsSelf\":1,\"CarTypeId\":\"101\",\"CarColorId\":\"C1\",\"CarIncolorId\":\"I1\",\"VehicleMarketPrice\":\"129800.00\","
                + "\"Deposit\":\"5000.00\",\"PaymentMethod\":1,\"TransferType\":1}");
        // only fails the test unless this is the sole pre-sale order.
        return only("orderBooks").get("Id").getAsString();
    }

    /** An order taken on another device whose paper contract was photographed there: signed, not online. */
    static String signedOnPaper(String customerId, String type, String colour, String inColour) {
        // Customer, car type and colours are parameters, so different customers can each hold an
        // order.
        remote(CONSULTANT, "api/order/create", "{\"CustomerId\":\"" + customerId + "\",\"Buyer\":\"陈明\",\"BuyerType\":1,\"IsSelf\":1,\"CarTypeId\":\"" + type
                + "\",\"CarColorId\":\"" + colour + "\",\"CarIncolorId\":\"" + inColour + "\",\"VehicleMarketPrice\":\"129800.00\",\"PaymentMethod\":1,\"TransferType\":1}");
        // only requires this to be the sole order in the table.
        String id = only("orders").get("Id").getAsString();
        // Uploading a contract image for the new order records it as signed on paper.
        remote(CONSULTANT, "api/cms2/order/contract/upload", "{\"orderId\":\"" + id + "\",\"contractList\":[\"https://files.example/upload/contract1.jpg\"]}");
        return id;
    }

    /** The order row's 退 订 on the customer's order tab: the order check sends a paper-signed order to the unsubscribe screen. */
    static UnSubscribeActivity unsubscribe(CustomerDetailActivity customer) {
        View orders = orderTab(customer);
        // The order check shows a confirm dialog, then opens the unsubscribe screen.
        waitFor("the signed order", () -> findText(orders, "退 订") != null);
        press(orders, "退 订");
        confirm("是否取消该订单");
        return open(UnSubscribeActivity.class, nextStarted(UnSubscribeActivity.class));
    }

    static void remark(Activity caller, int row, String text) {
        // Opens the remark editor from the given row and brings the typed text back through
        // started.
        EditTextActivity edit = pick(caller, row, EditTextActivity.class);
        type(edit, R.id.et_info, text);
        handBack(caller, started, edit, R.id.tv_save);
    }

    static NewRemindActivity followUp(MainActivity main, String name) {
        click(main, R.id.rbCus);
        // The customer list may fill in after the tab switch, so the name is waited for first.
        waitFor(name + " in the list", () -> findText(main.getWindow().getDecorView(), name) != null);
        rowOf(findText(main.getWindow().getDecorView(), name)).findViewById(R.id.cv_remind).performClick();
        NewRemindActivity remind = open(NewRemindActivity.class, nextStarted(NewRemindActivity.class));
        // Waits until the follow-up shows the customer's name, because the customer loads after
        // the screen opens.
        waitFor("the customer loaded", () -> name.contentEquals(((TextView) remind.findViewById(R.id.tvCustomerName)).getText()));
        return remind;
    }

    /** Picks the delivery date and the remark of an order follow-up, saves it, and returns the order screen it opens. */
    static Intent saveFollowUp(NewRemindActivity remind, String remark) {
        // Confirms the calendar's preselected day unchanged.
        CalendarActivity day = pick(remind, R.id.lvSelectPlanTime, CalendarActivity.class);
        handBack(remind, started, day, R.id.dyk_calendar_confirm);
        EditTextActivity text = pick(remind, R.id.layout_remark, EditTextActivity.class);
        type(text, R.id.et_info, remark);
        handBack(remind, started, text, R.id.tv_save);
        // Saving an order follow-up opens the order form, whose intent is returned for the caller
        // to open.
        click(remind, R.id.tvSave);
        return nextStarted(OrderConfirmActivity.class);
    }

    static CustomerDetailActivity customerDetail(MainActivity main, String name) {
        // tap waits for the name, then clicks its nearest clickable parent.
        click(main, R.id.rbCus);
        tap(main, name);
        return open(CustomerDetailActivity.class, nextStarted(CustomerDetailActivity.class));
    }

    static View orderTab(CustomerDetailActivity customer) {
        tap(customer, "订单/交车");
        // Waits until an OrderFragment exists with its view created. The return takes the first
        // OrderFragment, which is the same one.
        waitFor("the order tab", () -> customer.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderFragment && f.getView() != null));
        return customer.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderFragment).findFirst().get().requireView();
    }

    static OrderDetailActivity orderDetail(MainActivity main, String name) {
        View orders = orderTab(customerDetail(main, name));
        // The order row is found by its car model label.
        waitFor("the order row", () -> findText(orders, "1.5T 舒适版") != null);
        rowOf(findText(orders, "1.5T 舒适版")).performClick();
        return open(OrderDetailActivity.class, nextStarted(OrderDetailActivity.class));
    }


    static CumulativeActivity preSaleTab(MainActivity main) {
        RecyclerView today = main.findViewById(R.id.todayRecycle);
        // The pre-sale row appears once the home counts have loaded.
        waitFor("the home counts", () -> findText(today, "预售订单") != null);
        rowOf(findText(today, "预售订单")).performClick();
        return open(CumulativeActivity.class, nextStarted(CumulativeActivity.class));
    }

    /** Takes the ID card's photo on the upload screen and brings the read fields back. */
    static void scanIdCard(Activity caller) throws Exception {
        // The ID number row opens the upload screen, whose request is kept for handBack.
        click(caller, R.id.zvIdNumber);
        Intent request = nextStarted(UpLoadCardActivity.class);
        UpLoadCardActivity upload = open(UpLoadCardActivity.class, request);
        click(upload, R.id.ivFistCard);
        pickPictures(upload, cardPhoto(CARD));
        // The card is read asynchronously, and the name appears on the upload screen when it is
        // done.
        waitFor("the card read", () -> "陈明".equals(((ZSettingInputView) upload.findViewById(R.id.zvName)).getText()));
        handBack(caller, request, upload, R.id.tvConfirm);
    }

    // ---- helpers ----

    static Intent started;

    /** Clicks a row that opens a picker, and opens the picker (its request kept in started). */
    static <T extends Activity> T pick(Activity caller, int row, Class<T> type) {
        click(caller, row);
        // Assigning started inside the call keeps the request for a later handBack, and each pick
        // replaces it.
        return open(type, started = nextStarted(type));
    }

    /** Clicks the confirming view of a screen opened for a result and gives its result to the caller. */
    static void handBack(Activity caller, Intent request, Activity picker, int confirm) {
        click(picker, confirm);
        // Waits for the picker to finish, since its result is only set by then.
        waitFor(picker.getClass().getSimpleName() + " to finish", picker::isFinishing);
        // receiveResult hands the picker's result code and intent to the caller as an activity
        // result.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static EditText input(Activity a, int id) {
        // Returns the EditText inside the setting row, so text and focus act on the real field.
        return ((ZSettingInputView) a.findViewById(id)).getInput();
    }

    /** Types into a field as a user does: it has the focus while typing, and loses it after. */
    static void enter(EditText field, String text) {
        // Focus first, so listeners that act on focus loss see the new text when it is cleared.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    static void choose(Activity a, int group, int radio) {
        // Looks the radio up inside its group, since several groups may reuse the same radio ids.
        a.findViewById(group).findViewById(radio).performClick();
    }

    static void click(View root, int id) {
        // Throws if the id is not under root.
        root.findViewById(id).performClick();
    }

    static JsonObject only(String table) {
        // Fails with the table name as the message unless there is exactly one row; two orders
        // make only("orders") fail.
        assertEquals(table, 1, server.table(table).size());
        return server.table(table).get(0).getAsJsonObject();
    }

    static JsonObject byId(String table, String id) {
        // Looks a row up by its Id field.
        return byField(table, "Id", id);
    }

    static JsonObject byField(String table, String key, String value) {
        // Returns the first row whose field, read as a string, equals value. Every row scanned
        // must have the key.
        for (JsonElement e : server.table(table)) if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no " + key + " " + value + " in " + table);
    }


    /** The first view of a class under a root. */
    static View first(View root, Class<?> type) {
        // Depth-first: root first, then each child's subtree in order.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = first(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The view must sit inside a RecyclerView. The climb stops at the list's direct child,
        // which is the row.
        return v;
    }

    /** Confirms the showing dialog with this message; another dialog may have been shown after it. */
    static void confirm(String message) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        // The lambda records a matching showing dialog in found, so it can be clicked once the
        // wait ends.
        waitFor("the dialog \"" + message + "\"", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.zpMessage) != null
                        && ((TextView) d.findViewById(R.id.zpMessage)).getText().toString().contains(message))
                .peek(d -> found[0] = d).count() > 0);
        // Clicks the confirming view of the dialog found.
        found[0].findViewById(R.id.zpConfirm).performClick();
    }

    /** Clicks the view showing a text, or its nearest clickable parent. */
    static void tap(Activity a, String text) {
        // Searches the whole window, so dialogs are not covered.
        press(a.getWindow().getDecorView(), text);
    }

    static void press(View root, String text) {
        // Waits for the text because screens fill asynchronously.
        waitFor("\"" + text + "\" on screen", () -> findText(root, text) != null);
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // The climb stops at the top view when no ancestor has a listener. A label's text view is
        // often not clickable itself.
        v.performClick();
    }
}
