package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pingan.tradeplatform.slide.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
