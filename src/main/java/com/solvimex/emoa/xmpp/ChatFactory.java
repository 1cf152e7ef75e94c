/*
 * Builds a MultiUserChat for a group room on the app's XMPP domain and joins it over the
 * connection given to the constructor.
 */
package com.solvimex.emoa.xmpp;

import com.solvimex.emoa.base.config.AppConstants;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 群聊房间的加入工厂：房间号是群聊id，房间地址为 "群聊id@conference.域名"。
 */
public class ChatFactory {

    private XMPPConnection mConnection;

    public ChatFactory(XMPPConnection connection) {
        mConnection = connection;
    }

    /**
     * Joins the room with the user part of `user` ("u1@host/res" gives "u1") as nickname. The
     * room's history is not replayed, so messages already stored are not stored twice on a
     * rejoin. Returns null when the server refuses the join.
     */
    public MultiUserChat joinMultiUserChat(String user, String roomId, String password)
            throws SmackException.NoResponseException, SmackException.NotConnectedException {
        MultiUserChat muc = new MultiUserChat(mConnection, roomId + "@conference." + AppConstants.XMPP_DOMAIN);
        DiscussionHistory history = new DiscussionHistory();
        // Zero stanzas rather than no DiscussionHistory at all, because without one the server
        // sends its own default amount of history.
        history.setMaxStanzas(0);
        try {
            // split("@")[0] keeps the whole string when there is no @, so a bare name is used
            // unchanged; the wait is Smack's default reply timeout, and once it passes
            // NoResponseException reaches the caller.
            muc.join(user.split("@")[0], password, history, SmackConfiguration.getDefaultPacketReplyTimeout());
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
            return null;
        }
        return muc;
    }
}
