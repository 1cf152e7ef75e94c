/*
 * Robolectric tests of two settings rules: a server address saved by an earlier run is used from
 * startup, and the update check compares version names part by part. A nested Application subclass
 * writes the address into the preferences before the app initialises and records the client's base
 * URL right after. The update tests change the installed versionName through the shadow package
 * manager, then open system settings and press the check.
 */
package com.solvimex.emoa.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.ui.setting.system.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class SettingsRulesTest extends AppTest {
    /**
     * Written under APP_URL, the same key the settings screen saves the host address under.
     */
    static final String SAVED = "http://localhost:18080/oa/";

    /** The app as Android starts it again after an earlier run saved another server address. */
    public static class RestartedApp extends SolvimexApplication {
        /**
         * Static because the test method runs only after Robolectric has created the Application,
         * so the value has to outlive onCreate.
         */
        static String startUrl;

        @Override
        public void onCreate() {
            // Written before super.onCreate, so the app's initialisation already finds it as if an
            // earlier run had saved it.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("APP_URL", SAVED).commit();
            super.onCreate();
            // Read right after initialisation, before any screen could change the client.
            startUrl = Injection.provideHttpClient().getRetrofit().baseUrl().toString();
        }
    }

    /** The server address saved in an earlier run is the one the app talks to from the start. */
    @Test
    @Config(application = RestartedApp.class)
    public void savedServerAddressUsedFromStart() {
        assertEquals(SAVED, RestartedApp.startUrl);
    }

    /** Versions are compared as their digits: the same version as installed is "already newest", no dialog. */
    @Test
    public void updateCheckWithoutNewerVersion() throws Exception {
        // Set equal to the published 5.0.60, so the check has to answer with a toast and no
        // dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "5.0.60";
        SystemSettingActivity s = meRow(login("zhangsan", "zhangsan123"), R.id.system_setting, SystemSettingActivity.class);
        s.findViewById(R.id.tv_check_version).performClick();
        waitUntil("answer", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No SETTING fragment means no update dialog was added.
        assertNull(s.getSupportFragmentManager().findFragmentByTag("SETTING"));
    }

    /** Versions are compared part by part: the published 5.0.60 is newer than an installed 4.12.345. */
    @Test
    public void updateCheckComparesVersionParts() throws Exception {
        // If the digits were joined into one number, 4.12.345 would give 412345 and beat 5060 from
        // 5.0.60; a dialog therefore shows the parts are compared one by one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.12.345";
        SystemSettingActivity s = meRow(login("zhangsan", "zhangsan123"), R.id.system_setting, SystemSettingActivity.class);
        s.findViewById(R.id.tv_check_version).performClick();
        // The wait also stops on the toast, so a wrong answer fails the assertion below instead of
        // timing out.
        waitUntil("answer", () -> s.getSupportFragmentManager().findFragmentByTag("SETTING") != null
                || "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(s.getSupportFragmentManager().findFragmentByTag("SETTING"));
    }
}
