/*
 * Robolectric tests that drive the account screens end to end. Each test starts from App.launch or
 * App.login, clicks views and types with App.type, and waits through App.until for replies from
 * the StubServer. It then checks toasts, view state and the next started activity. The server's
 * lastCheckCode and lastSms supply the codes the forms ask for. Several tests finish by logging in
 * with the changed credentials, proving the server kept the change. Private helpers at the end
 * open screens, fill forms and tap shared buttons.
 */
package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.tradeplatform.jshook.JavaScriptComm;
import com.pingan.tradeplatform.request.ResultCheck;
import com.pingan.tradeplatform.slide.action.CountDownTask;
import com.pingan.tradeplatform.slide.login.LoginActivity;
import com.pingan.tradeplatform.slide.registe.RegisteFragment;
import com.pingan.tradeplatform.utils.LocalStore;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * The account screens against the stand-in server: registration, forgotten password and user name,
 * trade-password reset, forced reset after login, and modify password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit applies App's rule around every test method.
     */
    @Rule
    public final TestRule app = App.rule();

    private StubServer server;

    @Before
    public void setUp() {
        // Read before each test; the tests take check codes and SMS codes from it.
        server = StubServer.get();
    }

    @Test
    public void registrationCreatesASimulatedAccount() {
        // A rotation keeps the one form, which still reports its result.
        Activity registe = App.recreate(openRegistration());
        // Exactly one child shows that the restored fragment was not joined by a second, newly
        // added one.
        assertEquals(1, ((ViewGroup) registe.findViewById(R.id.fl_fragment)).getChildCount());
        fillRegistration(registe, "newbie01", "13900000009");
        registe.findViewById(R.id.tv_fu_checkcode).performClick();
        // Right after the tap the button reads the wait text formatted with 60, so the countdown
        // starts at 60.
        assertEquals(registe.getString(R.string.fp_get_checkcode_wait, 60), text(registe, R.id.tv_fu_checkcode));
        // The SMS code typed next exists only once the server has sent one to this number.
        App.until(() -> server.lastSms("13900000009") != null);
        App.type(registe, R.id.et_fu_checkcode2, server.lastSms("13900000009"));
        registe.findViewById(R.id.bt_registe_done).performClick();
        App.until(() -> registe.findViewById(R.id.tv_fu_done_message) != null);
        assertEquals(registe.getString(R.string.registe_done, "newbie01"), text(registe, R.id.tv_fu_done_message));
        registe.findViewById(R.id.bt_registe_done2).performClick();
        // The second done button closes the registration screen.
        assertTrue(registe.isFinishing());
        // Logging in as newbie01 with pass123, the password fillRegistration types, proves the
        // account was created.
        App.login("newbie01", "pass123", true);
    }

    @Test
    public void countdownEndingWhileTheScreenIsStoppedFreesTheButton() throws Exception {
        Activity registe = openRegistration();
        fillRegistration(registe, "newbie01", "13900000009");
        registe.findViewById(R.id.tv_fu_checkcode).performClick();
        // Reflection reaches the fragment's countdown so the test need not wait the full count.
        Field task = RegisteFragment.class.getDeclaredField("mCountDownTask");
        Field waitCount = CountDownTask.class.getDeclaredField("waitCount");
        task.setAccessible(true);
        waitCount.setAccessible(true);
        // With waitCount at 1, the countdown can end during the 1.5 s sleep below while the screen
        // is stopped.
        waitCount.setInt(task.get(registe.getFragmentManager().findFragmentById(R.id.fl_fragment)), 1);
        App.controller(registe).pause().stop();
        // Real time must pass for the countdown's delay; idle() then runs the main-looper work now
        // due, still before the screen restarts.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        App.controller(registe).start().resume();
        // The button must be usable again after the restart even though the countdown ended while
        // the screen was stopped.
        assertTrue(registe.findViewById(R.id.tv_fu_checkcode).isEnabled());
    }

    @Test
    public void registrationValidatesAndShowsServerErrors() {
        LoginActivity login = App.launch();
        login.findViewById(R.id.bt_login_reg).performClick();
        Activity disclaimer = App.next(login);
        // Disagreeing closes the disclaimer and, as the next assertion checks, starts no
        // registration screen.
        disclaimer.findViewById(R.id.bt_disclaimer_disagree).performClick();
        assertTrue(disclaimer.isFinishing());
        assertEquals(null, shadowOf(disclaimer).getNextStartedActivity());
        login.findViewById(R.id.bt_login_reg).performClick();
        Activity agreed = App.next(login);
        agreed.findViewById(R.id.bt_disclaimer_agree).performClick();
        Activity registe = App.next(agreed);
        // Each row holds the user name, password, confirm password, mobile, the button to tap, and
        // the expected toast, and each row breaks one rule. For example, "ab" and the 21-character
        // "a23456789012345678901" are both rejected user names. "1390000000" (10 digits) and
        // "139000000091" (12) are rejected against the valid 11-digit "13900000009". The last row
        // is valid but has no SMS code.
        Object[][] cases = {
            { "ab", "pass123", "pass123", "13900000009", R.id.tv_fu_checkcode, R.string.registe_username_error },
            { "newbie01", "pass123", "pass123", "", R.id.tv_fu_checkcode, R.string.registe_phone_number_empty },
            { "newbie01", "pass123", "pass123", "1390000000", R.id.tv_fu_checkcode, R.string.registe_phone_number_error },
            { "a23456789012345678901", "pass123", "pass123", "13900000009", R.id.bt_registe_done, R.string.registe_username_error },
            { "newbie01", "", "pass123", "13900000009", R.id.bt_registe_done, R.string.err80002 },
            { "newbie01", "pa1", "pass123", "13900000009", R.id.bt_registe_done, R.string.err80003 },
            { "newbie01", "password", "pass123", "13900000009", R.id.bt_registe_done, R.string.err80008 },
            { "newbie01", "pass123", "", "13900000009", R.id.bt_registe_done, R.string.err80006 },
            { "newbie01", "pass123", "pa1", "13900000009", R.id.bt_registe_done, R.string.err80007 },
            { "newbie01", "pass123", "pass_123", "13900000009", R.id.bt_registe_done, R.string.err80009 },
            { "newbie01", "pass123", "pass123", "139000000091", R.id.bt_registe_done, R.string.registe_phone_number_error },
            { "newbie01", "pass123", "pass123", "13900000009", R.id.bt_registe_done, R.string.registe_smscode_error },
        };
        // The toast is read right after the click with no wait, so every one of these checks is
        // made by the screen itself without a server reply.
        for (Object[] c : cases) {
            App.type(registe, R.id.et_registe_username, (String) c[0]);
            App.type(registe, R.id.tRegistePassword, (String) c[1]);
            App.type(registe, R.id.tRegisteConfirmPassword, (String) c[2]);
            App.type(registe, R.id.et_fu_certificate_id, (String) c[3]);
            registe.findViewById((Integer) c[4]).performClick();
            assertEquals(registe.getString((Integer) c[5]), ShadowToast.getTextOfLatestToast());
        }
        // A taken mobile number or user name stops the countdown; a wrong SMS code keeps the form.
        String[][] taken = { { "newbie01", "13900000001" }, { "demo01", "13900000009" } };
        int[] messages = { R.string.error_mobileNo_is_register, R.string.err90026 };
        // Each pair has one value already on the server: mobile 13900000001 in the first, user
        // name demo01 in the second.
        for (int i = 0; i < taken.length; i++) {
            fillRegistration(registe, taken[i][0], taken[i][1]);
            registe.findViewById(R.id.tv_fu_checkcode).performClick();
            // Waiting for the button to read fp_get_checkcode again shows that the server's answer
            // stopped the countdown.
            App.until(() -> registe.getString(R.string.fp_get_checkcode).equals(text(registe, R.id.tv_fu_checkcode)));
            assertEquals(registe.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        fillRegistration(registe, "newbie01", "13900000009");
        App.type(registe, R.id.et_fu_checkcode2, "wrong");
        registe.findViewById(R.id.bt_registe_done).performClick();
        App.until(() -> registe.getString(R.string.error_sms_error).equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the done button to come back, then checks that no done message appeared.
        App.until(() -> registe.findViewById(R.id.bt_registe_done).isEnabled());
        assertEquals(null, registe.findViewById(R.id.tv_fu_done_message));
    }

    @Test
    public void forgottenPasswordIsReset() {
        LoginActivity login = App.launch();
        App.checkCodeShown(login);
        Activity forget = open(login, R.id.tv_login_forgetpasswrod, R.id.pb_fp_info_checkcode);
        App.type(forget, R.id.et_fp_name, "trader01");
        forget.findViewById(R.id.tv_fp_certificate_type).performClick();
        // Picks the first entry of the certificate-type dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        App.type(forget, R.id.et_fp_certificate_id, "110101199001011234");
        // The check code on the first step is whatever the server last issued.
        App.type(forget, R.id.et_fp_info_checkcode, server.lastCheckCode());
        forget.findViewById(R.id.bt_done).performClick();
        // The second step shows once et_fp_message_user_name exists.
        App.until(() -> forget.findViewById(R.id.et_fp_message_user_name) != null);
        App.type(forget, R.id.et_fp_message_user_name, "trader01");
        App.type(forget, R.id.et_fp_message_passowrd, "new123");
        App.type(forget, R.id.et_fp_message_confirm_passowrd, "new123");
        App.type(forget, R.id.et_fp_message_checkcode, server.lastSms("trader01"));
        forget.findViewById(R.id.bt_done).performClick();
        // That field going away means the final step is shown; its done button finishes the
        // screen.
        App.until(() -> forget.findViewById(R.id.et_fp_message_user_name) == null);
        forget.findViewById(R.id.bt_done).performClick();
        assertTrue(forget.isFinishing());
        // Logging in with new123 proves the reset was stored.
        App.login("trader01", "new123", false);
    }

    @Test
    public void forgottenPasswordValidatesEachStepAndGoesBack() {
        LoginActivity login = App.launch();
        App.checkCodeShown(login);
        Activity real = open(login, R.id.tv_login_forgetpasswrod, R.id.pb_fp_info_checkcode);
        // Each expectToast taps done with the form as it is, so fields are filled one at a time to
        // reach each later message.
        expectToast(real, R.string.userName_empty);
        App.type(real, R.id.et_fp_name, "trader01");
        expectToast(real, R.string.certificateNo_empty);
        App.type(real, R.id.et_fp_certificate_id, "110101199002021236");
        App.type(real, R.id.et_fp_info_checkcode, server.lastCheckCode());
        real.findViewById(R.id.bt_done).performClick();
        // trader01 with the certificate number that tradePasswordIsResetFromTheMainPage pairs with
        // trader02 is refused by the server with err90012.
        App.until(() -> real.getString(R.string.err90012).equals(ShadowToast.getTextOfLatestToast()));
        tapBackIcon(real);
        assertTrue(real.isFinishing());

        // With login type 1, the same link opens the form that asks for a phone number.
        App.chooseLoginType(login, 1);
        Activity forget = open(login, R.id.tv_login_forgetpasswrod, R.id.pb_fp_info_checkcode);
        expectToast(forget, R.string.registe_phone_number_empty);
        App.type(forget, R.id.et_fp_phone_number, "1390000000");
        expectToast(forget, R.string.registe_phone_number_error);
        App.type(forget, R.id.et_fp_phone_number, "13900000001");
        expectToast(forget, R.string.registe_smscode_error);
        wrongCheckCode(forget, R.id.et_fp_info_checkcode, R.id.pb_fp_info_checkcode);
        // A failed check code also empties its field.
        assertEquals("", text(forget, R.id.et_fp_info_checkcode));
        App.type(forget, R.id.et_fp_info_checkcode, server.lastCheckCode());
        forget.findViewById(R.id.bt_done).performClick();
        App.until(() -> forget.findViewById(R.id.et_fp_message_user_name) != null);
        // A two-letter name gives the user name error before any server call.
        App.type(forget, R.id.et_fp_message_user_name, "de");
        expectToast(forget, R.string.registe_username_error);
        App.type(forget, R.id.et_fp_message_user_name, "demo01");
        expectToast(forget, R.string.err80002);
        App.type(forget, R.id.et_fp_message_passowrd, "new345");
        App.type(forget, R.id.et_fp_message_confirm_passowrd, "new345");
        expectToast(forget, R.string.registe_smscode_error);
        App.type(forget, R.id.et_fp_message_checkcode, "wrong");
        forget.findViewById(R.id.bt_done).performClick();
        App.until(() -> forget.getString(R.string.error_sms_error).equals(ShadowToast.getTextOfLatestToast()));
        // The first back returns to the phone-number step; the second closes the screen.
        forget.onBackPressed();
        App.until(() -> forget.findViewById(R.id.et_fp_phone_number) != null);
        forget.onBackPressed();
        assertTrue(forget.isFinishing());
    }

    @Test
    public void forgottenUserNameIsFound() {
        LoginActivity login = App.launch();
        App.chooseLoginType(login, 1);
        // After a rotation one step is shown, and it works.
        Activity forget = App.recreate(open(login, R.id.tv_login_forgetuser, R.id.pb_fu_checkcode));
        // After recreation the container holds only one step's fragment.
        assertEquals(1, ((ViewGroup) forget.findViewById(R.id.fl_fragment)).getChildCount());
        App.until(() -> !forget.findViewById(R.id.pb_fu_checkcode).isShown());
        App.type(forget, R.id.et_fu_phone_number, "13900000001");
        App.type(forget, R.id.et_fu_checkcode, server.lastCheckCode());
        forget.findViewById(R.id.bt_done).performClick();
        App.until(() -> forget.findViewById(R.id.et_fu_checkcode2) != null);
        App.type(forget, R.id.et_fu_checkcode2, server.lastSms("13900000001"));
        forget.findViewById(R.id.bt_done).performClick();
        // The user name arrives after the app went to the background.
        App.controller(forget).saveInstanceState(new Bundle());
        App.until(() -> forget.findViewById(R.id.tv_fu_done_message) != null);
        // fu_done_message names demo01, the account that the registration test finds already using
        // 13900000001.
        assertEquals(forget.getString(R.string.fu_done_message, "demo01"), text(forget, R.id.tv_fu_done_message));
    }

    @Test
    public void tradePasswordIsResetFromTheMainPage() {
        WebContentActivity main = App.login("trader02", "abc234", false);
        JavaScriptComm comm = (JavaScriptComm) shadowOf(App.webView(main)).getJavascriptInterface("Comm");
        // Calls the JavaScript bridge directly, as the web page would, with callback names and a
        // JSON amount; the test then waits for the reset screen it starts.
        comm.doMarginAccountIn("ok", "fail", "{\"amount\":\"10\"}");
        App.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity reset = App.next(main);
        App.until(() -> !reset.findViewById(R.id.pb_fu_checkcode).isShown());
        App.type(reset, R.id.et_fu_name, "trader02");
        App.type(reset, R.id.et_fu_certificate_id, "110101199002021236");
        App.type(reset, R.id.et_fu_checkcode, server.lastCheckCode());
        reset.findViewById(R.id.bt_done).performClick();
        App.until(() -> reset.findViewById(R.id.et_rtp_passowrd) != null);
        App.type(reset, R.id.et_rtp_passowrd, "trade222");
        App.type(reset, R.id.et_rtp_confirm_passowrd, "trade222");
        // The SMS code for this step is looked up under the user name trader02, not a phone
        // number.
        App.type(reset, R.id.et_fu_checkcode2, server.lastSms("trader02"));
        reset.findViewById(R.id.bt_done).performClick();
        App.until(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_transaction_password_done), ShadowToast.getTextOfLatestToast());
        // After the reset, LocalStore holds trade-password state "1".
        assertEquals("1", LocalStore.sharedInstance().getTradePwdState());
    }

    @Test
    public void forcedResetsAfterLogin() {
        // flag 1: a new password
        Activity reset = loginToReset("reset01", "abc456");
        App.type(reset, R.id.et_r_old_passowrd, "abc456");
        App.type(reset, R.id.et_r_passowrd, "new456");
        App.type(reset, R.id.et_r_confirm_passowrd, "new456");
        reset.findViewById(R.id.bt_done).performClick();
        App.until(reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        // Each login's main screen is finished before the next account logs in.
        App.login("reset01", "new456", false).finish();

        // flag 3: a new user name and password
        Activity rename = loginToReset("rename01", "abc567");
        EditText name = rename.findViewById(R.id.et_ru_user_name);
        name.requestFocus();
        name.setText("trader01");
        rename.findViewById(R.id.et_ru_passowrd).requestFocus();
        // Moving focus away from the name field leads to the name check; trader01 is taken, so an
        // error is set on the field.
        App.until(() -> name.getError() != null);
        assertEquals(rename.getString(R.string.ru_already_has_user_name), name.getError().toString());
        name.requestFocus();
        name.setText("renamed01");
        rename.findViewById(R.id.et_ru_passowrd).requestFocus();
        // Index 2 of getCompoundDrawables is the right-hand drawable, which appears once renamed01
        // is accepted.
        App.until(() -> name.getCompoundDrawables()[2] != null);
        rename.findViewById(R.id.tv_ru_checkcode).performClick();
        App.until(() -> server.lastSms("rename01") != null);
        App.type(rename, R.id.et_ru_passowrd, "new567");
        App.type(rename, R.id.et_ru_confirm_passowrd, "new567");
        App.type(rename, R.id.et_ru_checkcode, server.lastSms("rename01"));
        rename.findViewById(R.id.bt_done).performClick();
        // The button stays busy from the SMS check through the update.
        App.until(() -> rename.findViewById(R.id.bt_done).isEnabled() || rename.isFinishing());
        assertTrue(rename.isFinishing());
        assertEquals(rename.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        App.login("renamed01", "new567", false).finish();

        // flag 4: the new device is confirmed by SMS
        Activity device = loginToReset("device01", "abc678");
        // Tapping bt_nd_checkcode leads the server to record an SMS for device01, which the next
        // step types.
        device.findViewById(R.id.bt_nd_checkcode).performClick();
        App.until(() -> server.lastSms("device01") != null);
        App.type(device, R.id.et_nd_checkcode2, server.lastSms("device01"));
        device.findViewById(R.id.bt_done).performClick();
        App.until(device::isFinishing);
        assertEquals(device.getString(R.string.new_device_has_authed), ShadowToast.getTextOfLatestToast());
        // The same password still logs in once the device is confirmed.
        App.login("device01", "abc678", false);
    }

    @Test
    public void passwordsAreModifiedFromTheMainPage() {
        WebContentActivity main = App.login("trader01", "abc123", false);
        Activity list = openPasswordList(main);
        // trader01 sees three entries; demo01, at the end, sees one.
        assertEquals(3, ((ListView) list.findViewById(R.id.list)).getCount());
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(1);
        Activity trade = App.next(list);
        int[] oldPassword = new int[2];
        trade.findViewById(R.id.et_mp_old_passowrd).getLocationInWindow(oldPassword);
        // getLocationInWindow puts the y position in index 1; it must not be above the action
        // bar's bottom, so the field is not hidden under the bar.
        assertTrue(oldPassword[1] >= trade.getActionBar().getHeight());
        modify(trade, "trade123", "trade999");
        App.until(trade::isFinishing);
        assertEquals(trade.getString(R.string.modify_transaction_password_done), ShadowToast.getTextOfLatestToast());
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
        Activity loginPassword = App.next(list);
        modify(loginPassword, "abc123", "abc999");
        // Changing the login password starts LoginActivity instead of just finishing, with the
        // quit toast.
        App.until(() -> shadowOf(loginPassword).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(loginPassword).getNextStartedActivity().getComponent().getClassName());
        assertEquals(loginPassword.getString(R.string.modify_login_password_done_and_quit), ShadowToast.getTextOfLatestToast());
        main.finish();
        // Both new passwords hold: abc999 logs in after main is finished.
        App.login("trader01", "abc999", false).finish();

        assertEquals(1, ((ListView) openPasswordList(App.login("demo01", "abc345", true)).findViewById(R.id.list)).getCount());
    }

    @Test
    public void passwordFormsShowLocalAndServerErrors() {
        WebContentActivity main = App.login("trader01", "abc123", false);
        Activity list = openPasswordList(main);
        // Item 2 opens the reset form, and item 0 opens the login-password form that modify fills.
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(2);
        Activity reset = App.next(list);
        App.until(() -> !reset.findViewById(R.id.pb_fu_checkcode).isShown());
        expectToast(reset, R.string.userName_empty);
        App.type(reset, R.id.et_fu_name, "trader01");
        expectToast(reset, R.string.certificateNo_empty);
        App.type(reset, R.id.et_fu_certificate_id, "110101199001011234");
        expectToast(reset, R.string.registe_smscode_error);
        wrongCheckCode(reset, R.id.et_fu_checkcode, R.id.pb_fu_checkcode);

        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
        Activity modify = App.next(list);
        // An empty form gives err80010 before anything is sent.
        expectToast(modify, R.string.err80010);
        // abc124 is not trader01's password abc123, so the server answers err90002.
        modify(modify, "abc124", "abc999");
        App.until(() -> modify.getString(R.string.err90002).equals(ShadowToast.getTextOfLatestToast()));
        App.until(() -> modify.findViewById(R.id.bt_done).isEnabled());
        // After a server error the button is enabled again and no screen is started.
        assertEquals(null, shadowOf(modify).getNextStartedActivity());
        tapBackIcon(modify);
        assertTrue(modify.isFinishing());
    }

    @Test
    public void serverMessagesGiveTheTextOfTheirCodeOrTheirDescription() throws Exception {
        // The String overload, given JSON whose message is "1:70001:account frozen", returns the
        // text after the second colon; the JSONObject overload, for code 90001, returns the id of
        // R.string.err90001.
        assertEquals("account frozen", ResultCheck.checkMessageError("{\"message\":\"1:70001:account frozen\"}"));
        assertEquals(R.string.err90001, (int) ResultCheck.checkMessageError(new JSONObject("{\"message\":\"1:90001:wrong\"}")));
    }

    /** A failed check shows the server's message and loads a new check code. */
    private void wrongCheckCode(Activity activity, int field, int progress) {
        // The code is saved first so the wait below can see the server replace it.
        String checkCode = server.lastCheckCode();
        App.type(activity, field, "abcd");
        activity.findViewById(R.id.bt_done).performClick();
        // Waits for both a new check code and the spinner to hide before reading the toast.
        App.until(() -> !checkCode.equals(server.lastCheckCode()) && !activity.findViewById(progress).isShown());
        assertEquals(activity.getString(R.string.err90003), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the link and returns the screen it opens, once that screen shows its check code. */
    private static Activity open(Activity from, int link, int progress) {
        from.findViewById(link).performClick();
        // App.next gives the screen started from `from`; waiting for the spinner to hide means its
        // check code has loaded.
        Activity opened = App.next(from);
        App.until(() -> !opened.findViewById(progress).isShown());
        return opened;
    }

    /** Taps the action bar's back icon, which must be shown. */
    private static void tapBackIcon(Activity activity) {
        View icon = activity.getWindow().getDecorView().findViewById(android.R.id.home);
        assertTrue(icon.isShown());
        // The home view may not be clickable itself, so the click goes to its nearest clickable
        // ancestor.
        while (!icon.isClickable()) {
            icon = (View) icon.getParent();
        }
        icon.performClick();
    }

    private static void expectToast(Activity activity, int message) {
        activity.findViewById(R.id.bt_done).performClick();
        // The toast is read without waiting, so only messages the screen shows at once can be
        // checked this way.
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calling modifyPassword on the JavaScript bridge opens the password list, which App.next
     * returns.
     */
    private static Activity openPasswordList(WebContentActivity main) {
        ((JavaScriptComm) shadowOf(App.webView(main)).getJavascriptInterface("Comm")).modifyPassword();
        return App.next(main);
    }

    private static void modify(Activity activity, String oldPassword, String newPassword) {
        App.type(activity, R.id.et_mp_old_passowrd, oldPassword);
        App.type(activity, R.id.et_mp_passowrd, newPassword);
        // The new password is typed twice, as new and confirm.
        App.type(activity, R.id.et_mp_confirm_passowrd, newPassword);
        activity.findViewById(R.id.bt_done).performClick();
    }

    /** Logs in with an account whose worker flag sends it to ResetUserActivity. */
    private static Activity loginToReset(String userName, String password) {
        LoginActivity login = App.launch();
        App.submitLogin(login, userName, password);
        // The reset screen is the one started straight from LoginActivity after the login.
        return App.next(login);
    }

    private static Activity openRegistration() {
        LoginActivity login = App.launch();
        login.findViewById(R.id.bt_login_reg).performClick();
        Activity disclaimer = App.next(login);
        disclaimer.findViewById(R.id.bt_disclaimer_agree).performClick();
        // Agreeing also closes the disclaimer; the registration screen is the one it started.
        assertTrue(disclaimer.isFinishing());
        return App.next(disclaimer);
    }

    private static void fillRegistration(Activity registe, String userName, String mobile) {
        App.type(registe, R.id.et_registe_username, userName);
        // Every registration uses pass123; the mobile number goes in et_fu_certificate_id.
        App.type(registe, R.id.tRegistePassword, "pass123");
        App.type(registe, R.id.tRegisteConfirmPassword, "pass123");
        App.type(registe, R.id.et_fu_certificate_id, mobile);
    }

    private static String text(Activity activity, int id) {
        // Works for EditText too, since it is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
