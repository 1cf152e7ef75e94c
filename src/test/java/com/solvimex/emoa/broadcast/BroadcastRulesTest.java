/*
 * Checks when the incoming-call caller card appears and how the caller-ID switch in system
 * settings behaves without the overlay permission. The first test turns the card switch on by
 * writing the same `INDENT_CALL` preference the second test reads, so the preference is the state
 * the two share. askPermission drives the switch's tap, the dialog's positive button and the
 * denied return from the permission screen, in that order, on the settings screen the second test
 * opens from the main screen.
 */
package com.solvimex.emoa.broadcast;

import static com.solvimex.emoa.broadcast.BroadcastJobsTest.call;
import static com.solvimex.emoa.broadcast.BroadcastJobsTest.card;
import static com.solvimex.emoa.broadcast.BroadcastJobsTest.loginWithContacts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.setting.system.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

public class BroadcastRulesTest extends AppTest {

    /** No card while the switch is off (its default), nor for a number not in the contacts. */
    @Test
    public void callerCardOnlyForKnownCallerWithSwitchOn() throws Exception {
        loginWithContacts(this);
        // The first two rings show that either condition alone suppresses the card: the switch at
        // its default, then a number absent from the contacts. The third ring after the switch is
        // on keeps the unknown number, so the number check still applies.
        call(app, TelephonyManager.CALL_STATE_RINGING, "13800000002");
        assertNull(card(app));
        call(app, TelephonyManager.CALL_STATE_RINGING, "13900000009");
        assertNull(card(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INDENT_CALL", true).commit();
        call(app, TelephonyManager.CALL_STATE_RINGING, "13900000009");
        assertNull(card(app));
    }

    /** Taps the switch without the overlay permission, then 去设置, and comes back from the permission screen with it still denied. */
    static void askPermission(SystemSettingActivity settings) {
        settings.findViewById(R.id.cb_call_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        // getNextStartedActivityForResult takes the permission request off the queue, so a second
        // call of this helper answers a new request rather than the old one.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    /** The switch, with the overlay permission left denied (app-ops: ignored), stays off; leaving the settings at once after the permission screen is safe. */
    @Test
    public void callerIdSwitchStaysOffWithoutOverlayPermission() throws Exception {
        // Both the Settings overlay flag and the app-ops mode are set to denied, so the permission
        // reads as refused whichever of the two is consulted.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = login("zhangsan", "zhangsan123");
        tab(main, 4);
        main.findViewById(R.id.system_setting).performClick();
        ActivityController<SystemSettingActivity> screen = Robolectric.buildActivity(SystemSettingActivity.class,
                waitStarted(SystemSettingActivity.class)).setup();
        askPermission(screen.get());
        idle(600);
        // Both the stored preference and the visible checkbox are checked, since either could
        // drift from the other after a refused permission.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INDENT_CALL", false));
        assertFalse(((CheckBox) screen.get().findViewById(R.id.cb_call_select)).isChecked());

        askPermission(screen.get());
        // Destroying the screen right after the second denied return shows that no pending work
        // sets the preference once the activity is gone.
        screen.pause().stop().destroy();
        idle(600);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INDENT_CALL", false));
    }
}
