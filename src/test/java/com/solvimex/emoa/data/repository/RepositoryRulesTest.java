/*
 * Exercises the app's repository classes against the database the Application opens at start,
 * using real SQLite under Robolectric. Before each test it sets the global unit code and current
 * user, which the assertions show scope contacts, chats, chat lists and apps. Small helpers map
 * entity lists to their names or ids, and columns reads a table's column names through the raw
 * database. The last test swaps in an Application that writes a version-1 database file before the
 * normal start, so opening it runs the upgrade migrations.
 */
package com.solvimex.emoa.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.base.common.application.SolvimexApplication;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.db.AppDatabase;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.DocCategory;
import com.solvimex.emoa.data.entity.LoginHistory;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.vo.UserInfo;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The repositories over the database the app opens at start (real SQLite under Robolectric). */
public class RepositoryRulesTest extends AppTest {

    @Before
    public void setUpUser() {
        // These statics are global and outlive a test, so they are reset before each one. Rows
        // built with another unit code or creator are excluded by the queries below, which is how
        // the assertions can count only this unit's data.
        AppConstants.appcode = "mzzjj";
        AppConstants.userInfo = new UserInfo();
        AppConstants.userInfo.setPersonSetupId("ps1001");
    }

    private static SQLiteDatabase db() {
        return ((AndroidDatabase) FlowManager.getDatabase(AppDatabase.class).getWritableDatabase()).getDatabase();
    }

    private static String columns(String table) {
        StringBuilder names = new StringBuilder();
        try (Cursor c = db().rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                names.append(c.getString(1)).append(',');
            }
        }
        return names.toString();
    }

    private static List<String> codes(List<DocCategory> list) {
        List<String> codes = new ArrayList<>();
        for (DocCategory d : list) {
            codes.add(d.getCmdCode());
        }
        return codes;
    }

    /** The app's start seeds the doc categories once; the shown and hidden ones. */
    @Test
    public void appStartSeedsDocCategoriesOnce() {
        ((SolvimexApplication) app).initDocCategoryData(); // a second start seeds nothing
        // After the second seeding call the full list must still hold exactly six codes in this
        // order, which shows that seeding adds nothing twice.
        DocCategoryModel model = new DocCategoryModel();
        List<DocCategory> all = model.querryTransaction();
        assertEquals(Arrays.asList("workList", "workedList", "readWorkList", "readWorkedList", "getKeepConcernList",
                "getMydocList"), codes(all));
        // Hiding the second category (workedList) and saving it leaves five shown, and workedList
        // is the only hidden one.
        all.get(1).setShow(false);
        all.get(1).save();
        assertEquals(5, model.querryList(true).size());
        assertEquals(Arrays.asList("workedList"), codes(model.querryList(false)));
    }

    /** Login history: one row per account, the newest login first, at most the asked number. */
    @Test
    public void loginHistoryKeepsOneRowPerAccountNewestFirst() throws Exception {
        LoginModel model = LoginModel.getsInstance();
        assertNull(model.getLoginHistory());
        model.saveLoginHistory("zhangsan", "old");
        // The short sleeps give each save a later login time, so newest-first ordering is decided
        // rather than a tie.
        Thread.sleep(2);
        model.saveLoginHistory("lisi", "lisi123");
        Thread.sleep(2);
        // Saving an account that is already stored replaces its row, so only two rows remain and
        // the newer password is kept.
        model.saveLoginHistory("zhangsan", "zhangsan123");
        List<LoginHistory> list = model.getLoginHistoryList(5);
        assertEquals(2, list.size());
        assertEquals("zhangsan", list.get(0).getAccount());
        assertEquals("zhangsan123", list.get(0).getPassword());
        assertEquals("lisi", list.get(1).getAccount());
        assertEquals(1, model.getLoginHistoryList(1).size());
        // After the newest account is deleted, getLoginHistory falls back to the next newest row.
        model.deleteAccount("zhangsan");
        assertEquals("lisi", model.getLoginHistory().getAccount());
    }

    /**
     * The letter serves as both order number and first letter, so sorting follows it. The person
     * id is "ps" plus the user id, so user "3" becomes "ps3", and the unit code matches the one
     * set before each test.
     */
    private static User user(String type, String id, String name, String mobile, String parent, String letter) {
        User u = new User();
        u.setType(type);
        u.setUserId(id);
        u.setName(name);
        u.setMobilephone(mobile);
        u.setParentid(parent);
        u.setOrderno(letter);
        u.setFirstLatter(letter);
        u.setPersonSetupId("ps" + id);
        u.setAppcode("mzzjj");
        return u;
    }

    /** Contacts: orgs and users of the unit by parent, sorted (none before the first sync); blur search by name or mobile; refresh. */
    @Test
    public void userModelQueriesTheUnitsOrgsAndUsers() {
        UserModel model = new UserModel();
        // With nothing synced yet, the query returns an empty list rather than null.
        assertTrue(model.getOrgByParentId(null).isEmpty());
        User other = user("2", "9", "张九", "13800000009", "o2", "Z");
        other.setAppcode("hnzytx");
        // Type "1" rows are orgs and type "2" rows are users. The top org has parent "-1" and the
        // two orgs below it have order "2" and "1", while the extra user belongs to another unit.
        assertTrue(model.insertList(Arrays.asList(user("1", "o0", "示范单位", null, "-1", "0"),
                user("1", "o1", "财务科", null, "o0", "2"), user("1", "o2", "办公室", null, "o0", "1"),
                user("2", "1", "张三", "13800000001", "o2", "Z"), user("2", "2", "李四", "13900000002", "o2", "L"),
                user("2", "3", "王五", "13800000003", "o1", "W"), other)));
        // A null parent gives the orgs under the top org, sorted by order: order "1" comes before
        // "2", and the top org itself is absent.
        assertEquals(Arrays.asList("办公室", "财务科"), names(model.getOrgByParentId(null)));
        assertEquals(Arrays.asList("李四", "张三"), names(model.getUsersByParentId("o2")));
        // A null parent returns all three users of this unit; the user with the other unit code is
        // not counted.
        assertEquals(3, model.getUsersByParentId(null).size());
        assertEquals(Arrays.asList("张三"), names(model.getUserByBlur("张")));
        // The mobile prefix matches two of this unit's users, ordered W before Z. The other unit's
        // user with a matching number is left out.
        assertEquals(Arrays.asList("王五", "张三"), names(model.getUserByBlur("1380000")));
        assertEquals("李四", model.getSingleUserByPhone("13900000002").getName());
        assertEquals("王五", model.getSingleUserByPersonSetupId("ps3").getName());
        // a refreshed user keeps its row (ContactsPresenter: setId of the stored row, update)
        User fresh = user("2", "1", "张三丰", "13800000001", "o2", "Z");
        // Copying the stored row's id onto the fresh object makes update overwrite that row, so
        // the list shows the new name and no duplicate.
        fresh.setId(model.getSingleUserByUserId("1").getId());
        fresh.update();
        assertEquals(Arrays.asList("李四", "张三丰"), names(model.getUsersByParentId("o2")));
        // deleteUser clears users only, so both orgs remain.
        model.deleteUser();
        assertEquals(0, model.getUsersByParentId(null).size());
        assertEquals(2, model.getOrgByParentId(null).size());
    }

    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<>();
        for (User u : users) {
            names.add(u.getName());
        }
        return names;
    }

    private static MsgContent msg(String msgId, String time, String text, String creater) {
        // The text is boxed together with a sender nick name, and the last test of this file's
        // search shows that the nick name is never matched.
        return new MsgContent(msgId, "text", time, MessageParser.boxMsg("李四", text, "text"), 1, 0, "", 0, creater, 0);
    }

    /** Chat history: page 1 is the newest ten in time order, earlier pages before; search in the text. */
    @Test
    public void msgContentPagesFromTheNewestAndFindsKeywords() {
        // Twenty-five messages one minute apart, all from the current user, form the chat; only
        // index 7 contains the keyword. The later message from another creator is outside both the
        // pages and the search, as the page bounds and the single keyword hit show.
        for (int i = 0; i < 25; i++) {
            msg("ps1002", String.format("2024-01-01 10:%02d:00", i), i == 7 ? "明天开会" : "m" + i, "ps1001").save();
        }
        msg("ps1002", "2024-01-01 11:00:00", "开会吗", "ps1003").save();
        // Page 1 is the newest ten, minutes 15 to 24, returned oldest first. Page 3 holds what is
        // left: 25 − 20 = 5 messages, starting at minute 0.
        List<MsgContent> page1 = MsgContentModel.getListbyPage(1, 10, "ps1002", null);
        assertEquals(10, page1.size());
        assertEquals("2024-01-01 10:15:00", page1.get(0).getSendTime());
        assertEquals("2024-01-01 10:24:00", page1.get(9).getSendTime());
        List<MsgContent> page3 = MsgContentModel.getListbyPage(3, 10, "ps1002", null);
        assertEquals(5, page3.size());
        assertEquals("2024-01-01 10:00:00", page3.get(0).getSendTime());
        // Passing a message id as the last argument ends the page at that message, so it lands in
        // the tenth and last slot.
        assertEquals(page1.get(4).getId(), MsgContentModel.getListbyPage(1, 10, "ps1002", page1.get(4).getId()).get(9).getId());
        assertEquals(5, MsgContentModel.findAfterId("ps1002", page1.get(5).getId()).size());
        assertEquals(1, MsgContentModel.findKeyWord("开会", null).size());
        // Restricting the search to a chat with no messages finds nothing.
        assertEquals(0, MsgContentModel.findKeyWord("开会", "ps1004").size());
        assertEquals(0, MsgContentModel.findKeyWord("李四", null).size()); // the nick name is not searched
        MsgContentModel.deleteByMsgId("ps1002");
        assertEquals(0, MsgContentModel.getListbyPage(1, 10, "ps1002", null).size());
    }

    /** Chat list: pinned first by rank, then newest; unread counts grow except in the open chat. */
    @Test
    public void msgNoticeOrdersByTopRankTimeAndCountsUnread() {
        // Two updates to the same chat add up its count to 2 and keep the later time as the save
        // time.
        MsgNoticeModel.update(msg("ps1002", "2024-01-01 10:00:00", "a", "ps1001"), 0, 3, "李四");
        MsgNoticeModel.update(msg("ps1002", "2024-01-01 10:01:00", "b", "ps1001"), 0, 3, "李四");
        MsgNoticeModel.update(msg("crowd1", "2024-01-01 12:00:00", "c", "ps1001"), 1, 3, "项目群");
        // Marking crowd1 as the open chat before its second message keeps its count at 1. The chat
        // opened before its only message arrives gets count 0 and status 1.
        AppConstants.currentChatId = "crowd1";
        MsgNoticeModel.update(msg("crowd1", "2024-01-01 12:05:00", "d", "ps1001"), 1, 3, "项目群");
        AppConstants.currentChatId = "ps1003";
        MsgNoticeModel.update(msg("ps1003", "2024-01-01 13:00:00", "e", "ps1001"), 0, 3, "王五");
        // Two pinned entries are saved directly with ranks 1 and 2 and an early time, so that
        // their order can only come from rank.
        for (String id : new String[]{"HYHZ", "TODO"}) {
            MsgNotice pinned = new MsgNotice();
            pinned.setMsgID(id);
            pinned.setTop(true);
            pinned.setRank(id.equals("TODO") ? 2 : 1);
            pinned.setSaveTime("2024-01-01 08:00:00");
            pinned.setCreater("ps1001");
            pinned.save();
        }
        MsgNotice lisi = MsgNoticeModel.findSingle("ps1002");
        assertEquals(2, lisi.getCount());
        assertEquals("2024-01-01 10:01:00", lisi.getSaveTime());
        MsgNotice crowd = MsgNoticeModel.findSingle("crowd1");
        assertEquals(1, crowd.getCount());
        assertEquals(1, crowd.getIsCrowd());
        assertEquals("项目群", crowd.getFrom());
        assertEquals(0, MsgNoticeModel.findSingle("ps1003").getCount()); // opened while it came
        assertEquals(1, MsgNoticeModel.findSingle("ps1003").getStatus());
        assertEquals(Arrays.asList("TODO", "HYHZ", "ps1003", "crowd1", "ps1002"), ids(MsgNoticeModel.findAll()));
        // Once pinned, the ps1002 chat moves ahead of the unpinned chats but stays behind both
        // ranked entries.
        lisi.setTop(true);
        lisi.update();
        assertEquals(Arrays.asList("TODO", "HYHZ", "ps1002", "ps1003", "crowd1"), ids(MsgNoticeModel.findAll()));
        // The keyword search matches the entry's from name.
        assertEquals(Arrays.asList("crowd1"), ids(MsgNoticeModel.findKeyWord("项目")));
        MsgNoticeModel.deteleByMsgId("ps1002");
        // Every entry was created by ps1001, so switching the current user to ps1002 leaves an
        // empty list.
        AppConstants.userInfo.setPersonSetupId("ps1002"); // another user's list is their own
        assertEquals(0, MsgNoticeModel.findAll().size());
    }

    private static List<String> ids(List<MsgNotice> list) {
        List<String> ids = new ArrayList<>();
        for (MsgNotice n : list) {
            ids.add(n.getMsgID());
        }
        return ids;
    }

    /** Apps of the unit (ApplyPresenter): the first shown in order, those gone from the server disabled. */
    @Test
    public void appInfoShowsTheUnitsAppsInOrder() {
        AppInfoModel model = new AppInfoModel();
        for (int i = 1; i <= 4; i++) {
            AppInfo a = new AppInfo();
            a.setId("app" + i);
            a.setAppName(i == 3 ? "公文管理" : "应用" + i);
            a.setStatus(1);
            a.setDepartmentCode("mzzjj");
            // Each app's order is the count plus one, giving 1 to 4. Only the first two are shown,
            // because visibility is decided by how many are already shown.
            a.setOrder(model.getCount() + 1);
            a.setShow(model.querryList(true).size() < 2);
            assertTrue(model.insert(a));
        }
        AppInfo elsewhere = new AppInfo();
        elsewhere.setId("app9");
        elsewhere.setStatus(1);
        elsewhere.setDepartmentCode("hnzytx");
        // The app of another unit is stored but not counted, so the count stays at 4.
        model.insert(elsewhere);
        assertEquals(4, model.getCount());
        assertEquals(Arrays.asList("app1", "app2"), appIds(model.querryList(true)));
        assertEquals(Arrays.asList("app3", "app4"), appIds(model.querryList(false)));
        // Only ids still listed by the server stay enabled. app3 then has no lookup and drops out
        // of the full list, yet the blur search still finds it by name.
        model.upDateAppinfo(Arrays.asList("app1", "app2", "app4"));
        assertNull(model.querryListByAppID("app3"));
        assertEquals(Arrays.asList("app1", "app2", "app4"), appIds(model.querryListAll()));
        assertEquals(Arrays.asList("app3"), appIds(model.querryListByBlur("公文")));
    }

    private static List<String> appIds(List<AppInfo> list) {
        List<String> ids = new ArrayList<>();
        for (AppInfo a : list) {
            ids.add(a.getId());
        }
        return ids;
    }

    /** An Application that finds a version-1 solvimex_db (old table shapes, some rows) before it starts. */
    public static class OldDatabaseApp extends SolvimexApplication {
        @Override
        public void onCreate() {
            // The file is written at the path the app opens, before super.onCreate, so the app's
            // own open sees an existing version-1 database.
            File f = getDatabasePath("solvimex_db.db");
            // The databases directory may not exist yet in a fresh sandbox, so it is created
            // first.
            f.getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(f, null);
            old.execSQL("CREATE TABLE `MsgNotice`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`MSG_ID` TEXT,`CONTENT` TEXT,`FROM` TEXT,"
                    + "`IN_OUT` INTEGER,`SAVE_TIME` TEXT,`TYPE` INTEGER,`COUNT` INTEGER,`STATUS` INTEGER,`IS_CROWD` INTEGER,"
                    + "`IS_TOP` INTEGER,`creater` TEXT,`NICK_NAME` TEXT,`NOTICE_TIME` TEXT)");
            old.execSQL("INSERT INTO `MsgNotice`(`MSG_ID`,`FROM`,`SAVE_TIME`,`IS_TOP`,`creater`,`COUNT`) VALUES ('ps1002','李四','2020-01-01',0,'ps1001',3)");
            old.execSQL("CREATE TABLE `app_info`(`keyID` INTEGER PRIMARY KEY AUTOINCREMENT,`APP_CODE` TEXT,`APP_NAME` TEXT,"
                    + "`CAN_USE_CLIENT` INTEGER,`CAN_USE_SYS` INTEGER,`CREATE_TIME` TEXT,`FILE_NAME` TEXT,`H5_URL` TEXT,`APP_ID` TEXT,"
                    + "`MEMO` TEXT,`STATUS` INTEGER,`UPDATE_TIME` TEXT,`IS_SHOW` INTEGER,`ORDER` INTEGER,`DEPARTMENT_CODE` TEXT)");
            old.execSQL("INSERT INTO `app_info`(`APP_ID`,`APP_NAME`,`STATUS`,`IS_SHOW`,`ORDER`,`DEPARTMENT_CODE`) VALUES ('a1','旧应用',1,1,1,'mzzjj')");
            old.execSQL("CREATE TABLE `user`(`ID` INTEGER PRIMARY KEY AUTOINCREMENT,`USER_ID` TEXT,`NAME` TEXT,`ACCOUNT` TEXT,"
                    + "`ORG_FULL_NAME` TEXT,`ROLE` TEXT,`MOBILE_PHONE` TEXT,`FAX` TEXT,`EMAIL` TEXT,`TYPE` TEXT,`PHONE` TEXT,"
                    + "`ORDER_NO` TEXT,`PARENT_ID` TEXT,`PINYIN` TEXT,`FIRST_LETTER` TEXT,`APP_CODE` TEXT)");
            old.execSQL("INSERT INTO `user`(`USER_ID`,`NAME`,`TYPE`,`APP_CODE`,`PARENT_ID`) VALUES ('1','张三','2','mzzjj','o2')");
            // The version is stored as 1 and the handle closed, so the app's open finds a version
            // lower than AppDatabase.DB_VERSION and runs the migrations.
            old.setVersion(1);
            old.close();
            super.onCreate();
        }
    }

    /** Upgrade from version 1: the migrations add RANK, APP_TYPE and the user columns; the rows stay. */
    @Test
    @Config(application = OldDatabaseApp.class)
    public void upgradeFromVersion1RunsTheMigrations() {
        assertEquals(AppDatabase.DB_VERSION, db().getVersion());
        assertTrue(columns("MsgNotice").contains("RANK"));
        assertTrue(columns("app_info").contains("APP_TYPE"));
        // The helper lists columns in table order, so this checks that the four new columns sit
        // together in this sequence.
        assertTrue(columns("user").contains("PERSON_SETUP_ID,PHOTO_UPDATE_TIME,PERSON_ID,SHORT_TEL,"));
        // A non-empty column list proves the MsgPortrait table was created.
        assertFalse(columns("MsgPortrait").isEmpty());
        assertEquals(6, new DocCategoryModel().querryTransaction().size());
        // The old row keeps its count of 3 after the upgrade. Writing a rank to it then shows that
        // the new RANK column can be written and read back.
        MsgNotice notice = MsgNoticeModel.findSingle("ps1002");
        assertEquals(3, notice.getCount());
        notice.setRank(5);
        notice.update();
        assertEquals(5, MsgNoticeModel.findAll().get(0).getRank());
        assertEquals("旧应用", new AppInfoModel().querryListByAppID("a1").getAppName());
        // Setting and finding by the person id uses a column that the version-1 table lacked.
        User u = new UserModel().getSingleUserByUserId("1");
        u.setPersonSetupId("ps1001");
        u.update();
        assertEquals("张三", new UserModel().getSingleUserByPersonSetupId("ps1001").getName());
    }
}
