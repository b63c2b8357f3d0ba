/*
 * Drives the login form into each failure the server reports and into its special outcomes. These
 * are error codes shown as mapped texts, worker flags that redirect to the reset screen, and the
 * forced-update prompt with its download. Each failed login goes through assertFailure. It types
 * the inputs, clicks login and waits for a new login-failed alert. Then it checks that the
 * password and check-code inputs were emptied and that a fresh check-code image was fetched.
 */
package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.slide.login.LoginActivity;
import com.pingan.tradeplatform.slide.resetuserpassword.ResetUserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {

    @Rule
    public final TestRule app = App.rule();

    /** Lets the check-code fetches a test started end before the next test resets the server. */
    @Test
    public void failedLoginsShowTheMappedTextClearTheInputsAndFetchANewCheckCode() {
        LoginActivity login = App.launch();
        // Filled in: had the call been made, the server would have answered with another code.
        assertFailure(login, "", "abc123", StubServer.get().lastCheckCode(), R.string.err80004);
        // An empty check code maps to err80005 and a wrong password to err90002. A check code that
        // differs from the last one served, here by a leading x, maps to err90003.
        assertFailure(login, "trader01", "abc123", "", R.string.err80005);
        assertFailure(login, "trader01", "wrong1", StubServer.get().lastCheckCode(), R.string.err90002);
        assertFailure(login, "trader01", "abc123", "x" + StubServer.get().lastCheckCode(), R.string.err90003);
        // A code the app does not know.
        Integer text = Constants.CLIENT_ERR_MAP.remove("90003");
        // Removing the 90003 entry makes that server code unknown to the app, so the same
        // wrong-code login must fall back to the system_error text. CLIENT_ERR_MAP is static and
        // seen by later tests, so the entry is put back in finally even when the assertion fails.
        try {
            assertFailure(login, "trader01", "abc123", "x", R.string.system_error);
        } finally {
            Constants.CLIENT_ERR_MAP.put("90003", text);
        }
    }

    @Test
    public void workerFlagsOneThreeAndFourOpenTheResetScreen() {
        // Each row holds a user name, a password and the flag value the reset screen must receive
        // for that account.
        String[][] accounts = { { "reset01", "abc456", "1" }, { "rename01", "abc567", "3" }, { "device01", "abc678", "4" } };
        for (String[] account : accounts) {
            // A fresh login screen is used per account, because the previous one has handed over
            // to the reset screen.
            LoginActivity login = App.launch();
            App.submitLogin(login, account[0], account[1]);
            Intent reset = shadowOf(login).getNextStartedActivity();
            assertEquals(ResetUserActivity.class.getName(), reset.getComponent().getClassName());
            // getIntExtra falls back to -1 here, so an intent without a flag extra fails instead
            // of matching.
            assertEquals(Integer.parseInt(account[2]), reset.getIntExtra("flag", -1));
            assertEquals(login.getString(R.string.first_login_rest_username_password), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void newerVersionMustBeInstalledAndAFileNotSignedAsThisAppIsRefused() {
        // With the server at version 1 no update is offered, and the wait ends once the latest
        // dialog is no longer showing.
        StubServer.get().setVersion(1);
        App.launch();
        App.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        StubServer.get().setVersion(2);
        // The file is 3 * 1024 * 1024 / 2 = 1572864 bytes, which the prompt must show as 1.50M and
        // the progress text as 1536K (1572864 / 1024). Its all-zero bytes are not a signed
        // package, so the check after the download must refuse it.
        StubServer.get().setUpdateFile(new byte[3 * 1024 * 1024 / 2]);
        LoginActivity login = App.launch();
        AlertDialog found = newVersionDialog(login);
        assertTrue(String.valueOf(shadowOf(found).getMessage()).contains("1.50M"));
        // Declining the update closes the login screen instead of letting the user go on with the
        // current version.
        found.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.until(login::isFinishing);

        LoginActivity again = App.launch();
        // Accepting starts the download. The screen then finishes, the refusal toast is shown and
        // no further activity is started.
        newVersionDialog(again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.until(again::isFinishing);
        // The last dialog shown is the download's progress, left at the downloaded size.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.loading_file, "1536K"), String.valueOf(shadowOf(progress).getMessage()));
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /**
     * Waits until the latest alert has the new-version title and is showing, then returns it. The
     * title check keeps an earlier alert from being taken.
     */
    private static AlertDialog newVersionDialog(LoginActivity login) {
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Logs in with the given inputs and expects the login-failed alert with the given text, empty
     * secret inputs and a newly fetched check code.
     */
    private static void assertFailure(LoginActivity login, String userName, String password, String checkCode, int textId) {
        App.checkCodeShown(login);
        // Kept so the wait below accepts only an alert shown after this click, not one left over
        // from the previous call.
        Dialog before = ShadowDialog.getLatestDialog();
        // Kept so that assertNotSame can prove the failure fetched a new check-code image.
        Drawable image = ((ImageView) login.findViewById(R.id.dynChkImg)).getDrawable();
        App.type(login, R.id.tUsername, userName);
        App.type(login, R.id.tPassword, password);
        App.type(login, R.id.tDynCheck, checkCode);
        login.findViewById(R.id.btnLogin).performClick();
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && login.getString(R.string.login_fail_title).equals(
                        String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Waits for the refetched check code to be in place before its drawable is compared.
        App.checkCodeShown(login);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(textId), String.valueOf(shadowOf(alert).getMessage()));
        // Dismissed so the next call starts without this alert on screen.
        alert.dismiss();
        // The user name is not checked here; only the password and check code must be emptied.
        assertEquals("", text(login, R.id.tPassword));
        assertEquals("", text(login, R.id.tDynCheck));
        assertNotSame(image, ((ImageView) login.findViewById(R.id.dynChkImg)).getDrawable());
        assertFalse(login.isFinishing());
    }

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }
}
