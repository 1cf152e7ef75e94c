/*
 * Tests a document's attachment list: download and open in a viewer, pause and resume, name and
 * missing-file rules, and stopping on leave. show builds an AttachFragment for document t1,
 * creates its presenter and hosts it in a bare FragmentActivity. It keeps the controller in host
 * so a test can destroy it. Download state is read back from DownloadInfoModel by attachment id.
 * Finished files in the attachment cache are compared with the server's files.
 */
package com.solvimex.emoa.ui.oa.detail.attach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.repository.DownloadInfoModel;
import com.solvimex.emoa.utils.AppPathUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AttachJobsTest extends AppTest {

    /**
     * Builds one attachment row in the map form the fragment takes, keyed Id, name, size, location
     * and updateTime. The location is left empty and the update time is fixed.
     */
    static Map<String, String> attachment(String id, String name, String size) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", id);
        map.put("name", name);
        map.put("size", size);
        map.put("location", "");
        map.put("updateTime", "2026-12-10 09:30:00");
        return map;
    }

    /** The screen of the last show. */
    ActivityController<FragmentActivity> host;

    /** The attachments of document t1 shown as a host would show them; a viewer app is installed. */
    @SafeVarargs
    final ListView show(Map<String, String>... attachments) throws Exception {
        installViewer();
        List<Map<String, String>> data = new ArrayList<>(Arrays.asList(attachments));
        AttachFragment fragment = AttachFragment.newInstance(data, "t1");
        // The presenter is created for its effect on the fragment; no reference to it is kept
        // here.
        new AttachPresenter(fragment);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, and the idle that follows lets its list
        // fill.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(100);
        return (ListView) fragment.getView().findViewById(R.id.lv_attach);
    }

    /** A document's attachments list, download and open; a transfer that broke off is paused, resumed with Range and opened. */
    @Test
    public void attachmentsDownloadPauseResumeAndOpen() throws Exception {
        final ListView rows = show(attachment("att1", "预算编制说明.txt", "172B"), attachment("att2", "会议纪要.txt", "318B"));
        // Both rows are laid out, so getChildAt(i) matches list position i in the clicks below.
        assertEquals(2, rows.getChildCount());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = waitOpened();
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertEquals("text/plain", opened.getType());
        assertArrayEquals(served("attachment_budget.txt"), Files.readAllBytes(file("预算编制说明.txt").toPath()));

        // the stand-in server drops the whole-file transfer of att2 after 120 bytes
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        // The partial file stops at 120 bytes. The next click on the row pauses it, recording
        // status 2 and the bytes already written.
        waitUntil("120 bytes", () -> file("会议纪要.txt").length() == 120);
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        DownloadInfo paused = new DownloadInfoModel().querySingle("att2");
        assertEquals(2, (int) paused.getStatus());
        assertEquals(120, paused.getAlreadyFileSize());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.rl_pause).getVisibility());
        // A third click resumes from the written bytes and opens the file when it is complete; the
        // record's status then reads 0.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        waitOpened();
        assertArrayEquals(served("attachment_minutes.txt"), Files.readAllBytes(file("会议纪要.txt").toPath()));
        assertEquals(0, (int) new DownloadInfoModel().querySingle("att2").getStatus());

        // Clicking an attachment already downloaded opens its file again.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(waitOpened().getData().toString().endsWith(".txt"));
    }

    /** A name leading out of the attachments folder is ignored; a downloaded attachment whose file was deleted downloads again. */
    @Test
    public void attachmentRules() throws Exception {
        // Both rows share the id att1. The name with "../" must create no record, so the second
        // row starts without one.
        final ListView rows = show(attachment("att1", "../预算编制说明.txt", "172B"), attachment("att1", "预算编制说明.txt", "172B"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        idle(100);
        assertNull(new DownloadInfoModel().querySingle("att1"));

        rows.performItemClick(rows.getChildAt(1), 1, 0);
        waitOpened();
        assertTrue(file("预算编制说明.txt").delete());
        // Nothing was written one folder above the attachment cache.
        assertFalse(new File(file("预算编制说明.txt").getParentFile().getParentFile(), "预算编制说明.txt").exists());
        // The record still says downloaded but the file is gone, so this click must fetch the file
        // again.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        waitOpened();
        assertArrayEquals(served("attachment_budget.txt"), Files.readAllBytes(file("预算编制说明.txt").toPath()));
    }

    /** A download paused before any progress showed pauses at 0; shown again, the row shows that pause and no download icon; it resumes and opens. */
    @Test
    public void attachmentPausedAtOnceShownAgainAndResumed() throws Exception {
        ListView rows = show(attachment("att2", "会议纪要.txt", "318B"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // the file is made; its progress waits on the main thread, which does not run meanwhile
        for (long end = System.currentTimeMillis() + 20000; !file("会议纪要.txt").exists() && System.currentTimeMillis() < end; ) {
            // Sleeps in short steps, for up to 20 seconds, while only the download thread runs,
            // until it creates the file.
            Thread.sleep(5);
        }
        // This click pauses the download before any progress was shown.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(2, (int) new DownloadInfoModel().querySingle("att2").getStatus());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.rl_pause).getVisibility());

        // Calling show again builds a new fragment and host, so the row must get its paused state
        // from the saved record.
        rows = show(attachment("att2", "会议纪要.txt", "318B"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.rl_pause).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ic_download).getVisibility());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        waitOpened();
        assertArrayEquals(served("attachment_minutes.txt"), Files.readAllBytes(file("会议纪要.txt").toPath()));
    }

    /** Leaving the screen while a download runs stops that download. */
    @Test
    public void leavingStopsDownload() throws Exception {
        ListView rows = show(attachment("att1", "预算编制说明.txt", "172B"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Real time passes for the download thread without the main looper running.
        Thread.sleep(1000);
        host.pause().stop().destroy();
        idle(300);
        // The record is left at status 1 and no toast appears, so the download did not finish
        // after the host was destroyed.
        assertEquals(1, (int) new DownloadInfoModel().querySingle("att1").getStatus());
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Where downloaded attachments are written; the name is used unchanged as a child of the cache
     * folder.
     */
    static File file(String name) {
        return new File(AppPathUtils.getAttachmentCacheDir(), name);
    }

    /**
     * Reads a file exactly as the stub server serves it, relative to the working directory.
     */
    static byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/server/files", name).toPath());
    }
}
