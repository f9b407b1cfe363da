package com.velletec.cms;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.JobIntentService;

import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.ui.user.LoadingActivity;
import com.velletec.cms.ui.user.SyncDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app from LoadingActivity against the backend stand-in, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String CONSULTANT = "13800000001", MANAGER = "13800000002", PASSWORD = "demo1234";
    protected static BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        // A new process each time on a device: no static state of the previous test may stay.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (String call : new String[]{"configBaseCall", "intentCarTypeCall", "competitionSeriesCall"}) {
            Field f = com.velletec.cms.service.BaseDataConfigService.class.getDeclaredField(call);
            f.setAccessible(true);
            f.set(null, null);
        }
        dyk.httplibrary.HttpCore.resetTokenEvent();
        for (String map : new String[]{"noneFunctions", "paramFunctions"}) {
            Field f = dyk.commonlibrary.utils.interface_function.FunctionManager.class.getDeclaredField(map);
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(dyk.commonlibrary.utils.interface_function.FunctionManager.getInstance())).clear();
        }
        System.setProperty("cms.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("cms.server");
    }

    /**
     * Lets the main looper and the network threads run until the condition holds. The looper's clock moves on with the
     * wait, as on a device, so that work a screen posts with a delay (a page that loads half a second after showing) runs.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            runServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The host's part: runs the services and jobs that the app started, as Android would. A job's work runs on a thread
     * of its own and has ended when this returns, so that no sync is still under way when the test takes its next step.
     */
    protected static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(serviceClass(intent.getComponent().getClassName()), intent).create().startCommand(0, 1);
        }
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        for (JobInfo job : jobs.getAllPendingJobs()) {
            jobs.cancel(job.getId());
            Service service = Robolectric.buildService(serviceClass(job.getService().getClassName())).create().get();
            Throwable[] failed = {null};
            Thread worker = new Thread(() -> {
                try {
                    Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    work.setAccessible(true);
                    work.invoke(service, new Intent());
                } catch (Throwable e) {
                    failed[0] = e;
                }
            });
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (failed[0] != null) throw new AssertionError(failed[0]);
        }
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What another device of the user (or the back office) does: signs in to the stand-in itself and posts a JSON body. */
    protected static com.google.gson.JsonObject remote(String phone, String path, String json) {
        com.google.gson.JsonObject login = post("api/Account/Login", "{\"Phone\":\"" + phone + "\",\"Password\":\"" + PASSWORD + "\"}", null, null);
        com.google.gson.JsonObject u = login.getAsJsonObject("Entity");
        return post(path, json, u.get("Token").getAsString(), u.get("UserId").getAsString());
    }

    private static com.google.gson.JsonObject post(String path, String json, String token, String uid) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if (token != null) { c.setRequestProperty("token", token); c.setRequestProperty("uid", uid); }
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The view showing a text under a root; lists on the way are laid out first. */
    protected static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {   // lists are laid out as on screen, nested ones too
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the child row showing this text (under the group showing groupText, if given) of an expandable list. */
    protected static boolean tapChild(android.widget.ExpandableListView list, String groupText, String text) {
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (groupText != null && findText(a.getGroupView(g, false, null, list), groupText) == null) continue;
            for (int ch = 0; ch < a.getChildrenCount(g); ch++)
                if (findText(a.getChildView(g, ch, false, null, list), text) != null) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(g, ch)), 0);
                    return true;
                }
        }
        return false;
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits out the buttons' double-click guard: it reads the wall clock and refuses a tap within 500 ms of the last one. */
    protected static void pastDoubleClickGuard() {
        waitFor("the double-click guard", () -> {
            try {
                Field last = dyk.commonlibrary.utils.NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                return System.currentTimeMillis() - last.getLong(null) > 500;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Taps the list row that shows a text. */
    protected static void tapText(View list, String text) {
        View v = findText(list, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent pending;

    /** The next activity the app starts, waited for: named, or the one whose filter takes the intent's action. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> (pending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && pending.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) != null
                && expected.getName().equals(pending.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName()));
        return pending;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Row i of a list, laid out as on screen. */
    protected static View listRow(androidx.recyclerview.widget.RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The content of the popup window shown last. */
    protected static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dialog shown last (its window's views). */
    protected static View latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A photo of a card whose printed fields ("name=...;num=...") the stand-in's OCR reads: a nibble per 8x8 grey block. */
    protected static java.io.File cardPhoto(String fields) throws java.io.IOException {
        byte[] b = fields.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(256, (b.length * 2 / 32 + 2) * 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < img.getWidth() / 8 * (img.getHeight() / 8); i++) {
            int n = i / 2 < b.length ? (b[i / 2] >> (i % 2 == 0 ? 4 : 0)) & 15 : 0, grey = n * 16 + 8;
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(i % 32 * 8 + x, i / 32 * 8 + y, grey * 0x10101);
        }
        java.io.File f = java.io.File.createTempFile("card", ".png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    /** Answers the system picture picker that the screen opened, with these files. */
    protected static void pickPictures(Activity screen, java.io.File... files) {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] asked = {null};
        waitFor("the picture picker", () -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && Intent.ACTION_GET_CONTENT.equals(asked[0].intent.getAction()));
        Intent data = new Intent().setData(android.net.Uri.fromFile(files[0]));
        if (files.length > 1) {
            data.setClipData(android.content.ClipData.newRawUri("", android.net.Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) data.getClipData().addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(files[i])));
        }
        shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK, data);
    }

    /** LoadingActivity, then the sign-in screen. */
    protected static LoginActivity startToLogin() {
        open(LoadingActivity.class, null);
        idleFor(2);
        return open(LoginActivity.class, nextStarted(LoginActivity.class));
    }

    /** From the start: sign in, sync, and arrive on the main screen. */
    protected static MainActivity signIn(String phone, String password) {
        LoginActivity login = startToLogin();
        type(login, R.id.etLoginPhone, phone);
        type(login, R.id.etLoginPwd, password);
        click(login, R.id.btnLogin);
        open(SyncDataActivity.class, nextStarted(SyncDataActivity.class));
        return open(MainActivity.class, nextStarted(MainActivity.class));
    }
}
