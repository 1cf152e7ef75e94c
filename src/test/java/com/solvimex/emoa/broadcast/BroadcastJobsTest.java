/*
 * Checks two broadcast paths of the app after a login through AppTest. One is the phone-state
 * receiver that shows a caller card over other apps; the other is the push SDK's broadcasts that
 * become notifications and open screens. The static helpers feed the broadcasts in as the system
 * would, then idle the main looper so the app's posted work runs. Results are read back from
 * Robolectric's window, notification and package-manager shadows. The caller test needs the
 * contacts synced and the setting switched on first, so its steps must run in that order.
 */
package com.solvimex.emoa.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.setting.system.SystemSettingActivity;
import com.solvimex.emoa.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class BroadcastJobsTest extends AppTest {

    /** Android's call-state broadcast, delivered as Android delivers it to a manifest receiver: to a new object. */
    static void call(Context app, int state, String number) {
        // The call state is set on the telephony shadow before the broadcast, because the intent
        // carries only the number; a receiver that asks TelephonyManager sees the new state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        // A new receiver is made for every broadcast, so any state it keeps between calls must
        // live outside the instance.
        new PhoneStateReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle(50);
    }

    /** The caller cards on screen. */
    static List<View> cards(Context app) {
        List<View> cards = new ArrayList<>();
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Every view added through the window manager is checked. A caller card is recognised by
        // having both tv_company and iv_close, so other overlays are ignored.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view.findViewById(R.id.tv_company) != null && view.findViewById(R.id.iv_close) != null) {
                cards.add(view);
            }
        }
        return cards;
    }

    /** The caller card on screen, or null. */
    static View card(Context app) {
        return cards(app).isEmpty() ? null : cards(app).get(0);
    }

    /** Logs in and lets the 通讯录 tab sync the contacts into the local table. */
    static MainActivity loginWithContacts(AppTest test) throws Exception {
        // Overlay permission is granted before anything runs, so any overlay check the app makes
        // passes.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = test.login("zhangsan", "zhangsan123");
        tab(main, 3);
        // The sync is observed through the local contact table: the lookup for the number the
        // calls use must return a row.
        waitUntil("contacts synced", () -> new UserModel().getSingleUserByPhone("13800000002") != null);
        return main;
    }

    /** Sends the push SDK's broadcast to the app. */
    static void push(Context app, Intent intent) {
        // setPackage keeps the broadcast inside the app. The category is the package name, which
        // an intent filter must list for the intent to match.
        app.sendBroadcast(intent.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        idle(50);
    }

    /** The SDK's custom-message broadcast. */
    static Intent message(String json) {
        return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, json);
    }

    /** Caller-ID switched on; a ringing call from a synced contact shows name and org; answering keeps that one card; hanging up removes it. */
    @Test
    public void callerCardDuringCall() throws Exception {
        MainActivity main = loginWithContacts(this);
        SystemSettingActivity settings = meRow(main, R.id.system_setting, SystemSettingActivity.class);
        settings.findViewById(R.id.cb_call_select).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INDENT_CALL", false));

        call(app, TelephonyManager.CALL_STATE_RINGING, "13800000002");
        View card = card(app);
        assertEquals("李四 示范单位 开发组", text(card, R.id.tv_name) + " " + text(card, R.id.tv_company) + " " + text(card, R.id.tv_department));
        call(app, TelephonyManager.CALL_STATE_OFFHOOK, "13800000002");
        // Answering must not add a second card, so the count is checked and not only presence.
        assertEquals(1, cards(app).size());
        call(app, TelephonyManager.CALL_STATE_IDLE, "13800000002");
        assertNull(card(app));
        // The manifest lookup confirms Android would deliver the real call-state broadcast to this
        // receiver class.
        assertEquals(PhoneStateReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
    }

    /** Alias set at login; custom messages → notifications → each its own page in WebActivity; notification-opened → main screen. */
    @Test
    public void pushMessagesOpenTheirPages() throws Exception {
        login("zhangsan", "zhangsan123");
        // The alias is set in the background after login, so the preference is polled until it
        // equals the account.
        waitUntil("alias set", () -> "zhangsan".equals(app.getSharedPreferences("jpush_standin", 0).getString("alias", null)));
        push(app, message("{\"type\":\"TODO\",\"title\":\"请审批发文\",\"openUrl\":\"#/home/content/todo?id=t1\",\"dataId\":\"t1\"}"));
        push(app, message("{\"type\":\"TOREAD\",\"title\":\"请阅通知\",\"openUrl\":\"#/home/content/toread?id=r1\",\"dataId\":\"r1\"}"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        // The to-do notification is picked by its title instead of being assumed first in the
        // list.
        Notification todo = shown.get("待办提醒".equals(shown.get(0).extras.getString(Notification.EXTRA_TITLE)) ? 0 : 1);
        assertEquals("待办提醒 请审批发文", todo.extras.getString(Notification.EXTRA_TITLE)
                + " " + todo.extras.getString(Notification.EXTRA_TEXT));
        // send() fires the PendingIntent as a tap would; Robolectric records the activity it
        // starts, which started() builds.
        todo.contentIntent.send();
        WebActivity web = started(WebActivity.class);
        assertEquals("t1", web.getIntent().getStringExtra("ID"));
        // The loaded URL is the H5 base address plus the message's openUrl, and the ID extra is
        // its dataId.
        assertEquals("http://127.0.0.1:18080/h5/index.html#/home/content/todo?id=t1",
                webPage(web.getFragment().getView()).getLastLoadedUrl());

        // The opened broadcast carries only a notification id. Starting an activity from a
        // broadcast outside an activity requires FLAG_ACTIVITY_NEW_TASK, which the assertion
        // checks.
        push(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        assertTrue((waitStarted(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
