/*
 * Keeps the app's single XMPP connection. login builds it, attaches listeners for one-to-one and
 * group messages, signs in and rejoins saved rooms. sendMessage, createRoom and cleanupConnection
 * all work through the shared mConnection field. Incoming messages from both listeners meet in
 * receiveMessage, which parses the boxed body, handles invitations, saves a MsgContent, updates
 * the conversation list and broadcasts. Room state lives in AaChatManager, which cleanupConnection
 * clears whenever the connection is dropped.
 */
package com.solvimex.emoa.xmpp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.data.vo.CrownListResponse;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.utils.Logger;
import com.solvimex.emoa.utils.TimeUtil;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;

/**
 * 聊天服务器(XMPP)连接管理：登录、收发单聊和群聊消息、建群。
 * 账号和密码都是当前用户的 personSetupId；收到的消息保存为 MsgContent，更新会话列表，并以全局广播
 * "recevier_msg"(extra "MSG") 通知界面。
 */
public class XmppManger {
    private static final String TAG = "XmppManger";
    /**
     * Created once per process, from the first caller's context.
     */
    private static XmppManger instance;

    /**
     * The application context, so the singleton never holds on to an Activity.
     */
    private Context mContext;
    /**
     * volatile because login and cleanupConnection replace it while listener threads and callers
     * read it.
     */
    private volatile XMPPConnection mConnection;

    private XmppManger(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized so two first calls cannot create two instances.
     */
    public static synchronized XmppManger getInstance(Context context) {
        if (instance == null) {
            instance = new XmppManger(context);
        }
        return instance;
    }

    /**
     * Null before login and after cleanupConnection.
     */
    public XMPPConnection getConnection() {
        return mConnection;
    }

    /**
     * Blocking, so call it off the main thread. Does nothing while logged in; otherwise drops any
     * old connection, connects, logs in and rejoins the groups saved on the chat server. A failure
     * is logged and leaves no connection.
     */
    public synchronized void login() {
        if (AppConstants.userInfo == null || (mConnection != null && mConnection.isAuthenticated())) {
            return;
        }
        // Dropping the old connection also empties AaChatManager's rooms, which belonged to it.
        cleanupConnection();
        String user = AppConstants.userInfo.getPersonSetupId();
        // Integer.parseInt throws NumberFormatException if the port constant is not numeric; that
        // happens before the try below, so it is not caught here.
        ConnectionConfiguration config = new ConnectionConfiguration(AppConstants.OPENFIRE_SERVER,
                Integer.parseInt(AppConstants.OPENFIRE__PORT), AppConstants.XMPP_DOMAIN);
        // 服务器不提供 STARTTLS，明文连接后用 SASL PLAIN 登录
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // Both listeners are attached before connect, so messages that arrive right after login
        // are not missed.
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        // 单聊消息
        ChatManager.getInstanceFor(connection).addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(Chat chat, boolean createdLocally) {
                chat.addMessageListener(new MessageListener() {
                    @Override
                    public void processMessage(Chat chat, Message message) {
                        receiveMessage(message, false);
                    }
                });
            }
        });
        // 所有已加入群聊的消息
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                // The filter admits only groupchat messages, so this cast always gets a Message.
                receiveMessage((Message) packet, true);
            }
        }, new MessageTypeFilter(Message.Type.groupchat));
        // Set before login, so an invitation arriving right after login can already join its room.
        mConnection = connection;
        try {
            connection.connect();
            connection.login(user, user, AppConstants.RESOURCE_NAME);
        } catch (Exception e) {
            Logger.e(TAG, "聊天服务器登录失败", e);
            // The connection was already published, so it must be cleared, or getConnection and
            // sendMessage would see a half-open session.
            cleanupConnection();
            return;
        }
        // 重新加入保存的群聊
        try {
            // A blocking HTTP call on this thread. Its failure is logged without undoing the
            // login, so the user stays online with no rooms rejoined.
            CrownListResponse crowds = Injection.provideHttpClient().createApiService(SolvimexService.class)
                    .findCrowdList(AppConstants.OPENFIRE_SERVICE_ADDRESS + "/findmuc?userID=" + user)
                    .toBlocking().first();
            if (crowds.getList() != null) {
                for (String crowdId : crowds.getList()) {
                    AaChatManager.getInstance().addPersistCrowdID(crowdId);
                    AaChatManager.getInstance().joinMultiChat(crowdId);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "保存的群聊加载失败", e);
        }
    }

    /**
     * `to` is a bare id: a personSetupId gets a chat message, a crowd id goes to the room joined
     * through AaChatManager (joined first if needed). Returns 0 when sent,
     * SolvimexType.CONNECTION_NULL without a logged-in connection, SolvimexType.STATE_FAIL when
     * the room cannot be joined.
     */
    public int sendMessage(String to, String content, boolean isCrowd)
            throws SmackException.NotConnectedException, XMPPException {
        // Read once into a local, so a concurrent cleanupConnection cannot null it between the
        // check and the send.
        XMPPConnection connection = mConnection;
        if (connection == null || !connection.isAuthenticated()) {
            return SolvimexType.CONNECTION_NULL;
        }
        if (isCrowd) {
            MultiUserChat muc = AaChatManager.getInstance().getMultiUserChat(to);
            if (muc == null) {
                // If joining also yields null, the next check turns that into STATE_FAIL.
                muc = AaChatManager.getInstance().joinMultiChat(to);
            }
            if (muc == null) {
                return SolvimexType.STATE_FAIL;
            }
            muc.sendMessage(content);
        } else {
            // Example: to "1001" is addressed as "1001@" followed by the XMPP domain, with no
            // resource added.
            Message message = new Message(to + "@" + AppConstants.XMPP_DOMAIN, Message.Type.chat);
            message.setBody(content);
            connection.sendPacket(message);
        }
        return 0;
    }

    /**
     * Creates the room crowdId@conference.domain and stays in it under the user part of
     * ownerJid. The server makes a new room when it is first joined (Smack's create() does not
     * work with it); the submitted form makes the room persistent, so it survives everyone
     * leaving. Returns null on failure.
     */
    public MultiUserChat createRoom(String ownerJid, String crowdId, String password) {
        if (mConnection == null) {
            return null;
        }
        try {
            MultiUserChat muc = new MultiUserChat(mConnection, crowdId + "@conference." + AppConstants.XMPP_DOMAIN);
            // The nickname is the part before "@"; an ownerJid without "@" is used whole.
            muc.join(ownerJid.split("@")[0], password);
            Form form = muc.getConfigurationForm().createAnswerForm();
            // Only the persistent-room field is answered; every other field keeps its default from
            // createAnswerForm.
            form.setAnswer("muc#roomconfig_persistentroom", true);
            muc.sendConfigurationForm(form);
            return muc;
        } catch (XMPPException e) {
            Logger.e(TAG, "创建群聊失败", e);
        } catch (SmackException e) {
            Logger.e(TAG, "创建群聊失败", e);
        }
        return null;
    }

    /**
     * Disconnects and forgets the connection and the rooms joined on it.
     */
    public void cleanupConnection() {
        XMPPConnection connection = mConnection;
        // Nulled before disconnecting, so other threads stop using it at once.
        mConnection = null;
        AaChatManager.getInstance().clearMultiUserChats();
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (SmackException.NotConnectedException e) {
                // Disconnecting an already closed connection only prints the stack trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores an incoming message (body as MessageParser boxes it) and tells the screens. A
     * crowd_hit in a one-to-one chat is an invitation with content "crowdId_crowdName": it is
     * recorded through AaChatManager.crowdInvite, the room is joined and the message is filed
     * under the group. Own messages echoed by a room and bodies that are not boxed are skipped.
     */
    private void receiveMessage(Message message, boolean isCrowd) {
        String from = message.getFrom();
        // Messages without a body are ignored. So is everything received while no user is set,
        // because the user's id is needed to file the message.
        if (message.getBody() == null || from == null || AppConstants.userInfo == null) {
            return;
        }
        String myId = AppConstants.userInfo.getPersonSetupId();
        // 单聊：from 是 "发送人id@域名/资源"；群聊：from 是 "群聊id@conference.域名/发送人id"
        String msgId = from.split("@")[0];
        String sendId = isCrowd ? from.substring(from.indexOf('/') + 1) : msgId;
        // A group message whose from has no "/" has no sender, as with messages the room itself
        // sends, and is dropped.
        if (isCrowd && (from.indexOf('/') < 0 || sendId.equals(myId))) {
            return;
        }
        // values is indexed up to 3 below, so unboxMsg must return at least four elements.
        String[] values = MessageParser.unboxMsg(message.getBody()); // {nickName, timestamp, content, type}
        String type = values[3];
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String title = values[0];
        // Example: content "g1_Team A" gives msgId "g1" and title "Team A". From here on the
        // message is handled as a group message.
        if (!isCrowd && SolvimexType.MSG_CROWD_HIT.equals(type)) {
            AaChatManager.getInstance().crowdInvite(values[2], values[0], values[1]);
            msgId = values[2].split("_")[0];
            title = values[2].substring(values[2].indexOf('_') + 1);
            isCrowd = true;
            AaChatManager.getInstance().joinMultiChat(msgId);
        } else if (isCrowd) {
            // A rename message carries the new name as its content. Any other group message takes
            // its title from the room subject or the saved conversation.
            title = SolvimexType.MSG_CROWD_CHANGE_NAME.equals(type) ? values[2] : crowdName(msgId);
        }
        // 语音内容是 "秒数_地址"，文件内容是 "文件名_大小_地址"
        int seconds = 0;
        String filePath = "";
        // Example: audio "12_/v/a.amr" gives 12 seconds and path "/v/a.amr". File
        // "a_b.doc_2048_/f/x" gives path "/f/x", because the last "_" before the first "/" is the
        // one after 2048.
        if (SolvimexType.MSG_AUDIO.equals(type)) {
            seconds = Integer.parseInt(values[2].split("_")[0]);
            filePath = values[2].substring(values[2].indexOf('_') + 1);
        } else if (SolvimexType.MSG_FILE.equals(type)) {
            // 文件名可含 "_"：地址从第一个 "/" 之前的最后一个 "_" 之后开始
            filePath = values[2].substring(values[2].lastIndexOf('_', values[2].indexOf('/')) + 1);
        }
        // The time stored is this device's receive time, not the sender's timestamp in values[1].
        // The raw body is saved whole, and the message starts unread.
        MsgContent msgContent = new MsgContent(msgId, type, TimeUtil.getCurrentTimeInString(), message.getBody(),
                SolvimexType.STATE_SUCCESSED, seconds, filePath, SolvimexType.IN, myId, SolvimexType.UN_READ);
        // send_id keeps the real sender for group messages, where msgId names the room.
        msgContent.setSend_id(sendId);
        msgContent.save();
        // Passes 1 for any group message, including one reached through an invitation, so the
        // conversation is filed under the room.
        MsgNoticeModel.update(msgContent, isCrowd ? 1 : 0, SolvimexType.CHAT, title);
        Intent intent = new Intent(AppConstants.RECEVIER_MSG);
        intent.putExtra("MSG", msgContent);
        // Sent after the save, so a receiver can count on the row already being stored.
        mContext.sendBroadcast(intent);
    }

    /**
     * The room subject is "crowdId_crowdName"; before the subject is known the name already on
     * the conversation list is kept.
     */
    private String crowdName(String crowdId) {
        MultiUserChat muc = AaChatManager.getInstance().getMultiUserChat(crowdId);
        String subject = muc == null ? null : muc.getSubject();
        // Example: subject "g1_Team A" gives "Team A". A subject without "_" is not used.
        if (subject != null && subject.contains("_")) {
            return subject.substring(subject.indexOf('_') + 1);
        }
        MsgNotice notice = MsgNoticeModel.findSingle(crowdId);
        // Falls back to the crowd id itself when no conversation exists for it yet.
        return notice != null ? notice.getFrom() : crowdId;
    }
}
