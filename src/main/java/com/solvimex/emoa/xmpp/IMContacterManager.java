/*
 * A lazily created singleton for contact lookups and removal. contacters starts null, so lookups
 * return null until it is filled, and destroy() sets it back to null. friends backs isMyFriend,
 * which first calls initMyContacterList while hasInitContacter is false. deleteUser removes a
 * roster entry over the XmppManger connection and reports any failure as false.
 */
package com.solvimex.emoa.xmpp;

import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.data.entity.User;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;

public class IMContacterManager {
    private static IMContacterManager instance;
    /**
     * While this is null, getContacter returns null and removeContacter does nothing.
     */
    private Map<String, User> contacters = null;
    private Map<String, User> friends = new HashMap<String, User>();
    private boolean hasInitContacter = false;

    public static IMContacterManager getInstance() {
        if (instance == null) {
            instance = new IMContacterManager();
        }
        return instance;
    }

    public boolean isMyFriend(String userid) {
        if (!hasInitContacter) {
            initMyContacterList();
        }
        return friends.containsKey(userid);
    }

    public User getContacter(String jid) {
        return contacters != null ? contacters.get(jid) : null;
    }

    /**
     * This returns false on any exception, including a missing connection or a removal error;
     * otherwise it returns true.
     */
    public boolean deleteUser(String userJid) {
        boolean result = true;
        try {
            XMPPConnection con = XmppManger.getInstance(SolvimexApplication.getAppContext())
                    .getConnection();

            Roster roster = con.getRoster();

            // getEntry looks the entry up by the exact jid string passed in.
            RosterEntry entry = roster.getEntry(userJid);

            roster.removeEntry(entry);

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void removeContacter(String jid) {
        if (contacters != null) {
            contacters.remove(jid);
        }
    }

    public static void initMyContacterList() {

    }

    /**
     * Only contacters is cleared; friends and hasInitContacter keep their values.
     */
    public void destroy() {
        contacters = null;
    }


}
