/*
 * Lists message kinds, each pairing a numeric id with a label, and maps a stored id back to its
 * constant through valueOfId.
 */
package com.solvimex.emoa.data.vo;

/**
 * 消息类型枚举
 */

public enum SnsMsgType {

    /**
	 * 系统消息
	 */
    sysMsg(0, "系统消息 ")
    /**
	 * 好友消息
	 */
    , friendMsg(100, "好友消息")
    /**
	 * 陌生人 打招呼消息
	 */
    , strangerMsg(101, "陌生人小纸条消息")

    /**
	 * 陌生人 申请加好友消息
	 */
    , strangerApplyFriendsMsg(102, "陌生人加好友消息")

    /**
     * 群消息
     */
    , groupMsg(200, "群消息")

    /**
	 * 申请加群消息
	 */
    , userApplyGroupMsg(201, "群消息");

    /**
     * dtName holds the constructor's key argument, and getName and getDtName return the same
     * label; userApplyGroupMsg and groupMsg share a label, so only the id tells them apart.
     */
    private int id;
    private String dtName;

    SnsMsgType(int id, String key) {
        this.id = id;
        this.dtName = key;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.dtName;
    }

    public String getDtName() {
        return this.dtName;
    }

    /**
     * A null id and any unlisted id fall back to strangerMsg.
     */
    public static SnsMsgType valueOfId(Integer id) {
        // The null test must come first, since each later comparison unboxes id and would throw on
        // null; for example 102 gives strangerApplyFriendsMsg, while 300 fails all six comparisons
        // and reaches the last branch.
        return id == null ? SnsMsgType.strangerMsg :
                (id == 0) ? SnsMsgType.sysMsg :
                        (id == 100) ? SnsMsgType.friendMsg :
                                (id == 101) ? SnsMsgType.strangerMsg :
                                        (id == 102) ? SnsMsgType.strangerApplyFriendsMsg :
                                        (id == 200) ? SnsMsgType.groupMsg :
                                        (id == 201) ? SnsMsgType.userApplyGroupMsg :
                                                SnsMsgType.strangerMsg;
    }
}
