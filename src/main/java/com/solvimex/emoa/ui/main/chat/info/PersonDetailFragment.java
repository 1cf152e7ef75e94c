/*
 * Shows the settings of a one-to-one chat: its name, a pin checkbox and a mute checkbox, plus
 * actions to open the contact, clear the history and search it. onViewCreated reads the JID and
 * NAME arguments, loads the chat's notice into single and sets both boxes from stored state. The
 * checkbox handlers then save each change the user makes, while flags make them skip the callbacks
 * fired during setup. Clearing asks for confirmation, deletes the chat's messages and notice on a
 * background thread and broadcasts delete_msg.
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
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.Injection;
import com.solvimex.emoa.data.repository.MsgContentModel;
import com.solvimex.emoa.data.repository.MsgNoticeModel;
import com.solvimex.emoa.data.repository.NoWarmUserModel;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.net.api.SolvimexService;
import com.solvimex.emoa.net.http.SolvimexHttpClient;
import com.solvimex.emoa.ui.main.chat.search.ChatSearchActivity;
import com.solvimex.emoa.ui.main.contacts.ContactsDetailActivity;
import com.solvimex.emoa.utils.TimeUtil;
import com.solvimex.emoa.widget.dialog.CommonAlertDialog;
import com.solvimex.emoa.widget.dialog.LoadingDialog;
import com.solvimex.emoa.xmpp.MessageParser;
import com.solvimex.emoa.xmpp.MsgContent;
import com.solvimex.emoa.xmpp.MsgNotice;
import com.solvimex.emoa.xmpp.SolvimexType;
import com.github.siyamed.shapeimageview.CircularImageView;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class PersonDetailFragment extends BaseFragment {
    private String chatName;
    private String chatId;
    private MultiUserChat mchat;

    Unbinder unbinder;
    private SolvimexHttpClient mHttpClient;
    private SolvimexService solvimexService;
    /**
     * Kept as a field so the dialog's own button listeners and the delete task can dismiss it.
     */
    private CommonAlertDialog mClearDialog;
    /**
     * Each flag makes its checkbox handler ignore the checked-change callback of the setup in
     * onViewCreated (setChecked fires only when the state changes), and is cleared when the setup
     * ends. Only the user's taps are written to storage.
     */
    private boolean isInitTbNoWarm = true;
    private boolean isInitTbSaveTop = true;

    public PersonDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the JID and NAME arguments that onViewCreated reads without a null check.
     */
    public static PersonDetailFragment newInstance(String JID, String name) {
        Bundle args = new Bundle();
        PersonDetailFragment fragment = new PersonDetailFragment();
        args.putString("JID", JID);
        args.putString("NAME", name);
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.tb_setting_top)
    CheckBox tbSettingTop;
    @BindView(R.id.iv_portrait)
    CircularImageView ivPortrait;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.cb_no_notice)
    CheckBox cbNoNotice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person_detail, container, false);
        mHttpClient =  Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // chatId is the key for the notice, the mute state, the deletion and the search below.
        chatId = getArguments().getString("JID");
        chatName = getArguments().getString("NAME");
        mHttpClient = Injection.provideHttpClient();
        solvimexService = mHttpClient.createApiService(SolvimexService.class);
        nickName.setText(chatName);
        single = MsgNoticeModel.findSingle(chatId);
        // The box is checked only when a notice exists and is pinned; a missing notice shows as
        // unpinned.
        if(single!=null&&single.isTop()){
            tbSettingTop.setChecked(true);
        }else{
            tbSettingTop.setChecked(false);
        }

        // Mute state comes from NoWarmUserModel for chatId, the same store noWarm writes to.
        cbNoNotice.setChecked(NoWarmUserModel.isNoWarm(chatId));
        isInitTbSaveTop = false;
        isInitTbNoWarm = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Notice entry of this chat, null when none is stored; settingTop creates it on the first pin
     * and afterwards updates the same object.
     */
    MsgNotice single;

    @OnCheckedChanged(R.id.tb_setting_top)
    public void settingTop(boolean isSwitchOn) {
        if(!isInitTbSaveTop){
            if(isSwitchOn){
                // With no notice yet, a new one is built and saved. It is of type CHAT and not a
                // crowd, pinned, with a zero count and content boxed from chatName with empty
                // text. Its time and direction come from a MsgContent that is built only to supply
                // those values and is never saved.
                if(single==null){
                    String msg = MessageParser.boxMsg(chatName, "", "text");
                    MsgContent msgContent = new MsgContent(chatId, "text", TimeUtil.getCurrentTimeInString(), msg, 1, 0,
                            "", 1, AppConstants.userInfo.getPersonSetupId(), 1);
                    MsgNotice msgNotice = new MsgNotice();
                    msgNotice.setMsgID(chatId);
                    msgNotice.setContent(msg);
                    msgNotice.setStatus(2);
                    msgNotice.setCount(0);
                    msgNotice.setFrom(chatName);
                    msgNotice.setInOut(msgContent.getInOrOut());
                    msgNotice.setSaveTime(msgContent.getSendTime());
                    msgNotice.setType(SolvimexType.CHAT);
                    msgNotice.setIsCrowd(0);
                    msgNotice.setTop(true);
                    msgNotice.setCreater(AppConstants.userInfo.getPersonSetupId());
                    msgNotice.save();
                    // Stored so later toggles update this notice instead of creating another.
                    single = msgNotice;
                }else{
                    single.setTop(true);
                    single.update();
                }
                single.setTop(true);
                single.update();
            }else{
                single.setTop(false);
                single.update();
            }
        }else{
            isInitTbSaveTop =false;
        }

    }

    /**
     * The mute choice is stored per chat id; the callback of the setup is skipped.
     */
    @OnCheckedChanged(R.id.cb_no_notice)
    public  void noWarm(boolean isSwitchOn){
        if(!isInitTbNoWarm){
            NoWarmUserModel.settingNoWarm(chatId,isSwitchOn);
        }else{
            isInitTbNoWarm =false;
        }
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound fields and listeners; onCreateView must have run so that unbinder is set.
        unbinder.unbind();
    }

    @OnClick(R.id.nick_name)
    public void toPersonDetail() {
        // chatId is passed to the lookup as a person setup id, and the returned user goes to the
        // contact detail screen.
        UserModel model = new UserModel();
        startActivity(ContactsDetailActivity.getIntent(getContext(), model.getSingleUserByPersonSetupId(chatId)));
    }

    @OnClick(R.id.tv_clear_record)
    public void clearRecord() {
        final LoadingDialog mLoadingDialog = new LoadingDialog(getActivity());
        // The positive button, labeled cancel (取消), only dismisses; deletion sits on the negative
        // button, labeled delete (删除).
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
                        // The messages and the notice are deleted off the main thread, with the
                        // loading dialog shown for the whole operation.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected void onPreExecute() {
                                // Shown on the main thread before doInBackground starts.
                                mLoadingDialog.show();
                                super.onPreExecute();
                            }

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                // Removes the stored messages, then the notice, for chatId; it
                                // returns null, which onPostExecute ignores.
                                MsgContentModel.deteleByMsgId(chatId);
                                MsgNoticeModel.deteleByMsgId(chatId);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                // After the deletions, hides the loading dialog and broadcasts
                                // delete_msg so listeners for that action can refresh, then closes
                                // the confirmation.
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

    @OnClick(R.id.ln_to_search)
    public void toSearch(){
        // Opens the chat search limited to this chat's id.
        startActivity(ChatSearchActivity.getIntent(getContext(),chatId));
    }
}
