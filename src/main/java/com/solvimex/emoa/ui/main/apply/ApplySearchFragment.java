/*
 * Searches installed apps and contacts live as the user types and shows two result lists, each
 * under a header that hides when it has no matches. Views are bound in onCreateView. onViewCreated
 * then creates the two models and adapters and attaches the text watcher, so no search can run
 * before both steps are done. Each non-empty edit queries both models on the spot and replaces
 * each adapter's data. Tapping an app opens its web page, tapping a user opens their contact
 * details, and cancel finishes the host activity.
 */
package com.solvimex.emoa.ui.main.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.AppInfoModel;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.ui.main.contacts.ContactsDetailActivity;
import com.solvimex.emoa.ui.main.contacts.ContactsUserAdapter;
import com.solvimex.emoa.ui.web.WebActivity;
import com.solvimex.emoa.widget.NoScrollListView;

import java.util.List;

public class ApplySearchFragment extends BaseFragment {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.lv_apply)
    NoScrollListView lvApply;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.lv_user)
    NoScrollListView lvUser;

    private AppInfoModel appInfoModel;
    private UserModel userModel;

    private ApplySearchAdapter applySearchAdapter;
    private ContactsUserAdapter contactsUserAdapter;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_search, container, false);
        // The unbinder is kept for onDestroyView. Binding here fills etSearch, lvApply and the
        // other fields before onViewCreated uses them.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appInfoModel = new AppInfoModel();
        userModel = new UserModel();

        applySearchAdapter = new ApplySearchAdapter(getContext());
        lvApply.setAdapter(applySearchAdapter);

        contactsUserAdapter = new ContactsUserAdapter(getContext());
        contactsUserAdapter.setShowLinkType(false);
        lvUser.setAdapter(contactsUserAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text runs no query, so clearing the box leaves the last results and
                // headers on screen.
                if (!TextUtils.isEmpty(s.toString())) {
                    getApplyData(s.toString());
                    getContact(s.toString());
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the bound fields and click listeners. The unbinder allows one call, so
        // each created view must be unbound exactly once.
        unbinder.unbind();
    }

    public void getApplyData(String search) {
        // The typed text goes straight to the model's fuzzy query, and its result replaces
        // whatever the adapter held before.
        List<AppInfo> appInfos = appInfoModel.querryListByBlur(search);
        applySearchAdapter.setData(appInfos);
        // The header shows only when at least one app matched. For example, three hits make it
        // visible and zero hits hide it.
        if (appInfos.size() > 0) {
            tvApply.setVisibility(View.VISIBLE);
        } else {
            tvApply.setVisibility(View.GONE);
        }
    }

    public void getContact(String search) {
        List<User> users = userModel.getUserByBlur(search);
        contactsUserAdapter.setData(users);

        if (users.size() > 0) {
            tvUser.setVisibility(View.VISIBLE);
        } else {
            tvUser.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancel(){
        getActivity().finish();
    }

    /**
     * The arguments bundle is empty because the fragment needs no input to start.
     */
    public static ApplySearchFragment newInstance() {
        Bundle args = new Bundle();
        ApplySearchFragment fragment = new ApplySearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnItemClick(R.id.lv_apply)
    public void toWeb(int position) {
        // A url that starts with "#" is a route inside the user's H5 index page. It gets the index
        // url up to its first "#" as a prefix. For example, index "base#home" and url "#leave"
        // give "base#leave".
        String url = applySearchAdapter.getItem(position).getH5Url();
        if (url.startsWith("#")) {
            url=AppConstants.userInfo.getH5indexUrl().substring(0,AppConstants.userInfo.getH5indexUrl().indexOf("#"))+url;
        }
        // The web screen is titled with the app name of the same adapter row.
        startActivity(WebActivity.getIntent(getContext(), url, applySearchAdapter.getItem(position).getAppName()));
    }

    @OnItemClick(R.id.lv_user)
    public void toUser(int position) {
        // The contact screen receives the User object from the tapped row of the user adapter.
        startActivity(ContactsDetailActivity.getIntent(getContext(),contactsUserAdapter.getItem(position)));
    }
}
