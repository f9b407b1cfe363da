/*
 * Exercises account flows against the test server held by AppTestBase: the update check at start,
 * log-out, token expiry and refresh, password change and reset, the personal-centre screens and
 * the avatar upload. Each test signs in or opens LoadingActivity, drives views by id, and then
 * checks both the UI (dialogs, toasts, started activities) and the state kept on the server tables
 * or in PreferenceUtils. The static helpers read the latest dialog, read a ZSettingView's
 * description, open the drawer from the main screen and look up a stored user row.
 */
package com.velletec.cms.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.velletec.cms.AppTestBase;
import com.velletec.cms.R;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.main.MainActivity;
import com.velletec.cms.ui.sign.ForgetPwdActivity;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.ui.user.AboutActivity;
import com.velletec.cms.ui.user.CustomerServiceActivity;
import com.velletec.cms.ui.user.DrawerMineActivity;
import com.velletec.cms.ui.user.EditLeaveStoreMsgActivity;
import com.velletec.cms.ui.user.LoadingActivity;
import com.velletec.cms.ui.user.Modify_PasswordActivity;
import com.velletec.cms.ui.user.PasswordActivity;
import com.velletec.cms.ui.user.SettingActivity;
import com.velletec.cms.ui.user.UserActivity;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.TokenErrorDialog;
import com.velletec.cms.widgets.ZSettingView;

import dyk.httplibrary.HttpCore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The start and version check, log-out, the password, the personal centre and the token refresh. */
public class AccountTest extends AppTestBase {

    /**
     * Reads only the most recently shown dialog, so it must be called right after the intended
     * dialog appears.
     */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String desc(Activity activity, int id) {
        return ((ZSettingView) activity.findViewById(id)).getDesc();
    }

    /**
     * Tapping the avatar starts DrawerMineActivity; nextStarted supplies that intent, so the
     * drawer is built with the extras the main screen sent.
     */
    static DrawerMineActivity drawer(MainActivity main) {
        click(main, R.id.ivAvatar);
        return open(DrawerMineActivity.class, nextStarted(DrawerMineActivity.class));
    }

    /**
     * Linear search of the server's users table by UserId. An unknown id fails the test with the
     * id as its message instead of returning null.
     */
    static JsonObject user(String id) {
        for (int i = 0; i < server.table("users").size(); i++)
            if (server.table("users").get(i).getAsJsonObject().get("UserId").getAsString().equals(id)) return server.table("users").get(i).getAsJsonObject();
        throw new AssertionError(id);
    }

    @Test
    public void aNewerForcedVersionShowsTheUpdateDialogInsteadOfSignIn() {
        // Release code 2 is marked forced, with a ten-byte package. The dialog must hide its
        // cancel button, and nothing may start even after three seconds of idling.
        server.release(2, "2.0.0", true, new byte[10]);
        open(LoadingActivity.class, null);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发现新版本:2.0.0", text(dialog(), R.id.tv_versioNo));
        assertEquals(View.GONE, dialog().findViewById(R.id.text_cancle).getVisibility());
        idleFor(3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anOptionalUpdateCanBeSkippedToSignIn() {
        // The same release, but not forced, so the cancel button is usable and leads on to
        // LoginActivity.
        server.release(2, "2.0.0", false, new byte[10]);
        open(LoadingActivity.class, null);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialog().findViewById(R.id.text_cancle).performClick();
        nextStarted(LoginActivity.class);
    }

    @Test
    public void loggingOutEndsTheSessionAndSigningInAgainSyncsTheCustomersAnew() {
        DrawerMineActivity drawer = drawer(signIn(CONSULTANT, PASSWORD));
        String token = PreferenceUtils.getToken();
        click(drawer, R.id.tvLoginOut);
        dialog().findViewById(R.id.zpConfirm).performClick();
        nextStarted(LoginActivity.class);
        // Log-out sets the stored user id and token to empty strings. The token read before
        // log-out is checked to be non-empty, which shows there was a session to end.
        assertEquals("", PreferenceUtils.getUserId());
        assertEquals("", PreferenceUtils.getToken());
        assertFalse(token.isEmpty());
        // An empty result for user 1001 shows the local customer tables were cleared along with
        // the session.
        assertTrue(DbUtils.getCustomer("1001").isEmpty());

        signIn(CONSULTANT, PASSWORD);   // log-out emptied the tables, so the same user's sync starts over
        assertFalse(DbUtils.getCustomer("1001").isEmpty());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsThroughTheDialogToSignIn() {
        MainActivity main = signIn(CONSULTANT, PASSWORD);
        HttpCore.resetTokenEvent();   // the flag is static: an earlier test's late reply may have set it
        // Ending user 1001's sessions on the server makes the current token unknown, so the
        // drawer's next authenticated request has to raise TokenErrorDialog.
        server.endSessions("1001");
        drawer(main);   // the drawer asks for the card permission
        waitFor("the token dialog", () -> ShadowDialog.getLatestDialog() instanceof TokenErrorDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog tokenDialog = ShadowDialog.getLatestDialog();
        assertEquals("身份信息过期提醒", text(tokenDialog.getWindow().getDecorView(), R.id.tv_title));
        // Confirming the dialog must clear the stored user and return to the login screen.
        tokenDialog.findViewById(R.id.tv_confirm).performClick();
        nextStarted(LoginActivity.class);
        assertEquals("", PreferenceUtils.getUserId());
    }

    @Test
    public void managerChangesThePasswordAndSignInThenNeedsTheNewOne() {
        // A password change takes two screens: PasswordActivity checks the old password, then
        // Modify_PasswordActivity takes the new one twice.
        MainActivity main = signIn(MANAGER, PASSWORD);
        click(main, R.id.rbUser);
        click(main, R.id.zvPwd);
        PasswordActivity check = open(PasswordActivity.class, nextStarted(PasswordActivity.class));
        type(check, R.id.password_tv, PASSWORD);
        click(check, R.id.next_tv);
        Modify_PasswordActivity modify = open(Modify_PasswordActivity.class, nextStarted(Modify_PasswordActivity.class));
        type(modify, R.id.new_pass, "newpass99");
        type(modify, R.id.new_Gpass, "newpass99");
        click(modify, R.id.next_tv);
        // The modify screen finishing marks success; the server row for 1003 and the saved
        // password must both then hold the new value.
        waitFor("the change", modify::isFinishing);
        assertEquals("newpass99", user("1003").get("Password").getAsString());
        assertEquals("newpass99", PreferenceUtils.getPW());

        // After logging out, the old PASSWORD must be refused with the login tip text.
        click(main, R.id.tvLoginOut);
        dialog().findViewById(R.id.zpConfirm).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class));
        type(login, R.id.etLoginPhone, MANAGER);
        type(login, R.id.etLoginPwd, PASSWORD);
        click(login, R.id.btnLogin);
        waitFor("the refusal", () -> text(login.getWindow().getDecorView(), R.id.tvLoginTip).equals("用户密码错误"));
    }

    @Test
    public void aWrongOldPasswordOrMismatchedNewOnesAreRefused() {
        MainActivity main = signIn(MANAGER, PASSWORD);
        click(main, R.id.rbUser);
        click(main, R.id.zvPwd);
        PasswordActivity check = open(PasswordActivity.class, nextStarted(PasswordActivity.class));
        type(check, R.id.password_tv, "wrong123");
        click(check, R.id.next_tv);
        // A wrong old password only raises a toast. The loop drains every started intent and
        // checks that none was Modify_PasswordActivity; an intent without a component becomes
        // "null" through String.valueOf and never matches.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        for (Intent i; (i = shadowOf(check).getNextStartedActivity()) != null; )
            assertNotEquals(Modify_PasswordActivity.class.getName(), String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName()));

        type(check, R.id.password_tv, PASSWORD);
        click(check, R.id.next_tv);
        Modify_PasswordActivity modify = open(Modify_PasswordActivity.class, nextStarted(Modify_PasswordActivity.class));
        type(modify, R.id.new_pass, "newpass99");
        type(modify, R.id.new_Gpass, "newpass98");
        click(modify, R.id.next_tv);
        // Mismatched new passwords are refused in the app, so the server's password stays the old
        // one.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWORD, user("1003").get("Password").getAsString());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() {
        LoginActivity login = startToLogin();
        click(login, R.id.tvForgetPwd);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, nextStarted(ForgetPwdActivity.class));
        type(forget, R.id.inputMobile, CONSULTANT);
        click(forget, R.id.getCodeTv);
        // The server records the texted code per phone. The first try types a code sure to differ
        // from it: 000000, or 111111 if the real code is 000000.
        waitFor("the code", () -> server.smsCode(CONSULTANT) != null);
        type(forget, R.id.inputCode, "000000".equals(server.smsCode(CONSULTANT)) ? "111111" : "000000");
        type(forget, R.id.inputNewPassword, "reset123");
        click(forget, R.id.savePwd);
        waitFor("the refusal", () -> "验证码校验失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PASSWORD, user("1001").get("Password").getAsString());

        // After two seconds of idling the real code is typed; it must reset the password on the
        // server and close the screen.
        idleFor(2);
        type(forget, R.id.inputCode, server.smsCode(CONSULTANT));
        click(forget, R.id.savePwd);
        waitFor("the reset", forget::isFinishing);
        assertEquals("reset123", user("1001").get("Password").getAsString());
        assertEquals("密码设置成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalCentreShowsTheProfileAndSavesTheLeaveStoreText() {
        DrawerMineActivity drawer = drawer(signIn(CONSULTANT, PASSWORD));
        // The drawer and the profile must show the seeded user's name, phone number and dealer
        // from the server.
        assertEquals("王小明", text(drawer.getWindow().getDecorView(), R.id.tvUserName));
        click(drawer, R.id.zvUserMsg);
        UserActivity profile = open(UserActivity.class, nextStarted(UserActivity.class));
        assertEquals("王小明", desc(profile, R.id.zvName));
        assertEquals(CONSULTANT, desc(profile, R.id.zvMobile));
        assertEquals("示例汽车销售服务有限公司", desc(profile, R.id.zvDealer));

        click(drawer, R.id.zvCustomerService);
        CustomerServiceActivity service = open(CustomerServiceActivity.class, nextStarted(CustomerServiceActivity.class));
        // The help page must be loaded from the server's own base URL.
        String page = shadowOf(service.getMAgentWeb().getWebCreator().getWebView()).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.url() + "/"));   // through cms.server, not the address in the code
        click(drawer, R.id.zvSet);
        SettingActivity settings = open(SettingActivity.class, nextStarted(SettingActivity.class));
        click(settings, R.id.leaveStoreSv);
        EditLeaveStoreMsgActivity leave = open(EditLeaveStoreMsgActivity.class, nextStarted(EditLeaveStoreMsgActivity.class));
        type(leave, R.id.met_msg, "感谢您到店，欢迎再来");
        click(leave, R.id.saveBtn);
        // Checked without waiting, so saving the leave-store text is expected to finish at once
        // and close the editor.
        assertEquals("感谢您到店，欢迎再来", PreferenceUtils.getExitMsg());
        assertTrue(leave.isFinishing());
        click(settings, R.id.aboutSv);
        AboutActivity about = open(AboutActivity.class, nextStarted(AboutActivity.class));
        click(about, R.id.versionSv);
        // With no newer release, the about screen's version check must end in the up-to-date
        // toast.
        waitFor("the version check", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theNewAvatarIsUploadedAndItsUrlKept() throws Exception {
        DrawerMineActivity drawer = drawer(signIn(CONSULTANT, PASSWORD));
        click(drawer, R.id.zvUserMsg);
        UserActivity profile = open(UserActivity.class, nextStarted(UserActivity.class));
        click(profile, R.id.lvAvatar);
        // Choosing an avatar goes through an ACTION_GET_CONTENT request. The test answers it with
        // a 40 × 30 JPEG written to the cache directory, as if that image had been picked.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(profile.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Two waits: the upload must first give the server row a non-empty AvatarUrl, then the app
        // must save that same URL in its preferences.
        waitFor("the avatar on the stand-in", () -> !user("1001").get("AvatarUrl").getAsString().isEmpty());
        waitFor("the avatar URL kept", () -> user("1001").get("AvatarUrl").getAsString().equals(PreferenceUtils.getAvatarUrl()));
    }

    @Test
    public void aTokenCloseToExpiryIsRefreshedOnTheNextStart() {
        signIn(CONSULTANT, PASSWORD);
        String old = PreferenceUtils.getToken();
        // An expiry one hour ahead counts as close to expiry. The next LoadingActivity run must
        // then fetch a new token whose expiry lies more than a day ahead.
        PreferenceUtils.saveTokenExpredDate(System.currentTimeMillis() + 3600_000L);
        open(LoadingActivity.class, null);
        MainActivity main = open(MainActivity.class, nextStarted(MainActivity.class));
        waitFor("a new token", () -> !old.equals(PreferenceUtils.getToken()));
        assertTrue(PreferenceUtils.getTokenExpredDate() > System.currentTimeMillis() + 24 * 3600_000L);
        DrawerMineActivity drawer = drawer(main);   // later requests carry the new token and are accepted
        waitFor("the card permission", drawer::isCardComplete);
    }
}
