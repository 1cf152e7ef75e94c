package com.solvimex.emoa.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    /** S1: the manifest's Application starts, the splash counts down and, with no saved login, opens the login screen. */
    @Test
    public void launchWithoutSavedLoginOpensLogin() throws Exception {
        assertEquals(SolvimexApplication.class, app.getClass());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.bt_skip)).getText().toString().startsWith("跳过"));
        waitStarted(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
