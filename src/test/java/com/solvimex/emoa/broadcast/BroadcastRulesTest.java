package com.solvimex.emoa.broadcast;

import static com.solvimex.emoa.broadcast.BroadcastJobsTest.call;
import static com.solvimex.emoa.broadcast.BroadcastJobsTest.card;
import static com.solvimex.emoa.broadcast.BroadcastJobsTest.loginWithContacts;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.solvimex.emoa.AppTest;

import org.junit.Test;

public class BroadcastRulesTest extends AppTest {

    /** ME6: no card while the switch is off (its default), nor for a number not in the contacts. */
    @Test
    public void callerCardOnlyForKnownCallerWithSwitchOn() throws Exception {
        loginWithContacts(this);
        call(app, TelephonyManager.CALL_STATE_RINGING, "13800000002");
        assertNull(card(app));
        call(app, TelephonyManager.CALL_STATE_RINGING, "13900000009");
        assertNull(card(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INDENT_CALL", true).commit();
        call(app, TelephonyManager.CALL_STATE_RINGING, "13900000009");
        assertNull(card(app));
    }
}
