/*
 * Checks the customer sync, the base data the pickers need, the drafts box and the network-state
 * event against the test server. Drafts come from draftWhileDown: it waits for the main screen's
 * first sync, points cms.server at a closed port, saves a customer through the same call the build
 * screen uses, waits for the draft and then restores the server URL. Tests then either fire a
 * connectivity broadcast or upload from the drafts box. The last-sync time stored in preferences
 * is the signal that a sync job has ended.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.bean.BuildTempRequest;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.Event.NetStateChangedEvent;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.crm.offline.OfflineBoxActivity;
import com.velletec.cms.ui.crm.offline.OfflineCustomerActivity;
import com.velletec.cms.ui.main.HomeTagManagerActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.utils.BuildUtils;
import com.velletec.cms.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The customer sync, the base data, the draft upload with the drafts box, and the network state. */
public class SyncDraftsTest extends AppTestBase {
    /** What the build screen's save does with a filled form (BuildCustomerActivity.save). */
    private static void buildCustomer(MainActivity main, String name, String phone) {
        // Fills the fields the build form requires with fixed ids and level, and sets the reminder
        // one day after creation (24 * 3600 * 1000 = 86,400,000 ms).
        Customer c = new Customer();
        c.setCustomerName(name);
        c.setPhone(phone);
        c.setGender(1);
        c.setAgePeriodId(2);
        c.setCustomerSourceId(21);
        c.setFirstIntentionCarTypeId("101");
        c.setCustomerStatus(Status.STATUS_POTENTIAL);
        c.setCustomerLevel("H");
        c.setCreatedTime(System.currentTimeMillis());
        c.setNextRemindTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        BuildUtils.requestBuildCustomer(main, c, new BuildTempRequest());
    }

    private static String uid() {
        return PreferenceUtils.getUserId();
    }

    private static boolean onServer(String phone) {
        // Matches on Phone only, so it tells whether any server customer carries that number.
        for (JsonElement c : server.table("customers")) if (phone.equals(c.getAsJsonObject().get("Phone").getAsString())) return true;
        return false;
    }

    private static void networkChanges() {
        // Sends the system connectivity broadcast. The state the app then announces follows the
        // shadow's active network, as the offline test shows by clearing it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Lets the sync that the main screen starts finish (the job, its announcement included, has ended when the time is stored). */
    private static void mainScreensSync() {
        // Takes the current value and waits for any change, since the exact time the sync will
        // store is not known in advance.
        long synced = PreferenceUtils.getLastSyncTime(uid());
        waitFor("the main screen's sync", () -> PreferenceUtils.getLastSyncTime(uid()) != synced);
    }

    /** Saved while the backend is down (nothing listens on its port): the draft goes to the drafts box (after the main screen's first sync). */
    private static void draftWhileDown(MainActivity main, String name, String phone) {
        // Waiting for the first sync before redirecting keeps that sync from running against the
        // closed port.
        mainScreensSync();
        int closed;
        // Port 0 picks a free port, and closing the socket leaves it unbound, so connections there
        // are refused and the save falls back to a draft.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closed = free.getLocalPort();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("cms.server", "http://127.0.0.1:" + closed);
        buildCustomer(main, name, phone);
        waitFor("the draft", () -> DbUtils.getOfflineCustomer(uid()).size() == 1);
        // The real server comes back only once the draft exists, so later uploads reach it.
        System.setProperty("cms.server", server.url());
    }

    /**
     * The network change must first pull in a customer filed on the server from elsewhere, moving
     * the last-sync time past the sign-in sync, and only then upload the pending draft.
     */
    @Test
    public void aNetworkChangeSyncsWhatChangedOnTheServerAndThenUploadsTheDrafts() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        long firstSync = PreferenceUtils.getLastSyncTime(uid());
        draftWhileDown(main, "何先生", "13922223333");
        assertFalse(onServer("13922223333"));
        remote(CONSULTANT, "api/customer/potential", "{\"CustomerName\":\"林女士\",\"Phone\":\"13911112222\",\"CustomerLevel\":\"A\",\"CustomerSource\":\"21\",\"FirstIntentionCarTypeId\":\"101\"}");

        networkChanges();
        waitFor("the customer filed elsewhere", () -> !DbUtils.getCustomerByPhone(uid(), "13911112222").isEmpty());
        assertTrue(PreferenceUtils.getLastSyncTime(uid()) > firstSync);
        waitFor("the draft uploaded after the sync", () -> DbUtils.getOfflineCustomer(uid()).isEmpty());
        assertTrue(onServer("13922223333"));
        Customer uploaded = DbUtils.getCustomerByPhone(uid(), "13922223333").get(0);
        // After upload the local copy of the drafted customer carries a non-empty customer id.
        assertFalse(uploaded.getCustomerId().isEmpty());
    }

    /**
     * Before sign-in a connectivity broadcast announces nothing. Signed in and offline, the false
     * state is announced and no sync runs, so a customer filed on the server meanwhile stays
     * absent locally.
     */
    @Test
    public void aConnectivityChangeIsAnnouncedOnlyWhenSignedInAndOfflineDoesNotResync() {
        NetStates listener = new NetStates();
        List<Boolean> states = listener.states;
        EventBus.getDefault().register(listener);
        try {
            startToLogin();
            networkChanges();
            idleFor(1);
            assertTrue(states.isEmpty());

            MainActivity main = signIn(CONSULTANT, PASSWORD);
            mainScreensSync();
            remote(CONSULTANT, "api/customer/potential", "{\"CustomerName\":\"林女士\",\"Phone\":\"13911112222\",\"CustomerLevel\":\"A\",\"CustomerSource\":\"21\"}");
            ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
            // A null active network is what the app sees as offline here.
            shadowOf(cm).setActiveNetworkInfo(null);
            networkChanges();
            waitFor("the offline state", () -> states.contains(false));
            idleFor(2);
            // Pending services are run so that any sync they would start has happened; the
            // customer still being absent shows none did.
            runServices();
            assertTrue(DbUtils.getCustomerByPhone(uid(), "13911112222").isEmpty());
        } finally {
            // Unregistering in finally keeps the listener off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }

    /**
     * Car series and competitor lists must match the server tables in size and order, and the base
     * data must fill the age, demand and follow-location lists.
     */
    @Test
    public void baseDataAndCarSeriesForThePickersComeFromTheServer() {
        signIn(CONSULTANT, PASSWORD);
        waitFor("the car series", () -> !PreferenceUtils.getCarSeries().isEmpty() && !PreferenceUtils.getCompetitive().isEmpty());
        CarSeriesBean first = PreferenceUtils.getCarSeries().get(0);
        assertEquals(server.table("carSeries").get(0).getAsJsonObject().get("SeriesName").getAsString(), first.getSeriesName());
        assertEquals("1.5T 舒适版", first.getTypeList().get(0).getTypeName());
        assertEquals(server.table("carSeries").size(), PreferenceUtils.getCarSeries().size());
        assertEquals(server.table("competitive").size(), PreferenceUtils.getCompetitive().size());
        // Four age periods are expected; the second is the 25-35 range that build forms pick.
        waitFor("the base data", () -> PreferenceUtils.getAgePeriodBean().size() == 4);
        assertEquals("25-35岁", PreferenceUtils.getAgePeriodBean().get(1).getAgePeriodDesc());
        assertFalse(PreferenceUtils.getDemands().isEmpty());
        assertFalse(PreferenceUtils.getFollowLocation().isEmpty());
    }

    /**
     * The drafts box lists one group for the draft, with a single build entry. Its detail shows
     * the phone, and the manual upload clears the draft and leaves one local customer with that
     * phone.
     */
    @Test
    public void aCustomerSavedWhileTheServerFailsWaitsInTheDraftsBoxUntilUploadedFromIt() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        draftWhileDown(main, "何先生", "13922223333");

        OfflineBoxActivity box = openDraftsBox(main);
        ExpandableListView list = box.findViewById(R.id.el_offline);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("何先生", ((TextView) group.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("客户建档", ((TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.tv_desc)).getText().toString());

        group.findViewById(R.id.tv_detail).performClick();
        OfflineCustomerActivity draft = open(OfflineCustomerActivity.class, nextStarted(OfflineCustomerActivity.class));
        assertTrue(findText(draft.getWindow().getDecorView(), "13922223333") != null);
        // Opening the box again with no intent returns to it after viewing the draft.
        box = open(OfflineBoxActivity.class, null);

        click(box, R.id.view_upload);   // automatic upload off: the upload button shows
        assertFalse(PreferenceUtils.getAutoUpload());
        click(box, R.id.btn_upload);
        waitFor("the upload", () -> DbUtils.getOfflineCustomer(uid()).isEmpty());
        assertTrue(onServer("13922223333"));
        assertEquals(1, DbUtils.getCustomerByPhone(uid(), "13922223333").size());
    }

    /**
     * The phone belongs to a customer the server already has. Upload drops the draft without
     * adding a server customer, and exactly one local customer keeps that phone.
     */
    @Test
    public void aDraftOfACustomerTheServerAlreadyHasIsDropped() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        int before = server.table("customers").size();
        draftWhileDown(main, "刘女士", "13900000002");
        OfflineBoxActivity box = openDraftsBox(main);
        click(box, R.id.view_upload);
        click(box, R.id.btn_upload);
        waitFor("the draft dropped", () -> DbUtils.getOfflineCustomer(uid()).isEmpty());
        assertEquals(before, server.table("customers").size());
        assertEquals(1, DbUtils.getCustomerByPhone(uid(), "13900000002").size());
    }

    /**
     * Collects each NetStateChangedEvent's connected flag in arrival order. It receives events
     * only while a test has it registered on the default EventBus.
     */
    public static class NetStates {
        final List<Boolean> states = new ArrayList<>();

        @Subscribe
        public void on(NetStateChangedEvent e) {
            states.add(e.isNetConnect());
        }
    }

    /** Home work table "更多", then 草稿箱 in the full list. */
    private static OfflineBoxActivity openDraftsBox(MainActivity main) {
        // Taps inside the work banner and then inside the all-tags list, so each text is matched
        // only within that view.
        tapText(main.findViewById(R.id.workBanner), "更多");
        HomeTagManagerActivity tags = open(HomeTagManagerActivity.class, nextStarted(HomeTagManagerActivity.class));
        tapText(tags.findViewById(R.id.allTagRecycle), "草稿箱");
        return open(OfflineBoxActivity.class, nextStarted(OfflineBoxActivity.class));
    }
}
