/*
 * Tracks multi-user chat rooms for the current connection. State lives in static collections
 * shared by every instance: a map from crowd id to joined MultiUserChat, and a list of crowd ids.
 * joinMultiChat joins through the XmppManger connection and records the room only on success.
 * getAllUserids reads room owners. crowdInvite parses an invite string and saves it as a notice.
 */
package com.solvimex.emoa.xmpp;

import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.base.config.AppConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 群聊的管理类
 * 
 */
public class AaChatManager {
    private static AaChatManager instance;
    /**
     * This map is static, so entries survive across getInstance() calls and stay until
     * clearMultiUserChats() runs.
     */
    private static HashMap<String, MultiUserChat> multiChats = new HashMap<String, MultiUserChat>();
    private static List<String> saveCrowdIDS = new ArrayList<String>();

    /**
     * The instance is created lazily on first call and reused afterward.
     */
    public static AaChatManager getInstance() {
        if (instance == null) instance = new AaChatManager();
        return instance;
    }

    public MultiUserChat joinMultiChat(String crowdId) {
        XMPPConnection connection = XmppManger.getInstance(SolvimexApplication.getAppContext()).getConnection();
        ChatFactory cf = new ChatFactory(connection);
        MultiUserChat multichat = null;
        try {
            // The user's own address and a fixed nickname are passed to the join. On either Smack
            // exception the trace is printed and null is returned.
            multichat = cf.joinMultiUserChat(connection.getUser(), crowdId, "123");// todo
                                                                                           // 传什么nickname
            if (multichat != null) {
                // Only a successful join is cached. A second join for the same crowdId replaces
                // the earlier map entry, as HashMap.put does.
                AaChatManager.getInstance().addMultiUserChat(crowdId, multichat);
            }
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return multichat;
    }

    /**
     * This returns the live static list itself, so changes by the caller affect every user of this
     * manager.
     */
    public List<String> getSaveCrowdIDS() {
        return saveCrowdIDS;
    }

    public void addPersistCrowdID(String crowdID) {
        // The contains() scan keeps ids unique; adding "g1" twice leaves one entry.
        if (!saveCrowdIDS.contains(crowdID)) saveCrowdIDS.add(crowdID);
    }

    public void removePersistCrowdID(String crowdID) {
        // This removes the first matching id; an absent id leaves the list unchanged.
        saveCrowdIDS.remove(crowdID);
    }


    /**
     * Only owners are collected, and the current user is excluded. AppConstants.userInfo must be
     * set before calling. A null room or any Smack error gives back whatever was gathered so far,
     * possibly an empty list.
     */
    public List<String> getAllUserids(MultiUserChat mchat) {
        List<String> userids = new ArrayList<String>();
        String myuserid = AppConstants.userInfo.getPersonSetupId();
        if (mchat != null) {
            Collection<Affiliate> oc;
            try {
                oc = mchat.getOwners();
                if (oc != null) {
                    Iterator<Affiliate> it = oc.iterator();
                    while (it.hasNext()) {
                        Affiliate a = it.next();
                        // The local part before "@" is kept; for example, "u1001@host/res" becomes
                        // "u1001", which is then compared with the user's own id.
                        String userid = a.getJid().split("@")[0];
                        if (!userid.equals(myuserid)) {
                            userids.add(userid);
                        }
                    }
                }
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
        return userids;
    }



    public void crowdInvite(String content, String nickName, String timestamp) {
        // content must contain "_"; "room@conf_Team" gives room "room@conf" and crowd name "Team".
        // A name with another underscore keeps only the first piece: "r@c_my_team" gives "my".
        String room = content.split("_")[0];
        String crowdName = content.split("_")[1];
        MsgNotice notice = new MsgNotice();
        notice.setType(SolvimexType.CHAT);
        if (room != null) {
            // The notice's sender is the room's local part, for example "room" from "room@conf".
            notice.setFrom(room.split("@")[0]);
        }
        notice.setNickName(crowdName);
        notice.setNoticeTime(timestamp);
        notice.setContent(nickName + "邀请您加入群聊" + crowdName);
        notice.setCount(1);
        // The notice is stored as a CHAT type with count 1 and the supplied timestamp.
        notice.save();
    }


    public MultiUserChat getMultiUserChat(String crowdid) {
        return multiChats.get(crowdid);
    }

    public HashMap<String, MultiUserChat> getMultiUserChats() {
        return multiChats;
    }

    public void addMultiUserChat(String crowdid, MultiUserChat multiChat) {
        multiChats.put(crowdid, multiChat);
    }

    /**
     * This empties the shared map only; the saved crowd-id list is kept.
     */
    public void clearMultiUserChats() {
        multiChats.clear();
    }

}
