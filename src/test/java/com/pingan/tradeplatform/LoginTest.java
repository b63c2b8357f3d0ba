/*
 * Covers the login screen's own behaviour. That includes the check-code image and its error state,
 * the real and simulated login types with the base URLs they select, and remembering the user
 * name. It also covers the quit and logout dialogs and a session dropped between login and the
 * main page. The last three tests go past the screen to the certificate name check, the shared
 * cookie store and the device-reset request body. Screen state is read through Robolectric
 * shadows, and server state is set through StubServer.
 */
package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.request.DeviceInfo;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.login.LoginActivity;
import com.pingan.tradeplatform.utils.HttpClientCookieStore;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Date;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule app = App.rule();

    @Test
    public void checkCodeImageIsFetchedRefreshedOnTapAndShowsErrorWhenServerIsGone() {
        LoginActivity login = App.launch();
        App.checkCodeShown(login);
        ImageView image = (ImageView) login.findViewById(R.id.dynChkImg);
        Drawable first = image.getDrawable();
        assertNotNull(first);
        assertNotNull(StubServer.get().lastCheckCode());
        image.performClick();
        App.checkCodeShown(login);
        assertNotSame(first, image.getDrawable());
        assertFalse(errorShown(image));
        // With the server stopped, the next fetch fails and the image must switch to the
        // indicator_error drawable instead of keeping the old code.
        StubServer.stop();
        image.performClick();
        App.checkCodeShown(login);
        assertTrue(errorShown(image));
    }

    @Test
    public void checkCodeStillLoadsAfterScreensClosedWhileTheirsWasLoading() {
        // Two rounds of tapping for a new code and finishing the screen while that fetch runs. The
        // third screen must still get its image, so an abandoned fetch cannot block later ones.
        for (int i = 0; i < 2; i++) {
            LoginActivity left = App.launch();
            App.checkCodeShown(left);
            left.findViewById(R.id.dynChkImg).performClick();
            left.finish();
        }
        App.checkCodeShown(App.launch());
    }

    @Test
    public void simulatedTypeIsSavedSwitchesUrlsResetsPasswordAndIsShownAfterRestart() {
        LoginActivity login = App.launch();
        App.checkCodeShown(login);
        Drawable before = ((ImageView) login.findViewById(R.id.dynChkImg)).getDrawable();
        App.type(login, R.id.tPassword, "abc345");
        TextView password = login.findViewById(R.id.tPassword);
        // The password field masks each character, so the six typed characters become six bullet
        // characters.
        assertEquals("\u2022".repeat(6), password.getTransformationMethod().getTransformation(password.getText(), password).toString());
        // Index 1 of the login_type array is the simulated type.
        App.chooseLoginType(login, 1);
        String simulated = login.getResources().getStringArray(R.array.login_type)[1];
        assertEquals(simulated, text(login, R.id.tv_login_type));
        // Switching the type clears the password and fetches a new check code, as the two checks
        // here require.
        assertEquals("", text(login, R.id.tPassword));
        assertNotSame(before, ((ImageView) login.findViewById(R.id.dynChkImg)).getDrawable());
        // Simulated logins use the mnclient and mnforward paths, whereas a real login uses
        // forward, as the next test asserts.
        assertEquals("https://broker.example/mnclient", Constants.getSignBaseUrl());
        assertEquals("https://broker.example/mnforward", Constants.getAppBaseUrl());
        // A new screen shows the simulated label again, so the choice was saved and not only held
        // by the earlier screen.
        assertEquals(simulated, text(App.launch(), R.id.tv_login_type));
    }

    @Test
    public void userNameIsShownAgainOnlyWhenRemembered() {
        LoginActivity login = App.launch();
        App.type(login, R.id.tUsername, "trader01");
        ((CheckBox) login.findViewById(R.id.rememeberUsername)).setChecked(true);
        // The test relies on the pause to store or drop the name, so it is called by hand before
        // each relaunch.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        login = App.launch();
        assertEquals("trader01", text(login, R.id.tUsername));
        ((CheckBox) login.findViewById(R.id.rememeberUsername)).setChecked(false);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        assertEquals("", text(App.launch(), R.id.tUsername));
    }

    @Test
    public void realAndSimulatedLoginsOpenTheMainPage() {
        WebContentActivity main = App.login("trader01", "abc123", false);
        assertEquals("https://broker.example/forward", Constants.getAppBaseUrl());
        // The main page's WebView must carry these three JavaScript bridges under these names.
        for (String bridge : new String[] { "hook", "Comm", "Input" }) {
            assertNotNull(shadowOf(App.webView(main)).getJavascriptInterface(bridge));
        }
        main.finish();
        App.login("demo01", "abc345", true);
        assertEquals("https://broker.example/mnforward", Constants.getAppBaseUrl());
    }

    @Test
    public void leavingAsksFirstAndLogoutReturnsToLogin() {
        LoginActivity login = App.launch();
        // Back on the login screen does not leave at once. It asks quit_question and offers a
        // cancel button.
        login.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.quit_question), title(quit));
        assertEquals(login.getString(R.string.input_cancel), quit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        quit.dismiss();

        WebContentActivity main = App.login("trader01", "abc123", false);
        // The first options-menu item is the quit entry, and invoking it by id goes through the
        // activity's menu handling.
        MenuItem item = shadowOf(main).getOptionsMenu().getItem(0);
        assertEquals(main.getString(R.string.menu_quit), item.getTitle().toString());
        shadowOf(main).getOptionsMenu().performIdentifierAction(item.getItemId(), 0);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.logout_question), title(logout));
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout starts LoadingActivity. The two App.next hops then go from the main
        // page through it to a new login screen.
        App.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent loading = shadowOf(main).peekNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        LoginActivity again = App.next(App.next(main));
        assertFalse(again.isFinishing());
    }

    @Test
    public void failedForwardSignShowsTheLogoutDialogThatCannotBeCancelled() {
        LoginActivity login = App.launch();
        App.submitLogin(login, "trader01", "abc123");
        // Sessions are dropped after the login succeeded but before the main page exists, so the
        // main page's first signed request fails.
        StubServer.get().dropSessions();
        WebContentActivity main = App.next(login);
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && main.getString(R.string.logout_question).equals(title(ShadowAlertDialog.getLatestAlertDialog())));
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        // No URL was ever loaded into the WebView, so the page is not shown once signing fails.
        assertEquals(null, shadowOf(App.webView(main)).getLastLoadedUrl());
    }

    @Test
    public void certificateNameMatchesExactlyOrByOneWildcardLabel() throws Exception {
        // Neither the constructor nor checkDomain is public, so both are reached by reflection
        // with setAccessible.
        Class<?> type = Class.forName("com.pingan.tradeplatform.secret.CheckTrustManager");
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Method checkDomain = type.getDeclaredMethod("checkDomain", String.class);
        checkDomain.setAccessible(true);
        Object manager = constructor.newInstance();
        // Two names are accepted: an exact common name with further fields after the comma, and a
        // wildcard over a single label. Two are refused: a name that is only a tail of the
        // expected one, and a wildcard over a partial label.
        assertEquals(true, checkDomain.invoke(manager, "CN=markets.example, O=Stand-in"));
        assertEquals(true, checkDomain.invoke(manager, "CN=*.example"));
        assertEquals(false, checkDomain.invoke(manager, "CN=ts.example"));
        assertEquals(false, checkDomain.invoke(manager, "CN=*.kets.example"));
    }

    @Test
    public void cookiesOfOnePathAreKeptByNameAndExpiredOnesPurged() {
        // The store is a shared instance, so it is cleared first and counts only the cookies added
        // here.
        HttpClientCookieStore store = HttpClientCookieStore.sharedInstance();
        store.clear();
        // Two different names on the same domain and path are both kept, which gives a size of 2.
        for (String name : new String[] { "LANG", "THEME" }) {
            BasicClientCookie cookie = new BasicClientCookie(name, "1");
            cookie.setDomain("quotes.example");
            cookie.setPath("/");
            cookie.setExpiryDate(new Date(System.currentTimeMillis() + 60000));
            store.addCookie(cookie);
        }
        assertEquals(2, store.getCookies().size());
        // Both cookies expire 60 seconds from now. A check 120 seconds ahead finds them expired,
        // reports true and leaves the store empty.
        assertTrue(store.clearExpired(new Date(System.currentTimeMillis() + 120000)));
        assertEquals(0, store.getCookies().size());
    }

    @Test
    public void deviceChecksSendTheSafeValueOfThisDevice() throws Exception {
        // The request string is URL-encoded, so it is decoded before the JSON field is searched.
        // The decoded string also serves as the failure message.
        String request = URLDecoder.decode(RequestParam.newDeviceResetRequestString("123456"), "UTF-8");
        assertNotNull(DeviceInfo.getSafeValue());
        assertTrue(request, request.contains("\"safeValue\":\"" + DeviceInfo.getSafeValue() + "\""));
    }

    private static boolean errorShown(ImageView image) {
        // Identifies the error state by the resource id the drawable was created from, not by its
        // pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.indicator_error;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }
}
