package com.solvimex.emoa.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.repository.LoginModel;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SplashJobsTest extends AppTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void logIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_private)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitStarted(MainActivity.class);
    }

    /** The number of to-dos the server finds for the session the app sends. */
    private static int todos() {
        return Injection.provideHttpClient().createApiService(SolvimexService.class)
                .getlistData(1, 10, "desc", "workflow.wfTaskItem.myTodo").toBlocking().first().getResult().getPageInfo().getTotal();
    }

    /** S1: the manifest's Application starts, the splash counts down, and skip opens the login screen. */
    @Test
    public void s1LaunchCountsDownAndSkipOpensLogin() throws Exception {
        assertEquals(SolvimexApplication.class, app.getClass());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView skip = splash.findViewById(R.id.bt_skip);
        waitUntil("the countdown", () -> "跳过 1".equals(skip.getText().toString()));
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * S2: after a restart the splash logs in with the last saved account while it counts down and
     * opens the main screen; the server then serves that account, not the session saved before.
     */
    @Test
    public void s2AutoLoginOpensMain() throws Exception {
        logIn("lisi", "lisi123");
        LoginModel.getsInstance().saveLoginHistory("zhangsan", "zhangsan123");
        freshProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitStarted(MainActivity.class);
        assertEquals("zhangsan", AppConstants.userInfo.getPersonAccount());
        assertEquals(2, todos());
    }

    /** S2: a refused auto-login turns AUTO_LOGIN off and opens the login screen. */
    @Test
    public void s2RefusedAutoLoginTurnsItOff() throws Exception {
        LoginModel.getsInstance().saveLoginHistory("zhangsan", "changed-elsewhere");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitStarted(LoginActivity.class);
        assertFalse(prefs().getBoolean("AUTO_LOGIN", true));
        assertNull(AppConstants.userInfo);
    }

    /** S3: after a restart of the process BaseActivity rebuilds the user and the session cookie from the saved token. */
    @Test
    public void s3RestartRebuildsUserFromSavedToken() throws Exception {
        logIn("lisi", "lisi123");
        String saved = prefs().getString("PREF_COOKIES", "");

        freshProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("李四", AppConstants.userInfo.getPersonName());
        assertEquals(saved, AppConstants.COOKIE);
        assertEquals("http://127.0.0.1:19090", AppConstants.OPENFIRE_SERVICE_ADDRESS);
        assertEquals("mzzjj", AppConstants.appcode);
        Cookie cookie = SolvimexHttpClient.cookieJar.loadForRequest(HttpUrl.get(SolvimexConfig.APP_URL)).get(0);
        assertEquals("ECWEB-JWTSSO-TOKEN=" + cookie.value(), saved);
    }
}
