/*
 * Mutable bean persisted with DBFlow's BaseModel save and delete. Nothing in the class makes msgId
 * and creater a unique pair. Whether a chat is muted only once per user is therefore up to the
 * code that saves the rows.
 */
package com.solvimex.emoa.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 消息免打扰: a chat (msgId) the user (creater, his personSetupId) has muted. Stored in the
 * NoWarmUser table through NoWarmUser_Adapter; the row is deleted when the chat is unmuted.
 */
public class NoWarmUser extends BaseModel {

    /**
     * Null until an insert assigns the auto-increment key.
     */
    private Long id;

    private String msgId;

    private String creater;

    /**
     * DBFlow needs this no-argument constructor to build rows when it loads them.
     */
    public NoWarmUser() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }
}
