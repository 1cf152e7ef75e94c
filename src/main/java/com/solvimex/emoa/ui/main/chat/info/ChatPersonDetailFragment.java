/*
 * Loads and shows one contact's profile. onViewCreated reads the account id from the arguments,
 * builds the HTTP client and service, then calls getUser. getUser asks the server for that account
 * within the current user's top-level organization. Its callback fills the bound text views, loads
 * the avatar and keeps the first match in the shared user field. The dial and SMS handlers read
 * that field, and the chat row just closes the hosting activity. Views bound in onCreateView are
 * released in onDestroyView.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.vo.ContactUserResponse;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.utils.CharacterParser;
import com.solvimex.emoa.utils.ImageHelper;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天人详细Fragment
 */
public class ChatPersonDetailFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_circle_name)
    CircularImageView tvCircleName;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private String msg_id;
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;

    private User user;

    /**
     * The id goes into the arguments bundle, so it is restored with the fragment when the system
     * recreates it.
     */
    public static ChatPersonDetailFragment newInstance(String msg_id) {
        Bundle args = new Bundle();
        ChatPersonDetailFragment fragment = new ChatPersonDetailFragment();
        args.putString("MSG_ID", msg_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contracts_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are only present when the fragment was built through newInstance.
        msg_id = getArguments().getString("MSG_ID");
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        // Runs last because getUser needs both the client and the service set above.
        getUser();
    }

    public void getUser() {
        // The API takes a list of accounts; this list holds only the single id.
        List<String> userids = new ArrayList<>();
        userids.add(msg_id);
        // The org id is the first "-" segment of the first staff entry's full org id, e.g.
        // "10-20-30" gives "10". This needs userInfo to hold at least one staff entry; an empty
        // list throws IndexOutOfBoundsException.
        mHttpClient.execute(solvimexService.findLinkManByOrgIdAndAccounts(userids, AppConstants.userInfo.getStaffList().get(0).getOrgFullId().split("-")[0])
                , new LoadingHttpCallback<HttpResult<ContactUserResponse>>(getContext(), "正在获取通讯录") {
                    @Override
                    public void onSucceed(HttpResult<ContactUserResponse> data) {
                        List<User> users = new ArrayList<User>();
                        User contact = null;
                        // Each result is tagged with type "2" and the app code, and its pinyin and
                        // first letter are derived from the name through CharacterParser.
                        for (int i = 0; i < data.getResult().getListdata().size(); i++) {
                            contact = data.getResult().getListdata().get(i);
                            contact.setType("2");
                            contact.setPinyin(CharacterParser.getInstance().getSelling(contact.getName()));
                            contact.setFirstLatter(CharacterParser.getInstance().getFirstLettler(contact.getName()));
                            contact.setAppcode(AppConstants.appcode);
                            users.add(contact);
                        }
                        // Only the first match is shown. If nothing matches, user stays null and
                        // the dial and message clicks do nothing. A view destroyed before the
                        // answer came (tvName unbound) shows nothing.
                        if (users.size() > 0 && tvName != null) {
                            user = users.get(0);
                            // A null position shows only the label.
                            tvDuty.setText("职务: " + (user.getPositionName() == null ? "" : user.getPositionName()));
                            tvName.setText(user.getName());
                            // The department shown is the last "-" segment of the full org name,
                            // e.g. "Head-Office-Finance" gives "Finance"; a missing one shows blank.
                            String orgfullname = user.getOrgfullname() == null ? "" : user.getOrgfullname();
                            tvDept.setText("部门            " + orgfullname.split("-")[orgfullname.split("-").length - 1]);
                            tvPhone.setText("电话            " + user.getMobilephone());
                            tvEmail.setText("邮箱            " + (user.getEmail() == null ? "" : user.getEmail()));
                            // The avatar is fetched from a download endpoint keyed by the person's
                            // personSetupId.
                            String url = SolvimexConfig.APP_URL + "base/personSetup/download?id=" +
                                    user.getPersonSetupId() + "&dataField=photoData&nameField=photoName";
                            ImageHelper.loadCookieAvatar(ChatPersonDetailFragment.this.getContext(), url, tvCircleName);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the lookup callback checks tvName before
        // writing to the views.
        unbinder.unbind();
    }

    @OnClick(R.id.ln_send_phone)
    public void sendPhone() {
        // user stays null until the lookup returns a match
        if (user != null && !TextUtils.isEmpty(user.getMobilephone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Uri data = Uri.parse("tel:" + user.getMobilephone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ln_send_message)
    public void sendMessage() {
        if (user != null && !TextUtils.isEmpty(user.getMobilephone())) {
            // The smsto URI opens a messaging app to compose a message to this number.
            Uri smsToUri = Uri.parse("smsto:" + user.getMobilephone());
            Intent intent_message = new Intent(Intent.ACTION_SENDTO, smsToUri);
            startActivity(intent_message);
        }
    }

    @OnClick(R.id.ln_send_chat)
    public void sendChat() {
        // Closes the hosting activity, returning to the previous screen.
        getActivity().finish();
    }
}
