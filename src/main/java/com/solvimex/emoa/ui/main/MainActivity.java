/*
 * Hosts the five main pages in a ViewPager with a hand-built bottom tab bar, and starts the
 * chat-server login on a background thread when the activity is created. setInitContentView builds
 * the views, the fragments, the pager and the tabs, then opens the saved start tab.
 * setUpPresenters reads mFragments, so it needs setInitContentView to have run first. Page swipes,
 * tab clicks and skin-change events all end in selectTab, which recolours the tabs and sets the
 * title. The activity stays registered with the default EventBus from onCreate until onDestroy.
 */
package com.solvimex.emoa.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.activity.BaseActivity;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.bus.ChangeColorEvent;
import com.solvimex.emoa.ui.main.affair.AffairFragment;
import com.solvimex.emoa.ui.main.apply.ApplyContact;
import com.solvimex.emoa.ui.main.apply.ApplyNewFragment;
import com.solvimex.emoa.ui.main.apply.ApplyPresenter;
import com.solvimex.emoa.ui.main.chat.list.ChatListFragment;
import com.solvimex.emoa.ui.main.contacts.ContactsContract;
import com.solvimex.emoa.ui.main.contacts.ContactsFragment;
import com.solvimex.emoa.ui.main.contacts.ContactsPresenter;
import com.solvimex.emoa.ui.main.me.MeFragment;
import com.solvimex.emoa.xmpp.XmppManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.solid.skinloader.load.SkinManager;

/**
 * 主界面：消息、门户、应用、通讯录、我的 五个页签（顺序同 MainSettingFragment），底部页签栏，
 * 标题栏显示当前页签名，菜单由当前页签的Fragment提供（消息页的 menu_chat）。
 * 打开后在后台线程登录聊天服务器。标题栏和选中页签用皮肤的主题色，换肤后随之改变。
 */
public class MainActivity extends BaseActivity {

    /**
     * Titles and icons are parallel arrays indexed by tab position. That position is also the
     * index into mFragments and into mTabBar's children, so all four must keep the same order and
     * length.
     */
    private static final String[] TAB_TITLES = {"消息", "门户", "应用", "通讯录", "我的"};
    private static final int[] TAB_ICONS = {R.mipmap.ic_message_logo, R.mipmap.ic_tan_logo,
            R.mipmap.ic_apply_logo, R.mipmap.ic_contact_logo, R.mipmap.ic_me_logo};

    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private LinearLayout mTabBar;
    private Fragment[] mFragments;
    private ApplyPresenter mApplyPresenter;
    private ContactsContract.Presenter mContactsPresenter;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy before super.onDestroy. onChangeColor touches mToolbar and
        // mViewPager, which only setInitContentView assigns.
        EventBus.getDefault().register(this);
        loginXmpp();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 换肤成功（SkinSettingFragment 发出）：标题栏和选中页签换成新皮肤的主题色
     */
    @Subscribe
    public void onChangeColor(ChangeColorEvent event) {
        // The primary colour comes from the current skin rather than the theme, so it follows a
        // skin switch. The event's contents are never read, which is why setInitContentView can
        // call this with null.
        mToolbar.setBackgroundColor(SkinManager.getInstance().getColor(this, R.color.colorPrimary));
        selectTab(mViewPager.getCurrentItem());
    }

    @Override
    protected void setInitContentView() {
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mTabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        setSupportActionBar(mToolbar);

        // This order fixes what each page index means: setUpPresenters casts indices 2 and 3, and
        // the tabs and titles assume the same order. The contacts page gets type 2, which opens a
        // person's detail.
        mFragments = new Fragment[]{ChatListFragment.newInstance(), AffairFragment.newInstance(),
                ApplyNewFragment.newInstance(), ContactsFragment.newInstance(2), MeFragment.newInstance()};
        // FragmentPagerAdapter gives each tab its user-visible hint and shows only the current
        // tab's options menu. All five pages are kept, so no tab view is rebuilt (the tabs register
        // their receivers per view).
        mViewPager.setOffscreenPageLimit(mFragments.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above rather than new ones, so on a fresh start the
                // presenters set up for mFragments[2] and [3] belong to the pages actually shown.
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Inflated with mTabBar as parent only for its layout params, then attached by addView
            // below, so child index i matches page i.
            View tab = inflater.inflate(R.layout.item_main_tab, mTabBar, false);
            ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(TAB_ICONS[i]);
            ((TextView) tab.findViewById(R.id.tv_tab_name)).setText(TAB_TITLES[i]);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches without a scroll animation; the page change reaches selectTab
                    // through the listener above.
                    mViewPager.setCurrentItem(position, false);
                }
            });
            mTabBar.addView(tab);
        }

        // 默认主页：MainSettingFragment 保存的页签
        int start = PreferenceManager.getDefaultSharedPreferences(this).getInt(AppConstants.MAIN_POSITION, 0);
        // A stored value outside 0–4, such as 7, falls back to the first tab (0).
        if (start < 0 || start >= TAB_TITLES.length) {
            start = 0;
        }
        mViewPager.setCurrentItem(start, false);
        // Applies the colours and the title for the start tab whether or not the page listener
        // fired for it.
        onChangeColor(null);
    }

    @Override
    protected void setUpPresenters() {
        // As ApplyMoreActivity / ChatPersonActivity do for their fragments; each tab makes its own
        // when none was set (e.g. after the pages were restored from saved state).
        mApplyPresenter = new ApplyPresenter((ApplyContact.View) mFragments[2]);
        mContactsPresenter = new ContactsPresenter((ContactsContract.View) mFragments[3]);
    }

    /**
     * 选中的页签用主题色，其余灰色；标题为页签名
     */
    private void selectTab(int position) {
        // Read on every call so a new skin takes effect, while unselected tabs use a fixed colour
        // from resources.
        int selectedColor = SkinManager.getInstance().getColor(this, R.color.colorPrimary);
        int normalColor = getResources().getColor(R.color.ui_main_tab_normal);
        // Walks the tab views by index, so position must be a page index from 0 to 4; it also
        // indexes TAB_TITLES below.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            View tab = mTabBar.getChildAt(i);
            int color = i == position ? selectedColor : normalColor;
            ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setColorFilter(color);
            ((TextView) tab.findViewById(R.id.tv_tab_name)).setTextColor(color);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(TAB_TITLES[position]);
        }
    }

    /**
     * 登录聊天服务器（阻塞调用，放在后台线程）
     */
    private void loginXmpp() {
        // Uses the application context, so the thread holds no reference to this activity while
        // the login blocks.
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                XmppManger.getInstance(context).login();
            }
        }, "xmpp-login").start();
    }
}
