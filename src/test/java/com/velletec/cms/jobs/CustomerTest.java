/*
 * Robolectric tests that drive the customer screens as a signed-in consultant and check the
 * results on the test server and in the local database. The screens covered are building a
 * customer by form, by voice and from phone contacts, filtering and bookmarking, phone and
 * in-store follow-ups, defeats, detail edits and orders. Each test acts through the screens only:
 * it clicks views, opens the activity the click started, hands that activity's result back to its
 * caller, and waits for asynchronous work before asserting. The static started field links pick or
 * tryPick to the finishPick that follows it, so each picker must be finished before another is
 * opened. importContacts fills PhoneBook.rows before it registers the provider that serves them.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.clue.WaitMaintenanceActivity;
import com.velletec.cms.ui.common.SelectActiveActivity;
import com.velletec.cms.ui.common.SelectCarActivity;
import com.velletec.cms.ui.common.SelectCompetitorActivity;
import com.velletec.cms.ui.common.SelectFollowLocaltionActivity;
import com.velletec.cms.ui.common.SelectIntentActivity;
import com.velletec.cms.ui.common.SelectSourceActivity;
import com.velletec.cms.ui.common.SingleTextActivity;
import com.velletec.cms.ui.crm.BuildCustomerActivity;
import com.velletec.cms.ui.crm.DefeatReplenishActivity;
import com.velletec.cms.ui.crm.buildCustomer.BuildImportCustomerActivity;
import com.velletec.cms.ui.crm.remindCustomer.DerivBussionActivity;
import com.velletec.cms.ui.crm.remindCustomer.http.EarningsHelper;
import com.velletec.cms.ui.crm.buildCustomer.PrepareBuildCustomerActivity;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.ui.crm.detail.CustomerRemindDetailActivity;
import com.velletec.cms.ui.crm.detail.DeliveryInfoActivity;
import com.velletec.cms.ui.crm.detail.fragment.CustomerProfitFragment;
import com.velletec.cms.ui.crm.remindCustomer.HelpRemindActivity;
import com.velletec.cms.ui.crm.remindCustomer.NewRemindActivity;
import com.velletec.cms.ui.crm.remindCustomer.PhoneDetailActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.CustomerExistDialog;
import com.velletec.cms.view.CustomerItemDialog;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.carTypeSelect.CarTypeSelectActivity;
import com.velletec.cms.widgets.competitiveCarSelect.CompetitiveCarSeriesSelectActivity;
import com.velletec.cms.widgets.contact.CustomerImportActivity;
import com.velletec.cms.widgets.contact.ImportContactActivity;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.view.calendar.CalendarActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Building, defeating, browsing, viewing and following up customers, from the main screen. */
public class CustomerTest extends AppTestBase {
    /**
     * Used as the phone for a form-built customer, for the spoken phrase and for an imported
     * contact, so each of those tests builds its customer fresh.
     */
    private static final String PHONE = "13912345678";

    /**
     * Runs before every test: it grants the location, phone-state, audio and contacts permissions
     * the screens ask for, and places the device at the store's coordinates.
     */
    @Before
    public void inTheStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        // Later tests move the device away with the same call to test distance-based choices; this
        // is the starting point they measure from.
        LocationClient.setLocation(23.1291, 113.2644);
    }

    @Test
    public void consultantBuildsAPotentialCustomer() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // openBuildForm goes through the phone check screen, so this number must pass that check
        // before the form opens.
        BuildCustomerActivity build = openBuildForm(main, PHONE);
        fillForm(build);
        click(build, R.id.tvConfirm);
        // The form finishing is the signal that the save call returned; the server and database
        // checks below rely on it.
        waitFor("the customer saved", () -> build.isFinishing());
        JsonObject saved = serverCustomer(PHONE);
        assertEquals("周杰", saved.get("CustomerName").getAsString());
        assertEquals("自然进店", saved.getAsJsonObject("CustomerSource").get("SourceName").getAsString());
        assertEquals("远航A6", saved.getAsJsonArray("CompetitiveCarSeries").get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals("A", saved.get("CustomerLevel").getAsString());
        // The local row is looked up by phone and must carry the id the server assigned, which
        // shows the saved response was written back locally.
        Customer local = DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), PHONE).get(0);
        assertEquals(saved.get("CustomerId").getAsString(), local.getCustomerId());
        // Switching to the customer tab shows the list, where the new customer must appear.
        click(main, R.id.rbCus);
        waitFor("the new customer in the list", () -> findText(main.getWindow().getDecorView(), "周杰") != null);
    }

    @Test
    public void consultantFiltersHisCustomersByLevelAndBookmarksOne() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbCus);
        View screen = main.getWindow().getDecorView();
        waitFor("my customers", () -> findText(screen, "陈先生") != null && findText(screen, "刘女士") != null);
        // A customer that belongs to another consultant must never show in this consultant's list.
        assertNull(findText(screen, "赵先生"));   // another consultant's
        // The level filter is a popup: pressing the current label opens it, and the level is then
        // chosen inside shownPopup.
        pressText(main, "全级别");
        pressText(shownPopup(), "A级");
        waitFor("only level A", () -> findText(screen, "刘女士") == null);
        assertNotNull(findText(screen, "陈先生"));
        // After filtering, the filter button shows the chosen level, so it is pressed by that
        // label to reopen the popup.
        pressText(main, "A级");
        pressText(shownPopup(), "全级别");
        waitFor("all levels", () -> findText(screen, "刘女士") != null);
        // The bookmark toggle sits inside the row, so rowShowing climbs from the name to the row
        // before finding it.
        rowShowing(screen, "刘女士").findViewById(R.id.collectLv).performClick();
        click(main, R.id.ivCollect);
        waitFor("only the bookmarked", () -> findText(screen, "陈先生") == null);
        assertNotNull(findText(screen, "刘女士"));
        // The bookmark flag is stored locally as the string "1" on the customer with id 502.
        assertEquals("1", DbUtils.getCustomer(PreferenceUtils.getUserId(), "502").IsCollect);
    }

    @Test
    public void consultantFollowsUpByPhoneAndTheLevelNextDateAndTimelineChange() {
        // Both customers are scanned as visitors first, so after one follow-up the waiting list
        // should show only the other.
        server.scan("1001", "13900000001");                                 // both visited the store: to maintain
        server.scan("1001", "13900000002");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        NewRemindActivity remind = openFollowUp(main, "陈先生");
        remind.findViewById(R.id.rb_remind_type_phone).performClick();
        pressText(remind, "建档");
        pressText(remind, "H级");
        // Confirming the calendar without tapping a day keeps the default plan date, which the
        // later check expects to be the start of today.
        CalendarActivity day = pick(remind, R.id.lvSelectPlanTime, CalendarActivity.class);
        finishPick(remind, day, R.id.dyk_calendar_confirm);
        writeText(remind, R.id.layout_remark, "电话沟通，周末到店");
        click(remind, R.id.tvSave);
        waitFor("the follow-up saved", remind::isFinishing);
        JsonObject c = serverCustomer("13900000001");
        assertEquals("H", c.get("CustomerLevel").getAsString());
        // The server's remind list must now count two entries, the new follow-up included.
        assertEquals(2, c.getAsJsonArray("Reminds").size());
        Customer local = DbUtils.getCustomer(PreferenceUtils.getUserId(), "501");
        assertEquals("H", local.getCustomerLevel());
        // getNextRemindTime is cast to long so assertEquals compares two longs rather than a long
        // and a boxed value.
        assertEquals(TimeUtils.getCurrentDayZeroTimeStamp(), (long) local.getNextRemindTime());
        assertEquals(2, DbUtils.getCustomerRemindsAsc("501").size());
        click(main, R.id.scanLv);
        // The scan entry opens the list of customers waiting to be followed up; its RecyclerView
        // is read directly to count rows.
        RecyclerView visitors = open(WaitMaintenanceActivity.class, nextStarted(WaitMaintenanceActivity.class)).findViewById(R.id.recycleView);
        waitFor("only the visitor not followed up", () -> ClueTest.count(visitors) == 1 && "刘女士".equals(text(listRow(visitors, 0), R.id.tvName)));
    }

    @Test
    public void aFollowUpEndingInDefeatRecordsTheDefeatAndWaitsForApproval() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        NewRemindActivity remind = openFollowUp(main, "陈先生");
        remind.findViewById(R.id.rb_remind_type_phone).performClick();
        // Choosing this result makes saving open the defeat form instead of closing the follow-up.
        pressText(remind, "邀约战败");
        writeText(remind, R.id.layout_remark, "已在别家订车");
        click(remind, R.id.tvSave);
        DefeatReplenishActivity defeat = open(DefeatReplenishActivity.class, nextStarted(DefeatReplenishActivity.class));
        // The "other reason" option asks for its own text, which is written into zvReason before
        // the price reason is also ticked.
        pressText(defeat, "其他原因");
        writeText(defeat, R.id.zvReason, "家人更想要七座车");
        pressText(defeat, "价格原因");
        writeText(defeat, R.id.zvRemark, "竞品便宜两万");
        click(defeat, R.id.tvConfirm);
        waitFor("the defeat saved", defeat::isFinishing);
        JsonObject c = serverCustomer("13900000001");
        // A defeat does not close the customer at once: its status becomes defeat-approving, both
        // on the server and locally.
        assertEquals(Status.STATUS_DEFEAT_APPROVING, c.get("CustomerStatus").getAsInt());
        JsonObject d = c.getAsJsonArray("Defeats").get(0).getAsJsonObject();
        assertEquals("家人更想要七座车", d.getAsJsonObject("DefeatReason").get("Name").getAsString());   // typed, not the base "其他"
        assertEquals("竞品便宜两万", d.get("DefeatSummary").getAsString());
        // server.table is iterable, so it is streamed to count approval rows for customer 501;
        // exactly one must exist.
        assertEquals(1, java.util.stream.StreamSupport.stream(server.table("approvals").spliterator(), false).filter(a -> "501".equals(a.getAsJsonObject().get("CustomerId").getAsString())).count());
        assertEquals(Status.STATUS_DEFEAT_APPROVING, (int) DbUtils.getCustomer(PreferenceUtils.getUserId(), "501").getCustomerStatus());
    }

    @Test
    public void consultantOpensACustomerEditsTheNameAndRemarkAndOpensTheTimeline() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbCus);
        View screen = main.getWindow().getDecorView();
        waitFor("my customers", () -> findText(screen, "陈先生") != null);
        rowShowing(screen, "陈先生").performClick();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, nextStarted(CustomerDetailActivity.class));
        // The info tab is ready once a seeded remark phrase shows on screen.
        waitFor("the info tab", () -> findText(detail.getWindow().getDecorView(), "关注油耗") != null);
        // Each edit is saved as soon as the text editor returns, so the test only waits for the
        // server and the database to catch up.
        writeText(detail, R.id.layout_customer_name, "陈大文");
        waitFor("the edit on the server", () -> "陈大文".equals(serverCustomer("13900000001").get("CustomerName").getAsString()));
        waitFor("the edit saved locally", () -> "陈大文".equals(DbUtils.getCustomer(PreferenceUtils.getUserId(), "501").getCustomerName()));
        writeText(detail, R.id.layout_customer_remark, "首次到店关注油耗，计划下周带家人来试驾");
        waitFor("the remark on the server", () -> "首次到店关注油耗，计划下周带家人来试驾".equals(serverCustomer("13900000001").get("Remark").getAsString()));
        pressText(detail, "时间轴");
        pressText(detail, "首次到店");
        nextStarted(CustomerRemindDetailActivity.class);
        // The row label is built with the same helper and pattern the screen uses, so a fixed
        // instant matches whatever the device time zone is.
        rowShowing(detail.getWindow().getDecorView(), TimeUtils.timeStampToString(1765460000000L, "yyyy.MM.dd HH:mm")).findViewById(R.id.lvItemView).performClick();
        nextStarted(PhoneDetailActivity.class);   // the seeded call
    }

    @Test
    public void aCustomerTheServerNoLongerHasEndsItsLoadingWithAMessage() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // Customer id 599 is neither seeded locally nor on the server, so the detail load must
        // fail.
        CustomerDetailActivity.intentToCustomerDetailActivity(main, "599", false);   // not on this phone, nor on the server
        open(CustomerDetailActivity.class, nextStarted(CustomerDetailActivity.class));
        // The loading dialog has to close even though the load failed, and a toast reading
        // "loading failed" must be the latest message.
        waitFor("the loading to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInStoreFollowUpNeedsTodaysScanAndOffersOnlyTheLocationsTheDistanceAllows() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // This customer has no scan today, so choosing an in-store follow-up must be refused with
        // a dialog.
        NewRemindActivity noScan = openFollowUp(main, "刘女士");
        noScan.findViewById(R.id.rb_remind_type_in_store).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "客户今日未到店扫码") != null);
        // getCheckedRadioButtonId returns -1 when no button is checked, which shows the refused
        // choice was undone.
        assertEquals(-1, ((RadioGroup) noScan.findViewById(R.id.rg_remind_type)).getCheckedRadioButtonId());
        noScan.finish();

        server.scan("1001", "13900000001");
        // The new point is 0.1 degree north and 0.1 degree east of the store: about 11.1 km plus
        // about 10.2 km at this latitude, so roughly 15 km in a straight line.
        LocationClient.setLocation(23.2291, 113.3644);   // some 15 km from the store
        NewRemindActivity remind = openFollowUp(main, "陈先生");
        // The click is repeated on every retry because the scan may not be known yet when the
        // screen opens; the position row appears only once it is.
        waitFor("the scan known", () -> {
            remind.findViewById(R.id.rb_remind_type_in_store).performClick();
            return remind.findViewById(R.id.lvSelectPosition).getVisibility() == View.VISIBLE;
        });
        waitFor("a location", () -> {
            // The picker may not open on the first try, so tryPick returns null until it does and
            // the wait repeats.
            SelectFollowLocaltionActivity away = tryPick(remind, R.id.zvSelectFollowPosition, SelectFollowLocaltionActivity.class);
            if (away == null) return false;
            // At this distance only the field location may be offered and the showroom must be
            // missing.
            assertNotNull(findText(away.getWindow().getDecorView(), "外拓"));
            assertNull(findText(away.getWindow().getDecorView(), "展厅"));
            return true;
        });
    }

    @Test
    public void aBuildWithoutNameIsRefusedATakenPhoneShowsTheDialogAndAFailureKeepsADraft() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        BuildCustomerActivity empty = openBuildForm(main, PHONE);
        waitFor("the refusal", () -> {
            // Confirm is clicked again on every retry until a toast appears, since the form may
            // ignore clicks while it is still loading.
            click(empty, R.id.tvConfirm);
            return ShadowToast.getLatestToast() != null;
        });
        // An empty form must stay open and send nothing: the customers table's text must not
        // contain the phone.
        assertTrue(!empty.isFinishing() && server.table("customers").toString().indexOf(PHONE) < 0);
        empty.finish();

        BuildCustomerActivity taken = buildForm(main, "13912345670");
        fillForm(taken);
        // Another user registers the same phone through the API after the form is filled, so the
        // save now meets a phone that is already taken.
        remote("13800000003", "api/customer/potential", "{\"Phone\":\"13912345670\",\"CustomerName\":\"周先生\"}");   // a colleague was quicker
        click(taken, R.id.tvConfirm);
        waitFor("the exists dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomerExistDialog);
        // When the phone is taken, nothing is written locally and the exists dialog is shown
        // instead.
        assertTrue(DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), "13912345670").isEmpty());
        taken.finish();

        BuildCustomerActivity offline = buildForm(main, "13912345679");
        fillForm(offline);
        // With the server failing, the save must still close the form and keep the customer as an
        // offline draft for this user.
        server.failing = true;
        click(offline, R.id.tvConfirm);
        waitFor("the draft", offline::isFinishing);
        assertEquals("13912345679", DbUtils.getOfflineCustomer(PreferenceUtils.getUserId()).get(0).getPhone());
    }

    @Test
    public void anOrderShowsUnderTheCustomersEarningsAndOpensItsDeliveryInfo() {
        // The order is created through the API before sign-in, so it is already on the server when
        // the detail screen loads.
        remote(CONSULTANT, "api/order/create", "{\"CustomerId\":\"501\",\"CarTypeId\":\"101\",\"CarColorId\":\"C1\",\"CarIncolorId\":\"I1\",\"VehicleMarketPrice\":129800}");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbCus);
        waitFor("my customers", () -> findText(main.getWindow().getDecorView(), "陈先生") != null);
        rowShowing(main.getWindow().getDecorView(), "陈先生").performClick();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class, nextStarted(CustomerDetailActivity.class));
        pressText(detail, "收益");
        // The earnings tab is a fragment; its view is found among the activity's fragments, and
        // get throws if none is a CustomerProfitFragment.
        View earnings = detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomerProfitFragment).findFirst().get().getView();
        waitFor("the order", () -> findText(earnings, "1.5T 舒适版") != null);
        rowShowing(earnings, "1.5T 舒适版").performClick();
        DeliveryInfoActivity info = open(DeliveryInfoActivity.class, nextStarted(DeliveryInfoActivity.class));
        waitFor("the delivery info", () -> findText(info.getWindow().getDecorView(), "1.5T 舒适版") != null);
    }

    @Test
    public void aSpokenPhraseFillsTheNewCustomersNamePhoneAndGender() {
        View voice = voiceWindow(signIn(CONSULTANT, PASSWORD));
        // The recognizer is told what text to return, and the phrase carries a name with a title
        // and a phone number.
        speak(voice, "周杰女士 13912345678");
        // The result panel becomes visible only after the spoken phone has been checked.
        waitFor("the phone checked", () -> voice.findViewById(R.id.lv_voice_result).getVisibility() == View.VISIBLE);
        assertEquals("周杰", ((TextView) voice.findViewById(R.id.tv_name)).getText().toString());
        voice.findViewById(R.id.icon_confirm).performClick();
        BuildCustomerActivity build = open(BuildCustomerActivity.class, nextStarted(BuildCustomerActivity.class));
        assertEquals("周杰", ((ZSettingView) build.findViewById(R.id.svName)).getDesc());
        assertEquals("13912345678", ((ZSettingView) build.findViewById(R.id.svMobile)).getDesc());
        // The title in the phrase must select the second gender button on the form.
        assertTrue(((RadioButton) build.findViewById(R.id.rgGender).findViewById(R.id.rbSecond)).isChecked());
    }

    @Test
    public void eachSpokenPhraseListsOnlyTheCustomerItNames() {
        View voice = voiceWindow(signIn(CONSULTANT, PASSWORD));
        RecyclerView found = voice.findViewById(R.id.rv_check_customer);
        // Speaking both phrases in turn checks that a new phrase replaces the listed customers
        // rather than adding to them.
        for (String[] customer : new String[][]{{"陈先生", "13900000001"}, {"刘女士", "13900000002"}}) {
            speak(voice, customer[0] + " " + customer[1]);
            waitFor(customer[0] + " listed", () -> findText(found, customer[0]) != null);
        }
        // After both phrases only one row is left, the one named by the last phrase.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void consultantImportsPhoneContactsAndCompletesOneAsADefeatedCustomer() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // Contacts are given as name and number pairs; the third number is written with a country
        // code, spaces and dashes.
        CustomerImportActivity imports = importContacts(main, "孙丽", "13912345678", "陈先生", "13900000001", "赵先生", "+86 139-0000-0003");
        // Two of the three contacts become import rows; the one whose number already belongs to
        // this consultant is left out.
        assertEquals(2, DbUtils.getImportCustomer(PreferenceUtils.getUserId()).size());   // not the one already my customer
        rowShowing(imports.getWindow().getDecorView(), "孙丽").findViewById(R.id.tv_fill).performClick();
        Intent request = nextStarted(BuildImportCustomerActivity.class);
        BuildImportCustomerActivity build = open(BuildImportCustomerActivity.class, request);
        // fillImportForm ends by clicking save; the defeat reasons and description below are then
        // filled and save is clicked again.
        fillImportForm(build, R.id.rb_status_defeat, "B级");
        check(build, "异地购车");
        check(build, "价格原因");
        writeText(build, R.id.tv_defeat_desc, "在外地亲戚处买了同级别的其他车型");
        // pastDoubleClickGuard sits between fillImportForm's save click and the one below it.
        pastDoubleClickGuard();
        click(build, R.id.btn_save);
        waitFor("the customer built", build::isFinishing);
        JsonObject c = serverCustomer("13912345678");
        assertEquals(Status.STATUS_DEFEAT_APPROVING, c.get("CustomerStatus").getAsInt());
        assertEquals("孙丽", c.get("CustomerName").getAsString());
        assertEquals("异地购车", c.getAsJsonArray("Defeats").get(0).getAsJsonObject().getAsJsonObject("DefeatReason").get("Name").getAsString());
        assertEquals(c.get("CustomerId").getAsString(), DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), "13912345678").get(0).getCustomerId());
        // The list does not get the form's result on its own under Robolectric, so it is handed
        // over here as finishPick does for pickers.
        shadowOf(imports).receiveResult(request, shadowOf(build).getResultCode(), shadowOf(build).getResultIntent());
        waitFor("the row gone", () -> findText(imports.getWindow().getDecorView(), "孙丽") == null);
        // Building one imported contact removes it from the import table and lowers the badge
        // count to 1.
        assertEquals(1, DbUtils.getImportCustomer(PreferenceUtils.getUserId()).size());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvImportCount)).getText().toString());
    }

    /** Taps "完善客户资料" on the imported contact's row and opens the form it starts. */
    private static BuildImportCustomerActivity completeImport(CustomerImportActivity imports, String name) {
        rowShowing(imports.getWindow().getDecorView(), name).findViewById(R.id.tv_fill).performClick();
        return open(BuildImportCustomerActivity.class, nextStarted(BuildImportCustomerActivity.class));
    }

    /**
     * Fills the import form in screen order: age, intended car, competitor, source, status, level
     * and remark, then clicks save once; the caller decides what follows.
     */
    private void fillImportForm(BuildImportCustomerActivity build, int status, String level) {
        check(build, "25-35岁");
        CarTypeSelectActivity car = pick(build, R.id.tv_intention_car, CarTypeSelectActivity.class);
        // tapChild is retried until the car types load; it needs the group and child labels of the
        // expandable list.
        waitFor("the car types", () -> tapChild(car.findViewById(R.id.ex_car_type), "星澜S", "1.5T 舒适版"));
        // No confirm view is passed, because the car picker finishes on its own once a child is
        // tapped.
        finishPick(build, car, null);
        CompetitiveCarSeriesSelectActivity rival = pick(build, R.id.tv_competitive_car, CompetitiveCarSeriesSelectActivity.class);
        // The competitor list is tapped with a null group label.
        waitFor("the competitors", () -> tapChild(rival.findViewById(R.id.ex_car_type), null, "远航A6"));
        finishPick(build, rival, R.id.btn_finish);
        check(build, "展厅");
        // The status is a radio button id, so it is clicked rather than found by its text.
        click(build, status);
        check(build, level);
        writeText(build, R.id.layoutItemRemark, "到店看车，觉得价格偏高，先离开了");
        click(build, R.id.btn_save);
    }

    @Test
    public void anImportedContactCompletedAsAPotentialCustomerIsBuilt() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CustomerImportActivity imports = importContacts(main, "周杰", "13912345670");
        BuildImportCustomerActivity build = completeImport(imports, "周杰");
        fillImportForm(build, R.id.rb_status_potential, "B级");
        waitFor("the customer built", build::isFinishing);
        JsonObject c = serverCustomer("13912345670");
        assertEquals(Status.STATUS_POTENTIAL, c.get("CustomerStatus").getAsInt());
        assertEquals("B", c.get("CustomerLevel").getAsString());
        assertEquals(1, DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), "13912345670").size());
        // The completed contact must leave the import table.
        assertEquals(0, DbUtils.getImportCustomer(PreferenceUtils.getUserId()).size());
    }

    @Test
    public void anImportedContactAtLevelOGetsItsCarsDerivativeBusinessAndIsBuiltWithItsOrder() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CustomerImportActivity imports = importContacts(main, "周杰", "13912345670");
        BuildImportCustomerActivity build = completeImport(imports, "周杰");
        // Level O makes the form also ask for delivery details and the car's derivative business
        // before it can be saved.
        fillImportForm(build, R.id.rb_status_potential, "O级");
        View delivery = build.getWindow().getDecorView();
        // The delivery section shows the count of chosen items, starting at 0; the earnings
        // projects must also have loaded before the screen is opened.
        waitFor("the delivery info and the earnings projects", () -> findText(delivery, "0项") != null && EarningsHelper.loadProjectEntity() != null);
        findText(delivery, "0项").performClick();
        Intent request = nextStarted(DerivBussionActivity.class);
        DerivBussionActivity earnings = open(DerivBussionActivity.class, request);
        // One project switch is turned on, and the price of the extended-warranty row is set
        // through the tvBody found beside its label.
        click(earnings, R.id.switch1004);
        ((TextView) ((View) findText(earnings.getWindow().getDecorView(), "延保").getParent()).findViewById(R.id.tvBody)).setText("1500");
        click(earnings, R.id.btn_save);
        shadowOf(build).receiveResult(request, shadowOf(earnings).getResultCode(), shadowOf(earnings).getResultIntent());
        // After the result is handed back, the count on the delivery section becomes 1.
        waitFor("the car's derivative business", () -> findText(delivery, "1项") != null);
        waitFor("the order step", () -> build.findViewById(R.id.tv_buyer_name) != null);
        writeText(build, R.id.tv_buyer_name, "周杰");
        writeText(build, R.id.tv_buyer_phone, "13912345670");
        click(build, R.id.rb_buyer_type_business);
        writeText(build, R.id.tv_buyer_identity_card, "91440101MA59A1B2C3");
        click(build, R.id.rb_buyer_type_personal);                     // a person again: the credit number is no ID
        assertEquals("", text(build, R.id.tv_buyer_identity_card));
        // The deal price is edited in a dialog opened from the first row of the delivery pager.
        listRow(build.findViewById(R.id.vp_delivery), 0).findViewById(R.id.et_deal_price).performClick();
        ((TextView) latestDialog().findViewById(R.id.et_price)).setText("125000");
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        pastDoubleClickGuard();
        click(build, R.id.btn_save);
        waitFor("the customer built", build::isFinishing);
        // order starts null and keeps the last order whose CustomerId matches; if none matches,
        // the first check below throws.
        JsonObject c = serverCustomer("13912345670"), order = null;
        assertEquals(Status.STATUS_ORDER, c.get("CustomerStatus").getAsInt());
        for (JsonElement o : server.table("orders")) if (c.get("CustomerId").equals(o.getAsJsonObject().get("CustomerId"))) order = o.getAsJsonObject();
        assertEquals("周杰", order.get("Buyer").getAsString());
        assertEquals("101", order.get("CarTypeId").getAsString());
        assertEquals(125000, order.get("RealPrice").getAsInt());
    }

    @Test
    public void aContactBuiltMeanwhileShowsAsMineAndAnIncompleteFormIsRefused() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CustomerImportActivity imports = importContacts(main, "孙丽", "13912345678", "周杰", "13912345670");
        // The same phone is built as this consultant's customer through the API, as if on another
        // device, after the import list is made.
        remote(CONSULTANT, "api/customer/potential", "{\"Phone\":\"13912345678\",\"CustomerName\":\"孙丽\"}");   // on another device
        rowShowing(imports.getWindow().getDecorView(), "孙丽").findViewById(R.id.tv_fill).performClick();
        waitFor("mine shown", () -> ShadowDialog.getLatestDialog() instanceof CustomerItemDialog
                && findText(latestDialog(), "该手机号客户您已经存在") != null);
        assertEquals(1, DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), "13912345678").size());
        ShadowDialog.getLatestDialog().dismiss();
        BuildImportCustomerActivity build = completeImport(imports, "周杰");
        // The form is ready once the age options show; save is then clicked with nothing chosen.
        waitFor("the form", () -> findText(build.getWindow().getDecorView(), "25-35岁") != null);
        pastDoubleClickGuard();
        click(build, R.id.btn_save);
        // The first required field checked is the age range, so its toast is the one that shows.
        assertEquals("请选择客户的年龄区间", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("customers").toString().indexOf("13912345670") < 0);
    }

    @Test
    public void anImportedNumberOfAColleaguesCustomerLetsTheConsultantHelpFollowItUp() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        CustomerImportActivity imports = importContacts(main, "赵先生", "13900000003");
        rowShowing(imports.getWindow().getDecorView(), "赵先生").findViewById(R.id.tv_fill).performClick();
        // The number belongs to another consultant's customer, so the dialog names that customer's
        // owner and offers to help follow up.
        waitFor("the owner shown", () -> ShadowDialog.getLatestDialog() instanceof CustomerItemDialog
                && findText(latestDialog(), "该手机号客户已由销售顾问李华建档") != null);
        latestDialog().findViewById(R.id.tv_help).performClick();
        HelpRemindActivity help = open(HelpRemindActivity.class, nextStarted(HelpRemindActivity.class));
        assertEquals("赵先生", ((TextView) help.findViewById(R.id.tv_customer_name)).getText().toString());
        help.findViewById(R.id.rb_remind_type_phone).performClick();
        check(help, "B级");
        click(help, R.id.btn_save);
        // A remark is required and must be at least 15 characters, so the first save is refused.
        assertEquals("跟进情况不少于15字", ShadowToast.getTextOfLatestToast());
        writeText(help, R.id.layout_remark, "李华休假，代为电话回访，客户下周到店");
        pastDoubleClickGuard();
        click(help, R.id.btn_save);
        waitFor("the help saved", help::isFinishing);
        JsonObject c = serverCustomer("13900000003");
        // Helping does not move the customer: SaleId stays 1002 while the new remind is recorded
        // under user 1001, and the level is updated.
        assertEquals("1002", c.get("SaleId").getAsString());
        JsonObject m = c.getAsJsonArray("Reminds").get(c.getAsJsonArray("Reminds").size() - 1).getAsJsonObject();
        assertEquals("李华休假，代为电话回访，客户下周到店", m.get("Remark").getAsString());
        assertEquals("1001", m.get("UserId").getAsString());
        assertEquals("B", c.get("CustomerLevel").getAsString());
    }

    // ---- the steps a user takes ----

    /** Imports these phone contacts (name, number, ...) from the customer tab and opens the imported list. */
    private CustomerImportActivity importContacts(MainActivity main, String... contacts) {
        // The provider reads this static array, so it must be set before the provider is
        // registered and before the contacts screen queries it.
        PhoneBook.rows = contacts;
        // Registers PhoneBook under the contacts authority, so the contacts screen's queries are
        // answered from rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        click(main, R.id.rbCus);
        waitFor("the customer tab", () -> main.findViewById(R.id.ivImport) != null);
        click(main, R.id.ivImport);
        ImportContactActivity book = open(ImportContactActivity.class, nextStarted(ImportContactActivity.class));
        View list = book.findViewById(R.id.rv_contact);
        // Only the first contact is waited for; the loop below then ticks only those contacts
        // whose names the list shows.
        waitFor("the contacts", () -> findText(list, contacts[0]) != null);
        // Stepping by 2 reads the names, skipping their numbers; a contact missing from the list
        // is passed over rather than failing.
        for (int i = 0; i < contacts.length; i += 2) if (findText(list, contacts[i]) != null) rowShowing(list, contacts[i]).performClick();
        click(book, R.id.tv_confirm);
        TextView count = main.findViewById(R.id.tvImportCount);
        // The import badge becomes visible once the import has finished; clicking it opens the
        // list of imported contacts.
        waitFor("the imported count", () -> count.getVisibility() == View.VISIBLE);
        count.performClick();
        CustomerImportActivity imports = open(CustomerImportActivity.class, nextStarted(CustomerImportActivity.class));
        waitFor("the imported", () -> findText(imports.getWindow().getDecorView(), contacts[0]) != null);
        return imports;
    }

    /** The phone's contacts: display name and number columns of the phone rows. */
    public static class PhoneBook extends ContentProvider {
        static String[] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // rows must hold whole pairs: an odd length reads past the end on the last name, and
            // null rows throw at once.
            for (int i = 0; i < rows.length; i += 2) c.addRow(new Object[]{rows[i], rows[i + 1]});
            return c;
        }

        /**
         * The other operations are not used by these tests and do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }


    /**
     * Opens the follow-up screen from the customer's row on the customer tab and waits until it
     * shows that customer's name.
     */
    private NewRemindActivity openFollowUp(MainActivity main, String name) {
        click(main, R.id.rbCus);
        waitFor(name + " in the list", () -> findText(main.getWindow().getDecorView(), name) != null);
        rowShowing(main.getWindow().getDecorView(), name).findViewById(R.id.cv_remind).performClick();
        NewRemindActivity remind = open(NewRemindActivity.class, nextStarted(NewRemindActivity.class));
        // contentEquals compares the name with the CharSequence from getText without converting it
        // to a String.
        waitFor("the customer loaded", () -> name.contentEquals(((TextView) remind.findViewById(R.id.tvCustomerName)).getText()));
        return remind;
    }

    /**
     * Every editable text row opens the shared text editor; this types into it and hands the saved
     * text back to the caller.
     */
    private static void writeText(Activity caller, int row, String text) {
        EditTextActivity edit = pick(caller, row, EditTextActivity.class);
        type(edit, R.id.et_info, text);
        finishPick(caller, edit, R.id.tv_save);
    }

    /**
     * Goes through the phone check screen: next is enabled only after the typed phone is checked,
     * and the guard keeps that tap from being ignored.
     */
    private BuildCustomerActivity openBuildForm(MainActivity main, String phone) {
        pressText(main, "直接建档");
        PrepareBuildCustomerActivity prepare = open(PrepareBuildCustomerActivity.class, nextStarted(PrepareBuildCustomerActivity.class));
        type(prepare, R.id.et_phone, phone);
        waitFor("the phone checked", () -> prepare.findViewById(R.id.tv_next).isEnabled());
        pastDoubleClickGuard();
        click(prepare, R.id.tv_next);
        return open(BuildCustomerActivity.class, nextStarted(BuildCustomerActivity.class));
    }

    /** The form as the phone check opens it for a new number (PrepareBuildCustomerActivity.toBuild). */
    private BuildCustomerActivity buildForm(MainActivity main, String phone) {
        // Opens the form straight away, without the phone check screen, so a phone that is already
        // taken is found only on saving.
        com.velletec.cms.router.Router.goBuildByDownLine(main, phone, null);
        return open(BuildCustomerActivity.class, nextStarted(BuildCustomerActivity.class));
    }

    /**
     * Fills every field the potential-customer form needs, each picker opened and finished in turn
     * before the next one.
     */
    private void fillForm(BuildCustomerActivity build) {
        SingleTextActivity name = pick(build, R.id.svName, SingleTextActivity.class);
        type(name, R.id.singleInput, "周杰");
        finishPick(build, name, R.id.saveTextTv);
        build.findViewById(R.id.rgGender).findViewById(R.id.rbFirst).performClick();
        pressText(build, "25-35岁");
        pressText(build, "A级");
        // The source picker may not open on the first click, so tryPick is retried until it does
        // and the source is then chosen.
        waitFor("a location", () -> {
            SelectSourceActivity source = tryPick(build, R.id.svCustomerSource, SelectSourceActivity.class);
            if (source != null) finishPick(build, source, "自然进店");
            return source != null;
        });
        SelectCarActivity car = pick(build, R.id.cvFirstCar, SelectCarActivity.class);
        // The car series picker is opened from inside the car picker, so it reports to the car
        // picker rather than to the form.
        SelectIntentActivity type = pick(car, R.id.zvCarName, SelectIntentActivity.class);
        waitFor("the car series", () -> findText(type.getWindow().getDecorView(), "星澜S") != null);
        pressText(type, "星澜S");
        finishPick(car, type, "1.5T 舒适版");
        waitFor("the colours", () -> findText(car.getWindow().getDecorView(), "珍珠白") != null);
        pressText(car, "珍珠白");
        pressText(car, "米色");
        finishPick(build, car, R.id.saveTv);
        SelectCompetitorActivity rival = pick(build, R.id.zvSelectCompetion, SelectCompetitorActivity.class);
        waitFor("the competitors", () -> findText(rival.getWindow().getDecorView(), "远航A6") != null);
        pressText(rival, "远航A6");
        finishPick(build, rival, R.id.tvConfirm);
        ((ZSettingInputView) build.findViewById(R.id.zvBudget)).setText("15");
        writeText(build, R.id.svRemark, "看中空间，下周再来");
        SelectActiveActivity active = pick(build, R.id.zvActive, SelectActiveActivity.class);
        waitFor("the activities", () -> findText(active.getWindow().getDecorView(), "冬季促销") != null);
        assertNull(findText(active.getWindow().getDecorView(), "官网预约礼"));   // open to another channel only
        finishPick(build, active, "冬季促销");
    }

    /** The voice window of the new-customer screen, opened from the work table. */
    private static View voiceWindow(MainActivity main) {
        pressText(main, "直接建档");
        PrepareBuildCustomerActivity prepare = open(PrepareBuildCustomerActivity.class, nextStarted(PrepareBuildCustomerActivity.class));
        click(prepare, R.id.img_voice);
        return shownPopup();
    }

    /** Holds the record button for 0.8 s while the phrase is spoken. */
    private static void speak(View voice, String phrase) {
        // Sets the text the recognizer will return for this recording.
        SpeechRecognizer.setRecognizedText(phrase);
        View hold = voice.findViewById(R.id.btn_recorder);
        hold.performLongClick();
        idleFor(0);   // the recording begins
        try {
            Thread.sleep(800);   // the button is held for 0.8 s
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of releasing the button early.
            throw new AssertionError(e);
        }
        // The long click starts recording; releasing with ACTION_UP at the current uptime ends it,
        // at coordinates 0,0 with no meta state.
        long t = android.os.SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    // ---- helpers ----

    private JsonObject serverCustomer(String phone) {
        // Returns the first server customer with this phone, and fails the test with a message
        // when there is none instead of returning null.
        for (JsonElement e : server.table("customers"))
            if (phone.equals(e.getAsJsonObject().get("Phone").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no customer " + phone + " on the server");
    }

    /**
     * The request of the last picker opened by pick or tryPick; finishPick uses it to deliver the
     * result, so a picker has to be finished before another is opened. It is static and keeps its
     * value between tests.
     */
    private static Intent started;

    /** Clicks a row of the caller that opens a picker, and opens the picker. */
    private static <T extends Activity> T pick(Activity caller, int row, Class<T> type) {
        click(caller, row);
        // started keeps the intent exactly as the click started it, so the result matches that
        // request, while the copy is made explicit with setClass before the picker is created.
        return open(type, new Intent(started = nextStarted(type)).setClass(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Like pick, but returns null when the click started nothing or started a different activity.
     */
    private static <T extends Activity> T tryPick(Activity caller, int row, Class<T> type) {
        click(caller, row);
        // getNextStartedActivity removes the intent it returns, so an intent of another type is
        // dropped here and not seen by a later check.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Activities are compared by the class name in the intent's component.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) return null;
        return open(type, started = next);
    }

    /** Clicks the picker's confirming view and hands its result back to the caller. */
    private static void finishPick(Activity caller, Activity picker, Object confirm) {
        // The request is read first, before the confirming click runs.
        Intent request = started;
        // An Integer confirm is a view id to click, a String is the text of a choice to press, and
        // null means the picker finishes itself.
        if (confirm instanceof Integer) click(picker, (Integer) confirm);
        else if (confirm != null) pressText(picker, (String) confirm);
        // Waits for the picker to finish, so its result code and intent are set before they are
        // read.
        waitFor(picker.getClass().getSimpleName() + " to finish", picker::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }


    /** Clicks the view showing this text, or its nearest clickable parent. */
    private static void pressText(Activity activity, String text) {
        pressText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Waits for the text to show, then clicks the nearest ancestor with a click listener; if none
     * has one, the topmost view reached is clicked.
     */
    private static void pressText(View root, String text) {
        waitFor("\"" + text + "\" on screen", () -> findText(root, text) != null);
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }


    /** Checks the radio button showing this text. */
    private static void check(Activity activity, String text) {
        // Unlike pressText, this clicks the view showing the text itself, without climbing to a
        // clickable parent.
        waitFor("\"" + text + "\" on screen", () -> findText(activity.getWindow().getDecorView(), text) != null);
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View shownPopup() {
        // The content of the popup window most recently shown in the application, such as the
        // level filter or the voice window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list row (its item view) showing this text. */
    private static View rowShowing(View root, String text) {
        // Climbs from the view showing the text to the item view directly inside a RecyclerView;
        // it throws when the text is not shown or no list holds it.
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
