/*
 * Drives the signed-in main screen under Robolectric and checks it against the test server's
 * tables. It covers the sales home's counts, lists and work table, the manager's pending-approval
 * badges, the announcement lists and popup, and search. Each test signs in, opens the screens
 * whose intents the main screen fires, and polls with waitFor because data loads asynchronously.
 * Data that must be there at sign-in is posted first through remote, as if from another device, so
 * the home screen's first load picks it up. The private helpers at the end force RecyclerView
 * layout and climb view parents to reach row contents.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.bean.WorkInfo;
import com.velletec.cms.ui.advise.AdviseActivity;
import com.velletec.cms.ui.advise.AdviseDetailActivity;
import com.velletec.cms.ui.crm.buildCustomer.PrepareBuildCustomerActivity;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.ui.main.CumulativeActivity;
import com.velletec.cms.ui.main.HomeSaleFragment;
import com.velletec.cms.ui.main.HomeTagManagerActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.main.ManagerWorkLookActivity;
import com.velletec.cms.ui.main.SearchActivity;
import com.velletec.cms.ui.main.SystemMessageActivity;
import com.velletec.cms.ui.main.TodayMissionActivity;
import com.velletec.cms.ui.main.WeaponDetailActivity;
import com.velletec.cms.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The sales home, the manager home, announcements and search. */
public class HomeTest extends AppTestBase {
    /** A customer filed today on another device of the consultant, next follow-up today. */
    private static void fileCustomerElsewhere(String name, String phone) {
        // The JSON is built by concatenation, so the name and phone must not contain quotes.
        // NextRemindTime is the current epoch milliseconds, which puts the next follow-up on
        // today. Level H matters: the level filter in the first test expects exactly this customer
        // under H.
        remote(CONSULTANT, "api/customer/potential", "{\"CustomerName\":\"" + name + "\",\"Phone\":\"" + phone
                + "\",\"CustomerLevel\":\"H\",\"CustomerSource\":\"21\",\"FirstIntentionCarTypeId\":\"101\",\"NextRemindTime\":" + System.currentTimeMillis() + "}");
    }

    @Test
    public void salesHomeCountsTodaysWorkListsItAndKeepsTheChosenWorkTable() {
        // Filed before sign-in so the home counts include it on their first load.
        fileCustomerElsewhere("林女士", "13911112222");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        RecyclerView today = main.findViewById(R.id.todayRecycle), month = main.findViewById(R.id.monthRecycle);
        // Row 1 of the today list is the filing count. Waiting on its text covers the asynchronous
        // load before the direct asserts on the month list and build count that follow.
        waitFor("today's counts", () -> "1".equals(rowText(today, 1, R.id.tvCount)));
        assertEquals("建档", rowText(today, 1, R.id.tvTitle));
        assertEquals("1", rowText(month, 1, R.id.tvCount));
        assertEquals("1", ((TextView) main.findViewById(R.id.tvBuildCount)).getText().toString());
        // Only waits for some text to appear. The follow-up itself is checked through the mission
        // list further down.
        waitFor("today's follow-ups", () -> !"".equals(text(main, R.id.waitCustomerCountTv)));

        // A second customer, at level A, filed after the home has loaded. The cumulative list then
        // holds two rows, and the H filter below should leave one.
        remote(CONSULTANT, "api/customer/potential", "{\"CustomerName\":\"何先生\",\"Phone\":\"13911113333\",\"CustomerLevel\":\"A\",\"CustomerSource\":\"21\"}");
        row(today, 1).performClick();
        CumulativeActivity cumulative = open(CumulativeActivity.class, nextStarted(CumulativeActivity.class));
        // Fragment index 1 is the filed-customer tab, matching row 1 clicked on home.
        RecyclerView records = cumulative.getFragments().get(1).requireView().findViewById(R.id.recycleClue);
        waitFor("today's filed customers", () -> records.getAdapter().getItemCount() == 2);
        // The label found by text may have no listener of its own, so the loop climbs to the
        // nearest ancestor that has one.
        View level = findText(cumulative.getWindow().getDecorView(), "全级别");
        while (!level.hasOnClickListeners()) level = (View) level.getParent();
        level.performClick();
        tapText(latestPopup(), "H级");
        // Two rows before the filter, one after: only the level H customer filed first remains.
        waitFor("only level H", () -> records.getAdapter().getItemCount() == 1 && findText(row(records, 0), "林女士") != null);

        // The main activity stays alive behind the screens opened from it, so its views can still
        // be clicked for each next check.
        click(main, R.id.waitCustomerCountTv);
        TodayMissionActivity mission = open(TodayMissionActivity.class, nextStarted(TodayMissionActivity.class));
        waitFor("today's follow-ups", () -> findText(mission.findViewById(R.id.rvTodayMission), "林女士") != null);

        click(main, R.id.ivBell);
        SystemMessageActivity messages = open(SystemMessageActivity.class, nextStarted(SystemMessageActivity.class));
        waitFor("the pushed messages", () -> findText(messages.findViewById(R.id.rvSystemMessage), "您有新的线索待跟进") != null);

        click(main, R.id.worksTv);
        HomeTagManagerActivity tags = open(HomeTagManagerActivity.class, nextStarted(HomeTagManagerActivity.class));
        // Adding the drafts tag and ending the editor must store it in the workSet preference. The
        // home then rebuilds its work items, which the last wait checks through
        // WorkInfo.WORK_DRAFT.
        click(tags, R.id.selectSetLv);
        tapText(tags.findViewById(R.id.allTagRecycle), "草稿箱");
        click(tags, R.id.endTv);
        assertTrue(PreferenceUtils.getCommonString("workSet").contains("草稿箱"));
        waitFor("the home work table", () -> homeSale(main).getWorkItems().stream().anyMatch(w -> w.ApprovalType == WorkInfo.WORK_DRAFT));
    }

    @Test
    public void managerHomeShowsPendingApprovalsAndOpensEachWorkItem() {
        // The consultant's defeat request creates the manager's pending approval. It is sent
        // before the manager signs in so the badge is set on the first load.
        remote(CONSULTANT, "api/customer/remind/defeat", "{\"CustomerId\":\"502\",\"DefeatReasonId\":\"1\",\"DefeatSummary\":\"预算不足\"}");
        MainActivity main = signIn(MANAGER, PASSWORD);
        RecyclerView work = main.findViewById(R.id.recycleWork);
        // textIn returns null until the row exists, so the equals stays false while polling
        // instead of throwing.
        waitFor("the pending defeat approval", () -> "1".equals(textIn(findText(work, "战败审批"), R.id.tvRedPoint)));
        assertEquals(View.VISIBLE, itemOf(findText(work, "战败审批")).findViewById(R.id.tvRedPoint).getVisibility());
        assertEquals("1", textIn(findText(work, "线索分配"), R.id.tvRedPoint));   // the dealer's unassigned clue

        // Each tap must start its own screen. nextStarted is only used here to check that the
        // activity class was started, without opening it.
        tapText(work, "工作看板");
        nextStarted(ManagerWorkLookActivity.class);
        tapText(work, "直接建档");
        nextStarted(PrepareBuildCustomerActivity.class);
    }

    @Test
    public void announcementsListUnreadAndReadAndOpeningOneReadsIt() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // Either title is accepted, because this test does not decide which notice shows as the
        // latest.
        waitFor("the latest notice on home", () -> "年终冲刺动员".equals(text(main, R.id.noticeTv)) || "12月销售政策".equals(text(main, R.id.noticeTv)));

        tapText(main.findViewById(R.id.workBanner), "公告");
        AdviseActivity advise = open(AdviseActivity.class, nextStarted(AdviseActivity.class));
        RecyclerView unread = fragmentView(advise, 0).findViewById(R.id.recycleAdvise);
        // Tab 0 holds unread notices, and both seeded notices start unread for this consultant.
        waitFor("two unread notices", () -> unread.getAdapter().getItemCount() == 2);
        tapText(unread, "12月销售政策");
        AdviseDetailActivity detail = open(AdviseDetailActivity.class, nextStarted(AdviseDetailActivity.class));
        waitFor("the notice's content", () -> "12月销售政策".equals(text(detail, R.id.tvDetailTitle)));
        // Opening the detail marks the notice read on the server, so the first notices row lists
        // user 1001 in readBy.
        JsonObject notice = server.table("notices").get(0).getAsJsonObject();
        assertTrue(notice.getAsJsonArray("readBy").toString().contains("1001"));

        // A fresh instance reloads the lists after the read. Tab 1 holds read notices and should
        // now have one.
        AdviseActivity again = open(AdviseActivity.class, null);
        ((com.google.android.material.tabs.TabLayout) again.findViewById(R.id.tlAdvise)).getTabAt(1).select();
        RecyclerView read = fragmentView(again, 1).findViewById(R.id.recycleAdvise);
        waitFor("the read notice", () -> read.getAdapter().getItemCount() == 1);
        assertNotNull(findText(read, "12月销售政策"));
    }

    @Test
    public void theHomePopupListsTheUnreadNotices() {
        remote(CONSULTANT, "api/cms2/ct/notify/detail", "{\"notifyId\":\"902\"}");   // read on another device
        signIn(CONSULTANT, PASSWORD);
        // The popup appears some time after sign-in. Both checks are needed because another popup
        // window can be the latest one first.
        waitFor("the announcement popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && latestPopup().findViewById(R.id.adviseDialogRecycle) != null);
        View list = latestPopup().findViewById(R.id.adviseDialogRecycle);
        assertNotNull(findText(list, "12月销售政策"));
        assertNull(findText(list, "年终冲刺动员"));
    }

    @Test
    public void searchFindsLocalCustomersAndServerMaterialsAndKeepsTheWords() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.homeSearchTv);
        SearchActivity search = open(SearchActivity.class, nextStarted(SearchActivity.class));
        // A partial phone number matches two of the consultant's local customers.
        search(search, "1390000000");
        RecyclerView customers = search.getCustomerFragment().requireView().findViewById(R.id.searchCustomerRecycle);
        waitFor("the consultant's customers by phone", () -> customers.getAdapter().getItemCount() == 2);
        // The second search replaces the first: materials match the product name, and the customer
        // list empties.
        search(search, "星澜");
        RecyclerView materials = search.getWeaponFragment().requireView().findViewById(R.id.searchWeaponRecycle);
        waitFor("the materials by name", () -> materials.getAdapter().getItemCount() == 2);
        assertEquals(0, customers.getAdapter().getItemCount());
        String history = PreferenceUtils.getCommonString("searchHistory");
        // History keeps the newest word first, so the later word must sit at a lower index than
        // the earlier one. The stored string is the failure message.
        assertTrue(history, history.indexOf("星澜") < history.indexOf("1390000000"));

        row(materials, 0).performClick();
        nextStarted(WeaponDetailActivity.class);
        // A one-character name search matches a single customer.
        search(search, "陈");
        waitFor("the customer by name", () -> customers.getAdapter().getItemCount() == 1);
        tapText(customers, "陈先生");
        nextStarted(CustomerDetailActivity.class);
    }

    // ---- helpers ----

    private static void search(SearchActivity search, String word) {
        EditText input = search.findViewById(R.id.homeSearchInput);
        input.setText(word);
        // Submits the word as the keyboard's search key would, so the activity's editor-action
        // listener runs as it does in use.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static HomeSaleFragment homeSale(MainActivity main) {
        // Returns the first HomeSaleFragment attached to the main activity. If none is attached,
        // the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeSaleFragment) return (HomeSaleFragment) f;
        throw new AssertionError("no sales home");
    }

    private static View fragmentView(androidx.fragment.app.FragmentActivity host, int index) {
        // Waits until the host holds more than index fragments (index 1 needs two), then returns
        // that fragment's view. requireView throws if the view is not created yet.
        waitFor("the tabs", () -> host.getSupportFragmentManager().getFragments().size() > index);
        return host.getSupportFragmentManager().getFragments().get(index).requireView();
    }


    private static View row(RecyclerView rv, int pos) {
        // Under Robolectric the list gets an exact 1080 by 4000 pixel measure and layout so that
        // it binds rows. Without this, findViewHolderForAdapterPosition gives null. Positions that
        // do not fit into 4000 pixels stay unbound and also give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static String rowText(RecyclerView rv, int pos, int id) {
        View row = row(rv, pos);
        // Null while the row is unbound, so waitFor conditions that compare with equals stay false
        // instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of a list that holds a view. */
    private static View itemOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The view must sit inside a RecyclerView. Otherwise the climb reaches a parent that is
        // not a View, and the cast throws.
        return v;
    }

    private static String textIn(View inRow, int id) {
        // A null view passes through as null, so callers can poll before the label is on screen.
        return inRow == null ? null : ((TextView) itemOf(inRow).findViewById(id)).getText().toString();
    }
}
