/*
 * Exercises clue handling, distribution, walk-in scans and passenger-flow binding through the UI,
 * then checks the JSON tables on `server`. Shared helpers find server rows by key (`stored`), read
 * list sizes safely (`count`), locate attached fragments (`fragment`) and work-table tiles
 * (`workItem`), and feed push messages straight into `PushMessageReceiver` (`push`). Changes by
 * other users or devices are simulated between UI steps with `remote` calls and
 * `server.newClue`/`server.scan`. Screens opened earlier keep their loaded lists, which lets tests
 * act on stale rows. Most tests sign in as `CONSULTANT` or `MANAGER` and rely on the server's
 * seeded rows and their order.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.bean.WorkInfo;
import com.velletec.cms.broadcast.PushMessageReceiver;
import com.velletec.cms.ui.clue.ClueDetailActivity;
import com.velletec.cms.ui.clue.ClueDistributeRecordFragment;
import com.velletec.cms.ui.clue.CluePhoneRecordFragment;
import com.velletec.cms.ui.clue.UnIntentActivity;
import com.velletec.cms.ui.clue.WaitClueActivity;
import com.velletec.cms.ui.clue.WaitMaintenanceActivity;
import com.velletec.cms.ui.common.SelectCityActivity;
import com.velletec.cms.ui.crm.BuildCustomerActivity;
import com.velletec.cms.ui.crm.remindCustomer.NewRemindActivity;
import com.velletec.cms.ui.home.QrActivity;
import com.velletec.cms.ui.main.BindFlowActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.main.TodayMissionActivity;
import com.velletec.cms.ui.main.shop.ShopClueSetActivity;
import com.velletec.cms.ui.main.shop.ShopSetActivity;
import com.velletec.cms.ui.work.cluedisturbe.DisturbeFragment;
import com.velletec.cms.ui.work.cluedisturbe.DistutrbeActivity;
import com.velletec.cms.ui.work.cluedisturbe.UnDisturbeFragment;
import com.velletec.cms.ui.work.customerdisturbe.CustomerDisturbuteActivity;
import com.velletec.cms.widgets.ZSettingView;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Clues, their distribution, walk-in customers and passenger flow. */
public class ClueTest extends AppTestBase {

    /**
     * Scans the table in order and returns the first row whose `key` reads as a string equal to
     * `value`, or null if none matches. A row lacking the key makes `getAsString` throw.
     */
    static JsonObject stored(String table, String key, String value) {
        for (JsonElement e : server.table(table)) if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    /**
     * Reports 0 while no adapter is set, so `waitFor` conditions can poll a list before its screen
     * has attached one.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Opens the waiting-clue list from the main screen's count and waits for exactly 2 rows.
     * Callers rely on row 0 and row 1 being the two seeded clues, in that order.
     */
    static WaitClueActivity openWaitClues() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.waitClueCountTv);
        WaitClueActivity list = open(WaitClueActivity.class, nextStarted(WaitClueActivity.class));
        RecyclerView rv = list.findViewById(R.id.recycleViewWait);
        waitFor("the consultant's clues", () -> count(rv) == 2);
        return list;
    }

    @Test
    public void consultantOpensAClueAndMarksItNotYetIntendedInAnotherCity() {
        WaitClueActivity list = openWaitClues();
        RecyclerView rv = list.findViewById(R.id.recycleViewWait);
        assertEquals("孙先生", ((ZSettingView) listRow(rv, 0).findViewById(R.id.zlvName)).getDesc());
        listRow(rv, 0).performClick();
        ClueDetailActivity detail = open(ClueDetailActivity.class, nextStarted(ClueDetailActivity.class));
        assertEquals("孙先生", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        ViewPager pages = detail.findViewById(R.id.viewPager);
        // The page is selected before its fragment is looked up; `fragment` fails the test if none
        // is attached.
        pages.setCurrentItem(1);
        RecyclerView records = fragment(detail, ClueDistributeRecordFragment.class).getView().findViewById(R.id.recycleView);
        waitFor("the distribution record", () -> count(records) == 1);
        pages.setCurrentItem(2);
        RecyclerView calls = fragment(detail, CluePhoneRecordFragment.class).getView().findViewById(R.id.recycleView);
        waitFor("the call record", () -> count(calls) == 1);
        click(detail, R.id.tvUnIntent);
        UnIntentActivity unIntent = open(UnIntentActivity.class, nextStarted(UnIntentActivity.class));
        RecyclerView reasons = unIntent.findViewById(R.id.recycleUnIntent);
        listRow(reasons, 0).performClick();                                  // 异地
        click(unIntent, R.id.tvConfirm);
        assertEquals(1, server.table("clues").get(0).getAsJsonObject().get("Status").getAsInt());   // no city yet: nothing sent
        click(unIntent, R.id.zvCity);
        Intent pick = nextStarted(SelectCityActivity.class);
        SelectCityActivity cities = open(SelectCityActivity.class, pick);
        RecyclerView provinces = cities.findViewById(R.id.recycleView);
        waitFor("the provinces", () -> count(provinces) == 2);
        // Clicking the header expands the first province, and its nested list is then used to pick
        // the city at index 1.
        listRow(provinces, 0).findViewById(R.id.rvHeader).performClick();
        listRow(listRow(provinces, 0).findViewById(R.id.recycleView), 1).performClick();   // 深圳市
        // The city screen's result is handed back to the reason screen, as if the city screen had
        // returned.
        shadowOf(unIntent).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // A short idle before confirming lets the returned city reach the reason screen.
        idleFor(1);
        click(unIntent, R.id.tvConfirm);
        waitFor("the clue to be marked", unIntent::isFinishing);
        JsonObject clue = stored("clues", "Id", "801");
        // The stored clue must carry the new status and the picked city's id.
        assertEquals(5, clue.get("Status").getAsInt());
        assertEquals("4403", clue.get("CityId").getAsString());
        // The list still open underneath must drop from 2 rows to 1.
        waitFor("the list to drop it", () -> count(rv) == 1);
    }

    @Test
    public void aClueMarkedNotIntendedForAnotherReasonKeepsThatReason() {
        WaitClueActivity list = openWaitClues();
        listRow(list.findViewById(R.id.recycleViewWait), 0).performClick();   // 孙先生
        ClueDetailActivity detail = open(ClueDetailActivity.class, nextStarted(ClueDetailActivity.class));
        click(detail, R.id.tvUnIntent);
        UnIntentActivity unIntent = open(UnIntentActivity.class, nextStarted(UnIntentActivity.class));
        // The reason at row 3 is later stored as `UnIntentType` 4, together with the free text
        // typed into `zvReason`.
        listRow(unIntent.findViewById(R.id.recycleUnIntent), 3).performClick();   // 其他
        ((com.velletec.cms.widgets.ZSettingInputView) unIntent.findViewById(R.id.zvReason)).getInput().setText("只是咨询");
        click(unIntent, R.id.tvConfirm);
        waitFor("the clue to be marked", unIntent::isFinishing);
        JsonObject clue = stored("clues", "Id", "801");
        assertEquals(4, clue.get("UnIntentType").getAsInt());
        assertEquals("只是咨询", clue.get("UnIntentReason").getAsString());
    }

    @Test
    public void followMenuAsksForAClueToBeInvalidOrBuildsACustomerFromIt() {
        WaitClueActivity list = openWaitClues();
        RecyclerView rv = list.findViewById(R.id.recycleViewWait);
        listRow(rv, 1).findViewById(R.id.tvFollow).performClick();          // 周女士
        // The invalid item asks for confirmation through a prompt with a message view. Confirming
        // must move the clue to status 3 and add an approval.
        latestPopup().findViewById(R.id.invalidTV).performClick();
        waitFor("the invalid prompt", () -> prompt() != null);
        latestDialog().findViewById(R.id.zpConfirm).performClick();
        waitFor("the list to drop it", () -> count(rv) == 1);
        assertEquals(3, stored("clues", "Id", "802").get("Status").getAsInt());
        // The newest approval is the table's last row, and it must point at clue 802 with status
        // 1.
        JsonObject ap = server.table("approvals").get(server.table("approvals").size() - 1).getAsJsonObject();
        assertEquals("802", ap.get("ClueId").getAsString());
        assertEquals(1, ap.get("Status").getAsInt());

        listRow(rv, 0).findViewById(R.id.tvFollow).performClick();          // 孙先生
        latestPopup().findViewById(R.id.buildTv).performClick();
        Intent build = nextStarted(BuildCustomerActivity.class);
        // The build screen receives the clue itself as a parcel, identified here by its `Id`.
        assertEquals("801", ((ClueInfo) build.getParcelableExtra("module_clue")).Id);
    }

    @Test
    public void aClueTakenAwayMeanwhileCannotBeWorked() {
        WaitClueActivity list = openWaitClues();
        // The manager reassigns clue 801 to another consultant while the list still shows it, so
        // the row on screen is stale.
        remote(MANAGER, "api/SourceClue/ArtificialPush", "{\"salesId\":\"1002\",\"idArray\":[\"801\"]}");
        listRow(list.findViewById(R.id.recycleViewWait), 0).findViewById(R.id.tvFollow).performClick();
        latestPopup().findViewById(R.id.buildTv).performClick();
        waitFor("the refusal", () -> "该线索不可操作".equals(ShadowToast.getTextOfLatestToast()));
        // Every pending started intent is drained, and none may be the build screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertFalse(String.valueOf(i.getComponent()).contains("BuildCustomerActivity"));
    }

    /**
     * Returns the grid row whose `WorkInfo.ApprovalType` equals `type`, using the adapter's item
     * list to find the position. Every item is cast to `WorkInfo`, so another item type would
     * throw.
     */
    static View workItem(MainActivity main, int type) {
        RecyclerView grid = main.findViewById(R.id.recycleWork);
        waitFor("the work table", () -> count(grid) > 0);
        List<?> items = ((MultiTypeAdapter) grid.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) if (((WorkInfo) items.get(i)).ApprovalType == type) return listRow(grid, i);
        throw new AssertionError("no work item " + type);
    }

    /**
     * Returns the first attached fragment that is an instance of `type`, or fails with an
     * `AssertionError` naming the class.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void managerAssignsAnUnassignedClueAndReassignsACustomer() {
        MainActivity main = signIn(MANAGER, PASSWORD);
        workItem(main, WorkInfo.WORK_CLUE).performClick();
        DistutrbeActivity clues = open(DistutrbeActivity.class, nextStarted(DistutrbeActivity.class));
        View open = fragment(clues, UnDisturbeFragment.class).getView();
        // The unassigned page holds two lists: the clues waiting for an owner and the consultants
        // they can go to.
        RecyclerView unassigned = open.findViewById(R.id.recycleDistribut), sales = open.findViewById(R.id.recycleUser);
        waitFor("the unassigned clue and the consultants", () -> count(unassigned) == 1 && count(sales) == 2);
        listRow(unassigned, 0).performClick();
        open.findViewById(R.id.btnDistr).performClick();
        // Row 1 of the consultants is the one whose id 1002 is checked below.
        listRow(sales, 1).performClick();                                       // 李华
        open.findViewById(R.id.tvDisturbe).performClick();
        waitFor("the clue to leave the list", () -> count(unassigned) == 0);
        JsonObject clue = stored("clues", "Id", "803");
        assertEquals("1002", clue.get("SaleId").getAsString());
        // Assignment sets the clue's owner and status 1.
        assertEquals(1, clue.get("Status").getAsInt());
        ((ViewPager) clues.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView assigned = fragment(clues, DisturbeFragment.class).getView().findViewById(R.id.recycleView);
        waitFor("the assigned tab", () -> count(assigned) == 3);
        // The reassign button on the first assigned row is visible at this point.
        assertEquals(View.VISIBLE, listRow(assigned, 0).findViewById(R.id.tvDisturbe).getVisibility());   // 再分配: not yet built

        workItem(main, WorkInfo.CUSTOMER_AGAIN).performClick();
        CustomerDisturbuteActivity customers = open(CustomerDisturbuteActivity.class, nextStarted(CustomerDisturbuteActivity.class));
        RecyclerView list = customers.findViewById(R.id.recycleView), to = customers.findViewById(R.id.recycleUser);
        waitFor("the store's customers", () -> count(list) == 3 && count(to) == 2);
        // Row 2 is a built customer of the second consultant. It is moved to row 0's consultant,
        // whose id 1001 is then awaited on customer 503.
        assertEquals("建档", text(listRow(list, 2), R.id.tvCustomerStatus));
        listRow(list, 2).performClick();                                       // 赵先生 of 李华
        click(customers, R.id.btnSelectSale);
        listRow(to, 0).performClick();                                         // 王小明
        click(customers, R.id.tvDisturbe);
        waitFor("the customer to move", () -> "1001".equals(stored("customers", "CustomerId", "503").get("SaleId").getAsString()));
    }

    @Test
    public void automaticDistributionGivesNewCluesToTheChosenConsultantsInTurn() {
        MainActivity main = signIn(MANAGER, PASSWORD);
        click(main, R.id.rbUser);
        waitFor("the user page", () -> main.findViewById(R.id.zvStores) != null);
        click(main, R.id.zvStores);
        ShopSetActivity shop = open(ShopSetActivity.class, nextStarted(ShopSetActivity.class));
        ZSettingView row = shop.findViewById(R.id.zvClueDistribute);
        // The hint text marks automatic distribution as off before the test starts.
        waitFor("the switch state", () -> "未开启".equals(String.valueOf(row.getTvDesc().getHint())));
        row.performClick();
        Intent set = nextStarted(ShopClueSetActivity.class);
        ShopClueSetActivity clueSet = open(ShopClueSetActivity.class, set);
        // Waiting for `page` to pass 1 lets the screen's own load of chosen consultants finish, so
        // it cannot overwrite the choice made next.
        waitFor("the page's own load of the chosen consultants", () -> clueSet.page > 1);
        // This click turns the switch on, and the click after it opens the consultant chooser.
        click(clueSet, R.id.addressDefaultSt);
        click(clueSet, R.id.managerCustomerTv);
        RecyclerView all = latestPopup().findViewById(R.id.recycleSaleAll);
        waitFor("the consultants", () -> count(all) == 2);
        // With nothing selected, the confirm button is not clickable.
        assertFalse(latestPopup().findViewById(R.id.distributeConfirmTv).isClickable());   // nothing chosen yet
        // Selection order decides the rotation. Row 1 (1002) is picked before row 0 (1001), so
        // three new clues go to 1002, 1001, 1002 in turn.
        listRow(all, 1).findViewById(R.id.ivSelect).performClick();          // 李华 first
        listRow(all, 0).findViewById(R.id.ivSelect).performClick();
        latestPopup().findViewById(R.id.distributeConfirmTv).performClick();
        RecyclerView joined = clueSet.findViewById(R.id.joinRecycle);
        waitFor("the chosen consultants", () -> count(joined) == 2);
        assertEquals("1002", server.newClue("D001", "郑先生", "13700000011").get("SaleId").getAsString());
        assertEquals("1001", server.newClue("D001", "钱女士", "13700000012").get("SaleId").getAsString());
        assertEquals("1002", server.newClue("D001", "冯先生", "13700000013").get("SaleId").getAsString());
        // Reopening the screen with the same intent must load the saved order, with the
        // first-chosen consultant in row 0.
        RecyclerView reloaded = open(ShopClueSetActivity.class, set).findViewById(R.id.joinRecycle);
        waitFor("the order kept", () -> count(reloaded) == 2 && "李华".equals(text(listRow(reloaded, 0), R.id.autoSaleNameTv)));
        click(clueSet, R.id.addressDefaultSt);                               // off again
        // Each poll creates a new clue. The wait ends once a new clue comes back with status 0,
        // meaning it was not distributed.
        waitFor("the switch off", () -> server.newClue("D001", "卫女士", "13700000014").get("Status").getAsInt() == 0);
    }

    /** The prompt (ZPDialog or QrDialog) on screen, if any. */
    static View prompt() {
        // Only a showing dialog that contains a `zpMessage` view counts. Its decor view is
        // returned, and null otherwise.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.zpMessage) != null ? d.getWindow().getDecorView() : null;
    }

    /**
     * Builds the push service's message-received intent with the QR-scan message type, puts
     * `extra` as the payload JSON, and calls the receiver directly instead of broadcasting.
     */
    static void push(String extra) {
        Intent msg = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        msg.putExtra("cn.jpush.android.MESSAGE", PushMessageReceiver.NotificationType.QR_SCAN_CONTENT_PHONE);
        msg.putExtra("cn.jpush.android.EXTRA", extra);
        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), msg);
    }

    @Test
    public void visitorScansTheConsultantsCodeAndIsFollowedUpFromTheScanAndTheMaintenanceList() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // The scan icon becomes visible only after the card check, so the click waits for it.
        waitFor("the card check", () -> main.findViewById(R.id.ivQrScan).getVisibility() == View.VISIBLE);
        click(main, R.id.ivQrScan);
        QrActivity qr = open(QrActivity.class, nextStarted(QrActivity.class));
        waitFor("the code", () -> "王小明".equals(((TextView) qr.findViewById(R.id.tv_name)).getText().toString()));
        push(server.scan("1001", "13900000001"));                          // 陈先生, already built by this consultant
        waitFor("the follow-up prompt", () -> prompt() != null);
        assertEquals("该客户已建档，是否立即维护跟进记录？", ((TextView) latestDialog().findViewById(R.id.zpMessage)).getText().toString());
        latestDialog().findViewById(R.id.zpConfirm).performClick();
        // Confirming must open a new follow-up for customer 501, the customer matched to the
        // scanned number.
        assertEquals("501", nextStarted(NewRemindActivity.class).getStringExtra("id"));

        click(main, R.id.scanLv);
        WaitMaintenanceActivity visitors = open(WaitMaintenanceActivity.class, nextStarted(WaitMaintenanceActivity.class));
        RecyclerView rv = visitors.findViewById(R.id.recycleView);
        waitFor("the visitor", () -> count(rv) == 1);
        assertEquals("陈先生", ((TextView) listRow(rv, 0).findViewById(R.id.tvName)).getText().toString());
        // The visitor list's remind button leads to the same follow-up screen for the same
        // customer.
        listRow(rv, 0).findViewById(R.id.tvRemind).performClick();
        assertEquals("501", nextStarted(NewRemindActivity.class).getStringExtra("id"));
    }

    @Test
    public void aScanOfANewNumberLeadsToBuildingAndALateScanIsRefused() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        waitFor("the card check", () -> main.findViewById(R.id.ivQrScan).getVisibility() == View.VISIBLE);
        click(main, R.id.ivQrScan);
        QrActivity qr = open(QrActivity.class, nextStarted(QrActivity.class));
        waitFor("the code", () -> "王小明".equals(((TextView) qr.findViewById(R.id.tv_name)).getText().toString()));
        push(server.scan("1001", "13900000077"));
        waitFor("the build prompt", () -> prompt() != null);
        assertEquals("该客户还未建档，是否立即建档？", ((TextView) latestDialog().findViewById(R.id.zpMessage)).getText().toString());
        push(server.scan("1001", "13900000079"));                          // a second visitor scans while the prompt is open
        // Idling lets the second push be handled while the first prompt is still open. The
        // confirmed build must still carry the first scan's number.
        idleFor(0);
        latestDialog().findViewById(R.id.zpConfirm).performClick();
        Intent build = nextStarted(BuildCustomerActivity.class);
        assertEquals("13900000077", build.getStringExtra("mobile"));
        assertTrue(build.getBooleanExtra("is_qr_scan", false));

        JsonObject late = JsonParser.parseString(server.scan("1001", "13900000078")).getAsJsonObject();
        // The scan time is set 31 past the build time the server gave, which must produce the
        // time-out prompt instead of a build prompt.
        late.addProperty("ScanCodeTime", late.get("BuildCodeTime").getAsLong() + 31);
        push(late.toString());
        waitFor("the time-out prompt", () -> prompt() != null && ((TextView) latestDialog().findViewById(R.id.zpTitle)).getText().toString().equals("扫码超时"));
    }

    @Test
    public void consultantBindsTodaysFlowAndAClueToCustomersFromTodaysTasks() {
        // A to-shop follow-up for customer 501 makes it one of today's follow-ups, which the flow
        // binding lists later.
        remote(CONSULTANT, "api/customer/remind/toshop", "{\"CustomerId\":\"501\",\"FollowUpType\":3,\"CustomerLevel\":\"A\"}");
        // The new clue's number is the one scanned as customer 501's in the visitor test, and it
        // is assigned to this consultant so it joins today's clue tasks.
        String clueId = server.newClue("D001", "陈先生", "13900000001").get("Id").getAsString();
        remote(MANAGER, "api/SourceClue/ArtificialPush", "{\"salesId\":\"1001\",\"idArray\":[\"" + clueId + "\"]}");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.waitCustomerCountTv);
        TodayMissionActivity today = open(TodayMissionActivity.class, nextStarted(TodayMissionActivity.class));
        TabLayout tabs = today.findViewById(R.id.tlTodayMission);
        // The tab titles carry counts. The flow tab must show 1 and the clue tab 3 before rows are
        // used.
        waitFor("the counts", () -> "客流匹配[1]".contentEquals(tabs.getTabAt(2).getText()) && "线索完善[3]".contentEquals(tabs.getTabAt(1).getText()));

        tabs.getTabAt(2).select();
        RecyclerView flows = today.findViewById(R.id.rv_flow);
        // Row 1 of the flow list is the flow not yet bound to a customer.
        listRow(flows, 1).performClick();                                  // the unbound flow 2101
        BindFlowActivity bind = open(BindFlowActivity.class, nextStarted(BindFlowActivity.class));
        RecyclerView reminds = bind.findViewById(R.id.rv_reminds);
        waitFor("today's follow-ups", () -> count(reminds) == 1);
        listRow(reminds, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the binding", bind::isFinishing);
        assertEquals("501", stored("flows", "Id", "2101").get("CustomerId").getAsString());

        tabs.getTabAt(1).select();
        RecyclerView clues = today.findViewById(R.id.rv_clue);
        // Row 2 of the clue list is the clue created above. Filling it offers binding to the
        // existing customer, and confirming sets status 2 and the customer id.
        listRow(clues, 2).findViewById(R.id.tv_fill).performClick();
        waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the clue bound", () -> stored("clues", "Id", clueId).get("Status").getAsInt() == 2);
        assertEquals("501", stored("clues", "Id", clueId).get("CustomerId").getAsString());
    }

    @Test
    public void aCluesPhoneThatIsTheConsultantsCustomerOnlyOnTheServerIsOfferedForBinding() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        String clueId = server.newClue("D001", "郑先生", "13912345671").get("Id").getAsString();
        remote(MANAGER, "api/SourceClue/ArtificialPush", "{\"salesId\":\"1001\",\"idArray\":[\"" + clueId + "\"]}");
        click(main, R.id.waitCustomerCountTv);
        TodayMissionActivity today = open(TodayMissionActivity.class, nextStarted(TodayMissionActivity.class));
        ((TabLayout) today.findViewById(R.id.tlTodayMission)).getTabAt(1).select();
        RecyclerView clues = today.findViewById(R.id.rv_clue);
        // The clue is found by phone number rather than by row position.
        waitFor("the clue", () -> findText(clues, "13912345671") != null);
        remote(CONSULTANT, "api/customer/potential", "{\"Phone\":\"13912345671\",\"CustomerName\":\"郑先生\"}");   // built meanwhile on another device
        OrderTest.rowOf(findText(clues, "13912345671")).findViewById(R.id.tv_fill).performClick();
        waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the clue bound", () -> stored("clues", "Id", clueId).get("Status").getAsInt() == 2);
        // The clue must be bound to the customer that the `remote` call created for that phone.
        assertEquals(stored("customers", "Phone", "13912345671").get("CustomerId"), stored("clues", "Id", clueId).get("CustomerId"));
    }
}
