/*
 * Robolectric tests of the splash screen: the countdown and skip, auto-login with the last saved
 * account, a refused auto-login, and rebuilding the user and session cookie from the saved token.
 * Each test creates a SplashActivity and then checks the activity started next, the static
 * AppConstants and the preferences. Where a test needs the state left after a restart, it first
 * logs in or saves history and then calls freshProcess before creating the splash.
 */
package com.solvimex.emoa.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.repository.LoginModel;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SplashJobsTest extends AppTest {

    /** The manifest's Application starts, the splash counts down, and skip opens the login screen. */
    @Test
    public void launchCountsDownAndSkipOpensLogin() throws Exception {
        // The manifest's own Application class is running here, not a test subclass.
        assertEquals(SolvimexApplication.class, app.getClass());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView skip = splash.findViewById(R.id.bt_skip);
        // Skip is pressed once the label reads 跳过 1, while the countdown is still running.
        waitUntil("the countdown", () -> "跳过 1".equals(skip.getText().toString()));
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * After a restart the splash logs in with the last saved account while it counts down and
     * opens the main screen; the server then serves that account, not the session saved before.
     */
    @Test
    public void autoLoginOpensMain() throws Exception {
        // One account logs in and its session is saved; another account is then stored as the last
        // login history. After the restart the splash must log in with that history rather than
        // reuse the saved session.
        submitLogin("lisi", "lisi123");
        LoginModel.getsInstance().saveLoginHistory("zhangsan", "zhangsan123");
        freshProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitStarted(MainActivity.class);
        assertEquals("zhangsan", AppConstants.userInfo.getPersonAccount());
        assertEquals(2, todos());
    }

    /** A refused auto-login turns AUTO_LOGIN off and opens the login screen. */
    @Test
    public void refusedAutoLoginTurnsItOff() throws Exception {
        // Saved history whose password the server refuses.
        LoginModel.getsInstance().saveLoginHistory("zhangsan", "changed-elsewhere");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitStarted(LoginActivity.class);
        // The default passed to getBoolean is true, so only an explicit false passes.
        assertFalse(prefs().getBoolean("AUTO_LOGIN", true));
        // No user is kept after the refused login.
        assertNull(AppConstants.userInfo);
    }

    /** After a restart of the process BaseActivity rebuilds the user and the session cookie from the saved token. */
    @Test
    public void restartRebuildsUserFromSavedToken() throws Exception {
        submitLogin("lisi", "lisi123");
        // The session cookie as it is saved in the preferences after a real login.
        String saved = prefs().getString("PREF_COOKIES", "");
        // no auto-login at the restart, which would replace the saved token with a new one
        prefs().edit().putBoolean("AUTO_LOGIN", false).commit();

        freshProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the splash is created, with no new login, so the user, cookie, chat server address
        // and app code here are restored from saved state.
        assertEquals("李四", AppConstants.userInfo.getPersonName());
        assertEquals(saved, AppConstants.COOKIE);
        assertEquals("http://127.0.0.1:19090", AppConstants.OPENFIRE_SERVICE_ADDRESS);
        assertEquals("mzzjj", AppConstants.appcode);
        // The cookie jar holds the token for the app's server; the preference stores it as
        // name=value under ECWEB-JWTSSO-TOKEN.
        Cookie cookie = SolvimexHttpClient.cookieJar.loadForRequest(HttpUrl.get(SolvimexConfig.APP_URL)).get(0);
        assertEquals("ECWEB-JWTSSO-TOKEN=" + cookie.value(), saved);
    }
}
