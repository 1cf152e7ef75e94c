/*
 * Plain data holder for one conversation row, with a no-argument constructor and a getter and
 * setter per field. MsgNotice_Adapter writes and reads every field through these accessors, one
 * field per column, so a new field needs accessors, adapter bindings and a column in the creation
 * query.
 */
package com.solvimex.emoa.xmpp;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One row of the 消息 list: a conversation (a person, a group, or the 待办待阅 / 会议 entries) with
 * its latest message, unread count and pin state, per logged-in user (creater). Stored in the
 * MsgNotice table through MsgNotice_Adapter.
 */
public class MsgNotice extends BaseModel {

    /**
     * Null until an insert assigns the auto-increment key.
     */
    private Long id;
    /**
     * The conversation: the peer's personSetupId, a crowd id, or "TODO" / "HYHZ".
     */
    private String msgID;
    /**
     * The latest message, boxed by MessageParser.
     */
    private String content;
    /**
     * The title shown for the conversation.
     */
    private String from;
    private int inOut;//1:收到信息，2:发送信息(SolvimexType.IN/OUT)
    private String saveTime;
    /**
     * What a tap on the row opens: 3 the chat, 4 the to-do web page, 5 the meetings page.
     */
    private int type;
    /**
     * Unread messages.
     */
    private int count;
    /**
     * Kept apart from count, which holds the number of unread messages.
     */
    private int status;//1：已读，2：收信(未读)
    private int isCrowd;//1：群聊
    /**
     * Pinned (置顶) rows come first; stored as 1 or 0.
     */
    private boolean top;
    /**
     * Orders rows of equal pin state, higher first; added by MigrationMsgNotice (version 2).
     */
    private int rank;
    /**
     * Rows of different users share the table; this column tells them apart.
     */
    private String creater;
    private String nickName;
    private String noticeTime;

    /**
     * The adapter's newInstance uses this constructor, and loadFromCursor then fills the fields.
     */
    public MsgNotice() {
        super();
    }

    /**
     * Boxed so that null can mean not inserted; loadFromCursor also sets null when the column is
     * NULL or absent.
     */
    public Long getId() {
        return id;
    }

    /**
     * Also called by the adapter after an insert, with the key SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getInOut() {
        return inOut;
    }

    public void setInOut(int inOut) {
        this.inOut = inOut;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsCrowd() {
        return isCrowd;
    }

    public void setIsCrowd(int isCrowd) {
        this.isCrowd = isCrowd;
    }

    /**
     * Stored as the IS_TOP column, written as 1 or 0 by the adapter.
     */
    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * 0 for a row whose RANK column is NULL or absent when read.
     */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }
}
