/*
 * Shared int and String constants for chat types, actions, message states and directions. The
 * String MSG_* values are the "type" field written and read by MessageParser. Several int
 * constants share a value: SYSTEM, NOTICE_TYPE_MSG and NOTICE_TYPE_EMAIL are all 2, and
 * IMCROWD_CHAT_ACTION and FORWARD_ACTION are both 3. A switch on the number alone therefore cannot
 * tell those names apart.
 */
package com.solvimex.emoa.xmpp;

public class SolvimexType {
    public final static int PERSON=0;
    public final static int CROWD=1;

    /**
     * These three all equal 2, so code comparing against one also matches the other two.
     */
    public final static int SYSTEM=2;
    public final static int NOTICE_TYPE_MSG=2;
    public final static int NOTICE_TYPE_EMAIL=2;
    public final static int CHAT=3;

    public final static int HYHZ=5;
    public final static int TODO=4;

    /**
     * Action codes overlap with unrelated groups; for example, SINGLE_CHAT_ACTION, REPLY_ACTION,
     * READ and IN are all 1.
     */
    public final static int SINGLE_CHAT_ACTION =1;
    public final static int CROWD_CHAT_ACTION =2;          //群聊操作类型
    public final static int IMCROWD_CHAT_ACTION =3;          //群聊操作类型
    public final static int MOVE_ACTION =6;                //群转发
    /**
     * FORWARD_ACTION equals IMCROWD_CHAT_ACTION (3), so both take the same branch wherever one
     * number is tested.
     */
    public final static int FORWARD_ACTION =3;             //稍后回复
    public final static int IM_W_ACTION =10;

    public final static int SELECT_FILE_ACTION =4;         //选择文件
    public final static int SELECT_ATTACH_ACTION =5;       // 选择附件

    public final static int ROBOT_LIST_HEAD =11;            //推送信息
    public final static int MSG_RECEIVE =12;                // 消息转发
    public final static int DOWNLOAD_TYPE_DOC =0;                  //文档类型
    public final static int DOWNLOAD_TYPE_EMAIL =1;                // 邮件

    public final static int REPLY_ACTION =1; // 回复全部 回复人

    public final static int REPLY_ALL_ACTION =2; // 回复全部 全部人

    public final static int REQUEST =1;

    public final static String MSG_TEXT="text";//文本类型
    public final static String MSG_IMG="img";//图片类型
    /**
     * MessageParser treats this type specially, adding or splitting a "second" value around the
     * content.
     */
    public final static String MSG_AUDIO="audio";//语音类型
    public final static String MSG_FILE="file";//文件类型
    public final static String MSG_CALL="miss_call";//未接来电类型
    public final static String MSG_CROWD_HIT="crowd_hit";//通知类型 群聊需要
    public final static String MSG_CROWD_INVITE_NOTICE="crowd_invite_notice";//通知类型 审核群邀请
    public final static String MSG_CROWD_CHANGE_NAME="crowd_change_name";//通知类型 更改群名需要
    public final static String MSG_CROWD_INVITE="crowd_invite";//通知类型 邀请需要
    public final static String MSG_CROWD_REMOVE="crowd_remove";//通知类型 移除需要
    /**
     * These int codes sit apart from the String MSG_CROWD_* type names above; the two forms are
     * never interchangeable.
     */
    public final static int CROWD_INVITE=14;//通知类型 邀请需要
    public final static int CROWD_REMOVE=15;//通知类型 移除需要
    public final static int CROWD_REMOVE_ME=16;//通知类型 被移除成功
    public final static int CROWD_RENAME=17;//通知类型 修改群名返回
    public final static int CROWD_HIT_RENAME=18;//通知类型 修改群名成功返回

    /**
     * Loading states start at 1, so an int left at its default of 0 matches none of them.
     */
    public final static int STATE_SUCCESSED=1;
    public final static int STATE_LOADING=2;
    public final static int STATE_FAIL=3;
    public static final int READ =1;//已读
    public static final int UN_READ =2;//未读
    /**
     * IN and OUT reuse 1 and 2 from READ and UN_READ, so each must be checked in its own context.
     */
    public static final int IN =1;//入站消息
    public static final int OUT =2;//出站消息
    /**
     * These values, together with TIME and MORE, run from 4 to 10 with no repeats among
     * themselves.
     */
    public static final int IN_IMG=5;//入站消息 图片
    public static final int IN_FILE=8;//入站消息 文件
    public static final int OUT_IMG=6;//出站消息 图片
    public static final int OUT_FILE=9;//出站消息 文件
    public static final int IN_AUDIO=4;//入站消息 音频
    public static final int TIME =7;//时间
    public static final int MORE =10;//展开更多选项
    public static final String TAG_ADD_MEMBER="TAG_ADD_MEMBER";
    public static final String TAG_REMOVE_MEMBER="TAG_REMOVE_MEMBER";
    /**
     * Unlike most constants here, these two selectors are the Strings "0" and "1", not ints.
     */
    public static final String GET_COMMON_CANTACTER = "0"; //获取所有常用联系人
    public static final String GET_MY_CANTACTER = "1"; //获取我的常用联系人

    public static final int CONNECTION_NULL=24;
    /**
     * The record codes 81 to 83 are consecutive, so start, stop and cancel can be distinguished by
     * value.
     */
    public final static int RECORD_START=81;
    public final static int RECORD_STOP=82;
    public final static int RECORD_CANCEL=83;
    public static final int NEW_NOTIFY=52;
}
