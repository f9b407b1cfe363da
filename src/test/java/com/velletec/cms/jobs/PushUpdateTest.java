/*
 * Checks how the app reacts to JPush broadcasts and checks the app-update flows. push and
 * notification build broadcasts shaped like JPush's and send them to the app's own package. Events
 * records what the app posts on the EventBus, and tests register it only inside try/finally. The
 * two update tests follow a download from the start screen or from About to the install intent,
 * then compare the file behind its content URI with the bytes of APK. waitWithClock moves the
 * main-thread clock while it waits, so delayed progress and timers can run.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.Event.CustomerSyncFinishEvent;
import com.velletec.cms.bean.Event.TodayCountChangedEvent;
import com.velletec.cms.bean.Event.UpdateVersionEventBean;
import com.velletec.cms.bean.WxCodeBean;
import com.velletec.cms.broadcast.PushMessageReceiver.NotificationType;
import com.velletec.cms.service.UpdateVersionService;
import com.velletec.cms.ui.home.QrActivity;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.ui.user.AboutActivity;
import com.velletec.cms.ui.user.DrawerMineActivity;
import com.velletec.cms.ui.user.LoadingActivity;
import com.velletec.cms.ui.user.SettingActivity;
import com.velletec.cms.view.TokenErrorDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import dyk.httplibrary.HttpCore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push messages and notifications, and the app update from the start screen and from About. */
public class PushUpdateTest extends AppTestBase {
    /**
     * A fixed 20000-byte body whose bytes change with their index, so a cut-off or shifted
     * download does not pass assertArrayEquals.
     */
    private static final byte[] APK = new byte[20000];
    static { for (int i = 0; i < APK.length; i++) APK[i] = (byte) (i * 31); }

    /** Collects what the app posts on the event bus. */
    public static class Events {
        /**
         * The handler methods fill the list. Tests register before sending and unregister in
         * finally so later tests get nothing, and EventBus needs the class and the methods to be
         * public.
         */
        final List<Object> got = new ArrayList<>();
        @Subscribe public void on(TodayCountChangedEvent e) { got.add(e); }
        @Subscribe public void on(CustomerSyncFinishEvent e) { got.add(e); }
        @Subscribe public void on(UpdateVersionEventBean e) { got.add(e); }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A JPush broadcast, as the push service delivers it to the app. */
    static void push(String action, String key, String value, String extra) {
        // setPackage limits the broadcast to the app's own receivers. key and value carry the
        // alert or message text.
        Intent intent = new Intent(action).setPackage(app().getPackageName()).putExtra(key, value);
        // The JSON extra goes under JPush's EXTRA key, and a null extra leaves that key out.
        if (extra != null) intent.putExtra("cn.jpush.android.EXTRA", extra);
        app().sendBroadcast(intent);
    }

    static void notification(int msgType) {
        // The MsgType in the extra picks the notification type the app handles. "提醒" is only the
        // alert text.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "提醒", "{\"MsgType\":" + msgType + "}");
    }

    /**
     * Scans users for the id. It returns null both when the user is missing and when the row has
     * no RegistrationId.
     */
    static String registrationId(String userId) {
        for (int i = 0; i < server.table("users").size(); i++) {
            com.google.gson.JsonObject u = server.table("users").get(i).getAsJsonObject();
            if (u.get("UserId").getAsString().equals(userId)) return u.has("RegistrationId") ? u.get("RegistrationId").getAsString() : null;
        }
        return null;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Lets delayed main-thread work (timers, progress ticks) run as well. */
    static void waitWithClock(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each check first moves the clock on by idleFor(1), so work posted with a delay can
            // come due between checks.
            idleFor(1);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void afterSignInTheIdIsRegisteredAndNotificationsCountAndSync() {
        signIn(CONSULTANT, PASSWORD);
        runServices();   // the main screen's own sync ends before the notifications come
        // After sign-in the id that JPush returns locally must be stored on the user's server row.
        waitFor("the registration id on the stand-in", () -> JPushInterface.getRegistrationID(app()).equals(registrationId("1001")));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // The badge count is read first so the check is relative: two notifications must raise
            // it by exactly 2.
            int badge = BaseApplication.getInstance().badgerCount;
            notification(NotificationType.AddedPassengerFlow);
            // Waits for a count-change event whose type is -2, the one this notification type is
            // expected to post.
            waitFor("the count change", () -> events.got.stream().anyMatch(e -> e instanceof TodayCountChangedEvent && ((TodayCountChangedEvent) e).getType() == -2));
            notification(NotificationType.HelpFollowUp);
            waitFor("the customer sync", () -> events.got.stream().anyMatch(e -> e instanceof CustomerSyncFinishEvent && ((CustomerSyncFinishEvent) e).isSuccess()));
            assertEquals(badge + 2, BaseApplication.getInstance().badgerCount);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aRemoteSignInNotificationLeadsThroughTheDialogToSignIn() {
        signIn(CONSULTANT, PASSWORD);
        HttpCore.resetTokenEvent();   // the flag is static: an earlier test's late reply may have set it
        notification(NotificationType.RemoteLogin);
        // The latest dialog must be a TokenErrorDialog that is showing before its title and button
        // are used.
        waitFor("the token dialog", () -> ShadowDialog.getLatestDialog() instanceof TokenErrorDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("异地登录提醒", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        dialog().findViewById(R.id.tv_confirm).performClick();
        // nextStarted fails the test unless the dialog's confirm button led to LoginActivity.
        nextStarted(LoginActivity.class);
    }

    @Test
    public void aScanMessageOpensTheBuildPromptOnTheQrScreen() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        // Scanning only starts after the main screen's card check has completed.
        waitFor("the card check", main::isCardComplete);
        click(main, R.id.ivQrScan);
        QrActivity qr = open(QrActivity.class, nextStarted(QrActivity.class));
        // Waits until the QR screen shows the code whose BuildTime equals the WxCodeTime stored
        // for the first user. Only then is the scan message sent, so it matches the shown code.
        waitFor("the stand-in's code on the screen", () -> server.table("users").get(0).getAsJsonObject().has("WxCodeTime")
                && server.table("users").get(0).getAsJsonObject().get("WxCodeTime").getAsLong() == shownCodeTime(qr));
        // The message body is whatever server.scan returns for user 1001 and that phone number.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", NotificationType.QR_SCAN_CONTENT, server.scan("1001", "13912345678"));
        waitFor("the build prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && hasText(dialog(), "该客户还未建档，是否立即建档？"));
    }

    /** The build time of the code that the QR screen shows (0 before one has loaded). */
    private static long shownCodeTime(QrActivity qr) {
        try {
            // wxCodeBean is private, so it is read through reflection. If the field is renamed,
            // the lookup fails as an AssertionError.
            Field code = QrActivity.class.getDeclaredField("wxCodeBean");
            code.setAccessible(true);
            return code.get(qr) == null ? 0 : ((WxCodeBean) code.get(qr)).BuildTime;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean hasText(View root, String wanted) {
        ArrayList<View> out = new ArrayList<>();
        // findViewsWithText collects every view under root whose text contains wanted, so any
        // match anywhere in the dialog counts.
        root.findViewsWithText(out, wanted, View.FIND_VIEWS_WITH_TEXT);
        return !out.isEmpty();
    }

    @Test
    public void fromTheStartScreenTheNewVersionIsDownloadedAndInstalled() throws Exception {
        // Granting storage access and allowing package installs lets the download and install go
        // ahead without prompts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        server.release(3, "3.0.0", false, APK);
        open(LoadingActivity.class, null);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View updateDialog = dialog();
        updateDialog.findViewById(R.id.tv_load).performClick();
        // nextInstall waits through the whole download, so by then the bar must read 100 and the
        // provided file must hold every byte of APK.
        Intent install = nextInstall();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.velletec.cms.file_Provider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) updateDialog.findViewById(R.id.pg_update)).getProgress());
        assertArrayEquals(APK, readProvided(install));
        // Checks that some receiver in the app answers PACKAGE_ADDED for the app's own package.
        assertTrue(app().getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.velletec.cms")).setPackage(app().getPackageName()), 0).size() > 0);
    }

    @Test
    public void fromAboutTheUpdateServiceDownloadsWithProgressAndInstalls() throws Exception {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        server.release(3, "3.0.0", true, APK);
        click(main, R.id.ivAvatar);
        DrawerMineActivity drawer = open(DrawerMineActivity.class, nextStarted(DrawerMineActivity.class));
        click(drawer, R.id.zvSet);
        SettingActivity settings = open(SettingActivity.class, nextStarted(SettingActivity.class));
        click(settings, R.id.aboutSv);
        AboutActivity about = open(AboutActivity.class, nextStarted(AboutActivity.class));
        click(about, R.id.versionSv);
        waitFor("the new-version dialog", () -> about.getSupportFragmentManager().findFragmentByTag("newVersionDialog") != null
                && about.getSupportFragmentManager().findFragmentByTag("newVersionDialog").getView() != null);
        // The dialog is a fragment looked up by its tag, and its view is used for the title, the
        // button and the progress bar.
        View dialogView = about.getSupportFragmentManager().findFragmentByTag("newVersionDialog").getView();
        assertEquals("发现重要版本", ((TextView) dialogView.findViewById(R.id.tv_title)).getText().toString());
        dialogView.findViewById(R.id.tv_update).performClick();

        // The host's part: the service is started by its implicit action, which the manifest resolves.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), app().getPackageManager().resolveService(start, 0).serviceInfo.name);
        // The service is created and started by hand with the recorded intent, since a recorded
        // start does not by itself run the service here.
        Robolectric.buildService(UpdateVersionService.class, start).create().startCommand(0, 1);
        Intent install = nextInstall();
        assertEquals("com.velletec.cms.update.version.provider", install.getData().getAuthority());
        assertArrayEquals(APK, readProvided(install));
        TextView update = dialogView.findViewById(R.id.tv_update);
        // The button text changes after the download, on the main thread, so the wait moves the
        // clock as it checks.
        waitWithClock("the install button", () -> "立即安裝".equals(update.getText().toString()));
        assertEquals(100, ((ProgressBar) dialogView.findViewById(R.id.pg_update)).getProgress());
        update.performClick();
        // Pressing the button again must start an install for the same URI as the first one.
        assertEquals(install.getData(), nextInstall().getData());
    }

    /** The next install intent the app starts (other starts, e.g. permission requests, are skipped). */
    static Intent nextInstall() {
        // getNextStartedActivity removes each intent it returns, so non-install starts are dropped
        // on the way to the install one.
        Intent[] got = new Intent[1];
        waitWithClock("the install intent", () -> (got[0] = shadowOf(app()).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(got[0].getType()));
        return got[0];
    }

    /** The file behind the provider's content URI (paths in res/xml/file_paths.xml). */
    static byte[] readProvided(Intent install) throws Exception {
        // Example: "/external_files/a.apk" maps to a.apk inside the external files directory. Any
        // other root fails the assertion with the path as its message.
        String path = install.getData().getPath();
        assertTrue(path, path.startsWith("/external_files/"));
        return Files.readAllBytes(new File(app().getExternalFilesDir(null), path.substring("/external_files/".length())).toPath());
    }
}
