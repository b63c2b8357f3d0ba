/*
 * Boots the app through its launcher against the local server and waits until the login screen has
 * its check code. It then draws the window's root view into a bitmap and writes it as a PNG.
 */
package com.pingan.tradeplatform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pingan.tradeplatform.slide.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.StubServer;

/**
 * The start command (see README): starts the stand-in server, boots the app through its launcher
 * and saves the screen shown as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // No test rule is declared in this class, so the server is started here directly, not
        // through App.rule().
        StubServer.start();
        LoginActivity shown = App.launch();
        App.checkCodeShown(shown);
        View root = shown.getWindow().getDecorView();
        // The bitmap is sized to the decor view as setup laid it out; drawing real pixels into it
        // relies on the class's NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + shown.getClass().getName() + ", screen saved in target/start.png");
    }
}
