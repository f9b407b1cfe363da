/*
 * Covers approving invalid clues and defeated customers, the consultant's defeated list and the
 * manager's customer board. Requests are made directly on the server with remote under one role.
 * The other role then signs in and works through MainActivity's work grid, whose WorkInfo items
 * carry an ApprovalType and a pending Num. Results are checked in the server tables through stored
 * and in list sizes through count. backTo replays a pause and resume so that the screens reload.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.WorkInfo;
import com.velletec.cms.ui.common.SelectSaleActivity;
import com.velletec.cms.ui.crm.remindCustomer.NewRemindActivity;
import com.velletec.cms.ui.main.DefeatListActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.main.ManagerWorkLookActivity;
import com.velletec.cms.ui.work.approve.ApproveActivity;
import com.velletec.cms.ui.work.approve.RejectActivity;
import com.velletec.cms.ui.work.approve.SearchApproveActivity;
import com.velletec.cms.ui.work.approve.SomeApproveActivity;

import dyk.commonlibrary.view.calendar.CalendarActivity;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Defeated customers, the manager's board and approvals. */
public class ApprovalTest extends AppTestBase {

    /**
     * Returns the first row of the named server table whose key field, as a string, equals value,
     * or null if none does. Callers chain .get on the result, so a missing row fails with a
     * NullPointerException.
     */
    static JsonObject stored(String table, String key, String value) {
        for (JsonElement e : server.table(table)) if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    /**
     * A list with no adapter counts as zero rows, so waits can poll a list before it is filled.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Waits for the grid to fill, then returns the view of the first item with the given
     * ApprovalType; an absent type fails the test.
     */
    static View workItem(MainActivity main, int type) {
        RecyclerView grid = main.findViewById(R.id.recycleWork);
        waitFor("the work table", () -> count(grid) > 0);
        List<?> items = ((MultiTypeAdapter) grid.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) if (((WorkInfo) items.get(i)).ApprovalType == type) return listRow(grid, i);
        throw new AssertionError("no work item " + type);
    }

    /**
     * Returns -1 when the type is not in the grid, so an absent item is never mistaken for zero
     * pending requests.
     */
    static int pending(MainActivity main, int type) {
        RecyclerView grid = main.findViewById(R.id.recycleWork);
        for (Object o : ((MultiTypeAdapter) grid.getAdapter()).getItems()) if (((WorkInfo) o).ApprovalType == type) return ((WorkInfo) o).Num;
        return -1;
    }

    /** The consultant asks (from the phone) for a customer to be set defeated; returns the approval's id. */
    static String defeatRequest(String customerId) {
        remote(CONSULTANT, "api/customer/remind/defeat", "{\"CustomerId\":\"" + customerId + "\",\"DefeatReasonId\":\"1\",\"DefeatReason\":\"家人反对\",\"DefeatSummary\":\"已购竞品\"}");
        String id = null;
        // The approval is matched on CustomerId. String.valueOf with the quotes stripped matches
        // whether the id is stored as a string or a number. If several approvals match, the last
        // one wins; if none match, null is returned.
        for (JsonElement e : server.table("approvals")) if (customerId.equals(String.valueOf(e.getAsJsonObject().get("CustomerId")).replace("\"", ""))) id = e.getAsJsonObject().get("Id").getAsString();
        return id;
    }

    /** The user returns to an activity: it pauses and resumes, with its fragments. */
    static void backTo(Activity a) throws ReflectiveOperationException {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        // onPostResume is protected on Activity, so it is reached by reflection after the
        // instrumentation's pause and resume.
        java.lang.reflect.Method post = Activity.class.getDeclaredMethod("onPostResume");
        post.setAccessible(true);
        post.invoke(a);
    }

    /**
     * Clicks the grid item for the work type, then waits until exactly rows requests are listed.
     */
    static ApproveActivity openApprovals(MainActivity main, int workType, int rows) {
        workItem(main, workType).performClick();
        ApproveActivity list = open(ApproveActivity.class, nextStarted(ApproveActivity.class));
        RecyclerView rv = list.findViewById(R.id.recycleView);
        waitFor(rows + " requests", () -> count(rv) == rows);
        return list;
    }

    @Test
    public void managerApprovesAnInvalidClueAndABatchOfDefeats() throws Exception {
        // Setup: the consultant marks clue 801 invalid and asks for customers 501 and 502 to be
        // set defeated. The manager should then see one invalid request and two defeat requests
        // pending.
        remote(CONSULTANT, "api/SourceClue/invalid", "{\"Id\":\"801\"}");
        String firstApproval = defeatRequest("501"), secondApproval = defeatRequest("502");
        MainActivity main = signIn(MANAGER, PASSWORD);
        waitFor("the pending counts", () -> pending(main, WorkInfo.INVALID_APPROVE) == 1 && pending(main, WorkInfo.WORK_DEFEAT) == 2);

        ApproveActivity invalid = openApprovals(main, WorkInfo.INVALID_APPROVE, 1);
        listRow(invalid.findViewById(R.id.recycleView), 0).findViewById(R.id.tvPass).performClick();
        latestDialog().findViewById(R.id.zpConfirm).performClick();
        // Passing the invalid request must set the clue's Status to 4 on the server.
        waitFor("the clue to be invalid", () -> stored("clues", "Id", "801").get("Status").getAsInt() == 4);

        ApproveActivity defeats = openApprovals(main, WorkInfo.WORK_DEFEAT, 2);
        View row = listRow(defeats.findViewById(R.id.recycleView), 0);
        assertEquals("家人反对", text(row, R.id.tvDefeatReason));                 // the reason typed for 其他原因
        assertEquals("已购竞品", text(row, R.id.tvDefeatRemark));
        click(defeats, R.id.tvSomeApprove);
        SomeApproveActivity batch = open(SomeApproveActivity.class, nextStarted(SomeApproveActivity.class));
        RecyclerView rv = batch.findViewById(R.id.recycleView);
        waitFor("the pending defeats", () -> count(rv) == 2);
        assertEquals("家人反对", text(listRow(rv, 0), R.id.tvDefeatReason));      // the batch rows show the reason too
        // Select-all followed by pass approves both defeats at once. The two customers end in
        // different defeated statuses, and both approvals end with Status 3.
        click(batch, R.id.chkSelectAll);
        click(batch, R.id.btPass);
        latestDialog().findViewById(R.id.zpConfirm).performClick();
        waitFor("both customers defeated", () -> stored("customers", "CustomerId", "501").get("CustomerStatus").getAsInt() == Status.STATUS_DEFEATED
                && stored("customers", "CustomerId", "502").get("CustomerStatus").getAsInt() == Status.STATUS_INTO_SHOP_DEFEAT);
        assertEquals(3, stored("approvals", "Id", firstApproval).get("Status").getAsInt());
        assertEquals(3, stored("approvals", "Id", secondApproval).get("Status").getAsInt());
        // Returning to the main screen must refresh both pending counts to zero.
        backTo(main);
        waitFor("no pending counts", () -> pending(main, WorkInfo.INVALID_APPROVE) == 0 && pending(main, WorkInfo.WORK_DEFEAT) == 0);
    }

    @Test
    public void managerFindsAndRejectsADefeatGivingTheCustomerToAnotherConsultantWithAGradeAndDate() {
        String id = defeatRequest("502");
        MainActivity main = signIn(MANAGER, PASSWORD);
        ApproveActivity defeats = openApprovals(main, WorkInfo.WORK_DEFEAT, 1);
        // endIv opens the search screen. The query runs on the IME search action, not while
        // typing.
        defeats.findViewById(R.id.endIv).performClick();
        SearchApproveActivity search = open(SearchApproveActivity.class, nextStarted(SearchApproveActivity.class));
        type(search, R.id.evSearch, "刘女士");
        ((TextView) search.findViewById(R.id.evSearch)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycleView);
        waitFor("the request", () -> count(found) == 1);
        listRow(found, 0).findViewById(R.id.tvReject).performClick();
        RejectActivity reject = open(RejectActivity.class, nextStarted(RejectActivity.class));
        click(reject, R.id.tvConfirm);
        // Rejection is validated step by step: first the reason, then the customer level, each
        // with its own toast.
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        type(reject, R.id.evInput, "客户仍有意向");
        idleFor(1);
        click(reject, R.id.tvConfirm);
        assertEquals("请选择客户级别", ShadowToast.getTextOfLatestToast());

        click(reject, R.id.zvSaleName);
        Intent pickSale = nextStarted(SelectSaleActivity.class);
        SelectSaleActivity sales = open(SelectSaleActivity.class, pickSale);
        RecyclerView saleList = sales.findViewById(R.id.recycleView);
        waitFor("the consultants", () -> count(saleList) == 2);
        listRow(saleList, 1).performClick();                                // 李华
        click(sales, R.id.tvConfirm);
        // The result SelectSaleActivity set is passed to RejectActivity by hand, as the answer to
        // the intent that started the picker.
        shadowOf(reject).receiveResult(pickSale, Activity.RESULT_OK, shadowOf(sales).getResultIntent());
        listRow(reject.findViewById(R.id.recycleViewLevel), 1).performClick();
        click(reject, R.id.zvNextTime);
        Intent pickDay = nextStarted(CalendarActivity.class);
        // The next follow-up day is three days ahead in milliseconds: 3 × 24 × 3600 × 1000 =
        // 259,200,000.
        long day = System.currentTimeMillis() + 3L * 24 * 3600 * 1000;
        shadowOf(reject).receiveResult(pickDay, CalendarActivity.RESULT_SINGLE, new Intent().putExtra(CalendarActivity.PARAMS1, day));
        idleFor(1);
        click(reject, R.id.tvConfirm);
        latestDialog().findViewById(R.id.zpConfirm).performClick();
        waitFor("the rejection", reject::isFinishing);
        JsonObject ap = stored("approvals", "Id", id), c = stored("customers", "CustomerId", "502");
        // A rejected approval gets Status 2 and keeps the typed reason. The customer moves to
        // consultant 1002 and returns to STATUS_INTO_SHOP.
        assertEquals(2, ap.get("Status").getAsInt());
        assertEquals("客户仍有意向", ap.get("RejectRemark").getAsString());
        assertEquals("1002", c.get("SaleId").getAsString());
        assertEquals(Status.STATUS_INTO_SHOP, c.get("CustomerStatus").getAsInt());
        // Both the search results and the original list must still show one row after the
        // rejection.
        waitFor("the list to follow", () -> count(found) == 1 && count(defeats.findViewById(R.id.recycleView)) == 1);
    }

    @Test
    public void consultantPagesAndSortsDefeatedCustomersAndReactivatesOne() {
        String firstApproval = defeatRequest("501"), secondApproval = defeatRequest("502");
        // The manager approves both defeats remotely through DefeatAgree, so the consultant starts
        // with two defeated customers.
        remote(MANAGER, "api/OfficeApprove/DefeatAgree", "{\"Ids\":[\"" + firstApproval + "\",\"" + secondApproval + "\"]}");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.defeatLv);
        DefeatListActivity defeats = open(DefeatListActivity.class, nextStarted(DefeatListActivity.class));
        RecyclerView rv = defeats.findViewById(R.id.recycleDefeat);
        waitFor("the defeated customers", () -> count(rv) == 2);
        click(defeats, R.id.filterRv);
        RecyclerView sorts = latestPopup().findViewById(R.id.recycleView);
        // The sort option is chosen from the popup by its title. The wait then checks that the
        // expected customer lands in the second row.
        for (int i = 0; i < count(sorts); i++)
            if (((TextView) listRow(sorts, i).findViewById(R.id.filterTitleTv)).getText().toString().equals("建档时间最近")) { listRow(sorts, i).performClick(); break; }
        waitFor("the order by build time", () -> count(rv) == 2 && "刘女士".equals(((TextView) listRow(rv, 1).findViewById(R.id.tv_name)).getText().toString()));
        // Row 0's remind button must start NewRemindActivity for customer 501, with IS_FROM_DEFEAT
        // set.
        listRow(rv, 0).findViewById(R.id.cv_remind).performClick();
        Intent follow = nextStarted(NewRemindActivity.class);
        assertEquals("501", follow.getStringExtra("id"));
        assertTrue(follow.getBooleanExtra("IS_FROM_DEFEAT", false));
    }

    @Test
    public void managersBoardListsTheStoresCustomersByTheChosenLevelAndFollowUpDay() {
        // Adds an A-level potential customer with the next reminder one day ahead. The board then
        // holds four customers, two of them A level, of which one is due tomorrow.
        remote(CONSULTANT, "api/customer/potential", "{\"CustomerName\":\"何先生\",\"Phone\":\"13911113333\",\"CustomerLevel\":\"A\",\"CustomerSource\":\"21\",\"NextRemindTime\":"
                + (System.currentTimeMillis() + 24L * 3600 * 1000) + "}");
        MainActivity main = signIn(MANAGER, PASSWORD);
        // Work item type 7 opens the manager's board.
        workItem(main, 7).performClick();
        ManagerWorkLookActivity board = open(ManagerWorkLookActivity.class, nextStarted(ManagerWorkLookActivity.class));
        RecyclerView rv = board.findViewById(R.id.customerRecycle);
        waitFor("the store's customers", () -> count(rv) == 4);
        filter(board, 1, "A级");
        waitFor("the A customers", () -> count(rv) == 2);
        filter(board, 2, "明日");
        waitFor("the A customer to follow up tomorrow", () -> count(rv) == 1 && findText(listRow(rv, 0), "何先生") != null);
    }

    /** Chooses an entry of a tab of the board's filter bar. */
    private static void filter(ManagerWorkLookActivity board, int tab, String choice) {
        // Filter tabs are found by their integer tag. The opened popup lists its entries in
        // rv_level, and the entry whose tv_item text equals choice is clicked.
        board.findViewById(R.id.layout_filter).findViewWithTag(tab).performClick();
        RecyclerView items = latestPopup().findViewById(R.id.rv_level);
        for (int i = 0; i < count(items); i++)
            if (choice.contentEquals(((TextView) listRow(items, i).findViewById(R.id.tv_item)).getText())) { listRow(items, i).performClick(); return; }
        throw new AssertionError("no " + choice);
    }
}
