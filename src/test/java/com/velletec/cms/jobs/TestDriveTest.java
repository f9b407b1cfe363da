/*
 * Exercises test-drive flows from the TryCar tab. They cover creating a drive for a customer
 * waiting today, booking and converting a booking, and running a drive with agreement photos, a
 * GPS track that survives a restart, and the survey. They also cover signing the agreement on
 * screen and ending or cancelling drives from the record list. Setup mostly goes through remote,
 * which posts as the consultant before sign-in, and results are checked in the server's drives
 * table through drive(id). tryCarPage finds the shown child fragment of the TryCar fragment, and
 * pickRow and scanLicence return picker results to the calling screen.
 */
package com.velletec.cms.jobs;

import static com.velletec.cms.jobs.OrderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.common.UpLoadCardActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.main.mcHomeFragment.TryCarFragment;
import com.velletec.cms.ui.common.CommonAndroidInterface;
import com.velletec.cms.ui.trycar.CreatePreTryPlanActivity;
import com.velletec.cms.ui.trycar.CreateTryPlanActivity;
import com.velletec.cms.ui.trycar.TryCarDetailActivity;
import com.velletec.cms.ui.trycar.TryAgreeActivity;
import com.velletec.cms.ui.trycar.SignatureActivity;
import com.velletec.cms.ui.trycar.TryCarRecordFragment;
import com.velletec.cms.ui.trycar.TryDrivingActivity;
import com.velletec.cms.ui.trycar.UpLoadDownLineImgActivity;
import com.velletec.cms.ui.preview.DisplayMultiActivity;
import com.baidu.location.LocationClient;
import android.location.LocationManager;
import android.widget.TextView;
import com.velletec.cms.ui.trycar.PreToRealTryPlanActivity;
import com.velletec.cms.ui.trycar.PreTryFragment;
import com.velletec.cms.ui.trycar.SelectCustomerActivity;
import com.velletec.cms.widgets.ZSettingView;
import com.weigan.loopview.LoopView;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowToast;
import com.velletec.cms.ui.trycar.SelectTryCarActivity;
import com.velletec.cms.ui.trycar.SelectWithPersonActivity;
import com.velletec.cms.ui.trycar.TodayTryFragment;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.ZSettingInputView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Test drives, from the TryCar tab. */
public class TestDriveTest extends AppTestBase {
    /**
     * The card photo fed to the scanner carries these fields. After the correction is confirmed,
     * the scanned name replaces the customer's name, as the create test asserts.
     */
    static final String LICENCE = "name=黄海;num=440106199001011234;sex=男;addr=广东省广州市";

    /**
     * Grants storage, location and phone-state permissions so photo picking and the GPS steps run
     * without prompts.
     */
    @Before
    public void allowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** A customer filed today on another device of the consultant: today he waits for a test drive. */
    static void walkIn(String name, String phone) {
        // NextRemindTime set to now puts the customer on today's list. The JSON is built by
        // concatenation, so name and phone must not contain quotes.
        remote(CONSULTANT, "api/customer/potential", "{\"CustomerName\":\"" + name + "\",\"Phone\":\"" + phone
                + "\",\"Gender\":1,\"CustomerLevel\":\"H\",\"CustomerSource\":\"21\",\"FirstIntentionCarTypeId\":\"101\",\"NextRemindTime\":" + System.currentTimeMillis() + "}");
    }

    /**
     * Creates a drive for a customer on today's list. It needs a car, a companion and the scanned
     * licence, and after confirming the name correction the customer leaves today's list.
     */
    @Test
    public void driveIsCreatedForTodaysCustomerWithTheScannedLicence() throws Exception {
        walkIn("黄先生", "13911113333");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View today = tryCarPage(main, TodayTryFragment.class);
        waitFor("today's customer", () -> findText(today, "黄先生") != null);
        // The create button belongs to the list row that contains the customer's name.
        OrderTest.rowOf(findText(today, "黄先生")).findViewById(R.id.tvCreate).performClick();
        CreateTryPlanActivity create = open(CreateTryPlanActivity.class, nextStarted(CreateTryPlanActivity.class));
        pickRow(create, R.id.z_car_number_plate, SelectTryCarActivity.class, "粤A·T1234");
        pickRow(create, R.id.z_with_person_name, SelectWithPersonActivity.class, "李华");
        scanLicence(create);
        click(create, R.id.bt_confirm);
        OrderTest.confirm("是否修正客户信息");   // the customer's name becomes the licence's
        waitFor("the drive created", create::isFinishing);

        JsonObject drive = server.table("drives").get(0).getAsJsonObject();
        // Status values, as the waits in this class label them: 0 booking, 1 created, 2 started, 3
        // ended, 4 cancelled.
        assertEquals(1, drive.get("status").getAsInt());
        assertEquals("1501", drive.get("carId").getAsString());
        assertEquals("1002", drive.get("accompanyUserId").getAsString());
        assertEquals("440106199001011234", drive.getAsJsonArray("accompanyList").get(0).getAsJsonObject().get("card").getAsString());
        // The customer's stored name becomes the licence name because the correction dialog was
        // confirmed.
        assertEquals("黄海", DbUtils.getCustomerById(PreferenceUtils.getUserId(), drive.get("leadsId").getAsString()).getCustomerName());
        // Once a drive exists for him, the customer drops off today's waiting list.
        waitFor("today's list without him", () -> findText(today, "黄先生") == null);
    }

    /**
     * Books a drive, checks that a second booking for the same customer is refused, then converts
     * the booking into a drive through the booking web page's JavaScript bridge.
     */
    @Test
    public void bookingIsMadeOnceAndTurnedIntoADriveFromTheBookingPage() throws Exception {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View pre = tryCarPage(main, PreTryFragment.class);
        tabOf(pre, 1);
        WebView page = (WebView) OrderTest.first(pre, WebView.class);
        // The booking tab shows a WebView whose page is loaded from the test server's URL.
        waitFor("the booking page", () -> (server.url() + "/cms.dealer.example/cmsh5/TestCar.html").equals(shadowOf(page).getLastLoadedUrl()));
        CreatePreTryPlanActivity book = addFromTryCarTab(main, "预约试驾", CreatePreTryPlanActivity.class);
        pickRow(book, R.id.zvCustomerName, SelectCustomerActivity.class, "陈先生");
        waitFor("the customer checked", () -> "陈先生".equals(((ZSettingView) book.findViewById(R.id.zvCustomerName)).getDesc()));
        pickRow(book, R.id.zvCarNumberPlate, SelectTryCarActivity.class, "粤A·T5678");
        click(book, R.id.zvPreTime);
        // the user turns the day wheel to tomorrow, which also gives tomorrow's hours (today's may be over)
        java.lang.reflect.Method turn = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        // setValueInternal is private to NumberPicker, so reflection turns the wheel. Its true
        // flag fires the change callback as a user scroll would, and the LoopView's first child is
        // taken as that picker.
        turn.setAccessible(true);
        turn.invoke(((LoopView) latestPopup().findViewById(R.id.loopDayView)).getChildAt(0), 1, true);
        latestPopup().findViewById(R.id.tvConfirm).performClick();
        click(book, R.id.btConfirm);
        waitFor("the booking saved", book::isFinishing);
        JsonObject booking = server.table("drives").get(0).getAsJsonObject();
        assertEquals(0, booking.get("status").getAsInt());
        assertEquals("501", booking.get("leadsId").getAsString());

        CreatePreTryPlanActivity again = addFromTryCarTab(main, "预约试驾", CreatePreTryPlanActivity.class);
        pickRow(again, R.id.zvCustomerName, SelectCustomerActivity.class, "陈先生");
        // A drive already exists for this customer, so picking him again is refused and the field
        // stays empty; the drives table still holds one row.
        waitFor("the refusal", () -> ShadowToast.showedToast("该客户已存在试驾单"));
        assertEquals("", ((ZSettingView) again.findViewById(R.id.zvCustomerName)).getDesc());
        assertEquals(1, server.table("drives").size());

        // getJavascriptInterface returns the object the app exposed to the page as android.
        // Calling gotoTDDetail on it, as the page would, opens the conversion screen for that
        // recordId.
        assertEquals("javascript:vm.reloadData()", shadowOf(page).getLastLoadedUrl());   // the booking page refreshed
        ((CommonAndroidInterface) shadowOf(page).getJavascriptInterface("android")).gotoTDDetail(booking.get("recordId").getAsString());
        PreToRealTryPlanActivity real = open(PreToRealTryPlanActivity.class, nextStarted(PreToRealTryPlanActivity.class));
        // The conversion screen loads the booking, so the car chosen when booking shows without
        // being picked again.
        waitFor("the booking shown", () -> "粤A·T5678".equals(((ZSettingView) real.findViewById(R.id.zvCarNumberPlate)).getDesc()));
        pickRow(real, R.id.zvWithPersonName, SelectWithPersonActivity.class, "李华");
        scanLicence(real);
        click(real, R.id.btConfirm);
        OrderTest.confirm("是否修正客户信息");
        waitFor("the drive made", real::isFinishing);
        // Converting updates the same row: there is still one drive, now with status 1 and the
        // companion set.
        JsonObject drive = server.table("drives").get(0).getAsJsonObject();
        assertEquals(1, drive.get("status").getAsInt());
        assertEquals("1002", drive.get("accompanyUserId").getAsString());
    }

    /**
     * Uploads two offline agreement photos, starts the drive with GPS and keeps its track across a
     * restart. It then ends the drive, which stores the route and mileage, and saves the survey
     * choice, after which the stored track is cleared.
     */
    @Test
    public void driveRunsWithTheAgreementPhotosAKeptTrackAndTheSurveyAfter() throws Exception {
        walkIn("黄先生", "13911113333");
        // Index 3 of the server customers is taken as the walk-in just filed. remote returns the
        // response whose Entity is the new record id.
        String id = remote(CONSULTANT, "api/cms2/td/record/save", "{\"leadsId\":\"" + server.table("customers").get(3).getAsJsonObject().get("CustomerId").getAsString()
                + "\",\"fullName\":\"黄先生\",\"phoneNumber\":\"13911113333\",\"carId\":\"1501\",\"tdType\":2,\"isDriverOwner\":1,\"accompanyUserId\":\"1002\",\"accompanyUserName\":\"李华\","
                + "\"driverName\":\"黄先生\",\"driverPhoneNumber\":\"13911113333\",\"accompanyList\":[{\"cardType\":3,\"card\":\"440106199001011234\",\"name\":\"黄先生\"}]}").get("Entity").getAsString();
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View records = tryCarPage(main, TryCarRecordFragment.class);
        tabOf(records, 2);
        waitFor("the record listed", () -> findText(records, "黄先生") != null);
        OrderTest.rowOf(findText(records, "黄先生")).performClick();
        TryCarDetailActivity detail = open(TryCarDetailActivity.class, nextStarted(TryCarDetailActivity.class));
        // Until an offline agreement is uploaded, the start button asks for it instead of starting
        // the drive.
        waitFor("the detail", () -> "上传线下协议".equals(((TextView) detail.findViewById(R.id.btStart)).getText().toString()));
        click(detail, R.id.btStart);
        UpLoadDownLineImgActivity upload = open(UpLoadDownLineImgActivity.class, nextStarted(UpLoadDownLineImgActivity.class));
        pickPictures(upload, cardPhoto("page=1"), cardPhoto("page=2"));
        RecyclerView pictures = upload.findViewById(R.id.recycleImg);
        // The adapter counts three items for the two picked photos.
        waitFor("the photos", () -> pictures.getAdapter().getItemCount() == 3);
        listRow(pictures, 1).performClick();
        DisplayMultiActivity preview = open(DisplayMultiActivity.class, nextStarted(DisplayMultiActivity.class));
        // Row 1 holds the second photo, so the preview opens at 2/2.
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.tvCurrent)).getText().toString());
        click(upload, R.id.endTv);
        waitFor("the agreement uploaded", upload::isFinishing);
        // contractList holds one entry per uploaded photo.
        assertEquals(2, drive(id).getAsJsonArray("contractList").size());
        waitFor("the start button", () -> "开始试驾".equals(((TextView) detail.findViewById(R.id.btStart)).getText().toString()));
        tap(detail, "试驾协议(线下)");
        // Opening the offline agreement passes both photo links to the preview in the router
        // params extra.
        assertEquals(2, ((com.velletec.cms.router.ZParams) nextStarted(DisplayMultiActivity.class).getParcelableExtra("vm_router_params")).strList.size());

        // A GPS provider and a first fix are set up before the start button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationClient.setLocation(23.1291, 113.2644);
        click(detail, R.id.btStart);
        OrderTest.confirm("自启动");
        Intent driving = nextStarted(TryDrivingActivity.class);
        TryDrivingActivity run = open(TryDrivingActivity.class, driving);
        click(run, R.id.driveEndView);
        waitFor("the drive started", () -> drive(id).get("status").getAsInt() == 2);
        // The start point is kept in preferences under point_data together with the drive id, and
        // the reopened screen below resumes from it.
        waitFor("the start point kept", () -> String.valueOf(PreferenceUtils.getTryDrivePoints("point_data")).contains(id));
        // Six fixes 0.001 degree of latitude apart, about 0.11 km each, add up to roughly 0.67 km
        // before the screen is closed.
        for (int i = 1; i <= 6; i++) LocationClient.setLocation(23.1291 + i * 0.001, 113.2644);
        run.finish();   // the app is closed while driving, and opened again
        // Reopening with the same intent resumes the running drive, so the button offers to end it
        // rather than start it.
        TryDrivingActivity again = open(TryDrivingActivity.class, driving);
        assertEquals("结束试驾", ((TextView) again.findViewById(R.id.tvStart)).getText().toString());
        // One more fix, 0.01 degree north of the start, gives the reopened screen a point to
        // measure distance from.
        LocationClient.setLocation(23.1391, 113.2644);
        waitFor("the distance", () -> !"0.00".equals(((TextView) again.findViewById(R.id.tvDrivingDistance)).getText().toString()));

        // Back asks whether to end the drive. Confirming ends it, stores the route and opens the
        // survey popup.
        again.onBackPressed();
        OrderTest.confirm("是否结束试驾");
        waitFor("the survey", () -> {
            idleFor(1);   // the map is scaled and given time to draw before its snapshot
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && findText(latestPopup(), "动力充沛") != null;
        });
        JsonObject done = drive(id);
        assertEquals(3, done.get("status").getAsInt());
        assertTrue(done.get("routeLink").getAsString().startsWith("https://files.example/upload/"));
        assertTrue(done.get("mileage").getAsDouble() >= 0.66);   // the 0.67 km driven before the restart counts
        OrderTest.press(latestPopup(), "动力充沛");
        latestPopup().findViewById(R.id.btConfirm).performClick();
        waitFor("the survey saved", () -> drive(id).has("experDescribe"));
        assertEquals("动力充沛", drive(id).get("experDescribe").getAsString());
        assertTrue(android.text.TextUtils.isEmpty(PreferenceUtils.getTryDrivePoints("point_data")));   // the track is let go
    }

    /**
     * Signing needs a stroke. Saving an empty pad gives a prompt toast; after a down-move-up
     * stroke the save closes the pad, hides the sign button and shows the signature image on the
     * agreement.
     */
    @Test
    public void agreementIsSignedOnScreenFromTheDriveDetail() {
        walkIn("黄先生", "13911113333");
        remote(CONSULTANT, "api/cms2/td/record/save", "{\"leadsId\":\"" + server.table("customers").get(3).getAsJsonObject().get("CustomerId").getAsString()
                + "\",\"fullName\":\"黄先生\",\"phoneNumber\":\"13911113333\",\"carId\":\"1501\",\"tdType\":2,\"isDriverOwner\":1,\"accompanyList\":[{\"cardType\":3,\"card\":\"440106199001011234\"}]}");
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View records = tryCarPage(main, TryCarRecordFragment.class);
        tabOf(records, 2);
        waitFor("the record listed", () -> findText(records, "黄先生") != null);
        OrderTest.rowOf(findText(records, "黄先生")).performClick();
        TryCarDetailActivity detail = open(TryCarDetailActivity.class, nextStarted(TryCarDetailActivity.class));
        tap(detail, "试驾协议");
        TryAgreeActivity agree = open(TryAgreeActivity.class, nextStarted(TryAgreeActivity.class));
        click(agree, R.id.tvSign);
        SignatureActivity sign = open(SignatureActivity.class, nextStarted(SignatureActivity.class));
        click(sign, R.id.endTv);
        assertTrue(ShadowToast.showedToast("请先签名"));
        View pad = sign.findViewById(R.id.drawPathView);
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; the three
        // events draw one stroke from (10,10) to (60,40).
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 60, 40, 0));
        click(sign, R.id.endTv);
        assertTrue(sign.isFinishing());
        assertEquals(View.INVISIBLE, agree.findViewById(R.id.tvSign).getVisibility());
        assertNotNull(((android.widget.ImageView) agree.findViewById(R.id.ivSign)).getDrawable());
    }

    /**
     * A drive started earlier by an app that no longer runs can be ended from the record list. A
     * waiting drive can be cancelled, after which neither drive shows under the waiting filter.
     */
    @Test
    public void aStrandedDriveIsForceCompletedAndACancelledOneLeavesTheWaitingList() {
        String waiting = remote(CONSULTANT, "api/cms2/td/record/save", "{\"leadsId\":\"501\",\"fullName\":\"陈先生\",\"phoneNumber\":\"13900000001\",\"carId\":\"1501\",\"tdType\":2,\"isDriverOwner\":1}").get("Entity").getAsString();
        String stranded = remote(CONSULTANT, "api/cms2/td/record/save", "{\"leadsId\":\"502\",\"fullName\":\"刘女士\",\"phoneNumber\":\"13900000002\",\"carId\":\"1502\",\"tdType\":2,\"isDriverOwner\":1}").get("Entity").getAsString();
        remote(CONSULTANT, "api/cms2/td/record/start", "{\"id\":\"" + stranded + "\",\"actStartTime\":\"2026-01-01 10:00:00\"}");   // the app that ran it was killed
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        View records = tryCarPage(main, TryCarRecordFragment.class);
        tabOf(records, 2);
        waitFor("both records listed", () -> findText(records, "陈先生") != null && findText(records, "刘女士") != null);
        // A started drive's row offers the end action on its start button.
        TextView end = OrderTest.rowOf(findText(records, "刘女士")).findViewById(R.id.tvStart);
        assertEquals("结束试驾", end.getText().toString());
        end.performClick();
        // The confirm text names the case of the app having been closed by the system, which is
        // the case of a drive left running.
        OrderTest.confirm("APP被系统进程关闭");
        waitFor("the drive ended", () -> drive(stranded).get("status").getAsInt() == 3);
        // The second test car, the one the stranded drive used, has status 1 after the forced end.
        assertEquals(1, server.table("testCars").get(1).getAsJsonObject().get("status").getAsInt());
        waitFor("the toast", () -> "已结束".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the ended record", () -> findText(records, "试驾结束") != null);

        OrderTest.rowOf(findText(records, "陈先生")).findViewById(R.id.tvCancel).performClick();
        OrderTest.confirm("是否取消试驾");
        waitFor("the drive cancelled", () -> drive(waiting).get("status").getAsInt() == 4);
        waitFor("the toast", () -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the cancelled record", () -> findText(records, "试驾取消") != null);
        // A cancelled row no longer offers cancel.
        assertEquals(View.GONE, OrderTest.rowOf(findText(records, "陈先生")).findViewById(R.id.tvCancel).getVisibility());
        // Filtering by the waiting status shows neither drive, since one is ended and the other
        // cancelled.
        OrderTest.press(records, "试驾状态");
        OrderTest.press(records, "待试驾");
        waitFor("the waiting list empty", () -> findText(records, "陈先生") == null && findText(records, "刘女士") == null);
    }

    // ---- steps ----

    static JsonObject drive(String id) {
        // Finds a drive by recordId and throws so a missing id fails the test with its value.
        for (JsonElement e : server.table("drives")) if (id.equals(e.getAsJsonObject().get("recordId").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no drive " + id);
    }


    /** Taps a tab of the TryCar page that holds this view. */
    static void tabOf(View inPage, int index) {
        // Climbs the parents until one contains the tab layout, so any view inside a TryCar page
        // finds its page's tabs; the index counts from 0.
        View v = inPage;
        while (v.findViewById(R.id.tab_layout) == null) v = (View) v.getParent();
        ((com.google.android.material.tabs.TabLayout) v.findViewById(R.id.tab_layout)).getTabAt(index).select();
    }

    static <T extends Activity> T addFromTryCarTab(MainActivity main, String item, Class<T> type) {
        // Starts from the parent of today's page and climbs to the view holding the endIv button,
        // whose popup lists the add options by text.
        View tab = (View) tryCarPage(main, TodayTryFragment.class).getParent();
        while (tab.findViewById(R.id.endIv) == null) tab = (View) tab.getParent();
        tab.findViewById(R.id.endIv).performClick();
        findText(latestPopup(), item).performClick();
        return open(type, nextStarted(type));
    }


    /** The page of the TryCar tab that shows a fragment of this class. */
    static View tryCarPage(MainActivity main, Class<? extends Fragment> page) {
        // Polls the main activity's fragments for an added TryCar fragment and, among its
        // children, for one of the requested class whose view exists. The last match wins, and
        // requireView returns that view.
        click(main, R.id.rbTryCar);
        Fragment[] found = {null};
        waitFor("the TryCar tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof TryCarFragment && f.isAdded())
                    for (Fragment c : f.getChildFragmentManager().getFragments()) if (page.isInstance(c) && c.getView() != null) found[0] = c;
            return found[0] != null;
        });
        return found[0].requireView();
    }

    /** Clicks a row that opens a picker, taps the text in the picker's list and hands the choice back. */
    static void pickRow(Activity caller, int row, Class<? extends Activity> type, String choice) {
        // Hands the result back with the intent the app started directly. Unlike giveBack, it
        // needs no starts entry and does not idle afterwards.
        click(caller, row);
        Intent request = nextStarted(type);
        Activity picker = open(type, request);
        tap(picker, choice);
        waitFor(type.getSimpleName() + " to finish", picker::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void scanLicence(Activity caller) throws Exception {
        click(caller, R.id.zvIdCard);
        Intent request = nextStarted(UpLoadCardActivity.class);
        UpLoadCardActivity upload = open(UpLoadCardActivity.class, request);
        // Tapping the front-card slot and then picking the photo makes the screen read the
        // licence. The wait ends when the name field shows the licence's name.
        click(upload, R.id.ivFistCard);
        pickPictures(upload, cardPhoto(LICENCE));
        waitFor("the licence read", () -> "黄海".equals(((ZSettingInputView) upload.findViewById(R.id.zvName)).getText()));
        OrderTest.handBack(caller, request, upload, R.id.tvConfirm);
    }
}
