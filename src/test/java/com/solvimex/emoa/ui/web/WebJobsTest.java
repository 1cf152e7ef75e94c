/*
 * Robolectric tests of the web and file screens. They cover WebActivity loading a page with the
 * session cookie, downloads started from the portal page's WebView into the transfer list
 * (completion, re-download after the file is deleted, pause, resume and failure) and FileActivity
 * previewing a remote and a local file. Downloads run on real threads, so the tests poll with
 * waitUntil or by running main-looper tasks one at a time. They read download state from the
 * DownloadInfoDao and from AppConstants.currentDownLoad, both keyed by the download URL.
 */
package com.solvimex.emoa.ui.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import com.solvimex.emoa.ui.main.affair.AffairFragment;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.widget.SuperFileView2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebJobsTest extends AppTest {

    /**
     * This URL is also the key of the download's row in the DAO and in currentDownLoad.
     */
    static final String APK_URL = "http://127.0.0.1:18080/mpp/version/download?id=v2&dataField=program&nameField=fileName";

    /** WebActivity opens a page from its getIntent (apps, chat rows, scans), with the session (from a push: BroadcastJobsTest.pushMessagesOpenTheirPages). */
    @Test
    public void webActivityOpensPageWithSession() throws Exception {
        login("zhangsan", "zhangsan123");
        String url = "http://127.0.0.1:18080/h5/index.html#/home/content/notice";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, WebActivity.getIntent(app, url, "通知公告")).setup().get();
        assertEquals("通知公告", text(web, R.id.tv_main_title));
        // The page is loaded with its URL unchanged, and the session cookie is already set for
        // that URL.
        assertEquals(url, webPage(web.getFragment().getView()).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains(AppConstants.COOKIE));
    }

    /** A file link in the portal page downloads into the transfer list, which pauses, resumes and opens the file. */
    @Test
    public void fileLinkDownloadsIntoTransferListThatPausesResumesAndOpens() throws Exception {
        installViewer();
        MainActivity main = login("zhangsan", "zhangsan123");
        tab(main, 1);
        // The WebView's download listener is called directly with the link's details, as the
        // WebView does for a file link.
        webPage(fragment(main, AffairFragment.class).getView()).getDownloadListener().onDownloadStart(APK_URL, "", "attachment", "application/vnd.android.package-archive", 238);
        DownloadListActivity list = started(DownloadListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_list);
        assertEquals(1, rows.getAdapter().getCount());
        final DownloadInfoDao downloads = FileDown.getFileDown().getDaoSession().getDownloadInfoDao();
        // Completion is read from the stored download row, not from the list UI.
        waitUntil("the download", () -> downloads.load(APK_URL).getIsComplete());
        // (a download finishing after the list opened is opened at once)
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // ic_finish marks a completed row.
        assertEquals(R.mipmap.ic_finish, icon(rows));
        // A tap on a completed row opens the file with a view intent.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = waitOpened();
        assertEquals("application/vnd.android.package-archive", opened.getType());
        assertTrue(opened.getData().toString().endsWith("mailDownLoad/emoa-5.0.60.apk"));
        File file = new File(downloads.load(APK_URL).getLocalPath());
        byte[] served = Files.readAllBytes(new File("stubs/server/files/emoa-5.0.60.apk").toPath());
        // The saved file matches the served file byte for byte.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        // the user deleted the file: tapping downloads it again; pause it while it runs, then resume
        assertTrue(file.delete());
        // With the file gone, a tap starts the download again instead of opening it.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Polls for up to 20 seconds, running one main-looper task per pass, until the status is
        // 16. The loop also ends at the deadline, so a status that never comes shows up in the
        // assertions below.
        long end = System.currentTimeMillis() + 20000;
        while (AppConstants.currentDownLoad.get(APK_URL).getDownStatus() != 16 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // After this tap the status is 7 and the row shows ic_pause.
        assertEquals(7, AppConstants.currentDownLoad.get(APK_URL).getDownStatus());
        assertEquals(R.mipmap.ic_pause, icon(rows));
        // The next tap resumes. The download finishes and opens, and the file again matches the
        // served bytes despite the pause.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitOpened();
        assertEquals(17, AppConstants.currentDownLoad.get(APK_URL).getDownStatus());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // Tapping the completed row again opens the file once more.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitOpened();
    }

    /** A download that fails (the file is not on the server) shows as paused, and a tap starts it again. */
    @Test
    public void failedDownloadCanBeStartedAgain() throws Exception {
        MainActivity main = login("zhangsan", "zhangsan123");
        tab(main, 1);
        String url = "http://127.0.0.1:18080/mpp/version/download?id=v9&dataField=program&nameField=fileName";
        webPage(fragment(main, AffairFragment.class).getView()).getDownloadListener().onDownloadStart(url, "", "attachment", "application/octet-stream", 0);
        DownloadListActivity list = started(DownloadListActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.lv_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // A failed download shows ic_pause on its row.
        waitUntil("the failure shown", () -> icon(rows) == R.mipmap.ic_pause);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // A tap on the failed row starts it again, and the status becomes 6.
        assertEquals(6, AppConstants.currentDownLoad.get(url).getDownStatus());
    }

    /**
     * Binds a fresh view for row 0 and returns the resource id its iv_pause drawable was created
     * from, or 0 when the icon is not visible, so tests compare it against R.mipmap ids.
     */
    static int icon(ListView rows) {
        ImageView icon = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_pause);
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    /** FileActivity.show previews a url (downloaded into the attachments folder first; named by its header, else by the url) and a local path. */
    @Test
    public void filePreviewShowsDownloadedUrlAndLocalFile() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileActivity.show(host, "http://127.0.0.1:18080/mpp/h5app/download?id=a01&dataField=appLogo&nameField=fileName");
        final FileActivity remote = started(FileActivity.class);
        // A preview is finished once its progress bar is gone.
        waitUntil("the preview", () -> remote.findViewById(R.id.progressBarNormal).getVisibility() == View.GONE);
        File saved = new File(AppPathUtils.getAttachmentCacheDir(), "todo.png");
        assertEquals(new File("stubs/server/files/app_todo.png").length(), saved.length());
        assertEquals("todo", text(remote, R.id.tv_main_title));
        // An image is shown as an ImageView, the first child of SuperFileView2.
        assertTrue(((SuperFileView2) remote.findViewById(R.id.mSuperFileView)).getChildAt(0) instanceof ImageView);

        // a file served plainly, with no Content-Disposition: named by the url
        FileActivity.show(host, "http://127.0.0.1:18080/h5/index.html");
        final FileActivity page = started(FileActivity.class);
        waitUntil("the page", () -> page.findViewById(R.id.progressBarNormal).getVisibility() == View.GONE);
        // With no header, the last path segment index.html names the saved file, and the title
        // drops the extension.
        assertEquals("index", text(page, R.id.tv_main_title));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/h5/index.html").toPath()),
                Files.readAllBytes(new File(AppPathUtils.getAttachmentCacheDir(), "index.html").toPath()));

        File note = new File(AppPathUtils.getAttachmentCacheDir(), "说明.txt");
        Files.write(note.toPath(), "会议改到三楼".getBytes(StandardCharsets.UTF_8));
        // A local path is shown directly, with no download.
        FileActivity.show(host, note.getPath());
        FileActivity local = started(FileActivity.class);
        View shown = ((SuperFileView2) local.findViewById(R.id.mSuperFileView)).getChildAt(0);
        // A text file is shown as a TextView inside a ScrollView; the UTF-8 text comes back
        // unchanged.
        assertEquals("会议改到三楼", ((TextView) ((ScrollView) shown).getChildAt(0)).getText().toString());
    }
}
