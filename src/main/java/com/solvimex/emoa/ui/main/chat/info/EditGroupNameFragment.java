/*
 * Lets the user rename a group chat and announce the change. newInstance stores the JID and name
 * as arguments, and onViewCreated reads them, looks up the room and fills the text field. The save
 * menu item validates the text, rewrites the room subject, then saves, sends and broadcasts a
 * notice message. On success the hosting activity receives result 301 with the new name and
 * finishes. If getSubject or changeSubject throws a caught exception, the screen stays open and
 * shows a failure toast.
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.utils.SystemUtil;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.solvimex.emoa.xmpp.XmppManger;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class EditGroupNameFragment extends BaseFragment {

    private String crowdname;
    private String crowdid;
    Unbinder unbinder;

    public EditGroupNameFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.et_name)
    EditText mEtName;
    /**
     * Room for crowdid, looked up once the view exists; the save handler reads and rewrites its
     * subject.
     */
    private MultiUserChat mchat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_group_name, container, false);
        // Kept so onDestroyView can clear mEtName when the view goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must already be set with these JID and NAME keys, as newInstance does.
        crowdid = getArguments().getString("JID");
        crowdname = getArguments().getString("NAME");
        mchat = AaChatManager
                .getInstance()
                .getMultiUserChat(crowdid);
        mEtName.setText(crowdname);
    }

    public static EditGroupNameFragment newInstance(String JID, String name) {
        EditGroupNameFragment fragment = new EditGroupNameFragment();
        Bundle args = new Bundle();
        args.putString("JID", JID);
        args.putString("NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_save) {
            // An empty name is refused with a toast, and false is returned so the menu event is
            // not treated as handled.
            if (mEtName.getText().toString().equals("")) {
                SystemUtil.showToast(getContext(), "请输入群聊名称");
                return false;
            } else if (SystemUtil.getLength(mEtName.getText().toString()) > 7) {
                SystemUtil.showToast(getContext(), "名字过长,请输入1-7个字");
                return false;
            }
            boolean issuccess = false;
            try {
                // Only the text after the first underscore is replaced. For subject "a_Old", the
                // split gives prefix "a", so input "New" yields "a_New". A subject with no
                // underscore is kept whole and gets "_New" appended.
                String subjectPrefix = mchat.getSubject().split("_")[0];
                mchat.changeSubject(subjectPrefix + "_" + mEtName.getText().toString());

                // Success depends on the subject change alone; a caught exception from a later
                // step leaves this true.
                issuccess = true;

                List<String> allUserids = AaChatManager.getInstance().getAllUserids(mchat);
                List<String> allPeerjids = new ArrayList<>();
                if (allUserids != null && allUserids.size() > 0) {
                    for (int i = 0; i < allUserids.size(); i++) {
                        String peerjid = SystemUtil.formatJID(allUserids.get(i), 3);
                        allPeerjids.add(peerjid);
                    }
                }
                // The announcement carries the sender's person name, the new name and the type
                // crowd_change_name.
                String content = MessageParser.boxMsg(AppConstants.userInfo.getPersonName(), mEtName.getText().toString(), "crowd_change_name");
                MsgContent msgContent = new MsgContent(crowdid, "crowd_change_name", TimeUtil.getCurrentTimeInString(), content,
                        2, 0, "", 2, AppConstants.userInfo.getPersonSetupId(), 1);
                // The message is stored locally before it is sent to the room, and the chat's
                // notice is then updated with the new name.
                msgContent.save();
                XmppManger.getInstance(getContext()).sendMessage(crowdid, content, true);
                MsgNoticeModel.update(msgContent, 1, SolvimexType.CHAT, mEtName.getText().toString());
                // Broadcasts action recevier_msg with the saved message under MSG, so listeners
                // for that action can show it.
                Intent intent = new Intent();
                intent.putExtra("MSG", msgContent);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("recevier_msg");
                getContext().sendBroadcast(intent);
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
                SystemUtil.showToast(getContext(), "修改失败");
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
                SystemUtil.showToast(getContext(), "修改失败");
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (XMPPException e) {
                e.printStackTrace();
            }
            // The hosting activity gets result code 301 with the new name under Name, then
            // finishes.
            if (issuccess) {
                Intent intent = new Intent();
                intent.putExtra("Name", mEtName.getText().toString());
                getActivity().setResult(301, intent);
                getActivity().finish();
            } else {
                SystemUtil.showToast(getContext(), "修改失败");
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
