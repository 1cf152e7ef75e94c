/*
 * Robolectric tests of the main screen after login. One test checks the five tab labels in order.
 * It checks that a start position saved in preferences before login selects the pager page and the
 * action bar title. It also checks that the scan menu item appears only once the first tab is
 * chosen, and that tapping it launches CaptureActivity. The other test checks that the second
 * tab's web page is loaded only on first display and that the session cookie is set for that URL.
 */
package com.solvimex.emoa.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.ui.main.affair.AffairFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class MainJobsTest extends AppTest {

    /** Five tabs in order, the saved start tab, the chat tab's toolbar menu (its scan result reaching the tab: ChatJobsTest.scanResult). */
    @Test
    public void mainScreenTabsStartTabAndMenu() throws Exception {
        // commit() writes synchronously, so the saved position is in place before login builds the
        // main screen that later reports page 4.
        prefs().edit().putInt(AppConstants.MAIN_POSITION, 4).commit();
        MainActivity main = login("zhangsan", "zhangsan123");
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tab_bar);
        String[] names = new String[bar.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) bar.getChildAt(i).findViewById(R.id.tv_tab_name)).getText().toString();
        }
        assertArrayEquals(new String[]{"消息", "门户", "应用", "通讯录", "我的"}, names);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals("我的", main.getSupportActionBar().getTitle());
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.main_toolbar);
        // Letting the looper run first means the null check sees the built menu for tab 4, not a
        // menu that does not exist yet.
        idle(200);
        assertNull(toolbar.getMenu().findItem(R.id.id_scan));

        tab(main, 0);
        // Switching to tab 0 rebuilds the toolbar menu, so the scan item is polled for rather than
        // read at once.
        waitUntil("the 消息 menu", () -> toolbar.getMenu().findItem(R.id.id_scan) != null);
        assertEquals("消息", main.getSupportActionBar().getTitle());
        toolbar.getMenu().performIdentifierAction(R.id.id_scan, 0);
        waitStarted(CaptureActivity.class);
    }

    /** The 门户 tab loads userInfo's h5indexUrl only when first shown, with the session cookie for its host. */
    @Test
    public void portalTabLoadsIndexWithSessionWhenShown() throws Exception {
        MainActivity main = login("zhangsan", "zhangsan123");
        ShadowWebView web = webPage(fragment(main, AffairFragment.class).getView());
        // The page is created with the fragment but still holds no URL, which ties the load to
        // showing the tab.
        assertNull(web.getLastLoadedUrl());

        tab(main, 1);
        String url = AppConstants.userInfo.getH5indexUrl();
        waitUntil("the portal", () -> url.equals(web.getLastLoadedUrl()));
        // The cookie is looked up by the loaded URL itself, so this proves the cookie was stored
        // for that page's host.
        assertTrue(CookieManager.getInstance().getCookie(url).contains(AppConstants.COOKIE));
    }
}
