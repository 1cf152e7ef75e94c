/*
 * Checks the contact privacy rules and the A–Z side bar, reusing ContactsJobsTest's login and page
 * helpers. The privacy cases build ContactsDetailActivity straight from a User whose rule fields
 * were just set, so the rule shown is the one on that object rather than the one the server
 * stored. For the lookup by setup id to find a row, the viewer must be logged in and its sync
 * finished. The side bar cases send synthetic touches to SideBar and read the list's selected row.
 */
package com.solvimex.emoa.ui.main.contacts;

import static com.solvimex.emoa.ui.main.contacts.ContactsJobsTest.contactsTab;
import static com.solvimex.emoa.ui.main.contacts.ContactsJobsTest.personPage;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvimex.emoa.AppTest;
import com.solvimex.emoa.R;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.utils.CharacterParser;
import com.solvimex.emoa.widget.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsRulesTest extends AppTest {

    /** The phone line of the person's detail screen with the given privacy rule. */
    String phoneSeen(String personSetupId, int privateSet, String allowIds) {
        // The user comes from the local table, so a null result, and a failing setter call,
        // follows if the viewer's sync has not finished.
        User user = new UserModel().getSingleUserByPersonSetupId(personSetupId);
        user.setPrivateSet(privateSet);
        user.setPrivateAllowId(allowIds);
        ContactsDetailActivity detail = Robolectric.buildActivity(ContactsDetailActivity.class,
                ContactsDetailActivity.getIntent(app, user)).setup().get();
        // Runs of spaces between label and value are collapsed to one, so the expected strings
        // read as label, one space, value.
        return text(detail, R.id.tv_phone).replaceAll(" +", " ");
    }

    /** The detail's privacy rule, seen by 赵六 (信息中心 科员, positionType 0, personId p1004). */
    @Test
    public void privacyRuleShowsOrMasksPhone() throws Exception {
        login("zhaoliu", "zhaoliu123");
        waitUntil("people synced", () -> PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("isInitUserps1004", false));
        // As the cases show for this viewer: rule 0 shows the number, and rule 1 masks it for a
        // non-leader. Rule 2 shows it within the same org tree. Rule 3 shows it only when the
        // viewer's person id p1004 is in the comma-separated allow list.
        assertEquals("电话 13800000001", phoneSeen("ps1001", 0, null));
        assertEquals("电话 1380********", phoneSeen("ps1002", 1, null)); // 开发组 under 信息中心, but not a leader
        assertEquals("电话 13800000002", phoneSeen("ps1002", 2, null)); // same org (信息中心 contains 开发组)
        assertEquals("电话 1380********", phoneSeen("ps1003", 2, null)); // 财务科
        assertEquals("电话 13800000001", phoneSeen("ps1001", 3, "p1001,p1004"));
        assertEquals("电话 1380********", phoneSeen("ps1001", 3, "p1001,p1003"));
    }

    /** The privacy rule for 王五 (privateSet 1), seen by 赵六, without a mobile: no crash, the short number stays masked. */
    @Test
    public void maskedContactWithoutMobile() throws Exception {
        login("zhaoliu", "zhaoliu123");
        waitUntil("people synced", () -> PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("isInitUserps1004", false));
        // Both a null and an empty mobile are tried, each on a fresh user from the table.
        for (String mobile : new String[]{null, ""}) {
            User user = new UserModel().getSingleUserByPersonSetupId("ps1003");
            user.setPrivateSet(1);
            user.setMobilephone(mobile);
            ContactsDetailActivity detail = Robolectric.buildActivity(ContactsDetailActivity.class,
                    ContactsDetailActivity.getIntent(app, user)).setup().get();
            // The phone line keeps its label and separator with nothing after it, while the short
            // number stays starred.
            assertEquals("电话 ", text(detail, R.id.tv_phone).replaceAll(" +", " "));
            assertEquals("短号 ********", text(detail, R.id.tv_short_phone).replaceAll(" +", " "));
        }
    }

    /**
     * Aims at the vertical middle of the letter's slot by splitting the bar's height evenly among
     * SideBar.LETTERS. For example, a 260-pixel bar with 26 letters puts index 2 at 260 * 2.5 / 26
     * = 25. A letter missing from LETTERS gives index -1 and a y above the bar. A down and an up
     * are sent at x 5, then idle lets the list react.
     */
    static void touch(SideBar sideBar, String letter) {
        float y = sideBar.getHeight() * (Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) / SideBar.LETTERS.length;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        idle(100);
    }

    /** The A–Z list's side bar: a letter is shown and goes to its first row, a letter without people stays, "#" finds names without a letter. */
    @Test
    public void sideBarLetterLookup() throws Exception {
        ContactsFragment contacts = contactsTab(this, "zhangsan", "zhangsan123");
        View root = contacts.getView();
        ListView people = personPage(root);
        SideBar sideBar = (SideBar) root.findViewById(R.id.sidebar);
        // W belongs to row 1 in the four-name list. A matches nobody, so the selection stays on
        // row 1.
        touch(sideBar, "W");
        assertEquals("W", text(root, R.id.tv_showchar));
        assertEquals(1, people.getSelectedItemPosition());
        touch(sideBar, "A");
        assertEquals(1, people.getSelectedItemPosition());

        List<User> list = new ArrayList<>();
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            list.add((User) people.getAdapter().getItem(i));
        }
        // A name starting with a digit gets its first letter from CharacterParser, and the list
        // files it under "#", as the header asserted below shows.
        User duty = new User();
        duty.setName("110值班室");
        duty.setOrgfullname("示范单位-办公室");
        duty.setFirstLatter(CharacterParser.getInstance().getFirstLettler(duty.getName()));
        list.add(duty);
        ContactsPersonListFragment page = (ContactsPersonListFragment)
                contacts.getChildFragmentManager().findFragmentByTag("CONTACTS_PERSON");
        // initUserList replaces the page's rows with five entries, and the added entry sorts last,
        // at row 4.
        page.initUserList(list, true);
        idle(100);
        touch(sideBar, "#");
        assertEquals(4, people.getSelectedItemPosition());
        assertEquals("#", ((TextView) people.getAdapter().getView(4, null, people).findViewById(R.id.tv_letter)).getText());
        touch(sideBar, "L");
        // L moves the selection back to row 0, the first name.
        assertEquals(0, people.getSelectedItemPosition());
    }

    /** The side bar over a search's hits (王五 and 张三 by account "an"): a letter the search left out moves nothing. */
    @Test
    public void sideBarFollowsSearchHits() throws Exception {
        View root = contactsTab(this, "zhangsan", "zhangsan123").getView();
        ListView people = personPage(root);
        ((EditText) root.findViewById(R.id.et_contacts_search)).setText("an");
        // Both hits match the account search text, leaving two rows.
        waitUntil("search hits", () -> "王五,张三".equals(ContactsJobsTest.names(people.getAdapter())));
        SideBar sideBar = (SideBar) root.findViewById(R.id.sidebar);
        // Z matches the second hit, row 1. L belongs to a person the search dropped, so the
        // selection stays where it was.
        touch(sideBar, "Z");
        assertEquals(1, people.getSelectedItemPosition());
        touch(sideBar, "L");
        assertEquals(1, people.getSelectedItemPosition());
    }
}
