package com.solvimex.emoa.ui.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.greendao.gen.DownloadInfoDao;
import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.net.download.filedownlibrary.FileDown;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.widget.SuperFileView2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

public class WebJobsTest extends AppTest {

    static final String APK_URL = "http://127.0.0.1:18080/mpp/version/download?id=v2&dataField=program&nameField=fileName";

    /** A viewer app on the device that opens any file (ACTION_VIEW). */
    public static void installViewer(Application app) throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        pm.addIntentFilterForActivity(viewer, filter);
    }

    /** Waits until the app opens a file in another app and returns that intent. */
    public static Intent waitOpened(Application app) throws Exception {
        final Intent[] opened = new Intent[1];
        waitUntil("a file opened", () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    opened[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return opened[0];
    }

    static ShadowWebView page(View webFragmentView) {
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) webFragmentView).getView());
    }

    /** M4: WebActivity opens a page from its getIntent (apps, chat rows, scans) and from a pushed message's notification. */
    @Test
    public void webActivityOpensPageFromIntentAndPush() throws Exception {
        login("zhangsan", "zhangsan123");
        String url = "http://127.0.0.1:18080/h5/index.html#/home/content/notice";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, WebActivity.getIntent(app, url, "通知公告")).setup().get();
        assertEquals("通知公告", ((TextView) web.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals(url, page(web.getFragment().getView()).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(AppConstants.COOKIE));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "{\"type\":\"TODO\",\"title\":\"请审批预算\",\"openUrl\":\"#/home/content/todo\",\"dataId\":\"t1\"}"));
        idle(100);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("待办提醒", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("t1", tap.getStringExtra("ID"));
        WebActivity pushed = Robolectric.buildActivity(WebActivity.class, tap).setup().get();
        assertEquals("http://127.0.0.1:18080/h5/index.html#/home/content/todo", page(pushed.getFragment().getView()).getLastLoadedUrl());
    }

    /** M5: a file link in the portal page downloads into the transfer list, which pauses, resumes and opens the file. */
    @Test
    public void fileLinkDownloadsIntoTransferListThatPausesResumesAndOpens() throws Exception {
        installViewer(app);
        MainActivity main = login("zhangsan", "zhangsan123");
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        idle(100);
        View portal = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.solvimex.emoa.ui.main.affair.AffairFragment) {
                portal = f.getView();
            }
        }
        page(portal).getDownloadListener().onDownloadStart(APK_URL, "", "attachment", "application/vnd.android.package-archive", 238);
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class, waitStarted(DownloadListActivity.class)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_list);
        assertEquals(1, rows.getAdapter().getCount());
        final DownloadInfoDao downloads = FileDown.getFileDown().getDaoSession().getDownloadInfoDao();
        waitUntil("the download", () -> downloads.load(APK_URL).getIsComplete());
        // (a download finishing after the list opened is opened at once)
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        assertEquals(R.mipmap.ic_finish, icon(rows));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = waitOpened(app);
        assertEquals("application/vnd.android.package-archive", opened.getType());
        assertTrue(opened.getData().toString().endsWith("mailDownLoad/emoa-5.0.60.apk"));
        File file = new File(downloads.load(APK_URL).getLocalPath());
        byte[] served = Files.readAllBytes(new File("stubs/server/files/emoa-5.0.60.apk").toPath());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // the user deleted the file: tapping downloads it again; pause it while it runs, then resume
        assertTrue(file.delete());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        long end = System.currentTimeMillis() + 20000;
        while (AppConstants.currentDownLoad.get(APK_URL).getDownStatus() != 16 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(7, AppConstants.currentDownLoad.get(APK_URL).getDownStatus());
        assertEquals(R.mipmap.ic_pause, icon(rows));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitOpened(app);
        assertEquals(17, AppConstants.currentDownLoad.get(APK_URL).getDownStatus());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitOpened(app);
    }

    static int icon(ListView rows) {
        ImageView icon = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_pause);
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    /** M6: FileActivity.show previews a url (downloaded into the attachments folder first) and a local path. */
    @Test
    public void filePreviewShowsDownloadedUrlAndLocalFile() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileActivity.show(host, "http://127.0.0.1:18080/mpp/h5app/download?id=a01&dataField=appLogo&nameField=fileName");
        final FileActivity remote = Robolectric.buildActivity(FileActivity.class, waitStarted(FileActivity.class)).setup().get();
        waitUntil("the preview", () -> remote.findViewById(R.id.progressBarNormal).getVisibility() == View.GONE);
        File saved = new File(AppPathUtils.getAttachmentCacheDir(), "todo.png");
        assertEquals(new File("stubs/server/files/app_todo.png").length(), saved.length());
        assertEquals("todo", ((TextView) remote.findViewById(R.id.tv_main_title)).getText().toString());
        assertTrue(((SuperFileView2) remote.findViewById(R.id.mSuperFileView)).getChildAt(0) instanceof ImageView);

        File note = new File(AppPathUtils.getAttachmentCacheDir(), "说明.txt");
        Files.write(note.toPath(), "会议改到三楼".getBytes(StandardCharsets.UTF_8));
        FileActivity.show(host, note.getPath());
        FileActivity local = Robolectric.buildActivity(FileActivity.class, waitStarted(FileActivity.class)).setup().get();
        View shown = ((SuperFileView2) local.findViewById(R.id.mSuperFileView)).getChildAt(0);
        assertEquals("会议改到三楼", ((TextView) ((ScrollView) shown).getChildAt(0)).getText().toString());
    }
}
