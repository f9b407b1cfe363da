/*
 * Drives the app's SMS, template, call and calling-number screens end to end under Robolectric,
 * then checks both the test server's tables and the local database. Each test signs in as the
 * consultant and walks screens with next and giveBack. next records, in the static starts map, the
 * intent that opened each screen, and giveBack later uses that intent to return the screen's
 * result to its caller, so giveBack only works for a screen opened through next. radioReports
 * plays the radio's part by firing the sent PendingIntent of the last message with a chosen result
 * code. records and last read a customer's communication records from the server.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.remindCustomer.PhoneDetailActivity;
import com.velletec.cms.ui.main.HomeTagManagerActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.mine.AddMobileActivity;
import com.velletec.cms.ui.mine.MobileSetActivity;
import com.velletec.cms.ui.smsTemplate.SMSEditItemActivity;
import com.velletec.cms.ui.smsTemplate.SMSGroupItemActivity;
import com.velletec.cms.ui.smsTemplate.SMSGroupNameActivity;
import com.velletec.cms.ui.smsTemplate.SMSItemInFoActivity;
import com.velletec.cms.ui.smsTemplate.SMSTemplateActivity;
import com.velletec.cms.ui.user.DrawerMineActivity;
import com.velletec.cms.ui.user.SendSMSActivity;
import com.velletec.cms.ui.user.UserActivity;
import com.velletec.cms.widgets.SelectCustomer.SelectCustomerActivity;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.utils.PreferenceUtils;

import android.provider.ContactsContract;
import com.velletec.cms.ui.crm.buildCustomer.BuildImportCustomerActivity;
import com.velletec.cms.ui.user.EditLeaveStoreMsgActivity;
import com.velletec.cms.ui.user.SettingActivity;
import com.velletec.cms.widgets.EditTextActivity;
import com.velletec.cms.widgets.carTypeSelect.CarTypeSelectActivity;
import com.velletec.cms.widgets.competitiveCarSelect.CompetitiveCarSeriesSelectActivity;
import com.velletec.cms.widgets.contact.CustomerImportActivity;
import com.velletec.cms.widgets.contact.ImportContactActivity;
import org.robolectric.Robolectric;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** SMS to customers, SMS templates, calls through the virtual number and my calling numbers. */
public class SmsCallTest extends AppTestBase {
    /**
     * Runs before each test so the SMS, call, location and contact permission checks in these
     * screens pass without a prompt.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_CONTACTS);
    }

    /**
     * The text between # marks holds placeholders that are filled for each recipient when sending.
     * The asserted texts after sending show the first becoming the customer's salutation and the
     * others the signed-in consultant's name and phone.
     */
    private static final String TEMPLATE = "#客户称谓#您好，我是#我的姓名#，欢迎到店品鉴新车，电话#我的电话#。";

    /**
     * Picks two customers and fills the content from a template reached through the template group
     * list. Sending must then add exactly one record per customer, each with the placeholders
     * resolved for that customer.
     */
    @Test
    public void consultantSendsATemplateSmsToTwoCustomersAndEachIsRecorded() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        SendSMSActivity sms = fromWorkTable(main, "发送短信", SendSMSActivity.class);
        click(sms, R.id.layout_receivers);
        SelectCustomerActivity pick = next(SelectCustomerActivity.class);
        rowOf(pick, "陈先生").performClick();
        rowOf(pick, "刘女士").performClick();
        click(pick, R.id.tv_confirm);
        // The picker's choice reaches the SMS screen only through giveBack, so the receiver count
        // checked next depends on this call.
        giveBack(sms, pick);
        assertEquals("2位", text(sms, R.id.tv_receiver_count));
        sms.endTv.performClick();
        SMSTemplateActivity templates = next(SMSTemplateActivity.class);
        rowOf(templates, "通用模板[1]").performClick();
        SMSItemInFoActivity items = next(SMSItemInFoActivity.class);
        rowOf(items, TEMPLATE).performClick();
        // Results go back innermost first: the template item list returns to the group list, which
        // then returns the chosen text to the SMS screen.
        giveBack(templates, items);
        giveBack(sms, templates);
        assertEquals(TEMPLATE, text(sms, R.id.et_content));
        // Counting before sending lets the wait below expect exactly two new records, whatever the
        // seed data already holds.
        int before = records("501").size() + records("502").size();
        click(sms, R.id.btn_send);
        // The screen only records and finishes once the sent intent reports back; without this
        // report the wait below would time out.
        radioReports(Activity.RESULT_OK);
        waitFor("both messages recorded", () -> records("501").size() + records("502").size() == before + 2);
        assertEquals("陈先生您好，我是王小明，欢迎到店品鉴新车，电话13800000001。", last(records("501")).get("CommunicationContent").getAsString());
        assertEquals("刘女士您好，我是王小明，欢迎到店品鉴新车，电话13800000001。", last(records("502")).get("CommunicationContent").getAsString());
        assertEquals(3, last(records("502")).get("CommunicationType").getAsInt());
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sms.isFinishing());
        // An empty offline list for key 1001 shows that nothing was queued for later upload, so
        // both records went straight to the server.
        assertTrue(DbUtils.getOfflineRecords("1001").isEmpty());
    }

    /**
     * Opens the SMS screen from a customer row's SMS button, so the receiver is preset, and the
     * send button stays disabled until some content is typed.
     */
    @Test
    public void anSmsTheRadioFailsToSendIsNotRecorded() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbCus);
        rowOf(main, "陈先生").findViewById(R.id.rvSms).performClick();
        SendSMSActivity sms = next(SendSMSActivity.class);
        assertEquals("陈先生", text(sms, R.id.tv_receiver));
        assertFalse(sms.findViewById(R.id.btn_send).isEnabled());
        type(sms, R.id.et_content, "您好");
        int before = records("501").size();
        click(sms, R.id.btn_send);
        // A generic failure report must still close the screen with the failure toast, but leave
        // the server's records, counted before sending, and the offline queue unchanged.
        radioReports(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sms.isFinishing());
        assertTrue(DbUtils.getOfflineRecords("1001").isEmpty());
        assertEquals(before, records("501").size());
    }

    /**
     * Creates a group and a template in it, then renames and deletes the group. It checks that the
     * rename keeps the group's id and that the server and local stores both end with one group
     * again.
     */
    @Test
    public void consultantAddsATemplateGroupAndATemplateThenRenamesAndDeletesTheGroup() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        SMSTemplateActivity templates = fromWorkTable(main, "短信模板", SMSTemplateActivity.class);
        waitText(templates, "通用模板[1]");
        click(templates, R.id.floatingactionButton);
        // The floating button opens a popup whose entries start a new group or a new template.
        latestPopup().findViewById(R.id.tv_new_sms_group).performClick();
        SMSGroupNameActivity name = next(SMSGroupNameActivity.class);
        type(name, R.id.name_tv, "试驾邀约");
        click(name, R.id.tv_save);
        giveBack(templates, name);
        // The bracketed number is the group's template count, so it reads 0 here and 1 once the
        // template below is saved.
        waitText(templates, "试驾邀约[0]");
        click(templates, R.id.floatingactionButton);
        latestPopup().findViewById(R.id.tv_new_sms).performClick();
        SMSEditItemActivity edit = next(SMSEditItemActivity.class);
        click(edit, R.id.view_select_group);
        SMSGroupItemActivity groups = next(SMSGroupItemActivity.class);
        tapOn(groups, "试驾邀约");
        giveBack(edit, groups);
        type(edit, R.id.ed_content, "#客户称谓#您好，周末试驾有礼。");
        click(edit, R.id.tv_save);
        giveBack(templates, edit);
        JsonObject group = serverGroup("试驾邀约");
        assertEquals("#客户称谓#您好，周末试驾有礼。", group.getAsJsonArray("SMS").get(0).getAsJsonObject().get("SMSTemplateContent").getAsString());
        String id = group.get("Id").getAsString();
        // The same server group Id keys the local copy, so this shows the template also landed in
        // the local database.
        assertEquals("#客户称谓#您好，周末试驾有礼。", DbUtils.getCustomerSMS(id).get(0).getSMSTemplateContent());

        templates.endTv.performClick();                                        // 编辑
        rowOf(templates, "试驾邀约[1]").findViewById(R.id.view_rename).performClick();
        SMSGroupNameActivity rename = next(SMSGroupNameActivity.class);
        type(rename, R.id.name_tv, "到店邀约");
        click(rename, R.id.tv_save);
        giveBack(templates, rename);
        // The renamed group keeps its server Id, so a rename updates the existing group rather
        // than adding one.
        assertEquals(id, serverGroup("到店邀约").get("Id").getAsString());
        rowOf(templates, "到店邀约[1]").findViewById(R.id.view_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting leaves one group on the server and one locally: the group the list already
        // showed before this test added any.
        waitFor("the group deleted", () -> server.table("smsGroups").size() == 1);
        waitFor("the local group gone", () -> DbUtils.getCustomerSMSGroup("1001").size() == 1);
    }

    /**
     * Calls a customer through the virtual number. The server's call record pairs the consultant's
     * number (phoneA) with the customer's (phoneB), and the dialer is given the assigned phoneX.
     * The call is then recorded from the outgoing-call broadcast, and a second call made while the
     * server can't be reached is kept offline.
     */
    @Test
    public void consultantCallsACustomerThroughTheVirtualNumberAndTheCallIsRecorded() throws Exception {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.rbCus);
        rowOf(main, "陈先生").findViewById(R.id.rvCallMobile).performClick();
        // The first row's call button in the popup's list is what asks the server for a call and
        // opens the dialer.
        listRow(latestPopup().findViewById(R.id.zpwList), 0).findViewById(R.id.zv_call_custom).performClick();
        Intent dial = nextAction(Intent.ACTION_DIAL);
        JsonObject call = last(server.table("calls"));
        assertEquals("13800000001", call.get("phoneA").getAsString());
        assertEquals("13900000001", call.get("phoneB").getAsString());
        // The dial intent's data must be tel: followed by phoneX, not the customer's own number.
        assertEquals("tel:" + call.get("phoneX").getAsString(), dial.getData().toString());
        int before = records("501").size();
        // the phone reports the outgoing call to the virtual number
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL")
                .putExtra(Intent.EXTRA_PHONE_NUMBER, call.get("phoneX").getAsString()));
        // The app records a call when the outgoing-call broadcast names the virtual number, so the
        // count taken before rises by exactly one.
        waitFor("the call recorded", () -> records("501").size() == before + 1);
        assertEquals(1, last(records("501")).get("CommunicationType").getAsInt());
        server.hangUp("13800000001");                                        // the phone ends the call
        // The router starts the call detail screen for this callId; nextStarted picks up that
        // intent so open can build the screen from it.
        Router.goCallMobileDetail(main, call.get("callId").getAsString());
        ZSettingView status = open(PhoneDetailActivity.class, nextStarted(PhoneDetailActivity.class)).findViewById(R.id.zvStatus);
        waitFor("the call shown ended", () -> "已接通".equals(status.getDesc()));
        // Binding port 0 gets a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so requests to cms.server fail to connect.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {      // a second call while the server can't be reached
            System.setProperty("cms.server", "http://127.0.0.1:" + free.getLocalPort());
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL")
                .putExtra(Intent.EXTRA_PHONE_NUMBER, call.get("phoneX").getAsString()));
        // The failed upload leaves the call in the offline records kept under the current user,
        // carrying the customer's number.
        waitFor("the call kept for upload", () -> DbUtils.getOfflineRecords(PreferenceUtils.getUserId()).size() == 1);
        assertEquals("13900000001", DbUtils.getOfflineRecords(PreferenceUtils.getUserId()).get(0).getPhone());
    }

    /**
     * Adds a calling number after an empty entry is rejected, makes it the default and deletes it.
     * Deleting the default leaves the stored account with an empty default number.
     */
    @Test
    public void consultantAddsACallingNumberMakesItTheDefaultAndDeletesIt() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.ivAvatar);
        DrawerMineActivity drawer = next(DrawerMineActivity.class);
        click(drawer, R.id.zvUserMsg);
        UserActivity user = next(UserActivity.class);
        click(user, R.id.zvCallMobileSet);
        MobileSetActivity numbers = next(MobileSetActivity.class);
        waitText(numbers, "13800000001");
        click(numbers, R.id.rvAdd);
        AddMobileActivity add = next(AddMobileActivity.class);
        // Saving with nothing typed gives the format-error toast and keeps the screen open.
        add.endTv.performClick();
        assertEquals("号码格式错误", ShadowToast.getTextOfLatestToast());
        type(add, R.id.inputMobile, "13700000009");
        add.endTv.performClick();
        giveBack(numbers, add);
        // Two numbers now: the one shown when the screen opened and the one just added.
        assertEquals(2, server.table("netPhones").size());
        rowOf(numbers, "13700000009").performClick();                         // set as default
        waitFor("the new default", () -> "13700000009".equals(PreferenceUtils.getAccount().DefaultNetPhoneNumber));
        assertTrue(netPhone("13700000009").get("IsDefault").getAsBoolean());
        assertFalse(netPhone("13800000001").get("IsDefault").getAsBoolean());
        rowOf(numbers, "13700000009").findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zpConfirm).performClick();
        // The wait needs both conditions: the server table back to one number, and the stored
        // account's default number cleared to an empty string.
        waitFor("the number removed", () -> server.table("netPhones").size() == 1 && "".equals(PreferenceUtils.getAccount().DefaultNetPhoneNumber));
    }

    /**
     * Saves a leave-store SMS text in settings, then imports a contact and files it as a defeated
     * customer. After saving, the app must offer that text for sending, and it must be sent with
     * the title and gender placeholders resolved.
     */
    @Test
    public void afterABuildTheSavedLeaveStoreSmsIsOfferedSentAndRecorded() {
        String leave = "#客户称谓##客户性别#您好，我是#我的姓名#，感谢您今天到店，电话#我的电话#。";
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        click(main, R.id.ivAvatar);
        click(next(DrawerMineActivity.class), R.id.zvSet);
        click(next(SettingActivity.class), R.id.leaveStoreSv);
        EditLeaveStoreMsgActivity edit = next(EditLeaveStoreMsgActivity.class);
        // The editor starts with the app's auto_msg string resource before the new text replaces
        // it.
        assertEquals(edit.getString(R.string.auto_msg), text(edit, R.id.met_msg));
        type(edit, R.id.met_msg, leave);
        click(edit, R.id.saveBtn);
        assertTrue(edit.isFinishing());

        CustomerTest.PhoneBook.rows = new String[]{"孙丽", "13912345678"};   // a walk-in imported from the phone's contacts
        // Registers the PhoneBook provider under the contacts authority, so the import screen
        // reads the single row set just above.
        Robolectric.setupContentProvider(CustomerTest.PhoneBook.class, ContactsContract.AUTHORITY);
        click(main, R.id.rbCus);
        waitFor("the customer tab", () -> main.findViewById(R.id.ivImport) != null);
        click(main, R.id.ivImport);
        ImportContactActivity book = next(ImportContactActivity.class);
        rowOf(book, "孙丽").performClick();
        click(book, R.id.tv_confirm);
        // The import count view turns visible once the contact is imported, and tapping it opens
        // the list of imports.
        waitFor("the imported count", () -> main.findViewById(R.id.tvImportCount).getVisibility() == View.VISIBLE);
        click(main, R.id.tvImportCount);
        CustomerImportActivity imports = next(CustomerImportActivity.class);
        rowOf(imports, "孙丽").findViewById(R.id.tv_fill).performClick();
        BuildImportCustomerActivity build = next(BuildImportCustomerActivity.class);
        click(build, R.id.rb_gender_woman);
        waitText(build, "25-35岁").performClick();
        click(build, R.id.tv_intention_car);
        CarTypeSelectActivity car = next(CarTypeSelectActivity.class);
        // waitFor keeps retrying tapChild until it reports success, which covers the car types
        // arriving from the server after the screen opens.
        waitFor("the car types", () -> tapChild(car.findViewById(R.id.ex_car_type), null, "1.5T 舒适版"));
        giveBack(build, car);
        click(build, R.id.tv_competitive_car);
        CompetitiveCarSeriesSelectActivity rival = next(CompetitiveCarSeriesSelectActivity.class);
        waitFor("the competitors", () -> tapChild(rival.findViewById(R.id.ex_car_type), null, "远航A6"));
        click(rival, R.id.btn_finish);
        giveBack(build, rival);
        waitText(build, "展厅").performClick();
        // With the defeat status chosen, the first save asks for defeat reasons, so the reasons
        // and description are filled and the form is saved a second time.
        click(build, R.id.rb_status_defeat);
        waitText(build, "B级").performClick();
        remark(build, R.id.layoutItemRemark, "到店看车，觉得价格偏高，先回去再比较");
        pastDoubleClickGuard();
        click(build, R.id.btn_save);
        waitText(build, "异地购车").performClick();
        waitText(build, "价格原因").performClick();
        remark(build, R.id.tv_defeat_desc, "在外地亲戚处买了同级别车型，价格更低");
        pastDoubleClickGuard();
        click(build, R.id.btn_save);
        giveBack(imports, build);

        // After the build is saved, a dialog asks whether to send the leave-store SMS. Confirming
        // it opens the SMS screen with the customer and the saved text preset.
        OrderTest.confirm("是否给客户发送离店短信");
        SendSMSActivity sms = next(SendSMSActivity.class);
        assertEquals("孙丽", text(sms, R.id.tv_receiver));
        assertEquals(leave, text(sms, R.id.et_content));
        // The new customer's id is looked up locally by phone so its server records can be read.
        String id = DbUtils.getCustomerByPhone("1001", "13912345678").get(0).getCustomerId();
        click(sms, R.id.btn_send);
        radioReports(Activity.RESULT_OK);
        waitFor("the message recorded", () -> records(id).size() > 0);
        // The title placeholder becomes the customer's name and the gender placeholder right after
        // it becomes the form for a woman, as chosen in the build. The consultant placeholders are
        // filled as in the first test.
        assertEquals("孙丽女士您好，我是王小明，感谢您今天到店，电话13800000001。", last(records(id)).get("CommunicationContent").getAsString());
        assertEquals(3, last(records(id)).get("CommunicationType").getAsInt());
        assertTrue(DbUtils.getOfflineRecords("1001").isEmpty());
    }

    // ---- helpers ----

    private static final java.util.Map<Activity, Intent> starts = new java.util.HashMap<>();

    /** Home, "更多", then a work-table item. */
    static <T extends Activity> T fromWorkTable(MainActivity main, String item, Class<T> type) {
        // Each step waits for its text or screen, so the caller gets the target activity already
        // created.
        tapOn(main, "更多");
        HomeTagManagerActivity tags = next(HomeTagManagerActivity.class);
        tapOn(tags, item);
        return next(type);
    }

    /** Opens the screen the app started next (named, or by an action only that screen takes). */
    static <T extends Activity> T next(Class<T> type) {
        // nextStarted finds the intent the app started for this screen. A copy with the class set
        // explicitly lets open build the right activity even when the app started it by action
        // alone.
        Intent found = nextStarted(type);
        T a = open(type, new Intent(found).setClass(RuntimeEnvironment.getApplication(), type));
        // Robolectric's receiveResult matches the caller's request by the intent it started, so
        // the original intent is stored, not the copy with its class set.
        starts.put(a, found);
        return a;
    }


    /**
     * Opens the free-text editor behind a row, types, saves and returns the text to the caller.
     * The caller must be the screen that started the editor, since giveBack delivers the result to
     * it.
     */
    static void remark(Activity caller, int row, String text) {
        click(caller, row);
        EditTextActivity edit = next(EditTextActivity.class);
        type(edit, R.id.et_info, text);
        click(edit, R.id.tv_save);
        giveBack(caller, edit);
    }


    /** Waits for the screen to finish and hands its result to the screen that started it. */
    static void giveBack(Activity caller, Activity done) {
        // isFinishing turns true once the screen calls finish, and by then its result code and
        // data are set.
        waitFor(done.getClass().getSimpleName() + " to finish", done::isFinishing);
        // The request intent comes from starts, so done must have been opened through next.
        shadowOf(caller).receiveResult(starts.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Idling runs any main-looper work the result started before the test checks the caller.
        idle();
    }

    /** The radio's report on the last message handed to it. */
    static void radioReports(int result) {
        // The wait covers sends that happen after some background step. Only the last message
        // handed to SmsManager gets this report.
        waitFor("a message handed to the radio", () -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        PendingIntent sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
        // The saved intent goes out as an ordered broadcast with result as its initial result
        // code, which a receiver reads through getResultCode as it would a radio report.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(shadowOf(sent).getSavedIntent(), null, null, null, result, null, null);
        idle();
    }

    static void idle() {
        // Advances the main looper by 50 ms of scheduler time, running posted and delayed work
        // that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }


    static JsonObject serverGroup(String name) {
        // Linear search by GroupName. It throws AssertionError so a missing group fails the test
        // with its name; the netPhone helper below does the same for PhoneNumber.
        for (JsonElement e : server.table("smsGroups")) if (name.equals(e.getAsJsonObject().get("GroupName").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no group " + name);
    }

    static JsonObject netPhone(String phone) {
        for (JsonElement e : server.table("netPhones")) if (phone.equals(e.getAsJsonObject().get("PhoneNumber").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no number " + phone);
    }

    /**
     * Finds the server customer by CustomerId and returns its CommunicationRecords array. Sizes
     * taken before and after an action show how many records that action added.
     */
    static JsonArray records(String customerId) {
        for (JsonElement e : server.table("customers"))
            if (customerId.equals(e.getAsJsonObject().get("CustomerId").getAsString())) return e.getAsJsonObject().getAsJsonArray("CommunicationRecords");
        throw new AssertionError("no customer " + customerId);
    }

    static JsonObject last(JsonArray a) {
        // An empty array fails the test here instead of raising an index error.
        assertTrue(a.size() > 0);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    static Intent nextAction(String action) {
        // The one-element array lets the lambda keep the matching intent. Each poll takes the next
        // started activity off the queue, so intents with other actions are removed and skipped.
        Intent[] found = new Intent[1];
        waitFor(action, () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && action.equals(found[0].getAction()));
        return found[0];
    }


    static View waitText(Activity a, String text) {
        // Idles inside each poll, so views that adapters post show up before findText searches the
        // window.
        waitFor("\"" + text + "\" on screen", () -> { idle(); return findText(a.getWindow().getDecorView(), text) != null; });
        // Searches again to return the view, since the wait only reports whether it exists.
        return findText(a.getWindow().getDecorView(), text);
    }

    /** The list row showing this text. */
    static View rowOf(Activity a, String text) {
        // Climbs from the text view to the child directly under a RecyclerView, which is the whole
        // list row. The text must sit inside a RecyclerView, or the climb runs past the top view
        // and the cast fails.
        View v = waitText(a, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the view showing this text, or its nearest clickable parent. */
    static void tapOn(Activity a, String text) {
        // Climbs to the nearest ancestor with a click listener, stopping at the top view when none
        // has one.
        View v = waitText(a, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        assertNotNull(v);
        v.performClick();
    }
}
