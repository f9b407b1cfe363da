/*
 * Drives the points screens the way a user does, checking what they show against the server's
 * tables rather than fixed totals. Most tests start at pointsHome: sign in, go through the drawer,
 * then pick a tab of the points home with tab. monthScore, earned and balance add up the expected
 * figures from the server's pointRecords and exchanges rows, so the assertions follow whatever
 * data the server holds. rowWith and shows find list rows by their text, closeGuides clears the
 * closable dialogs, and pickPhoto answers the photo picker. The static server and the points
 * module's config are shared state that the exchange, guide and feedback checks read back.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.richeditor.RichEditor;
import com.alsalix.integral.ui.CaseEditActivity;
import com.alsalix.integral.ui.CaseShowActivity;
import com.alsalix.integral.ui.CommodityExchangeActivity;
import com.alsalix.integral.ui.DealerSalesActivity;
import com.alsalix.integral.ui.IntegralSalesInfoReportActivity;
import com.alsalix.integral.ui.IntegralAdviceBackActivity;
import com.alsalix.integral.ui.IntegralDetailActivity;
import com.alsalix.integral.ui.IntegralDimulatorActivity;
import com.alsalix.integral.ui.IntegralExchangeDetailActivity;
import com.alsalix.integral.ui.IntegralExchangeRecordActivity;
import com.alsalix.integral.ui.IntegralHomeActivity;
import com.alsalix.integral.ui.IntegralReportActivity;
import com.alsalix.integral.ui.ShopDetailActivity;
import com.alsalix.integral.ui.SimulationResultsActivity;
import com.alsalix.integral.utils.KeyVaule;
import com.alsalix.integral.view.AuditCodeDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.user.DrawerMineActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The points query and report, exchanging points for goods, job info, the sales-info report, best cases and travel. */
public class PointsTest extends AppTestBase {
    /**
     * Each step opens the activity from the intent that the step before it started, so the order
     * here is required: avatar, drawer, the points entry, then the home.
     */
    private static IntegralHomeActivity pointsHome(String phone) {
        click(signIn(phone, PASSWORD), R.id.ivAvatar);
        DrawerMineActivity drawer = open(DrawerMineActivity.class, nextStarted(DrawerMineActivity.class));
        click(drawer, R.id.zvIntegral);
        return open(IntegralHomeActivity.class, nextStarted(IntegralHomeActivity.class));
    }

    /** Selects a tab as the user taps it, and returns its page. */
    private static View tab(IntegralHomeActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.tl_integral_home)).getTabAt(position).select();
        // A one-element array lets the lambda keep the fragment it finds. The wait repeats until
        // some fragment has a view and is the user-visible one, because selecting a tab does not
        // put its page in place straight away.
        Fragment[] page = {null};
        waitFor("page " + position, () -> (page[0] = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getUserVisibleHint()).findFirst().orElse(null)) != null);
        // Tests look up ids inside this page's root view, so they cannot pick up a view with the
        // same id on another tab.
        return page[0].getView();
    }

    /** Closes the notice and guide dialogs that are showing; returns how many there were. */
    private static int closeGuides() {
        int n = 0;
        // getShownDialogs also lists dialogs that were dismissed earlier, so isShowing is checked.
        // Only dialogs with an img_close button are counted, which leaves popups and other dialogs
        // alone.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.img_close) != null) { d.findViewById(R.id.img_close).performClick(); n++; }
        return n;
    }


    /** The list row showing the text, once the list shows it. */
    static View rowWith(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor("a row with " + text, () -> {
            // No adapter or an empty one means the data has not arrived yet, and returning false
            // lets the wait try again.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            listRow(list, 0); // lays the list out
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Only rows that have been laid out have a holder. Rows off screen give null and
                // are skipped, so the text must be in a row the list has placed.
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
                // itemView is never null here, so the assignment both records the row and ends the
                // wait with true.
                if (h != null && shows(h.itemView, text)) return (found[0] = h.itemView) != null;
            }
            return false;
        });
        return found[0];
    }

    /**
     * Searches the view tree depth first. A TextView matches on a substring, so asking for "600"
     * also matches a row showing "1600". Views that are neither TextViews nor groups never match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView) return ((TextView) v).getText().toString().contains(text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static int monthScore(String uid) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so the +1 and %02d turn the third month into "03",
        // giving a prefix such as "YYYY-03" to match the start of BuyDate.
        String ym = String.format("%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        int n = 0;
        for (JsonElement e : server.table("pointRecords")) {
            JsonObject p = e.getAsJsonObject();
            if (uid.equals(p.get("UserId").getAsString()) && p.get("BuyDate").getAsString().startsWith(ym)) n += p.get("Score").getAsInt();
        }
        return n;
    }

    /**
     * Adds every Score for the user with no date filter, which is the all-time figure the query
     * tab shows as history.
     */
    private static int earned(String uid) {
        int n = 0;
        for (JsonElement e : server.table("pointRecords")) if (uid.equals(e.getAsJsonObject().get("UserId").getAsString())) n += e.getAsJsonObject().get("Score").getAsInt();
        return n;
    }

    /** Points earned less those that exchanges took (a rejected exchange gives them back). */
    private static int balance(String uid) {
        // Example: 1000 earned, with one exchange of 600 at any other status and one of 200 at
        // status 3, gives 1000 - 600 = 400.
        int n = earned(uid);
        for (JsonElement e : server.table("exchanges"))
            if (uid.equals(e.getAsJsonObject().get("UserId").getAsString()) && e.getAsJsonObject().get("ApplyStatus").getAsInt() != 3) n -= e.getAsJsonObject().get("Score").getAsInt();
        return n;
    }

    @Test
    public void queryShowsTheMonthsPointsAndRankingAndOpensDetailsSimulationAndFeedback() {
        IntegralHomeActivity home = pointsHome(CONSULTANT);
        closeGuides();
        View query = tab(home, 0);
        // The month total arrives after a request, so the check is waited on, and it is compared
        // with the sum from the same table the server reads.
        waitFor("the month's points", () -> text(query, R.id.tv_totalIntegral).equals(String.valueOf(monthScore("1001"))));
        assertEquals(String.valueOf(earned("1001")), text(query, R.id.tv_historyIntegral));
        assertEquals("第2位", text(query, R.id.tv_rankingNational));
        rowWith(query.findViewById(R.id.rv_integral_enquiriy), "王小明");

        query.findViewById(R.id.btn_integralDetile).performClick();
        IntegralDetailActivity detail = open(IntegralDetailActivity.class, nextStarted(IntegralDetailActivity.class));
        rowWith(detail.findViewById(R.id.rv_exchange_record), "罗先生");

        // On the query tab the home's subtitle opens a popup. The same subtitle opens exchange
        // records on the shop tab, case editing on the cases tab and the travel application on the
        // job tab.
        home.findViewById(R.id.tv_sub_title).performClick();
        latestPopup().findViewById(R.id.btn_integralSimulator).performClick();
        IntegralDimulatorActivity simulator = open(IntegralDimulatorActivity.class, nextStarted(IntegralDimulatorActivity.class));
        View car = rowWith(simulator.findViewById(R.id.rv_integral_enquiriy), "2.0T");
        // Each tap on the plus icon adds one unit to the 2.0T row. Two units lead to the 1200 that
        // the results screen is expected to show.
        car.findViewById(R.id.iv_jia).performClick();
        car.findViewById(R.id.iv_jia).performClick();
        click(simulator, R.id.tv_exchange_confirm);
        SimulationResultsActivity results = open(SimulationResultsActivity.class, nextStarted(SimulationResultsActivity.class));
        assertEquals("1200", text(results.getWindow().getDecorView(), R.id.tv_integral_count));

        home.findViewById(R.id.tv_sub_title).performClick();
        latestPopup().findViewById(R.id.btn_feedBack).performClick();
        IntegralAdviceBackActivity advice = open(IntegralAdviceBackActivity.class, nextStarted(IntegralAdviceBackActivity.class));
        type(advice, R.id.tv_FeedContent, "希望增加季度排名");
        click(advice, R.id.tv_exchange_confirm);
        // The feedback is posted asynchronously. Waiting for exactly one row assumes the feedbacks
        // table starts empty in this test.
        waitFor("the feedback on the stand-in", () -> server.table("feedbacks").size() == 1);
        assertEquals("希望增加季度排名", server.table("feedbacks").get(0).getAsJsonObject().get("FeedContent").getAsString());
    }

    @Test
    public void aRegionalManagersReportIsHeadedForTheRegion() {
        // User 1003's area code is set before sign-in, so the report screen is built with the
        // regional headings checked below.
        server.setAreaCode("1003", "R");
        MainActivity main = signIn(MANAGER, PASSWORD);
        click(main, R.id.rbUser);
        click(main, R.id.zvIntegral);
        IntegralReportActivity report = open(IntegralReportActivity.class, nextStarted(IntegralReportActivity.class));
        assertEquals("本事业部各星级占比", text(report, R.id.tv_pieChart));
        assertEquals("辖区商代处积分排名", text(report, R.id.tv_slname));
    }

    @Test
    public void theGuideAndNoticeAreShownOnlyOnce() {
        IntegralHomeActivity home = pointsHome(CONSULTANT);
        // The first opening shows two closable dialogs, the notice and the guide. Afterwards the
        // announcement flag in the module config reads "NO".
        assertEquals(2, closeGuides());
        assertEquals("NO", MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_ANNOUNCEMENT, ""));
        home.finish();
        // The second opening starts without an intent and shows nothing to close, because the flag
        // set above lasts beyond the finished activity.
        open(IntegralHomeActivity.class, null);
        assertEquals(0, closeGuides());
    }

    @Test
    public void goodsAreExchangedForPointsWithADeliveryAddressKeptForNextTime() throws Exception {
        IntegralHomeActivity home = pointsHome(CONSULTANT);
        View shop = tab(home, 3);
        // The balance and row count are taken before exchanging, so the later checks are relative
        // to them: one new row at index before, and a balance lower by 600.
        int balance = balance("1001"), before = server.table("exchanges").size();
        RecyclerView goods = shop.findViewById(R.id.rv_integral_shop);
        // rowWith matches a substring, so the exact comparison on tv_integral_num makes sure the
        // shown balance is the whole number and not part of a longer one.
        assertEquals(String.valueOf(balance), text(rowWith(goods, String.valueOf(balance)), R.id.tv_integral_num));
        rowWith(goods, "车载香薰").findViewById(R.id.btn_info).performClick();
        ShopDetailActivity detail = open(ShopDetailActivity.class, nextStarted(ShopDetailActivity.class));
        // The test reads the URL the WebView last loaded, because the page is fetched here with a
        // URL stream instead of being rendered.
        String page = shadowOf((WebView) detail.findViewById(R.id.wv_shop_detail)).getLastLoadedUrl();
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8")) {   // the description page, as the WebView loads it
            // With the \A delimiter, next() returns the whole stream as one token.
            assertTrue(in.useDelimiter("\\A").next().contains("品牌定制车载香薰一套"));
        }
        // The first press on btn_sure opens quantity choice. Two taps on the plus make the
        // quantity 2, and the second press confirms, which is later checked as ENumber 2 and Score
        // 600.
        click(detail, R.id.btn_sure);
        click(detail, R.id.iv_jia);
        click(detail, R.id.iv_jia);
        click(detail, R.id.btn_sure);
        CommodityExchangeActivity exchange = open(CommodityExchangeActivity.class, nextStarted(CommodityExchangeActivity.class));
        assertEquals("600", text(exchange.getWindow().getDecorView(), R.id.tv_goodsintegral));
        click(exchange, R.id.tv_adress);
        // The address popup is confirmed with the region it offers, then the street is typed. The
        // stored address is only checked with endsWith because the region comes before the street.
        latestPopup().findViewById(R.id.tv_address_sure).performClick();
        type(exchange, R.id.tv_adressContent, "天河路100号");
        click(exchange, R.id.btn_sure);
        waitFor("the exchange on the stand-in", () -> server.table("exchanges").size() == before + 1);
        JsonObject e = server.table("exchanges").get(before).getAsJsonObject();
        assertEquals("2", e.get("ENumber").getAsString());
        assertEquals(600, e.get("Score").getAsInt());
        assertTrue(e.get("EAddress").getAsString().endsWith("天河路100号"));
        // The typed street must be kept in the module config under KEY_Address, which is what
        // later exchanges fill in.
        waitFor("the address kept", () -> "天河路100号".equals(MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_Address, "")));

        ((XRecyclerView) goods).refresh();
        rowWith(goods, String.valueOf(balance - 600));
        home.findViewById(R.id.tv_sub_title).performClick();
        IntegralExchangeRecordActivity records = open(IntegralExchangeRecordActivity.class, nextStarted(IntegralExchangeRecordActivity.class));
        rowWith(records.findViewById(R.id.rv_exchange_record), "车载香薰").findViewById(R.id.lin_item).performClick();
        IntegralExchangeDetailActivity shown = open(IntegralExchangeDetailActivity.class, nextStarted(IntegralExchangeDetailActivity.class));
        assertEquals("车载香薰", text(shown.getWindow().getDecorView(), R.id.tv_goodsname));
        assertEquals("600", text(shown.getWindow().getDecorView(), R.id.tv_goods_integral));
    }

    @Test
    public void moreThanTheBalanceCoversIsRefused() {
        // The row showing the balance is waited for first, so the list has loaded before the card
        // row is looked up.
        View shop = tab(pointsHome(CONSULTANT), 3);
        RecyclerView goods = shop.findViewById(R.id.rv_integral_shop);
        rowWith(goods, String.valueOf(balance("1001")));
        rowWith(goods, "京东E卡 500元").findViewById(R.id.btn_info).performClick();
        ShopDetailActivity detail = open(ShopDetailActivity.class, nextStarted(ShopDetailActivity.class));
        click(detail, R.id.btn_sure);
        // This item costs more than the balance, so the very first plus is refused with the toast
        // and the quantity stays at zero.
        click(detail, R.id.iv_jia);
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.btn_sure);
        // With a quantity of zero, confirming is refused locally. The exchanges table keeps its 2
        // rows, so nothing was sent.
        assertEquals("请选择商品数量!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("exchanges").size());
    }

    private static JsonObject info(String uid) {
        // Returns the user's first pointsInfo row, or null when there is none. Callers call get on
        // the result, so the user must have a row.
        for (JsonElement e : server.table("pointsInfo")) if (uid.equals(e.getAsJsonObject().get("UserId").getAsString())) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void jobInfoShowsTheJobListsTheDealersSalesAndAppliesForTravel() {
        IntegralHomeActivity home = pointsHome(CONSULTANT);
        closeGuides();
        View job = tab(home, 1);
        // The job tab can bring up its own dialogs once it is selected, so guides are closed a
        // second time.
        closeGuides();
        waitFor("the job info", () -> text(job, R.id.tv_job_name).equals("销售顾问"));
        assertEquals("ID:S1001", text(job, R.id.tv_id));

        job.findViewById(R.id.tv_dealer_sales).performClick();
        DealerSalesActivity sales = open(DealerSalesActivity.class, nextStarted(DealerSalesActivity.class));
        rowWith(sales.findViewById(R.id.rv_sales), "王小明");

        TextView travel = home.findViewById(R.id.tv_sub_title);
        assertEquals(View.VISIBLE, travel.getVisibility());
        travel.performClick();
        latestDialog().findViewById(R.id.tv_commit).performClick();
        // Confirming the dialog sends the application. The server row's TravelType becomes 1, and
        // only after that does the button's GONE state get checked.
        waitFor("the travel application", () -> info("1001").get("TravelType").getAsInt() == 1);
        waitFor("the travel button gone", () -> travel.getVisibility() == View.GONE);
    }

    @Test
    public void aConsultantWithoutJobInfoIsSentToReportItAndUploadsAPhoto() {
        // This user has no job info, so opening the job tab brings up the AuditCodeDialog instead
        // of the job details.
        IntegralHomeActivity home = pointsHome("13800000003");
        closeGuides();
        tab(home, 1);
        android.app.Dialog[] audit = new android.app.Dialog[1];
        // peek stores each matching dialog in the array, and a count above zero ends the wait. The
        // confirm button then leads to the sales-info report.
        waitFor("the audit dialog", () -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AuditCodeDialog && d.isShowing()).peek(d -> audit[0] = d).count() > 0);
        audit[0].findViewById(R.id.tv_confirm).performClick();
        IntegralSalesInfoReportActivity report = open(IntegralSalesInfoReportActivity.class, nextStarted(IntegralSalesInfoReportActivity.class));
        click(report, R.id.img_user);
        // Tapping the avatar starts the picker, and pickPhoto returns a chosen file to the report
        // screen, which uploads it.
        pickPhoto(report);
        waitFor("the photo on the stand-in", () -> !String.valueOf(MoudleUtil.getIntegralModule().getUserPhoto()).isEmpty());
        type(report, R.id.et_identity_card_number, "44010619900307123X");
        type(report, R.id.et_work_number, "S1002");
        click(report, R.id.btn_ok);
        // no position can be chosen (the picker has no options in the app's code), so the report is refused before any request
        assertEquals(0, info("1002").get("Status").getAsInt());
    }

    @Test
    public void bestCasesAreListedByCategoryShownAndWritten() {
        IntegralHomeActivity home = pointsHome(CONSULTANT);
        closeGuides();
        View cases = tab(home, 2);
        closeGuides();
        rowWith(cases.findViewById(R.id.rv_best_case_item), "试驾路线设计心得").performClick();
        CaseShowActivity shown = open(CaseShowActivity.class, nextStarted(CaseShowActivity.class));
        waitFor("the case", () -> text(shown.getWindow().getDecorView(), R.id.tv_case_show_title).equals("试驾路线设计心得"));
        // The read count of 4 comes from the server's data for this case.
        assertEquals("4", text(shown.getWindow().getDecorView(), R.id.tv_case_show_read_count));

        home.findViewById(R.id.tv_sub_title).performClick();
        CaseEditActivity edit = open(CaseEditActivity.class, nextStarted(CaseEditActivity.class));
        type(edit, R.id.et_case_title, "周末活动邀约话术");
        ((RichEditor) edit.findViewById(R.id.editor)).setHtml("<p>提前三天电话邀约。</p>");
        click(edit, R.id.tv_sub_title);
        // The cases table starts with three rows, so the new case is the fourth, at index 3.
        waitFor("the case on the stand-in", () -> server.table("cases").size() == 4);
        JsonObject c = server.table("cases").get(3).getAsJsonObject();
        assertEquals("周末活动邀约话术", c.get("CaseTitle").getAsString());
        assertEquals("<p>提前三天电话邀约。</p>", c.get("CaseContent").getAsString());
    }

    /** The user picks a photo in the picker the screen opened. */
    static void pickPhoto(Activity host) {
        // The intent the screen started is needed so that receiveResult can match the answer to
        // that request.
        Intent picker = nextStarted(me.iwf.photopicker.PhotoPickerActivity.class);
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        // A 40×40 bitmap compressed to JPEG puts a real image file in the cache directory for the
        // screen to read and upload.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            // A failed write becomes an AssertionError, so the test fails there and not later in
            // the upload.
            throw new AssertionError(e);
        }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(f.getPath());
        // Answers with RESULT_OK and the file path under "SELECTED_PHOTOS", as the picker's result
        // would.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }
}
