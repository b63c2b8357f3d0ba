package com.pingan.tradeplatform;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        App.server();
    }

    @Test
    public void realAndSimulatedLoginsOpenTheMainPage() {
        WebContentActivity main = App.login("trader01", "abc123", false);
        assertEquals("https://broker.example/forward", com.pingan.tradeplatform.constants.Constants.getAppBaseUrl());
        main.finish();
        App.login("demo01", "abc345", true);
        assertEquals("https://broker.example/mnforward", com.pingan.tradeplatform.constants.Constants.getAppBaseUrl());
    }
}
