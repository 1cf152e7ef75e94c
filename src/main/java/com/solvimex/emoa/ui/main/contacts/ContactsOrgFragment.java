/*
 * Shows the top level of the organisation tree over a watermark of the signed-in user, and opens
 * the next level when a node is tapped. onViewCreated draws the watermark and attaches the
 * adapter. It then creates a presenter unless one was already given through setPresenter, and asks
 * it for all organisations under the app code. Results come in through initOrgList, which fills
 * the adapter. The bound views exist only between the ButterKnife bind in onCreateView and the
 * unbind in onDestroyView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.utils.Preconditions;
import com.solvimex.emoa.widget.watermark.WaterMarkDrawable;

import java.util.List;

public class ContactsOrgFragment extends BaseFragment implements ContactsContract.View {
    @BindView(R.id.lv_tree)
    ListView lvTree;
    @BindView(R.id.ln_parent)
    LinearLayout lnParent;
    private ContactsContract.Presenter mPresenter;

    private ContactsOrgAdapter mOrgAdapter;
    private OpenPhoneWindow openPhoneWindow;

    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contacts_org, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watermark is the person's name plus the last four characters of the mobile number,
        // appended only when the number is longer than four. For example, an 11-character number
        // ending in 1234 gives substring(7, 11), so 1234 follows the name.
        String waterMark = AppConstants.userInfo.getPersonName();
        if (!TextUtils.isEmpty(AppConstants.userInfo.getPersonMobile()) &&
                AppConstants.userInfo.getPersonMobile().length() > 4) {
            int length = AppConstants.userInfo.getPersonMobile().length();
            waterMark += AppConstants.userInfo.getPersonMobile().substring(
                    length - 4, length);
        }
        WaterMarkDrawable drawable = new WaterMarkDrawable(waterMark,
                getResources().getColor(R.color.water_mark), 50, getResources().getColor(R.color.white));
        lnParent.setBackground(drawable);

        mOrgAdapter = new ContactsOrgAdapter(getContext());
        mOrgAdapter.setFirst(true);
        lvTree.setAdapter(mOrgAdapter);

        // A presenter set earlier through setPresenter is kept; the fragment builds its own only
        // when none exists yet.
        if (mPresenter == null) {
            mPresenter = new ContactsPresenter(this);
        }
        mPresenter.findAllOrganByOrgCode(AppConstants.appcode);
    }


    @OnItemClick(R.id.lv_tree)
    public void onItemClick(int position) {
        // The tapped node's user id becomes the parent id of the next level. getArguments() must
        // hold "TYPE", so create this fragment through newInstance. Started from the host
        // ContactsFragment, if any, so the org list's result (500) reaches the host that handles it.
        (getParentFragment() != null ? getParentFragment() : this).startActivityForResult(ContactsOrgListActivity.getIntent(getContext(), mOrgAdapter.getItem(position).getUserId()
                , mOrgAdapter.getItem(position).getName(), getArguments().getInt("TYPE")), 500);

    }

    @Override
    public void setPresenter(ContactsContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void initUserList(List<User> data, boolean isEnd) {
    }

    @Override
    public void initOrgList(List<User> data) {
        // An empty result leaves the adapter's current rows in place instead of clearing them.
        if (data.size() > 0) {
            mOrgAdapter.setData(data);
            mOrgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this must run once for each view created in onCreateView.
        unbinder.unbind();
    }

    /**
     * Stores the mode under "TYPE". onItemClick reads it back and passes it to the org list
     * activity, where it decides what tapping a person does.
     */
    public static ContactsOrgFragment newInstance(int type) {
        ContactsOrgFragment fragment = new ContactsOrgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }


}
