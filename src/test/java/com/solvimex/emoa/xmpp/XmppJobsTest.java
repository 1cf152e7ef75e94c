package com.solvimex.emoa.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.data.repository.MsgNoticeModel;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.Test;

public class XmppJobsTest extends AppTest {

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

    /** After login the app is on Prosody as the token's user, and stores and announces a peer's message (the logout: MeJobsTest.logoutFromMeAndSettings). */
    @Test
    public void chatConnectionReceivesAndStoresMessages() throws Exception {
        final XmppManger xmpp = XmppManger.getInstance(app);
        chatLogin("zhangsan", "zhangsan123");
        assertEquals("ps1001@emoa.test", StringUtils.parseBareAddress(xmpp.getConnection().getUser()));
        final List<MsgContent> received = receiver();
        say(peer("ps1002"), "李四", "下午开会", SolvimexType.MSG_TEXT);
        MsgContent msg = waitFor(received, "下午开会");
        assertEquals("ps1002", msg.getMsgId());
        assertNotNull(msg.getId());
        MsgNotice notice = MsgNoticeModel.findSingle("ps1002");
        assertEquals("李四", notice.getFrom());
        assertEquals(1, notice.getCount());
    }

    /** Receiving rules: a body not boxed is dropped, a group message is filed under the group with its sender, one's own echo from the room is not stored; no connection gives CONNECTION_NULL. */
    @Test
    public void receivingRules() throws Exception {
        chatLogin("zhangsan", "zhangsan123");
        final XmppManger xmpp = XmppManger.getInstance(app);
        final List<MsgContent> received = receiver();
        XMPPTCPConnection lisi = peer("ps1002");
        send(lisi, "不是JSON的消息");
        say(lisi, "李四", "第一句", SolvimexType.MSG_TEXT);
        waitFor(received, "第一句");
        assertEquals(1, MsgNoticeModel.findSingle("ps1002").getCount());

        MultiUserChat room = new MultiUserChat(lisi, "g2@conference.emoa.test");
        room.join("ps1002");
        room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
        room.changeSubject("g2_项目组");
        say(lisi, "李四", "g2_项目组", SolvimexType.MSG_CROWD_HIT);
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
        xmpp.cleanupConnection();
        assertEquals(SolvimexType.CONNECTION_NULL, xmpp.sendMessage("ps1002", "{}", false));
    }
}
