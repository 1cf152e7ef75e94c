/*
 * Robolectric tests of chat, run against a live XMPP server. The app logs in through chatLogin,
 * and peer accounts are driven as plain Smack connections that send through say. The app's
 * outgoing messages land in inbox, where received() finds and consumes them. Message bodies are
 * boxed by MessageParser: after unboxing, index 0 is the sender's display name, 2 the content and
 * 3 the type. The tests cover the 消息 conversation list, one-to-one and group text, emoji, image,
 * file and voice messages, resend after a failed send, and scan results. Helpers read adapters
 * through getView(null) so rows not laid out are checked too.
 */
package com.solvimex.emoa.ui.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.data.repository.MsgContentModel;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.ui.main.chat.list.ChatListFragment;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.utils.MediaUtils;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.XmppManger;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Chats: zhangsan in the app, lisi / wangwu as plain Smack clients, through Prosody. */
public class ChatJobsTest extends AppTest {
    /**
     * The ps1002 peer connection, set by chatWithLisi or by a test directly; received ignores its
     * own room echoes by that resource.
     */
    private XMPPTCPConnection lisi;

    /** Waits until a peer got a message of this type from the app (not lisi's own room echo); returns its unboxed values. */
    String[] received(String type) throws Exception {
        // A one-element array lets the lambda hand the match out, since captured locals must be
        // effectively final.
        String[][] found = new String[1][];
        waitUntil(type + " message at the peer", () -> {
            for (Message m : inbox) {
                // Messages without a body are skipped before unboxing.
                if (m.getBody() == null) {
                    continue;
                }
                String[] values = MessageParser.unboxMsg(m.getBody());
                // Index 3 is the type. In a room, the peer also gets its own messages back from
                // the nickname ps1002, so those are excluded and only the app's messages match.
                if (type.equals(values[3]) && !m.getFrom().endsWith("/ps1002")) {
                    found[0] = values;
                    // Removing the match means a later call for the same type waits for a new
                    // message instead of returning this one again.
                    inbox.remove(m);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static ListView rows(MainActivity main) {
        return (ListView) main.findViewById(R.id.lv_chat);
    }

    /**
     * Linear scan by message id; -1 when absent, which callers treat as "no row".
     */
    static int indexOf(AdapterView<?> list, String msgId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (msgId.equals(((MsgNotice) list.getAdapter().getItem(i)).getMsgID())) {
                return i;
            }
        }
        return -1;
    }

    static View row(AdapterView<?> list, String msgId) {
        int i = indexOf(list, msgId);
        // Fails with the id in the message, so a missing row is reported instead of getView
        // failing on -1.
        assertTrue(msgId + " on the list", i >= 0);
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps the conversation's row on the 消息 tab and opens the chat screen it starts. */
    static ChatDialogActivity openChat(AppTest test, MainActivity main, String msgId) throws Exception {
        ListView list = rows(main);
        // The row can appear after the tap target is wanted, so it is polled before its index is
        // used.
        waitUntil(msgId + " row", () -> indexOf(list, msgId) >= 0);
        tap(list, indexOf(list, msgId));
        return test.started(ChatDialogActivity.class);
    }

    /** lisi writes first, so zhangsan has the conversation on the list, then zhangsan opens it. */
    ChatDialogActivity chatWithLisi(MainActivity main) throws Exception {
        lisi = peer("ps1002");
        // This first incoming message creates the conversation row that openChat waits for.
        say(lisi, "李四", "在吗", "text");
        return openChat(this, main, "ps1002");
    }

    static ListView bubbles(Activity chat) {
        return (ListView) chat.findViewById(R.id.lv_contain_msg);
    }

    static MsgContent bubble(Activity chat, int i) {
        return (MsgContent) bubbles(chat).getAdapter().getItem(i);
    }

    static View bubbleView(Activity chat, int i) {
        return bubbles(chat).getAdapter().getView(i, null, bubbles(chat));
    }

    /**
     * -1 when the chat shows no bubbles.
     */
    static int last(Activity chat) {
        return bubbles(chat).getAdapter().getCount() - 1;
    }

    static List<MsgContent> stored(String msgId) {
        // One page of 100 stored messages is more than any test here sends, so it covers the whole
        // conversation.
        return MsgContentModel.getListbyPage(1, 100, msgId, null);
    }

    static void typeAndSend(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_msgInfo)).setText(text);
        chat.findViewById(R.id.bt_send_msginfo).performClick();
    }

    /** The to-do and meeting rows from the server, pinned; a message reloads the list with its row. */
    @Test
    public void conversationList() throws Exception {
        lisi = peer("ps1002");
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ListView list = rows(main);
        waitUntil("to-do and meeting rows", () -> list.getAdapter().getCount() == 2);
        View todo = row(list, "TODO");
        assertEquals("待办待阅", text(todo, R.id.tv_name));
        assertEquals("关于2027年度预算编制的请示", text(todo, R.id.tv_content));
        assertEquals("2", text(todo, R.id.tv_count));
        int pinned = app.getResources().getColor(R.color.ui_main_chat_top);
        // Pinned rows use the ui_main_chat_top colour; the chat row later must differ from it.
        assertEquals(pinned, ((ColorDrawable) todo.findViewById(R.id.ln_parent).getBackground()).getColor());
        View meeting = row(list, "HYHZ");
        assertEquals("2027年度工作部署会", text(meeting, R.id.tv_content));
        assertEquals("1", text(meeting, R.id.tv_count));

        say(lisi, "李四", "下午开会", "text");
        waitUntil("lisi's row", () -> indexOf(list, "ps1002") >= 0);
        say(lisi, "李四", "http://127.0.0.1:19090/filedownload/1/a.png", "img");
        // The row's unread count going to 2 shows the second message was counted; its image
        // content is summarised as [图片].
        waitUntil("second message", () -> "2".equals(text(row(list, "ps1002"), R.id.tv_count)));
        View chat = row(list, "ps1002");
        assertEquals("李四", text(chat, R.id.tv_name));
        assertEquals("[图片]", text(chat, R.id.tv_content));
        assertFalse(text(chat, R.id.tv_time).isEmpty());
        assertTrue(((ColorDrawable) chat.findViewById(R.id.ln_parent).getBackground()).getColor() != pinned);

        // Deleting from the store alone leaves the row; the delete_msg broadcast makes the list
        // reload.
        MsgNoticeModel.deteleByMsgId("ps1002");
        app.sendBroadcast(new Intent("delete_msg"));
        idle(100);
        assertEquals(-1, indexOf(list, "ps1002"));
    }

    /** A chat row opens the chat (unread cleared), the to-do and meeting rows their pages. */
    @Test
    public void tapOpensChatOrPage() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        assertEquals("ps1002", chat.getIntent().getStringExtra("JID"));
        assertEquals("李四", chat.getIntent().getStringExtra("NAME"));
        assertFalse(chat.getIntent().getBooleanExtra("IS_CROWD", true));
        // Opening the chat clears the stored unread count to 0.
        assertEquals(0, MsgNoticeModel.findSingle("ps1002").getCount());
        assertEquals("在吗", MessageParser.unboxMsg(bubble(chat, 0).getContent())[2]);

        ListView list = rows(main);
        waitUntil("to-do row", () -> indexOf(list, "TODO") >= 0 && indexOf(list, "HYHZ") >= 0);
        tap(list, indexOf(list, "TODO"));
        String url = waitStarted(WebActivity.class).getStringExtra("H5_URL");
        // Only the prefix and the route suffix are fixed by these checks.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/")
                && url.endsWith("index.html#/home/content/mytask.wfTaskItem.list/mytask.wfTaskItem.list"));
        tap(list, indexOf(list, "HYHZ"));
        url = waitStarted(WebActivity.class).getStringExtra("H5_URL");
        assertTrue(url, url.endsWith("index.html#/home/content/ecoa.hygl.hygl/ecoa.hygl.hygl"));
    }

    /** Long-presses the row and taps the menu entry at position; returns the menu's texts. */
    static String longPress(ListView list, String msgId, int position) {
        int i = indexOf(list, msgId);
        // Calls the long-click listener directly, with the position as the id, instead of
        // simulating a held touch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first ListView in the dialog's decor view is the menu.
        ListView menu = views(dialog.getWindow().getDecorView(), ListView.class).get(0);
        // The first two entries are joined by "|", so the pinned state shows as 置顶 versus 取消置顶.
        String texts = text(menu.getAdapter().getView(0, null, menu), R.id.tv_menu) + "|"
                + text(menu.getAdapter().getView(1, null, menu), R.id.tv_menu);
        tap(menu, position);
        // Picking an entry must close the dialog.
        assertFalse(dialog.isShowing());
        return texts;
    }

    /** Long press pins a chat above the others, unpins it, deletes it with its messages. */
    @Test
    public void pinUnpinDelete() throws Exception {
        XMPPTCPConnection wangwu = peer("ps1003");
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        chat.finish();
        say(wangwu, "王五", "报表发你了", "text");
        ListView list = rows(main);
        waitUntil("wangwu's row", () -> indexOf(list, "ps1003") >= 0);
        // The newer message from ps1003 places its row above ps1002's.
        assertTrue(indexOf(list, "ps1003") < indexOf(list, "ps1002"));

        assertEquals("置顶|删除", longPress(list, "ps1002", 0));
        assertTrue(MsgNoticeModel.findSingle("ps1002").isTop());
        // Once pinned, ps1002 moves above the newer row; unpinning restores order by time.
        assertTrue(indexOf(list, "ps1002") < indexOf(list, "ps1003"));
        assertEquals("取消置顶|删除", longPress(list, "ps1002", 0));
        assertTrue(indexOf(list, "ps1003") < indexOf(list, "ps1002"));

        longPress(list, "ps1002", 1);
        waitUntil("row deleted", () -> indexOf(list, "ps1002") < 0);
        assertNull(MsgNoticeModel.findSingle("ps1002"));
        // Deleting removes both the conversation notice and every stored message of it.
        assertEquals(0, stored("ps1002").size());
    }

    /** Menu 扫一扫, the content typed into the scanner stand-in, its result handed back to the main screen. */
    void scan(MainActivity main, String content) throws Exception {
        // The menu selection is invoked directly on the list fragment with a RoboMenuItem carrying
        // the scan id.
        fragment(main, ChatListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.id_scan));
        CaptureActivity capture = started(CaptureActivity.class);
        View page = capture.findViewById(android.R.id.content);
        // The content goes into the first EditText of CaptureActivity's page and is confirmed with
        // its first Button, which must finish with RESULT_OK.
        views(page, EditText.class).get(0).setText(content);
        views(page, Button.class).get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Delivers the capture result to the main screen as if it came back from
        // startActivityForResult, with the capture's own intent as the request.
        shadowOf(main).receiveResult(capture.getIntent(), Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    /** A web-login code logs the PC in, '#…' opens the page, anything else the meeting sign-in. */
    @Test
    public void scanResult() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        // A scan-login URL is answered by a toast once the server confirms it.
        scan(main, "http://127.0.0.1:18080/login/scanLogin?uuid=pc-42");
        waitUntil("scan login answer", () -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast()));
        scan(main, "#/home/content/ecoa.tzgg/ecoa.tzgg");
        String url = waitStarted(WebActivity.class).getStringExtra("H5_URL");
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/") && url.endsWith("index.html#/home/content/ecoa.tzgg/ecoa.tzgg"));
        // Neither a login URL nor a '#' route, so the content is treated as a meeting id and
        // appended as meetid.
        scan(main, "m1");
        url = waitStarted(WebActivity.class).getStringExtra("H5_URL");
        assertTrue(url, url.endsWith("index.html#/home/content/ecoa.hyqd.signIn/ecoa.hyqd.signIn?meetid=m1"));
    }

    /** One-to-one text both ways through Prosody; scrolling to the top loads the older page. */
    @Test
    public void textChat() throws Exception {
        lisi = peer("ps1002");
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        // Twelve messages are more than one page: the chat opens with the newest 10 and loads the
        // other 2 when scrolled to the top.
        for (int i = 1; i <= 12; i++) {
            say(lisi, "李四", "第" + i + "条", "text");
        }
        waitUntil("12 messages stored", () -> stored("ps1002").size() == 12);
        ChatDialogActivity chat = openChat(this, main, "ps1002");
        ListView list = bubbles(chat);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("第12条", MessageParser.unboxMsg(bubble(chat, 9).getContent())[2]);
        list.setSelection(0);
        idle(100);
        // The scroll listener is read from AbsListView's private field and called directly with
        // IDLE after setSelection(0).
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("第1条", MessageParser.unboxMsg(bubble(chat, 0).getContent())[2]);

        typeAndSend(chat, "你好，李四");
        String[] sent = received("text");
        // Index 0 carries the sender's display name and index 2 the typed text.
        assertEquals("张三", sent[0]);
        assertEquals("你好，李四", sent[2]);
        // Bubble 12 is the 13th, after the 12 loaded; state 1 is asserted together with the resend
        // icon being gone.
        waitUntil("sent", () -> bubble(chat, 12).getState() == 1);
        assertEquals(View.GONE, bubbleView(chat, 12).findViewById(R.id.iv_refresh).getVisibility());
        say(lisi, "李四", "收到", "text");
        // 14 bubbles = 12 loaded + 1 sent + 1 reply.
        waitUntil("reply shown", () -> list.getAdapter().getCount() == 14);
        assertEquals("收到", text(bubbleView(chat, 13), R.id.tv_show_msg));
    }

    /** Lisi makes a room and invites zhangsan; text goes both ways in the room. */
    @Test
    public void groupChat() throws Exception {
        lisi = peer("ps1002");
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        // The room name comes from the clock, so each run uses a fresh room.
        String crowdId = "g" + System.currentTimeMillis();
        MultiUserChat room = new MultiUserChat(lisi, crowdId + "@conference.emoa.test");
        room.join("ps1002", "123");
        // Submitting the default answer form completes room creation so others can join.
        room.sendConfigurationForm(room.getConfigurationForm().createAnswerForm());
        room.changeSubject(crowdId + "_讨论组");
        // A crowd_hit message whose body is "<room>_讨论组" makes the app join; the row name is the
        // part after the underscore.
        say(lisi, "李四", crowdId + "_讨论组", "crowd_hit");
        ListView list = rows(main);
        waitUntil("group row", () -> indexOf(list, crowdId) >= 0);
        assertEquals("讨论组", text(row(list, crowdId), R.id.tv_name));
        // Two occupants means the peer and the app; a room message sent earlier would not reach
        // the app.
        waitUntil("app in the room", () -> room.getOccupantsCount() == 2);
        room.sendMessage(MessageParser.boxMsg("李四", "大家好", "text"));
        // The group row summarises the last message as "sender:content".
        waitUntil("room message", () -> "李四:大家好".equals(text(row(list, crowdId), R.id.tv_content)));

        ChatDialogActivity chat = openChat(this, main, crowdId);
        assertTrue(chat.getIntent().getBooleanExtra("IS_CROWD", false));
        assertEquals("大家好", text(bubbleView(chat, last(chat)), R.id.tv_show_msg));
        assertEquals("李四", text(bubbleView(chat, last(chat)), R.id.tv_name));
        typeAndSend(chat, "收到，马上到");
        assertEquals("收到，马上到", received("text")[2]);
        waitUntil("sent", () -> bubble(chat, last(chat)).getState() == 1);
        room.sendMessage(MessageParser.boxMsg("李四", "好的", "text"));
        waitUntil("reply shown", () -> "好的".equals(MessageParser.unboxMsg(bubble(chat, last(chat)).getContent())[2]));
    }

    /** The emoji panel's pages; tapped icons go into the field as spans, the delete key removes, it is sent as text. */
    @Test
    public void emojiPanel() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        chat.findViewById(R.id.bt_expression).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_emotions).getVisibility());
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) chat.findViewById(R.id.guidePages);
        // The emoji panel has four pages.
        assertEquals(4, pages.getAdapter().getCount());
        idle(100);
        GridView page = (GridView) pages.getChildAt(0);
        EditText field = (EditText) chat.findViewById(R.id.et_msgInfo);
        tap(page, 0);
        tap(page, 1);
        tap(page, 2);
        // Each tap inserts a bracketed code backed by an ImageSpan, so three codes give three
        // spans.
        assertEquals("[am][baiy][bz]", field.getText().toString());
        assertEquals(3, field.getText().getSpans(0, field.length(), ImageSpan.class).length);
        // The delete key removes the whole last code, not one character.
        tap(page, 29); // the delete key
        assertEquals("[am][baiy]", field.getText().toString());
        chat.findViewById(R.id.bt_send_msginfo).performClick();
        // The text goes out as plain codes, and the bubble rebuilds an ImageSpan for each of the
        // two.
        assertEquals("[am][baiy]", received("text")[2]);
        CharSequence shown = ((TextView) bubbleView(chat, last(chat)).findViewById(R.id.tv_show_msg)).getText();
        assertEquals(2, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /** A picture from the gallery and one from the camera, uploaded and sent as links; full-screen view. */
    @Test
    public void imageMessages() throws Exception {
        // Read permission and mounted storage let the gallery list the picture written below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writePicture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "site.png"));
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        chat.findViewById(R.id.btn_take_picture).performClick();
        ImageGridActivity gallery = started(ImageGridActivity.class);
        GridView cells = views(gallery.findViewById(android.R.id.content), GridView.class).get(0);
        waitUntil("pictures listed", () -> cells.getAdapter().getCount() == 1);
        tap(cells, 0);
        // Passes the gallery's result to the chat with ImagePicker's items result code, which is
        // what the chat handles for picked images.
        shadowOf(chat).receiveResult(gallery.getIntent(), ImagePicker.RESULT_CODE_ITEMS, shadowOf(gallery).getResultIntent());
        String url = received("img")[2];
        assertTrue(url, url.startsWith("http://127.0.0.1:19090/filedownload/"));
        // Fetching the sent URL shows the upload is reachable and not empty.
        assertTrue(fetch(url).length > 0);
        waitUntil("sent", () -> bubble(chat, last(chat)).getState() == 1);
        bubbleView(chat, last(chat)).findViewById(R.id.iv_show_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        chat.findViewById(R.id.btn_take_photo).performClick();
        // The camera intent is captured, not run. A picture is written at its EXTRA_OUTPUT path
        // and RESULT_OK is returned with no data, so the chat must read the file at that path.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePicture(new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(received("img")[2].startsWith("http://127.0.0.1:19090/filedownload/"));
    }

    /** A file from the file picker is uploaded and sent as "name_size_url" (a name may hold "_"); sent and received files open in a viewer. */
    @Test
    public void fileMessages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File doc = new File(Environment.getExternalStorageDirectory(), "方案_v2.pdf");
        // "%PDF-1.4 " is 9 bytes and the two CJK characters are 3 bytes each in UTF-8, giving 15
        // bytes, hence "15B" below.
        Files.write(doc.toPath(), "%PDF-1.4 方案".getBytes("UTF-8"));
        installViewer();
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        chat.findViewById(R.id.ivFile).performClick();
        LFilePickerActivity picker = started(LFilePickerActivity.class);
        ListView files = views(picker.findViewById(android.R.id.content), ListView.class).get(0);
        int i = 0;
        // Walks the picker's items until the File equal to doc; the loop assumes the file is
        // listed.
        while (!doc.equals(files.getAdapter().getItem(i))) {
            i++;
        }
        tap(files, i);
        shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        String sent = received("file")[2];
        assertTrue(sent, sent.startsWith("方案_v2.pdf_15B_http://127.0.0.1:19090/filedownload/"));
        // The name itself holds "_", so the URL is taken after the known prefix rather than by
        // splitting.
        String url = sent.substring("方案_v2.pdf_15B_".length());
        assertEquals("%PDF-1.4 方案", new String(fetch(url), "UTF-8"));
        waitUntil("sent", () -> bubble(chat, last(chat)).getState() == 1);
        View bubble = bubbleView(chat, last(chat));
        assertEquals("方案_v2.pdf", text(bubble, R.id.tvFilename));
        assertEquals("15B", text(bubble, R.id.tvFilesize));
        bubble.findViewById(R.id.ln_file).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // A sent file opens through a content URI, while the received file below opens its
        // download URL directly.
        assertEquals("content", open.getData().getScheme());

        say(lisi, "李四", "回复_终稿.pdf_1KB_" + url, "file");
        waitUntil("file received", () -> "file".equals(bubble(chat, last(chat)).getMsg_type()) && bubble(chat, last(chat)).getInOrOut() == 1);
        assertEquals("回复_终稿.pdf", text(bubbleView(chat, last(chat)), R.id.tvFilename));
        bubbleView(chat, last(chat)).findViewById(R.id.ln_file).performClick();
        open = shadowOf(app).getNextStartedActivity();
        assertEquals(url, open.getDataString());
    }

    /** Presses (or releases, moves) the 按住说话 button. */
    static void touch(Activity chat, int action, float y) {
        // Event times are 0 and x is fixed at 10; only y varies, with a negative y meaning the
        // finger is above the button.
        chat.findViewById(R.id.press_talk_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** Holds 按住说话 for seconds; the shadow recorder writes nothing, so the test puts the clip where it records. */
    static void holdToTalk(ChatDialogActivity chat, int seconds) throws Exception {
        touch(chat, MotionEvent.ACTION_DOWN, 0);
        // Robolectric's windows are not shown, so the recording clock the button reads would not tick.
        chat.findViewById(R.id.time_display).dispatchWindowVisibilityChanged(View.VISIBLE);
        // The recorder's target path is read from the fragment's private mediaUtils field, so the
        // file can be placed where the upload reads it.
        MediaUtils media = ReflectionHelpers.getField(chat.getFragment(), "mediaUtils");
        Files.write(new File(media.getTargetFilePath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Advances the main looper by the held seconds plus 100 ms, so the clock passes the last
        // whole second; 3 gives 3100 ms, which is sent as "3".
        shadowOf(Looper.getMainLooper()).idleFor(seconds * 1000L + 100, TimeUnit.MILLISECONDS);
        touch(chat, MotionEvent.ACTION_UP, 0);
    }

    /** Hold to record, release to send "seconds_url"; a received clip plays and is marked listened. */
    @Test
    public void voiceMessages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        chat.findViewById(R.id.bt_switch).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.press_talk_layout).getVisibility());
        holdToTalk(chat, 3);
        // A limit of 2 keeps the URL whole even if it contains "_".
        String[] voice = received("audio")[2].split("_", 2);
        assertEquals("3", voice[0]);
        assertTrue(voice[1], voice[1].startsWith("http://127.0.0.1:19090/filedownload/"));
        waitUntil("sent", () -> bubble(chat, last(chat)).getState() == 1);
        assertEquals(3, bubble(chat, last(chat)).getRecordSeconds());
        assertEquals("3\"", text(bubbleView(chat, last(chat)), R.id.tv_seconds));

        say(lisi, "李四", "2_" + voice[1], "audio");
        waitUntil("voice received", () -> bubble(chat, last(chat)).getInOrOut() == 1 && "audio".equals(bubble(chat, last(chat)).getMsg_type()));
        assertEquals(View.VISIBLE, bubbleView(chat, last(chat)).findViewById(R.id.iv_round).getVisibility());
        // Registers a 2000 ms clip for that URL so ShadowMediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice[1]), new ShadowMediaPlayer.MediaInfo(2000, 0));
        bubbleView(chat, last(chat)).findViewById(R.id.linear_voice).performClick();
        List<MsgContent> all = stored("ps1002");
        // Playing a received clip stores readstate 1 and hides the unread dot iv_round.
        assertEquals(1, all.get(all.size() - 1).getReadstate());
        assertEquals(View.GONE, bubbleView(chat, last(chat)).findViewById(R.id.iv_round).getVisibility());
    }

    /** Rule: a message that cannot go out shows resend; once connected again, resend delivers it. */
    @Test
    public void failedSendShowsResendAndResends() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        // Dropping the XMPP connection makes the next send fail, which shows as state 3.
        XmppManger.getInstance(app).cleanupConnection();
        typeAndSend(chat, "断线时发的");
        waitUntil("failed", () -> bubble(chat, last(chat)).getState() == 3);
        View resend = bubbleView(chat, last(chat)).findViewById(R.id.iv_refresh);
        assertEquals(View.VISIBLE, resend.getVisibility());
        List<MsgContent> all = stored("ps1002");
        assertEquals(3, all.get(all.size() - 1).getState());

        // Login runs on its own thread so the test thread can keep polling for authentication.
        new Thread(() -> XmppManger.getInstance(app).login()).start();
        waitUntil("reconnected", () -> XmppManger.getInstance(app).getConnection() != null
                && XmppManger.getInstance(app).getConnection().isAuthenticated());
        // Taps the same resend view captured while the send had failed; the text is delivered
        // again and the stored state becomes 1.
        resend.performClick();
        assertEquals("断线时发的", received("text")[2]);
        waitUntil("sent", () -> bubble(chat, last(chat)).getState() == 1);
        assertEquals(View.GONE, bubbleView(chat, last(chat)).findViewById(R.id.iv_refresh).getVisibility());
        all = stored("ps1002");
        assertEquals(1, all.get(all.size() - 1).getState());
    }

    static int voices(String msgId) {
        int n = 0;
        for (MsgContent m : stored(msgId)) {
            // Only stored messages of type audio are counted.
            n += "audio".equals(m.getMsg_type()) ? 1 : 0;
        }
        return n;
    }

    /** Rules of 按住说话: under a second is too short, sliding up cancels, a minute or more is cut to 60". */
    @Test
    public void voiceTooShortCancelledOrTooLong() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        ChatDialogActivity chat = chatWithLisi(main);
        chat.findViewById(R.id.bt_switch).performClick();
        MediaUtils media = ReflectionHelpers.getField(chat.getFragment(), "mediaUtils");

        // Zero seconds holds for just 100 ms, which is too short; the recorder is released (field
        // null) and nothing is sent.
        holdToTalk(chat, 0);
        assertEquals("时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(media, "mMediaRecorder"));

        touch(chat, MotionEvent.ACTION_DOWN, 0);
        // After 2 s the finger moves to y -50, above the button, and releasing there cancels. The
        // idle below confirms no audio message was stored.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        touch(chat, MotionEvent.ACTION_MOVE, -50);
        touch(chat, MotionEvent.ACTION_UP, -50);
        assertEquals("取消保存", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(media, "mMediaRecorder"));
        idle(300);
        assertEquals(0, voices("ps1002"));

        // Holding 61 s sends a clip cut to 60, releases the recorder, and stores exactly one audio
        // message.
        holdToTalk(chat, 61);
        assertNull(ReflectionHelpers.getField(media, "mMediaRecorder"));
        assertEquals("60", received("audio")[2].split("_")[0]);
        assertEquals(1, voices("ps1002"));
    }
}
