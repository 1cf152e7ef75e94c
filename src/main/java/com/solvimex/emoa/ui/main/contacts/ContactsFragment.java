/*
 * Builds both child pages once in a single container and switches between them with hide and show,
 * so each page keeps its state. onViewCreated finds or creates the children, hands them the shared
 * presenter, and wires the radio buttons and the search box. Typing always switches to the person
 * page and searches there. Presenter callbacks reach a child only while that child's view exists.
 * The TYPE argument also decides the options menu and how results from the org list are handled.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.utils.Preconditions;

import java.util.List;

/**
 * 通讯录：组织架构（ContactsOrgFragment）和全部人员（ContactsPersonListFragment）两页，加搜索框。
 * "TYPE" as in the children: 0 pick one person to chat, 1 pick several into
 * AppConstants.selectGroupUser and answer 200, 2 open the person's detail.
 * Both children share this view's presenter; its results are passed on to the child they are for.
 */
public class ContactsFragment extends BaseFragment implements ContactsContract.View {

    /**
     * The tags let onViewCreated find children that the child fragment manager restored, instead
     * of adding a second pair.
     */
    private static final String TAG_ORG = "CONTACTS_ORG";
    private static final String TAG_PERSON = "CONTACTS_PERSON";

    /**
     * Set by the host through setPresenter or made in onViewCreated; the same object is given to
     * both children.
     */
    private ContactsContract.Presenter mPresenter;
    private ContactsOrgFragment mOrgFragment;
    private ContactsPersonListFragment mPersonFragment;
    private EditText mEtSearch;
    private RadioGroup mRgContacts;

    public static ContactsFragment newInstance(int type) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        mEtSearch = (EditText) rootView.findViewById(R.id.et_contacts_search);
        mRgContacts = (RadioGroup) rootView.findViewById(R.id.rg_contacts);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 宿主没有设置presenter时自己创建
        if (mPresenter == null) {
            mPresenter = new ContactsPresenter(this);
        }
        // newInstance always sets TYPE; if it were absent, getInt would return 0, which means
        // single pick.
        int type = getArguments().getInt("TYPE");
        FragmentManager fragmentManager = getChildFragmentManager();
        mOrgFragment = (ContactsOrgFragment) fragmentManager.findFragmentByTag(TAG_ORG);
        mPersonFragment = (ContactsPersonListFragment) fragmentManager.findFragmentByTag(TAG_PERSON);
        // If either child is absent, both are made and added together.
        if (mOrgFragment == null || mPersonFragment == null) {
            // Both children get the same TYPE as this page. commitNow below finishes the adds
            // before this method goes on.
            mOrgFragment = ContactsOrgFragment.newInstance(type);
            mPersonFragment = ContactsPersonListFragment.newInstance(type);
            // 人员列表先隐藏，显示时才加载（LazyLoadFragment）
            fragmentManager.beginTransaction()
                    .add(R.id.fl_contacts, mOrgFragment, TAG_ORG)
                    .add(R.id.fl_contacts, mPersonFragment, TAG_PERSON)
                    .hide(mPersonFragment)
                    .commitNow();
        }
        // Set before the children's own onViewCreated, so they use this presenter instead of
        // making one each.
        mOrgFragment.setPresenter(mPresenter);
        mPersonFragment.setPresenter(mPresenter);

        mRgContacts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked ID other than rb_person shows the org chart.
                showPersonList(checkedId == R.id.rb_person);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 搜索结果显示在全部人员页；清空关键字时显示全部人员
                mRgContacts.check(R.id.rb_person);
                // If the person page has no view yet, the keyword is dropped here.
                if (mPersonFragment.getView() != null) {
                    mPersonFragment.search(s.toString().trim());
                }
            }
        });
    }

    private void showPersonList(boolean showPerson) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (showPerson) {
            transaction.hide(mOrgFragment).show(mPersonFragment);
        } else {
            transaction.hide(mPersonFragment).show(mOrgFragment);
        }
        // Runs at once, so a search that follows finds the person list already shown and loaded.
        transaction.commitNow();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // 多选时用“确定”把选中的人员（AppConstants.selectGroupUser）交回调用方
        if (getArguments().getInt("TYPE") == 1) {
            // Reuses menu_save and retitles its item "确定" (OK).
            inflater.inflate(R.menu.menu_save, menu);
            menu.findItem(R.id.id_save).setTitle("确定");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getArguments().getInt("TYPE") == 1 && item.getItemId() == R.id.id_save) {
            // 200 is the "done" answer of multi-pick mode; the chosen people are already in
            // AppConstants.selectGroupUser.
            getActivity().setResult(200);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Result of ContactsOrgListActivity (request 500), started from the org chart page. Its
     * picks are in AppConstants.selectGroupUser like those of the person list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests get only the base handling.
        if (requestCode != 500) {
            return;
        }
        int type = getArguments().getInt("TYPE");
        // Other result codes in multi-pick mode leave the picker open, so more people can still be
        // chosen.
        if (type == 1 && resultCode == 200) {
            // 在组织列表里点了“已选”：选择结束
            getActivity().setResult(200);
            getActivity().finish();
        } else if (type == 0 && !TextUtils.isEmpty(AppConstants.currentChatId)) {
            // The org list opened a chat and closed itself; the chat is still open when this
            // result arrives, so the picker is closed as well.
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(ContactsContract.Presenter presenter) {
        // A null presenter fails here at once rather than later in a child.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Person lists go to the A–Z list; while its view does not exist it loads itself when shown.
     */
    @Override
    public void initUserList(List<User> allUserList, boolean isSearch) {
        // mPersonFragment is null when this is called before onViewCreated has built the children.
        if (mPersonFragment != null && mPersonFragment.getView() != null) {
            mPersonFragment.initUserList(allUserList, isSearch);
        }
    }

    @Override
    public void initOrgList(List<User> orgList) {
        // Same rule as the person list: if the view does not exist, the update is dropped.
        if (mOrgFragment != null && mOrgFragment.getView() != null) {
            mOrgFragment.initOrgList(orgList);
        }
    }
}
