/*
 * Starts the app under Robolectric and checks its first screen: the login form with its fields,
 * check-code image and login-type label all visible. It also checks that a login screen closed
 * before its version-check answer is handled does not make the test fail.
 */
package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.slide.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Rule
    public final TestRule app = App.rule();

    @Test
    public void launcherOpensLoginScreen() {
        LoginActivity login = App.launch();
        App.checkCodeShown(login);
        for (int id : new int[] { R.id.tUsername, R.id.tPassword, R.id.tDynCheck, R.id.dynChkImg, R.id.btnLogin }) {
            assertTrue(login.findViewById(id).isShown());
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_type).getVisibility());
    }

    @Test
    public void loginScreenClosedBeforeTheVersionCheckAnswerRuns() throws InterruptedException {
        App.checkCodeShown(App.launch());
        // The shared pool's completed-task count is the only sign that the version check has
        // answered. It is read before the second screen is created, so the wait below ends only on
        // a task finished after that.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) MemConstants.getInstance().getThreadPool();
        long done = pool.getCompletedTaskCount();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).create();
        while (pool.getCompletedTaskCount() == done) {
            Thread.sleep(20);
        }
        // The screen is destroyed first and the main looper idled after. Any answer posted back to
        // it then runs against a screen that is gone, and the test passes as long as nothing
        // throws.
        login.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
