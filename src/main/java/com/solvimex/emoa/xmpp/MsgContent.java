/*
 * Holds one message record as plain fields with getters and setters and no logic of its own.
 * MsgContent_Adapter reads every field through these getters to bind rows for the msg_content
 * table. It writes them back through the setters when it loads a cursor row, so a field added here
 * is stored only once the adapter and MsgContent_Table also list it. Extending BaseModel ties
 * instances to that adapter for saving and loading, and implementing Serializable lets them be
 * written with standard Java serialization.
 */
package com.solvimex.emoa.xmpp;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class MsgContent extends BaseModel
        implements Serializable {

    /**
     * Boxed so it can stay null before the first insert. The adapter's updateAutoIncrement fills
     * it from the generated key, and bindToInsertValues leaves it out so the database assigns it.
     */
    private Long id;
    private String msgId;
    private String send_id;
    private String msg_type;
    private String sendTime;
    private String content;
    private int state;
    private int recordSeconds;
    private String filePath;
    private int inOrOut;//0:收到信息，1:发送信息
    private String creater;
    private int readstate;//0： 未读，1：已读

    public MsgContent() {
        super();
    }


    /**
     * Sets every stored field except id and send_id, which stay null until set later; id is filled
     * in after an insert.
     */
    public MsgContent(String msgId, String msg_type, String sendTime,
                      String content, int state, int recordSeconds, String filePath,
                      int inOrOut, String creater, int readstate) {
        super();
        this.msgId = msgId;
        this.msg_type = msg_type;
        this.sendTime = sendTime;
        this.content = content;
        this.state = state;
        this.recordSeconds = recordSeconds;
        this.filePath = filePath;
        this.inOrOut = inOrOut;
        this.creater = creater;
        this.readstate = readstate;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public int getReadstate() {
        return readstate;
    }

    public void setReadstate(int readstate) {
        this.readstate = readstate;
    }

    public int getInOrOut() {
        return inOrOut;
    }

    public void setInOrOut(int inOrOut) {
        this.inOrOut = inOrOut;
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

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRecordSeconds() {
        return recordSeconds;
    }

    public void setRecordSeconds(int recordSeconds) {
        this.recordSeconds = recordSeconds;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
