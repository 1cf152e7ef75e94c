package com.solvimex.emoa.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.setting.system.SystemSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.Test;
import org.robolectric.Robolectric;

public class XmppJobsTest extends AppTest {

    /** A peer user's own Smack client, logged in with personSetupId / personSetupId. */
    static XMPPTCPConnection peer(String id) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "emoa.test");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        connection.connect();
        connection.login(id, id, "peer");
        return connection;
    }

    static void send(XMPPConnection from, String to, String body) throws Exception {
        Message message = new Message(to + "@emoa.test", Message.Type.chat);
        message.setBody(body);
        from.sendPacket(message);
    }

    /** The messages the app announces with "recevier_msg" / "MSG". */
    List<MsgContent> receiver() {
        final List<MsgContent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((MsgContent) intent.getSerializableExtra("MSG"));
            }
        }, new IntentFilter("recevier_msg"));
        return received;
    }

    /** Waits until the app has announced the message whose text is text. */
    static MsgContent waitFor(final List<MsgContent> received, final String text) throws Exception {
        final MsgContent[] found = new MsgContent[1];
        waitUntil("the message " + text, () -> {
            for (MsgContent m : received) {
                if (text.equals(MessageParser.unboxMsg(m.getContent())[2])) {
                    found[0] = m;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The chat list's rows whose name or content mention word. */
    static List<MsgNotice> rows(ListView chats, String word) {
        List<MsgNotice> rows = new ArrayList<>();
        for (int i = 0; i < chats.getAdapter().getCount(); i++) {
            MsgNotice n = (MsgNotice) chats.getAdapter().getItem(i);
            if (String.valueOf(n.getFrom()).contains(word) || String.valueOf(n.getContent()).contains(word)) {
                rows.add(n);
            }
        }
        return rows;
    }

    /** M2: after login the app is on Prosody as the token's user, stores and announces a peer's message and a group invitation, and the settings logout closes the connection. */
    @Test
    public void chatConnectionReceivesMessagesAndInvitationsUntilLogout() throws Exception {
        final MainActivity main = login("zhangsan", "zhangsan123");
        final XmppManger xmpp = XmppManger.getInstance(app);
        waitUntil("xmpp login", () -> xmpp.getConnection() != null && xmpp.getConnection().isAuthenticated());
        assertEquals("ps1001@emoa.test", StringUtils.parseBareAddress(xmpp.getConnection().getUser()));
        final List<MsgContent> received = receiver();

        XMPPTCPConnection lisi = peer("ps1002");
        try {
            send(lisi, "ps1001", MessageParser.boxMsg("李四", "下午开会", SolvimexType.MSG_TEXT));
            MsgContent msg = waitFor(received, "下午开会");
            assertEquals("ps1002", msg.getMsgId());
            assertNotNull(msg.getId());
            MsgNotice notice = MsgNoticeModel.findSingle("ps1002");
            assertEquals("李四", notice.getFrom());
            assertEquals(1, notice.getCount());

            // lisi creates a group and invites zhangsan as GroupCreateFragment does
            MultiUserChat room = new MultiUserChat(lisi, "g1@conference.emoa.test");
            room.join("ps1002");
            room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
            send(lisi, "ps1001", MessageParser.boxMsg("李四", "g1_项目组", SolvimexType.MSG_CROWD_HIT));
            assertEquals("g1", waitFor(received, "g1_项目组").getMsgId());
            assertNotNull(AaChatManager.getInstance().getMultiUserChat("g1"));
            // the chat list shows the invitation once, as the group's row
            final ListView chats = (ListView) main.findViewById(R.id.lv_chat);
            waitUntil("the group row", () -> !rows(chats, "项目组").isEmpty());
            List<MsgNotice> group = rows(chats, "项目组");
            assertEquals(1, group.size());
            assertEquals("g1", group.get(0).getMsgID());
            assertEquals("项目组", group.get(0).getFrom());
            assertEquals(1, group.get(0).getIsCrowd());
        } finally {
            lisi.disconnect();
        }

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        main.findViewById(R.id.system_setting).performClick();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class,
                waitStarted(SystemSettingActivity.class)).setup().get();
        XMPPConnection connection = xmpp.getConnection();
        settings.findViewById(R.id.bt_login_out).performClick();
        assertNull(xmpp.getConnection());
        assertFalse(connection.isConnected());
    }

    /** M2 rules: a body not boxed is dropped, a sender's next message adds to its row, a group message is filed under the group with its sender, one's own echo from the room is not stored; no connection gives CONNECTION_NULL. */
    @Test
    public void receivingRules() throws Exception {
        login("zhangsan", "zhangsan123");
        final XmppManger xmpp = XmppManger.getInstance(app);
        waitUntil("xmpp login", () -> xmpp.getConnection() != null && xmpp.getConnection().isAuthenticated());
        final List<MsgContent> received = receiver();
        XMPPTCPConnection lisi = peer("ps1002");
        try {
            send(lisi, "ps1001", "不是JSON的消息");
            send(lisi, "ps1001", MessageParser.boxMsg("李四", "第一句", SolvimexType.MSG_TEXT));
            send(lisi, "ps1001", MessageParser.boxMsg("李四", "第二句", SolvimexType.MSG_TEXT));
            waitFor(received, "第一句");
            waitFor(received, "第二句");
            MsgNotice notice = MsgNoticeModel.findSingle("ps1002");
            assertEquals(2, notice.getCount());
            assertEquals("第二句", MessageParser.unboxMsg(notice.getContent())[2]);

            MultiUserChat room = new MultiUserChat(lisi, "g2@conference.emoa.test");
            room.join("ps1002");
            room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
            room.changeSubject("g2_项目组");
            send(lisi, "ps1001", MessageParser.boxMsg("李四", "g2_项目组", SolvimexType.MSG_CROWD_HIT));
            waitFor(received, "g2_项目组");
            room.sendMessage(MessageParser.boxMsg("李四", "群里第一句", SolvimexType.MSG_TEXT));
            MsgContent inGroup = waitFor(received, "群里第一句");
            assertEquals("g2", inGroup.getMsgId());
            assertEquals("ps1002", inGroup.getSend_id());
            assertEquals(0, xmpp.sendMessage("g2", MessageParser.boxMsg("张三", "收到", SolvimexType.MSG_TEXT), true));
            room.sendMessage(MessageParser.boxMsg("李四", "群里第二句", SolvimexType.MSG_TEXT));
            // the room echoes one's own message before lisi's next one
            waitFor(received, "群里第二句");
            for (MsgContent m : received) {
                assertNotEquals("收到", MessageParser.unboxMsg(m.getContent())[2]);
            }
            assertEquals("项目组", MsgNoticeModel.findSingle("g2").getFrom());
        } finally {
            lisi.disconnect();
        }
        xmpp.cleanupConnection();
        assertEquals(SolvimexType.CONNECTION_NULL, xmpp.sendMessage("ps1002", "{}", false));
    }
}
