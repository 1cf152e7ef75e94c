/*
 * Drives the app's group and one-to-one chat settings screens end to end under Robolectric against
 * a live chat server, with plain peer connections acting as the other users. The helpers build on
 * one another: createGroup opens the create screen, fills its grid through pickMembers, then reads
 * the new group's id off the stored conversation rows; groupDetail chains login, createGroup and
 * openDetail to reach a group settings screen whose grid has four cells. The crowdId field is
 * shared state: groupDetail writes it and the group tests read it afterwards. Activity results are
 * not delivered here by themselves, so each helper checks the child's result code and hands it to
 * the host with receiveResult before the host is inspected. Server answers arrive asynchronously,
 * which is why most checks poll with waitUntil.
 */
package com.solvimex.emoa.ui.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.MsgContentModel;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.data.repository.NoWarmUserModel;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.main.chat.group.ChooseGroupActivity;
import com.solvimex.emoa.ui.main.chat.group.ChooseGroupBean;
import com.solvimex.emoa.ui.main.chat.group.GroupCreateActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatPersonActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatPersonDetailActivity;
import com.solvimex.emoa.ui.main.chat.info.CrownDetailActivity;
import com.solvimex.emoa.ui.main.chat.info.DeletePersonActivity;
import com.solvimex.emoa.ui.main.chat.info.EditGroupNameActivity;
import com.solvimex.emoa.ui.main.chat.info.PersonDetailActivity;
import com.solvimex.emoa.ui.main.chat.list.ChatListFragment;
import com.solvimex.emoa.ui.main.chat.search.ChatSearchActivity;
import com.solvimex.emoa.ui.main.contacts.ContactsDetailActivity;
import com.solvimex.emoa.ui.main.contacts.ContactsFragment;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.XmppManger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group chats between zhangsan (the app) and lisi / wangwu (plain Smack clients) through Prosody. */
public class GroupJobsTest extends AppTest {
    /**
     * Set only by groupDetail; tests that create their group directly keep the id in a local
     * variable of the same name, which shadows this field.
     */
    private String crowdId;

    /** The invitation to the group a peer received (Prosody also delivers those of earlier tests). */
    String invitation(String crowdId) throws Exception {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // store the match.
        String[] found = new String[1];
        // The loop does not stop at the first hit, so when several messages match, the last one in
        // inbox order is returned; callers pass a key unique to the current group, such as the id
        // or the id joined with the subject.
        waitUntil("invitation", () -> {
            for (Message m : inbox) {
                // Only chat-type messages with a body count, so a group message that happens to
                // contain the id is not mistaken for an invitation.
                if (m.getType() == Message.Type.chat && m.getBody() != null && m.getBody().contains(crowdId)) {
                    found[0] = m.getBody();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Linear scan for the first row whose item is a User with exactly this name; rows holding
     * other item types are skipped. It fails the test instead of returning -1, so callers can tap
     * the result directly.
     */
    static int position(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof User && name.equals(((User) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps a grid cell that opens the picker, picks people on its 全部人员 page, 确定, hands the result back. */
    void pickMembers(Activity host, AdapterView<?> grid, int cell, String... names) throws Exception {
        // The cell index depends on the grid: 0 on the empty create grid, 2 on a detail grid with
        // two members, where cells 0 and 1 are the members and cell 2 opens the picker.
        tap(grid, cell);
        ChatPersonActivity picker = started(ChatPersonActivity.class);
        // Switches to the all-people page; that list fills asynchronously, so the wait for at
        // least four rows must finish before any position is looked up, or position would fail
        // with not listed.
        click(picker.findViewById(R.id.rb_person));
        final AdapterView<?> list = (AdapterView<?>) picker.findViewById(R.id.lv_contacts);
        waitUntil("people listed", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        for (String name : names) {
            // Positions are looked up per name in the current adapter, so the order of the names
            // passed in does not matter.
            tap(list, position((ListAdapter) list.getAdapter(), name));
        }
        ((ContactsFragment) picker.getFragment()).onOptionsItemSelected(new RoboMenuItem(R.id.id_save));
        // The picker ends with result code 200; the host then receives the picker's intent with
        // that code and null data, and only then can its grid be checked.
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(host).receiveResult(picker.getIntent(), 200, null);
        // Gives the host's result handling time to run before callers read its grid.
        idle(100);
    }

    /** 消息 tab menu 发起群聊: subject, members through the picker, 创建; returns the new group's id. */
    String createGroup(MainActivity main, String subject, String... names) throws Exception {
        // Fires the chat list's group menu item directly instead of opening a real options menu.
        fragment(main, ChatListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.id_group));
        GroupCreateActivity create = started(GroupCreateActivity.class);
        ((EditText) create.findViewById(R.id.nick_name)).setText(subject);
        AdapterView<?> grid = (AdapterView<?>) create.findViewById(R.id.gv_images);
        pickMembers(create, grid, 0, names);
        // With two names the grid holds three cells, two members plus the add cell; unlike the
        // detail grid there is no remove cell here.
        assertEquals(names.length + 1, grid.getAdapter().getCount()); // the members and the add cell
        click(create.findViewById(R.id.btn_login));
        // Creation waits on the server, so the screen finishes later; the result code is read only
        // once it is finishing.
        waitUntil("group created", create::isFinishing);
        assertEquals(200, shadowOf(create).getResultCode());
        shadowOf(main).receiveResult(create.getIntent(), 200, null);
        // The group's id is recovered from the stored conversation rows: the first notice whose
        // from field equals the subject gives its message id, so a subject reused within one test
        // would make the lookup ambiguous.
        for (MsgNotice notice : MsgNoticeModel.findAll()) {
            if (subject.equals(notice.getFrom())) {
                return notice.getMsgID();
            }
        }
        throw new AssertionError("group " + subject + " not on the list");
    }

    /** Taps the conversation on the 消息 list and its chat's 详情 menu item; returns the settings screen. */
    <T extends Activity> T openDetail(MainActivity main, String msgId, Class<T> cls) throws Exception {
        // Delegates opening the conversation to ChatJobsTest.openChat and then fires the chat
        // fragment's detail item; cls must match the screen that item starts, CrownDetailActivity
        // for a group and PersonDetailActivity for a person.
        ChatJobsTest.openChat(this, main, msgId).getFragment().onOptionsItemSelected(new RoboMenuItem(R.id.id_detail));
        return started(cls);
    }

    /** zhangsan makes the group 项目组 with 李四 and 王五 and opens its settings once they show both members. */
    CrownDetailActivity groupDetail() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        // Stores the id in the shared field that the calling test reads after this returns.
        crowdId = createGroup(main, "项目组", "李四", "王五");
        CrownDetailActivity detail = openDetail(main, crowdId, CrownDetailActivity.class);
        AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.gv_images);
        // The member list comes from the server, so until it arrives the grid has fewer cells and
        // names would miss members.
        waitUntil("members", () -> grid.getAdapter().getCount() == 4); // two members, add, remove
        return detail;
    }

    /**
     * Renders every grid cell and keeps only non-empty labels; with the two members of
     * groupDetail, the four-cell grid yields two names, because the add and remove cells carry no
     * label text.
     */
    static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String name = text(grid.getAdapter().getView(i, null, grid), R.id.item_text);
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * The first click must come first, since getLatestDialog only finds the confirmation dialog
     * once that click has shown it.
     */
    static void clearHistory(Activity settings) {
        click(settings.findViewById(R.id.tv_clear_record));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative)); // 删除
    }

    /** The room's members other than the user, sorted (the server keeps no order). */
    static List<String> members(String crowdId) {
        // The list from getAllUserids is sorted in place, so it can be compared with a sorted
        // expected list such as ps1002 then ps1003.
        List<String> ids = AaChatManager.getInstance().getAllUserids(AaChatManager.getInstance().getMultiUserChat(crowdId));
        Collections.sort(ids);
        return ids;
    }

    /** Subject and two members picked: the room is made with the subject, the members are invited, the list shows it. */
    @Test
    public void createGroup() throws Exception {
        // Opened first and used later to join the room as member ps1002 and read what that member
        // sees.
        XMPPTCPConnection lisi = peer("ps1002");
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        String crowdId = createGroup(main, "项目组", "李四", "王五");
        // unboxMsg splits the invitation body into fields: index 3 holds the kind crowd_hit and
        // index 2 the group id joined to the subject with an underscore, for example the id
        // followed by _项目组.
        String[] invite = MessageParser.unboxMsg(invitation(crowdId));
        assertEquals("crowd_hit", invite[3]);
        assertEquals(crowdId + "_项目组", invite[2]);
        // The room address is the group id at the conference domain; joining with this connection
        // lets the test read the subject and owners as that member sees them.
        MultiUserChat room = new MultiUserChat(lisi, crowdId + "@conference.emoa.test");
        room.join("ps1002", "123");
        // The subject is stored on the server as id, underscore, name, and may reach the peer
        // after the join, hence the wait.
        waitUntil("subject", () -> (crowdId + "_项目组").equals(room.getSubject()));
        assertEquals(Arrays.asList("ps1002", "ps1003"), members(crowdId));
        assertEquals("项目组", text(ChatJobsTest.row(ChatJobsTest.rows(main), crowdId), R.id.tv_name));
        List<String> owners = new ArrayList<>(); // as lisi's own client sees them
        for (Affiliate owner : room.getOwners()) {
            owners.add(owner.getJid());
        }
        Collections.sort(owners);
        // The creator ps1001 and both invited members are all owners of the room.
        assertEquals(Arrays.asList("ps1001@emoa.test", "ps1002@emoa.test", "ps1003@emoa.test"), owners);
        room.changeSubject(crowdId + "_项目二组");
    }

    /** A saved group is rejoined after a restart and listed under 发起群聊 › 选择群聊; a tap opens it. */
    @Test
    public void savedGroupAfterRestart() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        String crowdId = createGroup(main, "周报群", "李四", "王五");
        // The save toggle on the settings screen adds the id to AaChatManager's saved list, which
        // the wait below watches.
        click(openDetail(main, crowdId, CrownDetailActivity.class).findViewById(R.id.tbSaveCrowd));
        waitUntil("saved", () -> AaChatManager.getInstance().getSaveCrowdIDS().contains(crowdId));
        // After the restart and second login, the room only counts as rejoined once AaChatManager
        // holds it and its subject has been received.
        freshProcess();
        main = chatLogin("zhangsan", "zhangsan123");
        waitUntil("rejoined", () -> AaChatManager.getInstance().getMultiUserChat(crowdId) != null
                && AaChatManager.getInstance().getMultiUserChat(crowdId).getSubject() != null);
        fragment(main, ChatListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.id_group));
        click(started(GroupCreateActivity.class).findViewById(R.id.tv_choose_group));
        ChooseGroupActivity choose = started(ChooseGroupActivity.class);
        AdapterView<?> groups = (AdapterView<?>) choose.findViewById(R.id.lv_group);
        // Only the row whose crowd id matches is checked and tapped; if none matches, nothing is
        // tapped and the chat screen never starts.
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            if (crowdId.equals(((ChooseGroupBean) groups.getAdapter().getItem(i)).getCrowdid())) {
                View row = groups.getAdapter().getView(i, null, groups);
                assertEquals("周报群", text(row, R.id.tv_crown_name));
                // The count shows the two picked members.
                assertEquals("(2人)", text(row, R.id.tv_crown_count));
                tap(groups, i);
            }
        }
        // The chat screen must get the group id under JID and IS_CROWD set to true so it opens as
        // a group chat.
        Intent chat = waitStarted(ChatDialogActivity.class);
        assertEquals(crowdId, chat.getStringExtra("JID"));
        assertTrue(chat.getBooleanExtra("IS_CROWD", false));
    }

    /** One-to-one settings from the chat's 详情: pin, mute (first taps count), search, person detail, clear history. */
    @Test
    public void personSettings() throws Exception {
        XMPPTCPConnection lisi = peer("ps1002");
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        // The wait needs both the conversation row and the stored user, since the settings screen
        // shows the user's name.
        say(lisi, "李四", "下午开会", "text");
        waitUntil("message and contacts stored", () -> MsgNoticeModel.findSingle("ps1002") != null
                && new UserModel().getSingleUserByPersonSetupId("ps1002") != null);
        PersonDetailActivity detail = openDetail(main, "ps1002", PersonDetailActivity.class);
        assertEquals("李四", text(detail, R.id.nick_name));
        // The pin state is asserted straight after the click with no wait, so the first tap must
        // already write the row.
        click(detail.findViewById(R.id.tb_setting_top));
        assertTrue(MsgNoticeModel.findSingle("ps1002").isTop());
        click(detail.findViewById(R.id.cb_no_notice));
        assertTrue(NoWarmUserModel.isNoWarm("ps1002"));
        click(detail.findViewById(R.id.ln_to_search));
        assertEquals("ps1002", waitStarted(ChatSearchActivity.class).getStringExtra("MSG_ID"));
        // Tapping the name opens the contact detail with the User passed serialized under USER.
        click(detail.findViewById(R.id.nick_name));
        assertEquals("李四", ((User) waitStarted(ContactsDetailActivity.class).getSerializableExtra("USER")).getName());
        // Exactly one stored message matches before clearing; clearing must remove both that
        // message and the conversation row.
        assertEquals(1, MsgContentModel.findKeyWord("下午开会", "ps1002").size());
        clearHistory(detail);
        waitUntil("history cleared", () -> MsgContentModel.findKeyWord("下午开会", "ps1002").isEmpty()
                && MsgNoticeModel.findSingle("ps1002") == null);
    }

    /** Group settings: the members, 保存到通讯录 (/savemuc), pin, clear history. */
    @Test
    public void groupSettings() throws Exception {
        CrownDetailActivity detail = groupDetail();
        AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.gv_images);
        // Only the members' names remain, because the add and remove cells carry no labels.
        assertEquals(Arrays.asList("李四", "王五"), names(grid));
        click(detail.findViewById(R.id.tbSaveCrowd));
        waitUntil("saved", () -> AaChatManager.getInstance().getSaveCrowdIDS().contains(crowdId));
        // The toast is read after the wait, when the save has completed.
        assertEquals("保存成功，你可以在首页发起群聊找到该群聊进行聊天", ShadowToast.getTextOfLatestToast());
        // The server's stored group list for the creator must now contain the new id.
        assertTrue(new String(fetch("http://127.0.0.1:19090/findmuc?userID=ps1001"), "UTF-8").contains(crowdId));
        click(detail.findViewById(R.id.tb_setting_top));
        assertTrue(MsgNoticeModel.findSingle(crowdId).isTop());
        // Exactly one stored message belongs to the group before clearing.
        assertEquals(1, MsgContentModel.getListbyPage(1, 10, crowdId, null).size());
        clearHistory(detail);
        waitUntil("history cleared", () -> MsgContentModel.getListbyPage(1, 10, crowdId, null).isEmpty()
                && MsgNoticeModel.findSingle(crowdId) == null);
        // A new settings screen is built directly for a group whose row was just removed, so
        // pinning must create a fresh row marked as a group, with getIsCrowd returning 1.
        CrownDetailActivity again = Robolectric.buildActivity(CrownDetailActivity.class,
                CrownDetailActivity.getIntent(app, crowdId, "项目组")).setup().get();
        click(again.findViewById(R.id.tb_setting_top)); // a group without a row
        assertTrue(MsgNoticeModel.findSingle(crowdId).isTop());
        assertEquals(1, MsgNoticeModel.findSingle(crowdId).getIsCrowd());
    }

    /** Rename to 7 characters (one an emoji): the room's subject changes for the members, the screens show it. */
    @Test
    public void renameGroup() throws Exception {
        XMPPTCPConnection lisi = peer("ps1002");
        CrownDetailActivity detail = groupDetail();
        MultiUserChat room = new MultiUserChat(lisi, crowdId + "@conference.emoa.test");
        room.join("ps1002", "123");
        click(detail.findViewById(R.id.nick_name));
        EditGroupNameActivity edit = started(EditGroupNameActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("研发\uD83D\uDE00周会小组");
        edit.getFragment().onOptionsItemSelected(new RoboMenuItem(R.id.id_save));
        // The edit screen ends with code 301 and a result intent holding the name; the intent is
        // passed on so the settings screen can take the new name from it.
        assertEquals(301, shadowOf(edit).getResultCode());
        shadowOf(detail).receiveResult(edit.getIntent(), 301, shadowOf(edit).getResultIntent());
        assertEquals("研发\uD83D\uDE00周会小组", text(detail, R.id.nick_name));
        assertEquals("研发\uD83D\uDE00周会小组", MsgNoticeModel.findSingle(crowdId).getFrom());
        // The peer sees the subject as id, underscore, new name.
        waitUntil("members see the name", () -> (crowdId + "_研发\uD83D\uDE00周会小组").equals(room.getSubject()));
        click(detail.findViewById(R.id.nick_name));
        // Reopening the edit screen hands it the current name under NAME.
        assertEquals("研发\uD83D\uDE00周会小组", started(EditGroupNameActivity.class).getIntent().getStringExtra("NAME"));
        // Connects peer ps1004 before it is invited, so its invitation can be found in inbox.
        peer("ps1004");
        pickMembers(detail, (AdapterView<?>) detail.findViewById(R.id.gv_images), 2, "赵六");
        // Searching with id plus the new name matches only an invitation sent after the rename,
        // which shows invitations carry the new subject.
        invitation(crowdId + "_研发\uD83D\uDE00周会小组");
        waitUntil("invited", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("研发\uD83D\uDE00周会小组", MsgNoticeModel.findSingle(crowdId).getFrom());
    }

    /** Taps the grid's remove cell, ticks one member, 删除, hands the result back. */
    void removeMember(CrownDetailActivity detail, AdapterView<?> grid, int cell, String name) throws Exception {
        // cell is the grid's remove cell: 3 with two members, 4 with three, since the add cell
        // sits just before it.
        tap(grid, cell);
        DeletePersonActivity delete = started(DeletePersonActivity.class);
        AdapterView<?> users = (AdapterView<?>) delete.findViewById(R.id.lv_user);
        tap(users, position((ListAdapter) users.getAdapter(), name));
        delete.getFragment().onOptionsItemSelected(new RoboMenuItem(R.id.id_delete));
        // The delete screen ends with code 201, and its result intent goes on to the settings
        // screen.
        assertEquals(201, shadowOf(delete).getResultCode());
        shadowOf(detail).receiveResult(delete.getIntent(), 201, shadowOf(delete).getResultIntent());
    }

    /** Add a member through the grid's add cell: invited, made a member, shown; a later round invites only its own. */
    @Test
    public void addMember() throws Exception {
        // Connects the peer before it is invited.
        peer("ps1004");
        CrownDetailActivity detail = groupDetail();
        AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.gv_images);
        pickMembers(detail, grid, 2, "赵六");
        waitUntil("invited", () -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("李四", "王五", "赵六"), names(grid));
        // This invitation was sent before any rename, so it carries the original subject.
        assertEquals(crowdId + "_项目组", MessageParser.unboxMsg(invitation(crowdId))[2]);
        assertTrue(members(crowdId).contains("ps1004"));
        // With three members, cells 0 to 2 are members, 3 is add and 4 is remove.
        removeMember(detail, grid, 4, "王五");
        // After the removal two members remain, so the add cell is back at index 2.
        pickMembers(detail, grid, 2, "王五");
        List<String> shown = names(grid);
        // A re-added member's position in the grid is not fixed, so the names are sorted before
        // comparing.
        Collections.sort(shown);
        assertEquals(Arrays.asList("李四", "王五", "赵六"), shown);
        waitUntil("王五 back", () -> members(crowdId).contains("ps1003"));
        // Gives any extra invitations time to arrive before counting.
        idle(500);
        int toZhaoliu = 0;
        for (Message m : inbox) {
            // Counts messages to ps1004 that mention the group; exactly one shows that the second
            // round invited only the re-added member.
            toZhaoliu += m.getTo().startsWith("ps1004@") && m.getBody() != null && m.getBody().contains(crowdId) ? 1 : 0;
        }
        assertEquals(1, toZhaoliu);
    }

    /** An invite the server cannot take (the chat connection dropped) is told as failed. */
    @Test
    public void failedInviteIsTold() throws Exception {
        CrownDetailActivity detail = groupDetail();
        // Drops the app's chat connection before inviting, so the invitation cannot reach the
        // server and the failure toast must appear.
        XmppManger.getInstance(app).cleanupConnection();
        pickMembers(detail, (AdapterView<?>) detail.findViewById(R.id.gv_images), 2, "赵六");
        waitUntil("failure told", () -> "邀请失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Remove a member (移除成员): gone from the grid and from the room's members. */
    @Test
    public void removeMember() throws Exception {
        CrownDetailActivity detail = groupDetail();
        AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.gv_images);
        // Cell 3 is the remove cell of the four-cell grid from groupDetail.
        removeMember(detail, grid, 3, "王五");
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("李四"), names(grid));
        // The server's member list, not only the grid, must drop ps1003.
        assertEquals(Arrays.asList("ps1002"), members(crowdId));
    }

    /** Search history in all chats (the 消息 tab's search box) and in one chat. */
    @Test
    public void searchHistory() throws Exception {
        XMPPTCPConnection lisi = peer("ps1002");
        XMPPTCPConnection wangwu = peer("ps1003");
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        say(lisi, "李四", "周报已发", "text");
        waitUntil("first message", () -> MsgNoticeModel.findSingle("ps1002") != null);
        say(wangwu, "王五", "周报收到", "text");
        waitUntil("second message", () -> MsgNoticeModel.findSingle("ps1003") != null);
        // Clicking the chat list's search box opens the all-chats search screen.
        click(fragment(main, ChatListFragment.class).getView().findViewById(R.id.et_search));
        ChatSearchActivity all = started(ChatSearchActivity.class);
        AdapterView<?> hits = (AdapterView<?>) all.findViewById(R.id.lv_chat);
        AdapterView<?> chats = (AdapterView<?>) all.findViewById(R.id.lv_chat_name);
        ((EditText) all.findViewById(R.id.et_search)).setText("王五");
        // Setting the text filters at once, since the checks follow without any wait; a name match
        // shows up in the conversation list.
        assertEquals(1, chats.getAdapter().getCount());
        assertEquals("ps1003", ((MsgNotice) chats.getAdapter().getItem(0)).getMsgID());
        ((EditText) all.findViewById(R.id.et_search)).setText("周报");
        // Both messages contain the keyword, and the one from ps1003 comes second.
        assertEquals(2, hits.getAdapter().getCount());
        View row = hits.getAdapter().getView(1, null, hits);
        assertEquals("王五", text(row, R.id.tv_name));
        assertEquals("周报收到", text(row, R.id.tv_content));
        tap(hits, 1);
        Intent chat = waitStarted(ChatDialogActivity.class);
        assertEquals("ps1003", chat.getStringExtra("JID"));
        // The tapped hit's database id is passed under MESSAGE_ID, along with the chat's JID.
        assertEquals(((MsgContent) hits.getAdapter().getItem(1)).getId(), (Long) chat.getLongExtra("MESSAGE_ID", 0));
        // A screen built for ps1002 searches only that chat, so the same keyword finds a single
        // message.
        ChatSearchActivity one = Robolectric.buildActivity(ChatSearchActivity.class, ChatSearchActivity.getIntent(app, "ps1002")).setup().get();
        ((EditText) one.findViewById(R.id.et_search)).setText("周报");
        AdapterView<?> oneHits = (AdapterView<?>) one.findViewById(R.id.lv_chat);
        assertEquals(1, oneHits.getAdapter().getCount());
        assertEquals("周报已发", text(oneHits.getAdapter().getView(0, null, oneHits), R.id.tv_content));
    }

    /** ChatPersonDetailActivity (nothing starts it) shows the person by personSetupId and dials. */
    @Test
    public void chatPersonDetail() throws Exception {
        login("zhangsan", "zhangsan123");
        ChatPersonDetailActivity detail = Robolectric.buildActivity(ChatPersonDetailActivity.class,
                ChatPersonDetailActivity.getIntent(app, "ps1002")).setup().get();
        waitUntil("person shown", () -> "李四".equals(text(detail, R.id.tv_name)));
        assertEquals("职务: 工程师", text(detail, R.id.tv_duty));
        // The phone text only needs to end with the number, so any label before it is allowed.
        assertTrue(text(detail, R.id.tv_phone).endsWith("13800000002"));
        click(detail.findViewById(R.id.ln_send_phone));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // Dialing goes through ACTION_DIAL with a tel: URI, so the user still confirms the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        click(detail.findViewById(R.id.ln_send_chat));
        // The send-chat action finishes this screen.
        assertTrue(detail.isFinishing());
    }

    /** The create screen left while the group is being made: the group is still made, and the app goes on. */
    @Test
    public void createGroupLeftWhileMaking() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        fragment(main, ChatListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.id_group));
        // Rebuilt from the started intent through a controller so the test can drive its lifecycle
        // itself.
        ActivityController<GroupCreateActivity> screen = Robolectric.buildActivity(GroupCreateActivity.class,
                waitStarted(GroupCreateActivity.class)).setup();
        GroupCreateActivity create = screen.get();
        ((EditText) create.findViewById(R.id.nick_name)).setText("临时组");
        pickMembers(create, (AdapterView<?>) create.findViewById(R.id.gv_images), 0, "李四", "王五");
        // Clicked directly, then the screen is destroyed at once while creation is still under
        // way.
        create.findViewById(R.id.btn_login).performClick();
        screen.pause().stop().destroy();
        waitUntil("group made", () -> {
            for (MsgNotice notice : MsgNoticeModel.findAll()) {
                if ("临时组".equals(notice.getFrom())) {
                    return true;
                }
            }
            return false;
        });
        // Lets late callbacks for the destroyed screen run, so a crash from them would fail this
        // test.
        idle(500);
    }

    /** ChatPersonDetailActivity left before the person is found: no failure is shown. */
    @Test
    public void chatPersonDetailLeftEarly() throws Exception {
        login("zhangsan", "zhangsan123");
        ActivityController<ChatPersonDetailActivity> screen = Robolectric.buildActivity(ChatPersonDetailActivity.class,
                ChatPersonDetailActivity.getIntent(app, "ps1002")).create().start();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The screen is stopped and destroyed before the answer arrives.
        screen.stop().destroy();
        // The loading dialog closing marks that the answer came back.
        waitUntil("answer", () -> !loading.isShowing());
        assertFalse("failure shown", ShadowToast.showedToast("获取网络数据失败"));
    }

    /** A group needs a subject and at least two picked members (three people with the creator). */
    @Test
    public void createGroupNeedsSubjectAndTwoMembers() throws Exception {
        MainActivity main = chatLogin("zhangsan", "zhangsan123");
        fragment(main, ChatListFragment.class).onOptionsItemSelected(new RoboMenuItem(R.id.id_group));
        GroupCreateActivity create = started(GroupCreateActivity.class);
        // Only one member is picked, so the size rule below must fail.
        pickMembers(create, (AdapterView<?>) create.findViewById(R.id.gv_images), 0, "李四");
        click(create.findViewById(R.id.btn_login));
        // With no subject, the subject check fires before the member count is checked.
        assertEquals("请输入群聊主题！", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.nick_name)).setText("项目组");
        click(create.findViewById(R.id.btn_login));
        // Creator plus one picked member makes two people, below the minimum of three.
        assertEquals("至少3个人以上", ShadowToast.getTextOfLatestToast());
        idle(500);
        // After both failures the screen stays open and no row for the group was stored.
        assertFalse(create.isFinishing());
        for (MsgNotice notice : MsgNoticeModel.findAll()) {
            assertFalse("项目组".equals(notice.getFrom()));
        }
    }

    /** A new group name has 1–7 characters; an emoji counts as one. */
    @Test
    public void renameNeedsOneToSevenCharacters() throws Exception {
        login("zhangsan", "zhangsan123");
        EditGroupNameActivity edit = Robolectric.buildActivity(EditGroupNameActivity.class,
                EditGroupNameActivity.getIntent(app, "g1", "项目组")).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.et_name);
        name.setText("");
        edit.getFragment().onOptionsItemSelected(new RoboMenuItem(R.id.id_save));
        assertEquals("请输入群聊名称", ShadowToast.getTextOfLatestToast());
        // Eight characters, one over the limit.
        name.setText("一二三四五六七八");
        edit.getFragment().onOptionsItemSelected(new RoboMenuItem(R.id.id_save));
        assertEquals("名字过长,请输入1-7个字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** Pin and mute of a chat with no row yet: the first taps count, and the pinned row is the chat's own. */
    @Test
    public void pinAndMuteWithoutRow() throws Exception {
        login("zhangsan", "zhangsan123");
        // A settings screen for a person with no conversation row yet.
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class,
                PersonDetailActivity.getIntent(app, "ps1003", "王五")).setup().get();
        click(detail.findViewById(R.id.tb_setting_top));
        // Pinning creates the row, using the name passed to the screen as its from field.
        assertEquals("王五", MsgNoticeModel.findSingle("ps1003").getFrom());
        assertTrue(MsgNoticeModel.findSingle("ps1003").isTop());
        click(detail.findViewById(R.id.cb_no_notice));
        assertTrue(NoWarmUserModel.isNoWarm("ps1003"));
        // The second taps must turn both pin and mute off again.
        click(detail.findViewById(R.id.tb_setting_top));
        click(detail.findViewById(R.id.cb_no_notice));
        assertFalse(MsgNoticeModel.findSingle("ps1003").isTop());
        assertFalse(NoWarmUserModel.isNoWarm("ps1003"));
    }
}
