/*
 * Robolectric tests of the contacts tab and of the person pickers built on it. Each test logs in
 * through AppTest against the stub server and drives real views with taps, clicks and text input.
 * The static helpers contactsTab and personPage are reused by ContactsRulesTest. They must run in
 * that order on the same root view: the first opens the tab and waits for the org chart, and the
 * second waits for the first-visit sync before opening the A–Z page. Assertions read rows through
 * names. The tests also rely on app-wide static state such as AppConstants.userInfo and
 * AppConstants.selectGroupUser.
 */
package com.solvimex.emoa.ui.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.ui.main.MainActivity;
import com.solvimex.emoa.ui.main.chat.group.GroupCreateActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.ui.main.chat.info.ChatPersonActivity;

import org.junit.Test;

/** The contacts screens as zhangsan (办公室 主任, 信息中心 副主任) against the stub server's org tree. */
public class ContactsJobsTest extends AppTest {

    /** Logs in as zhangsan and opens the 通讯录 tab; waits for its org chart. */
    ContactsFragment contactsTab() throws Exception {
        return contactsTab(this, "zhangsan", "zhangsan123");
    }

    /**
     * Static so other test classes can reuse it with any account; fragment() must find a
     * ContactsFragment after tab(main, 3). The wait needs the tree adapter to exist and hold at
     * least two rows, so an account whose chart shows fewer rows would make waitUntil time out.
     */
    static ContactsFragment contactsTab(AppTest test, String account, String password) throws Exception {
        MainActivity main = test.login(account, password);
        tab(main, 3);
        ContactsFragment contacts = fragment(main, ContactsFragment.class);
        ListView tree = (ListView) contacts.getView().findViewById(R.id.lv_tree);
        waitUntil("org chart", () -> tree.getAdapter() != null && tree.getAdapter().getCount() >= 2);
        return contacts;
    }

    /**
     * Switches to 全部人员 once the first visit's sync has delivered the whole list: the page then
     * shows it at once and loads nothing more.
     */
    static ListView personPage(View root) throws Exception {
        // The flag key is "isInitUser" followed by the logged-in person's setup id, for example
        // isInitUserps1001. It is read from the default shared preferences of the view's own
        // context, so the helper also works inside the picker's embedded fragment.
        waitUntil("people synced", () -> PreferenceManager.getDefaultSharedPreferences(root.getContext())
                .getBoolean("isInitUser" + AppConstants.userInfo.getPersonSetupId(), false));
        root.findViewById(R.id.rb_person).performClick();
        ListView people = (ListView) root.findViewById(R.id.lv_contacts);
        // Four rows is the whole synced table for these fixtures. The non-zero side bar height
        // proves layout has run, which ContactsRulesTest.touch needs because it derives touch
        // positions from that height.
        waitUntil("A-Z list", () -> people.getAdapter() != null && people.getAdapter().getCount() == 4
                && root.findViewById(R.id.sidebar).getHeight() > 0);
        return people;
    }

    /** Taps an org on the chart and opens the ContactsOrgListActivity it starts. */
    ContactsOrgListActivity openOrg(View root, int position) throws Exception {
        // Callers pass 2, which in the chart order asserted by the first test is the third row,
        // 信息中心.
        tap((AdapterView<?>) root.findViewById(R.id.lv_tree), position);
        return started(ContactsOrgListActivity.class);
    }

    /**
     * Joins each row's User name with commas in adapter order, so three rows give "a,b,c". A null
     * or empty adapter yields the empty string, which keeps waitUntil conditions false until rows
     * arrive. Every item must be a User, or the cast throws.
     */
    static String names(ListAdapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(sb.length() == 0 ? "" : ",").append(((User) adapter.getItem(i)).getName());
        }
        return sb.toString();
    }

    /** Org chart (top org and my departments), first-visit sync, A–Z list (its side bar: ContactsRulesTest). */
    @Test
    public void contactsTabShowsOrgChartAndAToZList() throws Exception {
        View root = contactsTab().getView();
        assertEquals("示范单位,办公室,信息中心", names(((ListView) root.findViewById(R.id.lv_tree)).getAdapter()));
        // Unlike personPage, this key is written out for one account's setup id, so this test is
        // tied to that login.
        waitUntil("people synced", () -> PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("isInitUserps1001", false));
        // Queried with a null parent id, the local table must hold all four people once the sync
        // is done.
        assertEquals(4, new UserModel().getUsersByParentId(null).size());

        ListView people = personPage(root);
        // The expected order is alphabetical by the names' pinyin, not by setup id or chart
        // position.
        assertEquals("李四,王五,张三,赵六", names(people.getAdapter()));
    }

    /** 信息中心 → its child org and people (local at once, then the server's), 开发组, crumb back. */
    @Test
    public void drillIntoOrgAndBack() throws Exception {
        View root = contactsTab().getView();
        // Waits on the local table rather than the preference flag, because the org screen first
        // fills its person list from that table.
        waitUntil("people synced", () -> new UserModel().getUsersByParentId(null).size() == 4);
        ContactsOrgListActivity org = openOrg(root, 2);
        final ListView depts = (ListView) org.findViewById(R.id.lv_dept);
        final ListView users = (ListView) org.findViewById(R.id.lv_user);
        ViewGroup crumbs = (ViewGroup) org.findViewById(R.id.ll_title_bar);
        assertEquals("开发组", names(depts.getAdapter()));
        assertEquals("赵六", names(users.getAdapter())); // from the local table
        // The server's rows carry privateSet 3, so waiting for that value shows the server-backed
        // fill has replaced the local one.
        waitUntil("server's people", () -> ((User) users.getAdapter().getItem(0)).getPrivateSet() == 3);

        // Tapping a child org drills in on the same screen. The crumb bar gains a second entry,
        // the first entry gets a " >" suffix, and the department list empties because the child
        // has no sub-orgs.
        tap(depts, 0);
        assertEquals(2, crumbs.getChildCount());
        assertEquals("信息中心 >", ((TextView) crumbs.getChildAt(0)).getText().toString().trim());
        assertEquals("开发组", ((TextView) crumbs.getChildAt(1)).getText().toString());
        assertEquals(0, depts.getAdapter().getCount());
        waitUntil("开发组's people", () -> "李四".equals(names(users.getAdapter())));

        // Clicking the first crumb returns to that level. Later crumbs and the suffix are dropped
        // and both lists are filled again.
        crumbs.getChildAt(0).performClick();
        assertEquals(1, crumbs.getChildCount());
        assertEquals("信息中心", ((TextView) crumbs.getChildAt(0)).getText().toString());
        assertEquals("开发组", names(depts.getAdapter()));
        waitUntil("信息中心's people", () -> "赵六".equals(names(users.getAdapter())));
    }

    /** Search box over the A–Z list (the synced table stays whole), Enter in an org's search. */
    @Test
    public void searchPersonInListAndInOrg() throws Exception {
        View root = contactsTab().getView();
        ListView people = personPage(root);
        EditText search = (EditText) root.findViewById(R.id.et_contacts_search);
        // The result is awaited rather than asserted at once, because the list is filtered after
        // the text changes.
        search.setText("王");
        waitUntil("search hit", () -> "王五".equals(names(people.getAdapter())));
        search.setText("");
        waitUntil("whole list", () -> people.getAdapter().getCount() == 4);
        // Filtering may only narrow the adapter; the local table must keep all four rows.
        assertEquals(4, new UserModel().getUsersByParentId(null).size());

        // Switches back to the org page so that the chart row can be tapped.
        root.findViewById(R.id.rb_org).performClick();
        ContactsOrgListActivity org = openOrg(root, 2);
        final ListView users = (ListView) org.findViewById(R.id.lv_user);
        waitUntil("the org's people", () -> "赵六".equals(names(users.getAdapter())));
        EditText orgSearch = (EditText) org.findViewById(R.id.et_search);
        orgSearch.setText("李");
        // The org screen's search is started by an Enter key event after its text is set; while
        // hits show, the department list is hidden.
        orgSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("org search hit", () -> "李四".equals(names(users.getAdapter())));
        assertEquals(View.GONE, org.findViewById(R.id.lv_dept).getVisibility());
    }

    /** 赵六's detail (privateSet 3 allows zhangsan): avatar, duty, org, numbers; call, SMS, chat; 王五 masked. */
    @Test
    public void personDetailShowsOrMasksAndCalls() throws Exception {
        ListView people = personPage(contactsTab().getView());
        // Row 3 is the fourth name in the A–Z order asserted in the first test.
        tap(people, 3);
        ContactsDetailActivity detail = started(ContactsDetailActivity.class);
        assertEquals("赵六", text(detail, R.id.tv_name));
        assertEquals("职务: 科员", text(detail, R.id.tv_duty));
        // Only the value after the last space is checked, so the labels before the values may
        // change freely.
        assertTrue(text(detail, R.id.tv_dept).endsWith(" 信息中心"));
        assertTrue(text(detail, R.id.tv_phone).endsWith(" 13800000004"));
        assertTrue(text(detail, R.id.tv_email).endsWith(" zhaoliu@emoa.test"));
        final ImageView avatar = (ImageView) detail.findViewById(R.id.tv_circle_name);
        // Glide loads the avatar asynchronously, so the test waits until the view's drawable is a
        // GlideBitmapDrawable.
        waitUntil("avatar", () -> avatar.getDrawable() instanceof GlideBitmapDrawable);

        click(detail.findViewById(R.id.ln_send_phone));
        // The dial and SMS intents are read as the next started activity right after each click.
        // The chat activity is awaited instead with waitStarted.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000004", dial.getAction() + " " + dial.getData());
        click(detail.findViewById(R.id.ln_send_message));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:13800000004", sms.getAction() + " " + sms.getData());
        click(detail.findViewById(R.id.ln_send_chat));
        // The chat partner is addressed by the person setup id, which is passed as the JID extra.
        assertEquals("ps1004", waitStarted(ChatDialogActivity.class).getStringExtra("JID"));

        // The test returns to the same list for row 1, a person whose numbers this account may not
        // see. It expects the mobile to keep its first four digits, and the short number and the
        // mail's local part to be fully starred.
        tap(people, 1);
        ContactsDetailActivity masked = started(ContactsDetailActivity.class);
        assertEquals("王五", text(masked, R.id.tv_name));
        assertTrue(text(masked, R.id.tv_phone).endsWith(" 1380********"));
        assertTrue(text(masked, R.id.tv_short_phone).endsWith(" ********"));
        assertTrue(text(masked, R.id.tv_email).endsWith(" ***@emoa.test"));
    }

    /** Type 0: 消息 menu 发起聊天 → picker → 李四 opens the chat and closes the picker. */
    @Test
    public void pickOnePersonOpensChat() throws Exception {
        MainActivity main = login("zhangsan", "zhangsan123");
        // The main menu's id_person item opens the single-person picker without visiting the
        // contacts tab first.
        shadowOf(main).clickMenuItem(R.id.id_person);
        ChatPersonActivity picker = started(ChatPersonActivity.class);
        // The picker embeds a contacts fragment, so personPage works on that fragment's view just
        // as on the tab's.
        ListView people = personPage(picker.getFragment().getView());
        tap(people, 0);
        Intent chat = waitStarted(ChatDialogActivity.class);
        assertEquals("ps1002 李四", chat.getStringExtra("JID") + " " + chat.getStringExtra("NAME"));
        assertTrue(picker.isFinishing());
    }

    /** Type 1: 发起群聊's add cell → 李四 from the A–Z list, 赵六 in 信息中心 (request 500) → 200 → both in the grid. */
    @Test
    public void pickSeveralAnswers200() throws Exception {
        MainActivity main = login("zhangsan", "zhangsan123");
        shadowOf(main).clickMenuItem(R.id.id_group);
        GroupCreateActivity create = started(GroupCreateActivity.class);
        AdapterView<?> grid = (AdapterView<?>) create.findViewById(R.id.gv_images);
        // Cell 0 of the still empty grid is the add cell that opens the multi-select picker.
        tap(grid, 0);
        ChatPersonActivity picker = started(ChatPersonActivity.class);
        View root = picker.getFragment().getView();
        ListView people = personPage(root);
        tap(people, 0);
        // Picks are kept in the static map AppConstants.selectGroupUser keyed by account, so picks
        // made on different screens accumulate. After one tap it holds a single key.
        assertEquals("[lisi]", AppConstants.selectGroupUser.keySet().toString());

        root.findViewById(R.id.rb_org).performClick();
        // The org screen opened from the picker adds to the same map, and its save item's title
        // counts every pick so far.
        ContactsOrgListActivity org = openOrg(root, 2);
        ListView users = (ListView) org.findViewById(R.id.lv_user);
        waitUntil("server's people", () -> ((User) users.getAdapter().getItem(0)).getPrivateSet() == 3);
        tap(users, 0);
        Toolbar toolbar = (Toolbar) org.findViewById(R.id.toolbar);
        assertEquals("已选(2)", toolbar.getMenu().findItem(R.id.id_save).getTitle().toString());
        // Saving finishes the org screen with result code 200, which is the code the picker and
        // the group screen act on below.
        shadowOf(org).clickMenuItem(R.id.id_save);
        assertEquals(200, shadowOf(org).getResultCode());

        // Results are handed down by hand: first from the org screen to the picker, then from the
        // picker to the group screen. Each one must arrive with code 200 for the next step to
        // happen.
        shadowOf(picker).receiveResult(org.getIntent(), 200, null);
        assertTrue(picker.isFinishing());
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(create).receiveResult(picker.getIntent(), 200, null);
        assertEquals(3, grid.getAdapter().getCount()); // two members and the add cell
        String members = ((User) grid.getAdapter().getItem(0)).getName() + ((User) grid.getAdapter().getItem(1)).getName();
        // The grid's order follows the selection map, which the test does not treat as fixed, so
        // either order passes.
        assertTrue(members, members.equals("李四赵六") || members.equals("赵六李四"));
    }
}
