package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** U02: sign in and the first sync, from LoadingActivity. */
public class SignInTest extends AppTestBase {
    @Test
    public void consultantSignsInSyncsCustomersAndGetsTheConsultantTabs() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        assertEquals(1, BaseApplication.getInstance().getUserType());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbTryCar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rbCus).getVisibility());
        assertEquals("1001", PreferenceUtils.getUserId());
        assertFalse(PreferenceUtils.getToken().isEmpty());
        assertEquals(server.table("customers").size() > 0, !DbUtils.getCustomer("1001").isEmpty());
    }

    @Test
    public void managerGetsTheManagerTabs() {
        MainActivity main = signIn(MANAGER, PASSWORD);
        assertEquals(2, BaseApplication.getInstance().getUserType());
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
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = startToLogin();
        type(login, R.id.etLoginPhone, CONSULTANT);
        click(login, R.id.btnLogin);
        assertEquals("请输入密码", ((TextView) login.findViewById(R.id.tvLoginTip)).getText().toString());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
    }
}
