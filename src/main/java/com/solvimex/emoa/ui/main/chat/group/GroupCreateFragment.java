/*
 * Screen for starting a group chat: the user enters a subject, picks members in another activity,
 * and taps a button to create the room. Picks arrive through the shared
 * AppConstants.selectGroupUser map, which onViewCreated empties and onActivityResult copies into
 * the grid adapter. createGoup checks the input, then runs creation on an AsyncTask behind a
 * loading dialog. The task creates the XMPP room, messages each member, grants ownership, rejoins
 * through AaChatManager and stores a local notice. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.ui.main.chat.info.ChatPersonActivity;
import com.solvimex.emoa.utils.StringUtil;
import com.solvimex.emoa.utils.SystemUtil;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.widget.CommonGridView;
import com.solvimex.emoa.widget.dialog.LoadingDialog;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.solvimex.emoa.xmpp.XmppManger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupCreateFragment extends BaseFragment {
    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.nick_name)
    EditText mNickName;
    @BindView(R.id.gv_images)
    CommonGridView mGvImages;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;

    private GroupUserAdapter mGroupUserAdapter;
    public static GroupCreateFragment newInstance() {

        Bundle args = new Bundle();

        GroupCreateFragment fragment = new GroupCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_create, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The selection map is static shared state, so clearing it here keeps picks from an
        // earlier screen out of the new grid.
        AppConstants.selectGroupUser.clear();

        mGroupUserAdapter = new GroupUserAdapter(getContext());
        mGvImages.setAdapter(mGroupUserAdapter);
        mGvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any grid cell opens the member picker; its answer returns to onActivityResult
                // below, which reacts to result code 200.
                startActivityForResult(ChatPersonActivity.getIntent(getContext(), 1), 200);
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_login)
    public void createGoup() {
        // The id taken here on each tap serves as the room name, the subject prefix and the first
        // argument of the saved MsgContent, so each attempt makes a separate room.
        final String crowdId = StringUtil.generUUID();
        final String crowdName = mNickName.getText().toString();
        // Only an exactly empty subject is rejected; whitespace-only text passes.
        if(crowdName.equals("")) {
            showToast("请输入群聊主题！");
            return;
        }

        final List<User> list = mGroupUserAdapter.getData();
        // With two or more picked members the task runs; with one or none the toast is shown
        // instead.
        if(list.size() > 1) {


            // Created on the UI thread; onPreExecute and onPostExecute, which also run there, show
            // and hide it.
            final LoadingDialog mLoadingDialog = new LoadingDialog(getActivity());
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    mLoadingDialog.show();
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    boolean isSuccess = false;
                    // The creator's own address, built from the logged-in user's id with type 2;
                    // it creates the room and is later added to the ownership list.
                    String jid = SystemUtil.formatJID(AppConstants.userInfo.getPersonSetupId(), 2);

                    try {
                        // A null room skips all the work below and leaves isSuccess false, so the
                        // failure toast appears.
                        MultiUserChat mc = XmppManger.getInstance(getContext()).createRoom(jid, crowdId, "123");
                        if(mc != null) {
                            String selectedNames = "";
                            String inviteInfo = crowdId + "_" + crowdName;
                            Collection<String> jids = new ArrayList<>();

                            // For picks A, B, C the loop builds "A、B、C", with a separator after
                            // every name but the last. Each member gets a direct crowd_hit message
                            // carrying crowdId_crowdName, and their person-typed address is
                            // collected for the ownership grant.
                            for(int i = 0; i < list.size(); i ++) {
                                User user = list.get(i);
                                String peerJid = user.getPersonSetupId();
                                if(i == list.size()-1) {
                                    selectedNames += user.getName();
                                } else {
                                    selectedNames += user.getName() + "、";
                                }
                                String msg= MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), inviteInfo, "crowd_hit");
                                XmppManger.getInstance(getContext()).sendMessage(peerJid,msg,false);
                                jids.add(SystemUtil.formatJID(peerJid, SolvimexType.PERSON));

                            }

                            // Added after the loop so the creator is granted ownership too.
                            jids.add(jid);
                            //设置聊天室的名字
                            mc.changeSubject(crowdId + "_" +crowdName);
                            // Every invited member and the creator become room owners, by their
                            // full addresses.
                            mc.grantOwnership(jids);
                            // The room is left here and then joined again by crowdId through
                            // AaChatManager.
                            mc.leave();

                            AaChatManager.getInstance().joinMultiChat(crowdId);

                            // A local crowd_hit notice names the invited members under the group's
                            // name; it is saved and passed to MsgNoticeModel.update with the chat
                            // type and group name.
                            String crowdHit = "你邀请了" + selectedNames + "加入群聊";
                            String content = MessageParser.boxMsg(crowdName, crowdHit, "crowd_hit");
                            MsgContent msgContent = new MsgContent(crowdId, "crowd_hit",
                                    TimeUtil.getCurrentTimeInString(), content, 1, 0,
                                    "",   2, AppConstants.userInfo.getPersonSetupId(),
                                    1);
                            msgContent.save();
                            MsgNoticeModel.update(msgContent,
                                    1,
                                    SolvimexType.CHAT, crowdName);

                            isSuccess = true;
                        }

                    } catch (SmackException e) {
                        // Smack and XMPP errors are only printed; isSuccess stays false and
                        // onPostExecute shows the failure toast.
                        e.printStackTrace();
                    } catch (XMPPException e) {
                        e.printStackTrace();
                    }
                    return isSuccess;
                }

                @Override
                protected void onPostExecute(Boolean isSuccess) {
                    mLoadingDialog.hide();
                    if(isSuccess) {
                        // Result code 200 tells the calling activity that the group was created,
                        // unless the screen was left or rebuilt meanwhile and has no activity.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().setResult(200);
                        getActivity().finish();
                    } else {
                        showToast("创建失败！");
                    }
                }
            }.execute();

        }else {
            showToast("至少3个人以上");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and the list is rebuilt from the whole shared map, so
        // the grid shows the full current selection in the map's iteration order.
        if(resultCode == 200) {
                List<User> list = new ArrayList<>();
                Iterator<Map.Entry<String, User>> iter = AppConstants.selectGroupUser.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, User> entry = iter.next();
                    User user = entry.getValue();
                    list.add(user);
                }
                mGroupUserAdapter.setData(list);
        }
    }

    @OnClick(R.id.tv_choose_group)
    public void chooseGroup() {
        // Opens ChooseGroupActivity without waiting for a result.
        startActivity(ChooseGroupActivity.getIntent(getContext()));
    }
}
