package com.solvimex.emoa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.net.download.filedownlibrary.DownloadHelper;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.XmppManger;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServers;

/**
 * Base of the job tests: the stub servers run, each test starts as a fresh process of the app
 * (Robolectric makes a new Application; the static state an earlier test left is cleared here),
 * and helpers let the main looper run while the app works in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        StubServers.start();
        app = RuntimeEnvironment.getApplication();
        XmppManger.getInstance(app).cleanupConnection();
        Field instance = XmppManger.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AaChatManager.getInstance().getSaveCrowdIDS().clear();
        SolvimexHttpClient.cookieJar.clear();
        Injection.reloadUrl();
        AppConstants.userInfo = null;
        AppConstants.COOKIE = "";
        AppConstants.account = "";
        AppConstants.currentChatId = "";
        AppConstants.selectGroupUser.clear();
        AppConstants.mOrgData.clear();
        AppConstants.currentDownLoad.clear();
        // the download list and tasks, and FileProvider's roots (folders) of an earlier test's app
        Field downloads = DownloadHelper.class.getDeclaredField("sInstance");
        downloads.setAccessible(true);
        downloads.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // ButterKnife blocks clicks until the looper runs after the last one, and a test may end
        // before it does
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** Runs the main looper for about ms milliseconds of real time, letting background work post. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    public Intent waitStarted(Class<?> cls) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            idle(50);
        }
        fail(cls.getSimpleName() + " was not started");
        return null;
    }

    /** Logs in through the login screen, as a user does, and opens the main screen it starts. */
    public MainActivity login(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_private)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = waitStarted(MainActivity.class);
        assertNotNull(AppConstants.userInfo);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
