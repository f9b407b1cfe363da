/*
 * Walks the app from its loading screen through each screen it starts in turn, printing every
 * screen's visible texts. start opens LoadingActivity, then repeatedly waits for the next started
 * activity, opens it and prints it through show, which gathers texts with the recursive collect.
 * The run ends when no further screen starts, when the login or main screen is reached, or after
 * ten screens. Signing in happens only when the cms.signIn system property is true.
 */
package com.velletec.cms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.ui.user.LoadingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The start command (./start.sh): the host's part, run under Robolectric. Not one of the tests. */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.url());
        Activity screen = open(LoadingActivity.class, null);
        show(screen);
        idleFor(2);
        for (int i = 0; i < 10; i++) {
            Intent[] next = new Intent[1];
            try {
                // The one-element array lets the lambda hand the polled Intent out. waitFor throws
                // AssertionError when none appears, and that is read as the normal end of the
                // chain, not as a failure.
                waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            } catch (AssertionError e) {
                System.out.println("(no further screen)");
                return;
            }
            screen = open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
            show(screen);
            // With cms.signIn set, the credentials are typed and the loop goes on, so the screen
            // started after login is shown too. Otherwise a login or main screen ends the run
            // after one second of idling and a second print.
            if (screen instanceof LoginActivity && Boolean.getBoolean("cms.signIn")) {
                System.out.println("signing in as " + CONSULTANT);
                type(screen, R.id.etLoginPhone, CONSULTANT);
                type(screen, R.id.etLoginPwd, PASSWORD);
                click(screen, R.id.btnLogin);
            } else if (screen instanceof LoginActivity || screen instanceof MainActivity) {
                idleFor(1);
                show(screen);
                return;
            }
        }
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + "\n   " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with its whole subtree, so a visible child inside an
        // invisible parent is never listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are dropped and the rest are trimmed; for example "  OK " is
            // added as "OK".
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
