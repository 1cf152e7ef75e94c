/*
 * Holds app-wide values in static fields: broadcast actions, intent and preference keys, selection
 * and request codes, and mutable session state such as the cookie, account, user info, org data
 * and selected members. Callers read and write these fields directly, so a value set once stays
 * visible everywhere until replaced. The chat server URLs are built once, when the class loads.
 */
package com.solvimex.emoa.base.config;

import android.os.Build;

import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.vo.UserInfo;
import com.solvimex.emoa.ui.web.DownStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConstants {
    public static final String SAVE_MAIl_ACTION = "com.solvimex.saveMailMessage";

    public static final String UPDATE_MSG_ACTION = "com.solvimex.update.msg_list";

    public static final String UPDATE_DOC_CATEGORY = "com.solvimex.update.doc.category";

    public static final String UPDATE_APPLY_CATEGORY = "com.solvimex.update.apply.model";

    public static final String  NO_GROUP_FRIEND= "我的好友";

    public static final String MS_FORMART = "yyyy-MM-dd HH:mm:ss SSS";

    public static String COOKIE = "";

    public static String imei = ""; //保存用户磁卡串码

    public static String account = ""; //用户mobile

    public static String module = ""; //模块编码

    public static String staffid = "";  //用户ID

    public static String appcode = "mzzjj";

    public static UserInfo userInfo = null;  //用户详细信息

    /**
     * Computed once at class load; a device on release 10 gives "android 10".
     */
    public static String mobileversion =  "android " + Build.VERSION.RELEASE; //设备安卓版本

    public static final String KEYBOARD_HEIGHT_PREFERENCES = "KeyBoardHeight"; //键盘高度保存的本地

    public static final String KEYBOARD_HEIGHT = "height";

    public static final String NETWORK_ERROR="网络连接失败,检查网络";

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException; only set can replace an entry.
     */
    public static List<String> canNotCancles = Arrays.asList("发文管理","收文管理","请示报告","会议通知","文件传阅");

    public static List<User> mOrgData = new ArrayList<>();

    /**
     * Selection modes are 0 single, 1 multiple, 2 none; REQUEST_CODE_SCAN also equals 2, so the
     * value alone doesn't tell the two groups apart.
     */
    public static final int NO_SELECT = 2;
    public static final int SINGLE_SELECT = 0;
    public static final int  MULTIPLE_SELECT = 1;
    public static final int REQUEST_CODE_SCAN = 2;
    public static final int PermissionRequestCode = 3;

    /*下载任务*/
    public static final Map<String, DownStatus> currentDownLoad = new HashMap<>();

    /*******openfire配置********/
    public static String OPENFIRE_SERVER = "192.168.1.114";
    public static String OPENFIRE_SERVER_PORT = "9090";
    public static String OPENFIRE__PORT = "5222";
    public static String XMPP_DOMAIN = "myopenfire";
    public static String RESOURCE_NAME = "myopenfire";
    /**
     * Static fields initialise in textual order, so OPENFIRE_SERVER is already set here; because
     * these are computed once, a later change to OPENFIRE_SERVER does not reach ROBOT_ACCOUNT or
     * the portrait paths.
     */
    public static final String ROBOT_ACCOUNT = "ucic@aituili." + OPENFIRE_SERVER;
    public static final String PORTRAIT_UPLOAD_PATH = "http://" + OPENFIRE_SERVER + ":" + OPENFIRE_SERVER_PORT + "/headupload";//图片上传路径;
    public static final String PORTRAIT_DOWNLOAD_PATH = "http://" + OPENFIRE_SERVER + ":" + OPENFIRE_SERVER_PORT + "/headdownload?userid=";//下载路径
    public static final String DETELE_MSG = "delete_msg"; //删除消息
    public static final String IM_SPLIT = "_";
    public static String OPENFIRE_SERVICE_ADDRESS = "http://" + OPENFIRE_SERVER + ":" + OPENFIRE_SERVER_PORT;
    public static final String RECEVIER_MSG = "recevier_msg";   //接收消息
    public static final String UPDATE_TITLE_MSG = "update_title_msg";   //更新标题消息

    public static final String WARMING = "warming";
    public static final String WARMDATA = "warmdata";
    public static final String UPDATE_SCHOOLNOTIFY = "updateSchoolNotify";

    public static final String NEW_CHAT_MESSAGE = "newChatMessage";
    public static final String MAIN_POSITION = "main_position"; //保存用户上次停留界面
    public static String DELETED_JID = null;

    public static final int MAX_IMG_WIDTH = 150;
    public static final int MIN_IMG_WIDTH = 80;
    /**
     * A second User put under the same key replaces the first.
     */
    public static Map<String,User> selectGroupUser = new HashMap<>(); //选中的人员
    public static String currentChatId = "";

    public static SolvimexApplication getApplication() {
        return SolvimexApplication.getInstance();
    }
}
