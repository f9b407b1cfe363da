/*
 * Tests of sign-in from the login screen, the roles that follow it and the first customer sync.
 * After a good sign-in the tests check the user type, which tabs show and the stored id and token,
 * and compare the synced local customers with the server's rows. The empty-password test points
 * the app at a local socket and reads the first sign-in request that arrives, to show that the
 * refused attempt sent nothing.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.utils.Constant;
import com.velletec.cms.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sign-in and the first sync, from LoadingActivity. */
public class SignInTest extends AppTestBase {
    @Test
    public void consultantSignsInSyncsCustomersAndGetsTheConsultantTabs() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        assertEquals(Constant.USER_TYPE_SALE, BaseApplication.getInstance().getUserType());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbTryCar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbCus).getVisibility());
        assertEquals("1001", PreferenceUtils.getUserId());
        assertFalse(PreferenceUtils.getToken().isEmpty());
        // Each customer becomes "id name", and both lists are sorted, so only the contents are
        // compared and not the order of the sync.
        List<String> theirs = new ArrayList<>(), synced = new ArrayList<>();
        for (JsonElement e : server.table("customers")) {
            JsonObject c = e.getAsJsonObject();
            if ("1001".equals(c.get("SaleId").getAsString())) theirs.add(c.get("CustomerId").getAsString() + " " + c.get("CustomerName").getAsString());
        }
        for (Customer c : DbUtils.getCustomer("1001")) synced.add(c.getCustomerId() + " " + c.getCustomerName());
        Collections.sort(theirs);
        Collections.sort(synced);
        // Without this check, two empty lists would also be equal.
        assertFalse(theirs.isEmpty());
        assertEquals(theirs, synced);
    }

    @Test
    public void managerGetsTheManagerTabs() {
        MainActivity main = signIn(MANAGER, PASSWORD);
        assertEquals(Constant.USER_TYPE_SALE_MANAGER, BaseApplication.getInstance().getUserType());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbUser).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rbTryCar).getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheServersTipAndStays() {
        LoginActivity login = startToLogin();
        type(login, R.id.etLoginPhone, CONSULTANT);
        type(login, R.id.etLoginPwd, "wrong");
        click(login, R.id.btnLogin);
        TextView tip = login.findViewById(R.id.tvLoginTip);
        waitFor("the tip", () -> tip.getText().length() > 0);
        assertEquals("用户密码错误", tip.getText().toString());
        // No started activity means the failed sign-in kept the user on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() throws IOException {
        LoginActivity login = startToLogin();
        // Port 0 picks a free port, and binding to loopback keeps the listener local. It is closed
        // when the block ends.
        try (ServerSocket elsewhere = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("cms.server", "http://127.0.0.1:" + elsewhere.getLocalPort());   // the app's requests come here now
            type(login, R.id.etLoginPhone, CONSULTANT);
            click(login, R.id.btnLogin);
            // The tip is read at once, with no wait, because the refusal happens before any
            // request.
            assertEquals("请输入密码", ((TextView) login.findViewById(R.id.tvLoginTip)).getText().toString());
            assertTrue(login.findViewById(R.id.btnLogin).isEnabled());

            type(login, R.id.etLoginPwd, "wrong");
            idleFor(1);   // past the button's double-click guard
            click(login, R.id.btnLogin);
            // The accept timeout makes the test fail instead of hanging if no sign-in request
            // arrives.
            elsewhere.setSoTimeout(20000);
            assertTrue("the first sign-in request carries the password typed after the refusal", signInRequest(elsewhere).contains("\"wrong\""));
        }
    }

    /** The body of the next sign-in request that reaches the listener; other connections are closed unread. */
    private static String signInRequest(ServerSocket listener) throws IOException {
        // Loops over connections. Requests other than the login one are closed and the next
        // connection is accepted.
        while (true) {
            try (Socket s = listener.accept()) {
                s.setSoTimeout(20000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                if (line == null || !line.toLowerCase().contains("api/account/login")) continue;
                int length = 0;
                // Headers end at the first empty line. substring(15) skips the 15 characters of
                // "content-length:", whose name is matched in lower case.
                while (!(line = in.readLine()).isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                char[] body = new char[length];
                int n = 0;
                // Reads until length characters have arrived or the stream ends. It returns what
                // was read, which can be shorter than length.
                while (n < length) {
                    int read = in.read(body, n, length - n);
                    if (read < 0) break;
                    n += read;
                }
                return new String(body, 0, n);
            }
        }
    }
}
