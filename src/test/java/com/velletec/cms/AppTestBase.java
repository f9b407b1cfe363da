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
        // A new process each time on a device: JobIntentService must not keep the previous test's scheduler.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        System.setProperty("cms.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("cms.server");
    }

    /** Lets the main looper and the network threads run until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            runServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host's part: runs the services and jobs that the app started, as Android would. */
    protected static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(serviceClass(intent.getComponent().getClassName()), intent).create().startCommand(0, 1);
        }
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        for (JobInfo job : jobs.getAllPendingJobs()) {
            jobs.cancel(job.getId());
            Service service = Robolectric.buildService(serviceClass(job.getService().getClassName())).create().get();
            new Thread(() -> {
                try {
                    Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    work.setAccessible(true);
                    work.invoke(service, new Intent());
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }).start();
        }
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent pending;

    /** The next activity the app starts, waited for. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> (pending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && expected.getName().equals(pending.getComponent().getClassName()));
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
