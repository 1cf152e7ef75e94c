package com.solvimex.emoa.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.ui.main.affair.AffairFragment;
import com.solvimex.emoa.ui.web.WebActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MainJobsTest extends AppTest {

    /** M1: five tabs in order, the saved start tab, the chat tab's toolbar menu, and its scan result reaching the tab. */
    @Test
    public void mainScreenTabsStartTabMenuAndResults() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(AppConstants.MAIN_POSITION, 4).commit();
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
        idle(200);
        assertNull(toolbar.getMenu().findItem(R.id.id_scan));

        bar.getChildAt(0).performClick();
        idle(200);
        assertEquals("消息", main.getSupportActionBar().getTitle());
        assertNotNull(toolbar.getMenu().findItem(R.id.id_scan));
        toolbar.getMenu().performIdentifierAction(R.id.id_scan, 0);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "#/home/content/notice"));
        Intent web = waitStarted(WebActivity.class);
        assertEquals("http://127.0.0.1:18080/h5/index.html#/home/content/notice", web.getStringExtra("H5_URL"));
    }

    /** M3: the 门户 tab loads userInfo's h5indexUrl only when first shown, with the session cookie for its host. */
    @Test
    public void portalTabLoadsIndexWithSessionWhenShown() throws Exception {
        MainActivity main = login("zhangsan", "zhangsan123");
        AffairFragment affair = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AffairFragment) {
                affair = (AffairFragment) f;
            }
        }
        assertNotNull(affair);
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) affair.getView()).getView();
        assertNull(shadowOf(web).getLastLoadedUrl());

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        idle(100);
        String url = AppConstants.userInfo.getH5indexUrl();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(AppConstants.COOKIE));
    }
}
