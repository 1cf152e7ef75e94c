/*
 * Robolectric tests of the apps tab and the screens it leads to: the grid of shown apps, the
 * all-apps screen, the start-application dialog, search, the common-apps settings screen, splash
 * image caching, and the merge of the server's app list. Tests change AppInfo rows through
 * AppInfoModel, then send the "UPDATE_APPLY_CATEGORY" broadcast so screens reload. They wait on
 * adapter counts rather than fixed delays. Opening an app is checked through the extras of the
 * next started WebActivity intent, whose URL must equal H5 plus the app's route.
 */
package com.solvimex.emoa.ui.main.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.AppInfoModel;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.main.contacts.ContactsDetailActivity;
import com.solvimex.emoa.ui.setting.apply.ApplySettingActivity;
import com.solvimex.emoa.ui.splash.SplashActivity;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.utils.AppPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AppsJobsTest extends AppTest {

    /**
     * Base that every app route is appended to; assertOpensWeb compares H5_URL with H5 + route, so
     * the served index path must match this exactly.
     */
    private static final String H5 = "http://127.0.0.1:18080/h5/index.html";
    /**
     * Set only by openAppsGrid, so tests that switch tabs or broadcast through main must call it
     * first.
     */
    private MainActivity main;

    /** Logs in as zhangsan and opens the 应用 tab once its grid shows the 8 shown apps and the 更多功能 cell. */
    private AbsListView openAppsGrid() throws Exception {
        main = login("zhangsan", "zhangsan123");
        tab(main, 2);
        final AbsListView grid = (AbsListView) fragment(main, ApplyNewFragment.class).getView().findViewById(R.id.gv_my_apply);
        // Nine cells are eight shown apps plus the 更多功能 cell; waiting for the count ensures the
        // app list has loaded before any assertion.
        waitUntil("my apps", () -> grid.getAdapter().getCount() == 9);
        return grid;
    }

    /** The visible text of view id in each cell of a grid or list. */
    private static List<String> texts(AbsListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView inflates a fresh cell for every position, so cells that
            // are not laid out are read too, and the result reflects adapter data.
            TextView tv = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
            // A hidden count view yields "" so the list keeps one entry per cell; for example the
            // badge row reads "2", "", "1", ….
            texts.add(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "");
        }
        return texts;
    }

    private static AbsListView list(Activity activity, int id) {
        return (AbsListView) activity.findViewById(id);
    }

    private void assertOpensWeb(String route, String title) throws Exception {
        // Only the newest WebActivity start is inspected, so each app tap must be followed by
        // exactly one check.
        Intent web = waitStarted(WebActivity.class);
        assertEquals(H5 + route, web.getStringExtra("H5_URL"));
        assertEquals(title, web.getStringExtra("TITLE"));
    }

    /** My apps (8 at most) with 更多功能, badges of the to-do counts, the banner's images; a tap opens the app. */
    @Test
    public void myAppsGridOpensApp() throws Exception {
        AbsListView grid = openAppsGrid();
        assertEquals(Arrays.asList("待办事项", "发文管理", "待阅事项", "会议管理", "已办事项", "考勤打卡", "已阅事项", "日程安排", "更多功能"),
                texts(grid, R.id.tv_item));
        // Badges arrive after the grid, so the first cell's count is awaited before the whole
        // badge row is compared.
        waitUntil("badges", () -> texts(grid, R.id.tv_count).get(0).equals("2"));
        assertEquals(Arrays.asList("2", "", "1", "", "1", "", "", "", ""), texts(grid, R.id.tv_count));
        BGABanner banner = (BGABanner) main.findViewById(R.id.banner);
        waitUntil("banner", () -> banner.getItemCount() == 3);
        // Three cached files for three banner items shows the images were written to disk; the
        // count assumes the cache directory held nothing else.
        assertEquals(3, new File(AppPathUtils.getInstance().getImageBannerCacheDir()).list().length);
        tap(grid, 1);
        assertOpensWeb("#/home/content/ecoa.fwgl/ecoa.fwgl", "发文管理");
    }

    /** All apps by section (最新应用 holds the to-do lists), each app once after a refresh; a tap opens the app. */
    @Test
    public void allAppsBySection() throws Exception {
        // Cell 8 is 更多功能, the cell after the eight shown apps.
        tap(openAppsGrid(), 8);
        ApplyMoreActivity more = started(ApplyMoreActivity.class);
        int[] sections = {R.id.gv_workSpace, R.id.gv_document, R.id.gv_attendance, R.id.gv_meeting, R.id.gv_work};
        // gv_work is polled as the signal that the sections have filled; it holds one app.
        waitUntil("sections", () -> list(more, R.id.gv_work).getAdapter().getCount() == 1);
        // 设置页隐藏了发文管理后广播刷新：常用少一个，各分区不重复
        AppInfo fwgl = new AppInfoModel().querryListByAppID("a05");
        // Hiding a05 and broadcasting takes gv_common from 9 cells (8 apps plus 发起申请, as
        // startAnApplication shows) to 8.
        fwgl.setShow(false);
        fwgl.update();
        more.sendBroadcast(new Intent("UPDATE_APPLY_CATEGORY"));
        waitUntil("refresh", () -> list(more, R.id.gv_common).getAdapter().getCount() == 8);
        // The sections list every app regardless of the shown flag, so 发文管理 still appears under
        // gv_document below.
        assertEquals(Arrays.asList("待办事项", "待阅事项", "已办事项", "已阅事项"), texts(list(more, sections[0]), R.id.tv_item));
        assertEquals(Arrays.asList("发文管理", "收文管理"), texts(list(more, sections[1]), R.id.tv_item));
        assertEquals(Arrays.asList("考勤打卡"), texts(list(more, sections[2]), R.id.tv_item));
        assertEquals(Arrays.asList("会议管理"), texts(list(more, sections[3]), R.id.tv_item));
        assertEquals(Arrays.asList("日程安排"), texts(list(more, sections[4]), R.id.tv_item));
        // gv_new holds the same four to-do lists, and its ln_new header is expected to be visible.
        assertEquals(Arrays.asList("待办事项", "待阅事项", "已办事项", "已阅事项"), texts(list(more, R.id.gv_new), R.id.tv_item));
        assertEquals(View.VISIBLE, more.findViewById(R.id.ln_new).getVisibility());
        // Position 1 in gv_document is 收文管理, the app not in the common grid.
        tap(list(more, R.id.gv_document), 1);
        assertOpensWeb("#/home/content/ecoa.swgl/ecoa.swgl", "收文管理");
    }

    /** My apps with four apps hidden (as the settings screen does): the 更多功能 cell takes 已办事项's cell without its badge. */
    @Test
    public void moreCellTakesNoBadge() throws Exception {
        AbsListView grid = openAppsGrid();
        // Cell 4 starts with a badge of 1; waiting for it ensures the later check sees a cell that
        // carried a badge before the refresh.
        waitUntil("badges", () -> texts(grid, R.id.tv_count).get(4).equals("1"));
        // Hiding four of the eight shown apps leaves four, so 更多功能 moves into cell 4.
        for (String id : new String[]{"a05", "a07", "a08", "a09"}) {
            AppInfo info = new AppInfoModel().querryListByAppID(id);
            info.setShow(false);
            info.update();
        }
        main.sendBroadcast(new Intent("UPDATE_APPLY_CATEGORY"));
        // Five children shows the grid has been laid out again. The badge at cell 2 shows the
        // counts were reapplied, because getChildAt reads laid-out views that may be rebound from
        // earlier cells.
        waitUntil("refresh", () -> grid.getChildCount() == 5 && texts(grid, R.id.tv_count).get(2).equals("1"));
        View more = grid.getChildAt(4);
        assertEquals("更多功能", ((TextView) more.findViewById(R.id.tv_item)).getText().toString());
        // The moved 更多功能 cell must hide its count view rather than keep the badge its view showed
        // before.
        assertEquals(View.GONE, more.findViewById(R.id.tv_count).getVisibility());
    }

    /** 发起申请 lists the apps to start (not the four to-do lists) and opens the chosen one. */
    @Test
    public void startAnApplication() throws Exception {
        tap(openAppsGrid(), 8);
        ApplyMoreActivity more = started(ApplyMoreActivity.class);
        AbsListView common = list(more, R.id.gv_common);
        // Nine cells are eight common apps plus 发起申请 as the last one.
        waitUntil("common apps", () -> common.getAdapter().getCount() == 9);
        assertEquals("发起申请", texts(common, R.id.tv_item).get(8));
        tap(common, 8);
        // The dialog is added as a fragment transaction, so the looper runs before the lookup by
        // tag "SETTING".
        idle(100);
        DialogFragment dialog = (DialogFragment) more.getSupportFragmentManager().findFragmentByTag("SETTING");
        AbsListView apps = (AbsListView) dialog.getView().findViewById(R.id.gv_apps);
        // The dialog lists the five apps that can be started and leaves out the four to-do lists;
        // position 2 is 考勤打卡.
        assertEquals(Arrays.asList("发文管理", "会议管理", "考勤打卡", "日程安排", "收文管理"), texts(apps, R.id.tv_item));
        tap(apps, 2);
        assertOpensWeb("#/home/content/ecoa.kqgl.daka/ecoa.kqgl.daka", "考勤打卡");
        idle(100);
        // Choosing an app dismisses the dialog, so its tag no longer resolves.
        assertNull(more.getSupportFragmentManager().findFragmentByTag("SETTING"));
    }

    /** Search apps and people in the local data; an app opens in WebActivity, a person in the detail screen. */
    @Test
    public void searchAppsAndPeople() throws Exception {
        AbsListView grid = openAppsGrid();
        // 通讯录页签登录后把人员存到本地
        waitUntil("local people", () -> !new UserModel().getUserByBlur("李").isEmpty());
        ((View) grid.getParent()).findViewById(R.id.et_search).performClick();
        ApplySearchActivity search = started(ApplySearchActivity.class);
        EditText text = (EditText) search.findViewById(R.id.et_search);
        // Results are asserted right after setText, so the filter must run synchronously on text
        // change.
        text.setText("管理");
        assertEquals(Arrays.asList("发文管理", "会议管理", "收文管理"), texts(list(search, R.id.lv_apply), R.id.tv_name));
        // When no person matches, the people header tv_user is hidden; the "李" search below hides
        // the apps header tv_apply the same way.
        assertEquals(View.GONE, search.findViewById(R.id.tv_user).getVisibility());
        tap(list(search, R.id.lv_apply), 1);
        assertOpensWeb("#/home/content/ecoa.hygl.hygl/ecoa.hygl.hygl", "会议管理");
        // One person matches; tapping the row passes the User as the "USER" extra to
        // ContactsDetailActivity.
        text.setText("李");
        AbsListView people = list(search, R.id.lv_user);
        assertEquals(1, people.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.tv_apply).getVisibility());
        tap(people, 0);
        User user = (User) waitStarted(ContactsDetailActivity.class).getSerializableExtra("USER");
        assertEquals("李四", user.getName());
    }

    /** From Me, hide an app, show a hidden one (8 at most), drag to reorder; leaving saves and the apps tab reloads. */
    @Test
    public void commonAppsSettings() throws Exception {
        AbsListView tabGrid = openAppsGrid();
        tab(main, 4);
        main.findViewById(R.id.system_apply).performClick();
        ActivityController<ApplySettingActivity> controller =
                Robolectric.buildActivity(ApplySettingActivity.class, waitStarted(ApplySettingActivity.class)).setup();
        ApplySettingActivity setting = controller.get();
        AbsListView grid = list(setting, R.id.gv_apply);
        AbsListView hidden = list(setting, R.id.lv_apply);
        assertEquals(Arrays.asList("收文管理"), texts(hidden, R.id.tv_name));
        // 已有8个：添加被拒
        hidden.getAdapter().getView(0, null, hidden).findViewById(R.id.tv_attend).performClick();
        // With eight apps already shown, adding the only hidden app is refused with this toast and
        // the grid stays at eight.
        assertEquals("最多只能添加8个应用", ShadowToast.getTextOfLatestToast());
        assertEquals(8, grid.getAdapter().getCount());
        // Tapping a grid cell hides that app: 发文管理 at position 1 joins the hidden list ahead of
        // 收文管理.
        tap(grid, 1);
        assertEquals(Arrays.asList("发文管理", "收文管理"), texts(hidden, R.id.tv_name));
        // With seven shown, adding 收文管理 (hidden position 1) brings the grid back to eight and
        // appends it last.
        hidden.getAdapter().getView(1, null, hidden).findViewById(R.id.tv_attend).performClick();
        waitUntil("shown again", () -> grid.getAdapter().getCount() == 8);
        assertEquals(Arrays.asList("发文管理"), texts(hidden, R.id.tv_name));
        // 长按第1个拖到第3个
        idle(200);
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        long down = SystemClock.uptimeMillis();
        // A held ACTION_DOWN starts the drag, which hides the original cell; the test waits for
        // INVISIBLE instead of timing the long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        waitUntil("lifted", () -> grid.getChildAt(0).getVisibility() == View.INVISIBLE);
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                third.getLeft() + 5, third.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                third.getLeft() + 5, third.getTop() + 5, 0));
        // The grid before the drag is 待办事项, 待阅事项, 会议管理, … 收文管理. Moving cell 0 to cell 2 puts 待办事项
        // third and shifts the two cells before it left by one.
        List<String> order = Arrays.asList("待阅事项", "会议管理", "待办事项", "已办事项", "考勤打卡", "已阅事项", "日程安排", "收文管理");
        assertEquals(order, texts(grid, R.id.tv_apply_name));
        // Destroying the settings screen saves the order, and the apps tab reloads to the same
        // order followed by 更多功能.
        controller.pause().stop().destroy();
        List<String> tab = new ArrayList<>(order);
        tab.add("更多功能");
        waitUntil("apps tab reloaded", () -> texts(tabGrid, R.id.tv_item).equals(tab));
    }

    /** The splash images are fetched into the folder the splash reads; the next launch shows them. */
    @Test
    public void splashImagesForNextLaunch() throws Exception {
        openAppsGrid();
        // Equal length with the served file shows the download finished, not just started.
        long size = new File("stubs/server/files/splash1.png").length();
        File splash = new File(AppPathUtils.getInstance().getImageDiskCacheDir(), "splash/splash1.png");
        waitUntil("splash image", () -> splash.length() == size);
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a cached image, the next SplashActivity hides iv_splash and shows one banner item.
        assertEquals(View.GONE, next.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(1, ((BGABanner) next.findViewById(R.id.splash)).getItemCount());
    }

    /**
     * The merge of the server's list: stored apps keep the user's order, apps new to the table go
     * last and are shown only while fewer than 8 are shown (a stale shown app still counts), an
     * app the server no longer lists leaves the grid.
     */
    @Test
    public void mergeOrdersNewAppsLastUpToEight() throws Exception {
        AbsListView grid = openAppsGrid();
        AppInfoModel model = new AppInfoModel();
        AppInfo fwgl = model.querryListByAppID("a05");
        // An order of -1 sorts a05 before every other stored app, which shows the stored order
        // survives the merge.
        fwgl.setOrder(-1);
        fwgl.update();
        // Deleting these rows makes the three apps new to the table on the next merge, so they are
        // appended in the server's order.
        for (String id : new String[]{"a08", "a09", "a06"}) {
            model.querryListByAppID(id).delete();
        }
        // x99 is shown and stored but not in the server's list; it still occupies a shown slot
        // while the merge counts toward eight.
        AppInfo gone = new AppInfo();
        gone.setId("x99");
        gone.setAppName("停用应用");
        gone.setStatus(1);
        gone.setShow(true);
        gone.setOrder(4);
        gone.setDepartmentCode("mzzjj");
        gone.save();
        main.sendBroadcast(new Intent("UPDATE_APPLY_CATEGORY"));
        // Six stored shown apps plus x99 make seven, so only the first new app is shown (会议管理,
        // placed last) and the later ones stay hidden. Dropping x99 leaves seven apps plus 更多功能.
        waitUntil("refresh", () -> grid.getAdapter().getCount() == 8);
        assertEquals(Arrays.asList("发文管理", "待办事项", "待阅事项", "已办事项", "考勤打卡", "已阅事项", "会议管理", "更多功能"),
                texts(grid, R.id.tv_item));
        AppInfo swgl = model.querryListByAppID("a06");
        assertEquals(false, swgl.isShow());
        // a06 was merged after a08, so it gets the larger order and is not shown.
        assertTrue(swgl.getOrder() > model.querryListByAppID("a08").getOrder());
    }
}
