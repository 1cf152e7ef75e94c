/*
 * Shows the members and settings of one group chat and carries out the changes made there. The
 * arguments give the group's address and name. onViewCreated shows the name, reads the local
 * notice row to set the pin box, and calls initUserID, which gets member ids from AaChatManager
 * and their details from the HTTP service. Those details go into the grid and into the shared
 * AppConstants.selectGroupUser map. Tapping the last two grid cells opens the remove and invite
 * screens, and onActivityResult handles their results by granting or revoking rights in the
 * MultiUserChat and recording a notice. The save box calls the server and the pin box updates the
 * local row, each ignoring the change made during setup.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.entity.HttpResult;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.MsgContentModel;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.data.vo.ContactUserResponse;
import com.solvimex.emoa.data.vo.CrownListResponse;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.net.http.HttpCallBack;
import com.solvimex.emoa.net.http.LoadingHttpCallback;
import com.solvimex.emoa.utils.CharacterParser;
import com.solvimex.emoa.utils.SystemUtil;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.widget.CommonGridView;
import com.solvimex.emoa.widget.dialog.CommonAlertDialog;
import com.solvimex.emoa.widget.dialog.LoadingDialog;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.solvimex.emoa.xmpp.XmppManger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class CrownDetailFragment extends BaseFragment {
    private SolvimexService solvimexService;
    private SolvimexHttpClient mHttpClient;
    /**
     * The group address from the "JID" argument. It keys the notice row, the chat lookup, the
     * saved-group list and every message sent from this screen.
     */
    private String crowdid;
    @BindView(R.id.gv_images)
    CommonGridView mGvImages;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.tbSaveCrowd)
    CheckBox mTbSaveCrowd;
    Unbinder unbinder;
    private CrownPersonAdapter mCrownPersonadapter;
    /**
     * Set in initUserID and used again by the grant and revoke calls in onActivityResult, so those
     * calls depend on initUserID having run first.
     */
    private MultiUserChat mchat;
    private String crowdname;
    @BindView(R.id.tv_clear_record)
    Button mTvClearRecord;
    private CommonAlertDialog mClearDialog;
    @BindView(R.id.tb_setting_top)
    CheckBox mTbSettingTop;


    /**
     * Both values go into the argument bundle, so they survive re-creation of the fragment.
     * onViewCreated reads them back under the same "JID" and "NAME" keys.
     */
    public static CrownDetailFragment newInstance(String JID, String name) {
        Bundle args = new Bundle();
        CrownDetailFragment fragment = new CrownDetailFragment();
        args.putString("JID", JID);
        args.putString("NAME", name);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crown_detail, container, false);
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        // Binding happens here, right after inflation, so every @BindView field is set before
        // onViewCreated uses it. onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crowdid = getArguments().getString("JID");
        crowdname = getArguments().getString("NAME");
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        mCrownPersonadapter = new CrownPersonAdapter(getContext());
        mGvImages.setAdapter(mCrownPersonadapter);
        mNickName.setText(crowdname);
        single = MsgNoticeModel.findSingle(crowdid);
        if (single != null && single.isTop()) {
            mTbSettingTop.setChecked(true);
        } else {
            mTbSettingTop.setChecked(false);
        }
        // The pin box's flag is cleared right after the setChecked above, whether or not that call
        // changed the state and fired settingTop.
        isInitTbSaveTop = false;
        initUserID();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectGroupUser is a shared static map that getUser fills and the result handlers read.
        // Clearing it here keeps a later group screen from starting with these members.
        AppConstants.selectGroupUser.clear();
    }

    public void initUserID() {
        mchat = AaChatManager.getInstance().getMultiUserChat(crowdid);
        // getAllUserids reads from the chat object fetched for crowdid on the line above, so mchat
        // must be assigned first.
        List<String> userids = AaChatManager.getInstance().getAllUserids(mchat);
        getUser(userids);
        // The save box starts checked only when crowdid is in the manager's saved-group list,
        // which saveOrRemoveCrowd changes after a successful reply.
        if (AaChatManager.getInstance().getSaveCrowdIDS().contains(crowdid)) {
            mTbSaveCrowd.setChecked(true);
        } else {
            mTbSaveCrowd.setChecked(false);
        }
        isInitTbSaveCrowd = false;
    }

    public void getUser(List<String> userids) {
        // The org argument is the part of the first staff entry's full org id before its first
        // hyphen, so "12-34-56" gives "12". It needs at least one staff entry.
        mHttpClient.execute(solvimexService.findLinkManByOrgIdAndAccounts(userids, AppConstants.userInfo.getStaffList().get(0).getOrgFullId().split("-")[0]), new LoadingHttpCallback<HttpResult<ContactUserResponse>>(getContext(), "正在获取通讯录") {
            @Override
            public void onSucceed(HttpResult<ContactUserResponse> data) {
                List<User> users = new ArrayList<User>();
                for (int i = 0; i < data.getResult().getListdata().size(); i++) {
                    User contact = data.getResult().getListdata().get(i);
                    // Each member is tagged with type "2" and the app code, given sort keys from
                    // the pinyin of its name, and marked selected.
                    contact.setType("2");
                    contact.setPinyin(CharacterParser.getInstance().getSelling(contact.getName()));
                    contact.setFirstLatter(CharacterParser.getInstance().getFirstLettler(contact.getName()));
                    contact.setAppcode(AppConstants.appcode);
                    contact.setSelect(true);
                    contact.setIscanCancal(false);
                    // Entries are keyed by account. A member returned twice therefore keeps one
                    // entry in the map, the last copy, while the list given to the adapter holds
                    // both.
                    AppConstants.selectGroupUser.put(contact.getAccount(), contact);
                    users.add(contact);
                }
                // setData replaces the grid's contents with this list from the server.
                mCrownPersonadapter.setData(users);
            }
        });
    }

    @OnItemClick(R.id.gv_images)
    public void itemClick(int position) {
        // Positions are counted back from the adapter's total. With 7 cells, position 6 opens the
        // removal screen with the current members and position 5 opens the person picker, and any
        // other cell does nothing. Both use request code 200, but onActivityResult branches on the
        // result code.
        if (position == mCrownPersonadapter.getCount() - 1) {
            startActivityForResult(DeletePersonActivity.getIntent(getContext(), crowdid, mCrownPersonadapter.getData()), 200);
        }
        if (position == mCrownPersonadapter.getCount() - 2) {
            startActivityForResult(ChatPersonActivity.getIntent(getContext(), 1), 200);
        }
    }

    /**
     * Each flag swallows the checked-change callback of the programmatic `setChecked` from setup
     * (fired only when the state changes) and is cleared when that setup ends, so every user tap
     * counts.
     */
    private boolean isInitTbSaveCrowd = true;
    private boolean isInitTbSaveTop = true;

    @OnCheckedChanged(R.id.tbSaveCrowd)
    public void saveOrCancel(boolean isSwitchOn) {
        if (!isInitTbSaveCrowd) {
            // "1" asks the service to save the group and "2" asks it to remove it.
            // saveOrRemoveCrowd reads the same code back to choose how to handle the reply.
            if (isSwitchOn) {
                saveOrRemoveCrowd("1");
            } else {
                saveOrRemoveCrowd("2");
            }
        } else {
            isInitTbSaveCrowd = false;
        }

    }

    @OnCheckedChanged(R.id.tb_setting_top)
    public void settingTop(boolean isSwitchOn) {
        if (!isInitTbSaveTop) {
            if (isSwitchOn) {
                // Pinning only updates the local notice row, made here when the group has none.
                // Nothing is sent to the server.
                if (single == null) {
                    single = new MsgNotice();
                    single.setMsgID(crowdid);
                    single.setContent(MessageParser.boxMsg(crowdname, "", "text"));
                    single.setStatus(2);
                    single.setFrom(crowdname);
                    single.setInOut(1);
                    single.setSaveTime(TimeUtil.getCurrentTimeInString());
                    single.setType(SolvimexType.CHAT);
                    single.setIsCrowd(1);
                    single.setCreater(AppConstants.userInfo.getPersonSetupId());
                    single.save();
                }
                single.setTop(true);
                single.update();
            } else {
                single.setTop(false);
                single.update();
            }
        } else {
            isInitTbSaveTop = false;
        }

    }

    private void saveOrRemoveCrowd(final String action) {
        // The full request address is built from OPENFIRE_SERVICE_ADDRESS and passed along with
        // the call.
        String url = AppConstants.OPENFIRE_SERVICE_ADDRESS + "/savemuc";
        mHttpClient.execute(solvimexService.saveOrRemoveCrowd(url, action, AppConstants.userInfo.getPersonSetupId(), crowdid), new HttpCallBack<CrownListResponse>() {
            @Override
            public void onSucceed(CrownListResponse data) {
                boolean result = false;
                // Only a status of "1" counts as success. Any other value, whether saving or
                // removing, leaves the manager's saved-group list unchanged and shows a failure
                // toast.
                if (data.getStatus().equals("1")) {
                    result = true;
                } else {
                    result = false;
                }
                if (action.equals("1")) {
                    if (result) {
                        AaChatManager.getInstance().addPersistCrowdID(crowdid);
                        showToast("保存成功，你可以在首页发起群聊找到该群聊进行聊天");
                    } else {
                        showToast("保存失败");
                    }
                } else {
                    if (result) {
                        AaChatManager.getInstance().removePersistCrowdID(crowdid);
                        showToast("已移除");
                    } else {
                        showToast("移除失败");
                    }
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. The unbinder refuses a second call, so this
        // must run only once for each binding.
        unbinder.unbind();
    }

    @OnClick(R.id.nick_name)
    public void changeCrowdName() {
        // The edited name is read back in onActivityResult from a result code of 301 that carries
        // a "Name" extra.
        startActivityForResult(EditGroupNameActivity.getIntent(getContext(), crowdid, crowdname), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches test only resultCode and are checked one after another. A rename updates
        // the shown name and broadcasts "update_title_msg" with the new name.
        if (resultCode == 301 && data != null) {
            crowdname = data.getStringExtra("Name");
            mNickName.setText(crowdname);
            Intent intent = new Intent();
            intent.putExtra("Name", data.getStringExtra("Name"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("update_title_msg");
            getContext().sendBroadcast(intent);
        }
        // Result 200 means members were invited. Only entries with `iscanCancal` true are new,
        // because existing members were stored with false in `getUser`, and invitees are marked
        // so here.
        if (resultCode == 200) {
            List<User> users = new ArrayList<User>();
            for (Map.Entry<String, User> entry : AppConstants.selectGroupUser.entrySet()) {
                if (entry.getValue().iscanCancal()) {
                    // Resetting the marker means a later invite from this screen collects only its
                    // own new entries.
                    entry.getValue().setIscanCancal(false);
                    users.add(entry.getValue());
                }
            }
            mCrownPersonadapter.addData(users);
            List<String> pids = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            String inviteInfo = crowdid + "_" + crowdname;
            for (int i = 0; i < users.size(); i++) {
                // The per-person hint carries crowdid and crowdname joined by "_": group "g1"
                // named "Team" gives "g1_Team". A failed send is logged and the loop goes on to
                // the next invitee.
                final String msg = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), inviteInfo, "crowd_hit");
                try {
                    XmppManger.getInstance(getContext()).sendMessage(users.get(i).getPersonSetupId(), msg, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // pids holds each invitee's id formatted as a person address, all passed to
                // grantOwnership in one call.
                pids.add(SystemUtil.formatJID(users.get(i).getPersonSetupId(), SolvimexType.PERSON));
                builder.append(users.get(i).getName() + ",");
            }
            try {
                // This drops the trailing comma: "A,B," becomes "A,B". With no invitees the end
                // index is -1 and `substring` throws. The catch below then skips the invite
                // altogether.
                String msg = "邀请" + builder.toString().substring(0, builder.length() - 1) + "进入群聊";
                final String content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), msg, "crowd_invite");
                // Granting the rights and the group send wait on the server, so they run off the
                // main thread. A failed grant is told and skips the group send and the notice;
                // the group send's result is ignored.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        try {
                            mchat.grantOwnership(pids);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                        try {
                            XmppManger.getInstance(getContext()).sendMessage(crowdid, content, true);
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        } catch (XMPPException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean granted) {
                        if (!granted) {
                            showToast("邀请失败");
                            return;
                        }
                        showToast("邀请成功");
                        // The invite notice is saved locally and broadcast as "recevier_msg",
                        // even if the group send failed.
                        MsgContent msgContent = new MsgContent(crowdid, "crowd_invite", TimeUtil.getCurrentTimeInString(), content, 1, 0, "", 2, AppConstants.userInfo.getPersonSetupId(), 1);
                        msgContent.save();
                        MsgNoticeModel.update(msgContent, 1, SolvimexType.CHAT, crowdname);
                        Intent intent = new Intent();
                        intent.putExtra("MSG", msgContent);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("recevier_msg");
                        AppConstants.getApplication().sendBroadcast(intent);
                    }
                }.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == 201) {
            List<User> users = new ArrayList<User>();
            // On 201 the grid is rebuilt from the whole shared map, so it shows whatever entries
            // the removal screen left there.
            for (Map.Entry<String, User> entry : AppConstants.selectGroupUser.entrySet()) {
                users.add(entry.getValue());
            }
            mCrownPersonadapter.setData(users);
            if (data != null) {
                // The "DELETE" map's keys are passed to `revokeOwnership` as addresses, and its
                // values are used as display names in the notice.
                Map<String, String> deleteList = (Map<String, String>) data.getSerializableExtra("DELETE");
                try {
                    List<String> pids = new ArrayList<>();
                    StringBuilder builder = new StringBuilder();
                    for (Map.Entry<String, String> entry : deleteList.entrySet()) {
                        pids.add(SystemUtil.formatJID(entry.getKey(), SolvimexType.PERSON));
                        builder.append(entry.getValue() + ",");
                    }
                    // Ownership is revoked on the calling thread. The toast and the notice follow
                    // only if that call returns without throwing. If the map is empty and the call
                    // returns, the toast still shows, then substring throws at index -1 and the
                    // notice is skipped.
                    mchat.revokeOwnership(pids);
                    showToast("移除成功");
                    String msg = "将" + builder.toString().substring(0, builder.length() - 1) + "移除群聊";
                    final String content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), msg, "crowd_remove");
                    MsgContent msgContent = new MsgContent(crowdid, "crowd_remove", TimeUtil.getCurrentTimeInString(), content, 1, 0, "", 2, AppConstants.userInfo.getPersonSetupId(), 1);
                    msgContent.save();
                    MsgNoticeModel.update(msgContent, 1, SolvimexType.CHAT, crowdname);
                    Intent intent = new Intent();
                    intent.putExtra("MSG", msgContent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("recevier_msg");
                    getContext().sendBroadcast(intent);
                    // Unlike the invite path, the notice is saved and broadcast before the group
                    // send, and nothing acts on the send's result or errors.
                    new AsyncTask<Void, Void, Integer>() {
                        @Override
                        protected Integer doInBackground(Void... params) {
                            try {
                                return XmppManger.getInstance(getContext()).sendMessage(crowdid, content, true);
                            } catch (SmackException.NotConnectedException e) {
                                e.printStackTrace();
                            } catch (XMPPException e) {
                                e.printStackTrace();
                            }
                            return 1;
                        }

                        @Override
                        protected void onPostExecute(Integer result) {

                        }
                    }.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The local notice row for this group, loaded in onViewCreated. It stays null when the group
     * has none, until the first pin creates one.
     */
    MsgNotice single;

    @OnClick(R.id.tv_clear_record)
    public void clearRecord() {
        final LoadingDialog mLoadingDialog = new LoadingDialog(getActivity());
        // The positive button only dismisses the dialog, and the negative button runs the
        // deletion.
        mClearDialog = new CommonAlertDialog.Builder(getActivity())
                .setTitle("删除记录")
                .setMessage("是否删除该聊天记录")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mClearDialog.dismiss();
                    }
                })
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected void onPreExecute() {
                                mLoadingDialog.show();
                                super.onPreExecute();
                            }

                            @Override
                            protected Boolean doInBackground(Void... voids) {
                                // The message rows and the notice row for crowdid are both deleted
                                // on the background thread. The loading dialog stays up while this
                                // runs, and "delete_msg" is broadcast once it finishes.
                                MsgContentModel.deteleByMsgId(crowdid);
                                MsgNoticeModel.deteleByMsgId(crowdid);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                mLoadingDialog.hide();
                                Intent intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("delete_msg");
                                getContext().sendBroadcast(intent);
                                mClearDialog.dismiss();
                            }
                        }.execute();
                    }
                })
                .create();
        mClearDialog.show();
    }
}
