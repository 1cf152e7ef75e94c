/*
 * Shows a contacts list of people or organisations on a background watermarked with the signed-in
 * user's name, with a letter side bar for jumping through it. newInstance stores a TYPE argument
 * that decides what a tap does: open a detail page, open a chat and close the activity, or toggle
 * a person in the app-wide group selection. On lazy load it creates a ContactsPresenter if none
 * was set, and that presenter sends lists back through initUserList and initOrgList. Both of these
 * methods swap the adapter on the same ListView, so whichever one runs last is what the user sees.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.widget.LazyLoadFragment;
import com.solvimex.emoa.widget.SideBar;
import com.solvimex.emoa.widget.watermark.WaterMarkDrawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsPersonListFragment extends LazyLoadFragment implements ContactsContract.View {

    @BindView(R.id.lv_contacts)
    ListView lvContacts;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.tv_showchar)
    TextView tvShowchar;
    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.ln_parent)
    LinearLayout lnParent;
    Unbinder unbinder, viewUnbinder;

    private ContactsUserAdapter contactsUserAdapter;
    private ContactsOrgAdapter contactsOrgAdapter;
    private ContactsContract.Presenter mPresenter;
    private OpenPhoneWindow openPhoneWindow;
    Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * 搜索关键字*
     */
    private String mKeyWord = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watermark is the name plus the last four digits of the mobile number when the number
        // is longer than four characters; for 13800001234 the suffix is 1234, while an empty or
        // four-digit number adds nothing.
        String waterMark = AppConstants.userInfo.getPersonName();
        if (!TextUtils.isEmpty(AppConstants.userInfo.getPersonMobile()) && AppConstants.userInfo.getPersonMobile().length() > 4) {
            waterMark = waterMark + AppConstants.userInfo.getPersonMobile().substring(AppConstants.userInfo.getPersonMobile().length() - 4, AppConstants.userInfo.getPersonMobile().length());
        }
        WaterMarkDrawable drawable = new WaterMarkDrawable(waterMark, getResources().getColor(R.color.water_mark),
                50, getResources().getColor(R.color.white));
        lnParent.setBackground(drawable);
        contactsUserAdapter = new ContactsUserAdapter(getContext());
        contactsOrgAdapter = new ContactsOrgAdapter(getContext());

        // In mode 1 the rows show a selection state; the arguments must already be set, as
        // newInstance does, or this call fails.
        if (getArguments().getInt("TYPE") == 1) {
            contactsUserAdapter.setShowSelect(true);
        }

        // The side bar shows the touched letter in tvShowchar and scrolls using sectionMap, which
        // initUserList fills.
        sidebar.setTextView(tvShowchar);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is lowercased before lookup, so only lowercase keys match; "#"
                // is the "~" section of names without a letter. A letter with no entry gives -1 and
                // the list does not scroll.
                s = "#".equals(s) ? "~" : s;
                Integer position = sectionMap.get(s.toLowerCase())==null?-1:sectionMap.get(s.toLowerCase());
                if (position != -1) {
                    lvContacts.setSelection(position);
                }
            }
        });
    }

    @OnItemClick(R.id.lv_contacts)
    public void onItemClick(int position) {
        // TYPE 2 opens the detail page of the tapped person.
        if (getArguments().getInt("TYPE") == 2) {
            startActivity(ContactsDetailActivity.getIntent(getContext(), contactsUserAdapter.getItem(position)));
        } else if (getArguments().getInt("TYPE") == 0) {
            // In chat mode a person without a setup id cannot be chatted with, so only a toast is
            // shown.
            if (contactsUserAdapter.getItem(position).getPersonSetupId() == null) {
                showToast("该用户还未初始化");
            } else {
                startActivity(ChatDialogActivity.getIntent(getContext(), contactsUserAdapter.getItem(position).getPersonSetupId(), contactsUserAdapter.getItem(position).getName(), false, null));
                // The hosting activity closes once the chat has started.
                getActivity().finish();
            }
        } else if (getArguments().getInt("TYPE") == 1) {
            // Selection mode: a tap on a row that cannot be toggled does nothing.
            if (contactsUserAdapter.getItem(position).iscanCancal()) {
                if (contactsUserAdapter.getItem(position).getPersonSetupId() == null) {
                    showToast("该用户还未初始化");
                } else {
                    contactsUserAdapter.getItem(position).setSelect(!contactsUserAdapter.getItem(position).isSelect());
                    // Selections are kept in the app-wide map keyed by account, so they survive
                    // reloads; the presenter reads the same map to tick users it fetches again.
                    String key = contactsUserAdapter.getItem(position).getAccount();
                    if (contactsUserAdapter.getItem(position).isSelect()) {
                        AppConstants.selectGroupUser.put(key, contactsUserAdapter.getItem(position));
                    } else {
                        if (AppConstants.selectGroupUser.containsKey(key)) {
                            AppConstants.selectGroupUser.remove(key);
                        }
                    }
                    // Redraws the rows so the new checked state shows.
                    contactsUserAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setPresenter(ContactsContract.Presenter presenter) {
        // Rejects a null presenter; the presenter's constructor calls this method with itself.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    public void search(String keyWord) {
        // Searches from the top organisation (null code) with the keyword; the presenter bypasses
        // its cache when the keyword is not empty.
        this.mKeyWord = keyWord;
        mPresenter.getUserDataByNative(null, this.mKeyWord);
    }

    @Override
    public void initUserList(List<User> data, boolean isEnd) {
        String lastStr = "";
        // The keyword is reset on every list delivery, so a later lazy load asks again for the
        // whole list, which the presenter can cache.
        mKeyWord = "";
        // Records only the first index of each run of equal first letters, which assumes the list
        // is sorted by first letter. For example, a,a,b gives {a:0, b:2}. Users with an empty
        // first letter are skipped. Letters of an earlier list are dropped first.
        sectionMap.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFirstLatter().length() > 0) {
                String currentStr = "" + data.get(i).getFirstLatter().substring(0, 1);
                if (!lastStr.equals(currentStr)) {
                    sectionMap.put(currentStr,i);
                    lastStr = currentStr;
                }
            }

        }
        contactsUserAdapter.setData(data);
        // The adapter is set again, not just notified, so it replaces an org adapter that may be
        // showing.
        lvContacts.setAdapter(contactsUserAdapter);
    }

    @Override
    public void initOrgList(List<User> data) {
        // Shows organisations in the same ListView, which replaces the user adapter.
        contactsOrgAdapter.setData(data);
        lvContacts.setAdapter(contactsOrgAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in setContentView; unbinding the same binding twice throws.
        unbinder.unbind();
    }

    /**
     * type is 0 for chat, 1 for group selection and 2 for detail, matching the branches in
     * onItemClick.
     */
    public static ContactsPersonListFragment newInstance(int type) {
        ContactsPersonListFragment contactsListFragment = new ContactsPersonListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        contactsListFragment.setArguments(bundle);
        return contactsListFragment;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contacts_list, container, false);
        // Keeps this binding's unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // A presenter already set through setPresenter is kept; a new one registers itself through
        // setPresenter in its constructor.
        if (mPresenter == null) {
            mPresenter = new ContactsPresenter(this);
        }
        // Loads with the current keyword, which is empty unless a search set it and no list has
        // arrived since.
        mPresenter.getUserDataByNative(null, mKeyWord);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= super.onCreateView(inflater, container, savedInstanceState);
        // Binds the same fields again on the root view that LazyLoadFragment returns; this
        // unbinder is held in viewUnbinder.
        viewUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
