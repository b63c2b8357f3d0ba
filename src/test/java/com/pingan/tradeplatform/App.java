package com.pingan.tradeplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pingan.tradeplatform.slide.login.LoginActivity;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.utils.LocalStore;
import com.pingan.tradeplatform.utils.logintype.LoginTypeHelper;
import com.pingan.tradeplatform.utils.logintype.UserTypeHelper;
import com.talvivex.android.network.task.HttpThreadPool;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Drives the app as a person would: through its launcher, waiting for its worker threads.
 */
public final class App {

    private static final List<ActivityController<?>> STARTED = new ArrayList<ActivityController<?>>();

    private App() {
    }

    /**
     * Runs the main looper until the condition holds; worker threads post their results there.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the Activity the intent names and brings it to the resumed state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            STARTED.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The controller that started the given Activity, to drive its lifecycle.
     */
    public static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " was not started here");
    }

    /**
     * Re-creates the Activity as a rotation does, with its saved state, and returns the new one.
     */
    public static Activity recreate(Activity activity) {
        return controller(activity).recreate().get();
    }

    /**
     * Starts the Activity that the given one asked to start last.
     */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    /**
     * Boots through the manifest's launcher intent, as the home screen does.
     */
    public static LoginActivity launch() {
        forgetSingletons();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return next(start(launcher));
    }

    /**
     * For each test: the stand-in server with its seed data before, {@link #close()} after.
     */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() {
                server();
            }

            @Override
            protected void after() {
                close();
            }
        };
    }

    /**
     * Ends the test as the system ends the app: its worker threads finish and their results reach
     * the screens, then the screens are destroyed, which stops their countdown timers, so nothing
     * posts to the main looper while the next test sets up.
     */
    public static void close() {
        for (ExecutorService pool : Arrays.asList(MemConstants.getInstance().getThreadPool(),
                HttpThreadPool.getSharedThreadPool())) {
            ThreadPoolExecutor executor = (ThreadPoolExecutor) pool;
            until(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
        }
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /**
     * Starts the stand-in server with its seed data.
     */
    public static StubServer server() {
        StubServer.start();
        StubServer.get().reset();
        return StubServer.get();
    }

    /**
     * Each test has a new Application; the app's singletons would still hold the previous one.
     */
    private static void forgetSingletons() {
        WebContentActivity.isInnerJump = false;
        try {
            for (Class<?> type : new Class<?>[] { LoginTypeHelper.class, UserTypeHelper.class }) {
                Field field = type.getDeclaredField("mHelper");
                field.setAccessible(true);
                field.set(null, null);
            }
            Constructor<LocalStore> constructor = LocalStore.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field field = LocalStore.class.getDeclaredField("localStore");
            field.setAccessible(true);
            field.set(null, constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the login screen shows a check code fetched from the server (or the error
     * image); the first fetch starts only once the version check has answered.
     */
    public static void checkCodeShown(LoginActivity login) {
        until(() -> ((ImageView) login.findViewById(R.id.dynChkImg)).getDrawable() != null
                && !login.findViewById(R.id.pb_checkcode).isShown());
    }

    /**
     * Picks the login type at the given index of the login_type list (0 real, 1 simulated).
     */
    public static void chooseLoginType(LoginActivity login, int index) {
        login.findViewById(R.id.tv_login_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        checkCodeShown(login);
    }

    /**
     * Fills the login form with the current check code, taps login and waits for the next screen.
     */
    public static void submitLogin(LoginActivity login, String userName, String password) {
        checkCodeShown(login);
        type(login, R.id.tUsername, userName);
        type(login, R.id.tPassword, password);
        type(login, R.id.tDynCheck, StubServer.get().lastCheckCode());
        login.findViewById(R.id.btnLogin).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in from the launcher and returns the main screen once its page is loaded.
     */
    public static WebContentActivity login(String userName, String password, boolean simulated) {
        LoginActivity login = launch();
        checkCodeShown(login);
        if (simulated) {
            chooseLoginType(login, 1);
        }
        submitLogin(login, userName, password);
        WebContentActivity main = next(login);
        until(() -> "file:///android_asset/index.html".equals(shadowOf(webView(main)).getLastLoadedUrl()));
        return main;
    }

    public static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webView);
    }
}
