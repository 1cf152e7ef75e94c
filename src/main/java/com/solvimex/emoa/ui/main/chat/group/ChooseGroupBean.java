/*
 * Pairs a saved crowd id with its live MultiUserChat room. The list can then show the room and
 * still hand its id on when the row is chosen.
 */
package com.solvimex.emoa.ui.main.chat.group;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChooseGroupBean {
    private String crowdid;
    private MultiUserChat multiChat;

    public ChooseGroupBean(String crowdid, MultiUserChat multiChat) {
        this.crowdid = crowdid;
        this.multiChat = multiChat;
    }

    public MultiUserChat getMultiChat() {
        return multiChat;
    }

    public void setMultiChat(MultiUserChat multiChat) {
        this.multiChat = multiChat;
    }

    public String getCrowdid() {
        return crowdid;
    }

    public void setCrowdid(String crowdid) {
        this.crowdid = crowdid;
    }
}
