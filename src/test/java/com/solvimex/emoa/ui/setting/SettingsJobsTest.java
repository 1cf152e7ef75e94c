/*
 * Robolectric tests that drive the settings screens reached from the 我的 tab from start to finish:
 * update check and APK download, auto-login, cache clearing, server and push addresses, local
 * attachments, document categories, skins, start tab and text size. Each test logs in and opens
 * its screen through the inherited login and meRow helpers. It then asserts on views, preferences,
 * files, toasts, notifications and recorded intents. Small static helpers turn adapters into
 * comma-joined strings and views into lists of colours or sizes, so each assertion compares one
 * plain value. Work that a tap posts to the main looper is waited out with idle or waitUntil
 * before anything is asserted.
 */
package com.solvimex.emoa.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.Service.DownLoadApkService;
import com.solvimex.emoa.base.common.activity.SingleFragmentActivity;
import com.solvimex.emoa.base.common.fragment.RefreshListFragment;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.DocCategory;
import com.solvimex.emoa.ui.login.LoginActivity;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.setting.local.LocalAttachActivity;
import com.solvimex.emoa.ui.setting.local.LocalAttachAdapter;
import com.solvimex.emoa.ui.setting.main.MainSettingActivity;
import com.solvimex.emoa.ui.setting.skinsetting.SkinSettingActivity;
import com.solvimex.emoa.ui.setting.system.SystemSettingActivity;
import com.solvimex.emoa.ui.setting.system.UrlSettingActivity;
import com.solvimex.emoa.ui.setting.textsize.TextSettingActivity;
import com.solvimex.emoa.ui.setting.transaction.TransactionActivity;
import com.solvimex.emoa.ui.splash.SplashActivity;
import com.solvimex.emoa.utils.AppPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ren.solid.skinloader.config.SkinConfig;

/**
 * Gets app and the login, navigation and waiting helpers from AppTest; every test here starts from
 * a logged-in session.
 */
public class SettingsJobsTest extends AppTest {

    /**
     * Logs in with the test account and opens the system settings row; versionAndUpdate,
     * autoLogin, clearCache and addresses all start from this screen.
     */
    SystemSettingActivity settings() throws Exception {
        return meRow(login("zhangsan", "zhangsan123"), R.id.system_setting, SystemSettingActivity.class);
    }

    /** Taps 确定 of the confirmation, then lets ButterKnife's click debounce (a static flag) reset. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_pos).performClick();
        idle(50);
    }

    /** The rows: the categories' names, or the attachments' file names without ".pdf". */
    static String rows(Adapter adapter) {
        // A ListView with header or footer views hands out a HeaderViewListAdapter whose count
        // includes those extra rows, so the wrapped adapter is read instead; a GridView's adapter
        // passes through unchanged.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // A row must be either a DocCategory or a map with an fName key, or the cast throws;
            // for example, rows for 12.pdf and 11.pdf give "12,11".
            sb.append(i == 0 ? "" : ",").append(row instanceof DocCategory ? ((DocCategory) row).getDescribe()
                    : ((String) ((Map<?, ?>) row).get("fName")).replace(".pdf", ""));
        }
        return sb.toString();
    }

    /** Version shown; a newer published version → update dialog → APK downloaded → install offered; a failed download is told. */
    @Test
    public void versionAndUpdate() throws Exception {
        SystemSettingActivity s = settings();
        // This installed version has to be older than the published 5.0.60 for the dialog below to
        // appear; SettingsRulesTest covers the equal and multi-digit cases.
        assertEquals("5.0.57", text(s, R.id.tv_version));
        s.findViewById(R.id.tv_check_version).performClick();
        // The check answers asynchronously, and its dialog is a DialogFragment added under the tag
        // SETTING, so the test polls for that tag.
        waitUntil("update dialog", () -> s.getSupportFragmentManager().findFragmentByTag("SETTING") != null);
        // Running the pending transactions makes the dialog's view exist before getView is read.
        s.getSupportFragmentManager().executePendingTransactions();
        View tip = ((DialogFragment) s.getSupportFragmentManager().findFragmentByTag("SETTING")).getView();
        assertEquals("发现新版本：5.0.60", text(tip, R.id.tv_update_version));
        tip.findViewById(R.id.tv_update_confirm).performClick();
        // Confirming only starts DownLoadApkService. Robolectric records started services without
        // running them, so the service is built below from this same intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), start.getComponent().getClassName());

        // The service posts its state as notification 1 whatever the start id is, as the failed
        // run with start id 2 also shows.
        DownLoadApkService service = Robolectric.buildService(DownLoadApkService.class, start).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title is checked as well as the notification itself, so the wait lasts until the
        // completed text appears, not just until notification 1 exists.
        waitUntil("downloaded", () -> shadowOf(manager).getNotification(1) != null && "下载完成,点击安装".equals(
                shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE)));
        // The install intent is read from the notification's PendingIntent. The size check against
        // the served file shows the whole APK was written to the path it points at.
        Intent install = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File("stubs/server/files/emoa-5.0.60.apk").length(), new File(install.getData().getPath()).length());
        // After a successful download the service has both stopped itself and left the foreground.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());

        // a download the server can't serve ends the service with a failure notice
        DownLoadApkService failed = Robolectric.buildService(DownLoadApkService.class,
                new Intent(start).putExtra("ID", "v0")).create().startCommand(0, 2).get();
        // The same notification id 1 is reused, so the wait watches its title change to 下载失败.
        waitUntil("failed", () -> "下载失败".equals(shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE)));
        assertTrue(shadowOf(failed).isStoppedBySelf());
    }

    /** The auto-login switch (box and row) decides whether the splash logs in by itself. */
    @Test
    public void autoLogin() throws Exception {
        SystemSettingActivity s = settings();
        CheckBox box = (CheckBox) s.findViewById(R.id.cb_select);
        // Auto-login is on after a normal login.
        assertTrue(box.isChecked());
        // Unchecking the box makes the next fresh splash go to the login screen.
        box.performClick();
        // Each new SplashActivity reads the switch when it is created, so the same settings screen
        // can toggle it between the two runs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitStarted(LoginActivity.class);
        // A tap on the whole row toggles the box back on, so the next splash reaches the main
        // screen.
        s.findViewById(R.id.ln_auto_login).performClick();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitStarted(MainActivity.class);
    }

    /** Clearing the cache empties the app's cache folder after the confirmation. */
    @Test
    public void clearCache() throws Exception {
        SystemSettingActivity s = settings();
        // An empty file in the portrait image cache folder must be gone once the confirmed clear
        // has run.
        File cached = new File(AppPathUtils.getInstance().getImagePortraitCacheDir(), "old.png");
        new FileOutputStream(cached).close();
        s.findViewById(R.id.tv_clear_cache).performClick();
        confirm();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    /**
     * Taps an address row and builds the UrlSettingActivity it requested for a result from the
     * recorded intent. It then types the address and saves. The returned screen's intent is later
     * handed back to the settings screen as the result.
     */
    private UrlSettingActivity url(SystemSettingActivity s, int row, String address) {
        s.findViewById(row).performClick();
        // The wait lets the click reach startActivityForResult before the recorded intent is read.
        idle(50);
        UrlSettingActivity screen = Robolectric.buildActivity(UrlSettingActivity.class,
                shadowOf(s).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_url)).setText(address);
        screen.findViewById(R.id.bt_save).performClick();
        idle(50);
        return screen;
    }

    /** Change the server address (used at once) and the push address, reset both (used at once); a change ends at the login screen. */
    @Test
    public void addresses() throws Exception {
        SystemSettingActivity s = settings();
        UrlSettingActivity host = url(s, R.id.tv_host_url, "http://localhost:18080/");
        // Saving the host address rebuilds the shared Retrofit client at once, with no restart.
        assertEquals("http://localhost:18080/", Injection.provideHttpClient().getRetrofit().baseUrl().toString());
        url(s, R.id.tv_push_url, "http://127.0.0.1:18081/push/");
        // The push address is checked only in the preferences, under PUSH_URL.
        assertEquals("http://127.0.0.1:18081/push/", prefs().getString("PUSH_URL", ""));
        s.findViewById(R.id.tv_reset_setting).performClick();
        confirm();
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        // Reset writes both defaults back. Joining the two values checks both of them in one
        // assertion.
        assertEquals(SolvimexConfig.APP_URL + SolvimexConfig.PUSH_URL, prefs().getString("APP_URL", "") + prefs().getString("PUSH_URL", ""));
        assertEquals(SolvimexConfig.APP_URL, Injection.provideHttpClient().getRetrofit().baseUrl().toString());
        // Handing back the host screen's intent with result code 200 makes the settings screen
        // send the user to login and finish itself.
        shadowOf(s).receiveResult(host.getIntent(), 200, null);
        waitStarted(LoginActivity.class);
        assertTrue(s.isFinishing());
    }

    /** Local attachments in pages of 10 without repeats; delete the tapped row; open with a viewer; search, its next page. */
    @Test
    public void localAttachments() throws Exception {
        File dir = new File(AppPathUtils.getAttachmentCacheDir());
        // Twelve empty PDFs get modification times one second apart, so 12.pdf is the newest and
        // the newest-first list reads from 12 down to 1.
        for (int i = 1; i <= 12; i++) {
            File file = new File(dir, i + ".pdf");
            new FileOutputStream(file).close();
            file.setLastModified(1700000000000L + i * 1000L);
        }
        LocalAttachActivity screen = meRow(login("zhangsan", "zhangsan123"), R.id.system_attach, LocalAttachActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_history);
        // The first page holds 10 rows: 12 down to 3.
        assertEquals("12,11,10,9,8,7,6,5,4,3", rows(list.getAdapter()));
        ((RefreshListFragment) screen.getFragment()).setOnRefreshListener().onPullUp();
        // A pull-up adds only the remaining 2 and 1, with no row shown twice.
        assertEquals("12,11,10,9,8,7,6,5,4,3,2,1", rows(list.getAdapter()));

        LocalAttachAdapter adapter = (LocalAttachAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Row index 2 is 10.pdf. Its remove icon deletes both the file and the row at once.
        adapter.getView(2, null, list).findViewById(R.id.iv_remove).performClick();
        assertFalse(new File(dir, "10.pdf").exists());
        assertEquals("12,11,9,8,7,6,5,4,3,2,1", rows(adapter));

        installViewer();
        // The tapped attachment is opened with a view intent of type application/pdf.
        list.performItemClick(null, 1, 1);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());

        EditText search = (EditText) screen.findViewById(R.id.et_search);
        search.setText("1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for 1 keeps the names that contain it, which are 12, 11 and 1, because 10 was
        // deleted.
        assertEquals("12,11,1", rows(adapter));
        ((RefreshListFragment) screen.getFragment()).setOnRefreshListener().onPullUp();
        // A pull-up during the search adds nothing, since all three matches already fit on the
        // first page.
        assertEquals("12,11,1", rows(adapter));
    }

    /** Document categories: hide one from the list, show it again, hide one from the grid, not one of the first two. */
    @Test
    public void documentCategories() throws Exception {
        TransactionActivity screen = meRow(login("zhangsan", "zhangsan123"), R.id.system_transaction, TransactionActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_transaction);
        GridView grid = (GridView) screen.findViewById(R.id.gv_transaction);
        // The list and the grid start with the same six categories in the same order.
        assertEquals("待办,已办,待阅,已阅,关注,创建", rows(list.getAdapter()));
        assertEquals("待办,已办,待阅,已阅,关注,创建", rows(grid.getAdapter()));
        // Row 2 is 待阅. Its tv_attend toggle reads 取消 while the category is shown.
        TextView toggle = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_attend);
        assertEquals("取消", toggle.getText().toString());
        toggle.performClick();
        // The wait lets the change reach the grid's adapter.
        idle(100);
        assertEquals("待办,已办,已阅,关注,创建", rows(grid.getAdapter()));
        // The row view is bound again so that its label reflects the new state.
        toggle = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_attend);
        assertEquals("添加", toggle.getText().toString());
        // Tapping 添加 brings 待阅 back, so the grid again has six items and position 5 below is 创建.
        toggle.performClick();
        idle(100);
        // Tapping a grid item hides that category; position 5 is the last one, 创建.
        grid.performItemClick(null, 5, 5);
        idle(100);
        assertEquals("待办,已办,待阅,已阅,关注", rows(grid.getAdapter()));
        grid.performItemClick(null, 1, 1); // the first two stay
        idle(100);
        assertEquals("待办,已办,待阅,已阅,关注", rows(grid.getAdapter()));
    }

    /** The main screen's toolbar and selected tab, and a settings screen's title bar: their colours. */
    static List<Integer> skinColours(MainActivity main, SingleFragmentActivity settings) {
        // Child 4 of the tab bar is read as the selected tab. Each background is cast to
        // ColorDrawable, so a drawable of any other kind fails with ClassCastException.
        View tab = ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4);
        return Arrays.asList(((ColorDrawable) main.findViewById(R.id.main_toolbar).getBackground()).getColor(),
                ((TextView) tab.findViewById(R.id.tv_tab_name)).getCurrentTextColor(),
                ((ColorDrawable) settings.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    /** Skins blue, red and green (default): each is loaded and kept; the title bars and the selected tab take its colour. */
    @Test
    public void skin() throws Exception {
        MainActivity main = login("zhangsan", "zhangsan123");
        SkinSettingActivity screen = meRow(main, R.id.skin_setting, SkinSettingActivity.class);
        // Green is checked at first, as the default skin.
        assertTrue(((CompoundButton) screen.findViewById(R.id.rb_green)).isChecked());
        screen.findViewById(R.id.rb_blue).performClick();
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        // Blue and red are kept as a custom skin path. Choosing green instead switches back to the
        // default rather than storing a path.
        assertTrue(SkinConfig.getCustomSkinPath(app).endsWith("skin_blue.skin"));
        // The main screen, opened before the switch, changes colour too, so a skin change reaches
        // activities that are already running.
        assertEquals(Arrays.asList(0xFF1E88E5, 0xFF1E88E5, 0xFF1E88E5), skinColours(main, screen));
        screen.findViewById(R.id.rb_red).performClick();
        assertTrue(SkinConfig.getCustomSkinPath(app).endsWith("skin_red.skin"));
        screen.findViewById(R.id.rb_green).performClick();
        assertTrue(SkinConfig.isDefaultSkin(app));
        assertEquals(Arrays.asList(0xFF2E9E5B, 0xFF2E9E5B, 0xFF2E9E5B), skinColours(main, screen));
    }

    /** The chosen start tab is saved and the main screen then opens on it. */
    @Test
    public void startTab() throws Exception {
        MainSettingActivity screen = meRow(login("zhangsan", "zhangsan123"), R.id.main_setting, MainSettingActivity.class);
        // The start tab is 消息 before any choice is made.
        assertEquals("消息", text(screen, R.id.tv_select_title));
        ((ListView) screen.findViewById(R.id.lv_select)).performItemClick(null, 2, 2);
        // The menu item saves the choice and closes the screen.
        shadowOf(screen).clickMenuItem(R.id.action_choose_class);
        assertTrue(screen.isFinishing());
        // A new MainActivity opens on page 2, the row that was chosen, with the title 应用.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntent(app)).setup().get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals("应用", main.getSupportActionBar().getTitle());
    }

    /** The sizes of a tab's name and of the 我的 tab's labels and rows. */
    static List<Float> textSizes(MainActivity main) {
        List<Float> sizes = new ArrayList<>();
        // findViewById returns the first tv_tab_name in the layout, so the first tab's label is
        // measured.
        sizes.add(((TextView) main.findViewById(R.id.tv_tab_name)).getTextSize());
        sizes.add(((TextView) main.findViewById(R.id.tv_duty)).getTextSize());
        // The row label is looked up inside the system_setting row, because other rows hold views
        // with the same id.
        sizes.add(((TextView) main.findViewById(R.id.system_setting).findViewById(R.id.tv_my_xx_title)).getTextSize());
        return sizes;
    }

    /** Chooses a size on the 字体大小 screen, previews it, saves; returns the restarted main screen. */
    MainActivity textSize(MainActivity main, int row, float preview) throws Exception {
        TextSettingActivity screen = meRow(main, R.id.text_setting, TextSettingActivity.class);
        ((ListView) screen.findViewById(R.id.lv_text)).performItemClick(null, row, row);
        // The preview in tv_first takes the chosen size before anything is saved; the 0.1 delta
        // allows for float rounding.
        assertEquals(preview, ((TextView) screen.findViewById(R.id.tv_first)).getTextSize(), 0.1f);
        shadowOf(screen).clickMenuItem(R.id.id_save);
        Intent restart = waitStarted(MainActivity.class);
        // The main screen restarts with FLAG_ACTIVITY_CLEAR_TASK, so screens built with the old
        // size are dropped.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Robolectric only records the restart, so the new MainActivity is built from that
        // recorded intent.
        return Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    }

    /** Text size: the row previews it, save restarts the main screen with its tabs, labels and rows in that size. */
    @Test
    public void textSizeChoice() throws Exception {
        MainActivity main = login("zhangsan", "zhangsan123");
        List<Float> normal = textSizes(main);
        // Row 2 previews at 32 px and row 0 at 24 px, as getTextSize reports pixels.
        MainActivity large = textSize(main, 2, 32f);
        // A plain TextView created with the restarted activity as its context also gets 32 px, not
        // only the views measured by textSizes.
        assertEquals(32f, new TextView(large).getTextSize(), 0.1f);
        MainActivity small = textSize(large, 0, 24f);
        // Each of the three measured sizes must be larger after the large choice and smaller after
        // the small one than it was at first.
        for (int i = 0; i < normal.size(); i++) {
            assertTrue(textSizes(large).get(i) > normal.get(i));
            assertTrue(textSizes(small).get(i) < normal.get(i));
        }
    }
}
